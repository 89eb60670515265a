/*
 * Lets the user write a timeline diary entry with text, up to four photos, an optional voice
 * recording and a date. onCreate reads a Timeline and a Post from the launching Intent as JSON.
 * With no Post it looks up a per-account draft and, if the draft has content, asks whether to
 * restore it; otherwise it shows the given Post. Photos live in two parallel lists, arrImageUri
 * and arrImageView, which every add, delete and show/hide rebuilds into llPhotoBase in the same
 * order. onPause runs sqlLitePostInfoSave for new posts and restored drafts, and the
 * instance-state callbacks carry the URIs, date, error text and audio URI across recreation.
 */
package com.zalvivo.renewal.timeline.diary;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.bbs.post.PostWriteImageView;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.common.Image;
import com.zalvivo.renewal.data.json.post.Post;
import com.zalvivo.renewal.data.json.timeline.Timeline;
import com.zalvivo.renewal.data2.db.PostTempSaveDbHandler;
import com.zalvivo.renewal.util.DateHelper;
import com.zalvivo.renewal.util.FileManager;
import com.zalvivo.renewal.util.PhotoSelectActivity2;
import com.zalvivo.renewal.util.dialog.DatePickerDialogFragment;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.soundrecorder.SoundRecorder;
import com.zalvivo.renewal.widget.BackPressListenerEditText;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 게시글 작성 화면
 */
public class NewTimelineWriteActivity extends BaseActivity implements DatePickerDialogFragment.DatePickerDialogListener, View.OnClickListener, PostWriteImageView.PostImageDeleteClickListener, View.OnTouchListener {
    /**
     * Request code for PhotoSelectActivity2, used for both the camera and the album;
     * onActivityResult matches on it to take the returned image URIs.
     */
    public static final int ACTIVITY_REQUEST_CODE_PHOTO_SELECT = 668;
    private static final String TAG = "NewTimelineWriteActivity";
    /**
     * Request code for the SoundRecorder screen; a successful result becomes mAudioUri.
     */
    private static final int ACTIVITY_REQUEST_CODE_ADD_VOICE = 100;
    //육아일기 Activity
    protected Timeline mTimeline;
    /**
     * Date of the entry. It comes from the timeline's created value, else the "date" extra, else
     * now. onSelectDate changes only year, month and day.
     */
    protected Calendar mCalendar;
    /**
     * Either the Post passed in for editing or a draft restored from PostTempSaveDbHandler. Null
     * means there is nothing to prefill.
     */
    private Post mPost;
    /**
     * Voice attachment: the timeline's sound (uri, or else its link), an EXTRA_STREAM from the
     * Intent, or the recorder's result.
     */
    private Uri mAudioUri;

    /**
     * Field controls in the UI for editing.
     */

    private Button mBtnDate;
    private BackPressListenerEditText mEtxtText;


    /**
     * Index-aligned with arrImageView: position n in one list is the same photo as position n in
     * the other, and PostImageDelete removes the same index from both.
     */
    private ArrayList<Uri> arrImageUri;
    private RelativeLayout llPhotoScrollbase;
    private LinearLayout llPhotoBase;
    /**
     * Set while handling the recorder result and cleared to null once a recording is accepted;
     * saved and restored with the instance state.
     */
    private String mErrorString;
    private Context mContext;
    private static Pattern PATTERN_SELL_BOARD;
    private boolean mIsReadyToPost;
    private boolean isInsuranceOptionVisibleFlag = false;
    /**
     * Index into arrImageView that the show/hide context menu items act on.
     */
    private int selectImagePosotion = 0;
    /**
     * When true, onCreateContextMenu adds the show/hide items. onClick resets it to false before
     * opening the photo-add menu, so that menu offers only camera and album.
     */
    private boolean imageModifyFlag = false;
    /**
     * Drives the visibility of the hide-keyboard menu item through onPrepareOptionsMenu.
     */
    private boolean isKeyboardVisiblity = false; //키보드가 올라간 상태인가 확인하는 변수
    /**
     * Touch-down point on the text field, kept so that onTouch can measure how far the finger
     * moved by ACTION_UP.
     */
    private float getX, getY; //포스트 쓰기의 좌표값을 받는 변수
    /**
     * Set once a non-insurance draft is restored, so that onPause saves again even when the
     * restored Post carries an id.
     */
    private boolean isPostTempLoadFlag = false;
    private ArrayList<PostWriteImageView> arrImageView = new ArrayList<>();

