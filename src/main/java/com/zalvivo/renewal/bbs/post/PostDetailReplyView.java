/*
 * Builds the on-screen row for one reply to a post by inflating a layout and filling it from a
 * CReply in the full constructor. The steps run in order: row background and recommend-button
 * state, an optional attached image, the body text (applied later through a posted runnable), date
 * and recommend count, styling by member level, and then the name and profile-hiding pass. The
 * hiding pass can override what the level switch set. Row and recommend taps are passed to two
 * listener interfaces. Their lambdas read the listener fields at tap time, so setters called after
 * construction still take effect.
 */
package com.zalvivo.renewal.bbs.post;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.zalvivo.R;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.common.Profile;
import com.zalvivo.renewal.data.json.post.CReply;
import com.zalvivo.renewal.data.json.post.CUser;
import com.zalvivo.renewal.util.DateHelper;
import com.zalvivo.renewal.util.SpannedReplyTextBuilder;
import com.zalvivo.renewal.util.StringUtils;
import com.zalvivo.renewal.util.image.ImageDetailViewActivity;
import com.zalvivo.renewal.util.image.ImageDownloader;
import com.zalvivo.renewal.util.tracker.AppReport;
import com.zalvivo.renewal.widget.CustomImageView;
import com.zalvivo.renewal.widget.FramedImageView;

import java.lang.ref.WeakReference;
import java.util.List;

public class PostDetailReplyView extends LinearLayout {

    /**
     * Every Context use in the full constructor and its click lambdas calls get() on this
     * reference rather than using the view's own getContext().
     */
    private final WeakReference<Context> contextRefrence;
    /**
     * The click lambdas capture the constructor parameter, not this field, so reassigning the
     * field later does not change what listeners receive.
     */
    public CReply reply;
    /**
     * Kept as a field because the runnable posted in the constructor sets its text after the
     * constructor has returned.
     */
    private TextView txtBody;

    /**
     * Becomes true only when the full constructor finds a non-null author; the two short
     * constructors leave it false.
     */
    private boolean isUse = false;

