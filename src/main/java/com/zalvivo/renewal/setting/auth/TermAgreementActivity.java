/*
 * Shows the terms the user must agree to before member authentication, grouped under category
 * headers, and passes the chosen ones to MemberAuthenticationActivity. The authentication form
 * arrives as JSON in the "form" extra. On first resume a TermLoadTask fetches the groups, and
 * processTermList filters them by the form's sex and flattens them into TermItem rows for
 * TermsAdapter. Check state lives in two places that are kept in step: each TermItem's selected
 * flag, and the isCheckedConfrim array indexed by row position. The "all agree" header, single
 * checkboxes and the related-term dialogs all update both. The next menu item then checks the
 * required terms, sends the form on and clears every selection.
 */
package com.zalvivo.renewal.setting.auth;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.json.setting.Term;
import com.zalvivo.renewal.data.json.setting.TermGroup;
import com.zalvivo.renewal.util.dialog.AlertDialogFragment;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;

import java.util.ArrayList;

public class TermAgreementActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "TermAgreementActivity";
    /**
     * Static, so it is shared by every instance; getSelectedTerms resets it and sets it when the
     * "3rd_party_private_info" term is among the selected ones.
     */
    private static boolean isAllowTM = false;
    /**
     * Flat row list of category headers and terms; it stays null until the terms load, and that
     * null is what onPrepareOptionsMenu and onResume test.
     */
    private ArrayList<TermItem> mTermItems;
    private ListView mListView = null;
    private TermsAdapter mTermsAdapter;
    private SaybebeAccountManager.MemberAuthenticateForm mForm;
    private ArrayList<TermGroup> mTermGroups;
    private TextView txtVerifyTermAllAgree;
    /**
     * Mirrors the header's selected state; checkItemState recomputes it after single checkbox
     * changes.
     */
    private boolean isAllAgreeFlag = false;
    /**
     * Parallel to mTermItems and sized by each new TermsAdapter, so it exists only once an adapter
     * has been built.
     */
    private boolean[] isCheckedConfrim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // A missing or unparsable extra leaves mForm null, so an empty form is used instead and
        // later code can always write terms into it.
        mForm = SaybebeApplication.getGson().fromJson(intent.getStringExtra("form"), SaybebeAccountManager.MemberAuthenticateForm.class);
        if (mForm == null) {
            mForm = new SaybebeAccountManager.MemberAuthenticateForm();
        }
        setTitle(R.string.term_aggrement);

        setContentView(R.layout.common_listview);

        mListView = findViewById(R.id.listview);
        // Narrows the list with side and bottom margins; a missing dimension is only logged and
        // the default layout kept.
        try {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mListView.getLayoutParams();
            int padding = getResources().getDimensionPixelOffset(R.dimen.join_padding_007);
            params.setMargins(padding, 0, padding, padding);
        } catch (Resources.NotFoundException e) {
            Log.printStackTraceByException(e);
        }
        // The header row holds the "agree to all" toggle, which this activity handles in onClick.
        LinearLayout headerView = (LinearLayout) this.getLayoutInflater().inflate(R.layout.auth_term_agreement_header, null);
        LinearLayout linearVerifyTermAllAgree = headerView.findViewById(R.id.linear_verify_term_all_agree_base);
        linearVerifyTermAllAgree.setOnClickListener(this);
        this.txtVerifyTermAllAgree = headerView.findViewById(R.id.txt_verify_term_all_agree);
        mListView.addHeaderView(headerView);
        // Rows are drawn and toggled by the adapter's own checkboxes, so focus and selection on
        // the rows themselves are turned off.
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mListView.setItemsCanFocus(false);
        mListView.setSelected(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, " onResume");
        // Terms restored from saved state are shown again without a network round trip; otherwise
        // they are fetched.
        if (mTermItems != null) {
            mTermsAdapter = new TermsAdapter(this, mTermItems);
            mListView.setAdapter(mTermsAdapter);
        } else {
            doLoadTerms();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false hides the next menu until terms exist; processTermList calls
        // invalidateOptionsMenu so this is checked again after loading.
        return null != mTermItems;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.join_next, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d(TAG, "onOptionsItemSelected: " + item.getItemId());
        switch (item.getItemId()) {
            case R.id.menu_next:
                AppReport.logAction(getResources().getString(R.string.fb_analytics_button_press_log_change_regular_member_7));
                doNext();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Rows with their selected flags go into the bundle as JSON; onRestoreInstanceState reads
        // them back before onResume runs.
        outState.putString("term", SaybebeApplication.getGson().toJson(mTermItems));
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.d(TAG, " onRestoreInstanceState");
        // A TypeToken is needed so Gson rebuilds TermItem objects instead of generic maps.
        mTermItems = SaybebeApplication.getGson().fromJson(savedInstanceState.getString("term"), new TypeToken<ArrayList<TermItem>>() {
        }.getType());
        // The required-term check reads mTermGroups, so the restored rows' terms are put back
        // there as one group.
        if (mTermItems != null) {
            TermGroup group = new TermGroup();
            group.terms = new ArrayList<Term>();
            for (TermItem item : mTermItems) {
                if (item.term != null) {
                    group.terms.add(item.term);
                }
            }
            mTermGroups = new ArrayList<TermGroup>();
            mTermGroups.add(group);
        }
    }

    /**
     * Called by TermLoadTask with the fetched groups, or with null on failure, which shows a
     * network error toast.
     */
    public void processTermList(ArrayList<TermGroup> list) {
        if (list != null) {
            ArrayList<TermGroup> filteredGroups = new ArrayList<TermGroup>();

            for (TermGroup group : list) {
                TermGroup filteredGroup = new TermGroup();
                filteredGroup.id = group.id;
                filteredGroup.title = group.title;
                filteredGroup.terms = new ArrayList<Term>();

                // Copies each group, keeping only the terms that apply to this member, so the
                // fetched list is left unchanged.
                if (group.terms != null && !group.terms.isEmpty()) {
                    for (int i = 0; i < group.terms.size(); i++) {
                        Term t = group.terms.get(i);
                        // A term is kept when its sex is "all" or matches the form's sex; for
                        // example, with sex "F", terms marked "all" and "F" stay and terms marked
                        // "M" are dropped.
                        if ("all".equals(t.sex)) {
                            filteredGroup.terms.add(t);
                        } else if (t.sex.equals(mForm.sex)) {
                            filteredGroup.terms.add(t);
                        }
                    }
                }

                // Groups with no remaining terms are dropped so no empty category header is shown.
                if (!filteredGroup.terms.isEmpty()) {
                    filteredGroups.add(filteredGroup);
                }
            }

            mTermGroups = filteredGroups;
            // Category headers included, nothing preselected, and isFilterTerm true so no term key
            // is excluded.
            mTermItems = buildTermItems(mTermGroups, true, false, true);

            mTermsAdapter = new TermsAdapter(this, mTermItems);
            mListView.setAdapter(mTermsAdapter);
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
        }
        invalidateOptionsMenu();
    }

    private void doLoadTerms() {
        TermLoadTask task = new TermLoadTask(this);
        task.setCancelable(false);
        task.execute();
    }

    /**
     * Flattens groups into rows; for example, group A with terms a1 and a2 and group B with b1
     * give [A, a1, a2, B, b1] when includeCategory is true. Groups whose terms list is null add
     * nothing, not even a header.
     */
    public static ArrayList<TermItem> buildTermItems(ArrayList<TermGroup> list, boolean includeCategory, boolean selected, boolean isFilterTerm) {
        ArrayList<TermItem> items = new ArrayList<>();
        if (list == null) {
            return items;
        }
        for (int i = 0; i < list.size(); i++) {
            TermGroup g = list.get(i);

            if (g.terms != null) {
                if (includeCategory) {
                    items.add(new TermItem(TermItem.TERM_ITEM_TYPE_CATEGORY, g.title));
                }

                for (Term t : g.terms) {
                    // When isFilterTerm is false, terms keyed "ichallenge", "studio" or
                    // "lotte_card" are left out; terms without a key are always kept.
                    if (!isFilterTerm && (t.key != null) && (t.key.equals("ichallenge") || t.key.equals("studio") || t.key.equals("lotte_card"))) {
                        continue;
                    }

                    TermItem item = new TermItem(TermItem.TERM_ITEM_TYPE_TERM, t);

                    // Only optional terms in the first group get the warning shown when they are
                    // unchecked; the index is the group index, not the row index.
                    if (i == 0 && !t.required) {
                        item.showUncheckPopup = true;
                    }

                    item.selected = selected;
                    items.add(item);
                }
            }
        }

        for (TermItem item : items) {
            Log.d(TAG, " buildTermItems :" + item);
        }

        return items;
    }

    /**
     * Walks the list view's adapter, which can include the header row; entries that are not
     * TermItem, such as that header, are skipped, as are category rows with no term.
     */
    public static ArrayList<Term> getSelectedTerms(ListView listView) {
        // Reset on each call so a flag left over from an earlier selection does not carry into
        // this one.
        isAllowTM = false;
        ArrayList<Term> arrTerms = new ArrayList<Term>();
        ListAdapter adapter = listView.getAdapter();
        int size = adapter.getCount();
        for (int i = 0; i < size; i++) {
            Object object = adapter.getItem(i);
            if (object != null && object instanceof TermItem) {
                TermItem item = (TermItem) object;
                if (item.term != null && item.selected) {
                    arrTerms.add(item.term);
                    if ("3rd_party_private_info".equals(item.term.key)) {
                        isAllowTM = true;
                    }
                }
            }
        }
        return arrTerms;
    }

    /**
     * Handler for the next menu item: reloads if terms are missing, otherwise validates and moves
     * on.
     */
    private void doNext() {
        if (mTermItems == null) {
            doLoadTerms();
            return;
        }

        // This also sets isAllowTM as a side effect, which the intent below reads.
        ArrayList<Term> arrTerms = getSelectedTerms(mListView);

        // 이아래 해당 TERM 이 [제3자 동의(개인정보) or (3rd_party_private_info)] 선택되어져 있다면 [isAllowTM] => TRUE 로 넘겨 준다.
        if (isAllRequiredTermAgreed(mTermGroups, arrTerms)) {
            Intent intent = new Intent(this, MemberAuthenticationActivity.class);
            mForm.terms = arrTerms;
            mForm.normalize();
            intent.putExtra("is_allow_tm", isAllowTM);
            intent.putExtra("form", SaybebeApplication.getGson().toJson(mForm));
            startActivity(intent);

            // After the next screen is started, every row and the all-agree header are cleared, so
            // coming back shows an unchecked list.
            if (mTermItems != null) {
                int size = mTermItems.size();
                for (int i = 0; i < size; i++) {
                    mTermItems.get(i).selected = false;
                    isCheckedConfrim[i] = false;
                }

                this.isAllAgreeFlag = false;
                this.txtVerifyTermAllAgree.setSelected(this.isAllAgreeFlag);
                mTermsAdapter.notifyDataSetChanged();
            }

            // Reset so the static flag does not affect a later selection.
            isAllowTM = false;
        }
    }

    /**
     * One list row: a category header (type 0, only category set) or a term (type 1, only term
     * set).
     */
    public static class TermItem {
        static final int TERM_ITEM_TYPE_CATEGORY = 0;
        static final int TERM_ITEM_TYPE_TERM = 1;
        public int type;
        public String category;
        /**
         * Package-private flags are still written by Gson, so they survive the saved-state round
         * trip.
         */
        boolean selected = false;
        /**
         * Set only by buildTermItems; the checkbox listener reads it to warn when this optional
         * term is turned off.
         */
        boolean showUncheckPopup = false;
        public Term term;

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
            return "{type:" + type + ",selected:" + selected + ",required:" + (term == null ? "null" : term.required)
                    + ",showUncheckPopup:" + showUncheckPopup + ",term:" + term + "}";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_verify_term_all_agree_base:
                // Flips the all-agree state and pushes it to every term row; category rows are
                // skipped and stay false in isCheckedConfrim.
                isAllAgreeFlag = !isAllAgreeFlag;
                this.txtVerifyTermAllAgree.setSelected(isAllAgreeFlag);
                // The loop is bounded by isCheckedConfrim, which the current adapter sized to
                // match mTermItems.
                for (int i = 0; i < isCheckedConfrim.length; i++) {
                    if (mTermItems.get(i).type == TermItem.TERM_ITEM_TYPE_TERM) {
                        isCheckedConfrim[i] = isAllAgreeFlag;
                        mTermItems.get(i).selected = isAllAgreeFlag;
                    }
                }
                mTermsAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Adapter over the flat rows; it draws headers or terms and carries the checkbox rules,
     * including the prompts between related terms.
     */
    class TermsAdapter extends ArrayAdapter<TermItem> {

        private final Context mContext;
        private final ArrayList<TermItem> arrTermItem;
        private final LayoutInflater mInflater;
        /**
         * Row count at construction, used to bound the searches for related terms.
         */
        private final int termSize;

        /**
         * Number of term rows only; checkItemState compares the checked count against it.
         */
        private int TermsTotalCount;

        TermsAdapter(Context context, ArrayList<TermItem> list) {
            super(context, R.layout.auth_term_agreement_entry, list);
            mContext = context;
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            termSize = list.size();
            arrTermItem = list;
            // Each new adapter replaces the shared array with one of the same length as the list,
            // taken from each row's selected flag.
            isCheckedConfrim = new boolean[list.size()];
            TermsTotalCount = 0;
            for(int i = 0; i < isCheckedConfrim.length; i++) {
                isCheckedConfrim[i] = this.arrTermItem.get(i).selected;
                if (this.arrTermItem.get(i).type == TermItem.TERM_ITEM_TYPE_TERM) {
                    TermsTotalCount++;
                }
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder holder;

            // Recycled row views keep their ViewHolder in the tag, so the findViewById lookups run
            // only when a row is first inflated.
            if (view == null) {
                view = mInflater.inflate(R.layout.auth_term_agreement_entry, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            TermItem item = getItem(position);

            if (item != null) {
                // One layout serves both row types; the unused area is hidden with GONE so it
                // takes no space.
                if (item.type == TermItem.TERM_ITEM_TYPE_CATEGORY) {
                    holder.areaCategory.setVisibility(View.VISIBLE);
                    holder.areaCategory.setText(item.category);
                    holder.areaTerm.setVisibility(View.GONE);
                } else {
                    holder.areaCategory.setVisibility(View.GONE);
                    holder.areaTerm.setVisibility(View.VISIBLE);
                    holder.txtTitle.setText(item.term.title);
                    // Listeners are set again on every bind so a recycled view always acts on its
                    // current position. The detail screen gets the whole term as JSON and does not
                    // need to fetch it again.
                    holder.btnDetail.setOnClickListener(v -> {
                        TermItem clickedItem = getItem(position);
                        if (clickedItem != null) {
                            AppReport.logAction(getResources().getString(R.string.fb_analytics_button_press_log_change_regular_member_8) + "[" + clickedItem.term.title + "]");
                            Intent intent = new Intent(TermAgreementActivity.this, TermDetailActivity.class);
                            intent.putExtra("term", SaybebeApplication.getGson().toJson(clickedItem.term));
                            mContext.startActivity(intent);
                        }
                    });

                    // The checkbox is drawn from isCheckedConfrim, not from item.selected, so the
                    // two must stay in step.
                    holder.chkBox.setChecked(isCheckedConfrim[position]);
                    // Toggles this term, logs the new state, syncs the array, then applies the
                    // rules for unchecking a first-group optional term and for terms that depend
                    // on another.
                    holder.chkBox.setOnClickListener(v -> {
                        TermItem clickedItem = getItem(position);
                        if (clickedItem != null) {
                            // Flips the model first; the checkbox view and isCheckedConfrim are
                            // then set from it.
                            clickedItem.selected = !clickedItem.selected;
                            if (clickedItem.selected) {
                                AppReport.logAction(
                                        getResources().getString(R.string.fb_analytics_button_press_log_change_regular_member_8) +
                                                clickedItem.term.title +
                                                getResources().getString(R.string.google_log_check_1));
                            } else {
                                AppReport.logAction(
                                        getResources().getString(R.string.fb_analytics_button_press_log_change_regular_member_8) +
                                                clickedItem.term.title +
                                                getResources().getString(R.string.google_log_check_2));
                            }
                            ((CheckBox) v).setChecked(clickedItem.selected);
                            isCheckedConfrim[position] = clickedItem.selected;
                            // Turning off a first-group optional term shows a notice, then also
                            // unchecks every checked term whose relatedKey points at this term's
                            // key.
                            if (!clickedItem.selected && !clickedItem.term.required && clickedItem.showUncheckPopup) {
                                AlertDialogFragment.newInstance(null, getString(R.string.term_is_needed_for_marketing_service)).show(getSupportFragmentManager(), "term");
                                checkItemState();
                                String key = clickedItem.term.key;
                                // Terms are found by key across all rows; setChecked toggles, so
                                // it runs only where the row is currently checked, which turns it
                                // off.
                                for (int i = 0; i < termSize; i++) {
                                    TermItem otherItem = getItem(i);
                                    if (otherItem != null && otherItem.term != null && key.equals(otherItem.term.relatedKey)) {
                                        if (isCheckedConfrim[i]) setChecked(i);
                                        checkItemState();
                                    }
                                }
                            }
                            //[관련 동의항목 처리]
                            if (clickedItem.selected && clickedItem.term.relatedKey != null && !clickedItem.term.relatedKey.isEmpty()) {
                                // This term depends on the term whose key equals its relatedKey;
                                // checking it while that term is unchecked asks the user whether
                                // to check it too.
                                for (int i = 0; i < termSize; i++) {
                                    TermItem otherItem = getItem(i);
                                    if (otherItem != null && otherItem.term != null && clickedItem.term.relatedKey.equals(otherItem.term.key) && !isCheckedConfrim[i]) {
                                        // The loop index is copied into a final local so the
                                        // dialog callback can use it.
                                        int index = i;
                                        ((BaseActivity) mContext).showAlertDialog(
                                                mContext,
                                                getResources().getString(R.string.alert_title_alert),
                                                otherItem.term.title +
                                                        getResources().getString(R.string.desc_terms_guide) +
                                                        otherItem.term.title +
                                                        getResources().getString(R.string.alert_terms_agree_guide_2),
                                                getResources().getString(R.string.confirm),
                                                getResources().getString(R.string.cancel),
                                                null,
                                                (dialogInterface, i1) -> {
                                                    switch (i1) {
                                                        case DialogInterface.BUTTON_POSITIVE:
                                                            // Confirming turns the related term on (setChecked
                                                            // flips it from false to true) and keeps this term
                                                            // checked.
                                                            setChecked(index);
                                                            clickedItem.selected = true;
                                                            ((CheckBox) v).setChecked(true);
                                                            checkItemState();
                                                            break;
                                                        case DialogInterface.BUTTON_NEGATIVE:
                                                            // Cancelling leaves the related term off and
                                                            // unchecks this term in the model and the view.
                                                            clickedItem.selected = false;
                                                            isCheckedConfrim[position] = false;
                                                            ((CheckBox) v).setChecked(false);
                                                            checkItemState();
                                                            break;
                                                    }
                                                }
                                        );
                                    }
                                }
                            }
                            // Runs right away, before any dialog is answered; the confirm button
                            // calls it again after changing state.
                            checkItemState();
                        }
                    });
                }
            }

            return view;
        }

        /**
         * Toggles rather than sets, so callers must know the current state; category rows have no
         * term, so only the array changes for them.
         */
        public void setChecked(int i) {
            isCheckedConfrim[i] = !isCheckedConfrim[i];
            if (arrTermItem.get(i).term != null) {
                arrTermItem.get(i).selected = isCheckedConfrim[i];
            }
        }

        /**
         * Counts checked rows and marks the all-agree header when the count equals the number of
         * terms; for example, with 3 terms, 3 checked selects it and 2 clears it.
         */
        void checkItemState() {
            int i = 0;
            for (boolean isCheckedConfrim1 : isCheckedConfrim) {
                if (isCheckedConfrim1) {
                    i++;
                }
            }

            // Category rows are never set true by this code, so the count can only reach
            // TermsTotalCount when every term row is checked.
            isAllAgreeFlag = i == TermsTotalCount;
            txtVerifyTermAllAgree.setSelected(isAllAgreeFlag);

            notifyDataSetChanged();
        }
    }

    /**
     * Holds the views of one row so they are looked up once per inflated view.
     */
    static class ViewHolder {

        TextView areaCategory;
        View areaTerm;
        TextView txtTitle;
        Button btnDetail;
        CheckBox chkBox;

        ViewHolder(View view) {
            areaCategory = view.findViewById(R.id.area_category);
            areaTerm = view.findViewById(R.id.area_term);
            txtTitle = view.findViewById(R.id.txt_title);
            btnDetail = view.findViewById(R.id.btn_detail);
            chkBox = view.findViewById(R.id.chk_agree);
            // Swaps in the app's own checkbox drawable for every row.
            chkBox.setButtonDrawable(R.drawable.custom_check);
        }
    }

    // 체크를 하지 않고 약관 동의를 눌렀을 때 Alert 처리.
    public boolean isAllRequiredTermAgreed(ArrayList<TermGroup> arrayTermGroups, ArrayList<Term> arrayTerms) {
        // With no groups loaded there is nothing required, so the check passes.
        if (arrayTermGroups == null) {
            return true;
        }
        for (TermGroup group : arrayTermGroups) {
            if (group.terms == null) {
                continue;
            }
            for (Term term : group.terms) {
                if (term.required) {
                    // If any term is required and nothing at all was selected, a generic alert is
                    // shown instead of one that names a term.
                    if (arrayTerms == null || arrayTerms.isEmpty()) {
                        Log.d(TAG, "no term was selected. required:" + term);
                        showAlertDialog(getString(R.string.choose_agree_term));
                        return false;
                    }
                }
                // Stops at the first required term not found in the selection and names it in the
                // alert, so only one missing term is reported at a time.
                if (term.required && !arrayTerms.contains(term)) {
                    Log.d(TAG, "not selected: " + term);
                    showAlertDialog(term.title + getResources().getString(R.string.alert_terms_agree_guide));
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public String getScreenNameForEventLog() {
        return getResources().getString(R.string.fb_analytics_screen_view_log_change_regular_member_3);
    }
}
