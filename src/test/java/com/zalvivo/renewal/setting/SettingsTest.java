package com.zalvivo.renewal.setting;

import static com.zalvivo.renewal.setting.SettingsTestSupport.await;
import static com.zalvivo.renewal.setting.SettingsTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;
import androidx.fragment.app.Fragment;
import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.coroutine.DropMemberHelper;
import com.zalvivo.renewal.data.dao.AnnounceDao;
import com.zalvivo.renewal.data.db.HelpProvider;
import com.zalvivo.renewal.data.db.MyPageProvider;
import com.zalvivo.renewal.data.json.common.resultInfo;
import com.zalvivo.renewal.data.json.setting.Term;
import com.zalvivo.renewal.data.push.PushManager;
import com.zalvivo.renewal.data.setting.SettingManager;
import com.zalvivo.renewal.setting.auth.MemberAuthenticationActivity;
import com.zalvivo.renewal.setting.auth.TermAgreementActivity;
import com.zalvivo.renewal.setting.auth.TermDetailActivity;
import com.zalvivo.stubserver.SettingEndpoints;
import com.zalvivo.stubserver.Store;
import com.zalvivo.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.coroutines.EmptyCoroutineContext;

/**
 * The settings jobs against the server stand-in: profile, announcements, enquiries, push switches,
 * week info, application info and terms, leaving.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SaybebeApplication.class)
public class SettingsTest {

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MyPageProvider.class, "com.saybebe.mypage");
        Robolectric.setupContentProvider(HelpProvider.class, "com.saybebe.help");
    }

    private static void confirm() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }

    @Test
    public void savedProfileIsReadBack() {
        Store.Member member = login("profile1");
        SettingProfileActivity screen = Robolectric.buildActivity(SettingProfileActivity.class).setup().get();
        EditText nickname = screen.findViewById(R.id.etxt_nickname);
        await(() -> "nickprofile1".equals(nickname.getText().toString()));

        nickname.setText("newnick");
        ((EditText) screen.findViewById(R.id.etxt_introduce)).setText("hello all");
        screen.findViewById(R.id.btn_save).performClick();
        confirm();
        await(() -> "newnick".equals(member.nickname));
        assertEquals("hello all", member.greeting);

        SettingProfileActivity again = Robolectric.buildActivity(SettingProfileActivity.class).setup().get();
        EditText reloaded = again.findViewById(R.id.etxt_nickname);
        await(() -> "newnick".equals(reloaded.getText().toString()));
    }

    @Test
    public void announcementsAreListedNewestFirst() {
        login("announce1");
        SettingEndpoints.Data data = SettingEndpoints.data(StubServer.store());
        data.announces.clear();
        data.announces.add(announce("1", "first news"));
        data.announces.add(announce("2", "second news"));

        AnnounceListActivity screen = Robolectric.buildActivity(AnnounceListActivity.class).setup().get();
        ListView list = screen.findViewById(android.R.id.list);
        CursorAdapter rows = (CursorAdapter) list.getAdapter();
        await(() -> rows.getCursor() != null && rows.getCursor().getCount() == 2);
        Cursor first = (Cursor) list.getAdapter().getItem(0);
        assertEquals("second news", new AnnounceDao(screen).buildObject(first).title);
    }

    private static Map<String, String> announce(String id, String title) {
        Map<String, String> announce = new HashMap<>();
        announce.put("id", id);
        announce.put("title", title);
        announce.put("text", "<p>" + title + "</p>");
        announce.put("time", Store.now());
        return announce;
    }

    @Test
    public void writtenCommentShowsInTheList() {
        Store.Member member = login("comment1");
        NewCustomerCommentActivity screen = Robolectric.buildActivity(NewCustomerCommentActivity.class).setup().get();
        await(() -> screen.findViewById(R.id.btn_customer_comment_write_send) != null);
        ((Spinner) screen.findViewById(R.id.spin_custom_comment_write_category)).setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.edit_custom_comment_title)).setText("app question");
        ((EditText) screen.findViewById(R.id.edit_custom_comment_content)).setText("how do I share?");
        screen.findViewById(R.id.btn_customer_comment_write_send).performClick();

        await(() -> screen.findViewById(R.id.txt_customer_comment_list_title) != null);
        JsonObject sent = SettingEndpoints.data(StubServer.store()).enquiries.get(member.mNum).get(0);
        assertEquals("2", sent.get("Kind").getAsString());
        assertEquals("app question", ((TextView) screen.findViewById(R.id.txt_customer_comment_list_title)).getText().toString());
        assertEquals("how do I share?", ((TextView) screen.findViewById(R.id.txt_customer_comment_req_content)).getText().toString());
    }

    @Test
    public void pushSwitchReachesTheDevicesState() {
        login("push1");
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(PushManager.registerFcmToken(context, "token-push1", null, true, false, true));
        SettingManager.getDefaultSharedPreferences(context).edit().putString("registration_id", "token-push1").commit();
        Store.PushDevice device = StubServer.store().pushDevice("token-push1", false);

        MainPreferenceActivity2 screen = Robolectric.buildActivity(MainPreferenceActivity2.class).setup().get();
        AtomicReference<CheckBoxPreference> community = new AtomicReference<>();
        await(() -> {
            PreferenceFragmentCompat settings = (PreferenceFragmentCompat) screen.getSupportFragmentManager().findFragmentByTag("SettingsFragment");
            community.set(settings == null ? null : settings.findPreference(screen.getString(R.string.pref_community_enable_key)));
            return community.get() != null && community.get().getOnPreferenceClickListener() != null;
        });
        assertTrue(community.get().isChecked());

        community.get().performClick();
        await(() -> !device.rcvCommunity);
        assertTrue(device.rcvSonography);
        assertTrue(device.rcvMarketing);
    }

    /** The week page shown now: the pager's resumed page. */
    private static String shownWeekPage(NewPregnancyActivity screen) {
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            if (page.isResumed()) {
                return shadowOf((WebView) page.getView()).getLastLoadedUrl();
            }
        }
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
        terms.performItemClick(null, 1, 1);

        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(TermDetailActivity.class.getName(), detail.getComponent().getClassName());
        TermDetailActivity text = Robolectric.buildActivity(TermDetailActivity.class, detail).setup().get();
        WebView page = text.findViewById(R.id.webview_detail);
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

        screen.findViewById(R.id.linear_verify_term_all_agree_base).performClick();
        shadowOf(screen).clickMenuItem(R.id.menu_next);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MemberAuthenticationActivity.class.getName(), next.getComponent().getClassName());
        SaybebeAccountManager.MemberAuthenticateForm form = SaybebeApplication.getGson()
                .fromJson(next.getStringExtra("form"), SaybebeAccountManager.MemberAuthenticateForm.class);
        assertEquals("kim", form.name);
        assertEquals(3, form.terms.size());
    }

    @Test
    public void leavingNeedsTheRightPassword() {
        Store.Member member = login("drop1");
        Context context = RuntimeEnvironment.getApplication();
        AtomicReference<resultInfo> answer = new AtomicReference<>();

        new DropMemberHelper(EmptyCoroutineContext.INSTANCE, context, "wrong-pass1", false, answer::set).launchDropMember();
        await(() -> answer.get() != null);
        assertTrue(answer.get().errCode.endsWith("_0003"));
        assertEquals("drop1", member.id);

        answer.set(null);
        new DropMemberHelper(EmptyCoroutineContext.INSTANCE, context, "pass1234!", false, answer::set).launchDropMember();
        await(() -> answer.get() != null);
        assertTrue(answer.get().errCode.endsWith("_0000"));
        assertNull(StubServer.store().memberById("drop1"));
    }
}
