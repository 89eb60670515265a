/*
 * Shows a form for adding or editing one child's profile: names, birth order, due date, birth date
 * and time, a pregnancy check, a profile photo and a count of media codes. When the launching
 * intent carries a child JSON with a C_Num, a cursor loader fetches that child, and onLoadFinished
 * replaces mChild and calls updateUi; otherwise a blank Child is edited. Pickers and buttons write
 * into the two Calendar fields, and buildChild copies the form back into mChild before the save
 * click runs a ChildDao add or update task. Task callbacks then patch the children list in the
 * stored login result through changeChild, keeping it sorted by due date. A login is required, and
 * an unverified mobile number triggers a blocking prompt.
 */
package com.zalvivo.renewal.child;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.adapter.BaseCursorLoader;
import com.zalvivo.renewal.data.dao.ChildDao;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.common.Image;
import com.zalvivo.renewal.data.json.timeline.Child;
import com.zalvivo.renewal.util.DateCounter;
import com.zalvivo.renewal.util.DateHelper;
import com.zalvivo.renewal.util.PhotoSelectActivity2;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.dialog.AlertDialogFragment;
import com.zalvivo.renewal.util.dialog.DatePickerDialogFragment;
import com.zalvivo.renewal.util.dialog.TimePickerDialogFragment;
import com.zalvivo.renewal.util.image.SetImageBitmapTask;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.StringTokenizer;

/**
 * The activity is its own listener for clicks, dialog buttons, date and time pickers, the cursor
 * loader and the ChildDao update and delete tasks, so all of these callbacks share the fields
 * below.
 */