    @Override
    protected void onCreate(Bundle state){
        super.onCreate(state);
        Log.d(TAG, "onCreate. state:" + state);
        mIsReadyToPost = false;
        mContext = this;
        // Compiled from a string resource on every onCreate into a static field, so all instances
        // share the most recent pattern.
        PATTERN_SELL_BOARD = Pattern.compile(getResources().getString(R.string.desc_shopping_regual_text));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Show the Up button in the action bar.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Must run before any findViewById below, or those lookups return null.
        setContentView(R.layout.timeline_write_new);

        // Resolves mCalendar and mAudioUri from the Intent. It touches no views, so its place
        // before the lookups does not matter.
        initTimelineData(getIntent());
        mBtnDate = findViewById(R.id.btn_date);
        mBtnDate.setOnClickListener(this);


        mEtxtText = findViewById(R.id.etxt_text);

        // Tap detection on the text field marks the keyboard as shown, which makes the
        // hide-keyboard item appear.
        mEtxtText.setOnTouchListener(this);
        //키보드 백버튼 동작(키보드 제스쳐)에 대한 이벤트
        mEtxtText.setOnBackPressListener(() -> {
            // A back gesture closes the keyboard, so the flag is cleared. invalidateOptionsMenu
            // makes onPrepareOptionsMenu hide the item again.
            isKeyboardVisiblity = false;
            invalidateOptionsMenu();
        });

        llPhotoScrollbase = findViewById(R.id.ll_post_write_photo_scroll_base);
        llPhotoBase = findViewById(R.id.ll_post_wirte_photo_base);


        TextView txtPhotoAdd = findViewById(R.id.txt_photo_add);
        txtPhotoAdd.setOnClickListener(this);

        TextView txtVoiceAdd = findViewById(R.id.txt_voice_add);
        txtVoiceAdd.setOnClickListener(this);

        // Register the context menu to the photo add TextView
        registerForContextMenu(txtPhotoAdd);

        //게시판 타입  보험 게시판 과 일반 게시판 판단
        isInsuranceOptionVisibleFlag = getIntent().getBooleanExtra("insurance_epilogue", false);
        // Gson returns null when the "post" extra is absent, which selects the draft lookup below
        // instead of edit mode.
        mPost = SaybebeApplication.getGson().fromJson(getIntent().getStringExtra("post"), Post.class);

        // Must exist before setPostInfo or the draft restore, both of which append to it.
        arrImageUri = new ArrayList<>();

        // Sets the memo title and the hint of the text field.
        setPostInputDisplaySetting(isInsuranceOptionVisibleFlag);

        //선택 정보가 있는 경우 수정 모드
        if (mPost == null) {
            PostTempSaveDbHandler postTempSaveDbHandler;
            // The draft store is opened and initialized before any lookup.
            postTempSaveDbHandler = PostTempSaveDbHandler.open(mContext);
            postTempSaveDbHandler.initialize();

            String mAccountId = SaybebeAccountManager.getCurrentUid(this);
            // Drafts are looked up under the current account id as given and then in lower case.
            // For example, "AbC" is tried as "AbC" and then as "abc"; the first match loads its
            // Post.
            if (mAccountId != null && (postTempSaveDbHandler.isExist(mAccountId) || postTempSaveDbHandler.isExist(mAccountId.toLowerCase())))
                mPost = postTempSaveDbHandler.getPostInfo();

            // The restore prompt appears only if the draft has the anonymity flag set or a
            // non-empty subject, text, image list, board or board name. An empty draft is never
            // offered.
            if (mPost != null && (mPost.isAnonymity || (mPost.subject != null && !mPost.subject.isEmpty()) || (mPost.text != null && !mPost.text.isEmpty()) || (mPost.images != null && !mPost.images.isEmpty()) || (mPost.board != null && !mPost.board.isEmpty()) || (mPost.boardName != null && !mPost.boardName.isEmpty()))) {
                showAlertDialog(this, getResources().getString(R.string.alert_title_alert), getResources().getString(R.string.alert_post_content_restore),
                        getString(R.string.confirm), getString(R.string.cancel), null, (dialog, which) -> {
                            dialog.dismiss();
                            switch (which) {
                                case DialogInterface.BUTTON_NEGATIVE:
                                    // Cancel discards the draft: mPost is cleared, the stored row
                                    // is deleted under whichever id form exists, and the temp
                                    // folder of copied draft images is removed.
                                    this.mPost = null;
                                    PostTempSaveDbHandler postTempSaveDbHandlerMethod;
                                    postTempSaveDbHandlerMethod = PostTempSaveDbHandler.open(mContext);
                                    postTempSaveDbHandlerMethod.initialize();

                                    if (postTempSaveDbHandlerMethod.isExist(mAccountId)) {
                                        postTempSaveDbHandlerMethod.delete(mAccountId);
                                    } else if (mAccountId != null && postTempSaveDbHandlerMethod.isExist(mAccountId.toLowerCase())) {
                                        postTempSaveDbHandlerMethod.delete(mAccountId.toLowerCase());
                                    }
                                    File tempFolder = new File(SaybebeApplication.getExternalStoragePath(this) + "/SaybebeTmp");
                                    FileManager.deleteFolder(tempFolder);
                                    break;
                                case DialogInterface.BUTTON_POSITIVE:
                                    // An insurance-board draft is rendered at once. Any other
                                    // draft is rendered too and sets isPostTempLoadFlag, so
                                    // onPause keeps saving it.
                                    if (mPost != null && mPost.board != null && mPost.board.contains("insurance_")) {
                                        setPostInfo(mPost, true);
                                    } else {
                                        setPostInfo(mPost, true);
                                        isPostTempLoadFlag = true;
                                    }
                                    break;
                            }
                        });
            }
        } else {
            // Edit mode: the passed Post is shown and no draft is consulted.
            setPostInfo(mPost, false);
        }
    }

