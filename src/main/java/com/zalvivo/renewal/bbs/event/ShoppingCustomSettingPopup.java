/*
 * A dialog activity that lets the user pick a shopping peer filter either by one of their
 * registered children or by a month range, then hands the choice back to the caller. onCreate
 * reads the requested kind and a saved spinner position from the intent, and initView fills both
 * spinners from the application-wide child and month-range lists before restoring mode and
 * selection from a per-user preference record. The two item-selected listeners keep the result
 * fields current as the spinners change. The mode buttons switch DefaultKindValue between "child"
 * and "date", and every handler reads that field to decide which mode is active. Confirm writes
 * the result extras, logs an event, stores the choice back in preferences and finishes.
 */
package com.zalvivo.renewal.bbs.event;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseDialogActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.json.post.PeerMonthRange;
import com.zalvivo.renewal.data.json.timeline.Child;
import com.zalvivo.renewal.util.DateCounter;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.tracker.AppReport;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * 
 * 육아용품 쇼핑몰 - 맞춤 셋팅 팝업 클래스
 *
 */
public class ShoppingCustomSettingPopup extends BaseDialogActivity implements View.OnClickListener{
	private Context mContext;
	
	/* 개월 수 | 아이 선택 스피너 초기값 */
	private ArrayList<String> arrSpinChild = null;
	/**
	 * Spinner labels for the date spinner: position 0 holds the placeholder prompt and position n
	 * + 1 holds the title of arrPeerMonthRange index n, so date positions are always one ahead of
	 * range indexes.
	 */
	private ArrayList<String> arrSpinMonthRange = null;

	/**
	 * Same list object as the application's static month ranges when they exist; stays null
	 * otherwise, and the date spinner then gets no adapter.
	 */
	private ArrayList<PeerMonthRange> arrPeerMonthRange;
	/**
	 * Spinner position i of the child spinner maps to index i here, because initView adds exactly
	 * one label per child.
	 */
	private ArrayList<Child> arrPeerChild = null;

	/**
	 * Value returned as "babyMonth" in child mode: "0" for a subfertility child, otherwise a count
	 * taken from the child's pregnancy info.
	 */
	private String resultValue_Child = "";
	/**
	 * Month value of the selected range as text; it is empty while the placeholder is selected,
	 * and confirm in date mode refuses to finish while it is empty.
	 */
	private String resultValue_Data = "";

	/**
	 * Mode flag read by every handler; it comes from the intent, may be null there, and initView
	 * or the mode buttons set it to "child" or "date".
	 */
	private String DefaultKindValue = "";
	/**
	 * Index into arrPeerChild as a string; confirm parses it to find the chosen child.
	 */
	private String resultValuePosition_Child = "";
	/**
	 * Raw date spinner position including the placeholder, returned to the caller and parsed back
	 * into a selection when the dialog is reopened in date mode.
	 */
	private String resultValuePosition_Data = "";
	/**
	 * Index of the last child; it stays 0 when no child list is loaded.
	 */
	private int ChildListLastPosition = 0;
	
	/* xml에 사용할 변수 */
	private ImageButton btnHeaderClose;
	private Button btnBottomClose;
	private Button btnComfirm;

	private TextView txtCustomSetMyChild;
	private TextView txtCustemSetDate;

	private Spinner spinCustomSetMyChild;
	private Spinner spinCustomSetDate;

	/**
	 * Text view of the shown child spinner item, captured by mSelectChildListener; the mode-switch
	 * handlers recolor it, so they need the listener to have run at least once.
	 */
	private TextView txtSpinChildContent;
	private TextView txtSpinDateContent;

	private PreferencesManager mPreferencesManager;
	
