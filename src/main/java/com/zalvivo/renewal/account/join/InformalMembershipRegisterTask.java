/*
 * Registers an informal member and acts on the outcome directly on the activity. On the success
 * message, it opens LoginActivity with the new account and password set for automatic login, then
 * finishes the current screen. Any other non-empty message is shown in an alert; a null or empty
 * one shows the network error.
 */
package com.zalvivo.renewal.account.join;

import android.content.Intent;

import com.zalvivo.R;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.account.LoginActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;

class InformalMembershipRegisterTask extends BaseAsyncTask<SaybebeAccountManager.InformalRegisterForm, Void, String> {

    public InformalMembershipRegisterTask(BaseActivity activity) {
        super(activity);
    }

    /**
     * Filled in by doInBackground so onPostExecute can read the credentials afterwards.
     */
    private SaybebeAccountManager.InformalRegisterForm mForm;

    @Override
    protected void onPostExecute(String message) {
        super.onPostExecute(message);

        BaseActivity activity = (BaseActivity) getActivity();
        if (message != null && !"".equals(message) && "성공".equals(message)) {
            String usn = mForm.uid == null ? mForm.email : mForm.uid;
            String password = mForm.password;

            Intent intent = new Intent(activity, LoginActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP is OR-ed in, so any flags already set on the intent are
            // kept.
            intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("authAccount", usn);
            intent.putExtra("password", password);
            intent.putExtra("autologin", true);
            activity.startActivity(intent);
            activity.finish();

        } else if (message != null && !"".equals(message)) {
            activity.showAlertDialog(message);
        } else {
            activity.showAlertDialog(R.string.network_error);
        }
    }

    @Override
    protected String doInBackground(SaybebeAccountManager.InformalRegisterForm... params) {
        mForm = params[0];
        try {
            return SaybebeAccountManager.requestRegisterInformalMember(getActivity(), mForm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning null after an exception sends onPostExecute to the network-error alert.
        return null;
    }
}
