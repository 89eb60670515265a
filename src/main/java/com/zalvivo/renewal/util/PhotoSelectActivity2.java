/*
 * Lets the user pick photos from the system photo picker or take one with the camera, optionally
 * crops a single image, and returns resized copies to the caller as a list of file URI strings.
 * onCreate reads the extras, registers the result launcher for the single or multi picker, and
 * then opens the camera or picker once storage permission allows it. Each picker or camera result
 * flows through processSelectedImage, which either sends one image to CropImage or passes the
 * collected URIs on. callOnImagesSelected resizes every image into the cache and ends the activity
 * with RESULT_OK and an "image_list" extra. arrUriList is shared state that collects URI strings
 * across these steps.
 */
package com.zalvivo.renewal.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.util.image.ImageUtil;
import com.zalvivo.renewal.util.image.crop.CropImage;
import com.zalvivo.renewal.util.log.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 기기의 저장 공간에 접근 하기 위해서는 반드시 STORAGE 권한 필요.
 *
 * Source 를 확인하여
 * 1. 갤러리는 STORAGE 권한 요청하여 획득 된 경우에만 갤러리 앱을 실행하여 사진을 선택함.
 * 2. 카메라는 STORAGE 권한 요청하여 획득 된 경우에만 카메라 앱을 실행하여 사진을 촬영함.
 * onCreate 에서 실행
 */
public class PhotoSelectActivity2 extends BaseActivity {
    private static final String TAG = "PhotoSelectActivity2";

    /**
     * Bundle key under which onSaveInstanceState stores the camera output file, so a recreated
     * activity reuses the path the camera app was told to write to.
     */
    private static final String KEY_CAPTURE_FILE = "PhotoSelectActivity2";
    /**
     * Extra keys written by newIntent and read back in onCreate; both sides must use the same
     * constants.
     */
    private static final String SOURCE = "source";
    private static final String WIDTH = "width";
    private static final String HEIGHT = "height";
    private static final String FACEDETECT = "noFaceDetection";

    /**
     * Request codes matched only in onActivityResult; the picker, camera and crop flows use
     * ActivityResultLaunchers instead.
     */
    private static final int REQUEST_SELECT_FROM_CAMERA = 340;
    private static final int REQUEST_SELECT_FROM_ALBUM = 341;
    private static final int REQUEST_SELECT_FROM_ALBUM_2 = 342;

    /**
     * Number of images still allowed: "max_photo_count" minus "now_photo_count", computed in
     * onCreate and also used to cap the multi-picker result.
     */
    private int maxSelectImgCnt = 1;
    /**
     * Crop aspect ratio; cropping happens only when both are greater than 0, since 0 is the
     * default when the extra is absent.
     */
    private int mWidth;
    private int mHeight;
    private boolean mDetectFace;
    /**
     * URI strings collected for the result; callOnImageSelected appends to it, and the
     * multi-picker callback replaces it.
     */
    private ArrayList<String> arrUriList;

    private File mImageCaptureFile;

    /**
     * onCreate looks up the constant whose name equals the SOURCE extra, so callers must pass
     * exactly CAMERA or ALBUM, or valueOf throws.
     */
    public enum Source {
        CAMERA,
        ALBUM,
    }

    @Override
    public String getScreenNameForEventLog() {
        return getString(R.string.google_log_select_photo);
    }

    /**
     * 생성자 역할.
     * @param context Context
     * @param source Source 타입
     * @param width int. crop 할때 사용
     * @param height int. crop 할때 사용
     * @param noFaceDetection boolean. 크롭 화면의 얼굴 인식 설정에 사용
     */
    public static Intent newIntent(Context context, Const.Source source, int width, int height, boolean noFaceDetection) {
        // No photo-count extras are added here, so an intent built only by this method yields
        // maxSelectImgCnt = 1 - 0 = 1 and the single picker.
        return new Intent(context, PhotoSelectActivity2.class)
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
        if (savedInstanceState != null) {
            mImageCaptureFile = (File) savedInstanceState.getSerializable(KEY_CAPTURE_FILE);
        }

        // 멀티 이미지 처리
        this.arrUriList = new ArrayList<>();
        /**
         * 카메라 촬영 전 임시 저장 파일 생성
         */
        if (mImageCaptureFile == null) {
            // The external cache is preferred, and the internal cache is used when external
            // storage is unavailable; getTempFile picks its directory the same way.
            File cacheDir = getExternalCacheDir();
            if (cacheDir == null) {
                cacheDir = getCacheDir();
            }

            String timestamp = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.KOREA).format(new Date());
            mImageCaptureFile = new File(cacheDir, "saybebe_" + timestamp + ".jpg");
        }

