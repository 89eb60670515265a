/*
 * Adds a new growth measurement for a child or edits an existing one. When a "measure" extra is
 * present, its date, values and comment prefill the form and the title switches to edit mode. Save
 * parses the three numeric fields, rejects a measure with no nonzero value, then inserts or
 * updates it asynchronously through MeasureHandler. A successful completion closes the screen; a
 * failure shows the shared error message or a generic failure message.
 */
package com.zalvivo.renewal.child;

import android.content.AsyncQueryHandler;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.data.json.timeline.Child;
import com.zalvivo.renewal.data.json.timeline.Measure;
import com.zalvivo.renewal.data2.db.ChildContract;
import com.zalvivo.renewal.util.DateHelper;
import com.zalvivo.renewal.util.dialog.DatePickerDialogFragment;
import com.zalvivo.renewal.util.tracker.AppReport;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ChildMeasureEditActivity extends BaseActivity implements View.OnClickListener,
		DatePickerDialogFragment.DatePickerDialogListener {
	private static final String TAG = "ChildMeasureEditActivity";

	private Calendar mCalendar;
	private Button mDate;
	private EditText mComment;
	private EditText mHeight;
	private EditText mWeight;
	private EditText mHeadsize;
    
	private Child mChild;
	private Measure mMeasure;
    private MeasureHandler mQHandler;
    
    /**
     * Fixing US symbols keeps "." as the decimal separator, so prefilled text such as "3.5" parses
     * back through Double in performSave.
     */
    private static final DecimalFormat twoDForm = new DecimalFormat("#.###", new DecimalFormatSymbols(Locale.US));
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar();

        mChild = SaybebeApplication.getGson().fromJson(getIntent().getStringExtra("child"), Child.class);
		mMeasure = SaybebeApplication.getGson().fromJson(getIntent().getStringExtra("measure"), Measure.class);

        // A non-null URI after insert, or a positive row count after update, counts as success.
        // Either ends the screen.
        mQHandler = new MeasureHandler(this, new MeasureHandler.MeasureHandlerListener() {
            @Override
            public void onInsertComplete(int token, Object cookie, Uri uri) {
                if(uri != null){
                    finish();
                }else{
                    if(SaybebeApplication.errorMsg != null && !"".equals(SaybebeApplication.errorMsg)){
                        showToastMessage(SaybebeApplication.errorMsg);
                        SaybebeApplication.errorMsg = "";
                    }else{
                        showToastMessage(R.string.failed);
                    }
                }
            }

            @Override
            public void onUpdateComplete(int token, Object cookie, int result) {
                if (result > 0) {
                    finish();
                }else{
                    if(SaybebeApplication.errorMsg != null && !"".equals(SaybebeApplication.errorMsg)){
                        showToastMessage(SaybebeApplication.errorMsg);
                        SaybebeApplication.errorMsg = "";
                    }else{
                        showToastMessage(R.string.failed);
                    }
                }
            }
        });
		
		// Edits start at the stored date, and new entries start today.
		if(mMeasure != null){
			mCalendar = DateHelper.getCalendar(mMeasure.date);
		}else{
			mCalendar = DateHelper.getTodayCalendar();
		}
		
		setContentView(R.layout.child_measure_edit);
		
		mDate = findViewById(R.id.date);
		mHeight = findViewById(R.id.height);
		mWeight = findViewById(R.id.weight);
		mHeadsize = findViewById(R.id.headsize);
		mComment = findViewById(R.id.text);
		
		Button save = findViewById(R.id.btn_save);
		
		mDate.setOnClickListener(this);
		save.setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		
		if(mMeasure != null){
			setTitlebarTitle(R.string.edit_child_measure);
			
			// Only positive values are shown, so an unmeasured 0 leaves its field blank.
			if(mMeasure.getHeight() > 0){
				mHeight.setText(twoDForm.format(mMeasure.getHeight()));
			}
			if(mMeasure.getWeight() > 0){
				mWeight.setText(twoDForm.format(mMeasure.getWeight()));
			}
			if(mMeasure.getHeadsize() > 0){
				mHeadsize.setText(twoDForm.format(mMeasure.getHeadsize()));
			}
			if(!TextUtils.isEmpty(mMeasure.comment)){
				mComment.setText(mMeasure.comment);
			}
		}else{
			setTitlebarTitle(R.string.add_child_measure);
		}
		
	}
	
    @Override
    protected void onResume() {
        super.onResume();

        // Refreshing here keeps the date button in step with mCalendar whenever the screen
        // returns.
        updateUi();

    }

	private void updateUi(){
		
		// The date is always shown in Korean medium style, whatever the device locale.
		mDate.setText(SimpleDateFormat.getDateInstance(SimpleDateFormat.MEDIUM, Locale.KOREA).format(mCalendar.getTime()));
	}
	
	@Override
	public void onClick(View v) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		int id = v.getId();
		if (id == R.id.date) {
			// The picker starts at mCalendar, and its choice comes back through onSelectDate.
			DatePickerDialogFragment.newInstance(mCalendar).show(fragmentManager, "mCalendar");
		} else if (id == R.id.btn_save) {
			performSave();
		} else if (id == R.id.btn_cancel) {
			finish();
		}
	}
	
	@Override
	public void onSelectDate(DatePickerDialogFragment dialog, Calendar calendar) {
        mCalendar = calendar;
        updateUi();
    }
	
	private void performSave(){
		// A fresh Measure is built from the form. Only the id is copied from mMeasure, which
		// decides insert versus update below.
		Measure measure = new Measure();

        try {
        	String height = mHeight.getText().toString().trim();
        	String weight = mWeight.getText().toString().trim();
        	String headsize = mHeadsize.getText().toString().trim();
            // Blank fields are skipped and left unset on the new measure.
            if(height.length() > 0){
            	measure.setHeight(new Double(height));
            }
            if(weight.length() > 0){
            	measure.setWeight(new Double(weight));
            }
            if(headsize.length() > 0){
            	measure.setHeadsize(new Double(headsize));
            }
		} catch (Exception e) {
			showToastMessage(R.string.measure_enter_value);
			mHeight.requestFocus();
			return;
		}
		
        measure.comment = mComment.getText().toString().trim();
        measure.date = DateHelper.format(mCalendar);

        if(mMeasure != null){
            measure.id = mMeasure.id;
        }
        
        // Rejects a save when all three values are zero. For example, "0" in height with the other
        // fields blank fails here.
        if(measure.getHeight() == 0.0 && measure.getWeight() == 0.0 && measure.getHeadsize() == 0.0){
        	showToastMessage(R.string.measure_enter_value);
			mHeight.requestFocus();
			return;
        }
        
        // A null id means a new measure, so it is inserted. Otherwise the existing row is updated.
        if(measure.id == null){
        	// 이벤트 로그 3 - 3. 저장 누름
    		AppReport.logAction(getResources().getString(R.string.google_log_ultra_video_13));
    		ChildContract.Measures.insertAsync(mQHandler, mChild, measure);
        }else{
        	// 이벤트 로그 3 - 3. 수정페이지 저장 누름
    		AppReport.logAction(getResources().getString(R.string.google_log_ultra_video_14));
        	ChildContract.Measures.updateAsync(mQHandler, mChild, measure);
        }
        
    }
	
	/**
	 * Forwards only the insert and update completions to the listener given by the activity.
	 */
	private static class MeasureHandler extends AsyncQueryHandler {

        public interface MeasureHandlerListener {
            void onInsertComplete(int token, Object cookie, Uri uri);

            void onUpdateComplete(int token, Object cookie, int result);
        }

        private final MeasureHandlerListener listener;

        public MeasureHandler(FragmentActivity activity, MeasureHandlerListener listener) {
            super(activity.getContentResolver());
            this.listener = listener;
        }

		@Override
		protected void onInsertComplete(int token, Object cookie, Uri uri) {
			super.onInsertComplete(token, cookie, uri);
            listener.onInsertComplete(token, cookie, uri);
		}

		@Override
		protected void onUpdateComplete(int token, Object cookie, int result) {
			super.onUpdateComplete(token, cookie, result);
            listener.onUpdateComplete(token, cookie, result);
		}
	}
	
	/**
     * 화면식별로그
     */
	@Override
	public String getScreenNameForEventLog() {
    	// Extends the list screen's name with one more ">" segment.
    	return getResources().getString(R.string.google_log_ultra_video_2) + ">" + getResources().getString(R.string.google_log_ultra_video_16) + ">" + getResources().getString(R.string.google_log_ultra_video_12);
	}
	
}
