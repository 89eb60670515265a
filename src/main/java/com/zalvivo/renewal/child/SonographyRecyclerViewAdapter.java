/*
 * Displays a child's sonography timeline in a RecyclerView, turning each Timeline item into one of
 * four row kinds: a diary card holding a sonography video or a hospital banner, a list of
 * hospitals, a placeholder for a child with no sonography, or a YouTube entry played inside a
 * WebView. The list arrives through setTimelineList. getItemViewType reads each item's own type,
 * onCreateViewHolder picks a layout and holder for that type, and onBindViewHolder hands the item
 * to that holder's setter. Every holder shares the adapter's activity and ImageDownloader, and the
 * diary and YouTube holders also get a callback that rebinds up to four rows on each side of a
 * tapped row. Each YouTube bind loads a blank page into its web view, so these rebinds, and
 * stopYoutubePlay over the visible range, replace video pages that other rows had opened.
 */
package com.zalvivo.renewal.child;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.account.join.ServiceRenewalActivity;
import com.zalvivo.renewal.account.join.ServiceRenewalGuideActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.json.post.CEventShare;
import com.zalvivo.renewal.data.json.timeline.Child;
import com.zalvivo.renewal.data.json.timeline.DiaryContents;
import com.zalvivo.renewal.data.json.timeline.MediaData;
import com.zalvivo.renewal.data.json.timeline.NotApproveHospitalInfo;
import com.zalvivo.renewal.data.json.timeline.Timeline;
import com.zalvivo.renewal.data.json.timeline.YoutubeContents;
import com.zalvivo.renewal.init.AppInitInfo;
import com.zalvivo.renewal.share.ShareSnsLogTask;
import com.zalvivo.renewal.sonography.SonographyListActivity;
import com.zalvivo.renewal.util.DateHelper;
import com.zalvivo.renewal.util.FullscreenableChromeClient;
import com.zalvivo.renewal.util.PhoneNumber;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.image.ImageDetailViewActivity;
import com.zalvivo.renewal.util.image.ImageDownloader;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;
import com.zalvivo.renewal.util.video.player.MediaPlayListener2;
import com.zalvivo.renewal.widget.FramedImageView;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Adapter over a list of Timeline items held by reference. Before setTimelineList runs, the list
 * is null: getItemCount reports 0 rows and onBindViewHolder binds nothing.
 */
