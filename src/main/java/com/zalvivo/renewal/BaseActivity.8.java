package com.zalvivo.renewal;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.bbs.event.CEventShoppingOrderActivity;
import com.zalvivo.renewal.bbs.event.CInsuranceMainActivity;
import com.zalvivo.renewal.bbs.event.MyPageMainActivity2;
import com.zalvivo.renewal.bbs.event.NewCEventDetailActivity;
import com.zalvivo.renewal.child.ChildListActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.adapter.BrandDayCursorAdapter;
import com.zalvivo.renewal.data.adapter.CEventCursorAdapter;
import com.zalvivo.renewal.data.adapter.CInsuranceEventCursorAdapter;
import com.zalvivo.renewal.data.adapter.CRentalCursorAdapter;
import com.zalvivo.renewal.data.adapter.LinkCursorAdapter;
import com.zalvivo.renewal.data.adapter.MallEventCursorAdapter;
import com.zalvivo.renewal.data.adapter.ShoppingCursorAdapter;
import com.zalvivo.renewal.data.json.timeline.Child;
import com.zalvivo.renewal.setting.AnnounceListActivity;
import com.zalvivo.renewal.sonography.ShareManageActivity;
import com.zalvivo.renewal.util.BoardNameUtil;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;

import kotlinx.coroutines.CoroutineScope;

public abstract class BaseActivity extends AppCompatActivity implements BaseActivityInterface, CoroutineScope {
    protected Context mContext;