	/**
	 * Sets the dialog up; the title feature is requested before setContentView because Android
	 * rejects window features requested after content is added.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//타이틀바 없애기
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_shopping_custom_setting);

		this.mContext = this;
		// The position extra goes to the child field only for kind "child"; a null or any other
		// kind stores it as the date position.
		this.DefaultKindValue = getIntent().getStringExtra("peerSettingKind");
		if("child".equals(DefaultKindValue)){
			this.resultValuePosition_Child = getIntent().getStringExtra("peerSettingMonthPosition");
		}else{
			this.resultValuePosition_Data = getIntent().getStringExtra("peerSettingMonthPosition");
		}

		// Created before initView, which reads the saved peer record through it.
		mPreferencesManager = new PreferencesManager(mContext);

		initView();

		//Android 8.0(API 26)에서는 방향 고정 안 함
		if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O){
			// The overridden setRequestedOrientation below repeats this same version check.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	/**
	 * Binds the views, builds both spinners from the static lists, then picks the active mode and
	 * selection in three cases: kind "child" from the intent, kind "date" from the intent, or no
	 * kind, which restores from the saved record.
	 */
	private void initView(){
		//다이얼로그 닫기 버튼
		btnHeaderClose = findViewById(R.id.btn_shopping_custom_setting_header_close);
		btnHeaderClose.setOnClickListener(this);
		btnBottomClose = findViewById(R.id.btn_shopping_custom_setting_bottom_close);
		btnBottomClose.setOnClickListener(this);
		
		//설정완료 버튼
		btnComfirm = findViewById(R.id.btn_shopping_custom_setting_bottom_comfirm);
		btnComfirm.setOnClickListener(this);
		
		//내 아이 별로 선택
		txtCustomSetMyChild = findViewById(R.id.txt_shopping_custom_setting_child);
		txtCustomSetMyChild.setOnClickListener(this);
		//초기에 누르기 전에 배경 상태 
		txtCustomSetMyChild.setSelected(true);
		// Marks the child option active by default; the restore logic below may flip it to the
		// date option.
		txtCustomSetMyChild.setTextColor(Color.parseColor("#4a4a4a"));

		//개월 수로 선택
		txtCustemSetDate = findViewById(R.id.txt_shopping_custom_setting_date);
		txtCustemSetDate.setOnClickListener(this);
		txtCustemSetDate.setSelected(false);
		txtCustemSetDate.setTextColor(Color.parseColor("#d3d3d3"));

		//내 아이 스피너
		spinCustomSetMyChild = findViewById(R.id.spinner_shopping_custom_setting_child);
		//개월 수 선택 스피너
		spinCustomSetDate = findViewById(R.id.spinner_shopping_custom_setting_date);

		//전체 개월 수 리스트 가져오기
		getArrPeerMonthRangeFromPreferences();
		// Without month ranges the date option is disabled and the date spinner is left without an
		// adapter.
		if(SaybebeApplication.arrPeerMonthRange != null){
			arrPeerMonthRange = SaybebeApplication.arrPeerMonthRange;
			this.arrSpinMonthRange = new ArrayList<String>();
			// Placeholder prompt at position 0, which the date listener treats as "no range
			// chosen".
			this.arrSpinMonthRange.add(getResources().getString(R.string.desc_baby_month_count));

			for(PeerMonthRange range :SaybebeApplication.arrPeerMonthRange){
				this.arrSpinMonthRange.add(range.title);
			}

			ArrayAdapter<String> aaDate = new MonthRangeAdapter(mContext, this.arrSpinMonthRange);
			//날짜용
			spinCustomSetDate.setAdapter(aaDate);
			spinCustomSetDate.setOnItemSelectedListener(mSelectDateListener);
		}else{
			// Only the option text is disabled here; the date spinner itself is disabled later by
			// whichever mode gets chosen.
			txtCustemSetDate.setEnabled(false);
			txtCustemSetDate.setClickable(false);
		}

		//전체 아이 리스트 가져오기
		getArrPeerChildListFromPreferences();
		// Without a child list arrPeerChild stays null and the child spinner gets no adapter.
		if(SaybebeApplication.arrPeerChildList != null){
			arrPeerChild = SaybebeApplication.arrPeerChildList;
			arrSpinChild = new ArrayList<String>();
			for(Child child : SaybebeApplication.arrPeerChildList){
				// Name takes precedence over FetusName. A child with neither gets an empty spinner
				// entry, so spinner positions keep matching arrPeerChild indexes.
				if(child.Name != null && !"".equals(child.Name)){
					arrSpinChild.add(child.Name);
				}else if(child.FetusName != null && !"".equals(child.FetusName)){
					arrSpinChild.add(child.FetusName);
				}else{
					arrSpinChild.add("");
				}
			}
			// This is based on the full child list, which has one spinner item per entry.
			ChildListLastPosition = SaybebeApplication.arrPeerChildList.size() - 1;

			ArrayAdapter<String> aaChild = new ChildAdapter(mContext, this.arrSpinChild);
			//아이용
			spinCustomSetMyChild.setAdapter(aaChild);
			spinCustomSetMyChild.setOnItemSelectedListener(mSelectChildListener);
		}


		//최초 설정일 때는 아이 선택부터 자동으로.
		if(DefaultKindValue != null && !"".equals(DefaultKindValue)){

			//child 일때는 자신의 아이가 등록되어 있을 때임 날짜 선택이 불가능 하도록
			if("child".equals(DefaultKindValue)){
				// Kind "child" with children: child mode is forced, and the saved record only
				// decides which child is preselected.
				if(SaybebeApplication.arrPeerChildList != null){
					txtCustomSetMyChild.setSelected(true);
					txtCustomSetMyChild.setTextColor(Color.parseColor("#4a4a4a"));

					txtCustemSetDate.setSelected(false);
					txtCustemSetDate.setTextColor(Color.parseColor("#d3d3d3"));

					spinCustomSetMyChild.setEnabled(true);
					spinCustomSetMyChild.setClickable(true);

					spinCustomSetDate.setEnabled(false);
					spinCustomSetDate.setClickable(false);
					spinCustomSetDate.setSelection(0);

					int Childposition = 0;

					String peerInfo;
					// The record key is built from the current uid, retrying a lower-cased uid
					// when the first lookup is empty, because confirm saves under the uid exactly
					// as returned.
					String myUserId = SaybebeAccountManager.getCurrentUid(mContext);
					if(null != myUserId){
						peerInfo = mPreferencesManager.getValue("pref_" + myUserId + "_shopping_peer_info", "");
						if("".equals(peerInfo)){
							peerInfo = mPreferencesManager.getValue("pref_" + myUserId.toLowerCase() + "_shopping_peer_info", "");
						}
					}else{
						peerInfo = "";
					}

					// StringTokenizer treats "!|#$" as a set of four single-character delimiters,
					// not as one separator string, so a saved "C!|#${json}" splits into "C" and
					// the JSON. A JSON body holding any of '!', '|', '#' or '$' would be cut into
					// extra tokens. With no current uid, peerInfo is empty and yields no tokens.
					StringTokenizer st = new StringTokenizer(peerInfo, "!|#$");
					Child child = null;

					ArrayList<String> aTokenArrList = new ArrayList<String>();
					while(st.hasMoreElements())
					{
						aTokenArrList.add(st.nextToken());
					}

					// The first token is the record tag; here the second token is parsed as a
					// Child whatever the tag is.
					if(aTokenArrList.size() >= 2) {
						child = sGson.fromJson(aTokenArrList.get(1), Child.class);
					}else{
						child = null;
					}

					if(null != child){
						for(int i=0; i < arrPeerChild.size(); i++){
							// Children are matched by C_Num; the last match wins, and position 0
							// is kept when none matches.
							if(child.C_Num.equals(arrPeerChild.get(i).C_Num)){
								Childposition = i;
							}
						}
						// resultValue_Child is not set in this branch; mSelectChildListener fills
						// it once the spinner reports this selection.
						spinCustomSetMyChild.setSelection(Childposition);
					}
				}else{
					// Kind "child" but no children: the child option is locked and the dialog
					// falls back to date mode with the placeholder selected, so confirm asks for a
					// range first.
					txtCustomSetMyChild.setSelected(false);
					txtCustomSetMyChild.setTextColor(Color.parseColor("#d3d3d3"));
					//아이 등록 없을 경우 선택 안되게
					txtCustomSetMyChild.setEnabled(false);
					txtCustomSetMyChild.setClickable(false);
					txtCustomSetMyChild.setFocusable(false);

					txtCustemSetDate.setSelected(true);
					txtCustemSetDate.setTextColor(Color.parseColor("#4a4a4a"));

					spinCustomSetDate.setEnabled(true);
					spinCustomSetDate.setClickable(true);
					spinCustomSetDate.setOnItemSelectedListener(mSelectDateListener);
					spinCustomSetDate.setSelection(0);

					// Overwrites the requested kind so confirm and the click handler treat the
					// dialog as date mode.
					DefaultKindValue = "date";
				}

			}else if("date".equals(DefaultKindValue)){
				// Kind "date": the month-range spinner is active and the child option is only
				// shown unselected.
				txtCustomSetMyChild.setSelected(false);
				txtCustomSetMyChild.setTextColor(Color.parseColor("#d3d3d3"));

				// With no children only clicks are blocked here; the text stays enabled.
				if(SaybebeApplication.arrPeerChildList == null){
					txtCustomSetMyChild.setClickable(false);
				}

				txtCustemSetDate.setSelected(true);
				txtCustemSetDate.setTextColor(Color.parseColor("#4a4a4a"));

				spinCustomSetMyChild.setEnabled(false);
				spinCustomSetMyChild.setClickable(false);

				spinCustomSetDate.setEnabled(true);
				spinCustomSetDate.setClickable(true);

				// Expects the raw spinner position the caller received from an earlier date-mode
				// confirm, so no placeholder offset is applied; the child spinner is parked on the
				// last child.
				int Datepositon = Integer.parseInt(resultValuePosition_Data);
				//마지막 아이로 선택해 놓기
				spinCustomSetMyChild.setSelection(ChildListLastPosition);
				spinCustomSetDate.setSelection(Datepositon);

			}
		}else{
			//맞춤 설정이 이전에 한 번 이라도 설정한 적이 있으면 처리하는 부분...
			if(SaybebeApplication.arrPeerChildList != null){
				// No kind from the intent and children exist: start in child mode, then let the
				// saved record switch to date mode or pick a specific child.
				txtCustomSetMyChild.setSelected(true);
				txtCustomSetMyChild.setTextColor(Color.parseColor("#4a4a4a"));

				txtCustemSetDate.setSelected(false);
				txtCustemSetDate.setTextColor(Color.parseColor("#d3d3d3"));

				spinCustomSetMyChild.setEnabled(true);
				spinCustomSetMyChild.setClickable(true);

				spinCustomSetDate.setEnabled(false);
				spinCustomSetDate.setClickable(false);
				// Both listeners are attached again here before the selections below are made.
				spinCustomSetDate.setOnItemSelectedListener(mSelectDateListener);
				spinCustomSetMyChild.setOnItemSelectedListener(mSelectChildListener);

				spinCustomSetDate.setSelection(0);
				spinCustomSetMyChild.setSelection(0);

				// Provisional mode; an "S" record below changes it to "date".
				DefaultKindValue = "child";

				int Childposition = 0;
				// Stays 0 unless an "S" record is found, in which case getMonthRangeIndex replaces
				// it and may set it to -1.
				int peerDateIdx = 0;

				String peerInfo;
				String myUserId = SaybebeAccountManager.getCurrentUid(mContext);
				if(null != myUserId){
					peerInfo = mPreferencesManager.getValue("pref_" + myUserId + "_shopping_peer_info", "");
					if("".equals(peerInfo)){
						peerInfo = mPreferencesManager.getValue("pref_" + myUserId.toLowerCase() + "_shopping_peer_info", "");
					}
				}else{
					peerInfo = "";
				}

				Child child = null;
				ArrayList<String> aTokenArrList = new ArrayList<String>();
				StringTokenizer st = new StringTokenizer(peerInfo, "!|#$" );

				while(st.hasMoreElements())
				{
					aTokenArrList.add(st.nextToken());
				}
				//C는 아이 정보, S는 개월 수 정보
				if(aTokenArrList.size() >= 2) {
					// A "C" record carries a child as JSON in the second token; an "S" record
					// carries a month value and a "care" or "pregnancy" tag.
					if ("C".equals(aTokenArrList.get(0))){
						if (aTokenArrList.get(1) != null && !"".equals(aTokenArrList.get(1))) {
							child = sGson.fromJson(aTokenArrList.get(1), Child.class);
						}
					}else if ("S".equals(aTokenArrList.get(0))){
						if (aTokenArrList.get(1) != null && !"".equals(aTokenArrList.get(1))) {
							// An "S" record moves the dialog to date mode and resolves the saved
							// month back to a range index.
							txtCustomSetMyChild.setSelected(false);
							txtCustomSetMyChild.setTextColor(Color.parseColor("#d3d3d3"));
							txtCustomSetMyChild.setFocusable(false);

							txtCustemSetDate.setSelected(true);
							txtCustemSetDate.setTextColor(Color.parseColor("#4a4a4a"));

							spinCustomSetDate.setEnabled(true);
							spinCustomSetDate.setClickable(true);
							txtCustomSetMyChild.setFocusable(true);

							DefaultKindValue = "date";
							// The "S" record stores the month value computed on confirm (month +
							// 10 for pregnancy, month - 1 for care), not a spinner position. It is
							// mapped back to a range index here, or -1 if no range matches.
							peerDateIdx = getMonthRangeIndex(aTokenArrList);
						}
					}
				}else{
					// Fewer than two tokens means no usable record, which leads to the last-child
					// default below.
					child = null;
				}

				//저장된 아이 정보가 없으면 마지막 아이로
				if(null == child && !"date".equals(DefaultKindValue)){
					// Only in child mode: a missing or unparsable child falls back to
					// Child.getLastChild.
					child = Child.getLastChild(arrPeerChild);
				}

				if(null != child){
					// Restores position and result value for the matched child; here the month
					// count from its pregnancy info is stored, and subfertility gives "0".
					for(int i=0; i < arrPeerChild.size(); i++){
						if(child.C_Num.equals(arrPeerChild.get(i).C_Num)){
							Childposition = i;
							resultValuePosition_Child = String.valueOf(Childposition);
							if(child.isSubfertility()){
								resultValue_Child = "0";
							}else{
								DateCounter.PregnancyInfo pregnancyInfo = child.getPregnancyInfo(this);
								resultValue_Child = pregnancyInfo.baby_month_count;
							}
						}
					}
					// With a resolved child, child mode wins and the date spinner is disabled.
					spinCustomSetMyChild.setSelection(Childposition);
					spinCustomSetDate.setEnabled(false);
					spinCustomSetDate.setClickable(false);
					spinCustomSetMyChild.setEnabled(true);
					spinCustomSetMyChild.setClickable(true);
				}else{

					// Date mode restored from an "S" record; an index of -1 leaves the date
					// spinner on the placeholder from earlier.
					if("date".equals(DefaultKindValue)) {
						if(peerDateIdx > -1){
							// The + 1 skips the placeholder entry at spinner position 0. Example:
							// range index 3 selects position 4.
							spinCustomSetDate.setSelection(peerDateIdx + 1);
						    // The resolved range is made the active selection and the child
						    // spinner is locked.
						    spinCustomSetDate.setEnabled(true);
							spinCustomSetDate.setClickable(true);
							spinCustomSetMyChild.setEnabled(false);
							spinCustomSetMyChild.setClickable(false);
						}
					}else{
						// Reached only when getLastChild gave no child; an empty record then
						// selects the last index of the child list.
						if(aTokenArrList.size() <= 0){
							//아이 정보도 없고 나의 날짜 정보도 없으면 아이 정보 셋팅
							Childposition = arrPeerChild.size() - 1;
							spinCustomSetMyChild.setSelection(Childposition);
							spinCustomSetDate.setEnabled(false);
							spinCustomSetDate.setClickable(false);
							spinCustomSetMyChild.setEnabled(true);
							spinCustomSetMyChild.setClickable(true);
						}
					}
				}
			}else{
				// No children at all: the child option is locked, and date mode is used only if
				// month ranges exist.
				txtCustomSetMyChild.setSelected(false);
				txtCustomSetMyChild.setTextColor(Color.parseColor("#d3d3d3"));
				//아이 등록 없을 경우 선택 안되게
				txtCustomSetMyChild.setEnabled(false);
				txtCustomSetMyChild.setClickable(false);
				txtCustomSetMyChild.setFocusable(false);

				if(SaybebeApplication.arrPeerMonthRange != null){
					txtCustemSetDate.setSelected(true);
					txtCustemSetDate.setTextColor(Color.parseColor("#4a4a4a"));

					spinCustomSetDate.setEnabled(true);
					spinCustomSetDate.setClickable(true);
					spinCustomSetDate.setOnItemSelectedListener(mSelectDateListener);

					// Date mode is forced because it is the only usable option here.
					DefaultKindValue = "date";
					//저장된 개월 수 정보가 있으면 그 위치로, 없으면 기본값으로 선택
					String peerInfo;
					String myUserId = SaybebeAccountManager.getCurrentUid(mContext);
					if(null != myUserId){
						peerInfo = mPreferencesManager.getValue("pref_" + myUserId + "_shopping_peer_info", "");
						if("".equals(peerInfo)){
							peerInfo = mPreferencesManager.getValue("pref_" + myUserId.toLowerCase() + "_shopping_peer_info", "");
						}
					}else{
						peerInfo = "";
					}
					ArrayList<String> aTokenArrList = new ArrayList<String>();
					StringTokenizer st = new StringTokenizer(peerInfo, "!|#$" );
					// -1 means no saved range; adding 1 at the selection maps it to the
					// placeholder.
					int peerDateIdx = -1;
					while(st.hasMoreElements())
					{
						aTokenArrList.add(st.nextToken());
					}

					// Only an "S" record is used here; any other record is ignored.
					if(aTokenArrList.size() >= 2) {
						if ("S".equals(aTokenArrList.get(0))) {
							if (aTokenArrList.get(1) != null && !"".equals(aTokenArrList.get(1))) {
								peerDateIdx = getMonthRangeIndex(aTokenArrList);
							}
						}
					}

					// As in the branch above, the + 1 skips the placeholder at position 0. No
					// matching range (-1) selects the placeholder.
					spinCustomSetDate.setSelection(peerDateIdx + 1);
					// The child spinner has no adapter in this branch, so it is only locked.
					spinCustomSetMyChild.setEnabled(false);
					spinCustomSetMyChild.setClickable(false);
				}else{
					// Neither list exists: both options are inactive and DefaultKindValue stays
					// null or empty, so confirm takes the date path and shows the month-count
					// toast because resultValue_Data is empty.
					txtCustemSetDate.setSelected(false);
					txtCustemSetDate.setTextColor(Color.parseColor("#d3d3d3"));
					spinCustomSetDate.setEnabled(false);
					spinCustomSetDate.setClickable(false);
				}
			}

		}
	}

