/*
 * Collects a person's name, birthday, sex, residency, mobile operator and phone number, checks a
 * text captcha and agreement to every listed term, then runs an AuthCodeRequestTask and opens
 * MobileIdentityVerifyAcivity for the code check. The CheckType extra picks the layout, title and
 * analytics labels, and also where a verified result goes: JOIN and VERIFY open an agreement
 * screen with a form built from the request form, while FIND_ID and FIND_PW return DI, membership
 * flag, id and registration date to the caller. The date picker, operator dialog and submit click
 * all write into the shared mIdentityAuthForm, so it is the single record of what has been
 * entered. Terms load once through TermLoadTask, are drawn by TermsAdapter, and are saved and
 * restored as JSON with the form. After a verification returns, updateUi sees CI and DI set and
 * clears every input for the next use.
 */
package com.zalvivo.renewal.account.join;

import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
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

import androidx.appcompat.app.ActionBar;

import com.google.gson.reflect.TypeToken;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.account.LoginActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.account.SaybebeAccountManager.FullMembershipRegisterForm;
import com.zalvivo.renewal.data.account.identity.MobileIdentity;
import com.zalvivo.renewal.data.account.identity.MobileIdentity.AuthCodeRequestForm;
import com.zalvivo.renewal.data.account.identity.MobileIdentity.AuthCodeVerifyForm;
import com.zalvivo.renewal.data.account.identity.MobileIdentity.AuthResult;
import com.zalvivo.renewal.data.json.setting.Term;
import com.zalvivo.renewal.data.json.setting.TermGroup;
import com.zalvivo.renewal.data.json.timeline.Child;
import com.zalvivo.renewal.setting.auth.TermAgreementActivity;
import com.zalvivo.renewal.setting.auth.TermDetailActivity;
import com.zalvivo.renewal.util.PhoneNumber;
import com.zalvivo.renewal.util.catpcha.TextCaptcha;
import com.zalvivo.renewal.util.dialog.AlertDialogFragment;
import com.zalvivo.renewal.util.dialog.ChoiceDialogFragment;
import com.zalvivo.renewal.util.dialog.ChoiceDialogFragment.DefaultChoiceDialogItem;
import com.zalvivo.renewal.util.dialog.DatePickerDialogFragment;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Implements the dialog, task and cancel listener interfaces so each dialog and task calls
 * straight back into this activity; the callbacks tell dialogs apart by comparing the passed
 * instance with the dialog fields.
 */
