/*
 * Shows event banners as view pager pages, each a WebView that renders the banner's HTML, and
 * sends taps to a detail screen, an external link or an in-app board. Height flows from the page
 * back to Java. When a page finishes loading, BannerWebViewClient runs a script that reports the
 * content size through JavaScriptInterface. That class scales the size against a 700:146 reference
 * ratio and passes it to the adapter's listener, which resizes that page's WebView and grows the
 * pager to the tallest height seen. setBannerData must run before pages are instantiated, because
 * it supplies the pager that the listener, the web client and setViewPagerLastHeight all use.
 */
package com.zalvivo.renewal.data.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.google.gson.Gson;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.SaybebeMainActivity;
import com.zalvivo.renewal.bbs.event.NewCEventDetailActivity;
import com.zalvivo.renewal.data.coroutine.log.SendAppBannerLogHelper;
import com.zalvivo.renewal.data.json.post.CEvent;
import com.zalvivo.renewal.util.BoardNameUtil;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;
import com.zalvivo.renewal.widget.AutoScrollViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

/**
 * 이벤트 배너
 */

public class CEventAppBannerListAdapter extends PagerAdapter {

    /**
     * Held weakly so the adapter does not keep the screen alive. Every get() below can return null
     * once that context is collected.
     */
    private final WeakReference<Context> contextWeakReference;
    private final LayoutInflater mInflater;

    /**
     * One Gson instance shared by all adapters. It serializes banners into the application-wide
     * hand-off fields.
     */
    protected static Gson sGson = SaybebeApplication.getGson();

    private ArrayList<CEvent> bannerItemList;
    /**
     * Stays null until setBannerData. The height listener, BannerWebViewClient and
     * setViewPagerLastHeight all dereference it.
     */
    private AutoScrollViewPager mASViewPager;

    /**
     * Width and height of the reference banner. A pager width times 146/700 gives the default and
     * maximum banner height.
     */
    private final float REFERENCE_WIDTH    = 700.0f;
    private final float REFERENCE_HEIGHT   = 146.0f;

    /**
     * getCount returns this value, so the pager shows no pages until setBannerData sets it, even
     * when the constructor list has items.
     */
    private int mTotalCount = 0;
    /**
     * Tallest normalized banner height reported so far. It only grows, and the pager is sized to
     * it.
     */
    private int lastPagerHeight = 0;

    private final String subTitle;
    private final String fullTitle;

    private final JavaScriptInterface.JavaScriptInterfaceListener listener;

    /**
     * False until the first height report has been applied to the pager, so the first report
     * always resizes the pager even if it matches.
     */
    private boolean bCompleteBannerHeight;

    private final Job mCoroutineJob;

