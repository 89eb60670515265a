/*
 * Builds one link row for combined search results from a Link. The item constructor inflates
 * link_list_normal_item into this view and stores its children in public fields. It hides the
 * banner and sort-code strip, sizes the image area, and fills the title, star rating, counts and
 * thumbnail. The five star background views are kept in starBgImageViewList in star order, so the
 * rating loop can size them by index. Review point, review count and recommend count each toggle
 * their own views, but all three sit under one outer check. When neither review flag is set, the
 * recommend views keep their layout defaults.
 */
package com.zalvivo.renewal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.json.post.Link;
import com.zalvivo.renewal.util.image.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

/**
 * 통합 검색 결과의 링크 항목을 표시하는 View.
 */
public class TotalSearchLinkView extends LinearLayout {

    //베너 영역
    public LinearLayout llAppBannerBase = null;
    public AutoScrollViewPager pagerAppBannerContent = null;
    
    public HorizontalScrollView hsvSortCdBase = null;
    public LinearLayout llSortCdBase = null;
    
    public LinearLayout llEmptyView = null;
    public TextView txtEmptyMessage = null;
    
    public LinearLayout llLinkBase = null;
    public RelativeLayout rlLink = null ;
    public ImageView ivLinkThumb = null;
    public TextView tvLinkTagBadgeCount = null;
    public ImageView ivStartBg1 = null;
    public ImageView ivStart1 = null;
    public ImageView ivStartBg2 = null;
    public ImageView ivStart2 = null;
    public ImageView ivStartBg3 = null;
    public ImageView ivStart3 = null;
    public ImageView ivStartBg4 = null;
    public ImageView ivStart4 = null;
    public ImageView ivStartBg5 = null;
    public ImageView ivStart5 = null;
    public TextView tvLinkTitle = null;
    
    public LinearLayout llLinkReview = null;
    public LinearLayout llLinkReviewPoint = null;
    public TextView tvLinkReviewPoint = null;
    
    public LinearLayout llLinkCount = null;
    
    public LinearLayout llLinkReviewCount = null;
    public ImageView ivReviewCount = null;
    public TextView tvLinkReviewCount = null;
    
    public LinearLayout llLinkRecommendCount = null;
    public ImageView ivRecommendCount = null;
    public TextView tvLinkRecommendCount = null;
    /**
     * Only the item constructor fills this list, in star order 1 to 5. The rating loop relies on
     * index 0 being the first star.
     */
    public List<ImageView> starBgImageViewList = new ArrayList<ImageView>();
    
    
    public TotalSearchLinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TotalSearchLinkView(Context context) {
        super(context);
    }
   