public class SonographyRecyclerViewAdapter
        extends RecyclerView.Adapter {
    /**
     * Created once in the constructor and handed to every holder, so all rows load their images
     * through this one instance.
     */
    private final ImageDownloader mImageDownloader;
    private List<Timeline> timelineList;
    private LayoutInflater layoutInflater;
    private final BaseActivity baseActivity;
    /**
     * Height of the most recently laid-out diary row, written from a runnable posted in
     * onBindViewHolder; it stays 0 until a diary row has been measured.
     */
    private int viewHolderHeight = 0;
    /**
     * Passed into every diary row bind and copied onto that row's video MediaData. No notify is
     * sent when it changes, so only rows bound afterwards see the new value.
     */
    private boolean isMyBaby = false;
    private int lastPosition = 0;

    /**
     * Holders fire this with their adapter position. The adapter supplies
     * customNotifyItemRangeChange(int), so a play or share tap makes the rows around that position
     * rebind.
     */
    public interface YoutubeContentsHolderListener {
        void onClickPlayButton(int position);
    }

    /**
     * The activity is kept for starting screens, showing dialogs and reading resources in every
     * holder; the list stays null until setTimelineList is called.
     */
    public SonographyRecyclerViewAdapter(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
        mImageDownloader = new ImageDownloader(baseActivity);
    }

    @Override
    public int getItemViewType(int position) {
        // The row type comes straight from the Timeline's own type field, and onCreateViewHolder
        // maps that value to a layout and a holder class.
        return timelineList.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View layout = null;
        // The inflater is built lazily from the first parent's context and reused for every later
        // row.
        if(layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }
            // Diary rows and any type not matched here share one layout and DiaryContentsHolder3,
            // so viewHolder is never left null whatever type arrives.
            if (viewType == Timeline.TYPE_DIARY_CONTENTS) {
                layout = layoutInflater.inflate(R.layout.child_fragment_list_entry_new_3, parent, false);
                // The method reference binds the one-argument overload, which gives the holder a
                // way to rebind its neighbours when its buttons are tapped.
                viewHolder = new DiaryContentsHolder3(baseActivity, layout, mImageDownloader, this::customNotifyItemRangeChange);
            } else if (viewType == Timeline.TYPE_NOT_APPROVE_HOSPITAL) {
                layout = layoutInflater.inflate(R.layout.not_approve_hospital_info_view, parent, false);
                viewHolder = new NotApproveHospitalHolder(baseActivity, layout);
            } else if (viewType == Timeline.TYPE_NO_SONO) {
                layout = layoutInflater.inflate(R.layout.child_fragment_list_entry_no_sono, parent, false);
                viewHolder = new NoSonoHolder(baseActivity, layout);
            } else if (viewType == Timeline.TYPE_YOUTUBE) {
                layout = layoutInflater.inflate(R.layout.child_fragment_list_entry_youtube, parent, false);
                // YouTube rows get the same refresh callback, fired from their play icon.
                viewHolder = new YoutubeContentsHolder(baseActivity, layout, mImageDownloader, this::customNotifyItemRangeChange);
            } else {
                layout = layoutInflater.inflate(R.layout.child_fragment_list_entry_new_3, parent, false);
                viewHolder = new DiaryContentsHolder3(baseActivity, layout, mImageDownloader, this::customNotifyItemRangeChange);

            }
        return viewHolder;
    }

    // Refreshes up to four items on each side of the given position
    private void customNotifyItemRangeChange(int position) {
        // Worked example: position 10 in a 20-item list rebinds 6..9 (start 6, count 4) and then
        // 11..14 (start 11, count 4). The row at position itself falls in neither range, so the
        // tapped row keeps its current state.
        if(timelineList != null) {
            Log.d("SonographyRecyclerViewAdapter", "onclick, position=>"+position);
            // The before-range starts four rows back and spans four rows, so it ends just before
            // position.
            int start = position - 4;
            int end = 4;
            // A negative start, from a position of 0 to 3, is clamped to 0 with a count of
            // position.
            if(start < 0) {
                start = 0;
                end = position;
            }
            Log.d("SonographyRecyclerViewAdapter", "notifyItemRangeChanged("+start+", "+end+")");
            notifyItemRangeChanged(start, end);
            // The after-range begins one past position, again leaving out the tapped row.
            start = position + 1;
            // The after-range holds 4 items only while more than four items follow the start.
            // Otherwise it runs to the list end. Example: 20 items with start 17 gives
            // 20 - 17 = 3.
            if(timelineList.size() > start + 4) {
                end = 4;
            }
            else {
                // When position is the last row, start equals the size and the count comes out as
                // 0.
                end = timelineList.size() - start;
            }
            notifyItemRangeChanged(start, end);
            Log.d("SonographyRecyclerViewAdapter", "notifyItemRangeChanged("+start+", "+end+")");

        }
    }

    /**
     * Rebinds every row from first to last visible, both ends included; first 3 and last 7 give a
     * count of 7 - 3 + 1 = 5. Each YouTube row with contents in that range reloads its blank page
     * during the rebind.
     */
    private void customNotifyItemRangeChange(int firstVisibleItemPosition, int lastVisibleItemPosition) {
        if(timelineList != null) {
            Log.d("SonographyRecyclerViewAdapter", "onclick, firstVisibleItemPosition=>"+firstVisibleItemPosition+", lastVisibleItemPosition=>"+lastVisibleItemPosition);
            notifyItemRangeChanged(firstVisibleItemPosition, lastVisibleItemPosition-firstVisibleItemPosition+1);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.d("SonographyRecyclerViewAdapter", "call onBindViewHolder, position=>"+position);
            if (timelineList != null) {
                // Each type runs its setter only when the recycled holder has the matching class.
                // Type 9 and any unknown type both create DiaryContentsHolder3 and are both
                // bound here.
                if (getItemViewType(position) != Timeline.TYPE_NOT_APPROVE_HOSPITAL && getItemViewType(position) != Timeline.TYPE_NO_SONO && getItemViewType(position) != Timeline.TYPE_YOUTUBE) {
                    if(holder instanceof DiaryContentsHolder3) {
                        ((DiaryContentsHolder3) holder).setTimelineData(timelineList.get(position), isMyBaby, position);
                        // post defers the read until after layout, so getHeight returns the
                        // measured row height instead of 0 for a freshly bound view.
                        holder.itemView.post(()->{
                            int height = holder.itemView.getHeight();
                            viewHolderHeight = height;
                        });
                    }
                } else if (getItemViewType(position) == Timeline.TYPE_NOT_APPROVE_HOSPITAL) {
                    if(holder instanceof NotApproveHospitalHolder) {
                        ((NotApproveHospitalHolder) holder).setHospitalList(timelineList.get(position).notApproveHospitals);
                    }
                } else if (getItemViewType(position) == Timeline.TYPE_YOUTUBE) {
                    if(holder instanceof YoutubeContentsHolder) {
                        ((YoutubeContentsHolder) holder).setTimelineData(timelineList.get(position), position);
                    }
                } else if (getItemViewType(position) == Timeline.TYPE_NO_SONO) {
                    if(holder instanceof NoSonoHolder) {
                        ((NoSonoHolder) holder).setChild(timelineList.get(position).noSonoChild);
                    }
                }
            }

    }

    @Override
    public int getItemCount() {
        // A null list yields 0 rows, so RecyclerView asks for no view types or bindings before
        // setTimelineList.
        return (timelineList != null ? timelineList.size() : 0);
    }

    /**
     * No notify is sent here. Setting the flag before setTimelineList lets that call's full rebind
     * apply it to every row.
     */
    public void setIsMyBaby(boolean isMyBaby) {
        this.isMyBaby = isMyBaby;
    }

    /**
     * Keeps the caller's list by reference and rebinds every row. Later edits to that list reach
     * the screen only after another notify.
     */
    public void setTimelineList(List<Timeline> list) {
        timelineList = list;
        notifyDataSetChanged();
    }

    /**
     * Rebinds the visible range. Each YouTube row with contents then loads a blank page into its
     * web view, which replaces any video page it was showing.
     */
    public void stopYoutubePlay(int firstVisibleItemPosition, int lastVisibleItemPosition) {
        customNotifyItemRangeChange(firstVisibleItemPosition, lastVisibleItemPosition);
    }


    /**
     * Placeholder row for a child without sonography. It shows the number of codes the child has
     * and a button leading to the code list.
     */
    static class NoSonoHolder
            extends RecyclerView.ViewHolder {
        private final BaseActivity baseActivity;
        private final TextView mTxtNoSono;
        private final View mBtnCodeList;
        private final TextView tvCardCount;

        public NoSonoHolder(BaseActivity baseActivity, View itemView) {
            super(itemView);
            this.baseActivity = baseActivity;
            mTxtNoSono = itemView.findViewById(R.id.txt_nosonography);
            tvCardCount = itemView.findViewById(R.id.tv_card_count);
            mBtnCodeList = itemView.findViewById(R.id.btn_codelist);
        }

        /**
         * child must be non-null; a null codes list shows a count of 0. The click listener is
         * replaced on every bind, so a recycled holder always acts on the current child.
         */
        private void setChild(Child child) {
            mBtnCodeList.setOnClickListener(v -> {
                // A tap opens the code list only when isMyChild is set. For other children the
                // button stays visible but a tap does nothing.
                if (child.isMyChild) {
                    Intent intent = new Intent(baseActivity, ChildCodeListActivity.class);
                    // The child is passed to ChildCodeListActivity as a Gson JSON string under the
                    // key "child", together with a fixed "from" marker.
                    intent.putExtra("child", SaybebeApplication.getGson().toJson(child));
                    intent.putExtra("from", "TabNewSonographyFragment2");
                    baseActivity.startActivity(intent);
                }
            });

            final int size = (child.codes != null ? child.codes.size() : 0);
            if (child.isMyChild) {
                mTxtNoSono.setText(R.string.child_no_sonography_need_cardnumber_2);
            } else {
                mTxtNoSono.setText(R.string.child_no_sonography_for_invitee);
            }
            tvCardCount.setText(String.valueOf(size));
            // The button is shown for every child, including those where a tap has no effect.
            mBtnCodeList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Row that lists hospitals, each rendered by a NotApproveHospitalInfoView built from a name
     * and a telephone number.
     */
    static class NotApproveHospitalHolder
            extends RecyclerView.ViewHolder {

        BaseActivity baseActivity;
        LinearLayout llNotApproveHospitalList;

        public NotApproveHospitalHolder(BaseActivity baseActivity, View itemView) {
            super(itemView);

            this.baseActivity = baseActivity;

            llNotApproveHospitalList = itemView.findViewById(R.id.linear_service_stop_hospitals_list);
        }

        /**
         * hospitalList must be non-null, and an empty list leaves the container empty. Clearing
         * first stops a recycled holder from piling up views from earlier binds.
         */
        private void setHospitalList(List<NotApproveHospitalInfo> hospitalList) {
            llNotApproveHospitalList.removeAllViews();
            for(int i =0; i < hospitalList.size(); i++) {
                // Each entry is copied into a fresh NotApproveHospitalInfo that carries only name
                // and tel, so the view receives no other fields of the source object.
                NotApproveHospitalInfo hospitalInfo = new NotApproveHospitalInfo();
                hospitalInfo.name = hospitalList.get(i).name;
                hospitalInfo.tel = hospitalList.get(i).tel;
                NotApproveHospitalInfoView notApproveHospitalInfoView = new NotApproveHospitalInfoView(baseActivity, hospitalInfo);
                llNotApproveHospitalList.addView(notApproveHospitalInfoView);
            }
        }
    }

    private static class JavaScriptInterface {
    }

    /**
     * Row for a hospital's YouTube entry: a thumbnail and play icon sit over a WebView that loads
     * the video URL only after the icon is tapped. Each bind puts a blank black page back in the
     * web view and shows the icon again.
     */
    static class YoutubeContentsHolder extends RecyclerView.ViewHolder {

        BaseActivity baseActivity;
        SimpleDateFormat mFormatLong;
        SimpleDateFormat mFormatShort;
        FramedImageView imgUserPhoto;
        TextView txtProfileName;
        TextView txtSubject;
        TextView txtDate;
        ImageView imgPlayIcon;
        RelativeLayout rlYoutubeContainer;
        WebView wvYoutubeContents;
        /**
         * Adapter position from the latest bind, passed to the listener on a play tap; it is 0
         * until the first bind.
         */
        int position;
        ProgressBar pbWebLoading;
        ImageView ivYoutubeThumb;

        YoutubeContentsHolderListener listener;
        YoutubeContents youtubeContents;
        ImageDownloader mImageDownloader;

        /**
         * All web view setup and the play-icon listener happen once here. setTimelineData only
         * swaps content, so these settings carry over when the holder is recycled.
         */
        YoutubeContentsHolder(BaseActivity baseActivity, View itemView, ImageDownloader imageDownloader, YoutubeContentsHolderListener listener) {
            super(itemView);
            this.baseActivity = baseActivity;
            mImageDownloader = imageDownloader;
            this.listener = listener;
            mFormatLong = new SimpleDateFormat(baseActivity.getString(R.string.date_format_long), Locale.KOREA);
            mFormatShort = new SimpleDateFormat(baseActivity.getString(R.string.date_format_short), Locale.KOREA);

            imgUserPhoto = itemView.findViewById(R.id.img_user_photo);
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
            // The black background matches the blank black page loaded on each bind, so the area
            // stays black before and between videos.
            wvYoutubeContents.setBackgroundColor(baseActivity.getResources().getColor(R.color.black, null));

            wvYoutubeContents.addJavascriptInterface(new SonographyRecyclerViewAdapter.JavaScriptInterface(), "Android");

            wvYoutubeContents.setWebChromeClient(new FullscreenableChromeClient(baseActivity, wvYoutubeContents));
            // CommonWebViewClient sends link navigations out to other apps and switches the
            // thumbnail as pages start and finish.
            wvYoutubeContents.setWebViewClient(new CommonWebViewClient());


            WebSettings webSettings = wvYoutubeContents.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // LOAD_CACHE_ELSE_NETWORK serves cached resources even when they have expired and goes
            // to the network only on a cache miss.
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setDomStorageEnabled(true);
            wvYoutubeContents.setVerticalScrollBarEnabled(false);
            wvYoutubeContents.setHorizontalScrollBarEnabled(false);
            wvYoutubeContents.setFocusable(false);
            wvYoutubeContents.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            wvYoutubeContents.setScrollbarFadingEnabled(false);

            webSettings.setLoadWithOverviewMode(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

            webSettings.setDomStorageEnabled(true);

            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setLoadsImagesAutomatically(true);


                // A tap hides the web view (onPageStarted shows it again), paints the container
                // black, loads the URL saved by the latest bind, tells the adapter to rebind
                // nearby rows, and hides the icon.
                imgPlayIcon.setOnClickListener(v -> {
                    wvYoutubeContents.setVisibility(View.GONE);
                    rlYoutubeContainer.setBackgroundResource(R.color.black);

                    // Before the first bind youtubeContents is null, so a tap then loads nothing
                    // but still hides the icon.
                    if (youtubeContents != null && wvYoutubeContents != null) {
                        wvYoutubeContents.clearHistory();
                        wvYoutubeContents.loadUrl(youtubeContents.videoUrl);
                    }
                    // Through the adapter, this rebinds up to four rows on each side of this one.
                    // Other YouTube rows in that range reload their blank page, while this row
                    // keeps the video it just started loading.
                    if(position >=0 && listener != null) {
                        listener.onClickPlayButton(position);
                    }
                    imgPlayIcon.setVisibility(View.GONE);
                });
        }

        /**
         * Resets the row to its idle state: hospital avatar and name, title, date, thumbnail, a
         * blank black page and a visible play icon. If timeline.youtube is null, only the saved
         * position changes and the views keep what they showed before.
         */
        public void setTimelineData(Timeline timeline, int position) {
            Log.d("SonographyRecyclerViewAdapter.YoutubeContentsHolder", "call setTimelineData, position=>"+position);
            wvYoutubeContents.clearHistory();
            this.position = position;

            YoutubeContents contents = timeline.youtube;
            if (contents != null) {
                this.youtubeContents = contents;

                StringBuilder stringBuilderInfo = new StringBuilder();
                stringBuilderInfo.setLength(0);

                // An empty URL, left by a missing hospitalInfo or a null profile image, selects
                // the default hospital icon below.
                String profileImageUrl = "";
                if(contents.hospitalInfo != null) {
                    if (contents.hospitalInfo.getProfileImage() != null) {
                        profileImageUrl = contents.hospitalInfo.getProfileImage();
                    }
                    stringBuilderInfo.append(contents.hospitalInfo.getName());
                }
                // Avatar clicks are cleared on every bind, so the avatar in this row never
                // responds to taps.
                imgUserPhoto.setOnClickListener(null);

                if (profileImageUrl == null || profileImageUrl.length() <= 0) {
                    imgUserPhoto.setImageResource(R.drawable.ic_sono_hospital_default);
                } else {
                    mImageDownloader.downloadByGlide(baseActivity, profileImageUrl, imgUserPhoto, R.drawable.ic_sono_hospital_default);
                }
                imgUserPhoto.setVisibility(View.VISIBLE);

                txtProfileName.setText(stringBuilderInfo.toString());
                txtProfileName.setVisibility(View.VISIBLE);

                // Hiding the web view and loading a blank page replaces any video page that a
                // recycled holder was showing. The client callbacks make the web view visible
                // again once this page starts loading.
                wvYoutubeContents.setVisibility(View.GONE);
                wvYoutubeContents.clearHistory();

                String htmlString2 = new StringBuilder()
                        .append("<html><head>")
                        .append("<style  type='text/css'>")
                        .append("body,h1{color: #000000;background-color: #000000;}")
                        .append("</style>")
                        .append("</head><body></body></html>")
                        .toString();
                wvYoutubeContents.loadData(htmlString2, "text/html; charset=UTF-8", null);
                imgPlayIcon.setVisibility(View.VISIBLE);

                if (contents != null) {
                    stringBuilderInfo.setLength(0);
                    String title = contents.title;
                    stringBuilderInfo.append(title);
                    txtSubject.setText(stringBuilderInfo.toString());
                    txtSubject.setVisibility(View.VISIBLE);

                    // show_date is parsed by DateHelper.convert and shown in the short format; the
                    // {0} pattern passes the formatted string through unchanged.
                    final Date detailExaminationDate = DateHelper.convert(contents.show_date);
                    txtDate.setText(MessageFormat.format("{0}", mFormatShort.format(detailExaminationDate)));
                    txtDate.setVisibility(View.VISIBLE);

                    // With no thumbnail URL the container falls back to black and the thumbnail is
                    // hidden. With one, the image loads over a transparent container, and -1 is
                    // passed in place of a drawable resource.
                    if (contents.thumbnailUrl == null || contents.thumbnailUrl.length() <= 0) {
                        rlYoutubeContainer.setBackgroundResource(R.color.black);
                        ivYoutubeThumb.setVisibility(View.GONE);
                    } else {
                        mImageDownloader.downloadByGlide(baseActivity, contents.thumbnailUrl, ivYoutubeThumb, -1);
                        rlYoutubeContainer.setBackgroundResource(android.R.color.transparent);
                        ivYoutubeThumb.setVisibility(View.VISIBLE);
                    }
                } else {
                    txtSubject.setVisibility(View.GONE);
                    txtDate.setVisibility(View.INVISIBLE);
                    rlYoutubeContainer.setBackgroundResource(R.color.black);
                    ivYoutubeThumb.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Inner, non-static class, so it can reach the holder's activity, web view and thumbnail
         * view.
         */
        private class CommonWebViewClient extends WebViewClient {
            public CommonWebViewClient() {
                super();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("CommonWebViewClient", "shouldOverrideUrlLoading, url=>"+url);
                // A URL whose path (before any query) ends in ".mp4" or "atch" matches. The
                // non-short-circuit | evaluates both sides.
                String urlPath = url.split("\\?")[0];
                if (urlPath.endsWith(".mp4") | urlPath.endsWith("atch")) {
                    // Video URLs are opened with an explicit video/mp4 type so that a video player
                    // can claim them.
                    SaybebeApplication.getSaybebeApplicationContext().startImplicitActivity(baseActivity,
                            Intent.ACTION_VIEW,
                            Uri.parse(url), "video/mp4");
                } else if (url.startsWith("tel:")) {
                    // Dial and SMS intents go out only when PhoneNumber reports that the device
                    // can call or text. Otherwise a toast explains why, and an exception from
                    // startActivity is only printed.
                    if (!PhoneNumber.aviliableCALL(baseActivity.getApplicationContext())) {
                        baseActivity.showToastMessage(R.string.alert_call_service_not_use_device);
                    } else {
                        try {
                            baseActivity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (url.startsWith("sms:")) {
                    if (!PhoneNumber.aviliableSMS(baseActivity.getApplicationContext())) {
                        baseActivity.showToastMessage(R.string.alert_sms_service_not_use_device);
                    } else {
                        try {
                            baseActivity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Any other URL opens through a view intent with no MIME type, so the system
                    // chooses the app.
                    SaybebeApplication.getSaybebeApplicationContext().startImplicitActivity(baseActivity,
                            Intent.ACTION_VIEW,
                            Uri.parse(url), null);
                }
                return true;

            }


            /**
             * Shows the thumbnail while the web view holds a blank page (about:blank, or a URL
             * carrying the placeholder HTML). For any other page it hides the thumbnail after
             * interval milliseconds: onPageStarted passes 100 and onPageFinished passes 0, so a
             * video page hides it about 100 ms after it starts loading, or at once when loading
             * finishes.
             */
            private void setVisibilityThumbImg(String url, int interval) {
                if (url != null) {
                    if (ivYoutubeThumb != null) {
                        if (url.equalsIgnoreCase("about:blank") || url.contains("<html><head>")) {
                            ivYoutubeThumb.setVisibility(View.VISIBLE);
                        } else {
                            ivYoutubeThumb.postDelayed(() -> {
                                        ivYoutubeThumb.setVisibility(View.GONE);
                                    },
                                    interval
                            );
                        }
                    }
                }
            }

            /**
             * Once any page has loaded, blank or video, the web view is made visible and the
             * thumbnail is settled with no delay.
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                wvYoutubeContents.setVisibility(View.VISIBLE);
                setVisibilityThumbImg(url, 0);
                super.onPageFinished(view, url);
            }

            /**
             * When a page starts, the web view is shown at once and, for a non-blank page, the
             * thumbnail is hidden after a 100 ms delay.
             */
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                setVisibilityThumbImg(url, 100);
                wvYoutubeContents.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            /**
             * Load errors are only logged. The row keeps whatever it shows, and after a tap the
             * play icon stays hidden until the next bind.
             */
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.w("SonographyRecyclerViewAdapter.YoutubeContentsHolder", "NetWork Error");

                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        }
    }

    /**
     * Row for a diary entry in one of two forms chosen by contentsType. Type 0 is a sonography
     * video card with play, link, share and snapshot controls; type 1 shows a hospital banner with
     * a date range and opens a detail screen on tap. Any other value only clears the avatar and
     * thumbnail click handlers.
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
        ImageView imgMiddleUnderLine;
        LinearLayout areaBottom;
        TextView tvSonoLink;
        TextView btnSnapshot;
        TextView btnShare;

        /**
         * The adapter's refresh callback, fired with the row position when share is tapped.
         */
        YoutubeContentsHolderListener listener;
        ImageDownloader mImageDownloader;

        DiaryContentsHolder3(BaseActivity baseActivity, View itemView, ImageDownloader imageDownloader, YoutubeContentsHolderListener listener) {
            super(itemView);
            this.baseActivity = baseActivity;
            mImageDownloader = imageDownloader;
            this.listener = listener;
            mFormatLong = new SimpleDateFormat(baseActivity.getString(R.string.date_format_long), Locale.KOREA);
            mFormatShort = new SimpleDateFormat(baseActivity.getString(R.string.date_format_short), Locale.KOREA);

            imgUserPhoto = itemView.findViewById(R.id.img_user_photo);
            ivContentsThumb = itemView.findViewById(R.id.fiv_contents_thumb);
            ivContentsThumb.setClipToOutline(true);
            // Keep the thumbnail at a 5:3 aspect ratio
            ivContentsThumb.post(() -> {
                // Runs once, after the first layout, so getWidth returns a real value. Integer
                // division truncates: width 1000 gives 1000 / 5 * 3 = 600, and width 1001 gives
                // 200 * 3 = 600.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivContentsThumb.getLayoutParams();
                layoutParams.width = ivContentsThumb.getWidth();
                layoutParams.height = ivContentsThumb.getWidth() / 5 * 3;
                ivContentsThumb.setLayoutParams(layoutParams);
            });
            ivPlayBtn = itemView.findViewById(R.id.img_play_icon);
            txtProfileName = itemView.findViewById(R.id.txt_profile_name);
            txtSubject = itemView.findViewById(R.id.txt_info);
            txtDate = itemView.findViewById(R.id.txt_date);
            imgMiddleUnderLine = itemView.findViewById(R.id.img_middle_under_line);
            areaBottom = itemView.findViewById(R.id.area_bottom);
            btnShare = itemView.findViewById(R.id.btn_share_movie);
            btnSnapshot = itemView.findViewById(R.id.btn_snapshot);
            tvSonoLink = itemView.findViewById(R.id.tv_sono_link);
        }

        /**
         * A null timeline.contents leaves the row untouched. Each known branch fills the name and
         * subject builders, the profile image URL and a default avatar, and the shared tail below
         * applies them. position is used only for the share button's callback.
         */
        public void setTimelineData(Timeline timeline, boolean isMyBaby, int position) {
            final DiaryContents diaryContents = timeline.contents;
            if (diaryContents != null) {
                // img_picbase remains the avatar fallback for type 0 rows with no baby and for
                // unknown types; the other branches replace it.
                int defaultImageRes = R.drawable.img_picbase;
                StringBuilder stringBuilderInfo = new StringBuilder();
                StringBuilder stringBuilderSubject = new StringBuilder();
                String profileImageUrl = null;
                // Every branch sets or clears each listener and visibility it uses, so recycled
                // holders do not keep stale handlers. Type 0 clears the video listeners and
                // thumbnail before a video sets them again.
                if (diaryContents.contentsType == 0) {

                    if (diaryContents.baby != null) {
                        stringBuilderInfo.setLength(0);
                        stringBuilderInfo.append(diaryContents.baby.getNameString());
                        stringBuilderSubject.setLength(0);
                        // An empty title falls back to the sonography information text that
                        // DiaryContents builds.
                        if (TextUtils.isEmpty(diaryContents.title)) {
                            stringBuilderSubject.append(diaryContents.getSonographyInformationString(baseActivity));
                        } else {
                            stringBuilderSubject.append(diaryContents.title);
                        }
                        if (diaryContents.baby != null
                                && diaryContents.baby.profilePhoto != null) {
                            profileImageUrl = diaryContents.baby.profilePhoto.link;
                        }
                        // The avatar opens a full-screen image only when the baby has a profile
                        // photo link; otherwise any earlier listener is removed.
                        if (profileImageUrl == null || profileImageUrl.length() <= 0) {
                            imgUserPhoto.setOnClickListener(null);
                        } else {
                            String linkUrl = profileImageUrl;
                            imgUserPhoto.setOnClickListener(v -> {
                                AppReport.logAction(baseActivity.getResources().getString(R.string.google_log_diary_12));
                                Intent intent = new Intent(baseActivity, ImageDetailViewActivity.class);
                                intent.putExtra("image", linkUrl);
                                baseActivity.startActivity(intent);
                            });
                        }
                        defaultImageRes = R.drawable.image_default_baby;
                    }

                    // Resetting the listeners and the thumbnail before scanning the media means a
                    // row with no video shows black and ignores taps on play, link and share.
                    MediaData videoMedia = null;
                    int mediaCount = 0;
                    boolean isCountable = false;
                    ivPlayBtn.setOnClickListener(null);
                    tvSonoLink.setOnClickListener(null);
                    btnShare.setOnClickListener(null);
                    ivContentsThumb.setImageResource(R.color.black);
                    if (diaryContents.mediaDatas != null
                            && diaryContents.mediaDatas.size() > 0) {
                        // When the media are scanned, the last mediaType 1 entry becomes the video
                        // and each mediaType 0 entry adds one to the snapshot count. For example,
                        // types [0, 1, 0] give one video and a count of 2.
                        for (MediaData mediaData : diaryContents.mediaDatas) {
                            if (mediaData.mediaType == 1) {
                                videoMedia = mediaData;
                            }
                            if (mediaData.mediaType == 0) {
                                isCountable = true;
                                mediaCount ++;
                            }
                        }
                        if (videoMedia != null) {
                            videoMedia.isMyBaby = isMyBaby;


                            // The play icon and the link text each get their own
                            // MediaPlayListener2 for the same video, titled with the hospital name
                            // or a fixed label, together with the entry's created time.
                            ivPlayBtn.setOnClickListener(new MediaPlayListener2(baseActivity, videoMedia, diaryContents.hospitalInfo != null ? diaryContents.hospitalInfo.getName() : "콘텐츠영상", timeline.created, new Handler()));
                            tvSonoLink.setOnClickListener(new MediaPlayListener2(baseActivity, videoMedia, diaryContents.hospitalInfo != null ? diaryContents.hospitalInfo.getName() : "콘텐츠영상", timeline.created, new Handler()));
                            mImageDownloader.downloadByGlide(baseActivity, videoMedia.thumb, ivContentsThumb, R.color.black);

                            // Share is wired only when a video exists, and the position lets a
                            // share tap rebind the neighbouring rows.
                            setShareMovie(timeline, btnShare, tvSonoLink, videoMedia.link, position);
                        }
                    }
                    ivContentsThumb.setOnClickListener(null);
                    // The play icon is shown on every type 0 row, whether or not it has a video.
                    ivPlayBtn.setVisibility(View.VISIBLE);

                    txtDate.setText(DateHelper.getRelativeDateTimeString(timeline.created, DateHelper.TYPE_FORMATTER_YYYY_MM_DD_HH_MM));
                    txtSubject.setVisibility(View.VISIBLE);
                    txtDate.setVisibility(View.VISIBLE);
                    btnShare.setVisibility(View.VISIBLE);
                    imgMiddleUnderLine.setVisibility(View.VISIBLE);
                    areaBottom.setVisibility(View.VISIBLE);
                    // The snapshot button appears only when at least one mediaType 0 entry exists,
                    // with the count in parentheses in its label; e.g. two images show (2).
                    if(isCountable) {
                        btnSnapshot.setText(MessageFormat.format("스냅샷({0})", mediaCount));
                        btnSnapshot.setVisibility(View.VISIBLE);
                        btnSnapshot.setOnClickListener(new SonographyListActivity.SonographySnapshotListener(baseActivity, timeline));
                    }
                    else {
                        btnSnapshot.setVisibility(View.GONE);
                        btnSnapshot.setOnClickListener(null);
                    }
                } else if (diaryContents.contentsType == 1) {
                    stringBuilderInfo.setLength(0);
                    // A null hospitalInfo leaves the name empty.
                    stringBuilderInfo.append(diaryContents.hospitalInfo != null ? diaryContents.hospitalInfo.getName() : "");
                    stringBuilderSubject.setLength(0);
                    stringBuilderSubject.append(diaryContents.title);
                    defaultImageRes = R.drawable.ic_sono_hospital_default;
                    // The URL is null when hospitalInfo or its profile image is absent, which
                    // selects the default hospital icon in the shared tail.
                    profileImageUrl = (diaryContents.hospitalInfo == null ? null
                            : (diaryContents.hospitalInfo.getProfileImage() == null ? null
                            : diaryContents.hospitalInfo.getProfileImage()));

                    imgUserPhoto.setOnClickListener(null);

                    // The date text joins the short-formatted start and end dates with a tilde,
                    // each parsed by DateHelper.convert.
                    txtDate.setText(MessageFormat.format("{0}~{1}", mFormatShort.format(DateHelper.convert(diaryContents.startDate)), mFormatShort.format(DateHelper.convert(diaryContents.endDate))));

                    ivPlayBtn.setVisibility(View.GONE);
                    txtSubject.setVisibility(View.GONE);
                    txtDate.setVisibility(View.VISIBLE);
                    btnShare.setVisibility(View.GONE);
                    btnSnapshot.setVisibility(View.GONE);
                    imgMiddleUnderLine.setVisibility(View.GONE);
                    areaBottom.setVisibility(View.GONE);

                    mImageDownloader.downloadByGlide(baseActivity, diaryContents.bannerImage, ivContentsThumb, R.color.black);
                    // A banner tap opens SonoContentsDetailActivity with the whole timeline
                    // serialized to JSON under "timeline".
                    ivContentsThumb.setOnClickListener(v -> {
                        baseActivity.startActivity(new Intent(v.getContext(), SonoContentsDetailActivity.class)
                                .putExtra("timeline", SaybebeApplication.getGson().toJson(timeline)));
                    });
                } else {
                    // Other contents types only drop click handlers. The name and subject come out
                    // empty, and every visibility keeps its earlier state.
                    imgUserPhoto.setOnClickListener(null);
                    ivContentsThumb.setOnClickListener(null);
                }
                // Shared tail: the URL chosen by the branch above loads through Glide, with
                // defaultImageRes as the placeholder; an empty URL shows that default directly.
                if (profileImageUrl == null || profileImageUrl.length() <= 0) {
                    imgUserPhoto.setImageResource(defaultImageRes);
                } else {
                    mImageDownloader.downloadByGlide(baseActivity, profileImageUrl, imgUserPhoto, defaultImageRes);
                }
                imgUserPhoto.setVisibility(View.VISIBLE);

                txtProfileName.setText(stringBuilderInfo.toString());
                txtProfileName.setVisibility(View.VISIBLE);

                txtSubject.setText(stringBuilderSubject.toString());
                txtSubject.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Builds the file name once, at bind time, from the video URL and a prefix made from the
         * first media entry, the hospital name and the created time. The tap handler then uses
         * that name to ask the application for a video file URI.
         */
        private void setShareMovie(Timeline timeline, View btnShare, TextView tvLink, String url, int position) {
            btnShare.setVisibility(View.VISIBLE);

            if(timeline == null) return;
            if(timeline.contents == null) return;
            final String filename = SaybebeApplication.makeLocalSonographyFileName(url, timeline.contents.mediaDatas.get(0).makeFileNamePrefix(baseActivity, (timeline.contents.hospitalInfo != null ? timeline.contents.hospitalInfo.getName() : ""), timeline.created));
            btnShare.setOnClickListener(v-> {
                // The listener fires first, so neighbouring rows are rebound before any share or
                // renewal screen opens.
                if(listener != null) {
                    listener.onClickPlayButton(position);
                }
                // When the account needs a service renewal, sharing stops here. App init info is
                // read from preferences if it is not already loaded, and changeSonoTerms picks the
                // guide screen over the renewal screen.
                if(baseActivity != null && SaybebeAccountManager.LoginResult.isServiceRenewalNeeded(baseActivity, SaybebeAccountManager.getCurrentUid(baseActivity))) {
                    getAppInitInfoFromPreferences();
                    if(SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null && SaybebeApplication.getSaybebeApplicationContext().appInitInfo.changeSonoTerms == true) {
                        baseActivity.startActivity(new Intent(baseActivity, ServiceRenewalGuideActivity.class));
                    }
                    else {
                        baseActivity.startActivity(new Intent(baseActivity, ServiceRenewalActivity.class));
                    }
                    return;
                }
                Uri uri = SaybebeApplication.getSaybebeApplicationContext().getVideoFileUri(baseActivity, filename);
                // When a URI is found, the file is shared through a chooser and the share is then
                // logged as a CEventShare carrying the timeline id. Errors raised while logging
                // are caught, and by then the share intent has already been started.
                if (uri != null) {
                    shareSonoMovie(timeline.contents.hospitalInfo != null ? timeline.contents.hospitalInfo.getName() : "",
                            mFormatLong.format(DateHelper.convert(timeline.created)), uri);

                    try {
                        CEventShare eventShare = new CEventShare();
                        eventShare.id = timeline.id;

                        ShareSnsLogTask task = new ShareSnsLogTask(baseActivity, eventShare, "sono", "6");
                        // The task cannot be cancelled, and its completion callback only writes a
                        // debug log.
                        task.setCancelable(false);
                        task.setOnShareSnsLogTaskListener(result -> {
                            Log.d(TAG, "call ShareSnsLogTaskListener.onComplete" );
                        });
                        task.execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    // With no file, an alert offers to play the video instead, and confirming
                    // clicks the link text, which runs its MediaPlayListener2. Nothing is shown
                    // once the activity is finishing.
                    if(baseActivity == null || baseActivity.isFinishing()) return;
                    baseActivity.showAlertDialog(baseActivity,
                            baseActivity.getResources().getString(R.string.alert_title_alert),
                            baseActivity.getResources().getString(R.string.alert_share_movie),
                            baseActivity.getResources().getString(R.string.confirm),
                            baseActivity.getResources().getString(R.string.cancel),
                            null,
                            (dialog, which) -> {
                                dialog.dismiss();
                                if(which == DialogInterface.BUTTON_POSITIVE) {
                                    tvLink.performClick();
                                }
                            });
                }
            });
        }

        /**
         * Fills the application's appInitInfo from the JSON stored under APP_INIT_INFO, but only
         * while it is still null. A missing or empty value leaves it null, and parse errors are
         * caught and printed.
         */
        private void getAppInitInfoFromPreferences() {
            try {
                if(SaybebeApplication.getSaybebeApplicationContext().appInitInfo == null) {
                    PreferencesManager manager = new PreferencesManager(baseActivity);
                    String appInitJsonString = manager.getValue("APP_INIT_INFO", null);
                    if(appInitJsonString != null && appInitJsonString.length() > 0) {
                        SaybebeApplication.getSaybebeApplicationContext().appInitInfo = SaybebeApplication.sGson.fromJson(appInitJsonString, AppInitInfo.class);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void shareSonoMovie(String hospitalName, String dateText, Uri mediaUri) {
            AppReport.logAction(baseActivity.getResources().getString(R.string.google_log_ultra_video_19));

            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("video/*");
            share.putExtra(Intent.EXTRA_STREAM, mediaUri);
            share.putExtra(Intent.EXTRA_TEXT, "[세이베베] 초음파 동영상을 공유합니다.\n(" + hospitalName + ", " + dateText + ")");

            Intent intent = Intent.createChooser(share, "공유하기");
            baseActivity.startActivity(intent);
        }
    }
}