	//입력부분에 TextView 컬러 바뀌는 리스너
	private AdapterView.OnItemSelectedListener mSelectChildListener = new AdapterView.OnItemSelectedListener() {
		 // Called when the child spinner selection changes; it records the chosen position and
		 // recomputes the child value.
		 @Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			resultValue_Child = "";
			resultValuePosition_Child = String.valueOf(position);
			// Pregnancy info is fetched for every selected child before the subfertility check.
			DateCounter.PregnancyInfo pregnancyInfo = arrPeerChild.get(position).getPregnancyInfo(mContext);
			if(arrPeerChild.get(position).isSubfertility()){
				resultValue_Child = "0";
			}else{
				// The listener stores the week count for a non-subfertility child, while the
				// restore path in initView stores the month count.
				resultValue_Child = pregnancyInfo.baby_week_count;
			}
			// Keeps a handle to the shown item text so the mode-switch handlers can recolor it
			// later.
			txtSpinChildContent = view.findViewById(android.R.id.text1);
			// The first color marks the spinner of the active mode and the second marks the
			// inactive one.
			if("child".equals(DefaultKindValue)){
				txtSpinChildContent.setTextColor(Color.parseColor("#909093"));
			}else{
				txtSpinChildContent.setTextColor(Color.parseColor("#b7b8bd"));
			}

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	/**
	 * Called when the date spinner selection changes; position p above 0 maps to range index p -
	 * 1, so position 3 reads arrPeerMonthRange index 2.
	 */
	private AdapterView.OnItemSelectedListener mSelectDateListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			int Datepositon;
			if(position > 0){
				Datepositon = position - 1;
			}else{
				// Placeholder selected: the value is cleared so confirm will prompt for a range.
				resultValue_Data = "";
				Datepositon = 0;
			}
			// The raw position, placeholder included, is what the caller gets back and what the
			// "date" branch of initView selects again unchanged.
			resultValuePosition_Data = String.valueOf(position);

			if(position > 0){
				resultValue_Data =  String.valueOf(arrPeerMonthRange.get(Datepositon).month);
			}

			txtSpinDateContent = view.findViewById(android.R.id.text1);
			// Same color rule as the child listener, keyed on date mode.
			if("date".equals(DefaultKindValue)){
				txtSpinDateContent.setTextColor(Color.parseColor("#909093"));
			}else{
				txtSpinDateContent.setTextColor(Color.parseColor("#b7b8bd"));
			}

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	/**
	 * Dispatches the close, confirm and mode buttons; the two close buttons share one case.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_shopping_custom_setting_header_close: // 닫기 버튼
			case R.id.btn_shopping_custom_setting_bottom_close: // 닫기 버튼
				setResult(Activity.RESULT_CANCELED);
				finish();
				break;
			case R.id.btn_shopping_custom_setting_bottom_comfirm: //설정완료
				onClickbtnComfirm();
				break;
			case R.id.txt_shopping_custom_setting_child: //내아이 기준
				// Clicking the option that is already active does nothing, so the current spinner
				// choice is not reset to defaults.
				if (!"child".equals(this.DefaultKindValue)) {
					onClicktxtCustomSetMyChild();
				}
				break;
			case R.id.txt_shopping_custom_setting_date: //개월수 기준
				if (!"date".equals(this.DefaultKindValue)) {
					onClicktxtCustemSetDate();
				}
				break;
		}
	}

	/**
	 * Builds the result intent for the active mode, logs it, saves a restorable peer record and a
	 * parameter record under the current uid, then finishes with RESULT_OK.
	 */
	private void onClickbtnComfirm(){
		// Separator written between record fields; the loaders split on its characters.
		String DateIdentifier = "!|#$";
		DateCounter.PregnancyInfo pregnancyInfo;
		String peerInfo = "";
		String peerParamInfo = "";
		Intent result_intent = new Intent();

		//child 처리
		if("child".equals(this.DefaultKindValue)){
			// Child mode returns the child value and index as strings for the caller to pass back
			// on the next open.
			result_intent.putExtra("babyMonth", resultValue_Child);
			result_intent.putExtra("peerSettingKind", "child");
			result_intent.putExtra("peerSettingMonthPosition", this.resultValuePosition_Child);

			//리스트에서 자신이 감퇴가 입력되어 있으면 임신개월을 0으로 넘어가도록
			if(arrPeerChild.get(Integer.parseInt(resultValuePosition_Child)).isSubfertility()){
				// For a subfertility child the returned info's month count is forced to "0", which
				// also makes the month part of the log line zero.
				pregnancyInfo = arrPeerChild.get(Integer.parseInt(resultValuePosition_Child)).getPregnancyInfo(mContext);
				pregnancyInfo.baby_month_count = "0";
			}else{
				pregnancyInfo = arrPeerChild.get(Integer.parseInt(resultValuePosition_Child)).getPregnancyInfo(mContext);
			}

			StringBuilder builder = new StringBuilder();
			builder.append("[");
			if(this.resultValue_Child != null && !"".equals(this.resultValue_Child)){
				// A child value up to 40 is logged as pregnancy with month count + 10, for example
				// value "30" with month count "2" logs pregnancy 12; larger values log the care
				// label with the month count.
				if(Integer.parseInt(this.resultValue_Child) <= 40){
					int pregnancyMonthCount = Integer.parseInt(pregnancyInfo.baby_month_count) + 10;
					builder.append(getResources().getString(R.string.pregnancy)).append(" ").append(pregnancyMonthCount).append(getResources().getString(R.string.month_3));
				}else{
					builder.append(getResources().getString(R.string.babycare)).append(" ").append(pregnancyInfo.baby_month_count).append(getResources().getString(R.string.month_3));
				}
			}

			builder.append("]");
			AppReport.logAction((getResources().getString(R.string.google_log_community_8) + builder.toString()));
		}else{
			// Date mode cannot confirm while the placeholder is selected; the dialog stays open
			// and shows a toast.
			if(this.resultValue_Data == null || "".equals(resultValue_Data)){
				showToastMessage(R.string.desc_select_baby_month_count);
				return;
			}
			result_intent.putExtra("babyMonth", resultValue_Data);
			result_intent.putExtra("peerSettingKind", "date");
			result_intent.putExtra("peerSettingMonthPosition", this.resultValuePosition_Data);

			StringBuilder builder = new StringBuilder();
			builder.append("[");
			// Log mapping for a date value: at most 0 is logged as pregnancy value + 10, so -3
			// logs 7, and a positive value is logged as care value - 1, so 5 logs 4.
			if(Integer.parseInt(resultValue_Data) <= 0){
				builder.append(getResources().getString(R.string.pregnancy)).append(" ").append(Integer.parseInt(resultValue_Data) + 10);
			}else if(Integer.parseInt(resultValue_Data) == 0){
				builder.append(getResources().getString(R.string.pregnancy)).append(" ").append(Integer.parseInt(resultValue_Data) - 1);
			}else{
				builder.append(getResources().getString(R.string.babycare)).append(" ").append(Integer.parseInt(resultValue_Data) - 1);
			}
			builder.append(getResources().getString(R.string.month_3));
			builder.append("]");
			AppReport.logAction((getResources().getString(R.string.google_log_community_8) + builder.toString()));
			// Null marks date mode for the record-building step below.
			pregnancyInfo = null;
		}

		// Child mode saves a "C" record holding the whole child as JSON when the child is
		// subfertility or has a month count; otherwise it falls back to an "S" record built from
		// any leftover date value.
		if(pregnancyInfo != null) {
			if(arrPeerChild.get(Integer.parseInt(resultValuePosition_Child)).isSubfertility() ||
					(pregnancyInfo.baby_month_count != null && pregnancyInfo.baby_month_count.length() > 0)) {
				peerInfo = "C" + DateIdentifier +
						sGson.toJson(arrPeerChild.get(Integer.parseInt(resultValuePosition_Child)));
			}else {
				if(resultValue_Data != null && !"".equals(resultValue_Data)){
					if(Integer.parseInt(resultValue_Data) <= 0){
						// "S" record layout: tag, shifted month, then a "pregnancy" or "care" tag,
						// each joined by the separator.
						peerInfo = "S" + DateIdentifier + (Integer.parseInt(resultValue_Data) + 10) + DateIdentifier
								+ "pregnancy";
					}else if(Integer.parseInt(resultValue_Data) == 0){
						peerInfo = "S" + DateIdentifier + resultValue_Data
								+ "/pregnancy";
					}else{
						peerInfo = "S" + DateIdentifier + (Integer.parseInt(resultValue_Data) - 1) + DateIdentifier
								+ "care";
					}
				}
			}
		}else{
			// Date mode record: month 5 is saved as "S", "4", "care", and month -3 as "S", "7",
			// "pregnancy"; getMonthRangeIndex undoes the same shifts.
			if(resultValue_Data != null && !"".equals(resultValue_Data)){
				if(Integer.parseInt(resultValue_Data) <= 0){
					peerInfo = "S" + DateIdentifier + (Integer.parseInt(resultValue_Data) + 10) + DateIdentifier
							+ "pregnancy";
				}else if(Integer.parseInt(resultValue_Data) == 0){
					peerInfo = "S" + DateIdentifier + resultValue_Data
							+ "/pregnancy";
				}else{
					peerInfo = "S" + DateIdentifier + (Integer.parseInt(resultValue_Data) - 1) + DateIdentifier
							+ "care";
				}
			}

		}



		// Preferences are written only for a logged-in uid, but the result is returned either way.
		String myUserId = SaybebeAccountManager.getCurrentUid(mContext);
		if(null != myUserId){
			// Saving always uses the uid as-is, while loading also retries a lower-cased key. An
			// empty peerInfo overwrites any earlier record.
			mPreferencesManager.put("pref_" + myUserId + "_shopping_peer_info",  peerInfo);
			// Parameter record: the raw result value followed by the separator and a mode letter,
			// C or D; it is left empty when no value is set.
			if("child".equals(this.DefaultKindValue)){
				if(this.resultValue_Child != null && !"".equals(this.resultValue_Child)){
					peerParamInfo = this.resultValue_Child + "!|#$C";
				}
			}else{
				if(resultValue_Data != null && !"".equals(resultValue_Data)) {
					peerParamInfo = this.resultValue_Data + "!|#$D";
				}
			}
			mPreferencesManager.put("pref_" + myUserId + "_shopping_peer_param_info",  peerParamInfo);
		}


		// The extras follow the same keys as the incoming intent, so the caller can reopen the
		// dialog with them.
		setResult(Activity.RESULT_OK,  result_intent);
		finish();
	}

	/**
	 * Switches to child mode and resets the choice to the last child. It expects arrPeerChild to
	 * be loaded; initView disables or blocks the child option when the list is null.
	 */
	private void onClicktxtCustomSetMyChild(){
		txtCustomSetMyChild.setSelected(true);
		txtCustomSetMyChild.setTextColor(Color.parseColor("#4a4a4a"));

		txtCustemSetDate.setSelected(false);
		txtCustemSetDate.setTextColor(Color.parseColor("#d3d3d3"));

		spinCustomSetMyChild.setEnabled(true);
		spinCustomSetMyChild.setClickable(true);

		spinCustomSetDate.setEnabled(false);
		spinCustomSetDate.setClickable(false);

		// Switching to child mode always resets to the last child and stores its week count, as
		// the listener would store.
		if(arrPeerChild.get(ChildListLastPosition).isSubfertility()){
			resultValue_Child = "0"; //감퇴는 0으로 넘어가도록
		}else{
			resultValue_Child = arrPeerChild.get(ChildListLastPosition).getPregnancyInfo(mContext).baby_week_count;
		}
		// Set before the selections so the listeners color their items for child mode.
		DefaultKindValue = "child";
		resultValuePosition_Child = String.valueOf(ChildListLastPosition);
		// Resets the date spinner to its placeholder while it is inactive.
		spinCustomSetDate.setSelection(0);
		//마지막 아이로 선택해 놓기
		spinCustomSetMyChild.setSelection(ChildListLastPosition);
		// Both spinner item views must already have been captured by the listeners for these
		// recolor calls.
		txtSpinChildContent.setTextColor(Color.parseColor("#909093"));
		txtSpinDateContent.setTextColor(Color.parseColor("#b7b8bd"));
	}

	/**
	 * Switches to date mode with the placeholder selected and the date value cleared, so confirm
	 * needs a fresh range pick.
	 */
	private void onClicktxtCustemSetDate(){
		txtCustomSetMyChild.setSelected(false);
		txtCustomSetMyChild.setTextColor(Color.parseColor("#d3d3d3"));

		txtCustemSetDate.setSelected(true);
		txtCustemSetDate.setTextColor(Color.parseColor("#4a4a4a"));

		spinCustomSetMyChild.setEnabled(false);
		spinCustomSetMyChild.setClickable(false);

		spinCustomSetDate.setEnabled(true);
		spinCustomSetDate.setClickable(true);
		//마지막 아이로 선택해 놓기
		spinCustomSetMyChild.setSelection(ChildListLastPosition);
		spinCustomSetDate.setSelection(0);
		resultValue_Data = "";
		DefaultKindValue = "date";
		// Matches the placeholder position selected just above.
		resultValuePosition_Data = "0";
		txtSpinChildContent.setTextColor(Color.parseColor("#b7b8bd"));
		txtSpinDateContent.setTextColor(Color.parseColor("#909093"));
	}

	/**
	 * Maps a saved "S" record back to an index in arrPeerMonthRange, or -1 when the ranges are
	 * missing or no month matches.
	 */
	private int getMonthRangeIndex(ArrayList<String> aTokenArrList){
		if(arrPeerMonthRange == null){
			return -1;
		}
		int value = Integer.parseInt(aTokenArrList.get(1));
		// Reverses the confirm shifts: the saved value "4" with tag "care" gives month 5, and the
		// saved value "7" with any other or missing tag gives month -3.
		int month = (aTokenArrList.size() >= 3 && "care".equals(aTokenArrList.get(2))) ? value + 1 : value - 10;
		for(int i = 0; i < arrPeerMonthRange.size(); i++){
			// Months are compared as strings, and the first matching range is returned.
			if(String.valueOf(month).equals(String.valueOf(arrPeerMonthRange.get(i).month))){
				return i;
			}
		}
		return -1;
	}

	/**
	 * Each call, including the one in onCreate, skips the orientation lock on API 26 and passes it
	 * to the superclass on every other version.
	 */
	@Override
	public void setRequestedOrientation(int requestedOrientation) {
		//Android 8.0(API 26)에서는 방향 고정 안 함
		if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
			super.setRequestedOrientation(requestedOrientation);
		}
	}

	@Override
	public String getScreenNameForEventLog() {
		// Screen name for event logs, made from the same prefix string used in the confirm log
		// followed by a fixed label.
		return getResources().getString(R.string.google_log_community_8) + "맞춤 설정 팝업";
	}

	/**
	 * Both adapters use the same item and drop-down layouts; the item text sits in
	 * android.R.id.text1, which the listeners look up to recolor it.
	 */
	static class MonthRangeAdapter extends ArrayAdapter<String> {

		public MonthRangeAdapter(Context context, List<String> objects) {
			super(context, R.layout.shopping_peer_child_spinner_item, android.R.id.text1, objects);
			setDropDownViewResource(R.layout.common_spinner_dropdown_item);
		}


	}

	/**
	 * Same layouts as MonthRangeAdapter, so both spinners look alike and their items are recolored
	 * the same way.
	 */
	static class ChildAdapter extends ArrayAdapter<String> {

		public ChildAdapter(Context context, List<String> objects) {
			super(context, R.layout.shopping_peer_child_spinner_item, android.R.id.text1, objects);
			setDropDownViewResource(R.layout.common_spinner_dropdown_item);
		}

	}
}
