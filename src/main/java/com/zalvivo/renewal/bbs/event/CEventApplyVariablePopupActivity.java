/*
 * Shows a dialog-style activity that collects answers to an event's variable question list and
 * hands them back to the caller. onCreate reads the intent extras (the JSON question set, the
 * apply flag and the terms image URL) and the first clipboard item. initView then wires the
 * banner, the terms WebView and the buttons, and setContent builds one CEventVariableTypeView per
 * question, in question order. On apply, each answer is checked against the rules for its question
 * type; if all pass, ids and answers are joined with "!|#" and returned with RESULT_OK, otherwise
 * an alert names the first failing question. arrVariableList and mVCevent.questions are read by
 * the same index, so setContent must run before any apply click or address-search result arrives.
 */
package com.zalvivo.renewal.bbs.event;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseDialogActivity;
import com.zalvivo.renewal.data.json.common.ZipSearchResult;
import com.zalvivo.renewal.data.json.post.VariableApplyInfo;
import com.zalvivo.renewal.data.json.post.VariableCEvent;
import com.zalvivo.renewal.data.json.post.VariableQuestions;
import com.zalvivo.renewal.util.PhoneNumber;
import com.zalvivo.renewal.util.image.ImageDownloader;
import com.zalvivo.renewal.widget.CEventVariableTypeView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * PopUp으로 뜨는 이벤트 신청 입력 Activity
 *
 */
public class CEventApplyVariablePopupActivity extends BaseDialogActivity implements OnClickListener {

	/**
	 * Parsed event holding the questions, the terms page URL and the region values; set once in
	 * onCreate from the "result" extra.
	 */
	private VariableCEvent mVCevent;

	private CheckBox checkTermsAgree;

	private LinearLayout linearApplyInfoBase;	//입력 타입들이 붙을 base layout

	/**
	 * Value of the "apply" extra: "Y" locks the terms checkbox as agreed, and "N" makes submission
	 * send plain question ids instead of earlier answer ids.
	 */
	private String strIsApply = "";		//신청여부 판단
	/**
	 * Text of the first clipboard item when the screen opened, or null; used only to prefill empty
	 * "U" answers.
	 */
	private String clipboardData;

	/**
	 * One input view per question, kept in the same order as mVCevent.questions so that index i in
	 * both lists is the same question.
	 */
	private ArrayList<CEventVariableTypeView> arrVariableList;

	protected ImageDownloader mImageDownloader;
	private String strTermsImageUrl = "";
	private WebView webPrivateTermsInfo;	//개인정보 약관 안내 WebView
	private ProgressBar mPbWebLoading;
	private ScrollView mScrollView;

	private String fullTitle; // 구글 로그 기록용
	private String eventTitle = ""; // 구글 로그 기록용

