/*
 * Replaces an ActionBar's standard title and home area with the actionbar_custom layout and sets
 * its title text. setActionBar must be called before the setters, since it is what finds the title
 * view.
 */
package com.zalvivo.renewal.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.zalvivo.R;

/**
 * 커스텀 View를 사용하는 ActionBar
 */
public class CustomActionBar {

    public interface OnPrevTitleListener {
        public void onClickPrevTitle();
    }

    private final Context context;
    private final ActionBar actionBar;
    private final OnPrevTitleListener listener;
    private TextView tvTitle;
    private TextView tvPrevTitle;

    public CustomActionBar(Context context, ActionBar actionBar, OnPrevTitleListener listener) {
        this.context = context;
        this.actionBar = actionBar;
        this.listener = listener;
    }

    /**
     * Turns off home-as-up, the built-in title and the home icon, and turns on custom views, so
     * only the inflated layout is shown.
     */
    public void setActionBar() {
        this.actionBar.setDisplayHomeAsUpEnabled(false);
        this.actionBar.setDisplayHomeAsUpEnabled(false);
        this.actionBar.setDisplayShowTitleEnabled(false);
        this.actionBar.setDisplayShowHomeEnabled(false);
        this.actionBar.setDisplayShowCustomEnabled(true);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the root's layout attributes from the XML are not applied.
        View customView = inflater.inflate(R.layout.actionbar_custom, null);

        this.actionBar.setCustomView(customView);

        tvTitle = customView.findViewById(R.id.toolbar_title);
    }

    /**
     * setActionBar must run first. actionbar_custom has no previous-title view, so tvPrevTitle stays
     * null and setPrevTitle throws NullPointerException.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setPrevTitle(String title) {
        tvPrevTitle.setText(title);
    }

}
