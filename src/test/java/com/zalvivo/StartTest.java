/*
 * Runs the app's start in Robolectric against the stub server. Each test launches
 * SelectServerActivity in an AppHost, then takes the activities the app starts one after another
 * with follow, checking the screen, a preference or the alert dialog it reaches. The Store from
 * ServerForTests.start() is the shared state the tests write into (members, diaries, an inspection
 * message, version codes) to steer what the app is told. Tests reset the fields they change in
 * finally blocks, and tearDown restarts the server, so the next test begins from the defaults. The
 * texts helpers flatten the shown text of a view tree into one string that the assertions search.
 */
package com.zalvivo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.IntroActivity;
import com.zalvivo.renewal.SaybebeMainActivity;
import com.zalvivo.renewal.account.LoginActivity;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.http.HttpUtils;
import com.zalvivo.stubserver.Store;
import com.zalvivo.stubserver.StubServer;
import com.zalvivo.testing.AppHost;
import com.zalvivo.testing.ServerForTests;
import com.zalvivo.testing.ShadowAccountManagerHost;
import com.zalvivo.testing.ShadowJobSchedulerHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.util.ReflectionHelpers;

import java.io.Closeable;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The start from the launcher, through the intro and the login, to the main tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowAccountManagerHost.class, ShadowJobSchedulerHost.class})
public class StartTest {
    // Server data for the running test, replaced in setUp before every test.
    private Store store;
    private AppHost host;

    @Before
    public void setUp() {
        // The server is started before the AppHost exists, so it is already running when the app
        // sends its first request.
        store = ServerForTests.start();
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.close();
        // Starts the server again, since unreachableServerOffersRetryAndRetryGoesOn stops it and
        // the next test needs it running.
        ServerForTests.start();
    }

    private Activity launch() {
        // Every test enters through SelectServerActivity, as a start from the launcher does.
        return host.start(new Intent(RuntimeEnvironment.getApplication(), SelectServerActivity.class));
    }

    @Test
    public void loginOnFirstStartThenAutoLoginOpensTheMemberTimeline() {
        // One member with one child and one memo diary tied to that child; the diary's text is
        // what the timeline must later show.
        Store.Member member = store.addMember("start01", "pass1234", "Start Mom", "start01@example.com");
        Store.Child child = store.addChild(member.mNum);
        child.name = "Haneul";
        child.birthday = "2026-03-01";
        Store.Diary diary = store.addDiary(member.mNum, "memo");
        diary.text = "First smile today";
        diary.childId = child.cNum;

        launch();
        Activity intro = host.follow(10000);
        assertTrue(intro instanceof IntroActivity);
        // The intro must hold in IS_NEW_SERVER the same value the store gives as connectNewServer.
        assertEquals(store.connectNewServer, new PreferencesManager(intro).getValue("IS_NEW_SERVER", null));

        // no account yet: the authenticator sends the intro to the login screen
        Activity login = host.follow(10000);
        assertTrue(login instanceof LoginActivity);
        ((EditText) login.findViewById(R.id.etxt_id)).setText("start01");
        ((EditText) login.findViewById(R.id.etxt_pw)).setText("pass1234");
        // The login needs server round trips before the main screen appears, so the wait below is
        // 20 s instead of 10 s.
        login.findViewById(R.id.btn_login).performClick();
        assertMainWithTimelineOf(host.follow(20000), "First smile today");

        // the next start logs in by itself from the account the login stored
        host.close();
        // Nothing is typed this time: only the account kept by the first login can carry the intro
        // through to the main screen.
        launch();
        assertTrue(host.follow(10000) instanceof IntroActivity);
        assertMainWithTimelineOf(host.follow(20000), "First smile today");
    }

