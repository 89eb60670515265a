/*
 * Hides the action bar and, on first creation only, puts an ImageFragment for the "image" extra's
 * address into the content view; without that extra the activity closes at once.
 */
package com.zalvivo.renewal.util.image;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import com.zalvivo.renewal.BaseActivity;

/**
 * Shows the one image whose address comes in the "image" extra, full screen, through ImageFragment.
 */
public class ImageDetailViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        ActionBar actBar = getSupportActionBar();
        if (actBar != null) {
            actBar.hide();
        }

        String url = getIntent().getStringExtra("image");
        if (url == null) {
            finish();
            return;
        }
        // After a recreation the fragment manager restores the earlier fragment, so replacing
        // again here would build a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, ImageFragment.newInstance(url))
                    .commit();
        }
    }

    @Override
    public String getScreenNameForEventLog() {
        return null;
    }
}
