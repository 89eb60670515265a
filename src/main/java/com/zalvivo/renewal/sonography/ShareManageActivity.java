/*
 * Lists the current user's share requests from a cursor adapter and sends SMS invites to contacts
 * picked from the phonebook. The invite path runs from the button, through the contacts permission
 * check or onRequestPermissionsResult, to the picker for a result. onActivityResult only stores
 * the returned intent, and onResume turns it into a confirmation dialog. On a positive answer,
 * onClickAlertDialog sends the numbers through TimelineHelper, and its listener reports back
 * through onInviteComplete. Each row's accept and reject buttons work on a Gson copy of the row's
 * RequestShare and pass it to doUpdateRequest; a reject first goes through a confirmation dialog.
 * onClickAlertDialog tells the dialogs apart by comparing references to the two dialog fields.
 */
package com.zalvivo.renewal.sonography;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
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
import com.zalvivo.renewal.bbs.post.UserProfileActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.adapter.RequestShareCursorAdapter;
import com.zalvivo.renewal.data.dao.RequestShareDao;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.common.Profile;
import com.zalvivo.renewal.data.json.setting.RequestShare;
import com.zalvivo.renewal.data.json.timeline.Timeline;
import com.zalvivo.renewal.data2.helper.RESTHelper;
import com.zalvivo.renewal.data2.helper.TimelineHelper;
import com.zalvivo.renewal.util.DateHelper;
import com.zalvivo.renewal.util.PermissionUtils;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.dialog.AlertDialogFragment;
import com.zalvivo.renewal.util.dialog.PhonebookChoiceActivity;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;

import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One object serves three roles: it listens for dialog buttons, for the invite button and for list
 * row clicks.
 */
public class ShareManageActivity extends BaseActivity implements AlertDialogFragment.AlertDialogListener, View.OnClickListener, AdapterView.OnItemClickListener {
	private static final String TAG = "ShareManageActivity";
	/**
	 * Created in onCreate with mTimelineListener, so invite results come back through that
	 * listener.
	 */
	private TimelineHelper mTimelineHelper;

	/**
	 * 초대장 보내기 콜백
	 */
	private final RESTHelper.RestRequestListener<Timeline> mTimelineListener = new RESTHelper.RestRequestListener<Timeline>() {

		// Nothing is done for onChanged; only finished invite requests reach the user.
		@Override
		public void onChanged() {
		}

		// Only the invite command is handled; any other result code counts as failure,
		// so a non-200 response still shows the failure dialog.
		@Override
		public void onFinished(int resultCode, int resultType, Object object) {
			// 200: success
			if (resultType == TimelineHelper.REST_RESULT_TYPE_INVITE) {
				boolean success = resultCode == HttpURLConnection.HTTP_OK;
				ShareManageActivity.this.onInviteComplete(success);
			}
		}
	};
	/**
	 * Turns the current cursor row into a RequestShare; both onItemClick and the adapter's
	 * bindView rely on it.
	 */
	private RequestShareDao mRequestShareDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActionBar bar = getSupportActionBar();
		if (bar != null) {
			bar.setDisplayHomeAsUpEnabled(true);
			bar.setDisplayShowHomeEnabled(false);
		}

		setTitlebarTitle(R.string.do_invite);
		setContentView(R.layout.sonography_share_manage);

		ListView lv = findViewById(android.R.id.list);

		findViewById(R.id.btn_invite).setOnClickListener(this);

		mTimelineHelper = new TimelineHelper(this, mTimelineListener);
		mRequestShareDao = new RequestShareDao(this);
		// The adapter gets the activity's LoaderManager and the signed-in uid through its
		// constructor.
		RequestShareAdapter adapter = new RequestShareAdapter(this, LoaderManager.getInstance(this));

		View view = getLayoutInflater().inflate(R.layout.sonography_share_manage_header, null);
		// The inflated view is added as a footer that cannot be selected, so tapping it never
		// reaches onItemClick, which casts every item to a Cursor.
		lv.addFooterView(view, null, false);

