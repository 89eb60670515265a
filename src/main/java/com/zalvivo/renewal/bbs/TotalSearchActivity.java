/*
 * Runs a combined keyword search and shows the result as six sections: posts, shopping goods,
 * events, insurance items, rentals and links. onCreate checks the keyword from the launching
 * intent, initView binds views and listeners, and totalSearchTaskExcute records the query and
 * starts TotalSearchTask, which reports back through processTotalSearchResult. That callback
 * rebuilds each section's rows, hides empty sections, and then shows either an empty-result
 * message or the section titles and 'more' buttons. Item clicks open detail screens and may pass
 * frontPopupNumber on once; 'more' clicks open per-section search screens. A limited-goods dialog
 * can send the user to the child list, and onResume may repeat the search on return.
 */
package com.zalvivo.renewal.bbs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.bbs.event.CEventShoppingOrderActivity;
import com.zalvivo.renewal.bbs.event.LinkDetailActivity;
import com.zalvivo.renewal.bbs.event.NewCEventDetailActivity;
import com.zalvivo.renewal.bbs.post.PostDetailActivity;
import com.zalvivo.renewal.bbs.post.RentalSearchActivity;
import com.zalvivo.renewal.child.ChildListActivity;
import com.zalvivo.renewal.data.adapter.CEventCursorAdapter;
import com.zalvivo.renewal.data.json.post.CEvent;
import com.zalvivo.renewal.data.json.post.CRental;
import com.zalvivo.renewal.data.json.post.Link;
import com.zalvivo.renewal.data.json.post.Post;
import com.zalvivo.renewal.data.json.post.Shopping;
import com.zalvivo.renewal.data.json.post.TotalSearch;
import com.zalvivo.renewal.data2.db.CommunitySuggestionProvider;
import com.zalvivo.renewal.widget.TotalSearchEventView;
import com.zalvivo.renewal.widget.TotalSearchInsuranceView;
import com.zalvivo.renewal.widget.TotalSearchLinkView;
import com.zalvivo.renewal.widget.TotalSearchRentalView;
import com.zalvivo.renewal.widget.TotalSearchShoppingView;

/**
 * Serves both as the click handler for every 'more' and close control and as the listener that
 * TotalSearchTask reports its result to.
 */
