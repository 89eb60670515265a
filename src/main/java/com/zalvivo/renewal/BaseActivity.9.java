package com.zalvivo.renewal;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.util.log.Log;

import kotlinx.coroutines.CoroutineScope;

public abstract class BaseActivity extends AppCompatActivity implements BaseActivityInterface, CoroutineScope {

    private static class JavaScriptInterface {
        final float REFERENCE_WIDTH = 700f;
        final float REFERENCE_HEIGHT = 118f;
        @JavascriptInterface
        public void setHeight(int realHeight, int realWidth) {
            // Zero or negative heights are ignored and leave the current layout as it is.
            if(realHeight > 0) {
                final SaybebeApplication sa = SaybebeApplication.getSaybebeApplicationContext();
                if (sa.saveRootFrameLayout != null) {
                    // Layout changes must run on the UI thread, while JavaScript interface calls
                    // arrive on a WebView background thread.
                    sa.saveRootFrameLayout.post(() -> {
                        try {
                            // Checked again because the layout may be cleared between posting and
                            // running.
                            if (sa.saveRootFrameLayout != null) {
                                // Scales the page-reported size to the device width, keeping its
                                // aspect ratio; e.g. device width 1080 with 700x118 gives 182. A
                                // realWidth of 0 throws here and is caught below.
                                int saveRealHeight = (int) (((float) SaybebeApplication.deviceWidthSize * realHeight) / realWidth);
                                // Height the 700x118 reference shape would take at the device
                                // width; with 1080 this is (1080*118)/700 = 182.
                                int baseHeight = (int) (((float) SaybebeApplication.deviceWidthSize * REFERENCE_HEIGHT) / REFERENCE_WIDTH);

                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sa.saveRootFrameLayout.getLayoutParams();
                                if (params == null)
                                    params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                                // A report at least as tall as it is wide is capped at the
                                // reference height, so only the lower bound of the range check
                                // below still applies.
                                if (realHeight >= realWidth)
                                    saveRealHeight = Math.min(saveRealHeight, baseHeight);

                                // Use the reported height only while it stays between 2/3 and 4/3 of the reference height
                                if (((baseHeight) / 3 * 2) <= saveRealHeight && ((baseHeight) / 3 * 4) >= saveRealHeight) {
                                    params.height = saveRealHeight;
                                } else {
                                    params.height = baseHeight;
                                }
                                sa.saveRootFrameLayout.setLayoutParams(params);
                            }
                        } catch (Exception e) {
                            Log.printStackTraceByException(e);
                        }
                    });
                }
            }
        }
    }

    public abstract String getScreenNameForEventLog();

    protected void setOnBackPressedCallback() {

    }

    protected void successFacebookShareEvent() {

    }

    public interface AuthenticateMobileListener {
        void onResultAuthenticateMobile(boolean isSuccess, boolean isRegistered, SaybebeAccountManager.FullMembershipRegisterForm fullMembershipRegisterForm);
    }

    public static class FragmentTransactionHandler extends Handler {
        private FragmentTransaction ft = null;
        private FragmentManager mFm;

        /**
         * Messages are always handled on the main thread, where fragment transactions must be
         * committed.
         */
        public FragmentTransactionHandler() {
            super(Looper.getMainLooper());
        }

        public void setFragmentTransaction(FragmentTransaction ft) {
            this.ft = ft;
        }

        public void setFragmentManager(FragmentManager m) {
            this.mFm = m;
        }

        @Override
        public void handleMessage(Message msg) {
            if(ft != null) {
                // After state is saved, a plain commit would throw, so loss of state is accepted
                // instead.
                if(mFm != null && mFm.isStateSaved()) {
                    try {
                        ft.commitAllowingStateLoss();
                    } catch (Exception e) {
                        Log.printStackTraceByException(e);
                    }
                } else {
                    try {
                        ft.commit();
                    } catch(Exception e) {
                        Log.printStackTraceByException(e);
                        // If the normal commit fails, the same transaction is tried once more
                        // allowing state loss.
                        try {
                            ft.commitAllowingStateLoss();
                        } catch (Exception ex) {
                            Log.printStackTraceByException(ex);
                        }
                    }
                }
            }
        }
    }

    static class BannerWebViewClient extends WebViewClient {
        private final WebView mWebView;

        public BannerWebViewClient(WebView webView) {
            mWebView = webView;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            view.invalidate();
            final SaybebeApplication sa = SaybebeApplication.getSaybebeApplicationContext();
            if (sa.saveRootFrameLayout != null)
                sa.saveRootFrameLayout.invalidate();

            // Asks the page for its height on the next turn of the loop; the page reports back
            // through setHeight.
            mWebView.postDelayed(()->{
                mWebView.evaluateJavascript("getActualHeight();", null);
            }, 1L);
        }
    }
}
