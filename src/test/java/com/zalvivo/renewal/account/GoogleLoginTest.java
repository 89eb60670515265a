package com.zalvivo.renewal.account;

import static com.zalvivo.renewal.account.AccountTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.zalvivo.R;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.stubserver.Store;
import com.zalvivo.testing.ShadowGoogleSignInClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Log in with Google through the login screen, Play services' account picker (a shadow) and the Firebase stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleSignInClient.class)
public class GoogleLoginTest {

    @After
    public void tearDown() {
        System.clearProperty("stub.google.id");
    }

    @Test
    public void googleLoginOfAJoinedMember() {
        Store store = AccountTestSupport.start();
        Store.Member member = store.addMember("google01", "", "google mom", "google.user@example.com");
        member.snsType = 3;
        member.snsId = "100000000000000000101";
        System.setProperty("stub.google.id", member.snsId);

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.ib_login_google).performClick();
        await(() -> shadowOf(activity).getLastIntentSenderRequest() != null);
        ShadowGoogleSignInClient.chooseAccount(activity);
        await(activity::isFinishing);

        Context context = RuntimeEnvironment.getApplication();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("google01", SaybebeAccountManager.getAccount(context).name);
        String session = SaybebeAccountManager.getJSessionId(context).substring("JSESSIONID=".length());
        assertSame(member, store.memberOfSession(session));
        assertEquals(3, new PreferencesManager(context).getValue(PreferencesManager.LAST_LOGIN_TYPE, 0));
    }
}
