/*
 * Fills a list of timeline entries with sonography cards, and draws any entry that carries a
 * non-empty hospital list as a notice row listing those hospitals with their phone numbers.
 * getView builds every row fresh. It picks a top, middle, bottom or single box background from the
 * row's position and whether row 0 is the notice, then binds date, title, hospital, snapshot count
 * and the photo or video image. For video entries setShareMovie wires the share button: users who
 * need the service renewal go to a renewal screen, and otherwise the local video file is shared
 * through a chooser and logged, or a dialog offers to start the video when no local copy exists.
 */
package com.zalvivo.renewal.child;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.account.join.ServiceRenewalActivity;
import com.zalvivo.renewal.account.join.ServiceRenewalGuideActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.json.common.Image;
import com.zalvivo.renewal.data.json.post.CEventShare;
import com.zalvivo.renewal.data.json.timeline.Child;
import com.zalvivo.renewal.data.json.timeline.NotApproveHospitalInfo;
import com.zalvivo.renewal.data.json.timeline.Sonography;
import com.zalvivo.renewal.data.json.timeline.Timeline;
import com.zalvivo.renewal.init.AppInitInfo;
import com.zalvivo.renewal.share.ShareSnsLogTask;
import com.zalvivo.renewal.sonography.SonographyListActivity;
import com.zalvivo.renewal.util.DateHelper;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.image.ImageDownloader;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;
import com.zalvivo.renewal.util.video.player.VideoPlayListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Rows come from ArrayAdapter's own item list. Only Timeline.TYPE_SONOGRAPHY entries get content;
 * other types return the bare inflated card.
 */
class SonographyAdapter extends ArrayAdapter<Timeline> {
    private static final String TAG = "SonographyAdapter";
    /**
     * Set when the hospital notice row is built, and recomputed from row 0 before a card picks its
     * background, so the flag does not depend on the order in which rows are bound.
     */
    private boolean addNotApproveHospitallist = false; //미승인 병원 항목이 리스트 맨 위에 추가되었는지 여부 (top 배경 위치 결정용)
    /**
     * Host activity, used to inflate rows, start the renewal and share activities, and show the
     * missing-file dialog.
     */
    private final BaseActivity baseActivity;
    /**
     * Loads each card's image through Glide into the photo view, with a default placeholder
     * drawable.
     */
    private final ImageDownloader mImageDownloader;
    /**
     * Date pattern taken from resources and fixed to the Korean locale; it formats only the
     * entry's creation time in the share caption.
     */
    private final SimpleDateFormat mFormatLong;

    public SonographyAdapter(BaseActivity activity) {
        super(activity, R.layout.child_fragment_list_entry);
        Log.d(TAG, "SonographyAdapter:");
        this.baseActivity = activity;
        this.mImageDownloader = new ImageDownloader(activity);
        this.mFormatLong = new SimpleDateFormat(activity.getString(R.string.date_format_sonography), Locale.KOREA);
    }

    /**
     * Inflates a new card on every call, so the list's convertView is never reused. It stores a
     * Holder in the view's tag so getView reaches the child views without looking them up again;
     * the context and item arguments are not read.
     */
    private View newView(Context context, Timeline item, ViewGroup parent) {
        Log.d(TAG, "newView:");
        View v = LayoutInflater.from(baseActivity).inflate(R.layout.child_fragment_list_entry, parent, false);
        Holder holder = new Holder(v);
        v.setTag(holder);
        return v;
    }

    /**
     * Builds the notice row with one NotApproveHospitalInfoView per hospital, each from a new info
     * object holding only name and tel, so other fields of the list entries are not passed on.
     * removeAllViews clears any children the layout itself declares before the rows are added.
     */
    private View notApproveHospital(Timeline item, ViewGroup parent) {
        View v = LayoutInflater.from(baseActivity).inflate(R.layout.not_approve_hospital_info_view, parent, false);
        LinearLayout linear_service_stop_hospitals_list = v.findViewById(R.id.linear_service_stop_hospitals_list);
        linear_service_stop_hospitals_list.removeAllViews();
        for(int i = 0; i < item.notApproveHospitals.size(); i++){
            NotApproveHospitalInfo info = new NotApproveHospitalInfo();
            info.name = item.notApproveHospitals.get(i).name;
            info.tel = item.notApproveHospitals.get(i).tel;
            NotApproveHospitalInfoView view = new NotApproveHospitalInfoView(baseActivity, info);
            linear_service_stop_hospitals_list.addView(view);
        }
        return v;
    }

