/*
 * Hosts a UserListFragment listing blocked users, follows or followers, chosen by the Serializable
 * "mode" extra. The raw "profile" JSON extra is passed to the fragment. The mode drives both the
 * title bar text and the screen name for event logging. The fragment is added only when the
 * content container has none, handed to the base class's fragmentTransactionHandler with a 1 ms
 * delay.
 */
package com.zalvivo.renewal.bbs.post;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.data.json.common.Profile;

public class UserListActivity extends BaseActivity {
    /**
     * Set in onCreate and read again by getScreenNameForEventLog.
     */
    private UserListFragment.Mode mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fm = getSupportFragmentManager();
        mode = (UserListFragment.Mode) getIntent().getSerializableExtra("mode");
        String profileJson = getIntent().getStringExtra("profile");

        Profile profile = SaybebeApplication.getGson().fromJson(profileJson, Profile.class);

        ActionBar actionBar = getSupportActionBar();


        // The intent must carry a mode extra; a null mode throws NullPointerException at this
        // switch.
        switch (mode) {
            case BLOCKS:
                this.setTitlebarTitle(R.string.user_blocked_list);
                break;
            case FOLLOWS:
                this.setTitlebarTitle(R.string.user_follow_list);
                break;
            case FOLLOWERS:
                this.setTitlebarTitle(R.string.user_follower_list);
                break;
        }

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }

        // After recreation the fragment manager restores the fragment into android.R.id.content,
        // so this check prevents adding a second copy.
        UserListFragment fragment = (UserListFragment) fm.findFragmentById(android.R.id.content);
        if (fragment == null) {
            fragment = UserListFragment.newInstance(mode, profileJson);
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(android.R.id.content, fragment);

            // The transaction is not committed here; it is given to the base class handler, which
            // is sent message 1 after 1 ms.
            fragmentTransactionHandler.setFragmentTransaction(transaction);
            fragmentTransactionHandler.sendEmptyMessageDelayed(1, 1L);
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow behaves the same as the back button.
            case android.R.id.home:
                onBackPressed();

                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public String getScreenNameForEventLog() {
        // Stays null if mode matches none of the cases.
        String screenName = null;

        switch (mode) {
            case BLOCKS:
                screenName = getResources().getString(R.string.google_log_setting_23_1);
                break;
            case FOLLOWS:
                screenName = getResources().getString(R.string.google_log_setting_21_1);
                break;
            case FOLLOWERS:
                screenName = getResources().getString(R.string.google_log_setting_22_1);
                break;
        }

        return screenName;
    }
}
