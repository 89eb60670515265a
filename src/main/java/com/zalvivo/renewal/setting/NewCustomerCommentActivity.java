/*
 * Hosts a customer inquiry screen with two tabs: writing a new inquiry and listing earlier ones.
 * Both are fragments swapped into one container, and each commit is passed to a delayed handler. A
 * sticky tab bar follows the ObservableScrollView through its scroll callbacks. The list tab loads
 * pages of pLimit items through CustomerCommentListTask; processResult receives each page, and
 * onScrollEnd asks for the next one while the last result said there are more. After a successful
 * post, processQnaPostResult switches to the list tab.
 */
package com.zalvivo.renewal.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalvivo.R;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.data.dao.QnaDao;
import com.zalvivo.renewal.data.json.help.QnaList;
import com.zalvivo.renewal.util.dialog.AlertDialogFragment;
import com.zalvivo.renewal.widget.ObservableScrollView;

/**
 * The interfaces cover scroll callbacks, tab clicks, the inquiry post result, the error dialog
 * click and the list task result.
 */
public class NewCustomerCommentActivity extends BaseActivity implements ObservableScrollView.Callbacks, View.OnClickListener, QnaDao.QnaTask.QnaTaskListener, AlertDialogFragment.AlertDialogListener, CustomerCommentListTask.CustomerCommentTaskListener {
    private Button btnCustomerCommentList, btnCustomerCommentWrite;
    private LinearLayout linearCustomerCommentStickyView;
    private View viewCustomerCommentPlaceholderView;
    private ObservableScrollView mObservableScrollView;
    /**
     * Shown only when a list load returns null; clicking it closes the activity.
     */
    private AlertDialogFragment mDialogCommentList;

    /**
     * The page size, kept as a string because the task takes string arguments.
     */
    private final String pLimit = "10";
    /**
     * The start value sent to the list task. It is reset to 0 when the list tab opens and goes up
     * by one per scroll-end load, giving 0, 1, 2 and so on.
     */
    private int pStart = 0;
    /**
     * isMoreFlag copies the last result's more field. isReloadFlag is passed to addList; it is
     * true for the first load after opening the list tab and false for later pages.
     */
    private boolean isMoreFlag = false, isReloadFlag = false;

    private FragmentManager fm;

