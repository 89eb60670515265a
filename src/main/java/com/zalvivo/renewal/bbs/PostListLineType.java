/*
 * Builds one list row for a Post in its three-argument constructor. It inflates the line-type
 * layout, then fills the author label, a relative timestamp, the subject, a thumbnail of the first
 * image with a "+N" count of the rest, a body preview and the visit, reply and interest counts.
 * Nothing but the context is kept in fields, and the position argument is never read.
 */
package com.zalvivo.renewal.bbs;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.zalvivo.R;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.common.Profile;
import com.zalvivo.renewal.data.json.post.Post;
import com.zalvivo.renewal.util.DateHelper;
import com.zalvivo.renewal.util.image.ImageDownloader;

import java.util.Locale;

public class PostListLineType extends LinearLayout {
    private final Context mContext;

    public PostListLineType(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * The attribute set is not passed on and nothing is inflated; only the three-argument
     * constructor fills the row.
     */
    public PostListLineType(Context context, AttributeSet attrs) {
        super(context);
        mContext = context;
    }

    /**
     * model must be non-null, as its fields are read directly without checks.
     */
    public PostListLineType(Context context, Post model, int position) {
        super(context);
        mContext = context;

        final LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ImageDownloader mImageDownLoader = new ImageDownloader(context);

        String author = mContext.getString(R.string.author);

        //Layout
        View itemView = inflater.inflate(R.layout.post_list_item_line_type, this, true);
        ImageView imgMemberLevelLabel = itemView.findViewById(R.id.img_post_list_line_type_memver_level_label);
        TextView txtName = itemView.findViewById(R.id.txt_line_type_name);
        TextView txtDate = itemView.findViewById(R.id.txt_line_type_date);
        TextView txtSubject = itemView.findViewById(R.id.txt_line_type_subject);
        FrameLayout flImageBase = itemView.findViewById(R.id.fl_post_list_line_type_image_base);
        ImageView imgImage = itemView.findViewById(R.id.img_post_list_line_type_image);
        TextView txtImageCount = itemView.findViewById(R.id.txt_post_list_line_type_image_count);
        TextView txtContent = itemView.findViewById(R.id.txt_line_type_content);
        TextView txtVisitCount = itemView.findViewById(R.id.txt_line_type_visit_count);
        TextView txtReplyCount = itemView.findViewById(R.id.txt_line_type_reply_count);
        TextView txtInterestCount = itemView.findViewById(R.id.txt_line_type_interest_count);

        //Data
        Profile writer = model.author;
        // Anonymous posts hide the author: the level label is made transparent and the name shows
        // the desc_close string in a lighter colour.
        if (!model.isAnonymity) {
            if (writer != null) {
                // A plain name with a transparent label is shown only for non-admins whose mlevel
                // is above Const.M_LEVEL3_ADMIN. Anyone else, including a member at or below that
                // level, gets the admin tag and has the accent colour swapped into the background,
                // with horizontal padding.
                if (!model.isAdmin && model.mlevel > Const.M_LEVEL3_ADMIN) {
                    imgMemberLevelLabel.setBackgroundColor(Color.parseColor("#00000000"));

                    txtName.setTextColor(Color.parseColor("#ff9933"));
                    txtName.setSelected(false);
                    txtName.setBackgroundColor(Color.parseColor("#ffffff"));
                    txtName.setPadding(0, 0, 0, 0);
                } else {
                    txtName.setBackgroundColor(Color.parseColor("#ff9933"));
                    txtName.setTextColor(Color.parseColor("#ffffff"));
                    txtName.setPadding(getResources().getDimensionPixelSize(R.dimen.saybebe__post_list_admin_name_padding), 0, getResources().getDimensionPixelSize(R.dimen.saybebe__post_list_admin_name_padding), 0);

                    imgMemberLevelLabel.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.img_tagadmin, null));
                }
                // The author string resource is used as a format taking the nickname and then the
                // uid.
                txtName.setText(String.format(author, writer.nickname, writer.uid));
            } else {
                txtName.setText("");
            }
        } else {
            imgMemberLevelLabel.setBackgroundColor(Color.parseColor("#00000000"));
            txtName.setText(getResources().getString(R.string.desc_close));
            txtName.setTextColor(Color.parseColor("#cccccc"));
        }

        txtDate.setText(DateHelper.getRelativeDateTimeString(model.created, DateHelper.TYPE_FORMATTER_YYYY_MM_DD_HH_MM));
        txtSubject.setText(model.subject);



        // With imageWarning set, the thumbnail becomes the img_mannermode drawable and nothing is
        // downloaded, but the extra-image count is still shown. That branch leaves the image
        // base's visibility as the layout defines it.
        if (!model.imageWarning) {
            if (model.images != null && model.images.size() > 0) {
                if (model.images.size() >= 2) {
                    txtImageCount.setVisibility(VISIBLE);
                    // The count excludes the shown thumbnail: three images give "+2".
                    txtImageCount.setText(String.format(Locale.getDefault(), "+%d", model.images.size() - 1));
                } else {
                    txtImageCount.setVisibility(GONE);
                }
                flImageBase.setVisibility(VISIBLE);

                int width = Math.max(model.images.get(0).width, model.images.get(0).height);
                int target = 0;
                for (target = width; target > 64; target /= 2) {
                    //2분할
                }
                // Only the first image is loaded into the thumbnail; later images are represented
                // solely by the count.
                mImageDownLoader.downloadByGlide(mContext, model.images.get(0).link, imgImage, R.drawable.img_picbase, true);
            } else {
                flImageBase.setVisibility(GONE);
            }
        } else {
            imgImage.setImageResource(R.drawable.img_mannermode);
            if (model.images != null && model.images.size() >= 2) {
                txtImageCount.setVisibility(VISIBLE);
                txtImageCount.setText(String.format(Locale.getDefault(),"+%d", model.images.size() - 1));
            } else {
                txtImageCount.setVisibility(GONE);
            }
        }

        // Runs of newlines collapse to single spaces, so "a\n\nb" becomes "a b". A text made only
        // of newlines becomes one space and still shows the preview.
        if (model.text != null && model.text.replaceAll("\n+", " ").length() > 0) {
            txtContent.setVisibility(VISIBLE);
            txtContent.setText(model.text.replaceAll("\n+", " "));
        } else {
            txtContent.setVisibility(GONE);
        }

        // Zero or negative counts are shown as "0".
        String visitcnt = model.visitcnt > 0 ? String.valueOf(model.visitcnt) : "0";
        String replycnt = model.replycnt > 0 ? String.valueOf(model.replycnt) : "0";
        String interestcnt = model.interestcnt > 0 ? String.valueOf(model.interestcnt) : "0";

        txtVisitCount.setText(visitcnt);
        txtReplyCount.setText(replycnt);
        txtInterestCount.setText(interestcnt);
    }
}
