/*
 * Collects term agreements and account details for a social-login or phone-verified signup, or
 * updates an existing member's info or address, then submits them through coroutine helpers.
 * onCreate reads the mode flags and the serialized SnsUserInfo and FullMembershipRegisterForm from
 * the intent and builds mForm from them. It then builds a list with an all-agree header row and a
 * footer of ID, password, email and address fields, showing only those the mode needs. TermLoader
 * fills the terms, and item clicks keep the check states and linked terms consistent. The submit
 * button validates the checked terms and the inputs into mForm, then either signs up (possibly
 * through a benefit screen) or updates the member and logs in again, finishing with RESULT_OK.
 */
package com.zalvivo.renewal.account.join;

import android.accounts.Account;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.coroutine.CheckExistsIdHelper;
import com.zalvivo.renewal.data.coroutine.GetBenefitListHelper;
import com.zalvivo.renewal.data.coroutine.LoginHelper;
import com.zalvivo.renewal.data.coroutine.SignupBySnsHelper;
import com.zalvivo.renewal.data.coroutine.UpdateSnsUserInfoHelper;
import com.zalvivo.renewal.data.json.common.Address;
import com.zalvivo.renewal.data.json.common.Benefit;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.common.SnsUserInfo;
import com.zalvivo.renewal.data.json.common.ZipSearchResult;
import com.zalvivo.renewal.data.json.setting.Term;
import com.zalvivo.renewal.setting.auth.NewZipSearchActivity;
import com.zalvivo.renewal.util.StringUtils;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;

import java.util.ArrayList;
import java.util.Iterator;

public class SnsJoinOrUpdateTermAgreementActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, DialogInterface.OnCancelListener,
        LoaderManager.LoaderCallbacks<ArrayList<Term>> {

    private static final String TAG = "SnsJoinTermAgreementActivity";

    /**
     * Selects the flow: Const.AUTH_MOBILE_TYPE_LOGIN takes the join path with terms and email, and
     * any other value takes the update path with the address fields. Several branches also test it
     * against Const.AUTH_MOBILE_TYPE_VERIFY.
     */
    private int                         authMobileType  = 1; // Join: 1, UpdateMember: 2
    /**
     * When true, zip and address become mandatory on submit. When false the address is optional,
     * but if a zip is entered the detail line must be filled too.
     */
    private boolean                     needAddress     = false;
    /**
     * Address-only mode: the intent's JSON extras are not parsed, no terms are loaded, and the ID,
     * password and email fields are hidden.
     */
    private boolean                     onlyAddress     = false;
    /**
     * Returned to the caller with the signup result, and it picks how the re-login form is built
     * after a member update.
     */
    private int                         lastLoginType = Const.LOGIN_TYPE_SAYBEBE_ID_PW;

    private SnsUserInfo                 snsUserInfo;
    /**
     * Non-null means the phone-verified path: the ID and password fields are shown and validated
     * on submit, and the loader asks for "phone_join" terms.
     */
    private SaybebeAccountManager.FullMembershipRegisterForm authMobileForm;
    /**
     * Accumulates everything sent to the server, and is saved and restored as JSON. In update mode
     * it can be null when no form extra was given, so onClick creates it lazily before writing to
     * it.
     */
    private SaybebeAccountManager.SnsMembershipRegisterForm mForm;
    private ListView                    mListView;
    private JoinTermAdapter            mAdapter;
    private TextView                    txtJoinTermAllAgree;
    /**
     * Mirrors the header's selected state; checkItemState recomputes it from the list's check
     * states.
     */
    private boolean                     isAllAgreeFlag = false;

    private final static int    LOADER_ID = 0x029a;
    private EditText etId;
    private EditText               etPw;
    private EditText               etPwConfirm;
    private EditText               etEmail;

    private EditText                etZip;
    private EditText                etAddress;
    private EditText                etAddress2;
    private Button btnSearchZip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            Log.d(TAG, "onCreate mForm:" + intent.getStringExtra("form"));
            lastLoginType = intent.getIntExtra("LAST_LOGIN_TYPE", Const.LOGIN_TYPE_SAYBEBE_ID_PW);
            authMobileType     = intent.getIntExtra("auth_mobile_type",Const.AUTH_MOBILE_TYPE_LOGIN); // join:, 1, updateMember: 2
            needAddress      = intent.getBooleanExtra("need_address",false);
            onlyAddress     = intent.getBooleanExtra("only_address",false);

            // Only outside address-only mode are the JSON extras parsed; in address-only mode
            // snsUserInfo and authMobileForm both stay null.
            if (!onlyAddress) {
                String json = intent.getStringExtra("sns_user_info");
                if (json != null) snsUserInfo = SaybebeApplication.getGson().fromJson(json, SnsUserInfo.class);
                else
                    snsUserInfo = null;

                json = intent.getStringExtra("form");
                if (json != null)
                    authMobileForm = SaybebeApplication.getGson().fromJson(json, SaybebeAccountManager.FullMembershipRegisterForm.class);
                else
                    authMobileForm = null;
            }
        }

        // Join mode needs one source of member data and prefers the phone-verified form when both
        // are present. With neither, the screen closes before any view is built.
        if (authMobileType == Const.AUTH_MOBILE_TYPE_LOGIN && !onlyAddress) {
            if (authMobileForm != null) {
                mForm = new SaybebeAccountManager.SnsMembershipRegisterForm(authMobileForm);
            } else if (snsUserInfo != null) {
                mForm = new SaybebeAccountManager.SnsMembershipRegisterForm(snsUserInfo);
            } else {
                // Neither mobile authentication nor sns member information was given.
                finish();
                return;
            }
            setTitle(R.string.member_join);
        } else {
            // In update mode mForm stays null when no form extra was passed; the submit paths
            // create it when needed.
            if (authMobileForm != null)
                mForm = new SaybebeAccountManager.SnsMembershipRegisterForm(authMobileForm);

            setTitle(R.string.update_member_info);
        }

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }

        setContentView(R.layout.common_listview);

        mListView = findViewById(R.id.listview);
        mListView.setBackgroundColor(getResources().getColor(R.color.bg_join ,null));
        // Multiple-choice mode makes the ListView keep a checked flag per list position.
        // getCheckedTerms, checkItemState and onItemClick all read these flags rather than any
        // field on Term.
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);


        // The header and footer are attached before setAdapter below, so the ListView wraps the
        // adapter with them from the start.
        setHeaderView();
        setFooterView();

        if (!onlyAddress) {
            if (authMobileType == Const.AUTH_MOBILE_TYPE_LOGIN) {
                // term view
                mAdapter = new JoinTermAdapter(this, "sns_regular_member");
            } else {
                mAdapter = new JoinTermAdapter(this, "update_sns_member");
            }

            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(this);
            mListView.setDivider(null);

            // restartLoader runs onCreateLoader, which opens the progress dialog; onLoadFinished
            // or onLoaderReset closes it and fills the adapter.
            LoaderManager.getInstance(this).restartLoader(LOADER_ID, null, this);
        } else {
            // address view
            mAdapter = new JoinTermAdapter(this, "update_sns_member");
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(this);
            mListView.setDivider(null);

            // Address-only mode loads no terms, so an empty list leaves just the hidden header and
            // the address footer on screen.
            mAdapter.setData(new ArrayList<Term>());
        }
    }

    private void setHeaderView() {
        View header_layout = getLayoutInflater().inflate(R.layout.join_term_agreement_header,null);

        LinearLayout linear_header_base = header_layout.findViewById(R.id.linear_join_term_all_agree_base);
        linear_header_base.setOnClickListener(this);
        txtJoinTermAllAgree = header_layout.findViewById(R.id.txt_join_term_all_agree);
        TextView txtTitle = header_layout.findViewById(R.id.txt_title);
        txtTitle.setVisibility(View.GONE);
        String strTitle = getString(R.string.join_term_agreement_header);
        txtTitle.setText(Html.fromHtml(strTitle));

        // The header is attached to the list only in join mode. In the other modes it is merely
        // hidden and never added, so list position 0 is then the first term rather than the
        // header.
        if (!onlyAddress) {
            if (authMobileType == Const.AUTH_MOBILE_TYPE_LOGIN) {
                header_layout.setVisibility(View.VISIBLE);
                mListView.addHeaderView(header_layout);
            } else {
                header_layout.setVisibility(View.GONE);
            }
        } else {
            header_layout.setVisibility(View.GONE);
        }
    }

    private void setFooterView() {
        final View footer_layout = getLayoutInflater().inflate(R.layout.join_sns_term_agreement_footer,null);

        LinearLayout ll_id_password = footer_layout.findViewById(R.id.ll_id_password);
        Button btnCheckId = footer_layout.findViewById(R.id.btn_id_check);
        btnCheckId.setOnClickListener(this);

        TextView tv_id_asterisk = footer_layout.findViewById(R.id.tv_id);
        tv_id_asterisk.setOnClickListener(this);
        TextView tv_pw_asterisk = footer_layout.findViewById(R.id.tv_pw);
        tv_pw_asterisk.setOnClickListener(this);
        TextView tv_pw_confirm_asterisk = footer_layout.findViewById(R.id.tv_pw_confirm);
        tv_pw_confirm_asterisk.setOnClickListener(this);

        // 이메일
        TextView tv_email_asterisk = footer_layout.findViewById(R.id.tv_email);
        tv_email_asterisk.setOnClickListener(this);

        etId = footer_layout.findViewById(R.id.et_id);

        etPw = footer_layout.findViewById(R.id.et_pw);
        etPwConfirm = footer_layout.findViewById(R.id.et_pw_confirm);

        etEmail = footer_layout.findViewById(R.id.et_email);

        Button btnMembersJoin  = footer_layout.findViewById(R.id.btn_join);
        btnMembersJoin.setOnClickListener(this);

        LinearLayout ll_id = footer_layout.findViewById(R.id.ll_id);
        LinearLayout ll_pw = footer_layout.findViewById(R.id.ll_pw);
        LinearLayout ll_pw_confirm = footer_layout.findViewById(R.id.ll_pw_confirm);
        LinearLayout ll_email = footer_layout.findViewById(R.id.ll_email);

        TextView tv_desc_set_id_pw  = footer_layout.findViewById(R.id.tv_desc_set_id_pw);
        TextView tvAddressTitle = footer_layout.findViewById(R.id.tv_title_address);
        LinearLayout ll_address1 = footer_layout.findViewById(R.id.ll_address1);
        LinearLayout ll_address2 = footer_layout.findViewById(R.id.ll_address2);

        TextView tv_zip = footer_layout.findViewById(R.id.tv_address);
        tv_zip.setOnClickListener(this);
        etZip = footer_layout.findViewById(R.id.et_zip);

        etAddress = footer_layout.findViewById(R.id.et_address);
        // With no key listener the address field cannot be typed into; taps on it are routed
        // through onClick to the zip search screen, which supplies its text.
        etAddress.setKeyListener(null);
        etAddress.setCursorVisible(false);
        etAddress.setOnClickListener(this);

        btnSearchZip = footer_layout.findViewById(R.id.btn_search_zip);
        btnSearchZip.setOnClickListener(this);

        TextView tv_address2 = footer_layout.findViewById(R.id.tv_address2);
        tv_address2.setOnClickListener(this);
        etAddress2 = footer_layout.findViewById(R.id.et_address2);
        TextView tv_desc_set_email_address  = footer_layout.findViewById(R.id.tv_desc_set_email_address);

        mListView.addFooterView(footer_layout);

        // Three layouts share one footer: address-only, join, and member update. Each branch sets
        // the visibility of every group it relies on.
        if (onlyAddress) {
            // address
            ll_id_password.setVisibility(View.GONE);
            tv_desc_set_id_pw.setVisibility(View.GONE);
            ll_email.setVisibility(View.GONE);
            tvAddressTitle.setText(R.string.member_addres_title_mandatory);
            tvAddressTitle.setVisibility(View.VISIBLE);
            ll_address1.setVisibility(View.VISIBLE);
            ll_address2.setVisibility(View.VISIBLE);
            tv_desc_set_email_address.setText(R.string.desc_set_address);
            btnMembersJoin.setText(R.string.save2);
            tv_desc_set_email_address.setPadding(0, getResources().getDimensionPixelSize(R.dimen.auth_padding_001), 0, 0);
        } else {
            if (authMobileType == Const.AUTH_MOBILE_TYPE_LOGIN) {
                tvAddressTitle.setVisibility(View.GONE);
                ll_address1.setVisibility(View.GONE);
                ll_address2.setVisibility(View.GONE);
                btnMembersJoin.setText(R.string.member_join);
                tv_desc_set_email_address.setText(R.string.desc_set_email);
                ll_email.setVisibility(View.VISIBLE);
                ll_pw_confirm.setBackgroundResource(R.drawable.etxt_login_body);

                // Phone-verified join shows ID and password entry; a social-only join hides them
                // and adjusts the email box background and the spacing of the description.
                if (authMobileForm != null) {
                    ll_email.setBackgroundResource(R.drawable.etxt_login_bottom);
                    ll_id.setVisibility(View.VISIBLE);
                    ll_pw.setVisibility(View.VISIBLE);
                    ll_pw_confirm.setVisibility(View.VISIBLE);
                    tv_desc_set_id_pw.setVisibility(View.VISIBLE);
                } else if (snsUserInfo != null) {
                    ll_email.setBackgroundResource(R.drawable.box_bg_up);
                    ll_id.setVisibility(View.GONE);
                    ll_pw.setVisibility(View.GONE);
                    ll_pw_confirm.setVisibility(View.GONE);
                    tv_desc_set_id_pw.setVisibility(View.GONE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)tv_desc_set_email_address.getLayoutParams();
                    layoutParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.join_margin_006), 0, 0);
                }

                // mForm is non-null here, because in join mode onCreate either built it or
                // finished early.
                if (mForm.email != null && mForm.email.length() > 0)
                    etEmail.setText(mForm.email);
            } else {
                // etPwConfirm 가 마지막 줄 뷰
                // this is the update member form
                ll_pw_confirm.setBackgroundResource(R.drawable.etxt_login_bottom);
                btnMembersJoin.setText(R.string.save2);
                if (needAddress)
                    tvAddressTitle.setText(R.string.member_addres_title_mandatory);
                else
                    tvAddressTitle.setText(R.string.member_addres_title_option);
                tvAddressTitle.setVisibility(View.VISIBLE);

                ll_address1.setVisibility(View.VISIBLE);
                ll_address2.setVisibility(View.VISIBLE);

                tv_desc_set_email_address.setText(R.string.desc_set_address);
                ll_email.setVisibility(View.GONE);
                ll_id.setVisibility(View.VISIBLE);
                ll_pw.setVisibility(View.VISIBLE);
                ll_pw_confirm.setVisibility(View.VISIBLE);
                tv_desc_set_id_pw.setVisibility(View.VISIBLE);
                mListView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.auth_padding_001),0,0);

                // Prefills the address fields from the stored login result of the current account,
                // if it holds an address.
                final SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(this, SaybebeAccountManager.getCurrentUid(this));
                if (loginResult != null && loginResult.address != null) {
                    etZip.setText(loginResult.address.postalCode);
                    etAddress.setText(loginResult.address.stateOrProvince);
                    etAddress2.setText(loginResult.address.street);
                }
            }

            ll_id_password.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);

        Log.d(TAG,"onRestoreInstanceState " + state);

        // This runs after onCreate, so a saved mForm replaces the one rebuilt from the intent and
        // keeps any uid, terms or email entered earlier. authMobileForm is not saved and comes
        // from the intent again.
        String json = state.getString("sns_user_info");
        if (json != null) {
            snsUserInfo = SaybebeApplication.getGson().fromJson(json, SnsUserInfo.class);
        }

        json = state.getString("form");
        if (json != null) {
            mForm = SaybebeApplication.getGson().fromJson(json, SaybebeAccountManager.SnsMembershipRegisterForm.class);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        Log.d(TAG, "onSaveInstanceState " + outState);
        if (snsUserInfo != null)
            outState.putString("sns_user_info", SaybebeApplication.getGson().toJson(snsUserInfo));

        if (mForm != null)
            outState.putString("form", SaybebeApplication.getGson().toJson(mForm));
    }

    /**
     * Accepts 4 to 20 characters made only of ASCII letters, digits and underscore, and shows an
     * alert for the first rule broken. For example, "ab_1" passes, "abc" fails the minimum, and
     * "ab-12" leaves "-" after the replacement and gets invalid_id.
     */
    private boolean isValidUid(final String uid) {
        if (uid == null || uid.length() == 0 || uid.length() < 4) {
            showAlertDialog(R.string.id_required_min);
            return  false;
        }
        if (uid.length() > 20) {
            showAlertDialog(R.string.id_required_max);
            return false;
        }
        String valid = uid.replaceAll("[a-zA-Z0-9_]", "");
        if (valid.length() != 0) {
            showAlertDialog(R.string.invalid_id);
            return false;
        }
        return true;
    }

    /**
     * A passed duplicate check is recorded by storing the uid in mForm. The submit path later
     * requires the typed ID to equal this stored value.
     */
    private void checkExistsIdResult(final String uid, final boolean error, final String errMsg) {
        if (!error) {
            // success!
            mForm.uid = uid;
            showAlertDialog(R.string.id_check_passed);
        } else {
            if (errMsg != null) {
                showAlertDialog(errMsg);
            } else {
                showAlertDialog(R.string.account_inuse);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(final View v) {
        int vid = v.getId();

        if (vid == R.id.btn_id_check) {
            final String uid = etId.getText().toString();
            if (!isValidUid(uid))
                return;

            if (mForm == null)
                mForm = new SaybebeAccountManager.SnsMembershipRegisterForm();
            // Clearing the stored uid first means an earlier accepted ID does not count while a
            // new check is pending or after it fails. The helper's second callback value is passed
            // on as the error flag.
            mForm.uid = null;
            new CheckExistsIdHelper(getCoroutineContext(), getApplicationContext(),
                    uid,
                    (errMsg, result) -> runOnUiThread(() -> checkExistsIdResult(uid, result, errMsg != null ? errMsg.errMsg : null))
            ).launchCheckExistsId();
        } else if (vid == R.id.tv_address || vid == R.id.et_address) {
            // Tapping the address label or field behaves like the zip search button.
            btnSearchZip.performClick();
        } else if (vid == R.id.btn_search_zip) {
            final Intent intent = new Intent(SnsJoinOrUpdateTermAgreementActivity.this, NewZipSearchActivity.class);
            intent.putExtra("from", "SnsJoinOrUpdateTermAgreementActivity");
            newZipSearchActivityResultLauncher.launch(intent);
        } else if (vid == R.id.linear_join_term_all_agree_base) {
            // Toggles every term together. The loop covers list positions 1 to getCount(), which
            // are the term rows when the header sits at position 0.
            isAllAgreeFlag = !isAllAgreeFlag;
            txtJoinTermAllAgree.setSelected(isAllAgreeFlag);

            for (int i = 1; i <= mAdapter.getCount(); i++) {
                mListView.setItemChecked(i, isAllAgreeFlag);
            }
        } else if (vid == R.id.btn_join) {
            // Logs a different analytics action for join and for update before any validation
            // runs.
            if (authMobileType == Const.AUTH_MOBILE_TYPE_LOGIN) {
                AppReport.logAction(getResources().getString(R.string.fb_analytics_screen_view_log_login_20));
            } else {
                AppReport.logAction(getResources().getString(R.string.google_log_setting_83));
            }

            if (!onlyAddress) {
                // A null result means a required term was left unchecked and an alert has already
                // been shown.
                ArrayList<Term> agreeTerms = getCheckedTerms();
                if (agreeTerms == null)
                    return;

                if (mForm == null)
                    mForm = new SaybebeAccountManager.SnsMembershipRegisterForm();
                mForm.terms = agreeTerms;
                // mForm.normalize runs after the agreed terms are stored and before the uid and
                // password checks read mForm.
                mForm.normalize();

                Log.d(TAG, "mForm uid:" + mForm.uid);

                if (authMobileForm != null) {
                    final String uid = etId.getText().toString().trim();
                    if (!isValidUid(uid)) {
                        return;
                    }

                    // The ID must have passed the duplicate check with exactly this text. For
                    // example, checking "abcd" and then typing "abcde" gives id_check_required.
                    if (isEmptyString(mForm.uid) || !uid.equals(mForm.uid)) {
                        showAlertDialog(R.string.id_check_required);
                        return;
                    } else {
                        mForm.uid = uid;
                    }

                    final String pwd = etPw.getText().toString();
                    // StringUtils.passwordChk returns a non-empty message when the password or its
                    // confirmation is rejected; that message is shown as is.
                    String msg = StringUtils.passwordChk(pwd, etPwConfirm.getText().toString(), null, uid);
                    if (msg != null && msg.length() > 0) {
                        showAlertDialog(msg);
                        return;
                    } else {
                        mForm.password = pwd;
                    }
                }

                // Join needs a non-empty, valid email before signing up. Update mode instead
                // validates the address and calls updateMemberInfo.
                if (authMobileType == Const.AUTH_MOBILE_TYPE_LOGIN) {
                    final String email = etEmail.getText().toString().trim();
                    if (isEmptyString(email)) {
                        showAlertDialog(R.string.email_required);
                    } else if (StringUtils.isInvalidEmail(email)) {
                        showAlertDialog(R.string.invalid_email);
                    } else {
                        mForm.email = email;
                        joinSnsAccount(mForm);
                    }
                } else {
                    final String zip = etZip.getText().toString().trim();
                    final String add1 = etAddress.getText().toString().trim();
                    final String add2 = etAddress2.getText().toString().trim();

                    // Address rule: proceed when the address is optional or both zip and address
                    // are filled. If a zip is present the detail line is required. For example,
                    // with needAddress false and all fields empty, the update is sent without an
                    // address.
                    if (!needAddress || (!isEmptyString(zip) && !isEmptyString(add1))) {
                        if (!isEmptyString(zip)) {
                            if (isEmptyString(add2)) {
                                showToastMessage(String.format(getString(R.string.please_input), getString(R.string.address_detail)));
                                return;
                            }
                            mForm.address = new Address(zip, add1, add2);
                        }
                        updateMemberInfo();
                    } else {
                        showToastMessage(String.format(getString(R.string.please_input), getString(R.string.address)));
                    }
                }
            } else {
                // Update Address Information
                final String zip = etZip.getText().toString().trim();
                final String add1 = etAddress.getText().toString().trim();
                final String add2 = etAddress2.getText().toString().trim();

                if (!needAddress || (!isEmptyString(zip) && !isEmptyString(add1))) {
                    if (!isEmptyString(zip)) {
                        if (isEmptyString(add2)) {
                            showToastMessage(String.format(getString(R.string.please_input), getString(R.string.address_detail)));
                            return;
                        }
                        if (mForm == null)
                            mForm = new SaybebeAccountManager.SnsMembershipRegisterForm();
                        mForm.address = new Address(zip, add1, add2);
                    }
                    updateMemberInfo();
                } else {
                    showToastMessage(String.format(getString(R.string.please_input), getString(R.string.address)));
                }
            }
        }
    }

    /**
     * Walks every list position, header and footer included, and uses instanceof to skip rows that
     * are not Terms, so positions line up with isItemChecked. The first required term left
     * unchecked stops the walk with an alert naming it and returns null. Otherwise it returns the
     * checked terms, possibly none.
     */
    private ArrayList<Term> getCheckedTerms() {
        ArrayList<Term> list = new ArrayList<Term>();

        final int checkedItemsCount = mListView.getCount();
        StringBuilder buf = new StringBuilder();

        for (int p = 0; p < checkedItemsCount; p++) {
            Object obj =mListView.getItemAtPosition(p);
            if (obj instanceof  Term) {
                Term term = (Term) obj;
                boolean flag = mListView.isItemChecked(p);

                if (term.required && !flag) {
                    StringBuilder messages = buf;
                    messages.setLength(0);
                    messages.append(term.title).append(getResources().getString(R.string.alert_terms_agree_guide));

                    showAlertDialog(messages.toString());
                    return null;
                }

                if (flag) {
                    list.add(term);
                }
            }
        }

        // Logs each agreed term for debugging; the list itself is not changed.
        Iterator<Term> it = list.iterator();
        while(it.hasNext()) {
            Term term = it.next();
            Log.d(TAG, "agree term: " + term.toString());
        }

        return list;
    }

    /**
     * Kept from the signup callback so the benefit screen's result handler can hand it back to the
     * caller later.
     */
    private  SaybebeAccountManager.LoginResult signupLoginResult = null;

    /**
     * Signup succeeds when errCode contains "0000". A mobile-type form then fetches the benefit
     * list with the progress dialog still open; any other type returns straight to the caller with
     * "main" set to true.
     */
    private void joinSnsAccount(final SaybebeAccountManager.SnsMembershipRegisterForm form) {
        showProgressDialog(getString(R.string.alert_loding), this);

        new SignupBySnsHelper(getCoroutineContext(), getApplicationContext(), form,
                result -> {
                    signupLoginResult = result;
                    if (result.errCode != null && result.errCode.contains("0000")) {
                        // Only the mobile login type goes on to the benefit list before finishing. The
                        // progress dialog stays open until that call returns.
                        if (form.snsType == Const.LOGIN_TYPE_MOBILE) {
                            getInsuranceEventList(result.uid);
                        } else {
                            onCompleteSignupMember(signupLoginResult, true);
                        }

                    } else {
                        dismissProgressDialog();
                        if (result.errMsg != null)
                            showAlertDialog(result.errMsg);
                        else
                            showAlertDialog(getString(R.string.network_error));
                    }
                }).launchSignupBySns();
    }

    /**
     * Closes the progress dialog left open by signup or login. On an errCode containing "0000" it
     * opens the benefit screen; otherwise it shows the error message.
     */
    private void getInsuranceEventList(final String uid){
        new GetBenefitListHelper(getCoroutineContext(), getApplicationContext(), uid,
                (result, benefit) -> runOnUiThread(() -> {
                    dismissProgressDialog();
                    if (result.errCode.contains("0000")) {
                        onCompleteGetInsuranceEventList(benefit);
                    } else {
                        showAlertDialog(result.errMsg);
                    }
                })).launchGetBenefitList();
    }

    /**
     * Stores the benefit list on the application object and forwards it, together with the
     * member's ID, name, phone and email, to SnsJoinEndInsuranceActivity.
     * snsJoinEndInsuranceActivityResultLauncher handles the return.
     */
    private void onCompleteGetInsuranceEventList(Benefit benefit) {
        SaybebeApplication.insuranceEventList = benefit;

        final Intent intent = new Intent(SnsJoinOrUpdateTermAgreementActivity.this, SnsJoinEndInsuranceActivity.class);
        intent.putExtra("from_activity", "SnsJoinEndInsuranceActivity");
        if (benefit != null)
            intent.putExtra("benefit", SaybebeApplication.getGson().toJson(benefit));
        intent.putExtra("user_id", mForm.uid);
        intent.putExtra("user_name", mForm.name);
        intent.putExtra("user_phone", mForm.mobile);
        intent.putExtra("user_email", mForm.email);
        if (benefit != null)
            intent.putExtra("errMsg", benefit.errMsg);
        intent.putExtra("auth_mobile_type", authMobileType);

        snsJoinEndInsuranceActivityResultLauncher.launch(intent);
    }

    /**
     * Finishes the signup, returning the login result as JSON under "LOGIN_RESULT" (when present),
     * the "main" flag and the last login type.
     */
    private void onCompleteSignupMember(SaybebeAccountManager.LoginResult signupLoginResult, boolean additionalFlag) {
        final Intent intent = new Intent();
        if (signupLoginResult != null)
            intent.putExtra("LOGIN_RESULT", SaybebeApplication.getGson().toJson(signupLoginResult));
        intent.putExtra("main", additionalFlag);
        intent.putExtra("LAST_LOGIN_TYPE", lastLoginType);

        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * On success the progress dialog stays open, and onCompleteUpdateMember's login callback
     * closes it. On failure it is closed here and the server message is shown.
     */
    private void updateMemberInfo() {
        showProgressDialog(getString(R.string.alert_loding), this);
        new UpdateSnsUserInfoHelper(getCoroutineContext(), this, mForm,
                result -> runOnUiThread(() -> {
                    if (result.bLoginResult) {
                        onCompleteUpdateMember(mForm);
                    } else {
                        dismissProgressDialog();
                        showAlertDialog(result.errMsg);
                    }
                })).launchUpdateSnsUserInfo();
    }

    private SaybebeAccountManager.SnsMembershipRegisterForm updateForm;
    /**
     * Saves the form for the no-argument overload. Address-only updates finish at once. Otherwise
     * the user logs in again, with the form's uid and password when both are non-empty, or else by
     * lastLoginType using the password stored for the device account.
     */
    private void onCompleteUpdateMember(SaybebeAccountManager.SnsMembershipRegisterForm form) {
        updateForm = form;

        if (onlyAddress) {
            onCompleteUpdateMember();
        } else {
            final SaybebeAccountManager.LoginForm loginForm;
            if (form.uid != null && form.uid.length() > 0 && form.password != null && form.password.length() > 0) {
                loginForm = new SaybebeAccountManager.LoginForm(form.uid, form.password);
            } else {
                final Account account = SaybebeAccountManager.getAccount(SnsJoinOrUpdateTermAgreementActivity.this);
                // The stored password is used only in the non-ID/password branch below.
                final String pwd = SaybebeAccountManager.getPassword(SnsJoinOrUpdateTermAgreementActivity.this, account);
                // LOGIN_TYPE_SAYBEBE_ID_PW means a regular member. In this branch the form's uid or password is
                // empty, and the form is still passed as is.
                if (lastLoginType == Const.LOGIN_TYPE_SAYBEBE_ID_PW) { // Regular member login
                    loginForm = new SaybebeAccountManager.LoginForm(form.uid, form.password);
                } else {
                    // login by lastLoginType
                    loginForm = new SaybebeAccountManager.LoginForm(lastLoginType, pwd, null);
                }
            }

            new LoginHelper(getCoroutineContext(), this, false,
                    loginForm,
                    loginResult -> {
                        dismissProgressDialog();

                        if (loginResult.bLoginResult) {
                            // Only verify mode outside address-only mode shows the benefit screen
                            // after logging in again; every other successful case finishes at
                            // once.
                            if (authMobileType == Const.AUTH_MOBILE_TYPE_VERIFY && !onlyAddress) {
                                getInsuranceEventList(loginResult.uid);
                            } else
                                onCompleteUpdateMember();
                        } else {
                            showToastMessage(loginResult.errMsg);

                            // A failed re-login clears the saved login info and restarts the app.
                            // The zero-delay post runs the restart after this callback has
                            // returned.
                            clearSaybebeLoginInfo();

                            new Handler(Looper.getMainLooper()).postDelayed(
                                    () -> {
                                        restartSaybebeApp();
                                        finish();
                                    }, 0);
                        }
                    }).launchLogin();
        }
    }

    /**
     * Depends on updateForm having been set by the one-argument overload. It returns that form
     * converted to a FullMembershipRegisterForm as JSON under "form".
     */
    private void onCompleteUpdateMember() {
        final Intent intent = new Intent();
        intent.putExtra("form", SaybebeApplication.getGson().toJson(updateForm.getFullMembershipRegisterForm()));

        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Counts the checked term rows at positions 1 to getCount(). The header is selected only when
     * every term is checked. For example, 3 of 4 checked clears it; with zero terms the count is 0
     * == 0, so it is selected.
     */
    private void checkItemState() {
        int checkedCount = 0;
        for (int i = 1; i <= mAdapter.getCount(); i++) {
            if(mListView.isItemChecked(i)) {
                checkedCount++;
            }
        }

        isAllAgreeFlag  = (checkedCount == mAdapter.getCount());
        txtJoinTermAllAgree.setSelected(isAllAgreeFlag);
    }

    /**
     * The ListView has already toggled the row's checked flag when this runs, so isItemChecked
     * gives the new state. Header and footer rows carry no item data, so the term is null for them
     * and the method returns early.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        final ListAdapter adapter = mListView.getAdapter();
        final Term term = (Term) adapter.getItem(position);
        if (term == null)
            return;

        boolean checked = mListView.isItemChecked(position);

        Log.d(TAG,"  term:" + term.title + (checked ? " checked" :" unchecked"));

        if (checked) {
            AppReport.logAction(getResources().getString(R.string.fb_analytics_button_press_log_join_regular_member_11) + "[" + getResources().getString(R.string.google_log_terms_1) + "]");
        } else {
            AppReport.logAction(getResources().getString(R.string.fb_analytics_button_press_log_join_regular_member_11) + "[" + getResources().getString(R.string.google_log_terms_2) + "]");
        }

        // Unchecking an optional term that carries an uncheck message shows that message and also
        // unchecks every term whose relatedKey names this term, since those terms depend on it.
        if (!checked && !term.required && term.uncheckAlertMessage != null ) {
            showAlertDialog(term.uncheckAlertMessage);

            final String key = term.key;
            for (int ii = 1; ii <= mAdapter.getCount(); ii++) {
                final Term el = (Term)adapter.getItem(ii);
                if (key.equals(el.relatedKey)) {
                    mListView.setItemChecked(ii,false);
                }
            }
        }

        // When this term is checked, has a relatedKey and the term it points to is unchecked, the
        // user must either agree to both or drop this term.
        if(checked && term.relatedKey != null && !("".equals(term.relatedKey)) ) {
            for(int i = 1; i <= mAdapter.getCount(); i++) {
                final Term el = (Term) adapter.getItem(i);
                if (term.relatedKey.equals(el.key)) {
                    // getPosition(el) + 1 turns the adapter index into the list position behind
                    // the header row.
                    if (!mListView.isItemChecked(mAdapter.getPosition(el) + 1)) {
                        final int relatedPosition = i;
                        // Confirm checks both the related term and this one; Cancel unchecks this
                        // term. Each choice then recomputes the all-agree state.
                        showAlertDialog(SnsJoinOrUpdateTermAgreementActivity.this
                                , (getResources().getString(R.string.alert_title_alert))
                                , el.title+ (getResources().getString(R.string.desc_terms_guide)) + el.title + (getResources().getString(R.string.alert_terms_agree_guide_2))
                                , (getResources().getString(R.string.confirm))
                                , (getResources().getString(R.string.cancel))
                                , null
                                , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                int item_position = mAdapter.getPosition(term) + 1;
                                switch (which) {
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        if(item_position > -1) {
                                            mListView.setItemChecked(item_position,false);
                                            checkItemState();
                                        }
                                        break;
                                    case DialogInterface.BUTTON_POSITIVE:
                                        mListView.setItemChecked(relatedPosition,true);
                                        mListView.setItemChecked(item_position,true);
                                        checkItemState();
                                        break;
                                }
                            }
                        });
                    }
                }
            }
        }

        // Refreshes the header after any click. The dialog buttons refresh it again once the user
        // answers.
        checkItemState();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling only closes the progress dialog; no request is stopped.
        if (dialog == getProgressDialog()) {
            dialog.dismiss();
        }
    }

    @NonNull
    @Override
    public Loader<ArrayList<Term>> onCreateLoader(int id, Bundle args) {
        showProgressDialog(this);
        if (authMobileType == Const.AUTH_MOBILE_TYPE_LOGIN) {
            if (authMobileForm != null)
                return new TermLoader(this, "phone_join");
            else
                return new TermLoader(this, "sns_join");
        } else {
            return new TermLoader(this, "sms_agree");
        }
    }

    @Override
    public void onLoadFinished(@NonNull Loader<ArrayList<Term>> loader, ArrayList<Term> data) {
        dismissProgressDialog();

        // Null data is treated as a failed load: a network error toast is shown and the screen
        // closes.
        if (data == null) {
            showToastMessage(R.string.network_error);
            finish();
            return;
        }

        ArrayList<Term> termList = new ArrayList<Term>();

        for (Term term: data) {
            // Verify mode keeps only the term whose key is "sms". Any other term is kept only if
            // its sex is "all" or equals mForm.sex, and a term with a null sex is dropped. For
            // example, a term for "F" is dropped when mForm.sex is "M".
            if(authMobileType == Const.AUTH_MOBILE_TYPE_VERIFY && !"sms".equalsIgnoreCase(term.key)) {
                continue;
            } else {
                if (term.sex != null) {
                    boolean checkflag = false; // 모두 또는 성별이 맞는경우 true
                    if("all".equals(term.sex)) {
                        // 성별 모두
                        checkflag = true;
                    } else {
                        if(term.sex.equals(mForm.sex)) {
                            // 성별 일치
                            checkflag = true;
                        }
                    }

                    if(checkflag) {
                        termList.add(term);
                    }

                }
            }

        }

        mAdapter.setData(termList);
        // Clears every checked flag after new data arrives, so the screen always starts with
        // nothing agreed.
        for(int i = 0; i < mListView.getCount(); i++) {
            mListView.setItemChecked(i,false);
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<ArrayList<Term>> loader) {
        dismissProgressDialog();

        mAdapter.setData(null);
    }

    @Override
    public String getScreenNameForEventLog() {
        // Analytics screen name per mode: join, member update, or address-only update.
        if (!onlyAddress) {
            if (authMobileType == Const.AUTH_MOBILE_TYPE_LOGIN)
                return getResources().getString(R.string.fb_analytics_screen_view_log_login_18);
            else
                return getResources().getString(R.string.fb_analytics_screen_view_log_authenticate_mobile_13);
        } else
            return getResources().getString(R.string.fb_analytics_screen_view_log_authenticate_mobile_15);
    }

    /**
     * On RESULT_OK it reads the "zip" extra as a ZipSearchResult JSON. It fills the zip and the
     * read-only address field, then opens the keyboard on the detail line, which is left for the
     * user.
     */
    private final ActivityResultLauncher<Intent> newZipSearchActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK) {
                    Intent data = result.getData();
                    Log.d(TAG, "newZipSearchActivityResultLauncher, data" + data);

                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            ZipSearchResult zipSearchResult = SaybebeApplication.getGson().fromJson(data.getStringExtra("zip"), ZipSearchResult.class);
                            etZip.setText(zipSearchResult.zip);
                            etAddress.setText(zipSearchResult.address2);
                            showSoftInput(etAddress2);
                        }
                    }
                }
            });

    // Result of SnsJoinEndInsuranceActivity: finishes the signup or the member update.
    private final ActivityResultLauncher<Intent> snsJoinEndInsuranceActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK) {
                    Intent data = result.getData();
                    Log.d(TAG, "authenticateMobileNativeActivityResultLauncher, data" + data);

                    // In join mode the benefit screen's "main" extra, false by default, is passed
                    // to the caller with the stored signup result; the update path returns the
                    // saved update form instead.
                    if (authMobileType == Const.AUTH_MOBILE_TYPE_LOGIN && !onlyAddress) {
                        boolean main = false;
                        if (data != null) {
                            Bundle extras = data.getExtras();
                            if (extras != null)
                                main = extras.getBoolean("main",false);
                        }

                        onCompleteSignupMember(signupLoginResult, main);
                    } else {
                        onCompleteUpdateMember();
                    }
                }
            });
}