	/**
	 * Order matters here: extras are read before initView uses strTermsImageUrl and mVCevent, and
	 * initView must run before setContent because setContent fills linearApplyInfoBase.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState){
		//타이틀바 제거
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(lp);

		fullTitle = getIntent().getStringExtra("FullTitle");
		eventTitle = getIntent().getStringExtra("event_title");

		setTitle(null);
		setContentView(R.layout.cevent_apply_popup_variable);

		View parentLayout = findViewById(R.id.ll_root);
		if(parentLayout != null) {
			// Keypad height is estimated as root view height minus the bottom of the visible
			// frame. With a 2000 px root and a visible bottom of 1200, 800 exceeds 600 (30%), so
			// the view scrolls to the end to keep the lower fields in sight.
			parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
				Rect r = new Rect();

				try {
					parentLayout.getWindowVisibleDisplayFrame(r);
					int screenHeight = parentLayout.getRootView().getHeight();
					int keypadHeight = screenHeight - r.bottom;

					// 키패드가 올라온 경우 하단으로 스크롤
					if (keypadHeight > screenHeight * 0.3) {
						// mScrollView is only assigned later, in initView, hence the null check.
						if (mScrollView != null)
							mScrollView.scrollTo(0, 10000);
					}
				} catch (Exception e){
					e.printStackTrace();
				}
			});
		}

		final String result = getIntent().getStringExtra("result");
		strTermsImageUrl = getIntent().getStringExtra("terms_image_url");

		// The "result" extra must hold JSON for VariableCEvent; there is no fallback when it is
		// absent or malformed.
		JsonElement e = new JsonParser().parse(result);
		this.mVCevent = sGson.fromJson(e, VariableCEvent.class);
		strIsApply = getIntent().getStringExtra("apply");
		try {
			// The clipboard read sits in a try block, so a failure just leaves clipboardData null
			// and the form still opens.
			ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			ClipData clipdata = clipboard.getPrimaryClip();
			if (clipdata != null && clipdata.getItemCount() > 0) {
				ClipData.Item copyItem = clipdata.getItemAt(0);
				if (copyItem != null && copyItem.getText() != null) {
					clipboardData = copyItem.getText().toString();
				}
			}
		} catch(Exception e2){
			e2.printStackTrace();
		}

		initView();
		setContent();
		/** 화면 고정 **/
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@SuppressLint({ "SetJavaScriptEnabled", "ClickableViewAccessibility" })	//webView setJavacScriptEnable
	private void initView() {
		/** 배너 이미지 **/
		ImageView mImgBanner = findViewById(R.id.img_event_banner);

		// The banner shows only for a non-null, non-empty terms image URL and is hidden otherwise.
		if(strTermsImageUrl != null && !"".equals(strTermsImageUrl)) {	//약관 이미지가 있으면 셋팅
			mImgBanner.setVisibility(View.VISIBLE);
			mImageDownloader = new ImageDownloader(this);
			mImageDownloader.downloadByGlide(this, strTermsImageUrl, mImgBanner, R.drawable.banner_img_default);	//전체로딩
		} else {
			mImgBanner.setVisibility(View.GONE);
		}

		mScrollView = findViewById(R.id.scroll_variable_event_apply_base);
		webPrivateTermsInfo = findViewById(R.id.wv_private_terms_info);
		// Returning false lets the WebView still handle the touch itself, while the parent
		// ScrollView is told not to steal it.
		webPrivateTermsInfo.setOnTouchListener((v, ev) -> {
			mScrollView.requestDisallowInterceptTouchEvent(true);   //ScrollView가 자식 WebView의 스크롤을 간섭하지 않도록 함
			return false;
		});
		WebSettings setting=webPrivateTermsInfo.getSettings();
		setting.setDefaultTextEncodingName("euc-kr");
		setting.setJavaScriptEnabled(true);
		setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		setting.setJavaScriptCanOpenWindowsAutomatically(true);
		setting.setDomStorageEnabled(true);

		// The custom client sends tapped links out to other apps and toggles the loading spinner
		// around page loads.
		CustomWebViewClient viewClient=new CustomWebViewClient();
		webPrivateTermsInfo.setWebViewClient(viewClient);
		webPrivateTermsInfo.setFocusable(false);
		webPrivateTermsInfo.setLongClickable(false);
		webPrivateTermsInfo.setOnLongClickListener(mOnLongClickListener);

		// mVCevent must already be parsed here, which is why onCreate parses it before calling
		// initView.
		webPrivateTermsInfo.loadUrl(mVCevent.terms_url);
		mPbWebLoading = findViewById(R.id.pb_web_loding);

		checkTermsAgree = findViewById(R.id.check_terms_agree);
		checkTermsAgree.setButtonDrawable(R.drawable.popup_notice_agree_check);
		TextView txtTermsAgree = findViewById(R.id.txt_terms_agree);
		txtTermsAgree.setOnClickListener(this);

		// When the user has already applied, the checkbox is forced on and both it and its label
		// are disabled, so agreement cannot be withdrawn.
		if("Y".equals(strIsApply)) {	//신청 된 상태에서 항목 보는 경우 - 체크 고정
			checkTermsAgree.setChecked(true);
			checkTermsAgree.setEnabled(false);
			checkTermsAgree.setClickable(false);
			checkTermsAgree.setFocusable(false);

			txtTermsAgree.setEnabled(false);
			txtTermsAgree.setClickable(false);
			txtTermsAgree.setFocusable(false);
		}
		linearApplyInfoBase = findViewById(R.id.linear_cevent_apply_info_base);

		Button btnApply = findViewById(R.id.btn_event_apply);
		btnApply.setOnClickListener(this);
		Button btnCancel = findViewById(R.id.btn_event_cancel);
		btnCancel.setOnClickListener(this);
	}

