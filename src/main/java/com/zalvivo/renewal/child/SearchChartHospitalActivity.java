/*
 * Lets the user search hospitals by name, page through the results, pick one and register a chart
 * number for the child against it. Each search runs as a NewHospitalSearchTask, and its
 * HospitalList result arrives in processHospital, which hands pages to addHopital to build rows.
 * Tapping a row opens a context menu offering manual entry or a camera scan, and both lead to
 * AddCardBarcodePopup. That popup's result feeds SearchChartCodeTask, then a confirm dialog, then
 * ChartCodeAddTask, whose outcome decides whether the activity finishes. isSearchingHospital keeps
 * one search in flight, and isSearchPending lets a newer query replace one that is already
 * running.
 */
package com.zalvivo.renewal.child;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.setting.Code;
import com.zalvivo.renewal.data.json.setting.Hospital;
import com.zalvivo.renewal.data.json.setting.HospitalList;
import com.zalvivo.renewal.data.json.timeline.Child;
import com.zalvivo.renewal.data2.helper.TimelineHelper;
import com.zalvivo.renewal.util.DateHelper;
import com.zalvivo.renewal.util.PermissionUtils;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.dialog.AlertDialogFragment;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.widget.HospitalView;
import com.zalvivo.renewal.widget.InteractiveScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class SearchChartHospitalActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, AlertDialogFragment.AlertDialogListener, InteractiveScrollView.OnBottomReachedListener
{
	private static final String TAG = "SearchChartHospitalActivity";

	/**
	 * Request codes that let onActivityResult tell the add-chart popup result apart from the
	 * barcode scanner result.
	 */
	private final int REQ_INTENT_FLAG_ADD_CARD_BARCODEPOPUP = 1;
	private final int REQ_INTENT_FLAG_BARCODE_CAPTURE		= 2;

	/**
	 * Current search query. It starts from the "address" extra and is replaced by the trimmed
	 * search box text, and a non-empty value makes onResume search again.
	 */
	private String mHospital;

	private EditText	mEtxtSearch;
	private Button		mBtnSearch;

	/**
	 * Paging flag taken from the last result's getIsPaging. curPage is 1-based and is reset to 1
	 * for a new query, which makes addHopital discard the rows already shown.
	 */
	private boolean		isPaging	= false;
	private int			curPage		= 1;

	/**
	 * isSearchingHospital is set when a task starts and cleared when its result is processed.
	 * isSearchPending marks that a new query arrived while a task was running.
	 */
	private boolean	isSearchingHospital	= false;
	private boolean	isSearchPending		= false;
	/**
	 * Hospitals currently shown, used to skip duplicates across pages. It stays null until the
	 * first non-empty page arrives.
	 */
	private ArrayList<Hospital>	searchHospitalResultList	= null;
	private LinearLayout	llHospitalBase;
	private LinearLayout llHospitalRoot;
	/**
	 * Dialog references are compared by identity in onClickAlertDialog to pick the handler for
	 * each button press.
	 */
	private AlertDialogFragment mDialogAddNewCode;
	private AlertDialogFragment mDialogInsertNewCode;
	/**
	 * Hospital from the last tapped row. It is serialized into the popup intent by
	 * showAddChartPopup.
	 */
	private Hospital			selectedHospital;
	/**
	 * Hospital code and chart number returned by the popup. They are kept so the confirm dialog
	 * can later build the Code passed to ChartCodeAddTask.
	 */
	private String				selectedHospitalIdx;
	private String				selectedChartNumber;
	private Child mChild;
	private AlertDialogFragment					mDialogCodeAddError;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		curPage = 1;
		isSearchingHospital = false;

		mHospital = getIntent().getStringExtra("address");

		String strChild = getIntent().getStringExtra("child");
		// The child arrives as JSON and is passed to both chart-code tasks.
		mChild = SaybebeApplication.getGson().fromJson(strChild, Child.class);

		ActionBar ab = getSupportActionBar();
		if(ab != null)
		{
			ab.setDisplayHomeAsUpEnabled(true);
			ab.setDisplayShowHomeEnabled(false);
		}

		setTitle(getResources().getString(R.string.desc_hospital_list));

		setContentView(R.layout.search_chart_hospital);

		llHospitalRoot = findViewById(R.id.ll_search_chart_hopital_root);
		// Row taps open the context menu through openContextMenu(llHospitalRoot), which only works
		// because the root is registered here.
		registerForContextMenu(llHospitalRoot);

		mBtnSearch = findViewById(R.id.btn_search);
		mBtnSearch.setOnClickListener(this);
		mEtxtSearch = findViewById(R.id.etxt_search);
		mEtxtSearch.setOnEditorActionListener(new OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				// The keyboard's Done or Search action goes through the same onClick path as the
				// search button.
				if(actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH)
				{
					mBtnSearch.performClick();
					return true;
				}
				return false;
			}
		});

		InteractiveScrollView hospitalScrollView = findViewById(R.id.isv_hospital);
		hospitalScrollView.setOnBottomReachedListener(this);
		llHospitalBase = findViewById(R.id.ll_hospital_base);

		mEtxtSearch.requestFocus();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Runs on every resume with a non-empty query, including returns from the popup or
		// scanner, and it searches the page in curPage.
		if(!isEmptyString(mHospital))
		{
			doSearchHospital();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		Log.d(TAG, "onOptionsItemSelected: " + item.getItemId());
		switch(item.getItemId())
		{
			case android.R.id.home:
				hideKeypad();
				onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.contextmenu_select_add_chart, menu);
		getAppInitInfoFromPreferences();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		int itemId = item.getItemId();
		if(itemId == R.id.menu_add_chart || itemId == R.id.menu_chart_scan)
		{
			if(item.getItemId() == R.id.menu_chart_scan)
			{
				// This request code must match the branch in onRequestPermissionsResult. When the
				// call returns false, the scan starts from that callback once permission is
				// granted.
				if(PermissionUtils.getInstance().requestPermissionDenial(this, new String[]{Manifest.permission.CAMERA}, Const.CAMERA_PERMISSION_REQUEST_CODE))
				{
					moveToScanChartNumber();
				}
			}
			else
			{
				// No chart number is passed, so the popup opens without a prefilled value.
				showAddChartPopup(null);
			}
			return true;
		}
		return super.onContextItemSelected(item);
	}

	private void moveToScanChartNumber()
	{
		// Starts the scanner through an implicit action. Its result comes back under
		// REQ_INTENT_FLAG_BARCODE_CAPTURE.
		Intent intent = new Intent("com.saybebe.zxing.client.android.SCAN");
		intent.putExtra("SCAN_MODE", "ALL");
		startActivityForResult(intent, REQ_INTENT_FLAG_BARCODE_CAPTURE);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		PreferencesManager prefManager = new PreferencesManager(this);
		// Denied permissions are collected and recorded before the request code is checked, so
		// this bookkeeping happens for every request code.
		ArrayList<String> deniedPermissionList = new ArrayList<>();
		for(int i = 0; i < grantResults.length; i++)
		{
			if(grantResults[i] != PackageManager.PERMISSION_GRANTED)
			{
				// Check if the user marked the authority as deny
				if(!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]))
				{
					prefManager.setDontAskAgainPermission(permissions[i], true);
				}
				deniedPermissionList.add(permissions[i]);
			}
		}

		// Only the camera request code is handled here. Every other code goes to the base class.
		if(requestCode == Const.CAMERA_PERMISSION_REQUEST_CODE)
		{
			// A single denial blocks the scan; it starts only when no permission was refused.
			if(!deniedPermissionList.isEmpty())
			{
				showToastMessage("권한을 허용하셔야 등록번호 스캔을 할 수 있습니다.");
			}
			else
			{
				moveToScanChartNumber();
			}
		}
		else
		{
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	public void processHospital(HospitalList hospitalList)
	{
		// A newer query arrived while this task ran, so this result is dropped. The guard is
		// cleared so doSearchHospital can start a search with the new mHospital and curPage 1.
		if(isSearchPending)
		{
			isSearchPending = false;
			isSearchingHospital = false;
			doSearchHospital();
			return;
		}

		if(hospitalList != null)
		{
			// A server error message is shown, but a non-null list is still processed below.
			if(hospitalList.errMsg != null && !hospitalList.errMsg.isEmpty())
			{
				showToastMessage(hospitalList.errMsg);
			}
		}

		isSearchingHospital = false;

		// A null result clears every row and the duplicate list, then shows a toast.
		if(hospitalList == null)
		{
			llHospitalBase.removeAllViews();

			if(searchHospitalResultList != null)
			{
				searchHospitalResultList.clear();
			}
			showToastMessage(getResources().getString(R.string.alert_no_get_post_list));
		}
		else
		{
			isPaging = hospitalList.getIsPaging();
			addHopital(hospitalList);
		}
	}

	private void addHopital(HospitalList hospitalList)
	{
		// Page 1 replaces the earlier results, and later pages append to them.
		if(curPage == 1)
		{
			llHospitalBase.removeAllViews();
			if(searchHospitalResultList != null)
			{
				searchHospitalResultList.clear();
			}
		}

		// Insertion starts after the existing children, so new rows keep their order at the end of
		// the list.
		int index = llHospitalBase.getChildCount();

		// An empty page adds a centered text view sized to the root's current height.
		if(hospitalList.getHospitals() == null || hospitalList.getHospitals().isEmpty())
		{
			//검색결과가 없는 경우.
			TextView noResultTextView = new TextView(this);
			noResultTextView.setText(getResources().getString(R.string.desc_no_search_hospital_list));
			noResultTextView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, llHospitalRoot.getHeight()));
			noResultTextView.setGravity(Gravity.CENTER);
			llHospitalBase.addView(noResultTextView);
		}
		else
		{
			for(int i = 0, SZ = hospitalList.getHospitals().size(); i < SZ; i++)
			{
				Hospital data = (Hospital) hospitalList.getHospitals().get(i);
				boolean hasSameData = false;

				// ArrayList.contains relies on Hospital.equals to decide whether a hospital is
				// already listed.
				if(searchHospitalResultList != null && !searchHospitalResultList.isEmpty())
				{
					if(searchHospitalResultList.contains(data))
					{
						hasSameData = true;
					}
				}

				if(!hasSameData)
				{
					if(searchHospitalResultList == null)
					{
						searchHospitalResultList = new ArrayList<>();
					}

					HospitalView view = new HospitalView(this);
					view.setHospitalData(data);

					searchHospitalResultList.add(data);

					// Each row reads its own hospital back from the view when tapped, then opens
					// the menu registered on the root.
					view.setOnClickListener(v ->
					{
						selectedHospital = ((HospitalView) v).getHospitalData();
						openContextMenu(llHospitalRoot);
					});
					llHospitalBase.addView(view, index);
					index++;
				}
			}

			// While the content is no taller than its container the list cannot scroll, so
			// onBottomReached would never fire. The next page is requested right away, and this
			// repeats through processHospital until the content overflows or isPaging turns false.
			if(llHospitalRoot.getHeight() >= llHospitalBase.getHeight())
			{
				if(isPaging)
				{
					this.curPage += 1;
					doSearchHospital();
				}
			}
		}
	}

	private void hideKeypad()
	{
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null)
		{
			imm.hideSoftInputFromWindow(mEtxtSearch.getWindowToken(), 2);
		}

		// Focus moves to the button so the search box doesn't keep the keyboard's focus.
		mEtxtSearch.clearFocus();
		mBtnSearch.requestFocus();
	}

	private void doSearchHospital()
	{
		hideKeypad();

		Log.d(TAG, "doSearchZip");

		// A call made while a task runs is dropped; processHospital clears the flag when the
		// result arrives.
		if(!isSearchingHospital)
		{
			isSearchingHospital = true;
			NewHospitalSearchTask task = new NewHospitalSearchTask(this, mHospital, this.curPage);
			task.setCancelable(false);
			task.execute();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		super.onActivityResult(requestCode, resultCode, data);

		if(requestCode == REQ_INTENT_FLAG_ADD_CARD_BARCODEPOPUP)
		{	// get barcode information..
			if(resultCode == RESULT_OK && data != null)
			{
				// The chart number comes back from the popup under "card_number". An empty value
				// shows an alert and starts no lookup.
				selectedChartNumber = data.getStringExtra("card_number");

				if(isEmptyString(selectedChartNumber))
				{
					showAlertDialog(this,getResources().getString(R.string.alert_title_alert),getResources().getString(R.string.not_input_card_or_barcode_num),
							getString(R.string.button_ok),"","",(dialogInterface, i) ->
							{
								dialogInterface.dismiss();
							});
				}
				else
				{
					// The hospital code and chart number stay in fields because the confirm dialog
					// handler needs them again later.
					selectedHospitalIdx = data.getStringExtra("hCode");
					SearchChartCodeTask task = new SearchChartCodeTask(this,mChild, selectedHospitalIdx,selectedChartNumber);
					task.setCancelable(false);
					task.execute();
				}
			}
		}
		else if(requestCode == REQ_INTENT_FLAG_BARCODE_CAPTURE)
		{
			// Portrait orientation is requested again on return from the scanner.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			if(resultCode == RESULT_OK)
			{
				if(data != null)
				{
					String content = data.getStringExtra("SCAN_RESULT");

					// 차트번호  입력 정합성 체크
					if(isEmptyString(content))
					{
						showAlertDialog(this,getResources().getString(R.string.alert_title_alert),getResources().getString(R.string.chart_num_input_format),
								getString(R.string.button_ok),"","",(dialogInterface, i) ->
								{
									dialogInterface.dismiss();
								});
					}
					else
					{
						// 특수문자 삭제후 내부 체크
						String changeContent = content.replace(" ", "");

						changeContent = changeContent.replace("-", "");

						int contentLength = changeContent.length();
						// Only 4 to 8 characters pass. "123" and "123456789" both show the length
						// alert with the cleaned value in front.
						if(contentLength > 8 || contentLength < 4)
						{
							showAlertDialog(this,getResources().getString(R.string.alert_title_alert),changeContent + getResources().getString(R.string.chk_chart_num_length_2),
									getString(R.string.button_ok),"","",(dialogInterface, i) ->
									{
										dialogInterface.dismiss();
									});
						}
						else
						{
							boolean isChartNumber = false;
							try
							{
								// Parsing as a long is the digit check. A value such as "12AB"
								// throws, and the invalid-number alert is shown instead of the
								// popup.
								Long.parseLong(changeContent);
								isChartNumber = true;
							}
							catch(Exception e)
							{
								Log.printStackTraceByException(e);
							}

							if(!isChartNumber)
							{
								showAlertDialog(this,getResources().getString(R.string.alert_title_alert),changeContent + getResources().getString(R.string.invalid_chart_number_2),
										getString(R.string.button_ok),"","",(dialogInterface, i) ->
										{
											dialogInterface.dismiss();
										});
							}
							else
							{
								showAddChartPopup(changeContent);
							}
						}
					}
				}
			}
		}
	}

	private void showAddChartPopup(String chartNumber)
	{
		Intent intent = new Intent(this, AddCardBarcodePopup.class);
		intent.putExtra("isAddChartNumber", true);
		intent.putExtra("hospital_info", SaybebeApplication.getGson().toJson(selectedHospital));

		// A null or empty chart number leaves the barcodeNum extra unset.
		if(chartNumber != null && !chartNumber.isEmpty())
		{
			intent.putExtra("barcodeNum", chartNumber);
		}
		startActivityForResult(intent, REQ_INTENT_FLAG_ADD_CARD_BARCODEPOPUP);
	}

	@Override
	public void onClick(View v)
	{
		if(v.getId() == R.id.btn_search)
		{
			curPage = 1;
			mHospital = mEtxtSearch.getText().toString().trim();

			if(!isEmptyString(mHospital) && !mHospital.isEmpty())
			{
				// If a task is already running, doSearchHospital does nothing here. Instead the
				// pending flag makes processHospital discard the old result and start this query.
				isSearchPending = isSearchingHospital;
				doSearchHospital();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Log.d(TAG, "onItemClick position: " + position + " id: " + id);


		// Returns the tapped hospital as JSON under "zip" and closes the activity.
		Hospital data = (Hospital) parent.getItemAtPosition(position);

		Intent intent = new Intent();
		intent.putExtra("zip", SaybebeApplication.getGson().toJson(data));
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public String getScreenNameForEventLog()
	{
		return getString(R.string.google_log_add_chart_search_hospital);
	}

	@Override
	public void onBottomReached()
	{
		// More pages are fetched only when the last result allows paging and no task is running.
		if(isPaging && !isSearchingHospital)
		{
			++this.curPage;
			doSearchHospital();
		}
	}

	public void processSearchChartCodeResult(Code code)
	{
		if(code != null)
		{
			// A server error message ends the lookup with an alert, and no add dialog is shown.
			if(code.errMsg != null && !code.errMsg.isEmpty())
			{
				AlertDialogFragment dlg = AlertDialogFragment.newInstance(	getString(R.string.alert_title_alert),code.errMsg);
				dlg.show(getSupportFragmentManager(), "CodeConfirm");
				return;
			}

			// The since and until dates are shown in yyyy.MM.dd form. A date that fails to convert
			// leaves its side of the "~" empty.
			Date sinceDate	= DateHelper.convert(code.since);
			Date untilDate	= DateHelper.convert(code.until);
			SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.KOREA);
			String content = String.format("%s\n%s\n%s~%s", code.hospitalName, getString(R.string.card_duration), sinceDate == null ? "" : format.format(sinceDate), untilDate == null ? "" : format.format(untilDate));
			mDialogAddNewCode = AlertDialogFragment.newInstance(getString(R.string.confirm), content, true);
			mDialogAddNewCode.show(getSupportFragmentManager(), "CodeConfirm");
		}
		else
		{
			// A null code shows the network retry alert.
			AlertDialogFragment dlg = AlertDialogFragment.newInstance(	getString(R.string.alert_title_alert),getString(R.string.alert_network_error_re_try));
			dlg.show(getSupportFragmentManager(), "CodeConfirm");
		}
	}

	@Override
	public void onClickAlertDialog(AlertDialogFragment alertDialogFragment, int which, Bundle arguments)
	{
		if(alertDialogFragment == mDialogAddNewCode)
		{
			if(which == DialogInterface.BUTTON_POSITIVE)
			{
				ChartCodeAddTask task = new ChartCodeAddTask(this);
				task.setCancelable(false);

				// The Code is built from the child and the hospital code and chart number stored
				// in onActivityResult.
				Code param = new Code(mChild, selectedHospitalIdx, selectedChartNumber);

				task.execute(param);
			}
		}
		else if(alertDialogFragment == mDialogInsertNewCode)
		{
			if(which == DialogInterface.BUTTON_POSITIVE)
			{
				// Studio consent info is reloaded. "Y" opens the free-shot screen without
				// finishing; any other value, or missing info, finishes with RESULT_OK.
				getStudioAgreeInfoFromPreferences();

				if(SaybebeApplication.mStudioAgree != null)
				{
					if("Y".equals(SaybebeApplication.mStudioAgree.is_need_studio_agree))
					{
						Intent intent = new Intent(SearchChartHospitalActivity.this, ChildStudioFreeShotActivity.class);
						startActivity(intent);
					}
					else
					{
						setResult(RESULT_OK);
						finish();
					}
				}
				else
				{
					setResult(RESULT_OK);
					finish();
				}
			}
		}
		else if(alertDialogFragment == mDialogCodeAddError)
		{
			// The error code is compared ignoring case. Only this one code finishes the activity
			// with an "errMsg" extra; for any other code the dialog just closes.
			if("CHILD_0069".equalsIgnoreCase(SaybebeApplication.strCodeAddErrorCode))
			{
				Intent intent = new Intent();
				intent.putExtra("errMsg", "CHILD_0069");
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}

	public void processChartCodeAddResult(boolean isSuccess, Code param)
	{
		// On success the timeline is notified before any dialog is shown. A non-empty shared error
		// message still turns the outcome into an error dialog.
		if(isSuccess)
		{	// successfully added..

			// notify update timeline..
			TimelineHelper.notifyChanged(this);

			//Check Error Code..
			if("".equals(SaybebeApplication.strCodeAddErrorMessage))
			{
				String noAgreeMsg;
				// The studio consent msg is used when the returned code is set and msg is
				// non-empty. Otherwise noAgreeMsg is used and the account's existsMCode flag is
				// set if it was false.
				if(param.code != null && !"".equals(SaybebeApplication.mStudioAgree.msg))
				{
					noAgreeMsg = SaybebeApplication.mStudioAgree.msg;
				}
				else
				{
					noAgreeMsg = SaybebeApplication.mStudioAgree.noAgreeMsg;
					String uid = SaybebeAccountManager.getCurrentUid(this);

					if(uid != null)
					{
						SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(this, uid);

						if(loginResult != null && !loginResult.existsMCode)
						{
							SaybebeAccountManager.LoginResult.setExistsMCode(this, uid, true);
						}
					}
				}

				mDialogInsertNewCode = AlertDialogFragment.newInstance(getString(R.string.confirm), noAgreeMsg);
				mDialogInsertNewCode.show(getSupportFragmentManager(), "CodeConfirm");

			}
			else
			{
				mDialogCodeAddError = AlertDialogFragment.newInstance(getString(R.string.confirm), SaybebeApplication.strCodeAddErrorMessage);
				mDialogCodeAddError.show(getSupportFragmentManager(), "CodeConfirm");
				// The shared message is reset after display, so a later result doesn't show it
				// again.
				SaybebeApplication.strCodeAddErrorMessage = "";
			}
		}
		else
		{
			Log.d(TAG, "doAddChildCode failed! maybe incorrect card number?");

			// Failure with no message shows nothing; only the log records it.
			if(!"".equals(SaybebeApplication.strCodeAddErrorMessage))
			{
				mDialogCodeAddError = AlertDialogFragment.newInstance(getString(R.string.confirm), SaybebeApplication.strCodeAddErrorMessage);
				mDialogCodeAddError.show(getSupportFragmentManager(), "CodeConfirm");
				SaybebeApplication.strCodeAddErrorMessage = "";
			}
		}
	}
}
