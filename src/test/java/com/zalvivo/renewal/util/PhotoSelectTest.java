/*
 * Robolectric tests in which a photo from a MediaStoreHost, installed fresh for each test, travels
 * through the app's pickers back to the screen that asked for it. startForResult and returnResult
 * play the system's part: the first builds the activity that a caller last started for a result
 * and checks its class. The second takes that request and gives the finished activity's result
 * code and intent back to the caller. startForResult only peeks at the request, so returnResult
 * can take the same request later; each screen must therefore be started and later answered in
 * that order. One test turns an album photo into a photo diary that the stub server keeps at full
 * size, and the other picks photos in a gallery with a limit of two.
 */
package com.zalvivo.renewal.util;

import static com.zalvivo.renewal.setting.SettingsTestSupport.await;
import static com.zalvivo.renewal.setting.SettingsTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.init.AppInitInfo;
import com.zalvivo.renewal.timeline.diary.DiaryPhotoActivity;
import com.zalvivo.renewal.util.image.ImageMultiSelectActivity;
import com.zalvivo.stubserver.Store;
import com.zalvivo.stubserver.StubServer;
import com.zalvivo.testing.ShadowJobSchedulerHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A photo picked from the device's media store reaches the screen that asked for it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowOsDup.class, ShadowJobSchedulerHost.class})
public class PhotoSelectTest {

    private MediaStoreHost media;

    @Before
    public void setUp() {
        media = MediaStoreHost.install();
        // the start-up info the intro loads; without it a screen restarts the app
        ((SaybebeApplication) RuntimeEnvironment.getApplication()).appInitInfo = new AppInitInfo();
    }

    /** Starts the activity the caller asked for, for a result, as the system would. */
    private static <T extends Activity> T startForResult(Activity caller, Class<T> type) {
        // Peeking leaves the request queued for returnResult to take later.
        ShadowActivity.IntentForResult request = shadowOf(caller).peekNextStartedActivityForResult();
        assertEquals(type.getName(), request.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, request.intent).setup().get();
    }

    /** Hands the finished activity's result back to its caller. */
    private static void returnResult(Activity caller, Activity finished) {
        // Takes, and so removes, the caller's oldest pending request, which pairs it with the
        // activity built from it earlier.
        Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    @Test
    public void albumPhotoBecomesThePhotoDiaryTheServerKeeps() throws Exception {
        // System.nanoTime() % 100000 keeps the name suffix to at most five digits, e.g.
        // "photo4821".
        Store.Member member = login("photo" + System.nanoTime() % 100000);
        // A 320x240 JPEG, so the stored file's size shows whether it was scaled on the way.
        Uri photo = media.addPhoto("first-bath.jpg", 320, 240);

        DiaryPhotoActivity diary = Robolectric.buildActivity(DiaryPhotoActivity.class).setup().get();
        // Choosing the album entry of the photo context menu makes the diary screen start
        // PhotoSelectActivity2 for a result.
        diary.onContextItemSelected(new RoboMenuItem(R.id.menu_photo_album));
        PhotoSelectActivity2 select = startForResult(diary, PhotoSelectActivity2.class);

        // the system photo picker answers the user's pick
        Intent picker = shadowOf(select).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_PICK_IMAGES, picker.getAction());
        // The picker's answer carries the media store uri of the added photo as its data.
        shadowOf(select).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo));
        await(select::isFinishing);
        // Only after the select screen has finished does its result exist to be handed back.
        returnResult(diary, select);

        ((EditText) diary.findViewById(R.id.etxt_text)).setText("first bath");
        diary.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        // The save sends the diary with its photo; the screen finishing marks the point where the
        // store can be read.
        await(diary::isFinishing);

        List<Store.Diary> diaries = StubServer.store().diariesOf(member.mNum);
        assertEquals(1, diaries.size());
        assertEquals("photo", diaries.get(0).type);
        assertEquals("first bath", diaries.get(0).text);
        String link = diaries.get(0).photoLink;
        // The file id is everything after the link's last '/', e.g. ".../files/17" gives "17".
        byte[] stored = StubServer.store().file(link.substring(link.lastIndexOf('/') + 1));
        Bitmap kept = BitmapFactory.decodeByteArray(stored, 0, stored.length);
        // The kept picture still measures 320x240, so it was stored at full size.
        assertEquals(320, kept.getWidth());
        assertEquals(240, kept.getHeight());
    }

    @Test
    public void photosTickedInTheGalleryAreAnsweredInTheOrderPicked() throws Exception {
        Uri older = media.addPhoto("older.jpg", 40, 40);
        Uri newer = media.addPhoto("newer.jpg", 40, 40);
        // Inserted last, the "newest" photo heads the media store's newest-first answers.
        media.addPhoto("newest.jpg", 40, 40);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // max_photo_count 2 caps the picks; 9 is the request code.
        caller.startActivityForResult(PhotoSelectActivity.newIntent(caller, Const.Source.ALBUM, 0, 0, true)
                .putExtra("max_photo_count", 2), 9);
        PhotoSelectActivity select = startForResult(caller, PhotoSelectActivity.class);
        // The select screen starts the gallery at once, so it is built from the select screen's
        // pending request.
        ImageMultiSelectActivity gallery = startForResult(select, ImageMultiSelectActivity.class);

        GridView grid = gallery.findViewById(R.id.sdcard);
        // One grid cell for each photo in the media store.
        assertEquals(3, grid.getAdapter().getCount());
        // newest first: tap "older", then "newer", then a third one over the limit
        for (int position : new int[]{2, 1, 0}) {
            // Each click gets the cell's view from the adapter, as a real tap would; position 0
            // comes third and goes over the limit of two.
            grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        }
        gallery.findViewById(R.id.btn_return_result).performClick();
        // Results go back in reverse order of starting: the gallery answers the select screen,
        // then the select screen answers the caller.
        returnResult(select, gallery);
        returnResult(caller, select);

        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        ArrayList<String> picked = shadowOf(select).getResultIntent().getStringArrayListExtra("image_list");
        // Only the first two taps count, in tap order, so the newest photo is left out.
        assertEquals(Arrays.asList(older.toString(), newer.toString()), picked);
    }
}
