/*
 * Shows a child's growth measurements as a list and as a chart. Three loaders feed it: one loads
 * the child's own measures into both the list and the chart, and two load average curves for
 * before and after birth into the chart only. Adding a measure, tapping a row or choosing update
 * from the context menu opens ChildMeasureEditActivity with the child and, when editing, the
 * measure, both as Gson JSON. Delete asks for confirmation first, passing the measure inside the
 * dialog arguments, then deletes it asynchronously through the content resolver. The action bar
 * drop-down switches the chart between height, weight and head size.
 */
package com.zalvivo.renewal.child;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.cursoradapter.widget.CursorAdapter;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.data.adapter.BaseCursorLoader;
import com.zalvivo.renewal.data.json.timeline.Child;
import com.zalvivo.renewal.data.json.timeline.Measure;
import com.zalvivo.renewal.data2.db.ChildContract;
import com.zalvivo.renewal.data2.db.LoaderIds;
import com.zalvivo.renewal.util.DateHelper;
import com.zalvivo.renewal.util.dialog.AlertDialogFragment;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;
import com.zalvivo.renewal.widget.MeasureChartView;

import java.text.DecimalFormat;
import java.util.Collection;
import java.util.List;

public class ChildMeasureActivity extends BaseActivity implements View.OnClickListener,
		AlertDialogFragment.AlertDialogListener {
    private static final String TAG = "ChildMeasureActivity";

    private ActionBar mActionBar;
	private MeasureAdapter mAdapter;
    private Child mChild;
	private AlertDialogFragment mDialogDeleteConfirm;
	private MeasureChartView mChart;
	private ScaleAdapter mScaleAdapter;
	// DecimalFormat 클래스를 이용하면 매우 쉽게 소수점 이하 세자리까지 포맷팅이 가능함
	private static final DecimalFormat twoDForm = new DecimalFormat("#.###");
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        

        // The child arrives as Gson JSON in the "child" extra, so a missing or empty extra leaves
        // mChild null and is caught by the check below.
        mChild = SaybebeApplication.getGson().fromJson(getIntent().getStringExtra("child"), Child.class);
        
        // Falls back to the due date when there is no birthday, so an unborn child still has a
        // reference date. For example, Birthday "" with BabyDue set ends up with Birthday equal to
        // BabyDue.
        if(mChild != null && (mChild.Birthday == null || "".equals(mChild.Birthday))){
        	mChild.Birthday = mChild.BabyDue;
        }
        
        // Leaves before setContentView, so none of the view fields or loaders are set up for a
        // child without any date.
        if(mChild == null || TextUtils.isEmpty(mChild.Birthday)){
        	showToastMessage(R.string.due_date_error);
    		finish();
    		return;
        }
        
        mAdapter = new MeasureAdapter(this);
        
        setContentView(R.layout.child_measure);
        
        mChart = findViewById(R.id.chart);
        
        View addButton = findViewById(R.id.add);
        
        ListView mMeasureList = findViewById(android.R.id.list);
        
        addButton.setOnClickListener(this);
        
        mMeasureList.setAdapter(mAdapter);
        mMeasureList.setOnItemClickListener((parent, view, position, id) -> {
            // CursorAdapter.getItem moves the shared cursor to the row and returns it, so
            // buildObject reads the tapped row.
            Measure measure = ChildContract.Measures.buildObject((Cursor) mAdapter.getItem(position));
            Intent intent = new Intent(ChildMeasureActivity.this, ChildMeasureEditActivity.class);
            intent.putExtra("child", SaybebeApplication.getGson().toJson(mChild));
            intent.putExtra("measure", SaybebeApplication.getGson().toJson(measure));
            startActivity(intent);
        });
        registerForContextMenu(mMeasureList);
        
        LoaderManager manager = LoaderManager.getInstance(this);
        // restartLoader always builds a fresh measure loader, so its URI comes from the mChild
        // just parsed. initLoader reuses an average loader already kept under the same id.
        manager.restartLoader(LoaderIds.MEASURE, null, mMeasureLoaderCallback);

        manager.initLoader(LoaderIds.MEASURE_AVERAGE_PRE, null, mAveragePreLoaderCallback);
        manager.initLoader(LoaderIds.MEASURE_AVERAGE_AFTER, null, mAverageAfterLoaderCallback);
        
        setTitlebarTitle(null);
        
        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
        	mActionBar.setDisplayHomeAsUpEnabled(true);
        	mActionBar.setDisplayShowHomeEnabled(false);
            
            // The themed context makes the spinner rows match the action bar style.
            mScaleAdapter = new ScaleAdapter(mActionBar.getThemedContext());
            // Positions map to the order in which ScaleAdapter adds its scales. Each selection
            // swaps both the chart series and the action bar icon, and returning true marks the
            // selection as handled.
            mActionBar.setListNavigationCallbacks(mScaleAdapter, (itemPosition, itemId) -> {
                Log.d(TAG, "onNavigationItemSelected:" + itemPosition + " itemId:" + itemId);
                Measure.Scale scale = mScaleAdapter.getItem(itemPosition);
                if (scale != null) {
                    mChart.setDisplayedChild(scale);
                    switch(scale) {
                        case HEIGHT:
                            mActionBar.setIcon(R.drawable.ic_action_height);
                            break;
                        case WEIGHT:
                            mActionBar.setIcon(R.drawable.ic_action_weight);
                            break;
                        case HEADSIZE:
                            mActionBar.setIcon(R.drawable.ic_action_headsize);
                            break;
                    }
                }
                return true;
            });
            mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        }
	}
    
    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
	public void onClick(View v) {
		// No "measure" extra is sent, which the edit screen treats as a new entry.
		if (v.getId() == R.id.add) {
			Intent intent = new Intent(this, ChildMeasureEditActivity.class);
			intent.putExtra("child", SaybebeApplication.getGson().toJson(mChild));
			startActivity(intent);
		}
    }
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		
		Log.d(TAG, "onCreateContextMenu v:" + v);
		Log.d(TAG, "onCreateContextMenu menuInfo:" + menuInfo);
		getMenuInflater().inflate(R.menu.contextmenu_measure_item, menu);
		
        AdapterView.AdapterContextMenuInfo mi = (AdapterView.AdapterContextMenuInfo) menuInfo;


		/**
		 * 컨텍스트 메뉴 보여줄 때 Tag에서 ViewHolder를 얻어옴
		 */
        ViewHolder viewHolder = (ViewHolder) mi.targetView.getTag();


        // Moves the adapter cursor to the long-pressed row.
        final Cursor cursor = (Cursor) mAdapter.getItem(mi.position);
        ChildContract.Measures.buildObject(cursor);

	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
	  
	  	// The cast holds because the context menu is registered only on the ListView, whose menu
	  	// info is an AdapterContextMenuInfo.
	  	AdapterView.AdapterContextMenuInfo mi = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
	  
	  	Log.d(TAG, "onContextItemSelected item:" + item + " info:" + mi);
	  
	  	final Cursor cursor = (Cursor) mAdapter.getItem(mi.position);
	  	Measure measure = ChildContract.Measures.buildObject(cursor);
	  	
	  	int itemId = item.getItemId();
		if (itemId == R.id.menu_delete) {
			
			// 이벤트 로그 3 - 3. 삭제 누름
			AppReport.logAction(getResources().getString(R.string.google_log_ultra_video_15));
			
	        Bundle args = new Bundle();
	        // The measure travels in the dialog arguments, so onClickAlertDialog can rebuild it
	        // from extras without the adapter cursor.
	        args.putString("json", SaybebeApplication.getGson().toJson(measure));
			mDialogDeleteConfirm = AlertDialogFragment.newInstance(null, getString(R.string.delete_confirm), true, args);
			mDialogDeleteConfirm.show(getSupportFragmentManager(), "CodeConfirm");
			
			return true;
		}

		if (itemId == R.id.menu_update) {

			Intent intent = new Intent(this, ChildMeasureEditActivity.class);
			intent.putExtra("child", SaybebeApplication.getGson().toJson(mChild));
            intent.putExtra("measure", SaybebeApplication.getGson().toJson(measure));
			startActivity(intent);

			return true;
		}
	  
	  	return super.onContextItemSelected(item);
	}
	  
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        Log.d(TAG, "onOptionsItemSelected: " + item.getItemId());
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onClickAlertDialog(AlertDialogFragment dialog, int button, Bundle extras) {
		// The tag check still matches after the activity is recreated, when the fragment manager
		// restores the dialog but mDialogDeleteConfirm no longer refers to it.
		if(dialog == mDialogDeleteConfirm || "CodeConfirm".equals(dialog.getTag())){
			if(button == DialogInterface.BUTTON_POSITIVE){
				// result is the number of deleted rows, so 0 means failure. A shared error message
				// is shown once and then cleared; otherwise the generic network error is shown.
				// Success shows nothing.
				DeleteMeasureHandler handler = new DeleteMeasureHandler(this, (token, cookie, result) -> {
                    setSupportProgressBarIndeterminateVisibility(false);
                    if(result == 0){
                        if(SaybebeApplication.errorMsg != null && !"".equals(SaybebeApplication.errorMsg)){
                            showToastMessage(SaybebeApplication.errorMsg);
                            SaybebeApplication.errorMsg = "";
                        }else{
                            showToastMessage(getResources().getString(R.string.network_error));
                        }
                    }
                });
				
				// Turned on here and turned off in the completion callback above, whatever the
				// result.
				setSupportProgressBarIndeterminateVisibility(true);
	        	
				Measure request = SaybebeApplication.getGson().fromJson(extras.getString("json"), Measure.class);
	        	ChildContract.Measures.deleteAsync(handler, mChild, request);

			}
		}
	}
	
	/**
	 * AsyncQueryHandler delivers completion on the thread that created it, here the main thread.
	 * This subclass forwards only the delete completion to a listener, so the callback can touch
	 * the UI.
	 */
	private static class DeleteMeasureHandler extends AsyncQueryHandler {

        public interface DeleteMeasureHandlerListener {
            void onDeleteComplete(int token, Object cookie, int result);
        }

        private final DeleteMeasureHandlerListener listener;

        public DeleteMeasureHandler(FragmentActivity activity, DeleteMeasureHandlerListener listener) {
            super(activity.getContentResolver());
            this.listener = listener;
		}
		
		@Override
		protected void onDeleteComplete(int token, Object cookie, int result) {
			super.onDeleteComplete(token, cookie, result);
            listener.onDeleteComplete(token, cookie, result);
		}
	}
	
	/**
	 * One cursor serves both views. The adapter takes it for the list, and buildObjects converts
	 * it into Measure objects for the chart.
	 */
	private final LoaderManager.LoaderCallbacks<Cursor> mMeasureLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>() {

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            Log.d(TAG, "onCreateLoader");
            return new BaseCursorLoader(ChildMeasureActivity.this,
                    ChildContract.Measures.buildUri(mChild, null),
                    null, null, null, null);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
            Log.d(TAG, "onLoadFinished cursor:" + cursor);
            mAdapter.swapCursor(cursor);

            Collection<Measure> objects = ChildContract.Measures.buildObjects(cursor);
            mChart.setMeasureData(mChild, objects);
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            Log.d(TAG, "onLoaderReset");
            // Detaching the cursor on reset keeps the adapter from reading a cursor the loader is
            // about to close. The chart keeps its last data.
            mAdapter.swapCursor(null);
        }
    };

    /**
     * mBorn selects both the average URI and the chart series it fills: true for after birth,
     * false for before birth.
     */
    private class AverageLoaderCallback implements LoaderManager.LoaderCallbacks<Cursor> {
        private final boolean mBorn;

        public AverageLoaderCallback(boolean born) {
            mBorn = born;
        }

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            Log.d(TAG, "onCreateLoader");
            return new BaseCursorLoader(ChildMeasureActivity.this,
                    ChildContract.MeasuresAverage.buildUri(mBorn),
                    null, null, null, null);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
            Log.d(TAG, "onLoadFinished cursor:" + cursor);

            List<Measure.Average> averages = ChildContract.MeasuresAverage.buildObjects(cursor);
            mChart.setAverageMeasureData(averages, mBorn);
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            Log.d(TAG, "onLoaderReset");
        }
    }

    /**
     * Instance field initializers run at construction, before onCreate, so these callbacks exist
     * when the loaders start.
     */
    private final LoaderManager.LoaderCallbacks<Cursor> mAverageAfterLoaderCallback = new AverageLoaderCallback(true);
    private final LoaderManager.LoaderCallbacks<Cursor> mAveragePreLoaderCallback = new AverageLoaderCallback(false);

	/**
	 * Starts with no cursor and with auto-requery off. The measure loader supplies and replaces
	 * cursors through swapCursor.
	 */
	private class MeasureAdapter extends CursorAdapter {

        private final SpannableString CM;
        private final SpannableString KG;

        public MeasureAdapter(Context context) {
            super(context, null, false);
            // The unit suffixes are built once with a gray span, then appended to every row's
            // numbers.
            CM = new SpannableString(context.getString(R.string.measure_cm));
            CM.setSpan(new ForegroundColorSpan(Color.GRAY), 0, CM.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            KG = new SpannableString(context.getString(R.string.measure_kg));
            KG.setSpan(new ForegroundColorSpan(Color.GRAY), 0, KG.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

		@Override
		public void bindView(View view, Context context, Cursor cursor) {

            ViewHolder viewHolder = (ViewHolder) view.getTag();
			
			Measure measure = ChildContract.Measures.buildObject(cursor);
			
			// A value of 0.0 is treated as not measured, so its text view is hidden.
			viewHolder.height.setVisibility(measure.getHeight() == 0.0 ? View.GONE : View.VISIBLE);
			viewHolder.weight.setVisibility(measure.getWeight() == 0.0 ? View.GONE : View.VISIBLE);
			viewHolder.headsize.setVisibility(measure.getHeadsize() == 0.0 ? View.GONE : View.VISIBLE);
			// Baselines the row on the first visible value. For example, height 0 with weight 3.2
			// picks index 1. If all three are 0, index 0 is used.
			if (measure.getHeight() != 0.0) {
				viewHolder.measures.setBaselineAlignedChildIndex(0);
			} else if (measure.getWeight() != 0.0) {
				viewHolder.measures.setBaselineAlignedChildIndex(1);
			} else if (measure.getHeadsize() != 0.0) {
				viewHolder.measures.setBaselineAlignedChildIndex(2);
			} else {
				viewHolder.measures.setBaselineAlignedChildIndex(0);
			}
			viewHolder.comment.setVisibility(TextUtils.isEmpty(measure.comment) ? View.GONE : View.VISIBLE);

			// "#.###" drops trailing zeros: 72.50 becomes "72.5" and 3.0 becomes "3". Appending
			// the spanned unit keeps its gray color, which the SPANNABLE buffer type preserves.
			viewHolder.height.setText(new SpannableStringBuilder(twoDForm.format(measure.getHeight())).append(CM), TextView.BufferType.SPANNABLE);
			viewHolder.weight.setText(new SpannableStringBuilder(twoDForm.format(measure.getWeight())).append(KG), TextView.BufferType.SPANNABLE);
			viewHolder.headsize.setText(new SpannableStringBuilder(twoDForm.format(measure.getHeadsize())).append(CM), TextView.BufferType.SPANNABLE);
			viewHolder.comment.setText(measure.comment);

            // The status, such as the child's age, is computed at the measure's date rather than
            // today.
            Child.ChildStatus status = mChild.getChildStatus(context, measure.date);
			viewHolder.info.setText(status.toString());
			viewHolder.date.setText(DateHelper.getRelativeDateTimeString(measure.date, DateHelper.TYPE_FORMATTER_YYYY_MM_DD));
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			// Inflating with the parent but without attaching applies the row's layout params. The
			// holder saved in the tag lets bindView skip findViewById.
			final View view = LayoutInflater.from(context).inflate(R.layout.child_measure_item, parent, false);
            
            ViewHolder viewHolder = new ViewHolder(view);
            
            view.setTag(viewHolder);
            
            return view;
		}
	}

    private static class ViewHolder {
        public TextView date;
        public LinearLayout measures;
        public TextView height;
        public TextView weight;
        public TextView headsize;
        public TextView info;
        public TextView comment;
        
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
	 * Holds the three scales in a fixed order: HEIGHT, WEIGHT, HEADSIZE. Both row kinds override
	 * the text with the localized label from toString(Context) instead of the enum's plain
	 * toString.
	 */
	public static class ScaleAdapter extends ArrayAdapter<Measure.Scale> {
        public ScaleAdapter(Context context) {
            super(context, R.layout.ab_spinner_item, android.R.id.text1);
            setDropDownViewResource(R.layout.ab_spinner_dropdown_item);
            add(Measure.Scale.HEIGHT);
            add(Measure.Scale.WEIGHT);
            add(Measure.Scale.HEADSIZE);
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).toString(getContext()));
            return view;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // Passing null instead of convertView makes every drop-down row inflate anew.
            View view = super.getDropDownView(position, null, parent);
            ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).toString(getContext()));
            return view;
        }
    }

	/**
     * 화면식별로그
     */
	@Override
	public String getScreenNameForEventLog() {
    	// Joins the two screen-name strings with ">".
    	return getResources().getString(R.string.google_log_ultra_video_2) + ">" + getResources().getString(R.string.google_log_ultra_video_16);
	}
	
}
