/*
 * Collects a logged-in user's renewed consent to the service terms, together with child, phone and
 * (optionally) address details, and submits them through ServiceRenewalTask. onCreate builds a
 * list with a header form and a footer button, then starts two loaders: one fills the term rows
 * through JoinTermAdapter, the other reads stored children to choose which child pre-fills the
 * form. Choice dialogs, the date picker, the phone-auth screen and the zip search all write into
 * the one shared ServiceRenewalForm, and updateUi redraws the header from it. The Next button
 * checks required terms, child fields, a verified phone number and, in old-address mode, the
 * address before it runs the task. A counter keeps a single progress dialog up while either loader
 * is busy.
 */
package com.zalvivo.renewal.account.join;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.adapter.BaseCursorLoader;
import com.zalvivo.renewal.data.dao.ChildDao;
import com.zalvivo.renewal.data.json.common.ZipSearchResult;
import com.zalvivo.renewal.data.json.setting.Term;
import com.zalvivo.renewal.data.json.timeline.Child;
import com.zalvivo.renewal.setting.auth.NewZipSearchActivity;
import com.zalvivo.renewal.setting.auth.RequestPhoneAuthCodeTask;
import com.zalvivo.renewal.util.DateHelper;
import com.zalvivo.renewal.util.PhoneNumber;
import com.zalvivo.renewal.util.dialog.AlertDialogFragment;
import com.zalvivo.renewal.util.dialog.ChoiceDialogFragment;
import com.zalvivo.renewal.util.dialog.DatePickerDialogFragment;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 로그인 후 인트로 : 서비스 재동의 받는 화면 (로그인 후)
 */
