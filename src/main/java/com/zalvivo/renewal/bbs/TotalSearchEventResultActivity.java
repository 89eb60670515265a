/*
 * Opens an event list chosen by the "type" extra: "insurance" shows the insurance event list
 * filtered by the "section" extra, "event" shows the community event list, and any other value,
 * null included, goes straight back. Both lists get a query with the app banner flag on and, when
 * the "fNumber" extra is non-empty, a front popup number. When a fragment already fills the
 * content area, it is given the new query. Otherwise a new fragment is added through a transaction
 * that is handed to fragmentTransactionHandler instead of being committed here.
 */
package com.zalvivo.renewal.bbs;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalvivo.R;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.bbs.event.CEventListFragment;
import com.zalvivo.renewal.bbs.event.CInsuranceEventListFragment;
import com.zalvivo.renewal.data.adapter.CEventCursorAdapter;
import com.zalvivo.renewal.data.adapter.CInsuranceEventCursorAdapter;

public class TotalSearchEventResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction fragmentTransaction;

        String type = getIntent().getStringExtra("type");

        String fNumber = getIntent().getStringExtra("fNumber");
        // The constant comes first in equals, so a missing "type" extra falls through to the final
        // branch instead of throwing.
        if ("insurance".equals(type)) {
            String section = getIntent().getStringExtra("section");
            CInsuranceEventCursorAdapter.Query query = new CInsuranceEventCursorAdapter.Query().setSection(section).setAppBannerVisibleFlag(true);
            // A null or empty "fNumber" leaves the front popup number unset.
            if (fNumber != null && fNumber.length() > 0) {
                query.setFrontPopupNumber(fNumber);
            }

            // Looks for a fragment already in the content container, so an existing list gets the
            // new query instead of a second fragment being stacked on top.
            CInsuranceEventListFragment frag = (CInsuranceEventListFragment) fragmentManager.findFragmentById(android.R.id.content);

            if (frag == null) {
                // Only a new insurance list gets the ad banner flag cleared; an existing fragment
                // receives the query with that flag untouched.
                query.setFromAdBanner(false);

                CInsuranceEventListFragment fragment = CInsuranceEventListFragment.newInstance(query, getResources().getString(R.string.insurance_event_2));

                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(android.R.id.content, fragment);
                fragmentTransactionHandler.setFragmentTransaction(fragmentTransaction);
                // The transaction is given to the handler and a message with what=1 is posted with
                // a 1 ms delay, rather than being committed during onCreate.
                fragmentTransactionHandler.sendEmptyMessageDelayed(1, 1);
            } else {
                frag.changeQuery(query);
            }

            setTitlebarTitle(R.string.board_name_community);


        } else if ("event".equals(type)) {
            CEventCursorAdapter.Query query = new CEventCursorAdapter.Query().setAppBannerVisibleFlag(true);
            query.setChildName("community_event");
            if (fNumber != null && fNumber.length() > 0) {
                query.setFrontPopupNumber(fNumber);
            }
            CEventListFragment frag = (CEventListFragment) fragmentManager.findFragmentById(android.R.id.content);

            if (frag == null) {
                CEventListFragment fragment = CEventListFragment.newInstance(query, getResources().getString(R.string.event_experience));

                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(android.R.id.content, fragment);
                fragmentTransactionHandler.setFragmentTransaction(fragmentTransaction);
                fragmentTransactionHandler.sendEmptyMessageDelayed(1, 1);
            } else {
                frag.changeQuery(query);
            }

            setTitlebarTitle(R.string.board_name_community);

        } else {
            // An unknown or missing type shows nothing and leaves the screen at once.
            onBackPressed();

        }

    }

    @Override
    public String getScreenNameForEventLog() {
        // Returns no screen name for this activity's event logging.
        return null;
    }

}
