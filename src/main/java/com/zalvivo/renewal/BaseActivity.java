package com.zalvivo.renewal;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.coroutine.GetAdBannerInfoListHelper;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.timeline.Snapshot;
import com.zalvivo.renewal.data.json.timeline.Timeline;
import com.zalvivo.renewal.data2.helper.RESTHelper;
import com.zalvivo.renewal.data2.helper.TimelineHelper;
import com.zalvivo.renewal.util.PermissionUtils;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.dialog.AlertDialogFragment;
import com.zalvivo.renewal.util.image.ImageDownloader;
import com.zalvivo.renewal.util.log.Log;
import java.util.ArrayList;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

import twitter4j.auth.AccessToken;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Parcelable;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.ShareApi;
import com.facebook.share.model.ShareLinkContent;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.kakao.sdk.common.util.KakaoCustomTabsClient;
import com.kakao.sdk.share.ShareClient;
import com.kakao.sdk.share.WebSharerClient;
import com.kakao.sdk.template.model.Button;
import com.kakao.sdk.template.model.Content;
import com.kakao.sdk.template.model.FeedTemplate;
import com.kakao.sdk.template.model.Link;
import com.zalvivo.renewal.account.AuthenticateMobileNativeActivity;
import com.zalvivo.renewal.account.join.JoinPhoneAuthenticationWebActivity;
import com.zalvivo.renewal.account.join.NameCheckActivity;
import com.zalvivo.renewal.account.join.SnsJoinOrUpdateTermAgreementActivity;
import com.zalvivo.renewal.bbs.CommunityMainFragment;
import com.zalvivo.renewal.bbs.event.BrandDayProductFragment;
import com.zalvivo.renewal.bbs.event.CEventListFragment;
import com.zalvivo.renewal.bbs.event.CEventResultDetailActivity;
import com.zalvivo.renewal.bbs.event.CEventShoppingOrderActivity;
import com.zalvivo.renewal.bbs.event.CGovernmentEventDetailActivity;
import com.zalvivo.renewal.bbs.event.CInsuranceMainActivity;
import com.zalvivo.renewal.bbs.event.MallEventTabListFragment;
import com.zalvivo.renewal.bbs.event.MyPageMainActivity2;
import com.zalvivo.renewal.bbs.event.NewCEventDetailActivity;
import com.zalvivo.renewal.bbs.post.NewPostInterestActivity;
import com.zalvivo.renewal.bbs.post.NewPostWriteActivity;
import com.zalvivo.renewal.bbs.post.PostDetailActivity;
import com.zalvivo.renewal.bbs.post.UserProfileActivity;
import com.zalvivo.renewal.child.ChildListActivity;
import com.zalvivo.renewal.data.adapter.BrandDayCursorAdapter;
import com.zalvivo.renewal.data.adapter.CEventCursorAdapter;
import com.zalvivo.renewal.data.adapter.CInsuranceEventCursorAdapter;
import com.zalvivo.renewal.data.adapter.CRentalCursorAdapter;
import com.zalvivo.renewal.data.adapter.LinkCursorAdapter;
import com.zalvivo.renewal.data.adapter.MallEventCursorAdapter;
import com.zalvivo.renewal.data.adapter.PostCursorAdapter;
import com.zalvivo.renewal.data.adapter.ShoppingCursorAdapter;
import com.zalvivo.renewal.data.coroutine.log.SendAdBannerLogHelper;
import com.zalvivo.renewal.data.coroutine.log.SendAdSonoContentsLogHelper;
import com.zalvivo.renewal.data.json.ad.AdBannerInfo;
import com.zalvivo.renewal.data.json.post.CEvent;
import com.zalvivo.renewal.data.json.post.CEventShare;
import com.zalvivo.renewal.data.json.post.ShoppingCategory;
import com.zalvivo.renewal.data.json.setting.StudioAgree;
import com.zalvivo.renewal.data.json.timeline.AdSonoContents;
import com.zalvivo.renewal.data.json.timeline.Child;
import com.zalvivo.renewal.data.setting.SettingManager;
import com.zalvivo.renewal.data2.dao.AdDao;
import com.zalvivo.renewal.data2.service.RESTService;
import com.zalvivo.renewal.init.AppInitInfo;
import com.zalvivo.renewal.setting.AnnounceListActivity;
import com.zalvivo.renewal.share.ShareSnsLogTask;
import com.zalvivo.renewal.share.facebook.FacebookConfig;
import com.zalvivo.renewal.share.twitter.TwitterLoginActivity;
import com.zalvivo.renewal.share.twitter.TwitterTokenStore;
import com.zalvivo.renewal.sonography.ShareManageActivity;
import com.zalvivo.renewal.timeline.CalendarActivity;
import com.zalvivo.renewal.timeline.RenewalCalendarActivity;
import com.zalvivo.renewal.timeline.sonography.TwitterShareTask;
import com.zalvivo.renewal.util.AppUtils;
import com.zalvivo.renewal.util.BoardNameUtil;
import com.zalvivo.renewal.util.DateHelper;
import com.zalvivo.renewal.util.dialog.PhonebookChoiceActivity;
import com.zalvivo.renewal.util.log.Reporter;
import com.zalvivo.renewal.util.notification.StatusBarNotificationHelper;
import com.zalvivo.renewal.util.tracker.AppReport;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;

/**
 * Base for screens that route ad banner clicks into the main screen and run the share flows (SMS,
 * clipboard, community post, Facebook and Twitter).
 *
 * Base screen for the share and mobile-authentication flows. Share state is held in fields across
 * the pause while another screen or a login runs, so each flow must set its fields before the
 * result comes back.
 */
@SuppressWarnings("KotlinInternalInJava")
public abstract class BaseActivity extends AppCompatActivity implements BaseActivityInterface, CoroutineScope {

	/**
	 * Request codes used for results from other screens. onActivityResult branches on
	 * TWITTER_AUTHORIZE_ACTIVITY_RESULT_CODE and SAYBEBE_POST, and
	 * FACEBOOK_AUTHORIZE_ACTIVITY_RESULT_CODE is the request code that initFacebook registers for
	 * the share dialog.
	 */
	public static final int FACEBOOK_AUTHORIZE_ACTIVITY_RESULT_CODE = 666;
	public static final int TWITTER_AUTHORIZE_ACTIVITY_RESULT_CODE = 667;
	public static final int NAVER_BLOG_SHARE_RESULT_CODE = 668;
	public static final int SAYBEBE_POST = 670;

	private static final String TAG = "BaseActivity";
	private static final String TAG_BANNER = "bottomBanner";

	/**
	 * Guards a single capture of whichever default handler was installed first; because both
	 * fields are static, the capture happens once per process, not once per activity.
	 */
	private static boolean sUncaughtExceptionHandlerCaptured = false;
	private static Thread.UncaughtExceptionHandler sPreviousUncaughtExceptionHandler;

	/**
	 * Static, so the share key and search value from the last event or shopping ShareSNS call are
	 * shared by every instance. completeShareSNS and doShareKakaoLink read them later, even from a
	 * different activity than the one that set them.
	 */
	private static String shareId;
	private static String shareType;

	/**
	 * Supervisor job created in onCreate. Coroutines launched through getCoroutineContext can fail
	 * without cancelling their siblings, and onDestroy cancels this job to stop all of them.
	 */
	protected Job mCoroutineJob;

	/**
	 * Holds the receiver, REST observer, async task and dialog state that the interface methods
	 * below forward to. It is created in onCreate before super.onCreate runs.
	 */
	private BaseActivityInterfaceImpl mImpl;


	protected ImageDownloader mImageDownloader;
	protected Context mContext;

	/**
	 * Request code for the phonebook picker started by SmsMessageShare. Its OK result is parked in
	 * mResultData and handled in onResume.
	 */
	private static final int REQUEST_CODE_PHONEBOOK = 6667;

	protected OnBackPressedCallback onBackPressedCallback;

	/**
	 * Created anew by initFacebook on each share. onActivityResult forwards results to it only
	 * after it exists, and that forwarding is what makes the Facebook login and share-dialog
	 * callbacks fire.
	 */
	private CallbackManager callbackManager;
	/**
	 * Result of ShareDialog.canShow for link content. When false, doShareFacebook falls back to
	 * ShareApi.share, and only if a profile is available.
	 */
	private boolean canPresentShareDialog;
	private BroadcastReceiver changeCartReceiver;
	/**
	 * Twitter token loaded by initTwitter and again when the login screen returns. A null value
	 * makes processShareResult open the login screen instead of sharing.
	 */
	AccessToken mAccessToken;
	private AlertDialogFragment mDialogInviteConfirm;
	AlertDialogFragment mDialogShareFail;
	AlertDialogFragment mDialogShareSuccess;
	/**
	 * Image link for the share: the snapshot's file link, the timeline's sonography image, or the
	 * caller's image link for event and shopping shares. Read by doShareTwitter and
	 * doShareKakaoLink, and used as the content URL for sonography shares on Facebook.
	 */
	private String mImageLink;
	/**
	 * Sequence number of the sonography image, passed through unchanged to TimelineHelper.share.
	 */
	private int mSequence;
	private Snapshot mSnapshot;
	private Timeline mTimeline;
	private TimelineHelper mTimelineHelper;
	private ShareDialog shareDialog;
	private String shareTitle;

