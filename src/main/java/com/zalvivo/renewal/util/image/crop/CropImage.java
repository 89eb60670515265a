package com.zalvivo.renewal.util.image.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.zalvivo.databinding.CropImageBinding;
import com.zalvivo.renewal.util.log.Log;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * The crop screen of the photo pickers. Takes the image as the intent data, "degree" to rotate
 * it by, "aspectX"/"aspectY" for the frame and "output" (MediaStore.EXTRA_OUTPUT) for the JPEG it
 * writes. Save answers RESULT_OK with the output as data and action; a failure answers 2 with the
 * original image as data; discard answers RESULT_CANCELED.
 */
public class CropImage extends Activity {
    private static final String TAG = "CropImage";
    public static final int RESULT_CROP_FAILED = 2;

    private CropImageBinding binding;
    private Uri mSourceUri;
    private Uri mOutputUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CropImageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        mSourceUri = intent.getData();
        mOutputUri = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap bitmap = null;
        if (mSourceUri != null) {
            try (InputStream in = getContentResolver().openInputStream(mSourceUri)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.d(TAG, "decode failed: " + e);
            }
        }
        if (bitmap == null || mOutputUri == null) {
            failed();
            return;
        }
        bitmap = Util.rotate(bitmap, intent.getIntExtra("degree", 0));
        binding.image.setImageBitmap(bitmap, intent.getIntExtra("aspectX", 0), intent.getIntExtra("aspectY", 0));

        binding.discard.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        binding.save.setOnClickListener(v -> save());
    }

    private void save() {
        try (OutputStream out = getContentResolver().openOutputStream(mOutputUri)) {
            binding.image.getCroppedBitmap().compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            Log.d(TAG, "save failed: " + e);
            failed();
            return;
        }
        setResult(RESULT_OK, new Intent(mOutputUri.toString()).setData(mOutputUri));
        finish();
    }

    private void failed() {
        setResult(RESULT_CROP_FAILED, new Intent().setData(mSourceUri));
        finish();
    }
}
