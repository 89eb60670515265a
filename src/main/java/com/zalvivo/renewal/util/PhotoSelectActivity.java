/*
 * Launches either the camera or an image picker, optionally sends a single chosen image through a
 * crop screen, and returns the chosen image URIs to the caller as the "image_list" string list.
 * onCreate reads size, face-detection and count extras and, on first start only, launches the
 * source when requestStoragePermissionDenial returns true; onRequestPermissionsResult performs the
 * same launches for the matching request code. onActivityResult turns the camera file, album data
 * or picker list into a URI and starts CropImage when both width and height are positive. Final
 * results go through callOnImageSelected or callOnImagesSelected, which set the result and finish.
 * The capture file survives recreation through onSaveInstanceState.
 */
package com.zalvivo.renewal.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.zalvivo.R;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.util.image.ImageMultiSelectActivity;
import com.zalvivo.renewal.util.image.ImageUtil;
import com.zalvivo.renewal.util.image.crop.CropImage;
import com.zalvivo.renewal.util.log.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 사진을 촬영하거나 선택한 이미지에 대한 처리를 action 전달하는 Dispatcher용 액티비티
 */
public class PhotoSelectActivity extends BaseActivity {
	private static final String TAG = "PhotoSelectActivity";

	private final static String SOURCE = "source";
	private final static String WIDTH = "width";
	private final static String HEIGHT = "height";
	private final static String FACEDETECT = "noFaceDetection";
	/**
	 * The key equals TAG and is used both to save and to restore the capture file.
	 */
	private final static String KEY_CAPTURE_FILE = TAG;

	/**
	 * Crop results are handled before the request-code switch in onActivityResult.
	 */
	private final static int REQUEST_CROP = 444;
	private final static int REQUEST_SELECT_FROM_CAMERA = 340; // MEMO: Photo 관련 액티비티를 사용하기 위한 request code
	private final static int REQUEST_SELECT_FROM_ALBUM = 341; // MEMO: same
	/**
	 * This is the code moveToLegacyImgSelect uses; its result carries the picker's "image_list".
	 */
	private final static int REQUEST_SELECT_FROM_ALBUM_2 = 342; // MEMO: same

	public enum Source {
		CAMERA, ALBUM
	}

	/**
	 * callOnImageSelected appends to this list, so a single-selection crop result resets it first
	 * to leave exactly one entry.
	 */
	private ArrayList<String> arrUriList;
	private int maxSelectImgCnt = 1;
	private int mWidth, mHeight;
	/**
	 * Holds the inverse of the noFaceDetection extra; it is inverted again when passed to
	 * CropImage, so the crop screen receives the caller's original flag.
	 */
	private boolean mDetectFace;

	private File mImageCaptureFile;

	/**
	 * request photo, the selected image uris are returned as a string list
	 * ("image_list") in onActivityResult.
	 *
	 * @param context
	 *            calling context
	 * @param source
	 *            Camera or Album
	 * @param width
	 *            desired crop aspect width of the image. if 0, original image is
	 *            returned.
	 * @param height
	 *            desired crop aspect height of the image.
	 * @param noFaceDetection
	 *            face detection flag passed to the crop screen
	 * @return An intent that should be started with
	 *         startActivityForResult(intent, requestCode)
	 */
	public static Intent newIntent(Context context, Const.Source source, int width, int height, boolean noFaceDetection) {
		// The source is stored by name, and onCreate parses it with Source.valueOf on this class's
		// own enum, so the Const.Source name must be CAMERA or ALBUM or valueOf throws.
		return new Intent(context, PhotoSelectActivity.class)
				.putExtra(SOURCE, source.toString())
				.putExtra(WIDTH, width)
				.putExtra(HEIGHT, height)
				.putExtra(FACEDETECT, noFaceDetection);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate ");

		Intent intent = getIntent();

		// Restoring the file lets a camera result that arrives after recreation read the same file
		// the camera app wrote to.
		if (savedInstanceState != null) {
			mImageCaptureFile = (File) savedInstanceState
					.getSerializable(KEY_CAPTURE_FILE);
		}

		arrUriList = new ArrayList<String>();

		// A new name is made only when none was restored; the timestamp has one-second resolution.
		if (mImageCaptureFile == null) {
			File captureDir = getExternalCacheDir();

			// getExternalCacheDir can return null when external storage is unavailable, so the
			// internal cache is used instead.
			if (captureDir == null)
				captureDir = getCacheDir();

			String currentDateandTime = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.KOREA).format(new Date());
			mImageCaptureFile = new File(captureDir, "saybebe_"+currentDateandTime+".jpg");
		}

		mDetectFace = !intent.getBooleanExtra(FACEDETECT, false);
		mWidth = intent.getIntExtra(WIDTH, 0);
		mHeight = intent.getIntExtra(HEIGHT, 0);

