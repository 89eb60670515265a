/*
 * Robolectric tests with native graphics for the app's picture, video and sound handling, each run
 * against a store that setUp starts fresh. The picture and movie helpers add bytes to that store
 * and build static.example links from the id it answers. The tests open the paged image viewer at
 * a chosen position and start VideoPlayer2 through VideoPlayListener. They also run
 * FileDownloadService and then FileCheckService against a MediaStoreHost, and play a voice diary
 * through ShadowMediaPlayer while playFor steps the main looper clock. Results from the services
 * come back through a ResultReceiver built with a null handler, so its callback runs during
 * handleIntent and the answers list is complete when handleIntent returns.
 */
package com.zalvivo.renewal.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.media3.ui.PlayerView;
import androidx.viewpager.widget.ViewPager;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.json.common.Sound;
import com.zalvivo.renewal.data.json.timeline.Sonography;
import com.zalvivo.renewal.data.json.timeline.Timeline;
import com.zalvivo.renewal.data.json.timeline.Voice;
import com.zalvivo.renewal.timeline.diary.DiaryVoiceActivity;
import com.zalvivo.renewal.init.AppInitInfo;
import com.zalvivo.renewal.util.froyo.FileCheckService;
import com.zalvivo.renewal.util.froyo.FileDownloadService;
import com.zalvivo.renewal.util.image.ImageMultiPageActivity;
import com.zalvivo.renewal.util.video.player.VideoPlayListener;
import com.zalvivo.renewal.util.video.player.VideoPlayer2;
import com.zalvivo.stubserver.Store;
import com.zalvivo.testing.AppHost;
import com.zalvivo.testing.ServerForTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The server's pictures, videos and sounds: paged image viewer, video player, video download, voice player. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaPlayTest {

    /**
     * Set anew by each setUp, so files added in one test are served from that test's store.
     */
    private Store store;

    @Before
    public void setUp() {
        store = ServerForTests.start();
        // the start-up info the intro loads; without it a screen restarts the app
        ((SaybebeApplication) RuntimeEnvironment.getApplication()).appInitInfo = new AppInitInfo();
    }

    /**
     * Answers the link of a blank JPEG of the given size (quality 90); only the width and height
     * matter to the viewer test, which tells pages apart by shape.
     */
    private String picture(int width, int height) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        return "https://static.example/files/" + store.addFile(jpeg.toByteArray(), "image/jpeg");
    }

    /**
     * Unlike picture, the link ends in ".mp4" after the stored file's id.
     */
    private String movie(byte[] bytes) {
        return "https://static.example/files/" + store.addFile(bytes, "video/mp4") + ".mp4";
    }

    @Test
    public void imagePagesOpenAtThePickedPictureAndShowIt() {
        // A 60x40 wide picture and a 30x50 upright one, so the shape of the shown image tells
        // which page was loaded.
        ArrayList<String> pictures = new ArrayList<>(Arrays.asList(picture(60, 40), picture(30, 50)));
        // image_position 1 asks for the second picture of image_url_list.
        ImageMultiPageActivity pages = Robolectric.buildActivity(ImageMultiPageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ImageMultiPageActivity.class)
                        .putStringArrayListExtra("image_url_list", pictures).putExtra("image_position", 1)).setup().get();

        ViewPager pager = pages.findViewById(R.id.pager_image_multi_page);
        assertEquals(1, pager.getCurrentItem());
        // The indicator row holds one dot per picture, and only the current page's dot is
        // selected.
        LinearLayout dots = pages.findViewById(R.id.image_multi_page_indicator);
        assertFalse(dots.getChildAt(0).isSelected());
        assertTrue(dots.getChildAt(1).isSelected());

        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so this
        // finds page 1's fragment.
        Fragment page = pages.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":1");
        ImageView shown = page.getView().findViewById(R.id.detailview);
        // The image loads from the link asynchronously, so the check waits up to 10000 ms.
        assertTrue(AppHost.waitFor(10000, () -> {
            // the second picture, 30x50: upright, unlike the first
            Drawable drawable = shown.getDrawable();
            return drawable instanceof BitmapDrawable && drawable.getIntrinsicHeight() > drawable.getIntrinsicWidth();
        }));
        // Once the image is shown, the page's progress bar must be gone, not just invisible.
        assertEquals(View.GONE, page.getView().findViewById(R.id.progressbar).getVisibility());
    }

    @Test
    public void sonographyVideoOpensInThePlayer() {
        Sonography sonography = new Sonography();
        // The movie link points at eight stored bytes.
        sonography.movie = movie(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        sonography.hospital = "Sunny Clinic";
        sonography.registrationDate = Store.now();
        // A bare Activity is enough as the caller; the test only reads what it starts.
        Activity timeline = Robolectric.buildActivity(Activity.class).setup().get();

        // The listener gets a main-looper Handler and a fresh View to click with.
        new VideoPlayListener(timeline, sonography, new Handler(Looper.getMainLooper())).onClick(new View(timeline));
        Intent[] started = new Intent[1];
        // Waits up to 5000 ms, so the player may start some time after the click; the started
        // intent is kept for the next steps.
        assertTrue(AppHost.waitFor(5000, () -> (started[0] = shadowOf(timeline).getNextStartedActivity()) != null));
        assertEquals(VideoPlayer2.class.getName(), started[0].getComponent().getClassName());

        // The player screen is built from the very intent the listener started.
        VideoPlayer2 player = Robolectric.buildActivity(VideoPlayer2.class, started[0]).setup().get();
        PlayerView view = player.findViewById(R.id.pv_player_view);
        // The player's current item must point at the movie link, and play-when-ready must be set.
        assertEquals(Uri.parse(sonography.movie), view.getPlayer().getCurrentMediaItem().localConfiguration.uri);
        assertTrue(view.getPlayer().getPlayWhenReady());
    }

    @Test
    public void videoWithAShortFileNameOpensInThePlayer() {
        Sonography sonography = new Sonography();
        // The link's file name is just "a.mp4", and no file is stored under it.
        sonography.movie = "https://static.example/files/a.mp4";
        sonography.hospital = "Sunny Clinic";
        sonography.registrationDate = Store.now();
        Activity timeline = Robolectric.buildActivity(Activity.class).setup().get();

        new VideoPlayListener(timeline, sonography, new Handler(Looper.getMainLooper())).onClick(new View(timeline));
        Intent[] started = new Intent[1];
        assertTrue(AppHost.waitFor(5000, () -> (started[0] = shadowOf(timeline).getNextStartedActivity()) != null));
        assertEquals(VideoPlayer2.class.getName(), started[0].getComponent().getClassName());
        // The "link" extra carries the movie URL unchanged.
        assertEquals(sonography.movie, started[0].getStringExtra("link"));
    }

    @Test
    public void downloadedVideoLandsInTheMediaStoreAndIsFoundThere() throws Exception {
        MediaStoreHost media = MediaStoreHost.install();
        // Each byte is i * 31 cut to a byte, so the content varies along the file; for example, i
        // = 9 gives 279, stored as 23.
        byte[] bytes = new byte[40000];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (i * 31);
        }
        String link = movie(bytes);
        List<Object[]> answers = new ArrayList<>();
        // With a null handler, ResultReceiver calls onReceiveResult directly on the sending
        // thread, so each answer is recorded in send order.
        ResultReceiver receiver = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle data) {
                answers.add(new Object[]{resultCode, data});
            }
        };
        Intent download = new Intent(RuntimeEnvironment.getApplication(), FileDownloadService.class)
                .putExtra("url", link).putExtra("prefix", "Sunny Clinic_20261218")
                .putExtra("type", SaybebeApplication.MediaType.SONOGRAPHY_VIDEO).putExtra("receiver", receiver);
        // handleIntent runs the service's work on the test thread and returns when it is done.
        Robolectric.buildIntentService(FileDownloadService.class, download).handleIntent();

        // The last answer is the completion, and its bundle holds the saved content uri.
        Object[] last = answers.get(answers.size() - 1);
        assertEquals(FileDownloadService.RESULT_CODE_DOWNLOAD_COMPLETE, last[0]);
        Uri saved = ((Bundle) last[1]).getParcelable("uri");
        // The answer just before the completion reports progress 100.
        assertEquals(100, ((Bundle) answers.get(answers.size() - 2)[1]).getInt("progress"));
        List<Map<String, Object>> videos = media.rows("video");
        assertEquals(1, videos.size());
        // After the download the video row is no longer pending, and its file holds exactly the
        // served bytes.
        assertEquals(0, videos.get(0).get("is_pending"));
        assertArrayEquals(bytes, Files.readAllBytes(media.file(videos.get(0)).toPath()));

        // The list is cleared so the check service's answer is at index 0.
        answers.clear();
        Intent check = new Intent(RuntimeEnvironment.getApplication(), FileCheckService.class)
                .putExtra("url", link).putExtra("prefix", "Sunny Clinic_20261218")
                .putExtra("type", SaybebeApplication.MediaType.SONOGRAPHY_VIDEO).putExtra("receiver", receiver);
        Robolectric.buildIntentService(FileCheckService.class, check).handleIntent();
        assertEquals(FileCheckService.RESULT_CODE_FILE_CHECK, answers.get(0)[0]);
        assertTrue(((Bundle) answers.get(0)[1]).getBoolean("status"));
        // The check must find the same media store row the download created, compared by id.
        assertEquals(ContentUris.parseId(saved), ContentUris.parseId(((Bundle) answers.get(0)[1]).getParcelable("uri")));
    }

    @Test
    public void videoWithoutAUsableLengthIsFetchedAgainOverAnOldFile() throws Exception {
        MediaStoreHost.install();
        // an empty video: the server answers a length of 0, so the media store path falls back to the app folder
        String link = movie(new byte[0]);
        // The path is built with the same directory and naming helpers the service uses, so the
        // stale file lies where the download will write.
        File old = new File(SaybebeApplication.getMediaDownloadDirectory(RuntimeEnvironment.getApplication(), SaybebeApplication.MediaType.SONOGRAPHY_VIDEO),
                SaybebeApplication.makeLocalSonographyFileNameInAppFolder(link, "Sunny Clinic_20261218"));
        // Three stale bytes, so a length of 0 afterwards shows the file was rewritten.
        Files.write(old.toPath(), new byte[]{1, 2, 3});
        List<Bundle> answers = new ArrayList<>();
        ResultReceiver receiver = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle data) {
                answers.add(data);
            }
        };
        Intent download = new Intent(RuntimeEnvironment.getApplication(), FileDownloadService.class)
                .putExtra("url", link).putExtra("prefix", "Sunny Clinic_20261218")
                .putExtra("type", SaybebeApplication.MediaType.SONOGRAPHY_VIDEO).putExtra("receiver", receiver);
        Robolectric.buildIntentService(FileDownloadService.class, download).handleIntent();

        // The final answer points at the app-folder file, not at a media store row.
        assertEquals(Uri.fromFile(old), answers.get(answers.size() - 1).getParcelable("uri"));
        assertEquals(0, old.length());
    }

    /** Lets the main looper's clock run in small steps, as the player's callbacks come one after another. */
    private static void playFor(Duration time) {
        // Each step idles 10 ms; for example, 1000 ms makes 100 steps, and 15 ms makes 2 steps,
        // which idle 20 ms in all.
        for (long ms = 0; ms < time.toMillis(); ms += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    @Test
    public void voiceDiaryPlaysItsSoundToTheEnd() {
        String sound = "https://static.example/files/" + store.addFile("#!AMR\n lullaby".getBytes(), "audio/amr");
        // the device's decoder: the sound lasts 4 seconds
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound), new ShadowMediaPlayer.MediaInfo(4000, 50));
        Timeline diary = new Timeline();
        diary.created = Store.now();
        // The diary carries only a creation time and a voice, which is all the voice screen reads
        // from the JSON.
        diary.voice = new Voice("a lullaby", new Sound(sound));
        DiaryVoiceActivity voice = Robolectric.buildActivity(DiaryVoiceActivity.class,
                new Intent().putExtra("timeline", SaybebeApplication.getGson().toJson(diary))).setup().get();
        ProgressBar progress = voice.findViewById(R.id.progressbar);

        voice.findViewById(R.id.btn_play).performClick();
        // After one second the bar's maximum is the sound's length, and progress lies strictly
        // between the start and the end.
        playFor(Duration.ofMillis(1000));
        assertEquals(4000, progress.getMax());
        assertTrue(progress.getProgress() > 0 && progress.getProgress() < 4000);

        // Four more seconds pass the end, so progress stops at the maximum and the play button is
        // enabled again.
        playFor(Duration.ofSeconds(4));
        assertEquals(4000, progress.getProgress());
        assertTrue(voice.findViewById(R.id.btn_play).isEnabled());
    }
}