    /**
     * The result is null when the item at the position is null; otherwise it is always a newly
     * built notice row or card, never the recycled convertView.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.d(TAG, "getView:");
        Timeline item = getItem(position);
        if (item != null) {
            int type = item.getType();
            //미승인 병원 항목 추가
            if(item.notApproveHospitals != null && item.notApproveHospitals.size() > 0){
                // An entry with hospitals is drawn only as the notice, whatever its type. The flag
                // is raised here, though cards recompute it from row 0 before using it.
                convertView = notApproveHospital(item, parent);
                addNotApproveHospitallist = true;
                return convertView;
            }
            final View v = newView(getContext(), item, parent);
            switch (type) {
                case Timeline.TYPE_SONOGRAPHY:
                    Holder holder = (Holder) v.getTag();
                    int rowSize = getCount();
                    // With two rows or fewer the card gets the single full box; for example one
                    // card alone, or a notice plus one card, where that card is both top and
                    // bottom.
                    if(rowSize <= 2){
                        v.setBackgroundResource(R.drawable.form_box2);
                    } else {
                        //리스트에 미승인병원 항목이 포함된경우 초음파 리스트 첫번째가 아님. 그때가 top임. 안들어온것을 못박아 변수로 처리. 처리되면 다음 진입때 비교하여 false로 변경함
                        Timeline first = getItem(0);
                        addNotApproveHospitallist = first != null && first.notApproveHospitals != null && first.notApproveHospitals.size() > 0;
                        // Example with 5 rows and the notice at row 0: position 1 gets the top
                        // shape, 2 and 3 the middle, and 4 the bottom. Without the notice,
                        // position 0 is the top instead.
                        if(addNotApproveHospitallist == false && position == 0){
                            v.setBackgroundResource(R.drawable.form_box2_top);
                        } else if(addNotApproveHospitallist == true && position == 1){
                            v.setBackgroundResource(R.drawable.form_box2_top);
                            addNotApproveHospitallist = false;
                        } else if(position == rowSize -1){
                            v.setBackgroundResource(R.drawable.form_box2_bottom);
                        } else {
                            v.setBackgroundResource(R.drawable.form_box2_middle);
                        }
                    }

                    // sonography is dereferenced without a null check, so every sonography-type
                    // entry reaching this branch must carry one.
                    Sonography sonography = item.sonography;
                    Child child = item.sonography.baby;
                    // DateHelper turns the creation time into the displayed date text in its
                    // year-month-day hour-minute style.
                    holder.txtDate.setText(DateHelper.getRelativeDateTimeString(item.created, DateHelper.TYPE_FORMATTER_YYYY_MM_DD_HH_MM));
                    // An empty or null title falls back to text that the sonography builds from
                    // its own fields.
                    if (TextUtils.isEmpty(sonography.title)) {
                        holder.txtInfo.setText(sonography.getSonographyInformationString(getContext()));
                    } else {
                        holder.txtInfo.setText(sonography.title);
                    }
                    holder.txtHospital.setText(sonography.hospital);
                    //스냅샷
                    holder.btnSnapshot.setText(String.valueOf(sonography.snapshotcnt));
                    // With no snapshots the button is made INVISIBLE rather than GONE, so it still
                    // holds its place in the row, and its listener is cleared.
                    if (sonography.snapshotcnt > 0) {
                        holder.btnSnapshot.setVisibility(View.VISIBLE);
                        holder.btnSnapshot.setOnClickListener(new SonographyListActivity.SonographySnapshotListener(baseActivity, item));
                    } else {
                        holder.btnSnapshot.setVisibility(View.INVISIBLE);
                        holder.btnSnapshot.setOnClickListener(null);
                    }
                    // Kept non-focusable so the list row itself can still receive item clicks.
                    holder.btnSnapshot.setFocusable(false);
                    // The BabySee share button stays hidden unless the video branch below shows it
                    // for a BabySee movie.
                    holder.btnBabySeeShare.setVisibility(View.GONE);
                    holder.btnBabySeeShare.setOnClickListener(null);
                    // A null movie marks a photo entry, and tapping the image uses the same
                    // snapshot listener as the snapshot button.
                    if (sonography.movie == null) {
                        //photo
                        holder.imgPlayIcon.setVisibility(View.GONE);
                        holder.imgPhoto.setOnClickListener(new SonographyListActivity.SonographySnapshotListener(baseActivity, item));
                    } else {
                        //video
                        holder.imgPlayIcon.setVisibility(View.VISIBLE);
                        // Video entries play through VideoPlayListener. The share dialog's confirm
                        // button later triggers this same click through performClick.
                        holder.imgPhoto.setOnClickListener(new VideoPlayListener(baseActivity, sonography, new Handler()));
                        if (sonography.isBabySee) {
                            //babysee 공유하기 버튼
                            holder.btnBabySeeShare.setVisibility(View.VISIBLE);
                            holder.btnBabySeeShare.setOnClickListener(new SonographyListActivity.BabySeeMovieShareListener(baseActivity, item));
                        }
                        // btnShare is wired only for video entries; photo cards leave it as
                        // inflated.
                        setShareMovie(item, holder.btnShare, holder.imgPhoto);
                    }
                    // Download image
                    holder.imgPhoto.setImageBitmap(null);
                    Image image = sonography.image;
                    // The photo starts empty while Glide loads. Before loading, the entry's own
                    // Image object is set to 640 by 480, so the model keeps these values after
                    // binding.
                    if (image != null) {
                        image.width = 640;
                        image.height = 480;
                        mImageDownloader.downloadByGlide(baseActivity, image.link, holder.imgPhoto, R.drawable.image_background_default, true);
                    } else {
                        // Without an image the photo area is filled black.
                        holder.imgPhoto.setBackgroundColor(baseActivity.getResources().getColor(R.color.black));
                    }
                    break;
                default:
                    break;
            }
            convertView = v;
        }
        return convertView;
    }


    /**
     * Reached only from getView's movie branch. The button's look reflects whether the downloaded
     * video file is present when the row is bound.
     */
    private void setShareMovie(final Timeline timeline, final Button shareButton, final ImageView view) {
        if (timeline == null || timeline.sonography == null) {
            return;
        }
        // The local path is the sonography video download folder plus a name built from the movie
        // URL and a prefix made from this entry.
        File dir = SaybebeApplication.getMediaDownloadDirectory(baseActivity, SaybebeApplication.MediaType.SONOGRAPHY_VIDEO);
        String strm_video = timeline.sonography.movie;
        final File file = new File(dir, SaybebeApplication.makeLocalSonographyFileName(strm_video, timeline.sonography.makeFileNamePrefix(baseActivity)));
        Log.d(TAG, "setShareMovie, file:" + file.getAbsolutePath());
        // If the file is present, the button gets full opacity and no filter. If it is missing, it
        // gets a gray multiply filter at 60% alpha, but stays clickable and leads to the dialog
        // below.
        if (file.exists()) {
            shareButton.getBackground().setColorFilter(null);
            shareButton.setAlpha(1.f);
        } else {
            shareButton.getBackground().setColorFilter(Color.LTGRAY, PorterDuff.Mode.MULTIPLY);
            shareButton.setAlpha(0.6f);
        }
        shareButton.setVisibility(View.VISIBLE);
        // The file is checked again at click time, so a file that appears after binding is shared
        // without a rebind.
        shareButton.setOnClickListener(v -> {
                    // Users who need the service renewal are sent to a screen instead of sharing.
                    // They get the guide screen when the cached init info says the sonography
                    // terms changed, and the renewal screen otherwise, including when no init info
                    // could be loaded.
                    if (SaybebeAccountManager.LoginResult.isServiceRenewalNeeded(baseActivity, SaybebeAccountManager.getCurrentUid(baseActivity))) {

                        getAppInitInfoFromPreferences();
                        if(SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null && SaybebeApplication.getSaybebeApplicationContext().appInitInfo.changeSonoTerms){
                            baseActivity.startActivity(new Intent(baseActivity, ServiceRenewalGuideActivity.class));
                        } else {
                            baseActivity.startActivity(new Intent(baseActivity, ServiceRenewalActivity.class));
                        }
                        return;
                    }
                    if (file.exists()) {
                        // FileProvider turns the private file into a content URI under this fixed
                        // authority, which has to match a provider declared for the app or the
                        // call throws.
                        Uri uri = FileProvider.getUriForFile(baseActivity, "com.saybebe.renewal.fileprovider", file);
                        shareSonoMovie(timeline.sonography.hospital, mFormatLong.format(DateHelper.convert(timeline.created)), uri);
                        // The share log task runs after the chooser is started and is not
                        // cancelable. Any exception while creating or starting it is only printed,
                        // and the share itself goes ahead.
                        try {
                            CEventShare post = new CEventShare();
                            post.id = timeline.id;
                            ShareSnsLogTask task = new ShareSnsLogTask(baseActivity, post, "sono", "6");
                            task.setCancelable(false);
                            task.setOnShareSnsLogTaskListener(result -> {
                                Log.d(TAG, "call ShareSnsLogTaskListener.onComplete");
                            });
                            task.execute();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        // No dialog is shown on a finishing activity, since adding a window to it
                        // then can fail.
                        if(!baseActivity.isFinishing()) {
                            baseActivity.showAlertDialog(baseActivity, baseActivity.getResources().getString(R.string.alert_title_alert)
                                            , baseActivity.getResources().getString(R.string.alert_share_movie)
                                            , baseActivity.getResources().getString(R.string.confirm)
                                            , baseActivity.getResources().getString(R.string.cancel)
                                            , null
                                            , (dialog, which) -> {
                                                dialog.dismiss();
                                                // Confirm replays the photo click, which for video
                                                // rows is the VideoPlayListener set in getView.
                                                // Cancel only closes the dialog.
                                                if(which == DialogInterface.BUTTON_POSITIVE){
                                                    view.performClick();
                                                }
                                            }
                            );
                        }
                    }
                }
        );
    }

    /**
     * Fills the application's appInitInfo from the JSON saved under APP_INIT_INFO, only while it
     * is still null. A missing or empty value, or a parse error, leaves it null.
     */
    private void getAppInitInfoFromPreferences(){
        try {
            if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo == null) {
                PreferencesManager prefs = new PreferencesManager(baseActivity);
                String json = prefs.getValue("APP_INIT_INFO", null);
                if (json != null && json.length() > 0) {
                    SaybebeApplication.getSaybebeApplicationContext().appInitInfo = SaybebeApplication.sGson.fromJson(json, AppInitInfo.class);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void shareSonoMovie(String hospital, String date, Uri uri) {
        AppReport.logAction(baseActivity.getResources().getString(R.string.google_log_ultra_video_19));

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "[세이베베]" + " " + "초음파 동영상을 공유합니다." +"\n("+hospital+", "+date+")");
        Intent chooserIntent = Intent.createChooser(shareIntent, "공유하기");
        baseActivity.startActivity(chooserIntent);
    }

    /**
     * Holds a card's child views, looked up by id once per inflated row.
     */
    static class Holder {
        ImageView imgPhoto;
        ImageView imgPlayIcon;
        TextView txtDate;
        TextView txtHospital;
        TextView txtInfo;
        Button btnShare;
        Button btnSnapshot;
        Button btnBabySeeShare;

        Holder(View v) {
            imgPhoto = v.findViewById(R.id.img_photo);
            imgPlayIcon = v.findViewById(R.id.img_play_icon);
            txtDate = v.findViewById(R.id.txt_date);
            txtHospital = v.findViewById(R.id.txt_hospital);
            txtInfo = v.findViewById(R.id.txt_info);
            btnShare = v.findViewById(R.id.btn_share_movie);
            btnSnapshot = v.findViewById(R.id.btn_snapshot);
            btnBabySeeShare = v.findViewById(R.id.btn_babysee_share);
        }
    }
}
