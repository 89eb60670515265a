/*
 * Base fragment that gives each subclass a coroutine scope tied to its lifetime, a one-time
 * screen-view report on resume, alert dialog helpers, and control of two floating buttons owned
 * either by the host activity or by a CommunityMainFragment. Scrolling a list through
 * onMyPauseOnScrollListener shows the buttons, and the idle state starts a timer that later hides
 * them. bInvisibleFloatBtn records whether a hide is pending and decides whether a false request
 * really hides a button. The shopping detail flow stores a target tab and flags in fields,
 * launches the detail page for a result, and when that result asks for it opens a my-shopping
 * page, which then resets the fields; the fields are also saved and restored with instance state.
 * FragmentTransactionHandler commits a held transaction on the main looper and falls back to a
 * state-loss commit.
 */
package com.zalvivo.renewal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.bbs.CommunityMainFragment;
import com.zalvivo.renewal.bbs.ShoppingSearchActivity;
import com.zalvivo.renewal.bbs.event.BestProductActivity;
import com.zalvivo.renewal.bbs.event.MyPageCouponProductActivity;
import com.zalvivo.renewal.bbs.event.MyPageMainActivity2;
import com.zalvivo.renewal.data.adapter.CEventCursorAdapter;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.init.AppInitInfo;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.dialog.AlertDialogFragment;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

/**
 * Subclasses must supply getScreenNameForEventLog; returning null turns off the screen-view report
 * for that fragment.
 */
public abstract class BaseFragment extends Fragment implements CoroutineScope {

    /**
     * Created in onCreate as a supervisor job, so one failing child coroutine does not cancel its
     * siblings; cancelled in onDestroy.
     */
    protected Job mCoroutineJob;
    private final String TAG = "BaseFragment";
    /**
     * Set on the first onResume that has an activity and a non-null screen name, so the event is
     * sent at most once per fragment instance; it is not saved with instance state.
     */
    protected boolean bCalledLogFirebaseAnalytics = false;
    public static final Gson sGson = SaybebeApplication.sGson;
    /**
     * Holds at most one transaction and manager at a time; a message sent to it commits whatever
     * transaction was last set.
     */
    protected FragmentTransactionHandler fragmentTransactionHandler = new FragmentTransactionHandler();
    /**
     * True from the moment a hide countdown is scheduled until a call asks to show both buttons;
     * while it is false, setVisibilityFloatingButton keeps both buttons visible whatever it is
     * asked.
     */
    boolean bInvisibleFloatBtn = false;
    /**
     * Replaced on each new schedule, with the old task cancelled first, so only the latest
     * countdown can fire.
     */
    private TimerTask invisibleFloatingButtonTimerTask;
    /**
     * One timer thread per fragment, cancelled in onDestroy; scheduling on a cancelled Timer
     * throws, which setInvisibleFloatBtnTimer catches and logs.
     */
    private final Timer invisibleFloatingButtonTimer = new Timer();

    public BaseFragment() {
        setHasOptionsMenu(true);
    }

    /**
     * Restarts the hide countdown: it cancels any pending task, schedules a new one after
     * Const.TIME_INVISIBLE_FLOATING_BTN milliseconds, and marks a hide as pending. When the task
     * fires it asks for both buttons hidden, which takes effect only if the flag is still true
     * then.
     */
    protected void setInvisibleFloatBtnTimer() {
        if(invisibleFloatingButtonTimerTask != null) {
            invisibleFloatingButtonTimerTask.cancel();
        }
        invisibleFloatingButtonTimerTask = new TimerTask() {
            @Override
            public void run() {
                setVisibilityFloatingButton(false, false);
            }
        };
        try {
            invisibleFloatingButtonTimer.schedule(invisibleFloatingButtonTimerTask, Const.TIME_INVISIBLE_FLOATING_BTN);
        } catch (Exception e) {
            Log.printStackTraceByException(e);
        }
        // Set even when scheduling failed, so a later false request will still hide the buttons.
        bInvisibleFloatBtn = true;
    }

