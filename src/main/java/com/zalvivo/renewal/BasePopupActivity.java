/*
 * Base for popup activities that draw edge to edge: onCreate turns the mode on, and each onStart
 * has AppUtils pad the content view at top and bottom and set the status bar color for that mode,
 * after the subclass has set its layout.
 */
package com.zalvivo.renewal;

import android.os.Bundle;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.fragment.app.FragmentActivity;

import com.zalvivo.renewal.util.AppUtils;
import com.zalvivo.renewal.util.log.Log;

public class BasePopupActivity extends FragmentActivity {
    private static final String TAG = "BasePopupActivity";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart "+getClass().getSimpleName());
        View content = getWindow().getDecorView().findViewById(android.R.id.content);
        AppUtils.getInstance().applyTopBottomPaddingForEdgeToEdge(this, getWindow(), content);
        AppUtils.getInstance().applyStatusBarColorForEdgeToEdge(getApplicationContext(), getWindow());
    }

}
