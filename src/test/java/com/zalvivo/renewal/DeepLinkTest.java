package com.zalvivo.renewal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.Spinner;

import androidx.viewpager.widget.ViewPager;

import com.zalvivo.DummyExternalLinkActivity;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.bbs.BbsTestSupport;
import com.zalvivo.renewal.bbs.event.CEventShoppingOrderActivity;
import com.zalvivo.renewal.setting.NewPregnancyActivity;
import com.zalvivo.stubserver.Store;
import com.zalvivo.stubserver.StubServer;
import com.zalvivo.testing.AppHost;
import com.zalvivo.testing.ShadowAccountManagerHost;
import com.zalvivo.testing.ShadowJobSchedulerHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A saybebe:// link passes through the link activities and is kept for the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SaybebeApplication.class)
public class DeepLinkTest {

    @After
    public void tearDown() {
        // as in a newly started app: no kept link waits for the next test's main screen
        SaybebeApplication.bGoEvent = false;
        SaybebeApplication.bIsNotice = false;
        SaybebeApplication.noticeUri = null;
    }

    @Test
    public void announceLinkIsKeptAsNoticeAndStartsTheApp() {
        Uri uri = Uri.parse("saybebe:///bbs/announce");
        DummyExternalLinkActivity dummy = Robolectric.buildActivity(DummyExternalLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, uri)).setup().get();
        // getNextStartedActivity returns, and removes, the intent the dummy activity started.
        Intent relayed = shadowOf(dummy).getNextStartedActivity();
        assertEquals(ExternalLinkActivity.class.getName(), relayed.getComponent().getClassName());
        assertEquals(uri, relayed.getData());
        // The dummy activity only passes the link on: it finishes as soon as it has started
        // ExternalLinkActivity.
        assertTrue(dummy.isFinishing());

        ExternalLinkActivity link = Robolectric.buildActivity(ExternalLinkActivity.class, relayed).setup().get();
        Intent next = shadowOf(link).getNextStartedActivity();
        // An announce link starts the intro and is kept as a notice together with its URI.
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(SaybebeApplication.bIsNotice);
        assertEquals(uri, SaybebeApplication.noticeUri);
    }

    @Test
    public void shopLinkOpensTheOrderScreenOnItsPage() {
        BbsTestSupport.login("linkshop1", 9);
        // The page is put into the url parameter with Uri.encode, so the '?' and '=' inside it
        // stay part of that one value.
        String page = "https://mall.shop.example/m2/goods/goods_view.php?goodsno=79";
        AppHost host = new AppHost();
        try {
            host.start(new Intent(RuntimeEnvironment.getApplication(), ExternalLinkActivity.class)
                    .setData(Uri.parse("saybebe:///shop?url=" + Uri.encode(page))));
            Activity order = host.follow(10000);
            assertTrue(String.valueOf(order), order instanceof CEventShoppingOrderActivity);
            assertFalse("the order screen closed without its page", order.isFinishing());
            // the page opens through the mall's sign-on, which forwards to it
            WebView web = order.findViewById(R.id.wv_shopping_order_contents);
            assertTrue(AppHost.waitFor(10000, () -> shadowOf(web).getLastLoadedUrl() != null));
            // The URL that was loaded is the mall's sign-on, whose returnUrl parameter has to
            // carry the page unchanged.
            assertEquals(page, Uri.parse(shadowOf(web).getLastLoadedUrl()).getQueryParameter("returnUrl"));
        } finally {
            host.close();
        }
    }

    @Test
    @Config(shadows = {ShadowAccountManagerHost.class, ShadowJobSchedulerHost.class})
    public void sonoLinkOpensTheCareScreenOnItsPregnancyWeek() {
        // The child's due date lets the app work out pregnancy weeks, and its cNum becomes part of
        // the link path.
        Store.Member member = BbsTestSupport.login("linksono1", 9);
        Store.Child child = StubServer.store().addChild(member.mNum);
        child.babyDue = "2027-03-01";
        AppHost host = new AppHost();
        try {
            host.start(new Intent(RuntimeEnvironment.getApplication(), ExternalLinkActivity.class)
                    .setData(Uri.parse("saybebe:///child/" + child.cNum + "/sono?week=14")));
            // through the intro and the main screen's sonography tab, which opens the week's care page
            Activity care = host.follow(20000);
            // Follows up to three more activities until the care screen appears, and stops early
            // if follow returns null.
            for (int i = 0; i < 3 && care != null && !(care instanceof NewPregnancyActivity); i++) {
                care = host.follow(20000);
            }
            assertTrue(String.valueOf(care), care instanceof NewPregnancyActivity);
            // Week 14 of the link is selected as position 13 in both the spinner and the pager.
            assertEquals(13, ((Spinner) care.findViewById(R.id.period)).getSelectedItemPosition());
            assertEquals(13, ((ViewPager) care.findViewById(R.id.pager)).getCurrentItem());
        } finally {
            host.close();
        }
    }
}
