/*
 * Shows a full-width, untitled dialog that explains coupons and offers three buttons: close, go to
 * shopping, or go to the coupon list. Any tap first records in preferences that this member has
 * seen the guide. The activity then finishes with a result the caller reads: RESULT_CANCELED for
 * close, or RESULT_OK plus a couponGuidePopupMove extra that names the destination.
 */
package com.zalvivo.renewal.init;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;

import com.zalvivo.R;
import com.zalvivo.renewal.BaseDialogActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.util.PreferencesManager;

/**
 * 쿠폰 팝업의 간단한 설명 Dialog
 */
public class CouponGuidePopupActivity extends BaseDialogActivity implements View.OnClickListener {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Window features must be requested before any content is set, so this comes before
    // super.onCreate and setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    // Widens the dialog window to the screen width and leaves the height from the theme unchanged.
    WindowManager.LayoutParams params = getWindow().getAttributes();
    params.width = LayoutParams.MATCH_PARENT;

    getWindow().setAttributes(params);

    setTitle(null);

    setContentView(R.layout.dialog_coupon_guide);
    initView();
    // Goes through the overridden setRequestedOrientation below, so portrait is not locked on API
    // 26.
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  }

  private void initView() {
    ImageButton btnClose = findViewById(R.id.btn_top_close);
    btnClose.setOnClickListener(this);

    Button btnShopping = findViewById(R.id.btn_move_to_shopping);
    btnShopping.setOnClickListener(this);

    Button btnCoupon = findViewById(R.id.btn_move_to_coupon);
    btnCoupon.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // The member number from the current login result becomes the key suffix, so the seen flag is
    // kept per member.
    SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(this, SaybebeAccountManager.getCurrentUid(this));
    PreferencesManager preferencesManager = new PreferencesManager(this);

    // With no login result the suffix is empty, so every such case writes to one shared key.
    preferencesManager.put("SHOW_COUPON_GUIDE_MEMBERIDX_" + (loginResult != null ? loginResult.mNum : ""), true);

    // The flag is written before dispatch, so even the close button marks the guide as seen.
    int id = v.getId();
    if (id == R.id.btn_top_close) {
      onClickBtnClose();
    } else if (id == R.id.btn_move_to_shopping) {
      onClickBtnMoveToShoppingMall();
    } else if (id == R.id.btn_move_to_coupon) {
      onClickBtnMoveToCoupon();
    }
  }

  /**
   * 다이얼로그에서 닫기
   */
  private void onClickBtnClose() {
    setResult(RESULT_CANCELED);
    finish();
    // Passing the same animation for enter and exit right after finish replaces the default
    // closing transition.
    overridePendingTransition(R.anim.default_not_action, R.anim.default_not_action);
  }

  /**
   * "쇼핑몰 혜택 채워드릴게요." 버튼 클릭
   */
  private void onClickBtnMoveToShoppingMall() {
    // The extra "couponGuidePopupMove" tells the caller where to go: the shopping mall or the
    // coupon list. Close returns RESULT_CANCELED with no extra.
    setResult(RESULT_OK, new Intent().putExtra("couponGuidePopupMove", Const.COUPON_GUIDE_POPUP_MOVE_SHOPPINGMALL));
    finish();
    overridePendingTransition(R.anim.default_not_action, R.anim.default_not_action);
  }

  /**
   * "쿠폰 둘러보기." 버튼 클릭
   */
  private void onClickBtnMoveToCoupon() {
    setResult(RESULT_OK, new Intent().putExtra("couponGuidePopupMove", Const.COUPON_GUIDE_POPUP_MOVE_COUPON));
    finish();
    overridePendingTransition(R.anim.default_not_action, R.anim.default_not_action);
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
    return getString(R.string.google_log_coupon_guide_popup);
  }
}