    // Checks for the main activity and its four tabs by tag, selects the first tab, then polls for
    // up to 10 s until the diary text shows; the failure message includes the activity and the
    // texts seen.
    private static void assertMainWithTimelineOf(Activity activity, String diaryText) {
        assertTrue(String.valueOf(activity), activity instanceof SaybebeMainActivity);
        TabHost tabs = activity.findViewById(android.R.id.tabhost);
        // Robolectric's TabHost keeps the tabs itself (its shadow), not in the TabWidget
        ShadowTabHost shadowTabs = Shadow.extract(tabs);
        for (String tag : new String[] {"TimelineMainFragment", "RenewalTabNewSonographyFragment", "CommunityMainFragment", "SettingMainBaseFragment"}) {
            assertNotNull(tag, shadowTabs.getSpecByTag(tag));
        }
        // texts skips views that are not shown, so the timeline tab has to be the current one
        // before its diary can be found.
        tabs.setCurrentTab(0);
        assertTrue("timeline shows " + diaryText + ": " + texts(activity),
                AppHost.waitFor(10000, () -> texts(activity).contains(diaryText)));
    }

    @Test
    public void unreachableServerOffersRetryAndRetryGoesOn() {
        // With the server stopped before launch, the intro cannot load its init info.
        StubServer.stop();
        // the app's pooled keep-alive connections went with the stopped server; a later login would reuse a dead one
        forgetConnections();
        launch();
        IntroActivity intro = (IntroActivity) host.follow(10000);
        // When the server cannot be reached, IS_NEW_SERVER is left as "N".
        assertEquals("N", new PreferencesManager(intro).getValue("IS_NEW_SERVER", null));
        AlertDialog dialog = waitForDialog(intro);
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(intro.getString(R.string.desc_communication_error_guide_2)));

        // the server is back: the retry button loads the init info and the start goes on
        ServerForTests.start();
        // The server is restarted before the retry is clicked; no account exists, so the start
        // must go on to the login.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(host.follow(20000) instanceof LoginActivity);
    }

    @Test
    public void inspectionNoticeStopsTheStart() {
        // The inspection message is cleared in finally, so it cannot stop the start in a later
        // test on the same store.
        store.inspectMsg = "Service inspection until 06:00";
        try {
            launch();
            IntroActivity intro = (IntroActivity) host.follow(10000);
            AlertDialog dialog = waitForDialog(intro);
            assertTrue(texts(dialog.getWindow().getDecorView()).contains("Service inspection until 06:00"));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            AppHost.idle();
            // After the notice is confirmed, the intro finishes and the start goes no further.
            assertTrue(intro.isFinishing());
        } finally {
            store.inspectMsg = null;
        }
    }

    @Test
    public void versionBelowTheMinimumMustUpdate() {
        // Both codes are set above any installed version code, so the app counts as below the
        // minimum; the finally block sets them back to 0 and "".
        store.minVersionCode = store.latestVersionCode = 99999;
        store.updateMessage = "Please update the app";
        try {
            launch();
            IntroActivity intro = (IntroActivity) host.follow(10000);
            AlertDialog dialog = waitForDialog(intro);
            assertTrue(texts(dialog.getWindow().getDecorView()).contains("Please update the app"));
            assertTrue(texts(dialog.getWindow().getDecorView()).contains(intro.getString(R.string.desc_do_update)));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            AppHost.idle();
            assertTrue(intro.isFinishing());
        } finally {
            store.minVersionCode = store.latestVersionCode = 0;
            store.updateMessage = "";
        }
    }

    // Reads the private static sClient of HttpUtils by reflection, closes it if one exists, then
    // sets the field to null; an IOException from close is rethrown unchecked, so the test fails
    // at this point.
    private static void forgetConnections() {
        try {
            Closeable client = ReflectionHelpers.getStaticField(HttpUtils.class, "sClient");
            if (client != null) {
                client.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ReflectionHelpers.setStaticField(HttpUtils.class, "sClient", null);
    }

    private static AlertDialog waitForDialog(BaseActivity activity) {
        // Polls for up to 10 s until BaseActivity holds an alert dialog that is showing, and
        // returns that dialog.
        assertTrue(AppHost.waitFor(10000, () -> activity.getAlertDialog() != null && activity.getAlertDialog().isShowing()));
        return activity.getAlertDialog();
    }

    private static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    // Walks the tree depth first and appends the text of each shown TextView (buttons included)
    // followed by '|'. A hidden group adds nothing, because isShown is false for its children too.
    // Example: a shown "A" above a hidden "B" gives "A|".
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.isShown() && view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
