/*
 * Lets a member whose id arrives in the launching intent choose a new password. Tapping the reset
 * button checks both fields with StringUtils.passwordChk, then shows a progress dialog and starts
 * a ResetPasswordTask, which calls onCompleteResetPasswordTask with the server's outcome.
 * memberId, set in onCreate, is the only state the request needs. Leaving through back or the up
 * arrow clears the stored session and password and finishes with RESULT_CANCELED.
 */
package com.zalvivo.renewal.account.find;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;

import com.zalvivo.R;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.json.common.resultInfo;
import com.zalvivo.renewal.util.StringUtils;
import com.zalvivo.renewal.util.log.Log;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener, DialogInterface.OnCancelListener, ResetPasswordTask.ResetPasswordTaskListener
{
    private static final String TAG = "ResetPasswordActivity";

    EditText etNewPw;
    EditText etNewPwConfirm;

    /**
     * Read from the "id" extra and passed to the task unchanged; null when the extra is absent.
     */
    String memberId;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        memberId = intent.getStringExtra("id");

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }
        setTitle(getResources().getString(R.string.reset_password));

        // Must come before initView, whose findViewById calls look up views in this layout.
        setContentView(R.layout.reset_password);
        initView();

        setOnBackPressedCallback();
    }

    private void initView()
    {
        etNewPw = findViewById(R.id.et_new_password);
        etNewPwConfirm = findViewById(R.id.et_new_password_2);

        Button btnResetPw = findViewById(R.id.btn_reset_pw);
        btnResetPw.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.btn_reset_pw)
        {
            doJob();
        }
    }

    private void doJob()
    {
        String pw1 = etNewPw.getText().toString();
        String pw2 = etNewPwConfirm.getText().toString();
        // A non-empty return is treated as a validation message and blocks the request; null or
        // empty lets it proceed.
        String strResult = StringUtils.passwordChk(pw1, pw2, null, null);
        if (strResult != null && strResult.length() > 0)
        {
            showToastMessage(strResult);
        }
        else
        {
            resetPassword(pw1);
        }
    }

    private void resetPassword(final String pw)
    {
        hideSoftInputWindow();

        ResetPasswordTask task = new ResetPasswordTask(this, this, memberId, pw);
        task.setMessage(getString(R.string.loading_term));
        task.setCancelable(false);
        // Opens the progress dialog only when none is visible, so a second one is not stacked over
        // it.
        if (getProgressDialog() == null || !getProgressDialog().isShowing())
        {
            showProgressDialog(this);
        }
        task.execute();
    }

    /**
     * Dismisses the progress dialog, then picks one of three outcomes: the fixed success string in
     * errMsg shows a confirmation whose OK button closes the activity, any other non-empty errMsg
     * is shown as is, and a null result or empty errMsg gets the generic failure text. isUpdate is
     * not used here.
     */
    @Override
    public void onCompleteResetPasswordTask(resultInfo result, boolean isUpdate)
    {
        if (getProgressDialog() != null && getProgressDialog().isShowing())
        {
            dismissProgressDialog();
        }

        if (result != null)
        {
            // Success is recognised only by comparing errMsg with this fixed string, not by any
            // code field.
            if ("\uc131\uacf5".equals(result.errMsg))
            {
                showAlertDialog(this, getResources().getString(R.string.alert_title_alert)
                        , getResources().getString(R.string.alert_change_pw)
                        , getString(R.string.button_ok), "", "", (dialog, which) -> {
                            dialog.dismiss();
                            // Finishing here skips the back callback, so the stored session and
                            // password are left untouched after a successful change.
                            finish();
                        });
            }
            else if (result.errMsg != null && result.errMsg.length() > 0)
            {
                showAlertDialog(result.errMsg);
            }
            else
            {
                showAlertDialog(getResources().getString(R.string.alert_fail_reset_pw));
            }
        }
        else
        {
            showAlertDialog(getResources().getString(R.string.alert_fail_reset_pw));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        Log.d(TAG, "onOptionsItemSelected: " + menuItem.getItemId());
        if (menuItem.getItemId() == android.R.id.home)
        {
            // Routes the up arrow through the same path as the back key.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void setOnBackPressedCallback() {
        onBackPressedCallback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                // Any exception from clearing the session or password is ignored, so the activity
                // still finishes as cancelled.
                try {
                    String jSessionId = SaybebeAccountManager.getJSessionId(ResetPasswordActivity.this);
                    SaybebeAccountManager.invalidateJSessionId(ResetPasswordActivity.this, jSessionId);
                    SaybebeAccountManager.clearPassword(ResetPasswordActivity.this,
                            SaybebeAccountManager.getAccount(ResetPasswordActivity.this));
                } catch (Exception ignore) {
                }
                setResult(Activity.RESULT_CANCELED);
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

    @Override
    public String getScreenNameForEventLog()
    {
        return getResources().getString(R.string.fb_analytics_screen_view_log_login_5);
    }

    @Override
    public void onCancel(DialogInterface dialogInterface)
    {
        // Only the activity's own progress dialog is dismissed; other dialogs reporting here are
        // left alone.
        if (dialogInterface == getProgressDialog())
        {
            dialogInterface.dismiss();
        }
    }
}
