/*
 * Shows a full-width dialog asking the user to agree to push notifications, and marks in
 * preferences that it was shown as soon as it is created. Declining stores the shopping-enable
 * setting as false and closes with RESULT_CANCELED. Agreeing stores it as true, sets RESULT_OK
 * and, when notification permission is missing on Android 13 or later, asks for it. The permission
 * callback, a returned screen or the helper's close callback then records the device push state (1
 * granted, 0 not) and reports it when it has changed.
 */
package com.zalvivo.renewal.init;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.zalvivo.R;
import com.zalvivo.renewal.BaseDialogActivity;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.setting.SettingManager;
import com.zalvivo.renewal.util.PermissionUtils;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.tracker.AppReport;

/**
 * PUSH 동의 팝업
 */

public class PushAgreePopupActivity extends BaseDialogActivity implements View.OnClickListener {

  private ImageButton btnPushNotAgree;
  private ImageButton btnPushAgree;
  /**
   * Preferences wrapper used for the shown flag, the don't-ask-again marks and the saved
   * DEVICE_PUSH_STATE.
   */
  private PreferencesManager mPreferencesManager;

  // 회원 설정 정보 전체를 가져옴.
  private SharedPreferences prefs;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    WindowManager.LayoutParams params = getWindow().getAttributes();
    params.width = LayoutParams.MATCH_PARENT;
    getWindow().setAttributes(params);
    setTitle(null);

