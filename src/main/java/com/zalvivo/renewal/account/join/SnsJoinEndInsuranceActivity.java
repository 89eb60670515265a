/*
 * Shows the benefits (insurance events) offered after a join finishes and lets the user apply to
 * each one. onCreate builds one JoinEndInsuranceListItem per entry of benefitList into a vertical
 * container. Tapping an item collapses the others and scrolls to it. Applying opens
 * CEventApplyPopupActivity, and its result starts an InsuranceEventApplyTask.
 * onCompleteInsuranceEventApply then rebuilds the list from the application-wide Benefit, or
 * leaves the screen when none is stored. The close menu item and Back both go through moveToMain,
 * which asks for confirmation while any benefit is still unapplied.
 */
package com.zalvivo.renewal.account.join;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.account.LoginActivity;
import com.zalvivo.renewal.bbs.event.CEventApplyPopupActivity;
import com.zalvivo.renewal.data.json.common.Benefit;
import com.zalvivo.renewal.data.json.common.BenefitItem;
import com.zalvivo.renewal.util.dialog.AlertDialogFragment;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.widget.JoinEndInsuranceListItem;

import java.util.ArrayList;
import java.util.List;

public class SnsJoinEndInsuranceActivity extends BaseActivity implements View.OnClickListener, JoinEndInsuranceListItem.ClickListListener,
        AlertDialogFragment.AlertDialogListener, JoinEndInsuranceListItem.ClickApplyInsurance, InsuranceEventApplyTask.InsuranceEventApplyListener {

    private Context mContext;

    private PullToRefreshScrollView BaseScrollView;
    private LinearLayout linearInsuranceListBase;
    /**
     * Item views built from benefitList in the same order, so index i of one matches index i of
     * the other; onClickList, onClickApplyInsurance and the popup result all rely on that.
     */
    private List<JoinEndInsuranceListItem> InsuranceList;
    /**
     * Scroll-to-top button; it is hidden after every list build, and only onClickList shows it
     * again, while at least one item stays expanded.
     */
    private ImageButton imgBtnFlotTop;
    private List<BenefitItem> benefitList = null;
    /**
     * Kept so onClickAlertDialog can tell the leave-confirmation dialog apart from any other
     * dialog reporting to this listener.
     */
    private AlertDialogFragment mGoToLoginDialog;

    /**
     * Name of the launching screen; after a successful apply with no stored list left, it decides
     * between opening LoginActivity and only returning RESULT_OK.
     */
    private String strFromActivity = "";
    /**
     * strUserId is sent with every apply request; name, phone and email prefill the apply popup.
     */
    private String strUserId = "";
    private String strUserName = "";
    private String strUserPhone = "";
    private String strUserEmail = "";
    /**
     * Index into benefitList of the benefit whose apply popup is open, -1 until one is chosen; it
     * is saved across recreation so the popup result still maps to the same benefit.
     */
    private int SelectPositon = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        if (savedInstanceState != null) {
            SelectPositon = savedInstanceState.getInt("select_position", -1);
        }
        setContentView(R.layout.join_end_insurance_app);

        // The benefit list arrives as a JSON string extra; with neither it nor a list on the
        // application object, benefitList stays null and the screen shows no items and hides the
        // benefit message.
        String benefit = getIntent().getStringExtra("benefit");
        if (benefit != null) {
            Benefit benefitInfo = SaybebeApplication.getGson().fromJson(benefit, Benefit.class);
                    benefitList = benefitInfo.benefitList;
        } else if (SaybebeApplication.insuranceEventList != null) {
            // The id join screens leave their benefit list on the application object instead.
            benefitList = SaybebeApplication.insuranceEventList.benefitList;
        }
        if (benefitList != null && benefitList.size() > 0) {
            findViewById(R.id.ll_join_end_benefit_message).setVisibility(View.VISIBLE);
        } else
            findViewById(R.id.ll_join_end_benefit_message).setVisibility(View.GONE);


        strFromActivity = getIntent().getStringExtra("from_activity");
        strUserId = getIntent().getStringExtra("user_id");
        strUserName = getIntent().getStringExtra("user_name");
        strUserPhone = getIntent().getStringExtra("user_phone");
        strUserEmail = getIntent().getStringExtra("user_email");

        setTitle(R.string.complete_signup_title);
        // An error from the previous join step is shown once as a toast; a null or empty extra
        // shows nothing.
        String errMsg = getIntent().getStringExtra("errMsg");
        if (errMsg != null && !"".equals(errMsg)) {
            showToastMessage(errMsg);
        }
        // initView must run first because setInsuranceListView uses the container, InsuranceList
        // and the top button it sets up.
        initView();
        setInsuranceListView();
        setOnBackPressedCallback();
    }

    private void initView() {
        BaseScrollView = findViewById(R.id.scroll_join_end_insurance_list_base);
        // Pull-to-refresh is turned off, so the widget acts only as a scroll container whose inner
        // ScrollView comes from getRefreshableView.
        BaseScrollView.setMode(PullToRefreshBase.Mode.DISABLED);

        linearInsuranceListBase = findViewById(R.id.linear_join_end_insurance_list_base);
        InsuranceList = new ArrayList<>();

        imgBtnFlotTop = findViewById(R.id.btn_join_end_flot_top);
        imgBtnFlotTop.setOnClickListener(this);

        TextView tv_desc_1 = findViewById(R.id.tv_desc_1);
        TextView tv_desc_2 = findViewById(R.id.tv_desc_2);
        TextView tv_desc_3 = findViewById(R.id.tv_desc_3);
        tv_desc_1.setText(R.string.desc_wellcome_join_saybebe_member_msg_1);
        tv_desc_2.setText(R.string.desc_wellcome_join_saybebe_member_msg_2);
        tv_desc_3.setText(R.string.desc_saybebe_member_benefit_1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_join_end_flot_top: {
                // Posted so the scroll runs after pending layout work; FOCUS_UP scrolls to the
                // very top.
                BaseScrollView.post(
                        () -> BaseScrollView.getRefreshableView().fullScroll(View.FOCUS_UP)
                );
            }
            break;
        }
    }

    private void setInsuranceListView() {
        // A null or empty list adds no items, but the top button is still hidden below.
        if (benefitList != null && benefitList.size() > 0) {
            for (int i = 0; i < benefitList.size(); i++) {
                JoinEndInsuranceListItem newItem;
                // a single, not yet applied benefit is shown expanded
                if(benefitList.size() == 1) {
                    if(benefitList.get(0).applyYn.equals("N"))
                        newItem = new JoinEndInsuranceListItem(mContext, benefitList.get(i), i, true);
                    else
                        newItem = new JoinEndInsuranceListItem(mContext, benefitList.get(i), i, false);
                }
                else
                    newItem = new JoinEndInsuranceListItem(mContext, benefitList.get(i), i, false);
                // Each item reports its index i back through these two listeners, which is how
                // taps reach onClickList and onClickApplyInsurance.
                newItem.setOnClickListListener(this);
                newItem.setOnClickApplyListener(this);
                InsuranceList.add(newItem);
                linearInsuranceListBase.addView(newItem);
            }
        }
        if (imgBtnFlotTop.getVisibility() == View.VISIBLE)
            imgBtnFlotTop.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sns_join_end_insurance_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The login menu entry is relabelled as close; selecting it runs moveToMain, the same path
        // as Back.
        menu.findItem(R.id.menu_join_end_login).setTitle(R.string.close);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_join_end_login) {
            moveToMain();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void setOnBackPressedCallback() {
        // The enabled callback intercepts Back so leaving goes through the confirmation in
        // moveToMain instead of finishing at once.
        onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                moveToMain();
            }
        };
        addOnBackPressCallback(this, onBackPressedCallback);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void moveToMain() {
        // Counts applied benefits; for applyYn values Y, N and null the count is 1 of 3, so the
        // dialog is shown. A null value is never counted because "Y".equals(null) is false.
        int nCompleteInsurance = 0;
        if (benefitList != null && benefitList.size() > 0) {
            for (int i = 0; i < benefitList.size(); i++) {
                if ("Y".equals(benefitList.get(i).applyYn)) {
                    ++nCompleteInsurance;
                }
            }
        }
        // ask for confirmation while some benefits are still not applied
        if ((benefitList != null && benefitList.size() > 0) && nCompleteInsurance < benefitList.size()) {
            // Only the positive button finishes, in onClickAlertDialog; cancel keeps the screen
            // open.
            mGoToLoginDialog = AlertDialogFragment.newInstance(getString(R.string.confirm),
                    getResources().getString(R.string.alert_not_apply_benefit_guide_2),
                    true, null, R.string.confirm, R.string.cancel);
            mGoToLoginDialog.show(getSupportFragmentManager(), "uid");
        } else {
            // Reached when every benefit is applied or the list is null or empty, so the screen
            // closes without asking.
            finishActivity();
        }
    }

    @Override
    public void onClickList(int position) {
        // Collapses every item except the tapped one and counts collapsed children. With three
        // items, if the tapped one stays open the count is 2 and the button shows; if it is closed
        // the count is 3 and the button hides.
        int InsuranceListSize = InsuranceList.size();
        int nHideCond = 0;
        for (int i = 0; i < InsuranceListSize; i++) {
            if (position != i)
                InsuranceList.get(i).closeInsuranceListItem();

            if (InsuranceList.get(i).findViewById(R.id.linear_join_end_insurance_list_item_child).getVisibility() == View.GONE) {
                nHideCond++;
            }
        }
        if (nHideCond == InsuranceList.size()) {
            imgBtnFlotTop.setVisibility(View.GONE);
        } else {
            imgBtnFlotTop.setVisibility(View.VISIBLE);
        }

        // The 200 ms delay lets the expand and collapse layout settle before getTop is read. The
        // target is the container's top plus the item's top inside it, because the item sits in
        // the container, not directly in the ScrollView.
        BaseScrollView.postDelayed(() -> {
            BaseScrollView.getRefreshableView().scrollTo(0, 0);
            int locY = (linearInsuranceListBase.getTop() + InsuranceList.get(position).getTop());
            BaseScrollView.getRefreshableView().scrollTo(0, locY);
        }, 200);


    }

    /**
     * Returns RESULT_OK with a main=true extra to the caller.
     */
    private void finishActivity() {
        Intent result = new Intent();
        result.putExtra("main", true);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onClickAlertDialog(AlertDialogFragment fragment, int which, Bundle arguments) {
        // Other dialogs and other buttons are ignored, so the dialog just closes and the screen
        // stays.
        if (fragment == mGoToLoginDialog) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                finishActivity();
            }
        }
    }

    @Override
    public void onClickApplyInsurance(int position) {
        // Stored before launching so the result callback knows which benefit was applied.
        SelectPositon = position;
        Intent intent = new Intent(this, CEventApplyPopupActivity.class);
        intent.putExtra("event_title", benefitList.get(position).titleNm);
        intent.putExtra("event_type", "join_end_insurance_list");
        intent.putExtra("terms_url", benefitList.get(position).termsUrl);
        intent.putExtra("terms_image_url", benefitList.get(position).termsImgNm);

        intent.putExtra("user_name", strUserName);
        intent.putExtra("user_hp", strUserPhone);
        intent.putExtra("user_email", strUserEmail);
        intent.putExtra("select_position", position);
        cEventApplyPopupActivityResultLauncher.launch(intent);
    }

    /**
     * Registered in a field initializer so registration happens before the activity is created, as
     * registerForActivityResult requires.
     */
    private final ActivityResultLauncher<Intent> cEventApplyPopupActivityResultLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        if (result.getResultCode() == RESULT_OK) {
                            Intent data = result.getData();
                            Log.d("SnsJoinEndInsuranceActivity", "newZipSearchActivityResultLauncher, data" + data);
                            if (data != null) {
                                // The popup's name, phone and email go into locals that shadow the
                                // fields, so the fields keep the values from the launching intent;
                                // strUserId still comes from the field.
                                String eventNum = benefitList.get(SelectPositon).num;
                                String strUserName = data.getStringExtra("name");
                                String strUserPhone = data.getStringExtra("callnum");
                                String strUserEmail = data.getStringExtra("emailaddr");
                                String personalInformationAgreeYn = data.getStringExtra("agreeYN");
                                // The activity is both the task's host and its listener, so the
                                // outcome arrives in onCompleteInsuranceEventApply.
                                InsuranceEventApplyTask task = new InsuranceEventApplyTask(this, eventNum, strUserId, strUserName, strUserPhone, strUserEmail, personalInformationAgreeYn, this);
                                task.setMessage(getString(R.string.please_wait));
                                task.setCancelable(false);
                                task.execute();
                            }
                        }
                    });

    @Override
    public void onCompleteInsuranceEventApply(Benefit insuranceEventList) {
        // A null Benefit means the request failed; the toast asks for a retry and the list stays
        // as it is.
        if (insuranceEventList != null) {
            // A non-empty errMsg is shown in an alert and nothing in the list changes.
            if (insuranceEventList.errMsg != null && insuranceEventList.errMsg.length() > 0) {
                showAlertDialog(mContext
                        , getResources().getString(R.string.alert_title_alert)
                        , insuranceEventList.errMsg
                        , getString(R.string.button_ok), "", "", (dialog, which) -> dialog.dismiss()
                );
            } else {
                showToastMessage(R.string.apply_complete);
                // Only a non-empty reply replaces the stored list, so an empty reply leaves any
                // earlier stored list in place, and that list is what gets rebuilt.
                if (insuranceEventList.benefitList != null && insuranceEventList.benefitList.size() > 0) {
                    SaybebeApplication.insuranceEventList = insuranceEventList;
                }
                if(SaybebeApplication.insuranceEventList != null && SaybebeApplication.insuranceEventList.benefitList != null && SaybebeApplication.insuranceEventList.benefitList.size() > 0) {
                    benefitList = SaybebeApplication.insuranceEventList.benefitList;
                    // Collapses the old items, clears the container and starts a fresh
                    // InsuranceList, so indexes line up with the new benefitList again.
                    int InsuranceListSize = InsuranceList.size();
                    for (int i = 0; i < InsuranceListSize; i++) {
                        InsuranceList.get(i).closeInsuranceListItem();
                    }
                    linearInsuranceListBase.removeAllViews();
                    InsuranceList = new ArrayList<>();
                    setInsuranceListView();
                } else {
                    // The two join flows named here go to LoginActivity with CLEAR_TOP; other
                    // callers get RESULT_OK without the main extra that finishActivity sets.
                    if("JoinFullMembershipActivity".equals(strFromActivity) || "JoinIPinMobileVerified".equals(strFromActivity)) {
                        Intent intent = new Intent(this, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | intent.getFlags());
                        startActivity(intent);
                    } else
                        setResult(RESULT_OK);
                    finish();
                }
            }
        } else {
            showToastMessage(R.string.temporary_error_retry);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("select_position", SelectPositon);
    }

    @Override
    public String getScreenNameForEventLog() {
        return getResources().getString(R.string.fb_analytics_screen_view_log_login_19);
    }
}
