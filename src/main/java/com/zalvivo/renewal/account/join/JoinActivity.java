/*
 * Runs the member sign-up screen: it loads the list of terms through a loader, lets the user fill
 * in id, password, email and nickname, and on the join button validates the input and submits a
 * registration form through InformalMembershipRegisterTask. onCreate wires the views and restarts
 * the loader; onCreateLoader shows a progress dialog that onLoadFinished or onLoaderReset
 * dismisses. The check state of each term lives in the ListView itself, in multiple-choice mode,
 * and both the all-agree row and single row clicks keep the all-agree indicator in step with it.
 * The join path reads those checked positions to reject a missing required term and to fill the
 * form.
 */
package com.zalvivo.renewal.account.join;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import com.zalvivo.renewal.data.json.setting.Term;
import com.zalvivo.renewal.util.StringUtils;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;

import java.util.ArrayList;

/**
 * 회원가입하기 액티비티 클래스
 */
public class JoinActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, LoaderManager.LoaderCallbacks<ArrayList<Term>>, DialogInterface.OnCancelListener {
    private static final String TAG = "JoinActivity";

    /**
     * Key of the terms loader in LoaderManager; restartLoader with this key drops any earlier
     * result and loads again.
     */
    private static final int LOADER_ID = 0x029A;

    /**
     * Only checkItemState returns these two markers, and only onItemClick compares them.
     */
    private final String TRUE_ALLCHECK = "true_allcheck";
    private final String FALSE_ALLCHECK = "false_allcheck";
    /**
     * Only the all-agree row toggles this flag; single row clicks change txtTermAllAgree but leave
     * the flag as it is.
     */
    private boolean isAllAgreeFlag = false;  //약관 전체 동의 플래그

    private EditText mEtxtId, mEtxtPw, mEtxtPwConfirm, mEtxtEmail, mEtxtNickname;
    private ListView mListView;
    private TextView txtTermAllAgree;
    private Button mBtnJoin;

    private JoinTermAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        setTitle(R.string.associate_member_join);             //현재 액티비티 타이틀 설정
        setContentView(R.layout.join);

