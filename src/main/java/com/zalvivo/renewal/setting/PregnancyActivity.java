/*
 * Shows pregnancy-week and baby-care pages in a swipeable pager of web views, with spinners that
 * both mirror and drive the pager. A static Info holds the current type and week; the spinner
 * listener, the page-change listener and the launch URI in onCreate all write to it, and
 * doLoadPregnancyInfo then moves the pager and spinners to match it. Pager positions run first
 * through every pregnancy week and then through every baby-care week, and MyPagerAdapter converts
 * between a position and an Info. Each page is a WebViewFragment that rebuilds its Info from its
 * arguments and loads the URL that Info gives. Because onResume calls doLoadPregnancyInfo, mInfo
 * must be set by the end of onCreate.
 */
package com.zalvivo.renewal.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalvivo.R;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseFragment;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.log.Log;

public class PregnancyActivity extends BaseActivity {

	private static final String TAG = "PregnancyActivity";

    /**
     * Static, so the selection outlives this activity instance: a later onCreate keeps it unless
     * the launch URI replaces it, and the default is used only while it is still null.
     */
    private static Info mInfo;

    private ViewPager mPager;

    private MyPagerAdapter mAdapter;

    private Spinner mType;

    private Spinner mPeriod;

    private View mBabyCare;

    private Spinner mMonth;
    private Spinner mWeek;

    /**
     * One listener serves all four spinners and tells them apart by identity. A reload runs only
     * when setType hands back a type other than the one requested, or when setWeek returns true.
     * The selections that doLoadPregnancyInfo makes also pass through here, so they reach
     * doLoadPregnancyInfo again only under those same conditions.
     */
    private final AdapterView.OnItemSelectedListener mListener = new AdapterView.OnItemSelectedListener() {
        @Override
        @SuppressWarnings("unchecked")
        public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
            Log.d(TAG, "onItemSelected: parent:" + parent + " position:" + position);
            Log.d(TAG, "onItemSelected: ItemAtPosition:" + parent.getItemAtPosition(position));
            if (parent == mType) {
                // The unchecked casts hold because TypeAdapter holds SpinnerItem<Info.Type> and
                // the other three adapters hold SpinnerItem<Integer>.
                SpinnerItem<Info.Type> spinnerItem = (SpinnerItem<Info.Type>) parent.getItemAtPosition(position);
                if (mInfo.setType(spinnerItem.getType()) != spinnerItem.getType()) {
                    doLoadPregnancyInfo();
                }
            } else if (parent == mPeriod) {
                SpinnerItem<Integer> spinnerItem = (SpinnerItem<Integer>) parent.getItemAtPosition(position);
                if (mInfo.setWeek(spinnerItem.getType())){
                    doLoadPregnancyInfo();
                }
            } else if (parent == mMonth || parent == mWeek) {
                SpinnerItem<Integer> month = (SpinnerItem<Integer>) mMonth.getSelectedItem();
                SpinnerItem<Integer> week  = (SpinnerItem<Integer>) mWeek.getSelectedItem();
                // Month and week are read together, whichever of the two changed, and combined as
                // month times four plus week. For example, month value 2 with week value 3 gives
                // 11, and doLoadPregnancyInfo splits 11 back into month index 2 and week index 2,
                // which is the item labelled 3.
                if (mInfo.setWeek(month.getType() * 4 + week.getType())) {
                    doLoadPregnancyInfo();
                }
            }
        }

