/*
 * Renders a list of Timeline items, choosing one of three row kinds per item: a hospital contact
 * card when the item has hospitalInfo, a list of not-approved hospitals when that list is
 * non-empty, or else a freshly inflated entry row whose Holder is filled for diary-contents items.
 * For a contents row, contentsType 0 shows the baby profile photo and scans media links for an
 * .mp4 to enable the share button. contentsType 1 shows the hospital image and optional text, and
 * opens SonoContentsDetailActivity on tap. Holder feeds the media to a ViewPager, keeps a page
 * counter and sizes the pager after layout. Sharing first checks for service renewal, then looks
 * for the video file on the device, and falls back to a dialog that clicks the link view.
 */
package com.zalvivo.renewal.child;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.account.join.ServiceRenewalActivity;
import com.zalvivo.renewal.account.join.ServiceRenewalGuideActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.json.post.CEventShare;
import com.zalvivo.renewal.data.json.setting.HospitalContact;
import com.zalvivo.renewal.data.json.timeline.DiaryContents;
import com.zalvivo.renewal.data.json.timeline.MediaData;
import com.zalvivo.renewal.data.json.timeline.NotApproveHospitalInfo;
import com.zalvivo.renewal.data.json.timeline.Timeline;
import com.zalvivo.renewal.init.AppInitInfo;
import com.zalvivo.renewal.share.ShareSnsLogTask;
import com.zalvivo.renewal.util.DateHelper;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.image.ImageDetailViewActivity;
import com.zalvivo.renewal.util.image.ImageDownloader;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;
import com.zalvivo.renewal.widget.DontPressWithParentButton;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.WeakHashMap;

/**
 * Rows are never recycled: getView builds a new view for every call.
 */
public class NewSonographyAdapter extends ArrayAdapter<Timeline>
{
	private		static	final String					TAG		= "NewSonographyAdapter";
	/**
	 * Used to inflate rows, start activities, show dialogs and read resources.
	 */
	private		final 	BaseActivity 					baseActivity;

	/**
	 * One downloader is shared by the photo loads here and by every Holder's pager adapter.
	 */
	private final ImageDownloader mImageDownloader;
	/**
	 * Korean-locale pattern from resources, used only for the date in the share text.
	 */
	private final SimpleDateFormat mFormatLong;
	/**
	 * Holds the Holder of the first contents row built at each adapter position; later rebuilds at
	 * the same position are not stored.
	 */
	private final WeakHashMap<Integer, Holder> viewList;

	public NewSonographyAdapter(BaseActivity baseActivity)
	{
		super(baseActivity, R.layout.child_fragment_list_entry_new);
		Log.d(TAG,"NewSonographyAdapter:");

		this.baseActivity = baseActivity;
		mImageDownloader = new ImageDownloader(baseActivity);
		mFormatLong = new SimpleDateFormat(baseActivity.getString(R.string.date_format_sonography), Locale.KOREA);
		viewList = new WeakHashMap<>();
	}

	/**
	 * Always inflates a new row and stores its Holder as the tag, which getView reads back with
	 * getTag.
	 */
	private View newView(Context context, Timeline timeline,ViewGroup parent)
	{
		Log.d(TAG,"newView:");
		LayoutInflater inflater = LayoutInflater.from(baseActivity);
		View view = inflater.inflate(R.layout.child_fragment_list_entry_new, parent, false);

		view.setTag(new Holder(context,view));

		return view;
	}

	/**
	 * Adds one NotApproveHospitalInfoView per hospital in list order, each built from a fresh copy
	 * holding only name and tel.
	 */
	private View notApproveHospital(Timeline timeline, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(baseActivity);
		View view = inflater.inflate(R.layout.not_approve_hospital_info_view, parent, false);
		LinearLayout linearLayout = view.findViewById(R.id.linear_service_stop_hospitals_list);
		// Clears whatever the inflated layout already holds, so only the generated hospital rows
		// remain.
		linearLayout.removeAllViews();
		for(int i = 0; i < timeline.notApproveHospitals.size(); i++) {
			NotApproveHospitalInfo notApproveHospitalInfo = new NotApproveHospitalInfo();
			notApproveHospitalInfo.name = timeline.notApproveHospitals.get(i).name;;
			notApproveHospitalInfo.tel = timeline.notApproveHospitals.get(i).tel;
			NotApproveHospitalInfoView hospitalView = new NotApproveHospitalInfoView(baseActivity, notApproveHospitalInfo);
			linearLayout.addView(hospitalView);
		}
		return view;
	}

