/*
 * Shows a dialog-styled screen that collects a card/barcode number or, when the intent flag
 * isAddChartNumber is set, a chart number for a hospital, and returns it to the caller through
 * setResult. onCreate reads the intent extras into fields, then initView uses them to set the
 * field's key rules, a length or custom InputFilter, an optional scanned prefill and the labels. A
 * ChildCodeTextWatcher draws the digits in dash-separated groups through CodeStartSpan without
 * changing the stored text. The confirm button and the keyboard action both run onClickbtnAdd,
 * which checks the length and either shows an alert or finishes with the trimmed number and
 * hospital code.
 */
package com.zalvivo.renewal.child;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvivo.R;
import com.zalvivo.renewal.BaseDialogActivity;
import com.zalvivo.renewal.data.json.setting.Hospital;
import com.zalvivo.renewal.util.log.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 카드번호와 차트번호의 입력을 받는 팝업.
 */
public class AddCardBarcodePopup extends BaseDialogActivity implements View.OnClickListener {

    /** Log tag */
    private static final String TAG = "AddCardBarcodePopup";

    private Context   mContext;
    private Hospital  hospitalInfo;
    private EditText  etCardBarcodeNumber;

    // 필요한 정보
    private boolean isAddChartNumber = false; // 차트번호 추가 여부를 결정
    private String  scanBarcodeResult = "";   // 스캔한 바코드 번호