		// Together with the non-focusable image buttons set up in ViewHolder, this keeps whole-row
		// taps going to onItemClick.
		lv.setItemsCanFocus(false);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);

	}

	@Override
	public void onInviteComplete(Boolean success) {
		// The title is the same for both outcomes; only the message changes with success.
		String title = getString(R.string.sms_invite), message;

		if (success) {
			message = getString(R.string.invite_sent);// 'success message'
		} else {
			message = getString(R.string.invite_fail);// 'fail message'
		}

		AlertDialogFragment dialog = AlertDialogFragment.newInstance(title, message);
		dialog.show(getSupportFragmentManager(), "invite");
	}

	/**
	 * Checked in onActivityResult to pick out the phonebook picker's result.
	 */
	private static final int REQUEST_CODE_PHONEBOOK = 666;
	private AlertDialogFragment mDialogInviteConfirm;
	/**
	 * Holds the picker result from onActivityResult until onResume uses it and clears it.
	 */
	private Intent mResultData = null;

	@Override
	public void onClickAlertDialog(AlertDialogFragment dialog, int which, Bundle arg) {
		// The dialogs are matched by reference, so a dialog whose field has since been replaced,
		// such as the result dialog, matches neither branch and does nothing.
		if (dialog == mDialogRejectConfirm) {
			if (which == AlertDialog.BUTTON_POSITIVE) {
				// The JSON was saved in the dialog's bundle by the delete listener with its state
				// already set to "rejected", so no further change is needed before the update.
				RequestShare tempShare = SaybebeApplication.getGson().fromJson(arg.getString("requestshare"), RequestShare.class);
				doUpdateRequest(tempShare);
			}
		} else if (dialog == mDialogInviteConfirm) {
			if (which == AlertDialog.BUTTON_POSITIVE) {
				// Reads the same "mobile" list that onResume put into the confirmation dialog's
				// bundle.
				ArrayList<PhonebookChoiceActivity.PhonebookItem> arr = arg.getParcelableArrayList("mobile");
				ArrayList<String> phoneList = new ArrayList<String>();
				// If the list is missing, no invite is sent; an empty list is still passed to
				// invite.
				if (arr != null) {
					for (PhonebookChoiceActivity.PhonebookItem item : arr) {
						phoneList.add(item.phoneNumber);
					}
					mTimelineHelper.invite(mHandler, phoneList);
				}
			}
		}
	}

	@Override
	protected void onResume() {

		super.onResume();

		// A picker result is turned into a dialog here rather than in onActivityResult, and it is
		// handled only once because the field is cleared at the end.
		if (mResultData != null) {
			Bundle bundle = mResultData.getExtras();
			if (bundle != null) {
				ArrayList<PhonebookChoiceActivity.PhonebookItem> arr = bundle.getParcelableArrayList("mobile");
				if (arr != null) {
					StringBuilder sb = new StringBuilder();
					sb.append(getString(R.string.sms_invite_confirm));
					for (PhonebookChoiceActivity.PhonebookItem data : arr) {
						// Each contact adds its own line after the prompt; for example, two picked
						// contacts give the prompt followed by two lines, each indented by two
						// spaces as "name number".
						sb.append("\n").append("  ").append(data.name).append(" ").append(data.phoneNumber);
					}
					// The picker's extras become the dialog's bundle, which is how the phone
					// numbers reach onClickAlertDialog.
					mDialogInviteConfirm = AlertDialogFragment.newInstance(getString(R.string.sms_invite), sb.toString(), true, bundle);
					FragmentManager fm = getSupportFragmentManager();
					FragmentTransaction ft = fm.beginTransaction();

					ft.add(mDialogInviteConfirm, "invite");
					// The transaction is not committed here; it is handed to
					// fragmentTransactionHandler, and message 1 is posted after a 1 ms delay.
					fragmentTransactionHandler.setFragmentTransaction(ft);
					fragmentTransactionHandler.sendEmptyMessageDelayed(1, 1);
				}
			}
			// Cleared even when the extras are missing, so a later resume does not build the
			// dialog again.
			mResultData = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Canceled results and other request codes leave mResultData as it was.
		if (requestCode == REQUEST_CODE_PHONEBOOK && resultCode == Activity.RESULT_OK) {
			mResultData = data;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_invite) {

			AppReport.logAction(getResources().getString(R.string.google_log_setting_39));
			// This request code must match the case in onRequestPermissionsResult, which opens the
			// phonebook once the permission is granted after a prompt.
			if (PermissionUtils.getInstance().requestPermissionDenial(this, new String[] { "android.permission.READ_CONTACTS" }, Const.CONTACTS_PERMISSION_REQUEST_CODE)) {
				// The picker opens here only when the check returns true; otherwise
				// onRequestPermissionsResult opens it after the user answers the prompt.
				Intent intent = new Intent(this, PhonebookChoiceActivity.class);
				intent.putExtra("mode", true);
				startActivityForResult(intent, REQUEST_CODE_PHONEBOOK);
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		PreferencesManager pManager = new PreferencesManager(this);
		List<String> denialPermission = new ArrayList<String>();

		// Every denied permission is collected, and a denial is also recorded as "don't ask again"
		// when Android would no longer show a rationale for it.
		for (int index = 0; index < grantResults.length; index++) {
			if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
				//다시 묻지 않기 여부 저장
				if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[index])) {
					pManager.setDontAskAgainPermission(permissions[index], true);
				}
				denialPermission.add(permissions[index]);
			}
		}

		switch (requestCode) {
		case Const.CONTACTS_PERMISSION_REQUEST_CODE:
			// A single denied permission is enough to block the picker and show a short toast
			// instead.
			if (denialPermission.size() > 0) {
				showShorttimeToastMessage("권한을 허용하셔야 초대할 수 있습니다.");
			} else {
				Intent intent = new Intent(this, PhonebookChoiceActivity.class);
				intent.putExtra("mode", true);
				startActivityForResult(intent, REQUEST_CODE_PHONEBOOK);
			}
			break;
		default:
			// Other request codes are left to the base activity.
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * Called by the accept button and by a confirmed reject, each time with a modified copy and
	 * never with the row's own object; the task is made non-cancelable before it runs.
	 */
	void doUpdateRequest(RequestShare item) {
		UpdateRequestTask task = new UpdateRequestTask(this);
		task.setCancelable(false);
		task.execute(item);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		Log.d(TAG, "onOptionsItemSelected: " + item.getItemId());

		switch (item.getItemId()) {
		case android.R.id.home: {
			onBackPressed();
			return true;
		}
		}

		return super.onOptionsItemSelected(item);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.d(TAG, "onItemClick position: " + position + " id: " + id);
		// The footer is not selectable, so every position that reaches this point is a cursor row.
		Cursor cursor = (Cursor) parent.getItemAtPosition(position);
		RequestShare item = mRequestShareDao.buildObject(cursor);

		Profile author = item.requester;

		Intent intent = new Intent(this, UserProfileActivity.class);
		// Opens the profile of the user who made the request, not of the current user.
		intent.putExtra("uid", author.uid);
		startActivity(intent);

	}

	@Override
	public String getScreenNameForEventLog() {
		return getResources().getString(R.string.google_log_setting_38);
	}

	/**
	 * ListView adapter
	 */
	class RequestShareAdapter extends RequestShareCursorAdapter {
		public static final String TAG = "RequestShareAdapter";

		/**
		 * The superclass gets null as its third argument and the current account's uid.
		 */
		public RequestShareAdapter(Context context, LoaderManager manager) {
			super(context, manager, null, SaybebeAccountManager.getCurrentUid(context));
		}

		@Override
		public View newView(final Context context, Cursor cursor, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(context);
			View view = inflater.inflate(R.layout.common_listview_item, parent, false);
			// The holder is created once for each inflated row, and bindView reads it back through
			// the tag on recycled rows.
			view.setTag(new ViewHolder(view));

			return view;
		}

		@Override
		public void bindView(final View view, final Context context, Cursor cursor) {
			final RequestShare item = mRequestShareDao.buildObject(cursor);
			Profile author = item.requester;
			final ViewHolder holder = (ViewHolder) view.getTag();

			// With no photo the default avatar is set directly; with a photo, the same drawable is
			// passed to the download call.
			if (null != author.photo) {
				mImageDownloader.downloadByGlide(context, author.photo.thumb, holder.icon, R.drawable.profile_default_small);

			} else {
				holder.icon.setImageResource(R.drawable.profile_default_small);
			}

			holder.text1.setText(String.format(getString(R.string.author), author.nickname, author.uid));

			// cursor time Date
			Date time = DateHelper.convert(item.time);

			// Formats as a two-digit year, month and day separated by dots.
			SimpleDateFormat format = new SimpleDateFormat("yy.MM.dd", Locale.KOREA);

			String timeString = format.format(time);

			// A state other than the three known ones leaves the label empty.
			String state_string = "";
			if ("requesting".equals(item.state)) {
				state_string = getString(R.string.state_category_requesting);
			} else if ("accepted".equals(item.state)) {
				state_string = getString(R.string.state_category_accepted);
			} else if ("rejected".equals(item.state)) {
				state_string = getString(R.string.state_category_rejected);
			}

			// For an accepted request this shows the accepted label, " | ", then the short date.
			holder.text2.setText(String.format("%s | %s", state_string, timeString));

			// The stub was already inflated in ViewHolder, and calling setVisibility on an
			// inflated ViewStub applies to the inflated view. Each known state sets all three
			// views, so a recycled row never keeps the button layout of its last state.
			if (!item.state.equals("requesting")) {
				holder.accept.setVisibility(View.GONE);
			}
			if (item.state.equals("requesting")) {
				holder.buttons.setVisibility(View.VISIBLE);
				holder.accept.setVisibility(View.VISIBLE);
				holder.delete.setVisibility(View.VISIBLE);
			}
			if (item.state.equals("accepted")) {
				holder.buttons.setVisibility(View.VISIBLE);
				holder.accept.setVisibility(View.GONE);
				holder.delete.setVisibility(View.VISIBLE);
			}
			if (item.state.equals("rejected")) {
				holder.buttons.setVisibility(View.GONE);
				holder.accept.setVisibility(View.GONE);
				holder.delete.setVisibility(View.GONE);
			}

			holder.accept.setOnClickListener(v -> {
				// A Gson round trip gives a separate copy, so changing its state leaves the bound
				// item unchanged.
				RequestShare tempShare = SaybebeApplication.getGson().fromJson(SaybebeApplication.getGson().toJson(item), RequestShare.class);
				tempShare.state = "accepted";
				doUpdateRequest(tempShare);
			});

			holder.delete.setOnClickListener(v -> {
				RequestShare tempShare = SaybebeApplication.getGson().fromJson(SaybebeApplication.getGson().toJson(item), RequestShare.class);
				tempShare.state = "rejected";
				Bundle bundle = new Bundle();
				bundle.putString("requestshare", SaybebeApplication.getGson().toJson(tempShare));
				// The field is replaced on every tap, and onClickAlertDialog compares the clicked
				// dialog against it to recognize a reject confirmation.
				mDialogRejectConfirm = AlertDialogFragment.newInstance(null, getString(R.string.reject_confirm), true, bundle);
				mDialogRejectConfirm.show(getSupportFragmentManager(), "CodeConfirm");
			});
		}
	}

	/**
	 * Inflates the buttons stub once, when the holder is built, so every row has both buttons;
	 * making them non-focusable keeps row clicks working.
	 */
	private static class ViewHolder {
		public final ImageView icon;
		public final TextView text1;
		public final TextView text2;
		public final ImageButton accept;
		public final ImageButton delete;
		public final ViewStub buttons;

		public ViewHolder(View view) {
			icon = view.findViewById(android.R.id.icon);
			text1 = view.findViewById(android.R.id.text1);
			text2 = view.findViewById(android.R.id.text2);

			buttons = view.findViewById(R.id.buttons);
			View v = buttons.inflate();
			accept = v.findViewById(android.R.id.button1);
			delete = v.findViewById(android.R.id.button2);

			accept.setFocusable(false);
			delete.setFocusable(false);

			accept.setImageResource(R.drawable.ic_action_accept_dark);
			delete.setImageResource(R.drawable.ic_action_cancel_dark);
		}
	}

	/**
	 * Written by the delete listener and read by reference in onClickAlertDialog.
	 */
	private AlertDialogFragment mDialogRejectConfirm;

}