	/**
	 * Adds one contact view per contact under the hospital name; a null or empty contact list
	 * leaves only the name.
	 */
	private View getHospitalInfoView(Timeline timeline, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(baseActivity);
		View view = inflater.inflate(R.layout.timeline_item_hospital_info, parent, false);

		TextView hosiptalName = view.findViewById(R.id.tv_expand_hospital_name);

		hosiptalName.setText(timeline.hospitalInfo.getName());
		LinearLayout hospitalLayout = view.findViewById(R.id.ll_hospital_contact_layout);

		if(timeline.hospitalInfo.getContactList() != null && timeline.hospitalInfo.getContactList().size() > 0)
		{
			for(int i = 0; i < timeline.hospitalInfo.getContactList().size(); i++)
			{
				// The list element is cast to HospitalContact, and the callback given to each
				// contact view does nothing.
				HospitalInfoContactExpandView contactExpandView = new HospitalInfoContactExpandView(baseActivity, (HospitalContact) timeline.hospitalInfo.getContactList().get(i), () -> {
				});
				hospitalLayout.addView(contactExpandView);
			}
		}

		return view;
	}

	/**
	 * Order of checks matters: hospitalInfo wins even when notApproveHospitals is also set. A null
	 * item returns convertView unchanged, and items of other types get the bare inflated row.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Log.d(TAG,"call getView(), position=>"+position);

		Timeline timeline = this.getItem(position);
		if(timeline != null)
		{
			int type = timeline.getType();
			if(timeline.hospitalInfo != null) {
				return getHospitalInfoView(timeline, parent);
			}
			else if(timeline.notApproveHospitals != null && timeline.notApproveHospitals.size() > 0) {
				return notApproveHospital(timeline, parent);
			}
			convertView = newView(getContext(), timeline,parent);

			if(type == Timeline.TYPE_DIARY_CONTENTS)
			{
				Holder holder = (Holder)convertView.getTag();
				// A no-op listener is set before the null check, so a row whose contents is null
				// still returns with a listener that does nothing.
				holder.rlListItem.setOnClickListener(view -> {
					// DO NOTHING
				});

				final DiaryContents contents = timeline.contents;
				if(contents == null) return convertView;

				// Replaces the no-op listener; only contentsType 1 opens the detail screen,
				// passing the whole timeline as Gson JSON under "timeline".
				holder.rlListItem.setOnClickListener((View view) -> {
					if(contents.contentsType == 1) {
						baseActivity.startActivity(new Intent(view.getContext(), SonoContentsDetailActivity.class).putExtra("timeline", SaybebeApplication.getGson().toJson(timeline)));
					}
				});

				holder.txtDate.setText(DateHelper.getRelativeDateTimeString(timeline.created, DateHelper.TYPE_FORMATTER_YYYY_MM_DD_HH_MM));
				String imageUrl;
				// This default stays for contentsType values other than 0 and 1, whose imageUrl is
				// null.
				int defaultImageResource = R.drawable.img_picbase;

				String profileMoiveLink = null;
				boolean containMovieProfile = false;

				if(contents.contentsType == 0) {
					if(contents.hospitalInfo != null)
					{
						holder.txtHospital.setText(contents.hospitalInfo.getName());
					}else
					{
						holder.txtHospital.setText("");
					}
					// TextUtils.isEmpty also covers a null title, so a missing title falls back to
					// the generated sonography description.
					if(TextUtils.isEmpty(contents.title)) holder.txtInfo.setText(contents.getSonographyInformationString(getContext()));
					else holder.txtInfo.setText(contents.title);
					// An empty string here leads to the default baby drawable at the image step
					// below.
					imageUrl = (contents.baby != null && contents.baby.profilePhoto != null) ? contents.baby.profilePhoto.link : "";
					defaultImageResource = R.drawable.image_default_baby;

					// Opens the full-screen viewer with the same imageUrl, which may be empty.
					holder.imgUserPhoto.setOnClickListener(v -> {
						AppReport.logAction(baseActivity.getResources().getString(R.string.google_log_diary_12));

						Intent intent = new Intent(baseActivity, ImageDetailViewActivity.class);
						intent.putExtra("image", imageUrl);
						baseActivity.startActivity(intent);
					});

					holder.tvText.setText("");
					holder.tvText.setVisibility(View.GONE);

				}else if(contents.contentsType == 1) {
					if(contents.title != null && contents.title.length() > 0) {
						holder.txtHospital.setText(contents.title);
					} else {
						holder.txtHospital.setText("");
					}

					holder.llSubject.setVisibility(View.GONE);
					holder.tvSubject.setVisibility(View.GONE);
					holder.txtInfo.setText(contents.hospitalInfo != null && contents.hospitalInfo.getName() != null ? contents.hospitalInfo.getName() : "");
					imageUrl = (contents.hospitalInfo != null && contents.hospitalInfo.getProfileImage() != null) ? contents.hospitalInfo.getProfileImage() : "";
					defaultImageResource = R.drawable.hospital_default_img;

					if(contents.text != null && contents.text.length() > 0) {
						holder.tvText.setText(contents.text);
						holder.tvText.setVisibility(View.VISIBLE);
					} else {
						holder.tvText.setText("");
						holder.tvText.setVisibility(View.GONE);
					}
				} else {
					// No image source for other types, so the default picture drawable is shown.
					imageUrl = null;
				}

				if(imageUrl != null && imageUrl.length() > 0) {
					mImageDownloader.downloadByGlide(baseActivity, imageUrl, holder.imgUserPhoto, defaultImageResource);
				}else {
					holder.imgUserPhoto.setImageResource(defaultImageResource);
				}
				holder.imgUserPhoto.setVisibility(View.VISIBLE);

				// The .mp4 scan runs only for contentsType 0, and the flag keeps the first match:
				// for links a.jpg, b.mp4, c.mp4 the share link is b.mp4.
				if(contents.mediaDatas != null && contents.mediaDatas.size() > 0) {
					if(contents.contentsType == 0) {
						for(MediaData media : contents.mediaDatas)
						{
							if(!containMovieProfile && media.link.contains(".mp4"))
							{
								profileMoiveLink = media.link;

								containMovieProfile = true;
							}
						}
					}

					// Counters are made visible here, but setContents later hides them when there
					// is only one media item.
					holder.rlContentsContainer.setVisibility(View.VISIBLE);
					holder.setContents(contents);
					holder.tvContentsCount.setVisibility(View.VISIBLE);
					holder.tvContentsMaxCount.setVisibility(View.VISIBLE);
				}else {
					holder.rlContentsContainer.setVisibility(View.GONE);
					holder.tvContentsCount.setVisibility(View.GONE);
					holder.tvContentsMaxCount.setVisibility(View.GONE);
				}

				// The share button is configured only when a movie link was found; otherwise it
				// keeps its layout default.
				if(containMovieProfile)
				{
					setShareMovie(timeline,holder.btnShare,holder.tvSonoLink,profileMoiveLink);
				}

				if(! viewList.containsKey(position))
				{
					viewList.put(position,holder);
				}
			}
		}

		return convertView;
	}

	/**
	 * Inner class so each pager adapter can reuse the outer mImageDownloader.
	 */
	class Holder
	{
		Context context;
		RelativeLayout rlListItem;
		ImageView imgUserPhoto;
		TextView txtInfo, txtDate;
		TextView txtHospital;

