/*
 * Opens the mall order screen's web page, then calls the app's SaybebeApp JavaScript interface
 * method shoppingShare by reflection with a goods number, a name, a short link and an image. That
 * call has to start the share popup for a result. The test builds the popup from that intent, taps
 * copy URL, and hands the popup's result back to the order screen by hand. It then checks that the
 * clipboard holds the short link, and waits until the server's share records show a share for
 * goods 78.
 */
package com.zalvivo.renewal.bbs;

import static com.zalvivo.renewal.bbs.BbsTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.zalvivo.R;
import com.zalvivo.renewal.bbs.event.CEventShoppingOrderActivity;
import com.zalvivo.renewal.bbs.event.ShoppingSharePopupActivity;
import com.zalvivo.stubserver.SettingEndpoints;
import com.zalvivo.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;

/** The mall page's share button opens the share popup; the chosen channel shares the goods' link. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingShareTest {

    /**
     * The link passed to the share call; the copy channel has to put exactly this text on the
     * clipboard.
     */
    private static final String SHORT_URL = "https://mall.shop.example/g/78";

    @Test
    public void sharePopupCopiesTheGoodsLinkAndTheShareIsCounted() throws Exception {
        BbsTestSupport.login("bbsshare1");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CEventShoppingOrderActivity.class)
                .putExtra("shopping_order_url", "https://mall.shop.example/m2/goods/goods_view.php?goodsno=78");
        CEventShoppingOrderActivity order = Robolectric.buildActivity(CEventShoppingOrderActivity.class, open).setup().get();
        WebView web = order.findViewById(R.id.wv_shopping_order_contents);
        // Waits for the first page load before reaching the page's JavaScript interface.
        await(() -> shadowOf(web).getLastLoadedUrl() != null);

        // the goods page calls the app's share button
        Object page = shadowOf(web).getJavascriptInterface("SaybebeApp");
        // Uses reflection because the interface object is only known as Object here. The four
        // strings are passed as goods number, name, link and image.
        Method share = page.getClass().getMethod("shoppingShare", String.class, String.class, String.class, String.class);
        share.invoke(page, "78", "baby wipes", SHORT_URL, "https://static.example/78.jpg");
        ShadowActivity.IntentForResult popupIntent = shadowOf(order).getNextStartedActivityForResult();
        assertEquals(ShoppingSharePopupActivity.class.getName(), popupIntent.intent.getComponent().getClassName());

        ShoppingSharePopupActivity popup = Robolectric.buildActivity(ShoppingSharePopupActivity.class, popupIntent.intent).setup().get();
        popup.findViewById(R.id.ll_share_copy_url).performClick();
        // Robolectric does not deliver a finished activity's result to its caller on its own, so
        // the popup's result code and intent are passed to the order screen explicitly.
        shadowOf(order).receiveResult(popupIntent.intent, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());

        ClipboardManager clipboard = (ClipboardManager) order.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(SHORT_URL, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // shareOf joins a counted share's type and channel as type/channel, and "shopping/8" is
        // the value expected for this share. The await covers the count arriving asynchronously.
        await(() -> "shopping/8".equals(shareOf("78")));
    }

    /** The share type and channel the server counted for the object. */
    private static String shareOf(String objectId) {
        // Scans the server's share list under the lock on SettingEndpoints.class. It returns the
        // first share for the object, or null, which keeps the await polling.
        synchronized (SettingEndpoints.class) {
            for (JsonObject share : SettingEndpoints.data(StubServer.store()).shares) {
                if (objectId.equals(share.get("objectId").getAsString())) {
                    return share.get("ShareType").getAsString() + "/" + share.get("shareService").getAsString();
                }
            }
        }
        return null;
    }
}
