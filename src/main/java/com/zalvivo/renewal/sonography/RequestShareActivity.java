/*
 * Lets a logged-in user send a share request to another user, by phone number or account id, and
 * lists earlier requests with their state. onCreate wires the views and reads an optional key and
 * sonographyOwner from the launch URI. onResume then either passes those to LoginActivity for
 * auto-login or, once a stored login result exists, attaches the cursor adapter. The request
 * button checks the typed text and runs RequestShareTask. The search button, once contacts
 * permission is granted, opens a phone picker whose result fills the text field.
 */
package com.zalvivo.renewal.sonography;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.account.LoginActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.adapter.RequestShareCursorAdapter;
import com.zalvivo.renewal.data.dao.RequestShareDao;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.setting.RequestShare;
import com.zalvivo.renewal.util.PermissionUtils;
import com.zalvivo.renewal.util.PhoneNumber;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.dialog.AlertDialogFragment;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;

import java.util.ArrayList;
import java.util.List;

public class RequestShareActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private static final String TAG = "RequestShareActivity";
	private ListView mListView;
	private EditText mEtxtRequestTo;
	private RequestShareAdapter mAdapter;
	private Button mBtnRequest;
	private RequestShareDao mRequestShareDao;
	/**
	 * Read from the launch URI; onResume starts auto-login only while both this and
	 * mSonographyOwner are non-null, and both are cleared when that login returns RESULT_OK.
	 */
	private String mKey;
	private String mSonographyOwner;

	/**
	 * These two codes tell the login and contact-picker results apart in onActivityResult; the
	 * contacts permission request uses its own code from Const.
	 */
	private static final int LOGIN_REQUEST_CODE = 444;
	private static final int CONTACT_REQUEST_CODE = 445;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActionBar bar = getSupportActionBar();
		if (bar != null) {
			bar.setDisplayHomeAsUpEnabled(true);
			bar.setDisplayShowHomeEnabled(false);	
		}
		setTitlebarTitle(R.string.do_request_share);

		setContentView(R.layout.sonography_request_share);
		
		mListView = findViewById(android.R.id.list);	
		mEtxtRequestTo = findViewById(R.id.etxt_request);
		mBtnRequest = findViewById(R.id.btn_request);
		Button btnSearch = findViewById(R.id.btn_search);
		mEtxtRequestTo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// IME actions arrive with a null event, and a hardware Enter arrives twice (down
				// and up), so firing only on null or ACTION_DOWN clicks the request button once
				// per press; returning true consumes both halves.
				if (event == null || event.getAction() == KeyEvent.ACTION_DOWN)
					mBtnRequest.performClick();
				return true;
			}
		});
		mRequestShareDao = new RequestShareDao(this);
		
		Intent intent = getIntent();
		Uri data = intent.getData();

		// Without a data URI both fields stay null, so onResume goes straight to the stored-login
		// check.
		if (data != null) {
			mKey = data.getQueryParameter("key");
			mSonographyOwner = data.getQueryParameter("sonographyOwner");
		}
		
		mListView.setOnItemClickListener(this);
		mBtnRequest.setOnClickListener(this);
		btnSearch.setOnClickListener(this);

		// Built with the current uid here but attached to the list only in onResume, after the
		// login check passes.
		mAdapter = new RequestShareAdapter(this, getSupportLoaderManager(),
				SaybebeAccountManager.getCurrentUid(this));
		View header = getLayoutInflater().inflate(R.layout.sonography_request_share_header, null);
		// Added with isSelectable false, so this extra view sits below the request rows and
		// produces no item clicks.
		mListView.addFooterView(header, null, false);

	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG, "onResume " + this);
		// While the deep-link key is pending, every resume sends the user to LoginActivity with
		// autologin set instead of showing the list.
		if (mKey != null && mSonographyOwner != null) {
			Intent login = new Intent(this, LoginActivity.class);
			login.setFlags(login.getFlags() | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			login.putExtra("key", mKey);
			login.putExtra("sonographyOwner", mSonographyOwner);
			login.putExtra("autologin", true);
			startActivityForResult(login, LOGIN_REQUEST_CODE);
		} else {
			SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(this, SaybebeAccountManager.getCurrentUid(this));
			// No stored login result for the current uid means the screen cannot show requests, so
			// it closes after a toast.
			if (loginResult == null) {
				showToastMessage(R.string.login_required);
				finish();
			} else {
				Log.d(TAG, "LoginResult:" + SaybebeApplication.getGson().toJson(loginResult));
				// call this after account is checked
				if (this.mListView.getAdapter() == null) {
					this.mListView.setAdapter(mAdapter);
				}
			}

		}

		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On return, onActivityResult runs before onResume, so clearing the key here stops
		// onResume from starting LoginActivity again; a cancelled login closes this screen as
		// well.
		if (requestCode == LOGIN_REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				// prevent authorizing by key again
				mKey = null;
				mSonographyOwner = null;
			} else {
				Log.d(TAG, "onActivityResult: login canceled");
				finish();
			}			
		} else if (requestCode == CONTACT_REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				Log.d(TAG, "data:" + data);
				Uri uri = data.getData();
				// Only the number column is asked for from the picked contact URI; an empty cursor
				// skips everything below, including the keyboard.
				Cursor c = managedQuery(uri, new String[]{Phone.NUMBER}, null, null, null);
				if (c.moveToFirst()) {
					int columnIndex = -1;
					String phone = null;
					try {
						columnIndex = c.getColumnIndexOrThrow(Phone.NUMBER);
						phone  = c.getString(columnIndex);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					}
					Log.d(TAG, "phone:" + phone);
					if (phone != null) {
						mEtxtRequestTo.setText(phone);
						mEtxtRequestTo.requestFocus();
					}
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm != null)
						imm.showSoftInput(mEtxtRequestTo,InputMethodManager.SHOW_FORCED);
				}
			}
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Cursor c = (Cursor) parent.getItemAtPosition(position);
        RequestShare request = mRequestShareDao.buildObject(c);
        Log.d(TAG, "onItemClick position: " +  position + " id: " + id + " c=" + c + " request:" + SaybebeApplication.getGson().toJson(request));
        // Only these three states react; any other state does nothing. An accepted request opens
        // SonographyListActivity with the acceptor serialized to JSON as the author extra.
        switch (request.state) {
        case "requesting":
        	showAlertDialog(R.string.request_requesting);
        	break;
        case "accepted": {
        	Intent intent = new Intent(RequestShareActivity.this, SonographyListActivity.class);
            intent.putExtra("author", SaybebeApplication.getGson().toJson(request.acceptor));
            RequestShareActivity.this.startActivity(intent);
			break;
        }
        case "rejected":
        	showAlertDialog(R.string.request_rejected);
        	break;
        }
    
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Log.d(TAG, "onOptionsItemSelected: " + item.getItemId());
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_request: {
			AppReport.logAction(getResources().getString(R.string.google_log_setting_41));
			String type;
			// Whitespace-only input such as "   " trims to "" and returns below without sending a
			// request.
			String value = mEtxtRequestTo.getText().toString().trim();
			if (TextUtils.isEmpty(value))
				return;
			// Text accepted as a phone number is sent as type "tel" in its PhoneNumber.trim form;
			// anything else is treated as an account id.
			if (PhoneNumber.isValid(value)) {
				type = "tel";
				value = PhoneNumber.trim(value);
			} else {
				// Asking oneself is refused here, before any task is started.
				if (SaybebeAccountManager.isMyAccount(this, value)) {
					showToastMessage(R.string.request_failed_same_uid);
					return;
				}
				type = "id";
			}
			Log.d(TAG, "do RequestShare type:" + type + " value:" + value);
			doRequestShare(type, value);
		} break;
		case R.id.btn_delete:
			RequestShare request = (RequestShare) view.getTag();
			doDeleteRequest(request);
			break;
		case R.id.btn_search:
			AppReport.logAction(getResources().getString(R.string.google_log_setting_42));
			// The picker is opened directly only when requestPermissionDenial returns true.
			String permission = Manifest.permission.READ_CONTACTS;
			// This request code must match the check in onRequestPermissionsResult. When permission
			// is not yet granted, the picker is opened from that callback instead.
			boolean valid = PermissionUtils.getInstance().requestPermissionDenial(this, new String[]{permission}, Const.CONTACTS_PERMISSION_REQUEST_CODE);
			if ( valid ) {
				Intent intent = new Intent(Intent.ACTION_PICK, Phone.CONTENT_URI);
				startActivityForResult(intent, CONTACT_REQUEST_CODE);
			}
			break;
		}
		
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Every denied permission is collected; if the system no longer offers a rationale for it,
		// the denial is also stored in preferences as don't-ask-again.
		PreferencesManager preferencesManager = new PreferencesManager(this);
		List<String> denialPermissions = new ArrayList<String>();

		for ( int i = 0; i < grantResults.length; i++) {
			if ( grantResults[i] != PackageManager.PERMISSION_GRANTED ) {
				if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]))
					preferencesManager.setDontAskAgainPermission(permissions[i], true);
				denialPermissions.add(permissions[i]);
			}
		}

		// Any denial shows a toast instead of the picker. An empty grantResults array yields no
		// denials, so the picker opens in that case as well.
		if ( requestCode == Const.CONTACTS_PERMISSION_REQUEST_CODE ) {
			if ( denialPermissions.size() > 0 ) {
				showShorttimeToastMessage("권한을 허용하셔야 검색할 수 있습니다.");
			} else {
				Intent intent = new Intent(Intent.ACTION_PICK, Phone.CONTENT_URI);
				startActivityForResult(intent, CONTACT_REQUEST_CODE);
			}
		} else
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * Rows come from RequestShareCursorAdapter's cursor; each is mapped to a RequestShare through
	 * the activity's DAO in bindView.
	 */
	class RequestShareAdapter extends RequestShareCursorAdapter {
		public static final String TAG = "RequestShareAdapter";
		@SuppressWarnings("deprecation")
		public RequestShareAdapter(Context context, LoaderManager loaderManager, String myUid) {
			super(context, loaderManager, myUid, null);
		}
		
		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			View view = LayoutInflater.from(context).inflate(R.layout.common_listview_item, parent, false);
			view.setTag(new ViewHolder(view));
			return view;
		}
		
		@Override
		public void bindView(View view, final Context context, Cursor cursor) {
			// A recycled view is rebound to a new row here, so every field and the delete listener
			// are set again on each call.
			final RequestShare request = mRequestShareDao.buildObject(cursor);
			
			final ViewHolder holder = (ViewHolder) view.getTag();
			// A missing acceptor photo falls back to the default profile image, so a recycled view
			// never keeps another user's picture.
			if (request.acceptor.photo != null) 
				mImageDownloader.downloadByGlide(context, request.acceptor.photo.thumb,
					holder.icon, R.drawable.profile_default_small);
			else holder.icon.setImageResource(R.drawable.profile_default_small);
			
			// R.string.author is filled with the acceptor's nickname and uid, in that order.
			holder.text1.setText(String.format(getString(R.string.author), request.acceptor.nickname, request.acceptor.uid));
			
			// show request state
			if ("requesting".equals(request.state))
			    holder.text2.setText(R.string.requesting);
			else if ("accepted".equals(request.state))
			    holder.text2.setText(R.string.accepted);
			else if ("rejected".equals(request.state))
			    holder.text2.setText(R.string.rejected);
			else holder.text2.setText("");
			// The listener captures this row's request, so a delete always targets the row
			// currently bound to the view.
			holder.delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					doDeleteRequest(request);
				}
			});
		}
		
	}

	@Override
	public void showAlertDialog(int resId) {
		// The fragment is added under the tag "share" and the transaction is handed to
		// fragmentTransactionHandler with message 1 after a 1 ms delay, rather than being
		// committed here.
		AlertDialogFragment fragment = AlertDialogFragment.newInstance(null, getString(resId));
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		String tag = "share";
		ft.add(fragment, tag);
		fragmentTransactionHandler.setFragmentTransaction(ft);
		fragmentTransactionHandler.sendEmptyMessageDelayed(1, 1);		
	}
	
	/**
	 * Created once per row view in newView and kept in the view's tag, so the lookups and stub
	 * inflation below happen only once per view.
	 */
	static private class ViewHolder {
		public ImageView icon; 
		public TextView text1; 
		public TextView text2; 
		public ImageButton delete;
		public ViewHolder(final View root) {
			icon = root.findViewById(android.R.id.icon);
			text1 = root.findViewById(android.R.id.text1);
			text2 = root.findViewById(android.R.id.text2);
			// A ViewStub can be inflated only once, which holds because each holder is built for a
			// freshly inflated row.
			View panel = ((ViewStub) root.findViewById(R.id.buttons)).inflate();
			View button2 = panel.findViewById(android.R.id.button2);
			button2.setVisibility(View.GONE);
			
			delete = panel.findViewById(android.R.id.button1);
			// A focusable child in a ListView row would take the row's clicks, so the button is
			// made non-focusable to keep onItemClick working.
			delete.setFocusable(false);
			
			delete.setImageResource(R.drawable.ic_action_cancel_dark);
			
			
		}
		
	}
	
	/**
	 * An AsyncTask instance runs only once, so each request builds a new task; it is marked not
	 * cancelable before it runs.
	 */
	void doRequestShare(String type, String value) {
		RequestShare rs = new RequestShare(type, value);
		RequestShareTask task = new RequestShareTask(this);
		task.setCancelable(false);
		task.execute(rs);
	}

	/**
	 * Same pattern as doRequestShare: a new task for each delete, marked not cancelable.
	 */
	void doDeleteRequest(RequestShare request) {
		DeleteRequestTask task = new DeleteRequestTask(this);
		task.setCancelable(false);
		task.execute(request);
	}

	@Override
	public String getScreenNameForEventLog() {
		return getResources().getString(R.string.google_log_setting_40);
	}
}
