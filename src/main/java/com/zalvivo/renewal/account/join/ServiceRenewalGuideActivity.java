/*
 * Shows the signed-in user's children in a list while asking them to renew their service consent,
 * with a button that starts ServiceRenewalActivity for a result. When that screen returns
 * RESULT_OK, this one passes RESULT_OK to its own caller and finishes. Children come from a
 * ChildCursorAdapter driven by a LoaderManager. Each row's views are held by a ViewHolder and
 * filled from a Child that ChildDao builds from the cursor. When the loaded cursor has no rows,
 * two per-user shopping preference entries are blanked. Delete buttons tagged with a Child open a
 * shared confirmation dialog.
 */
package com.zalvivo.renewal.account.join;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.zalvivo.R;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.adapter.ChildCursorAdapter;
import com.zalvivo.renewal.data.dao.ChildDao;
import com.zalvivo.renewal.data.json.common.Image;
import com.zalvivo.renewal.data.json.timeline.Child;
import com.zalvivo.renewal.util.DateCounter;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.dialog.AlertDialogFragment;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;

/**
 * 서비스 약관 재동의 안내 화면 (자녀 목록 표시)
 */
public class ServiceRenewalGuideActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private final int REQ_CHILD_INFO_ACTIVITY = 0;
	private static final String TAG = "ServiceRenewalGuideActivity";
	/**
	 * Request code that ties the renewal screen's result back to onActivityResult.
	 */
	private static final int REQUEST_CODE_RENEWAL = 6666;
	
	private PreferencesManager mPreferencesManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before the adapter, since bindView uses mChildDao to turn each cursor row into a
		// Child.
		mChildDao = new ChildDao(this);
		
		mPreferencesManager = new PreferencesManager(mContext);

		final ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setTitle(R.string.service_renewal_title);
		}

		LoaderManager lm = LoaderManager.getInstance(this);
		MyChildCursorAdapter adapter = new MyChildCursorAdapter(this, lm);

		setContentView(R.layout.reagree_child_list);
		findViewById(R.id.btn_renewal).setOnClickListener(this);
		ListView lv = findViewById(android.R.id.list);
		TextView text = findViewById(R.id.txt_guide);
		text.setText(Html.fromHtml(getString(R.string.service_renewal_header_text3)));
		
		// This extra TextView is added over the whole content area and handed to the list as its
		// empty view, so it is shown only when the adapter has no rows.
		text = new TextView(this);
		addContentView(text, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		text.setText(R.string.child_list_header);
		text.setGravity(Gravity.CENTER);
		lv.setEmptyView(text);
		
		lv.setOnItemClickListener(this);
		lv.setAdapter(adapter);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode) {
		case REQUEST_CODE_RENEWAL:
			// Only a successful renewal closes this screen; a cancel or any other result leaves
			// the list showing.
			if (resultCode == Activity.RESULT_OK) {
				setResult(Activity.RESULT_OK);
				finish();
			}
			break;
		}
	}

	// 자녀 정보 삭제
	ChildDao mChildDao;
	Child mChildDelete;
	private void doRemoveChild( Child child ){
		mChildDelete = null;
		ChildDao.ChildDeleteTask deleteTask = new ChildDao.ChildDeleteTask(this);
		deleteTask.setCancelable(false);
		deleteTask.execute(child);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_renewal) {
			AppReport.logAction(getResources().getString(R.string.google_log_setting_31));
			Intent intent = new Intent(this, ServiceRenewalActivity.class);
			startActivityForResult(intent, REQUEST_CODE_RENEWAL);
		} else if (id == R.id.btn_delete) {
			// The delete button carries its Child in its tag. The dialog is created on the first
			// tap and the same instance is reused after that.
			mChildDelete = (Child)v.getTag();
			if (mDialogDeleteConfirm == null){
				mDialogDeleteConfirm = AlertDialogFragment.newInstance(null, getString(R.string.delete_child_confirm),true);
			}
			mDialogDeleteConfirm.show(getSupportFragmentManager(), "CodeConfirm");
		}
	}

	
	
	AlertDialogFragment mDialogDeleteConfirm;
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.d(TAG, "onItemClick position: "+position+" id: "+id);
		AppReport.logAction(getResources().getString(R.string.google_log_setting_30));
	}
	
	@Override
    public String getScreenNameForEventLog() {
        return getResources().getString(R.string.google_log_service_reagree_1);
    }
	
	class MyChildCursorAdapter extends ChildCursorAdapter {

		public MyChildCursorAdapter(Context context, LoaderManager lm) {
			super(context, lm, false, true);
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			Log.d(TAG, "newView cursor position:"+cursor.getPosition());
			LayoutInflater inflater = LayoutInflater.from(context);
			View view = inflater.inflate(R.layout.common_listview_item, parent, false);
			view.setTag(new ViewHolder(view));
			return view;
		}
		
		@Override
		public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
			super.onLoadFinished(loader, data);
			
			// A null cursor is skipped; only a loaded cursor with zero rows clears the data.
			if ((data != null) && (data.getCount() <= 0)) {
				// 모든 아기들이 삭제되었으면 쇼핑정보를 사라지게 만든다.
				String uid = SaybebeAccountManager.getCurrentUid(ServiceRenewalGuideActivity.this.mContext);

				// Nothing is cleared when no uid is signed in. Both keys are built per user, so
				// uid "abc" gives "pref_abc_shopping_peer_info" and
				// "pref_abc_shopping_peer_param_info", and each is set to an empty string.
				if (uid != null) {
					StringBuilder sb = new StringBuilder();
					sb.setLength(0);sb.append("pref_").append(uid).append("_shopping_peer_info");
					mPreferencesManager.put(sb.toString(), ""); 
					
					sb.setLength(0);sb.append("pref_").append(uid).append("_shopping_peer_param_info");
					mPreferencesManager.put(sb.toString(), "");
				}
			}
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			ViewHolder holder = (ViewHolder) view.getTag();
			Child child = mChildDao.buildObject(cursor);
			// Pregnancy info may be null. A missing menu1 or birthday text becomes an empty
			// string, so the HTML below never prints "null".
			DateCounter.PregnancyInfo info = child.getPregnancyInfo(context);
			
            String text1 = info != null && info.menu1 != null ? info.menu1 : "";
            String text2 = child.DescBirthday != null ? child.DescBirthday : "";
            
			
			Image profileImage = child.profilePhoto;

			// A child without a profile photo gets the default baby image set directly. Otherwise
			// Glide loads the thumb, with the default image passed along.
			if (profileImage != null) {
				mImageDownloader.downloadByGlide(ServiceRenewalGuideActivity.this, profileImage.thumb, holder.icon, R.drawable.image_default_baby);
			} else {
				holder.icon.setImageResource(R.drawable.image_default_baby);
			}
			
			
			// Counts the child's codes, treating a null list as 0. The count goes on the card
			// button, which stays hidden.
			String qrCodeCounts = String.format("%d", child.codes == null ? 0 : child.codes.size());
			
			holder.text1.setText(child.getNameString());
			holder.text1.setTypeface(holder.text1.getTypeface(), Typeface.BOLD);
			// Masking with 0x00FFFFFF drops the alpha byte so %x prints only the RGB part. For
			// example, a color 0xFFE65A7B becomes "e65a7b" and the font tag reads color='#e65a7b'.
			// The first line shows the pregnancy text and the second shows the birthday text in
			// bold.
			holder.text2.setText(Html.fromHtml(String.format("%s<br/><font color='#%x'><b>%s</b></font>", text1, 0x00FFFFFF & context.getResources().getColor(R.color.text_child_highlight), text2)));
			holder.card.setText(qrCodeCounts);
			holder.card.setVisibility(View.GONE);
		}
		
		

	}

	private static class ViewHolder {
		public ImageView icon;
		public TextView text1;
		public TextView text2;
		public Button card;

		public ViewHolder(View parent) {
			this.icon = parent.findViewById(android.R.id.icon);
			this.text1 = parent.findViewById(android.R.id.text1);
			this.text2 = parent.findViewById(android.R.id.text2);
			// The buttons stub is inflated once per row view. Its first two buttons are hidden and
			// the third is kept as the card.
			ViewStub buttonsStub = parent.findViewById(R.id.buttons);
			buttonsStub.setVisibility(View.GONE);
			View buttons = buttonsStub.inflate();
			buttons.findViewById(android.R.id.button1).setVisibility(View.GONE);			
			buttons.findViewById(android.R.id.button2).setVisibility(View.GONE);			
			this.card = buttons.findViewById(android.R.id.button3);
			
			// 코드 개수 버튼은 숨긴다
			this.card.setFocusable(false); // 목록 항목 클릭이 가능하도록 포커스 해제
			this.card.setVisibility(View.GONE);
		}
	}
	
	

}