    // 프레그먼트 변경을 상태값에 의해 제어하기 위해 글로벌 변수로 연결함
    private Fragment fragCommentList;
    private FragmentTransaction fragmentTransaction;

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }
        setTitle(getResources().getString(R.string.ask));

        setContentView(R.layout.new_customer_comment);
        mContext = this;

        initView();


        // 시스템 백버튼 이벤트 설정
        setOnBackPressedCallback();

    }

    /**
     * The write fragment is committed first, under the tag that the back callback uses to find it.
     */
    private void initView() {
        fm = getSupportFragmentManager();
        Fragment fragCommentWrite = new CustomerCommentWirteFragment();
        fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.linear_customer_comment_fragment_base, fragCommentWrite, "CustomerCommentWirteFragment");
        fragmentTransactionCommit(fm, fragmentTransaction);

        btnCustomerCommentWrite = findViewById(R.id.btn_customer_comment_write);
        btnCustomerCommentWrite.setOnClickListener(this);
        btnCustomerCommentList = findViewById(R.id.btn_customer_comment_list);
        btnCustomerCommentList.setOnClickListener(this);

        mObservableScrollView = findViewById(R.id.scroll_customer_comment_view);
        mObservableScrollView.setCallbacks(this);

        //스티키 뷰 적용을 위한
        linearCustomerCommentStickyView = findViewById(R.id.linear_custommer_comment_sticky_base);
        viewCustomerCommentPlaceholderView = findViewById(R.id.view_customer_comment_placeholder);
        // The listener stays registered and re-runs the sticky positioning on every layout pass,
        // so the tab bar is placed correctly before any scroll happens.
        mObservableScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onScrollChanged(mObservableScrollView.getScrollY());
            }
        });

        //스티키 뷰 Selector 지정
        btnCustomerCommentWrite.setSelected(true);
        btnCustomerCommentWrite.setTextColor(Color.parseColor("#464748")); // 작성중
        btnCustomerCommentList.setSelected(false);
        btnCustomerCommentList.setTextColor(Color.parseColor("#ffffff"));

    }

    @Override
    protected void setOnBackPressedCallback() {
        onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // A confirmation is needed only when the write tab is selected and its fragment
                // reports that an inquiry is being written. Every other case finishes the activity
                // at once.
                if (btnCustomerCommentWrite.isSelected()) {
                    CustomerCommentWirteFragment fragInstance = (CustomerCommentWirteFragment) fm.findFragmentByTag("CustomerCommentWirteFragment");
                    if (fragInstance != null && fragInstance.isWritingQna()) {
                        showAlertDialog(NewCustomerCommentActivity.this,
                                null,
                                getResources().getString(R.string.alert_write_cancel),
                                getResources().getString(R.string.confirm),
                                getResources().getString(R.string.cancel),
                                null,
                                (dialog, which) -> {
                                    dialog.dismiss();
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        finish();
                                    }
                                });
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            }
        };

        // 단말기별 시스템 백버튼 및 우측 제스쳐 등 이벤트 처리를 위해 백버튼 콜백 등록
        addOnBackPressCallback(NewCustomerCommentActivity.this, onBackPressedCallback);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        //고객 문의 작성
        if (id == R.id.btn_customer_comment_write) {
            // The selected tab is made unclickable, so tapping it again does not rebuild its
            // fragment.
            btnCustomerCommentWrite.setClickable(false);
            btnCustomerCommentList.setClickable(true);
            btnCustomerCommentWrite.setSelected(true);
            btnCustomerCommentWrite.setTextColor(Color.parseColor("#464748")); // 작성중
            btnCustomerCommentList.setSelected(false);
            btnCustomerCommentList.setTextColor(Color.parseColor("#ffffff"));
            // A fresh write fragment replaces whatever is in the container.
            Fragment fragCommentWrite = new CustomerCommentWirteFragment();
            fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(R.id.linear_customer_comment_fragment_base, fragCommentWrite, "CustomerCommentWirteFragment");
            fragmentTransactionCommit(fm, fragmentTransaction);

        //고객 문의 리스트
        } else if (id == R.id.btn_customer_comment_list) {
            hideSoftInputWindow();
            isReloadFlag = true;
            btnCustomerCommentWrite.setClickable(true);
            btnCustomerCommentList.setClickable(false);
            btnCustomerCommentWrite.setSelected(false);
            btnCustomerCommentWrite.setTextColor(Color.parseColor("#ffffff"));
            btnCustomerCommentList.setSelected(true);
            btnCustomerCommentList.setTextColor(Color.parseColor("#464748"));
            // The list fragment is added without a tag; this field is the only handle
            // processResult has on it.
            fragCommentList = new CustomerCommentListFragment();
            fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(R.id.linear_customer_comment_fragment_base, fragCommentList);
            fragmentTransactionCommit(fm, fragmentTransaction);
            // Each visit to the list tab starts again from 0 with a reload flag set, so the first
            // page is requested anew.
            pStart = 0;
            CustomerCommentListTask listTask = new CustomerCommentListTask(mContext, String.valueOf(pStart), pLimit, NewCustomerCommentActivity.this);
            listTask.setCancelable(false);
            listTask.execute();
        }
    }

    // 스크롤 동작에 따라 특정 뷰가 항상 상단에 노출되는 행동을 만들기 위함
    @Override
    public void onScrollChanged(int scrollPosition) {
        // The bar is kept at least at the placeholder's top. For example, with the placeholder top
        // at 300, a scroll of 100 leaves the bar at 300, while a scroll of 500 moves it to 500 so
        // it stays at the top of the visible area.
        float newTop = Math.max(viewCustomerCommentPlaceholderView.getTop(), scrollPosition);
        linearCustomerCommentStickyView.setTranslationY(newTop);
    }

    @Override
    public void onScrollEnd() {
        // A new page is requested only if the previous result reported more.
        if (isMoreFlag) {
            pStart++;
            isReloadFlag = false;
            CustomerCommentListTask listTask = new CustomerCommentListTask(mContext, String.valueOf(pStart), pLimit, NewCustomerCommentActivity.this);
            listTask.setCancelable(false);
            listTask.execute();
        }
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent() {
    }

    @Override
    public void processQnaPostResult(boolean result) {
        if (result) {
            // Success is shown by simulating a tap on the list tab, which runs the list branch of
            // onClick and loads the first page.
            btnCustomerCommentList.performClick();
        } else {
            Toast.makeText(mContext, getString(R.string.network_error), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClickAlertDialog(AlertDialogFragment dialog, int which, Bundle args) {
        // Other alert dialogs are ignored; only the network error dialog closes the activity.
        if (dialog == mDialogCommentList) {
            finish();
        }
    }

    @Override
    public void processResult(QnaList result) {
        // The cast assumes fragCommentList holds the list fragment, which is the only type ever
        // assigned to it.
        if (result != null) {
            isMoreFlag = result.more;
            ((CustomerCommentListFragment) fragCommentList).addList(result, isReloadFlag);

        } else {
            mDialogCommentList = AlertDialogFragment.newInstance("", getString(R.string.network_error));
            mDialogCommentList.show(getSupportFragmentManager(), "CodeConfirm");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Holds device and app details as public fields. toString gives one "label:value" line per
     * field, and a null field prints as "null".
     */
    public static class DeviceInfo {
        public String uid;
        public String appName;
        public String appVersion;
        public String brand;
        public String model;
        public String id;
        public String display;
        public String fingerprint;

        @Override
        public String toString() {
            String result = "user id:" + uid + "\n";
            result += "appName:" + appName + "\n";
            result += "appVersion:" + appVersion + "\n";
            result += "brand:" + brand + "\n";
            result += "model:" + model + "\n";
            result += "id:" + id + "\n";
            result += "display:" + display + "\n";
            result += "fingerprint:" + fingerprint + "\n";

            return result;
        }
    }

    @Override
    public String getScreenNameForEventLog() {
        // No screen name is given for event logging.
        return null;
    }

    /**
     * The commit itself is left to fragmentTransactionHandler. The manager and transaction are
     * stored on it first, then message 1 is sent after a 1 ms delay, so nothing is committed
     * within this call.
     */
    private void fragmentTransactionCommit(FragmentManager fragMgr, FragmentTransaction fragTrans) {
        fragmentTransactionHandler.setFragmentTransaction(fragTrans);
        fragmentTransactionHandler.setFragmentManager(fragMgr);
        fragmentTransactionHandler.sendEmptyMessageDelayed(1, 1L);
    }
}
