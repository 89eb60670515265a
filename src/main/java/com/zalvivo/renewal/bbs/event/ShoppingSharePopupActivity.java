/*
 * Shows a share-target picker as a full-width dialog and reports the chosen target to the caller.
 * Each option click finishes with RESULT_OK and a shareType extra naming the target. The close
 * button and the back press finish without setting a result. Some targets also log an analytics
 * action before returning, and every exit suppresses the transition animation.
 */
package com.zalvivo.renewal.bbs.event;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;

import com.zalvivo.R;
import com.zalvivo.renewal.BaseDialogActivity;
import com.zalvivo.renewal.util.tracker.AppReport;

public class ShoppingSharePopupActivity extends BaseDialogActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before any content is added, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // Stretches the dialog window to the full screen width.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

        setTitle(null);
        setContentView(R.layout.dialog_share_alert);
        initView();

        setOnBackPressedCallback();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Routes the close button and all seven share options to onClick.
     */
    private void initView() {
        ImageView btnBack = findViewById(R.id.btn_close);
        btnBack.setOnClickListener(this);

        findViewById(R.id.ll_share_sms).setOnClickListener(this);
        findViewById(R.id.ll_share_kakao).setOnClickListener(this);
        findViewById(R.id.ll_share_saybebe).setOnClickListener(this);
        findViewById(R.id.ll_share_copy_url).setOnClickListener(this);

        findViewById(R.id.ll_share_facebook).setOnClickListener(this);
        findViewById(R.id.ll_share_twitter).setOnClickListener(this);
        findViewById(R.id.ll_share_naver).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // The first four branches log an analytics action; the last three return their type
        // without logging. The close button matches no branch, so no result is set and the caller
        // receives the default cancelled result.
        int id = view.getId();
        if(id == R.id.ll_share_kakao){
            AppReport.logAction(getResources().getString(R.string.google_log_community_71));
            setResult(Activity.RESULT_OK, new Intent().putExtra("shareType", "kakao"));
        }
        else if(id == R.id.ll_share_sms){
            AppReport.logAction(getResources().getString(R.string.google_log_community_72));
            setResult(Activity.RESULT_OK, new Intent().putExtra("shareType", "sms"));
        }
        else if(id == R.id.ll_share_saybebe){
            AppReport.logAction(getResources().getString(R.string.google_log_community_73));
            setResult(Activity.RESULT_OK, new Intent().putExtra("shareType", "saybebe_community"));
        }
        else if(id == R.id.ll_share_copy_url){
            AppReport.logAction(getResources().getString(R.string.google_log_community_74));
            setResult(Activity.RESULT_OK, new Intent().putExtra("shareType", "copy_url"));
        }
        else if(id == R.id.ll_share_facebook){

            setResult(Activity.RESULT_OK, new Intent().putExtra("shareType", "facebook"));
        }
        else if(id == R.id.ll_share_twitter){

            setResult(Activity.RESULT_OK, new Intent().putExtra("shareType", "twitter"));
        }
        else if(id == R.id.ll_share_naver){

            setResult(Activity.RESULT_OK, new Intent().putExtra("shareType", "naverblog"));
        }

        // Passing 0 for both animations removes the exit transition.
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * 뒤로가기 버튼의 클릭 이벤트 발생 시 이벤트 처리 콜백 함수 등록
     */
    @Override
    protected void setOnBackPressedCallback() {
        // Back finishes the same way as the close button: no result and no animation.
        onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
                overridePendingTransition(0, 0);
            }
        };
        addOnBackPressCallback(this, onBackPressedCallback);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On API level 26 exactly, the orientation request is dropped, so the portrait lock from
        // onCreate applies on every other level only.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // do nothing
        } else super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    public String getScreenNameForEventLog() {
        // Screen name for event logging, taken from a string resource.
        return getResources().getString(R.string.google_log_community_70);
    }
}
