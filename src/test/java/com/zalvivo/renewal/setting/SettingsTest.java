/*
 * Drives the settings screens and helpers against the test server, with SaybebeApplication as the
 * app. Each test logs in a fresh member through SettingsTestSupport.login, works a screen, and
 * checks both the server's copy of the member data and what a reloaded screen shows. setUp
 * registers MyPageProvider and HelpProvider before every test. confirm presses the positive button
 * of the newest dialog. Sub-screens such as address search and phone authentication are built from
 * the intents the first screen started, and their results are handed back with receiveResult.
 */
package com.zalvivo.renewal.setting;

import static com.zalvivo.renewal.setting.SettingsTestSupport.await;
import static com.zalvivo.renewal.setting.SettingsTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;
import androidx.fragment.app.Fragment;
import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.kakao.sdk.user.UserApiClient;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.account.join.JoinPhoneAuthenticationActivity;
import com.zalvivo.renewal.account.join.ServiceRenewalActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.coroutine.DropMemberHelper;
import com.zalvivo.renewal.data.dao.AnnounceDao;
import com.zalvivo.renewal.data.dao.ProfileDao;
import com.zalvivo.renewal.data.db.HelpProvider;
import com.zalvivo.renewal.data.db.MyPageProvider;
import com.zalvivo.renewal.data.json.common.resultInfo;
import com.zalvivo.renewal.data.json.setting.Term;
import com.zalvivo.renewal.data.push.PushManager;
import com.zalvivo.renewal.data.setting.SettingManager;
import com.zalvivo.renewal.setting.auth.MemberAuthenticationActivity;
import com.zalvivo.renewal.setting.auth.NewZipSearchActivity;
import com.zalvivo.renewal.setting.auth.TermAgreementActivity;
import com.zalvivo.renewal.setting.auth.TermDetailActivity;
import com.zalvivo.renewal.util.PhotoSelectActivity2;
import com.zalvivo.stubserver.SettingEndpoints;
import com.zalvivo.stubserver.Store;
import com.zalvivo.stubserver.StubServer;
import com.zalvivo.testing.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * The settings jobs against the server stand-in: profile, announcements, enquiries, push switches,
 * week info, application info and terms, leaving.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SaybebeApplication.class)
public class SettingsTest {