    private void initTimelineData(Intent intent) {
        if (intent != null) {
            // Gson yields null when there is no "timeline" extra. That null case is the new-entry
            // path below.
            mTimeline = SaybebeApplication.getGson().fromJson(intent.getStringExtra("timeline"), Timeline.class);
            if (intent.getStringExtra("date") != null) {
                mCalendar = DateHelper.getCalendar(intent.getStringExtra("date"));
            }
            // For edit.
            if (mTimeline == null) {
                // Without a timeline, the "date" extra wins if present, and the current time is
                // used otherwise.
                if (mCalendar == null) {
                    mCalendar = Calendar.getInstance();
                }
            } else {
                // With a timeline, its created value overrides any "date" extra.
                mCalendar = DateHelper.getCalendar(mTimeline.created);
            }

            if (mTimeline != null && mTimeline.voice != null && mTimeline.voice.sound != null) {
                mAudioUri = mTimeline.voice.sound.uri;

                if (mAudioUri == null) {
                    // A sound without a local uri falls back to parsing its remote link.
                    mAudioUri = Uri.parse(mTimeline.voice.sound.link);
                }
            } else {
                // With no timeline sound, an audio stream attached to the Intent, if any, becomes
                // the voice attachment.
                Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (uri != null) {
                    mAudioUri = uri;

                }
            }
        }
    }


    private void setPostInputDisplaySetting(boolean isInsuranceOptionVisibleFlag) {

        setTitle(R.string.do_memo);

        mEtxtText.setHint(getResources().getString(R.string.community_post_write_hint));
    }

