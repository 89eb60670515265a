/*
 * Routes an incoming link URI to the right screen by leaving data for it in static fields on
 * SaybebeApplication. onCreate takes the last path segment as the group name and sends a push-open
 * log when a pNumber is present. It then tests the group name against an ordered chain of
 * branches, and the first match builds a cursor-adapter Query and stores the title, name, query
 * bundle, type and event id. A URI can instead be marked as a notice. Finally it loads any cached
 * init info and forwards to IntroActivity or SaybebeMainActivity, finishing itself; the "shop"
 * group opens the order screen directly instead.
 */
package com.zalvivo.renewal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.bbs.event.CEventShoppingOrderActivity;
import com.zalvivo.renewal.data.adapter.BrandDayCursorAdapter;
import com.zalvivo.renewal.data.adapter.CEventCursorAdapter;
import com.zalvivo.renewal.data.adapter.CInsuranceEventCursorAdapter;
import com.zalvivo.renewal.data.adapter.CRentalCursorAdapter;
import com.zalvivo.renewal.data.adapter.LinkCursorAdapter;
import com.zalvivo.renewal.data.adapter.MallEventCursorAdapter;
import com.zalvivo.renewal.data.adapter.ShoppingCursorAdapter;
import com.zalvivo.renewal.data.coroutine.log.SendPushLogHelper;
import com.zalvivo.renewal.init.AppInitInfo;
import com.zalvivo.renewal.util.BoardNameUtil;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

/**
 * Implements CoroutineScope so that it can pass itself and its context to SendPushLogHelper;
 * getCoroutineContext supplies that context.
 */
public class ExternalLinkActivity extends Activity implements CoroutineScope {
    /**
     * Created at the start of onCreate and cancelled in onDestroy.
     */
    protected Job mCoroutineJob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A SupervisorJob with no parent, so a failing child does not cancel its sibling children.
        mCoroutineJob = SupervisorKt.SupervisorJob(null);
        super.onCreate(savedInstanceState);

