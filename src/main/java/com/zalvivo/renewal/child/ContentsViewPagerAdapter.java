/*
 * Supplies ViewPager pages for one diary entry's media list, one page per MediaData.
 * instantiateItem inflates a page and picks its content by mediaType: an audio player for 2, a
 * video player with a thumbnail for 1, and a Glide-loaded image for anything else. It returns the
 * page view itself as the page key, and for pages other than audio it resizes the pager after
 * layout. setContents swaps the data, and because getItemPosition always answers POSITION_NONE,
 * every page is rebuilt. Created holders are tracked by position until destroyItem removes them.
 */
package com.zalvivo.renewal.child;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.json.timeline.DiaryContents;
import com.zalvivo.renewal.data.json.timeline.MediaData;
import com.zalvivo.renewal.util.image.ImageDownloader;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public class ContentsViewPagerAdapter extends PagerAdapter {


	private final LayoutInflater inflater;
	private int maxHeight = 0;

	private final ImageDownloader mImageDownloader; // 이미지 다운로더

	private DiaryContents diaryContents;

	/**
	 * Held weakly so the adapter does not by itself keep the Context alive.
	 */
	private final WeakReference<Context> referenceContext;

	/**
	 * Holders of created pages by position, added in instantiateItem and removed in destroyItem.
	 */
	private final WeakHashMap<Integer, ViewPagerContentsHolder> viewList;   // 사진 뷰


	public ContentsViewPagerAdapter(Context context, ImageDownloader imgdownloader) {
		referenceContext = new WeakReference<>(context);
		mImageDownloader = imgdownloader;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		viewList = new WeakHashMap<>();

	}
	/**
	 * Replaces the data and notifies the pager, which then rebuilds every page because of
	 * getItemPosition.
	 */
	public void setContents(DiaryContents diaryContents) {
		this.diaryContents = diaryContents;
		notifyDataSetChanged();
	}

	public void setContents(DiaryContents diaryContents, TextView tvPrev) {
		this.diaryContents = diaryContents;

		notifyDataSetChanged();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// getCount returns 0 until setContents supplies a list, so the pager asks for pages only
		// after data is set.
		MediaData data = diaryContents.mediaDatas.get(position);

		View view = inflater.inflate(R.layout.child_fragment_list_entry_contents, container, false);
		final ViewPagerContentsHolder holder = new ViewPagerContentsHolder(referenceContext.get(), view);
		view.setTag(holder);
		if (data!=null) {
			if(data.mediaType==2) {//음성일 경우 플레이어 노출
				holder.imageView.setVisibility(View.GONE);
				holder.ivVideoThumb.setVisibility(View.GONE);
				holder.videoPlayer.setVisibility(View.GONE);
				holder.flVideo.setVisibility(View.GONE);
				holder.rlPlayerContainer.setVisibility(View.VISIBLE);
				holder.voicePlayer.setVisibility(View.VISIBLE);
				String mUserAgent = referenceContext.get().getResources().getString(R.string.app_name) + "/" + SaybebeApplication.getAppversionName(referenceContext.get())
					+ " (Linux;Android " + Build.VERSION.RELEASE
					+ ") ExoPlayerLib/2.18.2";
				DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(referenceContext.get());
				MediaSource audioSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
						.createMediaSource(MediaItem.fromUri(Uri.parse(data.link)));

				// LoopingMediaSource with a count of 1 plays the source once.
				holder.setprepare(new LoopingMediaSource(audioSource, 1), false);

			}else if(data.mediaType==1) {//동영상

				holder.rlPlayerContainer.setVisibility(View.GONE);
				holder.voicePlayer.setVisibility(View.GONE);
				holder.flVideo.setVisibility(View.GONE);
				holder.videoPlayer.setVisibility(View.VISIBLE);

				String mUserAgent = referenceContext.get().getResources().getString(R.string.app_name) + "/" + SaybebeApplication.getAppversionName(referenceContext.get())
					+ " (Linux;Android " + Build.VERSION.RELEASE
					+ ") ExoPlayerLib/2.18.2";
				DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(referenceContext.get());
				MediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
						.createMediaSource(MediaItem.fromUri(Uri.parse(data.link)));

				holder.setprepare(new LoopingMediaSource(videoSource, 1),true,data.thumb);
				// Loads data.thumb into ivVideoThumb with -1 as the placeholder argument and then
				// makes the thumbnail visible.
				mImageDownloader.downloadByGlide(referenceContext.get(), data.thumb, holder.ivVideoThumb, -1);
				holder.ivVideoThumb.setVisibility(View.VISIBLE);

			}else{
				// Images load data.link with img_picbase as the placeholder.
				mImageDownloader.downloadByGlide(referenceContext.get(), data.link, holder.imageView, R.drawable.img_picbase);
				holder.imageView.setVisibility(View.VISIBLE);
				holder.ivVideoThumb.setVisibility(View.GONE);
				holder.videoPlayer.setVisibility(View.GONE);
				holder.flVideo.setVisibility(View.GONE);
				holder.rlPlayerContainer.setVisibility(View.GONE);
			}
		}
		container.addView(view);
		// Null data counts as type 0 here, so empty pages still resize the pager, while audio
		// pages never do.
		if((data != null ? data.mediaType : 0) != 2) {
			holder.llContentsItemContainer.post(() -> {
				final int height = holder.llContentsItemContainer.getHeight();
				final ViewGroup.LayoutParams lp = container.getLayoutParams();
				// Runs after layout. A nonzero maxHeight only lets the pager grow to fit a taller
				// page; at 0, the pager gets three quarters of the page height with the division
				// done first, so 1001 px gives (1001/4)*3 = 250*3 = 750.
				if (maxHeight != 0) {
					if (height > maxHeight) {
						lp.height = height;
						container.setLayoutParams(lp);
					}
				} else {
					lp.height = (height/4)*3;

					container.setLayoutParams(lp);
				}
			});
			}
		// Keeps the first holder stored for a position; a later page for that position does not
		// replace it while that holder is stored.
		if (!viewList.containsKey(position)) {
			viewList.put(position, holder);
		}
		return view;
	}

	@Override
	public int getCount() {
		// Returns 0 when no contents or no media list has been set.
		return (diaryContents != null && diaryContents.mediaDatas != null) ? diaryContents.mediaDatas.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View v, Object o) {
		return (v == o);
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the ViewPager destroy and recreate every page on
		// notifyDataSetChanged, so new contents never reuse old pages.
		return POSITION_NONE;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// object is the view returned by instantiateItem.
		container.removeView((View) object);
		viewList.remove(position);
	}


}