		RelativeLayout rlContentsContainer;
		ViewPager vpImage;
		ContentsViewPagerAdapter vpAdapter;
		TextView tvContentsCount;
		TextView tvContentsMaxCount;

		DontPressWithParentButton btnShare;

		LinearLayout llSubject;
		TextView tvSubject;
		TextView tvText;
		TextView tvSonoLink;

		Holder(Context context, View view) {
			this.context = context;
			rlListItem = view.findViewById(R.id.rl_list_item);
			imgUserPhoto = view.findViewById(R.id.img_user_photo);
			txtInfo = view.findViewById(R.id.txt_info);
			txtDate = view.findViewById(R.id.txt_date);
			txtHospital = view.findViewById(R.id.txt_hospital);

			rlContentsContainer = view.findViewById(R.id.rl_contents_container);
			vpImage = view.findViewById(R.id.vp_image);
			vpAdapter = new ContentsViewPagerAdapter(context,mImageDownloader);
			vpImage.setAdapter(vpAdapter);
			// Removing before adding keeps at most one registration of the listener. The field
			// initializer runs before this constructor body, so the listener is already set here.
			vpImage.removeOnPageChangeListener(onPageChangeListener);
			vpImage.addOnPageChangeListener(onPageChangeListener);
			tvContentsCount = view.findViewById(R.id.tv_contents_count);
			tvContentsMaxCount = view.findViewById(R.id.tv_contents_max_count);

			btnShare = view.findViewById(R.id.btn_share_movie);

			llSubject = view.findViewById(R.id.ll_subject);
			tvSubject = view.findViewById(R.id.txt_subject);
			tvText = view.findViewById(R.id.txt_text);
			tvSonoLink = view.findViewById(R.id.tv_sono_link);
		}

		ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Pager positions are zero-based and the counter is one-based, so page 0 shows
				// "1".
				tvContentsCount.setText(String.valueOf(position+1));
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		};

