/*
 * Shows a vertical list of customer inquiry rows inside one LinearLayout and keeps at most one row
 * expanded at a time. addList adds one CustomerCommentListLayout per Qna, optionally clearing the
 * container first, or adds a single empty-notice row when the page has no entries. Each real row
 * reports title taps to onClickListTitleBase, which collapses every other non-placeholder row by
 * comparing each row's position with its index in customerCommentListLayoutList. onCreateView must
 * run before addList, because the row list and the container are created there.
 */
package com.zalvivo.renewal.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.zalvivo.R;
import com.zalvivo.renewal.BaseFragment;
import com.zalvivo.renewal.data.json.help.Qna;
import com.zalvivo.renewal.data.json.help.QnaList;
import com.zalvivo.renewal.util.log.Log;

import java.util.ArrayList;
import java.util.List;

public class CustomerCommentListFragment extends BaseFragment implements CustomerCommentListLayout.ClickListTitleBaseListener {

    private LinearLayout linearCustomerCommentListBase;
    private CustomerCommentListLayout mCustomerCommentListLayout;
    private List<CustomerCommentListLayout> customerCommentListLayoutList;
    /**
     * Rows that show only the empty-list notice; their expandable views were never looked up, so
     * onClickListTitleBase must not collapse them.
     */
    private final List<CustomerCommentListLayout> placeholderLayoutList = new ArrayList<CustomerCommentListLayout>();

    public CustomerCommentListFragment() {
        super();
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.customer_comment_list_fragment, container, false);
        customerCommentListLayoutList = new ArrayList<CustomerCommentListLayout>();

        linearCustomerCommentListBase = rootView.findViewById(R.id.linear_customer_comment_list_base);

        return rootView;
    }

    public void addList(final QnaList qnaList, boolean isClearList) {
        if (isClearList) {
            try {
                // If the container field was never set, it is looked up again from the current
                // view so that a clear still empties the screen; a failure is only logged.
                if (linearCustomerCommentListBase == null && getView() != null && getView().findViewById(R.id.linear_customer_comment_list_base) != null) {
                    linearCustomerCommentListBase = getView().findViewById(R.id.linear_customer_comment_list_base);
                }
            } catch (Exception e) {
                Log.printStackTraceByException(e);
            }
            if (linearCustomerCommentListBase != null) {
                linearCustomerCommentListBase.removeAllViews();
            }

            if (customerCommentListLayoutList != null) {
                customerCommentListLayoutList.clear();
            }
            placeholderLayoutList.clear();

        }

        int listCount = 0;
        int rowIndex = 0;

        final List<Qna> qnas = qnaList.qnas;

        listCount = qnas.size();
        // rowIndex starts at the current row count minus one and is incremented before each new
        // row, so numbering continues across pages. Example: with 20 rows shown, 10 appended rows
        // get indexes 20 to 29, matching their positions in the list.
        rowIndex = customerCommentListLayoutList != null ? customerCommentListLayoutList.size() : 0;
        rowIndex -= 1; // ArrayList index를 0번 부터 사용하기 위해
        if (listCount > 0) {
            for (int i = 0; i <= (listCount - 1); i++) {
                rowIndex += 1;
                // Only the final entry of a page with no further pages (more is false) is marked
                // as last, which hides its bottom divider.
                if (i >= (listCount - 1) && !qnaList.more) {
                    mCustomerCommentListLayout = new CustomerCommentListLayout(getActivity(), qnas.get(i), true, false, rowIndex);
                } else {
                    mCustomerCommentListLayout = new CustomerCommentListLayout(getActivity(), qnas.get(i), false, false, rowIndex);
                }

                mCustomerCommentListLayout.setOnClickListTitleBaseListener(this);
                linearCustomerCommentListBase.addView(mCustomerCommentListLayout);
                customerCommentListLayoutList.add(mCustomerCommentListLayout);
            }
        } else {
            // An empty page gets one notice row with index 0 and no click listener; it is also
            // recorded as a placeholder so that collapsing skips it.
            mCustomerCommentListLayout = new CustomerCommentListLayout(getActivity(), null, true, true, 0);
            linearCustomerCommentListBase.addView(mCustomerCommentListLayout);
            customerCommentListLayoutList.add(mCustomerCommentListLayout);
            placeholderLayoutList.add(mCustomerCommentListLayout);
        }

    }

    @Override
    public void onClickListTitleBase(boolean isExpand, int position) {
        // Only an expansion needs a reaction; collapsing a row leaves the others as they are.
        if (isExpand) {
            final int listCount = customerCommentListLayoutList.size();
            CustomerCommentListLayout layout = null;

            for (int i = 0; i < listCount; i++) {
                // position is the index the tapped row was built with, so the tapped row itself
                // stays open.
                if (position != i && !placeholderLayoutList.contains(customerCommentListLayoutList.get(i))) {
                    layout = customerCommentListLayoutList.get(i);
                    layout.collapseClickListTitleBase();
                }
            }
        }
    }

    @Override
    public String getScreenNameForEventLog() {
        return getResources().getString(R.string.google_log_setting_75);
    }
}