        @Override
        public void onNothingSelected(final AdapterView<?> parent) {
        }
    };

    @SuppressLint({ "ResourceType", "SetJavaScriptEnabled" })
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Up is shown here and handled as Back in onOptionsItemSelected.
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }
        setTitle(R.string.customer_service_weekinfo);

        setContentView(R.layout.pregnancy);

        mType = findViewById(R.id.type);
        mPeriod = findViewById(R.id.period);
        mMonth = findViewById(R.id.month);
        mWeek = findViewById(R.id.week);
        mBabyCare = findViewById(R.id.babycare);

        mType.setOnItemSelectedListener(mListener);
        mPeriod.setOnItemSelectedListener(mListener);
        mMonth.setOnItemSelectedListener(mListener);
        mWeek.setOnItemSelectedListener(mListener);
        mType.setAdapter(new TypeAdapter(this));
        mPeriod.setAdapter(new PeriodAdapter(this));
        mMonth.setAdapter(new MonthAdapter(this));
        mWeek.setAdapter(new WeekAdapter(this));

        mPager = findViewById(R.id.pager);
        // mAdapter is kept so the listeners and doLoadPregnancyInfo can use getInfo and
        // getPosition directly.
        mPager.setAdapter(mAdapter = new MyPagerAdapter(getSupportFragmentManager()));
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(final int state) { Log.d(TAG, "onPageScrollStateChanged state:" + state); }

            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) { }

            @Override
            public void onPageSelected(final int position) {
                Log.d(TAG, "onPageSelected state:" + position + " getItem:" + mAdapter.getItem(position));
                boolean load = false;
                Info newInfo = mAdapter.getInfo(position);
                // Both setters run even when the first reports a change, because |= does not
                // short-circuit. A single swipe can change type and week at once, such as moving
                // from the last pregnancy page to baby-care week 1.
                load |= mInfo.setType(newInfo.getType()) != newInfo.getType();
                load |= mInfo.setWeek(newInfo.getWeek());
                if (load) {
                    doLoadPregnancyInfo();
                }
            }
        });

        // A launch URI whose path starts with /help/info/pregnancy or /help/info/baby selects that
        // type, with the last path segment as the week number; a path of /help/info/baby/12 opens
        // baby-care week 12.
        Uri uri = getIntent().getData();
        Log.d(TAG, "onCreate uri=" + uri);
        if (uri != null) {
            try {
                String path = uri.getPath();
                String name = uri.getLastPathSegment();
                if (path.startsWith("/help/info/pregnancy")) {
                    mInfo = new Info(Info.Type.PERIOD, Integer.parseInt(name));
                } else if (path.startsWith("/help/info/baby")) {
                    mInfo = new Info(Info.Type.BABYCARE, Integer.parseInt(name));
                }
            } catch (Exception e) {
                // A null path or a non-numeric last segment ends up here; the error is only
                // logged, and the earlier or default Info is used instead.
                Log.printStackTraceByException(e);
            } finally {
                mInfo = (mInfo != null) ? mInfo : new Info(Info.Type.PERIOD, Info.MIN_PERIOD);
            }
        }
        // Covers launches without a URI, falling back to pregnancy at MIN_PERIOD when no earlier
        // Info exists.
        mInfo = (mInfo != null) ? mInfo : new Info(Info.Type.PERIOD, Info.MIN_PERIOD);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the pager and spinners are brought back to mInfo each time the
        // screen returns to the foreground.
        doLoadPregnancyInfo();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            onBackPressed();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public String getScreenNameForEventLog() {
        return getResources().getString(R.string.customer_service_weekinfo);
    }

    static class MyPagerAdapter extends FragmentStatePagerAdapter {
        public MyPagerAdapter(final FragmentManager fm) {
            // With this behaviour only the page on screen is resumed; neighbouring pages that the
            // pager keeps stay in the started state.
            super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(final int position) {
            return WebViewFragment.newInstance(getInfo(position));
        }

        /**
         * Inverse of getPosition. Positions below MAX_PERIOD are pregnancy weeks and the rest are
         * baby-care weeks, both counted from 1: position 0 is pregnancy week 1, and position
         * MAX_PERIOD plus 5 is baby-care week 6.
         */
        private Info getInfo(final int position) {
            Info.Type type;
            int week;
            if (0 <= position && position < Info.MAX_PERIOD) {
                type = Info.Type.PERIOD;
                week = position;
            } else {
                type = Info.Type.BABYCARE;
                week = position - Info.MAX_PERIOD;
            }
            return new Info(type, week + 1);
        }

        /**
         * Maps an Info to its pager position by subtracting one from the week and, for baby care,
         * adding MAX_PERIOD; baby-care week 6 lands at MAX_PERIOD plus 5.
         */
        private int getPosition(final Info info) {
            int position = 0;
            switch (info.getType()) {
            case PERIOD:
                position += info.getWeek() - 1;
                break;
            case BABYCARE:
                position += Info.MAX_PERIOD + info.getWeek() - 1;
                break;
            }
            return position;
        }

        @Override
        public int getCount() {
            // Must agree with the MAX_PERIOD used in getInfo and getPosition; the baby-care count of 100
            // also caps the month and week spinners (24 months times 4 plus 4 exceeds it).
            return Info.MAX_PERIOD + Info.MAX_WEEK;
        }
    }

    /**
     * The spinner adapters display each item through toString, so text is what the user sees,
     * while getType returns the value the listener reads.
     */
    static class SpinnerItem<T> {
        private final T value;

        private final String text;

        SpinnerItem(final T t, final String text) {
            this.value = t;
            this.text = text;
        }

        public T getType() {
            return value;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    /**
     * Item order matters, because doLoadPregnancyInfo selects index 0 for pregnancy and index 1
     * for baby care. These adapters are inner classes, so getString here resolves to the
     * activity's method.
     */
    class TypeAdapter extends ArrayAdapter<SpinnerItem<Info.Type>> {
        public TypeAdapter(final Context context) {
            super(context, R.layout.common_spinner_item, android.R.id.text1);
            add(new SpinnerItem<Info.Type>(Info.Type.PERIOD, getString(R.string.pregnancy)));
            add(new SpinnerItem<Info.Type>(Info.Type.BABYCARE, getString(R.string.babycare)));
            setDropDownViewResource(R.layout.common_spinner_dropdown_item);
        }
    }

    class PeriodAdapter extends ArrayAdapter<SpinnerItem<Integer>> {
        public PeriodAdapter(final Context context) {
            super(context, R.layout.common_spinner_item, android.R.id.text1);
        	String format = getString(R.string.week_number);
        	// Adds one item per week from MIN_PERIOD through MAX_PERIOD inclusive;
        	// doLoadPregnancyInfo selects the week minus one as the index.
        	for (int i = Info.MIN_PERIOD; i <= Info.MAX_PERIOD; ++i) {
                add(new SpinnerItem<Integer>(i, String.format(format, String.valueOf(i))));
            }
            setDropDownViewResource(R.layout.common_spinner_dropdown_item);
        }
    }

    class MonthAdapter extends ArrayAdapter<SpinnerItem<Integer>> {
        public MonthAdapter(final Context context) {
            super(context, R.layout.common_spinner_item, android.R.id.text1);
        	String format = getString(R.string.month_number);
        	// Adds one item per month from MIN_MONTH through MAX_MONTH inclusive; the month index
        	// that doLoadPregnancyInfo selects is the zero-based week divided by four.
        	for (int i = Info.MIN_MONTH; i <= Info.MAX_MONTH; ++i) {
                add(new SpinnerItem<Integer>(i, String.format(format, String.valueOf(i))));
            }
            setDropDownViewResource(R.layout.common_spinner_dropdown_item);
        }
    }

    class WeekAdapter extends ArrayAdapter<SpinnerItem<Integer>> {
        public WeekAdapter(final Context context) {
            super(context, R.layout.common_spinner_item, android.R.id.text1);
        	String format = getString(R.string.week_number);
        	// Values 1 to 4 sit at indices 0 to 3, so the listener's month times four plus week
        	// always adds between one and four.
        	for (int i = 1; i < 5; ++i) {
                add(new SpinnerItem<Integer>(i, String.format(format, String.valueOf(i))));
            }
            setDropDownViewResource(R.layout.common_spinner_dropdown_item);
        }
    }

    public static class WebViewFragment extends BaseFragment {

        /**
         * The Info goes into the arguments rather than a field, so a fragment that the state pager
         * adapter recreates can rebuild it in onCreate.
         */
        static WebViewFragment newInstance(final Info info) {
            WebViewFragment f = new WebViewFragment();

            Bundle args = new Bundle();
            // The type is stored as its string and read back with Info.Type.valueOf, so the two
            // must stay in step.
            args.putString(TYPE, info.getType().toString());
            args.putInt(WEEK, info.getWeek());
            f.setArguments(args);

            return f;
        }

        private static final String TYPE = "type";

        private static final String WEEK = "week";

        private Info mInfo;

        private String mUrl;

        public Info getInfo() {
            return mInfo;
        }

        @Override
        public void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle args = getArguments();
            // Without arguments, mInfo and mUrl stay null.
            if (args != null) {
                Info.Type type = Info.Type.valueOf(args.getString(TYPE));
                int week = args.getInt(WEEK);
                mInfo = new Info(type, week);
                mUrl = mInfo.getInfoURL();
            }
        }

        @SuppressLint("SetJavaScriptEnabled")
        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
            // A fresh WebView is built on each onCreateView call. Zoom is allowed, text zoom is
            // fixed at 100 percent so the system font size does not rescale the page, and
            // JavaScript with DOM storage is on for the page scripts.
            WebView webView = new WebView(getContext());
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setTextZoom(100);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setWebChromeClient(new CommenWebChromeClient());
            webView.addJavascriptInterface(new JavaScriptInterface(), "saybebe");
            webView.loadUrl(mUrl);

            return webView;
        }

        public static class JavaScriptInterface {
			Context mContext;
			PreferencesManager mPreferencesManager;

			public JavaScriptInterface() {
			}

			public JavaScriptInterface(Context c) {
				mContext = c;
				mPreferencesManager = new PreferencesManager(mContext);
			}
		}

        private class CommenWebChromeClient extends WebChromeClient {

            @Override
            public boolean onCreateWindow(final WebView view, final boolean isDialog, final boolean isUserGesture, final Message resultMsg) {
                return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
            }

            @Override
            public boolean onJsAlert(final WebView view, final String url, final String message, final JsResult result) {
                // Returning true tells the WebView that the app shows the alert itself, and the
                // page's script waits until result.confirm is called from the button handler. If
                // the alert text contains the card_barcode string, confirming also closes the
                // screen through the activity's Back handling.
                final FragmentActivity activity = WebViewFragment.this.getActivity();
                if (activity != null) {
                    showAlertDialog(activity, getResources().getString(R.string.alert_title_alert),
                            message, getResources().getString(R.string.confirm), null, null,
                            (dialog, which) -> {
                                result.confirm();
                                if (message.contains(getResources().getString(R.string.card_barcode))) {
                                    activity.onBackPressed();
                                }
                            });
                }
                return true;
            }

            @Override
            public boolean onJsConfirm(final WebView view, final String url, final String message, final JsResult result) {
                // Follows the same pattern as onJsAlert, with a cancel button added: the positive
                // button answers the page's confirm with true through result.confirm, and the
                // negative button answers with false through result.cancel.
                final FragmentActivity activity = WebViewFragment.this.getActivity();
                if (activity != null) {
                    showAlertDialog(activity, getResources().getString(R.string.alert_title_alert),
                            message, getResources().getString(R.string.confirm), getResources().getString(R.string.cancel), null,
                            (dialog, which) -> {
                                dialog.dismiss();
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        result.confirm();
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        result.cancel();
                                        break;
                                }
                            });
                }
                return true;
            }

            @Override
            public boolean onConsoleMessage(final ConsoleMessage consoleMessage) {
                // Page console output goes to the app log with its source and line, and the
                // default handling still runs.
                Log.d(TAG, consoleMessage.message() + " -- From line " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId());
                return super.onConsoleMessage(consoleMessage);
            }
        }

        @Override
        public String getScreenNameForEventLog() {
            return null;
        }
    }

    /**
     * Pushes mInfo out to the views: the pager moves to the matching page, the type spinner is
     * set, and only the spinner group for that type is shown. Each setSelection can trigger the
     * spinner listener, which reloads again only if the setters report a change.
     */
    private void doLoadPregnancyInfo() {
        Log.d(TAG, "doLoadPregnancyInfo type:" + mInfo.getType());
        mPager.setCurrentItem(mAdapter.getPosition(mInfo));
        switch (mInfo.getType()) {
        case PERIOD:
            mType.setSelection(0);
            mPeriod.setVisibility(View.VISIBLE);
            mBabyCare.setVisibility(View.GONE);
            Log.d(TAG, "period setSelection:" + (mInfo.getWeek() - 1));
            mPeriod.setSelection(mInfo.getWeek() - 1);
            break;
        case BABYCARE:
            mType.setSelection(1);
            mPeriod.setVisibility(View.GONE);
            mBabyCare.setVisibility(View.VISIBLE);
            // Baby-care weeks are split into zero-based month and week indices; for example, week
            // 6 gives position 5, month index 1 and week index 1, which is the item labelled 2.
            int position = mInfo.getWeek() - 1;
            int month = position / 4;
            int week = position % 4;
            Log.d(TAG, "babycare setSelection month:" + month + " week:" + week);
            mMonth.setSelection(month);
            mWeek.setSelection(week);
            break;
        }
    }
}
