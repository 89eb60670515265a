/*
 * Shows the installed and latest app versions in a list header and enables the update button only
 * when the latest version is higher. It also loads the terms list through TermListLoadTask.
 * onLoadTermComplete flattens the returned groups into applicationTerms and builds the adapter
 * over that same list. onItemClick maps list positions back into it, past the header, and opens
 * TermDetailActivity with the chosen term as JSON. Both buttons open this package's store page.
 */
package com.zalvivo.renewal.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.google.gson.Gson;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.data.json.setting.Term;
import com.zalvivo.renewal.data.json.setting.TermGroup;
import com.zalvivo.renewal.setting.auth.TermDetailActivity;
import com.zalvivo.renewal.util.tracker.AppReport;

import java.util.ArrayList;

public class ApplicationInfoActivity extends BaseActivity implements  View.OnClickListener, TermListLoadTask.LoadTermCompleteListener, AdapterView.OnItemClickListener{

	private Context mContext;
	
	private ListView listTerms;

	private ArrayList<Term> applicationTerms;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ActionBar actionBar = getSupportActionBar();
		if(actionBar != null){
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(false);
		}

		setTitle(getResources().getString(R.string.app_information));
		setContentView(R.layout.application_info_activity);
		
		mContext = this;
		initView();
	}
	
	private void initView(){
		LinearLayout headerView = (LinearLayout)getLayoutInflater().inflate(R.layout.application_info_header, null);
		
		String versionName = SaybebeApplication.getAppversionName(mContext);

		getAppInitInfoFromPreferences();
		// Without init info the latest version equals the installed one, so the update button
		// stays disabled.
		String newVersion =versionName;
		if(SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null){
			newVersion = SaybebeApplication.getSaybebeApplicationContext().appInitInfo.version;
		}

		// Dots are removed and the digits are read as an integer, e.g. "2.3.1" becomes 231 and
		// "2.4.0" becomes 240. Since 231 < 240, the update branch is taken.
		int underVersion 	= Integer.parseInt(versionName.replace(".", ""));
		int upperVersion	= Integer.parseInt(newVersion.replace(".", ""));
		
		TextView nowVersion = headerView.findViewById(R.id.txt_application_info_now_version);
		nowVersion.setText(mContext.getResources().getString(R.string.now_version)+" "+versionName);

		TextView newVersionView = headerView.findViewById(R.id.txt_application_info_new_version);
		newVersionView.setText(mContext.getResources().getString(R.string.new_version)+" "+newVersion);
		
		Button btnUpdate = headerView.findViewById(R.id.btn_application_info_app_update);
		// Equal or higher installed numbers dim the button, disable it and attach no click
		// listener.
		if(underVersion >= upperVersion){
			btnUpdate.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_setting_app_btn_dim));
			btnUpdate.setTextColor(Color.parseColor("#c9c4be"));
			btnUpdate.setEnabled(false);
			btnUpdate.setClickable(false);
			newVersionView.setTextColor(Color.parseColor("#595959"));
		}else{
			btnUpdate.setBackgroundDrawable(getResources().getDrawable(R.drawable.sel_img_setting_app_btn));
			btnUpdate.setTextColor(Color.parseColor("#72706e"));
			btnUpdate.setEnabled(true);
			btnUpdate.setClickable(true);
			btnUpdate.setOnClickListener(this);
			newVersionView.setTextColor(Color.parseColor("#fe7e23"));
		}

		Button btnWriteView = headerView.findViewById(R.id.btn_application_info_write_review);
		btnWriteView.setOnClickListener(this);
		
		listTerms = findViewById(R.id.list_application_info_terms);
		listTerms.setOnItemClickListener(this);
		// The header is added before the adapter is set in onLoadTermComplete, so it takes list
		// position 0.
		listTerms.addHeaderView(headerView);
		
		LoadTerms();
	}
	
	private void LoadTerms(){
		TermListLoadTask dtask = new TermListLoadTask(this, this);
		dtask.setCancelable(false);
		dtask.execute();
	}
	
	@Override
	public void onLoadTermComplete(ArrayList<TermGroup> termGroups) {
		// Each completion starts a new list, and a new adapter is built over it.
		applicationTerms = new ArrayList<Term>();

		if(termGroups != null && termGroups.size() >0){
			// A non-empty error message in the first group shows a toast, and no terms are added
			// from any group.
			if(termGroups.get(0).errMsg != null && !"".equals(termGroups.get(0).errMsg)){
				showToastMessage(termGroups.get(0).errMsg);
			}else{
				for(int i=0;i<termGroups.size();i++){
					// Terms are appended group by group in the order returned.
					applicationTerms.addAll(termGroups.get(i).terms);
				}
			}
		}

		// The adapter is set even when the list is empty, so the header still appears.
		TermsAdapter adapter = new TermsAdapter(this, applicationTerms);
		listTerms.setAdapter(adapter);
	}

	
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.btn_application_info_write_review){
			AppReport.logAction(getResources().getString(R.string.google_log_setting_66));
			// Both buttons open the same store page for this package; only the logged action
			// differs.
			SaybebeApplication.getSaybebeApplicationContext().startImplicitActivity(this, Intent.ACTION_VIEW, Uri.parse("market://details?id="+getPackageName()), null);

		}else if(id == R.id.btn_application_info_app_update){
			AppReport.logAction(getResources().getString(R.string.google_log_setting_67));
			SaybebeApplication.getSaybebeApplicationContext().startImplicitActivity(this, Intent.ACTION_VIEW, Uri.parse("market://details?id="+getPackageName()), null);
		}
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// position 0 is the header view
		if(position < 1) {
			return;
		}
		// Subtract one for the header: list position 1 maps to applicationTerms[0].
		Term term = applicationTerms.get(position-1);
		AppReport.logAction(getResources().getString(R.string.google_log_setting_65)+"["+term.title+"]");
		
		Intent intent = new Intent(this, TermDetailActivity.class);
    	// The term travels to TermDetailActivity as a Gson JSON string under the "term" extra.
    	intent.putExtra("term", new Gson().toJson(term));
		startActivity(intent);
	}
	
	/**
	 * Caches the term-name TextView so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		public TextView txtTermName;
	}
  	
	/**
	 * Holds a reference to applicationTerms, not a copy, so item positions match onItemClick.
	 */
	class TermsAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private ArrayList<Term> arrTermItem;
		
		public TermsAdapter(Context context, ArrayList<Term> arrList){
			mInflater = ( LayoutInflater ) context.
					getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					arrTermItem = arrList;
		}
		
		@Override
		public int getCount() {
			return arrTermItem.size();
		}

		@Override
		public Object getItem(int i) {
			return arrTermItem.get(i);
		}
		
		@Override
		public long getItemId(int i) {
			// The row index doubles as the item id.
			return i;
		}

		@Override
		public View getView(int i, View v, ViewGroup vg) {
			ViewHolder holder;
			// A row is inflated only when no recycled view is passed in; otherwise the cached
			// holder is reused.
			if(v == null) {
				holder = new ViewHolder();
				// Inflating with a null parent means the root's layout parameters from XML are not
				// applied.
				v = mInflater.inflate(R.layout.application_info_list_item, null);
				holder.txtTermName = v.findViewById(R.id.txt_application_info_list_item_term_name);
				
				v.setTag(holder);
			}else{
				holder = (ViewHolder) v.getTag();
			}
			
			holder.txtTermName.setText(arrTermItem.get(i).title);
			return v;
		}

	}

	@Override
	public String getScreenNameForEventLog() {
		return getResources().getString(R.string.google_log_setting_64);
	}
}
