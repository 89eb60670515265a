/*
 * Builds one answer row for an event form, choosing its layout and behavior from a type code
 * passed to the six-argument constructor: a checkbox, a two-way toggle, three cascading region
 * spinners, a zip-searched address, or a single text field with per-type input rules. The host
 * reads the result back through getAnswer, which joins multi-part answers with the literal
 * separator "$^*". For the region type, setRegion fills the spinners after construction. Selection
 * events then launch SearchNewRoadAddressHelper searches, and its listener refills the next
 * spinner down. The init flags are shared by setRegion, the selection listener and a one-second
 * timer, and they decide which selection events are ignored.
 */
package com.zalvivo.renewal.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalvivo.R;
import com.zalvivo.renewal.data.coroutine.SearchNewRoadAddressHelper;
import com.zalvivo.renewal.data.json.common.ZipSearchResult;
import com.zalvivo.renewal.data.json.post.Region;
import com.zalvivo.renewal.setting.auth.NewZipSearchActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

public class CEventVariableTypeView extends LinearLayout implements View.OnClickListener {

    private Spinner mSpinnerRegion1;
    private Spinner mSpinnerRegion2;
    private Spinner mSpinnerRegion3;

    /**
     * Set only by the six-argument constructor. The other constructors leave it null and inflate
     * nothing, so getAnswer then falls through to the text branch and returns "".
     */
    private Context mContext = null;
    private String strViewType = null;
    /**
     * Holds the stored answer passed in. For the toggle type it is rewritten to "0" or "1" and
     * kept current by onClick; for the region type setRegion splits it to preselect names.
     */
    private String strAnswer;
    /**
     * Row index supplied by the caller; it is sent with the zip search intent as "position" and
     * returned by getPosition.
     */
    private int viewPosition = 0;
    private TextView txtApplyStatusWeek;
    private TextView txtApplyStautsMonth;
    private EditText editAnswer;
    private CheckBox checkVariable;
    private EditText editAddress1;
    private EditText editAddress2;

    /**
     * Current picks for the region type. getAnswer skips any pick whose code is empty, so a
     * placeholder entry counts as no pick.
     */
    private Region selectedSido;
    private Region selectedSigungu;
    private Region selectedDong;
    /**
     * Holds the address parts and zip, either parsed from the stored answer or replaced by
     * setEditAddress. getAnswer reads back only its zip.
     */
    private ZipSearchResult selectedZip;

    // While false, the next selection event of the matching spinner is ignored
    private boolean initSido = false;
    /**
     * setRegion sets these flags true for levels it leaves on the placeholder or cannot restore,
     * and a timer sets all three true one second after setRegion, so every later selection is
     * handled.
     */
    private boolean initSigungu = false;
    private boolean initDong = false;

    public CEventVariableTypeView(Context context) {
        super(context);
    }

    public CEventVariableTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CEventVariableTypeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Receives each search result and fills one spinner. The Sido flag wins over the Sigungu flag,
     * and any other result is treated as the third level. A null list becomes empty, and a
     * placeholder with an empty code is inserted at index 0 of the received list itself. Each
     * refreshed spinner therefore starts on that placeholder, and selecting the placeholder
     * triggers no further search. Updates go through the spinner's post, so the adapter is changed
     * on the UI thread.
     */
    private final SearchNewRoadAddressHelper.SearchNewRoadAddressHelperListener searchNewRoadAddressHelperListener = new SearchNewRoadAddressHelper.SearchNewRoadAddressHelperListener() {
        @Override
        public void onComplete(boolean isSido, boolean isSigungu, boolean isDong, ArrayList<Region> regionList) {

            if (regionList == null) {
                regionList = new ArrayList<>();
            }

            if (isSido) {
                regionList.add(0, new Region("", "시/도 선택"));
                ArrayList<Region> finalRegionList = regionList;
                mSpinnerRegion1.post(() -> {
                    ((RegionAdapter) mSpinnerRegion1.getAdapter()).setRegionList(finalRegionList);
                    if (finalRegionList.size() > 0) {
                        mSpinnerRegion1.setSelection(0);
                    }
                });
            } else if (isSigungu) {
                regionList.add(0, new Region("", "시/군/구 선택"));

                ArrayList<Region> finalRegionList = regionList;
                mSpinnerRegion2.post(() -> {
                    ((RegionAdapter) mSpinnerRegion2.getAdapter()).setRegionList(finalRegionList);
                    if (finalRegionList.size() > 0) {
                        mSpinnerRegion2.setSelection(0);
                    }
                    // The second and third spinners are hidden whenever a higher level changes.
                    // They become visible again only here, once their new list has arrived.
                    mSpinnerRegion2.setVisibility(VISIBLE);
                });
            } else {
                regionList.add(0, new Region("", "읍/면/동 선택"));

                ArrayList<Region> finalRegionList = regionList;
                mSpinnerRegion3.post(() -> {
                    ((RegionAdapter) mSpinnerRegion3.getAdapter()).setRegionList(finalRegionList);
                    if (finalRegionList.size() > 0) {
                        mSpinnerRegion3.setSelection(0);
                    }
                    mSpinnerRegion3.setVisibility(VISIBLE);
                });
            }
        }
    };

