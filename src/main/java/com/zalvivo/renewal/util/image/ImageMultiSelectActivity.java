/*
 * Lets the user pick several images from the device's media store in a grid and returns their URI
 * strings to the caller. onCreate reads the maximum and the already-used count from the intent,
 * and shows the reselect button only when partial photo access is granted. It loads the gallery if
 * the storage check passes: setImageFilesByQ on Android Q and later builds content URIs from row
 * IDs, while setImageFiles on older versions builds file URIs from the DATA path. Permission
 * results and the reselect button reload the grid the same way. Tapping a cell toggles its URI in
 * arrImageUri and keeps the ImgInfo checked flags and order numbers in step. The return button
 * sends arrImageUri back as "image_list" with RESULT_OK.
 */
package com.zalvivo.renewal.util.image;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.util.PermissionUtils;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.log.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

/**
 * 포토 다중 선택 
 *
 */
public class ImageMultiSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private GridView sdcardImages;
    /**
     * Static, so the value is shared by all instances. It is overwritten from "max_photo_count"
     * (default 1) on every onCreate.
     */
    private static int MAX_CNT_SELECT_IMAGE = 1;
    /**
     * Selected URI strings in the order they were tapped. Each gallery load replaces it with an
     * empty list, so a reload drops the current selection.
     */
    private ArrayList<String> arrImageUri;
    /**
     * Counts photos chosen toward MAX_CNT_SELECT_IMAGE. It is seeded from "now_photo_count", and
     * loading the gallery resets it to that seed.
     */
    private int nowPhotoCount = 0;
    private ImageDownloader imageDownLoader;

    /**
     * One entry per loaded gallery row, in newest-first order. Its index equals the grid position,
     * which lets onItemClick index it directly.
     */
    private ArrayList<ImgInfo> arrImgInfo;

    /**
     * The order number given to the next pick. It rises by one per pick and falls by one per
     * unpick, never below 0.
     */
    private int selectCount = 0;
    private Button btnGetImage;

    /**
     * Per-cell state. position holds the cursor row, and selectCount is the order number shown on
     * a checked cell. fileName is filled only by the Q loader.
     */
    public static class ImgInfo {
        public Uri uri;
        public boolean checked = false;
        public int position = 0;
        public int selectCount = 0;
        public String fileName;
    }

    private void refreshTitle() {
        // Builds the title as the photo_add text, then count, "/", max and ")"; for example, a
        // count of 1 and a max of 5 give "...1/5)".
        setTitle(getResources().getString(R.string.photo_add) + nowPhotoCount + "/" + MAX_CNT_SELECT_IMAGE + ")");
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MAX_CNT_SELECT_IMAGE = getIntent().getIntExtra("max_photo_count", 1);
        nowPhotoCount = getIntent().getIntExtra("now_photo_count", 0);
        // Runs before setContentView, using the count taken from the intent. Any later gallery
        // load resets the count to that value and redraws the title.
        refreshTitle();

        setContentView(R.layout.image_multi_select_layout);

        Button btnReturnResult;
        btnReturnResult = findViewById(R.id.btn_return_result);
        btnReturnResult.setOnClickListener(this);

        btnGetImage = findViewById(R.id.btn_get_image);
        btnGetImage.setOnClickListener(this);

        sdcardImages = findViewById(R.id.sdcard);
        sdcardImages.setOnItemClickListener(this);

        // This runs after btnGetImage is looked up, because it sets that button's visibility.
        chkReadVisualUserSelectedPermission();

        // When this check returns true the grid is filled at once; otherwise it stays empty until
        // onRequestPermissionsResult loads it.
        if (PermissionUtils.getInstance().requestStoragePermissionDenial(this, Const.STORAGE_PERMISSION_REQUEST_CODE, false, false, false, true)) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                setImageFilesByQ();
            } else {
                setImageFiles();
            }
        }

        // A fixed column width in pixels, while getView sizes each picture to a quarter of the
        // screen width.
        sdcardImages.setColumnWidth(210);
        // getView loads every thumbnail through this downloader, so it must exist before the grid
        // first draws its cells.
        imageDownLoader = new ImageDownloader(ImageMultiSelectActivity.this);
    }

    private void chkReadVisualUserSelectedPermission() {
        // READ_MEDIA_VISUAL_USER_SELECTED exists only from API 34, so on older devices the
        // reselect button is always hidden.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (ContextCompat.checkSelfPermission(ImageMultiSelectActivity.this, android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED) {
                btnGetImage.setVisibility(View.VISIBLE);
            } else {
                btnGetImage.setVisibility(View.GONE);
            }
        } else {
            btnGetImage.setVisibility(View.GONE);
        }
    }
    
    private void setImageFiles() {
        String[] projection = {MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME, };
        String selection = null;
        String[] selectArgs = null;

        // Rows come newest first by DATE_ADDED. try-with-resources closes the cursor even when an
        // exception skips the explicit close.
        try (
        	Cursor c =
                getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectArgs,
                        MediaStore.Images.ImageColumns.DATE_ADDED + " desc");
        		) {
	        
	        arrImgInfo = new ArrayList<ImgInfo>();
	        arrImageUri = new ArrayList<String>();
	
	        // The count is reset to the caller's value because this load also replaced arrImageUri
	        // with an empty list.
	        nowPhotoCount = getIntent().getIntExtra("now_photo_count", 0);
	        refreshTitle();
	
	        if (c != null) {
	        	ImgInfo info;
	        	String file_path = null;
	        	for (int i = 0; i < c.getCount(); i++) {
	        		info = new ImgInfo();
	        		info.checked = false;
	        		
	        		c.moveToPosition(i);
					try {
						file_path = c.getString(c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					}
					
					// Rows without a path are skipped, so info.position (the cursor row) can be
					// larger than the entry's index in arrImgInfo.
					if (file_path != null) {
						info.uri = Uri.fromFile(new File(file_path));
						info.position = i;
						info.selectCount = 0;
						arrImgInfo.add(info);
					}
	        	}

	        	
	        	// The adapter holds this same list, so the flag changes made in onItemClick show
	        	// after notifyDataSetChanged.
	        	sdcardImages.setAdapter(new ImageAdapter(ImageMultiSelectActivity.this, arrImgInfo));
	            
	            c.close();
	        }
        	
        } catch (Exception e){
        	// Any failure is printed and swallowed, so the grid keeps whatever adapter it had
        	// before, or none.
        	e.printStackTrace();
        }
        
    }

    private void setImageFilesByQ() {
        // Queries the "external" volume; each image's URI is this base with the row's _ID
        // appended.
        Uri uri = MediaStore.Images.Media.getContentUri("external");
        String[] projection = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.MIME_TYPE
        };

        String selection = null;
        String[] selectArgs = null;

        try (Cursor cursor = ImageMultiSelectActivity.this.getContentResolver().query(uri, projection, selection, selectArgs, MediaStore.Images.ImageColumns.DATE_ADDED + " desc")) {

            arrImgInfo = new ArrayList<>();
            arrImageUri = new ArrayList<String>();

            nowPhotoCount = getIntent().getIntExtra("now_photo_count", 0);
            refreshTitle();

            if (cursor != null) {
                ImgInfo info;
                // Column indexes are looked up once before the loop. A missing column throws here
                // and is caught below, before any adapter is set.
                int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                int displayNameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
                int sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
                int mimeTypeColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE);

                for (int i = 0; i < cursor.getCount(); i++) {
                    info = new ImgInfo();
                    info.checked = false;

                    cursor.moveToPosition(i);
                    // For example, row ID 42 gives the base content URI with "/42" appended, which
                    // is the string later returned to the caller.
                    info.uri = ContentUris.withAppendedId(uri, cursor.getLong(idColumn));
                    info.fileName = cursor.getString(displayNameColumn);
                    info.position = i;
                    info.selectCount = 0;
                    arrImgInfo.add(info);
                }

                sdcardImages.setAdapter(new ImageAdapter(ImageMultiSelectActivity.this, arrImgInfo));
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeInternalImageFile() {
        File folder = new File(SaybebeApplication.getExternalStoragePath(this) + "/saybebe_images");

        if (folder.exists()) {
            if (folder.isDirectory() == true) {
                String[] list = folder.list();
                if (list != null) {
                    for (String fileName : list) {
                        File file = new File(folder, fileName);
                        Log.d("ImageMultiSelectActivity", "file(0)=>" + fileName);

                        if (file.exists() == true) {
                            file.delete();
                        }
                    }
                }
            }

        } else {
            folder.mkdir();
        }

        if (folder.isDirectory() == true) {
            String[] list = folder.list();
            if (list != null) {
                for (String fileName : list) {
                    Log.d("ImageMultiSelectActivity", "file222(0)=>" + fileName);
                }
            }
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    	
    	// Partial photo access counts as enough to keep the screen open, even if full storage
    	// access was refused.
    	boolean boolReadVisualUserSelectedPermission = false;
    	if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (ContextCompat.checkSelfPermission(ImageMultiSelectActivity.this, android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED) {
            	boolReadVisualUserSelectedPermission = true;
            } else {
            	boolReadVisualUserSelectedPermission = false;
            }
    	} else {
    		boolReadVisualUserSelectedPermission = false;
    	}
    	
    	
    	PreferencesManager mPm = new PreferencesManager(this);
    	ArrayList<String> denialList = new ArrayList<>();
    	
    	// Collects each refused permission. When the system no longer shows a rationale for it,
    	// the permission is also marked as do-not-ask-again in preferences.
    	for (int i=0; i<grantResults.length; i++) {
            // 퍼미션 권한 확인후 거부한 경우
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                
                // 퍼미션 권한 확인창에서 다시 묻지 않음을 체크
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    mPm.setDontAskAgainPermission(permissions[i], true);
                }
                
                denialList.add(permissions[i]);
            }
        }
    	
        // For the storage request, the screen closes only when something was refused and partial
        // access is also absent. For example, refusing full access but choosing some photos still
        // loads the grid.
        switch (requestCode) {
            case Const.STORAGE_PERMISSION_REQUEST_CODE:
            	// 거부된 권한이 있고 선택 사진 접근 권한도 없으면 종료
            	if (denialList.size() > 0 && boolReadVisualUserSelectedPermission == false) {
            		finish();
            	} else {
            		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        setImageFilesByQ();
                    }else {
                        setImageFiles();
                    }
            	}
                
            	break;
            // After the user reselects photos the grid is reloaded whatever the grant results say,
            // so it shows the new set of visible images.
            case Const.RESELECT_STORAGE_FILE_REQUEST_CODE:
            	if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    setImageFilesByQ();
                }else {
                    setImageFiles();
                }
                break;
            default:
                // Other request codes are passed to BaseActivity unchanged.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_return_result) {
            Intent intent = new Intent();
            // The strings are file: URIs on older versions and content: URIs on Q and later,
            // depending on which loader filled the grid.
            intent.putStringArrayListExtra("image_list", arrImageUri);
            setResult(RESULT_OK, intent);
            finish();
        } else if (v.getId() == R.id.btn_get_image) {
            PermissionUtils.getInstance().reselectStorage(this, Const.RESELECT_STORAGE_FILE_REQUEST_CODE, false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is the cell's URI string, and it is used both as the selection key and as the
        // value returned to the caller.
        ImageAdapter adapter = (ImageAdapter) sdcardImages.getAdapter();
        String item = adapter.getItem(position);

        if (item != null) {
            if (arrImageUri.contains(item) == false) {
                // For example, with a max of 3 and 3 already counted (including photos the caller
                // had before), a new tap only shows the limit toast.
                if (nowPhotoCount < MAX_CNT_SELECT_IMAGE) {
                    selectCount += 1;
                    arrImageUri.add(item);
                    nowPhotoCount += 1;
                    arrImgInfo.get(position).checked = true;
                    arrImgInfo.get(position).selectCount = selectCount;
                } else {
                    showToastMessage(getResources().getString(R.string.desc_image_add_guide_1) + MAX_CNT_SELECT_IMAGE + getResources().getString(R.string.desc_image_add_guide_2));
                }
            } else {
                if (selectCount > 0) {
                    selectCount -= 1;
                }

                // The tapped cell's label is hidden right away; notifyDataSetChanged redraws every
                // cell from ImgInfo afterwards.
                TextView txtSelectCount = view.findViewById(R.id.txt_multi_select_count);
                txtSelectCount.setVisibility(View.GONE);

                // Closes the gap in the numbering. If A=1, B=2 and C=3 are picked and B is
                // unpicked, every entry whose number is above 2 drops by one, so C becomes 2.
                for (int i = 0; i < arrImgInfo.size(); i++) {
                    if (arrImgInfo.get(position).checked == true &&
                            arrImgInfo.get(position).selectCount < arrImgInfo.get(i).selectCount) {
                        arrImgInfo.get(i).selectCount -= 1;
                    }
                }
                arrImgInfo.get(position).checked = false;
                arrImageUri.remove(item);
                nowPhotoCount -= 1;
                ImageView imgChecked = view.findViewById(R.id.img_multi_select_flag);
                imgChecked.setSelected(false);
            }

            // Builds the same text as refreshTitle.
            setTitle(getResources().getString(R.string.photo_add) + nowPhotoCount + "/" + MAX_CNT_SELECT_IMAGE + ")");
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Renders arrImgInfo as square thumbnails with a check flag and an order-number label. getItem
     * returns the URI string that onItemClick uses as the selection key.
     */
    private class ImageAdapter extends BaseAdapter {
        private final LayoutInflater inflater;
        private final ArrayList<ImgInfo> arrData;
        private final Context context;

        public ImageAdapter(Context context, ArrayList<ImgInfo> arrImgUrl) {
            this.context = context;
            this.arrData = arrImgUrl;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return arrData != null ? arrData.size() : 0;
        }

        @Override
        public String getItem(int position) {
            return arrData != null ? arrData.get(position).uri.toString() : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view;
            ViewHolder holder;
            // A recycled cell reuses the ViewHolder stored in its tag, so findViewById runs only
            // when a cell is first inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.image_multi_select_view, null);
                holder.txtSelectCount = view.findViewById(R.id.txt_multi_select_count);
                holder.picturesView = view.findViewById(R.id.img_multi_select_picture);
                holder.imgChecked = view.findViewById(R.id.img_multi_select_flag);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) convertView.getTag();
            }

            Uri uri = arrData.get(position).uri;
            holder.picturesView.setSelected(false);

            //화면 가로 크기
            int limitWidthSize = SaybebeApplication.deviceWidthSize > 0 ? SaybebeApplication.deviceWidthSize : SaybebeApplication.getScreenWidth(ImageMultiSelectActivity.this);
            //한 줄에 4개씩 보이도록 이미지 크기 지정
            int limitLayerSize = limitWidthSize / 4;
            // On a 1080-pixel-wide screen, for example, each picture is 270 by 270 pixels.
            FrameLayout.LayoutParams frParams = new FrameLayout.LayoutParams(limitLayerSize, limitLayerSize);
            holder.picturesView.setLayoutParams(frParams);

            String strImageUrl = "";
            if (uri.getHost() == null || uri.getHost().length() == 0) {
                if (uri.toString().startsWith("file:")) {
                    strImageUrl = uri.toString();
                } else {
                    String filePre = "file://";
                    strImageUrl = filePre + "/" + uri.getPath();
                }
            } else {
                strImageUrl = uri.toString();
            }

            // When a recycled cell still shows a bitmap, a JPEG copy of it is decoded and passed
            // to downloadByGlide together with img_picbase. Any failure falls back to the plain
            // call.
            try {
                if (holder.picturesView.getDrawable() != null) {
                    BitmapDrawable bitmapDrawable = null;
                    // A nine-patch is not a BitmapDrawable and is skipped. Any other drawable type
                    // fails the cast, and the catch block below handles it.
                    if (!(holder.picturesView.getDrawable() instanceof NinePatchDrawable)) {
                        bitmapDrawable = (BitmapDrawable) holder.picturesView.getDrawable();
                    }

                    if (bitmapDrawable != null && bitmapDrawable.getBitmap() != null) {

                        byte[] byteArray2 = bitmapToByteArray(bitmapDrawable.getBitmap());
                        BitmapDrawable bitmapDrawable2 =
                                new BitmapDrawable(context.getResources(), BitmapFactory.decodeByteArray(byteArray2, 0, byteArray2.length));
                        imageDownLoader.downloadByGlide(context, strImageUrl, holder.picturesView, R.drawable.img_picbase, bitmapDrawable2);
                    } else {
                        imageDownLoader.downloadByGlide(context, strImageUrl, holder.picturesView, R.drawable.img_picbase);
                    }
                } else {
                    imageDownLoader.downloadByGlide(context, strImageUrl, holder.picturesView, R.drawable.img_picbase);
                }
            } catch (Exception e) {
                imageDownLoader.downloadByGlide(context, strImageUrl, holder.picturesView, R.drawable.img_picbase);
            }

            // The checked flag drives both the check mark and the order-number label, so the
            // cell's look always follows ImgInfo after a redraw.
            holder.imgChecked.setSelected(arrData.get(position).checked);
            if ((arrData.get(position).checked)) {
                holder.txtSelectCount.setVisibility(View.VISIBLE);
                holder.txtSelectCount.setText(String.valueOf(arrData.get(position).selectCount));
            } else {
                holder.txtSelectCount.setVisibility(View.GONE);
            }

            return view;
        }

        /**
         * Compresses the whole bitmap to JPEG at quality 100 into memory and returns the bytes.
         */
        public byte[] bitmapToByteArray(Bitmap bitmap) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            return byteArrayOutputStream.toByteArray();
        }
    }

    /**
     * Held in each inflated cell's tag so getView can reach the three child views without looking
     * them up again.
     */
    public static class ViewHolder {
        public ImageView picturesView, imgChecked;
        public TextView txtSelectCount;
    }

    @Override
    public String getScreenNameForEventLog() {
        return getString(R.string.google_log_multi_select_photo);
    }
}
