/*
 * Builds one expandable row of a benefit list from a BenefitItem. The header shows a banner image
 * plus a state icon and text. The body holds a WebView that renders the item's HTML, along with an
 * apply button. A row whose applyYn is "Y" shows the completed state and its header is disabled.
 * Other rows toggle the body on header taps and report their position to a ClickListListener, and
 * the apply button reports it to a ClickApplyInsurance. A parent can collapse rows through
 * closeInsuranceListItem.
 */
package com.zalvivo.renewal.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvivo.R;
import com.zalvivo.renewal.data.json.common.BenefitItem;
import com.zalvivo.renewal.util.image.ImageDownloader;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JoinEndInsuranceListItem extends LinearLayout implements View.OnClickListener {

    /**
     * Matches a single character in the Hangul syllables block, U+AC00 to U+D7AF.
     */
    private static final Pattern HANGLE_PATTERN = Pattern.compile("[\\x{ac00}-\\x{d7af}]");

    /**
     * Index passed to both listeners so the owner can tell which row was clicked.
     */
    private int position = 0;

    private ImageView imgGroupState;
    private LinearLayout linearItemChild;

    private final Context mContext;

    private ClickListListener listener;

    public interface ClickListListener {
        void onClickList(int position);
    }

    private ClickApplyInsurance applylistener;

    public interface ClickApplyInsurance {
        void onClickApplyInsurance(int position);
    }

    /**
     * Only the BenefitItem constructor inflates the layout and sets the fields that onClick and
     * closeInsuranceListItem use; this one and the attribute constructor inflate nothing.
     */
    public JoinEndInsuranceListItem(Context context) {
        super(context);
        this.mContext = context;
    }

    public JoinEndInsuranceListItem(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public JoinEndInsuranceListItem(final Context context, final BenefitItem item, int position, boolean isOpened) {
        super(context);
        this.mContext = context;

        ImageDownloader imageDownloader = new ImageDownloader(context);

        this.position = position;

        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = vi.inflate(R.layout.join_end_insurence_list_item, this, true);

        FrameLayout frameItemGroup = v.findViewById(R.id.frame_join_end_insurance_list_item_group);
        frameItemGroup.setOnClickListener(this);

        ImageView imgGroup = v.findViewById(R.id.img_join_end_insurance_group_image);
        imgGroupState = v.findViewById(R.id.img_join_end_insurance_group_state);
        TextView txtGroupState = v.findViewById(R.id.txt_join_end_insurance_group_state);

        linearItemChild = v.findViewById(R.id.linear_join_end_insurance_list_item_child);

        WebView webView = v.findViewById(R.id.webview_join_end_insurance_list_content);


        // Only the exact string "Y" counts as applied; null or any other value leaves the row open
        // for applying.
        if ("Y".equals(item.applyYn)) {
            imgGroupState.setBackground(getResources().getDrawable(R.drawable.agree_img_complete));
            txtGroupState.setText(getResources().getString(R.string.desc_apply_complete));
            frameItemGroup.setClickable(false);
            frameItemGroup.setEnabled(false);
        } else {
            imgGroupState.setBackground(getResources().getDrawable(R.drawable.agree_img_open));
            txtGroupState.setText(getResources().getString(R.string.desc_benefit_apply));
            frameItemGroup.setClickable(true);
            frameItemGroup.setEnabled(true);
        }

        // Any Hangul in the banner name is percent-encoded before the name is handed to the
        // downloader.
        imageDownloader.downloadByGlide(mContext, encodeIfNeed(item.bannerImgNm), imgGroup, R.drawable.banner_img_default);

        webView.setWebViewClient(new WebViewClient());

        webView.setVerticalScrollBarEnabled(false);

        webView.setHorizontalScrollBarEnabled(false);

        webView.setFocusable(false);

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        webView.setScrollbarFadingEnabled(false);


        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Serves cached content when present, even if stale, and uses the network otherwise.
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.setDomStorageEnabled(true);
        // A null base URL loads the page as about:blank, so relative links in the contents have no
        // host to resolve against.
        webView.loadDataWithBaseURL(null, getHtmlData(item.contents), "text/html", "UTF-8", null);

        Button button = v.findViewById(R.id.btn_join_end_insurance_apply);
        button.setOnClickListener(this);

        // Opening switches the state icon to the top icon only for rows not yet applied; applied
        // rows keep the completed icon.
        if(isOpened){
            linearItemChild.setVisibility(View.VISIBLE);
            if (!"Y".equals(item.applyYn)) {
                imgGroupState.setBackground(getResources().getDrawable(R.drawable.agree_img_top));
            }
        }else{
            linearItemChild.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.frame_join_end_insurance_list_item_group) {
            // The current visibility serves as the open state, and the listener is told after each
            // toggle, in either direction.
            if (linearItemChild.getVisibility() == View.VISIBLE) {
                linearItemChild.setVisibility(View.GONE);
                listener.onClickList(position);
                imgGroupState.setBackground(getResources().getDrawable(R.drawable.agree_img_open));
            } else {
                linearItemChild.setVisibility(View.VISIBLE);
                listener.onClickList(position);
                imgGroupState.setBackground(getResources().getDrawable(R.drawable.agree_img_top));
            }
        } else if (id == R.id.btn_join_end_insurance_apply) {
            // Both listeners are called without a null check, so they must be set before the row
            // can be clicked.
            applylistener.onClickApplyInsurance(position);
        }
    }

    /**
     * Hides the body and resets the state icon of rows that can still be applied.
     */
    public void closeInsuranceListItem(){
        linearItemChild.setVisibility(View.GONE);
        // The header's enabled flag doubles as the not-applied flag, since only applied rows
        // disable it, so applied rows keep their completed icon.
        if (findViewById(R.id.frame_join_end_insurance_list_item_group).isEnabled()) {
            imgGroupState.setBackground(getResources().getDrawable(R.drawable.agree_img_open));
        }
    }

    public void setOnClickListListener(ClickListListener listener) {
        this.listener = listener;
    }

    public void setOnClickApplyListener(ClickApplyInsurance listener) {
        this.applylistener = listener;
    }

    private String getHtmlData(String bodyHTML) {

        // The reset style and a fixed device-width viewport with zoom disabled make the fragment
        // fill the row width at scale 1.
        String head = "<head><style>" +
                "*{margin:0; padding:0;}" +
                "html, body{" +
                "width:100%;" +
                "}" +
                "</style><meta charset=\"utf-8\" /><meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,maximum-scale=1.0,minimum-scale=1.0,user-scalable=no\"/>" +
                "</head>";

        // bodyHTML is inserted as is, without escaping.
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    public static String encodeIfNeed(String key) {
        String encodedKey = key;
        // A null key throws here. The matcher scans the original key, so percent sequences added
        // by earlier replacements are never matched again.
        Matcher HANGLE_Matcher = HANGLE_PATTERN.matcher(key);

        while (HANGLE_Matcher.find()) {
            String hangle = HANGLE_Matcher.group();
            try {
                // replace swaps every occurrence of the syllable, for example 가 becomes %EA%B0%80,
                // so when the same syllable is found again there is nothing left to replace. UTF-8
                // is always supported, so the ignored exception does not arise.
                encodedKey = encodedKey.replace(hangle, URLEncoder.encode(hangle, "UTF-8"));
            } catch (Exception ignored) {
            }
        }

        return encodedKey;
    }
}
