/*
 * Builds one reply row from a CReply: the constructor inflates the reply layout into this view and
 * fills in the author name, date, reply text, recommend count, optional photo, level colours,
 * thumbnail and a "my reply" marker, then wires the click handlers. The reply text is formatted
 * later, in a task posted to the text view, while the text stays transparent. Anonymity, as
 * decided by isNotAnonymityProfile, controls profile navigation, name colour, the thumbnail and
 * row clicks. The two listeners are called without a null check, so set them through the setters
 * before the row can be clicked. emphasize briefly flashes the row's background.
 */
package com.zalvivo.renewal.widget;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.zalvivo.R;
import com.zalvivo.renewal.bbs.post.UserProfileActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.post.CReply;
import com.zalvivo.renewal.data.json.post.CUser;
import com.zalvivo.renewal.util.DateHelper;
import com.zalvivo.renewal.util.SpannedReplyTextBuilder;
import com.zalvivo.renewal.util.StringUtils;
import com.zalvivo.renewal.util.image.ImageDetailViewActivity;
import com.zalvivo.renewal.util.image.ImageDownloader;

public class ShoppingChanceRlpplyLayout extends LinearLayout {

    /**
     * The reply this row was built from; only the four-argument constructor sets it, so it is null
     * for the other constructors.
     */
    public CReply cReply;
    private ReplyClickListener mReplyClickListener;
    private ReplyRecommendListener mReplyRecommendListener;
    /**
     * Background target for emphasize; like txtReplyContent, it is assigned only by the
     * four-argument constructor.
     */
    private LinearLayout llReplyLayout;
    private TextView txtReplyContent;

    /**
     * Inflates nothing, so the row stays empty and every field stays null.
     */
    public ShoppingChanceRlpplyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShoppingChanceRlpplyLayout(Context context) {
        super(context);
    }