		/**
		 * Takes the width and height of the tallest media item, keeping the first on ties. For
		 * 640x480, 720x1280 and 1080x1280 the result is 720x1280. A zero height is replaced by the
		 * next item's size.
		 */
		public void setContents(DiaryContents contents) {
			if(contents == null || contents.mediaDatas == null || contents.mediaDatas.size() == 0) return;

			int height = 0;
			int width = 0;

			for(MediaData media : contents.mediaDatas) {
				if(height == 0) {
					height = media.height;
					width = media.width;
				}
				else if(height < media.height) {
					height = media.height;
					width = media.width;
				}
			}

			final int finalHeight = height;
			final int finalWidth = width;
			// Posted so the pager has been laid out and getWidth returns its real width.
			vpImage.post(() -> {
				vpAdapter.setContents(contents,tvSonoLink);

				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vpImage.getLayoutParams();
				layoutParams.width = vpImage.getWidth();
				if(finalHeight != 0 && finalWidth != 0) {
					// Keeps the media aspect ratio at full width; integer math multiplies before
					// dividing. For a 1080 px pager and 720x1280 media, 1080*1280/720 = 1920.
					layoutParams.height = vpImage.getWidth() * finalHeight/finalWidth;
				} else {
					layoutParams.height = vpImage.getHeight();
				}
				vpImage.setLayoutParams(layoutParams);

				// The "n/total" counter is shown only when there is more than one item.
				if (contents.mediaDatas.size() > 1) {
					tvContentsCount.setText("1");
					tvContentsMaxCount.setText("/" + contents.mediaDatas.size());
					tvContentsCount.setVisibility(View.VISIBLE);
					tvContentsMaxCount.setVisibility(View.VISIBLE);
				}else {
					tvContentsCount.setVisibility(View.GONE);
					tvContentsMaxCount.setVisibility(View.GONE);
				}
			});
		}
	}

	/**
	 * The button is full strength when the video file is already on the device and grey at 0.6
	 * alpha when it is not. The click repeats the file lookup, so a file saved after binding is
	 * still shared.
	 */
	private void setShareMovie(final Timeline timeline,final DontPressWithParentButton view,final TextView tvLink,final String videoUrl)
	{
		if(timeline != null && timeline.contents != null)
		{
			// Callers reach here only when mediaDatas is non-empty, so get(0) exists. The file
			// name is built from the video URL, the hospital name (or "") and the created time.
			final String localFileName = SaybebeApplication.makeLocalSonographyFileName(videoUrl, timeline.contents.mediaDatas.get(0).makeFileNamePrefix(
					baseActivity,(timeline.contents.hospitalInfo != null) ? timeline.contents.hospitalInfo.getName() : "",timeline.created));
			Uri fileUri = SaybebeApplication.getSaybebeApplicationContext().getVideoFileUri(baseActivity, localFileName);
			if(fileUri != null)
			{
				// 이미 다운로드된 video 로 판단!
				view.getBackground().setColorFilter(null);
				view.setAlpha(1.0f);
			}else
			{
				view.getBackground().setColorFilter(Color.LTGRAY, PorterDuff.Mode.MULTIPLY);
				view.setAlpha(0.6f);
			}

			view.setVisibility(View.VISIBLE);
			view.setOnClickListener(btnView -> {

				// Users who need service renewal are sent to a renewal screen instead of sharing.
				if(SaybebeAccountManager.LoginResult.isServiceRenewalNeeded(baseActivity,SaybebeAccountManager.getCurrentUid(baseActivity)))
				{
					getAppInitInfoFromPreferences();
					// The changeSonoTerms flag picks the guide screen over the renewal screen; if
					// no init info can be loaded, the renewal screen is used.
					if(SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null && SaybebeApplication.getSaybebeApplicationContext().appInitInfo.changeSonoTerms)
					{
						baseActivity.startActivity(new Intent(baseActivity,ServiceRenewalGuideActivity.class));
					}else
					{
						baseActivity.startActivity(new Intent(baseActivity, ServiceRenewalActivity.class));
					}


					return;
				}

				// 초음파 동영상 공유
				Uri uri = SaybebeApplication.getSaybebeApplicationContext().getVideoFileUri(baseActivity, localFileName);
				if(uri != null)
				{
					String hospitalName = (timeline.contents.hospitalInfo != null) ? timeline.contents.hospitalInfo.getName() : "";
					shareSonoMovie(hospitalName,mFormatLong.format(DateHelper.convert(timeline.created)),uri);

					try
					{
						// Logs the share with the timeline id; any exception while doing so is
						// printed and does not stop the share already started.
						CEventShare sendData = new CEventShare();
						sendData.id = timeline.id;
						ShareSnsLogTask shareSnsLogTask = new ShareSnsLogTask(baseActivity,sendData,"sono","6");
						shareSnsLogTask.setCancelable(false);
						shareSnsLogTask.setOnShareSnsLogTaskListener(result -> Log.d(TAG,"call ShareSnsLogTaskListener.onComplete"));
						shareSnsLogTask.execute();
					}catch(Exception e)
					{
						e.printStackTrace();
					}

				}
				// 초음파 동영상이 아직 다운로드 되지 않음. !!!! 다운로드 먼저 하세요!!!!!! 창 출력
				else if(baseActivity.isFinishing() == false)
				{
					baseActivity.showAlertDialog(baseActivity,baseActivity.getResources().getString(R.string.alert_title_alert),baseActivity.getResources().getString(R.string.alert_share_movie),
							baseActivity.getResources().getString(R.string.confirm),baseActivity.getResources().getString(R.string.cancel), null, (dialog, which) -> {
								dialog.dismiss();
								if(which == DialogInterface.BUTTON_POSITIVE)
								{
									tvLink.performClick();
								}
							});
				}
			});
		}
	}

	/**
	 * Loads app init info from the "APP_INIT_INFO" preference only when none is held yet. A
	 * missing or empty value leaves it null, and a parse error is printed and also leaves it null.
	 */
	private void getAppInitInfoFromPreferences()
	{
		try
		{
			if(SaybebeApplication.getSaybebeApplicationContext().appInitInfo == null)
			{
				PreferencesManager pm = new PreferencesManager(baseActivity);
				String jsonStrInit = pm.getValue("APP_INIT_INFO",null);
				if(jsonStrInit != null && jsonStrInit.length() > 0)
				{
					SaybebeApplication.getSaybebeApplicationContext().appInitInfo = SaybebeApplication.sGson.fromJson(jsonStrInit,AppInitInfo.class);
				}
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Logs the action, then sends the video URI with a text line holding the hospital name and
	 * date through the system chooser.
	 */
	private void shareSonoMovie(String hospitalName,String date,Uri videoUri)
	{
		AppReport.logAction(baseActivity.getResources().getString(R.string.google_log_ultra_video_19));

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("video/*");
		intent.putExtra(Intent.EXTRA_STREAM,videoUri);
		intent.putExtra(Intent.EXTRA_TEXT,"[세이베베] 초음파 동영상을 공유합니다.\n("+hospitalName+", "+date+")");

		Intent chooser = Intent.createChooser(intent, "공유하기");
		this.baseActivity.startActivity(chooser);
	}

	@Override
	public void remove(Timeline object) {
		super.remove(object);
	}
}