        mEtxtId = findViewById(R.id.etxt_id);
        mEtxtPw = findViewById(R.id.etxt_pw);
        mEtxtPwConfirm = findViewById(R.id.etxt_pwconfirm);
        mEtxtEmail = findViewById(R.id.etxt_email);
        mEtxtNickname = findViewById(R.id.etxt_nickname);
        // Done on the keyboard in the nickname field runs the same validation and submit path as
        // the join button; returning true consumes the action, and any other action falls through
        // to default handling.
        mEtxtNickname.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                mBtnJoin.performClick();
                return true;
            }
            return false;
        });

        // With the null checks, the layout may leave out any of these labels; a label that is
        // present focuses its field and opens the keyboard through onClick.
        TextView txtId = findViewById(R.id.txt_id);
        if (txtId != null)
            txtId.setOnClickListener(this);
        TextView txtPw = findViewById(R.id.txt_pw);
        if (txtPw != null)
            txtPw.setOnClickListener(this);
        TextView txtPwConfirm = findViewById(R.id.txt_pwconfirm);
        if (txtPwConfirm != null)
            txtPwConfirm.setOnClickListener(this);
        TextView txtEmail = findViewById(R.id.txt_email);
        if (txtEmail != null)
            txtEmail.setOnClickListener(this);
        TextView txtNickname = findViewById(R.id.txt_nickname);
        if (txtNickname != null)
            txtNickname.setOnClickListener(this);

        LinearLayout linearTermAllAgree = findViewById(R.id.linear_term_all_agree_base);
        linearTermAllAgree.setOnClickListener(this);
        txtTermAllAgree = findViewById(R.id.txt_term_all_agree);
        txtTermAllAgree.setSelected(isAllAgreeFlag);

        mBtnJoin = findViewById(R.id.btn_join);
        mBtnJoin.setOnClickListener(this);

        mListView = findViewById(R.id.listview);
        mAdapter = new JoinTermAdapter(this, "associate_member");
        // In multiple-choice mode the ListView records checked positions, so the rest of the class
        // reads isItemChecked rather than a flag on each Term.
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setDivider(null);

        // Triggers onCreateLoader, which shows the progress dialog, and later onLoadFinished,
        // which fills the adapter.
        LoaderManager.getInstance(this).restartLoader(LOADER_ID, null, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.txt_id) {
            mEtxtId.requestFocus();
            showSoftInput(mEtxtId);

        } else if (id == R.id.txt_pw) {
            mEtxtPw.requestFocus();
            showSoftInput(mEtxtPw);

        } else if (id == R.id.txt_pwconfirm) {
            mEtxtPwConfirm.requestFocus();
            showSoftInput(mEtxtPwConfirm);

        } else if (id == R.id.txt_email) {
            mEtxtEmail.requestFocus();
            showSoftInput(mEtxtEmail);

        } else if (id == R.id.txt_nickname) {
            mEtxtNickname.requestFocus();
            showSoftInput(mEtxtNickname);

        }
        //전체동의 버튼 처리
        else if (id == R.id.linear_term_all_agree_base) {
            // setItemChecked does not call onItemClick, so a bulk change logs no per-term action
            // and shows no uncheck alert.
            isAllAgreeFlag = !isAllAgreeFlag;
            txtTermAllAgree.setSelected(isAllAgreeFlag);
            for (int i = 0; i < mAdapter.getCount(); i++) {
                mListView.setItemChecked(i, isAllAgreeFlag);
            }
        } else if (id == R.id.btn_join) {
            AppReport.logAction(getResources().getString(R.string.fb_analytics_button_press_log_join_zun_member_2));

            String userid = mEtxtId.getText().toString();
            String password = mEtxtPw.getText().toString();
            String passwordConfirm = mEtxtPwConfirm.getText().toString();
            // Email and nickname are trimmed, while id and password are used exactly as typed, so
            // a trailing space in the id fails the character check below.
            String email = mEtxtEmail.getText().toString().trim();
            String nickname = mEtxtNickname.getText().toString().trim();

            // Length must be 4 to 20; for example "abc" (3) stops here, and the zero test is
            // already covered by the minimum.
            if (userid.length() == 0 || userid.length() < 4) {
                showToastMessage(R.string.id_required_min);
                mEtxtId.requestFocus();
                return;
            }

            if (userid.length() > 20) {
                showToastMessage(R.string.id_required_max);
                mEtxtId.requestFocus();
                return;
            }

            // Removing every allowed character leaves only disallowed ones; for "ab-c1" the
            // remainder is "-" with length 1, so the id is rejected.
            if (userid.replaceAll("[a-zA-Z0-9_]", "").length() != 0) {
                showToastMessage(R.string.invalid_id);
                mEtxtId.requestFocus();
                return;
            }

            // A null or empty result means the password passed; any other text is shown as a
            // dialog, and no field gets focus.
            String alertMessage = StringUtils.passwordChk(password, passwordConfirm, null, userid);
            if (alertMessage != null && alertMessage.length() > 0) {
                showAlertDialog(alertMessage);
                return;
            }

            if (isEmptyString(email)) {
                showToastMessage(R.string.email_required);
                mEtxtEmail.requestFocus();
                return;
            }

            if (isInvalidEmail(email)) {
                showToastMessage(R.string.invalid_email);
                mEtxtEmail.requestFocus();
                return;
            }

            if (isEmptyString(nickname)) {
                showToastMessage(R.string.nickname_required);
                mEtxtNickname.requestFocus();
                return;
            }

            SaybebeAccountManager.InformalRegisterForm form = new SaybebeAccountManager.InformalRegisterForm();
            form.uid = userid;
            form.password = password;
            form.email = email;
            form.isDomestic = true;
            form.nickname = nickname;
            ArrayList<Term> terms = new ArrayList<>();

            // Rows are checked in list order, so the alert names the first required term that is
            // not checked; rows that are not Term objects are skipped, and unchecked optional
            // terms stay out of the form.
            final int termSize = mListView.getCount();
            final StringBuilder sb = new StringBuilder();
            //약관처리 : 어댑터에서 항목을 체크한 조건 처리 및 필수항목 미체크시 alert 창 처리
            for (int i = 0; i < termSize; i++) {
                Object obj = mListView.getItemAtPosition(i);
                if (obj instanceof Term) {
                    Term term = (Term) obj;
                    boolean isChecked = mListView.isItemChecked(i);
                    if (term.required && !isChecked) {
                        sb.setLength(0);
                        sb.append(term.title).append(getResources().getString(R.string.alert_terms_agree_guide));
                        showAlertDialog(sb.toString());
                        return;
                    }

                    if (isChecked)
                        terms.add(term);
                }
            }

            for (Term agreeTerm : terms) {
                Log.d(TAG, "agree term: " + agreeTerm);
            }

            // Guards addAll against a form whose terms list was not created yet.
            if (form.terms == null) {
                form.terms = new ArrayList<Term>();
            }
            form.terms.addAll(terms);
            // Runs before the form is logged and submitted, so both see the normalized values.
            form.normalize();

            Log.d(TAG, "Ready to Register mForm:" + SaybebeApplication.getGson().toJson(form));
            mEtxtId.requestFocus();
            InformalMembershipRegisterTask task = new InformalMembershipRegisterTask(this);
            task.setMessage(getString(R.string.account_register_inprogress));
            // The register dialog cannot be cancelled, so the user waits for the task to finish.
            task.setCancelable(false);
            task.execute(form);
        }
    }

    /**
     * Returns true when the whole text does not match Patterns.EMAIL_ADDRESS; a null target makes
     * matcher throw NullPointerException, which is caught and also counts as invalid.
     */
    public static boolean isInvalidEmail(CharSequence target) {
        try {
            return !Patterns.EMAIL_ADDRESS.matcher(target).matches();
        } catch (NullPointerException e) {
            return true;
        }
    }

    @Override
    public String getScreenNameForEventLog() {
        return getResources().getString(R.string.fb_analytics_screen_view_log_join_zun_member_1);
    }

    //어댑터에서 체크 항목 상태 체크
    private String checkItemState() {
        // Counts checked positions up to the adapter count; an empty adapter gives 0 == 0 and thus
        // TRUE_ALLCHECK, and the empty starting value is never returned.
        String returnState = "";
        int cntTrue = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            if (mListView.isItemChecked(i))
                cntTrue++;
        }

        if (cntTrue == mAdapter.getCount())
            returnState = TRUE_ALLCHECK;
        else
            returnState = FALSE_ALLCHECK;

        return returnState;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.d(TAG, "onItemClick position: " + position + " id: " + id);
        // A null term returns early, before any logging or alert.
        JoinTermAdapter adapter = (JoinTermAdapter) mListView.getAdapter();
        Term term = adapter.getItem(position);
        if (term == null)
            return;

        // In multiple-choice mode the ListView toggles the row before calling this listener, so
        // isChecked is the state after the click.
        final boolean isChecked = mListView.isItemChecked(position);
        if (isChecked) {  //약관항목 체크로그
            AppReport.logAction(mContext.getResources().getString(R.string.fb_analytics_button_press_log_join_zun_member_1) + getResources().getString(R.string.google_log_terms_1)); //체크
        } else {
            AppReport.logAction(mContext.getResources().getString(R.string.fb_analytics_button_press_log_join_zun_member_1) + getResources().getString(R.string.google_log_terms_2)); //체크해제
        }

        Log.d(TAG, "  term:" + term.title + (isChecked ? " checked" : " unchecked"));

        // Only unchecking an optional term that carries a message shows an alert; required terms
        // are enforced later, on join.
        if (!isChecked && !term.required && term.uncheckAlertMessage != null) {
            showAlertDialog(term.uncheckAlertMessage);
        }
        //약관 전체  체크확인처리
        String checkState = checkItemState();
        // checkItemState returns one of the two markers, so the empty-string tests never decide
        // the branch, and the indicator follows whether every row is checked.
        if (!"".equals(checkState) && TRUE_ALLCHECK.equals(checkState)) {
            txtTermAllAgree.setSelected(true);
        } else if (!"".equals(checkState) && FALSE_ALLCHECK.equals(checkState)) {
            txtTermAllAgree.setSelected(false);
        }
    }

    @Override
    public Loader<ArrayList<Term>> onCreateLoader(int id, Bundle args) {
        Log.d(TAG, "onCreateLoader");
        // Passes this activity, whose onCancel closes the screen if the user cancels this dialog
        // while the terms load.
        showProgressDialog(this);
        return new TermLoader(this, "main", true);
    }

    @Override
    public void onLoadFinished(Loader<ArrayList<Term>> loader, ArrayList<Term> data) {
        dismissProgressDialog();
        Log.d(TAG, "onLoadFinished");
        // A null result is treated as a network failure: the user sees a toast and the screen
        // closes, since it cannot join without terms.
        if (data == null) {
            showToastMessage(R.string.network_error);
            finish();
            return;
        }

        mAdapter.setData(data);

        //체크박스 초기값 설정
        for (int i = 0; i < mListView.getCount(); i++) {
            mListView.setItemChecked(i, false);
            Log.d(TAG, "setItemChecked(" + i + ", true)");
        }
    }

    @Override
    public void onLoaderReset(Loader<ArrayList<Term>> loader) {
        Log.d(TAG, "onLoaderReset");
        dismissProgressDialog();
        // Clears the adapter so the list holds no terms from a loader that was reset.
        mAdapter.setData(null);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Only a cancel of the progress dialog closes the activity; cancels from other dialogs are
        // ignored here.
        if (dialog == getProgressDialog()) {
            Log.d(TAG, "onCancel");
            finish();
        }
    }
}
