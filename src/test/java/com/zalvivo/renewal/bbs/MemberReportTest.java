/*
 * Drives a member report end to end against the test server. A logged-in member opens another
 * member's profile and picks the alert menu, and the profile starts the report screen for a
 * result. The test builds that screen from the same intent the profile started, then gives it a
 * picked photo and a reason and saves. It waits for the posted toast, then reads the stored report
 * from the server's store and checks the reporter, the reason and the photo.
 */
package com.zalvivo.renewal.bbs;

import static com.zalvivo.renewal.bbs.BbsTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.zalvivo.R;
import com.zalvivo.renewal.bbs.post.PostIdReportActivity;
import com.zalvivo.renewal.bbs.post.UserProfileActivity;
import com.zalvivo.stubserver.Store;
import com.zalvivo.testing.ServerForTests;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** A member reported from their profile, with a reason and a photo: the server keeps the report. */
@RunWith(RobolectricTestRunner.class)
public class MemberReportTest {

    @Test
    public void reportFromTheProfileIsKept() throws Exception {
        Store store = ServerForTests.start();
        Store.Member me = BbsTestSupport.login("bbsreporter1");
        Store.Member other = store.addMember("bbsaccused1", "pass1234!", "spammer", "s@mail.example");
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class).putExtra("uid", other.id)).setup().get();
        profile.onOptionsItemSelected(new RoboMenuItem(R.id.menu_id_alert));
        // The alert menu has to start the report screen for a result. Taking that started intent
        // also lets the report screen below be built with exactly the extras the profile put in.
        ShadowActivity.IntentForResult open = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(PostIdReportActivity.class.getName(), open.intent.getComponent().getClassName());

        PostIdReportActivity report = Robolectric.buildActivity(PostIdReportActivity.class, open.intent).setup().get();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "report.png");
        // Writes a real 40x30 PNG into the app's cache, so a readable file lies behind the picked
        // URI.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(Uri.fromFile(picture).toString());
        report.onContextItemSelected(new RoboMenuItem(R.id.menu_photo_album));
        ShadowActivity.IntentForResult picker = shadowOf(report).getNextStartedActivityForResult();
        // Answers the photo-album picker the way a gallery would, with the picked URIs in the
        // image_list extra; that is how the report screen receives the photo.
        shadowOf(report).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("image_list", picked));
        ((EditText) report.findViewById(R.id.edit_request_text)).setText("sends ads to everyone");
        report.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));

        // Saving runs asynchronously, and the posted toast shows it has finished, so the store is
        // read only after the toast appears.
        await(() -> report.getString(R.string.alert_posted).equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> kept;
        synchronized (store) {
            // Matches the report by the accused member's number in string form. get() throws if no
            // report was kept, which fails the test.
            kept = store.bbs.userReports.stream().filter(r -> String.valueOf(other.mNum).equals(r.get("accused"))).findFirst().get();
        }
        assertEquals(String.valueOf(me.mNum), kept.get("reporter"));
        assertEquals("sends ads to everyone", kept.get("reason"));
        // The photo field holds a name that the store resolves to an uploaded file.
        assertNotNull(store.file(kept.get("photo")));
    }
}
