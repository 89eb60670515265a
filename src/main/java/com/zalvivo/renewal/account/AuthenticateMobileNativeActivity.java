/*
 * Collects a user's identity details on a native form (name, birth date, sex, residency, carrier,
 * phone number, captcha and term agreements) and submits them to request a mobile authentication
 * code. The phone-auth terms are loaded asynchronously into a checkable list. A successful request
 * launches VerifyMobileAuthCharAcivity. The foreigner path opens
 * JoinIForeignerMemberActivity after a language is picked from a context menu. The native flow
 * returns a FullMembershipRegisterForm as JSON to the caller. The shared mIdentityAuthForm is
 * filled piece by piece from the inputs and dialog callbacks, and survives recreation through
 * instance-state JSON.
 */
package com.zalvivo.renewal.account;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.google.gson.reflect.TypeToken;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.account.identity.MobileIdentity;
import com.zalvivo.renewal.data.coroutine.GetTermsListHelper;
import com.zalvivo.renewal.data.coroutine.RequestMobileAuthCodeHelper;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.setting.Term;
import com.zalvivo.renewal.data.json.setting.TermGroup;
import com.zalvivo.renewal.data.json.timeline.Child;
import com.zalvivo.renewal.setting.auth.TermDetailActivity;
import com.zalvivo.renewal.util.PhoneNumber;
import com.zalvivo.renewal.account.join.JoinIForeignerMemberActivity;
import com.zalvivo.renewal.util.catpcha.TextCaptcha;
import com.zalvivo.renewal.util.dialog.AlertDialogFragment;
import com.zalvivo.renewal.util.dialog.ChoiceDialogFragment;
import com.zalvivo.renewal.util.dialog.DatePickerDialogFragment;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Acts as the listener for its own buttons, for the date picker, the operator choice dialog and
 * the alert dialogs. Each callback tells dialogs apart by comparing them with the stored fragment
 * fields.
 */
