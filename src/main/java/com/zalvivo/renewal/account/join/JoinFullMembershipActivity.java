/*
 * Shows the full-membership sign-up screen: it collects ID, password, nickname, email and address,
 * plus agreement to a loaded list of terms, and fills a registration form that arrives as JSON in
 * the "form" extra. The terms come from a TermLoader into a JoinTermAdapter, displayed between a
 * header holding the input fields and a footer holding the join button. Before joining, the ID
 * must pass UidCheckTask, whose callback stores the accepted ID in the shared form. The join
 * button re-validates every field and the term checks. For phone auth it then runs
 * FullMembershipRegisterTask and, on success, GetInsuranceEventList before opening the end screen;
 * any other auth type passes the form on to JoinIPinMobileVerified.
 */
package com.zalvivo.renewal.account.join;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.json.common.Address;
import com.zalvivo.renewal.data.json.common.Benefit;
import com.zalvivo.renewal.data.json.common.ZipSearchResult;
import com.zalvivo.renewal.data.json.setting.Term;
import com.zalvivo.renewal.setting.auth.NewZipSearchActivity;
import com.zalvivo.renewal.util.StringUtils;
import com.zalvivo.renewal.util.dialog.AlertDialogFragment;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;

import java.util.ArrayList;

/**
 * 정회원 가입
 */
