/*
 * Builds one insurance row for the combined search results from a CEvent. The constructor that
 * takes the item inflates the shopping list item layout into this view and stores its child views
 * in public fields. It then hides the app banner and fills the thumbnail, the title, the period
 * and three counters. The two framework constructors only call the superclass, so with them every
 * view field stays null.
 */
package com.zalvivo.renewal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvivo.R;
import com.zalvivo.renewal.data.json.post.CEvent;
import com.zalvivo.renewal.util.image.ImageDownloader;

/**
 * 통합 검색 결과의 보험 항목을 표시하는 View.
 */
public class TotalSearchInsuranceView extends LinearLayout {

    public FrameLayout img_frame = null;
    public RelativeLayout rlNewShopping = null ;
    public LinearLayout llAppBannerBase = null;
    public AutoScrollViewPager pagerAppBannerContent = null;
    public LinearLayout lienarEventBaseLayout = null;
    public LinearLayout incNewShoppingBase = null;
    public LinearLayout llNewShoppingLayout = null;
    public LinearLayout llNewProductRemaining_QuantityBase = null;
    public TextView tvNewProductDueDate = null;
    public TextView tvNewProductName = null;
    public TextView tvNewProductBestTagBadgeCount = null;
    public ImageView ivNewShoppingThumb = null;
    public LinearLayout llNewProductPriceInfo = null;
    
    public LinearLayout llInsuranceInfoBase = null;
    public TextView txtInsuranceDuedate = null;
    public TextView txtInsuranceCntVisit = null;
    public TextView txtInsuranceCntApply = null;
    public TextView txtInsuranceCntRepply = null;
    
    public LinearLayout linearEmptyView;
    public TextView txtEmptyMessage;
    
    public CEvent cEvent = null;




    public TotalSearchInsuranceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TotalSearchInsuranceView(Context context) {
        super(context);
    }

    /**
     * The layout is inflated with attachToRoot true, so inflate returns this view itself and the
     * layout becomes its child. Each findViewById below therefore searches this row's own subtree.
     */
    public TotalSearchInsuranceView(Context context, CEvent item) {
        super(context);

        // The downloader is used once in this constructor, for the thumbnail only.
        ImageDownloader imageDownloader = new ImageDownloader(context);
        
        LayoutInflater li;
        li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = li.inflate(R.layout.shopping_list_item, this, true);

        this.llAppBannerBase = v.findViewById(R.id.ll_app_banner_base);
        this.pagerAppBannerContent = v.findViewById(R.id.pager_app_banner_content);
        
        lienarEventBaseLayout = v.findViewById(R.id.linear_event_base_layout);
        
        //상품 정보
        this.incNewShoppingBase = v.findViewById(R.id.inc_new_shopping_base);
        llNewShoppingLayout = v.findViewById(R.id.ll_new_shopping_layout); 
        
        // 상품 남은 수량 OR 판매 마감일.
        llNewProductRemaining_QuantityBase = v.findViewById(R.id.linear_new_product_remaining_quantity_base);
        tvNewProductDueDate = v.findViewById(R.id.tv_new_product_duedate);  // 마감일
        tvNewProductName = v.findViewById(R.id.tv_new_product_name);
        tvNewProductBestTagBadgeCount = v.findViewById(R.id.tv_new_product_best_tag_badge_count);
        ivNewShoppingThumb = v.findViewById(R.id.iv_new_shopping_thumb);
        
        rlNewShopping = v.findViewById(R.id.rl_new_shopping);
        llNewProductPriceInfo = v.findViewById(R.id.linear_new_product_price_info);
        
        // 보험 상세 정보 
        llInsuranceInfoBase= v.findViewById(R.id.linear_insurance_info_base);
        txtInsuranceDuedate =v.findViewById(R.id.txt_insurance_duedate);
        txtInsuranceCntVisit = v.findViewById(R.id.txt_insurance_cnt_visit);
        txtInsuranceCntApply = v.findViewById(R.id.txt_insurance_cnt_apply);
        txtInsuranceCntRepply = v.findViewById(R.id.txt_insurance_cnt_repply);

        
        // 보험 EmptyView
        linearEmptyView = v.findViewById(R.id.linear_empty_view);
        txtEmptyMessage = v.findViewById(R.id.tv_empty_message);
        
        //어플리케이션 베너 이미지
        this.llAppBannerBase.setVisibility(View.GONE);
        
        lienarEventBaseLayout.setVisibility(View.VISIBLE);
        incNewShoppingBase.setVisibility(View.VISIBLE);
        
        {
            // 베너 이미지.
            if(item.banner_url != null && item.banner_url.length() > 0){
                imageDownloader.downloadByGlide(context, item.banner_url, ivNewShoppingThumb, R.drawable.shopping_list_default);
            }else{
                ivNewShoppingThumb.setImageResource(R.drawable.shopping_list_default);
            }  
            // The price info and the best-tag badge belong to the shopping form of this layout.
            // Hiding them and showing llInsuranceInfoBase turns the row into the insurance form.
            llNewProductPriceInfo.setVisibility(View.GONE);
            tvNewProductBestTagBadgeCount.setVisibility(View.GONE);
            llInsuranceInfoBase.setVisibility(View.VISIBLE);
            incNewShoppingBase.setVisibility(View.VISIBLE);
            
            // The title wraps to at most two lines.
            tvNewProductName.setMaxLines(2);
            tvNewProductName.setText(item.title);
            
            // When isShow is false, INVISIBLE is used rather than GONE, so the period text keeps
            // its space in the row.
            if(item.isShow){
                String FromDate = "";
                String ToDate = "";                
                
                // A date is cut to its first 10 characters only when it is longer than 11
                // characters. For example, a 19-character timestamp keeps its first 10 characters.
                // A null value, or one of 11 characters or fewer, leaves that side empty; if both
                // are short the text is just "~".
                if(item.from_date !=null && item.from_date.length() > 11){
                    FromDate = item.from_date.substring(0 , 10);
                }
                
                if(item.to_date !=null && item.to_date.length() > 11 ){
                    ToDate = item.to_date.substring(0 , 10);
                }
                
                txtInsuranceDuedate.setText(FromDate +"~"+ToDate);
                txtInsuranceDuedate.setVisibility(VISIBLE);
            }else {
                txtInsuranceDuedate.setVisibility(INVISIBLE);
            }
            //조회수
            if(99999 >= item.visit_cnt){
                txtInsuranceCntVisit.setText(String.valueOf(item.visit_cnt));
            }else{
                txtInsuranceCntVisit.setText(R.string.str_over_99999);
            }
            //신청자 
            if(99999 >= item.apply_cnt){
                txtInsuranceCntApply.setText(String.valueOf(item.apply_cnt));
            }else{
                txtInsuranceCntApply.setText(R.string.str_over_99999);
            }
            
            //댓글 
            if(99999 >= item.replyCnt){
                txtInsuranceCntRepply.setText(String.valueOf(item.replyCnt));
            }else{
                txtInsuranceCntRepply.setText(R.string.str_over_99999);
            }
            
        }

        //리스트 셀 백그라운드 지정.
        v.setBackgroundResource(R.drawable.listview_item_background);
    }
}
