/*
 * Wraps a pager page's views and one ExoPlayer, which plays either a video shown behind a
 * thumbnail and play icon, or an audio clip whose controller never hides. setprepare builds the
 * player when none exists, attaches it to the matching PlayerView, prepares the looping source and
 * seeks to the saved item index and position. Losing focus on either PlayerView saves position,
 * item index and play state, then releases the player. Detaching the container releases it without
 * saving, so the next setprepare builds a fresh player from the last saved spot.
 */
package com.zalvivo.renewal.child;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerView;
import com.zalvivo.R;
import com.zalvivo.renewal.data.coroutine.image.GetVideoThumbBitmapHelper;
import com.zalvivo.renewal.widget.AspectRatioImageView;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

/**
 * Extends LinearLayout but reads all its views from the view passed to the constructor, not from
 * itself.
 */
public class ViewPagerContentsHolder extends LinearLayout {
    private static final String TAG = "ViewPagerContentsHolder";
    Context context;
    LinearLayout llContentsItemContainer;
    AspectRatioImageView imageView;
    PlayerView videoPlayer;
    RelativeLayout rlContentsContainer;
    ImageView ivVideoThumb;
    ImageView imgVideoPlayIcon;
    FrameLayout flVideo;
    AspectRatioImageView imgVideoPhoto;
    ImageView imgPlayIcon;
    RelativeLayout rlPlayerContainer;
    ImageButton exoRew;
    ImageButton exoPlay;
    ImageButton exoPause;
    ImageButton exoFfwd;
    DefaultTimeBar exoProgress;
    TextView exoPosition;
    TextView exoDuration;
    PlayerView voicePlayer;
    /**
     * Null until setprepare runs and again after releasePlayer. A single instance is attached to
     * either the video or the voice PlayerView.
     */
    ExoPlayer player;
    /**
     * Written by the focus listeners and read by setprepare's seek. Both start at 0, so the first
     * prepare begins at the start of item 0.
     */
    long playbackPosition;
    int currentWindow;
    boolean playWhenReady;
    Job mCoroutineJob = SupervisorKt.SupervisorJob(null);