	/**
	 *
	 * 신청에 필요한 데이터들을 setting
	 *
	 */
	private void setContent() {
		// The list and the layout are both cleared first, so calling setContent again does not add
		// duplicate views.
		arrVariableList = new ArrayList<>();	//클래스 배열
		linearApplyInfoBase.removeAllViews();	//화면적용 배열 초기화

		int nViewPosition = 0;
		// Prefill order for each question: a stored non-empty user answer wins. Failing that, a
		// "U" question takes the clipboard text if it contains one of three markers (for example
		// text containing "blog"). Otherwise the answer starts empty.
		for(VariableQuestions question : mVCevent.questions) {
			String strAnswer = "";
			if(question.userAnswer != null && question.userAnswer.answer != null && question.userAnswer.answer.length() > 0) {
				strAnswer = question.userAnswer.answer;
			} else if("U".equals(question.qType)) {
				if(clipboardData != null && clipboardData.length() > 0 && (clipboardData.contains("facebook.com") || clipboardData.contains("story.kakao.com") || clipboardData.contains("blog"))) {
					strAnswer = clipboardData;
				}
			}
			// nViewPosition is the question index; onActivityResult compares it with the
			// "position" extra to find the view that gets an address.
			CEventVariableTypeView cviewTmp = new CEventVariableTypeView(
					CEventApplyVariablePopupActivity.this,
					question.qType,
					question.question,
					question.hint,
					strAnswer,
					nViewPosition
			);
			// Only "L" questions receive the event's three region values.
			if("L".equals(question.qType)) {
				cviewTmp.setRegion(mVCevent.getSido(), mVCevent.getSigungu(), mVCevent.getDong());
			}

			linearApplyInfoBase.addView(cviewTmp);
			arrVariableList.add(cviewTmp);
			nViewPosition++;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.txt_terms_agree) {
			checkTermsAgree.setChecked(!checkTermsAgree.isChecked());
		} else if(id == R.id.btn_event_apply) {
			onClickBtnEventApply();
		} else if(id == R.id.btn_event_cancel) {
			onClickBtnEventCancel();
		}
	}

