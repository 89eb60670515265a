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

public abstract class BaseActivity extends AppCompatActivity implements BaseActivityInterface, CoroutineScope {

	public static final int FACEBOOK_AUTHORIZE_ACTIVITY_RESULT_CODE = 666;
	public static final int TWITTER_AUTHORIZE_ACTIVITY_RESULT_CODE = 667;
	public static final int NAVER_BLOG_SHARE_RESULT_CODE = 668;
	public static final int SAYBEBE_POST = 670;

	private static final String TAG = "BaseActivity";
	private static final String TAG_BANNER = "bottomBanner";

	private static String shareId;
	private static String shareType;

	protected Job mCoroutineJob;

	private BaseActivityInterfaceImpl mImpl;


	protected ImageDownloader mImageDownloader;
	protected Context mContext;

	private static final int REQUEST_CODE_PHONEBOOK = 6667;

	protected OnBackPressedCallback onBackPressedCallback;

	private CallbackManager callbackManager;
	private boolean canPresentShareDialog;
	private BroadcastReceiver changeCartReceiver;
	AccessToken mAccessToken;
	private AlertDialogFragment mDialogInviteConfirm;
	AlertDialogFragment mDialogShareFail;
	AlertDialogFragment mDialogShareSuccess;
	private String mImageLink;
	private int mSequence;
	private Snapshot mSnapshot;
	private Timeline mTimeline;
	private TimelineHelper mTimelineHelper;
	private ShareDialog shareDialog;
	private String shareTitle;