    /**
     * The layout is inflated with attachToRoot true, so v is this view and every lookup searches
     * this row's subtree. The framework constructors skip all of this binding.
     */
    public TotalSearchLinkView(Context context, Link item) {

        super(context);
        
        
        ImageDownloader imageDownloader = new ImageDownloader(context);

        
        LayoutInflater li;
        li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         View v = li.inflate(R.layout.link_list_normal_item, this, true);

         this.llAppBannerBase = v.findViewById(R.id.ll_app_banner_base);
         this.pagerAppBannerContent = v.findViewById(R.id.pager_app_banner_content);
        
        this.hsvSortCdBase = v.findViewById(R.id.hsv_sort_cd_base);
        this.llSortCdBase = v.findViewById(R.id.ll_sort_cd_base);
        
        this.llEmptyView = v.findViewById(R.id.linear_empty_view);
        this.txtEmptyMessage = v.findViewById(R.id.tv_empty_message);
        
         this.llLinkBase = v.findViewById(R.id.ll_link_base_layout);
         // The cast needs llLinkBase's parent to be a LinearLayout. The bottom margin set in the
         // layout file is dropped to zero. Calling setLayoutParams again is what applies the
         // changed margin.
         LinearLayout.LayoutParams llLayoutParam  = (LayoutParams) this.llLinkBase.getLayoutParams();
         llLayoutParam.bottomMargin =0;
         this.llLinkBase.setLayoutParams(llLayoutParam);
         
         this.rlLink = v.findViewById(R.id.rl_link);
         this.ivLinkThumb = v.findViewById(R.id.iv_link_thumb); // 링크 베너 이미지
        this.tvLinkTagBadgeCount = v.findViewById(R.id.tv_link_tag_badge_count);
         
         this.ivStartBg1 = v.findViewById(R.id.iv_start_bg1);
         this.ivStart1 = v.findViewById(R.id.iv_start1);
         this.ivStartBg2 = v.findViewById(R.id.iv_start_bg2);
         this.ivStart2 = v.findViewById(R.id.iv_start2);
         this.ivStartBg3 = v.findViewById(R.id.iv_start_bg3);
         this.ivStart3 = v.findViewById(R.id.iv_start3);
         this.ivStartBg4 = v.findViewById(R.id.iv_start_bg4);
         this.ivStart4 = v.findViewById(R.id.iv_start4);
         this.ivStartBg5 = v.findViewById(R.id.iv_start_bg5);
         this.ivStart5 = v.findViewById(R.id.iv_start5);
          this.starBgImageViewList.add(this.ivStartBg1);
          this.starBgImageViewList.add(this.ivStartBg2);
          this.starBgImageViewList.add(this.ivStartBg3);
          this.starBgImageViewList.add(this.ivStartBg4);
          this.starBgImageViewList.add(this.ivStartBg5);
          
         this.tvLinkTitle = v.findViewById(R.id.tv_link_title);
          this.llLinkReview = v.findViewById(R.id.ll_link_review);
          this.llLinkReviewPoint = v.findViewById(R.id.ll_link_review_point);
          this.tvLinkReviewPoint = v.findViewById(R.id.tv_link_review_point);
         this.llLinkCount = v.findViewById(R.id.ll_link_count);
         this.llLinkReviewCount = v.findViewById(R.id.ll_link_review_count);
          this.ivReviewCount = v.findViewById(R.id.iv_review_count);
         this.tvLinkReviewCount = v.findViewById(R.id.tv_link_review_count);
         this.llLinkRecommendCount = v.findViewById(R.id.ll_link_recommend_count);
          this.ivRecommendCount = v.findViewById(R.id.iv_recommend_count);
          this.tvLinkRecommendCount = v.findViewById(R.id.tv_link_recommend_count);
        
          // A search row shows neither the app banner nor the sort-code strip that the shared
          // layout contains.
          this.llAppBannerBase.setVisibility(View.GONE);
          this.hsvSortCdBase.setVisibility(View.GONE);
          
          this.llLinkBase.setVisibility(View.VISIBLE);
          
          //--- 링크 이미지 영역 높이.
          LinearLayout.LayoutParams layout;
          // A positive newShoppingImgHeight sets the image area's height in pixels. Zero or a
          // negative value falls back to the new_shopping_img_height dimension resource. In both
          // cases the width matches the parent.
          if(SaybebeApplication.newShoppingImgHeight > 0){
              layout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, SaybebeApplication.newShoppingImgHeight);
          }else{
              layout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.saybebe__new_shopping_img_height));
          }
          this.rlLink.setLayoutParams(layout);
          
          // The count badge is always hidden in this row.
          this.tvLinkTitle.setText(item.title); //타이틀
          this.tvLinkTagBadgeCount.setVisibility(View.GONE); //배지 숨김
          

          //리뷰 포인트 또는 댓글수를 사용할 경우.
          if (item.showReviewPoint || item.showReviewCount) { // 리뷰 영역.

              //리뷰 포인트 
              if (item.showReviewPoint) { //리뷰포인트 사용할 경우.

                  // The point splits into whole and fractional stars. For example, 3.5 gives
                  // fullStarCount 3 and a fraction of 0.5. With a star width of 40 pixels, the
                  // five backgrounds become 40, 40, 40, 20 and 0 pixels wide.
                  int fullStarCount = (int)item.reviewPoint; //전체가 채워지는 별의 개수
                  float partialStarFraction = item.reviewPoint - (int)item.reviewPoint;  //소수점 이하 별점
                  
                  int starWidth= 0; //별 하나의 전체 크기.
                  // Every star background is sized against the first star's width as declared in
                  // its layout params, not a measured width. The cast needs that star's parent to
                  // be a RelativeLayout.
                  RelativeLayout.LayoutParams startLayout = (RelativeLayout.LayoutParams) this.ivStart1.getLayoutParams();
                  starWidth = startLayout.width;
                  
                  for(int inx = 0; inx < this.starBgImageViewList.size(); inx ++){ //별점 만큼 별 배경 길이를 잡아 주는 로직.
                      
                      RelativeLayout.LayoutParams starBgMa = (RelativeLayout.LayoutParams) this.starBgImageViewList.get(inx).getLayoutParams();
                     
                      // When reviewPoint is a whole number such as 5.0, fullStarCount is 5 and
                      // this branch never runs, so all five stars are full.
                      if(inx >= fullStarCount){ // 현재 VIEW 위치가 포인트 위치랑 같거나 크면.
                          // Stars past the partial one get zero width, so nothing of their fill
                          // shows.
                          if(inx > fullStarCount){ // 현재 VIEW 가 포인트 위치 보다 크면.
                              starBgMa.width = 0;
                          }else{ // 소수점 이하 별점 만큼만 채움.
                              // This case is the star at index fullStarCount. The int cast
                              // truncates, so a fraction of 0.33 on a 40-pixel star gives 13
                              // pixels.
                              starBgMa.width = (int)(starWidth * partialStarFraction);
                          }
                          
                      }else{ // 전체 채움.
                          starBgMa.width = starWidth; 
                      }

                      // Writing the params back is what makes the new width take effect.
                      this.starBgImageViewList.get(inx).setLayoutParams(starBgMa);
                  }             
                  // The label shows displayReviewPoint as given; it is not derived from
                  // reviewPoint.
                  this.tvLinkReviewPoint.setText(item.displayReviewPoint);
                  this.llLinkReviewPoint.setVisibility(View.VISIBLE);
              }else{
                  // INVISIBLE rather than GONE keeps the point block's space, so the count views
                  // beside it stay where they are.
                  this.tvLinkReviewPoint.setText("");
                  this.llLinkReviewPoint.setVisibility(View.INVISIBLE);
              }


              // 댓글조회수
              if(item.showReviewCount){ //링크 댓글 사용할 경우.

                  // llLinkCount follows showReviewCount only, even when the recommend count below
                  // is shown.
                  this.llLinkCount.setVisibility(View.VISIBLE);

                  this.llLinkReviewCount.setVisibility(View.VISIBLE);
                  this.tvLinkReviewCount.setText(item.displayReviewCount);
                  this.tvLinkReviewCount.setVisibility(View.VISIBLE);
              }else{
                  this.llLinkCount.setVisibility(View.INVISIBLE);

                  this.llLinkReviewCount.setVisibility(View.INVISIBLE);
                  this.tvLinkReviewCount.setText("");
                  this.tvLinkReviewCount.setVisibility(View.INVISIBLE);
              }

              //공감
              if(item.showRecommendCount){ //공감 사용할 경우.
                  // The recommend count text is displayRecommendCount as given, with no 99999 cap
                  // as in the other rows.
                  this.llLinkRecommendCount.setVisibility(View.VISIBLE);
                  this.tvLinkRecommendCount.setText(item.displayRecommendCount);
                  this.tvLinkRecommendCount.setVisibility(View.VISIBLE);
              }else{
                  this.llLinkRecommendCount.setVisibility(View.INVISIBLE);
                  this.tvLinkRecommendCount.setText("");
                  this.tvLinkRecommendCount.setVisibility(View.INVISIBLE);
              }

          }else{

          //둘 다 사용하지 않을 경우 해당 영역 가리기.
          this.llLinkCount.setVisibility(View.GONE);
          this.llLinkReviewPoint.setVisibility(View.GONE);
          }


          // A null or empty bannerImageUrl sets the default drawable directly. Otherwise Glide
          // loads the image with that same drawable as its placeholder.
          if(item.bannerImageUrl != null &&  item.bannerImageUrl.length() != 0){
              imageDownloader.downloadByGlide(context, item.bannerImageUrl, ivLinkThumb, R.drawable.shopping_list_default);
          }else{
              ivLinkThumb.setImageResource(R.drawable.shopping_list_default);
          }
    }


}
