package com.zalvivo.renewal;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.child.ChildListActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.adapter.BrandDayCursorAdapter;
import com.zalvivo.renewal.data.adapter.CEventCursorAdapter;
import com.zalvivo.renewal.data.adapter.CInsuranceEventCursorAdapter;
import com.zalvivo.renewal.data.adapter.CRentalCursorAdapter;
import com.zalvivo.renewal.data.adapter.LinkCursorAdapter;
import com.zalvivo.renewal.data.adapter.MallEventCursorAdapter;
import com.zalvivo.renewal.data.adapter.PostCursorAdapter;
import com.zalvivo.renewal.data.adapter.ShoppingCursorAdapter;
import com.zalvivo.renewal.data.coroutine.log.SendAdBannerLogHelper;
import com.zalvivo.renewal.data.coroutine.log.SendAdSonoContentsLogHelper;
import com.zalvivo.renewal.data.json.ad.AdBannerInfo;
import com.zalvivo.renewal.data.json.post.CEvent;
import com.zalvivo.renewal.util.BoardNameUtil;
import com.zalvivo.renewal.util.log.Log;

import kotlinx.coroutines.CoroutineScope;

public abstract class BaseActivity extends AppCompatActivity implements BaseActivityInterface, CoroutineScope {
    /**
     * Only link types "E" and "I" do anything; any other type is ignored and sends no click log.
     */
    private void adBennerLinkMove(AdBannerInfo mAdBannerInfo) {
        if ("E".equals(mAdBannerInfo.linkType)) {
            // The click log ("C") is sent before navigating. Logging runs in this activity's
            // coroutine scope and does not block the launch.
            saveAdBannerLog(mAdBannerInfo, "C");
            if ( !mAdBannerInfo.linkUrl.contains("http://") && !mAdBannerInfo.linkUrl.contains("https://") )
                mAdBannerInfo.linkUrl = "http://" + mAdBannerInfo.linkUrl;
            SaybebeApplication.getSaybebeApplicationContext().startImplicitActivity( this, Intent.ACTION_VIEW, Uri.parse(mAdBannerInfo.linkUrl), null);
        }else if ("I".equals(mAdBannerInfo.linkType)) {
            saveAdBannerLog(mAdBannerInfo, "C");
            setInnerMenuInfo(mAdBannerInfo);
        }
    }

    /**
     * Any exception while building or launching the log helper is only logged. A failed log never
     * stops the banner navigation.
     */
    private void saveAdBannerLog(AdBannerInfo mAdBannerInfo, String action) {
        SendAdBannerLogHelper mSendAdBannerLogHelper;

        try {
            mSendAdBannerLogHelper = new SendAdBannerLogHelper(this.getCoroutineContext(), this, mAdBannerInfo.num, action);
            mSendAdBannerLogHelper.launchSendAdBannerLog();
        } catch (Exception e) {
            Log.printStackTraceByException(e);
        }
    }