    public CEventAppBannerListAdapter(Context context, ArrayList<CEvent> bannerItemList, String subTitle, String fullTitle) {
        this.contextWeakReference   = new WeakReference<>(context);
        this.mInflater              = LayoutInflater.from(context);
        this.bannerItemList         = bannerItemList;
        this.subTitle               = subTitle;
        this.fullTitle              = fullTitle;
        this.bCompleteBannerHeight  = false;

        // Receives heights from the bridge. Bridge calls arrive off the UI thread, so the whole
        // body is posted to the pager's queue before it touches views or lastPagerHeight. With a
        // device width of 1080, maxHeight is 225 and a report of 162 passes unchanged.
        // lastPagerHeight rises from 0 to 162 and the pager is resized. A later report of 225
        // raises the pager to 225, and a third report of 162 leaves the pager at 225 while that
        // page's WebView is set to 162.
        listener = (lastHeight, position) -> mASViewPager.post(() -> {
            // A zero height is treated as 5. That is below the accepted band, so it ends up as
            // maxHeight.
            final int webViewHeight = lastHeight == 0 ? 5 : lastHeight;
            final int maxHeight = (int) (SaybebeApplication.deviceWidthSize * REFERENCE_HEIGHT / REFERENCE_WIDTH);

            int realHeight = Math.min(webViewHeight, maxHeight);

            // The accepted band is two to four thirds of maxHeight. For maxHeight 225 the third is
            // 75, so heights from 150 to 300 are kept. Because of the min above, anything under
            // 150 becomes 225.
            final int term = maxHeight / 3;

            if(( term * 2 > realHeight ) || ( term * 4 < realHeight )) {
                realHeight = maxHeight;
            }

            boolean bChange = false;
            // Only a taller height changes the pager's height. Shorter banners resize their own
            // WebView but never shrink the pager.
            if(lastPagerHeight < realHeight) {
                bChange = true;
                lastPagerHeight = realHeight;
            }
            
            // 뷰페이저 안에서 해당 위치의 웹뷰 height를 조절한다.
            int viewPagerCount = mASViewPager.getChildCount();
            // Finds the page for this report: a FrameLayout child of the pager whose first child
            // is a WebView tagged with the same position. Pages of any other shape are skipped,
            // and the loop stops at the first match.
            for (int i = 0; i < viewPagerCount; i++) {
                final View view = mASViewPager.getChildAt(i);
                if (view instanceof FrameLayout) {
                    final FrameLayout frameLayout = (FrameLayout) view;
                    View v = null;

                    if (frameLayout.getChildCount() > 0) {
                        v = frameLayout.getChildAt(0);
                    }
                    if (v instanceof WebView) {
                        final WebView viewPagerWebView = (WebView) v;
                        // The tag is the Integer set in instantiateItem, unboxed here.
                        if (position == (int) viewPagerWebView.getTag()) {
                            final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewPagerWebView.getLayoutParams();
                            layoutParams.height = realHeight;
                            // Layout changes are posted to the view's own thread.
                            viewPagerWebView.post(() -> viewPagerWebView.setLayoutParams(layoutParams));
                            break;
                        }
                    }
                }
            }

            // Runs for the first report and for any report that raised lastPagerHeight. Other
            // reports leave the pager's layout untouched.
            if(!bCompleteBannerHeight || bChange) {
                bCompleteBannerHeight = true;
                // Posted to the pager's message queue. lastPagerHeight is
                // read when the post runs, so a taller height reported in between is used instead.
                mASViewPager.post(() -> {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.height = lastPagerHeight;
                    mASViewPager.setLayoutParams(layoutParams);
                });
            }

        });

        // 코루틴 부모 잡
        mCoroutineJob = SupervisorKt.SupervisorJob(null);
    }

    /**
     * Must be called before the pager builds pages. It stores the pager used by every height path
     * and sets the count that getCount reports.
     */
    public void setBannerData(ArrayList<CEvent> bannerItemList, AutoScrollViewPager viewPager) {

        this.bannerItemList = bannerItemList;
        this.mTotalCount  = bannerItemList.size();
        this.mASViewPager = viewPager;

        // Gives the pager a default height before any page reports its size. A device width of
        // 1080 gives 1080 × 146 / 700 = 225.25, truncated to 225.
        viewPager.post(() -> {
            int height  = (int) (SaybebeApplication.deviceWidthSize * REFERENCE_HEIGHT / REFERENCE_WIDTH);

            LinearLayout.LayoutParams viewPagerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            viewPagerParams.height = height;
            viewPager.setLayoutParams(viewPagerParams);
        });
        // Makes the pager query getCount again and rebuild its pages for the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mTotalCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by identity: instantiateItem returns the inflated view itself as the
        // page object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // Inflated without attaching, because addView below attaches it at a chosen index.
        View itemView = mInflater.inflate(R.layout.app_banner_pager_view, container, false);

        WebView webView = itemView.findViewById(R.id.web_app_banner_content);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // JavaScript must be enabled for the onload retry and the height script in getHtmlData to
        // run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // The position tag is how the height listener finds this page's WebView among the pager's
        // children.
        webView.setTag(position);
        webView.setFocusable(false);
        webView.setScrollbarFadingEnabled(false);

        // Each page gets its own bridge object that carries its position, so the height it reports
        // is applied to the matching page.
        JavaScriptInterface javaScriptInterface = new JavaScriptInterface(listener, position);
        webView.addJavascriptInterface(javaScriptInterface, "SaybebeApp");
        // The client asks the page for its size once loading finishes, which starts the height
        // flow.
        webView.setWebViewClient(new BannerWebViewClient(webView, mASViewPager));
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // The banner's HTML fragment is wrapped in a full page with its styles and scripts.
        // Loading it with a null base URL makes the page's own image URLs the only network
        // sources.
        String htmlData = getHtmlData(bannerItemList.get(position).text);
        webView.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null);


