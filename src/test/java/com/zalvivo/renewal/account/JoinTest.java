/*
 * Exercises the join screens against a fresh Store created in setUp. The tests cover an ordinary
 * join with its term agreement, a full-membership join with an address search and a join-benefit
 * application, item clicks on the term list, and proving a phone number by the code Store records.
 * Server calls finish asynchronously, so most steps click a view and then await a condition.
 * Screens started by startActivity or startActivityForResult are not run by Robolectric on its
 * own: the test builds each one from the recorded intent and hands its result back with
 * receiveResult.
 */
package com.zalvivo.renewal.account;

import static com.zalvivo.renewal.account.AccountTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.account.join.JoinActivity;
import com.zalvivo.renewal.account.join.JoinFullMembershipActivity;
import com.zalvivo.renewal.account.join.JoinPhoneAuthenticationActivity;
import com.zalvivo.renewal.account.join.SnsJoinEndInsuranceActivity;
import com.zalvivo.renewal.bbs.event.CEventApplyPopupActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.setting.auth.NewZipSearchActivity;
import com.zalvivo.renewal.util.dialog.ChoiceDialogFragment;
import com.zalvivo.stubserver.SettingEndpoints;
import com.zalvivo.stubserver.Store;
import com.zalvivo.testing.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

/** Joining through the join screens and proving a phone number by the code the server stand-in sends. */
@RunWith(RobolectricTestRunner.class)
public class JoinTest {

    /**
     * Recreated before every test; the tests read members, sent phone codes and verified mobiles
     * from it.
     */
    private Store store;

    @Before
    public void setUp() {
        store = AccountTestSupport.start();
    }

