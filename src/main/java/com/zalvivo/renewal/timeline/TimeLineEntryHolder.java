/*
 * Maps each timeline row's view type to a holder object that looks up and keeps that row's child
 * views, so a list adapter can fill them without searching the view tree again. newInstance picks
 * the holder class from the item view type and a renewal flag, and each constructor binds views by
 * resource id from the given convertView and applies fixed styling. Most renewal holders extend
 * ProfileHolder, which binds and styles the shared author header; the other holders bind their own
 * header views. DiaryContentsHolder is the most involved: it owns an image ViewPager with its
 * adapter, an ExoPlayer bound to a PlayerView, and a collapsible "read more" text. Sizes that
 * depend on a view's laid-out width are set in Runnables posted to that view, because the width is
 * still 0 while the constructor runs.
 */
package com.zalvivo.renewal.timeline;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.json.common.Image;
import com.zalvivo.renewal.data.json.timeline.Timeline;
import com.zalvivo.renewal.util.image.ImageDownloader;
import com.zalvivo.renewal.widget.AspectRatioImageView;
import com.zalvivo.renewal.widget.FramedImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

/**
 * Holds no state of its own; it only groups the holder classes and the factory that picks among
 * them.
 */
public class TimeLineEntryHolder {

    /**
     * Same as the five-argument form with isRenewal false, so it always yields one of the holder
     * classes that do not extend ProfileHolder, or EmptyHolder.
     */
    public static Object newInstance(Context context, View convertView, int itemViewType, ImageDownloader imageDownloader) {
        return  newInstance(context, convertView, itemViewType, imageDownloader, false);
    }

    /**
     * The result is typed Object, so the caller must cast it to the class matching itemViewType,
     * and convertView must come from the layout for that type, since every constructor looks up
     * ids in it. Memo, photo and voice rows share one holder class in each branch, and any type
     * not listed gets an EmptyHolder with no views.
     */
    public static Object newInstance(Context context, View convertView, int itemViewType, ImageDownloader imageDownloader, boolean isRenewal) {
        if(isRenewal) { // 새로운 디자인이 적용되고 있는 부분에 한해서 새로운 홀더 사용
            switch (itemViewType) {
                case Timeline.TYPE_MEMO:
                case Timeline.TYPE_PHOTO:
                case Timeline.TYPE_VOICE:
                    return new NewDiaryHolder(context, convertView);
                case Timeline.TYPE_SONOGRAPHY:
                    return new RenewalSonographyHolder(context, convertView);
                case Timeline.TYPE_POST:
                    return new NewPostHolder(context, convertView);
                case Timeline.TYPE_NOTICE:
                    return new NewNoticeHolder(context, convertView);
                // Diary-contents rows get DiaryContentsHolder in both branches; it is the only
                // holder that needs the imageDownloader.
                case Timeline.TYPE_DIARY_CONTENTS:
                    return new DiaryContentsHolder(context, convertView, imageDownloader);
                case Timeline.TYPE_ORDER:
                    return new NewOrderHolder(context, convertView);
                default:
                    return new EmptyHolder();
            }
        } else {
            switch (itemViewType) {
                case Timeline.TYPE_SONOGRAPHY:
                    return new SonographyHolder(context, convertView);
                case Timeline.TYPE_MEMO:
                case Timeline.TYPE_PHOTO:
                case Timeline.TYPE_VOICE:
                    return new DiaryHolder(context, convertView);
                case Timeline.TYPE_POST:
                    return new PostHolder(context, convertView);
                case Timeline.TYPE_NOTICE:
                    // NoticeHolder needs no Context because it applies no resource-based styling.
                    return new NoticeHolder(convertView);
                case Timeline.TYPE_DIARY_CONTENTS:
                    return new DiaryContentsHolder(context, convertView, imageDownloader);
                case Timeline.TYPE_ORDER:
                    return new OrderHolder(context, convertView);
                default:
                    return new EmptyHolder();
            }
        }
    }

    /**
     * Returned for unknown view types; it binds nothing, so a caller that casts it to a real
     * holder class gets a ClassCastException.
     */
    public static class EmptyHolder {
    }

    // profile 영역
    public static class ProfileHolder {
        public FramedImageView imgProfile;
        public TextView txtName;
        public TextView txtTopDate;
        public TextView txtSubject;
        public View viewTopMargin;

        /**
         * Hidden in the constructor whenever the layout has it; subclasses or callers must make it
         * visible again if they need it.
         */
        public ImageView imgDelete;  // iv_delete
        public ImageView imgLevelLabel; // img_post_list_memver_level_label

