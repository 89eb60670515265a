/*
 * Builds one shopping row for combined search results from a Shopping item. The item constructor
 * inflates view_total_search_shopping into this view and binds the product image, badge icon,
 * coupon mark and name. It also builds a price line whose text and colour depend on replaceText
 * and goodsStatus. The price text comes from one if-chain, and a second check after it sets the
 * sold-out label's final visibility. The framework constructors set only mContext, so the view
 * fields stay null with them.
 */
package com.zalvivo.renewal.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvivo.R;
import com.zalvivo.renewal.data.json.post.Shopping;
import com.zalvivo.renewal.util.image.ImageDownloader;

import java.util.Locale;

/**
 * 통합 검색 결과의 쇼핑 항목을 표시하는 View.
 */
public class TotalSearchShoppingView extends LinearLayout {

    private final Context mContext;

    public FrameLayout img_frame = null;

    public TextView tvSubject = null;
    public TextView tvDueDate = null;
    public TextView tvCntVisit = null;
    public TextView tvCntApply = null;
    public TextView tvProductDueDate = null;
    public TextView tvProductName = null;
    public TextView tvProductDiscountRate = null;
    public TextView tvProductSellingPrice = null;
    public TextView tvProductDiscountedPrice = null;
    public ImageView ivShoppingCouponUse = null;
    public ImageView ivShoppingBadgeIcon = null;
    public ImageView imgProductImg;
    public TextView txtProductName;
    public TextView txtProductSellingPrice;
    public TotalSearchShoppingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public TotalSearchShoppingView(Context context) {
        super(context);
        this.mContext = context;
    }
   
    public TotalSearchShoppingView(Context context, Shopping item) {

        super(context);
        this.mContext = context;
        
        ImageDownloader imageDownloader = new ImageDownloader(context);

       
        LayoutInflater li;
        li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, v is this view itself, so each lookup searches this row's
        // subtree.
        View v = li.inflate(R.layout.view_total_search_shopping, this, true);
        imgProductImg = v.findViewById(R.id.iv_product_img);
        if(item.bannerImageUrl != null && !"".equals(item.bannerImageUrl)){
            imageDownloader.downloadByGlide(context, item.bannerImageUrl, imgProductImg, R.drawable.event_list_default_img);
        }else{
            imgProductImg.setImageResource(R.drawable.event_list_default_img);
        }
        ivShoppingCouponUse =v.findViewById(R.id.iv_shopping_use_coupon); // 쇼핑 쿠폰 이미지

        ivShoppingBadgeIcon =v.findViewById(R.id.iv_shopping_badge_icon); // 쇼핑 배지 이미지
        // The badge icon appears only when iconUrl is non-null and non-empty; otherwise it is
        // removed with GONE.
        if(item.iconUrl != null && !"".equals(item.iconUrl)){
            imageDownloader.downloadByGlide(context, item.iconUrl, ivShoppingBadgeIcon, -1);
            ivShoppingBadgeIcon.setVisibility(View.VISIBLE);
        }else{
            ivShoppingBadgeIcon.setVisibility(View.GONE);
        }

        //상품명 출력
        txtProductName = v.findViewById(R.id.tv_product_name);
        txtProductName.setText(item.goodsNm);
        txtProductSellingPrice = v.findViewById(R.id.tv_product_selling_price);
        
        if (item.existsCoupon) {
            this.ivShoppingCouponUse.setVisibility(View.VISIBLE);
        } else{
            this.ivShoppingCouponUse.setVisibility(View.GONE);
        }
        String sellingPrice = "";
        String resultSellingPrice = "";
        // This orange colour stays only for the replaceText branch and the limited or standby
        // branch. The sold-out branch and the normal price branch switch to the dark colour.
        int sellingPriceColor = Color.parseColor("#FFff960d");

        TextView txtShoppingSoldOut = v.findViewById(R.id.txt_shopping_sold_out);
        // The chain runs in priority order. A non-empty replaceText wins over any goodsStatus,
        // then the limitedGoods and standby labels come, then sold out, then the formatted price.
        if(item.replaceText != null && item.replaceText.length() > 0){
            resultSellingPrice = item.replaceText;
        }else if("limitedGoods".equals(item.goodsStatus) || "standby".equals(item.goodsStatus)) {
            if("limitedGoods".equals(item.goodsStatus)) {
                resultSellingPrice = getResources().getString(R.string.desc_limited_goods);
            }else {
                resultSellingPrice = getResources().getString(R.string.desc_wait_sale);
            }
        }else if("end".equals(item.goodsStatus) && item.useLimitEa){
            txtShoppingSoldOut.setVisibility(VISIBLE);
            sellingPriceColor = Color.parseColor("#FF353535");
        }else{
            // sPrice is grouped by the default locale, so 12000 becomes "12,000" in an English
            // locale. An isAddPrice of exactly "y" appends desc_won_2; any other value, null
            // included, appends desc_won_1.
            sellingPrice = String.format(Locale.getDefault(), "%,d", item.sPrice);
            if("y".equals(item.isAddPrice)){
                resultSellingPrice = String.format("%s%s", sellingPrice, getResources().getString(R.string.desc_won_2));
            }else{
                resultSellingPrice = String.format("%s%s", sellingPrice, getResources().getString(R.string.desc_won_1));
            }
            sellingPriceColor = Color.parseColor("#FF353535");
        }

        txtProductSellingPrice.setText(resultSellingPrice);
        txtProductSellingPrice.setTextColor(sellingPriceColor);

        // This check runs after the price chain and decides the label's final visibility. A
        // goodsStatus of "end" with useLimitEa shows the label even when replaceText supplied the
        // price text. Any status other than that case hides it.
        if("ongoing".equals(item.goodsStatus)){
            txtShoppingSoldOut.setVisibility(GONE);
        } else if("end".equals(item.goodsStatus) && item.useLimitEa){
            txtShoppingSoldOut.setVisibility(VISIBLE);
        } else{
            txtShoppingSoldOut.setVisibility(GONE);
        }





    }


}
