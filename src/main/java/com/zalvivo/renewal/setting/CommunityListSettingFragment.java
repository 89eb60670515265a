/*
 * Lets the user choose between a list layout and a card layout for community screens. The choice
 * is stored under "community_list_type" in PreferencesManager as either "community_list_type_list"
 * or "community_list_type_card". onCreateView reads the stored value, defaulting to list, and
 * marks the matching option. Each tap logs an event, updates the selection images and writes the
 * new value.
 */
package com.zalvivo.renewal.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalvivo.R;
import com.zalvivo.renewal.BaseFragment;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.tracker.AppReport;

public class CommunityListSettingFragment extends BaseFragment implements View.OnClickListener{

	public static final String TAG = "CommunityListSettingFragment";
	
	private Context mContext;
	private PreferencesManager mPref;

	
	private LinearLayout llListType;
	private ImageView imgListType;
	private ImageView imgListType_Radio;
	
	private LinearLayout llCardtype;
	private ImageView imgCardType;
	private ImageView imgCardType_Radio;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The context is kept from onCreate so the preferences exist before onCreateView reads
		// them.
		mContext = getActivity();
		mPref = new PreferencesManager(mContext);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.community_setting_fragment, container, false);
		
		llListType = v.findViewById(R.id.ll_select_list_type);
		llListType.setOnClickListener(this);
		
		imgListType = v.findViewById(R.id.img_community_set_list_type);
		imgListType_Radio = v.findViewById(R.id.img_community_set_list_type_radio);

		llCardtype = v.findViewById(R.id.ll_select_card_type);
		llCardtype.setOnClickListener(this);
		
		imgCardType = v.findViewById(R.id.img_community_set_card_type);
		imgCardType_Radio = v.findViewById(R.id.img_community_set_card_type_radio);
		
		String state = mPref.getValue("community_list_type", "community_list_type_list");
		// Any stored value other than the list value, including an unexpected one, shows the card
		// option as selected.
		if("community_list_type_list".equals(state)){
			
			setSelectUI(R.id.ll_select_list_type);
			
		}else{
			
			setSelectUI(R.id.ll_select_card_type);
			
		}
		
		return v;
	}

	@Override
	public String getScreenNameForEventLog() {
		return getResources().getString(R.string.google_log_setting_11);
	}
	
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.ll_select_list_type){

			AppReport.logAction(getResources().getString(R.string.google_log_setting_13));
			// The UI and preference are updated and the event logged on every tap, even when that
			// option is already selected.
			setSelectUI(R.id.ll_select_list_type);
			mPref.put("community_list_type", "community_list_type_list");
			
		}else if(id == R.id.ll_select_card_type){
			
			AppReport.logAction(getResources().getString(R.string.google_log_setting_12));
			setSelectUI(R.id.ll_select_card_type);
			mPref.put("community_list_type", "community_list_type_card");
			
		}
	}
	
	/**
	 * Sets the selected state on both images of the chosen option and clears it on the other pair;
	 * any other id changes nothing.
	 */
	private void setSelectUI(int resId){
		if(resId == R.id.ll_select_list_type){
			
			imgListType.setSelected(true);
			imgListType_Radio.setSelected(true);
			imgCardType.setSelected(false);
			imgCardType_Radio.setSelected(false);
			
		}else if(resId == R.id.ll_select_card_type){
			
			imgListType.setSelected(false);
			imgListType_Radio.setSelected(false);
			imgCardType.setSelected(true);
			imgCardType_Radio.setSelected(true);
		}
	}
	
}