    /**
     * Resolves an in-app banner target into the shared SaybebeApplication fields (appData,
     * appDataType, cEventId, appBannerInfo) and then brings SaybebeMainActivity to the front. The
     * main screen reads those fields, so each branch must fill them before the intent at the end
     * is started.
     */
    private void setInnerMenuInfo(AdBannerInfo mAdBannerInfo) {
        Intent intent;
        String mLinkCategory = mAdBannerInfo.linkCategory;
        String mLinkBoard = mAdBannerInfo.linkBoard;
        String mLinkId = mAdBannerInfo.linkId;
        CEvent cEvent = new CEvent();
        // null이면 게시판 노출 여부를 확인하지 않음
        String mTargetBoard=null;

        // This is built even when the banner name is null. The moms_choice branch only uses it
        // when the name is non-empty, while the other shopping branches always pass it.
        String shoppingLogText = getResources().getString(R.string.shopping_log_bottom_line_banner) + "[" + mAdBannerInfo.name + "]";

        // The serialized CEvent carries the banner number. isBanner stays false for every target
        // except community_event.
        cEvent.id = mAdBannerInfo.num;
        cEvent.isBanner = false;

        // Boards in checkBarcodeBoardNameSet need a registered code. If the set is null, no board
        // is gated.
        if (SaybebeApplication.checkBarcodeBoardNameSet != null && SaybebeApplication.checkBarcodeBoardNameSet.contains(mLinkBoard) ) {
            String uid = SaybebeAccountManager.getCurrentUid(this);
            SaybebeAccountManager.LoginResult loginInfo = SaybebeAccountManager.LoginResult.getLoginResult(this, uid);

            // Users above level 3 with no mCode are sent to registration instead. The pending
            // appData and cEventId are cleared so the main screen does not later open a stale
            // target, and the early return skips the main-activity launch.
            if ( (loginInfo != null) && (loginInfo.mlevel > 3 ) && (!loginInfo.existsMCode) ) {
                SaybebeApplication.appData = null;
                SaybebeApplication.cEventId = null;
                this.showAlertDialog(this,
                        getResources().getString(R.string.alert_title_guide),
                        getResources().getString(R.string.alert_reg_card_guide),
                        getResources().getString(R.string.confirm),
                        getResources().getString(R.string.cancel),
                        null,
                        ((dialog, selectButton) -> {
                            switch (selectButton) {
                                case Dialog.BUTTON_POSITIVE:
                                    dialog.dismiss();
                                    startActivity(new Intent(this, ChildListActivity.class));
                                    break;
                                case Dialog.BUTTON_NEGATIVE:
                                    dialog.dismiss();
                                default:
                                    break;
                            }
                        }));

                return ;
            }

        }

        String title = BoardNameUtil.boardTitle(this, mLinkBoard);
        String fullTitle = BoardNameUtil.boardName(this, mLinkBoard);
        String categoryKey =  BoardNameUtil.getCategoryKey(mLinkBoard);
        String contentName =  BoardNameUtil.getCategoryName(mLinkBoard);
        String fullTitleLog = BoardNameUtil.getFullTitleLog(mLinkBoard);

        // Exact board names are matched before the broader checks below: the mall_promotion_
        // substring, the rental category, the "link" category key, and the board fallback. Moving
        // a branch can change which one wins.
        if ("shopping_moms".equals(mLinkBoard) || "moms_choice".equals(mLinkBoard) ) {
            ShoppingCursorAdapter.Query query = new ShoppingCursorAdapter.Query().setSection("shopping").setIsNewGoods("false").setIsBestGoods("true").setIsPeer("false");
            query.setAdNumber(mAdBannerInfo.num).setFullTitle(title).setChildName("moms_choice").setFromAdBanner(true);
            if ( !fullTitleLog.isEmpty() )
                query.setFullTitleLog(fullTitleLog);
            if ( ((mAdBannerInfo.name != null) && !mAdBannerInfo.name.isEmpty())) {
                query.setShoppingLogText(shoppingLogText);
            }

            // Each branch replaces appData with a fresh Bundle, so keys from a previous banner do
            // not leak into this one.
            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appData.putString("title", title);
            SaybebeApplication.appData.putString("name", "moms_choice");
            SaybebeApplication.appData.putBundle("query", query.getBundle());
            SaybebeApplication.appDataType = "moms_choice";

            SaybebeApplication.cEventId = mLinkId;
            SaybebeApplication.appBannerInfo = SaybebeApplication.getGson().toJson(cEvent);
            mTargetBoard = "moms_choice";
        }
        else if ("shopping_sebe".equals(mLinkBoard) || "sebe_choice".equals(mLinkBoard)) {
            CEventCursorAdapter.Query query = new CEventCursorAdapter.Query().setSection("shopping").setIsNewGoods("true").setIsBestGoods("false").setIsPeer("false");
            query.setAdNumber(mAdBannerInfo.num).setFullTitle(title).setChildName("sebe_choice").setFromAdBanner(true).setShoppingLogText(shoppingLogText);
            if ( !fullTitleLog.isEmpty() )
                query.setFullTitleLog(fullTitleLog);

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appData.putString("title", title);
            SaybebeApplication.appData.putString("name", "sebe_choice");
            SaybebeApplication.appData.putBundle("query", query.getBundle());
            SaybebeApplication.appDataType = "event";

            SaybebeApplication.cEventId = mLinkId;
            SaybebeApplication.appBannerInfo = SaybebeApplication.getGson().toJson(cEvent);
            mTargetBoard = "sebe_choice";
        }
        else if ("shopping_peer".equals(mLinkBoard)) {
            CEventCursorAdapter.Query query = new CEventCursorAdapter.Query().setSection("shopping").setIsNewGoods("false").setIsBestGoods("false").setIsPeer("true");
            query.setAdNumber(mAdBannerInfo.num).setFullTitle(title).setChildName("shopping_peer").setFromAdBanner(true).setIsSetting("false").setShoppingLogText(shoppingLogText);
            if ( !fullTitleLog.isEmpty() )
                query.setFullTitleLog(fullTitleLog);

            try{
                // If adding the baby-month info throws, the query built above is used as is.
                query = SaybebeApplication.getSaybebeApplicationContext().getBabyMonthInfo(query);

            } catch (Exception e) {
                Log.printStackTraceByException(e);
            }

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appData.putString("title", title);
            SaybebeApplication.appData.putString("name", "shopping_peer");
            SaybebeApplication.appData.putBundle("query", query.getBundle());
            SaybebeApplication.appDataType = "event";

            SaybebeApplication.cEventId = mLinkId;
            SaybebeApplication.appBannerInfo = SaybebeApplication.getGson().toJson(cEvent);
            mTargetBoard = mAdBannerInfo.linkBoard;
        }
        else if ("community_event".equals(mLinkBoard)) {
            CEventCursorAdapter.Query query = new CEventCursorAdapter.Query().setStatus("");
            query.setFullTitle(fullTitle).setFromAdBanner(true).setAdNumber(mAdBannerInfo.num);
            if ( !fullTitleLog.isEmpty() )
                query.setFullTitleLog(fullTitleLog);

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appData.putString("title", fullTitle);
            SaybebeApplication.appData.putString("name", "community_event");

            SaybebeApplication.appData.putBundle("query", query.getBundle());
            SaybebeApplication.appDataType = "event";

            SaybebeApplication.cEventId = mLinkId;

            // community_event is the only target whose serialized CEvent is marked as a banner.
            cEvent.isBanner = true;
            SaybebeApplication.appBannerInfo = SaybebeApplication.getGson().toJson(cEvent);
            mTargetBoard = mAdBannerInfo.linkBoard;

        }
        else if ("insurance_goods".equals(mLinkBoard) || "insurance_money".equals(mLinkBoard)) {
            // Both insurance branches leave mTargetBoard null, so the isShowBoard check below is
            // skipped for them.
            CInsuranceEventCursorAdapter.Query query = new CInsuranceEventCursorAdapter.Query().setSection(mLinkBoard);
            query.setFullTitle(fullTitle).setFromAdBanner(true).setAdNumber(mAdBannerInfo.num);
            if ( !fullTitleLog.isEmpty() )
                query.setFullTitleLog(fullTitleLog);

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appDataTitle = title;
            SaybebeApplication.appData.putString("title", fullTitle);
            SaybebeApplication.appData.putString("name", mLinkBoard);
            SaybebeApplication.appData.putBundle("query", query.getBundle());
            SaybebeApplication.appDataType = mLinkBoard;
            SaybebeApplication.cEventId = mLinkId;
            SaybebeApplication.appBannerInfo = SaybebeApplication.getGson().toJson(cEvent);
        } else if ("insurance_epilogue".equals(mLinkBoard)) {
            PostCursorAdapter.Query query = new PostCursorAdapter.Query().setBoard(mLinkBoard);
            query.setFullTitle(fullTitle).setFromAdBanner(true);
            if ( !fullTitleLog.isEmpty() )
                query.setFullTitleLog(fullTitleLog);

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appData.putString("title", getResources().getString(R.string.review_write));
            SaybebeApplication.appData.putString("name", mLinkBoard);
            SaybebeApplication.appData.putBundle("query", query.getBundle());
            SaybebeApplication.appDataType = "board";
            SaybebeApplication.cEventId = mLinkId;
            SaybebeApplication.appBannerInfo = SaybebeApplication.getGson().toJson(cEvent);
        }
        else if ("shopping_all".equals(mLinkBoard) || "all_goods".equals(mLinkBoard)) {
            CEventCursorAdapter.Query query = new CEventCursorAdapter.Query().setSection("shopping").setIsNewGoods("false").setIsBestGoods("false").setIsPeer("false");
            query.setAdNumber(mAdBannerInfo.num).setFullTitle(title).setChildName("all_goods").setFromAdBanner(true).setShoppingLogText(shoppingLogText);
            if ( !fullTitleLog.isEmpty() )
                query.setFullTitleLog(fullTitleLog);

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appData.putString("title", title);
            SaybebeApplication.appData.putString("name", "all_goods");
            SaybebeApplication.appData.putBundle("query", query.getBundle());
            SaybebeApplication.appDataType = "event";

            SaybebeApplication.cEventId = mLinkId;
            SaybebeApplication.appBannerInfo = SaybebeApplication.getGson().toJson(cEvent);
            mTargetBoard = "all_goods";
        }
        else if (mLinkBoard.contains("mall_promotion_")) {
            // The search value is the last "_"-separated piece of the board name. For example,
            // "mall_promotion_12" gives "12".
            String[] partStr = mLinkBoard.split("_");
            MallEventCursorAdapter.Query query = new MallEventCursorAdapter.Query().setChildName(mLinkBoard).setSearchValue(partStr[partStr.length-1]).setSortType("sold");
            query.setFullTitle(title).setAdNumber(mAdBannerInfo.num).setFromAdBanner(true).setShoppingLogText(shoppingLogText);
            if (!fullTitleLog.isEmpty())
                query.setFullTitleLog(fullTitleLog);

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appData.putString("title", title);
            SaybebeApplication.appData.putString("name", mLinkBoard);
            SaybebeApplication.appData.putBundle("query", query.getBundle());
            // appDataType is the fixed prefix, not the full board name. The full name travels in
            // "name".
            SaybebeApplication.appDataType = "mall_promotion_";

            SaybebeApplication.cEventId = mLinkId;
            SaybebeApplication.appBannerInfo = SaybebeApplication.getGson().toJson(cEvent);
            mTargetBoard = mAdBannerInfo.linkBoard;
        } else if ("shopping_brand_day".equals(mLinkBoard)) {
            BrandDayCursorAdapter.Query query = new BrandDayCursorAdapter.Query().setChildName(mLinkBoard).setSection("brandday");
            query.setFullTitle(fullTitle).setFromAdBanner(true).setAdNumber(mAdBannerInfo.num);
            if ( !fullTitleLog.isEmpty() )
                query.setFullTitleLog(fullTitleLog);

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appDataTitle = title;
            SaybebeApplication.appData.putString("title", title);
            SaybebeApplication.appData.putString("name", "shopping_brand_day");
            SaybebeApplication.appData.putBundle("query", query.getBundle());
            SaybebeApplication.appDataType = "brandday";

            SaybebeApplication.cEventId = mLinkId;
            SaybebeApplication.appBannerInfo = SaybebeApplication.getGson().toJson(cEvent);
            mTargetBoard =  mAdBannerInfo.linkBoard;
        }
        else if ("shopping_mypage".equals(mLinkBoard)) {
            String uid = SaybebeAccountManager.getCurrentUid(this);
            SaybebeAccountManager.LoginResult loginInfo = SaybebeAccountManager.LoginResult.getLoginResult(this, uid);

            if (Boolean.parseBoolean(SaybebeApplication.CB_MYPAGE) && ((loginInfo != null) && !loginInfo.existsMCode) ) {
                this.showAlertDialog(this,
                        getResources().getString(R.string.alert_title_guide),
                        getResources().getString(R.string.alert_reg_card_guide),
                        getResources().getString(R.string.confirm),
                        getResources().getString(R.string.cancel),
                        null,
                        ((dialog, selectButton) -> {
                            switch (selectButton) {
                                case Dialog.BUTTON_POSITIVE:
                                    dialog.dismiss();
                                    startActivity(new Intent(this, ChildListActivity.class));
                                    break;
                                case Dialog.BUTTON_NEGATIVE:
                                    dialog.dismiss();
                                default:
                                    break;
                            }
                        }));
            }
            else {
                SaybebeApplication.appData = null;
                SaybebeApplication.appData = new Bundle();
                SaybebeApplication.appDataTitle = title;
                SaybebeApplication.appData.putString("title", title);
                SaybebeApplication.appData.putString("name", "shopping_mypage");
                SaybebeApplication.appDataType = mLinkBoard;
                SaybebeApplication.appBannerInfo = SaybebeApplication.getGson().toJson(cEvent);
                mTargetBoard = mAdBannerInfo.linkBoard;
            }
        }
        else if ("rental".equals(mLinkCategory) || "water_purifier".equals(mLinkBoard) || "air_cleaner".equals(mLinkBoard) ||
                "bidet".equals(mLinkBoard) || "mattress".equals(mLinkBoard) || "rental_etc".equals(mLinkBoard)) {
            CRentalCursorAdapter.Query query;
            // A generic rental board is listed under the "rental_event" group with that group's
            // title and log title. fullTitleLog is overwritten for this purpose. Only the named
            // boards set mTargetBoard, so generic rental skips the visibility check.
            if (!"water_purifier".equals(mLinkBoard) && !"air_cleaner".equals(mLinkBoard) && !"bidet".equals(mLinkBoard) && !"mattress".equals(mLinkBoard) && !"rental_etc".equals(mLinkBoard)) {
                query = new CRentalCursorAdapter.Query().setGroupName("rental_event").setChildName(mLinkBoard).setFullTitle(BoardNameUtil.boardTitle(this, "rental_event"));
                fullTitleLog = BoardNameUtil.getFullTitleLog("rental_event");
                if (!fullTitleLog.isEmpty())
                    query.setFullTitleLog(fullTitleLog);
            } else {
                query = new CRentalCursorAdapter.Query().setChildName(mLinkBoard).setFullTitle(fullTitle);
                if (!fullTitleLog.isEmpty())
                    query.setFullTitleLog(fullTitleLog);

                // 카테고리 명
                if (fullTitle != null && !this.getResources().getString(R.string.board_name_community).equals(fullTitle)) {
                    // The category name is the part after the first "/" of the full title. For
                    // example, "A/B" gives "B". A title without "/" is used whole.
                    String[] groupNameStr = (fullTitle.contains("/")) ? fullTitle.split("/") : null;
                    String itemCategoryName = (groupNameStr != null) ? groupNameStr[1] : fullTitle;
                    query.setCategoryName(itemCategoryName);
                }
                mTargetBoard = mAdBannerInfo.linkBoard;
            }
            query.setAdNumber(mAdBannerInfo.num);
            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            // For rental, appDataTitle is the category name, not the board title.
            SaybebeApplication.appDataTitle = contentName;
            SaybebeApplication.appData.putString("title", fullTitle);
            SaybebeApplication.appData.putString("name", mLinkBoard);
            SaybebeApplication.appData.putBundle("query", query.getBundle());
            SaybebeApplication.appDataType = "rental";

            SaybebeApplication.cEventId = mLinkId;
            SaybebeApplication.appBannerInfo = SaybebeApplication.getGson().toJson(cEvent);
        }
        else if ("link".equals(categoryKey)) {
            LinkCursorAdapter.Query query = new LinkCursorAdapter.Query().setChildName(mLinkBoard);
            query.setFullTitle(fullTitle).setAdNumber(mAdBannerInfo.num);
            if ( !fullTitleLog.isEmpty() )
                query.setFullTitleLog(fullTitleLog);

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appDataTitle = fullTitle;
            SaybebeApplication.appData.putString("title", fullTitle);
            SaybebeApplication.appData.putString("name", mLinkBoard);
            SaybebeApplication.appData.putBundle("query", query.getBundle());
            SaybebeApplication.cEventId = mLinkId;
            SaybebeApplication.appDataType = "link";
            mTargetBoard = mAdBannerInfo.linkBoard;
        }
        else {
            PostCursorAdapter.Query query;
            // "new" and "favorite" are sort orders rather than boards, so they go into setSort
            // instead of setBoard.
            if ("new".equals(mLinkBoard) || "favorite".equals(mLinkBoard)) {
                query = new PostCursorAdapter.Query().setSort(mLinkBoard).setChildName(mLinkBoard);
            }
            else if ("peer".equals(mLinkBoard)) {
                // The peer board filters by the stored week and falls back to week "1" when none
                // is stored.
                String week = SaybebeApplication.CB_WEEK_URI;

                if (week != null && !week.isEmpty())
                    query = new PostCursorAdapter.Query().setWeek(week).setChildName(mLinkBoard);
                else {
                    query = new PostCursorAdapter.Query().setWeek("1").setChildName(mLinkBoard);
                }
            }
            else {
                query = new PostCursorAdapter.Query().setBoard(mLinkBoard).setChildName(mLinkBoard);
            }
            // The fallback treats any remaining board name as a plain post board.
            query.setFromAdBanner(true);
            query.setFullTitle(fullTitle);

            if ( !fullTitleLog.isEmpty() )
                query.setFullTitleLog(fullTitleLog);

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appData.putString("title", fullTitle);
            SaybebeApplication.appData.putString("name", mLinkBoard);
            SaybebeApplication.appData.putBundle("query", query.getBundle());
            SaybebeApplication.appDataType = "board";

            SaybebeApplication.cEventId = mLinkId;
            SaybebeApplication.appBannerInfo = SaybebeApplication.getGson().toJson(cEvent);
            mTargetBoard = mAdBannerInfo.linkBoard;
        }

        // The detail flag is only ever set to true here, never cleared, so an empty linkId leaves
        // any earlier value in place.
        if ( (mLinkId != null) && !mLinkId.isEmpty() ) {
            SaybebeApplication.isAdBannerDetialFlag = true;
        }

        // A null mTargetBoard means the board's visibility is not checked. A hidden board stops
        // the launch after appData has already been written.
        if (mTargetBoard != null && !SaybebeApplication.getSaybebeApplicationContext().isShowBoard(mTargetBoard))
            return;

        intent = new Intent(this, SaybebeMainActivity.class);
        // bGoEvent is set before the launch so the main activity sees a pending event when it is
        // brought to the front.
        SaybebeApplication.bGoEvent = true;

        // CLEAR_TOP with SINGLE_TOP reuses an existing SaybebeMainActivity and drops the
        // activities above it, instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * This uses the application context, so the log helper holds no reference to this activity.
     * Failures are only logged.
     */
    public void saveAdSonoLog(String code, String imageKeyAndClickKey) {
        SendAdSonoContentsLogHelper mSendAdSonoContentsLogHelper = null;
        try {
            mSendAdSonoContentsLogHelper = new SendAdSonoContentsLogHelper(this.getCoroutineContext(), this.getApplicationContext(), code, imageKeyAndClickKey);
            mSendAdSonoContentsLogHelper.launchSendAdSonoContentspLog();
        } catch (Exception e) {
            Log.printStackTraceByException(e);
        }
    }
}
