/*
 * Plays a sonography video named in the launching intent, first making sure a playable local copy
 * exists. Each resume of fragments checks whether service renewal is needed, then asks for storage
 * permission, looks for a local file built from the link and prefix, and for an http URI either
 * warns about a non-Wi-Fi network or starts FileCheckService with a CheckReceiver. A failed check
 * starts FileDownloadService, whose DownloadCompleteResultReceiver drives the progress dialog.
 * Paths that end with a usable URI post MSG_PLAY_VIDEO to mProcHandler, and startPlay checks for a
 * video track before handing the URI to the VideoView. Boolean fields shared across these
 * callbacks decide which step runs next and whether back navigation is allowed.
 */
package com.zalvivo.renewal.util.video.player;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ResultReceiver;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.account.join.ServiceRenewalActivity;
import com.zalvivo.renewal.account.join.ServiceRenewalGuideActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.setting.SettingManager;
import com.zalvivo.renewal.setting.NewCustomerCommentActivity;
import com.zalvivo.renewal.util.PermissionUtils;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.dialog.AlertDialogFragment;
import com.zalvivo.renewal.util.froyo.FileCheckService;
import com.zalvivo.renewal.util.froyo.FileDownloadService;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.network.Connectivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Acts as its own prepared, error and completion listener for the VideoView and as the click
 * listener for the AlertDialogFragment warnings it shows.
 */
