/*
 * Lets the user write a report about one post, attach exactly one photo and send both. The post
 * arrives as JSON in the "post" extra. A photo comes back from PhotoSelectActivity2 through
 * onActivityResult into onImageSelected, which stores it in mImageUri. The save menu item
 * validates text and photo, then runs PostAlertTask_ID; its result string comes back in
 * PostAlertTask_IDResult, which closes the screen. Tapping the edit text enters a keyboard mode
 * tracked by isKeyboardVisiblity. The edit text's back listener or the keyboard-hide menu item
 * leaves that mode, and each change is followed by invalidateOptionsMenu.
 */
package com.zalvivo.renewal.bbs.post;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.common.Image;
import com.zalvivo.renewal.data.json.post.Post;
import com.zalvivo.renewal.util.PhotoSelectActivity2;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;
import com.zalvivo.renewal.widget.BackPressListenerEditText;

import java.util.ArrayList;

public class PostIdReportActivity extends BaseActivity implements View.OnClickListener, PostAlertTask_ID.PostAlertTask_IDListener, PostWriteImageView.PostImageDeleteClickListener {
    private static final String TAG = "PostIdReportActivity";

    /**
     * Request code for the photo picker; onActivityResult ignores any result whose request code
     * differs from this.
     */
    public static final int ACTIVITY_RESULT_CODE_PHOTO_SELECT = 668;

    private Post mPost;
    private ScrollView scScrollBase;
    private LinearLayout llPhotoScrollBase, llPhotoBase;
    private BackPressListenerEditText editRequestText;
    /**
     * The single attached photo, or null when none is attached. It is set in onImageSelected and
     * cleared in PostImageDelete, and onClickBtnRequestSend refuses to send while it is null or
     * empty.
     */
    private Uri mImageUri = null;

    private Button btnHint,btnHint_Fake;
    private LinearLayout llHintBase;

    /**
     * Read by onPrepareOptionsMenu to show the keyboard-hide item. It is set true by a tap on the
     * edit text and set false by the edit text's back listener or by that menu item.
     */
    private boolean isKeyboardVisiblity = false;

