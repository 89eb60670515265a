/*
 * Helpers for the account tests. start sets the application's appInitInfo to a new AppInitInfo and
 * starts the stub server. login adds a member, registers a matching Android account and stores a
 * server session id for it. await polls a condition while running the tasks posted to the main
 * looper, so results from background work get delivered.
 */
package com.zalvivo.renewal.account;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Looper;

import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.init.AppInitInfo;
import com.zalvivo.stubserver.Store;
import com.zalvivo.testing.ServerForTests;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** A logged-in member, and waiting for the background work that posts its result to the main looper. */
final class AccountTestSupport {

    private AccountTestSupport() {
    }

    /** Starts the server stand-in, with the init info that the intro would have loaded. */
    static Store start() {
        ((SaybebeApplication) RuntimeEnvironment.getApplication()).appInitInfo = new AppInitInfo();
        return ServerForTests.start();
    }

    /**
     * Makes a member whose id is also the account name, adds the account with the member's
     * password, and stores "JSESSIONID=" plus the id of a session the store opened, so the app's
     * requests count as logged in.
     */
    static Store.Member login(String id) {
        Store store = start();
        Store.Member member = store.addMember(id, "pass1234!", "nick" + id, id + "@mail.example");
        Context context = RuntimeEnvironment.getApplication();
        Account account = new Account(id, SaybebeAccountManager.ACCOUNT_TYPE);
        AccountManager.get(context).addAccountExplicitly(account, member.password, null);
        SaybebeAccountManager.setJSessionId(context, account, "JSESSIONID=" + store.openSession(member).jsessionId);
        return member;
    }

    /**
     * Checks the condition, then idles the main looper and sleeps 20 ms, until it holds or 10 s
     * pass. It idles once more at the end so callbacks posted with the result also run. Both a
     * timeout and an interrupt throw AssertionError.
     */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