    /**
     * The event-log screen name depends on isAddChartNumber, so it is only correct once onCreate
     * has read the intent flag.
     */
    @Override
    public String getScreenNameForEventLog() {
        if (isAddChartNumber) {
            return this.getString(R.string.google_log_add_chart_number_popup);
        } else {
            return this.getString(R.string.google_log_add_card_number_popup);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires requestWindowFeature before setContentView, so this must stay ahead of
        // the layout call.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // dialog로 생성 시 titlebar 표시 하지 않음.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_card_barcode);
        mContext = this;
        isAddChartNumber = getIntent().getBooleanExtra("isAddChartNumber", false);
        // If the hospital_info extra is absent, Gson returns null here, and isHospitalHyosung then
        // reports false.
        hospitalInfo = sGson.fromJson(getIntent().getStringExtra("hospital_info"), Hospital.class);
        scanBarcodeResult = getIntent().getStringExtra("barcodeNum");
        // initView reads isAddChartNumber, hospitalInfo and scanBarcodeResult, so the intent
        // extras must be loaded before it runs.
        initView();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Initialize views and variables used by this class.<br>
     * View 가 초기화 되는 위주이지만 추가 카드 번호와 차트 번호 입력창이 구분되어 있다.<br>
     * 초과되었을 경우 입력키 자체를 막을 수 있도록 InputFilter 를 추가.<br>
     * <hr>
     */
    private void initView() {
        findViewById(R.id.btn_shopping_custom_setting_header_close).setOnClickListener(this);
        findViewById(R.id.btn_shopping_custom_setting_bottom_comfirm).setOnClickListener(this);
        etCardBarcodeNumber = findViewById(R.id.etxt_card);
        // For the hospital checked in isHospitalHyosung, the field accepts upper-case text so a
        // leading P can be typed; any other hospital gets a digits-only key listener.
        if (isHospitalHyosung())
            etCardBarcodeNumber.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        else
            etCardBarcodeNumber.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        // The watcher gets the chart flag so it can choose between chart grouping and the 3-3-4 or
        // 4-4-4-4 card grouping.
        etCardBarcodeNumber.addTextChangedListener(new ChildCodeTextWatcher(isAddChartNumber));
        etCardBarcodeNumber.setOnEditorActionListener(mDone); // 확인 액션

        if (null != scanBarcodeResult && 0 < scanBarcodeResult.length()) {
            // Only chart numbers are cut to the chart limit; a scanned card number longer than 16 is
            // left for the LengthFilter applied later.
            int chartMax = (isHospitalHyosung() && scanBarcodeResult.startsWith("P")) ? 9 : 8;
            if (isAddChartNumber && chartMax < scanBarcodeResult.length()) {
                scanBarcodeResult = scanBarcodeResult.substring(0, chartMax); // 최대 자릿수만 잘라서 Input 에 Set, 차트번호만 해당
            }

            // setText runs before setFilters, so the prefilled text does not pass through the
            // InputFilters set further down.
            etCardBarcodeNumber.setText(scanBarcodeResult);
        }

        TextView tvPopupTitle = findViewById(R.id.tv_popup_title);
        TextView tvDescCard = findViewById(R.id.txt_desc_card_barcode);
        TextView tvHostpital = findViewById(R.id.txt_hospital_name);
        TextView tvDescChart = findViewById(R.id.txt_desc_chartnumber);

        if (isHospitalHyosung())
            tvDescChart.setText(R.string.chart_num_input_format_hyosung);
        else
            tvDescChart.setText(R.string.chart_num_input_format);
        // The barcode-input title is the default, and chart mode replaces it below.
        String strtitle = mContext.getResources().getString(R.string.saybebe_barcode_input);

        if (isAddChartNumber) {
            strtitle = mContext.getResources().getString(R.string.dialog_select_add_chart);
            tvDescCard.setVisibility(View.GONE);
            tvHostpital.setText(hospitalInfo.getName());
            tvHostpital.setVisibility(View.VISIBLE);
            tvDescChart.setVisibility(View.VISIBLE);
            // Chart mode uses the custom digit/P filter in place of a plain length cap.
            etCardBarcodeNumber.setFilters(new InputFilter[]{getInputFilter()}); // 시바비 차트 번호 추가 Input num setting

            tvPopupTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                .getDimensionPixelSize(R.dimen.saybebe___add_chart_popup_title_text_size));
        } else {
            tvDescCard.setVisibility(View.VISIBLE);
            tvHostpital.setVisibility(View.GONE);
            tvDescChart.setVisibility(View.GONE);
            // Card mode only caps the length at 16 characters. Which characters are allowed
            // depends on the key listener chosen above.
            etCardBarcodeNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});

            tvPopupTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                .getDimensionPixelOffset(R.dimen.saybebe___add_barcode_popup_title_text_size));
        }
        tvPopupTitle.setText(strtitle);
    }

    /**
     * Builds the chart-number filter. Non-digits are dropped, and input is cut once the text
     * reaches the limit. That limit is 8 for most hospitals. For the hospital checked in
     * isHospitalHyosung it is 8 digits, or 9 characters when the text starts with P. For example,
     * typing "p123456789" into that empty field gives "P12345678": the lowercase p becomes P and
     * raises the limit from 8 to 9.
     */
    private InputFilter getInputFilter() {
        final int maxLength = isHospitalHyosung() ? 9 : 8;
        return (source, start, end, dest, dstart, dend) -> {
            // The limit is measured against the whole current field text plus the characters
            // accepted so far in this call, not against dest and the replaced range.
            String oldStr = String.valueOf(etCardBarcodeNumber.getText());
            boolean beginWithP = oldStr.startsWith("P");
            int oldLength = oldStr.length();
            int limit = maxLength;
            StringBuilder builder = new StringBuilder();

            // At that hospital, text without a leading P loses one slot, so a plain chart number
            // stops at 8 digits.
            if (!beginWithP && isHospitalHyosung())
                limit -= 1;

            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (limit <= oldLength + builder.length())
                    break;
                // A P is accepted only as the very first character of an empty field at that
                // hospital. Each later P, or a P typed after digits, is dropped.
                if (Character.isDigit(c) ||
                    (isHospitalHyosung() && (c == 'P' || c == 'p') && !beginWithP && oldLength == 0 && builder.length() == 0)) {
                    // Accepting the P gives back the slot removed above, so the P does not count
                    // against the digit allowance.
                    if (!Character.isDigit(c))
                        limit += 1;
                    builder.append(Character.toUpperCase(c));
                }
            }
            return builder.toString();
        };
    }

    /**
     * On API level O the orientation request is skipped entirely, so the portrait lock from
     * onCreate only applies on other versions.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O)
        {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    @Override
    public void onClick(View view) {

        // The keyboard is hidden for both buttons, before the close or add branch runs.
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etCardBarcodeNumber.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); // 키보드 닫기
        }

        int id = view.getId();

        if (id == R.id.btn_shopping_custom_setting_header_close) {
            // 닫기
            setResult(Activity.RESULT_CANCELED);
            finish();

        } else if (id == R.id.btn_shopping_custom_setting_bottom_comfirm) {
            // 추가
            onClickbtnAdd();
        }
    }

    /**
     * 에디트입력 완료 또는 확인 버튼 클릭시 <br>
     */
    private void onClickbtnAdd() {
        // The typed text is read as stored, without trimming; the dashes are spans, not
        // characters, so they never appear here.
        String mInputText = etCardBarcodeNumber.getText().toString();
        boolean isPopupMsg  = true;
        String mMessageTitle = null;
        String mMessageContent  = null;

        // 자릿수 체크
        int checkLenth_min = 0;
        int checkLenth_max = 0;
        boolean isErrorLenth = false;

        // Allowed lengths are 1 to 9 for the isHospitalHyosung hospital's chart numbers, 4 to 8
        // for other chart numbers, and 5 to 16 for card numbers.
        if (isAddChartNumber) {
            if (isHospitalHyosung()) {
                checkLenth_min = 1;
                checkLenth_max = 9;
            }
            else {
                checkLenth_min = 4;
                checkLenth_max = 8;
            }
        } else {
            checkLenth_min = 5; // 5자 이상이면
            checkLenth_max = 16; // 16자 이하
        }

        if (mInputText.length() < checkLenth_min || mInputText.length() > checkLenth_max) {
            isErrorLenth = true;
        }

        // 차트 번호 추가
        if (isAddChartNumber) {

            // An empty field is checked before the length error, so it gets its own "not entered"
            // message even though its length also fails the range.
            if (mInputText.equals("")) { // 차트번호 입력 항목이 비었을 경우 alert
                mMessageTitle = mContext.getResources().getString(R.string.alert_title_alert);
                mMessageContent = mContext.getResources().getString(R.string.not_input_chart_num);

            } else {
                if (isErrorLenth) {
                    mMessageTitle = mContext.getResources().getString(R.string.alert_title_alert);
                    if (isHospitalHyosung())
                        mMessageContent = mContext.getResources().getString(R.string.chk_chart_num_length_hyosung);
                    else
                        mMessageContent = mContext.getResources().getString(R.string.chk_chart_num_length);
                } else {
                    isPopupMsg = false;
                }
            }
        }

        // 카드 번호 추가
        else {
            if (mInputText.equals("")) {
                // 카드번호 입력 항목이 비었을 경우 alert
                mMessageTitle = mContext.getResources().getString(R.string.alert_title_alert);
                mMessageContent = mContext.getResources().getString(R.string.not_input_card_or_barcode_num);

            } else if (isErrorLenth) {
                mMessageTitle = mContext.getResources().getString(R.string.alert_title_alert);
                mMessageContent = mContext.getResources().getString(R.string.card_barcode_input_format);

            } else {
                // Since the maximum is 16, only lengths 10 and 16 pass. For example, 12 digits
                // passes the 5 to 16 range but still gets the format alert here.
                if (mInputText.length() >= 16 || mInputText.length() == 10) {
                    isPopupMsg = false;
                } else {
                    mMessageTitle = mContext.getResources().getString(R.string.alert_title_alert);
                    mMessageContent = mContext.getResources().getString(R.string.card_barcode_input_format);
                }
            }
        }

        if (isPopupMsg) {
            // After the alert is dismissed, focus goes back to the field so the user can correct
            // it; the screen stays open.
            showAlertDialog(mContext, mMessageTitle, mMessageContent, getString(R.string.button_ok), "", "",
                (dialog, which) -> etCardBarcodeNumber.requestFocus());
            return;
        }

        if (!isPopupMsg) {
            Intent data = new Intent();
            // The returned number is trimmed, which can differ from the untrimmed text that was
            // validated.
            data.putExtra("card_number", etCardBarcodeNumber.getText().toString().trim());

            if (null != hospitalInfo)
            {
                // hCode is added only when hospital info was passed in, so the caller must handle
                // a result without it.
                data.putExtra("hCode", hospitalInfo.gethCode()); // 추가된 병원코드
            }

            setResult(RESULT_OK, data);
            finish();
        }
    }

    // EditText 키보드 확인 이벤트
    private final TextView.OnEditorActionListener mDone = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
            onClickbtnAdd(); // 키보드 확인버튼
            // Returning true consumes the editor action for every action id, so the keyboard's own
            // default handling does not run.
            return true;
        }
    };

    /**
     * Returns false when the hospital or its code is null. Otherwise the hCode must equal the
     * fixed code exactly.
     */
    private boolean isHospitalHyosung() {
        if (null != hospitalInfo && null != hospitalInfo.gethCode())
            return hospitalInfo.gethCode().equals("70850");

        return false;
    }

    // 입력된 번호를 자릿수 묶음으로 나누어 표시
    private final static class ChildCodeTextWatcher implements TextWatcher {

        private boolean isAddChartNumber; // 차트 또는 카드번호를 결정

        private ChildCodeTextWatcher() {
        }

        private ChildCodeTextWatcher(boolean isChart) {
            this.isAddChartNumber = isChart;
        }

        public static final ChildCodeTextWatcher INSTANCE = new ChildCodeTextWatcher();

        /**
         * The first group never gets a span, so each later matched group gets one dash before it.
         * For example, "1234567890" gives 123-456-7890, and 16 digits give 1234-5678-9012-3456.
         */
        private static final Pattern threeThreeFourPattern = Pattern.compile("^(\\d{1,3})(\\d{1,3})?(\\d{1,4})?");
        private static final Pattern fourFourFourFourPattern = Pattern.compile("^(\\d{1,4})(\\d{1,4})?(\\d{1,4})?(\\d{1,4})?");
        /**
         * With a leading P, the first digit group also gets a span, so "P12345" displays as
         * P-1234-5.
         */
        private static final Pattern fourFourFourFourWithPPattern = Pattern
                .compile("^(P)(\\d{1,4})(\\d{1,4})?(\\d{1,4})?(\\d{1,4})?");

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            Log.d(TAG, "afterTextChanged:" + editable);

            // Old dash spans are cleared first, so grouping is rebuilt from scratch after each
            // edit and stale spans cannot build up.
            CodeStartSpan[] codeStartSpans = editable.getSpans(0, editable.length(), CodeStartSpan.class);
            for (CodeStartSpan codeStartSpan : codeStartSpans) {
                editable.removeSpan(codeStartSpan);
            }

            String newHyphenText = editable.toString();
            int newTextLength = newHyphenText.length();

            Matcher matcher;
            // A leading P selects the P pattern in both chart and card mode.
            if (newHyphenText.startsWith("P")) {
                matcher = fourFourFourFourWithPPattern.matcher(newHyphenText);
            } else {
                if (isAddChartNumber) {
                    matcher = fourFourFourFourPattern.matcher(newHyphenText);
                } else {
                    if (newTextLength <= 10) {
                        matcher = threeThreeFourPattern.matcher(newHyphenText);
                    } else if (newTextLength <= 16) {
                        matcher = fourFourFourFourPattern.matcher(newHyphenText);
                    } else {
                        // Card text longer than 16 characters is left without dashes.
                        return;
                    }
                }
            }
            // matches() needs the entire text to fit the pattern, so any letter other than a
            // leading P, or too many digits, leaves the text without dashes.
            if (matcher.matches()) {
                for (int i = 2; i <= matcher.groupCount(); ++i) {
                    int start = matcher.start(i);
                    if (matcher.group(i) != null) {
                        editable.setSpan(new CodeStartSpan(), start, start + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }

        /**
         * 코드 분할자 (-) 추가
         */
        static class CodeStartSpan
            extends ReplacementSpan {
            public CodeStartSpan() {
            }

            @Override
            public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
                // The width includes the dash, so the line layout makes room for it before the
                // covered character.
                CharSequence subSequence = "-" + text.subSequence(start, end);
                return Math.round(paint.measureText(subSequence, 0, subSequence.length()));
            }

            @Override
            public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
                CharSequence c = "-" + text.subSequence(start, end);
                if (paint != null) {
                    // The dash and the original character are drawn together in place of that one
                    // character.
                    canvas.drawText(c, 0, c.length(), x, y, paint);
                }
            }
        }
    }
}
