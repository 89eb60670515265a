/*
 * Shows a child's measurement history as a list and as a growth chart, and lets the user add, edit
 * or delete entries. Three loaders fill shared fields. The measure loader feeds the list adapter
 * and globalMeasures, and two AverageLoaderCallback instances fill the pre-birth and post-birth
 * average lists. Every load finish calls setInitScaleView, which draws only once all three lists
 * are non-null, so the loaders may finish in any order. The spinner sets selectedScaleIdx and
 * redraws the chart. Edits and additions go to ChildMeasureEditActivity through JSON extras, and a
 * delete runs through an AsyncQueryHandler after a confirmation dialog.
 */
package com.zalvivo.renewal.child;

import android.app.AlertDialog;
import android.content.AsyncQueryHandler;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import androidx.appcompat.app.ActionBar;
import androidx.cursoradapter.widget.CursorAdapter;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.app.LoaderManager.LoaderCallbacks;
import androidx.loader.content.Loader;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.data.adapter.BaseCursorLoader;
import com.zalvivo.renewal.data.json.timeline.Child;
import com.zalvivo.renewal.data.json.timeline.Measure;
import com.zalvivo.renewal.data.json.timeline.Measure.Average;
import com.zalvivo.renewal.data2.db.ChildContract;
import com.zalvivo.renewal.data2.db.LoaderIds;
import com.zalvivo.renewal.util.DateHelper;
import com.zalvivo.renewal.util.dialog.AlertDialogFragment;
import com.zalvivo.renewal.util.dialog.AlertDialogFragment.AlertDialogListener;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;
import com.zalvivo.renewal.widget.RenewalMeasureChartView;

import java.text.DecimalFormat;
import java.util.List;

public class RenewalChildMeasureActivity extends BaseActivity implements OnClickListener, AlertDialogListener {

    private static final String TAG = "RenewalChildMeasureActivity";

    /**
     * Formats with up to three fraction digits and no trailing zeros: 72.5 gives "72.5" and 3.0
     * gives "3".
     */
    private static final DecimalFormat twoDForm = new DecimalFormat("#.###");