    protected void moveToSelectedPage(Uri uri, String logDesc) {
        // Only the bbs branch rewrites this. Every other branch leaves it as the incoming URI, and
        // that is what the fallback VIEW intent at the end opens.
        Uri gotoUri = uri;
        Intent intent = null;
        String uriStr = uri.toString();
        //렌탈용 버튼 구분자
        String rentalFlag = uri.getQueryParameter("isRental");
        String boardTitle, boardName;
        String code = uri.getLastPathSegment();
        String categoryKey = BoardNameUtil.getCategoryKey(code);
        BoardNameUtil.getCategoryName(code);
        // This is read without a null check, because the link branch calls isEmpty() on it.
        String fullTitle = BoardNameUtil.getFullTitleLog(code);
        // 이동 전에 CLEAR_TOP 플래그를 붙일지 여부
        boolean clearTop = false;
        // 쇼핑 상세 페이지로 이동할지 여부
        boolean tabMove = false;
        // Set when the target is a board inside SaybebeMainActivity. At the end, the activity is
        // started only if this is null or isShowBoard accepts it.
        String navNewBoardId = null;

        boardTitle = BoardNameUtil.boardTitle(this, uri.getLastPathSegment());
        boardName = BoardNameUtil.boardName(this, uri.getLastPathSegment());

        // This refreshes appInitInfo before any branch reads goodsUrl from it. The shopping detail
        // paths call it again right before use.
        getAppInitInfoFromPreferences();

        if (uriStr.contains("saybebe:///bbs")) {
            if (logDesc != null && !logDesc.isEmpty())
                AppReport.logAction(getResources().getString(R.string.google_log_setting_73) + "[" + logDesc + "]");
            else
                AppReport.logAction(getResources().getString(R.string.google_log_setting_73) + "[" + getResources().getString(R.string.desc_community_move) + "]");

            if (uriStr.contains("/reply/"))
                uriStr = uriStr.replace("/reply/", "/");

            gotoUri = Uri.parse(uriStr);
            intent = new Intent(Intent.ACTION_VIEW, gotoUri, this, SaybebeMainActivity.class);
        }
        else if (uriStr.contains("saybebe:///announce/")) {
            if (logDesc != null && !logDesc.isEmpty())
                AppReport.logAction(getResources().getString(R.string.google_log_setting_73) + "[" + logDesc + "]");
            else
                AppReport.logAction(getResources().getString(R.string.google_log_setting_73) + "[" + getResources().getString(R.string.desc_notice_move) + "]");
            intent = new Intent(Intent.ACTION_VIEW, uri, this, AnnounceListActivity.class);
        } else if (uriStr.contains("saybebe:///mypage/child/")) {
            if (logDesc != null && !logDesc.isEmpty())
                AppReport.logAction(getResources().getString(R.string.google_log_setting_73) + "[" + logDesc + "]");
            else
                AppReport.logAction(getResources().getString(R.string.google_log_setting_73) + "[" + getResources().getString(R.string.desc_baby_manage_move) + "]");
            intent = new Intent(Intent.ACTION_VIEW, uri, this, ChildListActivity.class);
        } else if (uriStr.contains("saybebe:///event")) {
            // id가 있으면 해당 이벤트 상세로 바로 이동한다.
            String cEventId = uri.getQueryParameter("id");
            // With an id, the detail screen opens directly and the shared appData is not touched.
            // Without one, the event list is staged in appData instead.
            if (cEventId != null && !cEventId.isEmpty()) {

                intent = new Intent(this, NewCEventDetailActivity.class)
                        .setData(Uri.parse("saybebe://event/" + cEventId))
                        .putExtra("mainTitle", boardTitle);

            } else {
                // An empty status is passed here instead of a specific status filter.
                CEventCursorAdapter.Query cEventQuery = new CEventCursorAdapter.Query().setStatus("");

                // Each staging block replaces the whole Bundle, so nothing left over from an
                // earlier link reaches the next screen.
                SaybebeApplication.appData = null;
                SaybebeApplication.appData = new Bundle();
                SaybebeApplication.appDataTitle = boardTitle;
                SaybebeApplication.appData.putString("title", boardTitle);
                SaybebeApplication.appData.putString("name", "community_event");
                SaybebeApplication.appData.putBundle("query", cEventQuery.getBundle());
                SaybebeApplication.appDataType = "event";

                intent = new Intent(this, SaybebeMainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // bGoEvent tells SaybebeMainActivity to read the staged appData rather than handle
                // its own Intent data.
                SaybebeApplication.bGoEvent = true;
                navNewBoardId = "community_event";
            }
        } else if (uriStr.contains("saybebe:///shopping_sebe")) {
            String id = uri.getQueryParameter("id");
            if (id == null || id.isEmpty()) {
                // An empty CB_SHOPPING_NEW means the setting is unavailable, so the link is
                // dropped. Otherwise its "true"/"false" text decides what showCheckBarcodeDialog
                // checks. A false result from the dialog also drops the link.
                if ("".equals(SaybebeApplication.CB_SHOPPING_NEW))
                    return;

                if (showCheckBarcodeDialog(Boolean.parseBoolean(SaybebeApplication.CB_SHOPPING_NEW))) {
                    String childName = "sebe_choice";
                    CEventCursorAdapter.Query cEventQuery = new CEventCursorAdapter.Query().setSection("shopping").setIsNewGoods("true").setIsBestGoods("false").setIsPeer("false").setChildName(childName).setDetailTabInfo(uri.getQueryParameter("tab"));

                    SaybebeApplication.appData = null;
                    SaybebeApplication.appData = new Bundle();
                    SaybebeApplication.appDataTitle = boardTitle;
                    SaybebeApplication.appData.putString("title", boardTitle);
                    SaybebeApplication.appData.putString("name", childName);
                    SaybebeApplication.appData.putBundle("query", cEventQuery.getBundle());
                    SaybebeApplication.appDataType = "event";

                    intent = new Intent(this, SaybebeMainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    SaybebeApplication.bGoEvent = true;
                    navNewBoardId = childName;
                } else {
                    return;
                }
            } else {
                // When authentication does not pass, intent stays null. The code then falls
                // through to the generic VIEW intent of the original URI below.
                if (moveToAuthenticateMobile(true, true, false, getString(R.string.agree_term_required_6), null)) {
                    // tabMove sends the launch through moveToShoppingDetailPage instead of a plain
                    // startActivity. It also skips the isShowBoard check.
                    tabMove = true;
                    intent = new Intent(this, CEventShoppingOrderActivity.class);
                    getAppInitInfoFromPreferences();
                    // If no init info is cached, the order screen starts without a
                    // shopping_order_url extra. When it is cached, the URL is goodsUrl with the
                    // item id appended to it.
                    if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null)
                        intent.putExtra("shopping_order_url", SaybebeApplication.getSaybebeApplicationContext().appInitInfo.goodsUrl + id);
                }
            }
        } else if (uriStr.contains("saybebe:///shopping_moms")) {
            String id = uri.getQueryParameter("id");
            String tabInfo = uri.getQueryParameter("tab");
            if (id == null || id.isEmpty()) {
                if ("".equals(SaybebeApplication.CB_SHOPPING_BEST))
                    return;

                if (showCheckBarcodeDialog(Boolean.parseBoolean(SaybebeApplication.CB_SHOPPING_BEST))) {
                    String childName = "moms_choice";
                    ShoppingCursorAdapter.Query cEventQuery = new ShoppingCursorAdapter.Query().setSection("shopping").setIsNewGoods("false").setIsBestGoods("true").setIsPeer("false").setChildName(childName).setDetailTabInfo(tabInfo);

                    SaybebeApplication.appData = null;
                    SaybebeApplication.appData = new Bundle();
                    SaybebeApplication.appDataTitle = boardTitle;
                    SaybebeApplication.appData.putString("title", boardTitle);
                    SaybebeApplication.appData.putString("name", childName);
                    SaybebeApplication.appData.putBundle("query", cEventQuery.getBundle());
                    // Unlike the other shopping lists, the data type here is the child name
                    // "moms_choice", not "event".
                    SaybebeApplication.appDataType = childName;

                    intent = new Intent(this, SaybebeMainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    SaybebeApplication.bGoEvent = true;
                    navNewBoardId = childName;
                } else {
                    return;
                }
            } else {
                if (moveToAuthenticateMobile(true, true, false, getString(R.string.agree_term_required_6), null)) {
                    tabMove = true;
                    intent = new Intent(this, CEventShoppingOrderActivity.class);
                    getAppInitInfoFromPreferences();
                    if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null)
                        intent.putExtra("shopping_order_url", SaybebeApplication.getSaybebeApplicationContext().appInitInfo.goodsUrl + id);
                    intent.putExtra("tab", uri.getQueryParameter("tab"));
                }
            }
        } else if (uriStr.contains("saybebe:///shopping_all")) {
            String id = uri.getQueryParameter("id");
            String categoryKeys = uri.getQueryParameter("categoryKey");
            if (id == null || id.isEmpty()) {
                if ("".equals(SaybebeApplication.CB_SHOPPING_ALL))
                    return;

                if (showCheckBarcodeDialog(Boolean.parseBoolean(SaybebeApplication.CB_SHOPPING_ALL))) {

                    String childName = "all_goods";
                    CEventCursorAdapter.Query cEventQuery = new CEventCursorAdapter.Query().setSection("shopping").setIsNewGoods("false").setIsBestGoods("false").setIsPeer("false").setChildName(childName).setcategoryKey(categoryKeys).setDetailTabInfo(uri.getQueryParameter("tab"));

                    SaybebeApplication.appData = null;
                    SaybebeApplication.appData = new Bundle();
                    SaybebeApplication.appDataTitle = boardTitle;
                    SaybebeApplication.appData.putString("title", boardTitle);
                    SaybebeApplication.appData.putString("name", childName);
                    SaybebeApplication.appData.putBundle("query", cEventQuery.getBundle());
                    SaybebeApplication.appDataType = "event";

                    intent = new Intent(this, SaybebeMainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    SaybebeApplication.bGoEvent = true;
                    navNewBoardId = childName;

                } else {
                    return;
                }
            } else {
                if (moveToAuthenticateMobile(true, true, false, getString(R.string.agree_term_required_6), null)) {
                    tabMove = true;
                    intent = new Intent(this, CEventShoppingOrderActivity.class);
                    getAppInitInfoFromPreferences();
                    if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null)
                        intent.putExtra("shopping_order_url", SaybebeApplication.getSaybebeApplicationContext().appInitInfo.goodsUrl + id);
                    intent.putExtra("tab", uri.getQueryParameter("tab"));
                }
            }
        } else if (uriStr.contains("saybebe:///shopping_peer")) {

            String id = uri.getQueryParameter("id");
            String categoryKeys = uri.getQueryParameter("categoryKey");
            if (id == null || id.isEmpty()) {
                if ("".equals(SaybebeApplication.CB_SHOPPING_PEER))
                    return;

                if (showCheckBarcodeDialog(Boolean.parseBoolean(SaybebeApplication.CB_SHOPPING_PEER))) {
                    String childName = "shopping_peer";
                    CEventCursorAdapter.Query cEventQuery = new CEventCursorAdapter.Query().setSection("shopping").setIsNewGoods("false").setIsBestGoods("false").setIsPeer("true").setChildName(childName).setcategoryKey(categoryKeys).setDetailTabInfo(uri.getQueryParameter("tab"));

                    try {
                        // Adds the baby's month information to the peer query. If that fails, the
                        // error is only logged and the query is used without it.
                        cEventQuery = SaybebeApplication.getSaybebeApplicationContext().getBabyMonthInfo(cEventQuery);
                    } catch (Exception ex) {
                        Log.printStackTraceByException(ex);
                    }

                    SaybebeApplication.appData = null;
                    SaybebeApplication.appData = new Bundle();
                    SaybebeApplication.appDataTitle = boardTitle;
                    SaybebeApplication.appData.putString("title", boardTitle);
                    SaybebeApplication.appData.putString("name", childName);
                    SaybebeApplication.appData.putBundle("query", cEventQuery.getBundle());
                    SaybebeApplication.appDataType = "event";

                    intent = new Intent(this, SaybebeMainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    SaybebeApplication.bGoEvent = true;
                    navNewBoardId = childName;
                } else {
                    return;
                }
            } else {
                if (moveToAuthenticateMobile(true, true, false, getString(R.string.agree_term_required_6), null)) {
                    tabMove = true;
                    intent = new Intent(this, CEventShoppingOrderActivity.class);
                    getAppInitInfoFromPreferences();
                    if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null)
                        intent.putExtra("shopping_order_url", SaybebeApplication.getSaybebeApplicationContext().appInitInfo.goodsUrl + id);
                    intent.putExtra("tab", uri.getQueryParameter("tab"));
                }
            }
        } else if ((uriStr.contains("/sono/") && uriStr.contains("/child/"))
                || (!uriStr.contains("/reply") && uriStr.contains("/sono/"))) {
            String sono_child = uriStr.split("/")[4];
            SaybebeAccountManager.LoginResult loginResult = com.zalvivo.renewal.data.account.SaybebeAccountManager.LoginResult.getLoginResult(this, com.zalvivo.renewal.data.account.SaybebeAccountManager.getCurrentUid(this));
            //해당 자녀가 있으면 소노 화면으로 이동, 없으면 기본 링크로 처리한다
            boolean ableSonoMove = false;
            try {
                if (sono_child != null && loginResult != null && loginResult.children != null && !loginResult.children.isEmpty()) {

                    for (Child child : loginResult.children) {
                        if (sono_child.equals(child.C_Num)) {
                            ableSonoMove = true;
                            break;
                        }
                    }
                }
            } catch (Exception ex) {
                Log.printStackTraceByException(ex);
            }
            // If the child does not belong to the logged-in account, intent stays null. The URI is
            // then opened by the generic VIEW intent at the end.
            if (ableSonoMove) {
                intent = new Intent(Intent.ACTION_VIEW, uri, this, SaybebeMainActivity.class);
                clearTop = true;
            }
        } else if (uriStr.contains("/requestshare/")) {
            //shareManager 이동 ShareManageActivity
            intent = new Intent(Intent.ACTION_VIEW, uri, this, ShareManageActivity.class);
        } else if(uriStr.contains("shopping_brand_day")){
            String eventId = uri.getQueryParameter("id");
            // The event id reaches the next screen only through this static field, not through the
            // Intent.
            SaybebeApplication.cEventId = eventId;
            String childName = code;
            BrandDayCursorAdapter.Query cEventQuery = new BrandDayCursorAdapter.Query().setChildName(childName).setSection("brandday");

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appDataTitle = boardTitle;
            SaybebeApplication.appData.putString("title", boardTitle);
            SaybebeApplication.appData.putString("name", "shopping_brand_day");
            SaybebeApplication.appData.putBundle("query", cEventQuery.getBundle());
            SaybebeApplication.appDataType = "brandday";

            intent = new Intent(this, SaybebeMainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            SaybebeApplication.bGoEvent = true;

            navNewBoardId = code;

        } else if (uriStr.contains("shopping_mypage")) {

            SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(this, SaybebeAccountManager.getCurrentUid(this));
            boolean cbMypageOk = Boolean.parseBoolean(SaybebeApplication.CB_MYPAGE);
            // The dialog is shown only when the CB_MYPAGE setting is "true", a login result exists
            // and it has no membership code. A missing login result skips the dialog.
            boolean needMCode = cbMypageOk && loginResult != null && !loginResult.existsMCode;

            if (needMCode) {
                // This path never assigns intent, so the generic VIEW intent of the URI is still
                // built and started after the dialog appears.
                showAlertDialog(this, getResources().getString(R.string.alert_title_guide), getResources().getString(R.string.alert_reg_card_guide),
                        getResources().getString(R.string.confirm), getResources().getString(R.string.cancel),
                        null,
                        (dialog, which) -> {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    dialog.dismiss();
                                    // The positive button sends the user to child management,
                                    // where the card can be registered.
                                    Intent intent3 = new Intent(BaseActivity.this, ChildListActivity.class);
                                    startActivity(intent3);
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    dialog.dismiss();
                                    break;
                                case DialogInterface.BUTTON_NEUTRAL:
                                    break;
                            }
                        });
            } else {

                String tabInfo = uri.getQueryParameter("tab");
                intent = new Intent(this, MyPageMainActivity2.class);
                intent.putExtra("tab", tabInfo);
                clearTop = true;
                navNewBoardId = code;
            }
        } else if (uriStr.contains("my_rental") || uriStr.contains("water_purifier") || uriStr.contains("air_cleaner") || uriStr.contains("bidet") || uriStr.contains("mattress") || uriStr.contains("rental_etc")
            || "Y".equals(rentalFlag)
        ) {
            String childName = code;
            String id = uri.getQueryParameter("id");
            // isRental=Y links use the "id" query value as the child name and the "rental_event"
            // group. Other rental links use the last path segment instead.
            if ("Y".equals(rentalFlag)) {
                CRentalCursorAdapter.Query cRentalQuery = new CRentalCursorAdapter.Query().setGroupName("rental_event").setChildName(id).setFullTitle(BoardNameUtil.boardTitle(mContext, "rental_event"));

                SaybebeApplication.appData = null;
                SaybebeApplication.appData = new Bundle();
                SaybebeApplication.appDataTitle = boardTitle;
                SaybebeApplication.appData.putString("title", boardTitle);
                SaybebeApplication.appData.putString("name", id);
                SaybebeApplication.appData.putBundle("query", cRentalQuery.getBundle());
                SaybebeApplication.appDataType = "rental";


            } else {
                CRentalCursorAdapter.Query cRentalQuery = new CRentalCursorAdapter.Query().setChildName(childName);
                // Recomputed from the path code, which is the same value the earlier boardTitle
                // call used.
                boardTitle = BoardNameUtil.boardTitle(this, code);

                String tBoardName = BoardNameUtil.boardName(this, code);
                if (tBoardName != null && !getResources().getString(R.string.board_name_community).equals(tBoardName)) {
                    // Only the part after the first slash is kept. For example, "Rental/Bidet"
                    // becomes "Bidet". Names equal to the community board name set no category.
                    cRentalQuery.setCategoryName(tBoardName.contains("/") ? tBoardName.split("/")[1] : tBoardName);
                }

                SaybebeApplication.appData = null;
                SaybebeApplication.appData = new Bundle();
                SaybebeApplication.appDataTitle = boardTitle;
                SaybebeApplication.appData.putString("title", boardTitle);
                SaybebeApplication.appData.putString("name", childName);
                SaybebeApplication.appData.putBundle("query", cRentalQuery.getBundle());
                SaybebeApplication.appDataType = "rental";
                SaybebeApplication.cEventId = id;
                navNewBoardId = code;
            }

            intent = new Intent(this, SaybebeMainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            SaybebeApplication.bGoEvent = true;
        } else if (uriStr.contains("insurance_money")) {
            String eventId = uri.getQueryParameter("id");
            SaybebeApplication.cEventId = eventId;

            CInsuranceEventCursorAdapter.Query cEventQuery = new CInsuranceEventCursorAdapter.Query().setSection("insurance_money").setFullTitle(boardTitle);

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appDataTitle = boardTitle;
            SaybebeApplication.appData.putString("title", boardTitle);
            // The full URI string is stored as the name, not the path code.
            SaybebeApplication.appData.putString("name", uriStr);
            SaybebeApplication.appData.putBundle("query", cEventQuery.getBundle());
            SaybebeApplication.appDataType = "insurance_money";

            intent = new Intent(this, CInsuranceMainActivity.class);
            intent.putExtra("title", boardTitle);
            intent.putExtra("section", "insurance_money");
        } else if (uriStr.contains("insurance_goods")) {
            String eventId = uri.getQueryParameter("id");
            SaybebeApplication.cEventId = eventId;

            CInsuranceEventCursorAdapter.Query cEventQuery = new CInsuranceEventCursorAdapter.Query().setSection("insurance_goods").setFullTitle(boardTitle);

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appDataTitle = boardTitle;
            SaybebeApplication.appData.putString("title", boardTitle);
            SaybebeApplication.appData.putString("name", uriStr);
            SaybebeApplication.appData.putBundle("query", cEventQuery.getBundle());
            SaybebeApplication.appDataType = "insurance_goods";

            intent = new Intent(this, CInsuranceMainActivity.class);
            intent.putExtra("title", boardTitle);
            intent.putExtra("section", "insurance_goods");
        } else if (uriStr.contains("saybebe:///mall_promotion")) {
            String id = uri.getQueryParameter("id");
            String searchValue = uri.getQueryParameter("searchValue");
            String sortType = uri.getQueryParameter("sortType");
            // Stays -1 when tab is missing or not a number. Integer.parseInt(null) also throws
            // NumberFormatException, so a missing tab is caught here too.
            int groupPosition = -1;
            try {
                groupPosition = Integer.parseInt(uri.getQueryParameter("tab"));
            }
            catch (NumberFormatException ex){
                // tab 값이 숫자가 아니면 -1 로 둔다
            }
            if (id == null || id.isEmpty()) {
                if (SaybebeApplication.CB_SHOPPING_PROMOTION == null || SaybebeApplication.CB_SHOPPING_PROMOTION.isEmpty()) {
                    return;
                }
                // Each entry has the form "searchValue:flag". The loop does not stop at a match,
                // so if several entries match, the last one decides. If nothing matches, intent
                // stays null and the URI falls through to the generic VIEW intent.
                for(String cbShoppingPromotion : SaybebeApplication.CB_SHOPPING_PROMOTION ) {
                    String[] cbShoppingPromotionArray = cbShoppingPromotion.split(":");
                    // The flag part is read without a length check, so every entry must contain a
                    // colon.
                    if (cbShoppingPromotionArray[0].equals(searchValue)) {
                        if (showCheckBarcodeDialog(Boolean.parseBoolean(cbShoppingPromotionArray[1]))) {
                            String childName = code;
                            MallEventCursorAdapter.Query cEventQuery = new MallEventCursorAdapter.Query().setChildName(childName).setSearchValue(searchValue).setSortType(sortType).setDetailTabInfo(uri.getQueryParameter("tab")).setGroupSelectPosition(groupPosition);

                            SaybebeApplication.appData = null;
                            SaybebeApplication.appData = new Bundle();
                            SaybebeApplication.appDataTitle = boardTitle;
                            SaybebeApplication.appData.putString("title", boardTitle);
                            SaybebeApplication.appData.putString("name", code);
                            SaybebeApplication.appData.putBundle("query", cEventQuery.getBundle());
                            SaybebeApplication.appDataType = "mall_promotion_";

                            intent = new Intent(this, SaybebeMainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            SaybebeApplication.bGoEvent = true;
                            navNewBoardId = code;
                        } else {
                            return;
                        }
                    }
                }
            } else {
                if (moveToAuthenticateMobile(true, true, false, getString(R.string.agree_term_required_6), null)) {
                    tabMove = true;
                    intent = new Intent(this, CEventShoppingOrderActivity.class);
                    getAppInitInfoFromPreferences();
                    if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null)
                        intent.putExtra("shopping_order_url", SaybebeApplication.getSaybebeApplicationContext().appInitInfo.goodsUrl + id);
                    intent.putExtra("tab", uri.getQueryParameter("tab"));
                }
            }

        } else if ("link".equals(categoryKey)) {

            String eventId = uri.getQueryParameter("id");
            String childName = code;

            // boardTitle 이 비어 있으면 boardName 으로 대신한다.
            if ((boardTitle == null || boardTitle.isEmpty())
                    && boardName != null && !boardName.isEmpty()
            ) {
                boardTitle = boardName;
            }

            LinkCursorAdapter.Query query = new LinkCursorAdapter.Query()
                    .setChildName(childName)
                    .setFullTitle(boardName);

            if (!fullTitle.isEmpty()){
                query = query.setFullTitleLog(fullTitle);
            }

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appDataTitle = boardTitle;
            SaybebeApplication.appData.putString("title", boardTitle);
            SaybebeApplication.appData.putString("name", code);
            SaybebeApplication.appData.putBundle("query", query.getBundle());

            SaybebeApplication.cEventId = eventId;
            SaybebeApplication.appDataType = "link";

            intent = new Intent(this, SaybebeMainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            SaybebeApplication.bGoEvent = true;
            navNewBoardId = code;

        }


        // The fallback restricts the VIEW intent to this app's package. Any URI that no branch
        // claimed is resolved only by this app's own activities.
        if (intent ==null){
            intent = new Intent(Intent.ACTION_VIEW, gotoUri);
            intent.setPackage(getPackageName());
        }

        try {
            // The sono and mypage branches ask for CLEAR_TOP here instead of setting it in the
            // branch. The sono branch builds its Intent with a URI, and the mypage branch opens
            // MyPageMainActivity2.
            if (clearTop)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            if (tabMove) {
                // The value "2" and the true flag are passed unchanged to
                // moveToShoppingDetailPage, which launches the order screen.
                moveToShoppingDetailPage(intent, "2",true);
            } else {
                // A hidden board drops the navigation silently. appData and bGoEvent have already
                // been set by then and are left in place.
                if (navNewBoardId == null || SaybebeApplication.getSaybebeApplicationContext().isShowBoard(navNewBoardId)) {
                    startActivity(intent);
                }
            }

        } catch (Exception ex) {
            Log.printStackTraceByException(ex);
        }
    }

}
