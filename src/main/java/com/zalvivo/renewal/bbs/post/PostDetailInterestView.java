/*
 * Builds one small avatar for a post's interest row. The third constructor shows a left margin for
 * every item after the first and loads the user's thumbnail with Glide, or else picks a drawable
 * by member level. Tapping the photo frame opens UserProfileActivity with the user's uid. The
 * first two constructors only store the context.
 */
package com.zalvivo.renewal.bbs.post;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zalvivo.R;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.post.CUser;
import com.zalvivo.renewal.util.image.ImageDownloader;
import com.zalvivo.renewal.widget.FramedImageView;

public class PostDetailInterestView extends LinearLayout {
    private Context mContext;
    private LayoutInflater inflater;
    private ImageDownloader mImageDownLoader;

    private View l_Margin;
    private FrameLayout flPhotoBase;
    private FramedImageView imgPhoto;

    public PostDetailInterestView(Context context) {
        super(context);

        mContext = context;
    }

    public PostDetailInterestView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
    }

    public PostDetailInterestView(Context context, CUser userInfo, int idx, String board) {
        super(context);

        // Returns before anything is inflated or assigned, so a null user yields an empty view
        // whose mContext stays null.
        if (userInfo == null) {
            return;
        }

        mContext = context;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.post_interest_view, this, true);

        mImageDownLoader = new ImageDownloader(mContext);

        l_Margin = view.findViewById(R.id.view_post_interest_item_left_margin);
        flPhotoBase = view.findViewById(R.id.fl_interest_photo_base);
        imgPhoto = view.findViewById(R.id.img_interest_user_photo);

        // Serves only as the Glide placeholder when a photo exists; without a photo, the switch
        // below sets the drawable itself.
        int imgDef = R.drawable.img_profiledefault;
        if (idx > 0) {
            l_Margin.setVisibility(View.VISIBLE);
        } else {
            l_Margin.setVisibility(View.GONE);
        }

        if (userInfo.photo != null) {
            mImageDownLoader.downloadByGlide(context, userInfo.photo.thumb, imgPhoto, imgDef);
        } else {
            // Levels 0–3 get the admin image, and level 4 gets the second admin image only on a
            // board whose name contains "insurance". Level 9 gets the default image and then
            // reaches default, which does nothing. Any other level sets no drawable here.
            switch(userInfo.mlevel) {
                case Const.M_LEVEL0_ADMIN:
                case Const.M_LEVEL1_ADMIN:
                case Const.M_LEVEL2_ADMIN:
                case Const.M_LEVEL3_ADMIN:
                    imgPhoto.setImageDrawable(getResources().getDrawable(R.drawable.img_profileadmin));
                    break;
                case Const.M_LEVEL4_PATNER:
                    // board is dereferenced only for a level-4 user without a photo, and it must
                    // be non-null in that case.
                    if (board.contains("insurance")) {
                        imgPhoto.setImageDrawable(getResources().getDrawable(R.drawable.img_profileadmin2nd));
                    } else {
                        imgPhoto.setImageDrawable(getResources().getDrawable(R.drawable.img_profiledefault));
                    }
                    break;
                case Const.M_LEVEL9_NOMAL:
                    imgPhoto.setImageDrawable(getResources().getDrawable(R.drawable.img_profiledefault));
                default:
                    break;
            }
        }

        flPhotoBase.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click uses the uid of the userInfo captured when the view was built.
                mContext.startActivity(new Intent(mContext, UserProfileActivity.class).putExtra("uid", userInfo.uid));
            }
        });
    }
}