public class TotalSearchActivity extends BaseActivity implements View.OnClickListener
        , TotalSearchTask.TotalSeaarchTaskListener {
    private Context mContext;

    /**
     * Bundle from the launching intent's app_data extra. It is passed unchanged to the post search
     * screen, and its "title" entry is read when the shopping search is opened.
     */
    private Bundle appData;

    /**
     * Keyword of the current search. It is set from the intent in onCreate and replaced by each
     * totalSearchTaskExcute call, so the 'more' screens and the rerun in onResume use the last
     * submitted keyword.
     */
    private String strSearchKeyword;
    /**
     * Optional value from the fNumber extra, forwarded to at most one detail screen. The first
     * shopping, event, insurance or rental click that sends it clears it, and a search for a
     * different keyword clears it too.
     */
    private String frontPopupNumber;

    private EditText editSearchKey;

    private LinearLayout linearSearchResultEmpty;
    private TextView tvEmptyMessage;

    /**
     * Each section has a top 'more' link and a bottom ListMoreBase row holding a ListMore button.
     * Both are shown or hidden together from the result's more flag, and both reach the same
     * handler through onClick.
     */
    private TextView tvTopPostMore;
    private TextView tvTitlePostMore;
    private LinearLayout linearPostListBase;
    private LinearLayout linearPostListMoreBase;
    private TextView tvPostListMore;

    private TextView tvTopShoppingMore;
    private TextView tvTitleShoppingMore;
    private LinearLayout linearShoppingListBase;
    private LinearLayout linearShoppingListMoreBase;
    private TextView tvShoppingListMore;

    private TextView tvTopEventMore;
    private TextView tvTitleEventMore;
    private LinearLayout linearEventListBase;
    private LinearLayout linearEventListMoreBase;
    private TextView tvEventListMore;

    private TextView tvTopInsuranceMore;
    private TextView tvTitleInsuranceMore;
    private LinearLayout linearInsuranceBase;
    private LinearLayout linearInsuranceListMoreBase;
    private TextView tvInsuranceListMore;
    /**
     * Section of the first insurance result, captured only when the result reports more insurance
     * items. It is handed to the insurance 'more' screen, which falls back to a default when it is
     * unset.
     */
    private String strInsuranceSection;

    private TextView tvTopRentalMore;
    private TextView tvTitleRentalMore;
    private LinearLayout linearRentalBase;
    private LinearLayout linearRentalListMoreBase;
    private TextView tvRentalListMore;

    private TextView tvTopLinkMore;
    private TextView tvTitleLinkMore;
    private LinearLayout linearLinkBase;
    private LinearLayout linearLinkListMoreBase;
    private TextView tvLinkListMore;

    /**
     * Outer wrapper for each section, hidden when that section has no results so its title and
     * buttons disappear along with the rows.
     */
    private LinearLayout linearPostContainer;
    private LinearLayout linearShoppingContainer;
    private LinearLayout linearEventContainer;
    private LinearLayout linearInsuranceContainer;
    private LinearLayout linearRentalContainer;
    private LinearLayout linearLinkContainer;

    /**
     * Set when the limited-goods dialog sends the user to the child list; onResume consumes it to
     * decide whether to repeat the search on return.
     */
    private boolean moveToRegisterCode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.total_search_layout);
        mContext = this;

        Intent prevIntent = getIntent();
        appData = prevIntent.getBundleExtra("app_data");

        strSearchKeyword = prevIntent.getStringExtra("key");
        frontPopupNumber = prevIntent.getStringExtra("fNumber");
        // A missing keyword and an empty one show different messages. Both leave the screen and
        // return before initView, so no views are bound and no search starts.
        if (strSearchKeyword == null) {
            showToastMessage(getResources().getString(R.string.alert_keyword_input_wrong));
            onBackPressed();
            return;
        } else if (strSearchKeyword.length() == 0) {
            showToastMessage(getResources().getString(R.string.alert_keyword_input_wrong_2));
            onBackPressed();
            return;
        }

        // Keeps the first onResume after creation from triggering a repeat search.
        moveToRegisterCode = false;

        initView();
        // The first search uses the intent's keyword; because strSearchKeyword already equals it,
        // frontPopupNumber is kept for this search.
        totalSearchTaskExcute(strSearchKeyword);
    }

    private void initView() {
        editSearchKey = findViewById(R.id.edit_total_search_key);
        // The field is prefilled with the keyword and the cursor is moved to its end, so the user
        // can keep typing.
        editSearchKey.setText(strSearchKeyword);
        if (editSearchKey.getText() != null && editSearchKey.length() > 0)
            editSearchKey.setSelection(editSearchKey.length());
        // The keyboard's search action runs a new search with the field's current text. Returning
        // false leaves the editor action unconsumed.
        editSearchKey.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH)
                totalSearchTaskExcute(editSearchKey.getText().toString());
            return false;
        });

        TextView tvClose = findViewById(R.id.tv_total_search_close);
        // The close button is routed through onClick to onBackPressed.
        tvClose.setOnClickListener(this);

        linearSearchResultEmpty = findViewById(R.id.linear_search_result_empty);
        tvEmptyMessage = findViewById(R.id.tv_empty_message);

        linearPostContainer = findViewById(R.id.linear_post_container);
        linearShoppingContainer = findViewById(R.id.linear_shopping_container);
        linearEventContainer = findViewById(R.id.linear_event_container);
        linearInsuranceContainer = findViewById(R.id.linear_insurance_container);
        linearRentalContainer = findViewById(R.id.linear_rental_container);
        linearLinkContainer = findViewById(R.id.linear_link_container);

        tvTitlePostMore = findViewById(R.id.tv_title_post);
        tvTitleShoppingMore = findViewById(R.id.tv_title_shopping);
        tvTitleEventMore = findViewById(R.id.tv_title_event);
        tvTitleInsuranceMore = findViewById(R.id.tv_title_insurance);
        tvTitleRentalMore = findViewById(R.id.tv_title_rental);
        tvTitleLinkMore = findViewById(R.id.tv_title_link);

        linearPostListBase = findViewById(R.id.linear_post_list_base);
        linearShoppingListBase = findViewById(R.id.linear_shopping_list_base);
        linearEventListBase = findViewById(R.id.linear_event_list_base);
        linearInsuranceBase = findViewById(R.id.linear_insurance_list_base);
        linearRentalBase = findViewById(R.id.linear_rental_list_base);
        linearLinkBase = findViewById(R.id.linear_link_list_base);

        tvTopPostMore = findViewById(R.id.tv_total_search_post_top_more);
        tvTopPostMore.setOnClickListener(this);
        tvTopShoppingMore = findViewById(R.id.tv_total_search_shopping_top_more);
        tvTopShoppingMore.setOnClickListener(this);
        tvTopEventMore = findViewById(R.id.tv_total_search_event_top_more);
        tvTopEventMore.setOnClickListener(this);
        tvTopInsuranceMore = findViewById(R.id.tv_total_search_insurance_top_more);
        tvTopInsuranceMore.setOnClickListener(this);
        tvTopRentalMore = findViewById(R.id.tv_total_search_rental_top_more);
        tvTopRentalMore.setOnClickListener(this);
        tvTopLinkMore = findViewById(R.id.tv_total_search_link_top_more);
        tvTopLinkMore.setOnClickListener(this);
        // For the bottom rows, the base layout is what gets shown or hidden, and the text view
        // inside it receives the click.
        linearPostListMoreBase = findViewById(R.id.linear_bottom_post_more_base);
        tvPostListMore = findViewById(R.id.tv_post_list_more);
        tvPostListMore.setOnClickListener(this);
        linearShoppingListMoreBase = findViewById(R.id.linear_bottom_shopping_more_base);
        tvShoppingListMore = findViewById(R.id.tv_shopping_list_more);
        tvShoppingListMore.setOnClickListener(this);
        linearEventListMoreBase = findViewById(R.id.linear_bottom_event_more_base);
        tvEventListMore = findViewById(R.id.tv_event_list_more);
        tvEventListMore.setOnClickListener(this);
        linearInsuranceListMoreBase = findViewById(R.id.linear_bottom_insurance_more_base);
        tvInsuranceListMore = findViewById(R.id.tv_insurance_list_more);
        tvInsuranceListMore.setOnClickListener(this);
        linearRentalListMoreBase = findViewById(R.id.linear_bottom_rental_more_base);
        tvRentalListMore = findViewById(R.id.tv_rental_list_more);
        tvRentalListMore.setOnClickListener(this);
        linearLinkListMoreBase = findViewById(R.id.linear_bottom_link_more_base);
        tvLinkListMore = findViewById(R.id.tv_link_list_more);
        tvLinkListMore.setOnClickListener(this);
    }

    private void totalSearchTaskExcute(String searchKeyword) {
        // a different keyword drops the front popup number
        if (strSearchKeyword != null && !strSearchKeyword.equalsIgnoreCase(searchKeyword))
            frontPopupNumber = null;

        strSearchKeyword = searchKeyword;
        // Saves the query to the recent-suggestions store under the CommunitySuggestionProvider
        // authority. Every run saves it again, including reruns from onResume.
        SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this,
                "com.zalvivo.renewal.data2.db.CommunitySuggestionProvider", CommunitySuggestionProvider.MODE);
        suggestions.saveRecentQuery(searchKeyword, null);

        // The task receives this activity as both context and listener, and its result comes back
        // through processTotalSearchResult.
        TotalSearchTask async = new TotalSearchTask(this, searchKeyword, this);
        async.setCancelable(false);
        async.execute();
    }

    /**
     * Rebuilds all six sections from one result. Each section clears its old rows first, so a
     * repeated search replaces the rows instead of appending to them. A section counts as empty
     * when its list is null or has no items, and those flags decide between the empty message and
     * the title and 'more' setup at the end.
     */
    @Override
    public void processTotalSearchResult(TotalSearch result) {
        // Any errMsg other than exactly an empty string, including null, is treated as an error.
        // The alert's confirm handler leaves the screen, and no section is updated.
        if (!"".equals(result.errMsg)) {
            showAlertDialog(mContext, getResources().getString(R.string.alert_title_alert), result.errMsg
                    , getResources().getString(R.string.confirm), null, null, (d, w) -> onBackPressed());
            return;
        }

        boolean postResultEmpty = false;
        if (result.posts != null && result.posts.size() > 0) {
            linearPostContainer.setVisibility(View.VISIBLE);
            if (linearPostListBase.getChildCount() > 0) {
                linearPostListBase.removeAllViews();
            }
            for (int index = 0; index < result.posts.size(); index++) {
                // Appends "+0000" to each post's created string in place before the row is built.
                // The row and the JSON later sent to PostDetailActivity come from the same object,
                // so both carry the suffix.
                result.posts.get(index).created = result.posts.get(index).created + "+0000";

                PostListLineType postItem = new PostListLineType(mContext, result.posts.get(index), index);
                // Captured as final so each click listener serializes its own post when tapped.
                final Post post = result.posts.get(index);
                postItem.setOnClickListener(view -> startActivity(new Intent(view.getContext(), PostDetailActivity.class)
                        .putExtra("post", SaybebeApplication.getGson().toJson(post))));
                linearPostListBase.addView(postItem);
            }
        } else {
            postResultEmpty = true;

            if (linearPostListBase.getChildCount() > 0) {
                linearPostListBase.removeAllViews();
            }
            linearPostContainer.setVisibility(View.GONE);
        }

        boolean shoppingResultEmpty = false;
        if (result.goods != null && result.goods.size() > 0) {
            if (linearShoppingListBase.getChildCount() > 0) {
                linearShoppingListBase.removeAllViews();
            }

            linearShoppingContainer.setVisibility(View.VISIBLE);

            // always three slots; missing items are filled with empty views
            int totalCnt = result.goods.size();
            // Example: with 2 goods, slots 0 and 1 get item views and slot 2 gets a blank view;
            // with 5 goods only the first 3 are shown. Each child has width 0 and weight 1, so the
            // three share the row equally.
            for (int index = 0; index < 3; index++) {
                if (totalCnt > index) {
                    TotalSearchShoppingView shoppingItem = new TotalSearchShoppingView(mContext, result.goods.get(index));
                    LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                    margin.weight = 1.f;
                    shoppingItem.setLayoutParams(margin);
                    Shopping item = result.goods.get(index);
                    final String fUrl = item.contentsUrl;
                    final String fTitle = item.goodsNm;
                    shoppingItem.setOnClickListener(view -> {
                        // moveToAuthenticateMobile is called on every tap, before the status is
                        // examined. Its boolean only gates the navigation below.
                        boolean isOK = moveToAuthenticateMobile(true
                                , true, false
                                , getString(R.string.agree_term_required_6)
                                , null);

                        // 'ongoing' and 'end' goods open the order page and 'limitedGoods' shows a
                        // guide dialog. Any other status does nothing after the call above.
                        if ("ongoing".equals(item.goodsStatus) || "end".equals(item.goodsStatus)) {
                            if (isOK) {
                                Intent nextIntent = new Intent(this, CEventShoppingOrderActivity.class);
                                nextIntent.putExtra("FullTitle", fTitle);
                                nextIntent.putExtra("shopping_order_url", fUrl);

                                // frontPopupNumber goes to this one order screen and is then
                                // cleared, so later clicks open without it.
                                if (frontPopupNumber != null && frontPopupNumber.length() > 0) {
                                    nextIntent.putExtra("fNumber", frontPopupNumber);
                                    frontPopupNumber = null;
                                }

                                moveToShoppingDetailPage(nextIntent
                                        , "2", true);
                            }
                        } else if ("limitedGoods".equals(item.goodsStatus)) {
                            if (isOK) {
                                // getAppInitInfoFromPreferences runs before appInitInfo is read.
                                // If appInitInfo is null, the message falls back to the
                                // alert_msg_limit_goods string.
                                getAppInitInfoFromPreferences();
                                String strAlarmMsg = SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null ?
                                        SaybebeApplication.getSaybebeApplicationContext().appInitInfo.limitedGoodsMsg
                                        : getString(R.string.alert_msg_limit_goods);
                                showAlertDialog(this
                                        , getString(R.string.alert_title_guide)
                                        , strAlarmMsg
                                        , getString(R.string.confirm)
                                        , getString(R.string.cancel)
                                        , null
                                        , (d, w) -> {
                                            d.dismiss();
                                            if (w == DialogInterface.BUTTON_POSITIVE)
                                                moveToChildList();
                                        });
                            }
                        }
                    });
                    linearShoppingListBase.addView(shoppingItem);
                } else {
                    View view = new View(this);
                    LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                    margin.weight = 1.f;
                    view.setLayoutParams(margin);
                    linearShoppingListBase.addView(view);
                }
            }
        } else {
            shoppingResultEmpty = true;
            if (linearShoppingListBase.getChildCount() > 0) {
                linearShoppingListBase.removeAllViews();
            }
            linearShoppingContainer.setVisibility(View.GONE);
        }

        boolean eventResultEmpty = false;
        if (result.events != null && result.events.size() > 0) {
            linearEventContainer.setVisibility(View.VISIBLE);
            if (linearEventListBase.getChildCount() > 0) {
                linearEventListBase.removeAllViews();
            }
            for (int index = 0; index < result.events.size(); index++) {
                // Event clicks always send isbanner false and from_search_view false, not values
                // taken from the item.
                final CEvent event = result.events.get(index);
                TotalSearchEventView eventItem = new TotalSearchEventView(mContext, result.events.get(index));
                eventItem.setOnClickListener(view -> {
                    Intent nextIntent = new Intent(this, NewCEventDetailActivity.class);
                    nextIntent.putExtra("cevent", SaybebeApplication.getGson().toJson(event));
                    nextIntent.putExtra("mainTitle", getResources().getString(R.string.event_experience));
                    nextIntent.putExtra("isbanner", false);
                    nextIntent.putExtra("from_search_view", false);

                    // Uses the same one-time hand-off of frontPopupNumber as the shopping order
                    // page.
                    if (frontPopupNumber != null && frontPopupNumber.length() > 0) {
                        nextIntent.putExtra("fNumber", frontPopupNumber);
                        frontPopupNumber = null;
                    }
                    startActivity(nextIntent);
                });
                linearEventListBase.addView(eventItem);
            }
        } else {
            eventResultEmpty = true;

            if (linearEventListBase.getChildCount() > 0) {
                linearEventListBase.removeAllViews();
            }
            linearEventContainer.setVisibility(View.GONE);
        }

        boolean insuranceResultEmpty = false;
        if (result.insurances != null && result.insurances.size() > 0) {
            linearInsuranceContainer.setVisibility(View.VISIBLE);
            if (linearInsuranceBase.getChildCount() > 0) {
                linearInsuranceBase.removeAllViews();
            }
            for (int index = 0; index < result.insurances.size(); index++) {
                // Insurance rows reuse CEvent and the same detail screen, but pass the item's own
                // isBanner and newBanner values and add isInsurance true.
                final CEvent event = result.insurances.get(index);
                TotalSearchInsuranceView insuranceItem = new TotalSearchInsuranceView(mContext, result.insurances.get(index));
                insuranceItem.setOnClickListener(view -> {
                    Intent nextIntent = new Intent(view.getContext(), NewCEventDetailActivity.class);
                    nextIntent.putExtra("cevent", SaybebeApplication.getGson().toJson(event));
                    nextIntent.putExtra("mainTitle", getResources().getString(R.string.insurance_event_2));
                    nextIntent.putExtra("isbanner", event.isBanner);
                    nextIntent.putExtra("newStyle", event.newBanner);
                    nextIntent.putExtra("isInsurance", true);

                    if (frontPopupNumber != null && frontPopupNumber.length() > 0) {
                        nextIntent.putExtra("fNumber", frontPopupNumber);
                        frontPopupNumber = null;
                    }
                    startActivity(nextIntent);
                });
                linearInsuranceBase.addView(insuranceItem);
            }
        } else {
            insuranceResultEmpty = true;

            if (linearInsuranceBase.getChildCount() > 0) {
                linearInsuranceBase.removeAllViews();
            }
            linearInsuranceContainer.setVisibility(View.GONE);
        }

        boolean rentalResultEmpty = false;
        if (result.rentals != null && result.rentals.size() > 0) {
            linearRentalContainer.setVisibility(View.VISIBLE);
            if (linearRentalBase.getChildCount() > 0) {
                linearRentalBase.removeAllViews();
            }
            for (int index = 0; index < result.rentals.size(); index++) {
                CRental rental = result.rentals.get(index);
                // The detail screen reads a CEvent from the cevent extra, so each rental's fields
                // are copied into a new CEvent. start_date and end_date become from_date and
                // to_date, and the view, apply and reply counts map to their CEvent names.
                final CEvent event = new CEvent();
                event.id = rental.id;
                event.title = rental.title;
                event.content_url = rental.content_url;
                event.from_date = rental.start_date;
                event.to_date = rental.end_date;
                event.visit_cnt = rental.view_count;
                event.apply_cnt = rental.apply_count;
                event.replyCnt = rental.reply_count;
                event.partner = rental.partner;
                event.isBanner = false;

                TotalSearchRentalView rentalItem = new TotalSearchRentalView(mContext, rental);
                rentalItem.setOnClickListener(view -> {
                    Intent nextIntent = new Intent(view.getContext(), NewCEventDetailActivity.class);
                    nextIntent.putExtra("cevent", SaybebeApplication.getGson().toJson(event));
                    // The status is fixed to "ongoing" for every rental row.
                    nextIntent.putExtra("status", "ongoing");
                    nextIntent.putExtra("mainTitle", getResources().getString(R.string.rental));
                    nextIntent.putExtra("isRental", true);

                    if (frontPopupNumber != null && frontPopupNumber.length() > 0) {
                        nextIntent.putExtra("fNumber", frontPopupNumber);
                        frontPopupNumber = null;
                    }
                    startActivity(nextIntent);
                });
                linearRentalBase.addView(rentalItem);
            }
        } else {
            rentalResultEmpty = true;

            if (linearRentalBase.getChildCount() > 0) {
                linearRentalBase.removeAllViews();
            }
            linearRentalContainer.setVisibility(View.GONE);
        }

        boolean linkResultEmpty = false;
        if (result.links != null && result.links.size() > 0) {
            linearLinkContainer.setVisibility(View.VISIBLE);
            if (linearLinkBase.getChildCount() > 0) {
                linearLinkBase.removeAllViews();
            }
            for (int index = 0; index < result.links.size(); index++) {
                // Link clicks open LinkDetailActivity and, unlike the other item kinds, never pass
                // or clear frontPopupNumber.
                final Link link = result.links.get(index);
                TotalSearchLinkView linkItem = new TotalSearchLinkView(mContext, link);
                linkItem.setOnClickListener(view -> {
                    Intent nextIntent = new Intent(view.getContext(), LinkDetailActivity.class)
                            .putExtra("link", SaybebeApplication.getGson().toJson(link));
                    startActivity(nextIntent);
                });
                linearLinkBase.addView(linkItem);
            }
        } else {
            linkResultEmpty = true;

            if (linearLinkBase.getChildCount() > 0) {
                linearLinkBase.removeAllViews();
            }
            linearLinkContainer.setVisibility(View.GONE);
        }

        // The empty message appears only when all six sections were empty. In that case the titles
        // and 'more' controls below keep whatever state they had before.
        if (postResultEmpty && shoppingResultEmpty && eventResultEmpty
                && insuranceResultEmpty && rentalResultEmpty && linkResultEmpty) {
            linearSearchResultEmpty.setVisibility(View.VISIBLE);
            // The keyword is read from the edit field, HTML-escaped and wrapped in bold before
            // Html.fromHtml, so typed markup shows as text. For example, the input a<b becomes
            // a&lt;b inside the bold tags.
            String strEmpty = "'<b>" + TextUtils.htmlEncode(editSearchKey.getText().toString()) + "</b>' "
                    + getResources().getString(R.string.desc_no_search_result_to_keyword);
            tvEmptyMessage.setText(Html.fromHtml(strEmpty));

            // The field is made focusable and the soft keyboard is requested, so the user can type
            // a new keyword straight away.
            editSearchKey.setFocusable(true);
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(editSearchKey, 0);
        } else {
            linearSearchResultEmpty.setVisibility(View.GONE);

            // With results on screen the keyboard is hidden; HIDE_NOT_ALWAYS leaves it open if it
            // was shown forced.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editSearchKey.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            // A null title keeps the previous label. Otherwise the same text fills the section
            // heading and, through the btn_more format string, the bottom 'more' button.
            if (result.titlePost != null) {
                tvTitlePostMore.setText(result.titlePost);
                tvPostListMore.setText(getString(R.string.btn_more, result.titlePost));
            }

            // The more flag alone decides whether both 'more' controls show, independent of how
            // many rows were drawn.
            if (result.morePost) {
                linearPostListMoreBase.setVisibility(View.VISIBLE);
                tvTopPostMore.setVisibility(View.VISIBLE);
            } else {
                linearPostListMoreBase.setVisibility(View.GONE);
                tvTopPostMore.setVisibility(View.GONE);
            }

            if (result.titleGoods != null) {
                tvTitleShoppingMore.setText(result.titleGoods);
                tvShoppingListMore.setText(getString(R.string.btn_more, result.titleGoods));
            }

            if (result.moreGoods) {
                linearShoppingListMoreBase.setVisibility(View.VISIBLE);
                tvTopShoppingMore.setVisibility(View.VISIBLE);
            } else {
                linearShoppingListMoreBase.setVisibility(View.GONE);
                tvTopShoppingMore.setVisibility(View.GONE);
            }

            if (result.titleEvent != null) {
                tvTitleEventMore.setText(result.titleEvent);
                tvEventListMore.setText(getString(R.string.btn_more, result.titleEvent));
            }

            if (result.moreEvent) {
                linearEventListMoreBase.setVisibility(View.VISIBLE);
                tvTopEventMore.setVisibility(View.VISIBLE);
            } else {
                linearEventListMoreBase.setVisibility(View.GONE);
                tvTopEventMore.setVisibility(View.GONE);
            }

            if (result.titleInsurance != null) {
                tvTitleInsuranceMore.setText(result.titleInsurance);
                tvInsuranceListMore.setText(getString(R.string.btn_more, result.titleInsurance));
            }

            if (result.moreInsurance) {
                // The section is taken from the first insurance item only. If the flag is set but
                // the list is empty, the previous value is kept.
                if (result.insurances != null && result.insurances.size() > 0) {
                    strInsuranceSection = result.insurances.get(0).section;
                }
                linearInsuranceListMoreBase.setVisibility(View.VISIBLE);
                tvTopInsuranceMore.setVisibility(View.VISIBLE);
            } else {
                linearInsuranceListMoreBase.setVisibility(View.GONE);
                tvTopInsuranceMore.setVisibility(View.GONE);
            }

            if (result.titleRental != null) {
                tvTitleRentalMore.setText(result.titleRental);
                tvRentalListMore.setText(getString(R.string.btn_more, result.titleRental));
            }

            if (result.moreRental) {
                linearRentalListMoreBase.setVisibility(View.VISIBLE);
                tvTopRentalMore.setVisibility(View.VISIBLE);
            } else {
                linearRentalListMoreBase.setVisibility(View.GONE);
                tvTopRentalMore.setVisibility(View.GONE);
            }

            if (result.titleLink != null) {
                tvTitleLinkMore.setText(result.titleLink);
                tvLinkListMore.setText(getString(R.string.btn_more, result.titleLink));
            }

            if (result.moreLink) {
                linearLinkListMoreBase.setVisibility(View.VISIBLE);
                tvTopLinkMore.setVisibility(View.VISIBLE);
            } else {
                linearLinkListMoreBase.setVisibility(View.GONE);
                tvTopLinkMore.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the flag before starting ChildListActivity, so the next onResume knows to consider a
     * repeat search.
     */
    private void moveToChildList() {
        moveToRegisterCode = true;
        startActivity(new Intent(this, ChildListActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the check, so one trip to the child list causes at most one
        // repeat search. That search runs only when SaybebeApplication.isHaveCard is true at that
        // moment.
        if (moveToRegisterCode) {
            moveToRegisterCode = false;
            if (SaybebeApplication.isHaveCard)
                totalSearchTaskExcute(strSearchKeyword);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_total_search_post_top_more || id == R.id.tv_post_list_more) {
            onClickPostListMore();
        } else if (id == R.id.tv_total_search_shopping_top_more || id == R.id.tv_shopping_list_more) {
            onClickShoppingListMore();
        } else if (id == R.id.tv_total_search_event_top_more || id == R.id.tv_event_list_more) {
            onClickEventListMore();
        } else if (id == R.id.tv_total_search_insurance_top_more || id == R.id.tv_insurance_list_more) {
            onClickInsuranceListMore();
        } else if (id == R.id.tv_total_search_rental_top_more || id == R.id.tv_rental_list_more) {
            onClickRentalListMore();
        } else if (id == R.id.tv_total_search_link_top_more || id == R.id.tv_link_list_more) {
            onClickLinkListMore();
        } else if (id == R.id.tv_total_search_close) {
            onBackPressed();
        }
    }

    private void onClickPostListMore() {
        // Passes the original app_data bundle and the current keyword under "query" to
        // PostSearchActivity.
        Intent nextIntent = new Intent(this, PostSearchActivity.class);
        nextIntent.putExtra("app_data", appData);
        nextIntent.putExtra("query", strSearchKeyword);
        startActivity(nextIntent);
    }

    private void onClickShoppingListMore() {
        CEventCursorAdapter.Query query = new CEventCursorAdapter.Query();
        query.setSection("shopping");

        // Replaces the application-wide appData bundle instead of passing extras. The new bundle
        // holds this screen's app_data title, an empty name and a query bundle for the shopping
        // section, with appDataType set to "event"; only the keyword goes in the intent.
        SaybebeApplication.appData = null;
        SaybebeApplication.appData = new Bundle();
        SaybebeApplication.appData.putString("title", appData.getString("title"));
        SaybebeApplication.appData.putString("name", "");
        SaybebeApplication.appData.putBundle("query", query.getBundle());
        SaybebeApplication.appDataType = "event";

        Intent nextIntent = new Intent(this, ShoppingSearchActivity.class);
        nextIntent.putExtra("key", strSearchKeyword);
        startActivity(nextIntent);
    }

    private void onClickEventListMore() {
        // Only the type is passed, with no keyword or section.
        Intent nextIntent = new Intent(this, TotalSearchEventResultActivity.class);
        nextIntent.putExtra("type", "event");
        startActivity(nextIntent);
    }

    private void onClickInsuranceListMore() {
        Intent nextIntent = new Intent(this, TotalSearchEventResultActivity.class);
        nextIntent.putExtra("type", "insurance");
        // A null or empty section falls back to insurance_goods and is stored back into the field,
        // so later clicks reuse it until a result with more insurance items sets a new section.
        if (strInsuranceSection == null || strInsuranceSection.length() <= 0) {
            strInsuranceSection = "insurance_goods";
        }
        nextIntent.putExtra("section", strInsuranceSection);
        startActivity(nextIntent);
    }

    private void onClickRentalListMore() {
        // The rental and link 'more' screens receive only the current keyword, under "key".
        Intent nextIntent = new Intent(this, RentalSearchActivity.class);
        nextIntent.putExtra("key", strSearchKeyword);
        startActivity(nextIntent);
    }

    private void onClickLinkListMore() {
        Intent nextIntent = new Intent(this, LinkSearchActivity.class);
        nextIntent.putExtra("key", strSearchKeyword);
        startActivity(nextIntent);
    }

    @Override
    public String getScreenNameForEventLog() {
        return getResources().getString(R.string.google_log_community_2) + ">결색 결과-" + strSearchKeyword;
    }
}
