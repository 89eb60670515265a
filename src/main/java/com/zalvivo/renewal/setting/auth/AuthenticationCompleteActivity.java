/*
 * Shows the event terms a member must agree to after identity authentication, submits the
 * agreement and routes to the next screen. onCreate decodes the authentication form from the
 * "form" extra and builds the list with a tappable all-agree header row. onResume starts
 * EventTermLoadTask, whose result comes back in processEventTermList. The next menu item copies
 * the form, adds the checked terms and runs MemberAuthenticationTask.
 * processMemberAuthenticationResult receives an error message: a non-empty one is shown; otherwise
 * the stored login result is updated and children are loaded. With a child, GetInsuranceEventList
 * fetches benefits and SnsJoinEndInsuranceActivity opens; without one, a dialog leads to the phone or name
 * check screen. The adapter and the activity share isCheckedConfrim, mTermItems and
 * isAllAgreeFlag.
 */
package com.zalvivo.renewal.setting.auth;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.account.join.SnsJoinEndInsuranceActivity;
import com.zalvivo.renewal.account.join.JoinPhoneAuthenticationWebActivity;
import com.zalvivo.renewal.account.join.NameCheckActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.dao.ChildDao;
import com.zalvivo.renewal.data.json.common.Benefit;
import com.zalvivo.renewal.data.json.setting.Term;
import com.zalvivo.renewal.data.json.setting.TermGroup;
import com.zalvivo.renewal.data.json.timeline.Child;
import com.zalvivo.renewal.setting.auth.TermAgreementActivity.TermItem;
import com.zalvivo.renewal.util.dialog.AlertDialogFragment;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AuthenticationCompleteActivity extends BaseActivity implements View.OnClickListener, AlertDialogFragment.AlertDialogListener,
		ChildDao.ChildLoadTask.ChildLoadTaskListener, GetInsuranceEventList.GetInsuranceEventListListener {
	private static final String TAG = "AuthenticationCompleteActivity";

	private ListView mListView = null;
	private AlertDialogFragment mDialogAuthComplete;

	private SaybebeAccountManager.MemberAuthenticateForm mForm;
	private ArrayList<TermItem> mTermItems;
	private TermsAdapter mTermsAdapter;

	private TextView txtVerifyTermAllAgree;
	private Child child;
	/**
	 * Per-row check state, one entry per term item, allocated again by every new TermsAdapter. Row
	 * checkboxes, setChecked and the all-agree header all write it, and it stays null until the
	 * first adapter is built.
	 */
	private boolean[] isCheckedConfrim;

	private boolean isAllowTM = false;
	/**
	 * Mirrors the header's selected state: checkItemState recomputes it from the rows, while a
	 * header tap only flips it.
	 */
	private boolean isAllAgreeFlag = false;
	/**
	 * Read once in onCreate, then passed to GetInsuranceEventList and to the next screen.
	 */
	private String userId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");

		String form = getIntent().getStringExtra("form");
		// Gson returns null for a null string, so a missing "form" extra leads to the null check
		// below.
		mForm = SaybebeApplication.getGson().fromJson(form, SaybebeAccountManager.MemberAuthenticateForm.class);
		if (mForm == null)
			finish();

		userId = SaybebeAccountManager.getCurrentUid(this);
		// Passed to buildTermItems, where it shapes which items the loaded list contains.
		isAllowTM = getIntent().getBooleanExtra("is_allow_tm", false);

		setTitle(R.string.event_term_agree);
		setContentView(R.layout.common_listview);
		mListView = findViewById(R.id.listview);
		try {
			// The cast requires parent layout params that support margins; only a missing
			// dimension resource is caught and logged.
			ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) mListView.getLayoutParams();
			int margin = getResources().getDimensionPixelOffset(R.dimen.join_padding_007);
			p.setMargins(margin, 0, margin, margin);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}

		// Although named footer, this view is added as a list header, so ListView positions run
		// one ahead of adapter positions.
		View footer = getLayoutInflater().inflate(R.layout.auth_authentication_complete_header, null);
		// find id
		LinearLayout linear_verify_complete_term_all_agree_base = footer
				.findViewById(R.id.linear_verify_complete_term_all_agree_base);
		// set onClickLinstener
		linear_verify_complete_term_all_agree_base.setOnClickListener(this);
		// get textView
		txtVerifyTermAllAgree = footer.findViewById(R.id.txt_verify_complete_term_all_agree);
		mListView.addHeaderView(footer);

		// Multiple-choice mode makes the ListView keep its own checked positions; the list itself
		// is handed to getSelectedTerms in doNext.
		mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		mListView.setItemsCanFocus(false);
		mListView.setSelected(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG, "onResume");

		// mTermItems is null on a first start or after a failed load; after onRestoreInstanceState
		// it holds the saved items, so the adapter is rebuilt from them instead of reloading. The
		// new adapter fills isCheckedConfrim from the items' selected flags.
		if (mTermItems == null) {
			doLoadTerms();
		} else {
			mTermsAdapter = new TermsAdapter(this, mTermItems);
			mListView.setAdapter(mTermsAdapter);

			// getCount includes the header row, so every ListView position, header included, is
			// marked checked.
			for (int i = 0; i < mListView.getCount(); i++) {
				mListView.setItemChecked(i, true);
			}
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Returning false hides the menu until terms exist; processEventTermList calls
		// invalidateOptionsMenu so the menu is prepared again.
		if (mTermItems == null)
			return false;

		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.join_next, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Log.d(TAG, "onOptionsItemSelected: " + item.getItemId());
		switch (item.getItemId()) {
			case R.id.menu_next:
				doNext();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Caches a row's views so getView looks them up once per inflated row; the checkbox gets its
	 * custom drawable at that time.
	 */
	static class ViewHolder {
		TextView txtTitle;
		Button btnDetail;
		CheckBox chkBox;

		ViewHolder(View v) {
			txtTitle = v.findViewById(R.id.txt_title);
			btnDetail = v.findViewById(R.id.btn_detail);
			chkBox = v.findViewById(R.id.chk_agree);

			chkBox.setButtonDrawable(R.drawable.custom_check);
		}
	}

	class TermsAdapter extends ArrayAdapter<TermItem> {
		private final LayoutInflater mInflater;
		private final ArrayList<TermItem> arrTermItem;

		/**
		 * Counts only items of type 1; checkItemState compares the number of checked rows with it.
		 */
		private int termsTotalCount = 0;

		/**
		 * Flips the stored state for a position and copies it into the item's selected field only
		 * when the item has a term.
		 */
		public void setChecked(int position) {
			isCheckedConfrim[position] = !isCheckedConfrim[position];

			if (arrTermItem.get(position).term != null)
				arrTermItem.get(position).selected = isCheckedConfrim[position];
		}

		TermsAdapter(Context context, ArrayList<TermItem> termItems) {
			super(context, R.layout.auth_authentication_complete_entry_event_term, termItems);

			mInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
			arrTermItem = termItems;

			// The shared array is allocated again and filled from the items' selected values.
			// Example: items of types 1, 1, 2 give termsTotalCount 2.
			isCheckedConfrim = new boolean[arrTermItem.size()];
			termsTotalCount = 0;

			for (int i = 0; i < isCheckedConfrim.length; i++) {
				isCheckedConfrim[i] = arrTermItem.get(i).selected;
				if (arrTermItem.get(i).type == TermItem.TERM_ITEM_TYPE_TERM)
					termsTotalCount++;
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.auth_authentication_complete_entry_event_term, null);
				ViewHolder vh = new ViewHolder(convertView);
				convertView.setTag(vh);
			}

			ViewHolder vh = (ViewHolder) convertView.getTag();
			TermItem item = getItem(position);
			if (item != null) {
				// Binding reads item.term.title, so every item given to the adapter needs a
				// non-null term.
				vh.txtTitle.setText(item.term.title);
				vh.btnDetail.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Both click handlers look up the item again at click time, using the
						// position captured when the row was bound.
						TermItem item = getItem(position);
						if (item != null) {
							Intent intent = new Intent(AuthenticationCompleteActivity.this, TermDetailActivity.class);
							intent.putExtra("term", SaybebeApplication.getGson().toJson(item.term));
							startActivity(intent);
						}
					}
				});
				// The checkbox shows isCheckedConfrim, not item.selected; the click handler below
				// keeps the two equal.
				vh.chkBox.setChecked(isCheckedConfrim[position]);
				vh.chkBox.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						TermItem item = getItem(position);
						if (item != null) {
							// The item's selected flag is toggled first, then copied into the
							// shared array, and checkItemState updates the header.
							item.selected = !item.selected;
							((CheckBox) v).setChecked(item.selected);
							isCheckedConfrim[position] = item.selected;

							checkItemState();
						}
					}
				});
			}

			return convertView;
		}

		/**
		 * Counts checked rows of any type and marks all-agree only when that count equals
		 * termsTotalCount. Example: types 1, 1, 2 with both type-1 rows checked gives 2 == 2, so
		 * the header is selected; checking the type-2 row as well gives 3, and the header clears.
		 */
		void checkItemState() {
			int checkedCnt = 0;
			for (boolean checked : isCheckedConfrim) {
				if (checked) {
					checkedCnt++;
				}
			}

			if (checkedCnt == termsTotalCount) {
				isAllAgreeFlag = true;
			} else {
				isAllAgreeFlag = false;
			}
			txtVerifyTermAllAgree.setSelected(isAllAgreeFlag);
			notifyDataSetChanged();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the items as JSON so their selected flags survive; onRestoreInstanceState reads
		// them back before onResume runs.
		outState.putString("term", SaybebeApplication.getGson().toJson(mTermItems));
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Log.d(TAG, " onRestoreInstanceState");
		// The TypeToken keeps the generic element type, so Gson builds TermItem objects for the
		// list.
		Type type = new TypeToken<ArrayList<TermItem>>() {
		}.getType();
		mTermItems = SaybebeApplication.getGson().fromJson(savedInstanceState.getString("term"), type);
	}

	public void processEventTermList(ArrayList<TermGroup> results) {
		// A null list counts as a network failure. mTermItems stays null, so the menu stays hidden
		// and the next onResume loads again.
		if (results == null) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
			mTermItems = null;
		} else {
			// A fresh load starts with every ListView position unchecked.
			mTermItems = TermAgreementActivity.buildTermItems(results, false, false, isAllowTM);
			mTermsAdapter = new TermsAdapter(this, mTermItems);
			mListView.setAdapter(mTermsAdapter);

			for (int i = 0; i < mListView.getCount(); i++) {
				mListView.setItemChecked(i, false);
			}
		}

		invalidateOptionsMenu();
	}

	private void doLoadTerms() {
		EventTermLoadTask task = new EventTermLoadTask(this);
		task.setCancelable(false);
		task.execute();
	}

	@Override
	public void processChildLoadResult(List<Child> list) {
		// With at least one child, the flow goes to the benefit lookup. With none, a completion
		// dialog appears, and confirming it reaches GoToNextPage through onClickAlertDialog.
		if (list != null && list.size() > 0) {
			child = list.get(0); // 가장 첫 자녀의 정보만 이용

			SaybebeApplication.isIdentity = false;
			getInsuranceEventList();
		} else {
			mDialogAuthComplete = AlertDialogFragment.newInstance(null, getString(R.string.member_authentication_complete));
			mDialogAuthComplete.show(getSupportFragmentManager(), "CodeConfirm");
		}
	}

	@Override
	public void onClickAlertDialog(AlertDialogFragment dialog, int which, Bundle fragmentArgs) {
		// Only the completion dialog leads on; error dialogs from
		// processMemberAuthenticationResult, shown under the same tag, do nothing here.
		if (dialog == mDialogAuthComplete) {
			GoToNextPage();
		}
	}

	private void GoToNextPage() { // 다음 페이지로 넘어가기
		Intent join = null;

		// appInitInfo is refreshed from preferences before its useNewKmc flag is read; when
		// appInitInfo is null, NameCheckActivity is chosen.
		getAppInitInfoFromPreferences();

		if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null &&
				SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useNewKmc) {
			join = new Intent(this, JoinPhoneAuthenticationWebActivity.class);
		} else {
			join = new Intent(this, NameCheckActivity.class);
		}

		join.putExtra("finish_activity", true);
		// CLEAR_TOP is added to the flags already set; if the target is already in the task, the
		// activities above it are removed.
		join.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | join.getFlags());
		startActivity(join);
	}

	public void processMemberAuthenticationResult(String errMsg) {
		// A null or empty message counts as success; anything else is shown as an error and the
		// flow stops here.
		if (errMsg != null && !"".equals(errMsg)) {
			AlertDialogFragment.newInstance(null, errMsg).show(getSupportFragmentManager(), "CodeConfirm");
		} else {
			String uid = SaybebeAccountManager.getCurrentUid(this);

			// 로그인 정보 업데이트
			SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(this, uid);
			// The cached login result for the current uid gets the form's name and the verified
			// flags, and is stored back; with nothing stored, only the child load runs.
			if (loginResult != null) {
				loginResult.name = mForm.name;
				loginResult.identityVerified = true;
				loginResult.needReagreement = false;
				SaybebeAccountManager.LoginResult.storeLoginResult(this, uid, loginResult);
			}

			// The activity serves as both context and listener, so the result arrives in
			// processChildLoadResult.
			ChildDao.ChildLoadTask task = new ChildDao.ChildLoadTask(this, this);
			task.setCancelable(false);
			task.execute();
		}
	}

	/*
	* 보험 혜택 목록 조회
	* <매개변수>
	* userId : sayBebe uid
	* */
	private void getInsuranceEventList() {
		// Only userId is posted by the task; mForm is passed to execute as its parameter.
		GetInsuranceEventList task = new GetInsuranceEventList(this, userId, this);
		task.setMessage(getResources().getString(R.string.please_wait));
		task.setCancelable(false);
		task.execute(mForm);
	}

	@Override
	public void onCompleteGetInsuranceEventList(Benefit results) {
		// The result is stored globally before the next screen starts; the email extra below is
		// read from that stored object.
		SaybebeApplication.insuranceEventList = results;

		Intent join = new Intent(this, SnsJoinEndInsuranceActivity.class);
		join.putExtra("from_activity", "AuthenticationCompleteActivity");
		join.putExtra("user_id", userId);
		join.putExtra("user_name", mForm.name);
		join.putExtra("user_phone", mForm.mobile);
		// child was set in processChildLoadResult before this lookup began and is passed on as
		// JSON.
		join.putExtra("child", SaybebeApplication.getGson().toJson(child));
		join.putExtra("user_email", SaybebeApplication.insuranceEventList.email);
		join.putExtra("errMsg", results.errMsg);
		startActivity(join);
	}

	private void doNext() {
		if (mTermItems == null) {
			doLoadTerms();
		} else {
			AppReport.logAction(getResources().getString(R.string.fb_analytics_button_press_log_change_regular_member_14));

			ArrayList<Term> selected = TermAgreementActivity.getSelectedTerms(mListView);
			for (Term t : selected)
				Log.d(TAG, "agree term: " + t.toString());

			// The Gson round trip makes a separate copy of mForm, so adding terms and normalize
			// leave mForm unchanged, and another tap starts again from the original without
			// repeating terms.
			SaybebeAccountManager.MemberAuthenticateForm form = SaybebeApplication.getGson().fromJson(
					SaybebeApplication.getGson().toJson(mForm), SaybebeAccountManager.MemberAuthenticateForm.class);
			form.terms.addAll(selected);

			form.normalize();

			MemberAuthenticationTask task = new MemberAuthenticationTask(this);
			task.setCancelable(false);
			task.execute(form);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.linear_verify_complete_term_all_agree_base:
				// 약관 목록이 아직 로드되지 않음
				if (isCheckedConfrim == null || mTermItems == null || mTermsAdapter == null)
					break;

				// A header tap flips the flag rather than recounting, then applies it only to
				// type-1 rows; other rows keep their state. Example: with types 1 and 2, agreeing
				// to all checks row 0 only.
				isAllAgreeFlag = !isAllAgreeFlag;
				txtVerifyTermAllAgree.setSelected(isAllAgreeFlag);

				for (int i = 0; i < isCheckedConfrim.length; i++) {

					if (mTermItems.get(i).type == TermItem.TERM_ITEM_TYPE_TERM) {
						isCheckedConfrim[i] = isAllAgreeFlag;
						mTermItems.get(i).selected = isAllAgreeFlag;
					}
				}
				// Redraws the rows so each checkbox picks up its new entry in isCheckedConfrim.
				mTermsAdapter.notifyDataSetChanged();
				break;
		}
	}

	@Override
	public String getScreenNameForEventLog() {
		return getResources().getString(R.string.fb_analytics_screen_view_log_change_regular_member_5);
	}

}