    /**
     * Coordinates of the last ACTION_DOWN on the edit text, compared with the ACTION_UP position
     * to tell a tap from a drag.
     */
    private float getX = 0;
    private float getY = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.post_id_report_title);
        setContentView(R.layout.post_id_report);

        // The parsed post is not used by this screen except as an argument to the send task.
        mPost = SaybebeApplication.getGson().fromJson(getIntent().getStringExtra("post"), Post.class);

        initView();
        setOnBackPressedCallback();
    }

    private void initView(){
        scScrollBase = findViewById(R.id.sv_post_id_report_scroll_base);

        TextView txtPhotoAdd = findViewById(R.id.txt_post_id_report_photo_add);
        txtPhotoAdd.setOnClickListener(this);
        registerForContextMenu(txtPhotoAdd);

        llPhotoScrollBase = findViewById(R.id.ll_post_id_report_photo_scroll_base);
        llPhotoBase = findViewById(R.id.ll_post_id_report_photo_base);


        editRequestText = findViewById(R.id.edit_request_text);

        // The edit text gets a fixed height equal to the display's full pixel height, for example
        // 1920 on a 1080x1920 screen, so it is at least one screen tall.
        int displayHeight = getResources().getDisplayMetrics().heightPixels;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT,displayHeight);
        editRequestText.setLayoutParams(lp);

        // Returning false leaves the event unconsumed, so the EditText still runs its own touch
        // handling such as focus and cursor placement.
        editRequestText.setOnTouchListener((view, motionEvent) -> {
            if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                getX = motionEvent.getX();
                getY = motionEvent.getY();
            }else if(motionEvent.getAction() == MotionEvent.ACTION_UP){
                // Example: down at (100, 200) and up at (150, 700) gives x = 50 and y = 500; since
                // 500 is not below 400, the gesture counts as a drag and nothing below runs.
                float x = Math.abs(getX - motionEvent.getX());
                float y = Math.abs(getY - motionEvent.getY());
                // only a tap (not a drag) opens the keyboard mode
                if (x < 400 && y < 400) {
                    isKeyboardVisiblity = true;
                    invalidateOptionsMenu();
                    // If the hint panel is open, the fake button is showing; clicking it runs
                    // onClick's slide-down branch, which closes the panel before typing starts.
                    if (btnHint_Fake.getVisibility() == View.VISIBLE) {
                        btnHint_Fake.performClick();
                    }
                    if (btnHint.getVisibility() == View.VISIBLE) {
                        btnHint.setVisibility(View.GONE);
                    }
                    // smoothScrollTo(0, getTop()) brings the edit text's top edge to the top of
                    // the scroll view, run 300 ms later instead of inside the touch event.
                    scScrollBase.postDelayed(() -> {
                        scScrollBase.smoothScrollTo(0, editRequestText.getTop());
                    }, 300);
                }
            }
            return false;
        });

        // Leaves keyboard mode. These steps match the keyboard-hide branch of
        // onOptionsItemSelected except that the soft keyboard is not hidden here.
        editRequestText.setOnBackPressListener(() -> {
            isKeyboardVisiblity = false;
            invalidateOptionsMenu();

            // The photo strip is shown only while a photo view exists; there is at most one,
            // because onImageSelected clears the container first.
            if (llPhotoBase.getChildCount() > 0) {
                llPhotoScrollBase.setVisibility(View.VISIBLE);
            } else {
                llPhotoScrollBase.setVisibility(View.GONE);
            }

            if (btnHint.getVisibility() == View.GONE) {
                btnHint.setVisibility(View.VISIBLE);
            }
        });

        // These lookups come after the listeners above, which is fine because those lambdas read
        // btnHint and btnHint_Fake only when later events fire.
        llHintBase = findViewById(R.id.ll_hint_base);
        btnHint = findViewById(R.id.btn_hint_visible);
        btnHint.setOnClickListener(this);
        btnHint_Fake = findViewById(R.id.btn_hint_visible_fake);
        btnHint_Fake.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_photo) {
            openContextMenu(v);
        } else if (id == R.id.txt_post_id_report_photo_add) {
            openContextMenu(v);
        } else if (id == R.id.btn_hint_visible) {
            btnHint_Fake.setVisibility(View.VISIBLE);
            btnHint.setVisibility(View.GONE);

            Animation slide = AnimationUtils.loadAnimation(this, R.anim.anim_slide_up);
            llHintBase.setVisibility(View.VISIBLE);
            llHintBase.startAnimation(slide);
        } else if (id == R.id.btn_hint_visible_fake) {
            btnHint.setVisibility(View.VISIBLE);
            btnHint_Fake.setVisibility(View.GONE);

            Animation slide = AnimationUtils.loadAnimation(this, R.anim.anim_slide_down);
            llHintBase.startAnimation(slide);
            llHintBase.setVisibility(View.GONE);
        }
    }

    /**
     * Checks run in order: missing text, then empty text, which both show the same alert, then a
     * missing photo, which shows the rule guide. Text made only of spaces passes the isEmpty
     * check. Only after all checks pass is the action logged and the task started with the text as
     * its argument.
     */
    private void onClickBtnRequestSend(){
        if(editRequestText == null || editRequestText.getText() == null){
            showAlertDialog(getResources().getString(R.string.alert_input_report_content));
            return;
        }

        String strReportContent = editRequestText.getText().toString();

        if(strReportContent.isEmpty()){
            showAlertDialog(getResources().getString(R.string.alert_input_report_content));
            return;
        }

        if(mImageUri == null || mImageUri.toString().isEmpty()){
            showAlertDialog(getResources().getString(R.string.alert_report_rule_guide));
            return;
        }

        AppReport.logAction(getResources().getString(R.string.google_log_community_62));


        Image imgRequest = new Image(mImageUri);

        // This activity is the listener, so the task's outcome arrives in PostAlertTask_IDResult.
        PostAlertTask_ID asyncTask = new PostAlertTask_ID(PostIdReportActivity.this,mPost,imgRequest, this);
        asyncTask.setCancelable(false);
        asyncTask.execute(strReportContent);
    }

    @Override
    public String getScreenNameForEventLog() {
        return getResources().getString(R.string.google_log_community_61);
    }

    @Override
    public void PostAlertTask_IDResult(String result) {
        if ("SUCCESS".equalsIgnoreCase(result)) {
            showToastMessage(R.string.alert_posted);
            onBackPressed();
        } else if ("POST_DELETE".equalsIgnoreCase(result)) {
            // setResult must come before going back so that errFlag=true reaches the calling
            // screen together with RESULT_OK.
            Intent successIntent = new Intent();
            successIntent.putExtra("errFlag", true);
            setResult(Activity.RESULT_OK, successIntent);
            onBackPressed();
        } else if (result.contains("unidentified user")) {
            showToastMessage(getResources().getString(R.string.alert_no_report_authority));
            onBackPressed();
        } else if ("FAIL".equalsIgnoreCase(result)) {
            showToastMessage(R.string.alert_post_fail);
            onBackPressed();
        } else {
            showAlertDialog(this, this.getResources().getString(R.string.alert_title_guide),
                    result,
                    this.getResources().getString(R.string.confirm), null, null, (dialog, which) -> {
                dialog.dismiss();
                onBackPressed();
            });
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume ");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.post, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.menu_keyboard_hide).setVisible(isKeyboardVisiblity);
        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d(TAG, "onOptionsItemSelected: " + item.getItemId());
        int itemId = item.getItemId();
        if (itemId == R.id.menu_save) {
            onClickBtnRequestSend();
        } else if (itemId == R.id.menu_keyboard_hide) {
            isKeyboardVisiblity = false;
            hideSoftInputWindow();
            invalidateOptionsMenu();

            if (llPhotoBase.getChildCount() > 0) {
                llPhotoScrollBase.setVisibility(View.VISIBLE);
            } else {
                llPhotoScrollBase.setVisibility(View.GONE);
            }

            if (btnHint.getVisibility() == View.GONE) {
                btnHint.setVisibility(View.VISIBLE);
            }
        } else if (itemId == android.R.id.home) {
            onBackPressed();
        } else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    protected void setOnBackPressedCallback() {
        onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                AppReport.logAction(getResources().getString(R.string.google_log_community_63));
                finish();
            }
        };
        this.addOnBackPressCallback(this, onBackPressedCallback);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        Log.d(TAG, "onCreateContextMenu v:" + v);
        Log.d(TAG, "onCreateContextMenu menuInfo:" + menuInfo);

        menu.setHeaderTitle(R.string.photo);
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.contextmenu_select_photo, menu);
        menu.findItem(R.id.menu_photo_delete).setEnabled(false).setVisible(false);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        Intent intent = null;

        int id = item.getItemId();
        if (id == R.id.menu_photo_camera) {
            intent = PhotoSelectActivity2.newIntent(this, Const.Source.CAMERA, 0, 0, true);
        } else if (id == R.id.menu_photo_album) {
            intent = PhotoSelectActivity2.newIntent(this, Const.Source.ALBUM, 0, 0, true);
            intent.putExtra("max_photo_count", 1);
        }

        if (intent != null) {
            startActivityForResult(intent, ACTIVITY_RESULT_CODE_PHOTO_SELECT);
        }

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        Log.d(TAG, "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode + " data=" + data);

        ArrayList<Uri> uriList = new ArrayList<Uri>();
        if(requestCode == ACTIVITY_RESULT_CODE_PHOTO_SELECT && resultCode == Activity.RESULT_OK){
            if(data.getData() != null){
                uriList.add(data.getData());
                onImageSelected(uriList);
            }else{
                if(data.getStringArrayListExtra("image_list") != null){
                    ArrayList<String> list = data.getStringArrayListExtra("image_list");
                    if(list != null && !list.isEmpty()){
                        for(int i = 0; i < list.size(); i++){
                            uriList.add(Uri.parse(list.get(i)));
                        }
                        onImageSelected(uriList);
                    }
                }
            }
        }
    }


    /**
     * The list must be non-empty; onActivityResult only calls this with at least one Uri. Only
     * index 0 is used, so with three Uris the other two are dropped. removeAllViews runs first, so
     * the position passed to the view is always 0 and the new photo replaces any earlier one.
     */
    public void onImageSelected(ArrayList<Uri> imageUri) {
        Uri uri = imageUri.get(0);

        llPhotoBase.removeAllViews();
        PostWriteImageView iv = new PostWriteImageView(this, uri, false, llPhotoBase.getChildCount(), 1);
        llPhotoBase.addView(iv);
        iv.setOnImageDeleteClickListener(this);

        mImageUri = uri;

        llPhotoScrollBase.setVisibility(View.VISIBLE);

    }

    @Override
    public void PostImageDelete(int position) {
        llPhotoBase.removeAllViews();
        mImageUri = null;

        llPhotoScrollBase.setVisibility(View.GONE);
    }

}
