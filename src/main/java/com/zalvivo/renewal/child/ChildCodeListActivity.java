/*
 * Shows the card and barcode codes linked to one child, which arrives as JSON in the "child"
 * extra, and lets the user add codes by typing, by camera scan or by a chart hospital search, or
 * delete them. A scanned value is cleaned and checked, then passed to AddCardBarcodePopup
 * prefilled; that popup's result starts SearchChildCodeTask, whose result opens a confirm dialog,
 * and confirming runs ChildCodeAddTask, which reports to processChildCodeAddResult. Every dialog
 * is shown under the tag "CodeConfirm", and onClickAlertDialog tells them apart by comparing the
 * fragment against the dialog fields. mNewCode carries the found code from the search step to the
 * add step. Each onResume first checks whether the service terms need renewal, and attaches the
 * list adapter only when they do not.
 */
package com.zalvivo.renewal.child;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.loader.app.LoaderManager;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.account.join.ServiceRenewalActivity;
import com.zalvivo.renewal.account.join.ServiceRenewalGuideActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.adapter.ChildCodeCursorAdapter;
import com.zalvivo.renewal.data.dao.CodeDao;
import com.zalvivo.renewal.data.json.setting.Code;
import com.zalvivo.renewal.data.json.timeline.Child;
import com.zalvivo.renewal.util.BarcodeActivity;
import com.zalvivo.renewal.util.DateHelper;
import com.zalvivo.renewal.util.PermissionUtils;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.dialog.AlertDialogFragment;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Serves as its own click, item-click, dialog and add-task listener, so the buttons, the list,
 * every dialog and the add task all report back into this one object.
 */
public class ChildCodeListActivity extends BaseActivity implements View.OnClickListener, AlertDialogFragment.AlertDialogListener, CodeDao.ChildCodeAddTask.ChildCodeAddTaskListener, AdapterView.OnItemClickListener {

	private static final String TAG = "ChildCodeListActivity";
	/**
	 * Turns cursor rows into Code objects, both for item clicks and for binding each row.
	 */
	CodeDao mCodeDao;
	/**
	 * Null when the "child" extra is missing; then only the no-child dialog is shown and no
	 * content view is ever set.
	 */
	Child mChild;

	private final int REQ_INTENT_FLAG_ADD_CARD_BARCODEPOPUP = 1; // 카드 번호 입력 팝업
	private final int REQ_INTENT_FLAG_BARCODE_CAPTURE = 3;	// 바코드 스캐너
	/**
	 * Used for both renewal screens; any result other than RESULT_OK finishes this activity.
	 */
	private static final int REQUEST_CODE_RENEWAL = 6666;
	
	private MyChildCodeCursorAdapter mAdapter;
	private ListView mListView = null;
	
	/**
	 * Code string found by the search, held until the user confirms the add dialog, and saved
	 * across recreation.
	 */
	private String mNewCode;

	/**
	 * Each dialog field is matched by identity in onClickAlertDialog, so the reference must point
	 * to the dialog that is actually showing.
	 */
	private AlertDialogFragment mDialogAddNewCode;
	private AlertDialogFragment mDialogDeleteConfirm;	
	private AlertDialogFragment mDialogInsertNewCode;
	private AlertDialogFragment mDialogCodeAddError;
	private AlertDialogFragment deletedPostDialog;

    /**
     * Name of the caller; it decides whether finishThisActivity closes the screen and returns the
     * child, and which screen name is logged.
     */
    private String from;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mCodeDao = new CodeDao(this);

		String childJson = getIntent().getStringExtra("child");
		mChild = SaybebeApplication.getGson().fromJson(childJson, Child.class);
		from = getIntent().getStringExtra("from");

		// A dialog restored after recreation is a new instance; the saved flags tell which field
		// the shown "CodeConfirm" dialog belongs to, so its positive button still adds or deletes.
		if (savedInstanceState != null) {
			mNewCode = savedInstanceState.getString("newCode");
			AlertDialogFragment shown = (AlertDialogFragment) getSupportFragmentManager().findFragmentByTag("CodeConfirm");
			if (savedInstanceState.getBoolean("addShown")) {
				mDialogAddNewCode = shown;
			} else if (savedInstanceState.getBoolean("deleteShown")) {
				mDialogDeleteConfirm = shown;
			}
		}

