package com.zalvivo.renewal.util.scan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zalvivo.R;
import com.zalvivo.databinding.CaptureBinding;

/**
 * The QR/barcode scanner behind the "com.saybebe.zxing.client.android.SCAN" action. The camera is
 * a device this build does not drive: the frames that the camera (or the host) hands to
 * {@link #decodeFrame(Bitmap)} are decoded with zxing. A found code is answered to the caller
 * as "SCAN_RESULT" and "SCAN_RESULT_FORMAT"; when nobody waits for a result it is shown.
 */
public class CaptureActivity extends Activity {

    public static final String ACTION_SCAN = "com.saybebe.zxing.client.android.SCAN";

    private CaptureBinding binding;
    private final MultiFormatReader mReader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        binding = CaptureBinding.inflate(getLayoutInflater(), root);
        setContentView(root);
        binding.statusView.setText(R.string.app_name);
    }

    /** Decodes one frame; returns the text of the code found, or null when there is none. */
    public String decodeFrame(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        Result result;
        try {
            result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
        } catch (NotFoundException e) {
            return null;
        } finally {
            mReader.reset();
        }
        handleDecode(result);
        return result.getText();
    }

    private void handleDecode(Result result) {
        if (getCallingActivity() != null) {
            Intent data = new Intent(getIntent().getAction());
            data.putExtra("SCAN_RESULT", result.getText());
            data.putExtra("SCAN_RESULT_FORMAT", result.getBarcodeFormat().toString());
            setResult(RESULT_OK, data);
            finish();
        } else {
            binding.statusView.setText(result.getText());
        }
    }
}