public class JoinFullMembershipActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, DialogInterface.OnCancelListener, AlertDialogFragment.AlertDialogListener,
        UidCheckTask.UidCheckTaskListener,
        FullMembershipRegisterTask.FullMembershipRegisterTaskListener,
        LoaderManager.LoaderCallbacks<ArrayList<Term>>,
        GetInsuranceEventList.GetInsuranceEventListListener {
    public static final String TAG = "JoinFullMembershipActivity";

    private static final int LOADER_ID = 666;
    /**
     * onActivityResult matches this code to recognise the zip search result.
     */
    private static final int REQUEST_CODE_ZIP_SEARCH = 666;

    private ListView mListView;
    private JoinTermAdapter mAdapter;

    private EditText mEtxtId, mEtxtPw, mEtxtPwConfirm, mEtxtNickname, mEtxtEmail, mEtxtZip, mEtxtAddress1, mEtxtAddress2;
    private Button mBtnSearchZip;

    /**
     * The form is parsed from the intent's "form" JSON and filled in by the join button; uid is
     * set only by a successful ID check, and the whole form is saved and restored as JSON across
     * recreation.
     */
    private SaybebeAccountManager.FullMembershipRegisterForm mForm;

    /**
     * Toggled by the all-agree row and recomputed by checkItemState after every term tap, so it
     * mirrors whether every term row is checked.
     */
    private boolean isAllAgreeFlag = false;
    private TextView txtTermAllAgree;

    /**
     * Read from the "is_allow_tm" extra, defaulting to false, and used in onLoadFinished to decide
     * whether terms keyed ichallenge, studio and lotte_card are shown.
     */
    private boolean isAllowTM = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "onCreate mForm:"+getIntent().getStringExtra("form"));
        // Gson returns null for a missing extra, and the screen then closes before any view is
        // built, because the rest of onCreate dereferences mForm.
        mForm = SaybebeApplication.getGson().fromJson(getIntent().getStringExtra("form"), SaybebeAccountManager.FullMembershipRegisterForm.class);
        if(mForm==null) {
            finish();
            return;
        }

        isAllowTM = getIntent().getBooleanExtra("is_allow_tm", false);

        setTitle(R.string.input_member_info);

        setContentView(R.layout.common_listview);
        mListView = findViewById(R.id.listview);
        View view = getLayoutInflater().inflate(R.layout.join_full_membership_header, null);
        View footer = getLayoutInflater().inflate(R.layout.join_full_membership_footer, null);

        mEtxtId = view.findViewById(R.id.etxt_id);
        Button btnIdCheck = view.findViewById(R.id.btn_id_check);
        mEtxtPw = view.findViewById(R.id.etxt_pw);
        mEtxtPwConfirm = view.findViewById(R.id.etxt_pwconfirm);
        mEtxtNickname = view.findViewById(R.id.etxt_nickname);
        if(mForm.name!=null&&mForm.name.length()>0) {
            mEtxtNickname.setText(mForm.name);
        }
        mEtxtEmail = view.findViewById(R.id.etxt_email);
        mBtnSearchZip = view.findViewById(R.id.btn_search_zip);
        mEtxtZip = view.findViewById(R.id.etxt_zip);
        mEtxtAddress1 = view.findViewById(R.id.etxt_address1);
        mEtxtAddress2 = view.findViewById(R.id.etxt_address2);


        Button btnRegister = footer.findViewById(R.id.btn_join);

        // Only the ipin auth type relabels the button; every non-phone type takes the hand-off
        // branch on join.
        if("auth_type_ipin".equals(mForm.AuthType)) {
            btnRegister.setText(getResources().getString(R.string.next));
        }

        // With no key listener and a hidden cursor, the first address line cannot be typed into;
        // tapping it runs the zip search button, so it is only filled from the search result.
        mEtxtAddress1.setKeyListener(null);
        mEtxtAddress1.setCursorVisible(false);
        mEtxtAddress1.setOnClickListener(v -> mBtnSearchZip.performClick());

        //edittext focus
        TextView labelView = view.findViewById(R.id.txt_id);
        if(labelView!=null) labelView.setOnClickListener(this);

        labelView = view.findViewById(R.id.txt_pw);
        if(labelView!=null) labelView.setOnClickListener(this);

        labelView = view.findViewById(R.id.txt_pwconfirm);
        if(labelView!=null) labelView.setOnClickListener(this);

        labelView = view.findViewById(R.id.txt_email);
        if(labelView!=null) labelView.setOnClickListener(this);

        labelView = view.findViewById(R.id.txt_nickname);
        if(labelView!=null) labelView.setOnClickListener(this);

        labelView = view.findViewById(R.id.txt_address2);
        if(labelView!=null) labelView.setOnClickListener(this);


        btnIdCheck.setOnClickListener(this);
        mBtnSearchZip.setOnClickListener(this);
        btnRegister.setOnClickListener(this);

        mAdapter = new JoinTermAdapter(this, "regular_member");

        // The header takes list position 0, so term rows start at position 1 and the footer
        // follows the last term; the loops over positions 1..getCount depend on this.
        mListView.addHeaderView(view);
        mListView.addFooterView(footer);

        // In multiple-choice mode the ListView, not the adapter, keeps each position's checked
        // state, which is what the term checks read.
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setDivider(null);
        mListView.setBackgroundColor(getResources().getColor(R.color.bg_join, null));

        LinearLayout term_all_agree_base = view.findViewById(R.id.linear_full_membership_term_all_agree_base);
        term_all_agree_base.setOnClickListener(this);

        txtTermAllAgree = view.findViewById(R.id.txt_full_membership_term_all_agree);

		// This leads to onCreateLoader, which shows a progress dialog and builds the TermLoader;
		// the terms arrive in onLoadFinished.
		LoaderManager.getInstance(this).restartLoader(LOADER_ID, null, this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.d(TAG, "onRestoreInstanceState "+savedInstanceState);
        // This runs after onCreate and replaces the form parsed from the intent, so an ID accepted
        // before recreation survives.
        mForm = SaybebeApplication.getGson().fromJson(savedInstanceState.getString("form"), SaybebeAccountManager.FullMembershipRegisterForm.class);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState "+outState);
        outState.putString("form", SaybebeApplication.getGson().toJson(mForm));
    }

    /**
     * The accepted length is 4 to 20, with only letters, digits and underscore; for "ab-c1",
     * removing the allowed characters leaves "-", length 1, so the ID is rejected. Each failure
     * shows a toast and focuses the ID field.
     */
    private boolean isValidUid(String uid) {
        if( uid==null || uid.length()==0 || uid.length()<4) {
            showToastMessage(R.string.id_required_min);
            mEtxtId.requestFocus();
            return false;
        }
        if(uid.length() > 20) {
            showToastMessage(R.string.id_required_max);
            mEtxtId.requestFocus();
            return false;
        }
        if(uid.replaceAll("[a-zA-Z0-9_]", "").length()!=0) {
            showToastMessage(R.string.invalid_id);
            mEtxtId.requestFocus();
            return false;
        }
        return true;
    }

    private boolean isValidPassword(String pw, String pwconfirm) {
        if(pw==null || pw.length()==0) {
            showToastMessage(R.string.password_required);
            mEtxtPw.requestFocus();
            return false;
        }

        if(pw.length()<6) {
            mEtxtPw.requestFocus();
            showToastMessage(R.string.password_length);
            return false;
        }

        if(pw.matches(".*\\s.*")) {
            showToastMessage(R.string.invalid_password);
            mEtxtPw.requestFocus();
            return false;
        }
        if(!verify(pw)) {
            showToastMessage(R.string.password_confirm);
            mEtxtPw.requestFocus();
            return false;
        }

        if(pwconfirm==null||pwconfirm.length()==0) {
            showToastMessage(R.string.password_mismatch);
            mEtxtPwConfirm.requestFocus();
            return false;
        }

        if(!pw.equals(pwconfirm)) {
            mEtxtPwConfirm.setText("");
            showToastMessage(R.string.password_mismatch);
            return false;
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        Log.d(TAG, "onClick: "+v);
        int id = v.getId();
        if(id == R.id.txt_id) {
            mEtxtId.requestFocus();
            showSoftInput(mEtxtId);
        } else if(id == R.id.txt_pw) {
            mEtxtPw.requestFocus();
            showSoftInput(mEtxtPw);
        } else if(id == R.id.txt_pwconfirm) {
            mEtxtPwConfirm.requestFocus();
            showSoftInput(mEtxtPwConfirm);
        } else if(id == R.id.txt_email) {
            mEtxtEmail.requestFocus();
            showSoftInput(mEtxtEmail);
        } else if(id == R.id.txt_nickname) {
            mEtxtNickname.requestFocus();
            showSoftInput(mEtxtNickname);
        } else if(id == R.id.txt_address2) {
            mEtxtAddress2.requestFocus();
            showSoftInput(mEtxtAddress2);
        }
        // 전체 동의
        else if(id == R.id.linear_full_membership_term_all_agree_base) {
            // With 3 terms, positions 1, 2 and 3 are set, which leaves the header at 0 and the
            // footer at 4 untouched.
            isAllAgreeFlag = !isAllAgreeFlag;
            txtTermAllAgree.setSelected(isAllAgreeFlag);
            for(int i = 1;i <= mAdapter.getCount(); i++) {
                mListView.setItemChecked(i, isAllAgreeFlag);
            }
        }
        else if(id == R.id.btn_id_check){
            AppReport.logAction(getResources().getString(R.string.fb_analytics_button_press_log_join_regular_member_14));

            String uid = mEtxtId.getText().toString();

            if(!isValidUid(uid))return;

            // The previously accepted ID is cleared first, so only an "available" callback for
            // this check can make the join button accept an ID.
            mForm.uid = null;
            UidCheckTask task = new UidCheckTask(this, this);
            task.setCancelable(false);
            task.execute(uid);
        }
        else if(id == R.id.btn_search_zip){
            AppReport.logAction(getResources().getString(R.string.fb_analytics_button_press_log_join_regular_member_15));

            Intent intent = new Intent(this, NewZipSearchActivity.class);
            // The "from" extra tells the zip search screen which activity opened it.
            intent.putExtra("from", JoinFullMembershipActivity.class.getSimpleName());
            startActivityForResult(intent, REQUEST_CODE_ZIP_SEARCH);
        }
        else if(id == R.id.btn_join){
            AppReport.logAction(getResources().getString(R.string.fb_analytics_button_press_log_join_regular_member_16));

            String inputUid = mEtxtId.getText().toString().trim();
            if(!isValidUid(inputUid))return;

            // The typed ID must equal the one that passed the check; for example, checking "abcd"
            // and then editing the field to "abce" blocks joining until a new check.
            if(isEmptyString(mForm.uid) || !inputUid.equals(mForm.uid)) {//uid가 변경되었을 경우
                mEtxtId.requestFocus();
                showAlertDialog(R.string.id_check_required);
                return;
            }
            mForm.uid = inputUid;

            String pw = mEtxtPw.getText().toString();
            String pwconfirm = mEtxtPwConfirm.getText().toString();

            // StringUtils.passwordChk reports failure as a non-empty message, which is shown as a
            // toast as it stands.
            String passwordChkStr = StringUtils.passwordChk(pw, pwconfirm, null, inputUid);
            if(passwordChkStr!= null && passwordChkStr.length() > 0) {
                showToastMessage(passwordChkStr);
                return;
            }

            mForm.password = pw;

            if(mEtxtNickname !=null) {
                String nickname = mEtxtNickname.getText().toString().trim();
                if(isEmptyString(nickname)) {
                    showToastMessage(R.string.nickname_required);
                    mEtxtNickname.requestFocus();
                    return;
                }
                mForm.nickname = nickname;
            }

            String email = mEtxtEmail.getText().toString().trim();
            if(isEmptyString(email)) {
                showToastMessage(R.string.email_required);
                mEtxtEmail.requestFocus();
                return;
            }
            if(JoinActivity.isInvalidEmail(email)) {
                showToastMessage(R.string.invalid_email);
                mEtxtEmail.requestFocus();
                return;
            }

            mForm.email = email;

            String zip = mEtxtZip.getText().toString().trim();
            String addr1 = mEtxtAddress1.getText().toString().trim();

            // No field is focused here because both values can only come from the zip search.
            if(isEmptyString(zip) || isEmptyString(addr1)) {
                showToastMessage(String.format(getString(R.string.please_input), getString(R.string.address)));
                return;
            }

            String addr2 = mEtxtAddress2.getText().toString().trim();
            if(isEmptyString(addr2)) {
                showToastMessage(String.format(getString(R.string.please_input), getString(R.string.address_detail)));
                mEtxtAddress2.requestFocus();
                return;
            }

            mForm.address = new Address(zip, addr1, addr2);

            // Every list position is scanned, and the header and footer are skipped because their
            // items are not Term. The first required term left unchecked stops the join with an
            // alert naming its title; checked terms are collected.
            ArrayList<Term> termList = new ArrayList<>();
            int count = mListView.getCount();
            StringBuilder stringBuilder = new StringBuilder();
            for(int i=0; i<count; i++) {
                Object obj = mListView.getItemAtPosition(i);
                if(obj instanceof Term) {
                    Term term = (Term)obj;
                    boolean checked = mListView.isItemChecked(i);
                    if(term.required && checked==false) {
                        stringBuilder.setLength(0);
                        stringBuilder.append(term.title).append(getResources().getString(R.string.alert_terms_agree_guide));
                        showAlertDialog(stringBuilder.toString());
                        return;
                    }

                    if(checked) {
                        termList.add(term);
                    }
                }
            }

            for(Term term : termList) {
                Log.d(TAG, "agree term: "+term.toString());
            }

            // Starts from the terms the form arrived with, so a second press after returning
            // here does not add the checked terms again.
            mForm.terms = SaybebeApplication.getGson().fromJson(getIntent().getStringExtra("form"), SaybebeAccountManager.FullMembershipRegisterForm.class).terms;
            if(mForm.terms==null) {
                mForm.terms = new ArrayList<>();
            }
            mForm.terms.addAll(termList);

            mForm.normalize();

            Log.d(TAG, "Ready to Register mForm:"+SaybebeApplication.getGson().toJson(mForm));

            // Phone auth registers here, while every other auth type hands the completed form as
            // JSON to JoinIPinMobileVerified.
            if("auth_type_phone".equals(mForm.AuthType)) {
                FullMembershipRegisterTask task = new FullMembershipRegisterTask(this, this);
                task.setMessage(getString(R.string.account_register_inprogress));
                task.setCancelable(false);
                task.execute(mForm);
            } else {
                startActivity(new Intent(this, JoinIPinMobileVerified.class).putExtra("form", SaybebeApplication.getGson().toJson(mForm)));
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.d(TAG, "onItemClick position: "+position+" id: "+id);

        // The ListView's adapter wraps the header and footer, so the position counts the header
        // and non-term rows are ignored by the type check.
        Object item = mListView.getAdapter().getItem(position);
        if(!(item instanceof Term)) return;
        Term term = (Term)item;
        boolean checked = mListView.isItemChecked(position);

        Log.d(TAG, "  term:"+term.title+(checked?" checked":" unchecked"));

        if(checked) {
            AppReport.logAction(mContext.getResources().getString(R.string.fb_analytics_button_press_log_join_regular_member_17) + "[" + getResources().getString(R.string.google_log_terms_1) + "]");
        } else {
            AppReport.logAction(mContext.getResources().getString(R.string.fb_analytics_button_press_log_join_regular_member_17) + "[" + getResources().getString(R.string.google_log_terms_2) + "]");
        }

        // An alert appears only when an optional term is unchecked and the term carries a message
        // for that case.
        if(!checked && term.required==false && term.uncheckAlertMessage!=null) {
            showAlertDialog(term.uncheckAlertMessage);
        }

        //전체 선택 해제 표시
        checkItemState();
    }

    /**
     * This counts checked term rows at positions 1..getCount and marks all-agree only when every
     * term is checked; for example, 3 terms with 2 checked clear the all-agree mark, and with no
     * terms 0 equals 0, so it is set.
     */
    private void checkItemState(){
        int count = 0;
        for(int i = 1; i <= mAdapter.getCount(); i++){
            if(mListView.isItemChecked(i)){
                count++;
            }
        }

        String allCheck;

        if(count == mAdapter.getCount()){
            allCheck = "true_allcheck";
        }else{
            allCheck = "false_allcheck";
        }

        isAllAgreeFlag = "true_allcheck".equals(allCheck);
        txtTermAllAgree.setSelected(isAllAgreeFlag);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_CODE_ZIP_SEARCH) {
            if(resultCode == RESULT_OK) {
                // The result's address2 goes into the first address field, and focus then moves to
                // the detail field, which is the only one left to type.
                ZipSearchResult zipResult = SaybebeApplication.getGson().fromJson(data.getStringExtra("zip"), ZipSearchResult.class);
                mEtxtZip.setText(zipResult.zip);
                mEtxtAddress1.setText(zipResult.address2);
                mEtxtAddress2.requestFocus();
            }
        }
    }

    @Override
    public void onClickAlertDialog(AlertDialogFragment dialog, int which, Bundle param) {

    }

    @Override
    public void onUidCheckResult(String uid, boolean available) {
        if(available) {
            mForm.uid = uid;
            mEtxtPw.requestFocus();
            showAlertDialog(R.string.id_check_passed);
        } else {
            mEtxtId.requestFocus();
            showAlertDialog(R.string.account_inuse);
        }
    }

    @Override
    public void onMembershipRegisterResult(SaybebeAccountManager.FullMembershipRegisterForm form, String errorMessage) {
        // Only a message equal to that fixed literal counts as success, which then loads the
        // insurance event list instead of showing an alert.
        if(errorMessage!=null && !"".equals(errorMessage) && errorMessage.equals("성공")) {
            getInsuranceEventList(form);
        } else {
            // A non-empty server message is shown as it stands, and a null or empty one falls back
            // to the network error text.
            if(errorMessage!=null && !"".equals(errorMessage)) {
                showAlertDialog(errorMessage);
            } else {
                showAlertDialog(R.string.network_error);
            }
        }
    }

    /**
     * The task reports back through onCompleteGetInsuranceEventList.
     */
    private void getInsuranceEventList(SaybebeAccountManager.FullMembershipRegisterForm form){
        GetInsuranceEventList task = new GetInsuranceEventList(this, this);
        task.setMessage(getResources().getString(R.string.please_wait));
        task.setCancelable(false);
        task.execute(form);
    }

    @Override
    public void onCompleteGetInsuranceEventList(Benefit insuranceEventList) {
        // The list is kept in a static application field for the next screen, and the user details
        // come from mForm, not from the form the task returned. errMsg is added only when the list
        // is non-null.
        SaybebeApplication.insuranceEventList = insuranceEventList ;
        Intent intent = new Intent(JoinFullMembershipActivity.this, SnsJoinEndInsuranceActivity.class);
        intent.putExtra("from_activity", JoinFullMembershipActivity.class.getSimpleName());
        intent.putExtra("user_id", mForm.uid);
        intent.putExtra("user_name", mForm.name);
        intent.putExtra("user_phone", mForm.mobile);
        intent.putExtra("user_email", mForm.email);
        if(insuranceEventList!=null) {
            intent.putExtra("errMsg", insuranceEventList.errMsg);
        }
        startActivity(intent);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Only the progress dialog is dismissed here; cancelling other dialogs is ignored.
        if(dialog == getProgressDialog()) {
            Log.d(TAG, "onCancel");
            dialog.dismiss();
        }
    }

    @Override
    public Loader<ArrayList<Term>> onCreateLoader(int id, Bundle args) {
        Log.d(TAG, "onCreateLoader");
        // This progress dialog is dismissed in onLoadFinished or onLoaderReset.
        showProgressDialog(this);
        return new TermLoader(this, "sub");
    }

    //약관 목록 받았을 때 리스너.
    @Override
    public void onLoadFinished(Loader<ArrayList<Term>> loader, ArrayList<Term> data) {
        dismissProgressDialog();
        Log.d(TAG, "onLoadFinished");
        // A null result counts as a load failure, so the user sees a toast and the screen closes.
        if(data == null) {
            showToastMessage(R.string.network_error);
            finish();
        } else {
            ArrayList<Term> emmitList = new ArrayList<>();
            for(Term term : data){
                // TM 미허용 시 ichallenge, studio, lotte_card 약관은 목록에서 제외
                if(isAllowTM){
                    emmitList.add(term);
                }
                else if(term.key != null && (term.key.equals("ichallenge") || term.key.equals("studio") || term.key.equals("lotte_card"))){
                    // do nothing..
                }
                else{
                    emmitList.add(term);
                }
            }
            mAdapter.setData(emmitList);
            // Checked states are kept by position in the ListView, so every position is cleared
            // after new data arrives, and a reload starts with nothing checked.
            for(int i=0; i< mListView.getCount(); i++) {
                mListView.setItemChecked(i, false);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<ArrayList<Term>> loader) {
        Log.d(TAG, "onLoaderReset");
        dismissProgressDialog();
        // Clearing the adapter data drops the terms that the released loader delivered.
        mAdapter.setData(null);
    }

    @Override
    public String getScreenNameForEventLog() {
        // The screen name is the string resource reported for screen-view event logging.
        return getResources().getString(R.string.fb_analytics_screen_view_log_join_regular_member_7);
    }
}
