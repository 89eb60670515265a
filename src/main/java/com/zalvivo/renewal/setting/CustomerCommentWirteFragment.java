/*
 * Inquiry form with a category spinner, a title and content fields, and a send button. initView
 * reads the intent extras: DETAIL prefills the content, DETAIL_INTERNAL is appended on send,
 * AUTO_SUBMIT suppresses the content templates, and QNA preselects a category. The spinner
 * listener seeds or clears the content for each category, and the send handler checks category,
 * title and content, appends internal detail and device info, then posts a copy of the chosen
 * category through QnaDao.QnaTask. isWritingQna lets the host tell whether the user has entered
 * anything.
 */
package com.zalvivo.renewal.setting;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.zalvivo.R;
import com.zalvivo.renewal.BaseFragment;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.dao.QnaDao;
import com.zalvivo.renewal.data.json.help.Qna;
import com.zalvivo.renewal.util.tracker.AppReport;

import java.util.ArrayList;
import java.util.List;

public class CustomerCommentWirteFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = "CustomerCommentWirteFragment";
    public static final String QNA = "qna";
    public static final String DETAIL = "detail";
    public static final String DETAIL_INTERNAL = "detail_internal";
    public static final String AUTO_SUBMIT = "auto_submit";
    /**
     * Separator placed before each appended block of internal detail and device info.
     */
    private static final String DIVIDER = "------\n";
    private Spinner spinCustomCommentType;
    private EditText editCustomCommentTitle;
    private EditText editCustomCommentContent;
    private Button btnCustomCommentSend;
    private String strInternalDetail;
    /**
     * Set from AUTO_SUBMIT and when a send is blocked for lack of a category; cleared by every
     * spinner selection.
     */
    private boolean mIsReadyToPost = false;

    /**
     * Spinner index 0 counts as no choice, so any later index or a non-empty title or content
     * means writing is in progress; before the views exist, it returns false.
     */
    public boolean isWritingQna() {
        return editCustomCommentTitle != null && editCustomCommentContent != null
                && spinCustomCommentType != null
                && (spinCustomCommentType.getSelectedItemPosition() > 0
                || !editCustomCommentTitle.getText().toString().isEmpty()
                || !editCustomCommentContent.getText().toString().isEmpty());
    }

    public CustomerCommentWirteFragment() {
        super();
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.customer_comment_write_fragment, container, false);

        initView(rootView);

        return rootView;
    }

    private void initView(View v) {
        spinCustomCommentType = v.findViewById(R.id.spin_custom_comment_write_category);

        // Without an activity, nothing below runs, so the edit fields and the send button stay
        // unset.
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            strInternalDetail = activity.getIntent().getStringExtra(DETAIL_INTERNAL);
            mIsReadyToPost = activity.getIntent().getBooleanExtra(AUTO_SUBMIT, false);
            String sendText = activity.getIntent().getStringExtra(DETAIL);

            spinCustomCommentType.setAdapter(new CategoryAdapter(activity, Qna.getDefaultCategories(activity)));
            spinCustomCommentType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                // Kept per listener; true only until the first onItemSelected call, including the
                // one for the spinner's initial item.
                private boolean mFirstSelection = true;

                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    final Qna category = (Qna) parentView.getItemAtPosition(position);
                    // Example: a form opened with a non-empty DETAIL keeps that text on the first
                    // report; every later selection follows the category rules below.
                    final boolean keepDetail = mFirstSelection && sendText != null && !sendText.isEmpty();
                    mFirstSelection = false;
                    // A fresh default list is built only to label the analytics action, which
                    // relies on it having the adapter's order.
                    ArrayList<Qna> categories = Qna.getDefaultCategories(activity);

                    AppReport.logAction(getResources().getString(R.string.google_log_setting_46) + categories.get(position));

                    // Categories 3 and 6 seed the content with a template unless the form was
                    // opened with AUTO_SUBMIT. Any other category clears the content.
                    // The first report keeps a prefilled DETAIL text untouched.
                    if (keepDetail) {
                        // keep the prefilled detail text
                    } else if ((category.category == 3) && !activity.getIntent().getBooleanExtra(AUTO_SUBMIT, false)) {
                        String strCustomerCommentDefault = getString(R.string.customer_comment_default);

                        // The template is inserted only if the content does not already contain
                        // its first ten characters, so reselecting the category keeps user edits;
                        // the template string must be at least ten characters long, or substring
                        // throws.
                        if (!editCustomCommentContent.getText().toString().contains(strCustomerCommentDefault.substring(0, 10))) {
                            editCustomCommentContent.setText("");
                            // Clearing and then appending leaves the cursor after the template.
                            editCustomCommentContent.append(strCustomerCommentDefault);
                        }
                    } else if ((category.category == 6) && !activity.getIntent().getBooleanExtra(AUTO_SUBMIT, false)) {
                        String strCustomerShoppingDefault = getString(R.string.customer_comment_shopping);

                        if (!editCustomCommentContent.getText().toString().contains(strCustomerShoppingDefault.substring(0, 10))) {
                            editCustomCommentContent.setText("");
                            editCustomCommentContent.append(strCustomerShoppingDefault);
                        }
                    } else {
                        editCustomCommentContent.setText("");
                    }

                    // Any new selection cancels the ready-to-post state.
                    mIsReadyToPost = false;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }

            });

            editCustomCommentTitle = v.findViewById(R.id.edit_custom_comment_title);
            editCustomCommentContent = v.findViewById(R.id.edit_custom_comment_content);
            btnCustomCommentSend = v.findViewById(R.id.btn_customer_comment_write_send);
            btnCustomCommentSend.setOnClickListener(this);

            if (sendText != null && !sendText.isEmpty()) {
                editCustomCommentContent.setText(sendText);
            }

            // A QNA extra preselects its category by using the category number as the spinner
            // index. The listener leaves the prefilled DETAIL text in place on its first report.
            Qna category = sGson.fromJson(activity.getIntent().getStringExtra(QNA), Qna.class);
            if (category != null) {
                // Passing false selects the item without animation.
                spinCustomCommentType.setSelection(category.category, false);
            }
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_customer_comment_write_send:
                onClickBtnCustomerCommentSend();
                break;

            default:
                break;
        }
    }

    private void onClickBtnCustomerCommentSend() {
        String title = editCustomCommentTitle.getText().toString().trim();
        String content = editCustomCommentContent.getText().toString().trim();

        // The Gson round trip produces a separate Qna, so setting text, title and open below does
        // not change the adapter's entry.
        Qna category = sGson.fromJson(sGson.toJson(spinCustomCommentType.getSelectedItem()), Qna.class);
        if (category == null || !category.isValid()) {
            Toast.makeText(getActivity(), R.string.select_category, Toast.LENGTH_SHORT).show();
            // The category dropdown opens so the user picks one before sending again.
            mIsReadyToPost = true;
            spinCustomCommentType.performClick();
            return;
        } else {
            if (title.trim().isEmpty()) {
                Toast.makeText(getActivity(), R.string.subject_required_2, Toast.LENGTH_LONG).show();
                editCustomCommentTitle.requestFocus();
                return;

            } else if (content.trim().isEmpty()) {
                Toast.makeText(getActivity(), R.string.message_required_2, Toast.LENGTH_LONG).show();
                editCustomCommentContent.requestFocus();
                return;
            } else if (category.category == 3) { // before default contents
                if (content.trim().isEmpty() || getString(R.string.customer_comment_default).trim().equals(content.trim())) {
                    Toast.makeText(getActivity(), R.string.message_required_2, Toast.LENGTH_LONG).show();
                    editCustomCommentContent.requestFocus();
                    return;
                }
            } else if (category.category == 6) {
                if (content.trim().isEmpty() || getString(R.string.customer_comment_shopping).trim().equals(content.trim())) {
                    Toast.makeText(getActivity(), R.string.message_required_2, Toast.LENGTH_LONG).show();
                    editCustomCommentContent.requestFocus();
                    return;
                }
            }
            // The untrimmed content is posted even though validation used the trimmed text; the
            // title is stored trimmed.
            category.text = editCustomCommentContent.getText().toString();
            if (strInternalDetail != null) {
                // The posted text becomes the content, a newline, the divider and internal detail,
                // then the device block from getDeviceInfo.
                category.text += "\n" + DIVIDER + strInternalDetail + getDeviceInfo();
            }
            category.title = title;
            category.open = true;

            QnaDao.QnaTask task = new QnaDao.QnaTask(getActivity());
            // The send task cannot be cancelled once started.
            task.setCancelable(false);
            task.execute(category);
        }
    }

    /**
     * Collects account uid, app name, version code and Build fields into a DeviceInfo and returns
     * its text between a divider and a trailing newline; without an activity the fields keep their
     * defaults, and a failed package lookup falls back to a fixed version string.
     */
    private String getDeviceInfo() {
        final NewCustomerCommentActivity.DeviceInfo deviceInfo = new NewCustomerCommentActivity.DeviceInfo();

        FragmentActivity activity = getActivity();
        if (activity != null) {
            deviceInfo.uid = SaybebeAccountManager.getCurrentUid(activity);
            deviceInfo.appName = getResources().getString(R.string.app_name);
            try {
                PackageInfo pkg_info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                deviceInfo.appVersion = String.valueOf(pkg_info.versionCode);
            } catch (Exception e) {
                deviceInfo.appVersion = "2.0";
            }
            deviceInfo.model = Build.MODEL;
            deviceInfo.id = Build.ID;
            deviceInfo.brand = Build.BRAND;
            deviceInfo.display = Build.DISPLAY;
            deviceInfo.fingerprint = Build.FINGERPRINT;
        }

        return "\n" + DIVIDER + deviceInfo.toString() + "\n";
    }

    @Override
    public String getScreenNameForEventLog() {
        return getResources().getString(R.string.google_log_setting_74);
    }

    static class CategoryAdapter extends ArrayAdapter<Qna> {
        public CategoryAdapter(Context context, List<Qna> entries) {
            // Each Qna is shown in android.R.id.text1 of the custom item layout using its toString
            // text, as ArrayAdapter does.
            super(context, R.layout.setting_customer_comment_spinner_item, android.R.id.text1, entries);
            setDropDownViewResource(R.layout.common_spinner_dropdown_item);
        }
    }

}
