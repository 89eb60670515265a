/*
 * Lets the user pick phone contacts and send an invite for a timeline's sonography image. onCreate
 * reads the timeline and an optional snapshot as JSON intent extras and picks the image link to
 * show. The share button opens a contact chooser for a result: onActivityResult stores that
 * result, and onResume turns it into a confirm dialog that lists each name and number. Confirming
 * passes the numbers, the timeline and the sequence to TimelineHelper.invite, whose listener
 * reports back through onInviteComplete. A success dialog closes the activity once clicked, while
 * a failure dialog leaves it open.
 */
package com.zalvivo.renewal.timeline.sonography;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.data.json.timeline.Snapshot;
import com.zalvivo.renewal.data.json.timeline.Timeline;
import com.zalvivo.renewal.data2.helper.RESTHelper;
import com.zalvivo.renewal.data2.helper.TimelineHelper;
import com.zalvivo.renewal.util.dialog.AlertDialogFragment;
import com.zalvivo.renewal.util.dialog.PhonebookChoiceActivity;
import com.zalvivo.renewal.util.image.ImageDetailViewActivity;

import java.net.HttpURLConnection;
import java.util.ArrayList;

public class SonographyInviteActivity extends BaseActivity implements AlertDialogFragment.AlertDialogListener,
		View.OnClickListener {

	private static final String TAG = SonographyInviteActivity.class.getSimpleName();
	
	/**
	 * Matched in onActivityResult, so only the contact chooser started from onClick fills
	 * mResultData.
	 */
	private static final int REQUEST_CODE_PHONEBOOK = 666;

	/**
	 * Both dialogs are kept so that onClickAlertDialog can recognise a click by reference. The
	 * confirm dialog triggers the invite, and the success dialog ends the activity.
	 */
	private AlertDialogFragment mDialogInviteConfirm;
	private AlertDialogFragment mDialogInviteSuccess;

	private ImageView mImgPhoto;

	private Timeline mTimeline;
	private String mImageLink;
	private TimelineHelper mTimelineHelper;
	/**
	 * Sent to the invite as text, and it is 0 when the intent has no "sequence" extra.
	 */
	private int mSequence;

	private final RESTHelper.RestRequestListener<Timeline> mTimelineListener = new RESTHelper.RestRequestListener<Timeline>() {
		@Override
		public void onFinished(int statusCode, int resultType, Object jsonObject) {
			// invite request
			if (resultType == TimelineHelper.REST_RESULT_TYPE_INVITE) {
				// Only HTTP 200 counts as success, so a 201 or 204 reply still shows the failure
				// message.
				boolean success = statusCode == HttpURLConnection.HTTP_OK;
				onInviteComplete(success);
			}
		}

		@Override
		public void onChanged() {

		}
	};

	/**
	 * Holds the contact chooser's result from onActivityResult until onResume, which shows the
	 * confirm dialog and then clears it.
	 */
	private Intent mResultData = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mTimelineHelper = new TimelineHelper(this, mTimelineListener);
		mTimeline = SaybebeApplication.getGson().fromJson(getIntent().getStringExtra("timeline"), Timeline.class);
		Snapshot snapshot = SaybebeApplication.getGson().fromJson(
				getIntent().getStringExtra("snapshot"), Snapshot.class);
		// A snapshot's file link takes precedence; without a snapshot extra the image comes from
		// the timeline's sonography image.
		if (snapshot != null) {
			mImageLink = snapshot.fileLinkUrl;
		} else {
			mImageLink = mTimeline.sonography.image.link;
		}
		mSequence = getIntent().getIntExtra("sequence", 0);
		setTitle(R.string.invite);
		setContentView(R.layout.sonography_share_invite_header);

		findViewById(android.R.id.content).setBackgroundColor(
				getResources().getColor(R.color.bg_sonography));
		mImgPhoto = findViewById(R.id.img_photo);
		TextView tvBody = findViewById(R.id.txt_body);
		mImgPhoto.setOnClickListener(this);

		tvBody.setText(getString(R.string.invite_message));

		Button btnShare = findViewById(R.id.btn_share_invite);
		btnShare.setOnClickListener(this);
		btnShare.setText(getString(R.string.sms_invite));
	}

	@Override
	public void onInviteComplete(Boolean bSuccess) {
		String title = getString(R.string.sms_invite);
		String msg = getString(bSuccess ? R.string.invite_sent : R.string.invite_fail);
		if (bSuccess) {
			mDialogInviteSuccess = AlertDialogFragment.newInstance(title, msg);
			mDialogInviteSuccess.show(getSupportFragmentManager(), "invite");
		} else {
			// The failure dialog is not stored, so clicking it matches neither branch in
			// onClickAlertDialog and the activity stays open.
			AlertDialogFragment.newInstance(title, msg).show(getSupportFragmentManager(), "invite");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mImageLink != null) {
			mImgPhoto.setVisibility(View.GONE);
			mImageDownloader.downloadByGlide(this, mImageLink, mImgPhoto, R.drawable.image_background_default);
			mImgPhoto.setVisibility(View.VISIBLE);
		}

		// onActivityResult is delivered before onResume, so the chosen contacts are turned into a
		// dialog here, once the activity is resumed.
		if (mResultData != null) {
			Bundle extras = mResultData.getExtras();
			if (extras != null) {
				ArrayList<PhonebookChoiceActivity.PhonebookItem> phonebookList = extras.getParcelableArrayList("mobile");
				StringBuilder sb = new StringBuilder();
				sb.append(getString(R.string.sms_invite_confirm));
				// Each contact adds one indented line under the confirmation text, so three picks
				// give three "name number" lines.
				for (PhonebookChoiceActivity.PhonebookItem item : phonebookList) {
					sb.append("\n  ").append(item.name).append(" ").append(item.phoneNumber);
				}
				// The extras bundle, with its "mobile" list, travels with the dialog and comes
				// back in onClickAlertDialog, which reads the numbers from it.
				mDialogInviteConfirm = AlertDialogFragment.newInstance(getString(R.string.sms_invite),
						sb.toString(), true, extras);

				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				ft.add(mDialogInviteConfirm, "invite");
				// The transaction is not committed here; it is handed to
				// fragmentTransactionHandler, and a message is sent to that handler after 1 ms.
				fragmentTransactionHandler.setFragmentTransaction(ft);
				fragmentTransactionHandler.sendEmptyMessageDelayed(1, 1L);
			}
			// Cleared so that a later resume does not show the same confirm dialog again.
			mResultData = null;
		}
	}

	@Override
	public void onClickAlertDialog(AlertDialogFragment fragment, int which, Bundle extras) {
		// Any button other than positive on the confirm dialog does nothing here.
		if (fragment == mDialogInviteConfirm && which == DialogInterface.BUTTON_POSITIVE) {
			ArrayList<PhonebookChoiceActivity.PhonebookItem> phonebookList = extras.getParcelableArrayList("mobile");
			ArrayList<String> numbers = new ArrayList<>();
			for (PhonebookChoiceActivity.PhonebookItem item : phonebookList) {
				numbers.add(item.phoneNumber);
			}
			mTimelineHelper.invite(mHandler, mTimeline, String.valueOf(mSequence), numbers);
		} else if (fragment == mDialogInviteSuccess) {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled chooser or another request code leaves mResultData untouched, so no dialog
		// appears.
		if (requestCode == REQUEST_CODE_PHONEBOOK && resultCode == Activity.RESULT_OK) {
			mResultData = data;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_share_invite) {
			Intent intent = new Intent(this, PhonebookChoiceActivity.class);
			intent.putExtra("mode", true);
			startActivityForResult(intent, REQUEST_CODE_PHONEBOOK);
		} else if (id == R.id.img_photo) {
			// Tapping opens the image link that is on screen, either the snapshot or the
			// timeline's sonography image.
			if (mImageLink != null) {
				Intent intent = new Intent(this, ImageDetailViewActivity.class);
				intent.putExtra("image", mImageLink);
				startActivity(intent);
			}
		}
	}

	@Override
	public String getScreenNameForEventLog() {
		return null;
	}
}
