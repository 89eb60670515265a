/*
 * Lists insurance gift events for the member, lets each be applied for through a popup, and asks
 * before leaving while any event is unapplied. onCreate reads login data, builds the views and
 * starts GetInsuranceEventList. Its callback stores the result in
 * SaybebeApplication.insuranceEventList and adds one JoinEndInsuranceListItem per benefit. Tapping
 * apply records SelectPositon and opens CEventApplyPopupActivity; an OK result starts
 * InsuranceEventApplyTask, whose callback refreshes the shared list and rebuilds the rows. The
 * close menu item and the back press share one rule: fewer "Y" benefits than benefits shows a
 * confirm dialog, otherwise the screen finishes.
 */
package com.zalvivo.renewal.child;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.res.ResourcesCompat;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.account.join.GetInsuranceEventList;
import com.zalvivo.renewal.account.join.InsuranceEventApplyTask;
import com.zalvivo.renewal.bbs.event.CEventApplyPopupActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.json.common.Benefit;
import com.zalvivo.renewal.data.json.common.BenefitItem;
import com.zalvivo.renewal.util.dialog.AlertDialogFragment;
import com.zalvivo.renewal.widget.JoinEndInsuranceListItem;

import java.util.ArrayList;
import java.util.List;

//보험 사은품 Feature
public class InsuranceAfterAddCardActivity extends BaseActivity
        implements View.OnClickListener, JoinEndInsuranceListItem.ClickListListener, AlertDialogFragment.AlertDialogListener,
        JoinEndInsuranceListItem.ClickApplyInsurance, InsuranceEventApplyTask.InsuranceEventApplyListener,
        GetInsuranceEventList.GetInsuranceEventListListener
{

    private Context mContext;

    private PullToRefreshScrollView BaseScrollView;
    private LinearLayout linearInsuranceListBase;
    private ImageButton imgBtnFlotTop;

    /**
     * Row views kept in the same order as benefitList, so a position from a row callback indexes
     * both lists.
     */
    private List<JoinEndInsuranceListItem> InsuranceList; // 보험 list
    /**
     * Points at the benefitList of the shared SaybebeApplication.insuranceEventList and stays null
     * until the first fetch completes.
     */
    private List<BenefitItem> benefitList = null;  // 보험 list

    /**
     * Name of the screen that opened this one, from the "from_activity" extra; it picks the menu
     * icon and the event-log screen name.
     */
    private String strFromActivity = "";
    private String strUserId = "";
    private String strUserName = "";
    private String strUserPhone = "";

    /**
     * Kept so onClickAlertDialog can tell this confirm dialog apart from other AlertDialogFragment
     * callbacks.
     */
    private AlertDialogFragment mGoToNextPageDialog;

    private final int REQ_INSURANCE_APPLY_INFO_SET = 1;

    /**
     * Index of the benefit being applied for, or -1 for none; saved under "select_position" so it
     * survives recreation while the popup is open.
     */
    private int SelectPositon = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Restored first so that onActivityResult, which can arrive after the activity is
        // recreated, still knows which benefit was chosen.
        if (savedInstanceState != null)
            SelectPositon = savedInstanceState.getInt("select_position", -1);

        setContentView(R.layout.insurance_after_add_card_activity);

        strFromActivity = getIntent().getStringExtra("from_activity");

        // Missing login data leaves the id, name and phone as empty strings rather than null.
        SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(
                this,
                SaybebeAccountManager.getCurrentUid(this));
        strUserId = loginResult != null ? loginResult.uid : "";
        strUserName = loginResult != null ? loginResult.name : "";
        strUserPhone = loginResult != null ? loginResult.mobile : "";

        setTitle(R.string.desc_insurance_main_guide_2);

        //  에러시 처리
        String errMsg = getIntent().getStringExtra("errMsg");
        if (errMsg != null && !errMsg.isEmpty())
        {
            showToastMessage(errMsg);
        }

        // mContext must be set before initView and the fetch, since list rows and dialogs are
        // built with it.
        mContext = this;
        initView();
        getInsuranceEventList();
        setOnBackPressedCallback();
    }


    private void initView()
    {
        BaseScrollView = findViewById(R.id.scroll_join_end_insurance_list_base);
        // Pull-to-refresh is turned off, so the wrapper acts as a plain scroll view.
        BaseScrollView.setMode(PullToRefreshBase.Mode.DISABLED);

        linearInsuranceListBase = findViewById(R.id.linear_join_end_insurance_list_base);
        InsuranceList = new ArrayList<>();

        imgBtnFlotTop = findViewById(R.id.btn_join_end_flot_top);
        imgBtnFlotTop.setOnClickListener(this);

    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_join_end_flot_top:
                // Posted so the scroll to the top runs on the view's message queue after any
                // pending layout.
                BaseScrollView.post(() -> BaseScrollView.getRefreshableView().fullScroll(ScrollView.FOCUS_UP));
                break;
            default:
                break;
        }
    }

    //보험 리스트 가져오기
    private void getInsuranceEventList()
    {
        // Only uid is filled in the form; without a current uid there is nothing to load, and the
        // screen closes.
        SaybebeAccountManager.FullMembershipRegisterForm form = new SaybebeAccountManager.FullMembershipRegisterForm();
        String uid = SaybebeAccountManager.getCurrentUid(this);

        if (uid != null && !uid.isEmpty())
        {
            form.uid = uid;

            GetInsuranceEventList task = new GetInsuranceEventList(this, this);
            task.setMessage(getResources().getString(R.string.please_wait));
            task.setCancelable(false);
            task.execute(form);
        } else
        {
            finish();
        }

    }

    @Override
    public void onCompleteGetInsuranceEventList(Benefit result)
    {
        // Stored on the application first so onActivityResult and onClickApplyInsurance read the
        // same object, including its email.
        SaybebeApplication.insuranceEventList = result;

        benefitList = SaybebeApplication.insuranceEventList.benefitList;

        // An empty event list closes the screen at once.
        if (benefitList != null && !benefitList.isEmpty())
        {
            setInsuranceListView();
        } else
        {
            // 보험리스트 없을때 처리
            finish();
        }
    }

    private void setInsuranceListView()
    {
        if (benefitList != null && !benefitList.isEmpty())
        {
            for (int i = 0; i < benefitList.size(); i++)
            {
                //보험 응모 리스트가 한개이고 미응모인 경우
                boolean applyYn = (benefitList.size() == 1 && benefitList.get(0).applyYn.equals("N"));

                JoinEndInsuranceListItem item = new JoinEndInsuranceListItem(mContext, benefitList.get(i), i, applyYn);
                item.setOnClickListListener(this);
                item.setOnClickApplyListener(this);
                InsuranceList.add(item);
                linearInsuranceListBase.addView(item);
            }
        }

        // The float-to-top button is hidden after each build; onClickList shows it again when some
        // row is open.
        if(imgBtnFlotTop.getVisibility() == View.VISIBLE)
            imgBtnFlotTop.setVisibility(View.GONE);
    }


    //메뉴 init
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.join_end_insurance_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // Coming from either join screen shows the login label on the menu item; any other source
        // shows the close label.
        if ("JoinFullMembershipActivity".equals(strFromActivity) || "JoinIPinMobileVerified".equals(strFromActivity))
        {
            menu.findItem(R.id.menu_join_end_login).setIcon(
                    ResourcesCompat.getDrawable(getResources(), R.drawable.login_txt, null));

        } else
        {
            menu.findItem(R.id.menu_join_end_login).setIcon(
                    ResourcesCompat.getDrawable(getResources(), R.drawable.close_txt, null));
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {

        // Counts applied benefits; for example, three benefits with two marked "Y" gives 2, which
        // is below 3, so the confirm dialog opens instead of finishing.
        int currentAppliedBenefitCount = 0;
        if (benefitList != null && !benefitList.isEmpty())
        {
            for (int i = 0; i < benefitList.size(); i++)
            {
                if ("Y".equals(benefitList.get(i).applyYn))
                    currentAppliedBenefitCount++;
            }
        }

        switch (item.getItemId())
        {

            case R.id.menu_join_end_login:

                if (benefitList != null && !benefitList.isEmpty()) {
                    if (currentAppliedBenefitCount < benefitList.size()) {
                        // 미응모시 응모 유도 다이얼로그 출력
                        mGoToNextPageDialog = AlertDialogFragment.newInstance(getString(R.string.confirm),
                                getResources().getString(R.string.alert_not_apply_benefit_guide_2), true, null, R.string.confirm, R.string.cancel);
                        mGoToNextPageDialog.show(getSupportFragmentManager(), "uid");
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void setOnBackPressedCallback() {
        // Back follows the same rule as the menu item: any unapplied benefit asks for
        // confirmation, and otherwise, or with no list, the screen just finishes.
        onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                int currentAppliedBenefitCount = 0;
                if (benefitList != null && !benefitList.isEmpty()) {
                    for (int i = 0; i < benefitList.size(); i++) {
                        if ("Y".equals(benefitList.get(i).applyYn))
                            currentAppliedBenefitCount++;
                    }
                }
                // 미응모 항목이 있으면 응모 유도 다이얼로그 출력
                if (benefitList != null && !benefitList.isEmpty()) {
                    if (currentAppliedBenefitCount < benefitList.size()) {

                        mGoToNextPageDialog = AlertDialogFragment.newInstance(
                                getString(R.string.confirm),
                                getResources().getString(R.string.alert_not_apply_benefit_guide_2),
                                true,
                                null,
                                R.string.confirm,
                                R.string.cancel);
                        mGoToNextPageDialog.show(getSupportFragmentManager(), "uid");

                    } else
                        finish();

                } else
                    finish();
            }
        };
        addOnBackPressCallback(this, onBackPressedCallback);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public String getScreenNameForEventLog()
    {
        // The event-log name follows the same source check as the menu icon.
        if ("JoinFullMembershipActivity".equals(strFromActivity) || "JoinIPinMobileVerified".equals(strFromActivity))
        {
            return this.getResources().getString(R.string.member_join_complete_title);
        }
        else
        {
            return this.getResources().getString(R.string.verify_member_join_complete_title);
        }
    }

    //보험리스트 클릭시 처리 이벤트
    @Override
    public void onClickList(int position)
    {
        //클릭 아닌 리스트 닫기
        int size = InsuranceList.size();
        int closeInsuranceListCount = 0;
        // Collapses every row except the tapped one and counts rows whose child panel is GONE. If
        // all rows are closed the float button is hidden; otherwise it is shown.
        for (int i = 0; i < size; i++)
        {
            if (position != i)
            {
                InsuranceList.get(i).closeInsuranceListItem();
            }

            //플로팅 버튼 닫기 및 열기
            if (InsuranceList.get(i).findViewById(R.id.linear_join_end_insurance_list_item_child).getVisibility() == View.GONE)
            {
                closeInsuranceListCount++;
            }

        }

        //플로팅 버튼 닫기 및 열기
        if (closeInsuranceListCount == InsuranceList.size())
            imgBtnFlotTop.setVisibility(View.GONE);
        else
            imgBtnFlotTop.setVisibility(View.VISIBLE);

        // After 200 ms, once rows have had time to open or close, this scrolls to 0 and then to
        // the tapped row. The row's top is relative to linearInsuranceListBase, so the list's own
        // top is added: a list at 300 and a row at 450 gives 750.
        BaseScrollView.postDelayed(() -> {

            BaseScrollView.getRefreshableView().scrollTo(0, 0);
            int scrollYCoordinate = linearInsuranceListBase.getTop() + InsuranceList.get(position).getTop();
            BaseScrollView.getRefreshableView().scrollTo(0, scrollYCoordinate);
        }, 200);
    }


    @Override
    public void onClickAlertDialog(AlertDialogFragment dialog, int result, Bundle args)
    {
        // Only this screen's confirm dialog is handled, and only its positive button closes the
        // screen; cancel keeps the user on the list.
        if (dialog == mGoToNextPageDialog)
        {
            if (result == DialogInterface.BUTTON_POSITIVE)
                finish();
        }
    }

    //보험응모 팝업으로 이동
    @Override
    public void onClickApplyInsurance(int position)
    {
        // onActivityResult reads the chosen benefit from this field, not from the result intent.
        SelectPositon = position;

        Intent intent = new Intent(InsuranceAfterAddCardActivity.this, CEventApplyPopupActivity.class);
        // Terms, user name, phone and the email from the shared event list prefill the popup.
        intent.putExtra("event_title", benefitList.get(position).titleNm);
        intent.putExtra("event_type", "join_end_insurance_list");
        intent.putExtra("terms_url", benefitList.get(position).termsUrl);
        intent.putExtra("terms_image_url", benefitList.get(position).termsImgNm);
        intent.putExtra("user_name", strUserName);
        intent.putExtra("user_hp", strUserPhone);
        intent.putExtra("user_email", SaybebeApplication.insuranceEventList.email);
        intent.putExtra("select_position", position);
        startActivityForResult(intent, REQ_INSURANCE_APPLY_INFO_SET);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putInt("select_position", SelectPositon);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQ_INSURANCE_APPLY_INFO_SET)
        {
            if (resultCode == RESULT_OK)
            {
                //보험응모 실행
                List<BenefitItem> list = benefitList;
                // Falls back to the shared list when this instance has no benefitList yet, then
                // drops the result silently if the saved position is outside that list.
                if (list == null && SaybebeApplication.insuranceEventList != null)
                    list = SaybebeApplication.insuranceEventList.benefitList;
                if (list == null || SelectPositon < 0 || SelectPositon >= list.size())
                    return;
                String eventCD = list.get(SelectPositon).num;
                // Form values come back from the popup under these keys and are sent with the
                // chosen event's num and the current uid.
                String name = data.getStringExtra("name");
                String hp = data.getStringExtra("callnum");
                String email = data.getStringExtra("emailaddr");
                String agreeYN = data.getStringExtra("agreeYN");

                InsuranceEventApplyTask task = new InsuranceEventApplyTask(this, eventCD, strUserId, name, hp, email, agreeYN, this);
                task.setMessage(getString(R.string.please_wait));
                task.setCancelable(false);
                task.execute();
            }
        }
    }

    @Override
    public void onCompleteInsuranceEventApply(Benefit result)
    {
        // A non-empty errMsg means the apply failed; only that message is shown and the list is
        // left as it was.
        if (result != null && result.errMsg != null && !result.errMsg.isEmpty())
        {
            showAlertDialog(mContext,
                    getResources().getString(R.string.alert_title_alert),
                    result.errMsg,
                    getString(R.string.button_ok),
                    "",
                    "",
                    (alertDialog, which) -> alertDialog.dismiss());
        }
        else
        {
            showAlertDialog(mContext,
                    getResources().getString(R.string.alert_title_alert),
                    getResources().getString(R.string.apply_complete),
                    getString(R.string.button_ok),
                    "",
                    "",
                    (alertDialog, which) -> {

                        alertDialog.dismiss();

                        // The shared list is replaced only when the response carries benefits, so
                        // an empty response keeps the previous data.
                        if (result != null && result.benefitList != null && !result.benefitList.isEmpty())
                            SaybebeApplication.insuranceEventList = result;

                        if (SaybebeApplication.insuranceEventList != null && SaybebeApplication.insuranceEventList.benefitList != null && !SaybebeApplication.insuranceEventList.benefitList.isEmpty())
                            benefitList = SaybebeApplication.insuranceEventList.benefitList;
                        else
                        {
                            // With no benefits left the screen returns RESULT_OK and closes;
                            // finish() only schedules the close, so the rebuild below still runs.
                            setResult(RESULT_OK);
                            finish();
                        }

                        // Rows are closed, removed and recreated from benefitList so each row
                        // shows the updated apply state.
                        int size = InsuranceList.size();
                        for (int i = 0; i < size; i++)
                        {
                            InsuranceList.get(i).closeInsuranceListItem();
                        }

                        linearInsuranceListBase.removeAllViews();
                        InsuranceList = new ArrayList<>();
                        setInsuranceListView();

                    });
        }
    }
}