    public ViewPagerContentsHolder(Context context, View v){
        super(context);
        this.context = context;
        llContentsItemContainer = v.findViewById(R.id.ll_contents_item_container);
        // Leaving the window releases the player without saving its position first.
        llContentsItemContainer.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                releasePlayer();
            }
        });
        imageView = v.findViewById(R.id.img_photo);
        videoPlayer = v.findViewById(R.id.vv_video_player);
        videoPlayer.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus && player != null) {
                // The position, item index and play state are saved so a later setprepare can seek
                // back to them. The player is released and the field is set to null, so
                // setprepare builds a new one. Nothing is done if no player exists yet.
                playbackPosition = player.getCurrentPosition();
                currentWindow = player.getCurrentMediaItemIndex();
                playWhenReady = player.getPlayWhenReady();
                releasePlayer();
            }
        });
        videoPlayer.setVisibility(View.GONE);

        rlContentsContainer = v.findViewById(R.id.rl_contents_container);
        // Runs after layout so the width is known, then sets the height to 3/5 of it with integer
        // math. Width 1080 gives 1080/5=216, times 3 is 648; width 1084 also gives 648, because
        // the division truncates first.
        rlContentsContainer.post(() -> {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlContentsContainer.getLayoutParams();
            lp.width = rlContentsContainer.getWidth();
            lp.height = rlContentsContainer.getWidth()/5*3;
            rlContentsContainer.setLayoutParams(lp);
        });

        // Outline clipping exists only from Lollipop, so older devices show the content unclipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            rlContentsContainer.setClipToOutline(true);
        }
        ivVideoThumb = v.findViewById(R.id.iv_video_thumb);
        imgVideoPlayIcon = v.findViewById(R.id.img_video_play_icon);
        // Swaps the thumbnail container for the video view and starts playback. player is used
        // without a null check, so setprepare must have run since the last release.
        imgVideoPlayIcon.setOnClickListener(view -> {
            videoPlayer.setVisibility(View.VISIBLE);
            rlContentsContainer.setVisibility(View.GONE);
            player.setPlayWhenReady(true);
        });

        flVideo = v.findViewById(R.id.area_photo);
        imgVideoPhoto = v.findViewById(R.id.img_video_photo);
        imgPlayIcon = v.findViewById(R.id.img_play_icon);

        rlPlayerContainer = v.findViewById(R.id.rl_player_container);
        exoRew = v.findViewById(R.id.exo_rew);
        exoPlay = v.findViewById(R.id.exo_play);
        exoPause = v.findViewById(R.id.exo_pause);
        exoFfwd = v.findViewById(R.id.exo_ffwd);
        exoProgress = v.findViewById(R.id.exo_progress);
        exoPosition = v.findViewById(R.id.exo_position);
        exoDuration = v.findViewById(R.id.exo_duration);

        voicePlayer = v.findViewById(R.id.pv_voice_player);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            voicePlayer.setClipToOutline(true);
        }
        voicePlayer.setControllerShowTimeoutMs(0);      //컨트롤러 항상 보이게
        voicePlayer.setControllerHideOnTouch(false);    //컨트롤러 항상 보이게(2)
        voicePlayer.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus && player != null) {
                //해당 뷰가 포커스를 잃는 경우 위치를 저장하고 release 한다.
                playbackPosition = player.getCurrentPosition();
                currentWindow = player.getCurrentMediaItemIndex();
                playWhenReady = player.getPlayWhenReady();
                releasePlayer();
            }
        });
    }

    /**
     * Overload without a URL, so video pages get no artwork.
     */
    public void setprepare(LoopingMediaSource mediaSource, boolean isVideo){
        setprepare(mediaSource, isVideo, null);
    }
    public void setprepare(LoopingMediaSource mediaSource, boolean isVideo, String videoUrl){
        // An existing player is reused; a new one is built only on first use or after a release.
        // The listener's callbacks do nothing.
        if (player == null) {
            player = new ExoPlayer.Builder(context).build();
            player.addListener(new Player.Listener() {
                @Override
                public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {

                }

                @Override
                public void onTracksChanged(Tracks tracks) {

                }

                @Override
                public void onTimelineChanged(Timeline timeline, int reason) {

                }
            });
        }
        // Video pages start with the thumbnail container showing and the PlayerView hidden until
        // the play icon is tapped. The thumbnail is fetched by the coroutine helper and applied
        // through setVideoThumb.
        if(isVideo) {
            if (videoUrl != null && videoUrl.length() > 0) {
                videoPlayer.setUseArtwork(true);
                try {
                    new GetVideoThumbBitmapHelper(EmptyCoroutineContext.INSTANCE, context, videoUrl, bitmap -> setVideoThumb(bitmap)).launchGetVideoThumbBitmap();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                videoPlayer.setUseArtwork(false);
            }
            rlContentsContainer.setVisibility(View.VISIBLE);
            videoPlayer.setVisibility(View.GONE);
            voicePlayer.setVisibility(View.GONE);
            videoPlayer.setPlayer(player);
        } else {
            // Audio pages show the voice PlayerView straight away, and the video view stays
            // hidden.
            videoPlayer.setVisibility(View.GONE);
            voicePlayer.setVisibility(View.VISIBLE);
            voicePlayer.setPlayer(player);
        }
        // Prepares the source, then seeks to the saved item and position, which are 0 and 0 unless
        // a focus loss saved others.
        player.prepare(mediaSource);
        player.seekTo(currentWindow, playbackPosition);
    }

    /**
     * Null bitmaps are ignored. Otherwise the artwork change is posted to the view, so it runs on
     * the UI thread whatever thread delivered the bitmap.
     */
    private void setVideoThumb(Bitmap videoThumb){
         if(videoThumb != null) {
            videoPlayer.post(() -> {
                videoPlayer.setUseArtwork(true);
                videoPlayer.setDefaultArtwork(new BitmapDrawable(getResources(), videoThumb));
            });
        }
    }

    /**
     * A second call finds player null and does nothing. Clearing the field is what lets setprepare
     * build a new player.
     */
    public void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