        /**
         * Binds the shared author header: photo, name, top date, subject, top margin, delete icon
         * and level label. The delete icon and the photo are optional and skipped when absent, but
         * the level label is used without a null check, so every layout passed here must contain
         * it.
         */
        public ProfileHolder(Context context, View convertView){
            WeakReference<Context> contextRef = new WeakReference<>(context);

            imgDelete = convertView.findViewById(R.id.iv_delete);
            if(imgDelete != null) {
                imgDelete.setVisibility(View.GONE);
            }
            viewTopMargin = convertView.findViewById(R.id.view_top_margin);

            imgLevelLabel = convertView.findViewById(R.id.img_post_list_memver_level_label);
            // Forced visible on every bind, whatever the layout declares.
            imgLevelLabel.setVisibility(View.VISIBLE);

            imgProfile = convertView.findViewById(R.id.img_user_photo);
            // 이미지 모서리 둥글게
            if(imgProfile != null) {
                imgProfile.setCornerDivideRatio(2);
                // Same opaque color as the 231, 155, 8 used by the holders that style their own
                // profile frame.
                imgProfile.setOuterColor(Color.argb(255, 0xe7, 0x9b, 0x08));
                // The WeakReference is read right after it is made while the context parameter
                // still holds the object, so get() returns it here.
                float outBorderSize = contextRef.get().getResources().getDimensionPixelSize(R.dimen.community_height_004);
                imgProfile.setBorder(outBorderSize);
            }
            txtName = convertView.findViewById(R.id.txt_name);
            txtTopDate = convertView.findViewById(R.id.txt_top_date);
            txtSubject = convertView.findViewById(R.id.txt_subject);
        }
    }

    /**
     * Backs the image ViewPager of a diary-contents row, one inflated page per Image and nothing
     * when no list is set.
     */
    public static class ImageViewPagerAdapter extends PagerAdapter {

        private final LayoutInflater inflater;
        private final Context mContext;
        private final ImageDownloader mImageDownloader;
        private ArrayList<Image> images;

        public ImageViewPagerAdapter(Context context, ImageDownloader imageDownloader) {
            mContext = context;
            mImageDownloader = imageDownloader;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Stores the caller's list itself, so later changes to that list show up only after
         * another notify call.
         */
        public void setImages(ArrayList<Image> list) {
            images = list;
            // Replacing the list and notifying makes the pager rebuild. Pages already created are
            // recreated, since getItemPosition reports them as changed.
            notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Returning POSITION_NONE for every page makes each notifyDataSetChanged destroy and
            // recreate all live pages, so swapping lists never leaves stale images on screen.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with attachToRoot false so that the explicit addView below is the only
            // attach; attaching twice would throw.
            View view = inflater.inflate(R.layout.timeline_item_diary_contents_image, container, false);
            ViewPagerImageHolder holder = new ViewPagerImageHolder(view);
            // The holder is stored as the view's tag so the image view can be reached later from
            // the page view alone.
            view.setTag(holder);
            // A position at or past the list size still gets a page, but no image load is started
            // for it.
            if(images != null && images.size() > position) {
                String url = images.get(position).link;
                mImageDownloader.downloadByGlide(mContext, url, holder.imageView, R.drawable.img_picbase);
            }
            container.addView(view);
            // The page view itself is the key object, which is what isViewFromObject and
            // destroyItem rely on.
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages, so the pager shows nothing before setImages is
            // called.
            if(images != null) {
                return images.size();
            }
            return 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view as its own
            // key.
            return view == object;
        }
    }

    /**
     * Keeps the page's image view so the adapter binds it without another lookup.
     */
    public static class ViewPagerImageHolder {
        AspectRatioImageView imageView;
        public ViewPagerImageHolder(View view) {
            imageView = view.findViewById(R.id.img_photo);
        }
    }

    /**
     * Holder for a diary-contents row: header, title and body text, a link, a paged image gallery
     * with an indicator, and a looping video area. It creates its own pager adapter and player, so
     * each instance owns both.
     */
    public static class DiaryContentsHolder extends ProfileHolder {
        public RelativeLayout rlTitle; // 상단의 사용자 정보 관련 Layout
        public ImageView ImgManagerIcon; // 매니저 얼굴 이미지
        /**
         * Shadows ProfileHolder.txtSubject; both are looked up by the same id, so they refer to
         * the same view, but code that holds this object as a ProfileHolder reads the parent
         * field.
         */
        public TextView txtSubject; // 다이어리 제목
        public TextView txtText; // 다이어리 컨텐츠
        public TextView tvLink; // 링크
        public TextView txtDate; // 다이어리 작성시간
        /**
         * The text colors as inflated, read once in the constructor before any caller changes
         * them.
         */
        public final ColorStateList colorSubject;
        public final ColorStateList colorText;
        public LinearLayout llPostIcons; // Icons Layout