    setContentView(R.layout.dialog_push_agree);
    mPreferencesManager = new PreferencesManager(this);
    // Written on create, before any button is pressed, so the popup counts as shown even if the
    // user leaves without choosing.
    mPreferencesManager.put(this.getResources().getString(R.string.pref_push_agree_popup_show), true);
    prefs = SettingManager.getDefaultSharedPreferences(this);
    initView();
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  }

  private void initView() {
    btnPushNotAgree = findViewById(R.id.btn_push_notagree);
    btnPushNotAgree.setOnClickListener(this);
    btnPushAgree = findViewById(R.id.btn_push_agree);
    btnPushAgree.setOnClickListener(this);
    // Agree starts selected, so it appears as the default choice.
    btnPushAgree.setSelected(true);
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.btn_push_notagree) {
      onClickBtnPushNotAgree();
    } else if (id == R.id.btn_push_agree) {
      onClickBtnPushAgree();
    }
  }

  /**
   * "다음에" 버튼 클릭
   */
  private void onClickBtnPushNotAgree() {
    this.btnPushNotAgree.setSelected(true);
    this.btnPushAgree.setSelected(false);
    setResult(RESULT_CANCELED);
    // apply() writes in the background, so the value is in memory at once but may reach disk only
    // after the popup finishes.
    SharedPreferences.Editor edit = prefs.edit();
    edit.putBoolean(getResources().getString(R.string.pref_shopping_enable_key), false);
    edit.apply();
    finishPopup();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    // Marks each permission that was denied with no rationale to show as do-not-ask-again.
    // Example: POST_NOTIFICATIONS denied while shouldShowRequestPermissionRationale returns false
    // stores true for it, but a denial that still allows a rationale stores nothing.
    for (int i = 0; i < grantResults.length; i++) {
      if (grantResults[i] != PackageManager.PERMISSION_GRANTED
          && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
        mPreferencesManager.setDontAskAgainPermission(permissions[i], true);
      }
    }
    // This is the request code passed with the POST_NOTIFICATIONS request below. Any other code is
    // passed on to the superclass.
    if (requestCode == Const.POST_NOTIFICATIONS_PERMISSION_REQUEST_CODE) {
      // Rechecks the permission through PermissionUtils instead of reading grantResults, and
      // closes the popup whatever the answer.
      boolean isGrantedPush = PermissionUtils.getInstance().checkAndroid13NotificationRuntime(this);
      //푸시 설정 상태 확인해서 속성 새로 저장
      int devicePushState;

      if (isGrantedPush) {
        devicePushState = 1;
      } else {
        devicePushState = 0;
      }

      // -1 means nothing has been saved yet. The property is reported and the state saved only on
      // the first check or on a change: saved 0 and now 1 reports, while saved 1 and now 1 does
      // nothing.
      int savedDevicePushState = mPreferencesManager.getValue("DEVICE_PUSH_STATE", -1);
      if (savedDevicePushState == -1 || savedDevicePushState != devicePushState) {
        AppReport.setUserPropertyDevicePush(getApplicationContext());
        mPreferencesManager.put("DEVICE_PUSH_STATE", devicePushState);
      }
      finishPopup();
    } else {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // This code here covers the return from a screen opened with that code. Unlike the permission
    // callback, the popup closes only if notifications are now granted, so a user who is still
    // denied stays on the popup.
    if (requestCode == Const.POST_NOTIFICATIONS_PERMISSION_REQUEST_CODE) {
      boolean isGrantedPush = PermissionUtils.getInstance().checkAndroid13NotificationRuntime(this);
      //푸시 설정 상태 확인해서 속성 새로 저장
      int devicePushState;

      if (isGrantedPush) {
        devicePushState = 1;
      } else {
        devicePushState = 0;
      }

      // Applies the same first-check-or-change rule as onRequestPermissionsResult.
      int savedDevicePushState = mPreferencesManager.getValue("DEVICE_PUSH_STATE", -1);
      if (savedDevicePushState == -1 || savedDevicePushState != devicePushState) {
        AppReport.setUserPropertyDevicePush(getApplicationContext());
        mPreferencesManager.put("DEVICE_PUSH_STATE", devicePushState);
      }
      if (isGrantedPush) {
        finishPopup();
      }
    }
  }

  /**
   * Single exit path: it finishes and replaces the default closing transition with the animation
   * resource passed as both enter and exit.
   */
  private void finishPopup() {
    finish();
    overridePendingTransition(R.anim.default_not_action, R.anim.default_not_action);
  }

  /**
   * 푸시 동의 버튼 클릭
   */
  private void onClickBtnPushAgree() {
    this.btnPushNotAgree.setSelected(false);
    this.btnPushAgree.setSelected(true);
    // The result is set before the permission check, so the caller gets RESULT_OK whether or not
    // the permission is granted later.
    setResult(RESULT_OK);
    SharedPreferences.Editor edit = prefs.edit();
    edit.putBoolean(getResources().getString(R.string.pref_shopping_enable_key), true);
    edit.apply();
    // When the helper reports the permission as granted, the popup closes at once. If it reports
    // not granted below API 33, nothing is requested and the popup stays open.
    boolean isGranted = PermissionUtils.getInstance().checkAndroid13NotificationRuntime(this);
    if (isGranted) {
      finishPopup();
    } else {
      runOnUiThread(() -> {
        // 알림 권한 요청은 Android 13(33) 이상에서만 처리함.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
          setTheme(R.style.Theme_Saybebe_NoTitleBar);
          PermissionUtils.getInstance().requestPermissionDenial(this,
              new String[]{Manifest.permission.POST_NOTIFICATIONS},
              Const.POST_NOTIFICATIONS_PERMISSION_REQUEST_CODE,
                  new PermissionUtils.OnClickConfirmListener() {
                    // Left empty, so confirming neither records the push state nor closes the
                    // popup here.
                    @Override
                    public void onClickConfirm() {
              }

              @Override
              public void onClickClose() {
                // Checks with the application context, records the state by the same
                // first-check-or-change rule, then always closes, granted or not.
                boolean isGrantedPush = PermissionUtils.getInstance().checkAndroid13NotificationRuntime(getApplicationContext());
                //푸시 설정 상태 확인해서 속성 새로 저장
                int devicePushState;

                if (isGrantedPush) {
                  devicePushState = 1;
                } else {
                  devicePushState = 0;
                }

                int savedDevicePushState = mPreferencesManager.getValue("DEVICE_PUSH_STATE", -1);
                if (savedDevicePushState == -1 || savedDevicePushState != devicePushState) {
                  AppReport.setUserPropertyDevicePush(getApplicationContext());
                  mPreferencesManager.put("DEVICE_PUSH_STATE", devicePushState);
                }
                finishPopup();
              }
            });
          }
        }
      );
    }
  }

  @Override
  public void setRequestedOrientation(int requestedOrientation) {
    // Android O(26)에서는 화면 방향 고정을 적용하지 않음
    if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
      super.setRequestedOrientation(requestedOrientation);
    }
  }


  @Override
  public String getScreenNameForEventLog() {
    return getString(R.string.google_log_marketing_push_popup);
  }
}
