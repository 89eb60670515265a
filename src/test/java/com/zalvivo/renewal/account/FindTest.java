/*
 * Runs the screens for finding an id and a password, built with Robolectric against the stub
 * Store. Each test types into fields, clicks, and waits with AccountTestSupport.await until the
 * result of the background requests shows. Outcomes are checked on the store's member objects,
 * whose password the stub server changes. The phone-code path chains three activities by hand: the
 * intents the shadow records and receiveResult stand in for the system.
 */
package com.zalvivo.renewal.account;

import static com.zalvivo.renewal.account.AccountTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvivo.R;
import com.zalvivo.renewal.account.find.FindIdActivity;
import com.zalvivo.renewal.account.find.FindPasswordActivity;
import com.zalvivo.renewal.account.find.ResetPasswordActivity;
import com.zalvivo.renewal.account.join.JoinPhoneAuthenticationActivity;
import com.zalvivo.stubserver.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Finding an id, and a new password by phone code or by a temporary password. */
@RunWith(RobolectricTestRunner.class)
public class FindTest {

    private Store store;

    @Before
    public void setUp() {
        // Each test gets a freshly started server with the init info set.
        store = AccountTestSupport.start();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Every member starts with the password "old1234!" and birthday 19900101. The mobile number is
     * made unique from the member count: with three members it is "01077771003".
     */
    private Store.Member member(String id) {
        Store.Member member = store.addMember(id, "old1234!", "nick" + id, id + "@mail.example");
        member.name = "Name" + id;
        member.birthday = "19900101";
        member.mobile = "0107777" + (1000 + store.members().size());
        return member;
    }

    @Test
    public void idIsFoundByNameAndBirthday() {
        Store.Member member = member("findid01");
        FindIdActivity activity = Robolectric.buildActivity(FindIdActivity.class).setup().get();
        type(activity, R.id.et_name, member.name);
        type(activity, R.id.et_birthday, "19900101");
        activity.findViewById(R.id.btn_search_id).performClick();
        TextView result = activity.findViewById(R.id.tv_result_id);
        await(() -> result.getText().toString().contains("findid01"));
    }

    /**
     * Searches by id and name, and returns once the result shows the member's email, which the
     * later steps rely on.
     */
    private FindPasswordActivity searchPassword(Store.Member member) {
        FindPasswordActivity activity = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        type(activity, R.id.et_id, member.id);
        type(activity, R.id.et_name, member.name);
        activity.findViewById(R.id.btn_search_pw).performClick();
        TextView result = activity.findViewById(R.id.tv_result_pw);
        await(() -> result.getText().toString().contains(member.email));
        return activity;
    }

    @Test
    public void passwordIsResetAfterThePhoneCode() {
        Store.Member member = member("reset01");
        FindPasswordActivity find = searchPassword(member);
        find.findViewById(R.id.btn_auth_sms).performClick();
        // The click leads to the phone check after a server round trip, so the test waits until a
        // started activity is recorded.
        await(() -> shadowOf(find).peekNextStartedActivity() != null);
        Intent phone = shadowOf(find).getNextStartedActivity();
        assertEquals(JoinPhoneAuthenticationActivity.class.getName(), phone.getComponent().getClassName());

        JoinPhoneAuthenticationActivity auth = Robolectric.buildActivity(JoinPhoneAuthenticationActivity.class, phone).setup().get();
        // The code the stub server recorded for the member's mobile number is the one typed in.
        type(auth, R.id.etxt_auth_key, store.phoneCodes.get(member.mobile));
        auth.findViewById(R.id.btn_request_auth).performClick();
        await(auth::isFinishing);
        // Passes the phone screen's result back to the find screen as RESULT_OK, which has to
        // start ResetPasswordActivity with the member's id.
        shadowOf(find).receiveResult(phone, Activity.RESULT_OK, shadowOf(auth).getResultIntent());

        Intent reset = shadowOf(find).getNextStartedActivity();
        assertEquals(member.id, reset.getStringExtra("id"));
        ResetPasswordActivity activity = Robolectric.buildActivity(ResetPasswordActivity.class, reset).setup().get();
        type(activity, R.id.et_new_password, "Mom7!tea9");
        type(activity, R.id.et_new_password_2, "Mom7!tea9");
        activity.findViewById(R.id.btn_reset_pw).performClick();
        // The reset succeeded once the server's member holds the new password.
        await(() -> "Mom7!tea9".equals(member.password));
    }

    @Test
    public void refusedResetShowsTheServersMessageAndStays() {
        Store.Member member = member("reset02");
        // No phone check came first, so the server refuses the reset; the test expects its message
        // in a dialog and the old password left in place.
        ResetPasswordActivity activity = Robolectric.buildActivity(ResetPasswordActivity.class,
                new Intent().putExtra("id", member.id)).setup().get();
        type(activity, R.id.et_new_password, "Mom7!tea9");
        type(activity, R.id.et_new_password_2, "Mom7!tea9");
        activity.findViewById(R.id.btn_reset_pw).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "본인인증 후 비밀번호를 변경할 수 있습니다."
                .equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertEquals("old1234!", member.password);
    }

    @Test
    public void temporaryPasswordIsSentForANameTypedWithATrailingSpace() {
        Store.Member member = member("temp02");
        FindPasswordActivity activity = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        type(activity, R.id.et_id, member.id);
        // The trailing space must not stop the name from matching.
        type(activity, R.id.et_name, member.name + " ");
        activity.findViewById(R.id.btn_search_pw).performClick();
        TextView result = activity.findViewById(R.id.tv_result_pw);
        await(() -> result.getText().toString().contains(member.email));
        activity.findViewById(R.id.btn_send_temp_pw).performClick();
        await(() -> activity.getAlertDialog() != null && activity.getAlertDialog().isShowing());
        // The server's temporary passwords begin with "tmp".
        assertTrue(member.password.startsWith("tmp"));
    }

    @Test
    public void temporaryPasswordReplacesTheOldOne() {
        Store.Member member = member("temp01");
        FindPasswordActivity activity = searchPassword(member);
        activity.findViewById(R.id.btn_send_temp_pw).performClick();
        // Waits until the server has changed the password, then checks that the new one is not
        // empty and begins with "tmp".
        await(() -> !"old1234!".equals(member.password));
        assertNotEquals("", member.password);
        assertTrue(member.password.startsWith("tmp"));
    }
}
