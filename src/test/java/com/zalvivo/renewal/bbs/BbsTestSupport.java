package com.zalvivo.renewal.bbs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.stubserver.Store;
import com.zalvivo.testing.ServerForTests;

import java.util.function.BooleanSupplier;

/** A verified member logged in through the app's own login calls, and waiting for background work. */
final class BbsTestSupport {

    private BbsTestSupport() {
    }

    static Store.Member login(String id) {
        Store store = ServerForTests.start();
        Store.Member member = store.addMember(id, "pass1234!", "nick" + id, id + "@mail.example");
        member.mobile = "01012345678";
        member.identityVerified = true;
        Context context = RuntimeEnvironment.getApplication();
        SaybebeAccountManager.LoginForm form = new SaybebeAccountManager.LoginForm(id, member.password);
        SaybebeAccountManager.LoginResult result = SaybebeAccountManager.requestLoginAndGetSessionId(context, form);
        SaybebeAccountManager.saveLoginResultData(context, result, form, false);
        return member;
    }

    /** Runs the main looper until the condition holds (background tasks post their results there). */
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