        LinearLayout baseLL = itemView.findViewById(R.id.ll_app_banner_click_base);
        baseLL.setOnClickListener(v -> {

            // The banner is read from the current list when tapped, so a later setBannerData
            // changes what this page opens.
            final CEvent bannerItem = bannerItemList.get(position);

            // Logging failures are caught inside saveAppBannerLog, so they never stop the
            // navigation below.
            saveAppBannerLog(bannerItem);

            AppReport.logAction(contextWeakReference.get().getResources().getString(R.string.google_log_community_14) + fullTitle + ">" + subTitle);
            // A non-empty content_url takes priority. The banner opens its detail screen, and the
            // link fields are ignored.
            if(!(bannerItem.content_url == null || "".equals(bannerItem.content_url))) {

                // The whole banner is passed as Gson JSON together with its status and the titles
                // this adapter was built with.
                contextWeakReference.get().startActivity
                    (
                    new Intent(v.getContext(), NewCEventDetailActivity.class)
                        .putExtra("cevent", new Gson().toJson(bannerItem))
                        .putExtra("status", bannerItem.status)
                        .putExtra("mainTitle", subTitle)
                        .putExtra("fullPath", fullTitle)
                        .putExtra("isbanner", true)
                );

            } else {
                // linkType "E" opens an outside URL, "I" opens an in-app board, and any other
                // value only logs the tap.
                if     ("E".equals(bannerItem.linkType)) {

                    if(!(bannerItem.linkUrl.contains("http://") || bannerItem.linkUrl.contains("https://"))) {
                        bannerItem.linkUrl = "http://" + bannerItem.linkUrl;
                    }

                    SaybebeApplication.getSaybebeApplicationContext().startImplicitActivity((Activity) contextWeakReference.get(), Intent.ACTION_VIEW, Uri.parse(bannerItem.linkUrl), null);

                } else if("I".equals(bannerItem.linkType)) {

                    // The current screen is backed out of first, then setInnerMenuInfo fills the
                    // hand-off fields and brings the main activity forward.
                    Activity activity = ((Activity) contextWeakReference.get());
                    if(activity != null) activity.onBackPressed();

                    setInnerMenuInfo(bannerItem);
                }
            }

        }) ;

        // Index 0 places the new page first among the container's children. The listener finds
        // pages by tag, not by child order.
        container.addView(itemView, 0) ;
        