    /**
     * Shows both floating buttons while the list moves and starts the hide countdown when it
     * settles.
     */
    protected AbsListView.OnScrollListener onMyPauseOnScrollListener = new AbsListView.OnScrollListener() {
        boolean afterCallVisibilityFloatingButton = true;
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Idle starts the countdown, while fling and touch-scroll show both buttons; showing
            // both clears bInvisibleFloatBtn, so a task already scheduled that fires afterwards
            // leaves the buttons visible.
            if(scrollState == SCROLL_STATE_IDLE) {
                setInvisibleFloatBtnTimer();
                afterCallVisibilityFloatingButton = true;
            } else if(scrollState == SCROLL_STATE_FLING) {
                setVisibilityFloatingButton(true, true);
                afterCallVisibilityFloatingButton = false;
            } else if(scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                setVisibilityFloatingButton(true, true);
                afterCallVisibilityFloatingButton = false;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

    /**
     * Returns the first CommunityMainFragment in the activity's support fragment manager, or null
     * when there is no activity or none matches.
     */
    private CommunityMainFragment getCommunityMainFragment() {
        CommunityMainFragment communityMainFragment = null;
        FragmentActivity activity = getActivity();
        if(activity != null) {
            List<Fragment> fragmentList = activity.getSupportFragmentManager().getFragments();
            for(Fragment fragment : fragmentList) {
                if(fragment instanceof CommunityMainFragment) {
                    communityMainFragment = (CommunityMainFragment)fragment;
                    break;
                }
            }
        }
        return communityMainFragment;
    }

    /**
     * Each argument asks for one button: true shows it, and false hides it only while a hide is
     * pending. For example, with bInvisibleFloatBtn false, (false, false) still yields VISIBLE,
     * VISIBLE; with it true, (true, false) yields VISIBLE, GONE. The three listed activity types
     * receive the result directly; any other host falls back to a CommunityMainFragment, if one
     * exists.
     */
    protected void setVisibilityFloatingButton(boolean moveToTopButton, boolean mypageButton) {
            boolean activityTypeSet = false;
            FragmentActivity activity = getActivity();
            if (activity != null) {
                if (activity instanceof BestProductActivity) {
                    ((BestProductActivity) activity).setVisibilityFloatingButton(moveToTopButton || !bInvisibleFloatBtn ? View.VISIBLE : View.GONE, mypageButton || !bInvisibleFloatBtn ? View.VISIBLE : View.GONE);
                    activityTypeSet = true;
                } else if (activity instanceof MyPageCouponProductActivity) {
                    ((MyPageCouponProductActivity) activity).setVisibilityFloatingButton(moveToTopButton || !bInvisibleFloatBtn ? View.VISIBLE : View.GONE, mypageButton || !bInvisibleFloatBtn ? View.VISIBLE : View.GONE);
                    activityTypeSet = true;
                } else if (activity instanceof ShoppingSearchActivity) {
                    ((ShoppingSearchActivity) activity).setVisibilityFloatingButton(moveToTopButton || !bInvisibleFloatBtn ? View.VISIBLE : View.GONE, mypageButton || !bInvisibleFloatBtn ? View.VISIBLE : View.GONE);
                    activityTypeSet = true;
                }
            }
            // For the CommunityMainFragment, a request to show both buttons is skipped when both
            // are already visible; any other request is passed on.
            if (!activityTypeSet) {
                CommunityMainFragment communityMainFragment = getCommunityMainFragment();
                if (communityMainFragment != null) {
                    if(moveToTopButton && communityMainFragment.getVisibilityMoveToTopButton() && mypageButton && communityMainFragment.getVisibilityMypageButton()) {
                        // already visible button
                    } else {
                        communityMainFragment.setVisibilityFloatingButton(moveToTopButton || !bInvisibleFloatBtn ? View.VISIBLE : View.GONE, mypageButton || !bInvisibleFloatBtn ? View.VISIBLE : View.GONE);
                    }
                }
            }
            // Only a request to show both buttons ends the pending-hide state; a partial show
            // leaves it set.
            if(moveToTopButton && mypageButton) {
                bInvisibleFloatBtn = false;
            }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The job is made before super.onCreate, so getCoroutineContext already returns it for the
        // rest of creation.
        mCoroutineJob = SupervisorKt.SupervisorJob(null);
        super.onCreate(savedInstanceState);
        // Restores the shopping-detail target saved in onSaveInstanceState, so a result that
        // arrives after recreation still opens the right tab with the same flags; the defaults
        // match the field initializers.
        if (savedInstanceState != null) {
            moveTabAfterShoppingDetail = savedInstanceState.getString("moveTabAfterShoppingDetail", "0");
            clearCurrentActivity = savedInstanceState.getBoolean("clearCurrentActivity", false);
            isFlagActivityClearTop = savedInstanceState.getBoolean("isFlagActivityClearTop", false);
        }
        Log.d(TAG, "onCreate getSimpleName=>"+getClass().getSimpleName());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Fills the shared screen width only while it is zero or negative, using the activity when
        // there is one and otherwise the display metrics of the fragment's resources.
        if(SaybebeApplication.deviceWidthSize <= 0) {
            if(getActivity() != null) {
                SaybebeApplication.deviceWidthSize = SaybebeApplication.getScreenWidth(getActivity());
            } else {
                SaybebeApplication.deviceWidthSize = getResources().getDisplayMetrics().widthPixels;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        /* Fragment backward -> foreground  */
        FragmentActivity activity = getActivity();
        if(activity != null) {
            // Same width fallback as onAttach, for the case where it was still unset.
            if (SaybebeApplication.deviceWidthSize <= 0) {
                SaybebeApplication.deviceWidthSize = SaybebeApplication.getScreenWidth(activity);
            }
            String screenNameForEventLog = getScreenNameForEventLog();
            // A null screen name sends no report and leaves the flag unset, so a later resume that
            // has a name can still report.
            if (screenNameForEventLog != null) {
                if (!bCalledLogFirebaseAnalytics) {
                    bCalledLogFirebaseAnalytics = true;
                    AppReport.firebaselogEventScreenView(screenNameForEventLog, getClass().getSimpleName());
                }
            }
            // Runs on every resume with an activity, including resumes that send no report.
            activity.invalidateOptionsMenu();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the pending shopping-detail target before the super call, so it survives
        // recreation while the detail page is open; an exception is logged and the super call
        // still runs.
        try {
            outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
            outState.putString("moveTabAfterShoppingDetail", moveTabAfterShoppingDetail);
            outState.putBoolean("clearCurrentActivity", clearCurrentActivity);
            outState.putBoolean("isFlagActivityClearTop", isFlagActivityClearTop);
        } catch (Exception e) {
            Log.printStackTraceByException(e);
        }
        super.onSaveInstanceState(outState);
    }

    public void refreshOptionMenu() {
        if(this.getActivity() != null) {
            this.getActivity().invalidateOptionsMenu();
        }
    }

    public boolean onBackKey() {
        return false;
    }

    /**
     * Shows a message-only AlertDialogFragment under the tag "uid"; does nothing when the fragment
     * is detached or the activity is finishing.
     */
    public void showAlertDialog(String msg) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            FragmentManager fm = activity.getSupportFragmentManager();
            if (!activity.isFinishing()) {
                DialogFragment alertdialog = AlertDialogFragment.newInstance(null, msg);
                alertdialog.show(fm, "uid");
            }
        }
    }


    /**
     * Resolves the string resource through the application context, then delegates to the String
     * overload.
     */
    public void showAlertDialog(int msg) {
        Context context;
        if ((context = this.getActivity()) != null) {
            showAlertDialog(context.getApplicationContext().getString(msg));
        }
    }

    /**
     *
     * @param context
     * @param title
     * @param msg
     * @param PositiveButtonMsg
     * @param NegativeButtonMsg
     * @param NeutralButtonMsg
     * @param dialogClickListener : ( DialogInterface.OnClickListener ) ( if dialogClickListener == null ; just alert message )
     */
    public void showAlertDialog(Context context, String title, String msg, String PositiveButtonMsg, String NegativeButtonMsg, String NeutralButtonMsg, DialogInterface.OnClickListener dialogClickListener) {
        // All buttons share one listener, which tells them apart by its which argument
        // (BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_NEUTRAL); a null label leaves that button out.
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        if (title != null) {
            alert.setTitle(title);
        }
        alert.setMessage(msg);
        AlertDialog alertDialog = alert.create();
        if (PositiveButtonMsg != null) {
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, PositiveButtonMsg, dialogClickListener);
        }

        if (NegativeButtonMsg != null) {
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, NegativeButtonMsg, dialogClickListener);
        }

        if (NeutralButtonMsg != null) {
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, NeutralButtonMsg, dialogClickListener);
        }
        // Neither back nor an outside tap closes the dialog, so it leaves only through a button;
        // with every label null the user cannot dismiss it.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        try {
            // Showing is skipped when the fragment is detached or the activity is finishing; a
            // BadTokenException is turned into a long toast of the next_try string, built with the
            // passed context.
            if (getActivity() != null && !getActivity().isFinishing()) {
                alertDialog.show();
            }
        } catch (WindowManager.BadTokenException e) {
            Toast.makeText(context, context.getResources().getString(R.string.next_try), Toast.LENGTH_LONG).show();
        }
    }

    public abstract String getScreenNameForEventLog();

    /**
     * Restores the app init info from preferences when it is not loaded yet.
     */
    public void getAppInitInfoFromPreferences() {
        // Only fills a missing value: an existing appInitInfo is kept, and a null or empty stored
        // string leaves it null; a JSON parse error is caught and logged.
        try {
            SaybebeApplication saybebeApplicationContext = SaybebeApplication.getSaybebeApplicationContext();
            if (saybebeApplicationContext.appInitInfo == null && getActivity() != null) {
                PreferencesManager preferencesManager = new PreferencesManager(getActivity().getApplicationContext());
                String appInitInfoGsonData = preferencesManager.getValue("APP_INIT_INFO", null);
                if (appInitInfoGsonData != null && !appInitInfoGsonData.isEmpty()) {
                    saybebeApplicationContext.appInitInfo = SaybebeApplication.sGson.fromJson(appInitInfoGsonData, AppInitInfo.class);
                }
            }
        } catch (Exception e) {
            Log.printStackTraceByException(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Cancels coroutines launched through this scope, then cancels the timer so no pending
        // hide task runs after destruction.
        if (mCoroutineJob != null) {
            mCoroutineJob.cancel(null);
        }
        invisibleFloatingButtonTimer.cancel();

        super.onDestroy();

    }

    @NonNull
    @Override
    public CoroutineContext getCoroutineContext() {
        // Returns mCoroutineJob as this scope's context, so launches made through this scope are
        // cancelled by onDestroy; an empty context is used only before onCreate.
        return mCoroutineJob != null ? mCoroutineJob : EmptyCoroutineContext.INSTANCE;
    }

    /**
     * Bound to the main looper, so handleMessage commits on the main thread whichever thread sent
     * the message.
     */
    public static class FragmentTransactionHandler extends Handler {
        private FragmentTransaction ft;
        private FragmentManager mFm;

        public FragmentTransactionHandler() {
            super(Looper.getMainLooper());
        }

        public void setFragmentTransaction(FragmentTransaction ft) {
            this.ft = ft;
        }

        public void setFragmentManager(FragmentManager fm) {
            this.mFm = fm;
        }

        @Override
        public void handleMessage(Message message) {
            // With no transaction set, a message does nothing. If the manager has already saved
            // its state, a plain commit would throw, so the state-loss variant is used directly;
            // otherwise a plain commit is tried first and retried allowing state loss if it fails.
            // Without a manager the plain path is taken.
            if (ft != null) {
                if (mFm != null && mFm.isStateSaved()) {
                    try {
                        ft.commitAllowingStateLoss();
                    } catch (Exception e) {
                        Log.printStackTraceByException(e);
                    }
                } else {
                    try {
                        ft.commit();
                    } catch (Exception e) {
                        Log.printStackTraceByException(e);
                        try {
                            ft.commitAllowingStateLoss();
                        } catch (Exception e1) {
                            Log.printStackTraceByException(e1);
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the shopping detail page; when its result asks for it,
     * moves on to the my shopping page.
     */
    private final ActivityResultLauncher<Intent> shoppingOrderActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                // Only an OK result whose data carries needMoveOrder=true moves on; a cancel,
                // missing data or a false flag leaves the stored target in place until the next
                // moveToShoppingDetailPage overwrites it.
                if(result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if(data != null) {
                        if(data.getBooleanExtra("needMoveOrder", false)) {
                            moveToMyShoppingPage(this.moveTabAfterShoppingDetail, this.clearCurrentActivity, this.isFlagActivityClearTop);
                        }
                    }
                }
            }
    );
    /**
     * Target of the pending shopping-detail flow: the tab string, whether to go to the shopping
     * my-page rather than MyPageMainActivity2 (passed on as isShoppingMyPage), and whether to add
     * clear-top flags.
     */
    private String moveTabAfterShoppingDetail = "0";
    private boolean clearCurrentActivity = false;
    private boolean isFlagActivityClearTop = false;

    /**
     * Same as the four-argument form, with no clear-top flags.
     */
    protected void moveToShoppingDetailPage(Intent intent, String tabInfo, boolean clearCurrentActivity) {
        moveToShoppingDetailPage(intent, tabInfo, clearCurrentActivity, false);
    }

    /**
     * Stores the target before launching, so the result callback can read it, including after
     * recreation through restored instance state.
     */
    protected void moveToShoppingDetailPage(Intent intent, String tabInfo, boolean clearCurrentActivity, boolean isFlagActivityClearTop) {
        moveTabAfterShoppingDetail = tabInfo;
        this.clearCurrentActivity = clearCurrentActivity;
        this.isFlagActivityClearTop = isFlagActivityClearTop;

        shoppingOrderActivityResultLauncher.launch(intent);
    }

    /**
     * With isShoppingMyPage it stages the shopping my-page request in the application's static
     * appData bundle and flags, then brings the main activity to the top of a cleared stack;
     * otherwise it opens MyPageMainActivity2 with the tab in the "tab" extra, adding clear-top
     * flags only when asked.
     */
    public void moveToMyShoppingPage(String tabInfo, boolean isShoppingMyPage, boolean isFlagActivityClearTop) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Intent intent;
            if (isShoppingMyPage) {
                CEventCursorAdapter.Query query = new CEventCursorAdapter.Query().setDetailTabInfo(tabInfo);
                query.setChildName("moms_choice");
                // A fresh bundle is built each time, so no keys from an earlier request carry
                // over; on this path the request travels in static fields, not as intent extras.
                SaybebeApplication.appData = null;
                SaybebeApplication.appData = new Bundle();
                SaybebeApplication.appData.putString("name", "shopping_mypage");
                SaybebeApplication.appData.putString("childname", "shopping_mypage");
                SaybebeApplication.appData.putBundle("query", query.getBundle());
                SaybebeApplication.appDataType = "shopping_mypage";
                intent = new Intent(activity, SaybebeMainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                SaybebeApplication.bGoEvent = true;
                SaybebeApplication.isPostShare = true;
            } else {
                intent = new Intent(activity, MyPageMainActivity2.class);
                if(isFlagActivityClearTop) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.putExtra("tab", tabInfo);
            }
            try {
                startActivity(intent);
            } catch (Exception e) {
                Log.printStackTraceByException(e);
            }
        }

        // The reset runs even when detached or when startActivity threw, so each stored target is
        // used at most once.
        moveTabAfterShoppingDetail = "0";
        clearCurrentActivity = false;
        this.isFlagActivityClearTop = false;
    }
}
