/*
 * Each test logs in a fresh member, opens the announcement screen and calls its ShareSNS with one
 * channel code. The test then checks what that channel received: the clipboard, a chooser intent,
 * a messenger VIEW intent, a tweet held by the stub server, or the Facebook share dialog. Some
 * tests also wait for the server-side share record. Background results reach the test through the
 * main looper, so every wait goes through await, which keeps idling that looper. The server store
 * is shared between tests, so each test uses its own member id and object id.
 */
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
import android.view.ViewGroup;
import android.webkit.WebView;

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
import com.zalvivo.stubserver.Store;
import com.zalvivo.stubserver.StubServer;
import com.zalvivo.stubserver.TimelineData;
import com.zalvivo.stubserver.TwitterEndpoints;
import com.zalvivo.testing.AppHost;
import com.zalvivo.testing.ShadowJobSchedulerHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;

/** A share from any screen reaches its channel with the app's text and is counted by the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SaybebeApplication.class)
public class ShareTest {

    /**
     * The event link passed to every share and expected back unchanged in each channel's output.
     */
    private static final String LINK = "https://m.babycare.example/event/55";

    /**
     * Login must come first so the activity starts with the member's account and session already
     * stored.
     */
    private AnnounceListActivity screen(String member) {
        SettingsTestSupport.login(member);
        return Robolectric.buildActivity(AnnounceListActivity.class).setup().get();
    }

    /** The share counts the server got for the object, as "shareService" codes. */
    private static String sharesOf(String objectId) {
        // The codes are concatenated in list order, so one recorded share gives "8" and two would
        // give "88"; an exact equals therefore checks that exactly one share was counted.
        StringBuilder services = new StringBuilder();
        List<JsonObject> shares = SettingEndpoints.data(StubServer.store()).shares;
        // The list is iterated while holding the SettingEndpoints class monitor, so server code
        // that changes the list under that monitor cannot do so mid-loop.
        synchronized (SettingEndpoints.class) {
            for (JsonObject share : shares) {
                if (objectId.equals(share.get("objectId").getAsString())) {
                    services.append(share.get("shareService").getAsString());
                }
            }
        }
        // Gives an empty string while nothing is recorded, so a caller's await keeps polling.
        return services.toString();
    }

    @Test
    public void copiedLinkIsOnTheClipboardAndTheShareIsCounted() {
        AnnounceListActivity screen = screen("share1");
        // Object id "55" is unique to this test, so sharesOf sees only this share even though the
        // store is shared.
        screen.ShareSNS("share_data_type_event", "spring event", "https://static.example/e.jpg",
                LINK, "copy_url", "55", "event", null);

        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(LINK, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The count reaches the server in the background, so the test polls for it; a copy_url
        // share is expected as code "8".
        await(() -> sharesOf("55").equals("8"));
    }

    @Test
    public void smsShareOffersTheTitleAndLinkAsTextAndIsCounted() {
        AnnounceListActivity screen = screen("share2");
        screen.ShareSNS("share_data_type_event", "summer event", "https://static.example/e.jpg",
                LINK, "sms", "56", "event", null);

        // SMS goes through a system chooser, and the real SEND intent is wrapped inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The message body is the title, a newline, then the link.
        assertEquals("summer event\n" + LINK, send.getStringExtra(Intent.EXTRA_TEXT));
        await(() -> sharesOf("56").equals("6"));
    }

    @Test
    public void kakaoLinkSendsTheEventTitleAndLinkToKakaoTalk() throws Exception {
        PackageInfo kakaoTalk = new PackageInfo();
        kakaoTalk.packageName = "com.kakao.talk";
        AnnounceListActivity screen = screen("share3");
        // Registers the messenger package so the app treats the app as installed and builds its
        // link instead of another fallback.
        shadowOf(screen.getPackageManager()).installPackage(kakaoTalk);
        screen.ShareSNS("share_data_type_event", "autumn event", "https://static.example/e.jpg",
                LINK, "kakao", "57", "event", null);

        Intent[] started = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so intents other than VIEW are
        // skipped on later polls. The one-element array carries the match out of the lambda, which
        // can only capture effectively final locals.
        await(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(started[0].getAction()));
        assertEquals("com.kakao.talk", started[0].getPackage());
        Uri link = started[0].getData();
        assertEquals("kakaolink", link.getScheme());
        JSONObject content = new JSONObject(link.getQueryParameter("template_json")).getJSONObject("content");
        // Only the end of the title is fixed: whatever the app puts before it, the event title
        // comes after a newline.
        assertTrue(content.getString("title").endsWith("\nautumn event"));
        assertEquals("https://static.example/e.jpg", content.getString("imageUrl"));
        assertEquals(LINK, content.getJSONObject("link").getString("webUrl"));
    }

    /** Writes an 8x8 JPEG into jpeg and keeps it on the stand-in: its link. */
    private static String image(ByteArrayOutputStream jpeg) {
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The file id the store returns becomes part of a static URL, so the app can download
        // these same bytes; later tests compare tweet media length with jpeg.size().
        return "https://static.example/files/" + StubServer.store().addFile(jpeg.toByteArray(), "image/jpeg");
    }

    /** The tweet whose text holds the words, once the stand-in has it. */
    private static TwitterEndpoints.Tweet tweet(String words) {
        List<TwitterEndpoints.Tweet> tweets = TwitterEndpoints.data(StubServer.store()).tweets;
        TwitterEndpoints.Tweet[] tweet = new TwitterEndpoints.Tweet[1];
        // Polls because the tweet is posted in the background. If several tweets match, the last
        // one in the list wins.
        await(() -> {
            synchronized (TwitterEndpoints.class) {
                for (TwitterEndpoints.Tweet t : tweets) {
                    if (t.text.contains(words)) {
                        tweet[0] = t;
                    }
                }
            }
            return tweet[0] != null;
        });
        return tweet[0];
    }

    @Test
    @Config(shadows = ShadowJobSchedulerHost.class)
    public void sonographySnapshotIsTweetedAfterTheTwitterSignIn() throws Exception {
        Store.Member member = SettingsTestSupport.login("share4");
        AnnounceListActivity screen = Robolectric.buildActivity(AnnounceListActivity.class).setup().get();
        // Clears any saved token so the app has to go through the login screen first.
        TwitterTokenStore.clear(screen);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        String image = image(jpeg);
        TimelineData.Sonography sono = StubServer.store().timeline.addSonography(
                StubServer.store().addChild(member.mNum).cNum, "서울여성병원", image);
        sono.snapshotLinks.add(image);
        // In this ShareSNS form the data and the snapshot are passed as JSON strings. The
        // sonography id and creation time come from the stored record, and the snapshot id "1" is
        // what share.snapshotId is expected to equal.
        screen.ShareSNS("share_data_type_sonography", "{\"id\":\"" + sono.sid + "\",\"created\":\"" + sono.created
                + "\",\"sonography\":{\"hospital\":\"서울여성병원\"}}", "{\"id\":\"1\",\"fileLinkUrl\":\"" + image + "\"}", 1, "twitter");

        // the server keeps the snapshot's share; without a Twitter token the app opens the Twitter login
        Intent[] started = new Intent[1];
        await(() -> (started[0] = AppHost.started(screen, TwitterLoginActivity.class)) != null);
        // Finds this member's snapshot share by mNum, because the store keeps shares from earlier
        // tests.
        TimelineData.SnapshotShare share = StubServer.store().timeline.snapshotShares.values().stream()
                .filter(s -> s.mNum == member.mNum).findFirst().get();
        assertEquals(sono.sid, share.diaryId);
        assertEquals("1", share.snapshotId);
        // Starts the login screen with the exact intent the app issued, so its extras and request
        // match what the app expects back.
        TwitterLoginActivity login = Robolectric.buildActivity(TwitterLoginActivity.class, started[0]).setup().get();
        WebView page = (WebView) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        await(() -> shadowOf(page).getLastLoadedUrl() != null);
        // the web view's part: it opens the authorize page, which sends the member back to the app's callback
        HttpURLConnection authorize = (HttpURLConnection) new URL(shadowOf(page).getLastLoadedUrl()).openConnection();
        // Redirects are not followed, so the 302 and its Location header can be read. That
        // callback URL is then given to the web view client by hand, as the web view would do.
        authorize.setInstanceFollowRedirects(false);
        assertEquals(302, authorize.getResponseCode());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, authorize.getHeaderField("Location"));
        await(login::isFinishing);

        // Sends the login result back to the screen; this is what continues the pending tweet.
        shadowOf(screen).receiveResult(started[0], shadowOf(login).getResultCode(), null);
        // The tweet is matched by the share link after a newline, which ties it to this snapshot
        // share.
        TwitterEndpoints.Tweet tweet = tweet("\n" + share.link);
        // The tweet is expected to use the token the login flow saved, not a token the test made.
        assertEquals(TwitterTokenStore.loadAccessToken(screen).getToken(), tweet.token);
        assertEquals(jpeg.size(), tweet.media.length);
    }

    @Test
    public void twitterSharePostsTheEventImageWithItsTitleAndLink() {
        AnnounceListActivity screen = screen("share5");
        // the token an earlier Twitter login kept
        TwitterTokenStore.saveAccessToken(screen, new twitter4j.auth.AccessToken("12-token" + System.nanoTime(), "secret"));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        String image = image(jpeg);

        screen.ShareSNS("share_data_type_event", "snow event", image, LINK, "twitter", "59", "event", null);

        TwitterEndpoints.Tweet tweet = tweet("snow event");
        // Only the ending is fixed: a blank line, the title, a blank line, then the link.
        assertTrue(tweet.text.endsWith("\n\nsnow event\n\n" + LINK));
        assertEquals(jpeg.size(), tweet.media.length);
        await(() -> sharesOf("59").equals("3"));
    }

    @Test
    public void facebookShareOpensTheShareDialogWithTheEventLinkAndTitle() {
        AnnounceListActivity screen = screen("share6");
        // a normal permission, granted at install on a device
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        // the token an earlier Facebook login kept
        FacebookSdk.sdkInitialize(screen.getApplicationContext());
        // Puts a signed-in Facebook session in place so the SDK opens the share dialog directly.
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token", FacebookSdk.getApplicationId(),
                "10001", Collections.singletonList("public_profile"), null, null, null, null, null, null));
        screen.ShareSNS("share_data_type_event", "rain event", "https://static.example/e.jpg",
                LINK, "facebook", "60", "event", null);

        try {
            Intent dialog = shadowOf(screen).getNextStartedActivity();
            assertEquals(FacebookActivity.class.getName(), dialog.getComponent().getClassName());
            // The dialog's share arguments sit in a "params" bundle inside the METHOD_ARGS bundle.
            Bundle params = dialog.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS").getBundle("params");
            assertEquals(LINK, params.getString("link"));
            assertTrue(params.getString("quote").endsWith("\n\nrain event"));
        } finally {
            // The current token is static SDK state, so it is reset even when an assertion fails,
            // keeping it out of later tests.
            AccessToken.setCurrentAccessToken(null);
        }
    }
}
