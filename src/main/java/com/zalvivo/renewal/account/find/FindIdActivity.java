/*
 * Lets a user look up their account ID in one of two ways: by trimmed name plus an 8-character
 * birthday, or by verifying identity by phone or i-PIN in a child activity. A search tap validates
 * the fields, shows a progress dialog and runs SearchIdTask. Its callback turns the returned IDs
 * into HTML and rewrites the result views and button labels. The verification buttons start
 * activities for a result, and onActivityResult passes the returned id and date to showAllIdInfo.
 * Back invalidates the stored session, clears the saved password and finishes with
 * RESULT_CANCELED.
 */
package com.zalvivo.renewal.account.find;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.account.join.JoinIPinAuthenticationActivity;
import com.zalvivo.renewal.account.join.JoinPhoneAuthenticationWebActivity;
import com.zalvivo.renewal.account.join.NameCheckActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.json.common.IdSearchInfo;
import com.zalvivo.renewal.data.json.common.resultInfo;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;

import java.util.ArrayList;

/**
 * Serves as the listener for both search tasks and for dialog cancellation, so every result comes
 * back into this activity. The views bound in initView are the shared state that each callback
 * rewrites.
 */
public class FindIdActivity extends BaseActivity implements View.OnClickListener,
        SearchIdTask.SearchIdTaskListener,
        SearchAllIdTask.SearchAllIdTaskListener,
        DialogInterface.OnCancelListener
{
    private static final String TAG = "FindIdActivity";

    /**
     * Bound once in initView. The result handlers change their text and visibility, so these must
     * be set before any task or child-activity result arrives.
     */
    private LinearLayout llSearchId;
    private EditText etName;
    private EditText etBirthday;
    private LinearLayout llSearchResult;
    private TextView tvResultId;
    private Button btnPhoneAllId;
    private Button btnIpinAllId;
    private Button btnLogin;

    /**
     * Request codes passed to startActivityForResult. onActivityResult accepts a result only when
     * it carries one of these two codes, and it treats both the same way.
     */
    private final static int REQUEST_CODE_PHONE = 1000;
    private final static int REQUEST_CODE_IPIN = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The action bar can be absent, so it is null-checked. The up arrow it enables is routed
        // to onBackPressed by onOptionsItemSelected.
        ActionBar ab = getSupportActionBar();
        if(ab != null)
        {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(false);
        }
        setTitle(getResources().getString(R.string.find_id));

        // The layout must be set before initView, because findViewById finds nothing until the
        // content view exists.
        setContentView(R.layout.find_id);

        initView();

        // Installs the back handler that clears session data. It runs after the views are set up.
        setOnBackPressedCallback();
    }

    /**
     * Looks up the layout views and sends their clicks to onClick. The name and birthday labels
     * are null-checked before they are wired. The search, phone, i-PIN and login buttons are
     * dereferenced directly, so the layout must contain all four.
     */
    private void initView()
    {
        llSearchId = findViewById(R.id.ll_search_id);
        TextView tvName = findViewById(R.id.tv_name);
        if(tvName != null)
        {
            tvName.setOnClickListener(this);
        }
        TextView tvBirthday = findViewById(R.id.tv_birthday);
        if(tvBirthday != null)
        {
            tvBirthday.setOnClickListener(this);
        }

        etName = findViewById(R.id.et_name);
        etBirthday = findViewById(R.id.et_birthday);
        Button btnSearchId = findViewById(R.id.btn_search_id);
        btnSearchId.setOnClickListener(this);

        llSearchResult = findViewById(R.id.ll_search_result);
        tvResultId = findViewById(R.id.tv_result_id);
        btnPhoneAllId = findViewById(R.id.btn_phone_all_id);
        btnIpinAllId = findViewById(R.id.btn_ipin_all_id);
        btnLogin = findViewById(R.id.btn_login);

        btnPhoneAllId.setOnClickListener(this);
        btnIpinAllId.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
    }

    /**
     * Dispatches by view id. Search runs the validated lookup, the two all-ID buttons start
     * identity verification, and login reuses the back handling. Tapping a label moves focus to
     * its field and opens the keyboard.
     */
    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if(id == R.id.btn_search_id)
        {
            searchId();
        }
        else if(id == R.id.btn_phone_all_id)
        {
            onClickSelectAuthPhone();
        }
        else if(id == R.id.btn_ipin_all_id)
        {
            onClickSelectAuthIpin();
        }
        else if(id == R.id.btn_login)
        {
            onBackPressed();
        }
        else if(id == R.id.tv_name)
        {
            etName.requestFocus();
            showSoftInput(etName);
        }
        else if(id == R.id.tv_birthday)
        {
            etBirthday.requestFocus();
            showSoftInput(etBirthday);
        }
    }

    /**
     * Trims both inputs and checks them in order: empty name, then empty birthday, then a birthday
     * whose length is not 8. The first check that fails shows an alert whose button refocuses the
     * field at fault, and the method returns without sending a request. For example, " 1990101 "
     * trims to 7 characters and triggers the length alert. Only the length is checked here.
     */
    private void searchId()
    {
        String name = etName.getText().toString();
        String birthday = etBirthday.getText().toString();

        name = name.trim();
        birthday = birthday.trim();

        if(name.isEmpty())
        {
            showAlertDialog(this,
                    getResources().getString(R.string.alert_title_alert),
                    getResources().getString(R.string.alert_name),
                    getResources().getString(R.string.confirm),
                    null,
                    null,
                    (dialog, which) ->
                    {
                        dialog.dismiss();
                        etName.requestFocus();
                    });

            return;
        }

        if(birthday.isEmpty())
        {
            showAlertDialog(this,
                    getResources().getString(R.string.alert_title_alert),
                    getResources().getString(R.string.alert_birthday_1),
                    getResources().getString(R.string.confirm),
                    null,
                    null,
                    (dialog, which) ->
                    {
                        dialog.dismiss();
                        etBirthday.requestFocus();
                    });

            return;
        }

        if(birthday.length() != 8)
        {
            showAlertDialog(this,
                    getResources().getString(R.string.alert_title_alert),
                    getResources().getString(R.string.alert_birthday_2),
                    getResources().getString(R.string.confirm),
                    null,
                    null,
                    (dialog, which) ->
                    {
                        dialog.dismiss();
                        etBirthday.requestFocus();
                    });

            return;
        }

        hideSoftInputWindow();

        // The activity is passed both as context and as listener, so the result arrives in
        // onCompleteSearchIdTask. The task is marked non-cancelable.
        SearchIdTask task = new SearchIdTask(this, this, name, birthday);
        task.setMessage(getString(R.string.loading_term));
        task.setCancelable(false);

        // Opens the progress dialog only if none is already visible, so repeated taps do not stack
        // dialogs. The completion callback dismisses it.
        if(getProgressDialog() == null || !getProgressDialog().isShowing())
        {
            showProgressDialog(this);
        }

        task.execute();
    }

    /**
     * Renders the name search result. On success with IDs, each ID is shown with its registration
     * date, the login button appears and the all-ID buttons get their first labels. Success with
     * no IDs, or error code MEMBERINFO_0002 with a message, shows that text inline, hides login
     * and switches the all-ID buttons to their alternate labels. Any other failure hides the
     * result area and shows an alert.
     */
    @Override
    public void onCompleteSearchIdTask(resultInfo rInfo, ArrayList<IdSearchInfo> ids)
    {
        // Dismisses the progress dialog first, so it closes whichever branch follows.
        if(getProgressDialog() != null && getProgressDialog().isShowing())
        {
            dismissProgressDialog();
        }

        if(rInfo != null)
        {
            StringBuilder text = new StringBuilder();
            // Putting the constant first keeps a null errMsg from throwing. Only this exact
            // literal is treated as success.
            if("성공".equals(rInfo.errMsg))
            {
                if((ids != null) && !ids.isEmpty())
                {
                    text.append("<br><br>");
                    // The counter adds a separator before every entry except the first. For IDs A
                    // and B the text becomes <br><br>A…<br><br>B…<br><br>.
                    int i = 0;
                    for(IdSearchInfo idInfo : ids)
                    {
                        if(i > 0)
                        {
                            text.append("<br><br>");
                        }

                        // Each entry shows the ID in the orange font color, followed by the
                        // registration date in parentheses in grey.
                        text.append("<font color='#FF9300'>")
                                .append(idInfo.getId())
                                .append("</font>")
                                .append(" ")
                                .append("<font color='#94928F'>")
                                .append("(가입일 : ")
                                .append(idInfo.getRegdate())
                                .append(")")
                                .append("</font>");

                        i++;
                    }

                    text.append("<br><br>");

                    // FROM_HTML_MODE_LEGACY turns the font tags into colored spans. This overload
                    // of Html.fromHtml exists only from API 24.
                    tvResultId.setText(Html.fromHtml(text.toString(), Html.FROM_HTML_MODE_LEGACY));

                    btnPhoneAllId.setText(R.string.btn_find_all_id_by_phone);
                    btnIpinAllId.setText(R.string.btn_find_all_id_by_ipin);

                    llSearchResult.setVisibility(View.VISIBLE);
                    btnLogin.setVisibility(View.VISIBLE);
                }
                else
                {
                    text.setLength(0);
                    text.append("<br><br>");
                    text.append("<font color='#FF9300'>").append(getResources().getString(R.string.alert_fail_search_member)).append("</font>");
                    text.append("<br><br>");

                    tvResultId.setText(Html.fromHtml(text.toString(), Html.FROM_HTML_MODE_LEGACY));

                    // The alternate labels are used when nothing was found by name, offering
                    // verification as the next step.
                    btnPhoneAllId.setText(R.string.btn_find_all_id_by_phone2);
                    btnIpinAllId.setText(R.string.btn_find_all_id_by_ipin2);

                    llSearchResult.setVisibility(View.VISIBLE);
                    btnLogin.setVisibility(View.GONE);
                }
            }
            else
            {
                text.setLength(0);

                // Compared without regard to case. This one error code shows the server message
                // inline instead of in an alert.
                if(rInfo.errCode != null && rInfo.errCode.equalsIgnoreCase("MEMBERINFO_0002"))
                {
                    if(rInfo.errMsg != null && !rInfo.errMsg.isEmpty())
                    {
                        text.append("<br><br>");
                        // The regex \n matches newline characters and replaces them with <br>,
                        // because HTML rendering does not keep raw line breaks.
                        text.append("<font color='#FF9300'>").append(rInfo.errMsg.replaceAll("\\n", "<br>")).append("</font>");
                        text.append("<br><br>");

                        tvResultId.setText(Html.fromHtml(text.toString(), Html.FROM_HTML_MODE_LEGACY));

                        btnPhoneAllId.setText(R.string.btn_find_all_id_by_phone2);
                        btnIpinAllId.setText(R.string.btn_find_all_id_by_ipin2);

                        llSearchResult.setVisibility(View.VISIBLE);
                        btnLogin.setVisibility(View.GONE);
                    }
                    else
                    {
                        llSearchResult.setVisibility(View.GONE);
                        showAlertDialog(getResources().getString(R.string.alert_fail_find_id));
                    }
                }
                else
                {
                    if(rInfo.errMsg != null && !rInfo.errMsg.isEmpty())
                    {
                        // Hides any earlier result so that stale IDs do not stay visible behind
                        // the alert.
                        llSearchResult.setVisibility(View.GONE);
                        showAlertDialog(rInfo.errMsg);
                    }
                    else
                    {
                        llSearchResult.setVisibility(View.GONE);
                        showAlertDialog(getResources().getString(R.string.alert_fail_find_id));
                    }
                }
            }
        }
        else
        {
            // A null result shows the generic failure alert and, unlike the other failure
            // branches, leaves the result area's visibility as it was.
            showAlertDialog(getResources().getString(R.string.alert_fail_find_id));
        }
    }

    /**
     * Logs the tap, then reloads the app init info from preferences and picks the verification
     * screen. The web phone flow is used when that info exists and its useNewKmc flag is true;
     * otherwise NameCheckActivity is used. In both cases the type extra marks the request as a
     * find-ID lookup.
     */
    private void onClickSelectAuthPhone()
    {
        AppReport.logAction(getResources().getString(R.string.google_log_join_regular_member_51_1));


        Intent intent = null;
        getAppInitInfoFromPreferences();
        if(SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null && SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useNewKmc == true)
        {
            intent = new Intent(this, JoinPhoneAuthenticationWebActivity.class);
        }
        else
        {
            intent = new Intent(this, NameCheckActivity.class);
        }
        intent.putExtra("type", NameCheckActivity.CheckType.FIND_ID);
        startActivityForResult(intent, REQUEST_CODE_PHONE);
    }

    /**
     * i-PIN verification always opens the same activity with the same type extra, under its own
     * request code.
     */
    private void onClickSelectAuthIpin()
    {
        AppReport.logAction(getResources().getString(R.string.google_log_join_regular_member_56_1));

        Intent intent = new Intent(this, JoinIPinAuthenticationActivity.class);
        intent.putExtra("type", NameCheckActivity.CheckType.FIND_ID);
        startActivityForResult(intent, REQUEST_CODE_IPIN);
    }

    /**
     * Handles only RESULT_OK with non-null data for either request code. If the is_member extra is
     * missing it defaults to false, and then showAllIdInfo(null, null) shows the not-found text
     * and ignores any id that was sent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == Activity.RESULT_OK)
        {
            if((requestCode == REQUEST_CODE_IPIN || requestCode == REQUEST_CODE_PHONE) && (data != null))
            {
                String id = data.getStringExtra("id");
                String regDate = data.getStringExtra("regDate");
                boolean isMember = data.getBooleanExtra("is_member", false);
                if(isMember == true)
                {
                    showAllIdInfo(id, regDate);
                }
                else
                {
                    showAllIdInfo(null, null);
                }
            }
        }
    }

    /**
     * Shows a single result from identity verification: the ID with its date, or the not-found
     * text when the ID is null or empty. Unlike the name search, it hides the search form and both
     * all-ID buttons and always shows login, so the result is the only thing left to act on.
     */
    public void showAllIdInfo(String id, String regDate)
    {
        if(getProgressDialog() != null && getProgressDialog().isShowing())
        {
            dismissProgressDialog();
        }

        StringBuilder text = new StringBuilder();
        text.append("<br><br>");

        if(id != null && !id.isEmpty())
        {
            text.append("<font color='#FF9300'>")
                    .append(id)
                    .append("</font>")
                    .append(" ")
                    .append("<font color='#94928F'>")
                    .append("(가입일 : ")
                    .append(regDate)
                    .append(")")
                    .append("</font>")
                    .append("<br><br>");
        }
        else
        {
            text.append("<font color='#FF9300'>")
                    .append(getResources().getString(R.string.alert_fail_search_member))
                    .append("</font>")
                    .append("<br><br>");
        }

        // Ends the text with another blank-line pair, so each branch ends with two separators.
        text.append("<br><br>");

        tvResultId.setText(Html.fromHtml(text.toString(), Html.FROM_HTML_MODE_LEGACY));

        llSearchId.setVisibility(View.GONE);
        llSearchResult.setVisibility(View.VISIBLE);

        btnIpinAllId.setVisibility(View.GONE);
        btnPhoneAllId.setVisibility(View.GONE);

        btnLogin.setVisibility(View.VISIBLE);
    }

    /**
     * Searches by the given di value using the same progress-dialog pattern as searchId. The
     * result comes back in onCompleteSearchAllIdTask.
     */
    private void searchAllIdByDI(String di)
    {
        SearchAllIdTask task = new SearchAllIdTask(this, this, di);
        task.setMessage(getString(R.string.loading_term));
        task.setCancelable(false);
        if(getProgressDialog() == null || !getProgressDialog().isShowing())
        {
            showProgressDialog(this);
        }
        task.execute();
    }

    /**
     * Renders a search by di. On success it shows the ID with login visible, or the not-found text
     * with login hidden. In both cases it hides the form and both all-ID buttons. A failure with a
     * message shows that message inline with login visible, while a failure without one, or a null
     * result, only shows the generic alert.
     */
    @Override
    public void onCompleteSearchAllIdTask(resultInfo rInfo, String id, String regDate)
    {
        if(getProgressDialog() != null && getProgressDialog().isShowing())
        {
            dismissProgressDialog();
        }

        if(rInfo != null)
        {
            StringBuilder text = new StringBuilder();
            // Uses the same fixed success literal as the name search, and the same null-safe
            // comparison order.
            if("성공".equals(rInfo.errMsg))
            {
                text.setLength(0);
                text.append("<br><br>");

                if(id != null && !id.isEmpty())
                {
                    text.append("<font color='#FF9300'>")
                            .append(id)
                            .append("</font>")
                            .append(" ")
                            .append("<font color='#94928F'>")
                            .append("(가입일 : ")
                            .append(regDate)
                            .append(")")
                            .append("</font>")
                            .append("<br><br>");

                    btnLogin.setVisibility(View.VISIBLE);
                }
                else
                {
                    text.append("<font color='#FF9300'>")
                            .append(getResources().getString(R.string.alert_fail_search_member))
                            .append("</font>")
                            .append("<br><br>");

                    btnLogin.setVisibility(View.GONE);
                }

                text.append("<br><br>");

                tvResultId.setText(Html.fromHtml(text.toString(), Html.FROM_HTML_MODE_LEGACY));

                llSearchId.setVisibility(View.GONE);
                llSearchResult.setVisibility(View.VISIBLE);

                btnIpinAllId.setVisibility(View.GONE);
                btnPhoneAllId.setVisibility(View.GONE);
            }
            else
            {
                text.setLength(0);

                if(rInfo.errMsg != null && !rInfo.errMsg.isEmpty())
                {
                    text.append("<br><br>");
                    // Applies the same newline-to-br conversion as the name-search failure path.
                    text.append("<font color='#FF9300'>").append(rInfo.errMsg.replaceAll("\\n", "<br>")).append("</font>");
                    text.append("<br><br>");

                    tvResultId.setText(Html.fromHtml(text.toString(), Html.FROM_HTML_MODE_LEGACY));

                    llSearchId.setVisibility(View.GONE);
                    llSearchResult.setVisibility(View.VISIBLE);

                    btnIpinAllId.setVisibility(View.GONE);
                    btnPhoneAllId.setVisibility(View.GONE);

                    btnLogin.setVisibility(View.VISIBLE);
                }
                else
                {
                    // The result views are left unchanged here, so whatever was shown before stays
                    // on screen under the alert.
                    showAlertDialog(getResources().getString(R.string.alert_fail_find_id));
                }
            }
        }
        else
        {
            showAlertDialog(getResources().getString(R.string.alert_fail_find_id));
        }
    }

    /**
     * The up arrow is handled like back and returns true to consume the event. Other items go to
     * the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        Log.d(TAG, "onOptionsItemSelected: "+item.getItemId());

        if(item.getItemId() == android.R.id.home)
        {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces the base back handling. On back it invalidates the stored session id and clears the
     * saved password of the current account, then finishes. Any exception from these account calls
     * is swallowed, so a back press always finishes the activity.
     */
    @Override
    protected void setOnBackPressedCallback()
    {
        onBackPressedCallback = new OnBackPressedCallback(true)
        {
            @Override
            public void handleOnBackPressed()
            {
                //로그아웃 관련 세션 종료 처리
                try
                {
                    String jSessionId = SaybebeAccountManager.getJSessionId(FindIdActivity.this);
                    SaybebeAccountManager.invalidateJSessionId(FindIdActivity.this, jSessionId);
                    SaybebeAccountManager.clearPassword(FindIdActivity.this, SaybebeAccountManager.getAccount(FindIdActivity.this));
                }
                catch(Exception exe)
                {

                }

                // The caller receives RESULT_CANCELED whether or not an ID was found on this
                // screen.
                setResult(RESULT_CANCELED);
                finish();
            }
        };
        addOnBackPressCallback(this, onBackPressedCallback);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    /**
     * Returns the string resource used as this screen's name in analytics event logging.
     */
    @Override
    public String getScreenNameForEventLog()
    {
        return getResources().getString(R.string.fb_analytics_screen_view_log_login_2);
    }

    /**
     * Dismisses the dialog only when it is the progress dialog. Cancellations of any other dialog
     * are ignored here.
     */
    @Override
    public void onCancel(DialogInterface dialog)
    {
        if(dialog == getProgressDialog())
        {
            Log.d(TAG, "onCancel");
            dialog.dismiss();
        }
    }
}