	/**
	 * <PRE>
	 * 		신청 버튼을 클릭 했을때
	 * 		- 빈값 및 양식 아닌 값을 입력했을때 검사.
	 * 		- 검사를 통과한 질문과 답변을 구분자로 이어 붙여서 intent로 넘겨줌
	 * </PRE>
	 */
	private void onClickBtnEventApply() {
		VariableApplyInfo applyInfo = new VariableApplyInfo();

		if(checkTermsAgree.isChecked()) {	//약관동의 했을 경우
			// The loop index i outlives the loop. After it, i == nSize means every question
			// passed; any smaller value is the index of the first question that failed.
			int nSize = mVCevent.questions.size();	//기존 입력할 항목 수
			int i;
			for(i = 0; i < mVCevent.questions.size();i++) {
				String strAnswer = arrVariableList.get(i).getAnswer();
				// An empty answer stops the check whatever the question type is.
				if(strAnswer == null || "".equals(strAnswer)) {	//빈 값이 있을 경우 loop 탈출
					break;
				}
				if("P".equals(mVCevent.questions.get(i).qType)) {
					String strNum = arrVariableList.get(i).getAnswer();
					if(strNum == null) {
						break;
					}
					// 휴대폰 번호 앞자리 뒤에는 -, 공백, 괄호를 입력해도 통과.
					Pattern p_phone_num1 = Pattern.compile("^\\s*(010|011|012|013|014|015|016|017|018|019)(-|\\)|\\s)*(\\d{3,4})(-|\\s)*(\\d{4})\\s*$");
					Matcher m = p_phone_num1.matcher(strNum);
					Pattern p_phone_num2 = Pattern.compile("^\\s*(010|011|012|013|014|015|016|017|018|019)(-|\\)|\\s)*(\\d{3,4})(-|\\s)*(\\d{4})\\s*$");
					Matcher m2 = p_phone_num2.matcher(strNum);

					if(!m.matches() && !m2.matches()) {
						break;
					}
				} else if("E".equals(mVCevent.questions.get(i).qType)) {
					String strEtc = arrVariableList.get(i).getAnswer();
					if(strEtc == null || strEtc.length() <= 0) {
						break;
					}
					Pattern pEmail = Pattern.compile("[\\w\\~\\-\\.]+@[\\w\\~\\-]+(\\.[\\w\\~\\-]+)+");
					boolean bEmailMatches = Pattern.matches(pEmail.pattern(), strEtc.trim());
					if(!bEmailMatches) {
						break;
					}
				} else if("N".equals(mVCevent.questions.get(i).qType)) {
					String strEtc = arrVariableList.get(i).getAnswer();
					if(strEtc == null || strEtc.length() <= 0) {
						break;
					} else if(!strEtc.matches("^[0-9]*$")){    //숫자가 아닐경우.
						break;
					}
				} else if("T".equals(mVCevent.questions.get(i).qType)) {
					String strText = arrVariableList.get(i).getAnswer();
					if(strText == null || strText.length() <= 0) {
						break;
					}
				} else if("U".equals(mVCevent.questions.get(i).qType)) {
					String strUrl = arrVariableList.get(i).getAnswer();
					if(strUrl == null || "".equals(strUrl)) {
						break;
					}

					boolean bHttpMatch = strUrl.startsWith("http://");
					boolean bHttpsMatch = strUrl.startsWith("https://");

					if(!bHttpMatch && !bHttpsMatch) {
						break;
					}

				} else if("L".equals(mVCevent.questions.get(i).qType)) {
					String strLocation = arrVariableList.get(i).getAnswer();
					if(strLocation == null || strLocation.length() <= 0) { // 선택을 안했을 경우
						break;
					} else {
						// The value is split on the literal "$^*". "A$^*B" gives two parts and
						// passes; a value with no separator gives one part and fails.
						String[] strSpilt = strLocation.split("\\$\\^\\*");
						if(strSpilt.length < 2) { // 동까지 선택 안했을 경우
							break;
						}
					}
				} else if("CB".equals(mVCevent.questions.get(i).qType)) {	//선택항목
					String strText = arrVariableList.get(i).getAnswer();
					if(strText == null || strText.length() <= 0) {
						break;
					}
				}
				// Every answer except the last gets "!|#" appended, so there is no trailing
				// separator: answers x, y, z become "x!|#y!|#z". Ids follow the same layout. When
				// strIsApply is not "N", a non-empty userAnswer.id replaces the question id.
				if(i < mVCevent.questions.size()-1) {
					if("N".equals(strIsApply)) {
						applyInfo.qIds += mVCevent.questions.get(i).id + "!|#";
					} else {
						if(mVCevent.questions.get(i).userAnswer != null &&
								mVCevent.questions.get(i).userAnswer.id != null && !"".equals(mVCevent.questions.get(i).userAnswer.id)) {
							applyInfo.qIds += mVCevent.questions.get(i).userAnswer.id + "!|#";
						} else {
							applyInfo.qIds += mVCevent.questions.get(i).id + "!|#";
						}
					}
					applyInfo.answer += arrVariableList.get(i).getAnswer() + "!|#";
				} else {
					if("N".equals(strIsApply)) {
						applyInfo.qIds += mVCevent.questions.get(i).id;
					} else {
						if(mVCevent.questions.get(i).userAnswer != null &&
								mVCevent.questions.get(i).userAnswer.id != null && !"".equals(mVCevent.questions.get(i).userAnswer.id)) {
							applyInfo.qIds += mVCevent.questions.get(i).userAnswer.id;
						} else {
							applyInfo.qIds += mVCevent.questions.get(i).id;
						}
					}
					applyInfo.answer += arrVariableList.get(i).getAnswer();
				}
			}
			// Turning the pass case into -1 lets the next test tell success apart from a failure
			// at index 0.
			if(i >= nSize) {	//모든 항목 검사 통과
				i = -1;
			}

			if(i < 0) {	//빈 입력항목이 없을 경우
				Intent intent = new Intent();
				intent.putExtra("question", applyInfo.qIds);
				intent.putExtra("answer", applyInfo.answer);
				intent.putExtra("agree", "Y");
				setResult(RESULT_OK, intent);
				finish();
			} else {	//빈 데이터가 있을 경우. alertDialog Show
				// The alert names the failing question; "L" questions use a different message
				// string.
				String strMessage = mVCevent.questions.get(i).question + getResources().getString(R.string.alert_confirm);
				if("L".equals(mVCevent.questions.get(i).qType)) {
					strMessage = mVCevent.questions.get(i).question + getResources().getString(R.string.alert_confirm2);
				}
				showAlertDialog(this, getResources().getString(R.string.input_confirm), strMessage,
						getString(R.string.button_ok), "", "", (dialog, which) -> {
						}
				);
			}
		} else { // 약관동의 안했을 경우
			showAlertDialog(this, getResources().getString(R.string.input_confirm), getResources().getString(R.string.alert_terms_agree_apply),
					getString(R.string.button_ok), "", "", (dialog, which) -> {
					}
			);
		}
	}

