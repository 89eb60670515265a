/*
 * Registration step that collects the child's relationship and birthday, or a "planning pregnancy"
 * choice, into a FullMembershipRegisterForm. The form arrives as JSON in the "form" extra and is
 * kept across recreation through the saved instance state. Choices from the relationship dialog
 * and the date picker write into mForm, and updateUi redraws both buttons from it. Next validates
 * the form, stamps infoTypeCd and a default child name, and forwards the form plus the is_allow_tm
 * flag to JoinFullMembershipActivity. It then blanks the relationship and birthday here.
 */
package com.zalvivo.renewal.account.join;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager.FullMembershipRegisterForm;
import com.zalvivo.renewal.util.DateHelper;
import com.zalvivo.renewal.util.dialog.ChoiceDialogFragment;
import com.zalvivo.renewal.util.dialog.ChoiceDialogFragment.ChoiceDialogListener;
import com.zalvivo.renewal.util.dialog.ChoiceDialogFragment.DefaultChoiceDialogItem;
import com.zalvivo.renewal.util.dialog.DatePickerDialogFragment;
import com.zalvivo.renewal.util.dialog.DatePickerDialogFragment.DatePickerDialogListener;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

public class EnterChildInfoActivity extends BaseActivity implements OnClickListener, DatePickerDialogListener, ChoiceDialogListener<DefaultChoiceDialogItem> {
	private static final String TAG = "EnterChildInfoActivity";

	private Button mBtnRelation;
	private Button mBtnBirthday;

	private ArrayList<DefaultChoiceDialogItem> mRelationList;
	/**
	 * Created lazily on first tap, so it is null again after recreation.
	 */
	private ChoiceDialogFragment<DefaultChoiceDialogItem> mDialogRelation;
	private SimpleDateFormat mFormat;
	/**
	 * Shared state that every handler reads and writes, and the only source updateUi draws from.
	 */
	private FullMembershipRegisterForm mForm;
	private LinearLayout llBabyDuedateDim;
	private CheckBox cbPlanningPregnant;
	/**
	 * Not used on this screen, only passed on to the next one.
	 */
	private boolean isAllowTM = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.d(TAG, "onCreate mForm:" + getIntent().getStringExtra("form"));
		mForm = SaybebeApplication.getGson().fromJson(getIntent().getStringExtra("form"), FullMembershipRegisterForm.class);
		// Without a parsable form nothing on this screen can work, so it closes at once.
		if( mForm == null ) {
			// 잘못된 접근
			finish();
			return;
		}

		// The display pattern comes from a string resource, with Korean locale rules.
		mFormat = new SimpleDateFormat(getString(R.string.date_format), Locale.KOREA);

		// Each item pairs a label with the code stored in mForm.relationship, so the "family" code
		// is shown with the rel_friend label.
		mRelationList = new ArrayList<DefaultChoiceDialogItem>(Arrays.asList(new DefaultChoiceDialogItem(getString(R.string.rel_mother), "mother"), new DefaultChoiceDialogItem(getString(R.string.rel_father), "father"), new DefaultChoiceDialogItem(getString(R.string.rel_friend), "family"),
				new DefaultChoiceDialogItem(getString(R.string.rel_etc), "etc")));

		isAllowTM = getIntent().getBooleanExtra("is_allow_tm", false);
		Log.d(TAG, "isAllowTM:" + isAllowTM);

		setTitle(R.string.input_child_info);
		setContentView(R.layout.join_enter_child_info);

		mBtnRelation = findViewById(R.id.btn_relation);
		mBtnBirthday = findViewById(R.id.btn_birthday);
		Button btnNext = findViewById(R.id.btn_next);

		TextView tvRelation = findViewById(R.id.tv_relation);
		TextView tvBirthday = findViewById(R.id.tv_birthday);

		tvRelation.setOnClickListener(this);
		tvBirthday.setOnClickListener(this);
		mBtnRelation.setOnClickListener(this);
		mBtnBirthday.setOnClickListener(this);
		btnNext.setOnClickListener(this);

		llBabyDuedateDim = findViewById(R.id.ll_baby_duedate_dim);
		// The overlay gets a click listener that matches no branch in onClick, so taps on it do
		// nothing while it covers the inputs.
		llBabyDuedateDim.setOnClickListener(this);

