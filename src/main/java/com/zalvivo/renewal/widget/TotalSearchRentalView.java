/*
 * Builds one rental row for combined search results from a CRental. The item constructor inflates
 * rental_list_item_base into this view and stores its children in public fields. It hides the
 * banner, the pager and the empty view, then fills the title, rental period, apply, visit and
 * reply counts, the monthly fee and the thumbnail. The dim and end overlay images are looked up
 * but not changed by this code. The framework constructors bind nothing, so with them the fields
 * stay null.
 */
package com.zalvivo.renewal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvivo.R;
import com.zalvivo.renewal.data.json.post.CRental;
import com.zalvivo.renewal.util.image.ImageDownloader;

/**
 * 통합 검색 결과의 렌탈 항목을 표시하는 View.
 */
public class TotalSearchRentalView extends LinearLayout {

    public LinearLayout llAppBannerBase = null;
    public AutoScrollViewPager pagerAppBannerContent = null;
    public LinearLayout llEmptyView = null;
    public TextView txtEmptyMessage = null;
    
    public LinearLayout llRentalBase = null;
    public ImageView ivRentalThumb = null;
    public ImageView ivRentalDim = null;
    public ImageView ivRentalEnd = null;
    public TextView tvSubject = null;
    public TextView tvDueDate = null;
    public TextView tvProductSellingPrice =null;
    public TextView tvCntVisit = null;
    public TextView tvCntApply = null;
    public TextView tvCntRepply = null;

    public TotalSearchRentalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TotalSearchRentalView(Context context) {
        super(context);
    }
   
    public TotalSearchRentalView(Context context, CRental item) {

        super(context);
        
        ImageDownloader imageDownloader = new ImageDownloader(context);
        
        LayoutInflater li;
        li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate returns this view, so every lookup below searches this
        // row's own subtree.
        View v = li.inflate(R.layout.rental_list_item_base, this, true);

        this.llAppBannerBase = v.findViewById(R.id.ll_app_banner_base);
        this.pagerAppBannerContent = v.findViewById(R.id.pager_app_banner_content);
        this.llEmptyView = v.findViewById(R.id.linear_empty_view);
        this.txtEmptyMessage = v.findViewById(R.id.tv_empty_message);
        
        this.llRentalBase = v.findViewById(R.id.linear_rental_base_layout);
        this.ivRentalThumb = v.findViewById(R.id.iv_rental_thumb);
        this.ivRentalDim = v.findViewById(R.id.iv_rental_dim);
        this.ivRentalEnd = v.findViewById(R.id.iv_rental_end);
        this.tvSubject = v.findViewById(R.id.tv_subject);
        this.tvDueDate =v.findViewById(R.id.tv_duedate);
        this.tvProductSellingPrice = v.findViewById(R.id.tv_product_discounted_price);
        this.tvCntVisit = v.findViewById(R.id.tv_cnt_visit);
        this.tvCntApply = v.findViewById(R.id.tv_cnt_apply);
        this.tvCntRepply = v.findViewById(R.id.tv_cnt_repply);
        
        // The banner, its pager and the empty-state block all come from the shared layout and are
        // hidden for a single search result.
        this.llAppBannerBase.setVisibility(View.GONE);
        this.pagerAppBannerContent.setVisibility(View.GONE);
        this.llEmptyView.setVisibility(View.GONE);
        this.llRentalBase.setVisibility(View.VISIBLE);

      
        {
            // Each date keeps only the text before its first "T", so a date-time value of the form
            // dateTtime shows just its date part, and a value without "T" is used whole. Both
            // start_date and end_date must be non-null, or split throws here.
            String strDudaDate = item.start_date.split("T")[0] + " ~ " + item.end_date.split("T")[0];
            this.tvSubject.setText(item.title);
            this.tvDueDate.setText(strDudaDate);
            // 대여 신청자 수
            if(item.showApplyCount) {
                tvCntApply.setVisibility(View.VISIBLE);

                // Counts up to 99999 show as numbers. At 100000 or more, str_over_99999 is shown
                // instead. The view and reply counts follow the same rule.
                if (99999 >= item.apply_count) {
                    this.tvCntApply.setText(String.valueOf(item.apply_count));
                } else {
                    this.tvCntApply.setText(R.string.str_over_99999);
                }
            }else{
                tvCntApply.setVisibility(View.GONE);
            }
            
            // 조회수 및 댓글수
            if(99999 >= item.view_count){
                this.tvCntVisit.setText(String.valueOf(item.view_count));
            }else{
                this.tvCntVisit.setText(R.string.str_over_99999);
            }
            if(99999 >= item.reply_count){
                this.tvCntRepply.setText(String.valueOf(item.reply_count));
            } else {
                this.tvCntRepply.setText(R.string.str_over_99999);
            }
            // The reply text is filled before this check, so it is set even when use_reply_flag
            // hides it.
            if(item.use_reply_flag) {
                this.tvCntRepply.setVisibility(View.VISIBLE);
            } else {
                this.tvCntRepply.setVisibility(View.INVISIBLE);
            }
            // 렌탈 가격 표시
            // Formats with the default locale's grouping, e.g. 35000 becomes "35,000" in an
            // English locale.
            this.tvProductSellingPrice.setText(String.format("%,d", item.monthly_rental_fee));
        }

        // A null or empty image_path sets event_list_default_img directly. Otherwise Glide loads
        // the path with that same drawable as its placeholder.
        if(item.image_path != null &&  item.image_path.length() != 0){
            imageDownloader.downloadByGlide(context, item.image_path, ivRentalThumb, R.drawable.event_list_default_img);
        }else{
            ivRentalThumb.setImageResource(R.drawable.event_list_default_img);
        }
    }


}
