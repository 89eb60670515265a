/*
 * Drives Google sign-in end to end under Robolectric and checks what the app keeps afterwards.
 * googleMember seeds a Store member with a Google snsId and sets the same id in a system property.
 * loginWithGoogle taps the Google button, waits for the intent-sender request, lets
 * ShadowGoogleSignInClient choose the account and waits for the login screen to finish. The tests
 * check the stored account, the session cookie and the last login type, that logout signs out of
 * Google and Firebase, and that leaving the service revokes Google access and deletes the member.
 * Each test starts a fresh Store through AccountTestSupport.start.
 */
package com.zalvivo.renewal.account;

import static com.zalvivo.renewal.account.AccountTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.zalvivo.R;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.SaybebeMainActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.setting.MemberDropActivity;
import com.zalvivo.renewal.setting.SettingProfileActivity;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.stubserver.Store;
import com.zalvivo.testing.AppHost;
import com.zalvivo.testing.ShadowGoogleSignInClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Log in with Google through the login screen, Play services' account picker (a shadow) and the
 * Firebase stand-in; log out of it, and leave the service by Google authentication.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGoogleSignInClient.class, ShadowGoogleSignInClient.Client.class})
public class GoogleLoginTest {

    // The application context that the assertions pass to SaybebeAccountManager and
    // PreferencesManager to read the stored account, cookie and preferences.
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // System properties are process-wide, so without this the Google id set by one test would
        // still be set in the next.
        System.clearProperty("stub.google.id");
    }

    /** A member who joined with the Google account snsId. */
    private static Store.Member googleMember(Store store, String id, String snsId) {
        Store.Member member = store.addMember(id, "", "google mom", id + "@example.com");
        member.snsType = 3;
        member.snsId = snsId;
        // Set after the member is stored, with the same snsId, so the id matches the member just
        // added.
        System.setProperty("stub.google.id", snsId);
        return member;
    }

    /** The user taps Google on the login screen and picks the account. */
    private static LoginActivity loginWithGoogle() {
        // setup() runs the activity through create, start and resume, so its views exist before
        // the click.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.ib_login_google).performClick();
        // The click only starts the sign-in asynchronously; waiting until Robolectric records an
        // intent-sender request means the account picker has been launched before the shadow
        // answers it.
        await(() -> shadowOf(activity).getLastIntentSenderRequest() != null);
        ShadowGoogleSignInClient.chooseAccount(activity);
        // A successful login finishes the activity, so the callers can read its result code once
        // this wait returns.
        await(activity::isFinishing);
        return activity;
    }

    // Waits for the activity's alert dialog to exist and be showing, presses its positive button
    // and waits until it closes; the leave flow calls it once for each of its two dialogs.
    private static void confirm(BaseActivity activity) {
        await(() -> activity.getAlertDialog() != null && activity.getAlertDialog().isShowing());
        AlertDialog dialog = activity.getAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !dialog.isShowing()); // the button's listener runs on the main looper
    }

    @Test
    public void googleLoginOfAJoinedMember() {
        Store store = AccountTestSupport.start();
        Store.Member member = googleMember(store, "google01", "100000000000000000101");

        LoginActivity activity = loginWithGoogle();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("google01", SaybebeAccountManager.getAccount(context).name);
        // The stored value is a cookie such as "JSESSIONID=abc"; cutting the prefix leaves "abc",
        // which is the key Store uses for sessions.
        String session = SaybebeAccountManager.getJSessionId(context).substring("JSESSIONID=".length());
        // assertSame, not assertEquals: the session must belong to this very Store member object.
        assertSame(member, store.memberOfSession(session));
        // The default 0 is returned when nothing is stored; 3 is the snsType googleMember gives
        // the member.
        assertEquals(3, new PreferencesManager(context).getValue(PreferencesManager.LAST_LOGIN_TYPE, 0));
    }

    @Test
    public void logoutSignsOutOfGoogle() {
        googleMember(AccountTestSupport.start(), "google02", "100000000000000000102");
        loginWithGoogle();
        // Precondition: a Firebase user exists after login, so the null check after logout proves
        // that logout cleared it.
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());

        // the settings' logout row
        LogoutActivity logout = Robolectric.buildActivity(LogoutActivity.class, new Intent(context, LogoutActivity.class)).setup().get();
        // LogoutActivity first asks for confirmation; nothing is cleared until its positive button
        // is pressed.
        confirm(logout);
        await(logout::isFinishing);

        // Exactly one Google sign-out was recorded by the shadow.
        assertEquals(1, ShadowGoogleSignInClient.signOuts());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(SaybebeAccountManager.getAccount(context));
        // After logout the app starts the main screen.
        assertNotNull(AppHost.started(logout, SaybebeMainActivity.class));
    }

    @Test
    public void memberOfGoogleAloneLeavesByGoogleAuthentication() {
        Store store = AccountTestSupport.start();
        String googleId = "100000000000000000103";
        Store.Member member = googleMember(store, "google03", googleId);
        member.identityVerified = true; // no phone: leaving asks for the Google account, not a password
        loginWithGoogle();

        SettingProfileActivity profile = Robolectric.buildActivity(SettingProfileActivity.class).setup().get();
        EditText nickname = profile.findViewById(R.id.etxt_nickname);
        // Waits until the profile has been loaded into the screen, shown by the member's nickname
        // in the field, before tapping the leave row.
        await(() -> "google mom".equals(nickname.getText().toString()));
        profile.findViewById(R.id.ll_btn_member_drop).performClick();
        // AppHost.started gives the intent the profile screen started for MemberDropActivity, so
        // the drop screen is built with the extras the app actually passed.
        MemberDropActivity drop = Robolectric.buildActivity(MemberDropActivity.class,
                AppHost.started(profile, MemberDropActivity.class)).setup().get();

        // Leaving authenticates again through the Google account picker; it is answered by the
        // same wait-then-choose steps as in login.
        drop.findViewById(R.id.btn_google_connect).performClick();
        await(() -> shadowOf(drop).getLastIntentSenderRequest() != null);
        ShadowGoogleSignInClient.chooseAccount(drop);
        confirm(drop); // leave?
        // The first confirmation sends the leave request; waiting until Store no longer finds the
        // member by Google id shows that the deletion happened before the closing dialog is
        // dismissed.
        await(() -> store.memberBySns(3, googleId) == null);
        confirm(drop); // left

        assertNull(store.memberById("google03"));
        // Leaving revokes Google access once, in addition to clearing Firebase and the stored
        // account.
        assertEquals(1, ShadowGoogleSignInClient.revokes());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(SaybebeAccountManager.getAccount(context));
    }
}
