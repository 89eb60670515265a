/*
 * Builds a grid of up to four post thumbnails, all inside the constructor that takes the image
 * list. It first inflates one of three layouts (vertical, horizontal or normal). The choice comes
 * from the image count and the caller's gravity string, and for exactly three images also from the
 * gravity of the last two images. It then looks up the left and right columns and four photo
 * frames in that layout. Finally it either steps through the images adjusting column weights and
 * visibility, or, for the normal layout, shows a fixed set of frames per count. isNomalType and
 * isWeight7_Flag carry the layout decision from the first stage to the last.
 */
package com.zalvivo.renewal.bbs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalvivo.R;
import com.zalvivo.renewal.util.image.ImageDownloader;
import com.zalvivo.renewal.util.image.ImageInfo;

import java.util.ArrayList;

/**
 * The item is complete once constructed and has no setters, so a different image list needs a new
 * instance.
 */
public class PostListImageItem extends LinearLayout {
    private final Context mContext;
    private LayoutInflater inflater;
    private ImageDownloader mImageDownLoader;
    private View itemView;

    private LinearLayout llHorizontalBase;
    private LinearLayout llVerticalBase;
    private LinearLayout llNomalBase;

    private LinearLayout llLeftPhotoBase;
    private LinearLayout.LayoutParams leftParams;
    private FrameLayout frPhotoFrame_1;
    private ImageView imgPhoto_1;
    private LinearLayout llRightPhotoBase;
    private LinearLayout.LayoutParams rightParams;
    private FrameLayout frPhotoFrame_2;
    private ImageView imgPhoto_2;
    private FrameLayout frPhotoFrame_3;
    private ImageView imgPhoto_3;
    private FrameLayout frPhotoFrame_4;
    private ImageView imgPhoto_4;

    /**
     * True only when the normal layout was inflated; it switches the final stage from the
     * per-image weight loop to the fixed per-count branches.
     */
    private boolean isNomalType = false;

    /**
     * Can only become true for exactly three images whose second and third entries share the
     * gravity of the chosen layout; when true the third image sets the column weights to 7:3
     * instead of 1:1.
     */
    private boolean isWeight7_Flag = false;

    /**
     * Inflates nothing and leaves every view field null; only the four-argument constructor
     * produces a populated item.
     */
    public PostListImageItem(final Context context) {
        super(context);
        mContext = context;
    }

    /**
     * The attribute set is not handed to the superclass and nothing is inflated, so this behaves
     * exactly like the single-argument constructor.
     */
    public PostListImageItem(final Context context, final AttributeSet attrs) {
        super(context);
        mContext = context;
    }