    /**
     * These two constructors inflate nothing and bind no reply, so none of the child views or
     * listeners exist for such an instance.
     */
    public PostDetailReplyView(Context context) {
        super(context);
        this.contextRefrence = new WeakReference<>(context);
    }
    public PostDetailReplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.contextRefrence = new WeakReference<>(context);
    }
    /**
     * ownerId is always dereferenced, and boardCode is dereferenced for partner-level replies.
     * myProfile is read only when hideProfile is true and the reply has an author.
     */
    public PostDetailReplyView(final Context context,
                               final CReply reply,
                               String ownerId,
                               boolean hideProfile,
                               Profile myProfile,
                               String boardCode) {
        super(context);

        this.contextRefrence = new WeakReference<>(context);

        // attachToRoot is true, so the inflated views become children of this layout and are
        // looked up through the returned root.
        View layout = ((LayoutInflater) contextRefrence.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.post_detail_reply_view, this, true);

        this.reply = reply;

        // One downloader instance serves both the attached reply image and the author photo.
        final ImageDownloader imageDownloader = new ImageDownloader(contextRefrence.get());

        ImageView imgLeftDivMLevelLabel = layout.findViewById(R.id.img_left_div_mlevel_label);
        LinearLayout llPostDetailReplyBase = layout.findViewById(R.id.ll_post_detail_reply_base);
        FramedImageView imgUserPhoto = layout.findViewById(R.id.img_user_photo);
        TextView txtName = layout.findViewById(R.id.txt_name);
        txtBody = layout.findViewById(R.id.txt_body);
        TextView txtDate = layout.findViewById(R.id.txt_date);
        LinearLayout llPostDetailReplyRecommend = layout.findViewById(R.id.ll_post_detail_reply_recommend);
        TextView txtRecommend = layout.findViewById(R.id.txt_recommend);

        CustomImageView imgReplyPhoto = layout.findViewById(R.id.img_reply_photo);


        // Opens the author's profile with their uid under the "uid" extra; a reply without an
        // author ignores the tap.
        imgUserPhoto.setOnClickListener(v -> {
            if (reply.author == null) {
                return;
            }
            AppReport.logAction(contextRefrence.get().getResources().getString(R.string.google_log_community_46));
            contextRefrence.get().startActivity(new Intent(contextRefrence.get(), UserProfileActivity.class).putExtra("uid", reply.author.uid));
        });
        // A case-insensitive match between the post owner and the reply author selects the "my
        // comment" background.
        if(ownerId.equalsIgnoreCase(reply.authorId)){
            llPostDetailReplyBase.setBackground(ResourcesCompat.getDrawable(contextRefrence.get().getResources(), R.drawable.bg_commentmy, null));
        }else{
            llPostDetailReplyBase.setBackground(ResourcesCompat.getDrawable(contextRefrence.get().getResources(), R.drawable.bg_comment, null));
        }
        // The recommend button is disabled when the logged-in user wrote the reply, matched by
        // either authorId or author.uid. With no logged-in uid it stays enabled.
        String loginUid = SaybebeAccountManager.getCurrentUid(contextRefrence.get());
        if(loginUid != null && (loginUid.equalsIgnoreCase(reply.authorId) ||
                (reply.author != null && loginUid.equalsIgnoreCase(reply.author.uid)))){
            llPostDetailReplyRecommend.setClickable(false);
            llPostDetailReplyRecommend.setEnabled(false);
        }else{
            llPostDetailReplyRecommend.setClickable(true);
            llPostDetailReplyRecommend.setEnabled(true);
        }
        if (this.reply.image != null) {

            // The image fits a square bound of this size while keeping its aspect ratio, using
            // integer division. With a 300px bound, an 800x400 image is landscape and gets height
            // 400*300/800 = 150, so 300x150. A 400x800 image gets width 150, so 150x300. A square
            // image takes the else branch and stays 300x300. The branch taken divides by width or
            // height, so both are expected to be positive.
            int imgWidth = contextRefrence.get().getResources().getDimensionPixelSize(R.dimen.saybebe__post_list_detail_reply_image_size);
            int imgHeight = imgWidth;

            int finalWidth = 0;
            int finalHeight = 0;

            LinearLayout.LayoutParams layoutParams = null;
            // 가로형 이미지인 경우
            if (this.reply.image.width > this.reply.image.height) {
                imgReplyPhoto.setGravity("gravity_horizontal");
                finalHeight = (this.reply.image.height * imgWidth) / this.reply.image.width;

                layoutParams = new LinearLayout.LayoutParams(imgWidth, finalHeight);

            } else {    // 세로형 이미지인 경우
                imgReplyPhoto.setGravity("gravity_vertical");
                finalWidth = (this.reply.image.width * imgHeight) / this.reply.image.height;

                layoutParams = new LinearLayout.LayoutParams(finalWidth, imgHeight);

            }
            imgReplyPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imgReplyPhoto.setLayoutParams(layoutParams);
            imgReplyPhoto.setVisibility(View.VISIBLE);

            // The inline view prefers the thumbnail and falls back to the full link; the detail
            // screen below prefers the opposite.
            if (this.reply.image.thumb != null) {
                imageDownloader.downloadByGlide(context, this.reply.image.thumb, imgReplyPhoto, R.drawable.image_background_default, true);
            } else {
                imageDownloader.downloadByGlide(context, this.reply.image.link, imgReplyPhoto, R.drawable.image_background_default, true);
            }

            imgReplyPhoto.setOnClickListener(v -> {
                Intent i = new Intent(contextRefrence.get(), ImageDetailViewActivity.class);
                if(reply.image.link != null){
                    i.putExtra("image", reply.image.link);
                }else{
                    i.putExtra("image", reply.image.thumb);
                }
                contextRefrence.get().startActivity(i);
            });
        } else {
            imgReplyPhoto.setVisibility(View.GONE);
        }


        // The current colors are saved and the text made transparent until the posted runnable
        // applies the spanned text and restores them. The text work runs on the view's message
        // queue, after the constructor returns.
        ColorStateList txtbodyTextColorList = txtBody.getTextColors();
        txtBody.setTextColor(Color.parseColor("#00000000"));
        txtBody.post(() -> {

            String tempText = reply.text;

            String[] urlList = StringUtils.extractLinks(tempText);


            for (String url : urlList) {
                // URL 다음에 스페이스 추가
                if (tempText.contains(url + "/")) {
                    tempText = tempText.replace(url + "/", url + "/ ");
                } else {
                    tempText = tempText.replace(url, url + " ");
                }
            }
            txtBody.setText(SpannedReplyTextBuilder.getSpannedString(txtBody, tempText, R.color.text_reply_post_userid), TextView.BufferType.SPANNABLE);
            txtBody.setTextColor(txtbodyTextColorList);

            // Runs last so link detection sees the final spaced, spanned text.
            Linkify.addLinks(txtBody, Linkify.ALL);
        });


        txtDate.setText(DateHelper.getRelativeDateTimeString(this.reply.created, DateHelper.TYPE_FORMATTER_YYYY_MM_DD_HH_MM));

        Drawable icon = ResourcesCompat.getDrawable(contextRefrence.get().getResources(), R.drawable.ico_favor_on, null);

        // The filled icon is set only for recommended replies; otherwise whatever drawable the
        // layout defines stays.
        if (this.reply.isRecommend) {
            txtRecommend.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        }

        // A count of 0 or below shows "0", counts of 1 to 999 show the number, and 1000 or more
        // shows the over-999 string resource.
        if (this.reply.recommendcnt > 0 && this.reply.recommendcnt <= 999) {
            txtRecommend.setText(String.valueOf(this.reply.recommendcnt));
        } else if (this.reply.recommendcnt <= 0) {
            txtRecommend.setText("0");
        } else {
            txtRecommend.setText(R.string.str_over_999);
        }





        // Level styling: the admin levels, the partner level and the normal level each pick a
        // placeholder, colors and padding. An mlevel matching no case leaves the layout's
        // defaults. In each photo branch a missing thumb is filled from link before downloading,
        // which changes the author object held by the passed CReply.
        CUser author = this.reply.author;
        switch (this.reply.mlevel) {
            case Const.M_LEVEL0_ADMIN:
            case Const.M_LEVEL1_ADMIN:
            case Const.M_LEVEL2_ADMIN:
            case Const.M_LEVEL3_ADMIN:
                if (author != null) {
                    if (author.photo != null && (author.photo.thumb != null || author.photo.link != null)) {
                        if (author.photo.thumb == null) {
                            author.photo.thumb = author.photo.link;
                        }
                        imageDownloader.downloadByGlide(context, author.photo.thumb, imgUserPhoto, R.drawable.img_profileadmin);
                    } else {
                        imgUserPhoto.setImageDrawable(ResourcesCompat.getDrawable(contextRefrence.get().getResources(), R.drawable.img_profileadmin, null));
                    }
                } else {
                    imgUserPhoto.setImageDrawable(ResourcesCompat.getDrawable(contextRefrence.get().getResources(), R.drawable.img_profileadmin, null));
                }
                // The photo is re-enabled here, although the hiding pass after the switch may
                // disable it again.
                imgUserPhoto.setEnabled(true);
                imgLeftDivMLevelLabel.setBackgroundColor(Color.parseColor("#ff9933"));
                txtName.setBackgroundColor(Color.parseColor("#ff9933"));
                txtName.setTextColor(Color.parseColor("#ffffff"));
                txtName.setPadding(contextRefrence.get().getResources().getDimensionPixelSize(R.dimen.saybebe__post_list_admin_name_padding), 0,
                        contextRefrence.get().getResources().getDimensionPixelSize(R.dimen.saybebe__post_list_admin_name_padding), 0);
                break;
            case Const.M_LEVEL4_PATNER:
                // Partners get the pink admin styling only on boards whose code contains
                // "insurance". Elsewhere they get the normal member's background colors and owner
                // highlight, but text color, padding and photo enabled state are not set in that
                // branch.
                if (boardCode.contains("insurance")) {
                    if (author != null) {
                        if (author.photo != null && (author.photo.thumb != null || author.photo.link != null)) {
                            if (author.photo.thumb == null) {
                                author.photo.thumb = author.photo.link;
                            }
                            imageDownloader.downloadByGlide(context, author.photo.thumb, imgUserPhoto, R.drawable.img_profileadmin2nd);
                        } else {
                            imgUserPhoto.setImageDrawable(ResourcesCompat.getDrawable(contextRefrence.get().getResources(), R.drawable.img_profileadmin2nd, null));
                        }
                    } else {
                        imgUserPhoto.setImageDrawable(ResourcesCompat.getDrawable(contextRefrence.get().getResources(), R.drawable.img_profileadmin2nd, null));
                    }

                    imgLeftDivMLevelLabel.setBackgroundColor(Color.parseColor("#e681c4"));
                    txtName.setBackgroundColor(Color.parseColor("#e681c4"));
                    txtName.setTextColor(Color.parseColor("#ffffff"));
                    txtName.setPadding(contextRefrence.get().getResources().getDimensionPixelSize(R.dimen.saybebe__post_list_admin_name_padding), 0,
                            contextRefrence.get().getResources().getDimensionPixelSize(R.dimen.saybebe__post_list_admin_name_padding), 0);
                } else {
                    if (author != null) {
                        if (author.photo != null && (author.photo.thumb != null || author.photo.link != null)) {
                            if (author.photo.thumb == null) {
                                author.photo.thumb = author.photo.link;
                            }
                            imageDownloader.downloadByGlide(context, author.photo.thumb, imgUserPhoto, R.drawable.img_profiledefault);
                        } else {
                            imgUserPhoto.setImageDrawable(ResourcesCompat.getDrawable(contextRefrence.get().getResources(), R.drawable.img_profiledefault, null));
                        }
                    } else {
                        imgUserPhoto.setImageDrawable(ResourcesCompat.getDrawable(contextRefrence.get().getResources(), R.drawable.img_profiledefault, null));
                    }
                    imgLeftDivMLevelLabel.setBackgroundColor(Color.parseColor("#faf7f5"));
                    txtName.setBackgroundColor(Color.parseColor("#faf7f5"));
                    // The post owner's own reply overrides the neutral background with the
                    // highlight pair.
                    if(ownerId.equalsIgnoreCase(this.reply.authorId)) {
                        imgLeftDivMLevelLabel.setBackgroundColor(Color.parseColor("#ff858d"));
                        txtName.setBackgroundColor(Color.parseColor("#fff5e0"));
                    }
                }
                break;
            case Const.M_LEVEL9_NOMAL:
                // The default placeholder is set first so it shows even if a later branch replaces
                // it through an asynchronous download.
                imgUserPhoto.setImageDrawable(ResourcesCompat.getDrawable(contextRefrence.get().getResources(), R.drawable.img_profiledefault, null));
                imgUserPhoto.setEnabled(true);
                if (author != null) {
                    if (author.photo != null && (author.photo.thumb != null || author.photo.link != null)) {
                        if (author.photo.thumb == null) {
                            author.photo.thumb = author.photo.link;
                        }
                        // A case-sensitive uid comparison; the pass after the switch repeats the
                        // check case-insensitively and overrides this result anyway.
                        if(hideProfile && myProfile.uid.equals(author.uid)){
                            imgUserPhoto.setImageResource(R.drawable.img_profilehide);
                        }else{
                            imageDownloader.downloadByGlide(context, author.photo.thumb, imgUserPhoto, R.drawable.img_profiledefault);
                        }
                    } else {
                        imgUserPhoto.setImageDrawable(ResourcesCompat.getDrawable(contextRefrence.get().getResources(), R.drawable.img_profiledefault, null));
                    }
                } else {
                    imgUserPhoto.setImageDrawable(ResourcesCompat.getDrawable(contextRefrence.get().getResources(), R.drawable.img_profiledefault, null));
                }

                imgLeftDivMLevelLabel.setBackgroundColor(Color.parseColor("#faf7f5"));
                txtName.setBackgroundColor(Color.parseColor("#faf7f5"));
                if(ownerId.equalsIgnoreCase(this.reply.authorId)) {
                    imgLeftDivMLevelLabel.setBackgroundColor(Color.parseColor("#ff858d"));
                    txtName.setBackgroundColor(Color.parseColor("#fff5e0"));
                }
                txtName.setTextColor(Color.parseColor("#ff9933"));
                txtName.setPadding(0, 0, 0, 0);
                break;
        }

        // Runs after the switch so profile hiding wins over any level styling. The viewer's own
        // reply with hideProfile shows the hidden image and the "closed" name, and disables the
        // photo and name. A disabled photo does not deliver taps to its click listener. The row
        // click listener is attached only for visible authors.
        if (author != null) {
            if(hideProfile && myProfile.uid.equalsIgnoreCase(author.uid)){
                imgUserPhoto.setImageResource(R.drawable.img_profilehide);
                imgUserPhoto.setEnabled(false);

                txtName.setText(contextRefrence.get().getResources().getString(R.string.desc_close));
                txtName.setTextColor(Color.parseColor("#cccccc"));
                txtName.setEnabled(false);
                txtDate.setEnabled(false);
            }else{
                // The author string resource is formatted with the nickname and uid, in that
                // order.
                txtName.setText(String.format(contextRefrence.get().getResources().getString(R.string.author), author.nickname, author.uid));
                txtName.setEnabled(true);
                txtDate.setEnabled(true);

                this.setOnClickListener(view -> mReplyClickListener.PostReplyOnClick(reply));
            }
            isUse = true;
        } else {
            isUse = false;
        }

        // Always attached; when the button was disabled above for the user's own reply, taps are
        // not delivered.
        llPostDetailReplyRecommend.setOnClickListener(v -> mReplyRecommendListener.PostReplyRecommend(reply));
    }

    /**
     * Reports whether the full constructor found an author.
     */
    public boolean isUse() {
        return this.isUse;
    }

    /**
     * Both stay null until the matching setter is called.
     */
    private PostReplyClickListener mReplyClickListener;
    private PostReplyRecommendListener mReplyRecommendListener;

    public void setOnPostReplyClickListener(PostReplyClickListener listener) {
        mReplyClickListener = listener;
    }
    public void setOnReplyRecommendListener(PostReplyRecommendListener listener) {
        mReplyRecommendListener = listener;
    }


    /**
     * Receives the reply when a row with a visible author is tapped.
     */
    public interface PostReplyClickListener {
        void PostReplyOnClick(CReply reply);
    }

    /**
     * Receives the reply when its recommend button is tapped.
     */
    public interface PostReplyRecommendListener {
        void PostReplyRecommend(CReply reply);
    }
}