public class AuthenticateMobileNativeActivity extends BaseActivity implements View.OnClickListener,
		AlertDialogFragment.AlertDialogListener, DatePickerDialogFragment.DatePickerDialogListener,
		ChoiceDialogFragment.ChoiceDialogListener<ChoiceDialogFragment.DefaultChoiceDialogItem>,
		DialogInterface.OnCancelListener {

	private static final String TAG = "AuthenticateMobileNativeActivity";
	public static final String TYPE = "type";

	/**
	 * Caches the row's subviews so recycled rows skip findViewById. It also applies the custom
	 * checkbox drawable once, when a row is first inflated.
	 */
	static final class ViewHolder {
		TextView txtTitle;
		CheckBox chkBox;
		Button btnDetail;

		ViewHolder(View view){
			this.txtTitle = view.findViewById(R.id.txt_title);
			this.btnDetail = view.findViewById(R.id.btn_detail);
			this.chkBox = view.findViewById(R.id.chk_agree);
			this.chkBox.setButtonDrawable(R.drawable.custom_check);
		}
	}

	/**
	 * Binds TermItem rows for the agreement list. A row's selected flag is the only agreement
	 * state; the checkbox only mirrors it.
	 */
	class TermsAdapter extends ArrayAdapter<TermItem> {
		private final Context mContext;
		private final LayoutInflater mInflater;
		private ViewHolder holder;

		TermsAdapter(@NonNull Context context, ArrayList<TermItem> items) {
			super(context, R.layout.auth_phone_term_agreement_entry, items);
			this.mContext = context;
			mInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		@Nullable
		public TermItem getItem(int position) {
			return super.getItem(position);
		}

		void refreshAdapter(){
			notifyDataSetChanged();
		}

		/**
		 * Recycles rows through the ViewHolder stored as the view tag. Listeners are set again on
		 * every bind so they capture the current position rather than the one the recycled view
		 * first showed.
		 */
		@SuppressWarnings("ConstantConditions")
		@Override
		@NonNull
		public View getView(final int position, View convertView, ViewGroup parent){
			// A new row is inflated only when there is no recycled view to reuse. Otherwise the
			// holder is read back from the tag set here earlier.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.auth_phone_term_agreement_entry, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			TermItem item = getItem(position);
			if(item != null) {
				holder.txtTitle.setText(item.term.title);
				// Logs the analytics prefix plus the bracketed term title, then opens the term
				// detail screen with the whole Term serialized as JSON under "term".
				holder.btnDetail.setOnClickListener(v -> {
					TermItem termItem = getItem(position);
					if(termItem != null) {
						StringBuilder builder = new StringBuilder();
						if(authType == Const.AUTH_MOBILE_TYPE_LOGIN)
							builder.append(getResources().getString(R.string.fb_analytics_screen_view_log_login_14));
						else
							builder.append(getResources().getString(R.string.fb_analytics_screen_view_log_authenticate_mobile_7));

						builder.append("[").append(termItem.term.title).append("]");
						AppReport.logAction(builder.toString());

						Intent intent = new Intent(AuthenticateMobileNativeActivity.this, TermDetailActivity.class);
						intent.putExtra("term", SaybebeApplication.getGson().toJson(termItem.term));
						mContext.startActivity(intent);
					}
				});

				// Tapping the title toggles agreement the same way the checkbox does. The log text
				// is prefix + title + a checked or unchecked suffix. The list is then refreshed so
				// the checkbox redraws from the flag.
				holder.txtTitle.setOnClickListener(v -> {
					TermItem termItem = getItem(position);
					if(termItem != null) {
						termItem.selected = !termItem.selected;
						StringBuilder builder = new StringBuilder();
						if(authType == Const.AUTH_MOBILE_TYPE_LOGIN)
							builder.append(getResources().getString(R.string.fb_analytics_screen_view_log_login_14));
						else
							builder.append(getResources().getString(R.string.fb_analytics_screen_view_log_authenticate_mobile_7));

						builder.append(termItem.term.title);
						if(termItem.selected) {
							builder.append(getResources().getString(R.string.google_log_check_1));
						}else{
							builder.append(getResources().getString(R.string.google_log_check_2));
						}
						AppReport.logAction(builder.toString());
						holder.chkBox.setChecked(termItem.selected);
					}
					refreshAdapter();
				});

				holder.chkBox.setChecked(item.selected);
				// The checkbox has already toggled its own visual state. The handler flips the
				// flag and sets the checkbox from it, so the view cannot drift from the model.
				holder.chkBox.setOnClickListener(v -> {
					TermItem termItem = getItem(position);
					if(termItem != null) {
						termItem.selected = !termItem.selected;
						StringBuilder builder = new StringBuilder();
						if(authType == Const.AUTH_MOBILE_TYPE_LOGIN)
							builder.append(getResources().getString(R.string.fb_analytics_screen_view_log_login_14));
						else
							builder.append(getResources().getString(R.string.fb_analytics_screen_view_log_authenticate_mobile_7));

						builder.append(termItem.term.title);
						if(termItem.selected) {
							builder.append(getResources().getString(R.string.google_log_check_1));
						}else{
							builder.append(getResources().getString(R.string.google_log_check_2));
						}
						AppReport.logAction(builder.toString());
						((CheckBox)v).setChecked(termItem.selected);
					}
				});
			}
			return convertView;
		}
	}

	/**
	 * Represents either a category header (type 0, with only category set) or a term row (type 1,
	 * with only term set). Which fields are filled depends on which constructor built the item.
	 */
	public static class TermItem {
		static final int TERM_ITEM_TYPE_CATEGORY = 0;
		static final int TERM_ITEM_TYPE_TERM = 1;

		public int type;
		public Term term;
		public String category;
		/**
		 * Whether the user has agreed to this term. Every row must be true before an auth code is
		 * requested.
		 */
		boolean selected = false;
		/**
		 * Set by buildTermItems only for optional terms in the first group of the result.
		 */
		boolean showUncheckPopup = false;

		TermItem(int type, Term term) {
			this.type = type;
			this.term = term;
		}

		TermItem(int type, String category) {
			this.type = type;
			this.category = category;
		}

		@Override
		@NonNull
		public String toString() {
			return "{" +
					"type:" + this.type +
					",selected:" + this.selected +
					",required:" + (this.term == null ? "null" : this.term.required) +
					",showUncheckPopup:" + this.showUncheckPopup +
					",term:" + this.term +
					"}";
		}
	}

	/**
	 * Carrier codes sent as mIdentityAuthForm.operator. The localized carrier names are shown to
	 * the user instead of these codes.
	 */
	private static final String KT = "KT";
	private static final String SKT = "SKT";
	private static final String LGT = "LGU+";

	private static final String SKM = "SKM";
	private static final String KTM = "KTM";
	private static final String LGM = "LGM";

	private TextView mTvCaptcha;
	private EditText mEtxtConfirmCaptcha;

	private EditText mEtxtName;
	private Button mBtnBirthday;
	private EditText mEtxtPhone;
	private Button mBtnOperator;
	private RadioGroup mRadioGroupSex;
	private RadioGroup mRadioGroupResident;
	private ListView mListView;

	private AlertDialogFragment mDialogLogin;
	private AlertDialogFragment mDialogNameVerificationFail;
	private ChoiceDialogFragment<ChoiceDialogFragment.DefaultChoiceDialogItem> mDialogOperator;
	private ArrayList<ChoiceDialogFragment.DefaultChoiceDialogItem> mOperatorList;

	/**
	 * Accumulates the request fields as the user fills the form. CI and DI are also written here
	 * once a request or verification succeeds, and updateUi uses them as the signal to reset the
	 * form.
	 */
	private MobileIdentity.AuthCodeRequestForm mIdentityAuthForm = new MobileIdentity.AuthCodeRequestForm();
	private ArrayList<TermItem> mTermItems;

	private TextCaptcha tc;
	/**
	 * Read from the "auth_mobile_type" extra, defaulting to 1. Type 1 selects the login analytics
	 * strings and hides the foreigner link; any other value selects the authenticate-mobile
	 * strings.
	 */
	private int authType = Const.AUTH_MOBILE_TYPE_LOGIN;
	/**
	 * Null until the first birthday tap. Afterwards it keeps the last picked date, so the picker
	 * reopens on it.
	 */
	private Calendar curCalendar = null;
	/**
	 * Display label of the chosen carrier, kept apart from the code in the form so updateUi can
	 * show it on the button.
	 */
	private String selectedOperatorName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Each item pairs a localized label (name) with a carrier code (action).
		// onSelectChoiceDialog stores the action in the form and shows the name.
		mOperatorList = new ArrayList<>(Arrays.asList(
				new ChoiceDialogFragment.DefaultChoiceDialogItem(getString(R.string.operator_skt), SKT),
				new ChoiceDialogFragment.DefaultChoiceDialogItem(getString(R.string.operator_kt),KT),
				new ChoiceDialogFragment.DefaultChoiceDialogItem(getString(R.string.operator_lgt),LGT),
				new ChoiceDialogFragment.DefaultChoiceDialogItem(getString(R.string.operator_skm),SKM),
				new ChoiceDialogFragment.DefaultChoiceDialogItem(getString(R.string.operator_ktm),KTM),
				new ChoiceDialogFragment.DefaultChoiceDialogItem(getString(R.string.operator_lgm),LGM)
		));

		Intent intent = getIntent();
		// A caller can pass this extra to close the screen at once. That happens before any view
		// is inflated.
		if(intent.getBooleanExtra("finish_activity", false)) {
			finish();
			return;
		}

		ActionBar actionBar = getSupportActionBar();
		if(actionBar != null){
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(false);
		}

		// Must be read before the listeners below run, since they all branch on authType.
		authType = intent.getIntExtra("auth_mobile_type", Const.AUTH_MOBILE_TYPE_LOGIN);

		setTitle(R.string.join_identity_authentication);
		setContentView(R.layout.activity_authenticate_mobile_native);
		mEtxtName = findViewById(R.id.etxt_name);
		mBtnBirthday = findViewById(R.id.btn_birthday);
		mBtnBirthday.setOnClickListener(this);
		mEtxtPhone = findViewById(R.id.etxt_phone_mobile);
		mBtnOperator = findViewById(R.id.btn_operator);
		mBtnOperator.setOnClickListener(this);
		mRadioGroupSex = findViewById(R.id.radiogroup_sex);
		mRadioGroupResident = findViewById(R.id.radiogroup_resident);
		// Only logs an analytics event for the chosen sex. The value itself is read from the group
		// when the check button is pressed.
		mRadioGroupSex.setOnCheckedChangeListener((group, checkedId) -> {
			String pageName = null;
			if (checkedId == R.id.radio_male) {
				if(authType == Const.AUTH_MOBILE_TYPE_LOGIN)
					pageName = getResources().getString(R.string.fb_analytics_screen_view_log_login_9);
				else
					pageName = getResources().getString(R.string.fb_analytics_screen_view_log_authenticate_mobile_2);

			} else if (checkedId == R.id.radio_female) {
				if(authType == Const.AUTH_MOBILE_TYPE_LOGIN)
					pageName = getResources().getString(R.string.fb_analytics_screen_view_log_login_10);
				else
					pageName = getResources().getString(R.string.fb_analytics_screen_view_log_authenticate_mobile_3);

			}
			if(pageName != null) {
				AppReport.logAction(pageName);
			}
		});
		mRadioGroupResident.setOnCheckedChangeListener((group, checkedId) -> {
			String pageName = null;
			if (checkedId == R.id.radio_domestic) {
				if(authType == Const.AUTH_MOBILE_TYPE_LOGIN)
					pageName = getResources().getString(R.string.fb_analytics_screen_view_log_login_11);
				else
					pageName = getResources().getString(R.string.fb_analytics_screen_view_log_authenticate_mobile_4);

			} else if (checkedId == R.id.radio_foreign) {
				if(authType == Const.AUTH_MOBILE_TYPE_LOGIN)
					pageName = getResources().getString(R.string.fb_analytics_screen_view_log_login_12);
				else
					pageName = getResources().getString(R.string.fb_analytics_screen_view_log_authenticate_mobile_5);
			}

			if(pageName != null) {
				AppReport.logAction(pageName);
			}
		});
		((Button) findViewById(R.id.btn_name_check))
				.setOnClickListener(this);
		// If the formatting watcher throws SecurityException, the trace is printed and the phone
		// field keeps working without formatting.
		try {
			mEtxtPhone.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		mListView = findViewById(R.id.listview);
		mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		mListView.setDivider(null);

		mTvCaptcha = findViewById(R.id.tv_display_captcha);
		mTvCaptcha.setOnLongClickListener(null);

		((Button) findViewById(R.id.btn_refresh_captcha))
				.setOnClickListener(v -> mTvCaptcha.setText(tc.getCaptchaString()));

		mEtxtConfirmCaptcha = findViewById(R.id.etxt_comfirm_captcha);
		// Turning off long-press removes the usual copy and paste menu on the captcha answer
		// field.
		mEtxtConfirmCaptcha.setLongClickable(false);

		// Holds a six-character captcha of letters and digits. checkAnswer later compares the
		// user's input against this same instance, so it is created once per activity.
		tc = new TextCaptcha(6, TextCaptcha.TextOptions.NUMBERS_AND_LETTERS);
		mTvCaptcha.setText(tc.getCaptchaString());

		TextView foreignerTextView = findViewById(R.id.tv_are_you_foreigner);
		registerForContextMenu(foreignerTextView);
		foreignerTextView.setOnClickListener(this);

		// Only non-type-1 flows offer the foreigner link, so only they preload the foreign
		// language list it needs.
		if(authType == Const.AUTH_MOBILE_TYPE_LOGIN) {
			foreignerTextView.setVisibility(View.GONE);
		}else{
			foreignerTextView.setVisibility(View.VISIBLE);
			//외국인을 클릭할 수 있으니, 외국어 리스트를 미리 준비해 둔다.
			SaybebeApplication.getSaybebeApplicationContext().iniForeignLanguage();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		updateUi();

		// Terms are fetched once. On later resumes, or after state restore, the existing list is
		// rebound so the user's checks are kept.
		if(mTermItems == null) {
			doLoadTerms();
		} else {
			mListView.setAdapter(new TermsAdapter(this, mTermItems));
		}
	}

	//인증관련 약관을 불러온다. screen값을 phone_auth로 한다.
	private void doLoadTerms(){
		// Requests the "phone_auth" term groups. The callback moves to the UI thread before
		// touching the list. If info is null, nothing is shown.
		new GetTermsListHelper(getCoroutineContext(), getApplicationContext(), "phone_auth",
				false, (info, result) -> {
			runOnUiThread(() -> {
				if (info != null) {
					// Any errCode containing "0000" counts as success. Any other code shows the
					// server's errMsg. Terms are built without category rows and without the
					// alliance groups.
					if (info.errCode.contains("0000")) {
						mTermItems = buildTermItems(result, false, false, getApplicationContext());

						mListView.setAdapter(new TermsAdapter(AuthenticateMobileNativeActivity.this, mTermItems));
					} else {
						showAlertDialog(info.errMsg);
					}
				}
			});
		}).launchGetTermsList();
	}

	/**
	 * Get Term items
	 * @param result resultCallback data
	 * @param showCategory whether including category text or not
	 * @param isIncludAlliance whether to include alliance terms or not
	 * @param context app context
	 * @return list of term items which consists of [category term]*n
	 */
	public static  ArrayList<TermItem> buildTermItems(ArrayList<TermGroup> result, boolean showCategory, boolean isIncludAlliance, Context context) {
		ArrayList<TermItem> list = new ArrayList<>();
		if(result == null)
			return list;

		// Builds rows in server order. For example, with showCategory true, [G0{t1 required, t2
		// optional}, G1{t3}] gives [G0 header, t1, t2 with popup flag, G1 header, t3].
		for (int i = 0; i < result.size(); i++) {
			TermGroup item = result.get(i);
			// A group is skipped entirely when its title contains the localized alliance string,
			// unless the caller asks to include it.
			if(!isIncludAlliance){
				if(item.title.contains(context.getResources().getString(R.string.alliance))) {
					//알리안츠 포함되었을때
					continue;
				}
			}

			// Groups with null terms add nothing, not even their category header.
			if (item.terms != null) {
				if (showCategory) {
					list.add(new TermItem(TermItem.TERM_ITEM_TYPE_CATEGORY, item.title));
				}

				for (Term term : item.terms) {
					TermItem termItem = new TermItem(TermItem.TERM_ITEM_TYPE_TERM, term);
					// i is the index in result, not in the output. If group 0 is skipped as an
					// alliance group, no term gets the popup flag.
					if(i == 0 && !term.required){
						termItem.showUncheckPopup = true;
					}
					list.add(termItem);
					Log.d(TAG, " buildTermItems :"+termItem);
				}
			}
		}
		return list;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Log.d(TAG, "onOptionsItemSelected: " + item.getItemId());
		if (item.getItemId() == android.R.id.home) { // Respond to the action bar's Up/Home button
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restores the form and term list from the JSON written in onSaveInstanceState. onResume
		// then rebinds the restored list instead of fetching it again.
		mIdentityAuthForm =
				SaybebeApplication.getGson().fromJson(savedInstanceState.getString("form"), MobileIdentity.AuthCodeRequestForm.class);

		mTermItems =
				SaybebeApplication.getGson().fromJson(savedInstanceState.getString("term"),
						new TypeToken<ArrayList<TermItem>>(){}.getType());
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The form and terms are stored as Gson JSON strings. A null term list serializes too, and
		// onResume then reloads from the server.
		outState.putString("form", SaybebeApplication.getGson().toJson(mIdentityAuthForm));
		outState.putString("term", SaybebeApplication.getGson().toJson(mTermItems));
	}

	@Override
	public void onClickAlertDialog(AlertDialogFragment dialog, int which, Bundle arguments) {
		// A failed name check sends focus back to the name field. The login dialog acts only on
		// its positive button.
		if (dialog == mDialogNameVerificationFail) {
			mEtxtName.requestFocus();
		}else if(dialog == mDialogLogin) {
			if (which == DialogInterface.BUTTON_POSITIVE) {
				if(arguments == null) {
					return;
				}

				// The login dialog always carries the uid bundle, so null arguments mean nothing
				// to act on. Stored login info is cleared before the app restarts.
				clearSaybebeLoginInfo();

				// Posting with zero delay runs the restart and finish after the current dialog
				// callback has returned.
				Handler handler = new Handler(Looper.getMainLooper());
				handler.postDelayed(() -> {
					restartSaybebeApp();
					finish();
				}, 0);
			}
		}
	}

	/**
	 * Handles the result of VerifyMobileAuthCharAcivity. On RESULT_OK it expects an AuthResult as
	 * JSON in the "form" extra.
	 */
	private final ActivityResultLauncher<Intent> mobileIdentityVerifyAcivityResultLauncher =
			registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
				if(result.getResultCode() == RESULT_OK) {
					Intent data = result.getData();
					if(data == null || data.getExtras() == null) {
						return;
					}

					String formJson = data.getExtras().getString("form");
					MobileIdentity.AuthResult authResult =
							SaybebeApplication.getGson().fromJson(formJson, MobileIdentity.AuthResult.class);

					// Copies CI and DI into the form before building the register form, so the
					// returned form carries the verified identity.
					mIdentityAuthForm.CI = authResult.CI;
					mIdentityAuthForm.DI = authResult.DI;

					returnAndFinish(false, new SaybebeAccountManager.FullMembershipRegisterForm(mIdentityAuthForm));

				}else{
					// Any result other than OK unchecks every term and issues a new captcha. The
					// user must agree and solve the captcha again before retrying.
					int itemCount = mListView.getCount();
					TermsAdapter adapter = (TermsAdapter) mListView.getAdapter();
					if(adapter != null) {
						for (int i = 0; i < itemCount; i++) {
							if (adapter.getItem(i) != null)
								adapter.getItem(i).selected = false;
						}
						adapter.notifyDataSetChanged();
					}

					mTvCaptcha.setText(tc.getCaptchaString());
					mEtxtConfirmCaptcha.setText("");
				}
			});

	/**
	 * Only a successful foreigner flow is handled. Its "form" extra is already a
	 * FullMembershipRegisterForm and is passed through unchanged.
	 */
	private final ActivityResultLauncher<Intent> authenticateMobileForeignerActivityResultLauncher =
			registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
				if(result.getResultCode() == RESULT_OK) {
					Intent data = result.getData();
					if(data == null || data.getExtras() == null) {
						return;
					}

					String formJson = data.getExtras().getString("form");

					SaybebeAccountManager.FullMembershipRegisterForm form =
							SaybebeApplication.getGson().fromJson(formJson, SaybebeAccountManager.FullMembershipRegisterForm.class);

					returnAndFinish(true, form);
				}
			});

	/**
	 * The caller reads "is_foreigner_auth" to tell the two flows apart and "form" as
	 * FullMembershipRegisterForm JSON.
	 */
	private void returnAndFinish(boolean isForeignerAuth, SaybebeAccountManager.FullMembershipRegisterForm form){
		Intent retIntent = new Intent();
		retIntent.putExtra("is_foreigner_auth", isForeignerAuth); // 외국인 인증 여부를 구분자로 넣는다.
		retIntent.putExtra("form", SaybebeApplication.getGson().toJson(form));
		setResult(RESULT_OK, retIntent);
		finish();
	}

	/**
	 * Chooses one of three outcomes. It goes to the verify screen when there is a result with no
	 * error message and no uid. It shows an already-registered notice whenever a uid came back. It
	 * shows a failure dialog when there is no result, or an error with no uid.
	 */
	public void onFinishAuthCodeRequest(MobileIdentity.AuthResult result) {

		if(result != null && (result.errMsg == null || "".equals(result.errMsg)) && result.uid == null) {
			mIdentityAuthForm.CI = result.CI;
			mIdentityAuthForm.DI = result.DI;

			Intent intent = new Intent(AuthenticateMobileNativeActivity.this, VerifyMobileAuthCharAcivity.class);
			intent.putExtra("form",
					SaybebeApplication.getGson().toJson(new MobileIdentity.AuthCodeVerifyForm(result, mIdentityAuthForm.mobile)));
			intent.putExtra("auth_mobile_type", authType);

			mobileIdentityVerifyAcivityResultLauncher.launch(intent);

		}else if(result != null && (result.errMsg == null || "".equals(result.errMsg) || result.uid != null)) {//  이미 다른 아이디로 가입이 되어있음.

			// Without a logged-in account, the dialog offers login and carries the uid in its
			// arguments for onClickAlertDialog. With an account, a plain alert names the entered
			// name and the other uid.
			if (SaybebeAccountManager.getCurrentUid(this) == null) {
				// 로그인되어 있지 않은 상태이므로 로그인 안내를 띄운다.
				String alertMessage =
						String.format(getString(R.string.jumin_already_used_login), result.uid);

				Bundle extras = new Bundle();
				extras.putString("uid", result.uid);
				mDialogLogin = AlertDialogFragment.newInstance(null, alertMessage, true, extras);
				mDialogLogin.show(getSupportFragmentManager(), "CodeConfirm");

			} else {

				String alertMessage =
						String.format(getString(R.string.jumin_already_used), mIdentityAuthForm.name, result.uid);

				showAlertDialog(alertMessage);
			}

		} else {
			// Falls back to the generic failure text when the result is null or its errMsg is
			// empty.
			String message = getString(R.string.name_verification_fail);

			// errMsg 없을 때 fail 표시
			if (result != null && result.errMsg != null && !"".equals(result.errMsg)) {
				message = result.errMsg;
			}

			mDialogNameVerificationFail = AlertDialogFragment.newInstance(null, message);
			mDialogNameVerificationFail.show(getSupportFragmentManager(), "CodeConfirm");
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// 등록된 외국어 리스트를 읽어온다.
		getAppInitInfoFromPreferences();
		// Reloads the language list from preferences before reading it, because the menu depends
		// on appInitInfo.
		if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null && SaybebeApplication.getSaybebeApplicationContext().appInitInfo.foreignLanguage != null) {
			int contextMenuSize = SaybebeApplication.getSaybebeApplicationContext().appInitInfo.foreignLanguage.size();
			if (contextMenuSize > 0) {
				// When the only language has code "01", the menu is skipped and the foreigner flow
				// opens directly.
				if (contextMenuSize == 1 && SaybebeApplication.getSaybebeApplicationContext().appInitInfo.foreignLanguage.get(0).code.equalsIgnoreCase("01")) {
					// 코드 01 하나만 존재하므로, 바로 넘어가도록 한다.
					moveToForeignerMemberJoin(SaybebeApplication.getSaybebeApplicationContext().appInitInfo.foreignLanguage.get(0).code);
				} else {
					// Each item's order is its index in foreignLanguage. onContextItemSelected
					// uses that order to look up the language code again.
					super.onCreateContextMenu(menu, v, menuInfo);
					menu.setHeaderTitle("Choose your language");
					// ContextMenu 아이템을 추가한다.
					for (int i = 0; i < contextMenuSize; i++)
						menu.add(0, v.getId(), i, SaybebeApplication.getSaybebeApplicationContext().appInitInfo.foreignLanguage.get(i).displayTxt);

				}
			}
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		getAppInitInfoFromPreferences();
		if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null && SaybebeApplication.getSaybebeApplicationContext().appInitInfo.foreignLanguage != null && SaybebeApplication.getSaybebeApplicationContext().appInitInfo.foreignLanguage.size() > 0) {
			// Looks up the language by the menu item's order, which equals its list index from
			// onCreateContextMenu.
			moveToForeignerMemberJoin(SaybebeApplication.getSaybebeApplicationContext().appInitInfo.foreignLanguage.get(item.getOrder()).code);
		} else {
			return true;
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * Move to activity to confirm foreigner's information
	 * @param langCode locale language code
	 */
	private void moveToForeignerMemberJoin(String langCode) {
		// 언어 코드를 담아서 넘겨준다.
		AppReport.logAction(getResources().getString(R.string.fb_analytics_screen_view_log_authenticate_mobile_11));
		// Passes the chosen language code and the auth type to the foreigner screen.
		Intent intent = new Intent(this, JoinIForeignerMemberActivity.class);
		intent.putExtra("language_code", langCode);
		intent.putExtra("auth_mobile_type", authType);

		authenticateMobileForeignerActivityResultLauncher.launch(intent);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// A plain tap on the foreigner link opens the language context menu registered in
		// onCreate.
		if (id == R.id.tv_are_you_foreigner) {
			openContextMenu(v);
		} else if (id == R.id.btn_birthday) {
			// The picker first opens at the current year minus 30, month index 5 (June, since
			// Calendar months count from 0), day 15. Later openings use the last chosen date.
			if (curCalendar == null) {
				curCalendar = Calendar.getInstance();
				int curYear = curCalendar.get(Calendar.YEAR);
				int targetYear = curYear - 30;
				curCalendar.set(targetYear, 5, 15);
			}
			DatePickerDialogFragment datePicker = DatePickerDialogFragment
					.newInstance(curCalendar);// 생년월일
			datePicker.show(getSupportFragmentManager(), "datePicker");

		} else if (id == R.id.btn_operator) {// 이동전화사선택
			// The operator dialog is created once and reused on later taps.
			if (mDialogOperator == null) {
				mDialogOperator = ChoiceDialogFragment.newInstance(getString(R.string.operator), mOperatorList);
			}
			mDialogOperator.show(getSupportFragmentManager(), "OperatorChoice");

		} else if (id == R.id.btn_name_check) {

			// Checks run in a fixed order: name, birthday, sex, residency, captcha present,
			// captcha correct, carrier, phone and then every term. The first failure shows a
			// message and stops. Fields written to the form before a failure stay set.
			String pageName = null;
			if(authType == Const.AUTH_MOBILE_TYPE_LOGIN)
				pageName = getResources().getString(R.string.fb_analytics_screen_view_log_login_13);
			else
				pageName = getResources().getString(R.string.fb_analytics_screen_view_log_authenticate_mobile_6);
			AppReport.logAction(pageName);

			// 이름
			String name = mEtxtName.getText().toString().trim();
			if (isEmptyString(name)) {
				showToastMessage(String.format(getString(R.string.please_input),
						getString(R.string.name)));

				mEtxtName.requestFocus();
				return;
			} else {
				mIdentityAuthForm.name = name;
			}

			if (isEmptyString(mIdentityAuthForm.birthday)) {
				showToastMessage(String.format(getString(R.string.please_input),
						getString(R.string.birth_year_month_day)));
				return;
			}

			// 성별
			int sexId = mRadioGroupSex.getCheckedRadioButtonId();
			if (sexId == R.id.radio_male) {
				// Applicant sex
				mIdentityAuthForm.sex = Child.SEX_MALE;
			} else if (sexId == R.id.radio_female) {
				mIdentityAuthForm.sex = Child.SEX_FEMALE;
			} else {
				showToastMessage(String.format(getString(R.string.please_select),
						getString(R.string.sex)));
				return;
			}

			// 내국인/외국인
			int residentId = mRadioGroupResident.getCheckedRadioButtonId();
			if (residentId == R.id.radio_domestic) {
				mIdentityAuthForm.isDomestic = true;
			} else if (residentId == R.id.radio_foreign) {
				mIdentityAuthForm.isDomestic = false;
			} else {
				showToastMessage(String.format(getString(R.string.please_select),
						getString(R.string.resident_type)));
				return;
			}

			String textCaptcha = mEtxtConfirmCaptcha.getText().toString();
			if (isEmptyString(textCaptcha)) {
				showToastMessage(String.format(getString(R.string.please_input),
						getResources().getString(R.string.desc_secret_text)));

				// An empty answer also replaces the captcha, so each attempt is checked against
				// fresh text.
				mTvCaptcha.setText(tc.getCaptchaString());
				mEtxtConfirmCaptcha.setText("");

				mEtxtConfirmCaptcha.requestFocus();
				return;
			}

			if (!tc.checkAnswer(textCaptcha)) {
				showToastMessage(
						getResources().getString(R.string.alert_secret_text_wrong));

				mTvCaptcha.setText(tc.getCaptchaString());
				mEtxtConfirmCaptcha.setText("");

				mEtxtConfirmCaptcha.requestFocus();
				return;
			}

			// 이동통신사
			if (isEmptyString(mIdentityAuthForm.operator)) {
				// operator
				showToastMessage(String.format(getString(R.string.please_select),
						getString(R.string.operator)));
				return;
			}

			String mobileNumStr = mEtxtPhone.getText().toString().trim();
			// The number must pass PhoneNumber.isValid. The form stores it after PhoneNumber.trim.
			if (!PhoneNumber.isValid(mobileNumStr)) {
				showToastMessage(String.format(getString(R.string.please_input),
						getString(R.string.phonenum)));
				mEtxtPhone.requestFocus();
				return;
			} else {
				mIdentityAuthForm.mobile = PhoneNumber.trim(mobileNumStr);
			}

			// Every row must be selected. An unchecked term blocks the request and shows a toast
			// only if the term has uncheckAlertMessage. The cast relies on every row holding a
			// term, which holds because this screen builds its list without category rows.
			if (mTermItems == null) {
				doLoadTerms();
				return;
			}
			int count = mListView.getCount();
			for (int i = 0; i < count; i++) {
				TermItem item = (TermItem) mListView.getAdapter().getItem(i);
				if (!item.selected) {
					if (item.term.uncheckAlertMessage != null) {
						showToastMessage(item.term.uncheckAlertMessage);
					}
					return;
				}
			}

			// 모든 입력이 확인되었으므로, 인증번호를 요청한다.
			new RequestMobileAuthCodeHelper(getCoroutineContext(),
					getApplicationContext(),
					mIdentityAuthForm, true, (info, result) -> {
				// A "0000" errCode hands the result to onFinishAuthCodeRequest. Any other code
				// shows errMsg, plus the returned uid when a result exists.
				runOnUiThread(() -> {
					if (info != null) {
						if (info.errCode.contains("0000")) {
							onFinishAuthCodeRequest(result);
						} else {
							StringBuilder errorMessage = new StringBuilder();
							errorMessage.append(info.errMsg);

							if (result != null)
								errorMessage.append("\nId = ").append(result.uid);
							showAlertDialog(errorMessage.toString());
						}
					}
				});
			}).launchRequestMobileAuthCode();
		}
	}

	@Override
	public void onSelectDate(DatePickerDialogFragment dialog, Calendar calendar) {
		curCalendar = calendar;
		// The birthday is stored as eight digits (year, month, day) with no separators. A medium
		// Korean date string is kept separately for the button label.
		SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
		Date date = curCalendar.getTime();
		mIdentityAuthForm.birthday = yyyyMMdd.format(date);
		mIdentityAuthForm.birthdayString = SimpleDateFormat.getDateInstance(DateFormat.MEDIUM, Locale.KOREA).format(date);
		updateUi();
	}

	@Override
	public void onSelectChoiceDialog(ChoiceDialogFragment<?> dialog, int which,
									 ArrayList<ChoiceDialogFragment.DefaultChoiceDialogItem> selections, Bundle arguments) {
		if (selections == null) {
			return;
		}

		// Only the first selection is used, since the operator choice is single-valued.
		ChoiceDialogFragment.DefaultChoiceDialogItem selection = selections.get(0);
		if (selection == null) {
			return;
		}

		if (dialog == mDialogOperator || "OperatorChoice".equals(dialog.getTag())) {
			// The carrier code goes into the form for the request. The label is kept for the
			// button and the analytics text.
			mIdentityAuthForm.operator = selection.action;

			selectedOperatorName = selection.name;
			StringBuilder builder = new StringBuilder();
			if(authType == Const.AUTH_MOBILE_TYPE_LOGIN)
				builder.append(getResources().getString(R.string.fb_analytics_screen_view_log_login_14));
			else
				builder.append(getResources().getString(R.string.fb_analytics_screen_view_log_authenticate_mobile_7));

			builder.append("[").append(selectedOperatorName).append("]");
			AppReport.logAction(builder.toString());
		}

		updateUi();
	}

	private void updateUi() {
		// Runs on the UI thread because it is also reached from resume and dialog callbacks.
		runOnUiThread(() -> {
			if(mIdentityAuthForm == null) {
				return;
			}

			// With no CI/DI yet, it just shows the current birthday and carrier labels. Once both
			// are set, a request has already succeeded. It then clears every input, the captcha
			// and the term checks, and sets CI/DI back to null so the next call only refreshes
			// labels.
			if (mIdentityAuthForm.CI == null || mIdentityAuthForm.DI == null) {
				mBtnBirthday.setText(mIdentityAuthForm.birthdayString);
				mBtnOperator.setText(selectedOperatorName);
			} else {
				// 인증이 실패하였을때, 폼을 리셋한다.
				mIdentityAuthForm.birthdayString = "";
				mIdentityAuthForm.birthday = "";
				mIdentityAuthForm.operator = "";
				selectedOperatorName = "";

				mEtxtName.setText("");
				mBtnBirthday.setText("");
				mRadioGroupSex.clearCheck();
				mRadioGroupResident.clearCheck();

				mTvCaptcha.setText(tc.getCaptchaString());
				mEtxtConfirmCaptcha.setText("");

				mBtnOperator.setText("");
				mEtxtPhone.setText("");

				if (mTermItems != null) {
					int count = mTermItems.size();
					for (int i = 0; i < count; i++) {
						mTermItems.get(i).selected = false;
					}
				}

				mIdentityAuthForm.CI = null;
				mIdentityAuthForm.DI = null;
			}
		});
	}

	@Override
	public String getScreenNameForEventLog() {
		// The screen name follows the same type-1 versus other split used for all analytics on
		// this screen.
		if(authType == Const.AUTH_MOBILE_TYPE_LOGIN)
			return  getResources().getString(R.string.fb_analytics_screen_view_log_login_8);
		else
			return  getResources().getString(R.string.fb_analytics_screen_view_log_authenticate_mobile);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Only the base activity's progress dialog is dismissed on cancel. Other dialogs handle
		// their own cancel.
		if(dialog == getProgressDialog()){
			dialog.dismiss();
		}
	}
}