	/**
	 * Returns true when full-screen intents need no prompt: notifications are disabled, the prompt
	 * was already shown and checkAlreadyDialogShowState is set, or the permission is already
	 * granted. Otherwise it asks the user and returns false at once, before any answer. Yes opens
	 * the system setting through launcher and No dismisses the dialog; dialogCallback hears both
	 * buttons after that handling.
	 */
	public boolean canUseFullScreenIntent(ActivityResultLauncher<Intent> launcher, boolean checkAlreadyDialogShowState, DialogInterface.OnClickListener dialogCallback) {
		if( SaybebeApplication.areNotificationsEnabled() ) {
			final PreferencesManager preferencesManager = new PreferencesManager( this );
			boolean alreadyShown = preferencesManager.getValue("SHOW_ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT", false);
			if( checkAlreadyDialogShowState == false || alreadyShown == false ) {
				if( PermissionUtils.getInstance().checkCanUseFullScreenIntent( this ) == false ) {
					// Recorded before the dialog appears, so with checkAlreadyDialogShowState set
					// the user is asked at most once, even if the dialog is dismissed without a
					// choice.
					preferencesManager.put("SHOW_ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT", true);
					showAlertDialog( BaseActivity.this, getResources().getString( R.string.alert_title_can_use_full_screen )
								   , getResources().getString( R.string.alert_message_can_use_full_screen )
								   , getResources().getString( R.string.yes )
								   , getResources().getString( R.string.no )
								   , null
								   , (dialog, which) -> {
							switch (which) {
								case DialogInterface.BUTTON_POSITIVE : {
									try {
										Intent intent = new Intent( Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT );
										launcher.launch( intent );
									} catch(Exception e) {
										Log.printStackTraceByException(e);
										// Fall back to the app's notification settings
										Intent intent = new Intent();
										if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
											intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
											intent.putExtra(Settings.EXTRA_APP_PACKAGE, SaybebeApplication.getSaybebeApplicationContext().getPackageName());
										} else {
											// Below Android O the same action is sent with
											// "app_package" and "app_uid" extras in place of
											// EXTRA_APP_PACKAGE.
											@SuppressLint("InlinedApi") final String APP_PACKAGE = "app_package";
											@SuppressLint("InlinedApi") final String APP_UID = "app_uid";
											intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
											intent.putExtra(APP_PACKAGE, SaybebeApplication.getSaybebeApplicationContext().getPackageName());
											intent.putExtra(APP_UID, SaybebeApplication.getSaybebeApplicationContext().getApplicationInfo().uid);
										}
										intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
										launcher.launch( intent );
										// setForeground(false) is called only in this fallback
										// path, not after the first launch succeeds.
										SaybebeApplication.getSaybebeApplicationContext().setForeground(false);
									}
									if (dialogCallback != null) {
										dialogCallback.onClick(dialog, which);
									}
								} break;

								case DialogInterface.BUTTON_NEGATIVE : {
									dialog.dismiss();
									if (dialogCallback != null) {
										dialogCallback.onClick(dialog, which);
									}
								} break;
							}
					});
					return false;
				}
			}
		}
		return true;
	}

	protected void addOnBackPressCallback(LifecycleOwner owner, OnBackPressedCallback onBackPressedCallback){
		getOnBackPressedDispatcher().addCallback(onBackPressedCallback);
	}

	/**
	 * Reference banner size, used as an aspect ratio. The banner sizing in JavaScriptInterface
	 * uses its own copies of these two values.
	 */
	final float REFERENCE_WIDTH = 700f;
	final float REFERENCE_HEIGHT = 118f;

	/**
	 * Set in setAdBannerView to 20 dp converted to pixels, for example 60 px at a density of 3.
	 */
	private float MOVE_THRESHOLD_DP;     // 클릭으로 판단하는 이동 거리 기준 (PX)
	/**
	 * Touch positions recorded by the banner's touch listener. A tap counts as a banner click only
	 * when the up point lies within MOVE_THRESHOLD_DP of the down point on both axes.
	 */
	private float downTouchX;
	private float downTouchY;
	private float upTouchX;
	private float upTouchY;

	/**
	 * Commits the share result dialogs on the main looper 1 ms after they are queued; see
	 * fragmentTransactionCommit.
	 */
	protected FragmentTransactionHandler fragmentTransactionHandler = new FragmentTransactionHandler();
	
	/**
	 * Message codes for adBannerHandler. Code 0 fetches a new banner list from the server, and
	 * code 1 redraws from the list already cached in SaybebeApplication.arrAppBottomBannerList.
	 */
	private final int HANDLER_MSG_REQ_ADBANNER_LIST = 0;
	private final int HANDLER_MSG_REQ_CHANGE_ADBANNER = 1;
	/**
	 * Handler bound to the looper of the thread that builds the activity. It is handed to the
	 * TimelineHelper share and invite requests.
	 */
	protected Handler mHandler = new Handler();

	/**
	 * Selects the flow the doShare methods follow. The values checked are
	 * "share_data_type_sonography", "share_data_type_event" and "share_data_type_shopping", always
	 * compared ignoring case.
	 */
	private String shareDataType = "share_data_type_sonography";
	/**
	 * Heading placed before the share title for event and shopping shares. It is set from
	 * resources in onCreate, chosen again per share in shareSnsByFTK, and cleared there for
	 * sonography shares.
	 */
	private String shareFixedShoppingTitle = "";

	private int pagerHeight = 0;

	/**
	 * Receives the results of the invite, share and movie-share requests that are made through
	 * mTimelineHelper.
	 */
	private final RESTHelper.RestRequestListener<Timeline> mTimelineListener = new RESTHelper.RestRequestListener<Timeline>(){
		@Override
		public void onChanged() {

		}

		// The invite request always reports to onInviteComplete, passing true only for HTTP 200. The
		// share requests are handled only on 200, and obj is then taken to be a String.
		@Override
		public void onFinished(int responseCode, int resultType, Object obj) {

			if( resultType == TimelineHelper.REST_RESULT_TYPE_INVITE ) {
				boolean bResult = false;
				if (responseCode == HttpURLConnection.HTTP_OK) {
					bResult = true;
				}
				onInviteComplete( bResult );
			}
			if(responseCode == HttpURLConnection.HTTP_OK){
				if(resultType == TimelineHelper.REST_RESULT_TYPE_SHARE){
					processShareResult((String)obj);
				}
				else if( resultType == TimelineHelper.REST_RESULT_TYPE_SHARE_BABYSEE_MOVIE) {
					// The returned movie link is copied to the clipboard, and the user is shown a
					// notice, by processShareBabySeeMovieResult.
					processShareBabySeeMovieResult((String)obj);
				}
			}
		}
	};

	/**
	 * Result of the Facebook share dialog or of ShareApi. Cancel does nothing, so no dialog is
	 * shown and no share log is sent for it.
	 */
	private final FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
		@Override
		public void onError(FacebookException error) {
			showFailDialog();
		}

		@Override
		public void onSuccess(Sharer.Result result) {
			// The success handling is posted to the main looper; showSuccessDialog then runs its
			// body through runOnUiThread as well.
			new Handler(Looper.getMainLooper()).post(() -> showSuccessDialog());
		}

		@Override
		public void onCancel() {
		}
	};

	/**
	 * Holds the phonebook picker's OK result from onActivityResult until onResume. onResume builds
	 * the invite confirmation from it and then clears it, so the confirmation is shown once.
	 */
	private Intent mResultData = null;
	/**
	 * Makes the screen-view event fire only on the first onResume of each activity instance.
	 */
	private boolean bCalledLogFirebaseAnalytics = false;

	/**
	 * Main-looper handler through which timer threads and UI code request banner work. Both
	 * message codes end in setAdBannerView, so all banner drawing happens on the main thread.
	 */
	private final Handler adBannerHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if( msg.what == HANDLER_MSG_REQ_ADBANNER_LIST ) {
				// The banner list is requested only once per application run
				if( !SaybebeApplication.isBannerGetFlag ) {
					// Set before the request so repeated list messages do not start a second
					// fetch. setAdBannerView clears the flag again when it draws the result.
					SaybebeApplication.isBannerGetFlag = true;
					// A missing uid is sent as an empty string.
					String currentUid = SaybebeAccountManager.getCurrentUid(BaseActivity.this);
					if( currentUid == null ) {
						currentUid = "";
					}
					// A uid starting with "###" has every "###" removed, so "###ab" is sent as
					// "ab"; other uids are sent unchanged.
					final String uid = currentUid.startsWith("###") ? currentUid.replaceAll("###", "") : currentUid;
					// The helper runs on this activity's coroutine context, so it is cancelled
					// with mCoroutineJob in onDestroy. Its callback is moved to the UI thread
					// before any view is touched.
					new GetAdBannerInfoListHelper(getCoroutineContext(), BaseActivity.this, uid, list -> runOnUiThread(() -> {
						// A non-empty server list replaces the cache, an empty list falls back to
						// appInitInfo.adInfoList when that has entries, and a null list leaves the
						// cache as it was. setAdBannerView still receives the list exactly as the
						// server returned it, not the cached copy.
						if( list != null ) {
							if( !list.isEmpty() ) {
								if( SaybebeApplication.arrAppBottomBannerList != null ) {
									SaybebeApplication.arrAppBottomBannerList = null;
								}
								SaybebeApplication.arrAppBottomBannerList = new ArrayList<>();
								SaybebeApplication.arrAppBottomBannerList.addAll(list);
							}
							else if( SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null
									&& SaybebeApplication.getSaybebeApplicationContext().appInitInfo.adInfoList != null
									&& !SaybebeApplication.getSaybebeApplicationContext().appInitInfo.adInfoList.isEmpty() ) {
								if( SaybebeApplication.arrAppBottomBannerList != null ) {
									SaybebeApplication.arrAppBottomBannerList = null;
								}
								SaybebeApplication.arrAppBottomBannerList = new ArrayList<>();
								SaybebeApplication.arrAppBottomBannerList.addAll(SaybebeApplication.getSaybebeApplicationContext().appInitInfo.adInfoList);
							}
						}
						setAdBannerView(list);
					})).launchGetAdBannerInfoList();
				}
			}
			else if( msg.what == HANDLER_MSG_REQ_CHANGE_ADBANNER ) {
				// Redraws from the cached list. setAdBannerView picks a new random entry on every
				// draw, which is how the rotation timer changes the banner.
				setAdBannerView(SaybebeApplication.arrAppBottomBannerList);
			}
		}
	};

	/**
	 * Remembered by moveToShoppingDetailPage and used when the shopping order screen returns with
	 * needMoveOrder. moveToMyShoppingPage resets them to these defaults afterwards.
	 */
	private String moveTabAfterShoppingDetail = "0";
	private boolean clearCurrentActivity = false;
	private boolean addFlagActivityClearTop = false;

	/**
	 * Result of the shopping order screen. Only RESULT_OK together with the extra needMoveOrder
	 * set to true moves on to the shopping page, using the three values saved before the launch.
	 * Like the other launchers, it is registered while the object is built, which
	 * registerForActivityResult requires to happen before the activity starts.
	 */
	private final ActivityResultLauncher<Intent> shoppingOrderActivityResultLauncher = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(), result -> {
				if (result.getResultCode() == RESULT_OK) {
					final Intent data = result.getData();
					if (data != null && data.getBooleanExtra("needMoveOrder", false)) {
						moveToMyShoppingPage(moveTabAfterShoppingDetail, clearCurrentActivity, addFlagActivityClearTop);
					}
				}
			});

	
	/**
	 * Order matters. The window flag, coroutine job and mImpl are set up before super.onCreate.
	 * After it come the image downloader, the custom title and the uncaught-exception handler;
	 * failures in these later steps are logged and do not stop creation.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Lets the content draw behind the system bars. onStart and the title's inset listener add
		// the needed padding back.
		WindowCompat.setDecorFitsSystemWindows( getWindow(), false );
		// A fresh supervisor job is created on each creation; getCoroutineContext combines it with
		// the main dispatcher.
		mCoroutineJob = SupervisorKt.SupervisorJob( null );
		mContext = this;
		if( mImpl == null )
			mImpl = new BaseActivityInterfaceImpl( this );

        // If the framework's onCreate throws, the error is rethrown as an
        // IllegalArgumentException. Its message carries the activity name and a dump of the
        // fragment manager state, and it keeps the original stack trace.
        try {
            super.onCreate(savedInstanceState);
			Log.d(TAG, "onCreate " + getLocalClassName() + " " + this);
			Log.d(TAG, "onCreate getSimpleName=>" + getClass().getSimpleName());

        } catch( Exception e ) {
			Log.d(TAG, "onCreate " + getLocalClassName() + " " + this + " exception:" + e);

            FragmentManager.enableDebugLogging(false);

			String message = e.getMessage() + " " + getLocalClassName();

			IllegalArgumentException illegalArgumentException = new IllegalArgumentException( message + dumpFragmentManagerState() );
			illegalArgumentException.setStackTrace(e.getStackTrace());
			throw illegalArgumentException;
        }


		// Failures here are only logged, so mImageDownloader may stay null and
		// shareFixedShoppingTitle may keep its empty default.
		try {
			mImageDownloader = new ImageDownloader(this);
			mResultData = null;
			shareFixedShoppingTitle = getResources().getString(R.string.saybebe_event);
		} catch( Exception e ) {
			Log.printStackTraceByException(e);
		}

		try {
			// Swaps the action bar title for a centred, bold, white TextView of at most two lines.
			// getCustomTitleTextView and setTitlebarTitle find it again through getCustomView.
			ActionBar actionBar = getSupportActionBar();
			if( actionBar != null ) {
				actionBar.setIcon(R.drawable.actionbar_saybebe_logo);
				actionBar.setDisplayShowHomeEnabled(false);
				actionBar.setDisplayShowTitleEnabled(true);

				final TextView textView = new TextView(this);
				textView.setEllipsize(TextUtils.TruncateAt.END);
				textView.setMaxLines(2);
				textView.setTextSize(18);
				textView.setTypeface(null, Typeface.BOLD);
				textView.setLayoutParams( new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) );
				textView.setGravity(Gravity.CENTER);
				textView.setTextColor(getResources().getColor(R.color.white, null));
				// setDisplayOptions replaces every display option, so only the custom view shows,
				// not the title or home options set just above.
				actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
				actionBar.setCustomView( textView, new ActionBar.LayoutParams( ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER ) );
				// Because the window is edge-to-edge, the title view is padded at the top by the
				// system bar inset; for example, a top inset of 72 px gives 72 px of top padding.
				// The other three paddings stay as they were.
				ViewCompat.setOnApplyWindowInsetsListener(actionBar.getCustomView(), (v, insets) -> {
					Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
					v.setPadding( v.getPaddingLeft(), systemBarsInsets.top, v.getPaddingRight(), v.getPaddingBottom() );
					return insets;
				});
			}
		} catch( Exception e ) {
			Log.printStackTraceByException(e);
		}

		try {
			// Replaces the process-wide handler, so uncaught exceptions on any thread are logged
			// and then passed to the handler that was installed before the first one. Each
			// activity creation installs it again.
			if( !sUncaughtExceptionHandlerCaptured ) {
				sPreviousUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
				sUncaughtExceptionHandlerCaptured = true;
			}
			Thread.setDefaultUncaughtExceptionHandler( ( t, e ) -> {
				Log.printStackTraceByThrowable( e );
				if( sPreviousUncaughtExceptionHandler != null )
					sPreviousUncaughtExceptionHandler.uncaughtException( t, e );
			} );
		}
		catch( SecurityException ex ) {
			Log.printStackTraceByException( ex );
		}
	}

	/**
	 * Returns the custom action-bar view as a TextView. It returns null when there is no action
	 * bar, no custom view, or the lookup throws; a custom view of another type makes the cast
	 * throw, which is caught and also gives null.
	 */
	public TextView getCustomTitleTextView() {
        try {
			ActionBar actionBar = getSupportActionBar();
            if( actionBar != null ) {
				if( actionBar.getCustomView() != null ) {
					return (TextView)actionBar.getCustomView();
				}
            }
        } catch( Exception e ) {
            Log.printStackTraceByException(e);
        }
        return null;
    }

	/**
	 * Routes the framework title setters into the custom title view. A null title is passed on as
	 * null, and getTitlebarText may then replace it with the last saved title.
	 */
	@Override
	public void setTitle(CharSequence title) {
		setTitlebarTitle(title != null ? title.toString() : null);
	}

	@Override
	public void setTitle(int titleId) {
		setTitlebarTitle(titleId);
	}

	public void setTitlebarTitle(int titleId) {
		setTitlebarTitle(getString(titleId));
	}

	/**
	 * Callback for the mobile-authentication chain. enable reports success, cancelled reports that
	 * the user backed out, and form carries the entered data or null.
	 */
	public interface AuthenticateMobileListener {
		void onResultAuthenticateMobile(boolean enable, boolean cancelled, SaybebeAccountManager.FullMembershipRegisterForm form);
	}

	/**
	 * Listener that receives the next authentication result. moveToAuthenticateMobile sets it and
	 * falls back to commonAuthenticateMobileListener when no listener is passed.
	 */
	private AuthenticateMobileListener listener = null;

	/**
	 * Copies of moveToAuthenticateMobile's arguments. needAddress is forwarded to the term
	 * agreement screen, and moveBack makes commonAuthenticateMobileListener go back after a
	 * result.
	 */
	private boolean needAddress = false;
	private boolean moveBack = false;

	/**
	 * Default handling of an authentication result. On success with a form, the stored login
	 * result is marked identity- and mobile-verified and given the form's mobile number, name and
	 * domestic flag, plus the address flag when a postal code is present; without a stored login
	 * result nothing is saved. On failure, see the branch below.
	 */
	protected final AuthenticateMobileListener commonAuthenticateMobileListener = (enable, cancelled, form) -> {
		final String currentUid = SaybebeAccountManager.getCurrentUid(this);
		SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(this, currentUid);
		if (enable && form != null) {
			if (loginResult != null) {
				if( form.address != null && form.address.postalCode != null && !form.address.postalCode.isEmpty() ) {
					loginResult.inputAddressFlag = true;
				}
				loginResult.identityVerified = true;
				loginResult.mobileVerified = true;
				loginResult.mobile = form.mobile;
				loginResult.name = form.name;
				loginResult.domestic = form.isDomestic;
				SaybebeAccountManager.LoginResult.storeLoginResult(this, loginResult.uid, loginResult);
			}
		} else {
			// An account that is already fully verified treats a failed or cancelled step as
			// nothing more than a possible step back. Otherwise a cancel or failure message is
			// shown, and confirming it goes back when moveBack is set.
			if (loginResult != null && loginResult.identityVerified && loginResult.mobileVerified) {
				if( moveBack ) {
					onBackPressed();
				}
				return;
			}
			final String message = cancelled ? getString(R.string.name_verification_cancel)
					: getString(R.string.name_verification_fail);
			showAlertDialog( BaseActivity.this, getString( R.string.alert_title_guide ), message
						   , getString( R.string.confirm ), null, null, (dialog, which) -> {
				dialog.dismiss();
				if( moveBack ) {
					onBackPressed();
				}
			});
		}
	};

	/**
	 * Result of the address-only agreement screen. isVerified is true only when the returned form
	 * has a non-empty postal code and a stored login result exists to mark. A non-OK result
	 * reports enable true with cancelled true, and an OK result without extras reports nothing.
	 */
	private final ActivityResultLauncher<Intent> snsJoinOrUpdateTermAgreementActivityForAddressResultLauncher = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(), result -> {
				if (result.getResultCode() == RESULT_OK) {
					final Intent data = result.getData();
					Log.d(TAG, "snsJoinOrUpdateTermAgreementActivityForAddressResultLauncher, data" + data);

					if (data != null && data.getExtras() != null) {
						final String strForm = data.getExtras().getString("form");
						final SaybebeAccountManager.FullMembershipRegisterForm fullMembershipRegisterForm = SaybebeApplication.getGson().fromJson(strForm, SaybebeAccountManager.FullMembershipRegisterForm.class);
						Log.d(TAG, "snsJoinOrUpdateTermAgreementActivityForAddressResultLauncher, fullMembershipRegisterForm:" + fullMembershipRegisterForm.toString());
						SaybebeAccountManager.LoginResult loginData = SaybebeAccountManager.LoginResult.getLoginResult( BaseActivity.this, SaybebeAccountManager.getCurrentUid(BaseActivity.this) );
						boolean isVerified = false;
						if( loginData != null && fullMembershipRegisterForm.address != null && fullMembershipRegisterForm.address.postalCode != null && !fullMembershipRegisterForm.address.postalCode.isEmpty() ) {
							loginData.inputAddressFlag = true;
							SaybebeAccountManager.LoginResult.storeLoginResult(BaseActivity.this, loginData.uid, loginData);
							isVerified = true;
						}

						if( listener != null )
							listener.onResultAuthenticateMobile(isVerified, false, fullMembershipRegisterForm);
					}
				} else {
					if( listener != null )
						listener.onResultAuthenticateMobile(true, true, null);
				}
			});

	/**
	 * Result of the mobile authentication screen. A form that fails to parse is logged and treated
	 * as null. OK without extras reports failure, and any other result code reports a cancel.
	 */
	private final ActivityResultLauncher<Intent> mobileAuthenticateResultLauncher = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(), result -> {
				if (result.getResultCode() == RESULT_OK) {
					final Intent data = result.getData();
					Log.d(TAG, "authenticateMobileNativeActivityResultLauncher, data=>" + data);

					if (data != null && data.getExtras() != null) {
						final String strForm = data.getExtras().getString("form");
						Log.d(TAG, "authenticateMobileNativeActivityResultLauncher, strForm=>" + strForm);

						SaybebeAccountManager.FullMembershipRegisterForm fullMembershipRegisterForm = null;
						if (strForm != null) {
							try {
								fullMembershipRegisterForm = SaybebeApplication.getGson().fromJson(strForm, SaybebeAccountManager.FullMembershipRegisterForm.class);
								Log.d(TAG, "authenticateMobileNativeActivityResultLauncher, fullMembershipRegisterForm=>" + fullMembershipRegisterForm.toString());
							} catch (Exception e) {
								Log.printStackTraceByException(e);
							}
						}
						// The "is_foreigner_auth" extra, default false, is what
						// completeAuthenticateMobileResult receives as isAuthenticated.
						final boolean isForeignerAuth = data.getExtras().getBoolean("is_foreigner_auth", false);
						Log.d(TAG, "authenticateMobileNativeActivityResultLauncher, isForeignerAuth=>" + isForeignerAuth);
						if (fullMembershipRegisterForm != null) {
							Log.d(TAG, "authenticateMobileNativeActivityResultLauncher, fullMembershipRegisterForm:" + fullMembershipRegisterForm);
						} else {
							Log.d(TAG, "authenticateMobileNativeActivityResultLauncher, fullMembershipRegisterForm:null");
						}
						completeAuthenticateMobileResult(isForeignerAuth, false, fullMembershipRegisterForm);
					} else {
						completeAuthenticateMobileResult(false, false, null);
					}
				} else {
					completeAuthenticateMobileResult(false, true, null);
				}
			});

	/**
	 * Result of the term agreement screen that completeAuthenticateMobileResult opens. A parsed
	 * form reports success; anything else reports failure through completeUpdateMemberInfoResult.
	 */
	private final ActivityResultLauncher<Intent> snsJoinOrUpdateTermAgreementActivityResultLauncher = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(), result -> {
				if (result.getResultCode() == RESULT_OK) {
					final Intent data = result.getData();
					Log.d(TAG, "snsJoinOrUpdateTermAgreementActivity, data" + data);

					if (data != null && data.getExtras() != null) {
						final String strForm = data.getExtras().getString("form");
						final SaybebeAccountManager.FullMembershipRegisterForm fullMembershipRegisterForm = SaybebeApplication.getGson().fromJson(strForm, SaybebeAccountManager.FullMembershipRegisterForm.class);
						Log.d(TAG, "snsJoinOrUpdateTermAgreementActivity, fullMembershipRegisterForm:" + fullMembershipRegisterForm.toString());
						completeUpdateMemberInfoResult(fullMembershipRegisterForm);
					} else {
						completeUpdateMemberInfoResult(null);
					}
				} else {
					completeUpdateMemberInfoResult(null);
				}
			});

	/**
	 * Link used by the share channels. processShareResult sets it from the server response or the
	 * caller's link, and doShareTwitter may overwrite it with the composed tweet text.
	 */
	private String mShareLink;
	private String mShareWith;

	/**
	 * Preference key for the last title drawn in the custom view. getTitlebarText returns the
	 * saved value when a caller passes a null or empty title.
	 */
	private final static String PREF_KEY_LAST_TITLEBAR_TEXT = "LAST_TITLEBAR_TEXT";

	/**
	 * Runs on the UI thread. The custom view is hidden while its text and size change, and
	 * setActionbarTitleGravity shows it again after layout, so the text and its alignment appear
	 * together. Without a custom view, the plain action bar title is set instead.
	 */
	public void setTitlebarTitle(String title) {
		runOnUiThread(() -> {
			try {
				boolean isNeedSetTitlebarText = false;
				ActionBar actionBar = getSupportActionBar();
				if (actionBar==null) return;
				actionBar.setSubtitle(null);
				TextView customTitleTextView = getCustomTitleTextView();
				if (customTitleTextView != null) {
					customTitleTextView.setVisibility(View.INVISIBLE);
					customTitleTextView.setTextSize(18);
					String titlebarText = getTitlebarText(title);
					// Spaces become non-breaking spaces (char 160), so the two-line title does not
					// wrap at word boundaries.
					customTitleTextView.setText(titlebarText.replace(" ", "" + (char) 160));
					setActionbarTitleGravity(customTitleTextView);
					saveLastTitlebarText(titlebarText);
				} else {
					isNeedSetTitlebarText = true;
				}
				if (isNeedSetTitlebarText) actionBar.setTitle(title);
			} catch (Exception e) {
				Log.printStackTraceByException(e);
			}
		});
	}

	/**
	 * Returns title unless it is null or empty and a saved title exists, in which case the saved
	 * one is reused; for example, "" with "Home" saved returns "Home".
	 */
	protected String getTitlebarText(String title) {
		PreferencesManager pm = new PreferencesManager(BaseActivity.this);
		String lastWriteTitlebarText = pm.getValue(PREF_KEY_LAST_TITLEBAR_TEXT, "");
		if ((title==null||title.isEmpty())&&!lastWriteTitlebarText.isEmpty()) return lastWriteTitlebarText;
		return title;
	}

	/**
	 * Stores the title with its spaces already turned into char 160. title must not be null, since
	 * replace would throw NullPointerException.
	 */
	protected void saveLastTitlebarText(String title) {
		PreferencesManager pm = new PreferencesManager(BaseActivity.this);
		pm.put(PREF_KEY_LAST_TITLEBAR_TEXT, title.replace(" ", "" + (char) 160));
	}

	/**
	 * Posted so that getLineCount reflects the laid-out text. More than one line switches to 16 sp
	 * and start alignment, while one line keeps 18 sp and centring. This is the only place in the
	 * title flow that makes the view visible.
	 */
	private void setActionbarTitleGravity(TextView customTitleTextView) {
		customTitleTextView.post(() -> {
			if (customTitleTextView.getLineCount() > 1) {
				customTitleTextView.setTextSize(16);
				customTitleTextView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
			} else {
				customTitleTextView.setTextSize(18);
				customTitleTextView.setGravity(Gravity.CENTER);
			}
			customTitleTextView.setVisibility(View.VISIBLE);
		});
	}

	/**
	 * Shrinks the text by 1 sp per layout pass while it needs more than two lines, for example 18,
	 * then 17, then 16. The view stays hidden until the text fits.
	 */
	private void setActionbarTitleSize(TextView customTitleTextView, float size) {
		customTitleTextView.setVisibility(View.INVISIBLE);
		customTitleTextView.setTextSize(size);
		customTitleTextView.post(() -> {
			if (customTitleTextView.getLineCount() > 2) {
				setActionbarTitleSize(customTitleTextView, size-1);
			} else {
				customTitleTextView.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Maps the view's text alignment, or its horizontal gravity when the alignment follows
	 * gravity, to a Layout.Alignment. END and RIGHT give ALIGN_OPPOSITE, as does TEXT_END;
	 * CENTER_HORIZONTAL and TEXT_ALIGNMENT_CENTER give ALIGN_CENTER. Every other case gives
	 * ALIGN_NORMAL.
	 */
	private Layout.Alignment getLayoutAlignment(TextView textView) {
		Layout.Alignment alignment;
		switch (textView.getTextAlignment()) {
			case View.TEXT_ALIGNMENT_GRAVITY:
				switch (textView.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) {
					case Gravity.START:
						alignment = Layout.Alignment.ALIGN_NORMAL;
						break;
					case Gravity.END:
					case Gravity.RIGHT:
						alignment = Layout.Alignment.ALIGN_OPPOSITE;
						break;
					case Gravity.CENTER_HORIZONTAL:
						alignment = Layout.Alignment.ALIGN_CENTER;
						break;
					default:
						alignment = Layout.Alignment.ALIGN_NORMAL;
						break;
				}
				break;
			case View.TEXT_ALIGNMENT_TEXT_START:
				alignment = Layout.Alignment.ALIGN_NORMAL;
				break;
			case View.TEXT_ALIGNMENT_TEXT_END:
				alignment = Layout.Alignment.ALIGN_OPPOSITE;
				break;
			case View.TEXT_ALIGNMENT_CENTER:
				alignment = Layout.Alignment.ALIGN_CENTER;
				break;
			case View.TEXT_ALIGNMENT_VIEW_START:
				if (textView.getLayoutDirection()== View.LAYOUT_DIRECTION_RTL)
					alignment = Layout.Alignment.ALIGN_NORMAL;
				else
					alignment = Layout.Alignment.ALIGN_NORMAL;
				break;
			case View.TEXT_ALIGNMENT_VIEW_END:
				if (textView.getLayoutDirection()== View.LAYOUT_DIRECTION_RTL)
					alignment = Layout.Alignment.ALIGN_NORMAL;
				else
					alignment = Layout.Alignment.ALIGN_NORMAL;
				break;
			default:
				alignment = Layout.Alignment.ALIGN_NORMAL;
		}
		return alignment;
	}

	/**
	 * Reapplies the top and bottom padding and the status bar colour on every start, because
	 * onCreate switched the window to edge-to-edge.
	 */
	@Override
	public void onStart() {
		super.onStart();
		Log.d("BaseActivity", "onStart " + this.getClass().getSimpleName());
		View decorContentParent = getWindow().getDecorView().findViewById(android.R.id.content);
		AppUtils.getInstance().applyTopBottomPaddingForEdgeToEdge(this, getWindow(), decorContentParent);
		AppUtils.getInstance().applyStatusBarColorForEdgeToEdge(getApplicationContext(), getWindow());
	}

	/**
	 * Registers the cart receiver, logs the screen view once, and registers the logout receiver.
	 * It then restores the init info or restarts the app, handles a pending phonebook result, and
	 * decides whether this screen shows the bottom banner.
	 */
	@SuppressLint("UnspecifiedRegisterReceiverFlag")
	@Override
	protected void onResume() {
		super.onResume();
		Log.d("BaseActivity", "onResume ");
		IntentFilter filter = new IntentFilter();
		filter.addAction(SaybebeAccountManager.ACTION_CHANGE_CART);
		// A new receiver is made on each resume, and onPause unregisters it and clears the field,
		// so each resume and pause pair holds exactly one registration. A cart change only
		// rebuilds the options menu.
		changeCartReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				invalidateOptionsMenu();
			}
		};

		// On Android 14 and later, with a target SDK of at least that level, the receiver is
		// registered as not exported; every other combination uses the plain overload, which the
		// SuppressLint above covers.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
			if (this.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
				registerReceiver(changeCartReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
			}
			else registerReceiver(changeCartReceiver, filter);
		}
		else registerReceiver(changeCartReceiver, filter);

		invalidateOptionsMenu();

		if (!bCalledLogFirebaseAnalytics) {
			bCalledLogFirebaseAnalytics = true;
			AppReport.firebaselogEventScreenView(getScreenNameForEventLog(), this.getClass().getSimpleName());
		}
		// Paired with unregisterLogoutReceiver in onPause.
		registerLogoutReceiver();
		// Posted with zero delay, so it runs after the rest of onResume. If no init info is in
		// memory or preferences, any screen other than IntroActivity restarts the main activity,
		// unless this intent already carries is_init_saybebe from such a restart, which stops a
		// restart loop.
		new Handler(Looper.getMainLooper()).postDelayed(() -> {
			getAppInitInfoFromPreferences();
			if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo == null && !getLocalClassName().contains("IntroActivity")) {
				if(!getIntent().getBooleanExtra("is_init_saybebe", false)){
					restartSaybebeApp();
				}
			}
		},0);
		// Set by onActivityResult for REQUEST_CODE_PHONEBOOK, which the framework calls before
		// onResume. It is cleared at the end so the confirmation appears only once.
		if(mResultData != null) {
			Bundle bundle = mResultData.getExtras();
			if(bundle != null) {
				// The picker returns the chosen entries under "mobile", and each one is added to
				// the confirmation text as a name and number on its own line.
				ArrayList<PhonebookChoiceActivity.PhonebookItem> pickOkMobileList = bundle.getParcelableArrayList("mobile");
				if(pickOkMobileList != null) {
					StringBuilder description = new StringBuilder();
					description.append(getString(R.string.sms_invite_confirm));
					for(PhonebookChoiceActivity.PhonebookItem phoneBookItem : pickOkMobileList){
						description.append("\n  " + phoneBookItem.name + " " + phoneBookItem.phoneNumber);
					}
					showAlertDialog(this, getResources().getString(R.string.alert_title_guide), description.toString(), getResources().getString(R.string.confirm), getResources().getString(R.string.cancel), null, (dialog, which) -> {
						switch (which) {
							case DialogInterface.BUTTON_POSITIVE: {   // 확인
								final ArrayList<String> phoneNumberList = new ArrayList<String>();
								for (PhonebookChoiceActivity.PhonebookItem phoneBookItem : pickOkMobileList) {
									phoneNumberList.add(phoneBookItem.phoneNumber);
								}
								// Uses mTimelineHelper, mTimeline and mSnapshot as they are when
								// the user confirms; without a snapshot "-1" marks its absence.
								mTimelineHelper.invite(mHandler, mTimeline, mSnapshot != null ? String.valueOf(mSnapshot.id) : "-1", phoneNumberList);
								}
								break;
							case DialogInterface.BUTTON_NEGATIVE:   // 취소
								dialog.dismiss();
								break;
						}
					});
				}
			}
			mResultData = null;
		}
		// Base 액티비티에서 광고배너 보이기
		{
			// Decides whether this screen shows the banner. With appBannerInfo set, only
			// SaybebeMainActivity shows it. Otherwise SaybebeMainActivity shows it unless the mall
			// event, brand day, shopping-section event list or settings fragment is visible; the
			// listed detail screens show it; and all other screens hide it.
			FragmentManager fm = getSupportFragmentManager();
			Class currentActivity = getClass();
			boolean isNeedCheckIsShowAdBanner = false;
			if (SaybebeApplication.appBannerInfo != null) {
				if (currentActivity != SaybebeMainActivity.class) {
					isNeedCheckIsShowAdBanner = false;
				} else {
					isNeedCheckIsShowAdBanner = true;
				}
			} else {
				// 광고 배너는 지정된 화면에서만 노출
				if (currentActivity == SaybebeMainActivity.class) {
					Fragment communityMainFragment = fm.findFragmentByTag("CommunityMainFragment");
					if (communityMainFragment instanceof CommunityMainFragment) {
						FragmentManager childFragmentManager = communityMainFragment.getChildFragmentManager();
						CEventListFragment cEventListFragment = (CEventListFragment)childFragmentManager.findFragmentByTag("CEventListFragment");
						MallEventTabListFragment mallEventTabListFragment = (MallEventTabListFragment)childFragmentManager.findFragmentByTag("MallEventTabListFragment");
						BrandDayProductFragment brandDay = (BrandDayProductFragment) childFragmentManager.findFragmentByTag("BrandDayProductFragment");
						if(mallEventTabListFragment != null && mallEventTabListFragment.isVisible()){
							isNeedCheckIsShowAdBanner = false;
						}
						else if(brandDay != null && brandDay.isVisible()){
							isNeedCheckIsShowAdBanner = false;
						}
						else if (cEventListFragment != null && cEventListFragment.isVisible()) {
							CEventCursorAdapter.Query query = cEventListFragment.getQuery();
							// A shopping query is recognised only by the text "section=shopping"
							// in the query's string form.
							if (query != null && query.toString().contains("section=shopping")) {
								isNeedCheckIsShowAdBanner = false;
							} else {
								isNeedCheckIsShowAdBanner = true;
							}
						} else {
							isNeedCheckIsShowAdBanner = true;
						}
					} else {
						isNeedCheckIsShowAdBanner = true;
					}
					// A visible settings fragment hides the banner, whatever the community
					// fragments decided above.
					Fragment settingFragment = fm.findFragmentByTag("SettingMainBaseFragment");
					if (settingFragment != null && settingFragment.isVisible()) {
						isNeedCheckIsShowAdBanner = false;
					}
				} else if (currentActivity == PostDetailActivity.class || currentActivity == CalendarActivity.class || currentActivity == RenewalCalendarActivity.class ||  currentActivity == CEventResultDetailActivity.class || currentActivity == CGovernmentEventDetailActivity.class || currentActivity == NewCEventDetailActivity.class || currentActivity == NewPostInterestActivity.class || currentActivity == UserProfileActivity.class) {
					isNeedCheckIsShowAdBanner = true;
				} else {
					isNeedCheckIsShowAdBanner = false;
				}
			}
			// Without a list refresh timer, a new list is fetched. Otherwise the saved frame is
			// passed to setAdBanner, which restarts rotation from the cached list.
			if (isNeedCheckIsShowAdBanner) {
				if (SaybebeApplication.mAdBannerGetListTimer == null) {
					// Cleared so that setAdBannerView may start a new list refresh timer after
					// this fetch.
					SaybebeApplication.isSettingAdBannerTimer = false;
					adBannerHandler.sendEmptyMessage(HANDLER_MSG_REQ_ADBANNER_LIST);
				} else {
					setAdBanner(SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout);
				}
			} else {
				setAdBannerVisibility(false);
			}
		}
	}

	/**
	 * Clears the default preferences, stored ads, notice notification, current account and last
	 * login id, then resets the static navigation data and the login flag. Failures in the
	 * notification and account steps are logged, and the remaining steps still run.
	 */
	protected void clearSaybebeLoginInfo() {
		SettingManager.clearDefaultSharedPreferences(this);
		new AdDao(this).clear();

		try {
			StatusBarNotificationHelper.updateNoticeNotification(BaseActivity.this, null);
		} catch (Exception e) {
			Log.printStackTraceByException(e);
		}

		try {
			SaybebeAccountManager.deleteCurrentAccount(this);

			new PreferencesManager(this).put("LAST_LOGIN_ID", null);
		} catch (Exception e) {
			Log.printStackTraceByException(e);
		}

		SaybebeApplication.appData = null;
		SaybebeApplication.appDataType = "";
		SaybebeApplication.appDataTitle = "";
		SaybebeApplication.appDataQuery = null;
		SaybebeApplication.bCompleteLogin = false;
	}

	/**
	 * Starts SaybebeMainActivity in a fresh task with CLEAR_TASK, dropping every other activity.
	 * The is_init_saybebe extra stops onResume from restarting again, and the zero animations hide
	 * the switch.
	 */
	protected void restartSaybebeApp() {
		Intent restartIntent = new Intent(this, SaybebeMainActivity.class);
		restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		restartIntent.putExtra("is_init_saybebe", true);
		startActivity(restartIntent);
		overridePendingTransition(0, 0);
	}

	/**
	 * Restores appInitInfo from the "APP_INIT_INFO" preference only when memory holds none. A
	 * parse failure is logged and leaves it null.
	 */
	public void getAppInitInfoFromPreferences() {
		try {
			if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo == null) {
				String initInfoText = new PreferencesManager(this).getValue("APP_INIT_INFO", null);
				if (initInfoText != null && !initInfoText.isEmpty())
					SaybebeApplication.getSaybebeApplicationContext().appInitInfo = SaybebeApplication.sGson.fromJson(initInfoText, AppInitInfo.class);
			}
		} catch (Exception e) {
			Log.printStackTraceByException(e);
		}
	}

	/**
	 * Loads the shopping categories from the "ARR_CATEGORYS" JSON array only when none are in
	 * memory. An empty parsed list is not stored, so the next call tries again.
	 */
	public void getArrCategoryFromPreferences() {
		try {
			if (SaybebeApplication.arrCategorys == null) {
				String arrCategorys = new PreferencesManager(this).getValue("ARR_CATEGORYS", "");
				if (arrCategorys != null && !arrCategorys.isEmpty()) {
					JsonElement jsonArray = JsonParser.parseString(arrCategorys);
					if (jsonArray != null) {
						Type arrayType = new TypeToken<ArrayList<ShoppingCategory>>() {}.getType();
						ArrayList<ShoppingCategory> categorys = SaybebeApplication.getGson().fromJson(jsonArray, arrayType);
						if (categorys != null && !categorys.isEmpty()) SaybebeApplication.arrCategorys = categorys;
					}
				}
			}
		} catch (Exception e) {
			Log.printStackTraceByException(e);
		}
	}

	/**
	 * Restores the studio agreement from "STUDIO_AGREE_INFO" only when memory holds none; an empty
	 * preference or a parse failure leaves it null.
	 */
	public void getStudioAgreeInfoFromPreferences() {
		try {
			if (SaybebeApplication.mStudioAgree == null) {
				String initInfoText = new PreferencesManager(this).getValue("STUDIO_AGREE_INFO", "");
				if (initInfoText != null && !initInfoText.isEmpty())
					SaybebeApplication.mStudioAgree = SaybebeApplication.sGson.fromJson(initInfoText, StudioAgree.class);
			}
		} catch (Exception e) {
			Log.printStackTraceByException(e);
		}
	}

	/**
	 * Computes the shopping image height once per process: the screen width minus both doubled
	 * horizontal paddings, scaled by 243/690. For example, if imgWidth is 1000 px, the height is
	 * 1000 * 243 / 690 = 352 px after integer division.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		if (SaybebeApplication.newShoppingImgHeight == 0) {
			try {
				int screenWidth = SaybebeApplication.getScreenWidth(this);
				// 좌우 여백 (Margin)
				int marginPadding = getResources().getDimensionPixelSize(R.dimen.saybebe__new_shopping_list_base_margin_horizontal) * 2;
				// 배너 이미지 좌우 여백
				int imagePadding = getResources().getDimensionPixelSize(R.dimen.saybebe__new_shopping_background_padding) * 2;
				int imgWidth = screenWidth - (marginPadding + imagePadding);
				
				// A screen width of zero leaves the height at 0, so the next focus change tries
				// again.
				if (screenWidth > 0) SaybebeApplication.newShoppingImgHeight = imgWidth * 243 /690;
			} catch (Exception e) {
				Log.printStackTraceByException(e);
			}
		}
	}

	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();
	}
	
	/**
	 * Adds a fixed entry so the saved bundle is never empty. If saving the framework state throws,
	 * the app restarts from the main activity instead of crashing.
	 */
	@Override
	protected void onSaveInstanceState(@NonNull Bundle outState) {
		Log.d("BaseActivity", "onSaveInstanceState " + getLocalClassName() + " " + this);
		try {
			outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
			super.onSaveInstanceState(outState);
		} catch (IllegalStateException e) {
			Log.printStackTraceByException(e);
			FragmentManager.enableDebugLogging(false);
			restartSaybebeApp();
		} catch(Exception e) {
			Log.printStackTraceByException(e);
			restartSaybebeApp();
		}
	}

	/**
	 * Unregisters what onResume registered and stops the rotation timer, detaching the banner
	 * frame so the next screen's onResume rebuilds it. The list refresh timer is left running.
	 */
	@Override
	protected void onPause() {
		unregisterLogoutReceiver();


		if(SaybebeApplication.mAdBannerTimer != null) {
			if (SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout != null) {
				SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout.removeAllViews();
				SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout = null;
			}
			SaybebeApplication.mAdBannerTimer.cancel();
			SaybebeApplication.mAdBannerTimer = null;
			SaybebeApplication.mAdBannerTimerTask = null;
		}
		if(changeCartReceiver != null) {
			unregisterReceiver(changeCartReceiver);
			changeCartReceiver = null;
		}
		super.onPause();
	}

	@Override
	protected void onStop() {
		Reporter.e("bottomBanner","onStop()");
		super.onStop();
	}

	/**
	 * Stops tasks and observers, clears the banner timers, dismisses a showing progress dialog and
	 * cancels the coroutine job, all before the framework teardown. If that teardown throws, the
	 * app restarts.
	 */
	@Override
	protected void onDestroy() {
		Log.d("BaseActivity", "call onDestroy,  " + getLocalClassName() + ",  " + this);

		stopAllAsyncTask();
		clearRESTResultObserver();
		// The banner timers are global, so only the destruction of the main activity clears both
		// of them; other screens just stop rotation in onPause.
		if(getClass() == SaybebeMainActivity.class) clearAdBanner();

		try {
			if (getProgressDialog() != null && getProgressDialog().isShowing()) dismissProgressDialog();
		} catch(Exception e) {
			Log.printStackTraceByException(e);
		}
		if (mCoroutineJob != null) { mCoroutineJob.cancel(null); }


		try {
			super.onDestroy();
		} catch(IllegalStateException e) {
			Log.printStackTraceByException(e);
			FragmentManager.enableDebugLogging(false);
			restartSaybebeApp();
		} catch(Exception e) {
			Log.printStackTraceByException(e);
			restartSaybebeApp();
		}
	}

	/**
	 * If the default back handling throws, back is done by hand. A null fragment in the list, or
	 * an empty list, finishes the activity. The first visible fragment either pops its child back
	 * stack when that has entries, or pops the activity's stack. With no visible fragment nothing
	 * happens.
	 */
	@Override
	public void onBackPressed() {
		try {
			super.onBackPressed();
		} catch (Exception e) {
			Log.printStackTraceByException(e);
			FragmentManager fragmentManager = getSupportFragmentManager();
			if (!fragmentManager.getFragments().isEmpty()) {
				List<Fragment> fragments = fragmentManager.getFragments();
				for (Fragment fragment : fragments) {
					if (fragment != null) {
						if (fragment.isVisible()) {
							FragmentManager childFragmentManager = fragment.getChildFragmentManager();
							if (!childFragmentManager.getFragments().isEmpty()) {
								if (childFragmentManager.getBackStackEntryCount() > 0) {
									try {
										childFragmentManager.popBackStack();
									} catch (Exception ex) {
										Log.printStackTraceByException(ex);
										finish();
									}
								} else {
									try {
										fragmentManager.popBackStack();
										// Finishes when two or fewer fragments remain;
										// popBackStack is asynchronous, so this count may still
										// include the fragment being popped.
										if (fragmentManager.getFragments().size() <= 2) {
											finish();
										}
									} catch (Exception ex) {
										Log.printStackTraceByException(ex);
										finish();
									}
								}
							} else {
								finish();
							}
							return;
						}
					} else {
						finish();
						return;
					}
				}
			} else {
				finish();
			}
		}
	}
	
	/**
	 * True for null, empty or whitespace-only text; for example, "  " counts as empty.
	 */
	public static boolean isEmptyString(String value) {
		if(value == null || value.trim().isEmpty()) return true;
		
		return false;
	}
	
	public void showToastMessage(int message) {
		showToastMessage(getString(message));
	}


	/**
	 * Posted to the UI thread and shown with the application context, so callers on background
	 * threads can use it.
	 */
	public void showToastMessage(String message) {
		runOnUiThread(() -> Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show());
	}

	public void showShorttimeToastMessage(int message) {
		showShorttimeToastMessage(getString(message));
	}

	public void showShorttimeToastMessage(String message) {
		runOnUiThread(() -> Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show());
	}


	/**
	 * Hides the keyboard using the focused view's window. It does nothing when no view has focus.
	 */
	public void hideSoftInputWindow() {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

			if (imm != null) {
				if (getCurrentFocus() != null)
				    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}
		} catch (Exception e) {
			Log.printStackTraceByException(e);
		}
	}
	
	/**
	 * Hides the keyboard for editText's window, but only when some view in the activity currently
	 * has focus.
	 */
	public void hideSoftInputWindow(EditText editText) {
		if (editText != null) {
			try {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					if (getCurrentFocus() != null)
						imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
				}
			} catch (Exception e) {
				Log.printStackTraceByException(e);
			}
		}
	}
	
	/**
	 * Toggles the keyboard with SHOW_FORCED, so a call while the keyboard is already shown may
	 * hide it.
	 */
	public void showInputWindow() {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
			}
		} catch (Exception e) {
			Log.printStackTraceByException(e);
		}
	}
	
	public void showSoftInput(EditText editText) {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.showSoftInput(editText, 0);
			}
		} catch (Exception e) {
			Log.printStackTraceByException(e);
		}
	}

	public void resetKeypad() {
		hideSoftInputWindow();
	}


	public boolean verify(String password) {
		// Accepts 6 or more characters with at least one letter, one digit and one symbol from the
		// class. Inside the class, the hyphen is escaped so it is a literal hyphen, not a range.
		String pattern = "((?=.*[a-zA-Z])(?=.*[0-9])(?=.*[~`!@#$%^&*()\\-+=<>/?,.;:]).{6,})";
		// For example, "abc12!" matches, "abc123" fails for lacking a symbol, and "a1!" fails for
		// being shorter than six characters.
		Pattern patern = Pattern.compile(pattern);
		return patern.matcher(password).matches();
	}

	/**
	 * Writes the activity's dump, fragment state included, into a string that is used for the
	 * onCreate exception message and the debug log.
	 */
	private String dumpFragmentManagerState() {
		StringWriter sw= new StringWriter();
		PrintWriter pw= new PrintWriter(sw);
		dump("  ", null, pw, new String[0]);
		String msgParam= "\n---- FragmentState:\n" + sw + "\n----";
		Log.d("BaseActivity", msgParam);

		return msgParam;
	}

	/**
	 * Each method from here to the alert dialogs forwards to mImpl. Several wrap the call in
	 * runOnUiThread, and the progress and dismiss variants also log exceptions instead of throwing
	 * them.
	 */
	@Override
	public void registerLogoutReceiver() {
		mImpl.registerLogoutReceiver();
	}

    @Override
    public void unregisterLogoutReceiver() {
        mImpl.unregisterLogoutReceiver();
    }

    @Override
    public void registerRESTResultObserver(RESTService.RESTObserver resultObserver) {
        mImpl.registerRESTResultObserver(resultObserver);
    }

    @Override
    public void clearRESTResultObserver() {
        mImpl.clearRESTResultObserver();
    }

    @Override
    public void addAsyncTask(BaseAsyncTask<?, ?, ?> task) {
        mImpl.addAsyncTask(task);
    }

    @Override
    public void stopAllAsyncTask() {
        mImpl.stopAllAsyncTask();
    }

    @Override
    public ProgressDialog getProgressDialog() {
        return mImpl.getProgressDialog();
    }

    @Override
    public void showProgressDialog(final DialogInterface.OnCancelListener cancelListener) {
        try {
            mImpl.showProgressDialog(cancelListener);
        } catch (Exception e) {
            Log.printStackTraceByException(e);
        }
    }

    @Override
    public void showProgressDialog(final String message, final DialogInterface.OnCancelListener cancelListener) {
        runOnUiThread(() -> {
            try {
                mImpl.showProgressDialog(message, cancelListener);
            } catch (Exception e) {
                Log.printStackTraceByException(e);
            }
        });
    }

    @Override
    public void dismissProgressDialog() {
        runOnUiThread(() -> {
            try {
                mImpl.dismissProgressDialog();
            } catch (Exception e) {
                Log.printStackTraceByException(e);
            }
        });
    }

    @Override
    public AlertDialog getAlertDialog() {
        return mImpl.getAlertDialog();
    }

    @Override
    public void dismissAlertDialog() {
        runOnUiThread(() -> {
            try {
                mImpl.dismissAlertDialog();
            } catch (Exception e) {
                Log.printStackTraceByException(e);
            }
        });
    }

    @Override
    public void showAlertDialog(final String message) {
        runOnUiThread(() -> mImpl.showAlertDialog(message));
    }

    @Override
    public void showAlertDialog(final int resId) {
        runOnUiThread(() -> mImpl.showAlertDialog(resId));
    }

    @Override
    public void showAlertDialog(final Context context, final String title, final String message, final String button1, final String button2, final String button3, final DialogInterface.OnClickListener clickListener) {
        runOnUiThread(() -> mImpl.showAlertDialog(context, title, message, button1, button2, button3, clickListener));
    }

    public void setAdBanner(FrameLayout rootFrame) {
        // Every banner method reads the frame from this static field, so the banner belongs to
        // whichever screen set it last.
        SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout = rootFrame;

        // Any running rotation timer is stopped first so that only one timer keeps changing the
        // banner. HANDLER_MSG_REQ_CHANGE_ADBANNER is sent when a list is already held, and HANDLER_MSG_REQ_ADBANNER_LIST otherwise.
        if (SaybebeApplication.mAdBannerTimer != null) {
            Reporter.e("bottomBanner", "setAdBanner() ==> Thread Stop!!!");
            SaybebeApplication.mAdBannerTimer.cancel();
            SaybebeApplication.mAdBannerTimer = null;
            SaybebeApplication.mAdBannerTimerTask = null;
        }

        if (SaybebeApplication.arrAppBottomBannerList != null && !SaybebeApplication.arrAppBottomBannerList.isEmpty()) {
            adBannerHandler.sendEmptyMessage(HANDLER_MSG_REQ_CHANGE_ADBANNER);
        } else {
            adBannerHandler.sendEmptyMessage(HANDLER_MSG_REQ_ADBANNER_LIST);
        }
    }

    /**
     * Stops both banner timers. The frame is emptied and released only while the rotation timer is
     * running, and the list refresh timer is stopped separately.
     */
    public void clearAdBanner() {
        if (SaybebeApplication.mAdBannerTimer != null) {
            if (SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout != null) {
                SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout.removeAllViews();
                SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout = null;
            }

            SaybebeApplication.mAdBannerTimer.cancel();
            SaybebeApplication.mAdBannerTimer = null;
            SaybebeApplication.mAdBannerTimerTask = null;
        }

        if (SaybebeApplication.mAdBannerGetListTimer != null) {
            SaybebeApplication.mAdBannerGetListTimer.cancel();
            SaybebeApplication.mAdBannerGetListTimer = null;
            SaybebeApplication.mAdBannerGetListTimerTask = null;
        }
    }

    protected void moveToShoppingDetailPage(final Intent intent, final String tabId, final boolean isShoppingQuery) {
        moveToShoppingDetailPage(intent, tabId, isShoppingQuery, false);
    }

    /**
     * Saves where to go after the order screen and launches it through
     * shoppingOrderActivityResultLauncher. tab, isShoppingQuery and addFlagActivityClearTop are
     * later passed to moveToMyShoppingPage as its three arguments.
     */
    protected void moveToShoppingDetailPage(
            final Intent intent,
            final String tab,
            final boolean isShoppingQuery,
            final boolean addFlagActivityClearTop) {
        this.moveTabAfterShoppingDetail = tab;
        this.clearCurrentActivity = isShoppingQuery;
        this.addFlagActivityClearTop = addFlagActivityClearTop;
        shoppingOrderActivityResultLauncher.launch(intent);
    }

    /**
     * With isShoppingQuery, fills appData with a shopping_mypage query for the given tab and
     * returns to SaybebeMainActivity. Otherwise it opens MyPageMainActivity2 on that tab, adding
     * the clear-top flags only when isMyShopping. The activity finishes only after a successful
     * start, and the saved navigation fields reset either way.
     */
    public void moveToMyShoppingPage(final String tab, final boolean isShoppingQuery, final boolean isMyShopping) {
        Intent intent = null;

        if (isShoppingQuery) {
            CEventCursorAdapter.Query query = new CEventCursorAdapter.Query().setDetailTabInfo(tab);
            query.setChildName("moms_choice");

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appData.putString("name", "shopping_mypage");
            SaybebeApplication.appData.putString("childname", "shopping_mypage");
            SaybebeApplication.appData.putBundle("query", query.getBundle());
            SaybebeApplication.appDataType = "shopping_mypage";

            intent = new Intent(this, SaybebeMainActivity.class);
            intent.addFlags(
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
            SaybebeApplication.bGoEvent = true;
            SaybebeApplication.isPostShare = true;
        } else {
            intent = new Intent(this, MyPageMainActivity2.class);
            if (isMyShopping) {
                intent.addFlags(
                                Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("tab", tab);
        }

        try {
            startActivity(intent);
            finish();
        } catch (Exception e) {
            Log.printStackTraceByException(e);
        }

        moveTabAfterShoppingDetail = "0";
        clearCurrentActivity = false;
        addFlagActivityClearTop = false;

    }

    /**
     * Picks and draws one banner. Nothing happens while isBannerVisibleFlag is false. When no
     * banner is chosen, the default asset image is drawn instead.
     */
    public void setAdBannerView(ArrayList<AdBannerInfo> bannerList) {
        if (!SaybebeApplication.isBannerVisibleFlag) {
            return;
        }

        // Clearing isBannerGetFlag lets the next HANDLER_MSG_REQ_ADBANNER_LIST message fetch
        // again.
        SaybebeApplication.isBannerGetFlag = false;
        int deviceSize;
        // The cached device width is preferred; the banner WebView is given this width in pixels.
        if (SaybebeApplication.deviceWidthSize > 0) {
            deviceSize = SaybebeApplication.deviceWidthSize;
        } else {
            deviceSize = SaybebeApplication.getScreenWidth(this);
        }

        if (bannerList == null) {
            getAppInitInfoFromPreferences();
            if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null
                    && SaybebeApplication.getSaybebeApplicationContext().appInitInfo.adInfoList != null)
                bannerList = new ArrayList<AdBannerInfo>(SaybebeApplication.getSaybebeApplicationContext().appInitInfo.adInfoList);
        } else if (!bannerList.isEmpty() && !"".equals(bannerList.get(0).errMsg)) {
            // A first entry whose errMsg is anything but the exact empty string, null included,
            // counts as an error. The list from appInitInfo is then used, or null when there is
            // none.
            getAppInitInfoFromPreferences();
            if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null
                    && SaybebeApplication.getSaybebeApplicationContext().appInitInfo.adInfoList != null)
                bannerList = new ArrayList<AdBannerInfo>(SaybebeApplication.getSaybebeApplicationContext().appInitInfo.adInfoList);
            else
                bannerList = null;
        }

        AdBannerInfo bannerInfo = null;
        if (bannerList != null && !bannerList.isEmpty()) {
            // Weighted choice. The total is the first entry's totRatio, or the sum of displayRatio
            // when that is 0 or less. randValue is drawn with totRatio - 1 as its maximum, and the
            // last entry whose rangeFromRatio to rangeToRatio covers it wins. For example, ranges
            // 0-2 and 3-9 with randValue 5 select the second entry; a value in no range leaves
            // bannerInfo null.
            int totRatio = 0;
            if (bannerList.get(0).totRatio > 0) {
                totRatio = bannerList.get(0).totRatio;
            } else {
                for (AdBannerInfo bannerListInfo : bannerList) {
                    totRatio += bannerListInfo.displayRatio;
                }
            }
            int randValue = SaybebeApplication.getZeroToMaxRandomValue(totRatio - 1);

            for (int i = 0; i < bannerList.size(); i++) {
                if (bannerList.get(i).rangeFromRatio <= randValue && bannerList.get(i).rangeToRatio >= randValue) {
                    bannerInfo = bannerList.get(i);
                }
            }
        } else {
            // Reached for a null or empty list. An empty list takes adInfo here, but the drawing
            // block below needs a non-empty list, so nothing is drawn in that case.
            getAppInitInfoFromPreferences();
            if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null
                    && SaybebeApplication.getSaybebeApplicationContext().appInitInfo.adInfo != null)
                bannerInfo = SaybebeApplication.getSaybebeApplicationContext().appInitInfo.adInfo;
        }

        if (bannerInfo != null) {
            // 20 dp converted to pixels, for example 60 px at a density of 3.
            MOVE_THRESHOLD_DP = getResources().getDisplayMetrics().density * 20;

            if (SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout != null && bannerList != null) {
                if (!bannerList.isEmpty()) {
                    if (bannerList != null && !bannerList.isEmpty()) {
                        if (SaybebeApplication.isBannerVisibleFlag) {
                            // Logs a view ("V") every time a banner is drawn, including each
                            // rotation.
                            saveAdBannerLog(bannerInfo, "V");
                        }

                    }

                    WebView wvView = null;

                    // The frame holds a single WebView at index 0. It is reused and resized on
                    // later draws, and its settings are applied only when it is first created.
                    if (SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout.getChildCount() > 0) {
                        wvView = (WebView) SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout.getChildAt(0);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(deviceSize, ViewGroup.LayoutParams.MATCH_PARENT);
                        params.gravity = Gravity.BOTTOM;
                        wvView.setLayoutParams(params);
                    } else {
                        wvView = new WebView(this);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(deviceSize, ViewGroup.LayoutParams.MATCH_PARENT);
                        params.gravity = Gravity.BOTTOM;
                        wvView.setLayoutParams(params);
                        wvView.setFocusable(false);
                        wvView.getSettings().setUseWideViewPort(true);
                        wvView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
                        wvView.setScrollbarFadingEnabled(false);
                        wvView.getSettings().setDomStorageEnabled(true);
                        wvView.getSettings().setLoadWithOverviewMode(true);
                        wvView.getSettings().setJavaScriptEnabled(true);
                        wvView.setWebViewClient(new WebViewClient());
                        wvView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
                        SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout.addView(wvView, 0);
                    }

                    final AdBannerInfo finalBannerInfo = bannerInfo;

                    // Replaced on each draw, so that it captures the banner just chosen. Returning
                    // false leaves scrolling and the rest of the touch handling to the WebView.
                    wvView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            final int action = event.getAction();
                            switch (action) {
                                case MotionEvent.ACTION_DOWN:
                                    downTouchX = event.getX();
                                    downTouchY = event.getY();
                                    break;
                                case MotionEvent.ACTION_UP:
                                    upTouchX = event.getX();
                                    upTouchY = event.getY();
                                    if ((Math.abs(upTouchX - downTouchX) < MOVE_THRESHOLD_DP)
                                            && (Math.abs(upTouchY - downTouchY) < MOVE_THRESHOLD_DP)) {

                                        // 배너 선택
                                        adBennerLinkMove(finalBannerInfo);
                                    }
                                    // Call performClick to be accessibility compliant.
                                    v.performClick();
                                    break;
                                default:
                            }
                            return false;
                        }
                    });
                    // Exposes setHeight to the page as SaybebeApp.setHeight. The HTML from
                    // getHtmlData calls it through getActualHeight after each load.
                    wvView.addJavascriptInterface(new JavaScriptInterface(), "SaybebeApp");
                    // Replaces the plain WebViewClient that was set when the view was created.
                    wvView.setWebViewClient(new BannerWebViewClient((wvView)));
                    wvView.setWebChromeClient(new WebChromeClient() {
                        @Override
                        public boolean onConsoleMessage(ConsoleMessage cm) {
                            Log.d("BaseActivity", cm.message() + " -- From line "
                                    + cm.lineNumber() + " of "
                                    + cm.sourceId());
                            return super.onConsoleMessage(cm);
                        }
                    });

                    // The page is loaded from a string with no base URL; getHtmlData embeds the
                    // image URL in an img tag.
                    String html = getHtmlData(bannerInfo.imgUrl);
                    wvView.loadDataWithBaseURL(null, html,
                            "text/html", "UTF-8", null);

                    if (SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout.getChildCount() <= 0) {
                        wvView.reload();
                    }

                    if (SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout != null && SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout.getVisibility() == View.GONE) {
                        SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout.setVisibility(View.VISIBLE);
                    }

                    // Started only when no rotation task exists, so its period stays the delayTime
                    // of the banner that started it until a list refresh or setAdBanner cancels
                    // it.
                    if (SaybebeApplication.mAdBannerTimerTask == null) {
                        initChangeBannerTimer(bannerInfo.delayTime);
                    }

                    // The three-hour refresh starts only once. isSettingAdBannerTimer stays true
                    // from initGetAdBannerListTimer until a refresh, onResume or a visibility
                    // change clears it.
                    if (SaybebeApplication.mAdBannerGetListTimerTask == null) {
                        if (!SaybebeApplication.isSettingAdBannerTimer) {
                            initGetAdBannerListTimer();
                        }
                    }
                }
            }
        } else {
            // No banner chosen: the default asset image is shown without a touch listener, and
            // rotation starts with a 5-second period so that a later list can replace it.
            if (SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout != null) {
                WebView wvView = null;

                if (SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout.getChildCount() > 0) {
                    wvView = (WebView) SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout.getChildAt(0);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(deviceSize, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.gravity = Gravity.BOTTOM;
                    wvView.setLayoutParams(params);
                } else {
                    wvView = new WebView(this);
                    wvView.getSettings().setUseWideViewPort(true);
                    wvView.getSettings().setLoadWithOverviewMode(true);
                    wvView.getSettings().setDomStorageEnabled(true);
                    wvView.getSettings().setJavaScriptEnabled(true);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(deviceSize, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.gravity = Gravity.BOTTOM;
                    wvView.setLayoutParams(params);
                    wvView.setFocusable(false);
                    wvView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
                    wvView.setScrollbarFadingEnabled(false);
                    wvView.addJavascriptInterface(new JavaScriptInterface(), "SaybebeApp");
                    wvView.setWebViewClient(new BannerWebViewClient((wvView)));
                    wvView.setWebChromeClient(new WebChromeClient() {
                        @Override
                        public boolean onConsoleMessage(ConsoleMessage cm) {
                            Log.d("BaseActivity", cm.message() + " -- From line "
                                    + cm.lineNumber() + " of "
                                    + cm.sourceId());
                            return super.onConsoleMessage(cm);
                        }
                    });
                    wvView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
                    SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout.addView(wvView, 0);
                }
                wvView.setOnTouchListener(null);
                String html = getHtmlData("file:///android_asset/adbanner_default_img.png");
                wvView.loadDataWithBaseURL(null, html,
                        "text/html", "UTF-8", null);

                if (SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout.getVisibility() == View.GONE) {
                    SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout.setVisibility(View.VISIBLE);
                }

                if (SaybebeApplication.mAdBannerTimerTask == null) {
                    initChangeBannerTimer(5);
                }
            }
        }
    }

    /**
     * After each page load, redraws the view and the frame and asks the page for its content size.
     * The page's getActualHeight then calls JavaScriptInterface.setHeight, which resizes the
     * frame.
     */
    static class BannerWebViewClient extends WebViewClient {
        private final WebView mWebView;

        public BannerWebViewClient(WebView wvView) {
            this.mWebView = wvView;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            view.invalidate();
            if (SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout != null) {
                SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout.invalidate();
            }
            // Posted to the WebView with a 1 ms delay rather than run inline.
            mWebView.postDelayed(() -> mWebView.evaluateJavascript("getActualHeight();", null), 1);
        }
    }

    /**
     * Schedules banner changes on a java.util.Timer thread; the task only sends
     * HANDLER_MSG_REQ_CHANGE_ADBANNER, so the redraw itself happens on the main looper. For
     * delayTime 5, the first change comes after 5000 ms and then every 5000 ms. A delayTime of 0
     * or less makes schedule throw IllegalArgumentException.
     */
    private void initChangeBannerTimer(int delayTime) {
        Reporter.e("bottomBanner", "배너전환 Thread Start!!!");
        if (!SaybebeApplication.isBannerVisibleFlag) {
            return;
        }

        SaybebeApplication.mAdBannerTimerTask = new TimerTask() {
            @Override
            public void run() {
                Log.d("bottomBanner", "## 배너 전환 ##");
                // A missing or empty cached list skips the change, leaving the current banner on
                // screen.
                if (SaybebeApplication.arrAppBottomBannerList != null && !SaybebeApplication.arrAppBottomBannerList.isEmpty()) {
                    adBannerHandler.sendEmptyMessage(HANDLER_MSG_REQ_CHANGE_ADBANNER);
                }
            }
        };
        SaybebeApplication.mAdBannerTimer = new Timer();
        SaybebeApplication.mAdBannerTimer.schedule(SaybebeApplication.mAdBannerTimerTask, 1000L * delayTime, 1000L * delayTime);
    }

    /**
     * Runs every 10,800,000 ms (3 hours), the first run included, and fetches the list again while
     * the app is in the foreground.
     */
    private void initGetAdBannerListTimer() {
        SaybebeApplication.mAdBannerGetListTimerTask = new TimerTask() {
            @Override
            public void run() {
                // While another app is on top, the list timer cancels itself instead of
                // requesting. setAdBannerVisibility(true) later clears isSettingAdBannerTimer and
                // sends HANDLER_MSG_REQ_ADBANNER_LIST so the cycle can restart.
                if (!isApplicationInBackground(BaseActivity.this)) {
                    Reporter.e("bottomBanner", "## 새로운 배너 목록조회 전문 호출 Thred Start!!! ##");
                    // The rotation timer is stopped on the main thread before the new list is
                    // requested, so that the next setAdBannerView can schedule it again with the
                    // new delayTime.
                    adBannerHandler.post(() -> {
                        if (SaybebeApplication.mAdBannerTimer != null) {
                            SaybebeApplication.mAdBannerTimer.cancel();
                            SaybebeApplication.mAdBannerTimer = null;
                            SaybebeApplication.mAdBannerTimerTask = null;
                        }

                        SaybebeApplication.isSettingAdBannerTimer = false;
                    });

                    adBannerHandler.sendEmptyMessage(HANDLER_MSG_REQ_ADBANNER_LIST);
                } else {
                    adBannerHandler.post(() -> {
                        if (SaybebeApplication.mAdBannerGetListTimer != null) {
                            SaybebeApplication.mAdBannerGetListTimer.cancel();
                            SaybebeApplication.mAdBannerGetListTimer = null;
                            SaybebeApplication.mAdBannerGetListTimerTask = null;
                        }
                    });
                }
            }
        };
        SaybebeApplication.mAdBannerGetListTimer = new Timer();
        SaybebeApplication.mAdBannerGetListTimer.schedule(SaybebeApplication.mAdBannerGetListTimerTask, 3 * 60 * 60 * 1000, 3 * 60 * 60 * 1000);
        SaybebeApplication.isSettingAdBannerTimer = true;
    }

    /**
     * The importance of this app's own process is inspected. Anything other than foreground
     * reports background (true).
     */
    public static boolean isApplicationInBackground(final Context context) {
        ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(processInfo);

        return processInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    /**
     * false hides the frame, removes its WebView and stops rotation, leaving the list refresh
     * timer alone. true restarts whatever is missing: with no rotation timer it redraws from the
     * cache or fetches a list; with rotation running but no refresh timer, it fetches so that
     * setAdBannerView can start the refresh timer.
     */
    public void setAdBannerVisibility(boolean flag) {
        SaybebeApplication.isBannerVisibleFlag = flag;
        if (!SaybebeApplication.isBannerVisibleFlag) {
            if (SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout != null) {
                SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout.setVisibility(View.GONE);

                if (SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout.getChildCount() > 0) {
                    // Remove All View
                    try {
                        SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout.removeAllViews();
                    } catch (Exception e) {
                        Log.printStackTraceByException(e);
                    }
                }

                if (SaybebeApplication.mAdBannerTimer != null) {
                    Reporter.e("bottomBanner", "setAdBannerVisibility() ==> Thread stop!!!");
                    SaybebeApplication.mAdBannerTimer.cancel();
                    SaybebeApplication.mAdBannerTimer = null;
                    SaybebeApplication.mAdBannerTimerTask = null;
                }

                if (SaybebeApplication.mAdBannerTimerTask != null) {
                    SaybebeApplication.mAdBannerTimerTask = null;
                }
            }
        } else {
            if (SaybebeApplication.mAdBannerTimer == null) {
                if (SaybebeApplication.arrAppBottomBannerList != null && !SaybebeApplication.arrAppBottomBannerList.isEmpty()) {
                    adBannerHandler.sendEmptyMessage(HANDLER_MSG_REQ_CHANGE_ADBANNER);
                } else {
                    SaybebeApplication.isSettingAdBannerTimer = false;

                    adBannerHandler.sendEmptyMessage(HANDLER_MSG_REQ_ADBANNER_LIST);
                }
            } else if (SaybebeApplication.mAdBannerGetListTimer == null) {
                SaybebeApplication.isSettingAdBannerTimer = false;

                adBannerHandler.sendEmptyMessage(HANDLER_MSG_REQ_ADBANNER_LIST);
            }
        }
    }

    private void adBennerLinkMove(AdBannerInfo adBannerInfo) {
        if ("E".equals(adBannerInfo.linkType)) {
            saveAdBannerLog(adBannerInfo, "C");
            if ( !adBannerInfo.linkUrl.contains("http://") && !adBannerInfo.linkUrl.contains("https://") )
                adBannerInfo.linkUrl = "http://" + adBannerInfo.linkUrl;
            SaybebeApplication.getSaybebeApplicationContext().startImplicitActivity( this, Intent.ACTION_VIEW, Uri.parse(adBannerInfo.linkUrl), null);
        }else if ("I".equals(adBannerInfo.linkType)) {
            saveAdBannerLog(adBannerInfo, "C");
            setInnerMenuInfo(adBannerInfo);
        }
    }

    /**
     * Sends the banner number and action code in a coroutine tied to this activity; a failure to
     * start it is only logged.
     */
    private void saveAdBannerLog(AdBannerInfo adBannerInfo, String action) {
        try {
            new SendAdBannerLogHelper(this.getCoroutineContext(), this, adBannerInfo.num, action).launchSendAdBannerLog();
        } catch (Exception e) {
            Log.printStackTraceByException(e);
        }
    }

    /**
     * Turns an internal banner link into navigation state. Each board branch builds its query and
     * writes title, name, query, type and the linked id into static SaybebeApplication fields.
     * Most branches also name a board for the visibility check before SaybebeMainActivity is
     * started with the NEW_TASK, SINGLE_TOP and CLEAR_TOP flags.
     */
    private void setInnerMenuInfo(AdBannerInfo adBannerInfo) {
        Intent intent;
        String linkCategory = adBannerInfo.linkCategory;
        String linkBoard = adBannerInfo.linkBoard;
        String linkId = adBannerInfo.linkId;
        CEvent cEvent = new CEvent();
        // null이면 게시판 노출 여부를 확인하지 않음
        String targetBoard=null;

        // The log text is the resource prefix followed by the banner name in brackets.
        String shoppingLogText = getResources().getString(R.string.shopping_log_bottom_line_banner) + "[" + adBannerInfo.name + "]";

        cEvent.id = adBannerInfo.num;
        // Serialised into appBannerInfo by most branches. Only the community_event branch marks it
        // as a banner.
        cEvent.isBanner = false;

        // Boards that require a registered card. A member above M_LEVEL3_ADMIN without an M code
        // gets a prompt that leads to the child list screen, the pending navigation is cleared,
        // and nothing is opened.
        if (SaybebeApplication.checkBarcodeBoardNameSet != null && SaybebeApplication.checkBarcodeBoardNameSet.contains(linkBoard) ) {
            String uid = SaybebeAccountManager.getCurrentUid(this);
            SaybebeAccountManager.LoginResult loginInfo = SaybebeAccountManager.LoginResult.getLoginResult(this, uid);

            if ( (loginInfo != null) && (loginInfo.mlevel > Const.M_LEVEL3_ADMIN ) && (!loginInfo.existsMCode) ) {
                SaybebeApplication.appData = null;
                SaybebeApplication.cEventId = null;
                this.showAlertDialog(this,
                        getResources().getString(R.string.alert_title_guide),
                        getResources().getString(R.string.alert_reg_card_guide),
                        getResources().getString(R.string.confirm),
                        getResources().getString(R.string.cancel),
                        null,
                        ((dialog, selectButton) -> {
                            switch (selectButton) {
                                case Dialog.BUTTON_POSITIVE:
                                    dialog.dismiss();
                                    startActivity(new Intent(this, ChildListActivity.class));
                                    break;
                                case Dialog.BUTTON_NEGATIVE:
                                    dialog.dismiss();
                                default:
                                    break;
                            }
                        }));

                return ;
            }

        }

        // The title strings are looked up once from the board key and reused by the branches
        // below.
        String title = BoardNameUtil.boardTitle(this, linkBoard);
        String fullTitle = BoardNameUtil.boardName(this, linkBoard);
        String categoryKey =  BoardNameUtil.getCategoryKey(linkBoard);
        String contentName =  BoardNameUtil.getCategoryName(linkBoard);
        String fullTitleLog = BoardNameUtil.getFullTitleLog(linkBoard);

        // The moms_choice boards use ShoppingCursorAdapter's query with type "moms_choice"; most
        // other shopping boards use CEventCursorAdapter with type "event".
        if ("shopping_moms".equals(linkBoard) || "moms_choice".equals(linkBoard) ) {
            ShoppingCursorAdapter.Query query = new ShoppingCursorAdapter.Query().setSection("shopping").setIsNewGoods("false").setIsBestGoods("true").setIsPeer("false");
            query.setAdNumber(adBannerInfo.num).setFullTitle(title).setChildName("moms_choice").setFromAdBanner(true);
            if ( !fullTitleLog.isEmpty() )
                query.setFullTitleLog(fullTitleLog);
            if ( ((adBannerInfo.name != null) && !adBannerInfo.name.isEmpty())) {
                query.setShoppingLogText(shoppingLogText);
            }

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appData.putString("title", title);
            SaybebeApplication.appData.putString("name", "moms_choice");
            SaybebeApplication.appData.putBundle("query", query.getBundle());
            SaybebeApplication.appDataType = "moms_choice";

            SaybebeApplication.cEventId = linkId;
            SaybebeApplication.appBannerInfo = SaybebeApplication.getGson().toJson(cEvent);
            targetBoard = "moms_choice";
        }
        else if ("shopping_sebe".equals(linkBoard) || "sebe_choice".equals(linkBoard)) {
            CEventCursorAdapter.Query query = new CEventCursorAdapter.Query().setSection("shopping").setIsNewGoods("true").setIsBestGoods("false").setIsPeer("false");
            query.setAdNumber(adBannerInfo.num).setFullTitle(title).setChildName("sebe_choice").setFromAdBanner(true).setShoppingLogText(shoppingLogText);
            if ( !fullTitleLog.isEmpty() )
                query.setFullTitleLog(fullTitleLog);

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appData.putString("title", title);
            SaybebeApplication.appData.putString("name", "sebe_choice");
            SaybebeApplication.appData.putBundle("query", query.getBundle());
            SaybebeApplication.appDataType = "event";

            SaybebeApplication.cEventId = linkId;
            SaybebeApplication.appBannerInfo = SaybebeApplication.getGson().toJson(cEvent);
            targetBoard = "sebe_choice";
        }
        else if ("shopping_peer".equals(linkBoard)) {
            CEventCursorAdapter.Query query = new CEventCursorAdapter.Query().setSection("shopping").setIsNewGoods("false").setIsBestGoods("false").setIsPeer("true");
            query.setAdNumber(adBannerInfo.num).setFullTitle(title).setChildName("shopping_peer").setFromAdBanner(true).setIsSetting("false").setShoppingLogText(shoppingLogText);
            if ( !fullTitleLog.isEmpty() )
                query.setFullTitleLog(fullTitleLog);

            try{
                // getBabyMonthInfo returns an updated query; if it throws, the query built above
                // is used unchanged.
                query = SaybebeApplication.getSaybebeApplicationContext().getBabyMonthInfo(query);

            } catch (Exception e) {
                Log.printStackTraceByException(e);
            }

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appData.putString("title", title);
            SaybebeApplication.appData.putString("name", "shopping_peer");
            SaybebeApplication.appData.putBundle("query", query.getBundle());
            SaybebeApplication.appDataType = "event";

            SaybebeApplication.cEventId = linkId;
            SaybebeApplication.appBannerInfo = SaybebeApplication.getGson().toJson(cEvent);
            targetBoard = adBannerInfo.linkBoard;
        }
        else if ("community_event".equals(linkBoard)) {
            CEventCursorAdapter.Query query = new CEventCursorAdapter.Query().setStatus("");
            query.setFullTitle(fullTitle).setFromAdBanner(true).setAdNumber(adBannerInfo.num);
            if ( !fullTitleLog.isEmpty() )
                query.setFullTitleLog(fullTitleLog);

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appData.putString("title", fullTitle);
            SaybebeApplication.appData.putString("name", "community_event");

            SaybebeApplication.appData.putBundle("query", query.getBundle());
            SaybebeApplication.appDataType = "event";

            SaybebeApplication.cEventId = linkId;

            cEvent.isBanner = true;
            SaybebeApplication.appBannerInfo = SaybebeApplication.getGson().toJson(cEvent);
            targetBoard = adBannerInfo.linkBoard;

        }
        else if ("insurance_goods".equals(linkBoard) || "insurance_money".equals(linkBoard)) {
            // Both insurance branches leave targetBoard null, so the isShowBoard check below is
            // skipped for them.
            CInsuranceEventCursorAdapter.Query query = new CInsuranceEventCursorAdapter.Query().setSection(linkBoard);
            query.setFullTitle(fullTitle).setFromAdBanner(true).setAdNumber(adBannerInfo.num);
            if ( !fullTitleLog.isEmpty() )
                query.setFullTitleLog(fullTitleLog);

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appDataTitle = title;
            SaybebeApplication.appData.putString("title", fullTitle);
            SaybebeApplication.appData.putString("name", linkBoard);
            SaybebeApplication.appData.putBundle("query", query.getBundle());
            SaybebeApplication.appDataType = linkBoard;
            SaybebeApplication.cEventId = linkId;
            SaybebeApplication.appBannerInfo = SaybebeApplication.getGson().toJson(cEvent);
        } else if ("insurance_epilogue".equals(linkBoard)) {
            PostCursorAdapter.Query query = new PostCursorAdapter.Query().setBoard(linkBoard);
            query.setFullTitle(fullTitle).setFromAdBanner(true);
            if ( !fullTitleLog.isEmpty() )
                query.setFullTitleLog(fullTitleLog);

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appData.putString("title", getResources().getString(R.string.review_write));
            SaybebeApplication.appData.putString("name", linkBoard);
            SaybebeApplication.appData.putBundle("query", query.getBundle());
            SaybebeApplication.appDataType = "board";
            SaybebeApplication.cEventId = linkId;
            SaybebeApplication.appBannerInfo = SaybebeApplication.getGson().toJson(cEvent);
        }
        else if ("shopping_all".equals(linkBoard) || "all_goods".equals(linkBoard)) {
            CEventCursorAdapter.Query query = new CEventCursorAdapter.Query().setSection("shopping").setIsNewGoods("false").setIsBestGoods("false").setIsPeer("false");
            query.setAdNumber(adBannerInfo.num).setFullTitle(title).setChildName("all_goods").setFromAdBanner(true).setShoppingLogText(shoppingLogText);
            if ( !fullTitleLog.isEmpty() )
                query.setFullTitleLog(fullTitleLog);

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appData.putString("title", title);
            SaybebeApplication.appData.putString("name", "all_goods");
            SaybebeApplication.appData.putBundle("query", query.getBundle());
            SaybebeApplication.appDataType = "event";

            SaybebeApplication.cEventId = linkId;
            SaybebeApplication.appBannerInfo = SaybebeApplication.getGson().toJson(cEvent);
            targetBoard = "all_goods";
        }
        else if (linkBoard.contains("mall_promotion_")) {
            // The last underscore-separated part becomes the search value, so
            // "mall_promotion_spring" searches "spring". The match is by substring, so any board
            // containing "mall_promotion_" reaches this branch.
            String[] partStr = linkBoard.split("_");
            MallEventCursorAdapter.Query query = new MallEventCursorAdapter.Query().setChildName(linkBoard).setSearchValue(partStr[partStr.length-1]).setSortType("sold");
            query.setFullTitle(title).setAdNumber(adBannerInfo.num).setFromAdBanner(true).setShoppingLogText(shoppingLogText);
            if (!fullTitleLog.isEmpty())
                query.setFullTitleLog(fullTitleLog);

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appData.putString("title", title);
            SaybebeApplication.appData.putString("name", linkBoard);
            SaybebeApplication.appData.putBundle("query", query.getBundle());
            SaybebeApplication.appDataType = "mall_promotion_";

            SaybebeApplication.cEventId = linkId;
            SaybebeApplication.appBannerInfo = SaybebeApplication.getGson().toJson(cEvent);
            targetBoard = adBannerInfo.linkBoard;
        } else if ("shopping_brand_day".equals(linkBoard)) {
            BrandDayCursorAdapter.Query query = new BrandDayCursorAdapter.Query().setChildName(linkBoard).setSection("brandday");
            query.setFullTitle(fullTitle).setFromAdBanner(true).setAdNumber(adBannerInfo.num);
            if ( !fullTitleLog.isEmpty() )
                query.setFullTitleLog(fullTitleLog);

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appDataTitle = title;
            SaybebeApplication.appData.putString("title", title);
            SaybebeApplication.appData.putString("name", "shopping_brand_day");
            SaybebeApplication.appData.putBundle("query", query.getBundle());
            SaybebeApplication.appDataType = "brandday";

            SaybebeApplication.cEventId = linkId;
            SaybebeApplication.appBannerInfo = SaybebeApplication.getGson().toJson(cEvent);
            targetBoard =  adBannerInfo.linkBoard;
        }
        else if ("shopping_mypage".equals(linkBoard)) {
            String uid = SaybebeAccountManager.getCurrentUid(this);
            SaybebeAccountManager.LoginResult loginInfo = SaybebeAccountManager.LoginResult.getLoginResult(this, uid);

            // The card prompt appears only when CB_MYPAGE parses as true and the member has no M
            // code. Otherwise the shopping page data is written without a query or linked id.
            if (Boolean.parseBoolean(SaybebeApplication.CB_MYPAGE) && ((loginInfo != null) && !loginInfo.existsMCode) ) {
                this.showAlertDialog(this,
                        getResources().getString(R.string.alert_title_guide),
                        getResources().getString(R.string.alert_reg_card_guide),
                        getResources().getString(R.string.confirm),
                        getResources().getString(R.string.cancel),
                        null,
                        ((dialog, selectButton) -> {
                            switch (selectButton) {
                                case Dialog.BUTTON_POSITIVE:
                                    dialog.dismiss();
                                    startActivity(new Intent(this, ChildListActivity.class));
                                    break;
                                case Dialog.BUTTON_NEGATIVE:
                                    dialog.dismiss();
                                default:
                                    break;
                            }
                        }));
                return;
            }
            else {
                SaybebeApplication.appData = null;
                SaybebeApplication.appData = new Bundle();
                SaybebeApplication.appDataTitle = title;
                SaybebeApplication.appData.putString("title", title);
                SaybebeApplication.appData.putString("name", "shopping_mypage");
                SaybebeApplication.appDataType = linkBoard;
                SaybebeApplication.appBannerInfo = SaybebeApplication.getGson().toJson(cEvent);
                targetBoard = adBannerInfo.linkBoard;
            }
        }
        else if ("rental".equals(linkCategory) || "water_purifier".equals(linkBoard) || "air_cleaner".equals(linkBoard) ||
                "bidet".equals(linkBoard) || "mattress".equals(linkBoard) || "rental_etc".equals(linkBoard)) {
            CRentalCursorAdapter.Query query;
            // A generic rental board is listed under the "rental_event" group with that group's
            // title and log title. fullTitleLog is overwritten for this purpose. Only the named
            // boards set targetBoard, so generic rental skips the visibility check.
            if (!"water_purifier".equals(linkBoard) && !"air_cleaner".equals(linkBoard) && !"bidet".equals(linkBoard) && !"mattress".equals(linkBoard) && !"rental_etc".equals(linkBoard)) {
                query = new CRentalCursorAdapter.Query().setGroupName("rental_event").setChildName(linkBoard).setFullTitle(BoardNameUtil.boardTitle(this, "rental_event"));
                fullTitleLog = BoardNameUtil.getFullTitleLog("rental_event");
                if (!fullTitleLog.isEmpty())
                    query.setFullTitleLog(fullTitleLog);
            } else {
                query = new CRentalCursorAdapter.Query().setChildName(linkBoard).setFullTitle(fullTitle);
                if (!fullTitleLog.isEmpty())
                    query.setFullTitleLog(fullTitleLog);

                // 카테고리 명
                if (fullTitle != null && !this.getResources().getString(R.string.board_name_community).equals(fullTitle)) {
                    // A full title such as "Group/Item" yields the category "Item", and one
                    // without a slash is used whole. The community board name is never used as a
                    // category.
                    String[] groupNameStr = (fullTitle.contains("/")) ? fullTitle.split("/") : null;
                    String itemCategoryName = (groupNameStr != null) ? groupNameStr[1] : fullTitle;
                    query.setCategoryName(itemCategoryName);
                }
                targetBoard = adBannerInfo.linkBoard;
            }
            query.setAdNumber(adBannerInfo.num);
            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appDataTitle = contentName;
            SaybebeApplication.appData.putString("title", fullTitle);
            SaybebeApplication.appData.putString("name", linkBoard);
            SaybebeApplication.appData.putBundle("query", query.getBundle());
            SaybebeApplication.appDataType = "rental";

            SaybebeApplication.cEventId = linkId;
            SaybebeApplication.appBannerInfo = SaybebeApplication.getGson().toJson(cEvent);
        }
        else if ("link".equals(categoryKey)) {
            // Boards whose category key is "link" get a link query. This branch runs only when
            // none of the named boards above matched.
            LinkCursorAdapter.Query query = new LinkCursorAdapter.Query().setChildName(linkBoard);
            query.setFullTitle(fullTitle).setAdNumber(adBannerInfo.num);
            if ( !fullTitleLog.isEmpty() )
                query.setFullTitleLog(fullTitleLog);

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appDataTitle = fullTitle;
            SaybebeApplication.appData.putString("title", fullTitle);
            SaybebeApplication.appData.putString("name", linkBoard);
            SaybebeApplication.appData.putBundle("query", query.getBundle());
            SaybebeApplication.cEventId = linkId;
            SaybebeApplication.appDataType = "link";
            targetBoard = adBannerInfo.linkBoard;
        }
        else {
            PostCursorAdapter.Query query;
            // "new" and "favorite" are sort orders, "peer" uses the CB_WEEK_URI week or "1" when
            // that is missing, and any other board is queried by its name.
            if ("new".equals(linkBoard) || "favorite".equals(linkBoard)) {
                query = new PostCursorAdapter.Query().setSort(linkBoard).setChildName(linkBoard);
            }
            else if ("peer".equals(linkBoard)) {
                String week = SaybebeApplication.CB_WEEK_URI;

                if (week != null && !week.isEmpty())
                    query = new PostCursorAdapter.Query().setWeek(week).setChildName(linkBoard);
                else {
                    query = new PostCursorAdapter.Query().setWeek("1").setChildName(linkBoard);
                }
            }
            else {
                query = new PostCursorAdapter.Query().setBoard(linkBoard).setChildName(linkBoard);
            }
            query.setFromAdBanner(true);
            query.setFullTitle(fullTitle);

            if ( !fullTitleLog.isEmpty() )
                query.setFullTitleLog(fullTitleLog);

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appData.putString("title", fullTitle);
            SaybebeApplication.appData.putString("name", linkBoard);
            SaybebeApplication.appData.putBundle("query", query.getBundle());
            SaybebeApplication.appDataType = "board";

            SaybebeApplication.cEventId = linkId;
            SaybebeApplication.appBannerInfo = SaybebeApplication.getGson().toJson(cEvent);
            targetBoard = adBannerInfo.linkBoard;
        }

        // A non-empty linked id also sets isAdBannerDetialFlag.
        if ( (linkId != null) && !linkId.isEmpty() ) {
            SaybebeApplication.isAdBannerDetialFlag = true;
        }

        // A null targetBoard means the board's visibility is not checked. A hidden board stops
        // the launch after appData has already been written.
        if (targetBoard != null && !SaybebeApplication.getSaybebeApplicationContext().isShowBoard(targetBoard))
            return;

        // Every branch that passed the checks ends here, with the navigation state already
        // written.
        intent = new Intent(this, SaybebeMainActivity.class);
        SaybebeApplication.bGoEvent = true;

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Sends the item code and action in a coroutine tied to this activity, using the application
     * context.
     */
    public void saveAdSonoLog(String code, String imageKeyAndClickKey) {
        try {
            new SendAdSonoContentsLogHelper(this.getCoroutineContext(), this.getApplicationContext(), code, imageKeyAndClickKey).launchSendAdSonoContentspLog();
        } catch (Exception e) {
            Log.printStackTraceByException(e);
        }
    }

	/**
	 * Routes a tapped popup item much as setInnerMenuInfo routes banners. It also records the
	 * target in moveDetailTypeFromNotice and passes the item number as the query's AdSonoContents
	 * number. It always starts SaybebeMainActivity, without a board visibility check or card
	 * check.
	 */
	public void onClickAdSonoBanner(AdSonoContents item) {
		// Used only as a marker: a branch that matches stores "type" in it, and the check after
		// the branches reads that. This intent is never started.
		final Intent intentPicture = new Intent();
		String number = item.id;

		try {
			// A click is logged only for items with an id, and a logging failure does not stop the
			// navigation.
			if (number != null && !number.isEmpty()) {
				saveAdSonoLog(item.id, "C");
			}
		} catch (Exception e) {
			Log.printStackTraceByException(e);
		}

		BoardNameUtil.boardTitle(this, item.type);
		String boardName = BoardNameUtil.boardName(this, item.type);
		String categoryKey = BoardNameUtil.getCategoryKey(item.type);
		BoardNameUtil.getCategoryName(item.type);
		final String fullTitle = BoardNameUtil.getFullTitleLog(item.type);

		if ("notice".equals(item.type)) {
			intentPicture.putExtra("type", item.type);
		} else {

			String categoryTitle = null;
			// The item's own category name, when present, wins over the board title.
			if (item.categoryNm != null && !item.categoryNm.isEmpty()) {
				categoryTitle = item.categoryNm;
			} else {
				categoryTitle = BoardNameUtil.boardTitle(mContext, item.type);
			}

			String shoppingLogText = getResources().getString(R.string.shopping_log_front_popup) + "[" + item.title + "]";

			String linkageId = null;
			if ("shopping_moms".equals(item.type)
					|| "moms_choice".equals(item.type)) {
				intentPicture.putExtra("type", item.type);
				linkageId = item.linkageId;

				ShoppingCursorAdapter.Query queryEvent = new ShoppingCursorAdapter.Query()
						.setSection("shopping")
						.setIsNewGoods("false")
						.setIsBestGoods("true")
						.setIsPeer("false")
						.setChildName("moms_choice")
						.setFullTitle(categoryTitle)
						.setAdSonoContentsNumber(number)
						.setShoppingLogText(shoppingLogText);

				if (!fullTitle.isEmpty()) {
					queryEvent = queryEvent.setFullTitleLog(fullTitle);
				}

				SaybebeApplication.moveDetailTypeFromNotice = "moms_choice";
				SaybebeApplication.appData = null;
				SaybebeApplication.appData = new Bundle();
				SaybebeApplication.appData.putString("title", categoryTitle);
				SaybebeApplication.appData.putString("name", "moms_choice");
				SaybebeApplication.appData.putBundle("query", queryEvent.getBundle());
				SaybebeApplication.appDataType = "moms_choice";
				SaybebeApplication.cEventId = linkageId;

			} else if ("shopping_sebe".equals(item.type)
					|| "sebe_choice".equals(item.type)) {
				intentPicture.putExtra("type", item.type);
				linkageId = item.linkageId;

				CEventCursorAdapter.Query queryEvent = new CEventCursorAdapter.Query()
						.setSection("shopping")
						.setIsNewGoods("true")
						.setIsBestGoods("false")
						.setIsPeer("false")
						.setChildName("sebe_choice")
						.setFullTitle(categoryTitle)
						.setAdSonoContentsNumber(number)
						.setShoppingLogText(shoppingLogText);
				if (!fullTitle.isEmpty()) {
					queryEvent = queryEvent.setFullTitleLog(fullTitle);
				}

				SaybebeApplication.moveDetailTypeFromNotice = "sebe_choice";
				SaybebeApplication.appData = null;
				SaybebeApplication.appData = new Bundle();
				SaybebeApplication.appData.putString("title", categoryTitle);
				SaybebeApplication.appData.putString("name", "sebe_choice");
				SaybebeApplication.appData.putBundle("query", queryEvent.getBundle());
				SaybebeApplication.appDataType = "event";
				SaybebeApplication.cEventId = linkageId;

			} else if ("shopping_peer".equals(item.type)) {
				intentPicture.putExtra("type", item.type);
				linkageId = item.linkageId;

				CEventCursorAdapter.Query queryEvent = new CEventCursorAdapter.Query()
						.setSection("shopping")
						.setIsNewGoods("false")
						.setIsBestGoods("false")
						.setIsPeer("true")
						.setChildName("shopping_peer")
						.setIsSetting("false")
						.setAdSonoContentsNumber(number)
						.setFullTitle(categoryTitle)
						.setShoppingLogText(shoppingLogText);
				if (!fullTitle.isEmpty()) {
					queryEvent = queryEvent.setFullTitleLog(fullTitle);
				}
				try {
					queryEvent = SaybebeApplication.getSaybebeApplicationContext().getBabyMonthInfo(queryEvent);
				} catch (Exception e) {
					Log.printStackTraceByException(e);
				}

				SaybebeApplication.moveDetailTypeFromNotice = "shopping_peer";
				SaybebeApplication.appData = null;
				SaybebeApplication.appData = new Bundle();
				SaybebeApplication.appData.putString("title", categoryTitle);
				SaybebeApplication.appData.putString("name", "shopping_peer");
				SaybebeApplication.appData.putBundle("query", queryEvent.getBundle());
				SaybebeApplication.appDataType = "event";
				SaybebeApplication.cEventId = linkageId;

			} else if ("community_event".equals(item.type)
					|| "event".equals(item.type)) {
				intentPicture.putExtra("type", item.type);
				linkageId = item.linkageId;

				CEventCursorAdapter.Query queryEvent = new CEventCursorAdapter.Query()
						.setStatus("")
						.setFullTitle(categoryTitle)
						.setAdSonoContentsNumber(number);
				if (!fullTitle.isEmpty()) {
					queryEvent = queryEvent.setFullTitleLog(fullTitle);
				}

				SaybebeApplication.moveDetailTypeFromNotice = "community_event";
				SaybebeApplication.appData = null;
				SaybebeApplication.appData = new Bundle();
				SaybebeApplication.appData.putString("title", categoryTitle);
				SaybebeApplication.appData.putString("name", "community_event");
				SaybebeApplication.appData.putBundle("query", queryEvent.getBundle());
				SaybebeApplication.appDataType = "event";
				SaybebeApplication.cEventId = linkageId;

			} else if (item.type.contains("mall_promotion_")) {
				// Any type containing "mall_promotion_" lands here, and the item's own search
				// value and tab are passed into the query.
				intentPicture.putExtra("type", item.type);
				String moveDetailType = item.type;
				linkageId = item.linkageId;

				MallEventCursorAdapter.Query queryEvent;
				queryEvent = new MallEventCursorAdapter.Query()
						.setChildName(item.type)
						.setSearchValue(item.searchValue)
						.setFullTitle(categoryTitle)
						.setAdSonoContentsNumber(number)
						.setGroupSelectPosition(item.tab)
						.setShoppingLogText(shoppingLogText);
				if (!fullTitle.isEmpty()) queryEvent = queryEvent.setFullTitleLog(fullTitle);

				SaybebeApplication.moveDetailTypeFromNotice = moveDetailType;
				SaybebeApplication.appData = null;
				SaybebeApplication.appData = new Bundle();
				SaybebeApplication.appData.putString("title", categoryTitle);
				SaybebeApplication.appData.putString("name", moveDetailType);
				SaybebeApplication.appData.putBundle("query", queryEvent.getBundle());
				SaybebeApplication.appDataType = "mall_promotion_";
				SaybebeApplication.cEventId = linkageId;

			} else if ("shopping_brand_day".equals(item.type)) {
				intentPicture.putExtra("type", item.type);
				linkageId = item.linkageId;

				BrandDayCursorAdapter.Query queryEvent = new BrandDayCursorAdapter.Query()
						.setChildName(item.type)
						.setSection("brandday")
						.setFullTitle(categoryTitle)
						.setAdSonoContentsNumber(number);
				if (!fullTitle.isEmpty()) queryEvent = queryEvent.setFullTitleLog(fullTitle);

				SaybebeApplication.moveDetailTypeFromNotice = "shopping_brand_day";
				SaybebeApplication.appData = null;
				SaybebeApplication.appData = new Bundle();
				SaybebeApplication.appDataTitle = categoryTitle;
				SaybebeApplication.appData.putString("title", categoryTitle);
				SaybebeApplication.appData.putString("name", "shopping_brand_day");
				SaybebeApplication.appData.putBundle("query", queryEvent.getBundle());
				SaybebeApplication.appDataType = "brandday";
				SaybebeApplication.cEventId = linkageId;
			} else if ("shopping_all".equals(item.type)
					|| "all_goods".equals(item.type)) {
				intentPicture.putExtra("type", item.type);

				linkageId = item.linkageId;
				CEventCursorAdapter.Query queryEvent = new CEventCursorAdapter.Query()
						.setSection("shopping")
						.setIsNewGoods("false")
						.setIsBestGoods("false")
						.setIsPeer("false")
						.setChildName("all_goods")
						.setcategoryKey("")
						.setAdSonoContentsNumber(number)
						.setFullTitle(categoryTitle);
				if (!fullTitle.isEmpty()) {
					queryEvent = queryEvent.setFullTitleLog(fullTitle);
				}

				SaybebeApplication.moveDetailTypeFromNotice = "all_goods";
				SaybebeApplication.appData = null;
				SaybebeApplication.appData = new Bundle();
				SaybebeApplication.appData.putString("title", categoryTitle);
				SaybebeApplication.appData.putString("name", "all_goods");
				SaybebeApplication.appData.putBundle("query", queryEvent.getBundle());
				SaybebeApplication.appDataType = "event";
				SaybebeApplication.cEventId = linkageId;

			} else if ("insurance_goods".equals(item.type) ||
					"insurance_money".equals(item.type)
			) {
				intentPicture.putExtra("type", item.type);
				String moveDetailType = item.type;
				linkageId = item.linkageId;

				CInsuranceEventCursorAdapter.Query queryEvent;
				queryEvent = new CInsuranceEventCursorAdapter.Query()
						.setSection(moveDetailType)
						.setFullTitle(categoryTitle)
						.setAdSonoContentsNumber(number);
				if (!fullTitle.isEmpty()) {
					queryEvent = queryEvent.setFullTitleLog(fullTitle);
				}

				SaybebeApplication.moveDetailTypeFromNotice = moveDetailType;
				SaybebeApplication.appData = null;
				SaybebeApplication.appData = new Bundle();
				SaybebeApplication.appData.putString("title", categoryTitle);
				SaybebeApplication.appData.putString("name", moveDetailType);
				SaybebeApplication.appData.putBundle("query", queryEvent.getBundle());
				SaybebeApplication.appDataType = moveDetailType;
				SaybebeApplication.cEventId = linkageId;

			} else if ("insurance_epilogue".equals(item.type)) {
				intentPicture.putExtra("type", item.type);
				String moveDetailType = item.type;
				linkageId = item.linkageId;

				PostCursorAdapter.Query queryPost = new PostCursorAdapter.Query()
						.setBoard(moveDetailType)
						.setFullTitle(categoryTitle);
				if (!fullTitle.isEmpty()) {
					queryPost = queryPost.setFullTitleLog(fullTitle);
				}

				SaybebeApplication.moveDetailTypeFromNotice = moveDetailType;
				SaybebeApplication.appData = null;
				SaybebeApplication.appData = new Bundle();
				SaybebeApplication.appData.putString("title", categoryTitle);
				SaybebeApplication.appData.putString("name", moveDetailType);
				SaybebeApplication.appData.putBundle("query", queryPost.getBundle());
				SaybebeApplication.appDataType = "board";
				SaybebeApplication.cEventId = linkageId;

			} else if ("link".equals(categoryKey)) {
				String moveDetailType = item.type;
				linkageId = item.linkageId;
				LinkCursorAdapter.Query queryLink = new LinkCursorAdapter.Query()
						.setChildName(item.type)
						.setFullTitle(boardName)
						.setAdSonoContentsNumber(number);
				if (!fullTitle.isEmpty()) queryLink = queryLink.setFullTitleLog(fullTitle);

				SaybebeApplication.appData = null;
				SaybebeApplication.appData = new Bundle();
				SaybebeApplication.appDataTitle = boardName;
				SaybebeApplication.appData.putString("title", boardName);
				SaybebeApplication.appData.putString("name", moveDetailType);
				SaybebeApplication.appData.putBundle("query", queryLink.getBundle());
				SaybebeApplication.cEventId = linkageId;
				SaybebeApplication.appDataType = "link";
			}
			// This writes into the Bundle that one of the branches above has just created. An
			// unmatched type adds no number.
			if (intentPicture.hasExtra("type") || "link".equals(categoryKey)) {
				SaybebeApplication.appData.putString("sNumber", number);
			}
		}

		Intent intent = null;
		intent = new Intent(this, SaybebeMainActivity.class);

		SaybebeApplication.bGoEvent = true;
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

		startActivity(intent);
	}

	/**
	 * Wraps the image URL in a full-width page. On load, completeLoad requests an unfinished image
	 * again with a v parameter holding the retry count, so "a.png" becomes "a.png?v=0" and
	 * "a.png?x=1" becomes "a.png?x=1&v=0". A failing image is swapped for the default asset, and
	 * getActualHeight reports the contents size to the app.
	 */
	private String getHtmlData(String url) {
		String notSupportedImgUrl = "file:///android_asset/adbanner_default_img.png";
		return "<html>" +
				"  <head>" +
				"    <style>" +
				"*{margin:0; padding:0;}" +
				"html, body{" +
				"width:100%;" +
				"}" +
				"</style>" +
				"    <meta charset=\"utf-8\" />" +
				"    <script language='javascript' type='text/javascript'>" +
				"      var cntError = 0;" +
				"      function completeLoad() {" +
				"        var img = document.getElementById('img_view');" +
				"        if(!img.complete) {" +
				"          var imgUrl = img.src;" +
				"          if(imgUrl.indexOf(\"?\") >= 0) {" +
				"            imgUrl = imgUrl + \"&v=\" + cntError;" +
				"          }" +
				"          else {" +
				"            imgUrl = imgUrl + \"?v=\" + cntError;" +
				"          }" +
				"          cntError = cntError + 1;" +
				"          img.src = imgUrl;" +
				"        }" +
				"        // 이미지가 제대로 안박혔다면 Image loaded: false  값이 뜬다.\n" +
				"      }" +
				"      function imgError(image){" +
				"        image.src = '" + notSupportedImgUrl + "';" +
				"      }" +
				"      function getActualHeight() {" +
				"        var clientHeight = document.getElementById('contents').clientHeight; " +
				"        var clientWidth = document.getElementById('contents').clientWidth;" +
				"        SaybebeApp.setHeight(clientHeight, clientWidth);" +
				"      }" +
				"    </script>" +
				"    <meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,maximum-scale=1.0,minimum-scale=1.0,user-scalable=no\"/>" +
				"  </head>" +
				"<body onload=\"completeLoad()\">" +
				"<div id=\"contents\" name=\"contents\">" +
				"<img id='img_view' name='img_view'" +
				" src='" + url + "'" +
				" style='max-width:100%; width:100%;height:auto;' onerror='imgError(this);'>" +
				"</div>" +
				"</body>" +
				"</html>";
	}

	/**
	 * Sonography share. It parses the timeline and optional snapshot from JSON, takes the image
	 * from the snapshot or else the timeline's sonography image, prepares the Facebook and Twitter
	 * state, and asks the server for a share link; the reply reaches processShareResult through
	 * mTimelineListener.
	 */
	public void ShareSNS(final String share_data_type, final String timeline, final String snapshot, final int sequence, final String shareWith) {
		mTimelineHelper = new TimelineHelper(this, mTimelineListener);
		shareDataType = share_data_type;
		mShareWith = shareWith;

		mTimeline = SaybebeApplication.getGson().fromJson(timeline, Timeline.class);
		// A null snapshot string makes Gson return null, which selects the timeline image below.
		this.mSnapshot = SaybebeApplication.getGson().fromJson(snapshot, Snapshot.class);

		if (this.mSnapshot != null)
			mImageLink = this.mSnapshot.fileLinkUrl;
		else
			mImageLink = mTimeline.sonography.image.link;

		mSequence = sequence;

		initFacebook();
		initTwitter();

		doShareTimeline();
	}

	/**
	 * Opens the post editor with the share data only when the member is already fully
	 * authenticated; otherwise moveToAuthenticateMobile shows its prompt and nothing is opened. An
	 * empty or null board key becomes "all_goods".
	 */
	private void shareCommunityPost(final String share_data_type, final String title, final String imageLink, final String shareLink, final String shareLinkIdx, final String board_key) {
		if (moveToAuthenticateMobile(true, false, false, getString(R.string.agree_term_required_6), null)) {
			Intent intent = new Intent(BaseActivity.this, NewPostWriteActivity.class);
			intent.putExtra("shareBannerUrl", imageLink);
			intent.putExtra("shareUrl", shareLink);
			intent.putExtra("share_data_type", share_data_type);
			intent.putExtra("shareLinkIdx", shareLinkIdx);
			if (board_key == null || board_key.isEmpty()) {
				intent.putExtra("shareBoardKey", "all_goods");
			} else {
				intent.putExtra("shareBoardKey", board_key);
			}
			intent.putExtra("shareText", title);
			// The result comes back to onActivityResult with request code SAYBEBE_POST.
			startActivityForResult(intent, SAYBEBE_POST);
		}
	}

	/**
	 * Event and shopping share. Every input is stored in fields, shareId and shareType statically,
	 * before a channel is chosen, because the later steps read the fields rather than the
	 * arguments. "sms" opens the system share sheet, "copy_url" copies the link and logs code "8",
	 * and any other channel goes on to checkBannerImg. A null shareWith throws from the switch.
	 */
	public void ShareSNS(final String share_data_type, final String title, final String imageLink, final String shareLink, final String shareWith, final String shareKey, final String searchValue, final String board_key) {
		shareDataType = share_data_type;
		mShareWith = shareWith;
		mImageLink = imageLink;
		mShareLink = shareLink;
		shareTitle = title;
		shareId = shareKey;
		shareType = searchValue;

		switch (shareWith) {
			case "sms":
				sendApps(shareTitle, mShareLink, mImageLink);
				break;
			case "copy_url":
				copyToClipboard(mShareLink);
				completeShareSNS("8");
				showAlertDialog(R.string.complete_copy_url);
				break;
			default:
				checkBannerImg(share_data_type, title, imageLink, shareLink, shareKey, board_key, shareWith);
				break;
		}
	}

	/**
	 * The community channel goes to the post editor. Every other channel continues in
	 * shareSnsByFTK, which reads the fields set by ShareSNS.
	 */
	private void checkBannerImg(final String share_data_type, final String title, final String imageLink, final String shareLink, final String shareLinkIdx, final String board_key, final String shareWith) {
		if (shareWith.equalsIgnoreCase("saybebe_community")) {
			shareCommunityPost(share_data_type, title, imageLink, shareLink, shareLinkIdx, board_key);
			return;
		}

		shareSnsByFTK();
	}

	/**
	 * Chooses the fixed heading from the share type and from the search value "shopping", then
	 * runs the same Facebook and Twitter setup and doShareTimeline as the sonography path. An
	 * unrecognised share type keeps the previous heading.
	 */
	private void shareSnsByFTK() {
		mTimelineHelper = new TimelineHelper(this, mTimelineListener);

		if (shareDataType.equalsIgnoreCase("share_data_type_sonography")) {
			shareFixedShoppingTitle = "";
		} else {
			if (shareDataType.equalsIgnoreCase("share_data_type_event")) {
				if ("shopping".equals(shareType)) {
					shareFixedShoppingTitle = getResources().getString(R.string.saybebe_shopping);
				} else {
					shareFixedShoppingTitle = getResources().getString(R.string.saybebe_event);
				}
			} else if (shareDataType.equalsIgnoreCase("share_data_type_shopping")) {
				shareFixedShoppingTitle = getResources().getString(R.string.saybebe_shopping);
			}
		}

		initFacebook();
		initTwitter();

		doShareTimeline();
	}

	/**
	 * Puts the text on the clipboard as plain text labelled "Saybebe"; without a clipboard service
	 * nothing is copied.
	 */
	private void copyToClipboard(String shareText) {
		ClipboardManager clipboard;
		// Gets a handle to the clipboard service.
		clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("Saybebe", shareText);
		if (clipboard != null) {
			clipboard.setPrimaryClip(clip);
		}
	}

	/**
	 * Opens the system chooser with the title and link as text and logs code "6" at once, whether
	 * or not the user completes a share.
	 */
	private void sendApps(String title, String stringTitle, String imageLink) {
		String extension = MimeTypeMap.getFileExtensionFromUrl(imageLink);
		String mimeTpye = null;
		if (extension != null) {
			mimeTpye = MimeTypeMap
					.getSingleton()
					.getMimeTypeFromExtension(extension);
		}
		startShareTargetIntents(title, stringTitle, mimeTpye);
		completeShareSNS("6");
	}

	/**
	 * The chooser gets the first intent as its target and the whole list again as initial intents;
	 * a failed start is only logged.
	 */
	private void startShareTargetIntents(String title, String stringTitle, String mimeTpye) {
		List<Intent> targetIntents = getTargetIntents(title, stringTitle, mimeTpye);

		if (!targetIntents.isEmpty()) {
			Intent chooserIntent = Intent.createChooser(targetIntents.get(0), "공유하기");
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetIntents.toArray(new Parcelable[0]));
			try{
				startActivity(chooserIntent);
			} catch (Exception e) {
				Log.printStackTraceByException(e);
			}
		}
	}

	/**
	 * The text is the title and the link on two lines. The later setType replaces the image MIME
	 * type with "text/plain".
	 */
	private List<Intent> getTargetIntents(String title, String stringTitle, String mimeTpye) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType(mimeTpye);
		shareIntent.putExtra(Intent.EXTRA_TEXT, title + "\n" + stringTitle);
		shareIntent.setType("text/plain");
		List<Intent> targets = new ArrayList<>();
		targets.add(shareIntent);
		return targets;
	}

	/**
	 * Parses the timeline and requests a movie share link; processShareBabySeeMovieResult copies
	 * the returned link and shows a notice.
	 */
	public void ShareBabySeeMovie(final String timeline) {
		mTimelineHelper = new TimelineHelper(this, mTimelineListener);
		mTimeline = SaybebeApplication.getGson().fromJson(timeline, Timeline.class);
		mTimelineHelper.shareBabySeeMovie(mHandler, mTimeline);
	}

    /**
     * SMS 공유: 연락처 선택 화면을 연다.
     */
    public void SmsMessageShare(final String timeline, final String snapshot, final int sequence) {
        // The timeline comes from JSON and is required. The snapshot is optional, and a null or
        // empty string clears mSnapshot.
        mTimelineHelper = new TimelineHelper(this, mTimelineListener);
        Gson gson = SaybebeApplication.getGson();
        mTimeline = gson.fromJson(timeline, Timeline.class);
        if (snapshot != null && !snapshot.isEmpty()) {
            mSnapshot = gson.fromJson(snapshot, Snapshot.class);
        } else {
            mSnapshot = null;
        }
        if (mSnapshot != null) {
            mImageLink = mSnapshot.fileLinkUrl;
        } else {
            mImageLink = mTimeline.sonography.image.link;
        }
        mSequence = sequence;
        // The picker is started with "mode" set to true, and its result returns to
        // onActivityResult under REQUEST_CODE_PHONEBOOK.
        final Intent intent = new Intent(this, PhonebookChoiceActivity.class);
        intent.putExtra("mode",true);
        startActivityForResult(intent, REQUEST_CODE_PHONEBOOK);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request SAYBEBE_POST reports a finished share. Only RESULT_OK marks it complete, with code "7".
        if (requestCode == SAYBEBE_POST) {
            if (RESULT_OK == resultCode) {
                completeShareSNS("7");
            }
        }
        //트위터 로그인 화면 수행시 결과값.
        else if (requestCode == TWITTER_AUTHORIZE_ACTIVITY_RESULT_CODE) {
            //토큰 값이 없으면 에러 ,값이 있으면 공유.
            mAccessToken = TwitterTokenStore.loadAccessToken(this);
            if (mAccessToken == null) {
                 showAlertDialog(getResources().getString(R.string.alert_twitter_login_fail));
            } else {
                doShareTwitter();
            }
            return;
        }
        else if (requestCode == REQUEST_CODE_PHONEBOOK) {
            if (resultCode == RESULT_OK) {
                // Only an OK result is kept; a cancelled picker leaves mResultData as it was.
                mResultData = data;
            }
        }
        // Every result except TWITTER_AUTHORIZE_ACTIVITY_RESULT_CODE is also passed to the Facebook
        // SDK, so its login and share-dialog callbacks fire. This covers share request
        // FACEBOOK_AUTHORIZE_ACTIVITY_RESULT_CODE, which has no branch of its own.
        if (callbackManager != null)
            callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called by mTimelineListener for every invite response; only HTTP 200 is reported as sent.
     */
    public void onInviteComplete(Boolean isSuccess) {
        showAlertDialog(getString(isSuccess ? R.string.invite_sent : R.string.invite_fail));

    }

    /*--------------------------------------------------------------------------------------------
                            초음파 커뮤니티 공유 기능 START
   ---------------------------------------------------------------------------------------------*/
    private void doShareTimeline() {
        // Sonography asks the server for the link first, while event and shopping already hold one
        // and go straight to processShareResult. Any other type does nothing.
        if (shareDataType.equalsIgnoreCase("share_data_type_sonography")) {
            mTimelineHelper.share(mHandler, mTimeline, mSnapshot, mSequence, mShareWith);
        } else if (shareDataType.equalsIgnoreCase("share_data_type_event")) {
            processShareResult(mShareLink);
        } else if (shareDataType.equalsIgnoreCase("share_data_type_shopping")) {
            processShareResult(mShareLink);
        }
    }

    /**
     * Common entry once a link exists; null becomes "" and then the channel decides. Facebook and
     * Twitter share only with a token; otherwise they log in first, and the share resumes in the
     * login callback or in onActivityResult. An unknown channel does nothing.
     */
    public void processShareResult(final String link) {
        mShareLink = link;
        if (mShareLink == null)
            mShareLink = "";

        switch (mShareWith) {
            case "facebook":
                if (com.facebook.AccessToken.getCurrentAccessToken() != null) {
                    doShareFacebook();
                } else {
                    LoginManager.getInstance().logInWithPublishPermissions(this,
                            Arrays.asList(FacebookConfig.PUBLISH_PERMISSIONS));
                }
                break;
            case "twitter":
                if (mAccessToken == null) {
                    requestLoginTwitter();
                } else {
                    doShareTwitter();
                }
                break;
            case "naverblog":
                doShareNaverBlog();
                break;
            case "kakao":
                doShareKakaoLink();
                break;
            default:
                break;
        }
    }

    /**
     * 베이비시네마 공유시 메세지 및 복사.
     */
    public void processShareBabySeeMovieResult(final String link) {
        // A null link is copied as an empty string.
        mShareLink = link;
        if (mShareLink == null)
            mShareLink = "";
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Saybebe", mShareLink);
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(clipData);
        }
        showAlertDialog(R.string.babysee_movie_share_info);
    }

    /*--------------------------------------------------------------------------------------------
                        초음파 커뮤니티공유 페이스북 START
   ---------------------------------------------------------------------------------------------*/

    private void initFacebook() {
        // Initialises the SDK and builds a new callback manager and share dialog on every share.
        // The login callback registered on LoginManager shares as soon as a token exists after
        // login.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(getApplication());

        canPresentShareDialog = ShareDialog.canShow(ShareLinkContent.class);

        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        // Request code FACEBOOK_AUTHORIZE_ACTIVITY_RESULT_CODE ties the share dialog's result to shareCallback through
        // callbackManager.
        shareDialog.registerCallback(callbackManager, shareCallback, FACEBOOK_AUTHORIZE_ACTIVITY_RESULT_CODE);

        // Login results reach this callback only through callbackManager, which onActivityResult
        // feeds.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException e) {
                Log.printStackTraceByException(e);
                showToastMessage(R.string.alert_facebook_login_fail);
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                if (com.facebook.AccessToken.getCurrentAccessToken() != null) {
                    doShareFacebook();
                } else {
                    showToastMessage(R.string.alert_facebook_login_fail);
                }
            }
        });
    }


    /**
     * Sonography shares the image link with a description; event and shopping share the link with
     * the heading and title. Without a token nothing happens, and without public_profile the user
     * is sent to log in again. The share dialog is used when available and the activity is not
     * finishing; otherwise ShareApi shares directly when a profile exists.
     */
    protected void doShareFacebook() {
        ShareLinkContent shareContent = null;
        if (shareDataType.equalsIgnoreCase("share_data_type_sonography")) {
            shareContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(mImageLink))
                    .setQuote(getDescriptionString(mTimeline))
                    .build();
        } else if (shareDataType.equalsIgnoreCase("share_data_type_event") || shareDataType.equalsIgnoreCase("share_data_type_shopping")) {
            shareContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(mShareLink))
                    .setQuote(shareFixedShoppingTitle + "\n\n" + shareTitle)
                    .build();
        }

        com.facebook.AccessToken accessToken = com.facebook.AccessToken.getCurrentAccessToken();
        if (null != accessToken) {
            if (!accessToken.getPermissions().contains("public_profile")) {
                LoginManager.getInstance().logInWithPublishPermissions(this, Arrays.asList(FacebookConfig.PUBLISH_PERMISSIONS));
            } else {
                final Profile profile = Profile.getCurrentProfile();
                if (canPresentShareDialog) {
                    if (!isFinishing())
                        shareDialog.show(shareContent);
                } else if (profile != null && accessToken.getPermissions().contains("public_profile")) {
                    ShareApi.share(shareContent, shareCallback);
                }
            }
        }
    }


    /**
     * Builds the share text from the baby's names, a message that depends on subfertility, the
     * creation date and the hospital. For Name "A", FetusName "B" and hospital "H" the result is
     * "A(B) <message> (<date>, H)"; with only one name, that name stands alone. A timeline without
     * sonography or contents gives the author plus the fixed message, and a sonography without a
     * baby gives an empty string.
     */
    public String getDescriptionString(Timeline timeline) {
        // The date pattern comes from resources and is formatted in the Korean locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(getResources().getString(R.string.due_date_format), Locale.KOREA);
        String dueDateString = simpleDateFormat.format(DateHelper.convert(timeline.created));
        StringBuilder descriptionStr = new StringBuilder();
        if (timeline.sonography != null) {
            if (timeline.sonography.baby != null) {
                if (!isEmptyString(timeline.sonography.baby.Name) && !isEmptyString(timeline.sonography.baby.FetusName)) {
                    descriptionStr.append(timeline.sonography.baby.Name).append("(").append(timeline.sonography.baby.FetusName).append(")").append(" ");
                } else if (!isEmptyString(timeline.sonography.baby.Name)) {
                    descriptionStr.append(timeline.sonography.baby.Name).append(" ");
                } else if (!isEmptyString(timeline.sonography.baby.FetusName)) {
                    descriptionStr.append(timeline.sonography.baby.FetusName).append(" ");
                }

                if (timeline.sonography.baby.isSubfertility()) {
                    descriptionStr.append(getString(R.string.embryo_share_message)).append(" ").append("(").append(dueDateString);
                } else {
                    descriptionStr.append(getString(R.string.sonography_share_message)).append(" ").append("(").append(dueDateString);
                }

                if (timeline.sonography.hospital != null) {
                    descriptionStr.append(", ").append(timeline.sonography.hospital);
                }

                descriptionStr.append(")");
            }
        } else if (timeline.contents != null) {

            if (!isEmptyString(timeline.contents.baby.Name) && !isEmptyString(timeline.contents.baby.FetusName)) {
                descriptionStr.append(timeline.contents.baby.Name).append("(").append(timeline.contents.baby.FetusName).append(")").append(" ");
            } else if (!isEmptyString(timeline.contents.baby.Name)) {
                descriptionStr.append(timeline.contents.baby.Name).append(" ");
            } else if (!isEmptyString(timeline.contents.baby.FetusName)) {
                descriptionStr.append(timeline.contents.baby.FetusName).append(" ");
            }
            if (timeline.contents.baby.isSubfertility()) {
                descriptionStr.append(getString(R.string.embryo_share_message)).append(" ").append("(").append(dueDateString);
            } else {
                descriptionStr.append(getString(R.string.sonography_share_message)).append(" ").append("(").append(dueDateString);
            }

            if (timeline.contents.hospitalInfo != null) {
                descriptionStr.append(", ").append(timeline.contents.hospitalInfo.getName());
            }
            descriptionStr.append(")");
        } else {
            return descriptionStr.append(timeline.author).append("님의 ").append(getString(R.string.sonography_share_message)).toString();
        }

        return descriptionStr.toString().trim();
    }

    /*--------------------------------------------------------------------------------------------
                        초음파 커뮤니티공유 페이스북 END
   ---------------------------------------------------------------------------------------------*/


    /*--------------------------------------------------------------------------------------------
                        초음파 커뮤니티공유 트위터 START
   ---------------------------------------------------------------------------------------------*/

    private void initTwitter() {
        // Reloads the stored token on every share, so a token saved by the login screen is picked
        // up.
        mAccessToken = TwitterTokenStore.loadAccessToken(this);
    }

    /**
     * Sonography needs the timeline, image and link; event and shopping need the image and link,
     * and for them mShareLink is overwritten with the heading, title and link joined by blank
     * lines before the task sends it. If a needed value is missing, nothing is sent.
     */
    private void doShareTwitter() {
        if (shareDataType.equalsIgnoreCase("share_data_type_sonography")) {
            if (mTimeline == null || mImageLink == null || mShareLink == null)
                return;
            TwitterShareTask task = new TwitterShareTask(this, mAccessToken, mTimeline, mImageLink, mShareLink);
            task.setCancelable(false);
            task.execute();
        } else if (shareDataType.equalsIgnoreCase("share_data_type_event") || shareDataType.equalsIgnoreCase("share_data_type_shopping")) {
            if (mImageLink == null || mShareLink == null)
                return;
            this.mShareLink = shareFixedShoppingTitle + "\n\n" + shareTitle + "\n\n" + mShareLink;
            TwitterShareTask task = new TwitterShareTask(this, mAccessToken, mImageLink, mShareLink, true);
            task.setCancelable(false);
            task.execute();
        }
    }

    protected void requestLoginTwitter() {
        Intent intent = new Intent(this, TwitterLoginActivity.class);
        // NO_HISTORY keeps the login screen off the back stack. Its result still comes back as
        // request TWITTER_AUTHORIZE_ACTIVITY_RESULT_CODE.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivityForResult(intent, TWITTER_AUTHORIZE_ACTIVITY_RESULT_CODE);
    }


    /*--------------------------------------------------------------------------------------------
                            초음파 커뮤니티공유 트위터 END
   ---------------------------------------------------------------------------------------------*/


    /*--------------------------------------------------------------------------------------------
                            초음파 커뮤니 공유 카카오톡 STAR
   ---------------------------------------------------------------------------------------------*/
    private void doShareKakaoLink() {
        // Builds a feed with the title, image and link plus a web button. Event and shopping add
        // an app button whose execution parameters name the target screen and share id, while
        // sonography uses only the description text and the web button.
        String imageUrl = mImageLink;
        String title = "";

        Map<String, String> execParamsIos = new HashMap<>();
        if (shareDataType.equalsIgnoreCase("share_data_type_sonography")) {
            title = getDescriptionString(mTimeline);
        } else if (shareDataType.equalsIgnoreCase("share_data_type_event")) {
            title = shareFixedShoppingTitle + "\n" + shareTitle;
            execParamsIos.put("title", "이벤트/체험단");
            execParamsIos.put("name", "community_event");
            execParamsIos.put("id", shareId);
        } else if (shareDataType.equalsIgnoreCase("share_data_type_shopping")) {
            title = shareFixedShoppingTitle + "\n" + shareTitle;
            execParamsIos.put("title", "쇼핑");
            execParamsIos.put("name", "shopping_all");
            execParamsIos.put("id", shareId);
        }

        Link link = new Link(mShareLink,
                mShareLink);
        Link linkIos = null;
        if (!execParamsIos.isEmpty()) {
            linkIos = new Link(null, null, execParamsIos, execParamsIos);
        }
        Content content = new Content(title,
                imageUrl,
                link,
                null,
                null,
                null
        );

        List<com.kakao.sdk.template.model.Button> btnList = new ArrayList<>();
        com.kakao.sdk.template.model.Button moveWebBtn = new com.kakao.sdk.template.model.Button(getString(R.string.btn_kakao_link_web), link);
        btnList.add(moveWebBtn);
        if (linkIos != null) {
            com.kakao.sdk.template.model.Button moveAppBtn = new com.kakao.sdk.template.model.Button(getString(R.string.btn_kakao_link_app), linkIos);
            btnList.add(moveAppBtn);
        }

        FeedTemplate defaultFeed = new FeedTemplate(content,
                null,
                null,
                btnList,
                null);


        // 카카오톡 설치여부 확인
        if (ShareClient.getInstance().isKakaoTalkSharingAvailable(this)) {
            // 카카오톡으로 카카오링크 공유 가능
            ShareClient.getInstance().shareDefault(this, defaultFeed, null, (linkResult, error) -> {
                // Either an error is shown as a toast, or the returned intent is started and the
                // warning and argument messages are logged after it.
                if (error != null) {
                    Log.w("BaseActivity", "카카오톡 공유 실패", error);
                    Toast.makeText(getApplicationContext(), "카카오톡 공유 실패하였습니다.\n(" + error.getLocalizedMessage() + ")", Toast.LENGTH_SHORT).show();
                } else if (linkResult != null) {
                    Log.d("BaseActivity", "카카오톡 공유 성공 " + linkResult.getIntent());
                    startActivity(linkResult.getIntent());

                    // 카카오톡 공유에 성공했지만 아래 경고 메시지가 존재할 경우 일부 컨텐츠가 정상 동작하지 않을 수 있습니다.
                    Log.w("BaseActivity", "Warning Msg: " + linkResult.getWarningMsg());
                    Log.w("BaseActivity", "Argument Msg: " + linkResult.getArgumentMsg());
                }
                return null;
            });
        } else {
            // 카카오톡 미설치: 웹 공유 사용

            Uri sharerUrl = WebSharerClient.getInstance().makeDefaultUrl(defaultFeed);
            // CustomTabs으로 웹 브라우저 열기

            // 1. CustomTabs으로 Chrome 브라우저 열기
            try {
                KakaoCustomTabsClient.INSTANCE.openWithDefault(this, sharerUrl);
            } catch (UnsupportedOperationException ignored1) {
                Log.printStackTraceByException(ignored1);
                // 2. CustomTabs으로 디폴트 브라우저 열기 (Chrome 브라우저가 없을 때)
                try {
                    KakaoCustomTabsClient.INSTANCE.open(this, sharerUrl);
                } catch (ActivityNotFoundException ignored2) {
                    Log.printStackTraceByException(ignored2);
                    showAlertDialog("카카오 웹공유를 위해 지원되는 브라우저가 없습니다.");
                }
            }

        }
    }


    /*--------------------------------------------------------------------------------------------
                            초음파 커뮤니 공유 카카오톡 END
   ---------------------------------------------------------------------------------------------*/

    /*--------------------------------------------------------------------------------------------
                            카드 등록 여부 확인
   ---------------------------------------------------------------------------------------------*/
    public boolean showCheckBarcodeDialog(boolean needCard) {
        // Returns whether the member may proceed: true at or below M_LEVEL3_ADMIN, when no card is
        // needed, or when an M code exists. Without a login result it returns false. A member
        // missing the card gets a prompt to the child list, the pending navigation is cleared, and
        // false is returned.
        boolean result = false;
        try {
            SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(this, SaybebeAccountManager.getCurrentUid(this));
            if (loginResult == null)
                return false;
            if (loginResult.mlevel > Const.M_LEVEL3_ADMIN) {
                if (needCard && !loginResult.existsMCode) {
                    result = false;
                    SaybebeApplication.appData = null;
                    SaybebeApplication.cEventId = null;
                    showAlertDialog(BaseActivity.this, getResources().getString(R.string.alert_title_guide), getResources().getString(R.string.alert_reg_card_guide), getResources().getString(R.string.confirm), getResources().getString(R.string.cancel), null, (dialog, which) -> {
                        dialog.dismiss();
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            Intent intent = new Intent(BaseActivity.this, ChildListActivity.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    result = true;
                }
            } else {
                result = true;
            }
        } catch (Resources.NotFoundException e) {
            Log.printStackTraceByException(e);
        }
        return result;
    }


    /*--------------------------------------------------------------------------------------------
                            멤버쉽 업그레이드 휴대폰인증 함수
   ---------------------------------------------------------------------------------------------*/
    public boolean showChangeMemberShipDialog(boolean isBack) {
        // Marks CommunityMainFragment as the calling screen and starts the authentication prompt
        // with the shared listener; the return value is that of moveToAuthenticateMobile.
        SaybebeApplication.strIntentCallActivity = "CommunityMainFragment";
        return moveToAuthenticateMobile(true, false, isBack, getString(R.string.agree_term_required_6), commonAuthenticateMobileListener);
    }

    /**
     * Returns true only when identity and mobile are verified and, if needAddress is set, an
     * address has been entered. Otherwise it starts whichever step is missing and returns false,
     * and the outcome arrives later through the listener stored here. Without a login result it
     * returns false at once. With wasShowDialog the step waits for confirmation, and cancelling
     * goes back when isBack is set.
     */
    public boolean moveToAuthenticateMobile(boolean wasShowDialog, boolean needAddress, boolean isBack, String updateTermMessage, AuthenticateMobileListener listener) {
        if (listener == null) {
            this.listener = commonAuthenticateMobileListener;
        } else {
            this.listener = listener;
        }
        this.needAddress = needAddress;
        this.moveBack = isBack;
        boolean result = false;

        try {
            final SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(this, SaybebeAccountManager.getCurrentUid(this));
            if (loginResult == null)
                return false;
            getAppInitInfoFromPreferences();
            if (loginResult.identityVerified && loginResult.mobileVerified) {
                result = true;
            }
            // With identity verified but mobile not, the fixed agreement message replaces the
            // caller's message.
            if (loginResult.identityVerified && !loginResult.mobileVerified) {
                updateTermMessage = getString(R.string.agree_term_required_6);
            }
            if (!result) {
                final Intent intent = getAuthIntent(loginResult);
                if (intent == null)
                    return false;
                if (wasShowDialog) {
                    showAlertDialog(BaseActivity.this, getResources().getString(R.string.alert_title_guide), updateTermMessage, getResources().getString(R.string.confirm), getResources().getString(R.string.cancel), null, (dialog, which) -> {
                        dialog.dismiss();
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            startAuthenticateActivity(loginResult, intent);
                        } else if (isBack) {
                            onBackPressed();
                        }
                    });
                } else {
                    startAuthenticateActivity(loginResult, intent);
                }
            } else if (needAddress && !loginResult.inputAddressFlag) {
                // 주소 입력이 끝나기 전까지는 인증 완료로 보지 않음
                result = false;
                Intent intent = new Intent(this, SnsJoinOrUpdateTermAgreementActivity.class);
                intent.putExtra("only_address", true);
                intent.putExtra("need_address", true);
                snsJoinOrUpdateTermAgreementActivityForAddressResultLauncher.launch(intent);
            }
        } catch (Resources.NotFoundException e) {
            Log.printStackTraceByException(e);
        }
        return result;
    }

    /**
     * Picks the first missing step, identity before mobile. The useNewKmc flag in appInitInfo
     * selects the web authentication screen for either step, and null is returned when both are
     * verified.
     */
    private Intent getAuthIntent(SaybebeAccountManager.LoginResult loginResult) {
        Intent intent = null;

        boolean newKmc = SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null && SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useNewKmc;

        if (!loginResult.identityVerified) {
            if (newKmc) {
                intent = new Intent(this, JoinPhoneAuthenticationWebActivity.class);
            } else {
                intent = new Intent(this, NameCheckActivity.class);
            }
            intent.putExtra("type", NameCheckActivity.CheckType.VERIFY);
        } else if (!loginResult.mobileVerified) {
            if (newKmc) {
                intent = new Intent(this, JoinPhoneAuthenticationWebActivity.class);
            } else {
                intent = new Intent(this, AuthenticateMobileNativeActivity.class);
            }
            intent.putExtra("auth_mobile_type", 2);
        }
        return intent;
    }

    /**
     * The identity step is started without a result callback, so its outcome reaches no listener;
     * only the mobile step returns through mobileAuthenticateResultLauncher.
     */
    private void startAuthenticateActivity(SaybebeAccountManager.LoginResult loginResult, Intent intent) {
        if (!loginResult.identityVerified) {
            startActivity(intent);
        } else {
            mobileAuthenticateResultLauncher.launch(intent);
        }
    }

	// A form that is not yet authenticated goes through the term agreement screen first.
	private void completeAuthenticateMobileResult(boolean isAuthenticated, boolean isNewUser, SaybebeAccountManager.FullMembershipRegisterForm form) {
		if(form != null && !isAuthenticated) {
			Intent intent = new Intent(this, SnsJoinOrUpdateTermAgreementActivity.class);
			intent.putExtra("auth_mobile_type", 2);
			intent.putExtra("need_address", needAddress);

			intent.putExtra("form", SaybebeApplication.getGson().toJson(form));

			snsJoinOrUpdateTermAgreementActivityResultLauncher.launch(intent);
		} else {
			// Otherwise the listener reports success only when authenticated with a form; for
			// example, authenticated with a null form reports enable false.
			if(listener != null) {
				if(isAuthenticated) {
					listener.onResultAuthenticateMobile(form != null, isNewUser, form);
				} else {
					listener.onResultAuthenticateMobile(false, isNewUser, null);
				}
			}
		}
	}

	/**
	 * Success is simply whether a form came back; cancelled is always reported as false.
	 */
	private void completeUpdateMemberInfoResult(SaybebeAccountManager.FullMembershipRegisterForm form) {
		if(listener != null) {
			listener.onResultAuthenticateMobile(form != null, false, form);
		}
	}

	/**
	 * Logs a share of the static shareId, with the static shareType, to the server under the given
	 * channel code. The task's result is ignored, and a failure to start it is logged.
	 */
	public void completeShareSNS(String sharetochannel){
        try {
            CEventShare cEventShare = new CEventShare();
            cEventShare.id = shareId;
            ShareSnsLogTask shareSnsLogTask = new ShareSnsLogTask(BaseActivity.this, cEventShare, shareType,sharetochannel);
            shareSnsLogTask.setCancelable(false);
            shareSnsLogTask.setOnShareSnsLogTaskListener(result -> {});
            shareSnsLogTask.execute();
        }catch (Exception e){
            Log.printStackTraceByException(e);
        }
    }

    /**
     * Opens the blog share page with the link and title URL-encoded as UTF-8, then logs code "4",
     * even if building or opening the page failed.
     */
    private void doShareNaverBlog(){
        try{
            Uri uri=null;
                String encoded = "url=" + URLEncoder.encode(mShareLink, "UTF-8") + "&title=" + URLEncoder.encode(shareTitle, "UTF-8");
                uri = Uri.parse("https://blog.naver.com/LinkShare.nhn?" + encoded);
            SaybebeApplication.getSaybebeApplicationContext().startImplicitActivity(BaseActivity.this, Intent.ACTION_VIEW, uri, null);
        }catch(Exception e){
            Log.printStackTraceByException(e);
        }
        completeShareSNS("4");
    }

	/**
	 * Sonography shares get a dialog fragment tagged with the channel. Other shares call
	 * successFacebookShareEvent for Facebook and Twitter, and Twitter also shows a toast. Event
	 * and shopping shares then log code "2" for Facebook or "3" for Twitter.
	 */
	public void showSuccessDialog() {
		runOnUiThread(() -> {
			if (shareDataType.equalsIgnoreCase("share_data_type_sonography")) {
				mDialogShareSuccess = AlertDialogFragment.newInstance(null, getString(R.string.share_success));
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				ft.add(mDialogShareSuccess, mShareWith);
				fragmentTransactionCommit(getSupportFragmentManager(), ft);

			} else if (mShareWith.equals("facebook")) {
				successFacebookShareEvent();
			} else if (mShareWith.equals("twitter")) {
				BaseActivity.this.showToastMessage(R.string.alert_message_share_success);
				successFacebookShareEvent();
			}
			if (shareDataType.equalsIgnoreCase("share_data_type_event") || shareDataType.equalsIgnoreCase("share_data_type_shopping")) {

				CEventShare cEventShare = new CEventShare();
				cEventShare.id = shareId;

				if ("facebook".equals(mShareWith)) {
					completeShareSNS("2");
				} else if ("twitter".equals(mShareWith)) {
					completeShareSNS("3");
				}
			}
		});
	}

	/**
	 * Adds a failure dialog fragment tagged with the channel and commits it through
	 * fragmentTransactionHandler.
	 */
	public void showFailDialog() {
		runOnUiThread(() -> {
			mDialogShareFail = AlertDialogFragment.newInstance(null, getString(R.string.share_fail));
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(mDialogShareFail, mShareWith);
			fragmentTransactionCommit(getSupportFragmentManager(), ft);
		});
	}

	/**
	 * Hands the transaction to the shared handler, which commits it 1 ms later on the main looper.
	 * The handler holds only the latest transaction and manager.
	 */
	private void fragmentTransactionCommit(FragmentManager fm, FragmentTransaction ft) {
		fragmentTransactionHandler.setFragmentTransaction(ft);
		fragmentTransactionHandler.setFragmentManager(fm);
		fragmentTransactionHandler.sendEmptyMessageDelayed(1, 1);
	}

	/**
	 * The main dispatcher plus mCoroutineJob, so every coroutine launched with this context starts
	 * on the UI thread and is cancelled in onDestroy.
	 */
	@Override
	public CoroutineContext getCoroutineContext() {
		return Dispatchers.getMain().plus(mCoroutineJob);
	}

    /**
     * Routes an app URI by substring tests in a fixed order, so the first matching pattern wins.
     * Board routes fill appData and start SaybebeMainActivity, and product URIs with an id go to
     * the order screen through moveToShoppingDetailPage after authentication. Unmatched URIs fall
     * back to a VIEW intent restricted to this package. Card and authentication checks can end the
     * call without any navigation.
     */
    protected void moveToSelectedPage(Uri uri, String logDesc) {
        Uri gotoUri = uri;
        Intent intent = null;
        String uriStr = uri.toString();
        //렌탈용 버튼 구분자
        String rentalFlag = uri.getQueryParameter("isRental");
        String boardTitle, boardName;
        String code = uri.getLastPathSegment();
        String categoryKey = BoardNameUtil.getCategoryKey(code);
        BoardNameUtil.getCategoryName(code);
        String fullTitle = BoardNameUtil.getFullTitleLog(code);
        // 이동 전에 CLEAR_TOP 플래그를 붙일지 여부
        boolean clearTop = false;
        // 쇼핑 상세 페이지로 이동할지 여부
        boolean tabMove = false;
        String navNewBoardId = null;

        boardTitle = BoardNameUtil.boardTitle(this, uri.getLastPathSegment());
        boardName = BoardNameUtil.boardName(this, uri.getLastPathSegment());

        getAppInitInfoFromPreferences();

        if (uriStr.contains("saybebe:///bbs")) {
            if (logDesc != null && !logDesc.isEmpty())
                AppReport.logAction(getResources().getString(R.string.google_log_setting_73) + "[" + logDesc + "]");
            else
                AppReport.logAction(getResources().getString(R.string.google_log_setting_73) + "[" + getResources().getString(R.string.desc_community_move) + "]");

            // Reply URIs are rewritten into the post URI by dropping "/reply".
            if (uriStr.contains("/reply/"))
                uriStr = uriStr.replace("/reply/", "/");

            gotoUri = Uri.parse(uriStr);
            intent = new Intent(Intent.ACTION_VIEW, gotoUri, this, SaybebeMainActivity.class);
        }
        else if (uriStr.contains("saybebe:///announce/")) {
            if (logDesc != null && !logDesc.isEmpty())
                AppReport.logAction(getResources().getString(R.string.google_log_setting_73) + "[" + logDesc + "]");
            else
                AppReport.logAction(getResources().getString(R.string.google_log_setting_73) + "[" + getResources().getString(R.string.desc_notice_move) + "]");
            intent = new Intent(Intent.ACTION_VIEW, uri, this, AnnounceListActivity.class);
        } else if (uriStr.contains("saybebe:///mypage/child/")) {
            if (logDesc != null && !logDesc.isEmpty())
                AppReport.logAction(getResources().getString(R.string.google_log_setting_73) + "[" + logDesc + "]");
            else
                AppReport.logAction(getResources().getString(R.string.google_log_setting_73) + "[" + getResources().getString(R.string.desc_baby_manage_move) + "]");
            intent = new Intent(Intent.ACTION_VIEW, uri, this, ChildListActivity.class);
        } else if (uriStr.contains("saybebe:///event")) {
            // id가 있으면 해당 이벤트 상세로 바로 이동한다.
            String cEventId = uri.getQueryParameter("id");
            // A non-empty id opens the event detail directly with a rebuilt event URI; otherwise
            // the event list opens in the main screen.
            if (cEventId != null && !cEventId.isEmpty()) {

                intent = new Intent(this, NewCEventDetailActivity.class)
                        .setData(Uri.parse("saybebe://event/" + cEventId))
                        .putExtra("mainTitle", boardTitle);

            } else {
                CEventCursorAdapter.Query cEventQuery = new CEventCursorAdapter.Query().setStatus("");

                SaybebeApplication.appData = null;
                SaybebeApplication.appData = new Bundle();
                SaybebeApplication.appDataTitle = boardTitle;
                SaybebeApplication.appData.putString("title", boardTitle);
                SaybebeApplication.appData.putString("name", "community_event");
                SaybebeApplication.appData.putBundle("query", cEventQuery.getBundle());
                SaybebeApplication.appDataType = "event";

                intent = new Intent(this, SaybebeMainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                SaybebeApplication.bGoEvent = true;
                navNewBoardId = "community_event";
            }
        } else if (uriStr.contains("saybebe:///shopping_sebe")) {
            String id = uri.getQueryParameter("id");
            if (id == null || id.isEmpty()) {
                // An empty CB_SHOPPING_NEW disables the list link entirely. Otherwise its value,
                // parsed as a boolean, decides whether a registered card is required.
                if ("".equals(SaybebeApplication.CB_SHOPPING_NEW))
                    return;

                if (showCheckBarcodeDialog(Boolean.parseBoolean(SaybebeApplication.CB_SHOPPING_NEW))) {
                    String childName = "sebe_choice";
                    CEventCursorAdapter.Query cEventQuery = new CEventCursorAdapter.Query().setSection("shopping").setIsNewGoods("true").setIsBestGoods("false").setIsPeer("false").setChildName(childName).setDetailTabInfo(uri.getQueryParameter("tab"));

                    SaybebeApplication.appData = null;
                    SaybebeApplication.appData = new Bundle();
                    SaybebeApplication.appDataTitle = boardTitle;
                    SaybebeApplication.appData.putString("title", boardTitle);
                    SaybebeApplication.appData.putString("name", childName);
                    SaybebeApplication.appData.putBundle("query", cEventQuery.getBundle());
                    SaybebeApplication.appDataType = "event";

                    intent = new Intent(this, SaybebeMainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    SaybebeApplication.bGoEvent = true;
                    navNewBoardId = childName;
                } else {
                    return;
                }
            } else {
                // Opening a product needs full authentication including an address. The order URL
                // is appInitInfo.goodsUrl followed by the id, and tabMove sends the intent through
                // moveToShoppingDetailPage.
                if (moveToAuthenticateMobile(true, true, false, getString(R.string.agree_term_required_6), null)) {
                    tabMove = true;
                    intent = new Intent(this, CEventShoppingOrderActivity.class);
                    getAppInitInfoFromPreferences();
                    if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null)
                        intent.putExtra("shopping_order_url", SaybebeApplication.getSaybebeApplicationContext().appInitInfo.goodsUrl + id);
                }
            }
        } else if (uriStr.contains("saybebe:///shopping_moms")) {
            String id = uri.getQueryParameter("id");
            String tabInfo = uri.getQueryParameter("tab");
            if (id == null || id.isEmpty()) {
                if ("".equals(SaybebeApplication.CB_SHOPPING_BEST))
                    return;

                if (showCheckBarcodeDialog(Boolean.parseBoolean(SaybebeApplication.CB_SHOPPING_BEST))) {
                    String childName = "moms_choice";
                    ShoppingCursorAdapter.Query cEventQuery = new ShoppingCursorAdapter.Query().setSection("shopping").setIsNewGoods("false").setIsBestGoods("true").setIsPeer("false").setChildName(childName).setDetailTabInfo(tabInfo);

                    SaybebeApplication.appData = null;
                    SaybebeApplication.appData = new Bundle();
                    SaybebeApplication.appDataTitle = boardTitle;
                    SaybebeApplication.appData.putString("title", boardTitle);
                    SaybebeApplication.appData.putString("name", childName);
                    SaybebeApplication.appData.putBundle("query", cEventQuery.getBundle());
                    SaybebeApplication.appDataType = childName;

                    intent = new Intent(this, SaybebeMainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    SaybebeApplication.bGoEvent = true;
                    navNewBoardId = childName;
                } else {
                    return;
                }
            } else {
                if (moveToAuthenticateMobile(true, true, false, getString(R.string.agree_term_required_6), null)) {
                    tabMove = true;
                    intent = new Intent(this, CEventShoppingOrderActivity.class);
                    getAppInitInfoFromPreferences();
                    if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null)
                        intent.putExtra("shopping_order_url", SaybebeApplication.getSaybebeApplicationContext().appInitInfo.goodsUrl + id);
                    intent.putExtra("tab", uri.getQueryParameter("tab"));
                }
            }
        } else if (uriStr.contains("saybebe:///shopping_all")) {
            String id = uri.getQueryParameter("id");
            String categoryKeys = uri.getQueryParameter("categoryKey");
            if (id == null || id.isEmpty()) {
                if ("".equals(SaybebeApplication.CB_SHOPPING_ALL))
                    return;

                if (showCheckBarcodeDialog(Boolean.parseBoolean(SaybebeApplication.CB_SHOPPING_ALL))) {

                    String childName = "all_goods";
                    CEventCursorAdapter.Query cEventQuery = new CEventCursorAdapter.Query().setSection("shopping").setIsNewGoods("false").setIsBestGoods("false").setIsPeer("false").setChildName(childName).setcategoryKey(categoryKeys).setDetailTabInfo(uri.getQueryParameter("tab"));

                    SaybebeApplication.appData = null;
                    SaybebeApplication.appData = new Bundle();
                    SaybebeApplication.appDataTitle = boardTitle;
                    SaybebeApplication.appData.putString("title", boardTitle);
                    SaybebeApplication.appData.putString("name", childName);
                    SaybebeApplication.appData.putBundle("query", cEventQuery.getBundle());
                    SaybebeApplication.appDataType = "event";

                    intent = new Intent(this, SaybebeMainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    SaybebeApplication.bGoEvent = true;
                    navNewBoardId = childName;

                } else {
                    return;
                }
            } else {
                if (moveToAuthenticateMobile(true, true, false, getString(R.string.agree_term_required_6), null)) {
                    tabMove = true;
                    intent = new Intent(this, CEventShoppingOrderActivity.class);
                    getAppInitInfoFromPreferences();
                    if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null)
                        intent.putExtra("shopping_order_url", SaybebeApplication.getSaybebeApplicationContext().appInitInfo.goodsUrl + id);
                    intent.putExtra("tab", uri.getQueryParameter("tab"));
                }
            }
        } else if (uriStr.contains("saybebe:///shopping_peer")) {

            String id = uri.getQueryParameter("id");
            String categoryKeys = uri.getQueryParameter("categoryKey");
            if (id == null || id.isEmpty()) {
                if ("".equals(SaybebeApplication.CB_SHOPPING_PEER))
                    return;

                if (showCheckBarcodeDialog(Boolean.parseBoolean(SaybebeApplication.CB_SHOPPING_PEER))) {
                    String childName = "shopping_peer";
                    CEventCursorAdapter.Query cEventQuery = new CEventCursorAdapter.Query().setSection("shopping").setIsNewGoods("false").setIsBestGoods("false").setIsPeer("true").setChildName(childName).setcategoryKey(categoryKeys).setDetailTabInfo(uri.getQueryParameter("tab"));

                    try {
                        cEventQuery = SaybebeApplication.getSaybebeApplicationContext().getBabyMonthInfo(cEventQuery);
                    } catch (Exception ex) {
                        Log.printStackTraceByException(ex);
                    }

                    SaybebeApplication.appData = null;
                    SaybebeApplication.appData = new Bundle();
                    SaybebeApplication.appDataTitle = boardTitle;
                    SaybebeApplication.appData.putString("title", boardTitle);
                    SaybebeApplication.appData.putString("name", childName);
                    SaybebeApplication.appData.putBundle("query", cEventQuery.getBundle());
                    SaybebeApplication.appDataType = "event";

                    intent = new Intent(this, SaybebeMainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    SaybebeApplication.bGoEvent = true;
                    navNewBoardId = childName;
                } else {
                    return;
                }
            } else {
                if (moveToAuthenticateMobile(true, true, false, getString(R.string.agree_term_required_6), null)) {
                    tabMove = true;
                    intent = new Intent(this, CEventShoppingOrderActivity.class);
                    getAppInitInfoFromPreferences();
                    if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null)
                        intent.putExtra("shopping_order_url", SaybebeApplication.getSaybebeApplicationContext().appInitInfo.goodsUrl + id);
                    intent.putExtra("tab", uri.getQueryParameter("tab"));
                }
            }
        } else if ((uriStr.contains("/sono/") && uriStr.contains("/child/"))
                || (!uriStr.contains("/reply") && uriStr.contains("/sono/"))) {
            String sono_child = uriStr.split("/")[4];
            SaybebeAccountManager.LoginResult loginResult = com.zalvivo.renewal.data.account.SaybebeAccountManager.LoginResult.getLoginResult(this, com.zalvivo.renewal.data.account.SaybebeAccountManager.getCurrentUid(this));
            //해당 자녀가 있으면 소노 화면으로 이동, 없으면 기본 링크로 처리한다
            boolean ableSonoMove = false;
            try {
                if (sono_child != null && loginResult != null && loginResult.children != null && !loginResult.children.isEmpty()) {

                    for (Child child : loginResult.children) {
                        if (sono_child.equals(child.C_Num)) {
                            ableSonoMove = true;
                            break;
                        }
                    }
                }
            } catch (Exception ex) {
                Log.printStackTraceByException(ex);
            }
            if (ableSonoMove) {
                intent = new Intent(Intent.ACTION_VIEW, uri, this, SaybebeMainActivity.class);
                clearTop = true;
            }
        } else if (uriStr.contains("/requestshare/")) {
            //shareManager 이동 ShareManageActivity
            intent = new Intent(Intent.ACTION_VIEW, uri, this, ShareManageActivity.class);
        } else if(uriStr.contains("shopping_brand_day")){
            String eventId = uri.getQueryParameter("id");
            SaybebeApplication.cEventId = eventId;
            String childName = code;
            BrandDayCursorAdapter.Query cEventQuery = new BrandDayCursorAdapter.Query().setChildName(childName).setSection("brandday");

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appDataTitle = boardTitle;
            SaybebeApplication.appData.putString("title", boardTitle);
            SaybebeApplication.appData.putString("name", "shopping_brand_day");
            SaybebeApplication.appData.putBundle("query", cEventQuery.getBundle());
            SaybebeApplication.appDataType = "brandday";

            intent = new Intent(this, SaybebeMainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            SaybebeApplication.bGoEvent = true;

            navNewBoardId = code;

        } else if (uriStr.contains("shopping_mypage")) {

            SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(this, SaybebeAccountManager.getCurrentUid(this));
            boolean cbMypageOk = Boolean.parseBoolean(SaybebeApplication.CB_MYPAGE);
            // The card prompt appears only when CB_MYPAGE parses as true and the member lacks an M
            // code; otherwise the page opens on the requested tab with CLEAR_TOP.
            boolean needMCode = cbMypageOk && loginResult != null && !loginResult.existsMCode;

            if (needMCode) {
                showAlertDialog(this, getResources().getString(R.string.alert_title_guide), getResources().getString(R.string.alert_reg_card_guide),
                        getResources().getString(R.string.confirm), getResources().getString(R.string.cancel),
                        null,
                        (dialog, which) -> {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    dialog.dismiss();
                                    startActivity(new Intent(BaseActivity.this, ChildListActivity.class));
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    dialog.dismiss();
                                    break;
                                case DialogInterface.BUTTON_NEUTRAL:
                                    break;
                            }
                        });
            } else {

                String tabInfo = uri.getQueryParameter("tab");
                intent = new Intent(this, MyPageMainActivity2.class);
                intent.putExtra("tab", tabInfo);
                clearTop = true;
                navNewBoardId = code;
            }
        } else if (uriStr.contains("my_rental") || uriStr.contains("water_purifier") || uriStr.contains("air_cleaner") || uriStr.contains("bidet") || uriStr.contains("mattress") || uriStr.contains("rental_etc")
            || "Y".equals(rentalFlag)
        ) {
            String childName = code;
            String id = uri.getQueryParameter("id");
            // isRental=Y lists the board named by the id parameter under the "rental_event" group.
            // Other rental URIs use the path's code, store the id for the detail, and take the
            // category from the part after "/" in the board name.
            if ("Y".equals(rentalFlag)) {
                CRentalCursorAdapter.Query cRentalQuery = new CRentalCursorAdapter.Query().setGroupName("rental_event").setChildName(id).setFullTitle(BoardNameUtil.boardTitle(mContext, "rental_event"));

                SaybebeApplication.appData = null;
                SaybebeApplication.appData = new Bundle();
                SaybebeApplication.appDataTitle = boardTitle;
                SaybebeApplication.appData.putString("title", boardTitle);
                SaybebeApplication.appData.putString("name", id);
                SaybebeApplication.appData.putBundle("query", cRentalQuery.getBundle());
                SaybebeApplication.appDataType = "rental";


            } else {
                CRentalCursorAdapter.Query cRentalQuery = new CRentalCursorAdapter.Query().setChildName(childName);
                boardTitle = BoardNameUtil.boardTitle(this, code);

                String tBoardName = BoardNameUtil.boardName(this, code);
                if (tBoardName != null && !getResources().getString(R.string.board_name_community).equals(tBoardName)) {
                    cRentalQuery.setCategoryName(tBoardName.contains("/") ? tBoardName.split("/")[1] : tBoardName);
                }

                SaybebeApplication.appData = null;
                SaybebeApplication.appData = new Bundle();
                SaybebeApplication.appDataTitle = boardTitle;
                SaybebeApplication.appData.putString("title", boardTitle);
                SaybebeApplication.appData.putString("name", childName);
                SaybebeApplication.appData.putBundle("query", cRentalQuery.getBundle());
                SaybebeApplication.appDataType = "rental";
                SaybebeApplication.cEventId = id;
                navNewBoardId = code;
            }

            intent = new Intent(this, SaybebeMainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            SaybebeApplication.bGoEvent = true;
        } else if (uriStr.contains("insurance_money")) {
            String eventId = uri.getQueryParameter("id");
            SaybebeApplication.cEventId = eventId;

            CInsuranceEventCursorAdapter.Query cEventQuery = new CInsuranceEventCursorAdapter.Query().setSection("insurance_money").setFullTitle(boardTitle);

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appDataTitle = boardTitle;
            SaybebeApplication.appData.putString("title", boardTitle);
            // name is set to the whole URI string here, not to a board key.
            SaybebeApplication.appData.putString("name", uriStr);
            SaybebeApplication.appData.putBundle("query", cEventQuery.getBundle());
            SaybebeApplication.appDataType = "insurance_money";

            intent = new Intent(this, CInsuranceMainActivity.class);
            intent.putExtra("title", boardTitle);
            intent.putExtra("section", "insurance_money");
        } else if (uriStr.contains("insurance_goods")) {
            String eventId = uri.getQueryParameter("id");
            SaybebeApplication.cEventId = eventId;

            CInsuranceEventCursorAdapter.Query cEventQuery = new CInsuranceEventCursorAdapter.Query().setSection("insurance_goods").setFullTitle(boardTitle);

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appDataTitle = boardTitle;
            SaybebeApplication.appData.putString("title", boardTitle);
            SaybebeApplication.appData.putString("name", uriStr);
            SaybebeApplication.appData.putBundle("query", cEventQuery.getBundle());
            SaybebeApplication.appDataType = "insurance_goods";

            intent = new Intent(this, CInsuranceMainActivity.class);
            intent.putExtra("title", boardTitle);
            intent.putExtra("section", "insurance_goods");
        } else if (uriStr.contains("saybebe:///mall_promotion")) {
            String id = uri.getQueryParameter("id");
            String searchValue = uri.getQueryParameter("searchValue");
            String sortType = uri.getQueryParameter("sortType");
            // tab must be numeric to select a group; anything else, a missing tab included, leaves
            // -1, because parseInt throws for null too.
            int groupPosition = -1;
            try {
                groupPosition = Integer.parseInt(uri.getQueryParameter("tab"));
            }
            catch (NumberFormatException ex){
                // tab 값이 숫자가 아니면 -1 로 둔다
            }
            if (id == null || id.isEmpty()) {
                if (SaybebeApplication.CB_SHOPPING_PROMOTION == null || SaybebeApplication.CB_SHOPPING_PROMOTION.isEmpty()) {
                    return;
                }
                // Each CB_SHOPPING_PROMOTION entry has the form "searchValue:flag"; for
                // "spring:true" and searchValue "spring", a card is required. When no entry
                // matches, intent stays null and the generic fallback handles the URI.
                for(String cbShoppingPromotion : SaybebeApplication.CB_SHOPPING_PROMOTION ) {
                    String[] cbShoppingPromotionArray = cbShoppingPromotion.split(":");
                    if (cbShoppingPromotionArray[0].equals(searchValue)) {
                        if (showCheckBarcodeDialog(Boolean.parseBoolean(cbShoppingPromotionArray[1]))) {
                            String childName = code;
                            MallEventCursorAdapter.Query cEventQuery = new MallEventCursorAdapter.Query().setChildName(childName).setSearchValue(searchValue).setSortType(sortType).setDetailTabInfo(uri.getQueryParameter("tab")).setGroupSelectPosition(groupPosition);

                            SaybebeApplication.appData = null;
                            SaybebeApplication.appData = new Bundle();
                            SaybebeApplication.appDataTitle = boardTitle;
                            SaybebeApplication.appData.putString("title", boardTitle);
                            SaybebeApplication.appData.putString("name", code);
                            SaybebeApplication.appData.putBundle("query", cEventQuery.getBundle());
                            SaybebeApplication.appDataType = "mall_promotion_";

                            intent = new Intent(this, SaybebeMainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            SaybebeApplication.bGoEvent = true;
                            navNewBoardId = code;
                        } else {
                            return;
                        }
                    }
                }
            } else {
                if (moveToAuthenticateMobile(true, true, false, getString(R.string.agree_term_required_6), null)) {
                    tabMove = true;
                    intent = new Intent(this, CEventShoppingOrderActivity.class);
                    getAppInitInfoFromPreferences();
                    if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null)
                        intent.putExtra("shopping_order_url", SaybebeApplication.getSaybebeApplicationContext().appInitInfo.goodsUrl + id);
                    intent.putExtra("tab", uri.getQueryParameter("tab"));
                }
            }

        } else if ("link".equals(categoryKey)) {

            String eventId = uri.getQueryParameter("id");
            String childName = code;

            // boardTitle 이 비어 있으면 boardName 으로 대신한다.
            if ((boardTitle == null || boardTitle.isEmpty())
                    && boardName != null && !boardName.isEmpty()
            ) {
                boardTitle = boardName;
            }

            LinkCursorAdapter.Query query = new LinkCursorAdapter.Query()
                    .setChildName(childName)
                    .setFullTitle(boardName);

            if (!fullTitle.isEmpty()){
                query = query.setFullTitleLog(fullTitle);
            }

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appDataTitle = boardTitle;
            SaybebeApplication.appData.putString("title", boardTitle);
            SaybebeApplication.appData.putString("name", code);
            SaybebeApplication.appData.putBundle("query", query.getBundle());

            SaybebeApplication.cEventId = eventId;
            SaybebeApplication.appDataType = "link";

            intent = new Intent(this, SaybebeMainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            SaybebeApplication.bGoEvent = true;
            navNewBoardId = code;

        }


        // Fallback: view the URI, possibly rewritten, inside this package only.
        if (intent ==null){
            intent = new Intent(Intent.ACTION_VIEW, gotoUri);
            intent.setPackage(getPackageName());
        }

        try {
            if (clearTop)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            if (tabMove) {
                moveToShoppingDetailPage(intent, Const.MY_SHOPING_TAB_ORDER,true);
            } else {
                // Board routes start only when the board is visible to this member; routes without
                // a board key always start.
                if (navNewBoardId == null || SaybebeApplication.getSaybebeApplicationContext().isShowBoard(navNewBoardId)) {
                    startActivity(intent);
                }
            }

        } catch (Exception ex) {
            Log.printStackTraceByException(ex);
        }
    }

    /**
     * Receives the page's content size and fits the banner frame to the device width. For a 1080
     * px device, baseHeight is 1080 * 118 / 700 = 182 px. A 700 x 118 image gives saveRealHeight
     * 182, which lies within the allowed band of 120 to 240 (182 / 3 * 2 and 182 / 3 * 4, with
     * integer division), so 182 is used.
     */
    private static class JavaScriptInterface {
        final float REFERENCE_WIDTH = 700f;
        final float REFERENCE_HEIGHT = 118f;
        @JavascriptInterface
        public void setHeight(int realHeight, int realWidth) {
            // Zero heights are ignored. The work is posted to the frame because JavaScript
            // interface methods are called on a WebView thread, not the UI thread.
            if(realHeight > 0) {
                final SaybebeApplication application = SaybebeApplication.getSaybebeApplicationContext();
                if (application.saveRootFrameLayout != null) {
                    application.saveRootFrameLayout.post(() -> {
                        try {
                            if (application.saveRootFrameLayout != null) {
                                int saveRealHeight = (int) (((float) SaybebeApplication.deviceWidthSize * realHeight) / realWidth);
                                int baseHeight = (int) ((SaybebeApplication.deviceWidthSize * REFERENCE_HEIGHT) / REFERENCE_WIDTH);

                                // The cast expects the frame to sit in a LinearLayout. Other
                                // layout params make it throw, and the catch below logs that and
                                // leaves the size unchanged.
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) application.saveRootFrameLayout.getLayoutParams();
                                if (params == null)
                                    params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                                // Images that are taller than wide, or square, are capped at the
                                // reference height before the band check.
                                if (realHeight >= realWidth)
                                    saveRealHeight = Math.min(saveRealHeight, baseHeight);

                                // Use the reported height only while it stays between 2/3 and 4/3 of the reference height
                                if (((baseHeight) / 3 * 2) <= saveRealHeight && ((baseHeight) / 3 * 4) >= saveRealHeight) {
                                    params.height = saveRealHeight;
                                } else {
                                    params.height = baseHeight;
                                }
                                application.saveRootFrameLayout.setLayoutParams(params);
                            }
                        } catch (Exception e) {
                            Log.printStackTraceByException(e);
                        }
                    });
                }
            }
        }
    }

    /**
     * Name logged with the screen-view event on the first resume of each instance.
     */
    public abstract String getScreenNameForEventLog();

    protected void setOnBackPressedCallback() {

    }

    /**
     * Empty hook for subclasses, called by showSuccessDialog for Facebook and Twitter shares of
     * event or shopping content.
     */
    protected void successFacebookShareEvent() {

    }

    /**
     * Commits the stored transaction on the main looper. If the manager's state is already saved
     * it uses commitAllowingStateLoss; otherwise it uses commit and falls back to
     * commitAllowingStateLoss when commit throws.
     */
    public static class FragmentTransactionHandler extends Handler {
        private FragmentTransaction ft = null;
        private FragmentManager mFm;

        public FragmentTransactionHandler() {
            super(Looper.getMainLooper());
        }

        public void setFragmentTransaction(FragmentTransaction ft) {
            this.ft = ft;
        }

        public void setFragmentManager(FragmentManager m) {
            this.mFm = m;
        }

        @Override
        public void handleMessage(Message msg) {
            if(ft != null) {
                if(mFm != null && mFm.isStateSaved()) {
                    try {
                        ft.commitAllowingStateLoss();
                    } catch (Exception e) {
                        Log.printStackTraceByException(e);
                    }
                } else {
                    try {
                        ft.commit();
                    } catch(Exception e) {
                        Log.printStackTraceByException(e);
                        try {
                            ft.commitAllowingStateLoss();
                        } catch (Exception ex) {
                            Log.printStackTraceByException(ex);
                        }
                    }
                }
            }
        }
    }
}