	/**
	 *
	 * 취소 버튼 클릭시 finish();
	 *
	 */
	private void onClickBtnEventCancel() {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// REQUEST_CODE_ZIP_SEARCH is the address search result. The "position" extra picks which "A"
		// view gets the address, and -1 (missing) matches none.
		if (requestCode == CEventVariableTypeView.REQUEST_CODE_ZIP_SEARCH && resultCode == Activity.RESULT_OK) {
			// The "zip" extra is JSON for ZipSearchResult and is parsed once, before any view is
			// matched.
			ZipSearchResult zip = sGson.fromJson(data.getStringExtra("zip"), ZipSearchResult.class);

			for(CEventVariableTypeView cView : arrVariableList) {
				if("A".equals(cView.getViewType())) {	//주소 검색해서 받아왔을 경우
					int position = data.getIntExtra("position", -1);
					if(position >= 0 && position == cView.getPosition()) {
						cView.setEditAddress(zip.address2, zip);
					}
				}
			}
		}
	}

	/**
	 *
	 * sdk 26 orientation 오류 방어 코드
	 *
	 */
	@Override
	public void setRequestedOrientation(int requestedOrientation) {
		// On API 26 the request is dropped, so the portrait lock set in onCreate has no effect
		// there.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) return;
		super.setRequestedOrientation(requestedOrientation);
	}

	@Override
	public String getScreenNameForEventLog() {
		if(fullTitle != null) {
			return fullTitle + getResources().getString(R.string.google_log_apply_popup_3);
		} else if (eventTitle != null) {
			return getResources().getString(R.string.google_log_community_55) + eventTitle + getResources().getString(R.string.google_log_apply_popup_3);
		}

		return getResources().getString(R.string.google_log_community_55) + "신청팝업";
	}

	/**
	 * shouldOverrideUrlLoading always returns true, so the WebView never navigates away from the
	 * terms page; each tapped link goes to another app.
	 */
	private class CustomWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// The last four characters of the URL are checked, or of the part before "?" when the
			// URL splits into exactly two parts. So "clip.mp4?t=1" yields ".mp4", and a path
			// ending in "watch" yields "atch"; both are opened as video/mp4.
			String urlSubString = url.substring(url.length()-4);
			String[] split=url.split("\\?");
			if (split.length==2){
				urlSubString=split[0].substring(split[0].length()-4);
			}
			if (urlSubString.equals(".mp4")||urlSubString.equals("atch")) {
				SaybebeApplication.getSaybebeApplicationContext().startImplicitActivity(CEventApplyVariablePopupActivity.this, Intent.ACTION_VIEW, Uri.parse(url), "video/mp4");
			} else {
				// tel: links open the dialer only when the device can place calls, and a toast is
				// shown otherwise. ACTION_DIAL only fills in the number and does not start the
				// call.
				if(url.startsWith("tel:")) {
					if(PhoneNumber.aviliableCALL(CEventApplyVariablePopupActivity.this.getApplicationContext())) {
						try {
							Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
							startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						showToastMessage(R.string.alert_call_service_not_use_device);
					}
				} else if(url.startsWith("sms:")) {
					// sms: links follow the same pattern, using ACTION_SENDTO after a device
					// capability check.
					if(PhoneNumber.aviliableSMS(CEventApplyVariablePopupActivity.this.getApplicationContext())) {
						try {
							Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
							startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						showToastMessage(R.string.alert_sms_service_not_use_device);
					}
				} else {
					// Any other link is opened with ACTION_VIEW and no MIME type.
					SaybebeApplication.getSaybebeApplicationContext().startImplicitActivity(CEventApplyVariablePopupActivity.this, Intent.ACTION_VIEW, Uri.parse(url), null);
				}
			}
			return true;
		}

		/**
		 * The spinner shows and the page is hidden while loading; onPageFinished reverses both.
		 */
		@Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			mPbWebLoading.setVisibility(View.VISIBLE);
			webPrivateTermsInfo.setVisibility(View.INVISIBLE);
		}

		@Override public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			mPbWebLoading.setVisibility(View.GONE);
			webPrivateTermsInfo.setVisibility(View.VISIBLE);
		}

	}
}
