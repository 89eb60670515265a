/*
 * Logs in through LoginActivity with id and password and with Kakao, logs out, and releases a
 * dormant account, all against a fresh Store. After each step it checks the stored account, the
 * session cookie and Store itself. The Kakao steps are set up through the system properties
 * stub.kakao.id and stub.kakao.result, which tearDown clears because they stay set for the whole
 * process. session() cuts the cookie prefix so the remaining id can be matched against Store's
 * sessions.
 */
package com.zalvivo.renewal.account;

import static com.zalvivo.renewal.account.AccountTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.zalvivo.R;
import com.zalvivo.renewal.account.join.EnableDomantAccountActivity;
import com.zalvivo.renewal.account.join.SnsJoinOrUpdateTermAgreementActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.stubserver.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Log in by id and password, by Kakao, and log out, through the login screen and the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Recreated before every test by AccountTestSupport.start.
     */
    private Store store;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        store = AccountTestSupport.start();
    }

    @After
    public void tearDown() {
        System.clearProperty("stub.kakao.result");
        System.clearProperty("stub.kakao.id");
    }

    /**
     * Only fills in the fields and taps login; it does not wait, so each caller awaits the outcome
     * it expects.
     */
    private LoginActivity login(String id, String password) {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.etxt_id)).setText(id);
        ((EditText) activity.findViewById(R.id.etxt_pw)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    /** The stored session cookie's value. */
    private String session() {
        // For a stored "JSESSIONID=abc" this gives "abc".
        return SaybebeAccountManager.getJSessionId(context).substring("JSESSIONID=".length());
    }

    @Test
    public void goodPasswordStoresAccountAndSession() {
        Store.Member member = store.addMember("login01", "pass1234!", "mom", "login01@mail.example");

        LoginActivity activity = login("login01", "pass1234!");
        await(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("login01", SaybebeAccountManager.getAccount(context).name);
        assertSame(member, store.memberOfSession(session()));
        // The login result is stored per user id and carries the member number Store assigned.
        assertEquals(member.mNum, SaybebeAccountManager.LoginResult.getLoginResult(context, "login01").mNum);
    }

    @Test
    public void passwordWithKoreanLettersLogsIn() {
        // A password containing non-ASCII letters must arrive at Store unchanged to match.
        Store.Member member = store.addMember("login09", "엄마pass1!", "mom", "login09@mail.example");

        LoginActivity activity = login("login09", "엄마pass1!");
        await(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertSame(member, store.memberOfSession(session()));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        store.addMember("login02", "pass1234!", "mom", "login02@mail.example");
        // Clears earlier toasts so that the wait below can only be ended by a toast from this
        // login.
        ShadowToast.reset();

        LoginActivity activity = login("login02", "wrong999!");
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        // The toast shows the server's message text as received.
        assertEquals("비밀번호가 일치하지 않습니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A failed login stores no account.
        assertNull(SaybebeAccountManager.getAccount(context));
    }

    @Test
    public void kakaoLoginOfAJoinedMemberAndJoinOfANewOne() {
        // A member who joined with Kakao: empty password, snsType 1 and the same snsId that is set
        // in the property below.
        Store.Member member = store.addMember("kakao01", "", "kakao mom", "kakao.user@example.com");
        member.snsType = 1;
        member.snsId = "4000000101";
        System.setProperty("stub.kakao.id", "4000000101");

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.ib_login_kakao).performClick();
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertSame(member, store.memberOfSession(session()));

        // A Kakao user the server does not know is sent to the sns join screen.
        System.setProperty("stub.kakao.id", "4000000102");
        LoginActivity other = Robolectric.buildActivity(LoginActivity.class).setup().get();
        other.findViewById(R.id.ib_login_kakao).performClick();
        // An unknown user starts the join screen instead of finishing login, so the wait is for a
        // started activity.
        await(() -> shadowOf(other).peekNextStartedActivity() != null);
        Intent join = shadowOf(other).getNextStartedActivity();
        assertEquals(SnsJoinOrUpdateTermAgreementActivity.class.getName(), join.getComponent().getClassName());

        // ... who agrees to the terms there and joins with the Kakao account.
        SnsJoinOrUpdateTermAgreementActivity terms = Robolectric.buildActivity(SnsJoinOrUpdateTermAgreementActivity.class, join).setup().get();
        ListView list = terms.findViewById(R.id.listview);
        // More than two rows means terms have loaded besides the rows around them.
        await(() -> list.getCount() > 2);
        terms.findViewById(R.id.linear_join_term_all_agree_base).performClick();
        ((EditText) terms.findViewById(R.id.et_email)).setText("new.kakao@mail.example");
        terms.findViewById(R.id.btn_join).performClick();
        await(terms::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(terms).getResultCode());
        // The new member is found by snsType 1 and the new Kakao id.
        Store.Member joined = store.memberBySns(1, "4000000102");
        assertEquals("new.kakao@mail.example", joined.email);
        assertFalse(joined.agreedTermIds.isEmpty());
    }

    @Test
    public void cancelledKakaoLoginStaysOnTheLoginScreen() {
        System.setProperty("stub.kakao.result", "cancel");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.ib_login_kakao).performClick();
        // The wait ends when the progress dialog was never created or has closed, that is, when
        // the cancelled attempt is over.
        await(() -> activity.getProgressDialog() == null || !activity.getProgressDialog().isShowing());
        assertFalse(activity.isFinishing());
        // A cancelled attempt starts no screen and leaves the login form in place.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNotNull(activity.findViewById(R.id.btn_login));
    }

    @Test
    public void logoutClearsTheAccount() {
        // AccountTestSupport.login stores a logged-in account for this id before logout is opened.
        AccountTestSupport.login("logout01");
        LogoutActivity activity = Robolectric.buildActivity(LogoutActivity.class).setup().get();
        // Runs pending main-looper work so that the confirmation dialog exists before
        // getAlertDialog is called.
        shadowOf(Looper.getMainLooper()).idle();
        activity.getAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(activity::isFinishing);
        assertNull(SaybebeAccountManager.getAccount(context));
    }

    @Test
    public void expiredSessionIsRenewedWhenADormantAccountIsReleased() {
        Store.Member member = AccountTestSupport.login("dormant01");
        // The member is marked dormant and all its sessions are expired, so the stored cookie no
        // longer matches a live session.
        member.dormant = true;
        store.expireSessions(member.mNum);

        EnableDomantAccountActivity activity = Robolectric.buildActivity(EnableDomantAccountActivity.class,
                new Intent().putExtra("uid", "dormant01")).setup().get();
        activity.findViewById(R.id.btn_enable_dormant_account).performClick();
        // Store clears the dormant flag when the release request succeeds.
        await(() -> !member.dormant);
        // Releasing the account renews the session: the stored cookie again names a session of
        // this member.
        assertSame(member, store.memberOfSession(session()));
    }
}
