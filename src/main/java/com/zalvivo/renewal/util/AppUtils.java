package com.zalvivo.renewal.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.EditText;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.zalvivo.R;
import com.zalvivo.renewal.util.log.Log;

/**
 * Process-wide singleton created lazily with double-checked locking. The volatile field makes the
 * fully built instance visible to other threads.
 */
public class AppUtils {

    private static final String TAG = AppUtils.class.getSimpleName();

    private static volatile AppUtils instance;
    public static AppUtils getInstance(){
        if( instance == null){
            synchronized (AppUtils.class){
                if(instance == null){
                    instance = new AppUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Gap between the root height and the visible frame bottom at the last global layout. It is
     * shared by every view this singleton is applied to.
     */
    private int lastKeypadHeight = 0;

    /**
     * The keyboard counts as shown when more than 13% of the height is hidden. For a height of
     * 2000, a frame bottom below 1740 counts.
     */
    private boolean isKeyBoardVisible(int edittext_pading_bottom, Rect rect) {
        double VISIBLE_AREA_DIVIDER = 0.13;
        double visibleArea = edittext_pading_bottom - rect.bottom;
        return visibleArea > edittext_pading_bottom * VISIBLE_AREA_DIVIDER;
    }

    //키보드에 밀리면 하단패딩 조정해주는 함수
    private int getBottomPaddingChangedByKeyboard(View view,int paddingBottom) {
        Rect r = new Rect();
        View rootView = view.getRootView();
        rootView.getWindowVisibleDisplayFrame(r);
        int paddingHeight = paddingBottom;
        if (isKeyBoardVisible(view.getHeight(), r)) {
            paddingHeight = (view.getHeight() - r.bottom);
        }
        return paddingHeight;
    }

    /**
     * Apply layout top and bottom padding for status bar and keyboard when Edge to Edge
     * @param activity Activity object for context
     * @param window Window object for reading the root window insets
     * @param layoutView Layout view
     */
    public void applyTopBottomPaddingForEdgeToEdge(final Activity activity, final Window window, final View layoutView ) {
        // Pads the layout for the status bar at the top and for the navigation bar or keyboard at
        // the bottom. It consumes the insets, so child views get none.
        OnApplyWindowInsetsListener windowInsetsListener = (view, windowInsets) -> {
            int keyboardHeight = 0;
            View currentFocusView = activity.getCurrentFocus();
            if (currentFocusView instanceof EditText) {
                // The focused EditText's own height is used as a margin, not the keyboard's
                // height.
                keyboardHeight = currentFocusView.getHeight();
                int maxPaddingHeightByKeyboard = activity.getResources().getDimensionPixelSize(R.dimen.community_height_002);
                int maxLines = 0;
                try {
                    maxLines = ((EditText) currentFocusView).getMaxLines();
                } catch (Exception e) {
                    // Any failure here is rethrown and crashes the insets pass.
                    throw new RuntimeException(e);
                }

                if (maxLines > 1 && keyboardHeight > maxPaddingHeightByKeyboard) {
                    // cap the extra padding for multi-line inputs
                    keyboardHeight = maxPaddingHeightByKeyboard;
                }
            }
            int statusBarHeight = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars() | WindowInsetsCompat.Type.ime()).top;
            // Falls back to the decor view's root insets when the compat insets report no top
            // inset.
            if(statusBarHeight == 0){
                WindowInsets insets = window.getDecorView().getRootWindowInsets();
                if(insets != null){
                    statusBarHeight = insets.getSystemWindowInsetTop();
                }
            }
            int navigationBar = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars() | WindowInsetsCompat.Type.systemBars()).bottom;
            int paddingBottom = getBottomPaddingChangedByKeyboard(view,navigationBar);
            Rect r = new Rect();
            view.getRootView().getWindowVisibleDisplayFrame(r);
            if (isKeyBoardVisible(view.getHeight(), r) && keyboardHeight > 0) {
                // keep the focused input above the keyboard
                paddingBottom += keyboardHeight + keyboardHeight / 3;
            }
            view.setPadding(0, statusBarHeight, 0, paddingBottom);
            return WindowInsetsCompat.CONSUMED;
        };
        ViewCompat.setOnApplyWindowInsetsListener(layoutView, windowInsetsListener);
        // When the visible-frame gap changes, the listener is set again on both branches and an
        // insets pass is requested so that the insets are applied anew.
        layoutView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            try {
                layoutView.getWindowVisibleDisplayFrame(r);
                int rootHeight = layoutView.getRootView().getHeight();
                int gap = rootHeight - r.bottom;
                if(lastKeypadHeight != gap){
                    if(gap > rootHeight*0.3){
                        ViewCompat.setOnApplyWindowInsetsListener(layoutView, windowInsetsListener);
                    }else{
                        ViewCompat.setOnApplyWindowInsetsListener(layoutView, windowInsetsListener);
                    }
                    ViewCompat.requestApplyInsets(layoutView);
                }
                lastKeypadHeight = gap;
            } catch (Exception e) {
                Log.printStackTraceByException(e);
            }
        });
    }

    /**
     * Apply status bar color change when Edge to Edge
     * @param context context for resolving the color
     * @param window window of activity
     */
    public void applyStatusBarColorForEdgeToEdge(Context context,Window window) {
        // The status bar becomes black, and its light-appearance flag is cleared on both API
        // paths.
        window.setStatusBarColor(context.getColor(android.R.color.black));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (window.getInsetsController() != null) {
                // light status bar icons on the black status bar
                final int systemUiVisibilityFlags = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
                // A value of 0 under this mask clears APPEARANCE_LIGHT_STATUS_BARS.
                window.getInsetsController().setSystemBarsAppearance(0, systemUiVisibilityFlags);
            }
        } else {
            int systemUiFlags = window.getDecorView().getSystemUiVisibility();
            // light status bar icons on the black status bar
            systemUiFlags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(systemUiFlags);
        }
    }
}