public class ChildActivity extends BaseActivity implements
		View.OnClickListener,
		DialogInterface.OnCancelListener,
		AlertDialogFragment.AlertDialogListener,
		DatePickerDialogFragment.DatePickerDialogListener,
		TimePickerDialogFragment.TimePickerDialogLisetner,
		LoaderManager.LoaderCallbacks<Cursor>,
		ChildDao.ChildUpdateTask.ChildUpdateTaskListener,
		ChildDao.ChildDeleteTask.ChildDeleteTaskListener {

	public static final String TAG = "ChildActivity";
	/**
	 * This value is replaced with hashCode() in onCreate before any loader call, so each activity
	 * instance uses its own loader id.
	 */
	private int CHILD_LOADER_ID = 0x0000029A;

	/**
	 * Target size passed to PhotoSelectActivity2 for both the camera and the album source.
	 */
	private static final int CHILD_PHOTO_WIDTH = 300;
	private static final int CHILD_PHOTO_HEIGHT = 300;

	/**
	 * Request code that onActivityResult matches to route a picked photo to onImageSelected.
	 */
	private static final int ACTIVITY_RESULT_CODE_PHOTO_SELECT = 0x0000029C;
	/**
	 * Fragment tags that onSelectDate reads back through dialog.getTag() to tell the due-date
	 * picker from the birth-date picker.
	 */
	private static final String TAG_BIRTHDAY = "birthday";
	private static final String TAG_REAL_BIRTHDAY = "realbirthday";

	private ChildDao mChildDao;
	private PreferencesManager mPreferencesManager;

	private Child mChild;
	private ImageView mImgPhoto;
	private TextView mTxtInfo1, mTxtInfo2;
	private EditText mEtxtPrename, mEtxtName;
	private Spinner mSpinnerSequence;
	private SequenceAdapter mSequenceAdapter;
	/**
	 * Due date, formatted into mChild.BabyDue by buildChild; null means not set. Both calendars
	 * are saved and restored with the instance state.
	 */
	private Calendar mCalendarBirthday;
	/**
	 * Birth date and time, formatted into mChild.Birthday, with hour and minute copied on update;
	 * null or a time of 0 ms counts as no birth date.
	 */
	private Calendar mCalendarRealBirthday;
	private Button mBtnBirthday, mBtnRealBirthday, mBtnTime;
	private Button mBtnSave, mBtnDelete;
	private TextView mTxtCodeNumber;

	private View mAreaCodeList;
	private TextView mTxtCodeList;
	private CheckBox cbPlanningPregnant;
	private LinearLayout llPlanningPregnant;
	private LinearLayout llBabyDuedateDim;
	private ViewStub stubMeasure; // 임신체크

	/**
	 * onClickAlertDialog compares the clicked dialog by identity against these fields to decide
	 * what a button press means.
	 */
	AlertDialogFragment mDialogAddChildComplete;
	AlertDialogFragment mDialogUpdateChildComplete;
	AlertDialogFragment mDialogDeleteConfirm;
	AlertDialogFragment mDialogAgreeTerm;

	/**
	 * Set when a photo is picked for an existing child; the next save sends updateType
	 * "child_info_photo" once and then resets it to false.
	 */
	private boolean isPhotoUpdate = false;	// 기존 아기에서 사진만 수정하는지 구분 (true이면 사진만 변경하려는 의도)

	/**
	 * -1 means not yet captured. updateUi records the loaded infoTypeCd only once, so later
	 * redraws keep the original value, and a value of 0 lets unchecking the pregnancy box show the
	 * measure entry again.
	 */
	private int originalChildInfoTypeCd = -1;	// 수정한 아기가 기존에 임신여부(원본데이터)

	////////////////////////////////////////////////////////////////////////////
	// Activity

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate:" + savedInstanceState);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(false);
		}

		// Runs before the restartLoader call below, so the loader always uses this
		// instance-specific id.
		CHILD_LOADER_ID = hashCode();

		mChildDao = new ChildDao(this);
		mPreferencesManager = new PreferencesManager(this);

		// 전달받은 child 정보가 있는 경우 처리
		Intent intent = getIntent();
		// With no extra, or with a child that has no C_Num, no loader starts and the screen stays
		// in add mode.
		String jsonChild = intent.getStringExtra("child");
		Child child = SaybebeApplication.getGson().fromJson(jsonChild,
				Child.class);
		if (child != null && child.C_Num != null) {
			// start loader
			Bundle args = new Bundle();
			args.putString("id", child.C_Num);
			LoaderManager.getInstance(this).restartLoader(CHILD_LOADER_ID, args, this);
		}
		// mChild starts as an empty Child even when a load was started; onLoadFinished replaces it
		// later, so until then handlers edit this blank object.
		mChild = new Child();

		setContentView(R.layout.child);

		mImgPhoto = findViewById(R.id.img_photo);
		mImgPhoto.setOnClickListener(this);
		registerForContextMenu(mImgPhoto);
		mTxtInfo1 = findViewById(R.id.txt_info1);
		mTxtInfo2 = findViewById(R.id.txt_info2);
		mEtxtPrename = findViewById(R.id.etxt_prename);
		mEtxtName = findViewById(R.id.etxt_name);
		mSpinnerSequence = findViewById(R.id.sequence);
		mSequenceAdapter = new SequenceAdapter(this);
		mSpinnerSequence.setAdapter(mSequenceAdapter);
		mSpinnerSequence.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { // 몇번째 아기인지 선택
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// onLoaderReset sets mChild to null, so a selection arriving after a reset is
				// ignored.
				if(mChild == null) return;
				ChildActivity.Sequence sequence = (ChildActivity.Sequence)parent.getItemAtPosition(position);
				if(mChild.Ordinal != sequence.value) {
					mChild.Ordinal = sequence.value;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		mBtnBirthday = findViewById(R.id.birthday);
		mBtnBirthday.setOnClickListener(this);
		mBtnRealBirthday = findViewById(R.id.real_birthday);
		mBtnRealBirthday.setOnClickListener(this);
		mBtnTime = findViewById(R.id.time);
		mBtnTime.setOnClickListener(this);
		Button btn = findViewById(R.id.btn_initialize);
		btn.setOnClickListener(this);


		llBabyDuedateDim = findViewById(R.id.ll_baby_duedate_dim);
		llBabyDuedateDim.setOnClickListener(this);

		llPlanningPregnant = findViewById(R.id.ll_planning_pregnant);

		// 임신여부 클릭 했을때 처리
		cbPlanningPregnant = findViewById(R.id.check_planning_pregnant);
		// Clicks on the txt_planning_pregnant label toggle this checkbox in onClick, so both paths
		// end in changeCheckPlanningPregnant.
		cbPlanningPregnant.setOnCheckedChangeListener((buttonView, isChecked) -> changeCheckPlanningPregnant( isChecked));


		TextView pregnantText = findViewById(R.id.txt_planning_pregnant);

		// 저장된 앱 초기 설정값을 불러온다.
		getAppInitInfoFromPreferences();

		// With no title from the app-init data, the label keeps the text set in the layout.
		if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo == null
				|| TextUtils.isEmpty(SaybebeApplication.getSaybebeApplicationContext().appInitInfo.embryoButtonTitle)) {
			// 로그인시 API 회신받은 내용이 없을 때 처리
		} else {
			// 로그인시 API 회신받은 내용이 있을 때 처리
			pregnantText.setText(SaybebeApplication.getSaybebeApplicationContext().appInitInfo.embryoButtonTitle);
		}
		pregnantText.setOnClickListener(this);

		stubMeasure = findViewById(R.id.stub_measure);
		if(stubMeasure != null) {
			// Inflated once here. Later setVisibility calls on stubMeasure reach the inflated
			// view, because ViewStub forwards visibility to the view it inflated.
			View view = stubMeasure.inflate();
			View mBtnMeasure = view.findViewById(R.id.btn_measure);
			mBtnMeasure.setOnClickListener(this);
		}

		// 카드번호추가
		findViewById(R.id.btn_codelist).setOnClickListener(this);
		mAreaCodeList = findViewById(R.id.area_codelist);
		mTxtCodeList = findViewById(R.id.txt_codelist);
		mTxtCodeNumber = findViewById(R.id.code_number);
		// Shows a count of 0 until updateUi writes the size of mChild.mediaCodeList.
		mTxtCodeNumber.setText(getResources().getString(R.string.card_number_list, 0));

		mBtnDelete = findViewById(R.id.btn_delete);
		mBtnDelete.setOnClickListener(this);

		mBtnSave = findViewById(R.id.btn_save);
		mBtnSave.setOnClickListener(this);


		// Runs in onCreate, so the prompt appears at most once per activity creation unless a
		// failed verification re-shows it.
		showChkMemberAlert();	// 휴대폰 인증 여부 확인

	}


	/**
	 * 로그인은 했지만 휴대폰 인증이 되지 않은 상태라면 인증을 권유하는 Alert를 띄운다.
	 */
	private void showChkMemberAlert() {

		// With no stored login result, nothing is shown here; onResumeFragments then finishes the
		// activity. The prompt is not cancelable, so only its buttons, handled in
		// onClickAlertDialog, close it.
		SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(this, SaybebeAccountManager.getCurrentUid(this));
		if (loginResult != null) {
			if (!loginResult.mobileVerified) {
				mDialogAgreeTerm = AlertDialogFragment.newInstance(null, getString(R.string.agree_term_required), true);
				mDialogAgreeTerm.setCancelable(false);
				mDialogAgreeTerm.show(getSupportFragmentManager(), "term");
			}
		}
	}

	/**
	 * 임신여부 체크 상태에 따라 날짜 입력 영역을 설정한다.
	 */
	private void changeCheckPlanningPregnant(boolean isChecked) {
		// Both branches clear the three date buttons and only swap their hints. The calendars are
		// left as they are, and buildChild drops all dates when the box is checked.
		cbPlanningPregnant.setSelected(isChecked);

		if(isChecked){
			llBabyDuedateDim.setVisibility(View.VISIBLE);
			stubMeasure.setVisibility(View.GONE);
			mBtnBirthday.setText(null);
			mBtnRealBirthday.setText(null);
			mBtnTime.setText(null);

			mBtnBirthday.setHint(R.string.unable_set);
			mBtnRealBirthday.setHint(R.string.unable_set);
			mBtnTime.setHint(R.string.unable_set);
		}else{
			llBabyDuedateDim.setVisibility(View.GONE);
			mBtnBirthday.setText(null);
			mBtnRealBirthday.setText(null);
			mBtnTime.setText(null);

			mBtnBirthday.setHint(R.string.hint_birthday);
			mBtnRealBirthday.setHint(R.string.hint_realbirthday);
			mBtnTime.setHint(R.string.hint_time);

			// 수정한 아기가 기존 아기였으면서 사용자가 임신중 -> 기저귀 로 변경하면 정보입력 버튼 보여주기
			if(originalChildInfoTypeCd == 0 && mChild.C_Num != null){
				stubMeasure.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		Log.d(TAG, "onResume mChild=" + mChild);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// 화면이 종료되는 중이 아니면 표시 중인 추가완료 다이얼로그를 닫는다.
		if (mDialogAddChildComplete != null
				&& (mDialogAddChildComplete.getDialog() != null && mDialogAddChildComplete.getDialog().isShowing())) {
			if (!isFinishing()) {
				mDialogAddChildComplete.dismiss();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Reports the child properties once the screen is gone, after any add, update or delete
		// has changed the stored login result.
		AppReport.setUserPropertyChildInfo(this);
	}

	@Override
	public void onResumeFragments() {
		super.onResumeFragments();

		Log.d(TAG, "onResumeFragments " + this);
		// The login check runs on every resume of the fragments. Without a login result the
		// activity ends before updateUi touches the form.
		SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(this, SaybebeAccountManager.getCurrentUid(this));
		if (loginResult == null) {
			showToastMessage(R.string.login_required);
			finish();
			return;
		}

		SaybebeApplication.strIntentCallActivity = TAG;
		// Redraws every field from mChild, recomputing both calendars from its date strings, each
		// time fragments resume.
		updateUi();

		// 아기추가 성공시 ChildCodeListActivity로 이동하라 표시되어 있는지 확인
		boolean gotoCodeList = getIntent().getBooleanExtra("goto_codelist", false);
		if (gotoCodeList) {
			mDialogAddChildComplete = AlertDialogFragment.newInstance(
					getString(R.string.confirm),
					getString(R.string.child_add_complete_goto_code_add),
					true,
					null,
					R.string.add_card_number, R.string.cancel);
			mDialogAddChildComplete.show(getSupportFragmentManager(), "CodeConfirm");
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		Log.d(TAG, "onRestoreInstanceState " + savedInstanceState);
		String jsonChild = savedInstanceState.getString("child");
		// Replaces the mChild created in onCreate with the saved copy, so edits built before a
		// recreation survive it.
		mChild = SaybebeApplication.getGson().fromJson(jsonChild, Child.class);

		mCalendarBirthday = (Calendar) savedInstanceState.getSerializable("mCalendarBirthday");
		mCalendarRealBirthday = (Calendar) savedInstanceState.getSerializable("mCalendarRealBirthday");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		Log.d(TAG, "onSaveInstanceState " + outState);
		String jsonChild = SaybebeApplication.getGson().toJson(mChild);
		outState.putString("child", jsonChild);
		// Calendar is Serializable, so both date fields survive in the bundle as they are,
		// including null.
		outState.putSerializable("mCalendarBirthday", mCalendarBirthday);
		outState.putSerializable("mCalendarRealBirthday", mCalendarRealBirthday);
	}

	/**
	 * CONTEXT MENU
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		getMenuInflater().inflate(R.menu.contextmenu_select_photo, menu);
		menu.setHeaderTitle(R.string.change_photo);

		// The delete entry is hidden when there is no photo, so onImageDeleted is reached only
		// with a photo present or a null mChild.
		if (mChild == null || mChild.profilePhoto == null) {
			MenuItem item = menu.findItem(R.id.menu_photo_delete);
			item.setEnabled(false).setVisible(false);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == R.id.menu_photo_camera) {
			// Camera and album both request a 300 x 300 result; the album is also limited to one
			// photo.
			Intent intent = PhotoSelectActivity2.newIntent(this, Const.Source.CAMERA, CHILD_PHOTO_WIDTH, CHILD_PHOTO_HEIGHT, true);
			startActivityForResult(intent, ACTIVITY_RESULT_CODE_PHOTO_SELECT);
			return true;
		} else if (itemId == R.id.menu_photo_album) {
			Intent intent = PhotoSelectActivity2.newIntent(this, Const.Source.ALBUM, CHILD_PHOTO_WIDTH, CHILD_PHOTO_HEIGHT, true);
			intent.putExtra("max_photo_count", 1);
			startActivityForResult(intent, ACTIVITY_RESULT_CODE_PHOTO_SELECT);
			return true;
		} else if (itemId == R.id.menu_photo_delete) {
			onImageDeleted();
			return true;
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * MENU
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.child_save, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			onBackPressed();
		} else if (itemId == R.id.menu_save) {
			// The save menu item reuses the save button's click path, so validation and the add or
			// update choice stay in one place.
			mBtnSave.performClick();
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	/**
	 * Redraws the whole form from mChild. Edit mode (C_Num set) shows the code list and delete
	 * areas and applies the stored pregnancy state. Add mode hides them and resets the check and
	 * the spinner. Both modes then set the photo, names, sequence, calendars, labels and the code
	 * count.
	 */
	private void updateUi() {
		if (mChild == null) {
			mSpinnerSequence.setSelection(0);
			return;
		}

		// The title depends only on whether a name or fetus name exists, not on C_Num, so a loaded
		// child with both names empty still shows the add title.
		if (isEmptyString(mChild.Name) && isEmptyString(mChild.FetusName)) {
			// case :아기등록화면
			setTitle(R.string.add_child);
		} else {
			// case : 아기 정보 수정 진입 화면
			setTitle(R.string.edit_child);
		}

		if (mChild.C_Num != null) { // 수정화면
			mAreaCodeList.setVisibility(View.VISIBLE);
			mBtnDelete.setVisibility(View.VISIBLE);

			// 수정하려는 아기 임신여부를 구분하기 위해 변수에 저장
			if(originalChildInfoTypeCd == -1){
				originalChildInfoTypeCd = mChild.infoTypeCd;
			}

			// 임신여부를 확인하여 분기 처리한다.
			if (mChild.isSubfertility()) {
				changeCheckPlanningPregnant(true);
				cbPlanningPregnant.setChecked(true);
				llPlanningPregnant.setVisibility(View.VISIBLE);
				mChild.BabyDue = null;
				mChild.Birthday = null;
				mChild.BirthdayHour = null;
				mChild.BirthdayMinute = null;
				stubMeasure.setVisibility(View.GONE);
			}else {
				changeCheckPlanningPregnant(false);
				cbPlanningPregnant.setChecked(false);
				llPlanningPregnant.setVisibility(View.GONE);
				stubMeasure.setVisibility(View.VISIBLE);
			}
		} else {	// 등록화면
			mAreaCodeList.setVisibility(View.GONE);
			mBtnDelete.setVisibility(View.GONE);
			stubMeasure.setVisibility(View.GONE); // 등록화면에서는 보여주지 않음
			mSpinnerSequence.setSelection(0); // 처음으로

			changeCheckPlanningPregnant(false);
			cbPlanningPregnant.setChecked(false);
			llPlanningPregnant.setVisibility(View.VISIBLE);
		}

		// 프로필 사진 표시
		if( mChild.profilePhoto != null ) {
			if (!mChild.profilePhoto.isLocal()) {
				mImageDownloader.downloadByGlide(this, mChild.profilePhoto.link, mImgPhoto, R.drawable.image_default_baby);
			} else {
				// Bitmap을 mImgPhoto 에 세팅한다.
				SetImageBitmapTask setImageBitmapTask = new SetImageBitmapTask(this, mImgPhoto);
				setImageBitmapTask.execute(mChild.profilePhoto.uri);
			}
		}

		// http 경로의 이미지는 Glide로 불러온다.
		if ( (mChild.profilePhoto != null)&&(mChild.profilePhoto.link != null)&&mChild.profilePhoto.link.startsWith("http")) {
			mImageDownloader.downloadByGlide(this, mChild.profilePhoto.link, mImgPhoto, R.drawable.image_default_baby);
		}

		mEtxtPrename.setText(mChild.FetusName);
		mEtxtName.setText(mChild.Name);

		Sequence sequence = null;
		if (mChild.C_Num != null) {
			// Sequence equality uses only the value, so a title of null still finds the adapter
			// entry; for example, Ordinal 3 maps to position 2.
			sequence = new Sequence(null, mChild.Ordinal);
		} else {
			sequence = new Sequence(getString(R.string.child_first), 1);
		}
		mSpinnerSequence.setSelection(mSequenceAdapter.getPosition(sequence));

		if (mChild.BabyDue != null && !mChild.BabyDue.isEmpty()) {
			mCalendarBirthday = DateHelper.getCalendar(mChild.BabyDue);
		} else {
			mCalendarBirthday = null;
		}

		mCalendarRealBirthday = null;
		if (mChild.Birthday != null && !mChild.Birthday.isEmpty()) {
			Calendar calendar = DateHelper.getCalendar(mChild.Birthday);
			// buildChild writes an epoch-time date when a birth date was cleared, and a calendar
			// at 0 ms is read here as no birth date.
			if( calendar.getTimeInMillis() !=0 )
				mCalendarRealBirthday = calendar;
		}

		setBirthdayLabel();
		setRealBirthdayLabel();
		setTimeLabel();
		setAgeLabel();

		// The onlineService flag chooses between the two code-list prompts.
		if( mChild.onlineService )
			mTxtCodeList.setText(R.string.add_cardnumber_to_see_sonography);
		else
			mTxtCodeList.setText(R.string.insert_cd);

		if(mChild.mediaCodeList == null) {
			mTxtCodeNumber.setText(getString(R.string.card_number_list, 0));
		}
		else {
			mTxtCodeNumber.setText(getString(R.string.card_number_list, mChild.mediaCodeList.size()));
		}
	}

	void setRealBirthdayLabel() {
		// While the pregnancy box is checked, all three date labels show the unable_set text
		// whatever the calendars hold.
		if( cbPlanningPregnant.isChecked() ) {
			mBtnRealBirthday.setText(R.string.unable_set);
		}
		else {
			if ( mCalendarRealBirthday != null && mCalendarRealBirthday.getTimeInMillis() != 0 ) {
				// MEDIUM date style with the Korean locale; only the day is shown here, and the
				// time goes to setTimeLabel.
				DateFormat f = SimpleDateFormat.getDateInstance(DateFormat.MEDIUM, Locale.KOREA);
				mBtnRealBirthday.setText(f.format(mCalendarRealBirthday.getTime()));
			} else {
				mBtnRealBirthday.setText(null);
			}
		}
	}

	void setBirthdayLabel() {
		if( cbPlanningPregnant.isChecked() ) {
			mBtnBirthday.setText(R.string.unable_set);
		}
		else {
			if (mCalendarBirthday != null) {
				DateFormat f = SimpleDateFormat.getDateInstance(DateFormat.MEDIUM, Locale.KOREA);
				mBtnBirthday.setText(f.format(mCalendarBirthday.getTime()));
			} else {
				mBtnBirthday.setText(null);
			}
		}
	}

	void setTimeLabel() {
		if( cbPlanningPregnant.isChecked() ) {
			mBtnTime.setText(R.string.unable_set);
		}
		else {
			if( mCalendarRealBirthday != null && mCalendarRealBirthday.getTimeInMillis() != 0 ) {
				// The 24-hour "HH:mm" format, for example 14:05, taken from the same birth
				// calendar as the date label.
				SimpleDateFormat f = new SimpleDateFormat("HH:mm", Locale.KOREA);
				mBtnTime.setText(f.format(mCalendarRealBirthday.getTime()));
			}
			else
				mBtnTime.setText(null);
		}
	}

	void setAgeLabel() {
		DateCounter.PregnancyInfo pregnancyInfo;
		// Whenever mChild exists, the two info lines show the server-provided texts, so the
		// DateCounter branches run only while mChild is null.
		if ( mChild != null ) {	// 서버에서 생성한 뷰 적용
			mTxtInfo1.setText(mChild.birthDayInfo);
			mTxtInfo2.setText(mChild.birthDayDescInfo);
		}
		else if (mCalendarRealBirthday != null) {
			// A birth date takes priority over the due date, and the boolean tells
			// getPregnancyInfo which of the two it was given.
			pregnancyInfo = DateCounter.getPregnancyInfo(this, mCalendarRealBirthday, true);
			mTxtInfo1.setText(pregnancyInfo.menu1);
			mTxtInfo2.setText(pregnancyInfo.menu2);
		} else if (mCalendarBirthday != null) {
			pregnancyInfo = DateCounter.getPregnancyInfo(this, mCalendarBirthday, false);
			mTxtInfo1.setText(pregnancyInfo.menu1);
			mTxtInfo2.setText(pregnancyInfo.menu2);
		} else {
			mTxtInfo1.setText(null);
			mTxtInfo2.setText(null);
		}
	}

	@Override
	public void onClickAlertDialog(AlertDialogFragment dialog, int which, Bundle arguments) {
		// Positive on the verification prompt starts mobile verification; any other button ends
		// the screen.
		if (dialog == mDialogAgreeTerm) {
			if (which == DialogInterface.BUTTON_POSITIVE) {
				SaybebeApplication.strIntentCallActivity = TAG;
				moveToAuthenticateMobile(false, false, false, getString(R.string.agree_term_required),
						(success, canceled, form) -> {
							if (success && form != null) {
								SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(ChildActivity.this, SaybebeAccountManager.getCurrentUid(ChildActivity.this));
								if (loginResult != null) {
									if( form.address != null  && form.address.postalCode != null && !form.address.postalCode.isEmpty() )
										loginResult.inputAddressFlag = true;
									loginResult.identityVerified = true;
									loginResult.mobileVerified = true;
									loginResult.mobile = form.mobile;
									loginResult.name = form.name;
									loginResult.domestic = form.isDomestic;
									SaybebeAccountManager.LoginResult.storeLoginResult(ChildActivity.this, loginResult.uid, loginResult);
								}
							} else {
								String msg;
								if (canceled)
									msg = getString(R.string.name_verification_cancel);
								else
									msg = getString(R.string.name_verification_fail);

								showAlertDialog(ChildActivity.this, getString(R.string.alert_title_guide),
										msg, getString(R.string.confirm), null,
										null, (dialog1, which1) -> {
											dialog1.dismiss();
											showChkMemberAlert();
										});
							}
						});
			} else {
				finish();
			}
		} else if (dialog == mDialogAddChildComplete) {
			// case : [추가완료]
			// case  : [확인] 버튼 클릭
			if (which == DialogInterface.BUTTON_POSITIVE) {

				// ChildCodeListActivity로 이동
				Intent intent = new Intent(this, ChildCodeListActivity.class);
				// CLEAR_TOP means an existing ChildCodeListActivity instance in the task is
				// reused, and the activities above it are closed.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("from", TAG);
				intent.putExtra("child", SaybebeApplication.getGson().toJson(mChild));
				startActivity(intent);

				// Activity 종료
				finish();
			}
		} else if (dialog == mDialogUpdateChildComplete) {
			// Any button on the update-complete dialog closes the screen.
			finish();
		} else if (dialog == mDialogDeleteConfirm || (arguments != null && arguments.containsKey("child"))) {
			// A recreated dialog is a new instance, so it is also matched by its "child" argument.
			// case : [아기 삭제 확인]
			// case : [예] 버튼 클릭
			if (which == DialogInterface.BUTTON_POSITIVE) {
				// The delete uses the child JSON captured when the confirm dialog was created, not
				// the current mChild.
				String jsonChild = arguments.getString("child");
				Child childTemp = SaybebeApplication.getGson().fromJson(jsonChild, Child.class);

				ChildDao.ChildDeleteTask task = new ChildDao.ChildDeleteTask(this, this);
				task.setCancelable(false);
				task.execute(childTemp);
			}
		}
	}

	// ChildDeleteTask 결과 처리
	@Override
	public void processChildDeleteResult(boolean result) {
		// On failure the task has shown its message; the child stays in the login data and the
		// screen stays open.
		if (!result)
			return;

		// 로그인 정보에서 삭제된 아기를 제거한다.
		changeChild(0);

		// Destroying the loader here keeps it from delivering the deleted child again before the
		// activity finishes.
		LoaderManager.getInstance(this).destroyLoader(CHILD_LOADER_ID);

		Intent intent = new Intent();
		intent.putExtra("result", result);
		setResult(RESULT_OK, intent);
		finish();
	}

	// 로그인 정보의 아기 목록을 갱신한다. (0: 삭제, 1: 추가, 2: 수정)
	private void changeChild(int type) {

		String currentUid = SaybebeAccountManager.getCurrentUid(this);
		if(currentUid != null) {

			SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(this, currentUid);
			if(loginResult != null) {

				String peerInfoKey ="pref_" + currentUid + "_shopping_peer_info";
				String peerParamInfoKey ="pref_" + currentUid + "_shopping_peer_param_info";

				if (type == 0) { // 아기 삭제시 처리
					if(loginResult.children != null && !loginResult.children.isEmpty()) {

						// cnt ends at the index of the matching C_Num, compared without case; for
						// children [A, B, C], deleting B gives cnt 1.
						int cnt = 0;
						boolean isSame = false;
						for(Child child: loginResult.children) {

							if(child.C_Num.equalsIgnoreCase(mChild.C_Num)) {
								isSame = true;
								break;
							}
							cnt++;
						}

						if(isSame) {
							loginResult.children.remove(cnt);
							loginResult.childrenCount = loginResult.children.size();

							// 아기를 제거한 로그인 정보를 저장한다.
							SaybebeAccountManager.LoginResult.storeLoginResult(this, loginResult.uid, loginResult);
						}

						// 남은 아기가 없으면 로컬에 저장된 아기 데이터를 삭제한다.
						if(loginResult.childrenCount == 0)
						{
							mPreferencesManager.put(peerInfoKey, "");
							mPreferencesManager.put(peerParamInfoKey, "");
						}
					}
				} else if (type == 1) { // 새로운 아기 등록시 처리
					// Seeding happens only when the list was empty, that is, for the first child
					// added on this account.
					if (loginResult.children == null || loginResult.children.isEmpty()) {
						loginResult.children = new ArrayList<>();

						String getPreferensJson = mPreferencesManager.getValue(peerParamInfoKey, "");
						if ("".equals(getPreferensJson)) {
							// Falls back to the same key built with the lowercased uid when the
							// exact-case key holds nothing.
							getPreferensJson = mPreferencesManager.getValue("pref_" + currentUid.toLowerCase() + "_shopping_peer_param_info", "");
						}

						if(getPreferensJson == null || getPreferensJson.isEmpty()) {
							// 저장된 정보가 없는 경우 새로 추가된 아기 정보를 저장한다.
							String savedBirthday = mChild.Birthday;
							String savedBirthdayHour = mChild.BirthdayHour;
							String savedBirthdayMinute = mChild.BirthdayMinute;
							mChild.Birthday = "";
							mChild.BirthdayHour = "";
							mChild.BirthdayMinute = "";

							DateCounter.PregnancyInfo pregnancyInfo = mChild.getPregnancyInfo(mContext);
							String preferencesValue = "";

							// 개월수가 있는 경우에만 아기 정보를 저장한다.
							if (pregnancyInfo.baby_month_count != null && !pregnancyInfo.baby_month_count.isEmpty()) {
								// The stored value is the marker "C", the "!|#$" separator, then
								// the child JSON; onClick's save path splits it back into those
								// two tokens.
								preferencesValue = "C!|#$" + SaybebeApplication.getGson().toJson(mChild);
							}

							mPreferencesManager.put(peerInfoKey, preferencesValue);

							// 주수 정보를 저장한다.
							String returnData = pregnancyInfo.baby_week_count + "!|#$C";

							mPreferencesManager.put(peerParamInfoKey, returnData);

							mChild.Birthday = savedBirthday;
							mChild.BirthdayHour = savedBirthdayHour;
							mChild.BirthdayMinute = savedBirthdayMinute;
						}
					}

					loginResult.children.add(mChild);

					// The list is ordered by getBabyDue dates, after the new child is appended.
					Collections.sort(loginResult.children, (o1, o2) -> {
						Calendar birthday1 = o1.getBabyDue();
						Calendar birthday2 = o2.getBabyDue();
						return birthday1.compareTo(birthday2);
					});

					loginResult.childrenCount = loginResult.children.size();
					SaybebeAccountManager.LoginResult.storeLoginResult(this, loginResult.uid, loginResult);
				} else if (type == 2) { // 기존아기 업데이트시 처리
					if(loginResult.children != null && !loginResult.children.isEmpty()) {
						boolean isSame = false;
						for(Child child: loginResult.children) {
							if(child.C_Num.equalsIgnoreCase(mChild.C_Num)) {
								isSame = true;
								// Only the name, date, time, due-date and ordinal fields are
								// copied; other fields of the stored child, such as the photo or
								// infoTypeCd, keep their old values.
								child.FetusName = mChild.FetusName;
								child.Name = mChild.Name;
								child.Birthday = mChild.Birthday;
								child.BirthdayHour = mChild.BirthdayHour;
								child.BirthdayMinute = mChild.BirthdayMinute;
								child.BabyDue = mChild.BabyDue;
								child.Ordinal = mChild.Ordinal;
								break;
							}
						}

						if(isSame) {
							Collections.sort(loginResult.children, (o1, o2) -> {
								Calendar birthday1 = o1.getBabyDue();
								Calendar birthday2 = o2.getBabyDue();
								return birthday1.compareTo(birthday2);
							});

							loginResult.childrenCount = loginResult.children.size();
							SaybebeAccountManager.LoginResult.storeLoginResult(this, loginResult.uid, loginResult);
						}
					}
				}
			}
		}

		AppReport.setUserPropertyChildInfo(getApplicationContext());
	}

	// ChildAddTask 결과 처리
	public void processChildAddResult(Uri uri) {
		if (uri != null) {
			// The new child's id is the last path segment of the returned uri, and it is written
			// to C_Num before changeChild(1), so the stored copy carries it.
			String id = uri.getLastPathSegment();
			Log.d(TAG, "added child.id=" + id);
			mChild.C_Num = id;

			String babyDue = uri.getQueryParameter("babyDue");
			// A due date returned by the server overrides the one the user entered.
			if (babyDue != null) {
				mChild.BabyDue = babyDue;
			}

			changeChild(1);
			mDialogAddChildComplete = AlertDialogFragment.newInstance(getString(R.string.confirm),
					getString(R.string.child_add_complete));
			mDialogAddChildComplete.show(getSupportFragmentManager(), "CodeConfirm");
		} else {
			showToastMessage(R.string.failed);
		}
	}

	// ChildUpdateTask 결과 처리
	@Override
	public void processChildUpdateResult(boolean result) {
		if (result) {
			// The stored list is patched only after the server reports success; on failure it
			// keeps the previous values.
			changeChild(2);
			showToastMessage(R.string.child_update_complete);
		}
		else {
			showToastMessage(R.string.failed);
		}
		hideSoftInputWindow();
	}

	/**
	 * Only a toast is shown; mChild and the image view are not changed here.
	 */
	public void processDeleteChildPhotoResult(boolean result) {
		if (result) {
			showToastMessage(R.string.child_update_complete);
		}
		else {
			showToastMessage(R.string.failed);
		}
	}

	/**
	 * Copies the form into mChild before a save. An Ordinal outside 1 to 4 becomes 1; for example,
	 * 0 becomes 1. With the pregnancy box checked, all dates are dropped and infoTypeCd becomes 1.
	 * Otherwise, the calendars are formatted into BabyDue and Birthday and infoTypeCd becomes 0.
	 */
	private void buildChild() {
		mChild.Name = mEtxtName.getText().toString();
		mChild.FetusName = mEtxtPrename.getText().toString();

		if (!(mChild.Ordinal == 1 || mChild.Ordinal == 2 || mChild.Ordinal == 3 || mChild.Ordinal == 4)) {
			mChild.Ordinal = 1;
		}

		boolean planningPregnant = cbPlanningPregnant.isChecked(); // 임신체크여부, true-체크, false-안함
		int infoTypeCd; // 서버에 보내줄 infoTypeCd 값 설정
		if(planningPregnant){
			mChild.BabyDue = null;
			mChild.Birthday = null;
			mChild.BirthdayHour = null;
			mChild.BirthdayMinute = null;
			infoTypeCd = 1;
		}else{
			if (mCalendarBirthday != null) {
				mChild.BabyDue = DateHelper.format(mCalendarBirthday);
			} else {
				mChild.BabyDue = null;
			}

			if (mCalendarRealBirthday != null) {
				mChild.Birthday = DateHelper.format(mCalendarRealBirthday);
			} else {
				// A previously set birth date with a cleared calendar is replaced with the epoch
				// date, so the cleared state is written into mChild rather than left as the old
				// date.
				if(mChild.Birthday != null && !mChild.Birthday.isEmpty()){
					// 출생일이 초기화된 경우 0 시각의 날짜로 설정한다.
					Calendar calendar = getNullCalendar();
					mChild.Birthday = DateHelper.format(calendar);
				}
			}
			infoTypeCd = 0;
		}
		mChild.infoTypeCd = infoTypeCd;
	}

	/**
	 * A calendar at 0 ms, the value updateUi and onSelectDate treat as no birth date.
	 */
	private static Calendar getNullCalendar() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(0);
		return calendar;
	}

	@Override
	public void onClick(View v) {

		FragmentManager fragmentManager = getSupportFragmentManager();

		int viewId = v.getId();
		if (viewId == R.id.btn_measure) {
			// case : [아기 상세 정보 입력]
			if (mChild != null) {
				String json = SaybebeApplication.getGson().toJson(mChild);
				Intent intent = new Intent(this, ChildMeasureActivity.class);
				intent.putExtra("child", json);
				startActivity(intent);
			}
		} else if (viewId == R.id.img_photo) {
			// case : [아기 사진 영역]
			// case : 클릭
			AppReport.logAction(getResources().getString(R.string.google_log_setting_34));
			openContextMenu(v);
		} else if (viewId == R.id.btn_save) {
			// case : [저장] 버튼
			// case : 클릭
			AppReport.logAction(getResources().getString(R.string.google_log_setting_37));
			// buildChild runs first, so these checks see the trimmed-down form values, and any
			// failure returns before a task starts.
			buildChild();
			if (isEmptyString(mChild.Name) && isEmptyString(mChild.FetusName)) {
				showToastMessage(R.string.child_name_or_prename_required);
				mEtxtPrename.requestFocus();
				return;
			}
			// Empty names are sent as null, not as empty strings.
			if (isEmptyString(mChild.Name)) {
				mChild.Name = null;
			}
			if (isEmptyString(mChild.FetusName)) {
				mChild.FetusName = null;
			}

			boolean planningPregnant = cbPlanningPregnant.isChecked();

			// 예정일 입력 여부 확인
			if (mChild.BabyDue == null && !planningPregnant) {
				showToastMessage(R.string.due_date_error);
				return;
			}


			// No C_Num means the child was never saved, so the add task runs; its result arrives
			// in processChildAddResult.
			if (mChild.C_Num == null) {
				ChildDao.ChildAddTask task = new ChildDao.ChildAddTask(this);
				task.setCancelable(false);
				task.execute(mChild);
			}
			else {

				// 저장된 아기 정보가 현재 아기와 같으면 함께 갱신한다.
				String currentUid = SaybebeAccountManager.getCurrentUid(mContext);
				String getPreferensJson = null;
				if(currentUid != null) {
					getPreferensJson = mPreferencesManager.getValue("pref_" + currentUid + "_shopping_peer_info", "");
					if ("".equals(getPreferensJson)) {
						getPreferensJson = mPreferencesManager.getValue("pref_" + currentUid.toLowerCase() + "_shopping_peer_info", "");
					}
				}

				if(getPreferensJson != null && !getPreferensJson.isEmpty()) {

					List<String> strList = new ArrayList<>();
					StringTokenizer st = new StringTokenizer(getPreferensJson, "!|#$");
					while (st.hasMoreElements()) { // 각 토큰을 목록에 담는다
						strList.add(st.nextToken());
					}

					if (!strList.isEmpty()) {
						if ("C".equals(strList.get(0))) {
							Child childIn = SaybebeApplication.getGson().fromJson(strList.get(1), Child.class);
							if (childIn != null) {
								if (childIn.C_Num.equals(mChild.C_Num)) {

									String preferencesValue = "C!|#$" + SaybebeApplication.getGson().toJson(mChild);
									mPreferencesManager.put("pref_" + currentUid + "_shopping_peer_info", preferencesValue);
								}
							}
						}
					}
				}

				// 출생 시간 설정
				if ( mCalendarRealBirthday != null ) {

					int hour = mCalendarRealBirthday.get(Calendar.HOUR_OF_DAY);
					// Both values are written, 0 included: a birth time of 00:30 sends hour "0" and
					// minute "30", and a birth date picked without a time (a midnight calendar) sends
					// "0" and "0"; the add path does not set these fields.
					mChild.BirthdayHour = String.valueOf(hour);

					int minute = mCalendarRealBirthday.get(Calendar.MINUTE);
					mChild.BirthdayMinute = String.valueOf(minute);
				}

				// case : 사진을 첨부하였다면...
				if (isPhotoUpdate == true) {
					mChild.updateType = "child_info_photo";
					isPhotoUpdate = false;
				}else{
					mChild.updateType = "child_info_update";
				}

				ChildDao.ChildUpdateTask task = new ChildDao.ChildUpdateTask(this);
				task.setCancelable(false);
				task.execute(mChild);
			}
		} else if (viewId == R.id.birthday) {
			// case : [예정일] 영역 [클릭]
			if (mCalendarBirthday == null) {
				// The picker opens on today when no due date is set yet.
				mCalendarBirthday = Calendar.getInstance();
			}
			DatePickerDialogFragment
					.newInstance(mCalendarBirthday)
					.show(fragmentManager, TAG_BIRTHDAY);
		}else if (viewId == R.id.real_birthday) {

			// case : [출생일] 버튼
			// case : 클릭
			// 오늘날짜 기준으로 한다.
			DatePickerDialogFragment
					.newInstance(mCalendarRealBirthday != null ? mCalendarRealBirthday : Calendar.getInstance(), true).show(fragmentManager, TAG_REAL_BIRTHDAY);
		} else if (viewId == R.id.time) {
			// case : [태어난 시간] 버튼
			// case : 클릭

			TimePickerDialogFragment
					.newInstance(mCalendarRealBirthday != null ? mCalendarRealBirthday : Calendar.getInstance())
					.show(fragmentManager, "timePicker");
		} else if (viewId == R.id.btn_initialize) {
			// case : [초기화] 버튼
			// case : 클릭
			mBtnRealBirthday.setText(null);
			mBtnTime.setText(null);
			mCalendarRealBirthday = null;
			mChild.updateType = "child_info_update";
		} else if (viewId == R.id.ll_baby_duedate_dim) {
			// case : [예정일] Dim
			// case : 클릭

		} else if (viewId == R.id.txt_planning_pregnant) {
			// case : [임신 중입니다.] 라벨
			// case : 클릭
			cbPlanningPregnant.setChecked(!cbPlanningPregnant.isChecked());
		} else if (viewId == R.id.btn_codelist) {
			// case : [카드번호 추가] 버튼
			// case : 클릭
			if (mChild.C_Num != null) {
				AppReport.logAction(getResources().getString(R.string.google_log_setting_35));
				Intent intent = new Intent(this, ChildCodeListActivity.class);
				intent.putExtra("from", TAG);
				intent.putExtra("child", SaybebeApplication.getGson().toJson(mChild));
				startActivity(intent);
			}
		} else if (viewId == R.id.btn_delete) {
			// case : [삭제] 버튼
			// case : 클릭
			AppReport.logAction(getResources().getString(R.string.google_log_setting_36));

			Bundle arguments = new Bundle();
			// The child JSON travels in the dialog arguments and comes back in onClickAlertDialog
			// for the delete task.
			arguments.putString("child", SaybebeApplication.getGson().toJson(mChild));
			mDialogDeleteConfirm = AlertDialogFragment.newInstance(mChild.getNameString(),
					getString(R.string.delete_child_confirm), true, arguments);
			mDialogDeleteConfirm.show(getSupportFragmentManager(), "CodeConfirm");
		}
	}

	@Override
	public void onSelectDate(DatePickerDialogFragment dialog, Calendar calendar) {
		// case : [예정일] 날짜를 선택
		if (TAG_BIRTHDAY.equals(dialog.getTag())) {
			//case : [예정일] 1년 이후 체크
			Calendar  maxDateCal = Calendar.getInstance();
			maxDateCal.add(Calendar.YEAR, 1);
			if (calendar.after(maxDateCal)) {
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
				showAlertDialog(this, getResources().getString(R.string.alert_title_alert),
						String.format(getString(R.string.alert_msg_child_duedate_invalid), dateFormat.format(maxDateCal.getTime())),
						getResources().getString(R.string.confirm), null,
						null, (dialog1, which) -> {
						dialog1.dismiss();
						runOnUiThread(()->{
							setBirthdayLabel();
							setRealBirthdayLabel();
							setTimeLabel();
							setAgeLabel();
						});
					});
				return;
			}

			mCalendarBirthday = calendar;

		} else if (TAG_REAL_BIRTHDAY.equals(dialog.getTag())) {
			// case : [태어난날] 날짜를 선택

			if (calendar.after(DateHelper.getTodayCalendar())) {
				showAlertDialog(this, getResources().getString(R.string.alert_title_alert),
						getString(R.string.alert_msg_child_birthday_invalid),
						getResources().getString(R.string.confirm), null,
						null, (dialog1, which) -> dialog1.dismiss());
				return;
			}

			if (calendar.getTimeInMillis() == 0) {
				mCalendarRealBirthday = null;
			} else {
				//최초에 Birthday가 null이었을때 처리만..
				if(mCalendarRealBirthday == null){
					mCalendarRealBirthday = calendar;
				}else {
					mCalendarRealBirthday.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
					mCalendarRealBirthday.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
					mCalendarRealBirthday.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
				}
			}
		} else {
			return;
		}

		// Labels are redrawn after any accepted date, and updateType is reset to a plain info
		// update only for a saved child.
		runOnUiThread(()->{
			setBirthdayLabel();
			setRealBirthdayLabel();
			setTimeLabel();
			setAgeLabel();
			String value =  "child_info_update";
			// 기존 아기인 경우만 처리한다.
			if(mChild != null && mChild.C_Num != null) {
				mChild.updateType = value;
			}
		});
	}

	@Override
	public void onSelectTime(TimePickerDialogFragment dialog, int hourOfDay, int minute) {
		// Picking a time with no birth date set makes today the birth date at that time.
		if (mCalendarRealBirthday == null)
			mCalendarRealBirthday = DateHelper.getTodayCalendar();
		mCalendarRealBirthday.set(Calendar.HOUR_OF_DAY, hourOfDay);
		mCalendarRealBirthday.set(Calendar.MINUTE, minute);
		runOnUiThread(this::setTimeLabel);
	}

	public void onImageDeleted() {
		Log.d(TAG, "onImageDeleted ");
		mImgPhoto.setImageDrawable(null);

		// The image view is cleared before this check, so it is emptied even when there is no
		// photo.
		if (mChild.profilePhoto == null) {
			return;
		}

		// A local photo was never uploaded, so dropping the reference is enough; a remote one goes
		// through the photo-delete task.
		if (mChild.profilePhoto.isLocal()) {
			mChild.profilePhoto = null;
		}
		else {
			runOnUiThread(()->{
				ChildDao.ChildPhotoDeleteTask task = new ChildDao.ChildPhotoDeleteTask(this);
				task.setCancelable(false);
				task.execute(mChild);
			});
		}
	}

	public void onImageSelected(Uri uri) {
		Log.d(TAG, "onImageSelected " + uri);
		mChild.profilePhoto = new Image(uri);
		// For a saved child, picking a photo saves at once through the save click, marked as a
		// photo update. A new child keeps the photo until the user saves.
		if (mChild.C_Num != null) {
			isPhotoUpdate = true;
			runOnUiThread(()->mBtnSave.performClick());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Log.d(TAG, "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode + " data=" + data);
		switch (requestCode) {
			case ACTIVITY_RESULT_CODE_PHOTO_SELECT:
				if (resultCode == RESULT_OK) {
					// Accepts either a single uri in the data or the first path in the image_list
					// extra.
					if (data.getData() != null) {
						onImageSelected(data.getData());
					} else if( data.getStringArrayListExtra("image_list") != null ) {
						ArrayList<String> imagePathArray = data.getStringArrayListExtra("image_list");
						if ( imagePathArray != null && !imagePathArray.isEmpty() ) {
							onImageSelected(Uri.parse(imagePathArray.get(0)));
						}
					}
				}
				break;
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Cancelling the progress dialog shown while the child loads ends the screen, since the
		// form would stay without its data.
		if (dialog == getProgressDialog()) {
			// case : [진행 다이얼로그] 취소 발생
			Log.d(TAG, "onCancel");
			finish();
		}
	}

	///////////////////////////////////////////////////////////
	// LoaderCallbacks

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// The progress dialog opened here is dismissed in onLoadFinished or onLoaderReset. Null
		// args give an empty id.
		showProgressDialog(this);
		String childId = args != null ? args.getString("id") : "";
		Child child = new Child(childId);
		return new ChildLoader(this, child);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		Log.d(TAG, "onLoadFinished ");
		dismissProgressDialog();
		// A missing or empty cursor means the child could not be loaded, so the screen closes
		// after a failure toast.
		if (data == null || data.getCount() == 0) {
			showToastMessage(R.string.failed);
			finish();
		} else {
			data.moveToFirst();
			mChild = mChildDao.buildObject(data);
			updateUi();
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		Log.d(TAG, "onLoaderReset");
		dismissProgressDialog();
		// Handlers that may run after this check mChild for null, and updateUi resets the spinner
		// when it is null.
		mChild = null;
	}

	/////////////////////////////////////////////////
	// ChildLoader
	public static class ChildLoader extends BaseCursorLoader {
		public ChildLoader(Context context, Child child) {
			// Queries the ChildDao content uri for the given child, with no projection, selection
			// or sort order.
			super(context, new ChildDao(context).getContentUri(child), null, null, null, null);
		}
	}

	/**
	 * Spinner entry whose toString gives the displayed title, while equals and hashCode use only
	 * the value, so entries with different titles but the same value are equal.
	 */
	static class SpinnerItem<T> {
		String title;
		T  value;

		public String toString() {
			return title;
		}

		public SpinnerItem(String key, T value) {
			this.title = key;
			this.value = value;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (!(o instanceof SpinnerItem)) return false;
			SpinnerItem<?> item = (SpinnerItem<?>) o;
			return Objects.equals(value, item.value);
		}

		@Override
		public int hashCode() {
			// Hashes only the value, matching equals; a null value hashes to 17.
			int result = 17;
			result = 31 * result + (value == null ? 0 : value.hashCode());
			return result;
		}
	}

	static class Sequence extends SpinnerItem<Integer> {
		public Sequence(String key, Integer value) {
			super(key, value);
		}
	}

	@Override
	public String getScreenNameForEventLog() {
		return getResources().getString(R.string.google_log_setting_33);
	}

	/**
	 * Offers four birth orders with values 1 to 4, the same range that buildChild enforces on
	 * Ordinal.
	 */
	class SequenceAdapter extends ArrayAdapter<ChildActivity.Sequence> {

		public SequenceAdapter(Context context) {
			super(context, R.layout.common_spinner_item_4, android.R.id.text1);

			setDropDownViewResource(R.layout.common_spinner_dropdown_item);

			add(new ChildActivity.Sequence(getString(R.string.child_first), 1));
			add(new ChildActivity.Sequence(getString(R.string.child_second), 2));
			add(new ChildActivity.Sequence(getString(R.string.child_third), 3));
			add(new ChildActivity.Sequence(getString(R.string.child_other), 4));
		}
	}
}
