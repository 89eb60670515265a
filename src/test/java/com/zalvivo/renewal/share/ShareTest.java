package com.zalvivo.renewal.share;

import static com.zalvivo.renewal.setting.SettingsTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;

import com.google.gson.JsonObject;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.setting.AnnounceListActivity;
import com.zalvivo.renewal.setting.SettingsTestSupport;
import com.zalvivo.stubserver.SettingEndpoints;
import com.zalvivo.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** A share from any screen reaches its channel with the app's text and is counted by the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SaybebeApplication.class)
public class ShareTest {

    @Test
    public void copiedLinkIsOnTheClipboardAndTheShareIsCounted() {
        SettingsTestSupport.login("share1");
        AnnounceListActivity screen = Robolectric.buildActivity(AnnounceListActivity.class).setup().get();
        screen.ShareSNS("share_data_type_event", "spring event", "https://static.example/e.jpg",
                "https://m.babycare.example/event/55", "copy_url", "55", "event", null);

        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://m.babycare.example/event/55", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        List<JsonObject> shares = SettingEndpoints.data(StubServer.store()).shares;
        await(() -> !shares.isEmpty());
        assertEquals("55", shares.get(0).get("objectId").getAsString());
        assertEquals("8", shares.get(0).get("shareService").getAsString());
    }
}
