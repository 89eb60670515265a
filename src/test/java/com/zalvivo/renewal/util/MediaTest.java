/*
 * Robolectric tests with native graphics for the photo crop screen and the QR scanner. CropImage
 * is given a JPEG written to the cache folder, a rotation and an aspect. It must write the cropped
 * frame to the EXTRA_OUTPUT file and answer that uri as the result intent's action, while a source
 * it cannot read makes it answer RESULT_CROP_FAILED with the source uri. The scan test sends a
 * scan request through DummyCaptureActivity, which forwards it to CaptureActivity. It then feeds
 * decodeFrame a blank frame and a frame drawn from a ZXing QR matrix.
 */
package com.zalvivo.renewal.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zalvivo.DummyCaptureActivity;
import com.zalvivo.renewal.util.image.crop.CropImage;
import com.zalvivo.renewal.util.scan.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The crop screen of the photo pickers and the QR scanner. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaTest {

    /**
     * Writes a blank JPEG of the given size (quality 90) into the cache folder and answers the
     * file.
     */
    private File image(String name, int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void cropSavesTheFrameOfTheAskedAspectAndAnswersItsUri() throws Exception {
        // A 400x200 source, wider than it is tall, so rotation changes which side limits the
        // square.
        File source = image("source.jpg", 400, 200);
        File output = new File(source.getParentFile(), "cropped.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImage.class)
                .setDataAndType(Uri.fromFile(source), "image/*")
                .putExtra("degree", 90)
                .putExtra("aspectX", 1).putExtra("aspectY", 1)
                .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        CropImage crop = Robolectric.buildActivity(CropImage.class, intent).setup().get();
        // Saving happens on the click, so the result and the output file exist right after it.
        crop.findViewById(com.zalvivo.R.id.save).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The output uri comes back as the result intent's action string, not as its data.
        assertEquals(Uri.fromFile(output).toString(), shadowOf(crop).getResultIntent().getAction());
        Bitmap saved = BitmapFactory.decodeFile(output.getPath());
        // rotated to 200x400, then the largest square
        assertEquals(200, saved.getWidth());
        assertEquals(200, saved.getHeight());
    }

    @Test
    public void cropOfAnUnreadableImageAnswersTheOriginal() {
        // The source file does not exist, so the image cannot be decoded.
        Uri missing = Uri.fromFile(new File("/nonexistent/missing.jpg"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImage.class)
                .setDataAndType(missing, "image/*")
                .putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse("file:///tmp/x.jpg"));
        CropImage crop = Robolectric.buildActivity(CropImage.class, intent).setup().get();

        // The failure shows in the screen's result right after setup, with no click needed.
        assertEquals(CropImage.RESULT_CROP_FAILED, shadowOf(crop).getResultCode());
        assertEquals(missing, shadowOf(crop).getResultIntent().getData());
    }

    @Test
    public void scannedQrCodeIsAnsweredAsScanResult() throws Exception {
        // Encodes the text as a 200x200 QR matrix.
        BitMatrix matrix = new QRCodeWriter().encode("CARD-1234", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap frame = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // Copies the matrix into the frame, black where a module is set and white elsewhere, with
        // x as the column and y as the row.
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                frame.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The request names DummyCaptureActivity as its class, so the scan goes through that relay
        // first; 7 is the request code.
        caller.startActivityForResult(new Intent(CaptureActivity.ACTION_SCAN).setClass(caller, DummyCaptureActivity.class)
                .putExtra("SCAN_MODE", "ALL"), 7);
        DummyCaptureActivity relay = Robolectric.buildActivity(DummyCaptureActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        Intent started = shadowOf(relay).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), started.getComponent().getClassName());
        // Masking leaves only the forward-result flag; it must be set so the scanner's result goes
        // back to the original caller, not to the relay.
        assertEquals(Intent.FLAG_ACTIVITY_FORWARD_RESULT, started.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class, started);
        CaptureActivity capture = controller.get();
        // The calling activity is set before setup runs the lifecycle, so the scanner knows its
        // caller from its first callback.
        shadowOf(capture).setCallingActivity(caller.getComponentName());
        controller.setup();

        // A blank frame holds no code, so decodeFrame answers null and no result is set yet.
        assertNull(capture.decodeFrame(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        assertEquals("CARD-1234", capture.decodeFrame(frame));
        // A successful decode sets RESULT_OK with the text under "SCAN_RESULT".
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        assertEquals("CARD-1234", shadowOf(capture).getResultIntent().getStringExtra("SCAN_RESULT"));
    }
}
