/*
 * Lets the user agree to the join terms for a membership form passed in as JSON. onCreate reads
 * the form and builds a ListView with a header and a footer. The header holds the all-agree
 * control and the footer holds the next button. onCreate then starts a loader, and its result is
 * filtered by the form's sex and handed to JoinTermAdapter. The ListView keeps check state in
 * multiple-choice mode, and because the header sits at position 0, adapter term i is at list
 * position i + 1. Item clicks enforce links between terms through relatedKey. The next button
 * checks that every required term is agreed, stores the agreed terms in the form and starts
 * EnterChildInfoActivity.
 */
package com.zalvivo.renewal.account.join;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.json.setting.Term;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;

import java.util.ArrayList;

/**
 * 회원가입 약관 동의 화면
 */
public class JoinTermAgreementActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, DialogInterface.OnCancelListener, LoaderManager.LoaderCallbacks<ArrayList<Term>> {
    private static final String TAG = "JoinTermAgreementActivity";
    private static final int LOADER_ID = 666;

    private ListView mListView;
    private JoinTermAdapter mAdapter;
    private SaybebeAccountManager.FullMembershipRegisterForm mForm;
    /**
     * True while every term is checked; the header control toggles it and checkItemState
     * recomputes it after item clicks.
     */
    private boolean isAllAgreeFlag = false;
    private TextView txtJoinTermAllAgree;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "onCreate mForm:" + getIntent().getStringExtra("form"));

        mForm = SaybebeApplication.getGson().fromJson(getIntent().getStringExtra("form"), SaybebeAccountManager.FullMembershipRegisterForm.class);
        // A missing form extra makes fromJson return null, and the screen ends before any view is
        // built. Later code therefore reads mForm without a null check.
        if (mForm == null) {
            finish();
            return;
        }

        setTitle(R.string.term_aggrement);
        setContentView(R.layout.common_listview);

        View header = getLayoutInflater().inflate(R.layout.join_term_agreement_header, null);
        View footer = getLayoutInflater().inflate(R.layout.join_term_agreement_footer, null);

        LinearLayout linear_join_term_all_agree_base = header.findViewById(R.id.linear_join_term_all_agree_base);
        linear_join_term_all_agree_base.setOnClickListener(this);

        txtJoinTermAllAgree = header.findViewById(R.id.txt_join_term_all_agree);

        mListView = findViewById(R.id.listview);

        Button btnNext = footer.findViewById(R.id.btn_next);

        mListView.setBackgroundColor(getResources().getColor(R.color.bg_join, null));

        TextView txtTitle = header.findViewById(R.id.txt_title);
        txtTitle.setText(Html.fromHtml(getString(R.string.join_term_agreement_header)));
        btnNext.setOnClickListener(this);


        mAdapter = new JoinTermAdapter(this,"terms_agree");

        // Header and footer are added before setAdapter, as older platform versions require. The
        // ListView then wraps mAdapter, so positions run header 0, terms 1..n, footer n + 1.
        mListView.addHeaderView(header);
        mListView.addFooterView(footer);



        // In multiple-choice mode the ListView toggles an item's checked state on each tap and
        // keeps it per position.
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setDivider(null);

        // restartLoader drops any earlier loader under this id, so the terms are fetched again
        // each time the activity is created.
        LoaderManager.getInstance(this).restartLoader(LOADER_ID, null, this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        Log.d(TAG, "onRestoreInstanceState " + bundle);

        // Runs after onCreate, so the saved form replaces the one read from the intent.
        mForm = SaybebeApplication.getGson().fromJson(bundle.getString("form"), SaybebeAccountManager.FullMembershipRegisterForm.class);
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        Log.d(TAG, "onSaveInstanceState " + bundle);

        bundle.putString("form", SaybebeApplication.getGson().toJson(mForm));
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();

        if (id == R.id.linear_join_term_all_agree_base) {

            isAllAgreeFlag = !isAllAgreeFlag;

            txtJoinTermAllAgree.setSelected(isAllAgreeFlag);

            // Only term positions are set. Example: with three terms, positions 1, 2 and 3 get the
            // new flag, while header 0 and footer 4 are left alone.
            for (int i = 1; i <= mAdapter.getCount(); i++) {
                mListView.setItemChecked(i, isAllAgreeFlag);
            }

        } else if (id == R.id.btn_next) {

            AppReport.logAction(getResources().getString(R.string.fb_analytics_button_press_log_join_regular_member_10));

            ArrayList<Term> agreedTerms = new ArrayList<>();
            int count = mListView.getCount();
            StringBuilder sb = new StringBuilder();

            boolean isAllowTM = false;

            // Walks every list position, including header and footer; getItemAtPosition gives no
            // Term there, so those are skipped. Terms are checked in list order, and the first
            // required one left unchecked stops the step with an alert naming it.
            for (int i = 0; i < count; i++) {
                Object object = mListView.getItemAtPosition(i);

                if (!(object instanceof Term)) {
                    continue;
                }

                Term term = (Term) object;
                boolean isChecked = mListView.isItemChecked(i);

                if (term.required && !isChecked) {
                    sb.setLength(0);
                    sb.append(term.title)
                            .append(getResources().getString(R.string.alert_terms_agree_guide));
                    showAlertDialog(sb.toString());
                    return;
                }

                if (isChecked) {
                    agreedTerms.add(term);

                    // When this key is agreed, the result goes to the next screen as the
                    // is_allow_tm extra.
                    if ("3rd_party_private_info".equals(term.key)) {
                        isAllowTM = true;
                    }

                }
            }

            for (Term term: agreedTerms) {
                Log.d(TAG, "agree term: " + term.toString());
            }

            // Only the agreed terms go into the form, replacing any list it held.
            mForm.terms = agreedTerms;
            mForm.normalize();
            Log.d(TAG, "mForm:" + SaybebeApplication.getGson().toJson(mForm));
            Log.d(TAG, "isAllowTM:" + isAllowTM);

            Intent intent = new Intent(this, EnterChildInfoActivity.class);
            intent.putExtra("is_allow_tm",isAllowTM);
            intent.putExtra("form", SaybebeApplication.getGson().toJson(mForm));
            startActivity(intent);

            // Everything is unchecked and the header is cleared after the next screen starts, so
            // returning here shows an empty list that must be agreed to again.
            for (int i = 0; i < mListView.getCount(); i++) {
                mListView.setItemChecked(i, false);
            }

            isAllAgreeFlag = false;
            txtJoinTermAllAgree.setSelected(isAllAgreeFlag);
        }
    }

    /**
     * Counts the checked terms at positions 1..n and sets the all-agree flag true only when that
     * count equals the number of terms. The string comparison reduces to that equality. Example: 4
     * terms with 3 checked gives 3 != 4, so the header is deselected. With no terms, 0 equals 0
     * and the flag is true.
     */
    private void checkItemState() {
        int count =0;

        for (int i=1; i<= mAdapter.getCount(); i++){

            if(mListView.isItemChecked(i)){
                count++;
            }
        }
        isAllAgreeFlag = "true_allcheck".equals((count == mAdapter.getCount())?"true_allcheck":"false_allcheck");
        txtJoinTermAllAgree.setSelected(isAllAgreeFlag);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This is the header/footer wrapper, so positions match list positions, and a header or
        // footer tap yields null, which returns early.
        ListAdapter adapter = mListView.getAdapter();

        Term term = (Term) adapter.getItem(position);
        if (term == null) {
            return;
        }

        // By the time this listener runs, the ListView has already toggled the tapped position, so
        // this is the new state.
        boolean isChecked = mListView.isItemChecked(position);

        Log.d(TAG, "  term:" + term.title + (isChecked ? " checked" : " unchecked"));

        if(isChecked){
            AppReport.logAction(getResources().getString(R.string.fb_analytics_button_press_log_join_regular_member_11)+"["+getResources().getString(R.string.google_log_terms_1)+"]");
        }else {
            AppReport.logAction(getResources().getString(R.string.fb_analytics_button_press_log_join_regular_member_11)+"["+getResources().getString(R.string.google_log_terms_2)+"]");
        }

        // Unchecking an optional term that has an alert message shows that message. It also
        // unchecks every term whose relatedKey names this term, since those need it.
        if (!isChecked && !term.required && term.uncheckAlertMessage != null) {
            showAlertDialog(term.uncheckAlertMessage);

            String key = term.key;
            for (int i = 1; i <= mAdapter.getCount(); i++) {
                Term t = (Term) adapter.getItem(i);
                if (key.equals(t.relatedKey)) {
                    mListView.setItemChecked(i, false);
                }
            }
        }

        final Term item = term;

        // A term with a relatedKey needs that other term; checking it while that term is unchecked
        // asks the user to agree to both.
        if (isChecked && item.relatedKey != null && !"".equals(item.relatedKey)) {
            for (int i = 1; i <= mAdapter.getCount(); i++) {
                Term t = (Term) adapter.getItem(i);
                // mAdapter.getPosition(t) + 1 turns the adapter index into the list position, the
                // same value as i here. A dialog is shown for each related term found unchecked.
                if (item.relatedKey.equals(t.key) && !mListView.isItemChecked(mAdapter.getPosition(t) + 1)) {

                    int finalI = i;
                    showAlertDialog(this, getResources().getString(R.string.alert_title_alert), new StringBuilder(t.title)
                                    .append(getResources().getString(R.string.desc_terms_guide))
                                    .append(t.title)
                                    .append(getResources().getString(R.string.alert_terms_agree_guide_2))
                                    .toString(),
                            getResources().getString(R.string.confirm),
                            getResources().getString(R.string.cancel),
                            null,
                            (dialog, which) -> {

                                // This is the list position of the tapped term, and finalI is the
                                // position of the term it needs. Positive checks both, and
                                // negative unchecks only the tapped term; each then refreshes the
                                // all-agree state. Any other button leaves the checks as they are.
                                int index = mAdapter.getPosition(item) + 1;

                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE: {
                                        mListView.setItemChecked(finalI, true);
                                        mListView.setItemChecked(index, true);
                                        checkItemState();
                                        break;
                                    }
                                    case DialogInterface.BUTTON_NEUTRAL: {
                                        break;
                                    }
                                    case DialogInterface.BUTTON_NEGATIVE: {

                                        if (index > -1) {
                                            mListView.setItemChecked(index, false);
                                            checkItemState();
                                        }
                                        break;
                                    }
                                }
                            });
                }
            }
        }

        // Runs at once, before any dialog above is answered, so the header reflects the toggle
        // just made. The dialog callbacks call it again after they change checks.
        checkItemState();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Only cancelling the loading progress dialog ends the screen; other dialogs are ignored
        // here.
        if (dialog == getProgressDialog()) {
            Log.d(TAG, "onCancel");
            dialog.dismiss();
            finish();
        }
    }

    @Override
    public Loader<ArrayList<Term>> onCreateLoader(int id, Bundle args) {
        Log.d(TAG, "onCreateLoader");
        // The progress dialog stays until onLoadFinished or onLoaderReset dismisses it. If it is
        // cancelled, onCancel finishes the activity.
        showProgressDialog(this);
        return new TermLoader(this, "main");
    }

    @Override
    public void onLoadFinished(Loader<ArrayList<Term>> loader, ArrayList<Term> data) {
        dismissProgressDialog();
        Log.d(TAG, "onLoadFinished");
        // Null data is treated as a network failure and closes the screen.
        if (data == null) {
            showToastMessage(R.string.network_error);
            finish();
            return;
        }

        ArrayList<Term> list = new ArrayList<>();

        // A term is kept only if its sex is "all" or equal to the form's sex. A term with null sex
        // is always dropped.
        for (Term term : data) {
            if (term.sex == null) {
                continue;
            }
            if ("all".equals(term.sex)) {
                list.add(term);
            } else if (term.sex.equals(mForm.sex)) {
                list.add(term);
            }
        }

        mAdapter.setData(list);

        // The ListView keeps checked states by position across data changes. Every position is
        // cleared so checks from an earlier load cannot land on different terms.
        for (int i = 0; i < mListView.getCount(); i++) {
            mListView.setItemChecked(i, false);
            Log.d(TAG, "setItemChecked(" + i + ", false)" );
        }
    }

    @Override
    public void onLoaderReset(Loader<ArrayList<Term>> loader) {
        Log.d(TAG, "onLoaderReset");
        dismissProgressDialog();
        // Empties the list on reset, so rows no longer show the released data.
        mAdapter.setData(null);
    }

    @Override
    public String getScreenNameForEventLog(){
        return getResources().getString(R.string.fb_analytics_screen_view_log_join_regular_member_5);
    }
}