    /**
     * Runs before each test, so every screen that queries these providers finds them registered.
     */
    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MyPageProvider.class, "com.saybebe.mypage");
        Robolectric.setupContentProvider(HelpProvider.class, "com.saybebe.help");
    }

    private static void confirm() {
        // Running pending main-looper work first makes sure a dialog that was posted is showing
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The newest dialog may be an AppCompat or a platform AlertDialog. Both have getButton but
        // share no type, hence the two casts.
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }

    @Test
    public void savedProfileIsReadBack() {
        // The default nickname is "nick" followed by the login id, so "profile1" loads as
        // "nickprofile1".
        Store.Member member = login("profile1");
        SettingProfileActivity screen = Robolectric.buildActivity(SettingProfileActivity.class).setup().get();
        EditText nickname = screen.findViewById(R.id.etxt_nickname);
        // The profile loads after setup, so the field is polled until it shows the server's
        // nickname.
        await(() -> "nickprofile1".equals(nickname.getText().toString()));

        nickname.setText("newnick");
        ((EditText) screen.findViewById(R.id.etxt_introduce)).setText("hello all");
        // Saving asks for confirmation, which confirm() accepts.
        screen.findViewById(R.id.btn_save).performClick();
        confirm();
        // member.nickname is the server's copy, so it changes only when the save request has
        // arrived.
        await(() -> "newnick".equals(member.nickname));
        assertEquals("hello all", member.greeting);

        // A new screen loads the profile from the server again, which shows that the save
        // persisted.
        SettingProfileActivity again = Robolectric.buildActivity(SettingProfileActivity.class).setup().get();
        EditText reloaded = again.findViewById(R.id.etxt_nickname);
        await(() -> "newnick".equals(reloaded.getText().toString()));
    }

    /** The profile screen once its profile has loaded. */
    private static SettingProfileActivity profileScreen(Store.Member member) {
        // Waits for the member's current nickname to appear in the field, which shows the profile
        // has loaded.
        SettingProfileActivity screen = Robolectric.buildActivity(SettingProfileActivity.class).setup().get();
        EditText nickname = screen.findViewById(R.id.etxt_nickname);
        await(() -> member.nickname.equals(nickname.getText().toString()));
        return screen;
    }

    @Test
    public void profilePhotoIsKeptThenDeleted() throws Exception {
        Store.Member member = login("photo1");
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        // Writes a real 64 by 48 PNG through ImageIO so that the upload has decodable image data.
        javax.imageio.ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", picture);
        SettingProfileActivity screen = profileScreen(member);

        // The context-menu choice is passed in directly, without opening a menu.
        screen.onContextItemSelected(new RoboMenuItem(R.id.menu_photo_album));
        // The album pick is started for a result, and its intent is reused below to deliver the
        // chosen file.
        ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PhotoSelectActivity2.class.getName(), album.intent.getComponent().getClassName());
        // The picked photo comes back as a file URI in the result data.
        shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The update_complete toast marks the end of the upload.
        await(() -> screen.getString(R.string.update_complete).equals(ShadowToast.getTextOfLatestToast()));
        // The last path segment of the stored photo link names the file the server kept.
        String link = SettingEndpoints.data(StubServer.store()).photos.get(member.mNum).get("link").getAsString();
        // The uploaded file is stored with content, not as an empty file.
        assertTrue(StubServer.store().file(link.substring(link.lastIndexOf('/') + 1)).length > 0);
        // ProfileDao reads the locally saved profile, whose photo link must match the server's.
        assertEquals(link, new ProfileDao(screen).load().photo.link);

        // The toast is reset so that the wait below cannot match the toast from the upload.
        ShadowToast.reset();
        screen.onContextItemSelected(new RoboMenuItem(R.id.menu_photo_delete));
        await(() -> screen.getString(R.string.update_complete).equals(ShadowToast.getTextOfLatestToast()));
        // The photo is gone both on the server and in the local profile.
        assertNull(SettingEndpoints.data(StubServer.store()).photos.get(member.mNum));
        assertNull(new ProfileDao(screen).load().photo);
    }

    @Test
    public void foundAddressIsSavedWithTheProfile() {
        Store.Member member = login("address1");
        Context context = RuntimeEnvironment.getApplication();
        // The stored login result is marked identity-verified and saved back before the screen
        // opens.
        SaybebeAccountManager.LoginResult verified = SaybebeAccountManager.LoginResult.getLoginResult(context, "address1");
        verified.identityVerified = true;
        SaybebeAccountManager.LoginResult.storeLoginResult(context, "address1", verified);
        SettingProfileActivity screen = profileScreen(member);

        screen.findViewById(R.id.btn_search_zip).performClick();
        // AppHost.started returns the intent that the screen started for NewZipSearchActivity.
        Intent search = AppHost.started(screen, NewZipSearchActivity.class);
        NewZipSearchActivity zips = Robolectric.buildActivity(NewZipSearchActivity.class, search).setup().get();
        ((EditText) zips.findViewById(R.id.etxt_search)).setText("테헤란로");
        zips.findViewById(R.id.btn_search).performClick();
        LinearLayout found = zips.findViewById(R.id.ll_zip_base);
        // The search returns exactly one address row.
        await(() -> found.getChildCount() == 1);
        // Clicking the row sets the search screen's result.
        found.getChildAt(0).performClick();
        // The result is delivered under the original request intent, with the search screen's code
        // and data.
        shadowOf(screen).receiveResult(search, shadowOf(zips).getResultCode(), shadowOf(zips).getResultIntent());
        // The chosen address fills the zip and the first address line. The second line is typed
        // next.
        assertEquals("06236", ((EditText) screen.findViewById(R.id.etxt_zip)).getText().toString());
        assertEquals("서울특별시 강남구 테헤란로 152", ((EditText) screen.findViewById(R.id.etxt_address1)).getText().toString());

        ((EditText) screen.findViewById(R.id.etxt_address2)).setText("5층");
        screen.findViewById(R.id.btn_save).performClick();
        confirm();
        // member.post is the server's zip field, set once the save arrives.
        await(() -> "06236".equals(member.post));
        assertEquals("서울특별시 강남구 테헤란로 152", member.addr1);
        assertEquals("5층", member.addr2);
        // A freshly loaded screen must show the saved second address line.
        EditText street = profileScreen(member).findViewById(R.id.etxt_address2);
        await(() -> "5층".equals(street.getText().toString()));
    }

    @Test
    public void kakaoAccountIsLinkedThenUnlinked() {
        Store.Member member = login("snslink1");
        // The property chooses the Kakao user id for the login and is cleared in finally, so later
        // tests don't inherit it.
        System.setProperty("stub.kakao.id", "4000000301");
        try {
            SettingProfileActivity screen = profileScreen(member);
            Button kakao = screen.findViewById(R.id.btn_kakao_connect);
            kakao.performClick();
            // The button's selected state shows the link status, and the link is made
            // asynchronously.
            await(kakao::isSelected);
            // Links are kept per member and keyed by a type number. Key 1 holds the Kakao link
            // here.
            Map<Integer, JsonObject> links = SettingEndpoints.data(StubServer.store()).snsLinks.get(member.mNum);
            assertEquals("4000000301", links.get(1).get("id").getAsString());
            // A new screen shows the link loaded from the server.
            Button shown = profileScreen(member).findViewById(R.id.btn_kakao_connect);
            await(shown::isSelected);

            // A second click unlinks. The map held by the test is emptied in place on the server.
            kakao.performClick();
            await(() -> !kakao.isSelected());
            assertTrue(links.isEmpty());
        } finally {
            System.clearProperty("stub.kakao.id");
        }
    }

    @Test
    public void termsAreAgreedAgainWithAProvenPhoneAndAddress() {
        Store.Member member = login("reagree1");
        // The child's name, due date and birthday are loaded into the renewal form.
        Store.Child child = StubServer.store().addChild(member.mNum);
        child.name = "Hana";
        child.babyDue = "2025-03-02T00:00:00+0900";
        child.birthday = "2025-03-01T00:00:00+0900";
        ServiceRenewalActivity screen = Robolectric.buildActivity(ServiceRenewalActivity.class).setup().get();
        ListView terms = screen.findViewById(R.id.listview);
        EditText babyName = screen.findViewById(R.id.etxt_baby_name);
        // Waits until the terms list has more than 4 rows and the baby name has loaded from the
        // child added above.
        await(() -> terms.getCount() > 4 && "Hana".equals(babyName.getText().toString()));
        // Agrees to all terms in one click.
        screen.findViewById(R.id.linear_service_renewal_term_all_agree_base).performClick();

        ((EditText) screen.findViewById(R.id.etxt_phone_mobile)).setText("01012340001");
        screen.findViewById(R.id.btn_request_auth_key).performClick();
        Intent[] auth = new Intent[1];
        // The assignment inside the lambda keeps the started intent for later, while the
        // comparison lets the wait end once it exists.
        await(() -> (auth[0] = AppHost.started(screen, JoinPhoneAuthenticationActivity.class)) != null);
        JoinPhoneAuthenticationActivity codeScreen = Robolectric.buildActivity(JoinPhoneAuthenticationActivity.class, auth[0]).setup().get();
        ((EditText) codeScreen.findViewById(R.id.etxt_auth_key)).setText(StubServer.store().phoneCodes.get("01012340001"));
        codeScreen.findViewById(R.id.btn_request_auth).performClick();
        // The code screen finishes itself once the code is accepted.
        await(codeScreen::isFinishing);
        // Passing the code screen's result back marks the phone as proven on the renewal screen.
        shadowOf(screen).receiveResult(auth[0], shadowOf(codeScreen).getResultCode(), shadowOf(codeScreen).getResultIntent());

        screen.findViewById(R.id.btn_request_addr1).performClick();
        Intent search = AppHost.started(screen, NewZipSearchActivity.class);
        NewZipSearchActivity zips = Robolectric.buildActivity(NewZipSearchActivity.class, search).setup().get();
        ((EditText) zips.findViewById(R.id.etxt_search)).setText("해운대");
        zips.findViewById(R.id.btn_search).performClick();
        LinearLayout found = zips.findViewById(R.id.ll_zip_base);
        await(() -> found.getChildCount() == 1);
        found.getChildAt(0).performClick();
        shadowOf(screen).receiveResult(search, shadowOf(zips).getResultCode(), shadowOf(zips).getResultIntent());
        ((EditText) screen.findViewById(R.id.etxt_addr2)).setText("3층");
        screen.findViewById(R.id.btn_next).performClick();

        // The fragment tagged "uid" appears once the renewal has been sent.
        await(() -> screen.getSupportFragmentManager().findFragmentByTag("uid") != null);
        // The server records 3 agreed term ids, the phone, and the address chosen through search.
        assertEquals(3, member.agreedTermIds.size());
        assertEquals("01012340001", member.mobile);
        assertEquals("48058", member.post);
        assertEquals("부산광역시 해운대구 해운대해변로 264", member.addr1);
        assertEquals("3층", member.addr2);
    }

    @Test
    public void announcementsAreListedNewestFirst() {
        login("announce1");
        SettingEndpoints.Data data = SettingEndpoints.data(StubServer.store());
        // Clearing first leaves exactly the two announcements added here.
        data.announces.clear();
        data.announces.add(announce("1", "first news"));
        data.announces.add(announce("2", "second news"));

        AnnounceListActivity screen = Robolectric.buildActivity(AnnounceListActivity.class).setup().get();
        ListView list = screen.findViewById(android.R.id.list);
        CursorAdapter rows = (CursorAdapter) list.getAdapter();
        // The cursor arrives after loading, so the wait covers both a null cursor and a partly
        // filled one.
        await(() -> rows.getCursor() != null && rows.getCursor().getCount() == 2);
        Cursor first = (Cursor) list.getAdapter().getItem(0);
        // Row 0 holds the announcement added last, with id 2.
        assertEquals("second news", new AnnounceDao(screen).buildObject(first).title);
    }

    private static Map<String, String> announce(String id, String title) {
        Map<String, String> announce = new HashMap<>();
        announce.put("id", id);
        announce.put("title", title);
        // The text is stored as markup around the title.
        announce.put("text", "<p>" + title + "</p>");
        announce.put("time", Store.now());
        return announce;
    }

    @Test
    public void writtenCommentShowsInTheList() {
        Store.Member member = login("comment1");
        NewCustomerCommentActivity screen = Robolectric.buildActivity(NewCustomerCommentActivity.class).setup().get();
        // Waits for the write form's send button before filling in the form.
        await(() -> screen.findViewById(R.id.btn_customer_comment_write_send) != null);
        ((Spinner) screen.findViewById(R.id.spin_custom_comment_write_category)).setSelection(3);
        // Runs the selection callback before the fields are typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.edit_custom_comment_title)).setText("app question");
        ((EditText) screen.findViewById(R.id.edit_custom_comment_content)).setText("how do I share?");
        // as on a device, a request takes longer than the 1 ms the screen waits to show the list
        // (the host's clock stands still while the stand-in answers)
        ShadowPausedAsyncTask.overrideExecutor(task -> new Handler(Looper.getMainLooper())
                .postDelayed(() -> AsyncTask.THREAD_POOL_EXECUTOR.execute(task), 2));
        screen.findViewById(R.id.btn_customer_comment_write_send).performClick();

        // The list's title view appears only once the screen has switched to the list.
        await(() -> screen.findViewById(R.id.txt_customer_comment_list_title) != null);
        // Enquiries are kept per member, and the first one is the one just sent.
        JsonObject sent = SettingEndpoints.data(StubServer.store()).enquiries.get(member.mNum).get(0);
        assertEquals("2", sent.get("Kind").getAsString());
        assertEquals("app question", ((TextView) screen.findViewById(R.id.txt_customer_comment_list_title)).getText().toString());
        assertEquals("how do I share?", ((TextView) screen.findViewById(R.id.txt_customer_comment_req_content)).getText().toString());
    }

    @Test
    public void pushSwitchReachesTheDevicesState() {
        login("push1");
        Context context = RuntimeEnvironment.getApplication();
        // Registers the token on the server. The call must report success.
        assertTrue(PushManager.registerFcmToken(context, "token-push1", null, true, false, true));
        // The token is also saved locally under the key the settings screen reads.
        SettingManager.getDefaultSharedPreferences(context).edit().putString("registration_id", "token-push1").commit();
        // The server's device record for the token, whose switches are checked below.
        Store.PushDevice device = StubServer.store().pushDevice("token-push1", false);

        MainPreferenceActivity2 screen = Robolectric.buildActivity(MainPreferenceActivity2.class).setup().get();
        AtomicReference<CheckBoxPreference> community = new AtomicReference<>();
        // The fragment and its preferences attach asynchronously. The wait also requires the click
        // listener, so that the click below reaches the app's handler.
        await(() -> {
            PreferenceFragmentCompat settings = (PreferenceFragmentCompat) screen.getSupportFragmentManager().findFragmentByTag("SettingsFragment");
            community.set(settings == null ? null : settings.findPreference(screen.getString(R.string.pref_community_enable_key)));
            return community.get() != null && community.get().getOnPreferenceClickListener() != null;
        });
        // The community switch starts on, matching the server.
        assertTrue(community.get().isChecked());

        community.get().performClick();
        // Only the community flag turns off. The other two stay on.
        await(() -> !device.rcvCommunity);
        assertTrue(device.rcvSonography);
        assertTrue(device.rcvMarketing);
    }

    @Test
    public void pushSettingsComeBackAfterTheScreenTurns() {
        login("pushturn1");
        ActivityController<MainPreferenceActivity2> controller = Robolectric.buildActivity(MainPreferenceActivity2.class).setup();
        await(() -> controller.get().getSupportFragmentManager().findFragmentByTag("SettingsFragment") != null);

        // recreate destroys and rebuilds the activity, as a rotation would.
        controller.recreate();
        MainPreferenceActivity2 turned = controller.get();
        await(() -> turned.getSupportFragmentManager().findFragmentByTag("SettingsFragment") != null);
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) turned.getSupportFragmentManager().findFragmentByTag("SettingsFragment");
        // The rebuilt fragment still finds its community switch.
        assertTrue(settings.findPreference(turned.getString(R.string.pref_community_enable_key)) != null);
    }

    /** The week page shown now: the pager's resumed page. */
    private static String shownWeekPage(NewPregnancyActivity screen) {
        // Only the shown page of the pager is resumed, and its view is a WebView.
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            if (page.isResumed()) {
                return shadowOf((WebView) page.getView()).getLastLoadedUrl();
            }
        }
        // null means no page is resumed yet, which the waits treat as not ready.
        return null;
    }

    @Test
    public void weekInfoFollowsTheChosenWeek() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPregnancyActivity.class)
                .putExtra("url", "http://www.babycare.example/nSmartCare/smart_care.asp?week=45");
        NewPregnancyActivity screen = Robolectric.buildActivity(NewPregnancyActivity.class, intent).setup().get();
        await(() -> shownWeekPage(screen) != null);
        assertEquals("http://www.babycare.example/nSmartCare/smart_care.asp?week=45", shownWeekPage(screen));
        assertEquals(1, ((Spinner) screen.findViewById(R.id.month)).getSelectedItemPosition());
        assertEquals(0, ((Spinner) screen.findViewById(R.id.week)).getSelectedItemPosition());

        ((Spinner) screen.findViewById(R.id.type)).setSelection(0);
        await(() -> screen.findViewById(R.id.period).getVisibility() == View.VISIBLE);
        ((Spinner) screen.findViewById(R.id.period)).setSelection(19);
        await(() -> shownWeekPage(screen).endsWith("week=20"));
        assertEquals(19, ((ViewPager) screen.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void applicationInfoOpensATermsText() {
        login("appinfo1");
        ApplicationInfoActivity screen = Robolectric.buildActivity(ApplicationInfoActivity.class).setup().get();
        ListView terms = screen.findViewById(R.id.list_application_info_terms);
        await(() -> terms.getAdapter() != null && terms.getAdapter().getCount() > 1);
        // Opens the term at position 1, with id 1.
        terms.performItemClick(null, 1, 1);

        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(TermDetailActivity.class.getName(), detail.getComponent().getClassName());
        TermDetailActivity text = Robolectric.buildActivity(TermDetailActivity.class, detail).setup().get();
        WebView page = text.findViewById(R.id.webview_detail);
        // The detail page loads its HTML with a base URL, and that HTML ends with the chosen
        // term's content.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.endsWith(((Term) terms.getAdapter().getItem(1)).content));
    }

    @Test
    public void agreedTermsGoOnWithTheAuthenticationForm() {
        login("termagree1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TermAgreementActivity.class)
                .putExtra("form", "{\"name\":\"kim\",\"sex\":\"F\"}");
        TermAgreementActivity screen = Robolectric.buildActivity(TermAgreementActivity.class, intent).setup().get();
        ListView terms = screen.findViewById(R.id.listview);
        await(() -> terms.getAdapter() != null && terms.getAdapter().getCount() > 1);

        // All terms are agreed before Next is chosen.
        screen.findViewById(R.id.linear_verify_term_all_agree_base).performClick();
        shadowOf(screen).clickMenuItem(R.id.menu_next);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MemberAuthenticationActivity.class.getName(), next.getComponent().getClassName());
        // The form travels as JSON and is decoded with the app's Gson.
        SaybebeAccountManager.MemberAuthenticateForm form = SaybebeApplication.getGson()
                .fromJson(next.getStringExtra("form"), SaybebeAccountManager.MemberAuthenticateForm.class);
        assertEquals("kim", form.name);
        // The form now carries the 3 agreed terms.
        assertEquals(3, form.terms.size());
    }

    @Test
    public void requiredTermsAreStillAskedForAfterTheScreenTurns() {
        login("termturn1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TermAgreementActivity.class)
                .putExtra("form", "{\"name\":\"kim\",\"sex\":\"F\"}");
        ActivityController<TermAgreementActivity> controller = Robolectric.buildActivity(TermAgreementActivity.class, intent).setup();
        ListView terms = controller.get().findViewById(R.id.listview);
        await(() -> terms.getAdapter() != null && terms.getAdapter().getCount() > 1);

        controller.recreate();
        TermAgreementActivity turned = controller.get();
        // Clears anything started before the recreate, so the assertion below only sees the new
        // press.
        shadowOf(turned).clearNextStartedActivities();
        shadowOf(turned).clickMenuItem(R.id.menu_next);
        // Runs pending work so that anything Next would start has already been queued.
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing was started without agreement, so the required terms are still enforced after
        // the rebuild.
        assertNull(shadowOf(turned).getNextStartedActivity());

        turned.findViewById(R.id.linear_verify_term_all_agree_base).performClick();
        shadowOf(turned).clickMenuItem(R.id.menu_next);
        Intent next = shadowOf(turned).getNextStartedActivity();
        // After agreeing, Next goes on with 3 terms in the form.
        assertEquals(3, SaybebeApplication.getGson().fromJson(next.getStringExtra("form"), SaybebeAccountManager.MemberAuthenticateForm.class).terms.size());
    }

    @Test
    public void leavingNeedsTheRightPassword() {
        Store.Member member = login("drop1");
        Context context = RuntimeEnvironment.getApplication();
        AtomicReference<resultInfo> answer = new AtomicReference<>();

        // The helper answers once through the callback, which stores the result.
        new DropMemberHelper(EmptyCoroutineContext.INSTANCE, context, "wrong-pass1", false, answer::set).launchDropMember();
        await(() -> answer.get() != null);
        // A wrong password yields a code ending in _0003, and the member still exists.
        assertTrue(answer.get().errCode.endsWith("_0003"));
        assertEquals("drop1", member.id);

        // Cleared so that the wait below only sees the second answer.
        answer.set(null);
        new DropMemberHelper(EmptyCoroutineContext.INSTANCE, context, "pass1234!", false, answer::set).launchDropMember();
        await(() -> answer.get() != null);
        // The right password yields a code ending in _0000, and the member is removed from the
        // server.
        assertTrue(answer.get().errCode.endsWith("_0000"));
        assertNull(StubServer.store().memberById("drop1"));
    }

    @Test
    public void leavingEndsWhenAnSnsUnlinkFails() {
        // The member's password on the server is set to the one typed below.
        login("dropsns1").password = "Leave7!tea9";
        Context context = RuntimeEnvironment.getApplication();
        // Logs in through the Kakao SDK so that the drop screen finds Kakao user info.
        UserApiClient.getInstance().loginWithKakaoAccount(context, (token, error) -> Unit.INSTANCE);
        Intent intent = new Intent(context, MemberDropActivity.class).putExtra("profile", "{\"uid\":\"dropsns1\"}");
        MemberDropActivity drop = Robolectric.buildActivity(MemberDropActivity.class, intent).setup().get();
        // The screen fills its private kakaoUserInfo field asynchronously, so the field is polled
        // by reflection.
        await(() -> ReflectionHelpers.getField(drop, "kakaoUserInfo") != null);
        // the Kakao session ends before the unlink, which then fails
        UserApiClient.getInstance().logout(error -> Unit.INSTANCE);

        ((EditText) drop.findViewById(R.id.et_pw)).setText("Leave7!tea9");
        // Pressing leave asks for confirmation first.
        drop.findViewById(R.id.btn_member_drop).performClick();
        confirm(); // leave?
        // Runs pending work before waiting for the final alert.
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> drop.getAlertDialog() != null && drop.getAlertDialog().isShowing());
        // The final alert shows the success message even though the Kakao unlink failed.
        assertEquals(drop.getString(R.string.alert_success_drop_member), ((TextView) drop.getAlertDialog().findViewById(android.R.id.message)).getText().toString());
        // The member is removed from the server all the same.
        assertNull(StubServer.store().memberById("dropsns1"));
    }
}
