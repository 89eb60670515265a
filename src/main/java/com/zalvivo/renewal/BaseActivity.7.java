package com.zalvivo.renewal;

import android.content.Intent;
import android.net.Uri;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.account.join.SnsJoinOrUpdateTermAgreementActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.json.post.CEventShare;
import com.zalvivo.renewal.share.ShareSnsLogTask;
import com.zalvivo.renewal.util.dialog.AlertDialogFragment;
import com.zalvivo.renewal.util.log.Log;
import java.net.URLEncoder;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

public abstract class BaseActivity extends AppCompatActivity implements BaseActivityInterface, CoroutineScope{
	private AuthenticateMobileListener listener;
	/**
	 * Static, so the share type and id outlive this instance and are shared by every activity
	 * extending this class; the last one set wins.
	 */
	private static String shareType;
	private static String shareId;

	public interface AuthenticateMobileListener {
		void onResultAuthenticateMobile(boolean isSuccess, boolean isAuthenticated, SaybebeAccountManager.FullMembershipRegisterForm form);
	}

	private String shareTitle;
	private String mShareLink;
	private final ActivityResultLauncher<Intent> snsJoinOrUpdateTermAgreementActivityResultLauncher;

	private boolean needAddress;
	// A form that is not yet authenticated goes through the term agreement screen first.
	private void completeAuthenticateMobileResult(boolean isAuthenticated, boolean isNewUser, SaybebeAccountManager.FullMembershipRegisterForm form) {
		// An unauthenticated form goes to the term agreement screen instead of the listener; the
		// form travels as a JSON string because the intent carries it as text.
		if(form != null && !isAuthenticated) {
			Intent intent = new Intent(this, SnsJoinOrUpdateTermAgreementActivity.class);
			intent.putExtra("auth_mobile_type", 2);
			intent.putExtra("need_address", needAddress);

			intent.putExtra("form", SaybebeApplication.getGson().toJson(form));

			snsJoinOrUpdateTermAgreementActivityResultLauncher.launch(intent);
		} else {
			if(listener != null) {
				if(isAuthenticated) {
					// Success is reported only when a form is present, even if authentication
					// succeeded.
					listener.onResultAuthenticateMobile(form != null, isNewUser, form);
				} else {
					// A failed authentication always passes a null form to the listener.
					listener.onResultAuthenticateMobile(false, isNewUser, null);
				}
			}
		}
	}

	private void completeUpdateMemberInfoResult(SaybebeAccountManager.FullMembershipRegisterForm form) {
		if(listener != null) {
			// A null form counts as failure; the new-user flag is always false here.
			listener.onResultAuthenticateMobile(form != null, false, form);
		}
	}

	public void completeShareSNS(String sharetochannel){
        try {
            CEventShare cEventShare = new CEventShare();
            cEventShare.id = shareId;
            ShareSnsLogTask showShareSnsLogTask = new ShareSnsLogTask(BaseActivity.this, cEventShare, shareType,sharetochannel);
            showShareSnsLogTask.setCancelable(false);
            showShareSnsLogTask.setOnShareSnsLogTaskListener(result -> {});
            showShareSnsLogTask.execute();
        }catch (Exception e){
            Log.printStackTraceByException(e);
        }
    }

    private void doShareNaverBlog(){
        try{
            Uri uri=null;
                // Both values are URL-encoded so ampersands or spaces in the title or link cannot
                // break the query string.
                String encoded = "url=" + URLEncoder.encode(mShareLink, "UTF-8") + "&title=" + URLEncoder.encode(shareTitle, "UTF-8");
                uri = Uri.parse("https://blog.naver.com/LinkShare.nhn?" + encoded);
            SaybebeApplication.getSaybebeApplicationContext().startImplicitActivity(BaseActivity.this, Intent.ACTION_VIEW, uri, null);
        }catch(Exception e){
            Log.printStackTraceByException(e);
        }
        // Runs even when opening the page threw, so the share is logged either way.
        completeShareSNS("4");
    }

	AlertDialogFragment mDialogShareSuccess;
	public void showSuccessDialog() {
		runOnUiThread(() -> {
			// Sonography shares show a dialog; facebook and twitter get their own handling.
			if (shareDataType.equalsIgnoreCase("share_data_type_sonography")) {
				mDialogShareSuccess = AlertDialogFragment.newInstance(null, getString(R.string.share_success));
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				ft.add(mDialogShareSuccess, mShareWith);
				fragmentTransactionCommit(getSupportFragmentManager(), ft);

			} else if (mShareWith.equals("facebook")) {
				successFacebookShareEvent();
			} else if (mShareWith.equals("twitter")) {
				BaseActivity.this.showToastMessage(R.string.alert_message_share_success);
				successFacebookShareEvent();
			}
			// Event and shopping shares are logged with a channel code: "2" for facebook, "3" for
			// twitter.
			if (shareDataType.equalsIgnoreCase("share_data_type_event") || shareDataType.equalsIgnoreCase("share_data_type_shopping")) {

				CEventShare cEventShare = new CEventShare();
				cEventShare.id = shareId;

				if ("facebook".equals(mShareWith)) {
					completeShareSNS("2");
				} else if ("twitter".equals(mShareWith)) {
					completeShareSNS("3");
				}
			}
		});
	}

    AlertDialogFragment mDialogShareFail;
	public void showFailDialog() {
		runOnUiThread(() -> {
			mDialogShareFail = AlertDialogFragment.newInstance(null, getString(R.string.share_fail));
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			// The share target string doubles as the fragment tag.
			ft.add(mDialogShareFail, mShareWith);
			fragmentTransactionCommit(getSupportFragmentManager(), ft);
		});
	}

	private String mShareWith;

	private String shareDataType;
	protected FragmentTransactionHandler fragmentTransactionHandler;
	private void fragmentTransactionCommit(FragmentManager fm, FragmentTransaction ft) {
		fragmentTransactionHandler.setFragmentTransaction(ft);
		fragmentTransactionHandler.setFragmentManager(fm);
		// The commit is deferred to the handler's message queue (what = 1, 1 ms) so it runs on a
		// later loop turn; the handler holds only the latest transaction and manager, so a second
		// call before the message runs replaces the first.
		fragmentTransactionHandler.sendEmptyMessageDelayed(1, 1);
	}

	protected Job mCoroutineJob = null;
	@Override
	public CoroutineContext getCoroutineContext() {
		// Pairs the main dispatcher with this activity's job, so coroutines launched from this
		// scope run on the main thread and share that job's lifecycle.
		return Dispatchers.getMain().plus(mCoroutineJob);
	}
}