        // The extra is written under the key "noFaceDetection" but kept here as mDetectFace.
        // It is negated here and again in processSelectedImage before passing it to the crop
        // screen, so the crop screen receives the caller's value unchanged.
        mDetectFace = !intent.getBooleanExtra(FACEDETECT, false);
        mWidth = intent.getIntExtra(WIDTH, 0);
        mHeight = intent.getIntExtra(HEIGHT, 0);

        // A value above 1 selects the multi-picker. Otherwise the single picker is used. Photos
        // already attached count toward the maximum.
        maxSelectImgCnt = intent.getIntExtra("max_photo_count", 1) - intent.getIntExtra("now_photo_count", 0); //Default : 1
        // Only one launcher is registered, and both must be registered during onCreate before the
        // activity starts. Example: max 5 and now 2 give 3, so the multi-picker is used; max 1 and
        // now 0 give 1, and zero or negative values also fall to the single picker.
        if (maxSelectImgCnt > 1) {
            registerImgSelectMulti();
        } else {
            registerImgSelect();
        }
        // A recreated activity waits for the pending result instead of opening the screen again.
        if (savedInstanceState != null) {
            return;
        }
        // A missing SOURCE extra makes valueOf throw as well.
        Source source = Source.valueOf(intent.getStringExtra(SOURCE));
        switch (source) {
            case CAMERA:
                // If the permission call returns true, the screen opens at once. The same request
                // codes are handled in onRequestPermissionsResult, which opens the same screens
                // after the user answers.
                if (PermissionUtils.getInstance().requestStoragePermissionDenial(this, Const.CAMERA_PERMISSION_REQUEST_CODE, true, false, false, true)) {
                    selectFromCamera();
                }
                break;
            case ALBUM:
                if (PermissionUtils.getInstance().requestStoragePermissionDenial(this, Const.STORAGE_PERMISSION_REQUEST_CODE, false, false, false, true)) {
                    // Uses the same maxSelectImgCnt test as the registration above, so the
                    // launcher being called is the one that was registered.
                    if (maxSelectImgCnt > 1) {
                        moveToLegacyImgSelectMulti();
                    } else {
                        moveToLegacyImgSelect();
                    }
                }
                break;
        }

    }

    /**
     * 포토 피커로 이미지 한 장 선택
     */
    private ActivityResultLauncher<PickVisualMediaRequest> pickMedia;

    /**
     * A non-null URI goes to processSelectedImage, which may crop it. A null URI, meaning the
     * picker was closed, ends the activity with RESULT_CANCELED through callOnImageSelected.
     */
    private void registerImgSelect() {
        pickMedia =
                registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
                    // Callback is invoked after the user selects a media item or closes the
                    // photo picker.
                    if (uri != null) {
                        Log.d("PhotoPicker", "Selected URI: " + uri);
                        processSelectedImage(uri);
                    } else {
                        Log.d("PhotoPicker", "No media selected");
                        callOnImageSelected(null);
                    }
                });
    }

    /**
     * Must only be reached when maxSelectImgCnt <= 1, because otherwise pickMedia was never
     * registered and is still null.
     */
    private void moveToLegacyImgSelect() {
        pickMedia.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build());
    }

    /**
     * 포토 피커로 최대 maxSelectImgCnt 장까지 이미지 선택
     */
    private ActivityResultLauncher<PickVisualMediaRequest> pickMultipleMedia;

    /**
     * The picker is created with maxSelectImgCnt as its item limit. The callback returns a single
     * URI only in the one-image crop case; otherwise it fills a fresh arrUriList and passes null,
     * which makes processSelectedImage return the list.
     */
    private void registerImgSelectMulti() {
        pickMultipleMedia =
                registerForActivityResult(new ActivityResultContracts.PickMultipleVisualMedia(maxSelectImgCnt), uris -> {
                    // Callback is invoked after the user selects media items or closes the
                    // photo picker.
                    Uri returnUri = null;
                    if (!uris.isEmpty()) {
                        if (uris.size() == 1 && maxSelectImgCnt == 1 && mWidth > 0 && mHeight > 0) {
                            returnUri = uris.get(0);
                        } else {
                            this.arrUriList = new ArrayList<>();
                            int uriCnt = 0;
                            for (Uri uri : uris) {
                                // The loop caps the list at maxSelectImgCnt. Example: with a limit
                                // of 3 and 4 URIs returned, the first 3 are kept.
                                if (maxSelectImgCnt > uriCnt) {
                                    this.arrUriList.add(uri.toString());
                                    uriCnt++;
                                } else {
                                    break;
                                }
                            }
                        }
                        Log.d("PhotoPicker", "Number of items selected: " + uris.size());
                    } else {
                        Log.d("PhotoPicker", "No media selected");
                    }
                    // An empty selection leaves returnUri null and arrUriList empty from onCreate,
                    // so processSelectedImage falls through to callOnImageSelected(null) and
                    // cancels.
                    processSelectedImage(returnUri);
                });
    }

    /**
     * Must only be reached when maxSelectImgCnt > 1, the case in which pickMultipleMedia is
     * registered.
     */
    private void moveToLegacyImgSelectMulti() {
        pickMultipleMedia.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PreferencesManager mPrefManager = new PreferencesManager(this);
        boolean bReqPersmission = true;
        ArrayList<String> arrDeniedPersmission = new ArrayList<>();

        // Android 14(API level 34) 사진 및 동영상에 대한 선택적 액세스 권한 대응
        boolean bGrantedVisualUserSelected = false;
        // On Android 14 and later the user may grant access to selected photos only. In that case
        // the full media permission reports as denied, so this flag keeps that denial from being
        // treated as a refusal.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED) {
            bGrantedVisualUserSelected = true;
        }

        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // A denial with no rationale to show is recorded through PreferencesManager as
                // "don't ask again" for that permission.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    //다시 묻지 않기에 체크 후, 거부 한 경우
                    mPrefManager.setDontAskAgainPermission(permissions[i], true);
                }
                //거부 한 permission list 에만 담는다.
                arrDeniedPersmission.add(permissions[i]);
            }
        }
        // A denial, with no partial access, shows a toast and finishes without calling setResult.
        // In every other case the picker matching maxSelectImgCnt is opened.
        if (requestCode == Const.STORAGE_PERMISSION_REQUEST_CODE) {//갤러리 사진 선택
            if (!arrDeniedPersmission.isEmpty()) {
                if (bGrantedVisualUserSelected == false) {
                    //거절 리스트에 있는게 확실하면
                    bReqPersmission = false;
                    showToastMessage("권한을 허용하셔야 사진을 선택할 수 있습니다.");
                    finish();
                }
            }
            //최신 버전 이므로 필요에 따라 PHOTOPICKER 이용.
            if (bReqPersmission == true) {
                if (maxSelectImgCnt > 1) {
                    //SelectMultipleImage
                    moveToLegacyImgSelectMulti();
                } else {
                    //Single Image Select
                    moveToLegacyImgSelect();
                }
            }
        } else if (requestCode == Const.CAMERA_PERMISSION_REQUEST_CODE) {//카메라 사진 촬영
            // Same rule as the album branch, but on success the camera capture starts.
            if (!arrDeniedPersmission.isEmpty()) {
                if (bGrantedVisualUserSelected == false) {
                    //거절 리스트에 있는게 확실하면
                    bReqPersmission = false;
                    showToastMessage("권한을 허용하셔야 사진을 촬영할 수 있습니다.");
                    finish();
                }
            }
            if (bReqPersmission == true)
                selectFromCamera();
        } else {
            // Codes not handled here go to BaseActivity.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The camera app receives a FileProvider content URI for mImageCaptureFile, not a file URI.
     * The authority string must match a provider declared for the app, and the file must lie in
     * one of that provider's configured paths, or getUriForFile throws.
     */
    private void selectFromCamera() {
        Log.d(TAG, "capture uri:" + Uri.fromFile(mImageCaptureFile));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String providerName = "com.saybebe.renewal.fileprovider";

        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getApplicationContext(),
                providerName, mImageCaptureFile));
        selectFromCameraActivityResultLauncher.launch(intent);
    }

    /**
     * Registered in a field initializer, so it exists before onCreate. On RESULT_OK, a non-null
     * action string from the crop screen replaces data.getData() as the image URI. Result code 2
     * carries the uncropped original in data. Any other code leaves uri null, and
     * callOnImageSelected then cancels.
     */
    final private ActivityResultLauncher<Intent> cropImageActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                Uri uri = null;
                Intent data = result.getData();
                if (result.getResultCode() == Activity.RESULT_OK) {
                    if (data != null) {
                        uri = data.getData();
                        String action = data.getAction();
                        Log.d(TAG, "cropImageActivityResultLauncher uri:" + uri + " action:" + action);
                        if (action != null) {
                            uri = Uri.parse(action);
                        }
                    }
                } else if (result.getResultCode() == 2 && data != null) {
                    // 크롭 실패 시 원본 이미지 사용
                    uri = data.getData();
                    Log.d(TAG, "cropImageActivityResultLauncher CropFailed! use original image:" + uri);
                }

                // With a single-image limit the list is cleared, so the result holds only the
                // cropped image.
                if (this.maxSelectImgCnt == 1) {
                    //list 한 값 담아서 이미지 말고는 넘어가
                    this.arrUriList = new ArrayList<>();
                }
                callOnImageSelected(uri);
            });



    final private ActivityResultLauncher<Intent> selectFromCameraActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // A cancelled or failed capture finishes the activity with RESULT_CANCELED.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    // The image is read from mImageCaptureFile, where EXTRA_OUTPUT told the camera
                    // to write, so the result intent's data is not used.
                    Uri uri = Uri.fromFile(mImageCaptureFile);
                    Log.d(TAG, "selectFromCameraActivityResultLauncher uri:" + uri);
                    processSelectedImage(uri);
                } else {
                    callOnImageSelected(null);
                }
            });

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult requestCode=" + requestCode
                + " resultCode=" + resultCode
                + " data=" + data);

        // A cancelled result ends the activity without calling setResult.
        if (resultCode == RESULT_CANCELED) {
            finish();
            return;
        }

        Uri uri = null;
        switch (requestCode) {
            case REQUEST_SELECT_FROM_CAMERA:
                uri = Uri.fromFile(mImageCaptureFile);
                break;
            case REQUEST_SELECT_FROM_ALBUM_2:
                // Here the list itself is the result. A URI is taken out only for one image with a
                // crop size and a limit of 1, so that it goes through cropping; otherwise uri
                // stays null and processSelectedImage returns the list.
                arrUriList = data.getStringArrayListExtra("image_list");

                if (arrUriList != null && arrUriList.size() == 1 && maxSelectImgCnt == 1 && mWidth > 0 && mHeight > 0) {
                    uri = Uri.parse(arrUriList.get(0));
                }
                break;
            case REQUEST_SELECT_FROM_ALBUM:
                uri = data.getData();
                break;

            default:
                // Unknown request codes are ignored, and the activity stays open.
                return;
        }

        processSelectedImage(uri);
    }

    private void processSelectedImage(Uri uri) {
        // Cropping is the first choice; next comes a filled arrUriList; last, callOnImageSelected
        // with the single URI, which cancels when that URI is null.
        if (uri != null && mWidth > 0 && mHeight > 0) {
            // 크롭 액티비티 필요 시, 호출 하는 구간
            try {
                int orientation = (int) ImageUtil.getImageOrientation(this, uri);

                String fileName = null;
                String scheme = uri.getScheme();
                // Content and other non-file URIs get a generated name from the current time in
                // milliseconds. A file URI keeps its last path segment, so a camera photo's crop
                // output resolves to the capture file's own path in the same cache directory.
                if (scheme == null || !scheme.equals("file")) {
                    fileName = "saybebe_" + new Date().getTime() + ".jpg";
                } else {
                    fileName = uri.getLastPathSegment();
                }

                // Width and height are passed only as the aspect ratio. The EXIF orientation goes
                // along as "degree", and the crop output is a file URI in the cache.
                Intent intent = new Intent(this, com.zalvivo.renewal.util.image.crop.CropImage.class)
                        .setDataAndType(uri, "image/*")
                        .putExtra("degree", orientation)
                        .putExtra("aspectX", mWidth)
                        .putExtra("aspectY", mHeight)
                        .putExtra("scale", true)
                        .putExtra("noFaceDetection", !mDetectFace)
                        .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getTempFile(fileName)));
                cropImageActivityResultLauncher.launch(intent);
            } catch (Throwable e) {
                Log.d(TAG, "startActivityForResult REQUEST_CROP failed");
                callOnImageSelected(uri);
            }

            Log.d(TAG, "REQUEST_CROP requested. waiting for user to crop");
        } else if (this.arrUriList != null && !this.arrUriList.isEmpty()) {
            callOnImagesSelected(this.arrUriList);
        } else {
            callOnImageSelected(uri);
        }
    }

    /**
     * The URI is appended to whatever arrUriList already holds, so earlier entries are returned
     * with it. A null URI ends the activity with RESULT_CANCELED.
     */
    private void callOnImageSelected(Uri uri) {
        Log.d(TAG, "callOnImageSelected one, uri=" + uri);

        if (uri != null) {
            //uri to String Array
            this.arrUriList.add(uri.toString());
            callOnImagesSelected(this.arrUriList);
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Each image is copied through ImageUtil.resizeBitmap into the app cache under the name
     * <imgOnlyName>_image_<index>.<ext>. The extension comes from the resolver's MIME type, or
     * from a guess based on the path when the resolver has none.
     */
    private void callOnImagesSelected(ArrayList<String> uri) {
        /**
         * 다중 이미지 처리 : 리사이징 처리 필요 하므로 처리 후 응답.
         * uri string 만 전달하고, 처리된 이미지를 기존 temp 형식으로 저장한다.
         */
        ArrayList<String> arrUriSelectedList = new ArrayList<>();
        String imgOnlyName = SaybebeApplication.getSaybebeApplicationContext().getTmpImgOnlyName();
        int imgCnt = 0;
        for (String imgUri : uri) {
            Uri cacheUri = Uri.parse(imgUri);
            String mimeType = mContext.getContentResolver().getType(cacheUri);
            if (mimeType == null) mimeType = URLConnection.guessContentTypeFromName(cacheUri.getPath());
            String ext = SaybebeApplication.getSaybebeApplicationContext().getExtension(mimeType);
            String fileName = imgOnlyName + "_image_" + imgCnt + "." + ext;
            File tmpFile = new File(mContext.getCacheDir(), fileName);
            FileOutputStream fout = null;
            try {
                fout = new FileOutputStream(tmpFile);
                // Only images that resize successfully are added. imgCnt still advances for a
                // failed image, so names follow the input position: if the second of three fails,
                // the list holds _image_0 and _image_2.
                if (ImageUtil.resizeBitmap(mContext, cacheUri, fout, null) != null) {
                    arrUriSelectedList.add(Uri.fromFile(tmpFile).toString());
                }
            } catch (FileNotFoundException e) {
                // A cache file that cannot be opened aborts the whole operation with an unchecked
                // exception instead of skipping that image.
                throw new RuntimeException(e);
            } finally {
                if (fout != null) {
                    try {
                        // Closing in finally releases the stream even when resizing fails; a close
                        // error is only logged.
                        fout.close();
                    } catch (java.io.IOException e) {
                        Log.printStackTraceByException(e);
                    }
                }
            }
            imgCnt++;
        }

        Intent data = new Intent();
        data.putStringArrayListExtra("image_list", arrUriSelectedList);
        // RESULT_OK is returned even when the list is empty because every resize failed.
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * The directory choice matches the one used for the capture file in onCreate.
     */
    private File getTempFile(String fileName) {
        File cacheDir = getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = getCacheDir();
        }
        return new File(cacheDir, fileName);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle state) {
        super.onSaveInstanceState(state);
        // File is Serializable, so the capture path survives process death. onCreate restores it
        // before deciding whether to create a new one.
        state.putSerializable(KEY_CAPTURE_FILE, mImageCaptureFile);
        Log.d(TAG, "onSaveInstanceState state:" + state);
    }

}