        /**
         * Shadows ProfileHolder.imgDelete with a lookup of the same id, so this field points to
         * the view the parent already set to GONE.
         */
        public ImageView imgDelete;  // iv_delete

        public ViewPager vpImage; // 이미지
        public ImageViewPagerAdapter vpAdapter; // 이미지 VP 어댑터
        public CircleIndicator viewPagerIndicator; // VP 인디케이터

        public LinearLayout llVideo;
        public PlayerView videoPlayer;
        private final ExoPlayer player;

        public DiaryContentsHolder(Context context, View convertView, ImageDownloader imageDownloader) {
            super(context, convertView);

            // The id is stub_title yet the result is stored as a RelativeLayout, so in this layout
            // that id must be a RelativeLayout.
            rlTitle = convertView.findViewById(R.id.stub_title);

            // ViewPager
            vpImage = convertView.findViewById(R.id.vp_image);
            vpAdapter = new ImageViewPagerAdapter(context, imageDownloader);
            // The pager gets its own adapter here; images arrive later through setImages.
            vpImage.setAdapter(vpAdapter);

            // Indicator
            viewPagerIndicator = convertView.findViewById(R.id.indicator);
            // The indicator is attached after the pager has its adapter, so its dots follow that
            // pager's pages.
            viewPagerIndicator.setViewPager(vpImage);

            // Video
            llVideo = convertView.findViewById(R.id.ll_video);
            videoPlayer = convertView.findViewById(R.id.vv_video_player);

            // Exoplayer 설정
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(context).build();
            // Each holder builds its own ExoPlayer, released when its view leaves the window, as
            // when the list drops the row or the screen is destroyed. The bandwidthMeter above is
            // never passed to it.
            player = new ExoPlayer.Builder(context).build();
            // Binds the holder's player to the view that renders it; playback needs setprepare to
            // hand it a source.
            videoPlayer.setPlayer(player);
            videoPlayer.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Release frees the player's resources; the player field is final and is never
                    // rebuilt.
                    player.release();
                }
            });

            // video가 그려지고 나서 크기 재조정
            llVideo.post(() -> {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llVideo.getLayoutParams();
                layoutParams.width = llVideo.getWidth();
                // Integer division happens before the multiply, so a width of 1080 gives 216 * 3 =
                // 648, and 1082 also gives 648.
                layoutParams.height = llVideo.getWidth() / 5 * 3; // 5:3 비율
                llVideo.setLayoutParams(layoutParams);
            });

            ImgManagerIcon = convertView.findViewById(R.id.img_manager_icon);
            txtSubject = convertView.findViewById(R.id.txt_subject);
            txtText = convertView.findViewById(R.id.txt_text);
            txtDate = convertView.findViewById(R.id.txt_date);
            // Read after the lookups above; the layout must contain txt_subject and txt_text or
            // this throws.
            colorSubject = txtSubject.getTextColors();
            colorText = txtText.getTextColors();

            imgDelete = convertView.findViewById(R.id.iv_delete);
            llPostIcons = convertView.findViewById(R.id.ll_post_icons);
            tvLink = convertView.findViewById(R.id.tv_link);
            // OR-ing keeps the paint flags already set and only adds underlining.
            tvLink.setPaintFlags(tvLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            tvLink.setOnClickListener((View v) -> {
                // The visible link text is used as the URI, so whatever text is set on tvLink is
                // what gets opened with ACTION_VIEW.
                String link = tvLink.getText().toString();

                SaybebeApplication.getSaybebeApplicationContext().startImplicitActivity(context, Intent.ACTION_VIEW, Uri.parse(link), null);
            });
        }

