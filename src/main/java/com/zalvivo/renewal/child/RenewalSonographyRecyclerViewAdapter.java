/*
 * Feeds a RecyclerView with a mixed timeline of sonography entries, event banners, YouTube clips,
 * a hospital header card, partner ad banners, blocked-hospital notices and an empty-state card.
 * getItemViewType reads each Timeline's own type, onCreateViewHolder inflates the matching layout
 * and holder, and onBindViewHolder hands the Timeline to that holder's setter. The YouTube play
 * button and the diary share button report their bound position back to the adapter, which
 * re-binds up to four neighbours on each side; re-binding a YouTube item loads a black placeholder
 * page into its web view. Hospital-card events leave through HospitalInfoHolderListener, and ad
 * banners are logged as viewed once per ad id until setTimelineList installs a new list.
 */
package com.zalvivo.renewal.child;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.account.join.ServiceRenewalActivity;
import com.zalvivo.renewal.account.join.ServiceRenewalGuideActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.json.post.CEventShare;
import com.zalvivo.renewal.data.json.setting.HospitalContact;
import com.zalvivo.renewal.data.json.timeline.AdSonoContents;
import com.zalvivo.renewal.data.json.timeline.Child;
import com.zalvivo.renewal.data.json.timeline.MediaData;
import com.zalvivo.renewal.data.json.timeline.NotApproveHospitalInfo;
import com.zalvivo.renewal.data.json.timeline.Timeline;
import com.zalvivo.renewal.data.json.timeline.YoutubeContents;
import com.zalvivo.renewal.init.AppInitInfo;
import com.zalvivo.renewal.share.ShareSnsLogTask;
import com.zalvivo.renewal.sonography.SonographyListActivity;
import com.zalvivo.renewal.util.DateCounter;
import com.zalvivo.renewal.util.DateHelper;
import com.zalvivo.renewal.util.FullscreenableChromeClient;
import com.zalvivo.renewal.util.PhoneNumber;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.StringUtils;
import com.zalvivo.renewal.util.image.ImageDetailViewActivity;
import com.zalvivo.renewal.util.image.ImageDownloader;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;
import com.zalvivo.renewal.util.video.player.MediaPlayListener2;
import com.zalvivo.renewal.widget.FramedImageView;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RenewalSonographyRecyclerViewAdapter extends RecyclerView.Adapter {
    /**
     * Holds the host activity weakly; every holder is built from its current referent, and ad view
     * logging goes through it.
     */
    private final WeakReference<BaseActivity> baseActivityWeakReference;
    private final HospitalInfoHolderListener hospitalInfoHolderListener;

    /**
     * Null until setTimelineList runs; while null the adapter reports zero items and binding does
     * nothing.
     */
    private List<Timeline> timelineList;
    private LayoutInflater layoutInflater;
    private int viewHolderHeight = 0;
    /**
     * Passed to each diary holder on bind and copied onto the media item it plays; setIsMyBaby
     * does not notify, so a change shows only on items bound afterwards.
     */
    private boolean isMyBaby = false;
    private final ImageDownloader mImageDownloader;

    /**
     * Ad content ids already logged as viewed for the current list, so scrolling an ad banner back
     * into view does not log it again; cleared whenever a new list is set.
     */
    private final List<String> sendLogAdSonoContentsId;

    /**
     * The Timeline's own type code doubles as the view type, so onCreateViewHolder and
     * onBindViewHolder must test the same Timeline constants.
     */
    @Override
    public int getItemViewType(int position) {
        return timelineList.get(position).getType();
    }

    public RenewalSonographyRecyclerViewAdapter(BaseActivity baseActivity, HospitalInfoHolderListener hospitalInfoHolderListener) {
        baseActivityWeakReference = new WeakReference<>(baseActivity);
        this.hospitalInfoHolderListener = hospitalInfoHolderListener;
        // One ImageDownloader is made here and shared by the diary, YouTube, hospital and ad
        // holders.
        mImageDownloader = new ImageDownloader(baseActivity);

        sendLogAdSonoContentsId = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The inflater is taken from the first parent's context and reused for every later view.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(viewGroup.getContext());
        }

        // Each view type maps to one layout and holder class; a type not listed falls through to
        // the diary layout at the end.
        if (viewType == Timeline.TYPE_DIARY_CONTENTS) {
            final View itemView = layoutInflater.inflate(R.layout.renewal_child_fragment_list_entry_new_3, viewGroup, false);
            // The one-argument customNotifyItemRangeChange is passed as the
            // YoutubeContentsHolderListener, so a play or share click in a holder refreshes the
            // items around it.
            return new DiaryContentsHolder3(baseActivityWeakReference.get(), itemView, mImageDownloader, this::customNotifyItemRangeChange);
        }

        if (viewType == Timeline.TYPE_NOT_APPROVE_HOSPITAL) {
            final View notApproveHospitalLayout = layoutInflater.inflate(R.layout.renewal_not_approve_hospital_info_view, viewGroup, false);
            return new NotApproveHospitalHolder(baseActivityWeakReference.get(), notApproveHospitalLayout);
        }

        if (viewType == Timeline.TYPE_NO_SONO) {
            final View itemView = layoutInflater.inflate(R.layout.renewal_child_fragment_list_entry_no_sono, viewGroup, false);
            return new NoSonoHolder(baseActivityWeakReference.get(), itemView);
        }

        if (viewType == Timeline.TYPE_YOUTUBE) {
            final View itemView = layoutInflater.inflate(R.layout.renewal_child_fragment_list_entry_youtube, viewGroup, false);
            return new YoutubeContentsHolder(baseActivityWeakReference.get(), itemView, mImageDownloader, this::customNotifyItemRangeChange);
        }

        if (viewType == Timeline.TYPE_HOSPITAL_INFO) {
            final View itemView = layoutInflater.inflate(R.layout.renewal_child_fragment_list_entry_hospital_info, viewGroup, false);
            // The hospital card also gets the listener given to the constructor, through which
            // child changes, contact taps and notice taps leave the adapter.
            return new HospitalInfoHolder(baseActivityWeakReference.get(), itemView, mImageDownloader, this::customNotifyItemRangeChange, hospitalInfoHolderListener);
        }

        if (viewType == Timeline.TYPE_AD_SONO_CONTENTS) {
            final View itemView = layoutInflater.inflate(R.layout.renewal_child_fragment_list_entry_ad_sono_contents, viewGroup, false);
            return new AdSonoContentsHolder(baseActivityWeakReference.get(), itemView, mImageDownloader, this::customNotifyItemRangeChange);
        }

        final View itemView = layoutInflater.inflate(R.layout.renewal_child_fragment_list_entry_new_3, viewGroup, false);
        return new DiaryContentsHolder3(baseActivityWeakReference.get(), itemView, mImageDownloader, this::customNotifyItemRangeChange);
    }

    // refreshes up to four items before and after the given position
    private void customNotifyItemRangeChange(int position) {
        if (timelineList != null) {
            Log.d("SonographyRecyclerViewAdapter", "onclick, position=>" + position);

            // The leading range is the four items just before position; the item at position
            // itself is in neither range. Near the top the range is clipped: with position 2 the
            // start -2 becomes 0 and the count becomes 2, so items 0 and 1 are refreshed, and
            // position 0 gives a count of 0.
            int tempStart = position - 4;
            int tempItemCount = 4;
            if (tempStart < 0) {
                tempStart = 0;
                tempItemCount = position;
            }

            Log.d("SonographyRecyclerViewAdapter", "notifyItemRangeChanged(" + tempStart + ", " + tempItemCount + ")");
            notifyItemRangeChanged(tempStart, tempItemCount);

            tempStart = position + 1;
            tempItemCount = 4;
            // Shortens the trailing range near the end of the list. With size 13 and position 10,
            // the start is 11, and 11 + 4 >= 13 gives a count of 13 - 11 = 2, so items 11 and 12
            // are refreshed.
            if (timelineList.size() <= tempStart + tempItemCount) {
                tempItemCount = timelineList.size() - tempStart;
            }
            notifyItemRangeChanged(tempStart, tempItemCount);

            Log.d("SonographyRecyclerViewAdapter", "notifyItemRangeChanged(" + tempStart + ", " + tempItemCount + ")");
        }
    }

    /**
     * Refreshes every item from first to last inclusive; with 3 and 7 the count is 7 - 3 + 1 = 5.
     * Used by stopYoutubePlay with the caller's visible range.
     */
    private void customNotifyItemRangeChange(int firstVisibleItemPosition, int lastVisibleItemPosition) {
        if (timelineList != null) {
            Log.d("SonographyRecyclerViewAdapter", "onclick, firstVisibleItemPosition=>" + firstVisibleItemPosition + ", lastVisibleItemPosition=>" + lastVisibleItemPosition);

            int tempStart = firstVisibleItemPosition;
            int tempItemCount = lastVisibleItemPosition - firstVisibleItemPosition + 1;
            notifyItemRangeChanged(tempStart, tempItemCount);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.d("SonographyRecyclerViewAdapter", "call onBindViewHolder, position=>" + position);

        // Each branch checks the holder class as well as the view type, so a holder of another
        // class is left untouched rather than cast.
        if (timelineList != null) {
            if (getItemViewType(position) == Timeline.TYPE_DIARY_CONTENTS) {
                if (holder instanceof DiaryContentsHolder3) {
                    ((DiaryContentsHolder3) holder).setTimelineData(timelineList.get(position), isMyBaby, position);
                    holder.itemView.post(() -> viewHolderHeight = holder.itemView.getHeight());
                }
            } else if (getItemViewType(position) == Timeline.TYPE_NOT_APPROVE_HOSPITAL) {
                if (holder instanceof NotApproveHospitalHolder) {
                    ((NotApproveHospitalHolder) holder).setHospitalList(timelineList.get(position).notApproveHospitals);
                }
            } else if (getItemViewType(position) == Timeline.TYPE_YOUTUBE) {
                if (holder instanceof YoutubeContentsHolder) {
                    ((YoutubeContentsHolder) holder).setTimelineData(timelineList.get(position), position);
                }
            } else if (getItemViewType(position) == Timeline.TYPE_HOSPITAL_INFO) {
                if (holder instanceof HospitalInfoHolder) {
                    ((HospitalInfoHolder) holder).setTimelineData(timelineList.get(position), position);
                }
            } else if (getItemViewType(position) == Timeline.TYPE_NO_SONO) {
                if (holder instanceof NoSonoHolder) {
                    ((NoSonoHolder) holder).setChild(timelineList.get(position).noSonoChild);
                }
            } else if (getItemViewType(position) == Timeline.TYPE_AD_SONO_CONTENTS) {
                if (holder instanceof AdSonoContentsHolder) {
                    ((AdSonoContentsHolder) holder).setTimelineData(timelineList.get(position), position);

                    // Logs a view event for an ad banner the first time its ad id is bound in the
                    // current list: the ad content and its id must be present, the timeline id
                    // must be non-empty, and the id must not already be recorded. The id is added
                    // to the list before saveAdSonoLog is called with the flag V.
                    if (timelineList.get(position).adSonoContent != null && timelineList.get(position).adSonoContent.id != null && !timelineList.get(position).id.isEmpty()
                            && !sendLogAdSonoContentsId.contains(timelineList.get(position).adSonoContent.id)) {
                        sendLogAdSonoContentsId.add(timelineList.get(position).adSonoContent.id);
                        baseActivityWeakReference.get().saveAdSonoLog(timelineList.get(position).adSonoContent.id, "V");
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        if (timelineList != null) {
            return timelineList.size();
        }

        return 0;
    }

    public void setIsMyBaby(boolean isMyBaby) {
        this.isMyBaby = isMyBaby;
    }

    /**
     * Clearing the logged ids lets every ad in the new list log one view again;
     * notifyDataSetChanged then re-binds all visible rows from the new list.
     */
    public void setTimelineList(List<Timeline> list) {
        sendLogAdSonoContentsId.clear();
        timelineList = list;
        notifyDataSetChanged();
    }

    /**
     * Re-binds the given visible range; a YouTube item re-bound this way loads the black
     * placeholder page into its web view, replacing any video playing there, and shows the play
     * icon again.
     */
    public void stopYoutubePlay(int firstVisibleItemPosition, int lastVisibleItemPosition) {
        customNotifyItemRangeChange(firstVisibleItemPosition, lastVisibleItemPosition);
    }

    /**
     * Implemented in this adapter by the one-argument customNotifyItemRangeChange; the YouTube
     * play button and the diary share button call it with their bound position.
     */
    public interface YoutubeContentsHolderListener {
        void onClickPlayButton(int position);
    }

    /**
     * Lists the hospitals from a Timeline's notApproveHospitals, one NotApproveHospitalInfoView
     * per entry.
     */
    static class NotApproveHospitalHolder extends RecyclerView.ViewHolder {
        BaseActivity baseActivity;
        LinearLayout llNotApproveHospitalList;

        public NotApproveHospitalHolder(BaseActivity baseActivity, View itemView) {
            super(itemView);
            this.baseActivity = baseActivity;
            llNotApproveHospitalList = itemView.findViewById(R.id.linear_service_stop_hospitals_list);
        }

        private void setHospitalList(List<NotApproveHospitalInfo> notApproveHospitalList) {
            // Cleared first because a recycled holder still holds the rows of its previous item.
            llNotApproveHospitalList.removeAllViews();
            for (int i = 0; i < notApproveHospitalList.size(); i++) {
                // Each row gets a new NotApproveHospitalInfo holding only the name and tel of the
                // entry, so no other field of the entry reaches the view.
                NotApproveHospitalInfo notApproveHospitalInfo = new NotApproveHospitalInfo();
                notApproveHospitalInfo.name = notApproveHospitalList.get(i).name;
                notApproveHospitalInfo.tel = notApproveHospitalList.get(i).tel;
                NotApproveHospitalInfoView h = new NotApproveHospitalInfoView(baseActivity, notApproveHospitalInfo);
                llNotApproveHospitalList.addView(h);
            }
        }
    }

    static class NoSonoHolder extends RecyclerView.ViewHolder {
        private final BaseActivity baseActivity;
        private final View mBtnCodeList;
        private final TextView tvCardCount;
        private final TextView mTxtNoSono;

        public NoSonoHolder(BaseActivity baseActivity, View itemView) {
            super(itemView);
            this.baseActivity = baseActivity;

            mTxtNoSono = itemView.findViewById(R.id.txt_nosonography);
            tvCardCount = itemView.findViewById(R.id.tv_card_count);
            mBtnCodeList = itemView.findViewById(R.id.btn_codelist);
        }

        private void setChild(Child child) {
            // The listener is replaced on each bind to capture the current child; a tap opens the
            // code list only for the user's own child, passing the child as JSON and the fragment
            // name under the key from.
            mBtnCodeList.setOnClickListener(view -> {
                if (child.isMyChild) {
                    Intent intent = new Intent(baseActivity, ChildCodeListActivity.class);
                    intent.putExtra("child", SaybebeApplication.getGson().toJson(child));
                    intent.putExtra("from", "RenewalTabNewSonographyFragment");
                    baseActivity.startActivity(intent);
                }
            });

            // A missing code list counts as zero cards.
            int count = (child.codes != null) ? child.codes.size() : 0;

            if (child.isMyChild) {
                mTxtNoSono.setText(R.string.child_no_sonography_need_cardnumber_2);
            } else {
                mTxtNoSono.setText(R.string.child_no_sonography_for_invitee);
            }

            tvCardCount.setText(String.valueOf(count));
            // The code-list button is shown in both cases, but its tap does nothing for an invited
            // viewer's child.
            mBtnCodeList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows a hospital-posted video as a thumbnail with a play icon over a WebView; the WebView
     * receives the video URL only when the play icon is tapped.
     */
    static class YoutubeContentsHolder extends RecyclerView.ViewHolder {
        private class CommonWebViewClient extends WebViewClient {
            public CommonWebViewClient() {
            }

            /**
             * Every link the page tries to open is handed to another app and true is returned, so
             * the WebView itself never navigates away. tel: links open the dialer and sms: links a
             * message composer, each only if PhoneNumber reports the device can do it, else a
             * toast; other URLs go to startImplicitActivity with ACTION_VIEW and the video/mp4
             * type.
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("CommonWebViewClient", "shouldOverrideUrlLoading, url=>" + url);

                if (url.equals(".mp4") || url.equals("atch")) {
                    SaybebeApplication.getSaybebeApplicationContext().startImplicitActivity(
                            baseActivity,
                            Intent.ACTION_VIEW, Uri.parse(url), "video/mp4");
                } else if (url.startsWith("tel:")) {
                    if (PhoneNumber.aviliableCALL(baseActivity.getApplicationContext())) {
                        try {
                            baseActivity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        baseActivity.showToastMessage(R.string.alert_call_service_not_use_device);
                    }
                } else if (url.startsWith("sms:")) {
                    if (PhoneNumber.aviliableSMS(baseActivity.getApplicationContext())) {
                        try {
                            baseActivity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        baseActivity.showToastMessage(R.string.alert_sms_service_not_use_device);
                    }
                } else {
                    SaybebeApplication.getSaybebeApplicationContext().startImplicitActivity(
                            baseActivity,
                            Intent.ACTION_VIEW, Uri.parse(url), "video/mp4");
                }

                return true;
            }

            /**
             * Keeps the thumbnail over the player while the page is about:blank or its URL
             * contains the <html><head> text, and hides it after delayMillis for any other page.
             * With a null url or no thumbnail view nothing changes.
             */
            private void setVisibilityThumbImg(String url, int delayMillis) {
                if (url != null && ivYoutubeThumb != null) {
                    if (url.equalsIgnoreCase("about:blank") || url.contains("<html><head>")) {
                        ivYoutubeThumb.setVisibility(View.VISIBLE);
                    } else {
                        ivYoutubeThumb.postDelayed(() -> ivYoutubeThumb.setVisibility(View.GONE), delayMillis);
                    }
                }
            }

            /**
             * Hides the thumbnail at once when a real page finishes loading, while onPageStarted
             * waits 100 ms before hiding it.
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                wvYoutubeContents.setVisibility(View.VISIBLE);
                setVisibilityThumbImg(url, 0);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                setVisibilityThumbImg(url, 100);
                // Makes the WebView visible again, because both the play tap and each bind set it
                // to GONE before loading.
                wvYoutubeContents.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            /**
             * Only logs a warning; error handling is otherwise left to the default WebViewClient.
             */
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.w("SonographyRecyclerViewAdapter.YoutubeContentsHolder", "NetWork Error");
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        /**
         * Configures the WebView once per holder; each bind only swaps the content shown in it.
         */
        YoutubeContentsHolder(BaseActivity baseActivity, View itemView, ImageDownloader mImageDownloader, YoutubeContentsHolderListener youtubeContentsHolderListener) {
            super(itemView);

            this.baseActivity = baseActivity;
            this.mImageDownloader = mImageDownloader;
            this.listener = youtubeContentsHolderListener;

            // Both formats are read from string resources with the Korean locale; only the short
            // one is used when binding.
            mFormatLong = new SimpleDateFormat(baseActivity.getString(R.string.date_format_long), Locale.KOREA);
            mFormatShort = new SimpleDateFormat(baseActivity.getString(R.string.date_format_short), Locale.KOREA);

            imgUserPhoto = itemView.findViewById(R.id.img_user_photo);
            imgUserPhoto.setCornerDivideRatio(2.0f);
            imgUserPhoto.setOuterColor(Color.argb(255, 231, 155, 8));
            float strokeWidth = baseActivity.getResources().getDimensionPixelSize(R.dimen.community_height_004);
            imgUserPhoto.setBorder(strokeWidth);
            txtProfileName = itemView.findViewById(R.id.txt_profile_name);
            txtSubject = itemView.findViewById(R.id.txt_info);
            txtDate = itemView.findViewById(R.id.txt_date);

            pbWebLoading = itemView.findViewById(R.id.pb_web_loading);

            imgPlayIcon = itemView.findViewById(R.id.img_play_icon);
            imgPlayIcon.setVisibility(View.VISIBLE);

            rlYoutubeContainer = itemView.findViewById(R.id.rl_youtube_container);
            ivYoutubeThumb = itemView.findViewById(R.id.iv_youtube_thumb);

            rlYoutubeContainer.setBackgroundResource(android.R.color.transparent);

            wvYoutubeContents = itemView.findViewById(R.id.wv_youtube_contents);
            wvYoutubeContents.setBackgroundColor(baseActivity.getResources().getColor(R.color.black, null));
            wvYoutubeContents.addJavascriptInterface(new JavaScriptInterface(), "Android");
            wvYoutubeContents.setWebChromeClient(new FullscreenableChromeClient(baseActivity, wvYoutubeContents));
            wvYoutubeContents.setWebViewClient(new CommonWebViewClient());

            // Settings for the embedded player page: JavaScript and DOM storage on, cached content
            // preferred over the network, wide viewport with overview mode, and script-opened
            // windows allowed.
            WebSettings webSettings = wvYoutubeContents.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setDomStorageEnabled(true);

            wvYoutubeContents.setVerticalScrollBarEnabled(false);
            wvYoutubeContents.setHorizontalScrollBarEnabled(false);
            wvYoutubeContents.setFocusable(false);
            wvYoutubeContents.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            wvYoutubeContents.setScrollbarFadingEnabled(false);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setDomStorageEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setLoadsImagesAutomatically(true);

            // Play tap: hides the WebView and blacks the container until the page starts, loads
            // the bound video URL with history cleared, then reports the position so the adapter
            // re-binds up to four items on either side, which resets their players. The icon is
            // hidden last.
            imgPlayIcon.setOnClickListener(v -> {
                wvYoutubeContents.setVisibility(View.GONE);
                rlYoutubeContainer.setBackgroundResource(R.color.black);
                if (youtubeContents != null) {
                    if (wvYoutubeContents != null) {
                        wvYoutubeContents.clearHistory();
                        wvYoutubeContents.loadUrl(youtubeContents.videoUrl);
                    }
                }
                // position is the field set by the last bind, so it refers to the item this holder
                // currently shows; a negative value skips the callback.
                int oldPosition = position;
                if (oldPosition >= 0 && listener != null) {
                    listener.onClickPlayButton(oldPosition);
                }
                imgPlayIcon.setVisibility(View.GONE);
            });
        }

        BaseActivity baseActivity;
        SimpleDateFormat mFormatLong;
        SimpleDateFormat mFormatShort;

        FramedImageView imgUserPhoto;
        TextView txtProfileName;
        TextView txtSubject;
        TextView txtDate;

        ProgressBar pbWebLoading;
        RelativeLayout rlYoutubeContainer;
        ImageView ivYoutubeThumb;
        WebView wvYoutubeContents;
        ImageView imgPlayIcon;
        ImageDownloader mImageDownloader;
        /**
         * Adapter position of the last bind, sent with the play callback.
         */
        int position;
        /**
         * The bound video data; while null, a play tap loads nothing into the WebView.
         */
        YoutubeContents youtubeContents;
        YoutubeContentsHolderListener listener;

        /**
         * Resets the player to its idle state on every bind: the WebView is hidden and given a
         * black placeholder page, the play icon shown, and the thumbnail shown when a thumbnail
         * URL exists, else the container turns black. A Timeline without youtube content leaves
         * all views as they were.
         */
        public void setTimelineData(Timeline timeline, int position) {
            Log.d("SonographyRecyclerViewAdapter.YoutubeContentsHolder", "call setTimelineData, position=>" + position);

            // Clearing history drops the back list, so the WebView cannot go back to the previous
            // item's page.
            wvYoutubeContents.clearHistory();
            this.position = position;
            if (timeline.youtube != null) {
                this.youtubeContents = timeline.youtube;
                StringBuilder nameBuilder = new StringBuilder();

                String profileImageUrl = null;
                nameBuilder.setLength(0);

                // The name and profile image come from the video's hospitalInfo; without it the
                // name is empty and the default hospital image is shown.
                if (this.youtubeContents.hospitalInfo != null) {
                    if (this.youtubeContents.hospitalInfo.getProfileImage() != null) {
                        profileImageUrl = this.youtubeContents.hospitalInfo.getProfileImage();
                    }
                    nameBuilder.append(youtubeContents.hospitalInfo.getName());
                }

                imgUserPhoto.setOnClickListener(null);

                if (profileImageUrl != null && profileImageUrl.length() > 0) {
                    mImageDownloader.downloadByGlide(baseActivity, profileImageUrl, imgUserPhoto, R.drawable.ic_sono_default_hospital_profile);
                } else {
                    imgUserPhoto.setImageResource(R.drawable.ic_sono_default_hospital_profile);
                }
                imgUserPhoto.setVisibility(View.VISIBLE);

                txtProfileName.setText(nameBuilder.toString());
                txtProfileName.setVisibility(View.VISIBLE);

                wvYoutubeContents.setVisibility(View.GONE);
                wvYoutubeContents.clearHistory();
                // A black empty page replaces whatever the WebView last loaded, which stops a
                // video left over from a previous bind.
                wvYoutubeContents.loadData("<html><head><style  type='text/css'>body,h1{color: #000000;background-color: #000000;}</style></head><body></body></html>", "text/html; charset=UTF-8", null);
                imgPlayIcon.setVisibility(View.VISIBLE);

                if (this.youtubeContents != null) {
                    nameBuilder.setLength(0);
                    nameBuilder.append(this.youtubeContents.title);
                    txtSubject.setText(nameBuilder.toString());
                    txtSubject.setVisibility(View.VISIBLE);

                    txtDate.setText(MessageFormat.format("{0}", mFormatShort.format(DateHelper.convert(this.youtubeContents.show_date))));
                    txtDate.setVisibility(View.VISIBLE);

                    // Without a thumbnail URL the container stays black and the thumbnail view is
                    // hidden.
                    if (this.youtubeContents.thumbnailUrl != null && this.youtubeContents.thumbnailUrl.length() > 0) {
                        mImageDownloader.downloadByGlide(baseActivity, youtubeContents.thumbnailUrl, ivYoutubeThumb, -1);
                        rlYoutubeContainer.setBackgroundResource(android.R.color.transparent);
                        ivYoutubeThumb.setVisibility(View.VISIBLE);
                    } else {
                        rlYoutubeContainer.setBackgroundResource(R.color.black);
                        ivYoutubeThumb.setVisibility(View.GONE);
                    }
                } else {
                    txtSubject.setVisibility(View.GONE);
                    txtDate.setVisibility(View.INVISIBLE);
                    rlYoutubeContainer.setBackgroundResource(R.color.black);
                    ivYoutubeThumb.setVisibility(View.GONE);
                }
            }
        }
    }

    private static class JavaScriptInterface {

    }

    /**
     * Events from the hospital card: the spinner choosing a different child, a contact tapped, and
     * the two notice icons tapped.
     */
    public interface HospitalInfoHolderListener {
        void onChangeChild(int selectedChildIdx, Child child);

        void onClickContact(HospitalContact contact);

        void onClickEndCdService();

        void onClickEndHospital();
    }

    /**
     * Header card with the selected child's D-day, a child spinner, the hospital's name or logo,
     * its contact buttons and two notice icons.
     */
    static class HospitalInfoHolder extends RecyclerView.ViewHolder {
        private final BaseActivity baseActivity;
        private final TextView tvHospitalName;
        private final ImageView ivHospitalCiImage;
        private final ImageDownloader mImageDownloader;
        private final YoutubeContentsHolderListener youtubeContentsHolderListener;
        private final Spinner spinnerChild;
        private final TextView tvBabyD_Day;
        private final HospitalInfoHolderListener hospitalInfoHolderListener;
        private Timeline timeline;
        private final ImageView iv_sono_noti_cdtype, iv_sono_noti_hospital;
        private final LinearLayout llHospitalContactLayout;

        public HospitalInfoHolder(BaseActivity baseActivity, View itemView, ImageDownloader mImageDownloader, YoutubeContentsHolderListener youtubeContentsHolderListener, HospitalInfoHolderListener hospitalInfoHolderListener) {
            super(itemView);
            this.baseActivity = baseActivity;
            this.mImageDownloader = mImageDownloader;
            this.youtubeContentsHolderListener = youtubeContentsHolderListener;
            this.hospitalInfoHolderListener = hospitalInfoHolderListener;

            tvBabyD_Day = itemView.findViewById(R.id.tv_baby_d_day);

            iv_sono_noti_cdtype = itemView.findViewById(R.id.iv_sono_noti_cdtype);
            // Shown only when the selected child's onlineService is false; the tap is reported to
            // the listener.
            iv_sono_noti_cdtype.setOnClickListener(view -> {
                hospitalInfoHolderListener.onClickEndCdService();
            });

            iv_sono_noti_hospital = itemView.findViewById(R.id.iv_sono_noti_hospital);
            iv_sono_noti_hospital.setOnClickListener(view -> {
                hospitalInfoHolderListener.onClickEndHospital();
            });

            tvHospitalName = itemView.findViewById(R.id.tv_hospital_name);
            ivHospitalCiImage = itemView.findViewById(R.id.iv_hospital_ci_image);
            spinnerChild = itemView.findViewById(R.id.spinner_child);
            llHospitalContactLayout = itemView.findViewById(R.id.ll_hospital_contact_layout);

            // The spinner also reports selections made by setSelection during bind; the check
            // below drops those matching the already selected child by C_Num, so only a real
            // change triggers onChangeChild.
            spinnerChild.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    // Skipped until the first bind has set timeline. The chosen child is looked up
                    // by position in childList, the same list the spinner adapter is built from.
                    if (HospitalInfoHolder.this.timeline != null) {
                        Child child = HospitalInfoHolder.this.timeline.childList.get(position);
                        // 선택한 아이정보와 현재 선택된 아이정보가 다른경우에만 refresh
                        if (HospitalInfoHolder.this.timeline.selectedChild == null || !child.C_Num.equalsIgnoreCase(HospitalInfoHolder.this.timeline.selectedChild.C_Num)) {
                            // The Timeline itself is updated, so later binds select the same
                            // index.
                            HospitalInfoHolder.this.timeline.selectedChild = child;
                            HospitalInfoHolder.this.timeline.selectedChildIdx = position;
                            hospitalInfoHolderListener.onChangeChild(position, child);
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }

        /**
         * Both notice icons start hidden on every bind because holders are reused, then each is
         * shown only when its condition holds.
         */
        public void setTimelineData(Timeline timeline, int position) {
            this.timeline = timeline;

            iv_sono_noti_hospital.setVisibility(View.GONE);
            iv_sono_noti_cdtype.setVisibility(View.GONE);

            if (timeline != null) {
                if (timeline.selectedChild != null) {
                    // A subfertility record hides the D-day line; other children show the text
                    // from DateCounter.
                    if (timeline.selectedChild.isSubfertility()) {//난임정보
                        tvBabyD_Day.setVisibility(View.GONE);
                    } else {
                        String dayStr = DateCounter.getD_Day(timeline.selectedChild);
                        tvBabyD_Day.setText(dayStr);
                        tvBabyD_Day.setVisibility(View.VISIBLE);
                    }

                    if (!timeline.selectedChild.onlineService) {
                        iv_sono_noti_cdtype.setVisibility(View.VISIBLE);
                    }
                }

                ArrayList<String> childList = new ArrayList<>();
                int i = 0;
                for (Child child : timeline.childList) {
                    if (child.FetusName != null && child.FetusName.length() > 0) {
                        childList.add(i++, child.FetusName);
                    } else {
                        childList.add(i++, child.Name);
                    }
                }
                // A new ChildAdapter2 is set on each bind, then the stored selectedChildIdx is
                // selected; the listener above ignores this selection when it matches
                // selectedChild.
                spinnerChild.setAdapter(new ChildAdapter2(baseActivity, timeline.childList));
                spinnerChild.setSelection(timeline.selectedChildIdx);

                if (timeline.sonographyHospitalInfo != null) {
                    // With only a name, the name text shows; with a non-empty logo URL the logo
                    // shows and the name turns INVISIBLE, keeping its space; with neither, both
                    // are GONE.
                    if (timeline.sonographyHospitalInfo.getName() != null || timeline.sonographyHospitalInfo.getCiImage() != null) {
                        if (timeline.sonographyHospitalInfo.getName() != null) {
                            tvHospitalName.setText(timeline.sonographyHospitalInfo.getName());
                        }

                        if (timeline.sonographyHospitalInfo.getCiImage() != null && timeline.sonographyHospitalInfo.getCiImage().length() > 0 && mImageDownloader != null) {
                            mImageDownloader.downloadByGlide(baseActivity, timeline.sonographyHospitalInfo.getCiImage(), ivHospitalCiImage, -1);
                            ivHospitalCiImage.setVisibility(View.VISIBLE);
                            tvHospitalName.setVisibility(View.INVISIBLE);
                        } else {
                            ivHospitalCiImage.setVisibility(View.INVISIBLE);
                            tvHospitalName.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tvHospitalName.setVisibility(View.GONE);
                        ivHospitalCiImage.setVisibility(View.GONE);
                    }

                    // Contacts are rebuilt only when the list is non-empty; an empty or missing
                    // list just hides the row.
                    if (timeline.sonographyHospitalInfo.getContactList() != null) {
                        int size = timeline.sonographyHospitalInfo.getContactList().size();

                        if (size > 0) {
                            llHospitalContactLayout.removeAllViews();
                            for (int index = 0; index < size; index++) {
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);

                                HospitalContact hospitalContact = (HospitalContact) timeline.sonographyHospitalInfo.getContactList().get(index);
                                // Each button's tap reports its own HospitalContact to the
                                // listener.
                                RenewalHospitalInfoContactExpandView contact = new RenewalHospitalInfoContactExpandView(baseActivity, hospitalContact, () -> {
                                    if (hospitalInfoHolderListener != null) {
                                        hospitalInfoHolderListener.onClickContact(hospitalContact);
                                    }
                                });

                                // Only the first button sits flush; each later one gets the
                                // application_margin_002 gap on its left.
                                if (index > 0) {
                                    params.leftMargin = baseActivity.getResources().getDimensionPixelSize(R.dimen.application_margin_002);
                                } else {
                                    params.leftMargin = 0;
                                }
                                params.gravity = Gravity.CENTER;
                                contact.setLayoutParams(params);
                                llHospitalContactLayout.addView(contact);
                            }
                            llHospitalContactLayout.setVisibility(View.VISIBLE);
                        } else {
                            llHospitalContactLayout.setVisibility(View.GONE);
                        }
                    } else {
                        llHospitalContactLayout.setVisibility(View.GONE);
                    }
                } else {
                    tvHospitalName.setVisibility(View.GONE);
                    ivHospitalCiImage.setVisibility(View.GONE);
                    llHospitalContactLayout.setVisibility(View.GONE);
                }

                // The blocked-hospital icon appears when this timeline carries at least one
                // not-approved hospital.
                if (timeline.notApproveHospitals != null && timeline.notApproveHospitals.size() > 0) {
                    iv_sono_noti_hospital.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * View lookups for one drop-down row of ChildAdapter2: the text1 label and the icon1 image,
     * which may be absent from the layout.
     */
    static class Holder {
        public FramedImageView imgPhoto;
        public TextView txtName;

        public Holder(View rowView) {
            txtName = rowView.findViewById(android.R.id.text1);
            imgPhoto = rowView.findViewById(android.R.id.icon1);
            if (imgPhoto != null) {
                imgPhoto.setText(null);
            }
        }
    }

    /**
     * Card for a diary Timeline: either a sonography entry with video, share and snapshot buttons,
     * or an event banner.
     */
    static class DiaryContentsHolder3 extends RecyclerView.ViewHolder {
        private final String TAG = "SonographyRecyclerViewAdapter.DiaryContentsHolder3";

        BaseActivity baseActivity;
        SimpleDateFormat mFormatLong;
        SimpleDateFormat mFormatShort;

        FramedImageView imgUserPhoto;
        TextView txtProfileName;
        TextView txtSubject;
        TextView txtDate;

        ImageView ivContentsThumb;
        ImageView ivPlayBtn;

        LinearLayout areaBottom;
        ImageView btnShare;
        ImageView btnSnapshot;

        ImageDownloader mImageDownloader;
        YoutubeContentsHolderListener listener;
        TextView tvSonoLink;
        TextView tvDescSonoExpire;

        DiaryContentsHolder3(BaseActivity baseActivity, View itemView, ImageDownloader mImageDownloader, YoutubeContentsHolderListener youtubeContentsHolderListener) {
            super(itemView);

            this.baseActivity = baseActivity;
            this.mImageDownloader = mImageDownloader;
            this.listener = youtubeContentsHolderListener;

            mFormatLong = new SimpleDateFormat(baseActivity.getString(R.string.date_format_long), Locale.KOREA);
            mFormatShort = new SimpleDateFormat(baseActivity.getString(R.string.date_format_short), Locale.KOREA);

            imgUserPhoto = itemView.findViewById(R.id.img_user_photo);
            imgUserPhoto.setCornerDivideRatio(2.0f);
            imgUserPhoto.setOuterColor(Color.argb(255, 231, 155, 8));
            float strokeWidth = baseActivity.getResources().getDimensionPixelSize(R.dimen.community_height_004);
            imgUserPhoto.setBorder(strokeWidth);

            ivContentsThumb = itemView.findViewById(R.id.fiv_contents_thumb);
            ivContentsThumb.setClipToOutline(true);
            // Height is set to three fifths of the measured width after layout; the division
            // truncates first, so width 1082 gives 1082 / 5 = 216, then 648. Runs once per holder,
            // not on each bind.
            ivContentsThumb.post(() -> {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivContentsThumb.getLayoutParams();
                params.width = ivContentsThumb.getWidth();
                params.height = ((ivContentsThumb.getWidth() / 5) * 3);
                ivContentsThumb.setLayoutParams(params);
            });

            ivPlayBtn = itemView.findViewById(R.id.img_play_icon);

            txtProfileName = itemView.findViewById(R.id.txt_profile_name);
            txtSubject = itemView.findViewById(R.id.txt_info);
            txtDate = itemView.findViewById(R.id.txt_date);

            areaBottom = itemView.findViewById(R.id.area_bottom);
            btnShare = itemView.findViewById(R.id.btn_share_movie);
            btnSnapshot = itemView.findViewById(R.id.btn_snapshot);
            tvSonoLink = itemView.findViewById(R.id.tv_sono_link);
            tvDescSonoExpire = itemView.findViewById(R.id.tv_desc_sono_expire);
        }

        /**
         * contentsType 0 is a sonography entry and 1 an event; any other type only clears two
         * click listeners. All then share the final block, which loads the profile image or
         * defaultPhoto and writes the name and title builders, so another type shows the
         * img_picbase default with empty name and title. Nothing is bound when contents is null.
         */
        public void setTimelineData(Timeline timeline, boolean isMyBaby, int position) {
            if (timeline.contents != null) {
                String profileImageUrl = null;
                int defaultPhoto = R.drawable.img_picbase;
                StringBuilder nameBuilder = new StringBuilder();
                StringBuilder titleBuilder = new StringBuilder();

                if (timeline.contents.contentsType == 0) { // 초음파
                    if (timeline.contents.baby != null) {
                        nameBuilder.setLength(0);
                        nameBuilder.append(timeline.contents.baby.getNameString());

                        titleBuilder.setLength(0);
                        // An empty title falls back to the text built by
                        // getSonographyInformationString.
                        if (TextUtils.isEmpty(timeline.contents.title)) {
                            titleBuilder.append(timeline.contents.getSonographyInformationString(baseActivity));
                        } else {
                            titleBuilder.append(timeline.contents.title);
                        }

                        if (timeline.contents.baby != null && timeline.contents.baby.profilePhoto != null) {
                            profileImageUrl = timeline.contents.baby.profilePhoto.link;
                        }

                        if (profileImageUrl != null && profileImageUrl.length() > 0) {
                            String url = profileImageUrl;
                            // The tap logs an analytics action and opens the profile photo full
                            // screen; the URL is copied to a local so the lambda captures it.
                            imgUserPhoto.setOnClickListener(view -> {
                                AppReport.logAction(baseActivity.getResources().getString(R.string.google_log_diary_12));

                                Intent intent = new Intent(baseActivity, ImageDetailViewActivity.class);
                                intent.putExtra("image", url);
                                baseActivity.startActivity(intent);
                            });
                        } else {
                            imgUserPhoto.setOnClickListener(null);
                        }
                        defaultPhoto = R.drawable.ic_sono_default_child_profile;
                    } else {
                        profileImageUrl = null;
                    }

                    boolean isExistSnapshot = false;
                    MediaData mediaDataMedia = null;
                    // Scans all media: the last item of mediaType 1 becomes the playable video,
                    // and any item of mediaType 0 enables the snapshot button. For media types 0,
                    // 1, 1 the third item is used.
                    if (timeline.contents.mediaDatas != null && timeline.contents.mediaDatas.size() > 0) {
                        for (MediaData mediaData : timeline.contents.mediaDatas) {
                            if (mediaData.mediaType == 1) { // media
                                mediaDataMedia = mediaData;
                            }
                            if (mediaData.mediaType == 0) { // snapshot
                                isExistSnapshot = true;
                            }
                        }

                        // 초음파 동영상 링크가 있을경우
                        String hospitalName = "\uCF58\uD150\uCE20\uC601\uC0C1";
                        if (mediaDataMedia != null) {
                            mediaDataMedia.isMyBaby = isMyBaby;

                            if (timeline.contents.hospitalInfo != null) {
                                hospitalName = timeline.contents.hospitalInfo.getName();
                            }
                            // The play icon and the link text get separate MediaPlayListener2
                            // instances built from the same data, so both taps act on the same
                            // media item.
                            ivPlayBtn.setOnClickListener(new MediaPlayListener2(baseActivity, mediaDataMedia, hospitalName, timeline.created, new Handler()));
                            tvSonoLink.setOnClickListener(new MediaPlayListener2(baseActivity, mediaDataMedia, hospitalName, timeline.created, new Handler()));

                            mImageDownloader.downloadByGlide(baseActivity, mediaDataMedia.thumb, ivContentsThumb, R.color.black);
                            setShareMovie(timeline, btnShare, tvSonoLink, mediaDataMedia.link, position);
                        }
                    }
                    // Also covers an entry with no media at all: listeners are cleared and the
                    // thumbnail set to black, so a reused holder shows nothing from its last item.
                    if (mediaDataMedia == null) {
                        ivPlayBtn.setOnClickListener(null);
                        tvSonoLink.setOnClickListener(null);
                        btnShare.setOnClickListener(null);
                        ivContentsThumb.setImageResource(R.color.black);
                    }
                    ivContentsThumb.setOnClickListener(null);
                    ivPlayBtn.setVisibility(mediaDataMedia != null ? View.VISIBLE : View.GONE);

                    // Sonography cards are dated by the Timeline's created value, formatted
                    // through DateHelper.
                    txtDate.setText(DateHelper.getRelativeDateTimeString(timeline.created, DateHelper.TYPE_FORMATTER_YYYY_MM_DD_HH_MM));
                    txtSubject.setVisibility(View.VISIBLE);
                    txtDate.setVisibility(View.VISIBLE);

                    // The share button exists only when there is a video, while areaBottom that
                    // holds it stays visible.
                    btnShare.setVisibility(mediaDataMedia != null ? View.VISIBLE : View.GONE);
                    areaBottom.setVisibility(View.VISIBLE);

                    // The snapshot listener receives the whole Timeline.
                    if (isExistSnapshot) {
                        btnSnapshot.setVisibility(View.VISIBLE);
                        btnSnapshot.setOnClickListener(new SonographyListActivity.SonographySnapshotListener(baseActivity, timeline));
                    } else {
                        btnSnapshot.setVisibility(View.GONE);
                        btnSnapshot.setOnClickListener(null);
                    }

                    // The expiry note shows descSonoExpire with highlightExpire emphasised by
                    // StringUtils.highlightText.
                    tvDescSonoExpire.setText(StringUtils.highlightText(timeline.contents.descSonoExpire, timeline.contents.highlightExpire));
                    tvDescSonoExpire.setVisibility(View.VISIBLE);
                } else if (timeline.contents.contentsType == 1) { // 이벤트
                    tvDescSonoExpire.setVisibility(View.GONE);

                    // Event card: the hospital is the author, the banner is the image, and the
                    // date line shows startDate~endDate in the short format.
                    nameBuilder.setLength(0);
                    if (timeline.contents.hospitalInfo != null) {
                        nameBuilder.append(timeline.contents.hospitalInfo.getName());
                    }

                    titleBuilder.setLength(0);
                    titleBuilder.append(timeline.contents.title);

                    defaultPhoto = R.drawable.ic_sono_default_hospital_profile;
                    if (timeline.contents.hospitalInfo != null && timeline.contents.hospitalInfo.getProfileImage() != null) {
                        profileImageUrl = timeline.contents.hospitalInfo.getProfileImage();
                    }
                    imgUserPhoto.setOnClickListener(null);

                    txtDate.setText(MessageFormat.format("{0}~{1}", mFormatShort.format(DateHelper.convert(timeline.contents.startDate)), mFormatShort.format(DateHelper.convert(timeline.contents.endDate))));

                    ivPlayBtn.setVisibility(View.GONE);
                    txtSubject.setVisibility(View.GONE);
                    txtDate.setVisibility(View.VISIBLE);
                    btnShare.setVisibility(View.GONE);
                    btnSnapshot.setVisibility(View.GONE);
                    areaBottom.setVisibility(View.GONE);

                    mImageDownloader.downloadByGlide(baseActivity, timeline.contents.bannerImage, ivContentsThumb, R.color.black);

                    // Tapping the banner opens the event detail with the Timeline serialised to
                    // JSON by the application's Gson.
                    ivContentsThumb.setOnClickListener(view -> {
                        Intent intent = new Intent(view.getContext(), SonoContentsDetailActivity.class);
                        intent.putExtra("timeline", SaybebeApplication.getGson().toJson(timeline));

                        baseActivity.startActivity(intent);
                    });
                } else {
                    tvDescSonoExpire.setVisibility(View.GONE);

                    imgUserPhoto.setOnClickListener(null);
                    ivContentsThumb.setOnClickListener(null);
                }

                // Runs after every branch; a non-empty URL is loaded with defaultPhoto as
                // placeholder, otherwise defaultPhoto is set directly.
                if (profileImageUrl != null && profileImageUrl.length() > 0) {
                    mImageDownloader.downloadByGlide(baseActivity, profileImageUrl, imgUserPhoto, defaultPhoto);
                } else {
                    imgUserPhoto.setImageResource(defaultPhoto);
                }
                imgUserPhoto.setVisibility(View.VISIBLE);

                txtProfileName.setText(nameBuilder.toString());
                txtProfileName.setVisibility(View.VISIBLE);

                txtSubject.setText(titleBuilder.toString());
                txtSubject.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Wires the share button for a sonography video. The local file name is built once at bind
         * time from the video URL and a prefix from the first media item, using the hospital name
         * or an empty string and the creation time.
         */
        private void setShareMovie(Timeline timeline, View btnShare, TextView tvSonoLink, String url, int position) {
            btnShare.setVisibility(View.VISIBLE);

            if (timeline != null && timeline.contents != null) {
                String name = SaybebeApplication.makeLocalSonographyFileName(url, timeline.contents.mediaDatas.get(0).makeFileNamePrefix(baseActivity, timeline.contents.hospitalInfo != null ? timeline.contents.hospitalInfo.getName() : "", timeline.created));
                btnShare.setOnClickListener(view -> {
                    // The position report makes the adapter refresh nearby items before anything
                    // else happens.
                    if (listener != null) {
                        listener.onClickPlayButton(position);
                    }

                    // A user who must accept renewed service terms is sent to a renewal screen
                    // instead of sharing: the guide when app init info has changeSonoTerms set,
                    // else ServiceRenewalActivity. App init info is loaded from preferences first
                    // if it is not yet in memory.
                    if (baseActivity != null && SaybebeAccountManager.LoginResult.isServiceRenewalNeeded(baseActivity, SaybebeAccountManager.getCurrentUid(baseActivity))) {
                        getAppInitInfoFromPreferences();
                        if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null && SaybebeApplication.getSaybebeApplicationContext().appInitInfo.changeSonoTerms) {
                            baseActivity.startActivity(new Intent(baseActivity, ServiceRenewalGuideActivity.class));
                        } else {
                            baseActivity.startActivity(new Intent(baseActivity, ServiceRenewalActivity.class));
                        }
                        return;
                    }

                    // A non-null URI means the video exists as a local file: it is shared through
                    // the chooser and a share log task is run with the timeline id, sono and 6. An
                    // exception while starting the log is printed and the share still stands.
                    Uri uri = SaybebeApplication.getSaybebeApplicationContext().getVideoFileUri(baseActivity, name);
                    if (uri != null) {
                        shareSonoMovie((timeline.contents.hospitalInfo != null) ? timeline.contents.hospitalInfo.getName() : "", mFormatLong.format(DateHelper.convert(timeline.created)), uri);
                        try {
                            CEventShare eventShare = new CEventShare();
                            eventShare.id = timeline.id;
                            ShareSnsLogTask shareSnsLogTask = new ShareSnsLogTask(baseActivity, eventShare, "sono", "6");
                            shareSnsLogTask.setCancelable(false);

                            shareSnsLogTask.setOnShareSnsLogTaskListener(result -> Log.d(TAG, "call ShareSnsLogTaskListener.onComplete"));
                            shareSnsLogTask.execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Without a local file, and with the activity still running, a dialog asks
                        // to confirm; any button dismisses it, and the positive one clicks the
                        // link text, which runs its MediaPlayListener2.
                        if (baseActivity != null && !baseActivity.isFinishing()) {
                            baseActivity.showAlertDialog(baseActivity, baseActivity.getResources().getString(R.string.alert_title_alert), baseActivity.getResources().getString(R.string.alert_share_movie), baseActivity.getResources().getString(R.string.confirm), baseActivity.getResources().getString(R.string.cancel), null,
                                    (dialog, which) -> {
                                        dialog.dismiss();
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            tvSonoLink.performClick();
                                        }
                                    });
                        }
                    }
                });
            }
        }

        /**
         * Fills the application's appInitInfo from the APP_INIT_INFO preference only when it is
         * still null. A missing or empty value or a parse error leaves it null, and the share
         * click then opens ServiceRenewalActivity.
         */
        private void getAppInitInfoFromPreferences() {
            try {
                if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo == null) {
                    PreferencesManager preferencesManager = new PreferencesManager(baseActivity);
                    String appInitInfoJson = preferencesManager.getValue("APP_INIT_INFO", null);
                    if (appInitInfoJson != null && appInitInfoJson.length() > 0) {
                        SaybebeApplication.getSaybebeApplicationContext().appInitInfo = SaybebeApplication.sGson.fromJson(appInitInfoJson, AppInitInfo.class);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void shareSonoMovie(String hospital, String created, Uri uri) {
            AppReport.logAction(baseActivity.getResources().getString(R.string.google_log_ultra_video_19));

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("video/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            String message = "[예시앱] 초음파 동영상을 공유합니다.\n(" + hospital + ", " + created + ")";
            shareIntent.putExtra(Intent.EXTRA_TEXT, message);

            Intent chooserIntent = Intent.createChooser(shareIntent, "공유하기");
            baseActivity.startActivity(chooserIntent);
        }
    }

    /**
     * Plain string adapter using the same item layout for the closed spinner and its drop-down.
     */
    static class ChildAdapter extends ArrayAdapter<String> {
        public ChildAdapter(Context context, List<String> objects) {
            super(context, R.layout.renewal_child_spinner_item, android.R.id.text1, objects);

            setDropDownViewResource(R.layout.renewal_child_spinner_item);
        }
    }

    /**
     * Spinner adapter over Child objects that titles each child by ordinal, owner and name and
     * shows its photo in the drop-down.
     */
    static class ChildAdapter2 extends ArrayAdapter<Child> implements SpinnerAdapter {
        private final WeakReference<Context> contextWeakReference;
        private final String mUid;
        private final ImageDownloader mImageDownloader;
        private List<Child> objects;

        public ChildAdapter2(Context context, List<Child> objects) {
            super(context, R.layout.renewal_child_spinner_item, android.R.id.text1, objects);
            this.contextWeakReference = new WeakReference<>(context);

            // The stored uid may carry a "###" prefix, which is stripped before it is compared
            // with a child's parentId.
            String uid = SaybebeAccountManager.getCurrentUid(context);
            mUid = (uid != null && uid.startsWith("###")) ? uid.replace("###", "") : uid;

            // Each child is given the uid through setmUid, so the Child objects handed in are
            // changed.
            for (Child object : objects) {
                object.setmUid(mUid);
            }

            this.objects = objects;
            setDropDownViewResource(R.layout.renewal_child_spinner_item);

            mImageDownloader = new ImageDownloader(context);
        }

        /**
         * Replaces the objects field read by getDropDownView and stamps the uid on each new child.
         */
        public void setChildList(List<Child> objects) {
            for (Child object : objects) {
                object.setmUid(mUid);
            }

            this.objects = objects;
            this.notifyDataSetChanged();
        }

        @Override
        public Child getItem(int position) {
            return super.getItem(position);
        }

        /**
         * The closed spinner uses ArrayAdapter's default row, which shows the Child's toString in
         * text1, not getTitle.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = super.getView(position, convertView, parent);

            return rowView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(contextWeakReference.get());
            View rowView = inflater.inflate(R.layout.ab_spinner_dropdown_item_icon, parent, false);
            Holder holder = new Holder(rowView);
            rowView.setTag(holder);

            if (objects != null && objects.size() > position) {
                Child child = objects.get(position);
                holder.txtName.setText(getTitle(child));

                if (holder.imgPhoto != null) {
                    if (child.profilePhoto != null) {
                        mImageDownloader.downloadByGlide(contextWeakReference.get(), child.profilePhoto.thumb, holder.imgPhoto, R.drawable.ic_sono_default_child_profile);
                    } else {
                        holder.imgPhoto.setImageResource(R.drawable.ic_sono_default_child_profile);
                    }
                }
            }

            return rowView;
        }

        /**
         * Ordinals 1 to 3 map to string resources and any other value, such as 5, to an empty
         * string. A child whose parentId equals the current uid, ignoring case, uses
         * child_pager_title_me with ordinal and name; others use child_pager_title with the
         * parent's nickname first. trim drops spaces left at either end, as can happen with an
         * empty ordinal.
         */
        public String getTitle(Child child) {
            String ordinal = "";
            if (child == null) {
                return "";
            }

            switch (child.Ordinal) {
                case 1:
                    ordinal = contextWeakReference.get().getString(R.string.child_first);
                    break;
                case 2:
                    ordinal = contextWeakReference.get().getString(R.string.child_second);
                    break;
                case 3:
                    ordinal = contextWeakReference.get().getString(R.string.child_third);
                    break;
                default:
                    break;
            }

            if (mUid.equalsIgnoreCase(child.parentId)) {
                return String.format(contextWeakReference.get().getString(R.string.child_pager_title_me), ordinal, child.getNameString()).trim();
            } else {
                return String.format(contextWeakReference.get().getString(R.string.child_pager_title), child.parentNickName, ordinal, child.getNameString()).trim();
            }
        }
    }

    /**
     * Card for a partner ad: partner name and profile image, the ad image and its date range;
     * tapping the image goes to the activity's onClickAdSonoBanner.
     */
    static class AdSonoContentsHolder extends RecyclerView.ViewHolder {
        private final String TAG = "RenewalSonographyRecyclerViewAdapter.AdSonoContentsHolder";
        BaseActivity baseActivity;
        SimpleDateFormat mFormatLong;
        SimpleDateFormat mFormatShort;

        FramedImageView imgUserPhoto;
        TextView txtProfileName;
        TextView txtSubject;
        TextView txtDate;

        ImageView ivAdSonoContentsThumb;

        ImageDownloader mImageDownloader;
        YoutubeContentsHolderListener youtubeContentsHolderListener;

        public AdSonoContentsHolder(BaseActivity baseActivity, View itemView, ImageDownloader imageDownloader, YoutubeContentsHolderListener youtubeContentsHolderListener) {
            super(itemView);
            this.baseActivity = baseActivity;
            this.mImageDownloader = imageDownloader;

            mFormatLong = new SimpleDateFormat(baseActivity.getString(R.string.date_format_long), Locale.KOREA);
            mFormatShort = new SimpleDateFormat(baseActivity.getString(R.string.date_format_short), Locale.KOREA);

            imgUserPhoto = itemView.findViewById(R.id.img_user_photo);
            imgUserPhoto.setCornerDivideRatio(2.0f);
            imgUserPhoto.setOuterColor(Color.argb(255, 231, 155, 8));
            float strokeWidth = baseActivity.getResources().getDimensionPixelSize(R.dimen.community_height_004);
            imgUserPhoto.setBorder(strokeWidth);

            ivAdSonoContentsThumb = itemView.findViewById(R.id.iv_ad_sono_thumb);
            ivAdSonoContentsThumb.setClipToOutline(true);
            // Same three-fifths height rule as the diary thumbnail, applied once after first
            // layout.
            ivAdSonoContentsThumb.post(() -> {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivAdSonoContentsThumb.getLayoutParams();
                params.width = ivAdSonoContentsThumb.getWidth();
                params.height = ((ivAdSonoContentsThumb.getWidth() / 5) * 3);
                ivAdSonoContentsThumb.setLayoutParams(params);
            });

            txtProfileName = itemView.findViewById(R.id.txt_profile_name);
            txtSubject = itemView.findViewById(R.id.txt_info);
            txtDate = itemView.findViewById(R.id.txt_date);

            this.youtubeContentsHolderListener = youtubeContentsHolderListener;
        }

        public void setTimelineData(Timeline timeline, int position) {
            // Nothing is bound when adSonoContent is null.
            if (timeline.adSonoContent != null) {
                String profileImageUrl = null;
                int defaultPhoto = R.drawable.ic_sono_default_hospital_profile;
                StringBuilder nameBuilder = new StringBuilder();
                StringBuilder titleBuilder = new StringBuilder();

                nameBuilder.setLength(0);
                nameBuilder.append(timeline.adSonoContent.partnerName);

                titleBuilder.setLength(0);
                titleBuilder.append(timeline.adSonoContent.title);

                // A null profile path and an empty one both end with the default hospital image
                // below.
                if (timeline.adSonoContent.profileImagePath != null) {
                    profileImageUrl = timeline.adSonoContent.profileImagePath;
                }

                imgUserPhoto.setOnClickListener(null);

                // fromDate and toDate are each converted with DateHelper.convert, printed in the
                // short format and joined by a tilde.
                txtDate.setText(MessageFormat.format("{0}~{1}", mFormatShort.format(DateHelper.convert(timeline.adSonoContent.fromDate)), mFormatShort.format(DateHelper.convert(timeline.adSonoContent.toDate))));

                txtSubject.setVisibility(View.GONE);
                txtDate.setVisibility(View.VISIBLE);

                mImageDownloader.downloadByGlide(baseActivity, timeline.adSonoContent.imagePath, ivAdSonoContentsThumb, R.color.black);

                // The ad is captured in a local so the tap acts on the item bound at that time.
                AdSonoContents adSonoContent = timeline.adSonoContent;
                ivAdSonoContentsThumb.setOnClickListener(view -> {
                    if (baseActivity instanceof BaseActivity) {
                        baseActivity.onClickAdSonoBanner(adSonoContent);
                    }
                });

                if (profileImageUrl != null && profileImageUrl.length() > 0) {
                    mImageDownloader.downloadByGlide(baseActivity, profileImageUrl, imgUserPhoto, defaultPhoto);
                } else {
                    imgUserPhoto.setImageResource(defaultPhoto);
                }
                imgUserPhoto.setVisibility(View.VISIBLE);

                txtProfileName.setText(nameBuilder.toString());
                txtProfileName.setVisibility(View.VISIBLE);

                txtSubject.setText(titleBuilder.toString());
                txtSubject.setVisibility(View.VISIBLE);
            }
        }
    }
}
