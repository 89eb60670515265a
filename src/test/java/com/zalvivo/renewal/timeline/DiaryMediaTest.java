/*
 * Writes a photo diary and a voice diary, and checks what reaches the stub server. Each test plays
 * the picker or recorder screen's result back into the diary screen by hand, types the text and
 * saves through the menu. It then reads the member's only diary from the store and downloads its
 * media by file name.
 */
package com.zalvivo.renewal.timeline;

import static com.zalvivo.renewal.setting.SettingsTestSupport.await;
import static com.zalvivo.renewal.setting.SettingsTestSupport.login;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.widget.EditText;

import com.zalvivo.R;
import com.zalvivo.renewal.timeline.diary.DiaryPhotoActivity;
import com.zalvivo.renewal.timeline.diary.DiaryVoiceActivity;
import com.zalvivo.renewal.util.soundrecorder.SoundRecorder;
import com.zalvivo.stubserver.Store;
import com.zalvivo.stubserver.StubServer;
import com.zalvivo.testing.ShadowJobSchedulerHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** The photo and voice diaries: pick a photo or record a voice, write the text, and send it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowJobSchedulerHost.class)
public class DiaryMediaTest {

    /**
     * A fresh member must have exactly one diary after a save, so any extra or missing diary fails
     * here.
     */
    private static Store.Diary onlyDiary(Store.Member member) {
        List<Store.Diary> diaries = StubServer.store().diariesOf(member.mNum);
        assertEquals(1, diaries.size());
        return diaries.get(0);
    }

    private static byte[] download(String link) {
        // The file name is whatever follows the last slash, so a link ending in "a/b.png" is read
        // as "b.png".
        String name = link.substring(link.lastIndexOf('/') + 1);
        return StubServer.store().file(name);
    }

    @Test
    public void photoDiaryIsSentWithItsPicture() throws Exception {
        Store.Member member = login("photo" + System.nanoTime() % 100000);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // A real 64 by 48 PNG, so the picked URI points at a readable image file.
        javax.imageio.ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", picture);

        DiaryPhotoActivity write = Robolectric.buildActivity(DiaryPhotoActivity.class).setup().get();
        // Chooses the photo-album entry of the context menu, which starts a picker for a result.
        write.onContextItemSelected(new RoboMenuItem(R.id.menu_photo_album));
        ShadowActivity.IntentForResult picker = shadowOf(write).getNextStartedActivityForResult();
        // Answers the picker with the file's URI, as a gallery would.
        shadowOf(write).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ((EditText) write.findViewById(R.id.etxt_text)).setText("first bath");
        write.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        await(write::isFinishing);

        Store.Diary diary = onlyDiary(member);
        assertEquals("photo", diary.type);
        assertEquals("first bath", diary.text);
        assertNotNull(download(diary.photoLink));
        assertTrue(download(diary.photoLink).length > 0);
    }

    @Test
    public void voiceDiaryIsRecordedAndSent() throws Exception {
        Store.Member member = login("voice" + System.nanoTime() % 100000);
        // Recording needs this permission, so it is granted before the screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

        DiaryVoiceActivity write = Robolectric.buildActivity(DiaryVoiceActivity.class).setup().get();
        write.findViewById(R.id.btn_rec).performClick();
        ShadowActivity.IntentForResult record = shadowOf(write).getNextStartedActivityForResult();
        // The record button opens the app's own SoundRecorder screen for a result.
        assertEquals(SoundRecorder.class.getName(), record.intent.getComponent().getClassName());

        SoundRecorder recorder = Robolectric.buildActivity(SoundRecorder.class, record.intent).setup().get();
        recorder.findViewById(R.id.recordButton).performClick();
        // the microphone is a device: the sound it would write lands in the recorder's file
        File output = new File(((ShadowMediaRecorder) Shadow.extract((MediaRecorder) ReflectionHelpers.getField(recorder, "mRecorder"))).getOutputPath());
        byte[] sound = "#!AMR\n sound of a lullaby".getBytes("UTF-8");
        Files.write(output.toPath(), sound);
        recorder.findViewById(R.id.stopButton).performClick();
        recorder.findViewById(R.id.acceptButton).performClick();
        assertTrue(recorder.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
        // The result URI points at a file whose name ends in ".3g2".
        assertTrue(shadowOf(recorder).getResultIntent().getData().getPath().endsWith(".3g2"));
        // The recorder's result intent is handed back to the diary screen, as if the recorder had
        // returned it.
        shadowOf(write).receiveResult(record.intent, Activity.RESULT_OK, shadowOf(recorder).getResultIntent());

        ((EditText) write.findViewById(R.id.etxt_text)).setText("a lullaby for you");
        write.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        await(write::isFinishing);

        Store.Diary diary = onlyDiary(member);
        assertEquals("voice", diary.type);
        assertEquals("a lullaby for you", diary.text);
        // The uploaded sound must equal the written bytes exactly, so the file is sent unchanged.
        assertArrayEquals(sound, download(diary.soundLink));
    }
}