        /**
         * Shows content, and if it fills at least viewMaxLine lines, replaces it with the text up
         * to the end of line viewMaxLine, shortened to make room for a clickable suffix that
         * restores the full text when tapped. viewMaxLine must be at least 1, since line
         * viewMaxLine-1 is read from the layout.
         */
        public void setReadMoreText(String content, int viewMaxLine) {
            Context context = txtText.getContext();
            // The last content is kept in the view's tag; a repeat call with equal content returns
            // early, so a row the user has expanded stays expanded when rebound with the same
            // text.
            if(txtText.getTag() != null && txtText.getTag().equals(content)) {
                return;
            }
            txtText.setTag(content);
            txtText.setText(content);
            // Line counts and the layout are only available after the text is measured, so the
            // truncation runs in a posted Runnable.
            txtText.post(()->{
                // The check is >=, so text that exactly fills viewMaxLine lines is also cut and
                // gets the suffix.
                if(txtText.getLineCount() >= viewMaxLine) {
                    // Character offset in content where the last allowed line ends, used as the
                    // cut point.
                    int lineEndIndex = txtText.getLayout().getLineVisibleEnd(viewMaxLine-1);
                    // Walks content by newline-separated lines, with count tracking the offset
                    // reached and each kept line adding 1 for its newline. With "ab\ncdefghij",
                    // viewMaxLine 2 and a cut point of 8: "ab" gives count 2, kept, count 3;
                    // "cdefghij" gives count 11, past 8, so visible = min(8, 8 - 3) = 5 and the
                    // line becomes "c", making "ab\nc ... 더 보기".
                    String[] lines = content.split("\n");
                    int count = 0;
                    StringBuilder endLine = new StringBuilder();
                    for(String line : lines){
                        count += line.length();
                        if(count < lineEndIndex) {
                            endLine.append(line).append("\n");
                            count = count +1;
                        } else {
                            // Four characters are dropped to make room for the suffix. If content
                            // is "abcdefgh" and this is the line hit, it becomes "abcd ... 더 보기".
                            // Only the part of the line before lineEndIndex is used. A visible part
                            // shorter than 4 keeps all its text.
                            int visible = Math.min(line.length(), lineEndIndex - (count - line.length()));
                            if(visible >= 4) {
                                endLine.append(line.substring(0, visible - 4)).append(" ... ").append("더 보기");
                            } else {
                                endLine.append(line.substring(0, visible)).append(" ... ").append("더 보기");
                            }
                            break;
                        }
                    }
                    // A SpannableString allows marking only the suffix as clickable.
                    SpannableString spannableString = new SpannableString(endLine.toString());
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            // Tapping the suffix replaces the text with the full content as plain
                            // text; the tag still holds content, so rebinding with it does not
                            // collapse the row.
                            txtText.setText(content);
                        }
                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            // Only the color is set and the superclass method is not called, so
                            // the suffix does not get the default underline and link color of a
                            // ClickableSpan.
                            ds.setColor(ContextCompat.getColor(context, R.color.admin_subject_selected));
                        }
                    };
                    // Covers the last four characters, which is exactly the length of the suffix
                    // appended above.
                    spannableString.setSpan(clickableSpan, spannableString.length()-4, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    txtText.setText(spannableString);
                    // Without LinkMovementMethod the TextView does not pass taps to the
                    // ClickableSpan.
                    txtText.setMovementMethod(LinkMovementMethod.getInstance());
                }
            });
        }

        /**
         * A null or empty list returns at once, leaving the pager with whatever images it had.
         */
        public void setImages(ArrayList<Image> images) {
            if(images != null && images.size() > 0) {
                int tempHeight = 0;
                int tempWidth = 0;
                for(Image image : images) {
                    if(tempHeight == 0){
                        tempHeight = image.height;
                        tempWidth = image.width;
                    } else if(tempHeight < image.height){
                        tempHeight = image.height;
                        tempWidth = image.width;
                    }
                }
                // 레이아웃 후 view의 width를 구하기 위해 post 사용.
                vpImage.post(() -> {
                    // The adapter gets the list inside the posted Runnable, so pages change on the
                    // next pass of the view's queue, not during this call.
                    vpAdapter.setImages(images);
                    // width : 높이 = 1.33 : 1 로 높이 설정.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vpImage.getLayoutParams();
                    layoutParams.width = vpImage.getWidth();
                    // Height is the width divided by 1.33 and truncated, so a width of 1080 gives
                    // 812.
                    layoutParams.height = (int) (vpImage.getWidth()/1.33);
                    vpImage.setLayoutParams(layoutParams);
                });
            }
        }

        /**
         * Hands the looping source to this holder's own player; the PlayerView above shows its
         * output.
         */
        public void setprepare(LoopingMediaSource mediaSourceList) {
            player.prepare(mediaSourceList);
        }
    }

    /**
     * Binds a sonography row under the shared header, with a photo sized to 5:3 and text and
     * button views.
     */
    public static class NewSonographyHolder extends ProfileHolder {
        public ImageView imgPhoto;
        public TextView btnShare;
        public ImageView btnVideo;
        public TextView btnReply;
        public TextView btnSnapshot;
        public TextView tvSonoLink;
        public TextView txtDate;
        public TextView txtBody;

        public NewSonographyHolder(Context context, View convertView) {
            super(context, convertView);
            imgPhoto = convertView.findViewById(R.id.img_photo);
            // setClipToOutline exists from API 21, so it is called only on those versions.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                imgPhoto.setClipToOutline(true);
            }
            imgPhoto.post(() -> {
                // The cast needs the photo's parent to be a RelativeLayout; the height gets the
                // same truncating 5:3 math as the video area.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgPhoto.getLayoutParams();
                layoutParams.width = imgPhoto.getWidth();
                layoutParams.height = imgPhoto.getWidth() / 5 * 3; // 5:3 비율
                imgPhoto.setLayoutParams(layoutParams);
            });
            btnVideo = convertView.findViewById(R.id.btn_video);
            btnShare = convertView.findViewById(R.id.btn_share_movie);
            btnReply = convertView.findViewById(R.id.btn_reply);
            btnSnapshot = convertView.findViewById(R.id.btn_snapshot);
            tvSonoLink = convertView.findViewById(R.id.tv_sono_link);
            txtDate = convertView.findViewById(R.id.txt_date);
            txtBody = convertView.findViewById(R.id.body);
        }
    }

    /**
     * Holder the renewal factory uses for sonography rows; all its buttons are ImageViews and it
     * also binds an expiry description view.
     */
    public static class RenewalSonographyHolder extends ProfileHolder {
        public ImageView imgPhoto;
        public ImageView btnVideo;
        public ImageView btnShare;
        public ImageView btnReply;
        public ImageView btnSnapshot;
        public TextView tvSonoLink;
        public TextView txtDate;
        public TextView txtBody;
        public TextView tvDescSonoExpire;

        public RenewalSonographyHolder(Context context, View convertView) {
            super(context, convertView);
            imgPhoto = convertView.findViewById(R.id.img_photo);
            // Clips the photo's drawing to its outline, so a shaped background bounds the image.
            imgPhoto.setClipToOutline(true);
            imgPhoto.post(() -> {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgPhoto.getLayoutParams();
                layoutParams.width = imgPhoto.getWidth();
                layoutParams.height = imgPhoto.getWidth() / 5 * 3; // 5:3 비율
                imgPhoto.setLayoutParams(layoutParams);
            });
            btnVideo = convertView.findViewById(R.id.btn_video);
            btnShare = convertView.findViewById(R.id.btn_share_movie);
            btnReply = convertView.findViewById(R.id.btn_reply);
            btnSnapshot = convertView.findViewById(R.id.btn_snapshot);
            tvSonoLink = convertView.findViewById(R.id.tv_sono_link);
            txtDate = convertView.findViewById(R.id.txt_date);
            txtBody = convertView.findViewById(R.id.body);
            tvDescSonoExpire = convertView.findViewById(R.id.tv_desc_sono_expire);
        }
    }

    /**
     * Binds a post row under the shared header: photo area, blurred-image overlay with its count,
     * body text, view, reply and interest counts, and a delete label.
     */
    public static class NewPostHolder extends ProfileHolder {
        public LinearLayout llPostContainer;
        public FrameLayout llPhotoBase;
        public FrameLayout flBlindImgaeBase; // 블라인드 사진
        public ImageView imgBlindImage;
        public TextView txtBlindImageCount;
        public TextView txtText;
        public TextView tvViewCount;
        public TextView tvReplyCount;
        public TextView tvInterestCount;
        public TextView tvDeletePost;

        public NewPostHolder(Context context, View convertView) {
            super(context, convertView);
            llPhotoBase = convertView.findViewById(R.id.ll_post_list_photo_base);
            flBlindImgaeBase = convertView.findViewById(R.id.fl_post_list_blind_image);

            // Both image containers are clipped to their outlines so their content follows the
            // background shape.
            llPhotoBase.setClipToOutline(true);
            flBlindImgaeBase.setClipToOutline(true);

            imgBlindImage = convertView.findViewById(R.id.img_post_list_blind_image);
            txtBlindImageCount = convertView.findViewById(R.id.txt_post_list_blind_image_count);
            txtText = convertView.findViewById(R.id.txt_text);
            tvViewCount = convertView.findViewById(R.id.tv_view_count);
            tvReplyCount = convertView.findViewById(R.id.tv_reply_count);
            tvInterestCount = convertView.findViewById(R.id.tv_interest_count);
            tvDeletePost = convertView.findViewById(R.id.tv_delete_post);
        }
    }



    /**
     * Stand-alone post holder that binds and styles its own profile photo instead of extending
     * ProfileHolder.
     */
    public static class PostHolder {

        public RelativeLayout rlTitle;
        public FramedImageView imgProfile;
        public TextView txtName;
        public AspectRatioImageView imgPhoto;
        public ImageView ImgManagerIcon;
        public TextView txtSubject;
        public TextView txtText;
        public TextView txtDate;
        public TextView txtReplyCnt;
        public TextView txtInterestCnt;
        public final ColorStateList colorSubject;
        public final ColorStateList colorText;
        public ImageView imgDelete;  // iv_delete
        public LinearLayout llPostIcons;

        public PostHolder(Context context, View convertView){
            WeakReference<Context> contextRef = new WeakReference<>(context);

            rlTitle = convertView.findViewById(R.id.stub_title);
            imgProfile = convertView.findViewById(R.id.img_user_photo);
            // 이미지 모서리 둥글게
            imgProfile.setCornerDivideRatio(2);
            // 231, 155, 8 is the same color ProfileHolder writes as 0xe7, 0x9b, 0x08.
            imgProfile.setOuterColor(Color.argb(255, 231, 155, 8));
            float outBorderSize = contextRef.get().getResources().getDimensionPixelSize(R.dimen.community_height_004);
            imgProfile.setBorder(outBorderSize);

            txtName = convertView.findViewById(R.id.txt_name);
            imgPhoto = convertView.findViewById(R.id.img_photo);
            ImgManagerIcon = convertView.findViewById(R.id.img_manager_icon);
            txtSubject = convertView.findViewById(R.id.txt_subject);
            txtText = convertView.findViewById(R.id.txt_text);
            txtDate = convertView.findViewById(R.id.txt_date);
            txtReplyCnt = convertView.findViewById(R.id.txt_reply_count);
            txtInterestCnt = convertView.findViewById(R.id.txt_interest_count);
            // The snapshot count is hidden once and no field keeps it; the layout must contain it
            // or this throws.
            convertView.findViewById(R.id.txt_snapshot_count).setVisibility(View.GONE);
            colorSubject = txtSubject.getTextColors();
            colorText = txtText.getTextColors();

            imgDelete = convertView.findViewById(R.id.iv_delete);
            llPostIcons = convertView.findViewById(R.id.ll_post_icons);
        }
    }

    /**
     * Stand-alone diary holder for memo, photo and voice rows; photo and play icon start hidden
     * until a caller shows them.
     */
    public static class DiaryHolder {

        public FramedImageView imgProfile;
        public TextView txtName;
        public TextView txtDate;
        public TextView txtBody;
        public AspectRatioImageView imgPhoto;
        public ImageView imgPlay;

        public ImageView imgDelete;  // iv_more
        public LinearLayout llPostIcons;

        public DiaryHolder(Context context, View convertView){
            WeakReference<Context> contextRef = new WeakReference<>(context);

            imgProfile = convertView.findViewById(R.id.img_user_photo);
            // 이미지 모서리 둥글게
            imgProfile.setCornerDivideRatio(2);
            imgProfile.setOuterColor(Color.argb(255, 231, 155, 8));
            float outBorderSize = contextRef.get().getResources().getDimensionPixelSize(R.dimen.community_height_004);
            imgProfile.setBorder(outBorderSize);

            txtName = convertView.findViewById(R.id.txt_name);
            txtDate = convertView.findViewById(R.id.txt_date);
            txtBody = convertView.findViewById(R.id.txt_body);
            imgPhoto = convertView.findViewById(R.id.img_photo);
            imgPlay = convertView.findViewById(R.id.img_play);
            
            // Here imgDelete is bound to the iv_more view, not iv_delete as in the other holders.
            imgDelete = convertView.findViewById(R.id.iv_more);

            imgPhoto.setVisibility(View.GONE);
            imgPlay.setVisibility(View.GONE);
            // The photo also gets ratio 0 on every new holder, on top of being hidden.
            imgPhoto.setRatio(0);

            llPostIcons = convertView.findViewById(R.id.ll_post_icons);
        }
    }

    /**
     * Renewal diary holder for memo, photo and voice rows, built on the shared header with a 5:3
     * photo that starts hidden.
     */
    public static class NewDiaryHolder extends ProfileHolder {
        public FrameLayout flImgPhoto;
        public ImageView imgPhoto;
        public LinearLayout llBody;
        public TextView txtBody;
        public ImageView imgPlay;
        public TextView tvDeleteDiary;

        public NewDiaryHolder(Context context, View convertView){
            super(context, convertView);

            flImgPhoto = convertView.findViewById(R.id.fl_img_photo);
            imgPhoto = convertView.findViewById(R.id.img_photo);
            imgPhoto.post(() -> {
                // The cast needs the photo's parent to be a FrameLayout; width 1080 gives a height
                // of 648.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imgPhoto.getLayoutParams();
                layoutParams.width = imgPhoto.getWidth();
                layoutParams.height = imgPhoto.getWidth() / 5 * 3; // 5:3 비율
                imgPhoto.setLayoutParams(layoutParams);
            });
            // Both the frame and the photo are clipped to their outlines so the photo follows the
            // frame's shape.
            flImgPhoto.setClipToOutline(true);
            imgPhoto.setClipToOutline(true);
            llBody = convertView.findViewById(R.id.ll_body);
            txtBody = convertView.findViewById(R.id.txt_body);
            imgPlay = convertView.findViewById(R.id.img_play);

            imgPhoto.setVisibility(View.GONE);
            imgPlay.setVisibility(View.GONE);

            // Bound to the tv_delete_post id shared with NewPostHolder.
            tvDeleteDiary = convertView.findViewById(R.id.tv_delete_post);
        }
    }

    /**
     * Plain lookup holder for a notice row: header and sub-body areas, body and date text, and
     * three buttons.
     */
    public static class NoticeHolder {

        public View areaHeader;
        public View areaBodySub;

        public TextView txtBody;
        public TextView txtDate;

        public Button btnAction;
        public Button btnActionSub;
        public Button btnDelete;

        public LinearLayout llPostIcons;


        /**
         * Only lookups happen here; any view missing from the layout stays null without an error.
         */
        public NoticeHolder(View convertView){
            areaHeader = convertView.findViewById(R.id.area_header);
            areaBodySub = convertView.findViewById(R.id.area_body_sub);
            txtBody = convertView.findViewById(R.id.txt_body);

            txtDate = convertView.findViewById(R.id.txt_date);
            btnAction = convertView.findViewById(R.id.btn_action);
            btnActionSub = convertView.findViewById(R.id.btn_action_sub);
            btnDelete = convertView.findViewById(R.id.btn_delete);

            llPostIcons = convertView.findViewById(R.id.ll_post_icons);
        }
    }

    /**
     * Renewal notice holder: the same views as NoticeHolder plus two containers, under the shared
     * header.
     */
    public static class NewNoticeHolder extends ProfileHolder {

        public View areaHeader;
        public View areaBodySub;
        public LinearLayout llTimelineContainer;
        public LinearLayout llTimelineNoticeContainer;

        public TextView txtBody;
        public TextView txtDate;

        public Button btnAction;
        public Button btnActionSub;
        public Button btnDelete;

        public LinearLayout llPostIcons;
        public NewNoticeHolder(Context context, View convertView) {
            super(context, convertView);

            areaHeader = convertView.findViewById(R.id.area_header);
            areaBodySub = convertView.findViewById(R.id.area_body_sub);
            llTimelineContainer = convertView.findViewById(R.id.ll_timeline_container);
            // The row container's background is removed; the layout must contain it or this
            // throws.
            llTimelineContainer.setBackground(null);

            llTimelineNoticeContainer = convertView.findViewById(R.id.ll_timeline_notice_container);
            // The notice container and the bottom underline are optional; each is touched only
            // when the layout has it.
            if(llTimelineNoticeContainer != null) {
                llTimelineNoticeContainer.setClipToOutline(true);
            }

            txtBody = convertView.findViewById(R.id.txt_body);
            txtDate = convertView.findViewById(R.id.txt_date);
            btnAction = convertView.findViewById(R.id.btn_action);
            btnActionSub = convertView.findViewById(R.id.btn_action_sub);
            btnDelete = convertView.findViewById(R.id.btn_delete);

            llPostIcons = convertView.findViewById(R.id.ll_post_icons);
            if(convertView.findViewById(R.id.img_bottom_under_line) != null) {
                convertView.findViewById(R.id.img_bottom_under_line).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stand-alone order holder: its own styled profile frame plus product thumbnail, name, option
     * and price views.
     */
    public static class OrderHolder {
        /**
         * Kept as a field but read only in the constructor to get the border size.
         */
        private final WeakReference<Context> contextWeakReference;

        public FramedImageView imgProfile;
        public TextView txtName;
        public TextView txtDate;

        public ImageView imgThumnail;
        public TextView txtProductName;
        public TextView txtProductOption;
        public TextView txtProductOrgPrice;
        public TextView txtProductNewPrice;
        public TextView txtProductDiscount;
        public LinearLayout llPostIcons;

        public OrderHolder(Context context, View convertView){
            contextWeakReference = new WeakReference<Context>(context);

            imgProfile = convertView.findViewById(R.id.img_user_photo);
            imgProfile.setCornerDivideRatio(2);
            imgProfile.setOuterColor(Color.argb(255, 231, 155, 8));

            float outBorderSize = contextWeakReference.get().getResources().getDimensionPixelSize(R.dimen.community_height_004);
            imgProfile.setBorder(outBorderSize);

            txtName = convertView.findViewById(R.id.txt_name);
            txtDate = convertView.findViewById(R.id.txt_date);

            imgThumnail = convertView.findViewById(R.id.img_saymall_itme_thumnail);
            txtProductName = convertView.findViewById(R.id.txt_saymall_item_product_name);
            txtProductOption = convertView.findViewById(R.id.txt_saymall_item_product_option);
            txtProductOrgPrice = convertView.findViewById(R.id.txt_saymall_item_product_org_price);
            txtProductNewPrice = convertView.findViewById(R.id.txt_saymall_item_product_new_price);
            txtProductDiscount = convertView.findViewById(R.id.txt_saymall_item_product_discount);

            llPostIcons = convertView.findViewById(R.id.ll_post_icons);
        }
    }

    /**
     * Binds the same product views as OrderHolder, taking the profile header from ProfileHolder.
     */
    public static class NewOrderHolder extends ProfileHolder {

        public ImageView imgThumnail;
        public TextView txtProductName;
        public TextView txtProductOption;
        public TextView txtProductOrgPrice;
        public TextView txtProductNewPrice;
        public TextView txtProductDiscount;
        public LinearLayout llPostIcons;

        public NewOrderHolder(Context context, View convertView){
            super(context, convertView);

            imgThumnail = convertView.findViewById(R.id.img_saymall_itme_thumnail);
            txtProductName = convertView.findViewById(R.id.txt_saymall_item_product_name);
            txtProductOption = convertView.findViewById(R.id.txt_saymall_item_product_option);
            txtProductOrgPrice = convertView.findViewById(R.id.txt_saymall_item_product_org_price);
            txtProductNewPrice = convertView.findViewById(R.id.txt_saymall_item_product_new_price);
            txtProductDiscount = convertView.findViewById(R.id.txt_saymall_item_product_discount);

            llPostIcons = convertView.findViewById(R.id.ll_post_icons);
        }
    }

    /**
     * Stand-alone sonography holder with its own profile frame, snapshot image, info lines,
     * counts, buttons and a child info area.
     */
    public static class SonographyHolder {

        public FramedImageView imgProfile;
        public TextView txtName;
        public TextView txtDate;
        public ImageView imgSnapshot;
        public TextView txtBody;
        public TextView txtInfo1;
        public TextView txtInfo2;
        public TextView replyCount;
        public TextView snapshotCount;
        public View btnVideo;
        public View btnReply;
        public View btnSnapshot;

        public View areaChild;
        public ImageView imgChild;
        public TextView  txtChildName;
        public TextView  txtChildInfo;

        public ImageView imgDelete;  // iv_delete
        public LinearLayout llPostIcons;


        public SonographyHolder(Context context, View convertView){
            WeakReference<Context> contextRef = new WeakReference<>(context);

            imgProfile = convertView.findViewById(R.id.img_user_photo);
            // 이미지 모서리 둥글게
            imgProfile.setCornerDivideRatio(2);
            imgProfile.setOuterColor(Color.argb(255, 231, 155, 8));
            float outBorderSize = contextRef.get().getResources().getDimensionPixelSize(R.dimen.community_height_004);
            imgProfile.setBorder(outBorderSize);

            txtName = convertView.findViewById(R.id.txt_name);
            txtDate = convertView.findViewById(R.id.txt_date);
            imgSnapshot = convertView.findViewById(R.id.img_photo);
            txtBody = convertView.findViewById(R.id.body);
            txtInfo1 = convertView.findViewById(R.id.info1);
            txtInfo2 = convertView.findViewById(R.id.info2);
            replyCount = convertView.findViewById(R.id.txt_reply_count);
            snapshotCount = convertView.findViewById(R.id.txt_snapshot_count);
            // The interest count is hidden once and no field keeps it.
            convertView.findViewById(R.id.txt_interest_count).setVisibility(View.GONE);
            btnVideo = convertView.findViewById(R.id.btn_video);
            // btnReply and btnSnapshot are the count TextViews themselves, so a listener set on
            // either button lands on that count view.
            btnReply = replyCount;
            btnSnapshot = snapshotCount;

            areaChild = convertView.findViewById(R.id.area_child);
            imgChild = convertView.findViewById(R.id.img_child);
            txtChildName = convertView.findViewById(R.id.txt_child_name);
            txtChildInfo = convertView.findViewById(R.id.txt_child_info);

            imgDelete = convertView.findViewById(R.id.iv_delete);
            llPostIcons = convertView.findViewById(R.id.ll_post_icons);
        }
    }
}
