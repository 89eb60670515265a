package com.zalvivo.renewal;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.webkit.MimeTypeMap;
import androidx.appcompat.app.AppCompatActivity;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.bbs.post.NewPostWriteActivity;
import com.zalvivo.renewal.data.adapter.BrandDayCursorAdapter;
import com.zalvivo.renewal.data.adapter.CEventCursorAdapter;
import com.zalvivo.renewal.data.adapter.CInsuranceEventCursorAdapter;
import com.zalvivo.renewal.data.adapter.LinkCursorAdapter;
import com.zalvivo.renewal.data.adapter.MallEventCursorAdapter;
import com.zalvivo.renewal.data.adapter.PostCursorAdapter;
import com.zalvivo.renewal.data.adapter.ShoppingCursorAdapter;
import com.zalvivo.renewal.data.json.timeline.AdSonoContents;
import com.zalvivo.renewal.data.json.timeline.Snapshot;
import com.zalvivo.renewal.data.json.timeline.Timeline;
import com.zalvivo.renewal.data2.helper.RESTHelper;
import com.zalvivo.renewal.data2.helper.TimelineHelper;
import com.zalvivo.renewal.util.BoardNameUtil;
import com.zalvivo.renewal.util.log.Log;
import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.CoroutineScope;

/**
 * Base for screens that route ad banner clicks into the main screen and run the share flows (SMS,
 * clipboard, community post, Facebook and Twitter).
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseActivityInterface, CoroutineScope {
	protected Handler mHandler;
	protected Context mContext;
	private int mSequence;
	private String mShareLink;
	/**
	 * Static, so these are shared by every instance and keep the values of the most recent share
	 * call until the next one.
	 */
	private static String shareId, shareType;
	private TimelineHelper mTimelineHelper;
	//------------------------------------------------------------------------------------------
	// TIMELINE ATTRIBUTE VALUE
	//-------------------------------------------------------------------------------------------
	private Timeline mTimeline;
	private Snapshot mSnapshot;
	private String mImageLink;

	private String mShareWith;
	private String shareTitle;
	private String shareDataType;

	private String shareFixedShoppingTitle;
	private final RESTHelper.RestRequestListener<Timeline> mTimelineListener;

	/**
	 * Passes the destination to SaybebeMainActivity through static fields on SaybebeApplication,
	 * not through intent extras. The main screen reads the state of the last click only.
	 */
	public void onClickAdSonoBanner(AdSonoContents item) {
		final Intent intentPicture = new Intent();
		String number = item.id;

		try {
			// The click is logged only when the banner has an id. A logging failure is caught so
			// that it can't stop the navigation below.
			if (number != null && !number.isEmpty()) {
				saveAdSonoLog(item.id, "C");
			}
		} catch (Exception e) {
			Log.printStackTraceByException(e);
		}

		// The results of boardTitle and getCategoryName are dropped here. Only boardName,
		// categoryKey and fullTitle are used later.
		BoardNameUtil.boardTitle(this, item.type);
		String boardName = BoardNameUtil.boardName(this, item.type);
		String categoryKey = BoardNameUtil.getCategoryKey(item.type);
		BoardNameUtil.getCategoryName(item.type);
		final String fullTitle = BoardNameUtil.getFullTitleLog(item.type);

		// The notice type sets none of the SaybebeApplication routing fields, so whatever a
		// previous click left there stays in place.
		if ("notice".equals(item.type)) {
			intentPicture.putExtra("type", item.type);
		} else {

			String strCategory1 = null;
			if (item.categoryNm != null && !item.categoryNm.isEmpty()) {
				strCategory1 = item.categoryNm;
			} else {
				// Falls back to the board title when the banner has no category name of its own.
				strCategory1 = BoardNameUtil.boardTitle(mContext, item.type);
			}

			// The log text is the popup prefix string followed by the bracketed title, for example
			// prefix + "[Spring sale]".
			String shoppingLogText = getResources().getString(R.string.shopping_log_front_popup) + "[" + item.title + "]";

			String linkageId = null;
			if ("shopping_moms".equals(item.type)
					|| "moms_choice".equals(item.type)) {
				intentPicture.putExtra("type", item.type);
				linkageId = item.linkageId;

				ShoppingCursorAdapter.Query queryEvent = new ShoppingCursorAdapter.Query()
						.setSection("shopping")
						.setIsNewGoods("false")
						.setIsBestGoods("true")
						.setIsPeer("false")
						.setChildName("moms_choice")
						.setFullTitle(strCategory1)
						.setAdSonoContentsNumber(number)
						.setShoppingLogText(shoppingLogText);

				// Each branch attaches fullTitle only when it is non-empty. getFullTitleLog must
				// not return null here, because isEmpty() is called on it.
				if (!fullTitle.isEmpty()) {
					queryEvent = queryEvent.setFullTitleLog(fullTitle);
				}

				// The Bundle is always replaced with a new one, so extras from an earlier click
				// can't carry over into this destination.
				SaybebeApplication.moveDetailTypeFromNotice = "moms_choice";
				SaybebeApplication.appData = null;
				SaybebeApplication.appData = new Bundle();
				SaybebeApplication.appData.putString("title", strCategory1);
				SaybebeApplication.appData.putString("name", "moms_choice");
				SaybebeApplication.appData.putBundle("query", queryEvent.getBundle());
				// The appDataType for moms_choice differs from the "event" used by the other
				// CEventCursorAdapter branches.
				SaybebeApplication.appDataType = "moms_choice";
				SaybebeApplication.cEventId = linkageId;

			} else if ("shopping_sebe".equals(item.type)
					|| "sebe_choice".equals(item.type)) {
				intentPicture.putExtra("type", item.type);
				linkageId = item.linkageId;

				CEventCursorAdapter.Query queryEvent = new CEventCursorAdapter.Query()
						.setSection("shopping")
						.setIsNewGoods("true")
						.setIsBestGoods("false")
						.setIsPeer("false")
						.setChildName("sebe_choice")
						.setFullTitle(strCategory1)
						.setAdSonoContentsNumber(number)
						.setShoppingLogText(shoppingLogText);
				if (!fullTitle.isEmpty()) {
					queryEvent = queryEvent.setFullTitleLog(fullTitle);
				}

				SaybebeApplication.moveDetailTypeFromNotice = "sebe_choice";
				SaybebeApplication.appData = null;
				SaybebeApplication.appData = new Bundle();
				SaybebeApplication.appData.putString("title", strCategory1);
				SaybebeApplication.appData.putString("name", "sebe_choice");
				SaybebeApplication.appData.putBundle("query", queryEvent.getBundle());
				SaybebeApplication.appDataType = "event";
				SaybebeApplication.cEventId = linkageId;

			} else if ("shopping_peer".equals(item.type)) {
				intentPicture.putExtra("type", item.type);
				linkageId = item.linkageId;

				CEventCursorAdapter.Query queryEvent = new CEventCursorAdapter.Query()
						.setSection("shopping")
						.setIsNewGoods("false")
						.setIsBestGoods("false")
						.setIsPeer("true")
						.setChildName("shopping_peer")
						.setIsSetting("false")
						.setAdSonoContentsNumber(number)
						.setFullTitle(strCategory1)
						.setShoppingLogText(shoppingLogText);
				if (!fullTitle.isEmpty()) {
					queryEvent = queryEvent.setFullTitleLog(fullTitle);
				}
				// If the baby month info can't be added, the query goes ahead without it and the
				// error is only logged.
				try {
					queryEvent = SaybebeApplication.getSaybebeApplicationContext().getBabyMonthInfo(queryEvent);
				} catch (Exception e) {
					Log.printStackTraceByException(e);
				}

				SaybebeApplication.moveDetailTypeFromNotice = "shopping_peer";
				SaybebeApplication.appData = null;
				SaybebeApplication.appData = new Bundle();
				SaybebeApplication.appData.putString("title", strCategory1);
				SaybebeApplication.appData.putString("name", "shopping_peer");
				SaybebeApplication.appData.putBundle("query", queryEvent.getBundle());
				SaybebeApplication.appDataType = "event";
				SaybebeApplication.cEventId = linkageId;

			} else if ("community_event".equals(item.type)
					|| "event".equals(item.type)) {
				intentPicture.putExtra("type", item.type);
				linkageId = item.linkageId;

				CEventCursorAdapter.Query queryEvent = new CEventCursorAdapter.Query()
						.setStatus("")
						.setFullTitle(strCategory1)
						.setAdSonoContentsNumber(number);
				if (!fullTitle.isEmpty()) {
					queryEvent = queryEvent.setFullTitleLog(fullTitle);
				}

				SaybebeApplication.moveDetailTypeFromNotice = "community_event";
				SaybebeApplication.appData = null;
				SaybebeApplication.appData = new Bundle();
				SaybebeApplication.appData.putString("title", strCategory1);
				SaybebeApplication.appData.putString("name", "community_event");
				SaybebeApplication.appData.putBundle("query", queryEvent.getBundle());
				SaybebeApplication.appDataType = "event";
				SaybebeApplication.cEventId = linkageId;

			} else if (item.type.contains("mall_promotion_")) {
				intentPicture.putExtra("type", item.type);
				String moveDetailType = item.type;
				linkageId = item.linkageId;

				MallEventCursorAdapter.Query queryEvent;
				queryEvent = new MallEventCursorAdapter.Query()
						.setChildName(item.type)
						.setSearchValue(item.searchValue)
						.setFullTitle(strCategory1)
						.setAdSonoContentsNumber(number)
						.setGroupSelectPosition(item.tab)
						.setShoppingLogText(shoppingLogText);
				if (!fullTitle.isEmpty()) queryEvent = queryEvent.setFullTitleLog(fullTitle);

				SaybebeApplication.moveDetailTypeFromNotice = moveDetailType;
				SaybebeApplication.appData = null;
				SaybebeApplication.appData = new Bundle();
				SaybebeApplication.appData.putString("title", strCategory1);
				SaybebeApplication.appData.putString("name", moveDetailType);
				SaybebeApplication.appData.putBundle("query", queryEvent.getBundle());
				SaybebeApplication.appDataType = "mall_promotion_";
				SaybebeApplication.cEventId = linkageId;

			} else if ("shopping_brand_day".equals(item.type)) {
				intentPicture.putExtra("type", item.type);
				linkageId = item.linkageId;

				BrandDayCursorAdapter.Query queryEvent = new BrandDayCursorAdapter.Query()
						.setChildName(item.type)
						.setSection("brandday")
						.setFullTitle(strCategory1)
						.setAdSonoContentsNumber(number);
				if (!fullTitle.isEmpty()) queryEvent = queryEvent.setFullTitleLog(fullTitle);

				SaybebeApplication.moveDetailTypeFromNotice = "shopping_brand_day";
				SaybebeApplication.appData = null;
				SaybebeApplication.appData = new Bundle();
				// This branch and the link branch also set appDataTitle. The other branches leave
				// its previous value in place.
				SaybebeApplication.appDataTitle = strCategory1;
				SaybebeApplication.appData.putString("title", strCategory1);
				SaybebeApplication.appData.putString("name", "shopping_brand_day");
				SaybebeApplication.appData.putBundle("query", queryEvent.getBundle());
				SaybebeApplication.appDataType = "brandday";
				SaybebeApplication.cEventId = linkageId;
			} else if ("shopping_all".equals(item.type)
					|| "all_goods".equals(item.type)) {
				intentPicture.putExtra("type", item.type);

				linkageId = item.linkageId;
				CEventCursorAdapter.Query queryEvent = new CEventCursorAdapter.Query()
						.setSection("shopping")
						.setIsNewGoods("false")
						.setIsBestGoods("false")
						.setIsPeer("false")
						.setChildName("all_goods")
						.setcategoryKey("")
						.setAdSonoContentsNumber(number)
						.setFullTitle(strCategory1);
				if (!fullTitle.isEmpty()) {
					queryEvent = queryEvent.setFullTitleLog(fullTitle);
				}

				SaybebeApplication.moveDetailTypeFromNotice = "all_goods";
				SaybebeApplication.appData = null;
				SaybebeApplication.appData = new Bundle();
				SaybebeApplication.appData.putString("title", strCategory1);
				SaybebeApplication.appData.putString("name", "all_goods");
				SaybebeApplication.appData.putBundle("query", queryEvent.getBundle());
				SaybebeApplication.appDataType = "event";
				SaybebeApplication.cEventId = linkageId;

			} else if ("insurance_goods".equals(item.type) ||
					"insurance_money".equals(item.type)
			) {
				// For insurance types the raw type is used as the section, the name and the
				// appDataType.
				intentPicture.putExtra("type", item.type);
				String moveDetailType = item.type;
				linkageId = item.linkageId;

				CInsuranceEventCursorAdapter.Query queryEvent;
				queryEvent = new CInsuranceEventCursorAdapter.Query()
						.setSection(moveDetailType)
						.setFullTitle(strCategory1)
						.setAdSonoContentsNumber(number);
				if (!fullTitle.isEmpty()) {
					queryEvent = queryEvent.setFullTitleLog(fullTitle);
				}

				SaybebeApplication.moveDetailTypeFromNotice = moveDetailType;
				SaybebeApplication.appData = null;
				SaybebeApplication.appData = new Bundle();
				SaybebeApplication.appData.putString("title", strCategory1);
				SaybebeApplication.appData.putString("name", moveDetailType);
				SaybebeApplication.appData.putBundle("query", queryEvent.getBundle());
				SaybebeApplication.appDataType = moveDetailType;
				SaybebeApplication.cEventId = linkageId;

			} else if ("insurance_epilogue".equals(item.type)) {
				intentPicture.putExtra("type", item.type);
				String moveDetailType = item.type;
				linkageId = item.linkageId;

				// Epilogue banners open as a board listing, with the type used as the board key.
				PostCursorAdapter.Query queryPost = new PostCursorAdapter.Query()
						.setBoard(moveDetailType)
						.setFullTitle(strCategory1);
				if (!fullTitle.isEmpty()) {
					queryPost = queryPost.setFullTitleLog(fullTitle);
				}

				SaybebeApplication.moveDetailTypeFromNotice = moveDetailType;
				SaybebeApplication.appData = null;
				SaybebeApplication.appData = new Bundle();
				SaybebeApplication.appData.putString("title", strCategory1);
				SaybebeApplication.appData.putString("name", moveDetailType);
				SaybebeApplication.appData.putBundle("query", queryPost.getBundle());
				SaybebeApplication.appDataType = "board";
				SaybebeApplication.cEventId = linkageId;

			} else if ("link".equals(categoryKey)) {
				String moveDetailType = item.type;
				linkageId = item.linkageId;
				LinkCursorAdapter.Query queryLink = new LinkCursorAdapter.Query()
						.setChildName(item.type)
						.setFullTitle(boardName)
						.setAdSonoContentsNumber(number);
				if (!fullTitle.isEmpty()) queryLink = queryLink.setFullTitleLog(fullTitle);

				SaybebeApplication.appData = null;
				SaybebeApplication.appData = new Bundle();
				SaybebeApplication.appDataTitle = boardName;
				SaybebeApplication.appData.putString("title", boardName);
				SaybebeApplication.appData.putString("name", moveDetailType);
				SaybebeApplication.appData.putBundle("query", queryLink.getBundle());
				SaybebeApplication.cEventId = linkageId;
				SaybebeApplication.appDataType = "link";
			}
			// This writes into whichever Bundle appData currently holds. Only the branches above
			// replace that Bundle, so an unmatched type adds the number to the previous Bundle,
			// which may be null.
			SaybebeApplication.appData.putString("sNumber", number);
		}

		Intent intent = null;
		intent = new Intent(this, SaybebeMainActivity.class);

		// The flag is set before the start call, so that SaybebeMainActivity sees it when it
		// handles the intent.
		SaybebeApplication.bGoEvent = true;
		// CLEAR_TOP together with SINGLE_TOP brings an existing SaybebeMainActivity to the front
		// and clears the screens above it. The existing instance receives the intent through
		// onNewIntent, not as a new instance.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

		startActivity(intent);
	}

	/**
	 * Builds a page that shows one image at full width. The url is placed as-is inside a
	 * single-quoted src attribute.
	 */
	private String getHtmlData(String url) {
		// This asset image replaces the banner when it fails to load (onerror).
		String notSupportedImgUrl = "file:///android_asset/adbanner_default_img.png";
		// If the image is not complete on load, the script reloads it with a cache-busting
		// counter. "a.png" becomes "a.png?v=0", and "a.png?x=1" becomes "a.png?x=1&v=0".
		// getActualHeight reports the content size to the page's SaybebeApp JavaScript interface.
		String html = "<html>" +
				"  <head>" +
				"    <style>" +
				"*{margin:0; padding:0;}" +
				"html, body{" +
				"width:100%;" +
				"}" +
				"</style>" +
				"    <meta charset=\"utf-8\" />" +
				"    <script language='javascript' type='text/javascript'>" +
				"      var cntError = 0;" +
				"      function completeLoad() {" +
				"        var img = document.getElementById('img_view');" +
				"        if(!img.complete) {" +
				"          var imgUrl = img.src;" +
				"          if(imgUrl.indexOf(\"?\") >= 0) {" +
				"            imgUrl = imgUrl + \"&v=\" + cntError;" +
				"          }" +
				"          else {" +
				"            imgUrl = imgUrl + \"?v=\" + cntError;" +
				"          }" +
				"          cntError = cntError + 1;" +
				"          img.src = imgUrl;" +
				"        }" +
				"        // 이미지가 제대로 안박혔다면 Image loaded: false  값이 뜬다.\n" +
				"      }" +
				"      function imgError(image){" +
				"        image.src = '" + notSupportedImgUrl + "';" +
				"      }" +
				"      function getActualHeight() {" +
				"        var clientHeight = document.getElementById('contents').clientHeight; " +
				"        var clientWidth = document.getElementById('contents').clientWidth;" +
				"        SaybebeApp.setHeight(clientHeight, clientWidth);" +
				"      }" +
				"    </script>" +
				"    <meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,maximum-scale=1.0,minimum-scale=1.0,user-scalable=no\"/>" +
				"  </head>" +
				"<body onload=\"completeLoad()\">" +
				"<div id=\"contents\" name=\"contents\">" +
				"<img id='img_view' name='img_view'" +
				" src='" + url + "'" +
				" style='max-width:100%; width:100%;height:auto;' onerror='imgError(this);'>" +
				"</div>" +
				"</body>" +
				"</html>";


		return html;
	}

	/**
	 * Shares a sonography timeline given as JSON. The image comes from the snapshot when there is
	 * one, otherwise from the timeline's sonography image.
	 */
	public void ShareSNS(final String share_data_type, final String timeline, final String snapshot, final int sequence, final String shareWith) {
		mTimelineHelper = new TimelineHelper(this, mTimelineListener);
		shareDataType = share_data_type;
		mShareWith = shareWith;

		mTimeline = SaybebeApplication.getGson().fromJson(timeline, Timeline.class);
		this.mSnapshot = SaybebeApplication.getGson().fromJson(snapshot, Snapshot.class);

		// When snapshot is null, the timeline and its sonography image must be present, or this
		// throws.
		if (this.mSnapshot != null)
			mImageLink = this.mSnapshot.fileLinkUrl;
		else
			mImageLink = mTimeline.sonography.image.link;

		mSequence = sequence;

		// Both SDKs are initialised before doShareTimeline, which depends on the fields set above.
		initFacebook();
		initTwitter();

		doShareTimeline();
	}

	private void shareCommunityPost(final String share_data_type, final String title, final String imageLink, final String shareLink, final String shareLinkIdx, final String board_key) {
		// Opens the post editor only when the mobile authentication check passes. Otherwise
		// nothing is started here.
		if (moveToAuthenticateMobile(true, false, false, getString(R.string.agree_term_required_6), null)) {
			Intent intent = new Intent(BaseActivity.this, NewPostWriteActivity.class);
			intent.putExtra("shareBannerUrl", imageLink);
			intent.putExtra("shareUrl", shareLink);
			intent.putExtra("share_data_type", share_data_type);
			intent.putExtra("shareLinkIdx", shareLinkIdx);
			// Shares without a board key go to the all_goods board.
			if (board_key == null || board_key.isEmpty()) {
				intent.putExtra("shareBoardKey", "all_goods");
			} else {
				intent.putExtra("shareBoardKey", board_key);
			}
			intent.putExtra("shareText", title);
			// The result comes back to onActivityResult with request code 670.
			startActivityForResult(intent, 670);
		}
	}

	/**
	 * Stores the share state in fields first, because the later steps read it from there and not
	 * from the parameters.
	 */
	public void ShareSNS(final String share_data_type, final String title, final String imageLink, final String shareLink, final String shareWith, final String shareKey, final String searchValue, final String board_key) {
		shareDataType = share_data_type;
		mShareWith = shareWith;
		mImageLink = imageLink;
		mShareLink = shareLink;
		shareTitle = title;
		shareId = shareKey;
		shareType = searchValue;

		// A switch on a String throws on null, so shareWith must be non-null.
		switch (shareWith) {
			case "sms":
				sendApps(shareTitle, mShareLink, mImageLink);
				break;
			case "copy_url":
				copyToClipboard(mShareLink);
				// The copy path reports completion right away and shows a confirmation dialog.
				// There is no further step after the copy.
				completeShareSNS("8");
				showAlertDialog(R.string.complete_copy_url);
				break;
			default:
				checkBannerImg(share_data_type, title, imageLink, shareLink, shareKey, board_key, shareWith);
				break;
		}
	}

	/**
	 * The community target goes to the post editor. Every other target goes through the SDK share
	 * flow.
	 */
	private void checkBannerImg(final String share_data_type, final String title, final String imageLink, final String shareLink, final String shareLinkIdx, final String board_key, final String shareWith) {
		if (shareWith.equalsIgnoreCase("saybebe_community")) {
			shareCommunityPost(share_data_type, title, imageLink, shareLink, shareLinkIdx, board_key);
			return;
		}

		shareSnsByFTK();
	}

	private void shareSnsByFTK() {
		mTimelineHelper = new TimelineHelper(this, mTimelineListener);

		// Sonography shares have no fixed title. Data types other than the three handled here keep
		// the previous shareFixedShoppingTitle.
		if (shareDataType.equalsIgnoreCase("share_data_type_sonography")) {
			shareFixedShoppingTitle = "";
		} else {
			if (shareDataType.equalsIgnoreCase("share_data_type_event")) {
				// An event share counts as a shopping share when searchValue is "shopping".
				if ("shopping".equals(shareType)) {
					shareFixedShoppingTitle = getResources().getString(R.string.saybebe_shopping);
				} else {
					shareFixedShoppingTitle = getResources().getString(R.string.saybebe_event);
				}
			} else if (shareDataType.equalsIgnoreCase("share_data_type_shopping")) {
				shareFixedShoppingTitle = getResources().getString(R.string.saybebe_shopping);
			}
		}

		initFacebook();
		initTwitter();

		doShareTimeline();
	}

	private void copyToClipboard(String shareText) {
		ClipboardManager clipboard;
		// Gets a handle to the clipboard service.
		clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("Saybebe", shareText);
		// getSystemService may return null, and in that case the copy is skipped without any
		// error.
		if (clipboard != null) {
			clipboard.setPrimaryClip(clip);
		}
	}

	private void sendApps(String title, String stringTitle, String imageLink) {
		// The MIME type comes from the image URL's extension and is null when the extension is
		// unknown.
		String extension = MimeTypeMap.getFileExtensionFromUrl(imageLink);
		String mimeTpye = null;
		if (extension != null) {
			mimeTpye = MimeTypeMap
					.getSingleton()
					.getMimeTypeFromExtension(extension);
		}
		startShareTargetIntents(title, stringTitle, mimeTpye);
		// Completion is reported right after the chooser is requested, whether or not the user
		// picks a target.
		completeShareSNS("6");
	}

	private void startShareTargetIntents(String title, String stringTitle, String mimeTpye) {
		List<Intent> targetIntents = getTargetIntents(title, stringTitle, mimeTpye);

		if (!targetIntents.isEmpty()) {
			// The first intent serves as the chooser's base, and the whole list, including that
			// first intent, is also passed as initial intents.
			Intent chooserIntent = Intent.createChooser(targetIntents.get(0), "공유하기");
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetIntents.toArray(new Parcelable[0]));
			try{
				// A failure to start the chooser is logged and otherwise ignored.
				startActivity(chooserIntent);
			} catch (Exception e) {
				Log.printStackTraceByException(e);
			}
		}
	}

	private List<Intent> getTargetIntents(String title, String stringTitle, String mimeTpye) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType(mimeTpye);
		// The share text is the title and the link on separate lines.
		shareIntent.putExtra(Intent.EXTRA_TEXT, title + "\n" + stringTitle);
		// This replaces the type set above, so the intent is always sent as text/plain.
		shareIntent.setType("text/plain");
		List<Intent> targets = new ArrayList<>();
		targets.add(shareIntent);
		return targets;
	}

	/**
	 * The timeline JSON is parsed here and handed to the helper together with this screen's
	 * handler.
	 */
	public void ShareBabySeeMovie(final String timeline) {
		mTimelineHelper = new TimelineHelper(this, mTimelineListener);
		mTimeline = SaybebeApplication.getGson().fromJson(timeline, Timeline.class);
		mTimelineHelper.shareBabySeeMovie(mHandler, mTimeline);
	}
}
