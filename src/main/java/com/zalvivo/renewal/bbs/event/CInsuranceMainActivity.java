/*
 * Hosts one insurance-event main fragment, built from a query made from the launching intent's
 * extras. The fragment is added only on first creation, through a delayed handler message. Back
 * presses unwind in order: first the fragment's child back stack, then the fragment's own
 * onBackKey, and only then does the activity clear the shared app data, restore ad-banner
 * visibility and finish. The home button goes through that same back path.
 */
package com.zalvivo.renewal.bbs.event;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseFragment;
import com.zalvivo.renewal.data.adapter.CInsuranceEventCursorAdapter;

public class CInsuranceMainActivity extends BaseActivity{
    private FragmentManager mFm;
    private FrameLayout AdBannerBase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cinsurance_main_activity);

        AdBannerBase = findViewById(R.id.frame_adbanner_base);

        // The title extra serves as both the full title and the subtitle of the query, while the
        // community board name resource becomes its title.
        final String title = getIntent().getStringExtra("title");
        final String section = getIntent().getStringExtra("section");
        Bundle query_extra = getIntent().getBundleExtra("query");

        ActionBar ab = getSupportActionBar();

        String boardNameCommunity = this.getResources().getString(R.string.board_name_community);

        if(ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(false);
        }

        setTitlebarTitle(title);

        // The "query" bundle extra, if present, seeds the query; the setters then overwrite its
        // title, section and subtitle fields.
        CInsuranceEventCursorAdapter.Query query = (query_extra != null) ? new CInsuranceEventCursorAdapter.Query(query_extra) : new CInsuranceEventCursorAdapter.Query();
        query = query.setFullTitle(title).setSection(section).setTitle(boardNameCommunity).setSubTitle(title);

        mFm = getSupportFragmentManager();
        // After recreation the fragment manager restores the fragment itself, so it is only added
        // when there is no saved state.
        if(savedInstanceState == null) {
            CInsuranceMainFragment fragment = CInsuranceMainFragment.newInstance(query);
            FragmentTransaction ft = mFm.beginTransaction();
            ft.add(R.id.contain, fragment, "CInsuranceMainFragment");

            // The transaction is handed to fragmentTransactionHandler and committed by message 1
            // after a 1 ms delay, not committed here.
            fragmentTransactionHandler.setFragmentTransaction(ft);
            fragmentTransactionHandler.sendEmptyMessageDelayed(1, 1L);
        }

        setOnBackPressedCallback();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Publishes this screen's ad banner container to the application on every resume, so it
        // points at the visible activity.
        SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout = AdBannerBase;
    }

    @Override
    protected void setOnBackPressedCallback() {
        onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Fragment f = mFm.findFragmentByTag("CInsuranceMainFragment");

                // A child back stack entry is popped first; if one was popped, the back press ends
                // here.
                if(f != null && !f.isDetached()) {
                    FragmentManager childFm = f.getChildFragmentManager();

                    if(childFm.popBackStackImmediate()) {
                        return;
                    }
                }

                if(f instanceof BaseFragment) {
                    if(((BaseFragment)f).onBackKey()) {
                        return;
                    }
                }

                // The shared app data fields are cleared only when the back press really leaves
                // this screen.
                SaybebeApplication.appData = null;
                SaybebeApplication.appDataType = "";
                SaybebeApplication.appDataTitle = "";
                SaybebeApplication.appDataQuery = null;

                getAppInitInfoFromPreferences();
                // Banner visibility follows useAdCommunity from the stored init info, and falls
                // back to visible when no init info is loaded.
                if(SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null) {
                    setAdBannerVisibility(SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useAdCommunity);
                }else{
                    setAdBannerVisibility(true);
                }

                finish();
            }

        };

        addOnBackPressCallback(CInsuranceMainActivity.this, onBackPressedCallback);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            // Home goes through onBackPressed, so it unwinds exactly like the back key.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public String getScreenNameForEventLog() {
        return null;
    }
}
