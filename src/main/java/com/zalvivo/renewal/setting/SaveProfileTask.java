/*
 * Saves profile changes, and optionally a new password, in the background and reports the outcome
 * on the activity. doInBackground sends the profile and the three password strings to
 * ProfileDao.updateProfile. onPostExecute checks the returned updateResult, updates the stored
 * account password after a successful change, refreshes the activity and hides the keyboard.
 */
package com.zalvivo.renewal.setting;

import android.accounts.AccountManager;

import com.zalvivo.R;
import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.dao.ProfileDao;
import com.zalvivo.renewal.data.json.common.Profile;

class SaveProfileTask extends BaseAsyncTask<Profile, Void, Profile> {

    private final ProfileDao mProfileDao;

    private final Profile profile;

    private final String oldPass;

    private final String newPass1;

    private final String newPass2;

    public SaveProfileTask(final SettingProfileActivity activity, final Profile profile, final String oldPass, final String newPass1,
                           final String newPass2) {
        super(activity);
        this.mProfileDao = new ProfileDao(activity);
        this.profile = profile;
        this.oldPass = oldPass;
        this.newPass1 = newPass1;
        this.newPass2 = newPass2;
    }

    @Override
    protected void onPostExecute(final Profile resultProfile) {
        super.onPostExecute(resultProfile);
        final SettingProfileActivity activity = (SettingProfileActivity) getActivity();
        // Only a SUCCESS result, in any letter case, counts as saved. Any other non-null result
        // text is shown as the toast message exactly as given, and a null profile or null result
        // gives the generic failure toast.
        if (resultProfile != null && "SUCCESS".equalsIgnoreCase(resultProfile.updateResult)) {
            activity.showToastMessage(R.string.update_complete);
            // The stored account password changes only when both the old and the first new
            // password are non-empty. The session ID is read before setPassword and written back
            // after it, so the stored ID after the call is the one read before it.
            if (oldPass != null && !oldPass.isEmpty()) {
                if (newPass1 != null && !newPass1.isEmpty()) {
                    String jSessionId = SaybebeAccountManager.getJSessionId(activity);
                    AccountManager.get(activity).setPassword(SaybebeAccountManager.getAccount(activity), newPass1); //비밀번호 변경시
                    SaybebeAccountManager.setJSessionId(activity, jSessionId);
                }
            }
            activity.updateUi(resultProfile);
        } else if (resultProfile != null && resultProfile.updateResult != null) {
            activity.showToastMessage(resultProfile.updateResult);
        } else {
            activity.showToastMessage(R.string.failed);
        }
        activity.hideSoftInputWindow();
    }

    @Override
    protected Profile doInBackground(final Profile... params) {
        try {
            // The varargs are ignored; everything comes from the constructor. On an exception the
            // input profile is returned with updateResult set to FAIL, so the user sees the text
            // FAIL rather than the generic failure message.
            return mProfileDao.updateProfile(profile, oldPass, newPass1, newPass2);
        } catch (Exception e) {
            profile.updateResult = "FAIL";
        }
        return profile;
    }
}