        try {
            // The data can be null when the activity starts with no URI. Then only the isNotice
            // extra affects routing, and the flow goes straight to the forwarding step.
            Uri uri = getIntent().getData();
            // Defaults to false. The "announce"/"sono" branch below can also set it to true.
            boolean isNotice = getIntent().getBooleanExtra("isNotice", false);
            String groupName = null;
            String pNumber = "";
            // Ends up "1" only when the URI has a contentsIdx parameter and its string contains
            // both "child" and "sono"; in every other case it is "0".
            String logHead = "0";
            String categoryKey ="";
            if (uri != null) {
                // For a URI whose path ends in /shopping_all, groupName is "shopping_all". With no
                // path segments it is null, and then none of the equality branches below match.
                groupName = uri.getLastPathSegment();
                String host = uri.getHost();
                // True only when the URI string starts with the literal prefix and the host equals
                // the literal host, ignoring case; the host check is null-guarded first.
                boolean isCamCEventKakao = uri.toString().startsWith("kakao") && host != null && host.equalsIgnoreCase("kakaolink");

                // Only for such URIs: when the path gives no group name, the "name" query
                // parameter is used as the group name instead.
                if (isCamCEventKakao && groupName == null) {
                    groupName = uri.getQueryParameter("name");
                }

                if (uri.getQueryParameter("contentsIdx") != null) {
                    if (uri.toString().contains("child") && uri.toString().contains("sono")) {
                        logHead = "1";
                    } else {
                        logHead = "0";
                    }
                } else {
                    logHead = "0";
                }
                // This replaces the initial "" and can be null when the parameter is absent. It is
                // passed on unchanged to every Query's setPushNumber.
                pNumber = uri.getQueryParameter("pNumber");
                // The push log is sent only for a non-empty pNumber. Any exception from building
                // or launching the helper is logged and routing continues.
                if (pNumber != null && !pNumber.isEmpty()) {
                    try {
                        (new SendPushLogHelper(getCoroutineContext(), this, pNumber, "C", logHead)).launchSendPushLog();
                    } catch (Exception ex) {
                        Log.printStackTraceByException(ex);
                    }
                }


                // These flags only matter inside the rental and link branches. Because the
                // branches are tested in order and the first match wins, a URI for /shopping_all
                // with isRental=Y still takes the shopping branch.
                String isRental = uri.getQueryParameter("isRental");
                String isLink = uri.getQueryParameter("isLink");

                // The event branch. The Query's child name is always "community_event", whatever
                // the "name" parameter holds.
                if ("eventList".equals(groupName)
                        || "event".equals(groupName)
                        || "community_event".equals(groupName)) {
                    AppReport.logAction(getResources().getString(R.string.google_log_push_message) + "[" + uri.getQueryParameter("title") + "]");
                    {
                        String title = uri.getQueryParameter("title");

                        String childName = uri.getQueryParameter("name");

                        CEventCursorAdapter.Query query = new CEventCursorAdapter.Query()
                                .setChildName("community_event")
                                .setStatus("")
                                .setPushNumber(pNumber);

                        // A fresh Bundle replaces the previous one, so keys stored by an earlier
                        // link cannot reach the next screen. Every data-setting branch repeats
                        // this step.
                        SaybebeApplication.appData = null;
                        SaybebeApplication.appData = new Bundle();

                        SaybebeApplication.appDataTitle = title;
                        SaybebeApplication.appData.putString("title", title);
                        SaybebeApplication.appData.putString("name", childName);
                        SaybebeApplication.appData.putBundle("query", query.getBundle());
                        SaybebeApplication.appDataType = "event";

                        if ("community_shopping_event".equalsIgnoreCase(childName)) {
                            query.setSection("shopping");
                        }
                    }
                    // Applies to "event" and "community_event" but not "eventList". The stored
                    // name is forced to "community_event", and cEventId comes from eventId,
                    // falling back to "id" only for isCamCEventKakao URIs.
                    if ("event".equals(groupName)
                            || "community_event".equals(groupName)) {
                        SaybebeApplication.appData.putString("name", "community_event");
                        SaybebeApplication.cEventId = uri.getQueryParameter("eventId");
                        if(isCamCEventKakao) {
                            if(SaybebeApplication.cEventId == null)
                                SaybebeApplication.cEventId = uri.getQueryParameter("id");
                        }
                    }

                } else if ("shop".equals(groupName)) {
                    // Opens the order screen directly and passes the url parameter under two extra
                    // keys.
                    Intent intent = new Intent(this, CEventShoppingOrderActivity.class);
                    intent.putExtra("url", uri.getQueryParameter("url"));
                    intent.putExtra("shopping_order_url", uri.getQueryParameter("url"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                    // Returning here skips the notice handling and the forwarding step, and no
                    // SaybebeApplication data is written for this group.
                    return;
                } else if ("shopping_sebe".equals(groupName) ||
                        "shopping_moms".equals(groupName) ||
                        "shopping_all".equals(groupName) ||
                        "shopping_peer".equals(groupName)) {
                    // Shared setup for the four shopping groups. The title and cEventId (from
                    // "id") are stored before the switch chooses the Query.
                    AppReport.logAction(getResources().getString(R.string.google_log_push_message) + "[" + uri.getQueryParameter("title") + "]");
                    String title = uri.getQueryParameter("title");
                    SaybebeApplication.appDataTitle = title;
                    SaybebeApplication.cEventId = uri.getQueryParameter("id");
                    SaybebeApplication.appData = null;
                    SaybebeApplication.appData = new Bundle();
                    SaybebeApplication.appData.putString("title", title);

                    // groupName cannot be null here because the equals checks above matched it.
                    // Some cases rename it, and the name stored after the switch uses that new
                    // value.
                    switch (groupName) {
                        case "shopping_sebe": {
                            CEventCursorAdapter.Query query = new CEventCursorAdapter.Query()
                                    .setSection("shopping")
                                    .setIsNewGoods("true")
                                    .setIsBestGoods("false")
                                    .setIsPeer("false")
                                    .setChildName("sebe_choice")
                                    .setDetailTabInfo(uri.getQueryParameter("tab"))
                                    .setPushNumber(pNumber);
                            SaybebeApplication.appData.putBundle("query", query.getBundle());

                            // Renamed so that the stored "name" becomes "sebe_choice" rather than
                            // "shopping_sebe".
                            groupName = "sebe_choice";
                            SaybebeApplication.appDataType = "event";
                            break;
                        }

                        case "shopping_moms": {
                            ShoppingCursorAdapter.Query query = new ShoppingCursorAdapter.Query()
                                    .setSection("shopping")
                                    .setIsNewGoods("false")
                                    .setIsBestGoods("true")
                                    .setIsPeer("false")
                                    .setCategory("MC")
                                    .setChildName("moms_choice")
                                    .setDetailTabInfo(uri.getQueryParameter("tab"))
                                    .setPushNumber(pNumber);
                            SaybebeApplication.appData.putBundle("query", query.getBundle());

                            // The only shopping case whose type is "moms_choice" rather than
                            // "event"; its stored name stays "shopping_moms".
                            SaybebeApplication.appDataType = "moms_choice";
                            break;
                        }

                        // This case sets no tab detail. It asks the application to fill in the
                        // baby month info; if that call throws, the error is logged and the query
                        // keeps the values built above.
                        case "shopping_peer":
                            CEventCursorAdapter.Query query = new CEventCursorAdapter.Query()
                                    .setSection("shopping")
                                    .setIsNewGoods("false")
                                    .setIsBestGoods("false")
                                    .setIsPeer("true")
                                    .setChildName("shopping_peer")
                                    .setIsSetting("false")
                                    .setPushNumber(pNumber);
                            try {
                                query = SaybebeApplication.getSaybebeApplicationContext().getBabyMonthInfo(query);
                            } catch (Exception ex) {
                                Log.printStackTraceByException(ex);
                            }

                            // Overwrites the URI title in the bundle with the peer-product string
                            // resource, while appDataTitle still holds the URI title.
                            SaybebeApplication.appData.putString("title", getResources().getString(R.string.peer_product));

                            SaybebeApplication.appData.putBundle("query", query.getBundle());
                            SaybebeApplication.appDataType = "event";
                            break;

                        // The outer condition admits only the four shopping names, so only
                        // "shopping_all" reaches this label.
                        case "shopping_all":
                        default:
                            // Stored in the local declared at the top; it is null when the URI has
                            // no categoryKey.
                            categoryKey = uri.getQueryParameter("categoryKey");
                            CEventCursorAdapter.Query queryAll = new CEventCursorAdapter.Query()
                                    .setSection("shopping")
                                    .setIsNewGoods("false")
                                    .setIsBestGoods("false")
                                    .setIsPeer("false")
                                    .setChildName("all_goods")
                                    .setcategoryKey(categoryKey)
                                    .setDetailTabInfo(uri.getQueryParameter("tab"))
                                    .setPushNumber(pNumber);
                            SaybebeApplication.appData.putBundle("query", queryAll.getBundle());

                            groupName = "all_goods";
                            SaybebeApplication.appDataType = "event";
                            break;
                    }

                    SaybebeApplication.appData.putString("name", groupName);

                } else if (groupName != null && groupName.contains("mall_promotion")) {
                    AppReport.logAction(getResources().getString(R.string.google_log_push_message) + "[" + uri.getQueryParameter("title") + "]");
                    String title = uri.getQueryParameter("title");

                    SaybebeApplication.cEventId = uri.getQueryParameter("id");

                    String searchValue = uri.getQueryParameter("searchValue");
                    String sortType = uri.getQueryParameter("sortType");
                    // Becomes -1 when tab is absent or is not an integer. For example, tab=3 gives
                    // 3, while tab=abc logs the NumberFormatException and stays -1.
                    int groupSelectPosition = -1;
                    try {
                        String tab = uri.getQueryParameter("tab");
                        if (tab != null) {
                            groupSelectPosition = Integer.parseInt(tab);
                        }
                    } catch (NumberFormatException ex) {
                        Log.printStackTraceByException(ex);
                    }

                    // The child name is read again from the last path segment, so here it is the
                    // same as groupName.
                    MallEventCursorAdapter.Query query = new MallEventCursorAdapter.Query()
                            .setChildName(uri.getLastPathSegment())
                            .setSearchValue(searchValue)
                            .setSortType(sortType)
                            .setDetailTabInfo(uri.getQueryParameter("tab"))
                            .setGroupSelectPosition(groupSelectPosition)
                            .setPushNumber(pNumber);

                    SaybebeApplication.appDataTitle = title;
                    SaybebeApplication.appData = null;
                    SaybebeApplication.appData = new Bundle();
                    SaybebeApplication.appData.putString("title", title);
                    SaybebeApplication.appData.putString("name", groupName);
                    SaybebeApplication.appData.putBundle("query", query.getBundle());

                    // The type is the literal "mall_promotion_", including the trailing
                    // underscore.
                    SaybebeApplication.appDataType = "mall_promotion_";
                } else if ("shopping_brand_day".equals(groupName)) {
                    String title = uri.getQueryParameter("title");
                    SaybebeApplication.cEventId = uri.getQueryParameter("id");

                    AppReport.logAction(getResources().getString(R.string.google_log_push_message) + "[" + uri.getQueryParameter("title") + "]");


                    // The section is fixed to "brandday", and cEventId comes from "id".
                    BrandDayCursorAdapter.Query query = new BrandDayCursorAdapter.Query()
                            .setChildName(uri.getLastPathSegment())
                            .setSection("brandday")
                            .setPushNumber(pNumber);
                    SaybebeApplication.appDataTitle = title;
                    SaybebeApplication.appData = null;
                    SaybebeApplication.appData = new Bundle();
                    SaybebeApplication.appData.putString("title", title);
                    SaybebeApplication.appData.putString("name", groupName);
                    SaybebeApplication.appData.putBundle("query", query.getBundle());
                    SaybebeApplication.appDataType = "brandday";
                } else if ("shopping_mypage".equals(groupName)) {
                    String title = uri.getQueryParameter("title");
                    String ordNo = uri.getQueryParameter("ordno");
                    String groupSelectTabDetail = uri.getQueryParameter("tab");
                    SaybebeApplication.cEventId = uri.getQueryParameter("id");
                    // For tab=2 with a non-empty ordno, cEventId becomes the order number. For
                    // example, tab=2&ordno=A100 gives "A100"; otherwise it keeps the "id" value
                    // set just above.
                    if ("2".equals(groupSelectTabDetail) && ordNo != null && !ordNo.isEmpty()) {
                        SaybebeApplication.cEventId = ordNo;
                    }
                    AppReport.logAction(getResources().getString(R.string.google_log_push_message) + "[" + uri.getQueryParameter("title") + "]");
                    CEventCursorAdapter.Query query = new CEventCursorAdapter.Query()
                            .setDetailTabInfo(uri.getQueryParameter("tab"))
                            .setPushNumber(pNumber);

                    SaybebeApplication.appData = null;
                    SaybebeApplication.appData = new Bundle();
                    SaybebeApplication.appDataTitle = title;
                    SaybebeApplication.appData.putString("title", title);
                    SaybebeApplication.appData.putString("name", groupName);
                    // The only branch that also stores the full URI string in appData.
                    SaybebeApplication.appData.putString("uri", uri.toString());
                    SaybebeApplication.appData.putBundle("query", query.getBundle());
                    SaybebeApplication.appDataType = "shopping_mypage";
                } else if (groupName != null && (
                        "Y".equals(isRental) ||
                        "my_rental".equals(groupName) ||
                        "rental".equals(groupName) ||
                        "rental_event".equals(groupName) ||
                        "water_purifier".equals(groupName) ||
                        "air_cleaner".equals(groupName) ||
                        "bidet".equals(groupName) ||
                        "mattress".equals(groupName) ||
                        "rental_etc".equals(groupName))) {
                    String title = uri.getQueryParameter("title");
                    // Set from "eventId" in both sub-branches, unlike most other branches, which
                    // read "id".
                    SaybebeApplication.cEventId = uri.getQueryParameter("eventId");

                    // A rental event. The eventId parameter serves as both the Query child name
                    // and the stored name, and the group name is fixed to "rental_event".
                    if ("rental_event".equals(groupName) || "Y".equals(isRental)) {
                        CRentalCursorAdapter.Query query = new CRentalCursorAdapter.Query()
                                .setGroupName("rental_event")
                                .setChildName(uri.getQueryParameter("eventId"))
                                .setFullTitle(title)
                                .setPushNumber(pNumber);

                        SaybebeApplication.appData = null;
                        SaybebeApplication.appData = new Bundle();
                        SaybebeApplication.appDataTitle = title;
                        SaybebeApplication.appData.putString("title", title);
                        SaybebeApplication.appData.putString("name", uri.getQueryParameter("eventId"));
                        SaybebeApplication.appData.putBundle("query", query.getBundle());
                    } else {
                        // The generic "rental" group takes its real board from the "name"
                        // parameter. This can be null when that parameter is absent.
                        if("rental".equals(groupName)) {
                            groupName = uri.getQueryParameter("name");
                        }

                        // The stored title comes from BoardNameUtil for the group, not from the
                        // URI title.
                        String fullTitle = BoardNameUtil.boardTitle(this, groupName);
                        CRentalCursorAdapter.Query query = new CRentalCursorAdapter.Query()
                                .setChildName(groupName)
                                .setFullTitle(fullTitle)
                                .setPushNumber(pNumber);

                        String boardName = BoardNameUtil.boardName(this, groupName);

                        // A category name is set only when a board name exists and differs from
                        // the community board string. When it contains a slash, the part after the
                        // first slash is used, so "Home/Bidet" gives "Bidet".
                        if (boardName != null) {
                            if (!getResources().getString(R.string.board_name_community).equals(boardName)) {
                                String categoryName = boardName;
                                if (categoryName.contains("/")) {
                                    categoryName = boardName.split("/")[1];
                                }
                                query.setCategoryName(categoryName);
                            }
                        }
                        SaybebeApplication.appData = null;
                        SaybebeApplication.appData = new Bundle();
                        SaybebeApplication.appDataTitle = fullTitle;
                        SaybebeApplication.appData.putString("title", fullTitle);
                        SaybebeApplication.appData.putString("name", groupName);
                        SaybebeApplication.appData.putBundle("query", query.getBundle());
                    }

                    // Both rental sub-branches share the type "rental".
                    SaybebeApplication.appDataType = "rental";
                } else if (groupName != null && (
                        groupName.equals("insurance_goods") ||
                        groupName.equals("insurance_money"))){
                    String title = uri.getQueryParameter("title");
                    SaybebeApplication.cEventId = uri.getQueryParameter("id");
                    AppReport.logAction(getResources().getString(R.string.google_log_push_message) + "[" + uri.getQueryParameter("title") + "]");
                    CInsuranceEventCursorAdapter.Query query = new CInsuranceEventCursorAdapter.Query()
                            .setSection(groupName)
                            .setFullTitle(title)
                            .setPushNumber(pNumber);

                    SaybebeApplication.appData = null;
                    SaybebeApplication.appData = new Bundle();
                    SaybebeApplication.appDataTitle = title;
                    SaybebeApplication.appData.putString("title", title);
                    SaybebeApplication.appData.putString("name", groupName);
                    SaybebeApplication.appData.putBundle("query", query.getBundle());
                    SaybebeApplication.appDataType = groupName;
                } else if (groupName != null
                        && ("Y".equals(isLink) || groupName.startsWith("link_"))) {
                    String title = uri.getQueryParameter("title");
                    SaybebeApplication.cEventId = uri.getQueryParameter("id");
                    AppReport.logAction(getResources().getString(R.string.google_log_push_message) + "[" + uri.getQueryParameter("title") + "]");
                    LinkCursorAdapter.Query query = new LinkCursorAdapter.Query()
                            .setChildName(groupName)
                            .setFullTitle(title)
                            .setPushNumber(pNumber);

                    SaybebeApplication.appData = null;
                    SaybebeApplication.appData = new Bundle();
                    SaybebeApplication.appDataTitle = title;
                    SaybebeApplication.appData.putString("title", title);
                    SaybebeApplication.appData.putString("name", groupName);
                    SaybebeApplication.appData.putBundle("query", query.getBundle());
                    SaybebeApplication.appDataType = "link";
                }
                 else if (
                         "announce".equals(groupName) || "sono_contents".equals(groupName) ||
                         (uri.toString().contains("child") && uri.toString().contains("sono") ) ||
                         (uri.toString().contains("sono"))) {
                    isNotice = true;
                }
            }

            // isNotice comes from the intent extra or from the branch just above.
            if (isNotice) {
                SaybebeApplication.bIsNotice = true;
                // When the string contains both "bbs" and "reply", "/reply/" is collapsed to "/",
                // so .../bbs/reply/12 is stored as .../bbs/12. Other URIs are stored as they are,
                // and the notice URI is cleared when there is no URI at all.
                if (uri != null) {
                    String path = uri.toString();
                    if (path.contains("bbs") && path.contains("reply")) {
                        path = path.replace("/reply/", "/");
                        SaybebeApplication.noticeUri = Uri.parse(path);
                    } else {
                        SaybebeApplication.noticeUri = uri;
                    }
                } else {
                    SaybebeApplication.noticeUri = null;
                }
            }

            // Runs before the check below, so that init info cached in preferences counts as
            // present even when the application has not loaded it yet.
            getAppInitInfoFromPreferences();

            Intent intent;
            // Goes to IntroActivity when there is no init info or login is not complete, and to
            // the main screen otherwise.
            if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo == null || !SaybebeApplication.bCompleteLogin)
                intent = new Intent(this, IntroActivity.class);
            else
                intent = new Intent(this, SaybebeMainActivity.class);

            // Derived from the static bIsNotice, which this class only ever sets to true, rather
            // than from the local isNotice.
            SaybebeApplication.bGoEvent = !SaybebeApplication.bIsNotice;

            // CLEAR_TOP with SINGLE_TOP brings an existing instance of the target to the top and
            // delivers the intent to it rather than stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(intent);
            // Finishing removes this pass-through activity from the back stack.
            finish();

        } catch (Exception ex) {
            // An exception here is only logged, so the activity then neither forwards nor
            // finishes.
            Log.printStackTraceByException(ex);
        }
    }

    /**
     * Runs only when the application holds no init info yet. It reads the JSON string stored under
     * APP_INIT_INFO and parses it with Gson into AppInitInfo. A missing or empty value leaves the
     * field null, and a parse exception is logged without an assignment.
     */
    public void getAppInitInfoFromPreferences() {
        try {
            if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo == null) {

                PreferencesManager prefs = new PreferencesManager(this);
                String appInitInfo = prefs.getValue("APP_INIT_INFO", null);

                if (appInitInfo != null && !appInitInfo.isEmpty()) {
                    SaybebeApplication.getSaybebeApplicationContext().appInitInfo = SaybebeApplication.sGson.fromJson(appInitInfo, AppInitInfo.class);
                }
            }
        } catch (Exception ex) {
            Log.printStackTraceByException(ex);
        }
    }

    @Override
    protected void onDestroy() {

        // The null check guards against onDestroy running without onCreate having created the job;
        // cancelling with a null cause uses the default cancellation.
        if (mCoroutineJob != null) mCoroutineJob.cancel(null);

        super.onDestroy();
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        // Returns EmptyCoroutineContext, which is the context handed to SendPushLogHelper.
        return EmptyCoroutineContext.INSTANCE;
    }


}
