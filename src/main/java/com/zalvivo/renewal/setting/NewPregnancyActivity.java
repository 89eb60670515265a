/*
 * Shows a pregnancy and baby-care guide as web pages in a swipeable pager, with spinners to pick
 * the week. onCreate reads the url extra into a starting selection held in the static mInfo, which
 * the pager, the spinners and doLoadPregnancyInfo all read and update. Spinner choices and page
 * swipes each change mInfo and, only when it really changed, call doLoadPregnancyInfo, which moves
 * the pager and sets the spinners to match. Each pager position maps to one type and week, and its
 * WebViewFragment rebuilds a NewPregInfo from its arguments to load that page's URL.
 */
package com.zalvivo.renewal.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.webkit.WebViewClient;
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
import com.zalvivo.renewal.util.PhoneNumber;
import com.zalvivo.renewal.util.log.Log;

public class NewPregnancyActivity extends BaseActivity {
    private static final String TAG = "NewPregnancyActivity";

    /**
     * Static, so one selection is shared by every instance of this activity; onCreate sets it
     * before onResume first reads it.
     */
    private static NewPregInfo mInfo;
    private Spinner mType;
    private Spinner mPeriod;
    private Spinner mMonth;
    private Spinner mWeek;
    /**
     * Shown in place of mPeriod when the type is BABYCARE.
     */
    private View mBabyCare;
    private ViewPager mPager;
    private MyPagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }

        // Falls back to the smartcare string when the title extra is missing or empty.
        String title = getIntent().getStringExtra("title");
        if (title == null || title.isEmpty())
            title = getResources().getString(R.string.smartcare);
        setTitle(title);

        setContentView(R.layout.pregnancy_new);

        final String url = getIntent().getStringExtra("url");
        final Uri uri = Uri.parse(url);
        Log.d(TAG, "onCreate uri=" + uri);
        // mainUrl is the url text before the first '?'; week and babyIdx are read from the query
        // and passed back in whenever a page URL is rebuilt.
        final String mainUrl = url.substring(0, url.indexOf("?"));
        final String week = uri.getQueryParameter("week");
        final String babyIdx = uri.getQueryParameter("babyIdx");

        mType = findViewById(R.id.type);
        mPeriod = findViewById(R.id.period);                      // 40주중
        mMonth = findViewById(R.id.month);                        // 0~24개월중
        mWeek = findViewById(R.id.week);                          // 1~4주중
        mBabyCare = findViewById(R.id.babycare);

        // All four spinners share mListener, which tells them apart by comparing parent.
        mType.setOnItemSelectedListener(mListener);
        mPeriod.setOnItemSelectedListener(mListener);
        mMonth.setOnItemSelectedListener(mListener);
        mWeek.setOnItemSelectedListener(mListener);

        mType.setAdapter(new TypeAdapter(this));
        mPeriod.setAdapter(new PeriodAdapter(this));
        mMonth.setAdapter(new MonthAdapter(this));
        mWeek.setAdapter(new WeekAdapter(this));

        mPager = findViewById(R.id.pager);
        mPager.setAdapter(mAdapter = new MyPagerAdapter(getSupportFragmentManager(),
                babyIdx, mainUrl));
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                NewPregInfo info = mAdapter.getInfo(position);

                boolean isModified = false;
                // setType returns the previous type, so inequality with the page's type means the
                // type switched; a switch or a changed week triggers a resync.
                isModified |= mInfo.setType(info.getType()) != info.getType();
                isModified |= mInfo.setWeek(info.getWeek());

                if (isModified)
                    doLoadPregnancyInfo();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        try {
            // A week above 40 counts from after pregnancy: week=45 gives BABYCARE week 5, week=12
            // gives PERIOD week 12. A missing week gives 0, which setWeek clamps to 1.
            int nWeek = week != null ? Integer.parseInt(week) : 0;
            if (nWeek <= NewPregInfo.MAX_PERIOD) {
                mInfo = new NewPregInfo(NewPregInfo.Type.PERIOD, nWeek, babyIdx, mainUrl);
            } else {
                mInfo = new NewPregInfo(NewPregInfo.Type.BABYCARE, nWeek - NewPregInfo.MAX_PERIOD, babyIdx, mainUrl);
            }
        } catch (Exception e) {
            Log.printStackTraceByException(e);
            mInfo = null;
        } finally {
            // Reached with mInfo null when the week fails to parse, falling back to PERIOD week 1.
            if (mInfo == null) {
                mInfo = new NewPregInfo(NewPregInfo.Type.PERIOD, NewPregInfo.MIN_PERIOD, babyIdx, mainUrl);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the pager and spinners match mInfo after onCreate and after
        // returning to the screen.
        doLoadPregnancyInfo();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        switch (id) {
            // The action bar's up arrow acts like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public String getScreenNameForEventLog() {
        return getResources().getString(R.string.smartcare);
    }

    /**
     * Pushes mInfo into the UI. The pager and spinner selections made here come back through
     * onPageSelected and mListener; since they match mInfo, setType and setWeek report no change
     * and no further reload happens.
     */
    private void doLoadPregnancyInfo() {
        Log.d(TAG, "doLoadPregnancyInfo type:" + mInfo.getType());
        int index;
        mPager.setCurrentItem(mAdapter.getPosition(mInfo));
        switch (mInfo.getType()) {
            case PERIOD:
                // TypeAdapter position 0 is PERIOD and position 1 is BABYCARE.
                mType.setSelection(0);
                mPeriod.setVisibility(View.VISIBLE);
                mBabyCare.setVisibility(View.GONE);
                Log.d(TAG, "period setSelection:" + (mInfo.getWeek() - NewPregInfo.MIN_PERIOD));
                // PeriodAdapter starts at week 1, so week 12 is position 11.
                mPeriod.setSelection(mInfo.getWeek() - NewPregInfo.MIN_PERIOD);
                break;
            case BABYCARE:
                mType.setSelection(1);
                mPeriod.setVisibility(View.GONE);
                mBabyCare.setVisibility(View.VISIBLE);
                // Splits the week into a month (0..24) and a week-of-month position: week 10 gives
                // index 9, month 2 and position 1, which holds week-of-month 2. mListener reverses
                // this as 2 * 4 + 2 = 10.
                index = mInfo.getWeek() - NewPregInfo.MIN_PERIOD;
                final int month = index / 4;
                final int week = index % 4;
                Log.d(TAG, "babycare setSelection month:" + month + " week:" + week);
                mMonth.setSelection(month);
                mWeek.setSelection(week);
                break;
        }
    }

    private final AdapterView.OnItemSelectedListener mListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position,
                                   long id) {
            Log.d(TAG, "onItemSelected: parent:" + parent + " position:" + position);
            Log.d(TAG, "onItemSelected: ItemAtPosition:" + parent.getItemAtPosition(position));
            if (parent == mType) {
                final SpinnerItem item = (SpinnerItem) parent.getItemAtPosition(position);
                // The previous type comes back from setType, so inequality means the type switched
                // and getWeek now returns the week stored for the new type.
                boolean isModified = mInfo.setType((NewPregInfo.Type) item.getType()) != item.getType();
                if (isModified)
                    doLoadPregnancyInfo();
            } else if (parent == mPeriod) {
                final SpinnerItem item = (SpinnerItem) parent.getItemAtPosition(position);
                // Period items carry the week number itself, 1..40, as their value.
                boolean isModified = mInfo.setWeek((int) item.getType());
                if (isModified)
                    doLoadPregnancyInfo();
            } else if (parent == mMonth || parent == mWeek) {
                // A change in either spinner recomputes the week from both current selections:
                // month 0 with week-of-month 1 gives week 1, and month 24 with week-of-month 4
                // gives 100.
                SpinnerItem item = (SpinnerItem) mMonth.getSelectedItem();
                final int month = (int) item.getType();
                item = (SpinnerItem) mWeek.getSelectedItem();
                final int week = (int) item.getType();
                boolean isModified = mInfo.setWeek(month * 4 + week);
                if (isModified)
                    doLoadPregnancyInfo();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Pairs a value with its display text; toString returns the text, which ArrayAdapter shows in
     * the spinner row.
     */
    static class SpinnerItem<T> {
        private final T value;
        private final String text;

        SpinnerItem(T value, String text) {
            this.value = value;
            this.text = text;
        }

        public T getType() {
            return value;
        }

        public String toString() {
            return text;
        }
    }

    /**
     * Item order must match the positions used in doLoadPregnancyInfo.
     */
    class TypeAdapter extends ArrayAdapter<SpinnerItem<NewPregInfo.Type>> {

        public TypeAdapter(Context context) {
            super(context, R.layout.ab_spinner_dropdown_item_small, android.R.id.text1);
            add(new SpinnerItem<>(NewPregInfo.Type.PERIOD, getString(R.string.pregnancy)));
            add(new SpinnerItem<>(NewPregInfo.Type.BABYCARE, getString(R.string.babycare)));
            setDropDownViewResource(R.layout.ab_spinner_dropdown_item);
        }
    }

    /**
     * One item per pregnancy week 1..40, so the position equals the week minus 1.
     */
    class PeriodAdapter extends ArrayAdapter<SpinnerItem<Integer>> {
        public PeriodAdapter(Context context) {
            super(context, R.layout.ab_spinner_dropdown_item_small, android.R.id.text1);
            for (int i = NewPregInfo.MIN_PERIOD; i <= NewPregInfo.MAX_PERIOD; ++i) {
                String week = String.valueOf(i);
                add(new SpinnerItem<>(i, String.format(getString(R.string.week_number), week)));
            }
            setDropDownViewResource(R.layout.ab_spinner_dropdown_item);
        }
    }

    /**
     * Months 0..24, so the month value equals the spinner position.
     */
    class MonthAdapter extends ArrayAdapter<SpinnerItem<Integer>> {
        public MonthAdapter(Context context) {
            super(context, R.layout.ab_spinner_dropdown_item_small, android.R.id.text1);
            for (int i = NewPregInfo.MIN_MONTH; i <= NewPregInfo.MAX_MONTH; ++i) {
                add(new SpinnerItem<>(i, String.format(getString(R.string.month_number), i)));
            }
            setDropDownViewResource(R.layout.ab_spinner_dropdown_item);
        }
    }

    /**
     * Values 1..4 sit at positions 0..3 and are combined with the month as month * 4 + value.
     */
    class WeekAdapter extends ArrayAdapter<SpinnerItem<Integer>> {
        public WeekAdapter(Context context) {
            super(context, R.layout.ab_spinner_dropdown_item_small, android.R.id.text1);
            for (int i = 1; i <= 4; ++i) {
                String week = String.format(getString(R.string.week_number), i);
                add(new SpinnerItem<>(i, week));
            }
            setDropDownViewResource(R.layout.ab_spinner_dropdown_item);
        }
    }

    /**
     * Maps 140 positions onto guide pages: 0..39 are PERIOD weeks 1..40 and 40..139 are BABYCARE
     * weeks 1..100. getInfo and getPosition are inverses.
     */
    static class MyPagerAdapter extends FragmentStatePagerAdapter {
        private final String mainUrl;
        private final String babyIdx;

        public MyPagerAdapter(FragmentManager fm, String babyIdx, String mainUrl) {
            // Only the visible page's fragment is resumed; neighbouring pages are held at started.
            super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.mainUrl = mainUrl;
            this.babyIdx = babyIdx;
        }

        @Override
        public Fragment getItem(int position) {
            return WebViewFragment.newInstance(getInfo(position));
        }

        /**
         * Position 44 becomes BABYCARE week 44 - 40 + 1 = 5; position 0 becomes PERIOD week 1.
         */
        private NewPregInfo getInfo(int position) {
            NewPregInfo.Type type;
            if (position >= 0 && position < NewPregInfo.MAX_PERIOD) {
                type = NewPregInfo.Type.PERIOD;
            } else {
                type = NewPregInfo.Type.BABYCARE;
                position -= NewPregInfo.MAX_PERIOD;
            }
            position += 1;
            return new NewPregInfo(type, position, babyIdx, mainUrl);
        }

        /**
         * BABYCARE week 5 gives 40 - 1 + 5 = 44, which getInfo turns back into week 5.
         */
        private int getPosition(NewPregInfo info) {
            int position;
            switch (info.getType()) {
                case PERIOD:
                    position = info.getWeek() - 1;
                    break;
                case BABYCARE:
                    position = NewPregInfo.MAX_PERIOD - 1 + info.getWeek();
                    break;
                default:
                    throw new IncompatibleClassChangeError();
            }
            return position;
        }

        @Override
        public int getCount() {
            // 40 pregnancy weeks plus 100 baby-care weeks.
            return NewPregInfo.MAX_PERIOD + NewPregInfo.MAX_WEEK;
        }
    }

    /**
     * Shows one guide page in a WebView. The selection travels in the arguments Bundle so it
     * survives the fragment being recreated. onCreate rebuilds the NewPregInfo and its URL before
     * onCreateView loads it.
     */
    public static class WebViewFragment extends BaseFragment {
        private static final String TYPE = "type";
        private static final String WEEK = "week";
        private static final String MAIN_URL = "mainUrl";
        private static final String BABY_IDX = "babyIdx";

        /**
         * This page's own selection, separate from the activity's static mInfo.
         */
        private NewPregInfo mInfo;
        private String mUrl;

        private WebView webview;

        static WebViewFragment newInstance(NewPregInfo info) {
            final WebViewFragment fragment = new WebViewFragment();

            final Bundle args = new Bundle();
            // The type is stored by its enum name and read back with Type.valueOf in onCreate.
            args.putString(TYPE, info.getType().toString());
            args.putInt(WEEK, info.getWeek());
            args.putString(MAIN_URL, info.getMainUrl());
            args.putString(BABY_IDX, info.getBabyIdx());

            fragment.setArguments(args);
            return fragment;
        }

        public WebViewFragment() {
        }

        @Override
        public String getScreenNameForEventLog() {
            return null;
        }

        public NewPregInfo getInfo() {
            return mInfo;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            final NewPregInfo.Type type = getArguments() != null ?
                    NewPregInfo.Type.valueOf(getArguments().getString(TYPE)) : null;
            final int week = getArguments() != null ? getArguments().getInt(WEEK) : 0;
            final String mainUrl = getArguments() != null ?
                    getArguments().getString(MAIN_URL) : null;
            final String babyIdx = getArguments() != null ?
                    getArguments().getString(BABY_IDX) : null;

            mInfo = new NewPregInfo(type, week, babyIdx, mainUrl);

            this.mUrl = mInfo.getInfoURL();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            webview = new WebView(getContext());
            // JavaScript and DOM storage are enabled for the guide pages, and a text zoom of 100
            // keeps page text at its own size whatever the system font scale.
            webview.getSettings().setBuiltInZoomControls(true);
            webview.getSettings().setSupportZoom(true);
            webview.getSettings().setJavaScriptEnabled(true);
            webview.getSettings().setTextZoom(100);
            webview.getSettings().setDomStorageEnabled(true);

            webview.setWebViewClient(new CommonWebViewClient());
            webview.setWebChromeClient(new CommenWebChromeClient());

            webview.addJavascriptInterface(new JavaScriptInterface(), "saybebe");

            webview.loadUrl(mUrl);

            return webview;
        }

        public static class JavaScriptInterface {

        }

        private class CommonWebViewClient extends WebViewClient {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for every URL keeps the WebView from navigating on its own. tel:
                // links open the dialer, which does not place the call, when
                // PhoneNumber.aviliableCALL allows it, and show a toast otherwise. All other links
                // load in this same WebView.
                if (url.startsWith("tel:")) {
                    final FragmentActivity activity = getActivity();
                    if (activity != null) {
                        if (PhoneNumber.aviliableCALL(activity)) {
                            Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                            startActivity(call);
                        } else {
                            ((BaseActivity) activity).showToastMessage(R.string.alert_call_service_not_use_device);
                        }
                    }
                } else {
                    webview.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        }

        private class CommenWebChromeClient extends WebChromeClient {
            @Override
            public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
                return super.onCreateWindow(view, dialog, userGesture, resultMsg);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Returning true means the alert is handled here, and the page waits until
                // result.confirm runs in the dialog callback. If the alert text contains the
                // card_barcode string, confirming also leaves the activity.
                final FragmentActivity activity = getActivity();
                if (activity != null) {
                    showAlertDialog(activity,
                            getResources().getString(R.string.alert_title_alert),
                            message,
                            getResources().getString(R.string.confirm),
                            null,
                            null,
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
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                // The positive button confirms and the negative button cancels the page's confirm
                // call, releasing the waiting script.
                final FragmentActivity activity = getActivity();
                if (activity != null) {
                    showAlertDialog(activity,
                            getResources().getString(R.string.alert_title_alert),
                            message,
                            getResources().getString(R.string.confirm),
                            getResources().getString(R.string.cancel),
                            null,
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
            public boolean onConsoleMessage(ConsoleMessage cm) {
                // Forwards page console output to the app log with its source and line.
                Log.d(TAG, cm.message() + " -- From line "
                        + cm.lineNumber() + " of "
                        + cm.sourceId());
                return super.onConsoleMessage(cm);
            }
        }
    }
}
