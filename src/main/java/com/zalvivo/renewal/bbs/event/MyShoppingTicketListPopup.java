/*
 * Dialog-styled screen listing the user's shopping tickets in a pull-to-refresh list. onCreate
 * builds the views and then starts a fetch through GetMyShoppingTicketListHelper. The result is
 * posted to the UI thread, where it stops the refresh indicator and either loads the list into
 * MyShoppingTicketAdapter or shows the server's error message. Pulling the list repeats the same
 * fetch. Tapping a row reads the bound MypageInfo from the row's ViewHolder tag, and for a coupon
 * that is neither used nor expired and has a detail URL, opens CouponDetailActivity with the
 * record as JSON. The close button and back both finish with no visible transition.
 */
package com.zalvivo.renewal.bbs.event;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.activity.OnBackPressedCallback;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseDialogActivity;
import com.zalvivo.renewal.data.coroutine.GetMyShoppingTicketListHelper;
import com.zalvivo.renewal.data.json.common.resultInfo;
import com.zalvivo.renewal.data.json.post.MypageInfo;
import com.zalvivo.renewal.util.image.ImageDownloader;
import com.zalvivo.renewal.util.log.Log;

import java.util.ArrayList;

public class MyShoppingTicketListPopup extends BaseDialogActivity
    implements View.OnClickListener, AdapterView.OnItemClickListener {

    public final static String TAG = "MyShoppingTicketListPopupc";
    private PullToRefreshListView mListView = null;
    private MyShoppingTicketAdapter myShoppingTicketAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_my_shopping_ticket);
        // initView has to run before the fetch starts, because the completion callback uses
        // mListView and the adapter without checking mListView for null.
        initView();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getMyShoppingTicketList();
        setOnBackPressedCallback();
    }

    private void getMyShoppingTicketList() {
        // The helper's callback is wrapped in runOnUiThread so that the list view and adapter are
        // only touched on the UI thread, whichever thread delivers the result.
        GetMyShoppingTicketListHelper helper = new GetMyShoppingTicketListHelper(getCoroutineContext(), this,
                (resultInfo, myShoppingTicketList) -> runOnUiThread(() -> {
                    onCompleteGetMyShoppingTicket(resultInfo, myShoppingTicketList);
                }));
        helper.launchGetMyShoppingTicketList();
    }

    private void onCompleteGetMyShoppingTicket(resultInfo resultInfo, ArrayList<MypageInfo> myShoppingTicketList) {
        // The refresh indicator is stopped for every outcome, including a null resultInfo and
        // error codes, so a pull never leaves it spinning.
        mListView.onRefreshComplete();
        if (resultInfo != null) {
            // A result counts as success when errCode contains "0000"; on success the adapter
            // replaces its rows with the new list, and a null list empties it.
            if (resultInfo.errCode.contains("0000")) {
                if(myShoppingTicketAdapter != null) {
                    myShoppingTicketAdapter.setData(myShoppingTicketList);
                    myShoppingTicketAdapter.notifyDataSetChanged();
                }
            } else {
                showAlertDialog(resultInfo.errMsg);
            }
        }
    }

    private void initView() {

        ImageView btnClose = findViewById(R.id.btn_close);
        btnClose.setOnClickListener(this);

        mListView = findViewById(R.id.listview);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.d(TAG, "onRefresh.. ");
                // 목록을 다시 읽어 들입니다.
                getMyShoppingTicketList();
            }
        });
        mListView.getRefreshableView().setOnScrollListener(
            new ImageDownloader.MyPauseOnScrollListener(false, true));
        mListView.getRefreshableView().setDrawSelectorOnTop(false);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.getRefreshableView().setDivider(null);
        mListView.setOnItemClickListener(this);
        // The adapter is created here, before any fetch is started, so the completion callback
        // normally finds it non-null.
        myShoppingTicketAdapter = new MyShoppingTicketAdapter(this);
        mListView.setAdapter(myShoppingTicketAdapter);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The tag is the ViewHolder set in MyShoppingTicketAdapter.getView, and its mMypage field
        // is the record bound to the tapped row.
        Object obj = view.getTag();

        if (obj instanceof MyShoppingTicketAdapter.ViewHolder) {
            MypageInfo mypage = ((MyShoppingTicketAdapter.ViewHolder) obj).mMypage;

            if (mypage == null) {
                return;
            }

            // Rows whose goodsNo is "is_total_count" are ignored, and so are used or expired
            // coupons and any coupon with a null or empty couponViewUrl.
            if (mypage.goodsNo.equals("is_total_count")) {
                return;
            } else {
                if (!mypage.useCoupon && !mypage.expiredCoupon && mypage.couponViewUrl != null &&
                    !"".equalsIgnoreCase(mypage.couponViewUrl)) {

                    Intent intent = new Intent(this, CouponDetailActivity.class);
                    // The whole record is serialized with the application's shared Gson instance,
                    // and the detail screen receives it under the "coupon" extra.
                    String jsonOrder = SaybebeApplication.getGson().toJson(mypage);
                    intent.putExtra("coupon", jsonOrder);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    protected void setOnBackPressedCallback() {
        // Back does the same as the close button: it finishes the screen and passes
        // default_not_action for both transition animations.
        onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
                overridePendingTransition(R.anim.default_not_action, R.anim.default_not_action);
            }
        };
        addOnBackPressCallback(this, onBackPressedCallback);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public String getScreenNameForEventLog() {
        return getResources().getString(R.string.google_log_community_86);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_close) {
            finish();
            overridePendingTransition(R.anim.default_not_action, R.anim.default_not_action);

        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Orientation requests are dropped only on API level 26 (O) and pass through on every
        // other level, so the portrait lock set in onCreate has no effect on that level.
        if(android.os.Build.VERSION.SDK_INT!=Build.VERSION_CODES.O)
            super.setRequestedOrientation(requestedOrientation);
    }
}