    private void setPostInfo(Post postData, boolean getInsurenceDataFlag) {
        //게시판 타입을 확인
        if (postData != null && postData.board != null && postData.board.contains("insurance_")) {
            isInsuranceOptionVisibleFlag = true;
        } else {
            isInsuranceOptionVisibleFlag = false;
        }
        setPostInputDisplaySetting(isInsuranceOptionVisibleFlag);
        if (postData != null) {

            if (postData.images != null && !postData.images.isEmpty()) {
                llPhotoScrollbase.setVisibility(View.VISIBLE);
                // One PostWriteImageView is added per image. Its position is the current child
                // count and its total is the image count, so two images added to an empty base get
                // positions 0 and 1 of 2.
                for (int i = 0; i < postData.images.size(); i++) {
                    // An image with no local uri is shown from its link, and that parsed link is
                    // also what arrImageUri keeps.
                    if (postData.images.get(i).uri == null) {
                        arrImageUri.add(Uri.parse(postData.images.get(i).link));
                        PostWriteImageView iv = new PostWriteImageView(this, Uri.parse(postData.images.get(i).link), postData.imageWarning, llPhotoBase.getChildCount(), postData.images.size());
                        arrImageView.add(iv);
                        llPhotoBase.addView(iv);
                        iv.setOnImageDeleteClickListener(this);

                    } else {
                        arrImageUri.add(postData.images.get(i).uri);
                        PostWriteImageView iv = new PostWriteImageView(this, postData.images.get(i).uri, postData.imageWarning, llPhotoBase.getChildCount(), postData.images.size());
                        arrImageView.add(iv);
                        llPhotoBase.addView(iv);
                        iv.setOnImageDeleteClickListener(this);
                    }
                }
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        Log.d(TAG, "onSaveInstanceState ");
        // Save the state of item position
        outState.putParcelableArrayList("mImageUri", arrImageUri);
        outState.putSerializable("mCalendar", mCalendar);
        outState.putString("mErrorString", mErrorString);
        outState.putParcelable("mAudioUri", mAudioUri);


    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        Log.d(TAG, "onRestoreInstanceState ");
        ArrayList<Uri> savedImageUri = savedInstanceState.getParcelableArrayList("mImageUri");
        // Reset before onImageSelected, which appends. This replaces whatever onCreate added
        // instead of doubling it.
        arrImageUri = new ArrayList<>();
        onImageSelected(savedImageUri);
        mCalendar = (Calendar) savedInstanceState.getSerializable("mCalendar");
        mErrorString = savedInstanceState.getString("mErrorString");
        mAudioUri = savedInstanceState.getParcelable("mAudioUri");

    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.d(TAG, "onResume ");
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The draft is saved when a draft was restored, or when mPost has no id (a new post).
        // Editing an existing post without a restored draft skips saving.
        if (isPostTempLoadFlag) {
            sqlLitePostInfoSave();
        } else {
            if (mPost == null || mPost.id == null || mPost.id.isEmpty()) {
                sqlLitePostInfoSave();
            }
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        Log.d(TAG, "onCreateContextMenu v:" + v);
        Log.d(TAG, "onCreateContextMenu menuInfo:" + menuInfo);

        menu.setHeaderTitle(R.string.photo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.contextmenu_select_photo, menu);

        // 이미지 숨기기 삭제 안되게~ 수정
        MenuItem item = menu.findItem(R.id.menu_photo_delete);
        // The delete item from the photo menu is always hidden here. Deletion goes through
        // PostWriteImageView's delete click instead.
        item.setEnabled(false).setVisible(false);

        //이미지 숨기기 / 보이기 기능 추가
        if (imageModifyFlag && arrImageView != null && arrImageView.get(selectImagePosotion) != null) {
            inflater.inflate(R.menu.contextmenu_select_photo_image_warn, menu);

            if (arrImageView.get(selectImagePosotion).getIsWarning()) {
                MenuItem hideItem = menu.findItem(R.id.menu_hide);
                hideItem.setEnabled(false).setVisible(false);
            } else {
                MenuItem showItem = menu.findItem(R.id.menu_show);
                showItem.setEnabled(false).setVisible(false);
            }

        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_photo_camera) {
            Intent photoCameraIntent = PhotoSelectActivity2.newIntent(NewTimelineWriteActivity.this, Const.Source.CAMERA, 0, 0, true);
            startActivityForResult(photoCameraIntent, ACTIVITY_REQUEST_CODE_PHOTO_SELECT);
            return true;
        } else if (itemId == R.id.menu_photo_album) {
            Intent photoAlbumIntent = PhotoSelectActivity2.newIntent(NewTimelineWriteActivity.this, Const.Source.ALBUM, 0, 0, true);
            // The album picker receives the current photo count and a maximum of 4, the same cap
            // onClick enforces.
            photoAlbumIntent.putExtra("now_photo_count", arrImageUri.size());
            photoAlbumIntent.putExtra("max_photo_count", 4);
            startActivityForResult(photoAlbumIntent, ACTIVITY_REQUEST_CODE_PHOTO_SELECT);
            return true;
        } else if (itemId == R.id.menu_show) {
            //이미지를 보이게 해야되는 기능
            arrImageView.get(selectImagePosotion).setIsWarning(false);
            llPhotoBase.removeAllViews();
            for (PostWriteImageView iv : arrImageView) {
                iv.setOnImageDeleteClickListener(this);
                llPhotoBase.addView(iv);
            }
            return true;
        } else if (itemId == R.id.menu_hide) {
            //이미지를 숨겨야되는 기능
            arrImageView.get(selectImagePosotion).setIsWarning(true);
            llPhotoBase.removeAllViews();
            for (PostWriteImageView iv : arrImageView) {
                iv.setOnImageDeleteClickListener(this);
                llPhotoBase.addView(iv);
            }
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode + " data=" + data);

        String type;
        Uri uri = null;
        ArrayList<Uri> dataImage;

        if (requestCode == ACTIVITY_REQUEST_CODE_PHOTO_SELECT) {
            if (resultCode == RESULT_OK) {
                // The picker returns either one URI as the Intent data or a list of URI strings
                // under "image_list". Both paths end in onImageSelected.
                if (data.getData() != null) {
                    dataImage = new ArrayList<>();
                    uri = data.getData();
                    dataImage.add(uri);
                    onImageSelected(dataImage);
                } else if (data.getStringArrayListExtra("image_list") != null) {

                    ArrayList<String> select_image_list = data.getStringArrayListExtra("image_list");
                    if (select_image_list != null) {
                        dataImage = new ArrayList<>();
                        for (int i = 0; i < select_image_list.size(); i++) {
                            uri = Uri.parse(select_image_list.get(i));
                            dataImage.add(uri);
                        }
                        onImageSelected(dataImage);
                    }
                }

            }
            // Other results are ignored, including cancellation from the photo picker.
            return;

        } else if (requestCode == ACTIVITY_REQUEST_CODE_ADD_VOICE) {
            if (resultCode == RESULT_OK) {

                if (data != null) {
                    uri = data.getData();
                }

                // An accepted result that carries no URI is recorded as the no-record error, and
                // mAudioUri stays unchanged.
                if (uri == null) {
                    mErrorString = getString(R.string.no_record);
                    return;
                }

                // The extension is taken from the URI text and mapped through MimeTypeMap. An
                // unmapped extension yields the unsupported-type error.
                String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                if (ext != null) {
                    type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                } else
                    type = null;

                if (type == null) {
                    mErrorString = String.format(getString(R.string.unsupported_mimetype), ext);
                    return;
                }

                // A video MIME type is rewritten as audio, so "video/mp4" becomes "audio/mp4".
                if (type.startsWith("video")) {
                    type = type.replace("video", "audio");
                }

                Log.d(TAG, "uri=" + uri + " type=" + type);

                mAudioUri = uri;

                mErrorString = null;
            } else {
                // Any result other than RESULT_OK from the recorder sets the save-after-record
                // error.
                mErrorString = getString(R.string.save_after_record);
            }
            return;
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.post, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        MenuItem item_keyboard = menu.findItem(R.id.menu_keyboard_hide);
        // Visible only while the text field is believed to have the keyboard up.
        item_keyboard.setVisible(isKeyboardVisiblity);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        Log.d(TAG, "onOptionsItemSelected: " + item.getItemId());
        int itemId = item.getItemId();
        if (itemId == R.id.menu_save) {
            performSave();
            return true;
        } else if (itemId == R.id.menu_keyboard_hide) {
            isKeyboardVisiblity = false;
            hideSoftInputWindow();
            invalidateOptionsMenu();
            return true;
        } else if (itemId == android.R.id.home) {
            // The Up button behaves exactly like the back key.
            this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * The trimmed text or at least one image is required. The check reads the same fields that
     * sqlLitePostInfoSave copies.
     */
    private void performSave() {
        String postText = "";

        if (mEtxtText.getText() != null) {
            postText = mEtxtText.getText().toString();
            postText = postText.trim();
        }

        if (isEmptyString(postText)) {
            // With no text and no image, a toast is shown and focus returns to the text field.
            if (arrImageUri == null || arrImageUri.isEmpty()) {
                showToastMessage(R.string.image_or_message_required);

                mEtxtText.requestFocus();
                return;
            }
        }

        ArrayList<Image> images = new ArrayList<>();
        //이미지 및 이미지 보이기 숨기기 추가
        int i = 0;
        for (Uri uri : arrImageUri) {
            final String tmp_uri = uri.toString();
            // A trailing "_" marks an image copied into the temp folder by sqlLitePostInfoSave.
            // The file is renamed without it, so "…/tmp_save_img_0.jpg_" becomes
            // "…/tmp_save_img_0.jpg".
            if ("_".equals(tmp_uri.substring(tmp_uri.length() - 1))) {
                Uri removeSlashUrl = Uri.parse(tmp_uri.substring(0, tmp_uri.length() - 1));
                if (uri.getPath() != null) {
                    FileManager.reNameFile(new File(uri.getPath()), new File(removeSlashUrl.getPath()));
                }
                // set() is not a structural change, so replacing the element during the for-each
                // loop does not break the iterator. The index i tracks the current element for it.
                arrImageUri.set(i, removeSlashUrl);
                uri = removeSlashUrl;
            }
            Image image = new Image();
            image.uri = Uri.parse(uri.toString());
            images.add(image);
            i++;
        }

    }

    private void sqlLitePostInfoSave() {
        String postText = "";

        if (mEtxtText.getText() != null) {
            postText = mEtxtText.getText().toString();
            postText = postText.trim();
        }

        int i = 0;
        ArrayList<Image> images = new ArrayList<>();
        // The temp folder must exist before copyFile writes into it.
        FileManager.makeDirectory(SaybebeApplication.getExternalStoragePath(this) + "/SaybebeTmp");
        for (Uri uri : arrImageUri) {

            if (uri.toString().startsWith("file://")) {
                // The extension is everything after the last dot of the whole URI text.
                String fileformat = uri.toString().substring(uri.toString().lastIndexOf(".") + 1);
                if (uri.getPath() != null &&
                        FileManager.copyFile(new File(uri.getPath()), SaybebeApplication.getExternalStoragePath(this) + "/SaybebeTmp/tmp_save_img_" + i + "." + fileformat + "_")) {
                    // Only a successful copy redirects the URI. On failure the original file URI
                    // is kept.
                    uri = Uri.parse("file://" + (SaybebeApplication.getExternalStoragePath(this) + "/SaybebeTmp/tmp_save_img_" + i + "." + fileformat + "_"));
                }
                // The counter advances even when a copy fails, so the copies' numbers can skip.
                i++;
            }
            Image image = new Image();
            image.uri = Uri.parse(uri.toString());
            images.add(image);
        }

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_date) {
            showDatePicker();
        } else if (id == R.id.txt_photo_add) {
            //이미지 5장 이상 첨부 불가
            if (arrImageView.size() < 4) {
                imageModifyFlag = false;
                // openContextMenu works here because the view was registered with
                // registerForContextMenu in onCreate.
                openContextMenu(v);
            } else {
                showToastMessage(R.string.desc_photo_add_max_count);
            }
        } else if (id == R.id.txt_voice_add) {
            Intent intent = new Intent(this, SoundRecorder.class);
            // Launches the recorder with the audio/3gpp2 type, and the result comes back under
            // ACTIVITY_REQUEST_CODE_ADD_VOICE.
            intent.setType("audio/3gpp2");
            startActivityForResult(intent, ACTIVITY_REQUEST_CODE_ADD_VOICE);
        } else if (id == R.id.ll_post_write_img_base) {
            openContextMenu(v);
        }
    }

    public void showDatePicker() {
        // The picker opens at the current mCalendar date.
        DatePickerDialogFragment newFragment = DatePickerDialogFragment.newInstance(mCalendar);
        newFragment.show(getSupportFragmentManager(), "datePicker");
    }

    @Override
    public void onSelectDate(DatePickerDialogFragment datePickerDialogFragment, Calendar calendar) {

        // Only year, month and day are copied, so mCalendar keeps its time of day. The button then
        // shows the date in Korean medium format.
        mCalendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        mCalendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        mCalendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
        DateFormat df = SimpleDateFormat.getDateInstance(SimpleDateFormat.MEDIUM, Locale.KOREA);
        mBtnDate.setText(df.format(mCalendar.getTime()));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A press counts as a tap when the finger moves less than 400 px on both axes between down
        // and up. Down at (100,50) and up at (130,60) gives 30 and 10, which is a tap; up at
        // (600,50) gives 500, which is not.
        if (v.getId() == R.id.etxt_text) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                getX = event.getX();
                getY = event.getY();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                float X, Y;
                X = Math.abs(getX - event.getX());
                Y = Math.abs(getY - event.getY());
                if (X < 400 && Y < 400) {
                    isKeyboardVisiblity = true;

                    invalidateOptionsMenu();
                }
            }

        } else if (v.getId() == R.id.etxt_subject) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                getX = event.getX();
                getY = event.getY();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                float X, Y;
                X = Math.abs(getX - event.getX());
                Y = Math.abs(getY - event.getY());
                if (X < 400 && Y < 400) {
                    isKeyboardVisiblity = true;

                    invalidateOptionsMenu();
                }
            }
        }
        // Returning false leaves the event unconsumed, so the EditText still handles focus and
        // cursor placement itself.
        return false;
    }

    @Override
    public String getScreenNameForEventLog() {
        return getResources().getString(R.string.google_log_diary_71);

    }

    public void onImageSelected(ArrayList<Uri> dataList) {

        // The new URIs are appended, and all views are then recreated from the full list with the
        // warning off. The earlier show/hide choices are therefore not carried into the new views.
        arrImageUri.addAll(dataList);
        arrImageView = new ArrayList<>();
        llPhotoBase.removeAllViews();

        for (Uri uri : arrImageUri) {
            // The position is the child count before adding, which equals the photo's index in
            // arrImageUri; the total is the list size.
            PostWriteImageView iv = new PostWriteImageView(this, uri, false, llPhotoBase.getChildCount(), arrImageUri.size());
            llPhotoBase.addView(iv);
            arrImageView.add(iv);
            iv.setOnImageDeleteClickListener(this);

        }
        // The photo strip is revealed only when it was hidden and at least one photo now exists.
        if (llPhotoScrollbase.getVisibility() == View.GONE) {
            if (!arrImageView.isEmpty()) {
                llPhotoScrollbase.setVisibility(View.VISIBLE);
                llPhotoBase.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void PostImageDelete(int pos) {

        // pos is the index the view reports. Removing the same index from both lists keeps them
        // aligned.
        arrImageView.remove(pos);
        arrImageUri.remove(pos);

        llPhotoBase.removeAllViews();
        int i = 0;
        for (PostWriteImageView iv : arrImageView) {
            // Positions are renumbered after a removal, so a later delete removes the right entry.
            // Deleting position 1 of three leaves the views at positions 0 and 1.
            iv.setPosition(i);
            iv.setOnImageDeleteClickListener(this);
            llPhotoBase.addView(iv);
            i++;
        }

        // The photo strip is hidden again once the last photo is removed.
        if (arrImageUri.isEmpty() && llPhotoScrollbase.getVisibility() == View.VISIBLE) {
            llPhotoScrollbase.setVisibility(View.GONE);
        }
    }
}