    /**
     * imgGravity is compared with "gravity_vertical" and "gravity_horizontal"; any other value,
     * null included, counts as neither. imgHeight overrides the inflated base container's layout
     * height. The list must hold at least one image whenever the normal layout is chosen, because
     * that branch reads index 0.
     */
    public PostListImageItem(final Context context, final ArrayList<ImageInfo> imageInfos, final String imgGravity, int imgHeight) {
        super(context);
        mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mImageDownLoader = new ImageDownloader(mContext);

        // Any count other than three is laid out from imgGravity alone and leaves isWeight7_Flag
        // false; e.g. two images with "gravity_vertical" inflate the vertical layout.
        if (imageInfos.size() >= 4 || imageInfos.size() < 3) {
            if ("gravity_vertical".equals(imgGravity)) {
                itemView = inflater.inflate(R.layout.post_list_item_image_vertical, this, true);
                llVerticalBase = itemView.findViewById(R.id.ll_post_list_item_vertical_base);
                LinearLayout.LayoutParams mImageItemParams = (LayoutParams) llVerticalBase.getLayoutParams();
                // The base's height is replaced by the caller's value before any image is placed,
                // so the row height comes from the caller rather than from the layout resource.
                mImageItemParams.height = imgHeight;
                llVerticalBase.setLayoutParams(mImageItemParams);
                isNomalType = false;
            } else if ("gravity_horizontal".equals(imgGravity)) {
                itemView = inflater.inflate(R.layout.post_list_item_image_horizontal, this, true);
                llHorizontalBase = itemView.findViewById(R.id.ll_post_list_item_horizontal_base);
                LinearLayout.LayoutParams mImageItemParams = (LayoutParams) llHorizontalBase.getLayoutParams();
                mImageItemParams.height = imgHeight;
                llHorizontalBase.setLayoutParams(mImageItemParams);
                isNomalType = false;
            } else {
                itemView = inflater.inflate(R.layout.post_list_item_image_nomal, this, true);
                llNomalBase = itemView.findViewById(R.id.ll_post_list_item_nomal_base);
                LinearLayout.LayoutParams mImageItemParams = (LayoutParams) llNomalBase.getLayoutParams();
                mImageItemParams.height = imgHeight;
                llNomalBase.setLayoutParams(mImageItemParams);
                isNomalType = true;
            }
        } else if (imageInfos.size() < 4 && imageInfos.size() >= 3) {
            if ("gravity_horizontal".equals(imgGravity)) {
                itemView = inflater.inflate(R.layout.post_list_item_image_horizontal, this, true);
                llHorizontalBase = itemView.findViewById(R.id.ll_post_list_item_horizontal_base);
                LinearLayout.LayoutParams mImageItemParams = (LayoutParams) llHorizontalBase.getLayoutParams();
                mImageItemParams.height = imgHeight;
                llHorizontalBase.setLayoutParams(mImageItemParams);
                isNomalType = false;

                // The loop only acts at i == size - 2, which for three images is i == 1, so it
                // compares images 1 and 2; e.g. gravities vertical, horizontal, horizontal under
                // the horizontal layout set the flag true.
                for (int i = 0; i < imageInfos.size(); i++) {
                    if (i == imageInfos.size() - 2) {
                        isWeight7_Flag = "gravity_horizontal".equals(imageInfos.get(i).imgGravity) && "gravity_horizontal".equals(imageInfos.get(i + 1).imgGravity);
                    }
                }
            } else if ("gravity_vertical".equals(imgGravity)) {
                itemView = inflater.inflate(R.layout.post_list_item_image_vertical, this, true);
                llVerticalBase = itemView.findViewById(R.id.ll_post_list_item_vertical_base);
                LayoutParams mImageItemParams = (LayoutParams) llVerticalBase.getLayoutParams();
                mImageItemParams.height = imgHeight;
                llVerticalBase.setLayoutParams(mImageItemParams);
                isNomalType = false;

                // Same check as the horizontal case, but both images must be "gravity_vertical".
                for (int i = 0; i < imageInfos.size(); i++) {
                    if (i == imageInfos.size() - 2) {
                        isWeight7_Flag = "gravity_vertical".equals(imageInfos.get(i).imgGravity) && "gravity_vertical".equals(imageInfos.get(i + 1).imgGravity);
                    }
                }
            } else {
                // With no recognised imgGravity, images 1 and 2 pick the layout: both vertical or
                // both horizontal inflate that layout with the 7:3 split, while any mix falls back
                // to the normal layout with a 1:1 split.
                for (int i = 0; i < imageInfos.size(); i++) {
                    if (i == imageInfos.size() - 2) {
                        if ("gravity_vertical".equals(imageInfos.get(i).imgGravity) && "gravity_vertical".equals(imageInfos.get(i + 1).imgGravity)) {
                            itemView = inflater.inflate(R.layout.post_list_item_image_vertical, this, true);
                            llVerticalBase = itemView.findViewById(R.id.ll_post_list_item_vertical_base);
                            LinearLayout.LayoutParams mImageItemParams = (LayoutParams) llVerticalBase.getLayoutParams();
                            mImageItemParams.height = imgHeight;
                            llVerticalBase.setLayoutParams(mImageItemParams);
                            isNomalType = false;
                            isWeight7_Flag = true;
                        } else if ("gravity_horizontal".equals(imageInfos.get(i).imgGravity) && "gravity_horizontal".equals(imageInfos.get(i + 1).imgGravity)) {
                            itemView = inflater.inflate(R.layout.post_list_item_image_horizontal, this, true);
                            llHorizontalBase = itemView.findViewById(R.id.ll_post_list_item_horizontal_base);
                            LinearLayout.LayoutParams mImageItemParams = (LayoutParams) llHorizontalBase.getLayoutParams();
                            mImageItemParams.height = imgHeight;
                            llHorizontalBase.setLayoutParams(mImageItemParams);
                            isNomalType = false;
                            isWeight7_Flag = true;
                        } else {
                            itemView = inflater.inflate(R.layout.post_list_item_image_nomal, this, true);
                            llNomalBase = itemView.findViewById(R.id.ll_post_list_item_nomal_base);
                            LinearLayout.LayoutParams mImageItemParams = (LayoutParams) llNomalBase.getLayoutParams();
                            mImageItemParams.height = imgHeight;
                            llNomalBase.setLayoutParams(mImageItemParams);
                            isNomalType = true;
                            isWeight7_Flag = false;
                        }
                    }
                }
            }
        }

        // The column and photo ids are looked up the same way in all three layouts, so each layout
        // must define them or the getLayoutParams calls fail. The casts assume both columns sit
        // inside a LinearLayout.
        llLeftPhotoBase = itemView.findViewById(R.id.ll_post_list_left_photo_base);
        leftParams = (LayoutParams) llLeftPhotoBase.getLayoutParams();
        // llHorizontalBase is non-null only when the horizontal layout was inflated. There photo 1
        // has two variants: the _1_2 ids for more than one image and the _1_1 ids for a single
        // image.
        if (llHorizontalBase != null) {
            if (imageInfos.size() > 1) {
                frPhotoFrame_1 = itemView.findViewById(R.id.img_post_list_photo_frame_1_2);
                imgPhoto_1 = itemView.findViewById(R.id.img_post_list_photo_1_2);
            } else {
                frPhotoFrame_1 = itemView.findViewById(R.id.img_post_list_photo_frame_1_1);
                imgPhoto_1 = itemView.findViewById(R.id.img_post_list_photo_1_1);
            }
        } else {
            frPhotoFrame_1 = itemView.findViewById(R.id.img_post_list_photo_frame_1);
            imgPhoto_1 = itemView.findViewById(R.id.img_post_list_photo_1);
        }
        llRightPhotoBase = itemView.findViewById(R.id.ll_post_list_right_photo_base);
        rightParams = (LayoutParams) llRightPhotoBase.getLayoutParams();
        frPhotoFrame_2 = itemView.findViewById(R.id.img_post_list_photo_frame_2);
        imgPhoto_2 = itemView.findViewById(R.id.img_post_list_photo_2);
        frPhotoFrame_3 = itemView.findViewById(R.id.img_post_list_photo_frame_3);
        imgPhoto_3 = itemView.findViewById(R.id.img_post_list_photo_3);
        frPhotoFrame_4 = itemView.findViewById(R.id.img_post_list_photo_frame_4);
        imgPhoto_4 = itemView.findViewById(R.id.img_post_list_photo_4);


        // Weights and visibility are set cumulatively: each index overwrites what the previous one
        // set, so the last index reached fixes the final state, and images past the fourth are not
        // shown. Example: three images with isWeight7_Flag set end with left weight 7, right
        // weight 3, frames 1 to 3 visible and frame 4 hidden.
        if (!isNomalType) {
            for (int i = 0; i < imageInfos.size(); i++) {
                int width;
                if (imageInfos.get(i).img.width > imageInfos.get(i).img.height) {
                    width = imageInfos.get(i).img.width;
                } else {
                    width = imageInfos.get(i).img.height;
                }

                int target = 0;
                for (target = width; target > 64; target /= 2) {
                    //2분할
                }

                // The first image alone fills the row: the right column gets weight 0 and is
                // hidden along with frames 2 to 4, which later indices reopen as needed.
                if (i == 0) {
                    leftParams.weight = 1;
                    rightParams.weight = 0;
                    llLeftPhotoBase.setLayoutParams(leftParams);
                    llRightPhotoBase.setLayoutParams(rightParams);
                    // Only a lone image under "gravity_horizontal" is fit-centred; every other
                    // case keeps the scale type the view already has.
                    if ("gravity_horizontal".equals(imgGravity) && imageInfos.size() == 1) {
                        imgPhoto_1.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                    mImageDownLoader.downloadByGlide(mContext, imageInfos.get(i).img.link, imgPhoto_1, R.drawable.img_picbase, true);
                    llLeftPhotoBase.setVisibility(View.VISIBLE);
                    frPhotoFrame_1.setVisibility(View.VISIBLE);
                    llRightPhotoBase.setVisibility(View.GONE);
                    frPhotoFrame_2.setVisibility(View.GONE);
                    frPhotoFrame_3.setVisibility(View.GONE);
                    frPhotoFrame_4.setVisibility(View.GONE);
                } else if (i == 1) {
                    leftParams.weight = 1;
                    rightParams.weight = 1;
                    llLeftPhotoBase.setLayoutParams(leftParams);
                    llRightPhotoBase.setLayoutParams(rightParams);
                    mImageDownLoader.downloadByGlide(mContext, imageInfos.get(i).img.link, imgPhoto_2, R.drawable.img_picbase, true);
                    llRightPhotoBase.setVisibility(View.VISIBLE);
                    frPhotoFrame_2.setVisibility(View.VISIBLE);
                    frPhotoFrame_3.setVisibility(View.GONE);
                    frPhotoFrame_4.setVisibility(View.GONE);
                } else if (i == 2) {
                    // For three images this split is final and depends on isWeight7_Flag; with
                    // four or more the next index sets 7:3 anyway.
                    if (isWeight7_Flag) {
                        leftParams.weight = 7;
                        rightParams.weight = 3;
                    } else {
                        leftParams.weight = 1;
                        rightParams.weight = 1;
                    }
                    llLeftPhotoBase.setLayoutParams(leftParams);
                    llRightPhotoBase.setLayoutParams(rightParams);
                    mImageDownLoader.downloadByGlide(mContext, imageInfos.get(i).img.link, imgPhoto_3, R.drawable.img_picbase, true);
                    frPhotoFrame_3.setVisibility(View.VISIBLE);
                    frPhotoFrame_4.setVisibility(View.GONE);
                } else if (i == 3) {
                    leftParams.weight = 7;
                    rightParams.weight = 3;
                    llLeftPhotoBase.setLayoutParams(leftParams);
                    llRightPhotoBase.setLayoutParams(rightParams);
                    mImageDownLoader.downloadByGlide(mContext, imageInfos.get(i).img.link, imgPhoto_4, R.drawable.img_picbase, true);
                    frPhotoFrame_4.setVisibility(View.VISIBLE);
                }
            }
        } else {
            int width;
            if (imageInfos.get(0).img.width > imageInfos.get(0).img.height) {
                width = imageInfos.get(0).img.width;
            } else {
                width = imageInfos.get(0).img.height;
            }

            int target = 0;
            for (target = width; target > 64; target /= 2) {
                //2분할
            }

            // The normal layout never changes column weights; the count alone selects which frames
            // are visible and which photo views receive images.
            if (imageInfos.size() == 1) {
                mImageDownLoader.downloadByGlide(mContext, imageInfos.get(0).img.link, imgPhoto_1, R.drawable.img_picbase, true);
                llLeftPhotoBase.setVisibility(View.VISIBLE);
                llRightPhotoBase.setVisibility(View.GONE);
                frPhotoFrame_1.setVisibility(View.VISIBLE);
                frPhotoFrame_2.setVisibility(View.GONE);
                frPhotoFrame_3.setVisibility(View.GONE);
                frPhotoFrame_4.setVisibility(View.GONE);
            } else if (imageInfos.size() == 2) {
                mImageDownLoader.downloadByGlide(mContext, imageInfos.get(0).img.link, imgPhoto_1, R.drawable.img_picbase, true);
                mImageDownLoader.downloadByGlide(mContext, imageInfos.get(1).img.link, imgPhoto_2, R.drawable.img_picbase, true);
                llLeftPhotoBase.setVisibility(View.VISIBLE);
                llRightPhotoBase.setVisibility(View.GONE);
                frPhotoFrame_1.setVisibility(View.VISIBLE);
                frPhotoFrame_2.setVisibility(View.VISIBLE);
                frPhotoFrame_3.setVisibility(View.GONE);
                frPhotoFrame_4.setVisibility(View.GONE);
            } else if (imageInfos.size() == 3) {
                mImageDownLoader.downloadByGlide(mContext, imageInfos.get(0).img.link, imgPhoto_1, R.drawable.img_picbase, true);
                mImageDownLoader.downloadByGlide(mContext, imageInfos.get(1).img.link, imgPhoto_3, R.drawable.img_picbase, true);
                mImageDownLoader.downloadByGlide(mContext, imageInfos.get(2).img.link, imgPhoto_4, R.drawable.img_picbase, true);
                llLeftPhotoBase.setVisibility(View.VISIBLE);
                llRightPhotoBase.setVisibility(View.VISIBLE);
                frPhotoFrame_1.setVisibility(View.VISIBLE);
                frPhotoFrame_2.setVisibility(View.GONE);
                frPhotoFrame_3.setVisibility(View.VISIBLE);
                frPhotoFrame_4.setVisibility(View.VISIBLE);
            } else if (imageInfos.size() >= 4) {
                mImageDownLoader.downloadByGlide(mContext, imageInfos.get(0).img.link, imgPhoto_1, R.drawable.img_picbase, true);
                mImageDownLoader.downloadByGlide(mContext, imageInfos.get(1).img.link, imgPhoto_2, R.drawable.img_picbase, true);
                mImageDownLoader.downloadByGlide(mContext, imageInfos.get(2).img.link, imgPhoto_3, R.drawable.img_picbase, true);
                mImageDownLoader.downloadByGlide(mContext, imageInfos.get(3).img.link, imgPhoto_4, R.drawable.img_picbase, true);
                llLeftPhotoBase.setVisibility(View.VISIBLE);
                llRightPhotoBase.setVisibility(View.VISIBLE);
                frPhotoFrame_1.setVisibility(View.VISIBLE);
                frPhotoFrame_2.setVisibility(View.VISIBLE);
                frPhotoFrame_3.setVisibility(View.VISIBLE);
                frPhotoFrame_4.setVisibility(View.VISIBLE);
            }
        }
    }
}