public class ServiceRenewalActivity extends BaseActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener, DialogInterface.OnCancelListener,
        AlertDialogFragment.AlertDialogListener, DatePickerDialogFragment.DatePickerDialogListener,
        ChoiceDialogFragment.ChoiceDialogListener<ChoiceDialogFragment.DefaultChoiceDialogItem>,
        RequestPhoneAuthCodeTask.RequestPhoneAuthCodeTaskListener, ServiceRenewalTask.ServiceRenewalTaskListener {
    /**
     * Also sent as the "from" extra to the zip search and phone-auth screens.
     */
    public static final String TAG = "ServiceRenewalActivity";

    /**
     * Built in onCreate from R.string.date_format with Locale.KOREA; updateUi uses it only to show
     * the due date on the birthday button.
     */
    private SimpleDateFormat mFormat;
    /**
     * The action values of these items are copied into Child.BabySex when the user picks one.
     */
    private ArrayList<ChoiceDialogFragment.DefaultChoiceDialogItem> mSexList;
    /**
     * The actions "mother", "father", "family" and "etc" are the same strings that updateUi
     * switches on and that the Next checks compare against.
     */
    private ArrayList<ChoiceDialogFragment.DefaultChoiceDialogItem> mRelationList;
    /**
     * Both choice dialogs are created on first tap and then reused; onSelectChoiceDialog
     * identifies them by this reference or by their tag.
     */
    private ChoiceDialogFragment<ChoiceDialogFragment.DefaultChoiceDialogItem> mDialogSex;
    private ChoiceDialogFragment<ChoiceDialogFragment.DefaultChoiceDialogItem> mDialogRelation;
    private TextView txtTermsAllAgree;
    /**
     * True when every term row is checked; flipped by the all-agree row and recomputed by
     * checkItemState.
     */
    private boolean isAllAgreeFlag = false;
    /**
     * Single source of the values that are submitted; the loaders, dialogs and activity results
     * all fill it.
     */
    private ServiceRenewalForm mForm;
    private ListView mListView;

    private Button mBtnBirthday;
    private Button mBtnRelation;
    private TextView mEtxtAddr1;
    private EditText mEtxtAddr2;
    /**
     * Zip code from the last zip search; it stays null until a search returns, and Next requires
     * it only in old-address mode.
     */
    private String mStrZip = null;
    private EditText mEtxtBabyName;
    private EditText mEtxtMobile;
    private TextView message;
    private RelativeLayout rl_baby_birthday;
    private RelativeLayout rl_baby_name;
    private RelativeLayout rl_phone_auth;
    private JoinTermAdapter mAdapter;
    private AlertDialogFragment mCompleteDialog;
    /**
     * Baby name typed before leaving for phone auth; updateUi restores it once and then clears it
     * back to "".
     */
    private String strBabyName = "";

    /**
     * Separate ids let both loaders run side by side under the same LoaderManager.
     */
    private static final int TERM_LOADER_ID = 666;
    private static final int CHILD_LOADER_ID = 667;

    /**
     * Request codes that onActivityResult uses to tell the zip-search result from the phone-auth
     * result.
     */
    private static final int REQUEST_CODE_ZIP_SEARCH = 9876;
    private static final int REQUEST_CODE_PHONE_AUTH = 6789;

    /**
     * Read once in onCreate; its isNewAddr flag sets the row backgrounds and whether the address
     * rows are shown.
     */
    private SaybebeAccountManager.LoginResult loginResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "onCreate mForm:" + getIntent().getStringExtra("form"));

        //재동의 팝업을 하루간 띄우지 않도록 한다.
        Calendar cal = Calendar.getInstance();
        // Pushes the next re-agreement popup one day ahead as soon as the screen opens; a
        // completed renewal later clears it by passing null.
        cal.add(Calendar.DAY_OF_YEAR, 1);
        SaybebeAccountManager.LoginResult.setNextReagreementPopupTime(this, SaybebeAccountManager.getCurrentUid(this), cal);

        mForm = new ServiceRenewalForm();
        mFormat = new SimpleDateFormat(getString(R.string.date_format), Locale.KOREA);
        // List order is the order the options appear in the relation dialog.
        mRelationList = new ArrayList<>(Arrays.asList(
                new ChoiceDialogFragment.DefaultChoiceDialogItem(getString(R.string.rel_mother),
                        "mother"),
                new ChoiceDialogFragment.DefaultChoiceDialogItem(getString(R.string.rel_father),
                        "father"),
                new ChoiceDialogFragment.DefaultChoiceDialogItem(getString(R.string.rel_friend),
                        "family"),
                new ChoiceDialogFragment.DefaultChoiceDialogItem(getString(R.string.rel_etc),
                        "etc")));
        mSexList = new ArrayList<>(Arrays.asList(
                new ChoiceDialogFragment.DefaultChoiceDialogItem(getString(R.string.sex_male),
                        Child.SEX_MALE),
                new ChoiceDialogFragment.DefaultChoiceDialogItem(getString(R.string.sex_female),
                        Child.SEX_FEMALE),
                new ChoiceDialogFragment.DefaultChoiceDialogItem(getString(R.string.sex_unknown),
                        Child.SEX_UNKNOWN)));

        setTitle(R.string.service_renewal_title);

        setContentView(R.layout.common_listview);

        mListView = findViewById(R.id.listview);

        // Header and footer are inflated without a parent because the ListView attaches them
        // itself.
        View header = getLayoutInflater().inflate(R.layout.join_service_renewal_header, null);
        View footer = getLayoutInflater().inflate(R.layout.join_service_renewal_footer, null);
        message = header.findViewById(R.id.txt_message);
        rl_baby_birthday = header.findViewById(R.id.rl_baby_birthday);
        rl_baby_name = header.findViewById(R.id.rl_baby_name);
        mBtnBirthday = header.findViewById(R.id.btn_birthday);
        Button btnSex = header.findViewById(R.id.btn_sex);
        mBtnRelation = header.findViewById(R.id.btn_relation);
        mEtxtBabyName = header.findViewById(R.id.etxt_baby_name);
        mEtxtMobile = header.findViewById(R.id.etxt_phone_mobile);
        Button btnRequestAuthKey = header.findViewById(R.id.btn_request_auth_key);
        Button btnNext = footer.findViewById(R.id.btn_next);
        mEtxtAddr1 = header.findViewById(R.id.etxt_addr1);
        mEtxtAddr2 = header.findViewById(R.id.etxt_addr2);
        Button btnAddr1 = header.findViewById(R.id.btn_request_addr1);
        rl_phone_auth = header.findViewById(R.id.rl_phone_auth);

        // A null login result takes the else branch, so the address rows are shown.
        loginResult = SaybebeAccountManager.LoginResult.getLoginResult(this, SaybebeAccountManager.getCurrentUid(this));

        // In new-address mode the address rows are hidden and the phone-auth row gets the bottom
        // background, since it becomes the last row; otherwise the address rows follow it.
        if (loginResult != null && loginResult.isNewAddr) {
            rl_phone_auth.setBackgroundResource(R.drawable.etxt_login_bottom);
            header.findViewById(R.id.rl_addr1).setVisibility(View.GONE);
            header.findViewById(R.id.rl_addr2).setVisibility(View.GONE);
        }else{
            rl_phone_auth.setBackgroundResource(R.drawable.box_bg_up);
            header.findViewById(R.id.rl_addr1).setVisibility(View.VISIBLE);
            header.findViewById(R.id.rl_addr2).setVisibility(View.VISIBLE);
        }


        mBtnBirthday.setOnClickListener(this);
        btnSex.setOnClickListener(this);
        mBtnRelation.setOnClickListener(this);
        btnRequestAuthKey.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        mEtxtAddr1.setOnClickListener(this);
        btnAddr1.setOnClickListener(this);

        LinearLayout termAllAgreeBase = header.findViewById(R.id.linear_service_renewal_term_all_agree_base);
        termAllAgreeBase.setOnClickListener(this);

        txtTermsAllAgree = header.findViewById(R.id.txt_service_renewal_term_all_agree);

        // If attaching the formatting watcher throws a SecurityException, the exception is
        // swallowed and the field works without formatting.
        try {
            mEtxtMobile.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        } catch (SecurityException e) {
        }

        mAdapter = new JoinTermAdapter(this, "switch_member");

        mListView.addHeaderView(header);
        mListView.addFooterView(footer);
        // With multiple choice mode, the ListView keeps each row's checked state, which stands for
        // that term's agreement until Next copies it into Term.agreement.
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setDivider(null);
        mListView.setBackgroundColor(getResources().getColor(R.color.bg_join, null));

        LoaderManager loaderManager = LoaderManager.getInstance(this);
        // restartLoader, not initLoader, so terms and children are loaded again each time onCreate
        // runs; each onCreateLoader raises the progress counter.
        loaderManager.restartLoader(TERM_LOADER_ID, null, mTermLoaderCallback);
        loaderManager.restartLoader(CHILD_LOADER_ID, null, mChildLoaderCallback);

        setOnBackPressedCallback();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // updateUi runs on the main thread; each view text change in it still goes through
        // View.post.
        updateUi();
    }


    @Override
    protected void setOnBackPressedCallback() {
        // Back press logs an event and finishes without calling setResult, so the caller receives
        // RESULT_CANCELED.
        onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                AppReport.logAction(getResources().getString(R.string.google_log_service_reagree_5));
                finish();
            }
        };

       addOnBackPressCallback(this, onBackPressedCallback);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Redraws the birthday, relation and baby-name fields from mForm.child; it is called after the
     * child loader, after dialog picks and on resume, and ServiceRenewalForm is never replaced, so
     * the null check only guards early calls.
     */
    private void updateUi() {
        if (mForm == null)
            return;

        // With no child yet, both buttons are cleared and the name field is left as it is.
        if (mForm.child == null) {
            mBtnBirthday.post(() -> mBtnBirthday.setText(null));
            mBtnRelation.post(() -> mBtnRelation.setText(null));
            return;
        }

        // A subfertility child hides the birthday and name rows and needs no relation or date, so
        // both buttons are cleared; the phone-auth background is picked by new-address mode.
        if(mForm.child.isSubfertility()) {
            rl_baby_birthday.setVisibility(View.GONE);
            rl_baby_name.setVisibility(View.GONE);
            if (loginResult != null && loginResult.isNewAddr){
                rl_phone_auth.setBackgroundResource(R.drawable.etxt_login_body);
            }else{
                rl_phone_auth.setBackgroundResource(R.drawable.etxt_login_top);
            }
            mBtnBirthday.post(() -> mBtnBirthday.setText(null));
            mBtnRelation.post(() -> mBtnRelation.setText(null));
        }else {
            // The birthday button shows BabyDue, not Birthday, converted by DateHelper and
            // formatted with mFormat.
            mBtnBirthday.post(() -> mBtnBirthday.setText(mFormat.format(DateHelper.convert(mForm.child.BabyDue))));
            // A null or unmatched Family leaves the relation text as it was.
            if (mForm.child.Family != null) {
                switch (mForm.child.Family) {
                    case "mother":
                        mBtnRelation.post(() -> mBtnRelation.setText(R.string.rel_mother));
                        break;

                    case "father":
                        mBtnRelation.post(() -> mBtnRelation.setText(R.string.rel_father));
                        break;

                    case "family":
                        mBtnRelation.post(() -> mBtnRelation.setText(R.string.rel_friend));
                        break;

                    case "etc":
                        mBtnRelation.post(() -> mBtnRelation.setText(R.string.rel_etc));
                        break;
                }
            }
        }

        // Name priority: the name saved before the auth request, then Name, then FetusName;
        // clearing strBabyName makes later calls fall back to the child's stored names.
        if (strBabyName != null && !"".equals(strBabyName)) {
            //인증 요청 전에 저장해 둔 아기 이름을 다시 채워 넣는다.
            mEtxtBabyName.post(() -> mEtxtBabyName.setText(strBabyName));
            strBabyName = "";
        } else if (mForm.child.Name != null && !"".equals(mForm.child.Name)) {
            mEtxtBabyName.post(() -> mEtxtBabyName.setText(mForm.child.Name));
        } else if (mForm.child.FetusName != null && !"".equals(mForm.child.FetusName)) {
            mEtxtBabyName.post(() -> mEtxtBabyName.setText(mForm.child.FetusName));
        }
    }


    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.d(TAG, "onRestoreInstanceState " + savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState " + outState);
    }

    @Override
    public void onReceiveAuthCode(String mobile, String code) {

        // Only the task's exact success code string opens the verification screen; any other value
        // is shown to the user as a message. The verified number comes back in onActivityResult
        // under REQUEST_CODE_PHONE_AUTH.
        if ("성공".equals(code)) {

            Intent intent = new Intent(this, JoinPhoneAuthenticationActivity.class);
            intent.putExtra("renewal", true);
            intent.putExtra("mobile", mobile);
            intent.putExtra("from", TAG);
            startActivityForResult(intent, REQUEST_CODE_PHONE_AUTH);

        } else {
            showAlertDialog(code);
        }

    }

    @Override
    public void onClick(View v) {
        Log.d(TAG, "onClick: " + v);
        int id = v.getId();
        if (id == R.id.btn_birthday) {
            // The picker starts at the child's Birthday when there is one, but onSelectDate writes
            // the chosen date to BabyDue.
            DatePickerDialogFragment landingFragment = DatePickerDialogFragment.newInstance((mForm.child != null && mForm.child.Birthday != null) ? DateHelper.getCalendar(mForm.child.Birthday) : null);
            landingFragment.show(getSupportFragmentManager(), "datePicker");
        } else if (id == R.id.btn_sex) {
            if (mDialogSex == null) {
                mDialogSex = ChoiceDialogFragment.newInstance(getString(R.string.sex), mSexList);
            }
            mDialogSex.show(getSupportFragmentManager(), "SexChoice");
        } else if (id == R.id.btn_relation) {
            if (mDialogRelation == null) {
                mDialogRelation = ChoiceDialogFragment.newInstance(getString(R.string.child_relationship), mRelationList);
            }
            mDialogRelation.show(getSupportFragmentManager(), "RelationChoice");
        } else if (id == R.id.btn_request_auth_key) {

                // The typed name is saved first so updateUi can restore it after the user returns
                // from the auth screen.
                if (mEtxtBabyName.getText() != null)
                    strBabyName = mEtxtBabyName.getText().toString();

                String mobile = mEtxtMobile.getText().toString().trim();
                if(!PhoneNumber.isValid(mobile)) {
                    showToastMessage(String.format(getString(R.string.please_input), getString(R.string.phonenum)));
                    mEtxtMobile.requestFocus();
                    return;
                } else if (mobile.equals(mForm.mobile) && mForm.mobileVerified) {
                    showToastMessage(R.string.already_authenticated);
                    return;
                }
                mForm.mobileVerified = false;
                mForm.mobile = null;
                AppReport.logAction(getResources().getString(R.string.google_log_service_reagree_2));
                RequestPhoneAuthCodeTask task = new RequestPhoneAuthCodeTask(this, this);
                task.setCancelable(false);
                task.execute(mobile);
        }else if(id == R.id.linear_service_renewal_term_all_agree_base){
            // The toggle applies to list positions 1..getCount(), which are the term rows below
            // the header.
            isAllAgreeFlag = !isAllAgreeFlag;
            txtTermsAllAgree.setSelected(isAllAgreeFlag);;

            for(int i = 1; i <= mAdapter.getCount(); i++){
                mListView.setItemChecked(i, isAllAgreeFlag);
            }
        }else if(id == R.id.btn_next){
            // Scans every list position; the instanceof check skips the header and footer. The
            // first required term left unchecked stops the scan with an alert. Every other term
            // gets "yes" or "no": for example, required A checked and optional B unchecked gives
            // [A yes, B no].
            ArrayList<Term> list = new ArrayList<>();
            int size = mListView.getCount();
            StringBuilder stringBuilder = new StringBuilder();

            for(int i = 0; i < size; i++){
                Object obj = mListView.getItemAtPosition(i);
                if(obj instanceof Term){
                    Term term = (Term)obj;
                    boolean isChecked = mListView.isItemChecked(i);
                    if(term.required && !isChecked){
                        stringBuilder.setLength(0);
                        stringBuilder.append(term.title)
                                .append(getResources().getString(R.string.alert_terms_agree_guide));

                        showAlertDialog(stringBuilder.toString());
                        return;
                    }else{
                        if(isChecked){
                            term.agreement = "yes";
                        }else{
                            term.agreement = "no";
                        }

                        list.add(term);
                    }
                }

            }


            for (Term t:list) {
                //단말기 로그만 남기고 서버에는 보내지 마세요.
                Log.d(TAG, "agree term: "+t.toString());
                // Term bodies are blanked before the list becomes the form's terms.
                t.content = "";
            }

            mForm.terms = list;

            Log.d(TAG, "Ready to Register mForm:" + SaybebeApplication.getGson().toJson(mForm));

            // An empty child keeps the subfertility and field checks below from running on null.
            if (mForm.child == null) {
                mForm.child = new Child();
            }

            if (!mForm.child.isSubfertility()){
                // 최종 자녀의 Family(자녀와의 관계)와 예정일 or 출산일을 지정하였는지 체크 난임 부부는 필요 없음.
                if (mForm.child.Family == null) {
                    showToastMessage(String.format(getString(R.string.please_select), getString(R.string.child_relationship)));
                    return;
                }
                // Relations "family" and "etc" need no date. For example, Family "father" with
                // neither Birthday nor BabyDue gets the due-date toast, while "etc" passes.
                boolean isAdopt =  "family".equals(mForm.child.Family) || "etc".equals(mForm.child.Family);

                if((mForm.child.Birthday == null) && (mForm.child.BabyDue == null) && (isAdopt == false)){
                    showToastMessage(String.format(getString(R.string.please_select), getString(R.string.due_date)));
                    return;
                }

                //아기 이름은 필수 이다.
               if("".equals(mEtxtBabyName.getText().toString().trim())){
                    showToastMessage(String.format(
                            getString(R.string.please_input),
                            getResources().getString(R.string.desc_baby_name_2)));
                    mEtxtBabyName.requestFocus();
                    return;
                }
            }else {
                // For a subfertility child, the date and relation fields are cleared before
                // submission.
                mForm.child.Birthday = null;
                mForm.child.BabyDue = null;
                mForm.child.Family = null;
            }

            String mobile = mEtxtMobile.getText().toString().trim();
            if(PhoneNumber.isValid(mobile) == false){
                showToastMessage(String.format(getString(R.string.please_input), getString(R.string.phonenum)));
                mEtxtMobile.requestFocus();
                return;
            }

            // The field must equal the verified number exactly. If the number was edited after
            // verification, the strings differ and the auth alert is shown.
            if(TextUtils.isEmpty(mForm.mobile) || !mForm.mobileVerified
                    || !mobile.equals(mForm.mobile)) {
                showAlertDialog(R.string.auth_required);
                return;
            }

            String addr2 = null;
            String detailAddr = null;

            // This local login result hides the field of the same name. Address checks run only
            // when a result exists and is not in new-address mode; when there is no result, the
            // checks are skipped and both address values stay null.
            SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(this, SaybebeAccountManager.getCurrentUid(this));

            if(loginResult != null && loginResult.isNewAddr == false) {
                // The text in the first address view, filled from the zip search, becomes
                // mForm.addr1; the detail field becomes mForm.addr2.
                addr2 = mEtxtAddr1.getText().toString().trim();
                if (isEmptyString(mStrZip) || isEmptyString(addr2)) {
                    showToastMessage(String.format(getString(R.string.please_input), getString(R.string.address)));
                    return;
                }

                detailAddr = mEtxtAddr2.getText().toString().trim();
                if (isEmptyString(detailAddr)) {
                    showToastMessage(String.format(getString(R.string.please_input), getString(R.string.address_detail)));
                    mEtxtAddr2.requestFocus();
                    return;
                }
            }

            // Values are copied into the form only after every check has passed; mStrZip is copied
            // even in new-address mode.
            mForm.post = mStrZip;
            mForm.addr1 = addr2;
            mForm.addr2 = detailAddr;
            mForm.mobile = mobile;
            mForm.babyName = mEtxtBabyName.getText().toString().trim();
            // Not cancelable, so the request cannot be dropped from the progress UI; the outcome
            // arrives in onServiceRenewalResult.
            ServiceRenewalTask task = new ServiceRenewalTask(this, this);
            task.setCancelable(false);
            task.execute(mForm);
        }else if(id == R.id.etxt_addr1 || id == R.id.btn_request_addr1){
            Intent intent = new Intent(this, NewZipSearchActivity.class);
            intent.putExtra("from", TAG);
            startActivityForResult(intent, REQUEST_CODE_ZIP_SEARCH);
        }
    }

    @Override
    public void onSelectChoiceDialog(ChoiceDialogFragment<?> fragment, int positionIndex, ArrayList<ChoiceDialogFragment.DefaultChoiceDialogItem> selection, Bundle args) {
        // Only the first selected item is used.
        if (selection == null)
            return;
        ChoiceDialogFragment.DefaultChoiceDialogItem item = selection.get(0);
        if (item == null)
            return;
        if (mForm.child == null) {
            mForm.child = new Child();
        }
        // The tag comparison also matches a dialog that the fragment manager restored, whose
        // reference field in this activity is still null.
        if (fragment == mDialogRelation || "RelationChoice".equals(fragment.getTag())) {
            mForm.child.Family = item.action;
            // A relation other than mother or father clears Birthday; BabyDue is kept.
            if (!"mother".equals(mForm.child.Family) && !"father".equals(mForm.child.Family)) {
                mForm.child.Birthday = null;
            }
        } else if (fragment == mDialogSex || "SexChoice".equals(fragment.getTag())) {
            mForm.child.BabySex = item.action;
        }
        updateUi();
    }

    @Override
    public void onSelectDate(DatePickerDialogFragment fragment, Calendar selectedDate) {
        if (mForm.child == null) {
            mForm.child = new Child();
        }
        // The picked date is stored as a DateHelper string in BabyDue, which updateUi then shows
        // on the birthday button.
        mForm.child.BabyDue = DateHelper.format(selectedDate);
        updateUi();
    }

    /**
     * Counts checked rows at list positions 1..getCount() and sets the all-agree state only when
     * every term is checked. With zero terms, 0 == 0, so the state becomes true.
     */
    private void checkItemState(){
        int checkCnt = 0;

        for(int i = 1; i <= mAdapter.getCount(); i++){
            boolean isChecked = mListView.isItemChecked(i);
            if(isChecked){
                checkCnt++;
            }
        }

        isAllAgreeFlag = (checkCnt == mAdapter.getCount());
        txtTermsAllAgree.setSelected(isAllAgreeFlag);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        Log.d(TAG, "onItemClick position: " + position + " id: " + id);

        ListAdapter adp = mListView.getAdapter();
        // The list has one header view, so adapter index i sits at list position i+1; position
        // here is a list position, and the header or footer holds no Term, so a tap there is
        // ignored. Term loops below use 1..getCount() as list positions for the same reason.
        final Term t = (Term) adp.getItem(position);
        if (t == null)
            return;
        // In choice mode the ListView has already toggled the row before calling this listener, so
        // checked is the new state.
        boolean checked = mListView.isItemChecked(position);

        Log.d(TAG, "  term:" + t.title + (checked ? " checked" : " unchecked"));


        // Unchecking an optional term that has an uncheck message shows that message and also
        // unchecks each term whose relatedKey equals this term's key. For example, unchecking key
        // K also unchecks a term whose relatedKey is K.
        if(checked == false && t.required == false){

            if(t.uncheckAlertMessage != null){
                showAlertDialog(t.uncheckAlertMessage);

                //자신을 선택하지 않았으면 연관된 항목도 자동으로 선택 해제 함.
                String thisCurrentKey = t.key;
                for(int i = 1; i <= mAdapter.getCount(); i++){
                    Term listTerm = (Term)adp.getItem(i);
                    if(thisCurrentKey.equals(listTerm.relatedKey)){
                        mListView.setItemChecked(i, false);
                    }
                }
            }
        }

        //연관된 약관이 없으면 그냥 리턴
        if(t.relatedKey == null || "".equals(t.relatedKey)){
            checkItemState();
            return;
        }else{
            //연관된 약관이 체크되어 있지 않으면 함께 동의할지 묻고, 취소하면 이 약관의 선택을 해제한다.
            StringBuilder stringBuilder = new StringBuilder();
            // Looks for the term this one depends on; this runs whether the row was just checked
            // or unchecked.
            for(int i = 1; i <= mAdapter.getCount(); i++){
                Term listTerm = (Term)adp.getItem(i);

                if(t.relatedKey.equals(listTerm.key)){
                    // getPosition returns an adapter index, so +1 turns it into a list position.
                    boolean isChecked = mListView.isItemChecked((mAdapter.getPosition(listTerm)+1));
                    if(isChecked == false) {
                        stringBuilder.setLength(0);
                        stringBuilder.append(listTerm.title)
                                .append(getResources().getString(R.string.desc_terms_guide))
                                .append(listTerm.title)
                                .append(getResources().getString(R.string.alert_terms_agree_guide_2));

                        // The list position of the related term is captured so the dialog callback
                        // can check it later.
                        final int relatedIndex = i;
                        showAlertDialog(
                                this,
                                getResources().getString(R.string.alert_title_alert),
                                stringBuilder.toString(),
                                getResources().getString(R.string.confirm),
                                getResources().getString(R.string.cancel),
                                null,
                                (dialog, which) -> {
                                    // The position of this term is looked up again when the button
                                    // is pressed. Cancel unchecks this term; Confirm checks both
                                    // terms. Each path then recomputes the all-agree state.
                                    int curIndex = mAdapter.getPosition(t) + 1;
                                    switch (which) {
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            if (curIndex > -1) {
                                                mListView.setItemChecked(curIndex, false);
                                                checkItemState();
                                            }
                                            break;
                                        case DialogInterface.BUTTON_POSITIVE:
                                            mListView.setItemChecked(relatedIndex, true);
                                            mListView.setItemChecked(curIndex, true);
                                            checkItemState();
                                            break;
                                    }
                                });
                    }
                }
            }
        }

        // Runs at once, before any dialog answer; the dialog callbacks recompute the state again.
        checkItemState();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A verified number fills the field and marks the form verified; without a "mobile" extra
        // the state stays unverified.
        if(requestCode == REQUEST_CODE_PHONE_AUTH && resultCode == RESULT_OK){
            String mobile = null;
            if(data != null)
                mobile = data.getStringExtra("mobile");
            if(mobile != null){
                mEtxtMobile.setText(mobile);
                mForm.mobile = mobile;
                mForm.mobileVerified = true;
            }

        }else if(requestCode == REQUEST_CODE_ZIP_SEARCH && resultCode == RESULT_OK){
            // The zip result arrives as JSON under "zip" and is parsed with the shared Gson. Its
            // zip is kept for submission, its address2 is shown, and focus moves to the detail
            // field.
            ZipSearchResult zipResult = SaybebeApplication.getGson().fromJson(data.getStringExtra("zip"), ZipSearchResult.class);

            mStrZip = zipResult.zip;
            mEtxtAddr1.setText(zipResult.address2);
            mEtxtAddr2.requestFocus();
        }
    }

    @Override
    public void onClickAlertDialog(AlertDialogFragment fragment, int which, Bundle extra) {
        // Clicks are ignored while finishing, or when the dialog is already gone or hidden.
        if (isFinishing() || (fragment.getDialog() == null) || !fragment.getDialog().isShowing())
            return;
        // Only the completion dialog ends the screen: it clears the next popup time, returns
        // RESULT_OK and finishes. Other alerts are just dismissed.
        if (fragment == mCompleteDialog) {
            mCompleteDialog.dismiss();

            SaybebeAccountManager.LoginResult.setNextReagreementPopupTime(this, SaybebeAccountManager.getCurrentUid(this), null);
            setResult(RESULT_OK);
            finish();
        } else {
            fragment.dismiss();
        }
    }

    @Override
    public void onServiceRenewalResult(ServiceRenewalForm form, String message) {
        // Only the literal "SUCCESS" counts as success. If showing the dialog throws
        // IllegalStateException, as FragmentManager does after state is saved, the same completion
        // steps run directly with a toast.
        if ("SUCCESS".equals(message)) {
            AppReport.logAction(getResources().getString(R.string.google_log_service_reagree_6));

            mCompleteDialog = AlertDialogFragment.newInstance(
                    null, getString(R.string.service_renewal_complete));
            try {
                mCompleteDialog.show(getSupportFragmentManager(), "uid");
            } catch (IllegalStateException e) {
                showToastMessage(R.string.service_renewal_complete);
                SaybebeAccountManager.LoginResult.setNextReagreementPopupTime(this, SaybebeAccountManager.getCurrentUid(this), null);
                setResult(RESULT_OK);
                finish();
            }
        } else {
            String failValue = getResources().getString(R.string.alert_service_reagree_fail);
            // A null, empty or "FAIL" message is replaced with the generic failure text; any other
            // message is shown as it is.
            if (message == null || message.length() <= 0 || "FAIL".equals(message)) {
                message = failValue;
            }

            AlertDialogFragment fragment = AlertDialogFragment.newInstance(null, message);
            try {
                fragment.show(getSupportFragmentManager(), "uid");
            } catch (Exception e) {
                showToastMessage(message);
            }
        }
    }

    /**
     * Number of progress requests still open: the first show displays the dialog and the matching
     * last dismiss hides it. For example, both loaders start (2), terms finish (1, dialog stays),
     * children finish (0, hidden).
     */
    private int mProgressCount = 0;

    @Override
    public synchronized void showProgressDialog(DialogInterface.OnCancelListener listener) {
        if (mProgressCount == 0) {
            super.showProgressDialog(listener);
        }
        ++mProgressCount;
    }

    @Override
    public synchronized void dismissProgressDialog() {
        if (--mProgressCount == 0) {
            super.dismissProgressDialog();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling only dismisses the progress dialog; the counter is not changed here.
        if (dialog == getProgressDialog()) {
            Log.d(TAG, "onCancel");
            dialog.dismiss();
        }
    }


    @Override
    public String getScreenNameForEventLog() {
        return getResources().getString(R.string.google_log_service_reagree_1);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Returning true consumes every touch that reaches the activity without being handled by a
        // view.
        return true;
    }

    /**
     * Passes the ChildDao content URI, with the remaining loader arguments set to null.
     */
    static class ChildLoader extends BaseCursorLoader {
        public ChildLoader(Context context) {
            super(context, (new ChildDao(context))
                    .getContentUri(null), null, null, null, null);
        }
    }

    private final LoaderManager.LoaderCallbacks<Cursor> mChildLoaderCallback =
            new LoaderManager.LoaderCallbacks<Cursor>() {
                @NonNull
                @Override
                public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                    showProgressDialog(ServiceRenewalActivity.this);
                    return new ChildLoader(ServiceRenewalActivity.this);
                }

                @Override
                public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
                    // The counter drops first so the dialog can close even when the cursor is
                    // null.
                    dismissProgressDialog();

                    // App init info is read again before its changeSonoTerms flag is checked.
                    getAppInitInfoFromPreferences();

                    if (data != null) {
                        List<Child> list = (new ChildDao(ServiceRenewalActivity.this)).buildObjects(data);

                        // The header text is one of four, chosen by changeSonoTerms and by whether
                        // every child is a subfertility entry.
                        boolean enableOnlySubfertility = Child.checkOnlySubfertility(list);

                        if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null &&
                                SaybebeApplication.getSaybebeApplicationContext().appInitInfo.changeSonoTerms) {

                            if(enableOnlySubfertility){
                                message.setText(Html.fromHtml(getString(R.string.service_renewal_header_text7)));
                            }else {
                                message.setText(Html.fromHtml(getString(R.string.service_renewal_header_text2)));
                            }

                        } else {
                            if(enableOnlySubfertility){
                                message.setText(Html.fromHtml(getString(R.string.service_renewal_header_text6)));
                            }else {
                                message.setText(Html.fromHtml(getString(R.string.service_renewal_header_text)));
                            }
                        }

                        // Takes the last non-subfertility child in list order, scanning from the
                        // end. It becomes both lastChild and the edited child, so later edits
                        // change that same object.
                        if(enableOnlySubfertility == false){
                            Child lastChild = null;
                            for (int i = list.size() -1; i >= 0; i--) {
                                if (list.get(i).isSubfertility() == false) {
                                    lastChild = list.get(i);
                                    break;
                                }
                            }

                            if (lastChild != null) {
                                mForm.lastChild = lastChild;
                                mForm.child = lastChild;
                            } else {
                                mForm.child = new Child();
                            }
                            // This branch is reached only when the same check returned false, so
                            // infoTypeCd is set from that result.
                            mForm.child.infoTypeCd = (Child.checkOnlySubfertility(list) ? 1 : 0);
                        }else{
                            // For subfertility-only lists, Child.getLastChild picks the child;
                            // when it finds none, a blank child is used.
                            mForm.lastChild = Child.getLastChild(list);
                            if (mForm.lastChild != null) {
                                mForm.child = mForm.lastChild;
                            } else {
                                mForm.child = new Child();
                            }
                        }

                        Log.d(TAG, "lastChild:" + SaybebeApplication.getGson().toJson(mForm.lastChild));
                        updateUi();
                    }else{
                        // With a null cursor, only the non-subfertility texts are used and no
                        // child is set, so updateUi leaves the fields empty.
                        if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null &&
                                SaybebeApplication.getSaybebeApplicationContext().appInitInfo.changeSonoTerms) {
                            message.setText(Html.fromHtml(getString(R.string.service_renewal_header_text2)));
                        }else{
                            message.setText(Html.fromHtml(getString(R.string.service_renewal_header_text)));
                        }
                    }
                }

                @Override
                public void onLoaderReset(@NonNull Loader<Cursor> loader) {
                    dismissProgressDialog();
                }
            };

    private final LoaderManager.LoaderCallbacks<ArrayList<Term>> mTermLoaderCallback =
            new LoaderManager.LoaderCallbacks<ArrayList<Term>>() {
                @NonNull
                @Override
                public Loader<ArrayList<Term>> onCreateLoader(int id, Bundle args) {
                    Log.d(TAG, "onCreateLoader id:" + id);
                    showProgressDialog(ServiceRenewalActivity.this);
                    return new TermLoader(ServiceRenewalActivity.this, true);
                }

                @Override
                public void onLoadFinished(@NonNull Loader<ArrayList<Term>> loader, ArrayList<Term> data) {
                    dismissProgressDialog();
                    Log.d(TAG, "onLoadFinished id:" + loader.getId());
                    // A null term list is treated as a network failure: a toast is shown and the
                    // screen closes.
                    if (data == null) {
                        showToastMessage(R.string.network_error);
                        finish();
                        return;
                    }

                    mAdapter.setData(data);

                    // Clears every list position, including the header and footer; isAllAgreeFlag
                    // and the all-agree text keep their previous state here.
                    for (int i = 0; i < mListView.getCount(); i++) {
                        // 모든 아이템 선택된 경우 -> 딴거 갔다가 다시 들어오면 아이템 선택 다시 벗겨줌..
                        mListView.setItemChecked(i, false);
                    }
                }

                @Override
                public void onLoaderReset(@NonNull Loader<ArrayList<Term>> loader) {
                    Log.d(TAG, "onLoaderReset");
                    dismissProgressDialog();
                    // A reset removes the term rows from the adapter and lowers the progress
                    // counter.
                    mAdapter.setData(null);
                }
            };
}