        return itemView;
    }

    /**
     * Sends the click log through SendAppBannerLogHelper with type "C". Any exception is printed
     * and swallowed.
     */
    private void  saveAppBannerLog(CEvent bannerItem) {
        try {
            new SendAppBannerLogHelper(EmptyCoroutineContext.INSTANCE, contextWeakReference.get(), bannerItem, "C").launchSendAppBannerLog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tears down each WebView before the page leaves the container. Pages are rebuilt by
     * instantiateItem when they come back into range.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        if(object instanceof  ViewGroup) {
            ViewGroup itemView = (ViewGroup) object;
            int childCnt = itemView.getChildCount();

            if(childCnt > 0) {
                // Walks children from last to first so that removing one does not shift the
                // indices still to be visited.
                for(int i = childCnt - 1 ; i >= 0 ; i--) {

                    View v = itemView.getChildAt(i);
                    if(v instanceof WebView) {
                        try {
                            ((WebView) v).clearHistory();
                            ((WebView) v).clearFormData();
                            ((WebView) v).loadUrl("about:blank");
                            // The WebView is detached from its parent before destroy, which the
                            // platform expects. After destroy the view must not be used again.
                            itemView.removeView(v);
                            ((WebView) v).destroy();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        container.removeView((View) object);
    }

    /**
     * Routes an in-app banner by its linkBoard. Each branch builds a board query and replaces the
     * application-wide bundle with title, name and query, then sets the data type, cEventId (the
     * banner's linkId) and the banner JSON. The local channel is then set to the board whose
     * visibility decides the launch, or to null to launch regardless.
     */
    private void setInnerMenuInfo(CEvent bannerItem) {
        String channel = bannerItem.linkBoard;
        final String url = bannerItem.linkId;
        // Set before any branch serializes the banner, so the stored JSON always carries isBanner
        // true.
        bannerItem.isBanner = true;

        String mainParentTitle = BoardNameUtil.boardTitle(contextWeakReference.get(), channel);
        String name            = BoardNameUtil.boardName(contextWeakReference.get(), channel);
        String groupTxt        = BoardNameUtil.getCategoryKey(channel);
        String title           = BoardNameUtil.getCategoryName(channel);
        String fTitleLog       = BoardNameUtil.getFullTitleLog(channel);

        // Branch order matters. Exact channel names are tested first, then the "mall_promotion_"
        // substring, then the rental set, then the "link" category, and anything left falls to a
        // plain board.
        if ("shopping_moms".equals(channel) || "moms_choice".equals(channel)) {
            ShoppingCursorAdapter.Query query = new ShoppingCursorAdapter.Query()
                                                .setSection("shopping")
                                                .setIsNewGoods("false")
                                                .setIsBestGoods("true")
                                                .setIsPeer("false")
                                                .setBannerNumber(bannerItem.id)
                                                .setBannerBoard(bannerItem.displayBoardKey)
                                                .setFullTitle(mainParentTitle)
                                                .setChildName("moms_choice");

            if (fTitleLog.length() > 0) {
                query = query.setFullTitleLog(fTitleLog);
            }

            // Each branch replaces the hand-off bundle with a fresh one, so nothing from an
            // earlier banner tap remains in it.
            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appData.putString("title", mainParentTitle);
            SaybebeApplication.appData.putString("name", "moms_choice");
            SaybebeApplication.appData.putBundle("query", query.getBundle());
            // Only this shopping branch uses "moms_choice" as the data type. The new-goods and
            // peer branches use "event".
            SaybebeApplication.appDataType = "moms_choice";
            SaybebeApplication.cEventId = url;
            SaybebeApplication.appBannerInfo = sGson.toJson(bannerItem);

            channel = "moms_choice";

        } else if ("shopping_sebe".equals(channel) || "sebe_choice".equals(channel)) {
            CEventCursorAdapter.Query query = new CEventCursorAdapter.Query()
                                                .setSection("shopping")
                                                .setIsNewGoods("true")
                                                .setIsBestGoods("false")
                                                .setIsPeer("false")
                                                .setBannerNumber(bannerItem.id)
                                                .setBannerBoard(bannerItem.displayBoardKey)
                                                .setFullTitle(mainParentTitle)
                                                .setChildName("sebe_choice");

            if (fTitleLog.length() > 0) {
                query = query.setFullTitleLog(fTitleLog);
            }
            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appData.putString("title", contextWeakReference.get().getResources().getString(R.string.new_product));
            SaybebeApplication.appData.putString("name", "sebe_choice");
            SaybebeApplication.appData.putBundle("query", query.getBundle());
            SaybebeApplication.appDataType = "event";
            SaybebeApplication.cEventId = url;
            SaybebeApplication.appBannerInfo = sGson.toJson(bannerItem);

            channel = "sebe_choice";

        } else if ("shopping_peer".equals(channel)) {
            CEventCursorAdapter.Query query = new CEventCursorAdapter.Query()
                                                .setSection("shopping")
                                                .setIsNewGoods("false")
                                                .setIsBestGoods("false")
                                                .setIsPeer("true")
                                                .setBannerNumber(bannerItem.id)
                                                .setBannerBoard(bannerItem.displayBoardKey)
                                                .setFullTitle(mainParentTitle)
                                                .setChildName("shopping_peer")
                                                .setIsSetting("false");

            if (fTitleLog.length() > 0) {
                query = query.setFullTitleLog(fTitleLog);
            }

            try {
                // Lets the application add baby-month filters to the peer query. If that fails,
                // the query built above is used as it stands.
                query = SaybebeApplication.getSaybebeApplicationContext().getBabyMonthInfo(query);
            } catch (Exception e) {
                e.printStackTrace();
            }

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appData.putString("title", mainParentTitle);
            SaybebeApplication.appData.putString("name", "shopping_peer");
            SaybebeApplication.appData.putBundle("query", query.getBundle());
            SaybebeApplication.appDataType = "event";
            SaybebeApplication.cEventId = url;
            SaybebeApplication.appBannerInfo = sGson.toJson(bannerItem);

            channel = "shopping_peer";

        } else if ("community_event".equals(channel)) {

            CEventCursorAdapter.Query query = new CEventCursorAdapter.Query()
                                            .setStatus("")
                                            .setFullTitle(name)
                                            .setBannerNumber(bannerItem.id)
                                            .setBannerBoard(bannerItem.displayBoardKey);

            if (fTitleLog.length() > 0) {
                query = query.setFullTitleLog(fTitleLog);
            }

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appData.putString("title", contextWeakReference.get().getResources().getString(R.string.event_experience));
            SaybebeApplication.appData.putString("name", "community_event");
            SaybebeApplication.appData.putBundle("query", query.getBundle());
            SaybebeApplication.appDataType = "event";
            SaybebeApplication.cEventId = url;
            SaybebeApplication.appBannerInfo = sGson.toJson(bannerItem);

        }else if ("insurance_goods".equals(channel) || "insurance_money".equals(channel)) {

            CInsuranceEventCursorAdapter.Query query = new CInsuranceEventCursorAdapter.Query()
                                            .setSection(channel)
                                            .setFullTitle(name)
                                            .setBannerNumber(bannerItem.id)
                                            .setBannerBoard(bannerItem.displayBoardKey);

            if (fTitleLog.length() > 0) {
                query = query.setFullTitleLog(fTitleLog);
            }

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appData.putString("title", name);
            SaybebeApplication.appData.putString("name", channel);
            SaybebeApplication.appData.putBundle("query", query.getBundle());
            SaybebeApplication.appDataType = channel;
            SaybebeApplication.cEventId = url;
            SaybebeApplication.appBannerInfo = sGson.toJson(bannerItem);

            // Null skips the board visibility check at the end, so insurance banners always open
            // the main activity.
            channel = null;

        } else if ("insurance_epilogue".equals(channel)) {

            PostCursorAdapter.Query query = new PostCursorAdapter.Query()
                                            .setBoard(channel)
                                            .setFullTitle(name);

            if (fTitleLog.length() > 0) {
                query = query.setFullTitleLog(fTitleLog);
            }

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appData.putString("title", contextWeakReference.get().getResources().getString(R.string.review_write));
            SaybebeApplication.appData.putString("name", channel);
            SaybebeApplication.appData.putBundle("query", query.getBundle());
            SaybebeApplication.appDataType = "board";
            SaybebeApplication.cEventId = url;
            SaybebeApplication.appBannerInfo = sGson.toJson(bannerItem);

            // Like insurance goods, the review board bypasses the visibility check.
            channel = null;

        } else if ("shopping_all".equals(channel) || "all_goods".equals(channel)) {

            CEventCursorAdapter.Query query = new CEventCursorAdapter.Query()
                                            .setSection("shopping")
                                            .setIsNewGoods("false")
                                            .setIsBestGoods("false")
                                            .setIsPeer("false")
                                            .setFullTitle(mainParentTitle)
                                            .setChildName("all_goods")
                                            .setBannerNumber(bannerItem.id)
                                            .setBannerBoard(bannerItem.displayBoardKey);

            if (fTitleLog.length() > 0) {
                query = query.setFullTitleLog(fTitleLog);
            }

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appData.putString("title", mainParentTitle);
            SaybebeApplication.appData.putString("name", "all_goods");
            SaybebeApplication.appData.putBundle("query", query.getBundle());
            SaybebeApplication.appDataType = "event";
            SaybebeApplication.cEventId = url;
            SaybebeApplication.appBannerInfo = sGson.toJson(bannerItem);

            channel = "all_goods";

        } else if (channel.contains("mall_promotion_")) {

            // The last underscore segment becomes the search value. "mall_promotion_12" splits
            // into mall, promotion and 12, so 12 is searched. The match is a substring test, so
            // any channel containing the text takes this branch.
            String[] s = channel.split("_");
            String categoryNumber = s[s.length - 1];

            MallEventCursorAdapter.Query query = new MallEventCursorAdapter.Query()
                                                .setChildName(channel)
                                                .setSearchValue(categoryNumber)
                                                .setSortType("sold")
                                                .setFullTitle(mainParentTitle)
                                                .setBannerNumber(bannerItem.id)
                                                .setBannerBoard(bannerItem.displayBoardKey);

            if (fTitleLog.length() > 0) {
                query = query.setFullTitleLog(fTitleLog);
            }

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appData.putString("title", mainParentTitle);
            SaybebeApplication.appData.putString("name", channel);
            SaybebeApplication.appData.putBundle("query", query.getBundle());
            SaybebeApplication.appDataType = "mall_promotion_";
            SaybebeApplication.cEventId = url;
            SaybebeApplication.appBannerInfo = sGson.toJson(bannerItem);

        } else if ("shopping_brand_day".equals(channel)) {

            BrandDayCursorAdapter.Query query = new BrandDayCursorAdapter.Query()
                                                .setChildName(channel)
                                                .setSection("brandday")
                                                .setFullTitle(mainParentTitle)
                                                .setBannerNumber(bannerItem.id)
                                                .setBannerBoard(bannerItem.displayBoardKey);

            if (fTitleLog.length() > 0) {
                query = query.setFullTitleLog(fTitleLog);
            }

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            // Brand day and the rental and link branches also set appDataTitle, which the other
            // branches leave as it was.
            SaybebeApplication.appDataTitle = mainParentTitle;
            SaybebeApplication.appData.putString("title", mainParentTitle);
            SaybebeApplication.appData.putString("name", "shopping_brand_day");
            SaybebeApplication.appData.putBundle("query", query.getBundle());
            SaybebeApplication.appDataType = "brandday";
            SaybebeApplication.appBannerInfo = sGson.toJson(bannerItem);
            SaybebeApplication.cEventId = url;

        } else if ("rental".equals(channel) ||
            "water_purifier".equals(channel) ||
            "air_cleaner".equals(channel) ||
            "bidet".equals(channel) ||
            "mattress".equals(channel) ||
            "rental_etc".equals(channel) ) {

            CRentalCursorAdapter.Query query;
            String showBoard;

            // The "rental" parent has its own title and title log, taken from the rental_event
            // group rather than from this channel.
            if ("rental".equals(channel)) {
                // 렌탈 전체는 rental_event 그룹으로 조회한다.
                query = new CRentalCursorAdapter.Query()
                        .setGroupName("rental_event")
                        .setChildName(channel)
                        .setFullTitle(BoardNameUtil.boardName(contextWeakReference.get(), "rental_event"));

                String rentalTitleLog = BoardNameUtil.getFullTitleLog("rental_event");

                if (rentalTitleLog.length() > 0) {
                    query = query.setFullTitleLog(rentalTitleLog);
                }

                // Null makes the rental parent launch without a visibility check. Each rental
                // child is checked under its own channel name.
                showBoard = null;
            } else {
                query = new CRentalCursorAdapter.Query().setChildName(channel).setFullTitle(name);

                if (fTitleLog.length() > 0) {
                    query = query.setFullTitleLog(fTitleLog);
                }

                // A name such as "A/B" gives "B" as the category, and "A/B/C" also gives "B". When
                // the name equals the community board name, no category is set.
                if (name != null) {
                    if (!contextWeakReference.get().getResources().getString(R.string.board_name_community).equals(name)) {
                        query.setCategoryName(name.contains("/") ? name.split("/")[1] : name);
                    }
                }

                showBoard = channel;
            }

            query = query.setBannerNumber(bannerItem.id).setBannerBoard(bannerItem.displayBoardKey);

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appDataTitle = title;
            SaybebeApplication.appData.putString("title", name);
            SaybebeApplication.appData.putString("name", channel);
            SaybebeApplication.appData.putBundle("query", query.getBundle());
            SaybebeApplication.appDataType = "rental";
            SaybebeApplication.cEventId = url;
            SaybebeApplication.appBannerInfo = sGson.toJson(bannerItem);

            channel = showBoard;

        } else if ("link".equals(groupTxt)) {

            // A channel whose category key is "link" gets a link query. Its title is stored both
            // in the bundle and in appDataTitle.
            LinkCursorAdapter.Query query = new LinkCursorAdapter.Query()
                                            .setChildName(channel)
                                            .setFullTitle(name)
                                            .setBannerNumber(bannerItem.id)
                                            .setBannerBoard(bannerItem.displayBoardKey);

            if (fTitleLog.length() > 0) {

                query = query.setFullTitleLog(fTitleLog);
            }

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appDataTitle = name;
            SaybebeApplication.appData.putString("title", name);
            SaybebeApplication.appData.putString("name", channel);
            SaybebeApplication.appData.putBundle("query", query.getBundle());
            SaybebeApplication.cEventId = url;
            SaybebeApplication.appDataType = "link";
            SaybebeApplication.appBannerInfo = sGson.toJson(bannerItem);

        } else {

            // The plain-board fallback. "new" and "favorite" become sort orders, "peer" becomes a
            // week filter, and any other channel becomes a board name.
            PostCursorAdapter.Query query = null;
            if ("new".equals(channel) || "favorite".equals(channel)) {
                query = new PostCursorAdapter.Query()
                        .setSort(channel)
                        .setChildName(channel);
            } else if ("peer".equals(channel)) {
                String cb_week = SaybebeApplication.CB_WEEK_URI;
                // With no current week value, the peer board starts from week "1".
                if (cb_week == null || "".equals(cb_week)) {
                    query = new PostCursorAdapter.Query()
                            .setWeek("1")
                            .setChildName(channel);

                } else {
                    query = new PostCursorAdapter.Query()
                            .setWeek(cb_week)
                            .setChildName(channel);
                }
            } else {
                query = new PostCursorAdapter.Query()
                        .setBoard(channel)
                        .setChildName(channel);
            }

            query.setFullTitle(name);

            if (fTitleLog.length() > 0) {
                query = query.setFullTitleLog(fTitleLog);
            }

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appData.putString("title", name);
            SaybebeApplication.appData.putString("name", channel);
            SaybebeApplication.appData.putBundle("query", query.getBundle());
            SaybebeApplication.appDataType = "board";
            SaybebeApplication.cEventId = url;
            SaybebeApplication.appBannerInfo = sGson.toJson(bannerItem);
        }
        
        // Launches when the branch cleared channel, or when the application reports the board as
        // shown. A hidden board leaves the hand-off fields set but opens nothing.
        if((channel == null) || SaybebeApplication.getSaybebeApplicationContext().isShowBoard(channel)) {

            Intent intent = new Intent(contextWeakReference.get(), SaybebeMainActivity.class);

            // Flags the coming main-activity start as a banner navigation. The flag lives in a
            // static field next to the hand-off data.
            SaybebeApplication.bGoEvent = true;

            // SaybebeMainActivity를 최상위로 올린다.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // The main activity is started from the adapter's context with the flags above.
            contextWeakReference.get().startActivity(intent);
        }
    }

    /**
     * Wraps the banner fragment in a page whose only job is to show one image at full width and
     * report its size. Every "img src" in the fragment is rewritten to carry the id img_view, and
     * the scripts read the first element with that id.
     */
    private String getHtmlData(String bodyHTML) {

        // Zero margins with full-width images and auto height make the content height follow the
        // image's aspect ratio. That is the size getActualHeight reports. The whole page is built
        // as one line, so the inline script comment ends with "\n" to keep it from commenting out
        // the rest of the script.
        return "<html> " +
            " <head> " +
            "   <style> " +
            "        *{margin:0; padding:0;} " +
            "         html, body{width:100%;} " +
            "         img{max-width:100%; width:100%; height:auto;} " +
            "    </style> " +
            "   <meta charset=\"utf-8\" /> " +
            "   <script language='javascript' type='text/javascript'> " +
            "     var cntError = 0; " +
            "     function completeLoad() { " +
            "       var img = document.getElementById('img_view'); " +
            "       if(!img.complete) { " +
            "         var imgUrl = img.src; " +
            "         if(imgUrl.indexOf(\"?\") >= 0) { " +
            "           imgUrl = imgUrl + \"&v=\" + cntError; " +
            "         } " +
            "         else { " +
            "           imgUrl = imgUrl + \"?v=\" + cntError; " +
            "         } " +
            "         cntError = cntError + 1; " +
            "         img.src = imgUrl; " +
            "       } " +
            "       // 이미지가 제대로 안박혔다면 Image loaded: false  값이 뜬다.\n" +
            "      } " +
            "     function getActualHeight() { " +
            "       var clientHeight = document.getElementById('contents').clientHeight; " +
            "        var clientWidth = document.getElementById('contents').clientWidth; " +
            "       SaybebeApp.setHeight(clientHeight, clientWidth); " +
            "     } " +
            "     function imgError(image){ " +
            "       image.src = 'http://static.example/app_event/default_banner/default_banner.png'; " +
            "     } " +
            "   </script> " +
            "   <meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,maximum-scale=1.0,minimum-scale=1.0,user-scalable=no\"/> " +
            " </head>" +
            "<body onload=\"completeLoad()\">" +
            "<div id=\"contents\" name=\"contents\">" +
            bodyHTML.replace("img src", "img id='img_view' name='img_view' src") +
            "</div>" +
            "</body>" +
            "</html>" ;
    }

    /**
     * Reapplies the tallest reported height to the pager, for example after its layout was reset
     * elsewhere. Requires setBannerData to have supplied the pager.
     */
    public void setViewPagerLastHeight() {
        mASViewPager.post(() -> {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.height = lastPagerHeight;
            mASViewPager.setLayoutParams(layoutParams);
        });
    }

    /**
     * Static, so it holds no hidden reference to the adapter. It reaches the adapter only through
     * the listener it is given.
     */
    private static class JavaScriptInterface {

        final float REFERENCE_WIDTH    = 700.0f;
        final float REFERENCE_HEIGHT   = 146.0f;

        private final JavaScriptInterfaceListener listener;

        private final int position;

        public JavaScriptInterface(JavaScriptInterfaceListener listener, int position) {
            this.listener = listener;
            this.position = position;
        }

        /**
         * Exposed to page scripts by the annotation and called by getActualHeight with the content
         * height and width. Bridge calls run on a WebView background thread, which is why the
         * listener posts its work to the pager.
         */
        @JavascriptInterface
        public void setHeight(int oriHeight, int oriWidth) {
            // Non-positive heights, such as a page whose image has not loaded yet, are dropped
            // without reporting.
            if(oriHeight > 0) {

                // Scales the content to the device width while keeping its aspect ratio. Content
                // 400 wide and 60 high on a 1080 device gives 1080 × 60 / 400 = 162.
                int webViewHeight = (int) (SaybebeApplication.deviceWidthSize * (float) oriHeight / oriWidth);
                final int maxHeight = (int) (SaybebeApplication.deviceWidthSize * REFERENCE_HEIGHT / REFERENCE_WIDTH);

                Log.d("CEventAppBannerListAdapter", "call JavaScriptInterface.setHeight, " + this.position + "번째 웹뷰, lastHeight=>" + webViewHeight
                        + ", maxHeight=>" + maxHeight);

                // Only tall or square content is capped here. Wide content keeps its scaled
                // height, and the band check and the listener limit it later.
                if(oriHeight >= oriWidth) {
                    // 이미지가 세로형이면 배너최대 높이를 넘기지 않도록 보정
                    webViewHeight = Math.min(webViewHeight, maxHeight);
                }

                final int term = maxHeight / 3;

                int lastHeight = maxHeight;
                // Heights outside two to four thirds of maxHeight fall back to maxHeight. For
                // maxHeight 225 the band is 150 to 300, so 162 is kept and 135 becomes 225.
                if(( term * 2 <= webViewHeight ) && ( term * 4 >= webViewHeight )) {
                    lastHeight = webViewHeight;
                }

                if(listener != null) listener.setLastHeight(lastHeight, this.position);
            }
        }

        public interface JavaScriptInterfaceListener {
            void setLastHeight(int height, int pos);
        }
    }

    /**
     * Starts the height report once a page has loaded. It keeps the page's WebView and the pager
     * it belongs to.
     */
    static class BannerWebViewClient extends WebViewClient {

        private final WebView mWebView;
        private final AutoScrollViewPager mASViewPager;

        public BannerWebViewClient(WebView webView, AutoScrollViewPager viewPager) {
            this.mWebView = webView;
            this.mASViewPager = viewPager;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Redraws both the WebView and the pager so the newly loaded content appears.
            view.invalidate();
            mASViewPager.invalidate();

            // Posted with a 1 ms delay, so the size script runs from the WebView's message queue
            // after this callback returns rather than inside it. The script's result is ignored,
            // because the height comes back through the bridge.
            mWebView.postDelayed(() -> mWebView.evaluateJavascript("getActualHeight();", null), 1);
        }
    }
}
