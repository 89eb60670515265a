/*
 * Shows a card code as a barcode (CODE 128) with its digits below, so that a hospital's reader can
 * scan it from the screen. Extras: "code" (the code to show) and "hospital_idx" (the hospital the
 * code belongs to, kept for the screen log).
 */
package com.zalvivo.renewal.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.zalvivo.R;
import com.zalvivo.databinding.BarcodeBinding;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.util.log.Log;

public class BarcodeActivity extends BaseActivity {
	private static final String TAG = "BarcodeActivity";
	private static final int BARCODE_WIDTH = 600;
	private static final int BARCODE_HEIGHT = 200;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(false);
		}
		setTitlebarTitle(R.string.card_barcode);
		BarcodeBinding binding = BarcodeBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		// "hospital_idx" is only written to the log.
		String code = getIntent().getStringExtra("code");
		Log.d(TAG, "code:" + code + " hospital_idx:" + getIntent().getStringExtra("hospital_idx"));
		// A missing or empty code shows a message and closes the screen before any encoding.
		if (code == null || code.isEmpty()) {
			showToastMessage(R.string.not_input_card_or_barcode_num);
			finish();
			return;
		}
		binding.text.setText(code);
		// If encoding fails, a message is shown, but the digits set above still show with no
		// barcode image.
		try {
			binding.image.setImageBitmap(encode(code));
		} catch (WriterException | IllegalArgumentException e) {
			Log.d(TAG, "encode failed: " + e);
			showToastMessage(R.string.invalid_card_barcode_number);
		}
	}

	/**
	 * Renders a CODE 128 matrix of at least BARCODE_WIDTH by BARCODE_HEIGHT into an ARGB bitmap.
	 * Set modules become black pixels and the rest white.
	 */
	static Bitmap encode(String code) throws WriterException {
		BitMatrix matrix = new Code128Writer().encode(code, BarcodeFormat.CODE_128, BARCODE_WIDTH, BARCODE_HEIGHT);
		// The size is read from the matrix rather than the constants, so the bitmap matches
		// whatever matrix the writer returns.
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Pixels are stored row by row. With a width of 600, pixel (5, 2) goes to index 2
				// * 600 + 5 = 1205, the layout setPixels expects with stride equal to the width.
				pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public String getScreenNameForEventLog() {
		return getString(R.string.card_barcode);
	}
}