public class NameCheckActivity extends BaseActivity implements View.OnClickListener,
        AlertDialogFragment.AlertDialogListener, DatePickerDialogFragment.DatePickerDialogListener,
        ChoiceDialogFragment.ChoiceDialogListener<DefaultChoiceDialogItem>,
        AuthCodeRequestTask.AuthCodeRequestTaskListener,
        OnCancelListener {
    private final static String TAG = "NameCheckActivity";
    /**
     * Request code for the verify screen started in onFinishAuthCodeRequest; onActivityResult
     * handles no other code.
     */
    private final static int REQUEST_CODE_IDENTITY_AUTH = 6666; // 본인 확인 결과 리턴받음
    private static final String KT = "KT";
    private static final String KTM = "KTM";
    private static final String LGM = "LGM";
    private static final String LGT = "LGU+";
    private static final String SKM = "SKM";
    private static final String SKT = "SKT";
    /**
     * Built in onCreate and shown by the operator dialog; a chosen item's action, one of the six
     * constants above, becomes form.operator and its name becomes the button label.
     */
    private ArrayList<DefaultChoiceDialogItem> mOperatorList;

    /**
     * Read from the intent extra under TYPE in onCreate and forwarded to the verify screen under
     * "type"; every per-mode switch in this class branches on it.
     */
    public static enum CheckType {
        FIND_PW, //비밀번호 찾기
        FIND_ID, //아이디 찾기
        JOIN,   // 회원가입
        VERIFY  //본인 인증
    }

    ;
    public static final String TYPE = "type";

    private CheckType mType;
    /**
     * Filled step by step by onClick, onSelectDate and onSelectChoiceDialog, then sent by the
     * request task; onRestoreInstanceState replaces this instance with the one rebuilt from saved
     * JSON.
     */
    private MobileIdentity.AuthCodeRequestForm mIdentityAuthForm = new MobileIdentity.AuthCodeRequestForm();
    private EditText mEtxtName;
    private Button mBtnBirthday;
    private RadioGroup mRadioGroupSex;
    private RadioGroup mRadioGroupResident;
    private Button mBtnOperator;
    private EditText mEtxtPhone;
    private ListView mListView;
    /**
     * Stays null until processTermList or a restore sets it; a null value at submit starts a new
     * term load instead of checking agreements.
     */
    private ArrayList<TermItem> mTermItems;
    /**
     * Null until the birthday picker first opens; afterwards it holds the last picked date, so the
     * picker reopens on it.
     */
    private Calendar curCalendar = null;
    /**
     * Display name for the operator button, kept apart from form.operator, which holds the code;
     * it is not written to the saved instance state.
     */
    private String selectedOperatorName = "";

    /**
     * The fields below hold the shown dialog instances so onClickAlertDialog and
     * onSelectChoiceDialog can match the dialog that called back.
     */
    private AlertDialogFragment mDialogNameVerificationFail;
    private ChoiceDialogFragment<DefaultChoiceDialogItem> mDialogOperator;
    private AlertDialogFragment mDialogLogin;
    private EditText mEtxtConfirmCaptcha;
    private TextView mTvCaptcha;
    /**
     * Captcha generator; a new string is shown on refresh, on an empty or wrong answer, after a
     * failed verification and when updateUi resets the form.
     */
    private TextCaptcha tc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The operator list is built before the early finish check below; each label comes from
        // resources and each action is a code constant.
        mOperatorList =
                new ArrayList<ChoiceDialogFragment.DefaultChoiceDialogItem>(
                        Arrays.asList(
                                new DefaultChoiceDialogItem(getString(R.string.operator_skt), SKT),
                                new DefaultChoiceDialogItem(getString(R.string.operator_kt), KT),
                                new DefaultChoiceDialogItem(getString(R.string.operator_lgt), LGT),
                                new DefaultChoiceDialogItem(getString(R.string.operator_skm), SKM),
                                new DefaultChoiceDialogItem(getString(R.string.operator_ktm), KTM),
                                new DefaultChoiceDialogItem(getString(R.string.operator_lgm), LGM)));

        Intent intent = getIntent();
        // A caller can start this screen with "finish_activity" set to close it at once; returning
        // here skips every view lookup that needs a content view.
        if (intent.getBooleanExtra("finish_activity", false)) {
            finish();
            return;
        }

        // The type extra is required: switching on a null enum throws NullPointerException, so a
        // launch without it fails here.
        mType = (CheckType) intent.getSerializableExtra(TYPE);
        ActionBar actionBar = getSupportActionBar();
        // VERIFY uses its own layout while the other three modes share join_name_check; only
        // FIND_ID and FIND_PW show the up arrow, which onOptionsItemSelected turns into a back
        // press.
        switch (mType) {
            case VERIFY:
                setTitle(R.string.member_authentication);
                setContentView(R.layout.auth_name_authentication);
                break;
            case JOIN:
                setTitle(R.string.join_identity_authentication);
                setContentView(R.layout.join_name_check);
                break;
            case FIND_ID:
                if (actionBar != null) {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar.setDisplayShowHomeEnabled(false);
                }
                setTitle(R.string.find_id);
                setContentView(R.layout.join_name_check);
                break;
            case FIND_PW:
                if (actionBar != null) {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar.setDisplayShowHomeEnabled(false);
                }
                setTitle(R.string.find_pw);
                setContentView(R.layout.join_name_check);
                break;
            default:
                break;
        }

        // These ids must exist in both layouts, since the lookups run for every mode.
        mEtxtName = findViewById(R.id.etxt_name);
        mBtnBirthday = findViewById(R.id.btn_birthday);
        mEtxtPhone = findViewById(R.id.etxt_phone_mobile);
        mBtnOperator = findViewById(R.id.btn_operator);
        mRadioGroupSex = findViewById(R.id.radiogroup_sex);
        mRadioGroupResident = findViewById(R.id.radiogroup_resident);

        // The radio listeners only log analytics with a label chosen by mode and checked button;
        // the form takes its values from the groups at submit time.
        mRadioGroupSex.setOnCheckedChangeListener(
                (group, checkedId) -> {
                    String logActionLable = null;

                    if (checkedId == R.id.radio_male) {
                        switch (mType) {
                            case JOIN:
                                logActionLable = getResources().getString(R.string.fb_analytics_button_press_log_join_regular_member_1);
                                break;
                            case FIND_ID:
                                logActionLable = getResources().getString(R.string.google_log_join_regular_member_45);
                                break;
                            case FIND_PW:
                                logActionLable = getResources().getString(R.string.google_log_join_regular_member_60);
                                break;
                            case VERIFY:
                                logActionLable = getResources().getString(R.string.fb_analytics_button_press_log_change_regular_member_1);
                                break;
                        }
                    } else if (checkedId == R.id.radio_female) {
                        switch (mType) {
                            case JOIN:
                                logActionLable = getResources().getString(R.string.fb_analytics_button_press_log_join_regular_member_2);
                                break;
                            case FIND_ID:
                                logActionLable = getResources().getString(R.string.google_log_join_regular_member_46);
                                break;
                            case FIND_PW:
                                logActionLable = getResources().getString(R.string.google_log_join_regular_member_61);
                                break;
                            case VERIFY:
                                logActionLable = getResources().getString(R.string.fb_analytics_button_press_log_change_regular_member_2);
                                break;
                        }
                    }

                    if (logActionLable != null) {
                        AppReport.logAction(logActionLable);
                    }
                });

        // Residency works the same way: only the domestic and foreign buttons produce a label, and
        // a cleared group logs nothing.
        mRadioGroupResident.setOnCheckedChangeListener(
                (group, checkedId) -> {
                    String logActionLable = null;

                    if (checkedId == R.id.radio_domestic) {
                        switch (mType) {
                            case JOIN:
                                logActionLable = getResources().getString(R.string.fb_analytics_button_press_log_join_regular_member_3);
                                break;
                            case FIND_ID:
                                logActionLable = getResources().getString(R.string.google_log_join_regular_member_47);
                                break;
                            case FIND_PW:
                                logActionLable = getResources().getString(R.string.google_log_join_regular_member_62);
                                break;
                            case VERIFY:
                                logActionLable = getResources().getString(R.string.fb_analytics_button_press_log_change_regular_member_3);
                                break;
                        }
                    } else if (checkedId == R.id.radio_foreign) {
                        switch (mType) {
                            case JOIN:
                                logActionLable = getResources().getString(R.string.fb_analytics_button_press_log_join_regular_member_4);
                                break;
                            case FIND_ID:
                                logActionLable = getResources().getString(R.string.google_log_join_regular_member_48);
                                break;
                            case FIND_PW:
                                logActionLable = getResources().getString(R.string.google_log_join_regular_member_63);
                                break;
                            case VERIFY:
                                logActionLable = getResources().getString(R.string.fb_analytics_button_press_log_change_regular_member_4);
                                break;
                        }
                    }

                    if (logActionLable != null) {
                        AppReport.logAction(logActionLable);
                    }
                });

        mListView = findViewById(R.id.listview);

        Button btnAuth = findViewById(R.id.btn_name_check);

        // The watcher formats the number as it is typed; if it throws SecurityException the field
        // still works, just without formatting.
        try {
            mEtxtPhone.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        } catch (SecurityException e) {

        }

        mBtnBirthday.setOnClickListener(this);
        mBtnOperator.setOnClickListener(this);

        btnAuth.setOnClickListener(this);

        // Agreement state lives in each TermItem.selected, not in the list's check state; the
        // submit loop and the adapter both read that flag.
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        mListView.setDivider(null);

        mTvCaptcha = findViewById(R.id.tv_display_captcha);
        mTvCaptcha.setOnLongClickListener(null);

        Button btnCaptcha = findViewById(R.id.btn_refresh_captcha);
        // The lambda reads tc when clicked, and tc is assigned a few lines below, before any click
        // can happen.
        btnCaptcha.setOnClickListener(v -> mTvCaptcha.setText(tc.getCaptchaString()));

        mEtxtConfirmCaptcha = findViewById(R.id.etxt_comfirm_captcha);
        // Long-press on the answer field is turned off.
        mEtxtConfirmCaptcha.setLongClickable(false);

        // Six characters drawn from numbers and letters, per the constructor arguments; onClick
        // checks the typed answer with checkAnswer.
        tc = new TextCaptcha(6, TextCaptcha.TextOptions.NUMBERS_AND_LETTERS);
        mTvCaptcha.setText(tc.getCaptchaString());
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // updateUi runs synchronously here because onResume is on the UI thread; when it clears
        // term flags after a verification, the adapter set below then shows them unchecked.
        updateUi();
        // Terms are fetched only once; after a restore or a return from another screen, the saved
        // items are rebound without a network call, and their selected flags carry over because
        // they live in the items.
        if (mTermItems == null) {
            doLoadTerms();
        } else {
            mListView.setAdapter(new TermsAdapter(this, mTermItems));
        }
    }

    private void doLoadTerms() {
        // The task is made non-cancelable and reports back through processTermList.
        TermLoadTask task = new TermLoadTask(this);
        task.setCancelable(false);
        task.execute();
    }

    /**
     * Callback from TermLoadTask. A null list means the load failed: a toast is shown and the list
     * stays empty. Submission then loads the terms again instead of passing the term loop.
     */
    public void processTermList(ArrayList<TermGroup> gruoups) {
        if (gruoups == null) {
            showToastMessage(R.string.network_error);
        } else {
            // This screen asks for neither category header rows nor alliance groups.
            mTermItems = buildTermItems(gruoups, false, false, this);
            mListView.setAdapter(new TermsAdapter(this, mTermItems));
        }
        invalidateOptionsMenu();
    }

    /**
     * Flattens term groups into one row list. Groups whose title contains the alliance string are
     * skipped unless includeAlliance is set, and groups with null terms are skipped. For groups
     * [A: required t1, optional t2] and [B: optional t3] with showCategory false, the result is
     * [t1, t2 with showUncheckPopup, t3]. A null input gives an empty list.
     */
    public static ArrayList<TermItem> buildTermItems(ArrayList<TermGroup> gruoups, boolean showCategory, boolean includeAlliance, Context context) {
        ArrayList<TermItem> termItems = new ArrayList<TermItem>();
        if (gruoups == null) return termItems;
        for (int i = 0; i < gruoups.size(); i++) {
            TermGroup cat = gruoups.get(i);
            if (!includeAlliance && (cat.title.contains(context.getResources().getString(R.string.alliance)))) continue; // 제휴 약관 표시 안함
            if (cat.terms == null) continue;

            // Header rows carry only a category string and no term.
            if (showCategory) {
                termItems.add(new TermItem(TermItem.TERM_ITEM_TYPE_CATEGORY, cat.title));
            }

            ArrayList<Term> terms = cat.terms;
            for (Term term : terms) {
                TermItem item = new TermItem(TermItem.TERM_ITEM_TYPE_TERM, term);
                // Only optional terms of the group at index 0 get the popup flag; i counts skipped
                // groups too, so when the first group is skipped no item is flagged.
                if (i == 0 && !term.required) {
                    item.showUncheckPopup = true;
                }
                termItems.add(item);
            }
        }

        for (TermItem item : termItems) {
            Log.d(TAG, " buildTermItems :" + item);
        }

        return termItems;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d(TAG, "onOptionsItemSelected: " + item.getItemId());

        // The up arrow shown in the find modes acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.d(TAG, "onRestoreInstanceState " + savedInstanceState);

        // Runs before onResume, so the restored term list keeps onResume from loading terms again.
        // Gson needs the TypeToken because the list's element type is erased at runtime, and
        // without it the elements would not be rebuilt as TermItem.
        mIdentityAuthForm = SaybebeApplication.getGson().fromJson(savedInstanceState.getString("form"), AuthCodeRequestForm.class);
        Type termListType = new TypeToken<ArrayList<TermItem>>() {
        }.getType();

        mTermItems = SaybebeApplication.getGson().fromJson(savedInstanceState.getString("term"), termListType);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState " + outState);
        // Form and terms are stored as JSON strings; a null term list is written as "null", reads
        // back as null, and makes onResume load again.
        outState.putString("form", SaybebeApplication.getGson().toJson(mIdentityAuthForm));
        outState.putString("term", SaybebeApplication.getGson().toJson(mTermItems));
    }

    @Override
    public void onClickAlertDialog(AlertDialogFragment dialog, int button, Bundle data) {
        // The failure dialog refocuses the name field on any button. The login dialog acts only on
        // the positive button, using the uid bundled into it in onFinishAuthCodeRequest.
        if (dialog == mDialogNameVerificationFail) {
            mEtxtName.requestFocus();
        } else if (dialog == mDialogLogin && button == AlertDialog.BUTTON_POSITIVE) {
            if (data == null) return;
            String uid = data.getString("uid");
            Intent intent = new Intent(this, LoginActivity.class);
            // CLEAR_TOP brings an existing LoginActivity in the task to the top instead of
            // stacking another; the OR keeps any flags already on the intent.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | intent.getFlags());
            intent.putExtra(AccountManager.KEY_ACCOUNT_NAME, uid);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // onActivityResult runs before onResume, so the handling below uses CI and DI before
        // updateUi sees them and resets the form.
        switch (requestCode) {
            case REQUEST_CODE_IDENTITY_AUTH:
                if (resultCode == RESULT_OK) {
                    Log.d(TAG, "onActivityResult data" + data);
                    if (data != null && data.getExtras() != null) {
                        // The verify screen returns an AuthResult as JSON under "form"; its CI and
                        // DI are copied into the request form so the forms built below carry them.
                        AuthResult authResult = SaybebeApplication.getGson().fromJson(data.getExtras().getString("form"), MobileIdentity.AuthResult.class);
                        Log.d(TAG, "onActivityResult authResult:" + authResult);
                        // 인증 결과에서 CI, DI를 복사한다.
                        mIdentityAuthForm.CI = authResult.CI;
                        mIdentityAuthForm.DI = authResult.DI;

                        switch (mType) {
                            case JOIN:
                                Intent intent = new Intent(this, JoinTermAgreementActivity.class);
                                FullMembershipRegisterForm form = new FullMembershipRegisterForm(mIdentityAuthForm);
                                // JOIN passes a register form marked with the phone auth type, and
                                // VERIFY passes a member authenticate form; both are built from
                                // the request form and go on as JSON under "form".
                                form.AuthType = "auth_type_phone";
                                intent.putExtra("form", SaybebeApplication.getGson().toJson(form));
                                startActivity(intent);
                                break;

                            case VERIFY:
                                Intent verifyIntent = new Intent(this, TermAgreementActivity.class);
                                SaybebeAccountManager.MemberAuthenticateForm authenticateForm = new SaybebeAccountManager.MemberAuthenticateForm(mIdentityAuthForm);
                                verifyIntent.putExtra("form", SaybebeApplication.getGson().toJson(authenticateForm));
                                startActivity(verifyIntent);
                                break;
                            case FIND_ID:
                            case FIND_PW:
                                // The find modes hand the verified identity back to the starting
                                // activity and close, instead of opening another screen.
                                Intent result = new Intent();
                                result.putExtra("DI", authResult.DI);
                                result.putExtra("is_member", authResult.exists);
                                result.putExtra("id", authResult.uid);
                                result.putExtra("regDate", authResult.regDate);

                                setResult(RESULT_OK, result);
                                finish();
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    // Any result other than RESULT_OK unchecks every term and replaces the
                    // captcha, so the user must agree again and answer a new captcha before
                    // retrying.
                    int count = mListView.getCount();
                    TermsAdapter adapter = (TermsAdapter) mListView.getAdapter();
                    if (adapter != null) {
                        for (int i = 0; i < count; i++) {
                            if (adapter.getItem(i) != null) {
                                adapter.getItem(i).selected = false;
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                    mTvCaptcha.setText(tc.getCaptchaString());
                    mEtxtConfirmCaptcha.setText("");
                }
                break;
        }
    }

    @Override
    public void onFinishAuthCodeRequest(AuthResult result) {
        Log.d(TAG, "onNameVerificationResult:" + result);
        if (result != null && (result.errMsg == null || "".equals(result.errMsg)) && result.uid == null) {
            // 넘겨받은 인증번호 확인 화면을 띄운다.
            mIdentityAuthForm.CI = result.CI;
            mIdentityAuthForm.DI = result.DI;

            Intent intent = new Intent(this, MobileIdentityVerifyAcivity.class);
            // The verify form is built from the result and the mobile number in the form; the mode
            // goes along so the verify screen sees it.
            intent.putExtra("form", SaybebeApplication.getGson().toJson(new AuthCodeVerifyForm(result, mIdentityAuthForm.mobile)));
            intent.putExtra("type", mType);
            startActivityForResult(intent, REQUEST_CODE_IDENTITY_AUTH);
        } else if (result == null || (result.errMsg != null && !"".equals(result.errMsg) && result.uid == null)) {
            String defaultErrMsg = getString(R.string.name_verification_fail);
            mDialogNameVerificationFail = AlertDialogFragment.newInstance(null,
                    result == null || result.errMsg == null || "".equals(result.errMsg) ? defaultErrMsg : result.errMsg);
            mDialogNameVerificationFail.show(getSupportFragmentManager(), "CodeConfirm");
        } else if (result != null && (result.errMsg == null || "".equals(result.errMsg) || result.uid != null)) {
            // When logged out, the user is offered a login as the found uid, carried in the dialog
            // bundle; when logged in, a plain alert shows the entered name and the found uid.
            String uid = SaybebeAccountManager.getCurrentUid(this);
            if (uid == null) {
                String message = String.format(getString(R.string.jumin_already_used_login), result.uid);
                Bundle data = new Bundle();
                data.putString("uid", result.uid);
                mDialogLogin = AlertDialogFragment.newInstance(null, message, true, data);
                mDialogLogin.show(getSupportFragmentManager(), "CodeConfirm");
            } else {
                String message = String.format(getString(R.string.jumin_already_used), mIdentityAuthForm.name, result.uid);
                showAlertDialog(message);
            }
        }
    }

    /**
     * Caches a row's three views so a recycled row skips the id lookups; the check drawable is set
     * once per inflated row.
     */
    static class ViewHolder {
        ViewHolder(View v) {
            txtTitle = v.findViewById(R.id.txt_title);
            btnDetail = v.findViewById(R.id.btn_detail);
            chkBox = v.findViewById(R.id.chk_agree);
            chkBox.setButtonDrawable(R.drawable.custom_check);
        }

        TextView txtTitle;
        Button btnDetail;
        CheckBox chkBox;
    }

    /**
     * Binds TermItem rows to title, detail button and checkbox, writing every toggle back to the
     * item so the state survives adapter rebuilds and saved-state round trips.
     */
    class TermsAdapter extends ArrayAdapter<TermItem> {
        private final LayoutInflater mInflater;
        private final Context mContext;
        private ViewHolder holder;

        TermsAdapter(Context context, ArrayList<TermItem> items) {
            // Rows are inflated by getView with this same layout.
            super(context, R.layout.auth_phone_term_agreement_entry, items);
            mContext = context;
            mInflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public TermItem getItem(int position) {
            return super.getItem(position);
        }

        /**
         * Rebinds all visible rows so each checkbox is drawn again from its item's selected flag.
         */
        void refreshAdapter() {
            this.notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Standard recycling: a new row gets a holder stored as its tag, and a reused row gets
            // its holder back from the tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.auth_phone_term_agreement_entry, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            TermItem item = getItem(position);

            if (item != null) {
                // Only term rows are expected here, since item.term.title is read without a type
                // check.
                holder.txtTitle.setText(item.term.title);
                // Listeners are set again on every bind so each captures this row's current
                // position. The detail button logs the mode's label with the bracketed title and
                // opens TermDetailActivity with the term as JSON.
                holder.btnDetail.setOnClickListener(v -> {
                    TermItem termItem = getItem(position);
                    if (termItem != null) {
                        if (mType == CheckType.FIND_PW) {
                            AppReport.logAction(getResources().getString(R.string.google_log_join_regular_member_64) + "[" + termItem.term.title + "]");
                        } else if (mType == CheckType.FIND_ID) {
                            AppReport.logAction(getResources().getString(R.string.google_log_join_regular_member_49) + "[" + termItem.term.title + "]");
                        } else if (mType == CheckType.JOIN) {
                            AppReport.logAction(getResources().getString(R.string.fb_analytics_button_press_log_join_regular_member_9) + "[" + termItem.term.title + "]");
                        } else if (mType == CheckType.VERIFY) {
                            AppReport.logAction(getResources().getString(R.string.fb_analytics_button_press_log_change_regular_member_6) + "[" + termItem.term.title + "]");
                        }

                        Intent intent = new Intent(NameCheckActivity.this, TermDetailActivity.class);
                        intent.putExtra("term", SaybebeApplication.getGson().toJson(termItem.term));
                        mContext.startActivity(intent);
                    }
                });

                // Tapping the title toggles the same selected flag as the checkbox and logs a
                // checked or unchecked label for the mode.
                holder.txtTitle.setOnClickListener(v -> {
                    TermItem termItem = getItem(position);
                    if (termItem != null) {
                        termItem.selected = !termItem.selected;

                        if (mType == CheckType.FIND_PW) {
                            if (termItem.selected) {
                                AppReport.logAction(getResources().getString(R.string.google_log_join_regular_member_64) + termItem.term.title + getResources().getString(R.string.google_log_check_1));
                            } else {
                                AppReport.logAction(getResources().getString(R.string.google_log_join_regular_member_64) + termItem.term.title + getResources().getString(R.string.google_log_check_2));
                            }
                        } else if (mType == CheckType.FIND_ID) {
                            if (termItem.selected) {
                                AppReport.logAction(getResources().getString(R.string.google_log_join_regular_member_49) + termItem.term.title + getResources().getString(R.string.google_log_check_1));
                            } else {
                                AppReport.logAction(getResources().getString(R.string.google_log_join_regular_member_49) + termItem.term.title + getResources().getString(R.string.google_log_check_2));
                            }
                        } else if (mType == CheckType.JOIN) {
                            if (termItem.selected) {
                                AppReport.logAction(getResources().getString(R.string.fb_analytics_button_press_log_join_regular_member_9) + termItem.term.title + getResources().getString(R.string.google_log_check_1));
                            } else {
                                AppReport.logAction(getResources().getString(R.string.fb_analytics_button_press_log_join_regular_member_9) + termItem.term.title + getResources().getString(R.string.google_log_check_2));
                            }
                        } else if (mType == CheckType.VERIFY) {
                            if (termItem.selected) {
                                AppReport.logAction(getResources().getString(R.string.fb_analytics_button_press_log_change_regular_member_6) + termItem.term.title + getResources().getString(R.string.google_log_check_1));
                            } else {
                                AppReport.logAction(getResources().getString(R.string.fb_analytics_button_press_log_change_regular_member_6) + termItem.term.title + getResources().getString(R.string.google_log_check_2));
                            }
                        }

                        holder.chkBox.setChecked(termItem.selected);
                    }
                    // Redraws rows from the item flags after the toggle.
                    refreshAdapter();
                });

                // The checkbox shows item.selected, the value the submit loop reads.
                holder.chkBox.setChecked(item.selected);
                // The click has already toggled the checkbox itself; flipping item.selected and
                // calling setChecked keeps both in step.
                holder.chkBox.setOnClickListener(v -> {
                    TermItem termItem = getItem(position);
                    if (termItem != null) {
                        termItem.selected = !termItem.selected;

                        if (termItem.selected) {
                            if (mType == CheckType.FIND_PW) {
                                AppReport.logAction(getResources().getString(R.string.google_log_join_regular_member_64) + termItem.term.title + getResources().getString(R.string.google_log_check_1));
                            } else if (mType == CheckType.FIND_ID) {
                                AppReport.logAction(getResources().getString(R.string.google_log_join_regular_member_49) + termItem.term.title + getResources().getString(R.string.google_log_check_1));
                            } else if (mType == CheckType.JOIN) {
                                AppReport.logAction(getResources().getString(R.string.fb_analytics_button_press_log_join_regular_member_9) + termItem.term.title + getResources().getString(R.string.google_log_check_1));
                            } else if (mType == CheckType.VERIFY) {
                                AppReport.logAction(getResources().getString(R.string.fb_analytics_button_press_log_change_regular_member_6) + termItem.term.title + getResources().getString(R.string.google_log_check_1));
                            }
                        } else {
                            if (mType == CheckType.FIND_PW) {
                                AppReport.logAction(getResources().getString(R.string.google_log_join_regular_member_64) + termItem.term.title + getResources().getString(R.string.google_log_check_2));
                            } else if (mType == CheckType.FIND_ID) {
                                AppReport.logAction(getResources().getString(R.string.google_log_join_regular_member_49) + termItem.term.title + getResources().getString(R.string.google_log_check_2));
                            } else if (mType == CheckType.JOIN) {
                                AppReport.logAction(getResources().getString(R.string.fb_analytics_button_press_log_join_regular_member_9) + termItem.term.title + getResources().getString(R.string.google_log_check_2));
                            } else if (mType == CheckType.VERIFY) {
                                AppReport.logAction(getResources().getString(R.string.fb_analytics_button_press_log_change_regular_member_6) + termItem.term.title + getResources().getString(R.string.google_log_check_2));
                            }
                        }

                        ((CheckBox) v).setChecked(termItem.selected);
                    }
                });
            }
            return convertView;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // On first open the picker defaults to 15 June, 30 years before the current year: Calendar
        // months start at 0, so 5 is June, and for current year Y the date is 15 June of Y−30.
        if (id == R.id.btn_birthday) {
            if (curCalendar == null) {
                curCalendar = Calendar.getInstance();
                int thirtyYearsAgo = curCalendar.get(Calendar.YEAR) - 30;
                curCalendar.set(thirtyYearsAgo, 5, 15);
            }
            DatePickerDialogFragment.newInstance(curCalendar).show(getSupportFragmentManager(), "datePicker");

        } else if (id == R.id.btn_operator) {
            // The operator dialog is created once and shown again on later taps.
            if (mDialogOperator == null) {
                mDialogOperator = ChoiceDialogFragment.newInstance(getString(R.string.operator), mOperatorList);
            }
            mDialogOperator.show(getSupportFragmentManager(), "OperatorChoice");

        } else if (id == R.id.btn_name_check) {

            // Submit logs the mode's press label, then checks inputs in a fixed order: name,
            // birthday, sex, residency, captcha, operator, phone, terms. The first failure shows a
            // toast and returns, leaving earlier values stored in the form.
            String logActionLable = null;

            switch (mType) {
                case JOIN:
                    logActionLable = getResources().getString(R.string.fb_analytics_button_press_log_join_regular_member_5);
                    break;
                case FIND_ID:
                    logActionLable = getResources().getString(R.string.google_log_join_regular_member_50);
                    break;
                case FIND_PW:
                    logActionLable = getResources().getString(R.string.google_log_join_regular_member_65);
                    break;
                case VERIFY:
                    logActionLable = getResources().getString(R.string.fb_analytics_button_press_log_change_regular_member_5);
                    break;
            }

            AppReport.logAction(logActionLable);

            String name = mEtxtName.getText().toString().trim();
            if (isEmptyString(name)) {
                showToastMessage(String.format(getString(R.string.please_input), getString(R.string.name)));
                mEtxtName.requestFocus();
                return;
            }
            mIdentityAuthForm.name = name;
            // The birthday comes only from onSelectDate, so this checks the form and not a view.
            if (isEmptyString(mIdentityAuthForm.birthday)) {
                showToastMessage(String.format(getString(R.string.please_input), getString(R.string.birth_year_month_day)));
                return;
            }
            int sexId = mRadioGroupSex.getCheckedRadioButtonId();
            if (sexId == R.id.radio_male) {
                mIdentityAuthForm.sex = Child.SEX_MALE;
            } else if (sexId == R.id.radio_female) {
                mIdentityAuthForm.sex = Child.SEX_FEMALE;
            } else {
                showToastMessage(String.format(getString(R.string.please_select), getString(R.string.sex)));
                return;
            }
            int residentId = mRadioGroupResident.getCheckedRadioButtonId();
            if (residentId == R.id.radio_domestic) {
                mIdentityAuthForm.isDomestic = true;
            } else if (residentId == R.id.radio_foreign) {
                mIdentityAuthForm.isDomestic = false;
            } else {
                showToastMessage(String.format(getString(R.string.please_select), getString(R.string.resident_type)));
                return;
            }


            // An empty or wrong answer both replace the captcha and clear the field, so each
            // answer is checked only once against the shown string.
            String comfirmString = mEtxtConfirmCaptcha.getText().toString();

            if (isEmptyString(comfirmString)) {
                showToastMessage(String.format(getString(R.string.please_input), getResources().getString(R.string.desc_secret_text)));
                mTvCaptcha.setText(tc.getCaptchaString());
                mEtxtConfirmCaptcha.setText("");
                mEtxtConfirmCaptcha.requestFocus();
                return;
            }

            if (!tc.checkAnswer(comfirmString)) {
                showToastMessage(getResources().getString(R.string.alert_secret_text_wrong));
                mTvCaptcha.setText(tc.getCaptchaString());
                mEtxtConfirmCaptcha.setText("");
                mEtxtConfirmCaptcha.requestFocus();
                return;
            }


            // The operator is set only by onSelectChoiceDialog.
            if (isEmptyString(mIdentityAuthForm.operator)) {
                showToastMessage(String.format(getString(R.string.please_select), getString(R.string.operator)));
                return;
            }
            String phone = mEtxtPhone.getText().toString().trim();
            if (!PhoneNumber.isValid(phone)) {
                showToastMessage(String.format(getString(R.string.please_input), getString(R.string.phonenum)));
                mEtxtPhone.requestFocus();
                return;
            }
            // Stores the value returned by PhoneNumber.trim, not the formatted text in the field.
            mIdentityAuthForm.mobile = PhoneNumber.trim(phone);
            // If terms are not loaded yet, another load starts and the user has to tap again.
            if (mTermItems == null) {
                doLoadTerms();
                return;
            }
            // Every row must be selected, required or not; the first unselected row stops
            // submission. For three rows with the second unchecked, the loop stops at i = 1 and
            // shows that term's uncheckAlertMessage if it has one.
            int count = mListView.getCount();
            for (int i = 0; i < count; i++) {
                TermItem termItem = (TermItem) mListView.getAdapter().getItem(i);
                Log.d(TAG, "  termItem:" + termItem.term.title + (termItem.selected ? " checked" : " unchecked"));
                if (!termItem.selected) {
                    if (termItem.term.uncheckAlertMessage != null) {
                        showToastMessage(termItem.term.uncheckAlertMessage);
                    }
                    return;
                }
            }

            // The two find modes pass true as the task's third argument, and the other modes pass
            // false.
            AuthCodeRequestTask task;
            switch (mType) {
                case FIND_ID:
                case FIND_PW:
                    task = new AuthCodeRequestTask(this, this, true);
                    break;
                default:
                    task = new AuthCodeRequestTask(this, this, false);
                    break;
            }

            // The task is made non-cancelable; its result arrives in onFinishAuthCodeRequest.
            task.setCancelable(false);
            task.execute(mIdentityAuthForm);
        }
    }

    @Override
    public void onSelectDate(DatePickerDialogFragment dialog, Calendar calendar) {
        curCalendar = calendar;
        SimpleDateFormat formatParam = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
        Date date = calendar.getTime();
        mIdentityAuthForm.birthday = formatParam.format(date);
        mIdentityAuthForm.birthdayString = SimpleDateFormat.getDateInstance(SimpleDateFormat.MEDIUM, Locale.KOREA).format(date);
        updateUi();
    }

    @Override
    public void onSelectChoiceDialog(ChoiceDialogFragment<?> dialog, int popSelect,
                                     ArrayList<DefaultChoiceDialogItem> selected, Bundle data) {
        // A null list or a null first item is ignored; only the first selected item is used.
        if (selected == null) {
            return;
        }
        DefaultChoiceDialogItem choiceItem = selected.get(0);
        if (choiceItem == null) {
            return;
        }

        // Matching by tag as well as by instance covers an operator dialog shown by the fragment
        // manager that is not the instance held in mDialogOperator.
        if (dialog == mDialogOperator || "OperatorChoice".equals(dialog.getTag())) {
            mIdentityAuthForm.operator = choiceItem.action;
            // 사용자에게 보여줄 이름을 저장한다.
            selectedOperatorName = choiceItem.name;

            switch (mType) {
                case JOIN:
                    AppReport.logAction(getResources().getString(R.string.fb_analytics_button_press_log_join_regular_member_9) + "[" + selectedOperatorName + "]");
                    break;
                case FIND_ID:
                    AppReport.logAction(getResources().getString(R.string.google_log_join_regular_member_49) + "[" + selectedOperatorName + "]");
                    break;
                case FIND_PW:
                    AppReport.logAction(getResources().getString(R.string.google_log_join_regular_member_64) + "[" + selectedOperatorName + "]");
                    break;
                case VERIFY:
                    AppReport.logAction(getResources().getString(R.string.fb_analytics_button_press_log_change_regular_member_6) + "[" + selectedOperatorName + "]");
                    break;
            }
        }
        // Runs on every selection so the operator label is redrawn.
        updateUi();
    }

    /**
     * Posts to the UI thread so callers from any thread can use it. Once CI and DI are both set, a
     * verification has finished. The visible inputs, display strings, captcha and term checks are
     * then reset, with the form's birthday and operator, and CI and DI cleared. Otherwise only the
     * birthday and carrier labels are redrawn.
     */
    private void updateUi() {
        runOnUiThread(() -> {
            // With no form there is nothing to draw.
            if (mIdentityAuthForm == null) return;

            // 본인 확인이 끝난 뒤에는 입력 내용을 초기화한다.
            if (mIdentityAuthForm.CI != null && mIdentityAuthForm.DI != null) {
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
                // Only the item flags are cleared here; the list shows them once onResume sets a
                // new adapter.
                if (mTermItems != null) {
                    int size = mTermItems.size();
                    for (int i = 0; i < size; i++) {
                        mTermItems.get(i).selected = false;
                    }
                }

                // Clearing CI and DI makes the reset happen once; later calls take the label-only
                // branch until another verification sets them.
                mIdentityAuthForm.CI = null;
                mIdentityAuthForm.DI = null;
            } else {
                mBtnBirthday.setText(mIdentityAuthForm.birthdayString);
                mBtnOperator.setText(selectedOperatorName);
            }
        });
    }

    @Override
    public String getScreenNameForEventLog() {

        // The screen name is picked by comparing the current title with the titles set in
        // onCreate; FIND_ID, and any title that matches none, falls through to the last return.
        if (getResources().getString(R.string.join_identity_authentication).contentEquals(getTitle()) )
            return getResources().getString(R.string.fb_analytics_screen_view_log_join_regular_member_1);

        if (getResources().getString(R.string.member_authentication).contentEquals(getTitle()) )
            return getResources().getString(R.string.fb_analytics_screen_view_log_change_regular_member_1);

        if (getResources().getString(R.string.find_pw).contentEquals(getTitle()) )
            return getResources().getString(R.string.google_log_join_regular_member_59);

        return getResources().getString(R.string.google_log_join_regular_member_44);
    }

    /**
     * A list row: a category header or a term. Gson writes it out, including the package-private
     * flags, when the instance state is saved, so selected survives a restore.
     */
    static public class TermItem {
        static final int TERM_ITEM_TYPE_CATEGORY = 0;
        static final int TERM_ITEM_TYPE_TERM = 1;
        public int type;
        public String category;
        public Term term;
        /**
         * Model state for the row's checkbox; TermsAdapter and the submit loop read and write only
         * this flag.
         */
        boolean selected = false;
        /**
         * Set by buildTermItems for optional terms in the first group.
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
        public String toString() {
            // Used only in the debug logging of buildTermItems.
            return "{type:" + type +
                    ",selected:" + selected +
                    ",required:" + (term == null ? "null" : term.required) +
                    ",showUncheckPopup:" + showUncheckPopup +
                    ",term:" + term +
                    "}";
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Only cancelling the progress dialog dismisses it and closes this screen; cancel events
        // from other dialogs are ignored.
        if (dialog == getProgressDialog()) {
            Log.d(TAG, "onCancel");
            dialog.dismiss();
            finish();
        }
    }

}