    /**
     * Sets the text directly, without key events; any TextWatcher on the field still runs.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void joinWithAgreedTermsThenLogsIn() {
        JoinActivity activity = Robolectric.buildActivity(JoinActivity.class).setup().get();
        ListView terms = activity.findViewById(R.id.listview);
        // The term list arrives from the server asynchronously, and agreeing to all terms needs
        // its rows to be present.
        await(() -> terms.getCount() > 0);

        type(activity, R.id.etxt_id, "joiner01");
        type(activity, R.id.etxt_pw, "Mom7!tea9");
        type(activity, R.id.etxt_pwconfirm, "Mom7!tea9");
        type(activity, R.id.etxt_email, "joiner01@mail.example");
        type(activity, R.id.etxt_nickname, "joiner");
        // Required terms not agreed: nothing is sent.
        activity.findViewById(R.id.btn_join).performClick();
        // Runs the pending main-looper work so that the click has been fully handled before the
        // check that no member was created.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(store.memberById("joiner01"));

        // The all-agree row marks every term as agreed, including the required ones whose absence
        // blocked the first attempt.
        activity.findViewById(R.id.linear_term_all_agree_base).performClick();
        activity.findViewById(R.id.btn_join).performClick();
        await(activity::isFinishing);

        Store.Member member = store.memberById("joiner01");
        // Store keeps the password exactly as it was sent.
        assertEquals("Mom7!tea9", member.password);
        assertEquals("joiner", member.nickname);
        assertFalse(member.agreedTermIds.isEmpty());
        // On success the join screen starts LoginActivity with autologin set, so the new member is
        // logged in without typing again.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("autologin", false));
    }

    @Test
    public void passwordWhoseOnlySymbolIsAHyphenJoins() {
        JoinActivity activity = Robolectric.buildActivity(JoinActivity.class).setup().get();
        ListView terms = activity.findViewById(R.id.listview);
        await(() -> terms.getCount() > 0);

        type(activity, R.id.etxt_id, "joiner02");
        type(activity, R.id.etxt_pw, "Mom7-tea9");
        type(activity, R.id.etxt_pwconfirm, "Mom7-tea9");
        type(activity, R.id.etxt_email, "joiner02@mail.example");
        type(activity, R.id.etxt_nickname, "joiner2");
        activity.findViewById(R.id.linear_term_all_agree_base).performClick();
        activity.findViewById(R.id.btn_join).performClick();
        await(activity::isFinishing);

        assertEquals("Mom7-tea9", store.memberById("joiner02").password);
    }

    @Test
    public void fullMemberJoinsWithAFoundAddressAndAppliesForAJoinBenefit() {
        // The benefit list belongs to the data of this Store; B701 is added only when absent, so
        // it never appears twice.
        SettingEndpoints.Data data = SettingEndpoints.data(store);
        if (data.benefits.stream().noneMatch(b -> "B701".equals(b.get("num").getAsString()))) {
            JsonObject benefit = new JsonObject();
            benefit.addProperty("num", "B701");
            benefit.addProperty("titleNm", "newborn insurance");
            // The four Y flags enable the name and phone fields of the application and fill them
            // in automatically; the test later expects the name and mobile from the form there.
            benefit.addProperty("requestNameUseYn", "Y");
            benefit.addProperty("requestNameAutoYn", "Y");
            benefit.addProperty("requestTelUseYn", "Y");
            benefit.addProperty("requestTelAutoYn", "Y");
            data.benefits.add(benefit);
        }
        // Plays the role of the identity check that precedes this screen: a verified phone and a
        // DI, passed to the screen as a JSON "form" extra.
        SaybebeAccountManager.FullMembershipRegisterForm form = new SaybebeAccountManager.FullMembershipRegisterForm();
        form.name = "Park Mom";
        form.sex = "F";
        form.birthday = "19910506";
        form.DI = "DI-benefit01";
        form.mobile = "01077778888";
        form.mobileVerified = true;
        form.AuthType = "auth_type_phone";
        JoinFullMembershipActivity join = Robolectric.buildActivity(JoinFullMembershipActivity.class,
                new Intent().putExtra("form", SaybebeApplication.getGson().toJson(form))).setup().get();
        ListView terms = join.findViewById(R.id.listview);
        // Later tests show the first row is the form and the last is the join button, so more than
        // two rows means that at least one term has loaded.
        await(() -> terms.getAdapter() != null && terms.getCount() > 2);

        type(join, R.id.etxt_id, "benefit01");
        // The id check must pass before joining; the wait ends only when the latest dialog shows
        // the id_check_passed message.
        join.findViewById(R.id.btn_id_check).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && join.getString(R.string.id_check_passed)
                .equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        type(join, R.id.etxt_pw, "Mom7!tea9");
        type(join, R.id.etxt_pwconfirm, "Mom7!tea9");
        type(join, R.id.etxt_nickname, "parkmom");
        type(join, R.id.etxt_email, "benefit01@mail.example");
        join.findViewById(R.id.btn_search_zip).performClick();
        // The zip search is started for a result; its intent is used to build the search screen by
        // hand.
        Intent search = shadowOf(join).getNextStartedActivityForResult().intent;
        NewZipSearchActivity zips = Robolectric.buildActivity(NewZipSearchActivity.class, search).setup().get();
        type(zips, R.id.etxt_search, "판교역로");
        zips.findViewById(R.id.btn_search).performClick();
        LinearLayout found = zips.findViewById(R.id.ll_zip_base);
        // The query matches exactly one address in the data Store serves, so one result row is
        // expected.
        await(() -> found.getChildCount() == 1);
        found.getChildAt(0).performClick();
        // Handing the search result back is what fills in the postal code and first address line
        // on the join screen.
        shadowOf(join).receiveResult(search, shadowOf(zips).getResultCode(), shadowOf(zips).getResultIntent());
        type(join, R.id.etxt_address2, "101-1203");
        join.findViewById(R.id.linear_full_membership_term_all_agree_base).performClick();
        join.findViewById(R.id.btn_join).performClick();

        // A one-element array, because a lambda cannot assign to a local variable; the wait stores
        // the captured intent in it.
        Intent[] end = new Intent[1];
        await(() -> (end[0] = AppHost.started(join, SnsJoinEndInsuranceActivity.class)) != null);
        Store.Member member = store.memberById("benefit01");
        // The postal code and first address line come from the chosen search row, and the second
        // line from the field typed afterwards.
        assertEquals("13529", member.post);
        assertEquals("경기도 성남시 분당구 판교역로 235", member.addr1);
        assertEquals("101-1203", member.addr2);

        SnsJoinEndInsuranceActivity benefits = Robolectric.buildActivity(SnsJoinEndInsuranceActivity.class, end[0]).setup().get();
        LinearLayout rows = benefits.findViewById(R.id.linear_join_end_insurance_list_base);
        // The screen lists one row for every benefit in the data.
        assertEquals(data.benefits.size(), rows.getChildCount());
        // The row to click is found by the benefit's position in the data list, which assumes the
        // rows are shown in that order.
        int position = data.benefits.indexOf(data.benefits.stream().filter(b -> "B701".equals(b.get("num").getAsString())).findFirst().get());
        rows.getChildAt(position).findViewById(R.id.btn_join_end_insurance_apply).performClick();
        ShadowActivity.IntentForResult popupIntent = shadowOf(benefits).getNextStartedActivityForResult();
        assertEquals(CEventApplyPopupActivity.class.getName(), popupIntent.intent.getComponent().getClassName());
        CEventApplyPopupActivity popup = Robolectric.buildActivity(CEventApplyPopupActivity.class, popupIntent.intent).setup().get();
        popup.findViewById(R.id.txt_terms_agree).performClick();
        popup.findViewById(R.id.btn_event_apply).performClick();
        // The popup finishes as soon as apply is tapped; its result is then handed to the benefits
        // screen, which sends the application.
        assertTrue(popup.isFinishing());
        shadowOf(benefits).receiveResult(popupIntent.intent, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
        // The apply_complete toast appears only after the application has been sent and answered.
        await(() -> benefits.getString(R.string.apply_complete).equals(ShadowToast.getTextOfLatestToast()));
        // Applications are recorded by member number and then benefit number; the name and phone
        // are those from the join form.
        assertEquals("Park Mom", data.benefitApplies.get(member.mNum).get("B701").get("userNm"));
        assertEquals("01077778888", data.benefitApplies.get(member.mNum).get("B701").get("userTelNum"));
    }

    @Test
    public void tapsOnTheFormAroundTheTermsOfAFullMemberJoinAreNoTerms() {
        SaybebeAccountManager.FullMembershipRegisterForm form = new SaybebeAccountManager.FullMembershipRegisterForm();
        form.name = "Lee Mom";
        form.AuthType = "auth_type_phone";
        JoinFullMembershipActivity join = Robolectric.buildActivity(JoinFullMembershipActivity.class,
                new Intent().putExtra("form", SaybebeApplication.getGson().toJson(form))).setup().get();
        ListView terms = join.findViewById(R.id.listview);
        await(() -> terms.getAdapter() != null && terms.getCount() > 2);

        // Position 0 is the form above the terms and the last position is the join-button row;
        // clicks on either must not act like a term or end the screen.
        terms.performItemClick(null, 0, 0); // the form above the terms
        terms.performItemClick(null, terms.getCount() - 1, 0); // the row of the join button below them
        assertFalse(join.isFinishing());
    }

    @Test
    public void phoneIsProvenByTheCodeSentToIt() {
        String mobile = "01055556666";
        JoinPhoneAuthenticationActivity activity = Robolectric.buildActivity(JoinPhoneAuthenticationActivity.class,
                new Intent().putExtra("mobile", mobile)).setup().get();
        activity.findViewById(R.id.btn_request_auth_key).performClick();
        // Requesting a code makes Store record it under the mobile number; the test reads the real
        // code from there.
        await(() -> store.phoneCodes.containsKey(mobile));
        String code = store.phoneCodes.get(mobile);

        // Picks a code that must differ from the real one: "111111" if the sent code happens to be
        // "000000", otherwise "000000".
        String wrong = code.equals("000000") ? "111111" : "000000";
        type(activity, R.id.etxt_auth_key, wrong);
        activity.findViewById(R.id.btn_request_auth).performClick();
        // A wrong code shows this mismatch message in an alert and leaves the screen open.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "인증번호가 일치하지 않습니다.".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        // A failed attempt does not mark the mobile as verified.
        assertFalse(store.verifiedMobiles.contains(mobile));

        type(activity, R.id.etxt_auth_key, code);
        activity.findViewById(R.id.btn_request_auth).performClick();
        // The right code finishes the screen with RESULT_OK and hands the proven number back in
        // the "mobile" extra.
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(mobile, shadowOf(activity).getResultIntent().getStringExtra("mobile"));
        assertTrue(store.verifiedMobiles.contains(mobile));
    }

    @Test
    public void nativeMobileAuthenticationVerifiesTheSentCode() {
        AuthenticateMobileNativeActivity activity = Robolectric.buildActivity(AuthenticateMobileNativeActivity.class,
                new Intent().putExtra("auth_mobile_type", 2)).setup().get();
        ListView terms = activity.findViewById(R.id.listview);
        // Waits until at least three rows have loaded before agreeing to them.
        await(() -> terms.getAdapter() != null && terms.getAdapter().getCount() >= 3);
        // A ListView creates row views only when laid out; without this call getChildCount stays 0
        // and no agree box is clicked. The 1000 by 3000 size is large enough for the rows to be
        // created.
        terms.layout(0, 0, 1000, 3000);
        for (int i = 0; i < terms.getChildCount(); i++) {
            View agree = terms.getChildAt(i).findViewById(R.id.chk_agree);
            // Rows without an agree check box are skipped.
            if (agree != null) {
                agree.performClick();
            }
        }
        type(activity, R.id.etxt_name, "Kim Mom");
        Calendar birthday = Calendar.getInstance();
        birthday.set(1990, Calendar.MARCH, 4);
        // The date callback is called directly instead of through a picker dialog, which is why
        // the picker argument is null.
        activity.onSelectDate(null, birthday);
        ((RadioButton) activity.findViewById(R.id.radio_female)).setChecked(true);
        ((RadioButton) activity.findViewById(R.id.radio_domestic)).setChecked(true);
        activity.findViewById(R.id.btn_operator).performClick();
        // Lets the fragment transaction commit so the operator dialog can be found by its
        // "OperatorChoice" tag.
        shadowOf(Looper.getMainLooper()).idle();
        ChoiceDialogFragment<?> operators = (ChoiceDialogFragment<?>) activity.getSupportFragmentManager().findFragmentByTag("OperatorChoice");
        // Feeds the choice straight to the activity's callback as a positive answer with the
        // single item SKT, instead of tapping inside the dialog.
        activity.onSelectChoiceDialog(operators, DialogInterface.BUTTON_POSITIVE,
                new ArrayList<>(Collections.singletonList(new ChoiceDialogFragment.DefaultChoiceDialogItem("SKT", "SKT"))), null);
        type(activity, R.id.etxt_phone_mobile, "01033334444");
        // Copies the shown captcha text into the confirm field so that the captcha check passes.
        type(activity, R.id.etxt_comfirm_captcha, ((TextView) activity.findViewById(R.id.tv_display_captcha)).getText().toString());
        activity.findViewById(R.id.btn_name_check).performClick();
        // A successful name check sends a code and starts the code screen; the wait ends when that
        // intent is recorded.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent verify = shadowOf(activity).getNextStartedActivity();
        VerifyMobileAuthCharAcivity codeScreen = Robolectric.buildActivity(VerifyMobileAuthCharAcivity.class, verify).setup().get();
        // The code comes from Store, as in the join phone test.
        type(codeScreen, R.id.etxt_auth_key, store.phoneCodes.get("01033334444"));
        codeScreen.findViewById(R.id.btn_request_auth).performClick();
        await(codeScreen::isFinishing);
        // Hands the code screen's result back; the authentication screen then finishes with the
        // filled-in form as JSON.
        shadowOf(activity).receiveResult(verify, Activity.RESULT_OK, shadowOf(codeScreen).getResultIntent());

        assertTrue(activity.isFinishing());
        SaybebeAccountManager.FullMembershipRegisterForm form = SaybebeApplication.getGson().fromJson(
                shadowOf(activity).getResultIntent().getStringExtra("form"), SaybebeAccountManager.FullMembershipRegisterForm.class);
        assertEquals("Kim Mom", form.name);
        assertEquals("01033334444", form.mobile);
        // The DI is filled in during the check, so it is not empty.
        assertFalse(form.DI.isEmpty());
        assertTrue(store.verifiedMobiles.contains("01033334444"));
    }
}