public class VideoPlayer extends BaseActivity implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener
		, MediaPlayer.OnCompletionListener, AlertDialogFragment.AlertDialogListener {

	private static final String TAG = "VideoPlayer";
	/**
	 * Used for both renewal screens; onActivityResult closes the player unless either one returns
	 * RESULT_OK.
	 */
	private static final int REQUEST_CODE_RENEWAL = 6666;
	/**
	 * Posting this code to mProcHandler is the single way playback is requested, whether the
	 * request comes from a service result, a broadcast or a resume.
	 */
	private static final int MSG_PLAY_VIDEO = 0;
	
	/**
	 * Starts as the intent's "url" extra and is replaced by a local file URI, a service result URI
	 * or a download manager URI before playback.
	 */
	private Uri mVideoUri;
	private VideoView mVideoView;
	private ProgressBar pbWebLoading;
	private MediaController mc;
	private Handler mHandler;
	/**
	 * Horizontal download dialog; each creation site rebuilds it the same way if null, and
	 * DownloadCompleteResultReceiver feeds it progress values.
	 */
	private ProgressDialog pd = null;
	
	/**
	 * While false, back presses are ignored unless the media controller is showing; it is set
	 * false when a file check starts and true once playback begins.
	 */
	private boolean isCompleteDownload = false;
	/**
	 * Becomes true after the user chooses to continue on a non-Wi-Fi network, so the network
	 * warning is not shown again during this activity.
	 */
	private boolean isCheck3G = false;
	
	private AlertDialogFragment mDialog3G;
	private AlertDialogFragment mDialogReportError;

    /**
     * Link and prefix are passed to both services and combined into the local file name, so the
     * same pair always maps to the same local file.
     */
    private String mLink;
    private String mPrefix;

	private SharedPreferences mPrefs;
	/**
	 * Preference key read from resources; the stored value defaults to true, meaning the network
	 * warning is shown unless turned off.
	 */
	private String KEY_ALERT_3G_PLAY;
	
	/**
	 * Set once FileDownloadService is started; while true no further check service or download
	 * service is started.
	 */
	private boolean isStartDownload = false;
	/**
	 * Allows exactly one delete-and-refetch retry when a file fails the playability check.
	 */
	private boolean afterCheckVideo = false;
	/**
	 * Lets the resume that follows a permission result skip the start-up work that the result
	 * handler has just done.
	 */
	private boolean isHandledByPermissionResult = false;
	
	/**
	 * Bound to the main looper so startPlay runs on the UI thread even when the message is posted
	 * from a receiver callback.
	 */
	private final Handler mProcHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == MSG_PLAY_VIDEO) {
				startPlay();
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG,"onCreate");
		isCheck3G = false;
		isStartDownload = false;
		// Back navigation is allowed until a download or check actually starts.
		isCompleteDownload = true;
		pd = new ProgressDialog(VideoPlayer.this);
		pd.setCancelable(false);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage(getResources().getString(R.string.alert_ultra_sound_video_downloading));

		mVideoUri = getIntent().getParcelableExtra("url");
		
		Log.d(TAG,"onCreate, mVideoUri=>"+mVideoUri);
		// A missing or empty URI shows a failure toast and triggers back handling; the rest of the
		// setup still runs afterwards.
		if(mVideoUri == null || mVideoUri.toString().length() <=0) {
			showToastMessage(R.string.failed);
			onBackPressed();
		}
		setContentView(R.layout.ultra_movie);
		// Created on the main thread, so both ResultReceivers built with it deliver results on
		// that thread.
		mHandler = new Handler();
		mLink = getIntent().getStringExtra("link");
		Log.d(TAG,"onCreate, mLink:"+mLink);
        mPrefix = getIntent().getStringExtra("prefix");
		mVideoView = findViewById(R.id.video_player);
		pbWebLoading = findViewById(R.id.pb_video_loding);
		pbWebLoading.setVisibility(View.GONE);
		mPrefs = SettingManager.getDefaultSharedPreferences(this);
		KEY_ALERT_3G_PLAY = getString(R.string.pref_download_alert_3g_play_key);
		setOnBackPressedCallback();
	}

	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onRequestPermissionsResult(int requestCode
			, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// On Android 14 and later, access to user-selected media alone is treated as enough to
		// continue even if the full storage permissions were denied.
		boolean isPartialAccessGrant = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) && ContextCompat.checkSelfPermission(
				this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED;
		PreferencesManager preferences = new PreferencesManager(this);
		ArrayList<String> arrPermissions = new ArrayList<String>();
		// Collects every denied permission; a denied one with no rationale to show is marked as
		// "don't ask again". For results [GRANTED, DENIED] only the second permission ends up in
		// the list.
		for(int i = 0;i < grantResults.length;i++) {
			if(grantResults[i] != PackageManager.PERMISSION_GRANTED) {
				boolean showRequestPermissionRationale 
					= ActivityCompat.shouldShowRequestPermissionRationale(this,permissions[i]);
				if (!showRequestPermissionRationale) {
					preferences.setDontAskAgainPermission(permissions[i], true);
				}
				arrPermissions.add(permissions[i]);
			}
		}
		
		if (requestCode == Const.STORAGE_PERMISSION_REQUEST_CODE) {
			// Any denial without partial access closes the player after the toast.
			if (arrPermissions.size() > 0 && !isPartialAccessGrant) {
				showToastMessage("권한을 허용하셔야 초음파 영상을 저장할 수 있습니다.");
				finish();
			} else {
				// The resume that follows this callback skips the same start-up step.
				isHandledByPermissionResult = true;
				// An existing local copy takes priority over the intent's remote URI.
				Uri mediaUri =  getFileUri();
				Log.d(TAG,"onRequestPermissionsResult, mediaUri:"+mediaUri);
				if (mediaUri != null) {
					mVideoUri = mediaUri;
				}
				
				Log.d(TAG,"onResumeFragments, mVideoUri:"+mVideoUri);
				if (mVideoUri != null) {
					Log.d(TAG,"onResumeFragments, isNotNullVideoUriScheme(mVideoUri.getScheme()):"
							+ isNotNullVideoUriScheme(mVideoUri.getScheme()));
					Log.d(TAG,"onResumeFragments, isHttpScheme(mVideoUri.getScheme()):"
							+ isHttpScheme(mVideoUri.getScheme()));

					boolean on = mPrefs.getBoolean(KEY_ALERT_3G_PLAY, true);
					boolean bIsNotWifiConnected = !Connectivity.isConnectedWifi(this);

					// The network warning needs all of: not yet accepted, preference on, no Wi-Fi,
					// and an http or https URI.
					if (!isCheck3G && on && bIsNotWifiConnected
							&& isNotNullVideoUriScheme(mVideoUri.getScheme())
							&&	isHttpScheme(mVideoUri.getScheme())) {
						mDialog3G = AlertDialogFragment.newInstance(getString(R.string.alert_3g_network_title)
								, getString(R.string.alert_3g_network_message), true, null, R.string.discard, R.string.button_ok);
						mDialog3G.show(getSupportFragmentManager(), "alert");
					}
					else {
						Log.d(TAG,"onResumeFragments, isStartDownload:"+isStartDownload);
						// Only remote URIs go through the check service; local file and content
						// URIs are played directly.
						if(isHttpScheme(mVideoUri.getScheme())) {
							if (!isStartDownload) {
								if (pd==null) {
									pd = new ProgressDialog(VideoPlayer.this);
									pd.setCancelable(false);
									pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
									pd.setMessage(getResources().getString(R.string.alert_ultra_sound_video_downloading));
								}

								if (!isFinishing()){
									pd.show();
								}

								isCompleteDownload = false;
								// The service is given the original link, not mVideoUri, so it can
								// resolve the local copy itself.
								Intent i = new Intent(VideoPlayer.this,FileCheckService.class).putExtra("url",mLink).putExtra("prefix",mPrefix)
										.putExtra("type", SaybebeApplication.MediaType.SONOGRAPHY_VIDEO).putExtra("receiver",new CheckReceiver(mHandler));
								this.startService(i);
							}
						}
						else {
							mProcHandler.sendEmptyMessage(MSG_PLAY_VIDEO);
						}
					}
				}
			}
		}
		
		super.onRequestPermissionsResult(requestCode,permissions,grantResults);
	}

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Zero timeout keeps the controller visible until hide is called.
        if (mc != null && mc.getVisibility() == View.GONE) {
        	mc.show(0);
        }
        if(hasFocus) {
	        try {
	        	// Immersive full-screen flags are reapplied each time focus returns, since the
	        	// system clears them when bars are shown.
	        	getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
		        		| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
		        		| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
		        		| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
		        		| View.SYSTEM_UI_FLAG_IMMERSIVE
		        		| View.SYSTEM_UI_FLAG_FULLSCREEN);
			} catch (Exception e) {
				e.printStackTrace();
			}
	        
	        try {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    }
	
	@Override
	protected void onResume() {
		Log.d(TAG,"onResume");
		super.onResume();
		IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		IntentFilter intentFilterScan = new IntentFilter("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
		// Context-registered receivers must state RECEIVER_NOT_EXPORTED when the app targets and
		// runs on Android 14 or later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
				&& getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			registerReceiver(mCompleteReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
			registerReceiver(mCompleteReceiver, intentFilterScan, Context.RECEIVER_NOT_EXPORTED);
		} else {
			// The same receiver instance is registered for both actions, so the single unregister
			// in onPause removes both.
			registerReceiver(mCompleteReceiver, intentFilter);
			registerReceiver(mCompleteReceiver, intentFilterScan);
		}
	}
	
	@Override
	protected void onPause() {
		Log.d(TAG,"onPause");
		super.onPause();
		if(mCompleteReceiver!=null) unregisterReceiver(mCompleteReceiver);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the download dialog so it does not outlive the activity window.
		dismissDownloadProgressDialog();
	}

	@Override
	protected void setOnBackPressedCallback() {
		// Back while the controller is showing hides it, marks the download complete and then
		// finishes. Back with no controller shown during a download does nothing, keeping the
		// activity alive until playback starts.
		onBackPressedCallback = new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {
				if(mc!=null) {
					if(mc.isShowing()) {
						mc.hide();
						isCompleteDownload = true;
					}
				}
				if(!isCompleteDownload) return;

				finish();
			}
		};
		addOnBackPressCallback(this, onBackPressedCallback);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public String getScreenNameForEventLog() {
		return getString(R.string.google_log_video_player);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// A new controller is built on each preparation; its back key only hides the controller,
		// so leaving needs the activity's own back callback.
		mc = new MediaController(this) {
			@Override
			public boolean dispatchKeyEvent(KeyEvent event) {
				
				if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
					try {
						mc.hide();
					} catch (Exception e) {
						e.printStackTrace();
					}
					return true;
				}
				
				return super.dispatchKeyEvent(event);
			}
		};
		
		mVideoView.setMediaController(mc);
		mVideoView.start();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onResumeFragments() {
		super.onResumeFragments();
		Log.d(TAG,"onResumeFragments "+this);
		// Renewal takes priority: the renewal screen opens and no playback work runs until it
		// returns.
		if(SaybebeAccountManager.LoginResult.isServiceRenewalNeeded(this, SaybebeAccountManager.getCurrentUid(this))) {
			getAppInitInfoFromPreferences();
			if(SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null &&
					SaybebeApplication.getSaybebeApplicationContext().appInitInfo.changeSonoTerms) {
				startActivityForResult(new Intent(this, ServiceRenewalGuideActivity.class), REQUEST_CODE_RENEWAL);
			}else {
				startActivityForResult(new Intent(this, ServiceRenewalActivity.class), REQUEST_CODE_RENEWAL);
			}
		}
		else if (isHandledByPermissionResult) {
			isHandledByPermissionResult = false;
		}
		else {

			// The permission helper decides whether to continue now; when it returns false, this
			// call stops here and any later work runs from onRequestPermissionsResult.
			if(PermissionUtils.getInstance().requestStoragePermissionDenial(this
					, Const.STORAGE_PERMISSION_REQUEST_CODE,false,true,false,true)) {
				Uri mediaUri =  getFileUri();
				Log.d(TAG,"onResumeFragments, mediaUri:"+mediaUri);
				if (mediaUri != null) {
					mVideoUri = mediaUri;
				}
				
				Log.d(TAG,"onResumeFragments, mVideoUri:"+mVideoUri);
				if (mVideoUri != null) {
					boolean on = mPrefs.getBoolean(KEY_ALERT_3G_PLAY, true);
					boolean bIsNotWifiConnected = !Connectivity.isConnectedWifi(this);

					Log.d(TAG,"onResumeFragments, isNotNullVideoUriScheme(mVideoUri.getScheme()):"
							+ isNotNullVideoUriScheme(mVideoUri.getScheme()));
					Log.d(TAG,"onResumeFragments, isHttpScheme(mVideoUri.getScheme()):"
							+ isHttpScheme(mVideoUri.getScheme()));
					
					if (!isCheck3G && on && bIsNotWifiConnected
							&& isNotNullVideoUriScheme(mVideoUri.getScheme())
							&&	isHttpScheme(mVideoUri.getScheme())) {
						mDialog3G = AlertDialogFragment.newInstance(getString(R.string.alert_3g_network_title)
								, getString(R.string.alert_3g_network_message), true, null, R.string.discard, R.string.button_ok);
						mDialog3G.show(getSupportFragmentManager(), "alert");
					}
		
					else {
						Log.d(TAG,"onResumeFragments, isStartDownload:"+isStartDownload);
						// Unlike the permission-result path, this branch also requires a non-null
						// scheme before treating the URI as remote.
						if(isNotNullVideoUriScheme(mVideoUri.getScheme()) 
								&&	isHttpScheme(mVideoUri.getScheme())) {
							if (!isStartDownload) {
								if (pd==null) {
									pd = new ProgressDialog(VideoPlayer.this);
									pd.setCancelable(false);
									pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
									pd.setMessage(getResources().getString(R.string.alert_ultra_sound_video_downloading));
								}

								if (!isFinishing()){
									pd.show();
								}

								isCompleteDownload = false;
								Intent i = new Intent(VideoPlayer.this,FileCheckService.class).putExtra("url",mLink).putExtra("prefix",mPrefix)
										.putExtra("type", SaybebeApplication.MediaType.SONOGRAPHY_VIDEO).putExtra("receiver",new CheckReceiver(mHandler));
								this.startService(i);
							}
						}
						else {
							mProcHandler.sendEmptyMessage(MSG_PLAY_VIDEO);
						}
					}
				}
			}
		}
	}

	/**
	 * Builds the local name from link and prefix. On Android 10 and later the media store helper
	 * resolves it by name and relative path; earlier versions return a file URI only if the file
	 * exists in the download directory, otherwise null.
	 */
	private Uri getFileUri() {
		Log.d(TAG,"getFileUri, mLink:"+mLink);
		String fileName = SaybebeApplication.makeLocalSonographyFileName(mLink, mPrefix);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			return SaybebeApplication.getMediaUri(this, fileName, SaybebeApplication.getRelativePath(SaybebeApplication.MediaType.SONOGRAPHY_VIDEO), SaybebeApplication.MediaType.SONOGRAPHY_VIDEO);
		} else {
			File dir = SaybebeApplication.getMediaDownloadDirectory(this, SaybebeApplication.MediaType.SONOGRAPHY_VIDEO);
			File file = new File(dir, fileName);
			Log.d(TAG,"onResumeFragments, file:"+file.getAbsolutePath());
			if (file.exists()) {
				return Uri.fromFile(file);
			} else {
				return null;
			}
		}
	}

	// Returns true when the file can be read and contains a video track.
	private boolean videoFileIsPlayable(Uri videoUri) {
		// The retriever is released on both the failure and success paths before the result is
		// returned.
		MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
		try {
			metaRetriever.setDataSource(this, videoUri);
		} catch (Exception e) {
			e.printStackTrace();
			releaseRetriever(metaRetriever);
			return false;
		}

		// The metadata value is "yes" only when a video track is present; the equals call below
		// also turns a null value into false.
		String hasVideo = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);
		releaseRetriever(metaRetriever);

		Log.d(TAG,"videoFileIsCorrupted, hasVideo:"+hasVideo);

		return "yes".equals(hasVideo);
	}

	/**
	 * Release failures are only logged, so a retriever problem never stops the playability result
	 * from being returned.
	 */
	private void releaseRetriever(MediaMetadataRetriever retriever) {
		try {
			retriever.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A false result from videoFileIsPlayable means the file could not be read or has no video
	 * track. The first such failure deletes the file and reruns onResumeFragments, so the check
	 * service can fetch it again. The second failure shows the error dialog instead, so a
	 * persistently bad file cannot loop forever.
	 */
	private void startPlay() {
		if (!videoFileIsPlayable(mVideoUri)) {
			if (!afterCheckVideo) {
				deleteMedia(mVideoUri);
				// The intent URI is restored so the retry fetches the file again instead of
				// reusing the deleted local copy.
				mVideoUri = getIntent().getParcelableExtra("url");
				isStartDownload = false;
				afterCheckVideo = true;
				// Runs synchronously; with isStartDownload reset and the intent URI restored, a
				// remote URI leads to a new check service start and progress dialog.
				onResumeFragments();
			} else {
				dismissDownloadProgressDialog();
				showAlertDialog(VideoPlayer.this, getResources().getString(R.string.alert_title_guide),
						getResources().getString(R.string.alert_ultra_sound_video_play_error)
						, getResources().getString(R.string.confirm), null, null, (dialog, which) -> {
							dialog.dismiss();
							if (which == DialogInterface.BUTTON_POSITIVE) {
								deleteMedia(mVideoUri);
								finish();
							}
						});
			}
		} else {
			dismissDownloadProgressDialog();

			isCompleteDownload = true;

			// Rotation follows the sensor only once a playable file is confirmed.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			// Renewal is checked again, since the file may become ready after renewal became
			// necessary.
			if (SaybebeAccountManager.LoginResult.isServiceRenewalNeeded(this, SaybebeAccountManager.getCurrentUid(this))) {
				getAppInitInfoFromPreferences();
				if(SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null &&
						SaybebeApplication.getSaybebeApplicationContext().appInitInfo.changeSonoTerms) {
					startActivityForResult(new Intent(this, ServiceRenewalGuideActivity.class), REQUEST_CODE_RENEWAL);
				}else {
					startActivityForResult(new Intent(this, ServiceRenewalActivity.class), REQUEST_CODE_RENEWAL);
				}
			}
			else {
				pbWebLoading.setVisibility(View.GONE);
				// Listeners are attached before setVideoURI so onPrepared, which creates the
				// controller and starts playback, is not missed.
				mVideoView.setOnPreparedListener(this);
				mVideoView.setOnErrorListener(this);
				mVideoView.setOnCompletionListener(this);
				mVideoView.setVideoURI(mVideoUri);
			}
		}
	}

	private void dismissDownloadProgressDialog() {
		if(pd!=null) {
			// Dismissing while the activity is finishing is skipped.
			if (pd.isShowing() && !isFinishing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	@Override
	public void onClickAlertDialog(AlertDialogFragment dialog, int which, Bundle arg) {
		Log.d(TAG,"onClickAlertDialog dialog:"+dialog+" button:"+which);

		if(dialog == mDialog3G) {
			if (which == DialogInterface.BUTTON_POSITIVE) {
				this.finish();
				}
			else {
				isCheck3G = true;

				if (pd==null) {
					pd = new ProgressDialog(VideoPlayer.this);
					pd.setCancelable(false);
					pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
					pd.setMessage(getResources().getString(R.string.alert_ultra_sound_video_downloading));
				}

				// The extra isShowing check avoids calling show on a dialog that is already
				// visible.
				if (!isFinishing() && !pd.isShowing()) {
					pd.show();
				}
				
				isCompleteDownload = false;
				Intent i = new Intent(VideoPlayer.this,FileCheckService.class).putExtra("url",mLink).putExtra("prefix",mPrefix)
						.putExtra("type", SaybebeApplication.MediaType.SONOGRAPHY_VIDEO).putExtra("receiver",new CheckReceiver(mHandler));
				this.startService(i);

			}
		} else if(dialog == mDialogReportError) {
			if (which == DialogInterface.BUTTON_POSITIVE) {
				startActivity(new Intent(this, NewCustomerCommentActivity.class));
			}
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == REQUEST_CODE_RENEWAL) {
			// Leaving a renewal screen without RESULT_OK closes the player.
			if(resultCode != Activity.RESULT_OK) finish();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		Log.d(TAG,"onCompletion mp:"+mp);
	}

	/**
	 * Deletes local file or content copies so the next open fetches the video again. Returning
	 * false lets the VideoView apply its default error handling and then call onCompletion.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.d(TAG,"onError what:"+what+" extra:"+extra);

		if (mVideoUri != null) {
			try {
				if (isNotNullVideoUriScheme(mVideoUri.getScheme())
					&&	("file".equals(mVideoUri.getScheme()) || "content".equals(mVideoUri.getScheme())) && mVideoUri.getPath() != null) {
					deleteMedia(mVideoUri);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return false;
	}

	/**
	 * Three deletion paths: on Android 10 and later a content URI goes through the content
	 * resolver, any other scheme is deleted by its last path segment within the sonography
	 * relative path, and earlier versions delete the file at the URI path. Each failure is only
	 * logged.
	 */
	private void deleteMedia(Uri mediaUri) {
		Log.d(TAG, "deleteMedia, mVideoUri:" + mediaUri);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			if ("content".equals(mediaUri.getScheme())) {
				try {
					int resultDelete = getContentResolver().delete(mediaUri, null, null);
					Log.d(TAG, "deleteMedia, resultDelete:" + resultDelete );
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					String relativePath = SaybebeApplication.getRelativePath(SaybebeApplication.MediaType.SONOGRAPHY_VIDEO);
					Log.d(TAG, "deleteMedia, relativePath:" + relativePath);
					SaybebeApplication.deleteMediaFile(SaybebeApplication.getSaybebeApplicationContext(), mediaUri.getLastPathSegment(), relativePath, SaybebeApplication.MediaType.SONOGRAPHY_VIDEO);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			try {
				File file = new File(mediaUri.getPath());
				boolean ret = file.delete();
				Log.d(TAG, "delete file:" + file + " ret:" + ret );
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The result depends only on the mVideoUri field having a scheme; the argument is not read.
	 */
	private boolean isNotNullVideoUriScheme(String scheme) {
		return mVideoUri != null && mVideoUri.getScheme() != null;
	}

	/**
	 * The prefix match accepts both http and https, and a null scheme gives false.
	 */
	private boolean isHttpScheme(String scheme) {
		return scheme != null && scheme.startsWith("http");
	}

	/**
	 * Receives the FileCheckService answer on mHandler's thread. A false status starts
	 * FileDownloadService unless a download is already running; a true status plays the returned
	 * URI. Other result codes are ignored.
	 */
	class CheckReceiver extends ResultReceiver {
		public CheckReceiver(Handler handler) {
			super(handler);
		}

		@Override
		protected void onReceiveResult(int resultCode, Bundle resultData) {
			super.onReceiveResult(resultCode, resultData);
			
			switch(resultCode){
			case FileCheckService.RESULT_CODE_FILE_CHECK:
				Uri resultUri = resultData.getParcelable("uri");
				boolean result = resultData.getBoolean("status");
				if(!result) {
					try {
						if(!isStartDownload) {
							isStartDownload = true;
							startService(new Intent(VideoPlayer.this,FileDownloadService.class).putExtra("url",mLink).putExtra("prefix",mPrefix)
									.putExtra("type", SaybebeApplication.MediaType.SONOGRAPHY_VIDEO)
									.putExtra("receiver",new DownloadCompleteResultReceiver(mHandler)));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				else {
					mVideoUri = resultUri;
					mProcHandler.sendEmptyMessage(MSG_PLAY_VIDEO);
				}
				break;
			default:break;
			}
		}
	}

	class DownloadCompleteResultReceiver extends ResultReceiver {
		public DownloadCompleteResultReceiver(Handler handler) {
			super(handler);
		}

		@Override
		protected void onReceiveResult(int resultCode, Bundle resultData) {
			super.onReceiveResult(resultCode, resultData);
			if(resultCode == FileDownloadService.RESULT_CODE_DOWNLOAD_PROGRESS){
				int progress = resultData.getInt("progress");
				// Progress values are passed straight to the dialog, so its scale must match what
				// the service sends.
				pd.setProgress(progress);
			}
			else if(resultCode == FileDownloadService.RESULT_CODE_DOWNLOAD_COMPLETE){
				// A null URI on completion is treated as a failed download and ends with a dialog
				// whose positive button closes the player.
				Uri checkUri = resultData.getParcelable("uri");
				if(checkUri != null) {
					mVideoUri = checkUri;
					mProcHandler.sendEmptyMessage(MSG_PLAY_VIDEO);
				}
				else {
					dismissDownloadProgressDialog();
					showAlertDialog(VideoPlayer.this, getResources().getString(R.string.alert_title_guide),
							getResources().getString(R.string.alert_ultra_sound_video_fail)
							, getResources().getString(R.string.confirm), null, null, (dialog, which) -> {
								dialog.dismiss();
								if(which == DialogInterface.BUTTON_POSITIVE) finish();
							});
				}
			}
		}
	}

	/**
	 * Handles download manager completion and media scan broadcasts only when the intent names
	 * this app's package. It looks up the download by id, reads its local URI and posts playback,
	 * or shows the failure dialog when no local URI column value is found.
	 */
	private final BroadcastReceiver mCompleteReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent){
			Log.d(TAG," onReceive intent:"+intent.toString()+" data:"+intent.getData());
			final String myPackage = intent.getPackage();
	        if(myPackage!=null && myPackage.equals(context.getPackageName())) {
				String action_name = intent.getAction();
				if(action_name == null) {
					return;
				}
				if(!action_name.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
						&& !action_name.equals("android.intent.action.MEDIA_SCANNER_SCAN_FILE")) {
					return;
				}
				Bundle extras = intent.getExtras();
		    	if(extras!=null){
		    		// Bundle.getLong returns 0 when the id extra is absent, so the query then
		    		// matches no download.
		    		long downloadId = extras.getLong(DownloadManager.EXTRA_DOWNLOAD_ID);
					Log.d(TAG,"download_id:"+downloadId);
		    		DownloadManager.Query query = new DownloadManager.Query();
					query.setFilterById(downloadId);

					DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
					if(manager!=null) {
						Cursor cursor = null;
						try {
							cursor = manager.query(query);
							// An empty cursor means the id is unknown, and nothing further
							// happens.
							if (cursor.moveToFirst()) {
								String uriString = null;
								try {
									int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
									if (columnIndex > -1) {
										uriString = cursor.getString(columnIndex);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}

								if (uriString != null) {
									mVideoUri = Uri.parse(uriString);
									mProcHandler.sendEmptyMessage(MSG_PLAY_VIDEO);
								} else {
									showAlertDialog(VideoPlayer.this, getResources().getString(R.string.alert_title_guide),
											getResources().getString(R.string.alert_ultra_sound_video_fail)
											, getResources().getString(R.string.confirm), null, null, (dialog, which) -> {
												dialog.dismiss();
												if (which == DialogInterface.BUTTON_POSITIVE)
													finish();
											});
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							// The cursor is closed in every case, including when the query or
							// column read throws.
							if (cursor != null) cursor.close();
						}
					}
		    	}
	        }
		}
	};
}
