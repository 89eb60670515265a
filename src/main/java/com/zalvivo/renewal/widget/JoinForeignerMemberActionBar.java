/*
 * Replaces an ActionBar's default home, up and title display with a custom layout. The layout
 * holds a title, a previous-step title and a clickable back row. setActionBar must run first,
 * because it inflates the layout and caches the two text views that setTitle and setPrevTitle
 * write to. Taps on the back row go to the OnPrevTitleListener, which may be null.
 */
package com.zalvivo.renewal.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.zalvivo.R;
import com.zalvivo.renewal.BaseActivity;

public class JoinForeignerMemberActionBar {

    private final OnPrevTitleListener listener;

    public interface OnPrevTitleListener {
        void onClickPrevTitle();
    }

    private final BaseActivity activity;

    private TextView tvTitle;
    private TextView tvPrevTitle;

    private final ActionBar actionBar;

    public JoinForeignerMemberActionBar(BaseActivity activity, ActionBar actionBar, OnPrevTitleListener listener) {
        this.activity = activity;
        this.actionBar = actionBar;
        this.listener = listener;
    }

    public void setActionBar() {
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        // Inflated with no parent, so the root's layout parameters from the XML are dropped and
        // the action bar applies its own.
        View actionBarView = LayoutInflater.from(activity).inflate(R.layout.actionbar_join_foreigner_member, null);
        actionBar.setCustomView(actionBarView);

        tvTitle = actionBarView.findViewById(R.id.tv_title);
        tvPrevTitle = actionBarView.findViewById(R.id.tv_prev_title);

        LinearLayout ll_prev_title = actionBarView.findViewById(R.id.ll_prev_title);
        ll_prev_title.setOnClickListener(view -> {
            if(listener != null) {
                listener.onClickPrevTitle();
            }
        });

    }

    /**
     * Throws if called before setActionBar, while tvTitle is still null; setPrevTitle has the same
     * requirement.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setPrevTitle(String prevTitle) {
        tvPrevTitle.setText(prevTitle);
    }

}
