/*
 * Builds a preview card for a shared event or shopping link. The three-argument constructor
 * inflates the layout, picks a title by share type and shows the link title. When the status is
 * not "ongoing" it dims the card and adds an ended or sold-out marker. It also loads the thumbnail
 * through ImageDownloader with rounded, clipped corners. Clicks on the card and on the delete icon
 * go to listeners stored by the two setters; the handlers read those fields at click time, so
 * listeners can be attached after construction. The one- and two-argument constructors only store
 * the context and inflate nothing.
 */
package com.zalvivo.renewal.bbs.post;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zalvivo.R;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.post.PostShare;
import com.zalvivo.renewal.util.image.ImageDownloader;

public class PostShareContentsView extends LinearLayout{
	/**
	 * Kept for the Glide download call in the three-argument constructor.
	 */
	private final Context mContext;
	private PostShareClickListener shareClickListener;
	private PostShareDeleteClickListener shareDeleteListener;
	
    public PostShareContentsView(Context context) {
        super(context);
        mContext = context;
    }
    
    public PostShareContentsView(Context context, AttributeSet attrs) {
    	super(context, attrs);
        mContext = context;
	}

    /**
     * isDeleted only decides whether the delete icon is visible (true) or GONE (false).
     */
    public PostShareContentsView(final Context context, final PostShare share, boolean isDeleted) {
        super(context);
        mContext = context;

        LayoutInflater uInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ImageDownloader downloader = new ImageDownloader(context);
        // If no inflater is returned, the view stays empty, with no children and no click
        // handlers.
        if(uInflater != null) {
        	// With attachToRoot true, inflate returns this view itself, so the click listener
        	// below covers the whole card.
        	View view = uInflater.inflate(R.layout.post_share_contents, this, true);
        	view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A click before setOnPostShareClickListener is called is ignored.
					if (shareClickListener != null){
						shareClickListener.postShareClick(share);
					}
				}
			});
        	LinearLayout ll_share = view.findViewById(R.id.ll_share);
        	ImageView img_share = view.findViewById(R.id.img_share);
        	TextView tv_share_title = view.findViewById(R.id.tv_share_title);
        	// A type code that is neither event nor shopping leaves the title text at its layout
        	// default, but still visible.
        	int typeCode = share.getTypeCd();
        	if (typeCode == Const.SHARE_TYPE_CD_EVENT){
        		tv_share_title.setText(R.string.saybebe_event);
        	}else if (Const.SHARE_TYPE_CD_SHOPPING == typeCode){
        		tv_share_title.setText(R.string.saybebe_shopping);
        	}
        	tv_share_title.setVisibility(View.VISIBLE);
        	TextView tv_share_text = view.findViewById(R.id.tv_share_text);
        	tv_share_text.setText(share.getLinkTitle());
        	ImageView img_post_write_phote_delete = view.findViewById(R.id.img_post_write_phote_delete);
        	img_post_write_phote_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (shareDeleteListener != null){
						shareDeleteListener.postShareDelete();
					}
				}
			});
        	if (isDeleted){
                img_post_write_phote_delete.setVisibility(View.VISIBLE);
        	}else{
        		 img_post_write_phote_delete.setVisibility(View.GONE);
        	}
        	RelativeLayout rl_dim_post_share = view.findViewById(R.id.rl_dim_post_share);
        	TextView tv_shopping_sold_out = view.findViewById(R.id.tv_shopping_sold_out);
        	ImageView iv_cevent_end = view.findViewById(R.id.iv_cevent_end);
        	
        	// A null status falls into the dimmed branch, because "ongoing".equalsIgnoreCase(null)
        	// is false.
        	String szState = share.getStatus();
                //Active일때 처리
                if ("ongoing".equalsIgnoreCase(szState)) {
                	rl_dim_post_share.setVisibility(View.GONE);
                	tv_shopping_sold_out.setVisibility(View.GONE);
                	iv_cevent_end.setVisibility(View.GONE);
                } else {
                	// Both markers are hidden first and the type then picks one; an unknown type
                	// gets only the dim overlay.
                	rl_dim_post_share.setVisibility(View.VISIBLE);
                	tv_shopping_sold_out.setVisibility(View.GONE);
                	iv_cevent_end.setVisibility(View.GONE);

                	//품절 or 찬 상태에 따른 문구 설정
                    if ( share.getTypeCd() == Const.SHARE_TYPE_CD_EVENT) {
                    	// 이벤트 종료
                    	tv_shopping_sold_out.setVisibility(View.GONE);
                    	// For an event, the end image is shown instead of the sold-out text.
                    	iv_cevent_end.setVisibility(View.VISIBLE);

                    } else if (Const.SHARE_TYPE_CD_SHOPPING  == share.getTypeCd()) {
                    	//shopping sold out
                    	tv_shopping_sold_out.setVisibility(View.VISIBLE);
                    	iv_cevent_end.setVisibility(View.GONE);
                    }
                }




        	//src_type : 0-cevent, 1-shopping
        	if(share.getLinkImgUrl() != null && share.getLinkImgUrl().length() > 0){
        		// The image is fetched only for a non-empty URL; otherwise img_share keeps its
        		// layout content and only gets the rounded background applied below.
        		RequestListener mPrBackgroundRequestListener = new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                       	// On failure the default placeholder is shown with the same rounded
                       	// background as a successful load.
                       	img_share.setImageResource(R.drawable.event_list_default_img);
                    	img_share.setBackgroundResource(R.drawable.background_left_round_shape);
                		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                			try{
                				// setClipToOutline exists only from API 21, hence the version
                				// check; it trims the image to the rounded background's outline.
                				img_share.setClipToOutline(true);
                			}catch (Exception ex){
                				ex.printStackTrace();
                			}
                     	}
                        // Returning false lets Glide still carry out its normal handling of the
                        // target.
                        return false;
                    }
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                    	// The drawable is set explicitly and the view made visible, in case the
                    	// layout started it hidden.
                    	img_share.setImageDrawable(resource);
                    	img_share.setVisibility(View.VISIBLE);
                    	
                    	img_share.setBackgroundResource(R.drawable.background_left_round_shape);
                    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    		try{
                    			img_share.setClipToOutline(true);
                    		}catch (Exception ex){
                    			ex.printStackTrace();
                    		}
                    	}
                        return false;
                    }
                };
        	
                // Same handling as above, typed for GifDrawable so an animated result gets
                // identical placeholder, visibility and clipping.
                RequestListener mBackgroundRequestListener = new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                    	img_share.setImageResource(R.drawable.event_list_default_img);
                    	img_share.setBackgroundResource(R.drawable.background_left_round_shape);
                		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                			try{
                				img_share.setClipToOutline(true);
                			}catch (Exception ex){
                				ex.printStackTrace();
                			}
                     	}
                        return false;
                    }
                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                    	img_share.setImageDrawable(resource);
                    	img_share.setVisibility(View.VISIBLE);
                    	
                    	img_share.setBackgroundResource(R.drawable.background_left_round_shape);
                    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    		try{
                    			img_share.setClipToOutline(true);
                    		}catch (Exception ex){
                    			ex.printStackTrace();
                    		}
                    	}
                        return false;
                    }
                };

                // Passes the placeholder and both listeners; which listener fires depends on the
                // type of resource Glide loads.
                downloader.downloadByGlide(mContext, share.getLinkImgUrl(), img_share, R.drawable.event_list_default_img, mPrBackgroundRequestListener, mBackgroundRequestListener);
        	}
                
                
        	
        	// Runs whether or not a URL was present, so the thumbnail slot and the outer ll_share
        	// container are rounded even with no image.
        	img_share.setBackgroundResource(R.drawable.background_left_round_shape);
        	try {
        		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        			try{
        				ll_share.setClipToOutline(true);
        				img_share.setClipToOutline(true);
        			}catch (Exception e){
        				e.printStackTrace();
        			}
        			
        		}
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
        	
        }
    }
    
    /**
     * Can be called any time after construction, since the click handler checks the field when
     * clicked.
     */
    public void setOnPostShareClickListener(PostShareClickListener onPostShareClickListener){
    	this.shareClickListener = onPostShareClickListener;
    }
    
    /**
     * Without this listener, taps on the delete icon do nothing.
     */
    public void setOnPostShareDeleteClickListener(PostShareDeleteClickListener onPostShareDeleteClickListener){
        this.shareDeleteListener = onPostShareDeleteClickListener;
    }
    
    public interface PostShareClickListener{
    	public void postShareClick(PostShare szShare);
    }
    
    public interface PostShareDeleteClickListener{
    	public void postShareDelete();
    }
    
}
