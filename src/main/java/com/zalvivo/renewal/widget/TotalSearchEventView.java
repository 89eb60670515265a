/*
 * Builds a search-result row for an event from a CEvent. It inflates a layout that holds both a
 * shopping sub-layout and an event sub-layout, and looks up views from both into public fields.
 * Only the event part is filled: banner, period, visit, apply and reply counts capped at 99999,
 * and dim and end overlays for events that are not ongoing. The shopping views are looked up but
 * not filled or hidden, so they keep their layout defaults.
 */
package com.zalvivo.renewal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvivo.R;
import com.zalvivo.renewal.data.json.post.CEvent;
import com.zalvivo.renewal.util.image.ImageDownloader;

public class TotalSearchEventView extends LinearLayout {
    /**
     * Every field stays null unless the CEvent constructor ran.
     */
    public FrameLayout img_frame = null;
    public LinearLayout incEventBase = null;
    public LinearLayout llCEventLayout = null;
    public TextView tvSubject = null;
    public TextView tvDueDate = null;
    public TextView tvCntVisit = null;
    public TextView tvCntApply = null;
    public TextView tvCntRepply = null;

    public LinearLayout lienarEventBaseLayout = null;
    public ImageView ivEventThumb = null;
    public ImageView ivEventDim = null;
    public ImageView ivEventEnd = null;

    public LinearLayout incShoppingBase = null;
    public TextView tvProductDueDate = null;
    public TextView tvProductName = null;
    public TextView tvProductDiscountRate = null;
    public TextView tvProductSellingPrice = null;
    public TextView tvProductDiscountedPrice = null;
    public TextView tvProductRemainingQuantity = null;
    public TextView tvShoppingCntApply = null;
    public ImageView ivShoppingThumb = null;
    public ImageView ivShoppingDim = null;
    public ImageView ivShoppingEnd = null;


    /**
     * Inflates nothing, so all fields stay null.
     */
    public TotalSearchEventView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TotalSearchEventView(Context context) {

        super(context);
    }

    public TotalSearchEventView(final Context context, CEvent cEvent) {
        super(context);

        ImageDownloader imageDownloader = new ImageDownloader(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflatedView = inflater.inflate(R.layout.event_list_item, this, true);

        // 쇼핑 썸네일 레이아웃
        incShoppingBase = inflatedView.findViewById(R.id.inc_shopping_base);
        tvProductDueDate = inflatedView.findViewById(R.id.tv_product_duedate);
        tvProductName = inflatedView.findViewById(R.id.tv_product_name);
        tvProductDiscountRate = inflatedView.findViewById(R.id.tv_product_discount_rate);

        tvProductSellingPrice = inflatedView.findViewById(R.id.tv_product_selling_price);
        tvProductDiscountedPrice = inflatedView.findViewById(R.id.tv_product_discounted_price);
        tvProductRemainingQuantity = inflatedView.findViewById(R.id.tv_product_remaining_quantity);
        tvShoppingCntApply = inflatedView.findViewById(R.id.tv_shopping_cnt_apply);

        ivShoppingThumb = inflatedView.findViewById(R.id.iv_shopping_thumb);
        ivShoppingDim = inflatedView.findViewById(R.id.iv_shopping_dim);
        ivShoppingEnd = inflatedView.findViewById(R.id.iv_shopping_end);

        // 이벤트 썸네일 레이아웃
        incEventBase = inflatedView.findViewById(R.id.inc_event_base);
        lienarEventBaseLayout = inflatedView.findViewById(R.id.linear_event_base_layout);
        llCEventLayout = inflatedView.findViewById(R.id.ll_cevent_layout);
        tvSubject = inflatedView.findViewById(R.id.tv_subject);
        tvDueDate = inflatedView.findViewById(R.id.tv_duedate);
        tvCntVisit = inflatedView.findViewById(R.id.tv_cnt_visit);
        tvCntApply = inflatedView.findViewById(R.id.tv_cnt_apply);
        tvCntRepply = inflatedView.findViewById(R.id.tv_cnt_repply);

        ivEventThumb = inflatedView.findViewById(R.id.iv_cevent_thumb);
        ivEventDim = inflatedView.findViewById(R.id.iv_cevent_dim);
        ivEventEnd = inflatedView.findViewById(R.id.iv_cevent_end);

        lienarEventBaseLayout.setVisibility(VISIBLE);


        // A null or empty banner URL shows the default image; otherwise Glide loads the URL with
        // that image as placeholder.
        if (cEvent.banner_url == null || cEvent.banner_url.length() == 0)
            ivEventThumb.setImageResource(R.drawable.event_list_default_img);
        else
            imageDownloader.downloadByGlide(context, cEvent.banner_url, ivEventThumb, R.drawable.event_list_default_img);

        incEventBase.setVisibility(VISIBLE);

        // Only a string longer than 11 characters gives its first ten characters; for example
        // length 19 keeps the first 10 and length 11 gives "". When both dates are missing the row
        // shows just "~".
        String startEventDate = (cEvent.from_date != null && cEvent.from_date.length() > 11) ? cEvent.from_date.substring(0, 10) : "";
        String endEventDate = (cEvent.to_date != null && cEvent.to_date.length() > 11) ? cEvent.to_date.substring(0, 10) : "";

        tvSubject.setText(cEvent.title);
        tvDueDate.setText(startEventDate + "~" + endEventDate);

        // 조회수
        if (99999 >= cEvent.visit_cnt)
            tvCntVisit.setText(String.valueOf(cEvent.visit_cnt));
        else
            tvCntVisit.setText(R.string.str_over_99999);

        // 참여수
        if (99999 >= cEvent.apply_cnt)
            tvCntApply.setText(String.valueOf(cEvent.apply_cnt));
        else
            tvCntApply.setText(R.string.str_over_99999);

        // 댓글
        if (cEvent.useReply) {
            // Counts up to 99999 show as numbers; 100000 or more shows the str_over_99999 text.
            // Visits and applies follow the same rule.
            if (99999 >= cEvent.replyCnt)
                tvCntRepply.setText(String.valueOf(cEvent.replyCnt));
            else
                tvCntRepply.setText(R.string.str_over_99999);

            tvCntRepply.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the reply count's space in the row, unlike GONE.
            tvCntRepply.setVisibility(INVISIBLE);
        }

        // The match is exact and case-sensitive, so any status other than "ongoing" shows the dim
        // and end overlays.
        if (cEvent.status.equals("ongoing")) {
            ivEventDim.setVisibility(GONE);
            ivEventEnd.setVisibility(GONE);
        } else {
            ivEventDim.setVisibility(VISIBLE);
            ivEventEnd.setVisibility(VISIBLE);
        }

    }
}
