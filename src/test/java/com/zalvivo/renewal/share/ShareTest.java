package com.zalvivo.renewal.share;

import static com.zalvivo.renewal.setting.SettingsTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.google.gson.JsonObject;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.setting.AnnounceListActivity;
import com.zalvivo.renewal.setting.SettingsTestSupport;
import com.zalvivo.renewal.share.twitter.TwitterLoginActivity;
import com.zalvivo.renewal.share.twitter.TwitterTokenStore;
import com.zalvivo.stubserver.SettingEndpoints;
import com.zalvivo.stubserver.StubServer;
import com.zalvivo.stubserver.TwitterEndpoints;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.List;

/** A share from any screen reaches its channel with the app's text and is counted by the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SaybebeApplication.class)
public class ShareTest {

    private static final String LINK = "https://m.babycare.example/event/55";

    private AnnounceListActivity screen(String member) {
        SettingsTestSupport.login(member);
        return Robolectric.buildActivity(AnnounceListActivity.class).setup().get();
    }

    /** The share counts the server got for the object, as "shareService" codes. */
    private static String sharesOf(String objectId) {
        StringBuilder services = new StringBuilder();
        List<JsonObject> shares = SettingEndpoints.data(StubServer.store()).shares;
        synchronized (SettingEndpoints.class) {
            for (JsonObject share : shares) {
                if (objectId.equals(share.get("objectId").getAsString())) {
                    services.append(share.get("shareService").getAsString());
                }
            }
        }
        return services.toString();
    }

    @Test
    public void copiedLinkIsOnTheClipboardAndTheShareIsCounted() {
        AnnounceListActivity screen = screen("share1");
        screen.ShareSNS("share_data_type_event", "spring event", "https://static.example/e.jpg",
                LINK, "copy_url", "55", "event", null);

        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(LINK, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        await(() -> sharesOf("55").equals("8"));
    }

    @Test
    public void smsShareOffersTheTitleAndLinkAsTextAndIsCounted() {
        AnnounceListActivity screen = screen("share2");
        screen.ShareSNS("share_data_type_event", "summer event", "https://static.example/e.jpg",
                LINK, "sms", "56", "event", null);

        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("summer event\n" + LINK, send.getStringExtra(Intent.EXTRA_TEXT));
        await(() -> sharesOf("56").equals("6"));
    }

    @Test
    public void kakaoLinkSendsTheEventTitleAndLinkToKakaoTalk() throws Exception {
        PackageInfo kakaoTalk = new PackageInfo();
        kakaoTalk.packageName = "com.kakao.talk";
        AnnounceListActivity screen = screen("share3");
        shadowOf(screen.getPackageManager()).installPackage(kakaoTalk);
        screen.ShareSNS("share_data_type_event", "autumn event", "https://static.example/e.jpg",
                LINK, "kakao", "57", "event", null);

        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(started[0].getAction()));
        assertEquals("com.kakao.talk", started[0].getPackage());
        Uri link = started[0].getData();
        assertEquals("kakaolink", link.getScheme());
        JSONObject content = new JSONObject(link.getQueryParameter("template_json")).getJSONObject("content");
        assertTrue(content.getString("title").endsWith("\nautumn event"));
        assertEquals("https://static.example/e.jpg", content.getString("imageUrl"));
        assertEquals(LINK, content.getJSONObject("link").getString("webUrl"));
    }

    @Test
    public void twitterShareAsksForTheTwitterLoginFirst() {
        AnnounceListActivity screen = screen("share4");
        TwitterTokenStore.clear(screen);
        screen.ShareSNS("share_data_type_event", "winter event", "https://static.example/e.jpg",
                LINK, "twitter", "58", "event", null);

        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(TwitterLoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void twitterSharePostsTheEventImageWithItsTitleAndLink() {
        AnnounceListActivity screen = screen("share5");
        // the token an earlier Twitter login kept
        TwitterTokenStore.saveAccessToken(screen, new twitter4j.auth.AccessToken("12-token" + System.nanoTime(), "secret"));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        String image = "https://static.example/files/" + StubServer.store().addFile(jpeg.toByteArray(), "image/jpeg");

        screen.ShareSNS("share_data_type_event", "snow event", image, LINK, "twitter", "59", "event", null);

        List<TwitterEndpoints.Tweet> tweets = TwitterEndpoints.data(StubServer.store()).tweets;
        TwitterEndpoints.Tweet[] tweet = new TwitterEndpoints.Tweet[1];
        await(() -> {
            synchronized (TwitterEndpoints.class) {
                for (TwitterEndpoints.Tweet t : tweets) {
                    if (t.text.contains("snow event")) {
                        tweet[0] = t;
                    }
                }
            }
            return tweet[0] != null;
        });
        assertTrue(tweet[0].text.endsWith("\n\nsnow event\n\n" + LINK));
        assertEquals(jpeg.size(), tweet[0].media.length);
        await(() -> sharesOf("59").equals("3"));
    }

    @Test
    public void facebookShareOpensTheShareDialogWithTheEventLinkAndTitle() {
        AnnounceListActivity screen = screen("share6");
        // a normal permission, granted at install on a device
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        // the token an earlier Facebook login kept
        FacebookSdk.sdkInitialize(screen.getApplicationContext());
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token", FacebookSdk.getApplicationId(),
                "10001", Collections.singletonList("public_profile"), null, null, null, null, null, null));
        screen.ShareSNS("share_data_type_event", "rain event", "https://static.example/e.jpg",
                LINK, "facebook", "60", "event", null);

        try {
            Intent dialog = shadowOf(screen).getNextStartedActivity();
            assertEquals(FacebookActivity.class.getName(), dialog.getComponent().getClassName());
            Bundle params = dialog.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS").getBundle("params");
            assertEquals(LINK, params.getString("link"));
            assertTrue(params.getString("quote").endsWith("\n\nrain event"));
        } finally {
            AccessToken.setCurrentAccessToken(null);
        }
    }
}