    /**
     * A non-empty replyText is shown instead of cReply.text.
     */
    public ShoppingChanceRlpplyLayout(final Context context, CReply cReply, String postId, String replyText) {
        super(context);

        this.cReply = cReply;

        // Read once here and used by the recommend click and the "my reply" marker; a null uid
        // blocks recommending and hides the marker.
        final String uid = SaybebeAccountManager.getCurrentUid(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the layout's children are added to this view and are found
        // through the returned view.
        View inflatedView = inflater.inflate(R.layout.cevent_shopping_reply_layout, ShoppingChanceRlpplyLayout.this, true);

        llReplyLayout = inflatedView.findViewById(R.id.ll_cevent_reply_layout);

        ImageView imgMlevelLabel = inflatedView.findViewById(R.id.img_left_div_mlevel_label);
        ImageView imgThumbnail = inflatedView.findViewById(R.id.img_shopping_repply_thumnail);
        // Opens the author's profile with the author's uid as the "uid" extra.
        imgThumbnail.setOnClickListener(v -> {
            if (!isNotAnonymityProfile(cReply)) // 익명 댓글이 아닐 때만, 프로필 화면 진입 함.
                return;

            Intent intent = new Intent(context, UserProfileActivity.class)
                    .putExtra("uid", cReply.author.uid);
            context.startActivity(intent);
        });

        TextView txtName = inflatedView.findViewById(R.id.txt_shopping_repply_name);
        TextView txtDate = inflatedView.findViewById(R.id.txt_shopping_repply_date);
        TextView txtIsMyReply = inflatedView.findViewById(R.id.tv_is_my_reply);
        txtReplyContent = inflatedView.findViewById(R.id.txt_shopping_repply_content);
        TextView txtLikeCount = inflatedView.findViewById(R.id.txt_shopping_repply_like_count);
        CustomImageView imgPhoto = inflatedView.findViewById(R.id.img_reply_photo);

        ImageDownloader imageDownloader = new ImageDownloader(context);
        CUser author = cReply.author;

        if (author != null) {
            txtName.setText(author.nickname);
            txtDate.setText(DateHelper.getRelativeDateTimeString(cReply.created, DateHelper.TYPE_FORMATTER_YYYY_MM_DD_HH_MM));
        }

        // This must be captured before the colour is set to transparent, or the posted task would
        // restore the transparent colour.
        ColorStateList textColor = txtReplyContent.getTextColors();
        // The text is made transparent until the posted formatting runs, so raw unformatted text
        // never shows; the posted formatting below restores the saved colors.
        txtReplyContent.setTextColor(Color.parseColor("#00000000"));
        // The task runs later on the UI thread's queue, after the constructor returns.
        txtReplyContent.post(() -> {
            String text;
            if (replyText != null && replyText.length() > 0) {
                // Inserts a space before each newline, for example "a\nb" becomes "a \nb"; this
                // applies only to replyText, not to cReply.text.
                text = replyText.replaceAll("\n", " \n");
            } else {
                text = cReply.text;
            }

            // A space is added after each extracted link so Linkify stops at the link's end;
            // "x.com/" becomes "x.com/ ". The link is matched literally.
            for (String link : StringUtils.extractLinks(text)) {
                if (text.contains(link + "/")) {
                    text = text.replace(link + "/", link + "/ ");
                } else {
                    text = text.replace(link, link + " ");
                }
            }

            // text is null only when replyText is empty and cReply.text is null; setText is then
            // skipped, but the colour is still restored and Linkify runs on the layout's existing
            // text.
            if (text != null)
                txtReplyContent.setText(SpannedReplyTextBuilder.getSpannedString(txtReplyContent, text), TextView.BufferType.SPANNABLE);

            txtReplyContent.setTextColor(textColor);
            // Linkify runs after the spannable text is set, so it works on the formatted text.
            Linkify.addLinks(txtReplyContent, Linkify.ALL);
        });

        /**
         * 비밀댓글이 아닐 때만 추천 아이콘과 추천 수 설정
         */
        if (!cReply.isSecret) {
            // The icon depends only on isRecommend; the count is recommendcnt when positive,
            // otherwise "0", so a negative count also shows "0". Secret replies keep the layout's
            // default icon and text.
            if (cReply.recommendcnt > 0) {
                if (cReply.isRecommend) {
                    txtLikeCount.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(getResources(), R.drawable.comment_hit_ov, null), null, null, null);
                } else {
                    txtLikeCount.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(getResources(), R.drawable.comment_hit_no, null), null, null, null);
                }
                txtLikeCount.setText(String.valueOf(cReply.recommendcnt));
            } else {
                if (cReply.isRecommend) {
                    txtLikeCount.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(getResources(), R.drawable.comment_hit_ov, null), null, null, null);
                } else {
                    txtLikeCount.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(getResources(), R.drawable.comment_hit_no, null), null, null, null);
                }
                txtLikeCount.setText("0");
            }
        }

        txtLikeCount.setOnClickListener(v -> {
            // The click does nothing when there is no uid or when the current user wrote the
            // reply; the author check ignores case.
            if (uid == null || uid.equalsIgnoreCase(cReply.authorId))
                return;
            mReplyRecommendListener.ReplyRecommend(cReply);
        });

        /**
         * 댓글에 이미지가 있을 때 이미지 보여줌.
         */
        if (cReply.image != null) {
            ViewGroup.LayoutParams params;
            int side = context.getResources().getDimensionPixelSize(R.dimen.saybebe__post_list_detail_reply_image_size);

            // A strictly wider image gets a fixed width and wrapped height; for example 800×600 is
            // horizontal, while a square image takes the vertical branch with a fixed height.
            if (cReply.image.width > cReply.image.height) {
                imgPhoto.setGravity("gravity_horizontal"); // 가로 이미지
                params = new LayoutParams(side, LayoutParams.WRAP_CONTENT);
            } else {
                imgPhoto.setGravity("gravity_vertical"); // 세로 이미지
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, side);
            }
            imgPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imgPhoto.setLayoutParams(params);
            imgPhoto.setVisibility(View.VISIBLE);

            // The row shows the thumb when it exists, but the detail screen prefers the full link.
            if (cReply.image.thumb != null)
                imageDownloader.downloadByGlide(context, cReply.image.thumb, imgPhoto, R.drawable.image_background_default, true);
            else
                imageDownloader.downloadByGlide(context, cReply.image.link, imgPhoto, R.drawable.image_background_default, true);

            imgPhoto.setOnClickListener(v -> {
                Intent intent = new Intent(context, ImageDetailViewActivity.class);
                if (cReply.image.link != null)
                    intent.putExtra("image", cReply.image.link);
                else
                    intent.putExtra("image", cReply.image.thumb);
                context.startActivity(intent);
            });

        } else {
            imgPhoto.setVisibility(View.GONE);
        }

        int defaultThumb;
        int nameTextColor;
        int nameBackgroundColor;
        int levelLabelColor;

        // All four admin levels share the orange style and partners get pink; anyone else gets the
        // default thumbnail, a grey name when anonymous, and a white level label.
        if (cReply.mlevel == Const.M_LEVEL0_ADMIN || cReply.mlevel == Const.M_LEVEL1_ADMIN || cReply.mlevel == Const.M_LEVEL2_ADMIN || cReply.mlevel == Const.M_LEVEL3_ADMIN) {
            defaultThumb = R.drawable.img_profileadmin;
            nameTextColor = getResources().getColor(R.color.white, null);
            nameBackgroundColor = Color.parseColor("#ff9933");
            levelLabelColor = Color.parseColor("#ff9933");
        } else if (cReply.mlevel == Const.M_LEVEL4_PATNER) {
            defaultThumb = R.drawable.img_profileadmin2nd;
            nameTextColor = getResources().getColor(R.color.white, null);
            nameBackgroundColor = Color.parseColor("#e681c4");
            levelLabelColor = Color.parseColor("#e681c4");
        } else {
            defaultThumb = R.drawable.img_profiledefault;

            if (isNotAnonymityProfile(cReply))
                nameTextColor = getResources().getColor(R.color.black, null);
            else // 익명 댓글일 때,
                nameTextColor = Color.parseColor("#cccccc");

            nameBackgroundColor = getResources().getColor(R.color.trans_white, null);
            levelLabelColor = Color.parseColor("#ffffff");
        }

        // Anonymous replies always show the hidden-profile image, whatever their level; otherwise
        // the author's photo thumb loads with the level's default image as placeholder.
        if (isNotAnonymityProfile(cReply)) { // 익명 사용자가 아닐 때,

            if (author != null && author.photo != null)
                imageDownloader.downloadByGlide(context, author.photo.thumb, imgThumbnail, defaultThumb);
            else
                imgThumbnail.setImageResource(defaultThumb);

        } else { // 익명 사용자일 때,

            imgThumbnail.setImageResource(R.drawable.img_profilehide);
        }

        txtName.setTextColor(nameTextColor);
        txtName.setBackgroundColor(nameBackgroundColor);
        imgMlevelLabel.setBackgroundColor(levelLabelColor);

        // 내 댓글 텍스트뷰 visble gone
        if (uid != null && uid.equalsIgnoreCase(cReply.authorId)) {
            txtIsMyReply.setVisibility(VISIBLE);
        } else {
            txtIsMyReply.setVisibility(GONE);
        }

        // A click on the whole row goes to mReplyClickListener, except for anonymous replies.
        setOnClickListener(v -> {
            if (!isNotAnonymityProfile(cReply)) // 익명 댓글은 클릭 처리하지 않음
                return;
            mReplyClickListener.ReplyOnClick(cReply);
        });
    }

    /**
     * True only when the reply is non-null, is not flagged anonymous, has an author, and the
     * author's uid is not the fixed anonymous uid (compared ignoring case); a null reply gives
     * false.
     */
    public boolean isNotAnonymityProfile(CReply cReply) {
        return (cReply != null && !cReply.isAnonymity && cReply.author != null && !"anonymittimynona".equalsIgnoreCase(cReply.author.uid));
    }

    public void setOnReplyClickListener(ReplyClickListener listener) {
        this.mReplyClickListener = listener;
    }

    public void setOnReplyRecommendListener(ReplyRecommendListener listener) {
        this.mReplyRecommendListener = listener;
    }

    public void emphasize() {
        // Animates white to orange to white over 1000 ms, repeating in reverse until it is
        // cancelled.
        final ObjectAnimator colorFade = ObjectAnimator.ofInt(llReplyLayout, "backgroundColor", Color.WHITE, Color.parseColor("#fd7e23"), Color.WHITE);
        colorFade.setDuration(1000);
        colorFade.setEvaluator(new ArgbEvaluator());
        colorFade.setRepeatCount(ObjectAnimator.INFINITE);
        colorFade.setRepeatMode(ObjectAnimator.REVERSE);
        colorFade.start();

        // After 2000 ms, roughly one forward pass and one reverse pass, the animation is cancelled
        // on the main thread and the fixed colour it left is replaced by the selector drawable.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            colorFade.cancel();

            llReplyLayout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.sel_listview_item_background, null));
        }, 2000);
    }

    public interface ReplyClickListener {
        void ReplyOnClick(CReply reply);
    }

    public interface ReplyRecommendListener {
        void ReplyRecommend(CReply reply);
    }
}
