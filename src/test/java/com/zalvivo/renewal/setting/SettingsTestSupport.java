package com.zalvivo.renewal.setting;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.stubserver.Store;
import com.zalvivo.testing.ServerForTests;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** A logged-in member for the settings, push and notice tests, and waiting for background work. */
public final class SettingsTestSupport {

    private SettingsTestSupport() {
    }

    /** Joins a member on the server stand-in and keeps its session in the app's account. */
    public static Store.Member login(String id) {
        Store store = ServerForTests.start();
        Store.Member member = store.addMember(id, "pass1234!", "nick" + id, id + "@mail.example");
        Store.Session session = store.openSession(member);
        Context context = RuntimeEnvironment.getApplication();
        Account account = new Account(id, SaybebeAccountManager.ACCOUNT_TYPE);
        AccountManager.get(context).addAccountExplicitly(account, member.password, null);
        SaybebeAccountManager.setJSessionId(context, account, "JSESSIONID=" + session.jsessionId);
        SaybebeAccountManager.LoginResult result = new SaybebeAccountManager.LoginResult();
        result.uid = id;
        result.mNum = member.mNum;
        result.nickname = member.nickname;
        SaybebeAccountManager.LoginResult.storeLoginResult(context, id, result);
        return member;
    }

    /** Runs the main looper until the condition holds (background tasks post their results there). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // delayed posts (a fragment commit 1 ms later) are due as the clock moves on
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
