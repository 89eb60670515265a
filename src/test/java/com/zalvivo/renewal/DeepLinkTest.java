package com.zalvivo.renewal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.zalvivo.DummyExternalLinkActivity;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.bbs.BbsTestSupport;
import com.zalvivo.renewal.bbs.event.CEventShoppingOrderActivity;
import com.zalvivo.testing.AppHost;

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
        Intent relayed = shadowOf(dummy).getNextStartedActivity();
        assertEquals(ExternalLinkActivity.class.getName(), relayed.getComponent().getClassName());
        assertEquals(uri, relayed.getData());
        assertTrue(dummy.isFinishing());

        ExternalLinkActivity link = Robolectric.buildActivity(ExternalLinkActivity.class, relayed).setup().get();
        Intent next = shadowOf(link).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(SaybebeApplication.bIsNotice);
        assertEquals(uri, SaybebeApplication.noticeUri);
    }

    @Test
    public void shopLinkOpensTheOrderScreenOnItsPage() {
        BbsTestSupport.login("linkshop1", 9);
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
            assertEquals(page, Uri.parse(shadowOf(web).getLastLoadedUrl()).getQueryParameter("returnUrl"));
        } finally {
            host.close();
        }
    }
}