    // ///////////////////////////////////////////////////////////////////////////
    // Loaders
    // ///////////////////////////////////////////////////////////////////////////
    private final LoaderCallbacks<Cursor> mMeasureLoaderCallback = new LoaderCallbacks<Cursor>() {

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            Log.d(TAG, "onCreateLoader");
            // Queries the measures of mChild, so mChild must be set before the loader starts;
            // onCreate assigns it before restartLoader.
            return new BaseCursorLoader(RenewalChildMeasureActivity.this, ChildContract.Measures.buildUri(mChild, null),
                    null, null, null, null);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
            Log.d(TAG, "onLoadFinished cursor:" + cursor);
            // Only the adapter's cursor is replaced here; the loader keeps ownership of the
            // cursor.
            mAdapter.swapCursor(cursor);
            // The same cursor is turned into Measure objects for the chart, through a raw List
            // cast.
            globalMeasures = (List) ChildContract.Measures.buildObjects(cursor);

            // Does nothing until both average lists have also arrived.
            setInitScaleView(selectedScaleIdx);
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            Log.d(TAG, "onLoaderReset");
            // Only the list is emptied; globalMeasures keeps its last value.
            mAdapter.swapCursor(null);
        }
    };
    /**
     * Two instances of one class: true loads and stores post-birth averages, false loads pre-birth
     * averages, each into its own field.
     */
    private final LoaderCallbacks<Cursor> mAverageAfterLoaderCallback = new AverageLoaderCallback(true);
    private final LoaderCallbacks<Cursor> mAveragePreLoaderCallback = new AverageLoaderCallback(false);
    /**
     * These three lists stay null until their loaders finish, and the chart waits until none is
     * null.
     */
    List<Measure> globalMeasures;
    List<Measure.Average> globalPreAverageMeasures;
    List<Measure.Average> globalAfterAverageMeasures;
    // 디폴트는 height 타입.
    private Measure.Scale selectedScaleIdx = Measure.Scale.HEIGHT;
    /**
     * Kept so onClickAlertDialog can recognise the delete dialog by identity.
     */
    private AlertDialogFragment mDialogDeleteConfirm;
    private MeasureAdapter mAdapter;
    private ScaleAdapter mScaleAdapter;
    private Child mChild;
    /**
     * Holds the chart at index 1; setInitScaleView relies on that index when it swaps charts.
     */
    private LinearLayout llChart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Matches the spinner's first entry, so chart and spinner start on the same scale.
        selectedScaleIdx = Measure.Scale.HEIGHT;
        // The child arrives as JSON in the "child" extra; a missing extra gives a null child.
        mChild = SaybebeApplication.getGson().fromJson(getIntent().getStringExtra("child"), Child.class);
        // A blank birthday falls back to the due date, so an unborn child still has a reference
        // date.
        if (mChild != null && (mChild.Birthday == null || "".equals(mChild.Birthday))) {
            mChild.Birthday = mChild.BabyDue;
        }
        // With no usable date the screen closes, and the return skips all view and loader setup.
        if (mChild == null || TextUtils.isEmpty(mChild.Birthday)) {
            showToastMessage(R.string.due_date_error);
            finish();
            return;
        }
        mAdapter = new MeasureAdapter(this);
        setContentView(R.layout.renewal_child_measure);
        setTitlebarTitle(R.string.child_measure);

        llChart = findViewById(R.id.ll_chart);

        View addButton = findViewById(R.id.add);
        ListView listView = findViewById(android.R.id.list);
        addButton.setOnClickListener(this);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The adapter returns its cursor moved to the tapped row, which buildObject reads.
                Cursor cursor = (Cursor) mAdapter.getItem(position);
                Measure measure = ChildContract.Measures.buildObject(cursor);
                // Edit mode gets both the child and the measure extras; the add button sends only
                // the child.
                Intent intent = new Intent(RenewalChildMeasureActivity.this, ChildMeasureEditActivity.class);
                String json = SaybebeApplication.getGson().toJson(mChild);
                intent.putExtra("child", json);

                json = SaybebeApplication.getGson().toJson(measure);
                intent.putExtra("measure", json);
                RenewalChildMeasureActivity.this.startActivity(intent);
            }
        });
        // A long press opens the menu built in onCreateContextMenu and handled in
        // onContextItemSelected.
        registerForContextMenu(listView);
        LoaderManager manager = LoaderManager.getInstance(this);
        // restartLoader drops any existing MEASURE loader and queries again. The average loaders
        // use initLoader and reuse data that is already loaded.
        manager.restartLoader(LoaderIds.MEASURE, null, mMeasureLoaderCallback);

        // 평균 정보를 불러오기 위해 콜백을 생성해준다.
        manager.initLoader(LoaderIds.MEASURE_AVERAGE_PRE, null, mAveragePreLoaderCallback);
        // 아기 탄생 이후의 데이터를 위한 콜백을 만들어 데이터를 받아옴.
        manager.initLoader(LoaderIds.MEASURE_AVERAGE_AFTER, null, mAverageAfterLoaderCallback);

        Spinner scaleSpinner = findViewById(R.id.spinner_scale_type);
        scaleSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d(TAG, "onItemSelected:" + position + " id:" + id);

                // mScaleAdapter lists HEIGHT, WEIGHT, HEADSIZE in the same order as the spinner's
                // own adapter, so positions map to the same scale.
                Measure.Scale item = mScaleAdapter.getItem(position);
                if (item != null) {
                    selectedScaleIdx = item;
                    // Before all data is loaded the choice is only stored; the last loader to
                    // finish draws with it.
                    if (globalMeasures != null && globalPreAverageMeasures != null &&
                            globalAfterAverageMeasures != null) {
                        setInitScaleView(item);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });
        mScaleAdapter = new ScaleAdapter(this);
        scaleSpinner.setAdapter(new ScaleAdapter(this));

        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setDisplayShowHomeEnabled(false);
        }
    }

    /**
     * Lets the first completed draw schedule exactly one more draw.
     */
    boolean isFirst = true;

    /**
     * Builds a new chart view on every call and puts it in place of the old one.
     */
    private void setInitScaleView(Measure.Scale scale) {


        // Drawing needs the measures and both average lists; a call that comes earlier returns
        // without effect.
        if (globalMeasures != null && globalPreAverageMeasures != null &&
                globalAfterAverageMeasures != null) {

            RenewalMeasureChartView chartView = new RenewalMeasureChartView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.topMargin = getResources().getDimensionPixelSize(R.dimen.common_margin_018);
            chartView.setLayoutParams(lp);
            // With two children the old chart sits at index 1 and is removed, so only one chart is
            // kept.
            if (llChart.getChildCount() == 2)
                llChart.removeViewAt(1);

            llChart.addView(chartView);
            // Measures and the chosen scale are set first. Then the pre-birth averages (false) and
            // the post-birth averages (true) are set.
            chartView.setMeasureData(mChild, globalMeasures, scale);
            chartView.setAverageMeasureData(globalPreAverageMeasures, false);
            chartView.setAverageMeasureData(globalAfterAverageMeasures, true);
            // 첫 로드 시에는 한 번 더 그려준다.
            if (isFirst) {
                // Cleared before posting, so the posted call does not schedule yet another draw.
                isFirst = false;


                // A zero delay runs on a later pass of the main loop, after the current layout;
                // that second draw uses the HEIGHT scale.
                chartView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setInitScaleView(Measure.Scale.HEIGHT);
                    }
                }, 0);
            }
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Only the add button is handled; it sends the child without a measure.
        switch (v.getId()) {
            case R.id.add:
                Intent intent = new Intent(this, ChildMeasureEditActivity.class);
                String json = SaybebeApplication.getGson().toJson(mChild);
                intent.putExtra("child", json);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        Log.d(TAG, "onCreateContextMenu v:" + v);
        Log.d(TAG, "onCreateContextMenu menuInfo:" + menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.contextmenu_measure_item, menu);
        // The cast holds because only the list view is registered for a context menu.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        ViewHolder viewHolder = (ViewHolder) info.targetView.getTag();
        ChildContract.Measures.buildObject((Cursor) mAdapter.getItem(info.position));
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        ContextMenuInfo menuInfo = item.getMenuInfo();
        Log.d(TAG, "onContextItemSelected item:" + item + " info:" + menuInfo);

        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

        // Reads the row under the long press through the position in the menu info.
        Cursor cursor = (Cursor) mAdapter.getItem(info.position);
        Measure measure = ChildContract.Measures.buildObject(cursor);
        switch (item.getItemId()) {
            case R.id.menu_delete:
                AppReport.logAction(getResources().getString(R.string.google_log_ultra_video_15));
                Bundle bundle = new Bundle();
                // The measure travels as JSON in the dialog's bundle and comes back as params in
                // onClickAlertDialog.
                bundle.putString("json", SaybebeApplication.getGson().toJson(measure));
                mDialogDeleteConfirm = AlertDialogFragment.newInstance(null, getString(R.string.delete_confirm),
                        true, bundle);
                // The tag "CodeConfirm" is what onClickAlertDialog compares against.
                mDialogDeleteConfirm.show(getSupportFragmentManager(), "CodeConfirm");
                return true;
            case R.id.menu_update:
                Intent intent = new Intent(this, ChildMeasureEditActivity.class);
                String json = SaybebeApplication.getGson().toJson(mChild);
                intent.putExtra("child", json);

                json = SaybebeApplication.getGson().toJson(measure);
                intent.putExtra("measure", json);
                this.startActivity(intent);
                return true;
        }

        // Menu items not handled here go to the superclass.
        return super.onContextItemSelected(item);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d(TAG, "onOptionsItemSelected: " + item.getItemId());
        switch (item.getItemId()) {
            case android.R.id.home: {
                // The home arrow behaves like the back key.
                this.onBackPressed();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Acts only on the positive button; params is the bundle built in onContextItemSelected.
     */
    @Override
    public void onClickAlertDialog(AlertDialogFragment dialog, int button, Bundle params) {
        // Matches the delete dialog by its fragment tag, so a dialog restored after the activity
        // is recreated still triggers a delete.
        if ((dialog == mDialogDeleteConfirm || "CodeConfirm".equals(dialog.getTag()))
                && button == AlertDialog.BUTTON_POSITIVE) {

            // The handler is created on the main thread, so its completion callback runs there and
            // can touch views and show toasts.
            DeleteMeasureHandler deleteMeasureHandler = new DeleteMeasureHandler(this,
                    new DeleteMeasureHandler.DeleteMeasureHandlerListener() {

                        @Override
                        public void onDeleteComplete(int token, Object cookie, int result) {
                            setSupportProgressBarIndeterminateVisibility(false);
                            // The result is the number of deleted rows. With 0, a pending
                            // application error message is shown once and cleared; otherwise a
                            // generic network error is shown.
                            if (result == 0) {
                                if (SaybebeApplication.errorMsg != null &&
                                        !"".equals(SaybebeApplication.errorMsg)) {
                                    showToastMessage(SaybebeApplication.errorMsg);
                                    SaybebeApplication.errorMsg = "";
                                } else {
                                    showToastMessage(getResources().getString(R.string.network_error));
                                }
                            }

                        }
                    });
            // Progress is shown before the delete starts and hidden in the completion callback.
            setSupportProgressBarIndeterminateVisibility(true);
            String json = params.getString("json");
            Measure measure = SaybebeApplication.getGson().fromJson(json, Measure.class);
            // The measure is rebuilt from the JSON kept in the dialog bundle.
            ChildContract.Measures.deleteAsync(deleteMeasureHandler, mChild, measure);
        }
    }

    @Override
    public String getScreenNameForEventLog() {
        // The screen name joins two string resources with ">".
        return getResources().getString(R.string.google_log_ultra_video_2) + ">" + getResources().getString(R.string.google_log_ultra_video_16);
    }

    /**
     * Caches row lookups. newView stores it as the view tag and bindView reads it back.
     */
    private static class ViewHolder {

        public TextView headsize;
        public TextView date;
        public TextView height;
        public TextView weight;
        public TextView comment;
        public TextView info;
        public LinearLayout measures;

        public ViewHolder(View view) {
            height = view.findViewById(R.id.height);
            weight = view.findViewById(R.id.weight);
            headsize = view.findViewById(R.id.headsize);
            comment = view.findViewById(R.id.comment);
            date = view.findViewById(R.id.date);
            info = view.findViewById(R.id.info);
            measures = view.findViewById(R.id.measures);
        }

    }

    /**
     * Offers a fixed list of three scales in the order HEIGHT, WEIGHT, HEADSIZE.
     */
    public static class ScaleAdapter extends ArrayAdapter<Measure.Scale> {

        public ScaleAdapter(Context context) {
            super(context, R.layout.renewal_child_spinner_item, android.R.id.text1);
            setDropDownViewResource(R.layout.renewal_child_spinner_item);
            add(Measure.Scale.HEIGHT);
            add(Measure.Scale.WEIGHT);
            add(Measure.Scale.HEADSIZE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            TextView textView = view.findViewById(android.R.id.text1);
            // Labels come from Scale.toString(Context) instead of the default toString.
            textView.setText(getItem(position).toString(getContext()));
            return view;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // Passing null instead of convertView makes every drop-down row inflate fresh.
            View view = super.getDropDownView(position, null, parent);
            TextView textView = view.findViewById(android.R.id.text1);
            textView.setText(getItem(position).toString(getContext()));
            return view;
        }

    }

    private class MeasureAdapter extends CursorAdapter {

        /**
         * Grey unit suffixes are built once per adapter and appended after each number.
         */
        private final SpannableString CM;
        private final SpannableString KG;

        public MeasureAdapter(Context context) {
            // Starts without a cursor and without auto-requery; rows arrive through swapCursor
            // from the loader.
            super(context, null, false);
            CM = new SpannableString(context.getString(R.string.measure_cm));
            CM.setSpan(new ForegroundColorSpan(Color.GRAY), 0, CM.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            KG = new SpannableString(context.getString(R.string.measure_kg));
            KG.setSpan(new ForegroundColorSpan(Color.GRAY), 0, KG.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            ViewHolder holder = (ViewHolder) view.getTag();
            Measure measure = ChildContract.Measures.buildObject(cursor);

            // A value of 0 counts as not measured and hides that field.
            holder.height.setVisibility(measure.getHeight() == 0 ? View.GONE : View.VISIBLE);
            holder.weight.setVisibility(measure.getWeight() == 0 ? View.GONE : View.VISIBLE);
            holder.headsize.setVisibility(measure.getHeadsize() == 0 ? View.GONE : View.VISIBLE);

            // 데이터 여부에 따라서 첫번쨰 라인의 하프라인좌표가 달라지게 처리
            if (measure.getHeight() != 0)
                holder.measures.setBaselineAlignedChildIndex(0);
            else if (measure.getWeight() != 0)
                holder.measures.setBaselineAlignedChildIndex(1);
            else if (measure.getHeadsize() != 0)
                holder.measures.setBaselineAlignedChildIndex(2);
            else
                holder.measures.setBaselineAlignedChildIndex(0);

            // The comment row is hidden when the comment is null or empty.
            holder.comment.setVisibility(TextUtils.isEmpty(measure.comment) ? View.GONE : View.VISIBLE);

            // For example, a height of 72.5 shows as "72.5" followed by the grey cm text.
            holder.height.setText(new SpannableStringBuilder(twoDForm.format(measure.getHeight())).append(CM),
                    BufferType.SPANNABLE);
            holder.weight.setText(new SpannableStringBuilder(twoDForm.format(measure.getWeight())).append(KG),
                    BufferType.SPANNABLE);
            holder.headsize.setText(new SpannableStringBuilder(twoDForm.format(measure.getHeadsize())).append(CM),
                    BufferType.SPANNABLE);
            holder.comment.setText(measure.comment);
            // The status is worked out from mChild for the measurement date; onCreate closes the
            // screen if mChild is null.
            Child.ChildStatus status = mChild.getChildStatus(context, measure.date);
            holder.info.setText(status.toString());
            // The date is shown in relative form using the year-month-day formatter.
            holder.date.setText(DateHelper.getRelativeDateTimeString(measure.date, DateHelper.TYPE_FORMATTER_YYYY_MM_DD));
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            // Inflates against the parent for layout params without attaching; the list attaches
            // the row.
            View view = LayoutInflater.from(context).inflate(R.layout.child_measure_item, parent, false);
            ViewHolder holder = new ViewHolder(view);
            view.setTag(holder);
            return view;
        }

    }

    /**
     * Runs the delete through the content resolver and forwards the completion to the listener.
     */
    private static class DeleteMeasureHandler extends AsyncQueryHandler {
        private final DeleteMeasureHandlerListener listener;

        public DeleteMeasureHandler(FragmentActivity context, DeleteMeasureHandlerListener listener) {
            super(context.getContentResolver());
            this.listener = listener;
        }

        @Override
        protected void onDeleteComplete(int token, Object cookie, int result) {
            super.onDeleteComplete(token, cookie, result);
            // The listener is called with the same token, cookie and deleted-row count.
            listener.onDeleteComplete(token, cookie, result);
        }

        public interface DeleteMeasureHandlerListener {
            public void onDeleteComplete(int token, Object cookie, int result);
        }
    }


    /**
     * 출산 전/후의 경우 두가지 종류의 평균 데이터가 존재한다.
     */
    private class AverageLoaderCallback implements LoaderCallbacks<Cursor> {

        /**
         * Chooses both the average URI and which activity field receives the result.
         */
        private final boolean mBorn;

        public AverageLoaderCallback(boolean born) {
            this.mBorn = born;
        }

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            Log.d(TAG, "onCreateLoader");
            // The URI depends only on mBorn, so the two instances query different average sets.
            Loader<Cursor> result = new BaseCursorLoader(RenewalChildMeasureActivity.this,
                    ChildContract.MeasuresAverage.buildUri(mBorn), null, null, null, null);
            return result;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
            Log.d(TAG, "onLoadFinished cursor:" + cursor);

            // The whole list replaces the earlier one for this birth state.
            List<Average> result = ChildContract.MeasuresAverage.buildObjects(cursor);
            if (mBorn) {
                RenewalChildMeasureActivity.this.globalAfterAverageMeasures = result;
            } else {
                RenewalChildMeasureActivity.this.globalPreAverageMeasures = result;
            }

            /*
                세가지의 데이터가 모두 저장되었을때 차트를 그려야함.
             */
            setInitScaleView(selectedScaleIdx);
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            // On reset the stored average lists are kept.
            Log.d(TAG, "onLoaderReset");
        }

    }

}