	/**
	 * Returns true when nothing needs asking: notifications are off, the prompt was already shown
	 * and checkAlreadyDialogShowState is set, or full-screen intents are already allowed. Returns
	 * false only when the dialog was shown, and the caller hears the answer through
	 * dialogCallback.
	 */
	public boolean canUseFullScreenIntent(ActivityResultLauncher<Intent> launcher, boolean checkAlreadyDialogShowState, DialogInterface.OnClickListener dialogCallback) {
		if( SaybebeApplication.areNotificationsEnabled() ) {
			final PreferencesManager preferencesManager = new PreferencesManager( this );
			boolean bFlag = preferencesManager.getValue("SHOW_ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT", false);
			// With checkAlreadyDialogShowState false the stored flag is ignored, so the dialog can
			// be shown again.
			if( checkAlreadyDialogShowState == false || bFlag == false ) {
				if( PermissionUtils.getInstance().checkCanUseFullScreenIntent( this ) == false ) {
					// The flag is stored before the dialog appears, so a dismissed or killed
					// dialog still counts as shown.
					preferencesManager.put("SHOW_ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT", true);
					showAlertDialog( BaseActivity.this, getResources().getString( R.string.alert_title_can_use_full_screen )
								   , getResources().getString( R.string.alert_message_can_use_full_screen )
								   , getResources().getString( R.string.yes )
								   , getResources().getString( R.string.no )
								   , null
								   , (dialog, which) -> {
							switch (which) {
								case DialogInterface.BUTTON_POSITIVE : {
									// The settings action may have no handler on some devices, and
									// launch then throws. The catch opens the app's notification
									// settings instead.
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
											// Before API 26 the extras are passed under these
											// literal keys, because the Settings constants do not
											// exist there.
											@SuppressLint("InlinedApi") final String APP_PACKAGE = "app_package";
											@SuppressLint("InlinedApi") final String APP_UID = "app_uid";
											intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
											intent.putExtra(APP_PACKAGE, SaybebeApplication.getSaybebeApplicationContext().getPackageName());
											intent.putExtra(APP_UID, SaybebeApplication.getSaybebeApplicationContext().getApplicationInfo().uid);
										}
										intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
										launcher.launch( intent );
										// The user is leaving the app for the settings screen, so
										// the application is marked as not in the foreground.
										SaybebeApplication.getSaybebeApplicationContext().setForeground(false);
									}
									// dialogCallback is called on either button, after the
									// settings screen has been launched or the dialog dismissed.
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

	/**
	 * The owner argument is not passed on, so the callback is not tied to a lifecycle and stays
	 * registered until it is removed.
	 */
	protected void addOnBackPressCallback(LifecycleOwner owner, OnBackPressedCallback onBackPressedCallback){
		getOnBackPressedDispatcher().addCallback(onBackPressedCallback);
	}

	final float REFERENCE_WIDTH = 700f;
	final float REFERENCE_HEIGHT = 118f;

	private float MOVE_THRESHOLD_DP;
	private float downTouchX;
	private float downTouchY;
	private float upTouchX;
	private float upTouchY;

	protected FragmentTransactionHandler fragmentTransactionHandler = new FragmentTransactionHandler();
	
	private final int HANDLER_MSG_REQ_ADBANNER_LIST = 0;
	private final int HANDLER_MSG_REQ_CHANGE_ADBANNER = 1;
	protected Handler mHandler = new Handler();

	private String shareDataType = "share_data_type_sonography";
	private String shareFixedShoppingTitle = "";

	private int pagerHeight = 0;

	private final RESTHelper.RestRequestListener<Timeline> mTimelineListener = new RESTHelper.RestRequestListener<Timeline>(){
		@Override
		public void onChanged() {

		}

		// Request 2 always reports to onInviteComplete, passing true only for HTTP 200. Requests 1
		// and 3 are handled only on 200, and obj is then taken to be a String.
		@Override
		public void onFinished(int responseCode, int request, Object obj) {

			if( request == 2 ) {
				boolean bResult = false;
				if (responseCode == 200) {
					bResult = true;
				}
				onInviteComplete( bResult );
			}
			if(responseCode == 200){
				if(request == 1){
					processShareResult((String)obj);
				}
				else if( request == 3) {
					processShareBabySeeMovieResult((String)obj);
				}
			}
		}
	};

	private final FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
		@Override
		public void onError(FacebookException error) {
			showFailDialog();
		}

		@Override
		public void onSuccess(Sharer.Result result) {
			// Posted to the main looper so the success dialog is always shown from the UI thread,
			// whatever thread the callback runs on.
			new Handler(Looper.getMainLooper()).post(() -> showSuccessDialog());
		}

		@Override
		public void onCancel() {
		}
	};

	private Intent mResultData = null;
	private boolean bCalledLogFirebaseAnalytics = false;

	/**
	 * Built on the main looper so banner messages and view updates always run on the UI thread.
	 */
	private final Handler adBannerHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if( msg.what == HANDLER_MSG_REQ_ADBANNER_LIST ) {
				// The banner list is requested only once per application run
				if( !SaybebeApplication.isBannerGetFlag ) {
					SaybebeApplication.isBannerGetFlag = true;
					String currentUid = SaybebeAccountManager.getCurrentUid(BaseActivity.this);
					if( currentUid == null ) {
						currentUid = "";
					}
					// A leading "###" marks the uid, and every "###" is stripped before it is
					// sent. For example "###abc" becomes "abc". A null uid is sent as "".
					final String uid = currentUid.startsWith("###") ? currentUid.replaceAll("###", "") : currentUid;
					new GetAdBannerInfoListHelper(getCoroutineContext(), BaseActivity.this, uid, list -> runOnUiThread(() -> {
						// A non-empty result replaces the shared list. An empty result falls back
						// to the ad list from the app init info, if there is one. A null result
						// leaves the shared list as it was. setAdBannerView always receives the
						// raw result, even when it is null or empty.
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
				// Redraws from the list already cached on the application, with no network
				// request.
				setAdBannerView(SaybebeApplication.arrAppBottomBannerList);
			}
		}
	};

	private String moveTabAfterShoppingDetail = "0";
	private boolean clearCurrentActivity = false;
	private boolean addFlagActivityClearTop = false;

	private final ActivityResultLauncher<Intent> shoppingOrderActivityResultLauncher = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(), result -> {
				if (result.getResultCode() == RESULT_OK) {
					final Intent data = result.getData();
					// The order page is opened only when the finished screen asked for it with
					// needMoveOrder. It uses the tab and flags stored in the fields, which must be
					// set before the launch.
					if (data != null && data.getBooleanExtra("needMoveOrder", false)) {
						moveToMyShoppingPage(moveTabAfterShoppingDetail, clearCurrentActivity, addFlagActivityClearTop);
					}
				}
			});

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Runs before super.onCreate so edge-to-edge drawing is in place before any fragment or
		// content view is restored. The title view below pads itself by the system bar inset to
		// make up for it.
		WindowCompat.setDecorFitsSystemWindows( getWindow(), false );
		// A supervisor job, so one failed child coroutine (such as the banner request) does not
		// cancel the others started from this activity.
		mCoroutineJob = SupervisorKt.SupervisorJob( null );
		mContext = this;
		// Kept across calls; onCreate only builds the interface implementation when none exists
		// yet.
		if( mImpl == null )
			mImpl = new BaseActivityInterfaceImpl( this );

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


		try {
			mImageDownloader = new ImageDownloader(this);
			mResultData = null;
			shareFixedShoppingTitle = getResources().getString(R.string.saybebe_event);
		} catch( Exception e ) {
			Log.printStackTraceByException(e);
		}

		try {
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
				actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
				actionBar.setCustomView( textView, new ActionBar.LayoutParams( ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER ) );
				// Because of the edge-to-edge setup, the title view takes the status bar height as
				// top padding so the text is not drawn under it.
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
			// Replaces the process-wide handler, so uncaught exceptions on any thread are only
			// logged and no longer passed to the previous handler. Each activity creation installs
			// it again.
			Thread.setDefaultUncaughtExceptionHandler( ( t, e ) -> {
				Log.printStackTraceByThrowable( e );
			} );
		}
		catch( SecurityException ex ) {
			Log.printStackTraceByException( ex );
		}
	}

	/**
	 * Returns null when there is no action bar or custom view. The cast relies on onCreate having
	 * set a TextView as the custom view.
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

	@Override
	public void setTitle(CharSequence title) {
		// Both setTitle overloads go to the custom title bar instead of the framework title. A
		// null title is passed on as null.
		setTitlebarTitle(title != null ? title.toString() : null);
	}

	@Override
	public void setTitle(int titleId) {
		setTitlebarTitle(titleId);
	}

	public void setTitlebarTitle(int titleId) {
		setTitlebarTitle(getString(titleId));
	}

	public interface AuthenticateMobileListener {
		void onResultAuthenticateMobile(boolean enable, boolean cancelled, SaybebeAccountManager.FullMembershipRegisterForm form);
	}

	private AuthenticateMobileListener listener = null;

	private boolean needAddress = false;
	private boolean moveBack = false;

	protected final AuthenticateMobileListener commonAuthenticateMobileListener = (enable, cancelled, form) -> {
		final String currentUid = SaybebeAccountManager.getCurrentUid(this);
		SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(this, currentUid);
		// A successful verification marks the stored login as identity and mobile verified, and
		// copies the mobile, name and domestic values from the form. The address flag is set only
		// when the form has a non-empty postal code.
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
			// Failure or cancel is ignored when the stored login is already fully verified. The
			// only effect then is a back navigation when moveBack is set.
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
						boolean _isVerified = false;
						// Verified here means an address with a postal code was returned. Without
						// one the listener gets false, and nothing is stored.
						if( loginData != null && fullMembershipRegisterForm.address != null && fullMembershipRegisterForm.address.postalCode != null && !fullMembershipRegisterForm.address.postalCode.isEmpty() ) {
							loginData.inputAddressFlag = true;
							SaybebeAccountManager.LoginResult.storeLoginResult(BaseActivity.this, loginData.uid, loginData);
							_isVerified = true;
						}

						if( listener != null )
							listener.onResultAuthenticateMobile(_isVerified, false, fullMembershipRegisterForm);
					}
				} else {
					// A cancelled screen reports enable true and cancelled true with a null form.
					if( listener != null )
						listener.onResultAuthenticateMobile(true, true, null);
				}
			});

	private final ActivityResultLauncher<Intent> mobileAuthenticateResultLauncher = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(), result -> {
				if (result.getResultCode() == RESULT_OK) {
					final Intent data = result.getData();
					Log.d(TAG, "authenticateMobileNativeActivityResultLauncher, data=>" + data);

					if (data != null && data.getExtras() != null) {
						final String strForm = data.getExtras().getString("form");
						Log.d(TAG, "authenticateMobileNativeActivityResultLauncher, strForm=>" + strForm);

						SaybebeAccountManager.FullMembershipRegisterForm fullMembershipRegisterForm = null;
						// A form that fails to parse is logged and treated as null, so the
						// completion is still called.
						if (strForm != null) {
							try {
								fullMembershipRegisterForm = SaybebeApplication.getGson().fromJson(strForm, SaybebeAccountManager.FullMembershipRegisterForm.class);
								Log.d(TAG, "authenticateMobileNativeActivityResultLauncher, fullMembershipRegisterForm=>" + fullMembershipRegisterForm.toString());
							} catch (Exception e) {
								Log.printStackTraceByException(e);
							}
						}
						final boolean isForeignerAuth = data.getExtras().getBoolean("is_foreigner_auth", false);
						Log.d(TAG, "authenticateMobileNativeActivityResultLauncher, isForeignerAuth=>" + isForeignerAuth);
						if (fullMembershipRegisterForm != null) {
							Log.d(TAG, "authenticateMobileNativeActivityResultLauncher, fullMembershipRegisterForm:" + fullMembershipRegisterForm);
						} else {
							Log.d(TAG, "authenticateMobileNativeActivityResultLauncher, fullMembershipRegisterForm:null");
						}
						// With extras present, enable takes the foreigner-auth extra. Missing
						// extras report a plain failure, and a non-OK result reports a cancel.
						completeAuthenticateMobileResult(isForeignerAuth, false, fullMembershipRegisterForm);
					} else {
						completeAuthenticateMobileResult(false, false, null);
					}
				} else {
					completeAuthenticateMobileResult(false, true, null);
				}
			});

	private final ActivityResultLauncher<Intent> snsJoinOrUpdateTermAgreementActivityResultLauncher = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(), result -> {
				if (result.getResultCode() == RESULT_OK) {
					final Intent data = result.getData();
					Log.d(TAG, "snsJoinOrUpdateTermAgreementActivity, data" + data);

					if (data != null && data.getExtras() != null) {
						final String strForm = data.getExtras().getString("form");
						// Unlike the mobile launcher, the parse here is not guarded. A missing
						// "form" extra makes fromJson return null, and toString on it then throws.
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

	private String mShareLink;
	private String mShareWith;
}