		cbPlanningPregnant = findViewById(R.id.check_planning_pregnant);
		cbPlanningPregnant.setOnCheckedChangeListener((compoundButton, b) -> changeCheckPlanningPregnant(b));
		TextView embryoTitle = findViewById(R.id.txt_planning_pregnant);
		getAppInitInfoFromPreferences();
		// A non-empty embryoButtonTitle from the app init info replaces the checkbox label text.
		if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null && !TextUtils.isEmpty(SaybebeApplication.getSaybebeApplicationContext().appInitInfo.embryoButtonTitle)) {
			embryoTitle.setText(SaybebeApplication.getSaybebeApplicationContext().appInitInfo.embryoButtonTitle);
		}
		embryoTitle.setOnClickListener(this);
	}

	/**
	 * Only the button text and hints change here, while mForm is cleared later in onClick when
	 * Next is pressed.
	 */
	private void changeCheckPlanningPregnant(boolean isCheck) {
		cbPlanningPregnant.setSelected(isCheck);
		if(isCheck) {
			llBabyDuedateDim.setVisibility(View.VISIBLE);

			mBtnBirthday.setText(null);
			mBtnRelation.setText(null);

			mBtnBirthday.setHint(R.string.unable_set);
			mBtnRelation.setHint(R.string.unable_set);
		}

		else {
			llBabyDuedateDim.setVisibility(View.GONE);

			mBtnBirthday.setText(null);
			mBtnRelation.setText(null);

			mBtnBirthday.setHint(null);
			mBtnRelation.setHint(null);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d(TAG, "onResume");
		updateUi();
	}

	private void updateUi() {
		// Posted to the UI thread because it is also reached from dialog callbacks.
		runOnUiThread(() -> {
			if( mForm == null ) return; // 초기데이터가 없음

			if (mForm.childBirthday != null) {
				// childBirthday is a stored string that DateHelper turns back into a date before
				// formatting.
				mBtnBirthday.setText(mFormat.format(DateHelper.convert(mForm.childBirthday)));
			} else {
				mBtnBirthday.setText(null);
			}

			if (mForm.relationship != null) {
				// An unknown code matches no case and leaves the current button text as it was.
				switch (mForm.relationship) {
					case "mother":
						mBtnRelation.setText(R.string.rel_mother);
						break;
					case "father":
						mBtnRelation.setText(R.string.rel_father);
						break;
					case "family":
						mBtnRelation.setText(R.string.rel_friend);
						break;
					case "etc":
						mBtnRelation.setText(R.string.rel_etc);
						break;
				}
			} else {
				mBtnRelation.setText(null);
			}
		});
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Log.d(TAG, "onRestoreInstanceState " + savedInstanceState);
		// This runs before onResume, so updateUi redraws from the restored form.
		mForm = SaybebeApplication.getGson().fromJson(savedInstanceState.getString("form"), FullMembershipRegisterForm.class);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Log.d(TAG, "onSaveInstanceState " + outState);
		outState.putString("form", SaybebeApplication.getGson().toJson(mForm));
	}

	@Override
	public void onSelectChoiceDialog(ChoiceDialogFragment<?> dialog, int which, ArrayList<DefaultChoiceDialogItem> selections, Bundle extra) {
		if (selections == null) return;

		// Only the first selection is used.
		DefaultChoiceDialogItem selection = selections.get(0);
		if (selection == null) return;

		// The tag check covers a dialog restored after recreation, which is not the instance held
		// in mDialogRelation.
		if (dialog == mDialogRelation || "RelationChoice".equals(dialog.getTag())) {
			mForm.relationship = selection.action;
			AppReport.logAction(getResources().getString(R.string.fb_analytics_button_press_log_join_regular_member_13) + "["+ mForm.relationship+"]");
		}

		// A birthday is kept only for mother or father, so choosing "etc" clears a date picked
		// earlier, and so does a null relationship.
		if (!"mother".equals(mForm.relationship) && !"father".equals(mForm.relationship)) {
			mForm.childBirthday = null;
		}

		updateUi();
	}

	@Override
	public void onSelectDate(DatePickerDialogFragment dialog, Calendar calendar) {
		// The date is stored as the string DateHelper.format produces, the same form that
		// DateHelper.convert reads back in updateUi.
		mForm.childBirthday = DateHelper.format(calendar);
		updateUi();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_relation || id == R.id.btn_relation) {
			if (mDialogRelation == null) {
				mDialogRelation = ChoiceDialogFragment.newInstance(getString(R.string.child_relationship), mRelationList);
			}
			mDialogRelation.show(getSupportFragmentManager(), "RelationChoice");

		} else if (id == R.id.tv_birthday || id == R.id.btn_birthday) {
			DatePickerDialogFragment dialog;
			if (mForm.childBirthday != null) {
				// Opens the picker on the saved date when there is one.
				dialog = DatePickerDialogFragment.newInstance(DateHelper.getCalendar(mForm.childBirthday));
			} else {
				dialog = DatePickerDialogFragment.newInstance(null);
			}

			dialog.show(getSupportFragmentManager(), "datePicker");

		} else if (id == R.id.btn_next) {
			AppReport.logAction(getResources().getString(R.string.fb_analytics_button_press_log_join_regular_member_12));
			// Planning pregnancy sets infoTypeCd 1 and drops relation and birthday, while
			// otherwise infoTypeCd is 0 and both fields are required.
			if(cbPlanningPregnant.isChecked()) {
				mForm.infoTypeCd = 1;

				mForm.relationship = null;
				mForm.childBirthday = null;
			}

			else {
				mForm.infoTypeCd = 0;

				if (mForm.relationship == null) {
					showToastMessage(String.format(getString(R.string.please_select), getString(R.string.child_relationship)));
					return;
				}

				if (mForm.childBirthday == null) {
					showToastMessage(String.format(getString(R.string.please_select), getString(R.string.due_date)));
					return;
				}
			}

			mForm.childName = getString(R.string.child_name_default);
			Intent i = new Intent(EnterChildInfoActivity.this, JoinFullMembershipActivity.class);

			// The form is serialised before the fields are cleared below, so the next screen gets
			// the entered values and this one comes back blank.
			i.putExtra("form", SaybebeApplication.getGson().toJson(mForm));
			Log.d(TAG, "isAllowTM:" + isAllowTM);
			i.putExtra("is_allow_tm", isAllowTM);
			mForm.childBirthday = null;
			mForm.relationship = null;

			startActivity(i);
			mBtnRelation.setText("");
			mBtnBirthday.setText("");

		} else if (id == R.id.txt_planning_pregnant) {
			// Toggling the checkbox fires its change listener, so the title behaves like the box
			// itself.
			cbPlanningPregnant.setChecked(!cbPlanningPregnant.isChecked());
		}
	}

	@Override
	public String getScreenNameForEventLog() { return getResources().getString(R.string.fb_analytics_screen_view_log_join_regular_member_6); }
}