		// Without a child, no layout is inflated and mListView stays null; onResume never touches
		// it because it also checks mChild.
		if (mChild == null) {
			final String title = null;
			final String msg = getResources().getString(R.string.desc_no_child);
			deletedPostDialog = AlertDialogFragment.newInstance(title, msg, false);
			deletedPostDialog.show(getSupportFragmentManager(), "CodeConfirm");
		} else {

			ActionBar supportActionBar = getSupportActionBar();
			if (supportActionBar != null) {
				supportActionBar.setDisplayHomeAsUpEnabled(true);
				supportActionBar.setDisplayShowHomeEnabled(false);
			}
	
			setTitlebarTitle(R.string.card_number);
	
			// The adapter takes the loader manager and mChild, so it is built here rather than in
			// onResume, where it is only attached.
			mAdapter = new MyChildCodeCursorAdapter(this, getSupportLoaderManager());

			setContentView(R.layout.child_code_list);

			mListView = findViewById(android.R.id.list);
	
			Button addButton = findViewById(R.id.btn_codeadd);
			// Registering the add button for a context menu is what lets onClick call
			// openContextMenu to show the three ways to add a code.
			registerForContextMenu(addButton); 
	
			addButton.setOnClickListener(this);
			mListView.setOnItemClickListener(this);
	
			// create a (initially invisible) TextView
			TextView emptyView = new TextView(this);
			int padding = getResources().getDimensionPixelOffset(R.dimen.empty_margin);
			emptyView.setPadding(padding, padding, padding, padding);
	
			addContentView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			emptyView.setText(R.string.add_cardnumber_to_see_sonography);
			emptyView.setGravity(Gravity.CENTER);
			// The list shows this text only while the adapter has no rows.
			mListView.setEmptyView(emptyView);
		}
	}

	@Override
	protected void onResume() {
		Log.d(TAG, "onResume");
		super.onResume();

		// Checked on every resume, so returning from the renewal screen with RESULT_OK passes
		// through here again before the adapter is attached; appInitInfo.changeSonoTerms picks
		// which renewal screen opens.
		if(SaybebeAccountManager.LoginResult.isServiceRenewalNeeded(this, SaybebeAccountManager.getCurrentUid(this))) {
			getAppInitInfoFromPreferences();
			if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null && SaybebeApplication.getSaybebeApplicationContext().appInitInfo.changeSonoTerms) {
				startActivityForResult(new Intent(this, ServiceRenewalGuideActivity.class), REQUEST_CODE_RENEWAL);
			} else {
				startActivityForResult(new Intent(this, ServiceRenewalActivity.class), REQUEST_CODE_RENEWAL);
			}
		} else if(mChild != null) {
			// Runs on every resume, reattaching the same adapter.
			mListView.setAdapter(mAdapter);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("newCode", mNewCode);
		// Saved as true only while the dialog is still attached, so a dismissed dialog is not
		// re-linked in onCreate.
		outState.putBoolean("addShown", mDialogAddNewCode != null && mDialogAddNewCode.isAdded());
		outState.putBoolean("deleteShown", mDialogDeleteConfirm != null && mDialogDeleteConfirm.isAdded());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A renewal result that is not OK closes the screen; an OK renewal result matches no
		// branch below.
		if (requestCode == REQUEST_CODE_RENEWAL && resultCode != RESULT_OK) {
			finish();
		} else if (requestCode == REQ_INTENT_FLAG_ADD_CARD_BARCODEPOPUP) {

			// Result of the manual entry popup, which also receives scanned codes from the branch
			// further down.
			if(resultCode == RESULT_OK && data != null) {
				String cardBarcodeNumber = data.getStringExtra("card_number");

				if( isEmptyString(cardBarcodeNumber) ){
					showAlertDialog(this,
							getResources().getString(R.string.alert_title_alert),
							getResources().getString(R.string.not_input_card_or_barcode_num) ,
							getString(R.string.button_ok),"","",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface si, int i) {
									si.dismiss();
								}
							}
					);
					return;
				}
				// Only 10- or 16-character entries go on to the search; any other length returns
				// without a message.
				int size3 = cardBarcodeNumber.length();
	
				// 16 or 10 digits
				if( size3 != 16 && size3 != 10) {
					return;
				}
	
				doSearchChildCodeInfoAndAdd(cardBarcodeNumber);
			}
	
		} else if(requestCode == REQ_INTENT_FLAG_BARCODE_CAPTURE) {
			if(resultCode == RESULT_OK && data != null) {
				// The scanner puts its decoded text under "SCAN_RESULT".
				String cardBarcodeNumber = data.getStringExtra("SCAN_RESULT");
	
				if( isEmptyString(cardBarcodeNumber) ){
					showAlertDialog(this,
							getResources().getString(R.string.alert_title_alert),
							getResources().getString(R.string.alert_check_barcode_1) ,
							getString(R.string.button_ok),"","",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface si, int i) {
									si.dismiss();
								}
							}
					);
					return;
				}
	
				//to remove blank character or special character
				cardBarcodeNumber = cardBarcodeNumber.replace(" ", "");
				// Removing spaces and hyphens lets a grouped value such as "1234-5678 1234-5678"
				// pass the length check as 16 characters.
				cardBarcodeNumber = cardBarcodeNumber.replace("-", "");
	
				//to check barcode length
				int strLength = cardBarcodeNumber.length();
								
				if( strLength != 16 && strLength != 10) {
					showAlertDialog(this,
							getResources().getString(R.string.alert_title_alert),
							cardBarcodeNumber + getResources().getString(R.string.chk_card_barcode_num_length),
							getString(R.string.button_ok),"","",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface si, int i) {
									si.dismiss();
								}
							}
					);
					return;
				}				
	
				boolean isInInt = true;
				try {
					// Used only as a digits check; a 16-digit number still fits in a long, so
					// overflow does not reject a valid length.
					Long.parseLong(cardBarcodeNumber);
				} catch (Exception ex) {
					Log.printStackTraceByException(ex);
					isInInt = false;
				}
	
				if(!isInInt) {
					showAlertDialog(this,
							getResources().getString(R.string.alert_title_alert),
							cardBarcodeNumber + getResources().getString(R.string.invalid_card_barcode_number),
							getString(R.string.button_ok),"","",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface si, int i) {
									si.dismiss();
								}
							}
					);
	
					return;
				}

				// A valid scan is not searched directly; it prefills the manual popup, and that
				// popup's OK result returns through the REQ_INTENT_FLAG_ADD_CARD_BARCODEPOPUP
				// branch, so typed and scanned codes share one path.
				Intent intent = new Intent(this, AddCardBarcodePopup.class);
				intent.putExtra("barcodeNum",cardBarcodeNumber);
	
				startActivityForResult(intent, REQ_INTENT_FLAG_ADD_CARD_BARCODEPOPUP);
			}
		}
	}

	@Override
	public void onClick(View v) {
		var id = v.getId();

		if (id == R.id.btn_delete) {
			// The Code to delete is read from the clicked view's tag and handed to the dialog as
			// JSON, so it survives recreation in the fragment's arguments.
			var code = (Code) v.getTag();
			var bundle = new Bundle();
			bundle.putString("code", SaybebeApplication.getGson().toJson(code)); 
			final String title = null;
			final String msg = getString(R.string.delete_code_confirm);			
			mDialogDeleteConfirm = AlertDialogFragment.newInstance(title, msg, true, bundle);
			mDialogDeleteConfirm.show(getSupportFragmentManager(), "CodeConfirm");
			return;
		} 
		
		if (id == R.id.btn_codeadd) {
			openContextMenu(v);
			return;
		}

	}	
	
	
	@Override
	public void onClickAlertDialog(AlertDialogFragment fragment, int which, Bundle args) {
		// Handled in order: add confirm, delete confirm, add success, no child, add error; a
		// dialog matching no field is ignored.
		if (fragment == mDialogAddNewCode) {
			if (which == DialogInterface.BUTTON_POSITIVE) {				
				// Builds the new code from the current child and the code saved by
				// processSearchChildCodeResult.
				doAddChildCode(new Code(mChild, mNewCode));
			} 
		} else if (fragment == mDialogDeleteConfirm) {
			if (which == DialogInterface.BUTTON_POSITIVE) { 
				// The deleted code comes from the dialog's own arguments, not from a field, so it
				// is still available after recreation.
				var code = SaybebeApplication.getGson().fromJson(args.getString("code"), Code.class);
				var task = new DeleteCodeTask(this);
				task.setCancelable(false);
				task.execute(code);
			}
		} else if (fragment == mDialogInsertNewCode) {
			if (which == DialogInterface.BUTTON_POSITIVE) {
				// After a successful add, the studio free-shot screen opens only when the stored
				// studio flag equals "Y".
				getStudioAgreeInfoFromPreferences();
				if(SaybebeApplication.mStudioAgree != null && SaybebeApplication.mStudioAgree.is_need_studio_agree != null &&
						"Y".equals(SaybebeApplication.mStudioAgree.is_need_studio_agree)){

					Intent studioFreShot = new Intent(this, ChildStudioFreeShotActivity.class);
					startActivity(studioFreShot);
				}
			}
		} else if (fragment == deletedPostDialog) {
			if (which == DialogInterface.BUTTON_POSITIVE) {
				onBackPressed();
			}
		} else if (fragment == mDialogCodeAddError) {
			// Any button on the add-error dialog closes the screen only when the saved error code
			// is "CHILD_0069".
			if ("CHILD_0069".equalsIgnoreCase(SaybebeApplication.strCodeAddErrorCode)) {
				finishThisActivity();
			}
		}
	}

	/**
	 * Closes the screen only when from is non-empty, and returns the child as a result only to
	 * ChildListActivity; with no from, the screen stays open.
	 */
	private void finishThisActivity() {
		if (!TextUtils.isEmpty(from)) {
			if (from.equals("ChildListActivity")) {
				Intent returnData = new Intent();
				returnData.putExtra("child", SaybebeApplication.getGson().toJson(mChild));
				setResult(RESULT_OK, returnData);
			}
			finish();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Log.d(TAG, "onOptionsItemSelected: " + item.getItemId());
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}

	}

	public void processSearchChildCodeResult(Code code) {
		// A pending global error message wins over the code; it is shown and then cleared so the
		// next search starts without it.
		if(SaybebeApplication.errorMsg != null && !SaybebeApplication.errorMsg.isEmpty()) {
			AlertDialogFragment.newInstance(getString(R.string.alert_title_alert),
					SaybebeApplication.errorMsg).show(
					getSupportFragmentManager(), "CodeConfirm");
			SaybebeApplication.errorMsg = "";
		}else { 
		if(code != null) {
				Date since =  null;
				Date until  = null;
				// A missing since or until prints as an empty side of the range, leaving just "~"
				// next to the other date.
				if(code.since != null  && !code.since.isEmpty()) since =  DateHelper.convert(code.since);
				if(code.until != null  && !code.until.isEmpty()) until =  DateHelper.convert(code.until);
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.KOREA);
				final String msg = String.format("%s\n%s\n%s~%s", 
						code.hospitalName,
						getString(R.string.card_duration),
						since == null? "" : dateFormat.format(since), 
						until == null? "" : dateFormat.format(until)
				);
				mDialogAddNewCode = AlertDialogFragment.newInstance(getString(R.string.confirm),msg, true);
				// mNewCode must be set before the dialog can be confirmed, because the positive
				// button reads it in onClickAlertDialog.
				mNewCode = code.code;
				mDialogAddNewCode.show(getSupportFragmentManager(), "CodeConfirm");
			} else {
				final String msg = getString(R.string.invalid_code);
				AlertDialogFragment.newInstance(getString(R.string.alert_title_alert), msg).show(getSupportFragmentManager(), "CodeConfirm");
			}
		}		
	}

	private void doSearchChildCodeInfoAndAdd(String code) {
		var task = new SearchChildCodeTask(ChildCodeListActivity.this);
		task.setCancelable(false);
		task.execute(code);
	}

	@Override
	public void processChildCodeAddResult(boolean isSuccess, Code code) {
		if (isSuccess == true) {
			// Success with an empty global error message means the code was added; a non-empty
			// message is shown instead and then cleared.
			if("".equals(SaybebeApplication.strCodeAddErrorMessage)){
				final String title = getString(R.string.confirm);
				String msg;

				// The studio message is used when the code is present and the message is
				// non-empty; otherwise the fallback message is shown and the user is marked, once,
				// as having such a code, along with a user-property report.
				if(code.code != null && !"".equals(SaybebeApplication.mStudioAgree.msg)) {
					msg = SaybebeApplication.mStudioAgree.msg;
				} else {
					msg = SaybebeApplication.mStudioAgree.noAgreeMsg;
					String uid = SaybebeAccountManager.getCurrentUid(ChildCodeListActivity.this);
					SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(ChildCodeListActivity.this, uid);
					if (loginResult != null && !loginResult.existsMCode) {
						SaybebeAccountManager.LoginResult.setExistsMCode(ChildCodeListActivity.this, uid, true);
						AppReport.setUserPropertyShoppingMember(getApplicationContext());
					}
				}

				mDialogInsertNewCode = AlertDialogFragment.newInstance(title, msg);
				mDialogInsertNewCode.show(getSupportFragmentManager(), "CodeConfirm");
			} else {
				final String title = getString(R.string.confirm);
				final String msg = SaybebeApplication.strCodeAddErrorMessage;
				mDialogCodeAddError = AlertDialogFragment.newInstance(title, msg);
				mDialogCodeAddError.show(getSupportFragmentManager(), "CodeConfirm");
				SaybebeApplication.strCodeAddErrorMessage = "";
			}
		} else {
			// A failed add only logs; no dialog is shown.
			Log.d(TAG, "doAddChildCode failed! maybe incorrect card number?");
		}
	} 
	
	private void doAddChildCode(Code code) {
		var task = new CodeDao.ChildCodeAddTask(this, this);
		task.setCancelable(false);
		task.execute(code);
	}	
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.d(TAG, "onItemClick position: " + position + " id: " + id);
		var cursor = (Cursor) parent.getItemAtPosition(position);
		// Rebuilds the Code from the cursor row behind the clicked position.
		var code = mCodeDao.buildObject(cursor);

		Log.d(TAG, "onItemClick code:" + code.toString());
		// Codes for these two hospital indexes do not open the barcode screen; bindView shows the
		// same two unformatted.
		if(!"70787".equalsIgnoreCase(code.hospitalIdx) && !"70850".equalsIgnoreCase(code.hospitalIdx)) {
			var intent = new Intent(this, BarcodeActivity.class);
			intent.putExtra("code", code.code);
			intent.putExtra("hospital_idx", code.hospitalIdx);
			startActivity(intent);
		}

	}
 
	/**
	 * Inner class so each row can use mCodeDao, mChild and the dialog fields of the activity.
	 */
	class MyChildCodeCursorAdapter extends ChildCodeCursorAdapter {

		/**
		 * Two-digit year format passed to getCardInfo for the row's second line.
		 */
		SimpleDateFormat mDateFormat = new SimpleDateFormat("yy.MM.dd", Locale.KOREA);

		public MyChildCodeCursorAdapter(Context context, LoaderManager loaderManager) {
			super(context, loaderManager, mChild);
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			View row = LayoutInflater.from(context).inflate(R.layout.common_listview_item, parent, false);
			var viewHolder = new ViewHolder(row);
			row.setTag(viewHolder);

			return row;
		}

		@Override
		public void bindView(final View view, Context context, Cursor cursor) {
			var code = mCodeDao.buildObject(cursor);
			

			String cardNum = "";
			String describe = "";
			// Default shown whenever formatting fails, for example when a code shorter than 10
			// characters makes substring throw.
			String maskedCardNum = "****-****-****-****";
			var viewHolder = (ViewHolder) view.getTag();


			if (code != null) {
				try{
					// Set on every bound row, so it records that at least one card has been shown.
					SaybebeApplication.isHaveCard = true;
					String tempCardNum = code.code;

					if ("70787".equalsIgnoreCase(code.hospitalIdx) || "70850".equalsIgnoreCase(code.hospitalIdx)) {
						//do not convert the code format.
					}
					else {
						if (tempCardNum.contains("_")) {
							// For a code containing an underscore, only the text after the first
							// one is shown, so "AB_123" displays as "123".
							int idx = tempCardNum.indexOf("_") + 1;
							maskedCardNum = tempCardNum.substring(idx);
						} else {
							// Sixteen characters become four groups of four, "1234567812345678"
							// showing as "1234-5678-1234-5678"; any other length is split 3-3-4,
							// so "1234567890" shows as "123-456-7890".
							if (tempCardNum.length() == 16) {
								maskedCardNum = tempCardNum.substring(0, 4) + "-"
										+ tempCardNum.substring(4, 8) + "-"
										+ tempCardNum.substring(8, 12) + "-"
										+ tempCardNum.substring(12, 16);
							} else {
								maskedCardNum = tempCardNum.substring(0, 3) + "-"
										+ tempCardNum.substring(3, 6) + "-"
										+ tempCardNum.substring(6, 10);
							}
						}
					}

					cardNum = maskedCardNum;
				} catch(Exception ex) {
					Log.printStackTraceByException(ex);

					// On failure, the two special hospital indexes still show the raw code, while
					// every other code falls back to the default mask.
					if ("70787".equalsIgnoreCase(code.hospitalIdx) || "70850".equalsIgnoreCase(code.hospitalIdx)) {
						cardNum = code.code;
					}
					else
						cardNum = maskedCardNum;
				}
				describe = code.getCardInfo(mChild, mDateFormat);

			} 

			viewHolder.text1.setText(cardNum);
			viewHolder.text2.setText(describe);			
			// The listener captures this row's code and is replaced on each rebind, so a recycled
			// row deletes its current code; when the code is null, args carries no "code" entry.
			viewHolder.delete.setOnClickListener(v -> {
					Bundle args = new Bundle();
					if (null != code) {
						args.putString("code", SaybebeApplication.getGson().toJson(code)); 						
					}
					final String title = null;
					final String msg = getString(R.string.delete_code_confirm);
					mDialogDeleteConfirm = AlertDialogFragment.newInstance(title, msg, true, args);
					mDialogDeleteConfirm.show(getSupportFragmentManager(), "CodeConfirm");
				});
		}

	}
	/**
	 * Built once per row in newView; it inflates the button stub, hides the icon and the second
	 * button, and turns the first button into a delete button.
	 */
	private static class ViewHolder {
		public ImageView icon;
		public TextView text1;
		public TextView text2;
		public ImageButton delete;

		public ViewHolder(View view) {
			icon = view.findViewById(android.R.id.icon);
			text1 = view.findViewById(android.R.id.text1);
			text2 = view.findViewById(android.R.id.text2);
			ViewStub stub = view.findViewById(R.id.buttons);
			View buttons = stub.inflate();
			View button2 =buttons.findViewById(android.R.id.button2);
			button2.setVisibility(View.GONE);
			icon.setVisibility(View.GONE);
			delete = buttons.findViewById(android.R.id.button1);
			// A focusable button inside a list row stops the row's item click from firing, so it
			// is made non-focusable.
			delete.setFocusable(false);
			delete.setImageResource(R.drawable.ic_action_delete_dark);
		}
	}

	@Override
	public String getScreenNameForEventLog() {
		if(from != null) {
			// Callers from the child screens and from the sonography tabs get a prefixed screen
			// name; any other or missing caller gets the plain name.
			if ("ChildActivity".equalsIgnoreCase(from) || "ChildListActivity".equalsIgnoreCase(from)) {
				return getResources().getString(R.string.google_log_setting_29) + ">" + getString(R.string.google_log_child_code_list);
			} else if ("TabNewSonographyFragment2".equalsIgnoreCase(from) || "RenewalTabNewSonographyFragment".equalsIgnoreCase(from)){
				return getResources().getString(R.string.google_log_ultra_video_2) + ">" + getString(R.string.google_log_child_code_list);
			} else {
				return getString(R.string.google_log_child_code_list);
			}
		} else {
			return getString(R.string.google_log_child_code_list);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		MenuInflater menuInflater = getMenuInflater();

		int viewId = v.getId();

		if ( viewId == R.id.btn_codeadd ) {
			menuInflater.inflate(R.menu.contextmenu_select_add_code, menu);

			getAppInitInfoFromPreferences();

			// Reloads app info before each menu opens; the chart option is shown only when
			// useChart is set.
			menu.findItem(R.id.menu_add_chart).setVisible(
					SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null && SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useChart
			);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int id = item.getItemId();

		if(id == R.id.menu_add_card_barcode) {
			startActivityForResult(new Intent(this, AddCardBarcodePopup.class), REQ_INTENT_FLAG_ADD_CARD_BARCODEPOPUP);
		} else if(id == R.id.menu_add_chart) {
			Intent intent = new Intent(this, SearchChartHospitalActivity.class);
			intent.putExtra("child", SaybebeApplication.getGson().toJson(mChild));
			searchChartHospitalActivityResultLauncher.launch(intent);
		} else if(id == R.id.menu_barcode_scan) {
			// When the call returns true the scanner opens at once; otherwise the scan can still
			// start from onRequestPermissionsResult, which handles the same request code.
			if(PermissionUtils.getInstance().requestPermissionDenial(this, new String[]{Manifest.permission.CAMERA}, REQ_INTENT_FLAG_BARCODE_CAPTURE)){
				moveToBarcodeScan();
			}
		} else {
			return super.onContextItemSelected(item);
		}
		return true;
	}

	/**
	 * Registered as a field initializer because registerForActivityResult must be called before
	 * the activity starts.
	 */
	ActivityResultLauncher<Intent> searchChartHospitalActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
			result -> {
				if(result.getResultCode() == RESULT_OK) {
					Intent data = result.getData();
					if (null != data) {
						String errMsg = data.getStringExtra("errMsg");
						if (null != errMsg) {
							// The chart search can report "CHILD_0069", which closes this screen;
							// any other OK result refreshes the list so a newly linked code
							// appears.
							if (errMsg.equalsIgnoreCase("CHILD_0069")) {
								finishThisActivity();
								return;
							}
						}
					}
					mAdapter.refresh();
				}
			});

	private void moveToBarcodeScan(){
		Intent intent = new Intent("com.saybebe.zxing.client.android.SCAN");
		// The custom scan action is limited to this app's own package, so only the built-in
		// scanner can receive it.
		intent.setPackage(getPackageName());
		intent.putExtra("SCAN_MODE", "ALL");
		startActivityForResult(intent, REQ_INTENT_FLAG_BARCODE_CAPTURE);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {

		PreferencesManager preferencesManager = new PreferencesManager(this);
		List<String> deniedPermissions = new ArrayList<>();
		// A denied permission whose rationale may no longer be shown is stored as "don't ask
		// again" before it is counted as denied.
		for (int idx = 0; idx < grantResults.length; idx++) {
			if (grantResults[idx] != PackageManager.PERMISSION_GRANTED) {
				if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[idx])) {
					preferencesManager.setDontAskAgainPermission(permissions[idx], true);
				}
				deniedPermissions.add(permissions[idx]);
			}
		}

		// Only the camera request is handled here; the scanner opens only if no permission in the
		// result was denied, and other request codes go to the base class.
		if (requestCode == REQ_INTENT_FLAG_BARCODE_CAPTURE) {
			if (!deniedPermissions.isEmpty()) {
				showToastMessage("권한을 허용하셔야 바코드 스캔을 할 수 있습니다.");
			} else {
				moveToBarcodeScan();
			}
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

}