    private final Job mCoroutineJob = SupervisorKt.SupervisorJob(null);

    /**
     * Request code for the zip search started below. The result goes to the hosting activity, not
     * to this view; setEditAddress takes a chosen address and zip result.
     */
    public static final int REQUEST_CODE_ZIP_SEARCH = 2000;

    public CEventVariableTypeView(Context context, String viewType, String question, String hint, String answer, int position) {
        super(context);

        mContext = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        strViewType = viewType;
        strAnswer = answer;
        viewPosition = position;
        // Null or unrecognized type codes fall into the final branch and get the plain text
        // layout.
        if ("CB".equals(strViewType)) {
            View view = inflater.inflate(R.layout.view_cevent_variable_check_type, this, true);
            TextView txtQuestions = view.findViewById(R.id.txt_cevent_variable_check_questions);
            txtQuestions.setText(question);

            checkVariable = view.findViewById(R.id.check_variable);
            checkVariable.setButtonDrawable(R.drawable.popup_notice_agree_check);

            TextView txtDesc = view.findViewById(R.id.txt_variable_desc);
            txtDesc.setText(hint);
            // Tapping the description text toggles the box as well.
            txtDesc.setOnClickListener(v -> {
                checkVariable.setChecked(!checkVariable.isChecked());
            });

            // Any answer other than "1", ignoring case and including null, starts unchecked.
            // getAnswer reports the box as "1" or "0".
            if ("1".equalsIgnoreCase(answer)) {
                checkVariable.setChecked(true);
            } else {
                checkVariable.setChecked(false);
            }
        } else if ("PS".equals(strViewType)) {
            View view = inflater.inflate(R.layout.view_cevent_variable_preg_status_type, this, true);
            TextView txtQuestions = view.findViewById(R.id.txt_cevent_variable_questions);
            txtQuestions.setText(question);

            txtApplyStatusWeek = findViewById(R.id.txt_apply_status_week);
            txtApplyStatusWeek.setOnClickListener(this);
            txtApplyStautsMonth = findViewById(R.id.txt_apply_status_month);
            txtApplyStautsMonth.setOnClickListener(this);

            // Normalizes the stored answer, so getAnswer for this type returns only "0" (week
            // toggle selected) or "1" (month toggle selected).
            if ("1".equals(answer)) {
                strAnswer = "1";
                txtApplyStatusWeek.setSelected(false);
                txtApplyStautsMonth.setSelected(true);

            } else {
                strAnswer = "0";
                txtApplyStatusWeek.setSelected(true);
                txtApplyStautsMonth.setSelected(false);

            }
        } else if ("L".equals(strViewType)) {
            View view = inflater.inflate(R.layout.view_cevent_variable_region_type, this, true);
            TextView txtQuestions = view.findViewById(R.id.txt_cevent_variable_questions);
            txtQuestions.setText(question);


            // Only the first spinner is looked up before the listener is built. The listener reads
            // all three spinners through the fields when an event fires, and the other two are
            // assigned just below.
            mSpinnerRegion1 = findViewById(R.id.region_1);
            final AdapterView.OnItemSelectedListener regionSpinnerSelectedListener = new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // The one shared listener tells the spinners apart by comparing parent against
                    // the three fields.
                    Region region = (Region) parent.getItemAtPosition(position);

                    SearchNewRoadAddressHelper searchNewRoadAddressHelper = null;
                    if (parent == mSpinnerRegion1) {
                        // While the flag is false, the first event is swallowed. This keeps lists
                        // restored by setRegion from being cleared and replaced by a fresh search.
                        if (!initSido) {
                            initSido = true;
                            return;
                        }

                        // Changing the top level discards the lower picks and hides the lower
                        // spinners until a search result refills them through the listener above.
                        selectedSido = region;
                        selectedSigungu = null;
                        selectedDong = null;

                        String sidoCode = null;

                        if (selectedSido != null) {
                            sidoCode = selectedSido.getCode();
                        }

                        mSpinnerRegion2.setVisibility(INVISIBLE);
                        mSpinnerRegion3.setVisibility(INVISIBLE);

                        // The placeholder has an empty code, so choosing it clears the lower
                        // levels without searching. Choosing a real entry, for example one with
                        // code "11", starts a search keyed by that code alone.
                        if (sidoCode != null && sidoCode.length() > 0) {
                            searchNewRoadAddressHelper = new SearchNewRoadAddressHelper(EmptyCoroutineContext.INSTANCE, mContext, sidoCode, null, searchNewRoadAddressHelperListener);
                        }

                    } else if (parent == mSpinnerRegion2) {
                        if (!initSigungu) {
                            initSigungu = true;
                            return;
                        }

                        selectedSigungu = region;
                        selectedDong = null;
                        mSpinnerRegion3.setVisibility(INVISIBLE);

                        String sidoCode = null;
                        String sigunguCode = null;

                        // The parent code comes from the first spinner's current item, falling
                        // back to selectedSido when the spinner has none. Both codes are required,
                        // so a placeholder pick at this level (empty code) starts no search.
                        Region s = mSpinnerRegion1.getSelectedItem() != null ? (Region) mSpinnerRegion1.getSelectedItem() : null;
                        if ((s == null) && (selectedSido != null)) {
                            s = selectedSido;
                        }

                        if (s != null) {
                            sidoCode = s.getCode();
                        }

                        if (selectedSigungu != null) {
                            sigunguCode = selectedSigungu.getCode();
                        }

                        if (sigunguCode != null && sigunguCode.length() > 0 && sidoCode != null) {
                            searchNewRoadAddressHelper = new SearchNewRoadAddressHelper(EmptyCoroutineContext.INSTANCE, mContext, sidoCode, sigunguCode, searchNewRoadAddressHelperListener);
                        }

                    } else if (parent == mSpinnerRegion3) {
                        if (!initDong) {
                            initDong = true;
                            return;
                        }

                        // The third level only records the pick; only getAnswer reads it.
                        selectedDong = region;
                    }

                    // At most one search starts per event, and only after the selections above
                    // have been updated.
                    if (searchNewRoadAddressHelper != null) {
                        searchNewRoadAddressHelper.launchSearchNewRoadAddress();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            };

            mSpinnerRegion1.setOnItemSelectedListener(regionSpinnerSelectedListener);
            mSpinnerRegion2 = findViewById(R.id.region_2);
            mSpinnerRegion2.setOnItemSelectedListener(regionSpinnerSelectedListener);
            mSpinnerRegion3 = findViewById(R.id.region_3);
            mSpinnerRegion3.setOnItemSelectedListener(regionSpinnerSelectedListener);

        } else if ("A".equals(strViewType)) {

            View view = inflater.inflate(R.layout.view_cevent_variable_address_type, this, true);
            TextView txtQuestions = view.findViewById(R.id.txt_cevent_variable_address_type_questions);
            txtQuestions.setText(question);

            editAddress1 = view.findViewById(R.id.edit_address1);
            // The main address field cannot take focus from a touch, so its text comes from the
            // stored answer or setEditAddress. The detail field stays editable.
            editAddress1.setFocusableInTouchMode(false);
            editAddress1.setInputType(InputType.TYPE_CLASS_TEXT);

            editAddress2 = view.findViewById(R.id.edit_address2);
            editAddress2.setInputType(InputType.TYPE_CLASS_TEXT);

            if (hint != null && hint.length() > 0) {
                editAddress1.setHint(hint);
            }

            if (answer != null && !"".equals(answer)) {

                // Stored answer: address, detail address and zip code separated by "$^*"
                StringTokenizer st = new StringTokenizer(answer, "$^*");

                if (selectedZip == null) {
                    selectedZip = new ZipSearchResult();
                }

                // StringTokenizer treats each of the three characters as its own delimiter and
                // returns no empty tokens. Tokens go in order to the main address, the detail
                // address and the zip, and any further tokens are ignored. For example, "Main St
                // 1$^*Apt 2$^*12345" fills both fields and sets zip to "12345".
                int index = 1;
                while (st.hasMoreElements()) {
                    String t = st.nextToken();
                    if (index == 1) {
                        editAddress1.setText(t);
                        selectedZip.address = t;
                    } else if (index == 2) {
                        editAddress2.setText(t);
                        selectedZip.address2 = t;
                    } else if (index == 3) {
                        selectedZip.zip = t;
                    }

                    index++;
                }
            }

            TextView txtSearchZip = view.findViewById(R.id.txt_search_zip);
            // Requires mContext to be an Activity, because the search is started for a result
            // through a cast. The row's position is sent along as an extra.
            txtSearchZip.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, NewZipSearchActivity.class);
                intent.putExtra("position", viewPosition);
                intent.putExtra("from", "NewCEventDetailActivity");

                ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE_ZIP_SEARCH);
                ((Activity) mContext).overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.default_not_action);
            });

        } else {
            // Plain text row; the type code only changes the keyboard and the maximum length
            // below.
            View view = inflater.inflate(R.layout.view_cevent_variable_type, this, true);

            TextView txtQuestions = view.findViewById(R.id.txt_cevent_variable_questions);
            txtQuestions.setText(question);

            editAnswer = view.findViewById(R.id.edit_cevent_variable_answer);
            editAnswer.setHint(hint);

            if (answer != null && !"".equals(answer)) {
                editAnswer.setText(answer);
            }

            // Numeric keyboard, limited to 20 characters for "N", 11 for "P" and 3 for "PP". "E",
            // "U" and "R" request an English default input mode through private IME options, which
            // only keyboards that recognize that option apply.
            if ("N".equals(strViewType)) {
                editAnswer.setInputType(InputType.TYPE_CLASS_NUMBER);

                InputFilter[] FilterArray = new InputFilter[1];
                FilterArray[0] = new InputFilter.LengthFilter(20);

                editAnswer.setFilters(FilterArray);

            } else if ("P".equals(strViewType)) {
                editAnswer.setInputType(InputType.TYPE_CLASS_NUMBER);

                InputFilter[] FilterArray = new InputFilter[1];
                FilterArray[0] = new InputFilter.LengthFilter(11);

                editAnswer.setFilters(FilterArray);

            } else if ("E".equals(strViewType)) {
                editAnswer.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                editAnswer.setPrivateImeOptions("defaultInputmode=english;");
            } else if ("U".equals(strViewType)) {
                editAnswer.setInputType(InputType.TYPE_CLASS_TEXT);
                editAnswer.setPrivateImeOptions("defaultInputmode=english;");
            } else if ("R".equals(strViewType)) {
                editAnswer.setInputType(InputType.TYPE_CLASS_TEXT);
                editAnswer.setPrivateImeOptions("defaultInputmode=english;");
            } else if ("PP".equals(strViewType)) {
                editAnswer.setInputType(InputType.TYPE_CLASS_NUMBER);

                InputFilter[] FilterArray = new InputFilter[1];
                FilterArray[0] = new InputFilter.LengthFilter(3);

                editAnswer.setFilters(FilterArray);
            } else {
                editAnswer.setInputType(InputType.TYPE_CLASS_TEXT);
            }
        }
    }

    /**
     * Fills the three region spinners from preloaded lists and, when a stored answer exists,
     * preselects entries by name. Each list is created empty if null and gets an empty-code
     * placeholder at index 0, inserted into the passed list itself. Null spinners, as in a
     * non-region row, are skipped. It creates a Handler for the closing timer, so it must run on a
     * thread with a Looper.
     */
    public void setRegion(List<Region> regionList, List<Region> regionList2, List<Region> regionList3) {

        if (regionList == null) {
            regionList = new ArrayList<>();
        }

        if (regionList2 == null) {
            regionList2 = new ArrayList<>();
        }

        if (regionList3 == null) {
            regionList3 = new ArrayList<>();
        }

        regionList.add(0, new Region("", "시/도 선택"));
        regionList2.add(0, new Region("", "시/군/구 선택"));
        regionList3.add(0, new Region("", "읍/면/동 선택"));

        // With a stored answer, its parts are matched, ignoring case, against the entry names of
        // the corresponding level.
        if ((strAnswer != null) && (strAnswer.length() > 0)) {
            // The regex escapes each character, so only the exact three-character sequence splits,
            // unlike the StringTokenizer used for addresses.
            String[] strRegion = strAnswer.split("\\$\\^\\*");

            if (mSpinnerRegion1 != null) {
                mSpinnerRegion1.setAdapter(new RegionAdapter(mContext, regionList));
                mSpinnerRegion1.setVisibility(VISIBLE);

                if (regionList.size() > 0) {

                    if (strRegion.length > 0) {

                        String strFind = strRegion[0];

                        boolean isNotFind = true;
                        int position = 0;

                        // Counts positions until a name matches. The placeholder sits at 0, so a
                        // real match gives position 1 or more. Example: list [placeholder, A, B]
                        // with stored first part "b" gives position 2 and selectedSido B.
                        Iterator<Region> find = regionList.iterator();
                        while (find.hasNext()) {
                            Region r = find.next();

                            if (strFind.equalsIgnoreCase(r.getName())) {
                                selectedSido = r;
                                isNotFind = false;
                                break;
                            }

                            position++;
                        }

                        // With no match, the selection falls back to the placeholder and all
                        // levels are marked as handled, so later selection events are processed
                        // normally.
                        if (isNotFind) {
                            position = 0;
                            selectedSido = regionList.get(position);

                            initSido = true;
                            initSigungu = true;
                            initDong = true;
                        }

                        // A selection at position 0 is let through. A restored real pick leaves
                        // the flag as it was, so if it is still false, the spinner's first event
                        // does not reset the lower levels and relaunch a search.
                        if (position == 0) {
                            initSido = true;
                        }

                        mSpinnerRegion1.setSelection(position);
                    } else {

                        // Reached when splitting leaves no parts. The first entry is chosen, and a
                        // search is launched with its code.
                        selectedSido = regionList.get(0);
                        mSpinnerRegion1.setSelection(0);

                        initSido = true;
                        initSigungu = true;
                        initDong = true;

                        new SearchNewRoadAddressHelper(EmptyCoroutineContext.INSTANCE, mContext, selectedSido.getCode(), null, searchNewRoadAddressHelperListener).launchSearchNewRoadAddress();
                    }
                } else {

                    initSido = true;
                    initSigungu = true;
                    initDong = true;
                }
            }

            if (mSpinnerRegion2 != null) {

                mSpinnerRegion2.setAdapter(new RegionAdapter(mContext, regionList2));
                if (regionList2.size() > 0) {
                    mSpinnerRegion2.setVisibility(VISIBLE);

                    // The second level is restored from the second stored part in the same way. A
                    // missing match falls back to the placeholder and lets second- and third-level
                    // events through; a missing part does the same in the else branch.
                    if (strRegion.length > 1) {

                        String strFind = strRegion[1];

                        boolean isNotFind = true;
                        int position = 0;

                        Iterator<Region> find = regionList2.iterator();
                        while (find.hasNext()) {
                            Region r = find.next();

                            if (strFind.equalsIgnoreCase(r.getName())) {
                                selectedSigungu = r;
                                isNotFind = false;
                                break;
                            }

                            position++;
                        }

                        if (isNotFind) {
                            position = 0;
                            selectedSigungu = regionList2.get(position);

                            initSigungu = true;
                            initDong = true;
                        }

                        if (position == 0) {
                            initSigungu = true;
                        }

                        mSpinnerRegion2.setSelection(position);
                    } else {

                        selectedSigungu = regionList2.get(0);
                        mSpinnerRegion2.setSelection(0);

                        initSigungu = true;
                        initDong = true;
                    }
                } else {

                    initSigungu = true;
                    initDong = true;

                    mSpinnerRegion2.setVisibility(INVISIBLE);
                }
            }

            if (mSpinnerRegion3 != null) {

                mSpinnerRegion3.setAdapter(new RegionAdapter(mContext, regionList3));
                if (regionList3.size() > 0) {
                    mSpinnerRegion3.setVisibility(VISIBLE);

                    // The third level follows the same pattern; with no third part the placeholder
                    // stays selected.
                    if (strRegion.length > 2) {

                        String strFind = strRegion[2];

                        boolean isNotFind = true;
                        int position = 0;

                        Iterator<Region> find = regionList3.iterator();
                        while (find.hasNext()) {
                            Region r = find.next();

                            if (strFind.equalsIgnoreCase(r.getName())) {
                                selectedDong = r;
                                isNotFind = false;
                                break;
                            }

                            position++;
                        }

                        if (isNotFind) {
                            position = 0;
                            selectedDong = regionList3.get(position);

                            initDong = true;
                        }

                        if (position == 0) {
                            initDong = true;
                        }

                        mSpinnerRegion3.setSelection(position);
                    } else {

                        selectedDong = regionList3.get(0);
                        mSpinnerRegion3.setSelection(0);

                        initDong = true;
                    }
                } else {

                    initDong = true;

                    mSpinnerRegion3.setVisibility(INVISIBLE);
                }
            }
        } else {

            // With no stored answer, every event is handled and the lower spinners are hidden. The
            // first spinner starts on the placeholder, and a search keyed by its code is launched.
            initSido = true;
            initSigungu = true;
            initDong = true;

            if (mSpinnerRegion1 != null) {
                mSpinnerRegion1.setAdapter(new RegionAdapter(mContext, regionList));
                mSpinnerRegion1.setVisibility(VISIBLE);

                selectedSido = null;

                if (regionList.size() > 0) {
                    selectedSido = regionList.get(0);
                }
            }

            if (mSpinnerRegion2 != null) {
                mSpinnerRegion2.setVisibility(INVISIBLE);
                selectedSigungu = null;
            }

            if (mSpinnerRegion3 != null) {
                mSpinnerRegion3.setVisibility(INVISIBLE);

                selectedDong = null;
            }

            if (regionList.size() > 0) {

                if (mSpinnerRegion1 != null) {
                    mSpinnerRegion1.setSelection(0);
                }

                new SearchNewRoadAddressHelper(EmptyCoroutineContext.INSTANCE, mContext, selectedSido.getCode(), null, searchNewRoadAddressHelperListener).launchSearchNewRoadAddress();
            }

        }
        // One second after setup, all flags are forced true whatever path was taken, so later user
        // selections are handled even if a swallowed event never arrived.
        new Handler().postDelayed(() -> {
            initSido = true;
            initSigungu = true;
            initDong = true;
        }, 1000);
    }

    /**
     * Spinner adapter over Region entries. ArrayAdapter keeps the passed list as its backing
     * store, so regionList and the adapter's data are one list, and clear and addAll in
     * setRegionList change what getCount reports.
     */
    static class RegionAdapter extends ArrayAdapter<Region> {

        List<Region> regionList;
        private boolean doNotifyDataSetChangedOnce = false;

        public RegionAdapter(Context context, List<Region> regionList) {
            super(context, R.layout.common_spinner_item_3, android.R.id.text1, regionList);
            this.regionList = regionList;
            setDropDownViewResource(R.layout.common_spinner_dropdown_item_3);
        }

        /**
         * Replaces the contents in place and sets a one-shot flag, so the next getCount call also
         * notifies observers.
         */
        public void setRegionList(List<Region> regionList) {
            doNotifyDataSetChangedOnce = true;
            clear();
            addAll(regionList);
        }

        @Override
        public int getCount() {
            // Clears the flag before notifying, so a count query caused by that notification does
            // not notify again.
            if (doNotifyDataSetChangedOnce) {
                doNotifyDataSetChangedOnce = false;
                notifyDataSetChanged();
            }
            return regionList != null ? regionList.size() : 0;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.txt_apply_status_week) {
            strAnswer = "0";
            txtApplyStatusWeek.setSelected(true);
            txtApplyStautsMonth.setSelected(false);

        } else if (id == R.id.txt_apply_status_month) {
            strAnswer = "1";
            txtApplyStatusWeek.setSelected(false);
            txtApplyStautsMonth.setSelected(true);

        }
    }

    public String getViewType() {
        return strViewType;
    }

    public int getPosition() {
        return viewPosition;
    }

    /**
     * Returns the answer in the same format the stored answer uses for this row's type.
     */
    public String getAnswer() {
        // The region answer joins names with "$^*" and skips levels with no pick or an empty code.
        // Example: a first pick named "X" with code "11", a second named "Y" with code "11010" and
        // a placeholder third give "X$^*Y".
        if ("L".equals(strViewType)) {

            StringBuilder answer = new StringBuilder();

            if (selectedSido != null && selectedSido.getCode().length() > 0) {
                answer.append(selectedSido.getName());
            }

            if (selectedSigungu != null && selectedSigungu.getCode().length() > 0) {
                answer.append("$^*").append(selectedSigungu.getName());
            }

            if (selectedDong != null && selectedDong.getCode().length() > 0) {
                answer.append("$^*").append(selectedDong.getName());
            }


            return answer.toString();

        } else if ("A".equals(strViewType)) {

            StringBuilder answer = new StringBuilder();

            // The address answer requires both fields to be non-empty; otherwise it is "".
            // Example: "Main St 1", "Apt 2" and zip "12345" give "Main St 1$^*Apt 2$^*12345".
            if (editAddress1 != null && editAddress2 != null) {
                String address1 = editAddress1.getText().toString();
                String address2 = editAddress2.getText().toString();

                if (!"".equals(address1) && !"".equals(address2)) {
                    answer.append(address1).append("$^*").append(address2);
                    if (selectedZip != null && selectedZip.zip != null) {
                        // The zip part is left out when the zip result has no zip.
                        answer.append("$^*").append(selectedZip.zip);
                    }
                }

            }

            return answer.toString();

        } else if ("PS".equals(strViewType)) {

            return strAnswer;
        } else if ("CB".equals(strViewType)) {

            // checkVariable is inflated only for the "CB" layout, which is what this branch
            // matches.
            if (checkVariable.isChecked()) {
                return "1";
            } else {
                return "0";
            }
        } else {

            // Text types return the field's text, or "" when it is empty or no text field was
            // inflated.
            if ((editAnswer != null) && (editAnswer.getText().toString().length() > 0)) {
                return editAnswer.getText().toString();
            } else {
                return "";
            }
        }
    }

    /**
     * Stores the zip result as given, replacing any parsed one, and sets the main address only
     * when it is non-empty. The detail field is left unchanged. A null zip result leaves getAnswer
     * without a zip part.
     */
    public void setEditAddress(String address, ZipSearchResult zipSearchResult) {
        selectedZip = zipSearchResult;

        if ((editAddress1) != null && (address != null) && (address.length() > 0)) {
            editAddress1.setText(address);
        }
    }
}