		// Defaults to 1; the value 1 means single selection, which allows cropping after the
		// picker and resets the list before a crop result.
		maxSelectImgCnt = intent.getIntExtra("max_photo_count", 1);

		// A recreated activity waits for the pending result instead of opening the screen again.
		if (savedInstanceState != null) {
			return;
		}

		Source source = Source.valueOf(intent.getStringExtra(SOURCE));
		switch (source) {
			case CAMERA:
				if (PermissionUtils.getInstance().requestStoragePermissionDenial(this, Const.CAMERA_PERMISSION_REQUEST_CODE, true, false, false, true)){
					Log.d(TAG, "capture uri:" + Uri.fromFile(mImageCaptureFile));
					Intent camIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// The camera app receives a FileProvider content URI and writes the full image
					// into mImageCaptureFile; onActivityResult later reads that file back with
					// Uri.fromFile.
					Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), "com.saybebe.renewal.fileprovider", mImageCaptureFile);
					camIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
					startActivityForResult(camIntent, REQUEST_SELECT_FROM_CAMERA);
				}
				break;
			case ALBUM:
				if (PermissionUtils.getInstance().requestStoragePermissionDenial(this, Const.STORAGE_PERMISSION_REQUEST_CODE, false, false, false, true)){
					moveToLegacyImgSelect();
				}
				break;
		}
	}

	private void moveToLegacyImgSelect(){
		final Intent intent = new Intent(this, ImageMultiSelectActivity.class);
		// The caller's now_photo_count is passed through unchanged to the picker.
		intent.putExtra("now_photo_count",
				getIntent().getIntExtra("now_photo_count", 0));
		intent.putExtra("max_photo_count", maxSelectImgCnt);
		startActivityForResult(intent, REQUEST_SELECT_FROM_ALBUM_2);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		PreferencesManager preferencesManager = new PreferencesManager(this);
		ArrayList<String> permissionList = new ArrayList<>();
		boolean isUserSelected = false;
		// On API 34 and above, a granted partial media access counts as enough to proceed even if
		// other permissions in this request were denied.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED){
			isUserSelected = true;
		}
		for (int i = 0; i < grantResults.length; i++) {
			if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
				// A denied permission for which no rationale should be shown is recorded in
				// preferences as not to be asked again.
				if(ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]) == false) {
					preferencesManager.setDontAskAgainPermission(permissions[i], true); /* 다시묻지 않음 */
				}
				permissionList.add(permissions[i]);
			}
		}
		// A storage result opens the picker and a camera result opens the camera; either denial
		// shows a toast and finishes.
		if (requestCode == Const.STORAGE_PERMISSION_REQUEST_CODE) {
			if (permissionList.isEmpty() == true || isUserSelected == true){
				moveToLegacyImgSelect();
			} else {
				showToastMessage("\uad8c\ud55c\uc744 \ud5c8\uc6a9\ud558\uc154\uc57c \uc0ac\uc9c4\uc744 \uc120\ud0dd\ud560 \uc218 \uc788\uc2b5\ub2c8\ub2e4.");
				finish();
			}
		} else if (requestCode == Const.CAMERA_PERMISSION_REQUEST_CODE) {
			if (permissionList.isEmpty() == true || isUserSelected == true){
				Log.d(TAG, "capture uri:" + Uri.fromFile(mImageCaptureFile));
				Intent camIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), "com.saybebe.renewal.fileprovider", mImageCaptureFile);
				camIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
				startActivityForResult(camIntent, REQUEST_SELECT_FROM_CAMERA);
			} else {
				showToastMessage("\uad8c\ud55c\uc744 \ud5c8\uc6a9\ud558\uc154\uc57c \uc0ac\uc9c4\uc744 \ucd2c\uc601\ud560 \uc218 \uc788\uc2b5\ub2c8\ub2e4.");
				finish();
			}
		} else {
			// Request codes other than the two permission codes go to the base class.
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode + " data=" + data);

		// A cancel from the camera, picker or crop ends this activity without calling setResult,
		// so the caller sees the default canceled result.
		if (resultCode == RESULT_CANCELED) {
			this.finish();
			return;
		}

		Uri preparedImageUri = null;

		if (requestCode == REQUEST_CROP) {
			if (resultCode == RESULT_OK) {
				Uri u = data.getData();

				String action = data.getAction();
				Log.d(TAG, "onActivityResult uri:" + u + " action:" + action);
				// The crop screen may return the output URI in the action string; when present it
				// is preferred over getData.
				Uri uu = action != null ? Uri.parse(action) : u; // if action
				// is not set
				// data.getData()
				// is used

				preparedImageUri = uu;
			} else if (resultCode == 2) {
				// A result code of 2 is treated as a failed crop, and the original image URI from
				// the returned data is used.
				preparedImageUri = data.getData(); // cropping failed! use
				// original image.
				Log.d(TAG, "onActivityResult CropFailed! use original image:" + preparedImageUri);
			}
			// Resetting the list makes the cropped URI replace the one-element list the picker
			// returned earlier.
			if (maxSelectImgCnt == 1) {
				arrUriList = new ArrayList<String>();
			}
			// If neither branch set a URI because another result code arrived, the null URI leads
			// to RESULT_CANCELED.
			callOnImageSelected(preparedImageUri);
			return;
		}

		switch (requestCode) {
			case REQUEST_SELECT_FROM_CAMERA:
				preparedImageUri = Uri.fromFile(mImageCaptureFile);
				break;

			case REQUEST_SELECT_FROM_ALBUM:
				preparedImageUri = data.getData();
				break;

			case REQUEST_SELECT_FROM_ALBUM_2:
				arrUriList = data.getStringArrayListExtra("image_list");
				// Only a single pick in single-selection mode with a positive size goes on to
				// crop; for example max 1, size 300x300 and one URI is cropped, while with max 3
				// the list is returned as it came.
				if (arrUriList != null && arrUriList.size() == 1 && maxSelectImgCnt == 1 && mWidth > 0 && mHeight > 0) {
					//in callOnImageSelected using prefered uri save to ArrayList
					preparedImageUri = Uri.parse(arrUriList.get(0));
				}
				break;

			default:
				// unknown request code: finish and go back
				this.finish();
				return;
		}

		// A non-empty picker list is returned as-is; a camera or album URI without a crop size
		// goes through callOnImageSelected, which appends it to the list.
		if (preparedImageUri == null || mWidth <= 0 || mHeight <= 0) {
			/*
			 if requested size is invalid value, just return original image.
			*/
			if(arrUriList != null && !arrUriList.isEmpty()) {
				// Multiple select
				callOnImagesSelected(arrUriList);
			} else {
				// Single select
				callOnImageSelected(preparedImageUri);
			}
			return;
		}

		try {
			// The rotation in degrees read from the image is passed to the crop screen.
			int degree = (int) ImageUtil.getImageOrientation(this, preparedImageUri);
			String scheme = preparedImageUri.getScheme();
			// The default output name uses the millisecond time; for file URIs the source's last
			// path segment is reused, so the cropped output lands in the cache directory under
			// that name.
			String outFilename = "saybebe_" + (new Date()).getTime() + ".jpg";
			if (scheme != null && scheme.equals("file")) {
				outFilename = preparedImageUri.getLastPathSegment();
			}

			startActivityForResult(
					new Intent(this, CropImage.class)
							.setDataAndType(preparedImageUri, "image/*")
							.putExtra("degree", degree)
							.putExtra("aspectX", mWidth).putExtra("aspectY", mHeight)
							.putExtra("scale", true)
							.putExtra("noFaceDetection", !mDetectFace)
							.putExtra("output", Uri.fromFile(getTempFile(outFilename))),
					REQUEST_CROP);
		} catch (Throwable e) {
			// any exceptions, return original unprocessed image.
			Log.d(TAG, "startActivityForResult REQUEST_CROP failed");
			// If starting the crop screen throws, the uncropped URI is returned instead.
			callOnImageSelected(preparedImageUri);
		}

		Log.d(TAG, "REQUEST_CROP requested. waiting for user to crop");

		return;
	}

	private void callOnImageSelected(Uri prefered) {
		Log.d(TAG, "callOnImageSelected one, uri=" + prefered);
		if (prefered != null) {
			// The URI is appended to whatever the list already holds, and the whole list is
			// returned.
			this.arrUriList.add(prefered.toString());
			callOnImagesSelected(arrUriList);
		} else {
			this.setResult(RESULT_CANCELED);
			finish();
		}
	}

	private void callOnImagesSelected(ArrayList<String> arrImageUri) {
		Log.d(TAG, "callOnImageSelected multi, arrImageUri=" + arrImageUri);
		// Callers read the selection from the "image_list" extra.
		setResult(RESULT_OK, new Intent().putStringArrayListExtra("image_list", arrImageUri));
		finish();
	}

	private File getTempFile() {
		String filename = "saybebe_" + (new Date()).getTime() + ".jpg";
		return getTempFile(filename);
	}

	/**
	 * Uses the same cache directory choice as onCreate: external cache first, internal cache when
	 * that is null.
	 */
	private File getTempFile(String filename) {
		File captureDir = getExternalCacheDir();
		if (captureDir == null)
			captureDir = getCacheDir();

		return new File(captureDir, filename);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved so onCreate can restore it; File is Serializable.
		outState.putSerializable(KEY_CAPTURE_FILE, mImageCaptureFile);
		Log.d(TAG, "onSaveInstanceState state:" + outState);
	}

	@Override
	public String getScreenNameForEventLog() {
		// The screen name for event logging comes from a string resource.
		return getString(R.string.google_log_select_photo);
	}
}
