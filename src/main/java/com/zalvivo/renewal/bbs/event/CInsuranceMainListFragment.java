/*
 * Shows the insurance main screen: a grid of tappable tiles sized from the device width, filled
 * with the items a CInsuranceMainTask returns, and it routes a tap on a tile to one of the
 * OnSelectInsuranceClickListener callbacks. onCreateView first finds and sizes every view in
 * initView and then starts the task. Its result arrives through the listener field at setView,
 * which places each item by menuLocation and stores the item's list index in the tile's tag.
 * onClick reads that tag back, and onClickInsuranceMove picks the callback by actionCd and sends
 * it to the explicit listener, else the parent fragment, else the activity. When an app data type
 * was passed in, setView opens the matching item once by itself.
 */
package com.zalvivo.renewal.bbs.event;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseFragment;
import com.zalvivo.renewal.data.json.post.Board;
import com.zalvivo.renewal.data.json.post.CEvent;
import com.zalvivo.renewal.data.json.post.CInsuranceMain;
import com.zalvivo.renewal.data.json.post.CInsuranceMainResult;
import com.zalvivo.renewal.util.image.ImageDownloader;
import com.zalvivo.renewal.util.log.Log;

import java.util.ArrayList;
import java.util.List;

public class CInsuranceMainListFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = "CInsuranceMainListFragment";

    // 멤버변수
    private OnSelectInsuranceClickListener onSelectInsuranceClickListener;

    /**
     * Tile containers, one per menu location; each is clickable and carries in its tag the index
     * into insuranceMainInfo of the item it shows, or -1 for a pooled tile left unused.
     */
    private LinearLayout llInsuranceMoveEvent1;
    private LinearLayout llInsuranceMoveEvent2;
    private LinearLayout llInsuranceMoveEvent3;
    private LinearLayout llInsuranceMoveEvent4;
    private LinearLayout llInsuranceMoveEvent5;
    private LinearLayout llInsuranceMoveEvent6;
    private LinearLayout llInsuranceMoveEvent7;
    private LinearLayout llInsuranceMoveEvent9;
    private LinearLayout llInsuranceMoveEvent10;
    private LinearLayout llInsuranceMoveEvent8;
    private LinearLayout llInsuranceMoveEvent11;
    private LinearLayout llInsuranceMoveEvent12;
    private LinearLayout llInsuranceMoveEvent13;
    private LinearLayout llInsuranceMoveEvent14;
    private LinearLayout llInsuranceMoveEvent15;

    private FragmentManager mFm;

    /**
     * Created in onCreateView and used by setView to load each item's imageUrl into its tile,
     * passing R.drawable.img_picbase along with each URL.
     */
    private ImageDownloader mImageDownloader;

    /**
     * Last result delivered by the task; setView reads errMsg and result from it.
     */
    private CInsuranceMainResult cInsuranceMainResult;

    /**
     * Pool of the tiles at locations 8, 11, 12, 13, 14 and 15, in that order; setView takes from
     * its head for each item whose menuLocation is 8 or above 10 and removes what it used, so
     * whatever remains afterward is hidden.
     */
    private List<LinearLayout> varLLInsuranceMoveEventList;

    private ImageView imgInsuranceMoveEvent1;
    private TextView txtInsuranceGuide2;
    private ImageView imgInsuranceMoveEvent3;
    private ImageView imgInsuranceMoveEvent4;
    private ImageView imgInsuranceMoveEvent5;
    private ImageView imgInsuranceMoveEvent6;
    private ImageView imgInsuranceMoveEvent7;
    private ImageView imgInsuranceMoveEvent9;
    private ImageView imgInsuranceMoveEvent10;
    private ImageView imgInsuranceMoveEvent8;
    private ImageView imgInsuranceMoveEvent11;
    private ImageView imgInsuranceMoveEvent12;
    private ImageView imgInsuranceMoveEvent13;
    private ImageView imgInsuranceMoveEvent14;
    private ImageView imgInsuranceMoveEvent15;
    /**
     * Image views matching varLLInsuranceMoveEventList position by position; this list, that one
     * and varVInsuranceMoveEventList must keep the same length and order because setView indexes
     * and removes from all three together.
     */
    private List<ImageView> varIVInsuranceMoveEventList;

    /**
     * Spacer views between tiles; initView gives each either a width or a height of 2 percent of
     * the device width.
     */
    private View viewMargin1;
    private View viewMargin2;
    private View viewMargin3;
    private View viewMargin4;
    private View viewMargin5;
    private View viewMargin6;
    private View viewMargin7;
    private View viewMargin8;
    private View viewMargin10;
    private View viewMargin11;
    private View viewMargin12;

    private View viewMargin9;
    private View viewMargin13;
    private View viewMargin14;
    private View viewMargin15;
    private View viewMargin16;
    private View viewMargin17;
    /**
     * Spacers 9, 13, 14, 15, 16 and 17, shown or hidden together with the pooled tile at the same
     * position.
     */
    private List<View> varVInsuranceMoveEventList;

    /**
     * Items from the last successful result, in server order; tile tags index into this list, so
     * replacing it without refreshing the tags would make taps open the wrong item.
     */
    private ArrayList<CInsuranceMain> insuranceMainInfo;

    // Apptype이 있으면, 자동으로 상세이동
    private String strAppDataType;

    private DisplayMetrics displayMetrics;

    // 메뉴 위치에 따라 비율 상수
    private final float ratio_linear1_height = 0.4444f;
    /**
     * Each ratio multiplies the device width (or, for the menu 3 to 6 height, the tile width) to
     * give a size in pixels; on a 1080 px wide screen menu 1 gets (int)(1080 × 0.4444) = 479 px
     * and menu 2 gets (int)(1080 × 0.1062) = 114 px.
     */
    private final float ratio_linear2_height = 0.1062f;
    private final float ratio_linear3_4_5_6height = 0.9523f;
    private final float ratio_linear3_4_5_6width = 0.47f;
    private final float radio_linear7_heighit = 0.2569f;
    private final float radio_linear8_height = 0.3888f;
    private final float radio_linear9_height = 0.1888f;
    private final float radio_linear10_height = 0.2444f;
    private final float radio_view_margin = 0.02f;

    // -- 보험 메인 링크값
    private final int LINK_TYPE_INSURANCE = 0; // 상품
    private final int LINK_TYPE_BOARD = 1; // 게시판
    private final int LINK_TYPE_BBS = 2; // bbs
    private final int LINK_TYPE_NULL = 99; // 값이없음

    // -- 보험 메인 액션값
    private final int ACTION_TYPE_DETAIL = 0; // 상세
    /**
     * Action codes compared with each item's actionCd in onClickInsuranceMove; an item whose code
     * matches none of DETAIL, WEBVIEW, LIST, APPLY or OUTSIDE_LINK does nothing when tapped.
     */
    private final int ACTION_TYPE_WEBVIEW = 1; // 웹뷰
    private final int ACTION_TYPE_LIST = 2; // 리스트
    private final int ACTION_TYPE_APPLY = 3; // 신청팝업
    private final int ACTION_TYPE_OUTSIDE_LINK = 4; // 외부링크
    private final int ACTION_TYPE_NULL = 99; // 값이없음

    // 리스너
    private final CInsuranceMainTask.CInsuranceMainTaskListener listener = this::setView;

    // 인스턴스 생성 메소드
    public static CInsuranceMainListFragment newInstance() {
        // The arguments bundle is empty, so onCreate leaves strAppDataType null and no item opens
        // automatically; no listener is set either, so taps go to the parent fragment or activity
        // if one of them implements OnSelectInsuranceClickListener.
        CInsuranceMainListFragment insuranceMainListFragment = new CInsuranceMainListFragment();
        Bundle args = new Bundle();
        insuranceMainListFragment.setArguments(args);
        return insuranceMainListFragment;
    }

    /**
     * The listener is kept in a plain field, not in the arguments bundle, so it is lost if the
     * system recreates the fragment; onClickInsuranceMove then falls back to the parent fragment
     * or the activity.
     */
    public static CInsuranceMainListFragment newInstance(OnSelectInsuranceClickListener onSelectInsuranceClickListener) {
        CInsuranceMainListFragment insuranceMainListFragment = new CInsuranceMainListFragment();
        insuranceMainListFragment.setOnSelectInsuranceClickListener(onSelectInsuranceClickListener);
        Bundle args = new Bundle();
        insuranceMainListFragment.setArguments(args);
        return insuranceMainListFragment;
    }

    /**
     * appDataType goes into the arguments under app_data_type; setView compares it, ignoring case,
     * with each item's linkValue and opens the last match once the data arrives.
     */
    public static CInsuranceMainListFragment newInstance(OnSelectInsuranceClickListener onSelectInsuranceClickListener, String appDataType) {
        CInsuranceMainListFragment insuranceMainListFragment = new CInsuranceMainListFragment();
        insuranceMainListFragment.setOnSelectInsuranceClickListener(onSelectInsuranceClickListener);
        Bundle args = new Bundle();
        args.putString("app_data_type", appDataType);
        insuranceMainListFragment.setArguments(args);
        return insuranceMainListFragment;
    }

    @Override
    public String getScreenNameForEventLog() {
        return null;
    }

    /**
     * Takes priority over the parent fragment and activity as receiver of tile taps; passing null
     * lets them receive taps again.
     */
    public void setOnSelectInsuranceClickListener(OnSelectInsuranceClickListener onSelectInsuranceClickListener) {
        this.onSelectInsuranceClickListener = onSelectInsuranceClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A saved state wins over the arguments, so after recreation the value stored in
        // onSaveInstanceState is used, including null once the automatic open has already
        // happened.
        Bundle bundle = savedInstanceState == null ? getArguments() : savedInstanceState;
        if (bundle != null) {

            strAppDataType = bundle.getString("app_data_type");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current value, which setView sets to null after opening the matching item, so
        // a recreated fragment does not open it a second time.
        outState.putString("app_data_type", strAppDataType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cinsurance_main_layout, container, false);

        mImageDownloader = new ImageDownloader(getActivity());

        // Views are found and sized before the request is started, because setView writes into
        // them and uses mImageDownloader when the result comes back.
        initView(view);

        callInsuranceMainInfo();

        return view;
    }

    // 보험 메인 정보를 요청
    private void callInsuranceMainInfo() {
        // The task gets the loading_term string as its message and is made not cancelable; its
        // result reaches setView through the listener field.
        CInsuranceMainTask cInsuranceMainTask = new CInsuranceMainTask(getActivity(), listener);
        cInsuranceMainTask.setMessage(getString(R.string.loading_term));
        cInsuranceMainTask.setCancelable(false);
        cInsuranceMainTask.execute();
    }

    // 초기화 메소드
    private void initView(View view) {

        // 리니어
        llInsuranceMoveEvent1 = view.findViewById(R.id.ll_insurance_move_event_1);
        llInsuranceMoveEvent1.setOnClickListener(this);

        llInsuranceMoveEvent2 = view.findViewById(R.id.ll_insurance_move_event_2);
        llInsuranceMoveEvent2.setOnClickListener(this);

        llInsuranceMoveEvent3 = view.findViewById(R.id.ll_insurance_move_event_3);
        llInsuranceMoveEvent3.setOnClickListener(this);

        llInsuranceMoveEvent4 = view.findViewById(R.id.ll_insurance_move_event_4);
        llInsuranceMoveEvent4.setOnClickListener(this);

        llInsuranceMoveEvent5 = view.findViewById(R.id.ll_insurance_move_event_5);
        llInsuranceMoveEvent5.setOnClickListener(this);

        llInsuranceMoveEvent6 = view.findViewById(R.id.ll_insurance_move_event_6);
        llInsuranceMoveEvent6.setOnClickListener(this);

        llInsuranceMoveEvent7 = view.findViewById(R.id.ll_insurance_move_event_7);
        llInsuranceMoveEvent7.setOnClickListener(this);

        llInsuranceMoveEvent9 = view.findViewById(R.id.ll_insurance_move_event_9);
        llInsuranceMoveEvent9.setOnClickListener(this);

        llInsuranceMoveEvent10 = view.findViewById(R.id.ll_insurance_move_event_10);
        llInsuranceMoveEvent10.setOnClickListener(this);

        llInsuranceMoveEvent8 = view.findViewById(R.id.ll_insurance_move_event_8);
        llInsuranceMoveEvent8.setOnClickListener(this);

        llInsuranceMoveEvent11 = view.findViewById(R.id.ll_insurance_move_event_11);
        llInsuranceMoveEvent11.setOnClickListener(this);

        llInsuranceMoveEvent12 = view.findViewById(R.id.ll_insurance_move_event_12);
        llInsuranceMoveEvent12.setOnClickListener(this);

        llInsuranceMoveEvent13 = view.findViewById(R.id.ll_insurance_move_event_13);
        llInsuranceMoveEvent13.setOnClickListener(this);

        llInsuranceMoveEvent14 = view.findViewById(R.id.ll_insurance_move_event_14);
        llInsuranceMoveEvent14.setOnClickListener(this);

        llInsuranceMoveEvent15 = view.findViewById(R.id.ll_insurance_move_event_15);
        llInsuranceMoveEvent15.setOnClickListener(this);

        // 메뉴 위치에 따라 미사용시, 레이아웃 숨김 (리니어)
        varLLInsuranceMoveEventList = new ArrayList<>();
        // Order matters: the first item placed in the pool lands on tile 8, the next on 11, and so
        // on up to 15.
        varLLInsuranceMoveEventList.add(llInsuranceMoveEvent8);
        varLLInsuranceMoveEventList.add(llInsuranceMoveEvent11);
        varLLInsuranceMoveEventList.add(llInsuranceMoveEvent12);
        varLLInsuranceMoveEventList.add(llInsuranceMoveEvent13);
        varLLInsuranceMoveEventList.add(llInsuranceMoveEvent14);
        varLLInsuranceMoveEventList.add(llInsuranceMoveEvent15);

        // 이미지
        imgInsuranceMoveEvent1 = view.findViewById(R.id.iv_insurance_move_event_1);
        // Menu 2 holds text rather than an image; setView fills it with that item's linkValue.
        txtInsuranceGuide2 = view.findViewById(R.id.txt_insurance_guide);
        imgInsuranceMoveEvent3 = view.findViewById(R.id.iv_insurance_move_event_3);
        imgInsuranceMoveEvent4 = view.findViewById(R.id.iv_insurance_move_event_4);
        imgInsuranceMoveEvent5 = view.findViewById(R.id.iv_insurance_move_event_5);
        imgInsuranceMoveEvent6 = view.findViewById(R.id.iv_insurance_move_event_6);
        imgInsuranceMoveEvent7 = view.findViewById(R.id.iv_insurance_move_event_7);
        imgInsuranceMoveEvent9 = view.findViewById(R.id.iv_insurance_move_event_9);
        imgInsuranceMoveEvent10 = view.findViewById(R.id.iv_insurance_move_event_10);
        imgInsuranceMoveEvent8 = view.findViewById(R.id.iv_insurance_move_event_8);
        imgInsuranceMoveEvent11 = view.findViewById(R.id.iv_insurance_move_event_11);
        imgInsuranceMoveEvent12 = view.findViewById(R.id.iv_insurance_move_event_12);
        imgInsuranceMoveEvent13 = view.findViewById(R.id.iv_insurance_move_event_13);
        imgInsuranceMoveEvent14 = view.findViewById(R.id.iv_insurance_move_event_14);
        imgInsuranceMoveEvent15 = view.findViewById(R.id.iv_insurance_move_event_15);

        // 메뉴 위치에 따라 미사용시, 레이아웃 숨김 (이미지)
        varIVInsuranceMoveEventList = new ArrayList<>();
        varIVInsuranceMoveEventList.add(imgInsuranceMoveEvent8);
        varIVInsuranceMoveEventList.add(imgInsuranceMoveEvent11);
        varIVInsuranceMoveEventList.add(imgInsuranceMoveEvent12);
        varIVInsuranceMoveEventList.add(imgInsuranceMoveEvent13);
        varIVInsuranceMoveEventList.add(imgInsuranceMoveEvent14);
        varIVInsuranceMoveEventList.add(imgInsuranceMoveEvent15);

        // 메뉴 위치에 따라 미사용시, 레이아웃 숨김 (간격)
        viewMargin1 = view.findViewById(R.id.view_margin1);
        viewMargin2 = view.findViewById(R.id.view_margin2);
        viewMargin3 = view.findViewById(R.id.view_margin3);
        viewMargin4 = view.findViewById(R.id.view_margin4);
        viewMargin5 = view.findViewById(R.id.view_margin5);
        viewMargin6 = view.findViewById(R.id.view_margin6);
        viewMargin7 = view.findViewById(R.id.view_margin7);
        viewMargin8 = view.findViewById(R.id.view_margin8);
        viewMargin10 = view.findViewById(R.id.view_margin10);
        viewMargin11 = view.findViewById(R.id.view_margin11);
        viewMargin12 = view.findViewById(R.id.view_margin12);
        viewMargin9 = view.findViewById(R.id.view_margin9);
        viewMargin13 = view.findViewById(R.id.view_margin13);
        viewMargin14 = view.findViewById(R.id.view_margin14);
        viewMargin15 = view.findViewById(R.id.view_margin15);
        viewMargin16 = view.findViewById(R.id.view_margin16);
        viewMargin17 = view.findViewById(R.id.view_margin17);

        // 메뉴 위치에 따라 미사용시, 레이아웃 숨김 (간격)
        varVInsuranceMoveEventList = new ArrayList<>();
        // Spacers paired with the pooled tiles, in the same order as the two pool lists above.
        varVInsuranceMoveEventList.add(viewMargin9);
        varVInsuranceMoveEventList.add(viewMargin13);
        varVInsuranceMoveEventList.add(viewMargin14);
        varVInsuranceMoveEventList.add(viewMargin15);
        varVInsuranceMoveEventList.add(viewMargin16);
        varVInsuranceMoveEventList.add(viewMargin17);

        // 디스플레이 사이즈
        if (SaybebeApplication.deviceWidthSize <= 0 && getActivity() != null) {
            SaybebeApplication.deviceWidthSize = SaybebeApplication.getScreenWidth(getActivity());
        }

        // deviceWidthSize is a static field shared across the app, measured above only while it is
        // not positive and an activity is attached; with a width of 0 every tile and spacer size
        // computed below is 0.
        int width = SaybebeApplication.deviceWidthSize;
        int height;
        int setWidth;
        // 리니어 높이값 변경
        // 1번 메뉴
        height = (int) (width * ratio_linear1_height);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        llInsuranceMoveEvent1.setLayoutParams(lp);

        // 2번 메뉴
        height = (int) (width * ratio_linear2_height);
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        llInsuranceMoveEvent2.setLayoutParams(lp);

        // 3,4,5,6번 메뉴
        setWidth = (int) (width * ratio_linear3_4_5_6width);
        // On a 1080 px screen each of menus 3 to 6 is (int)(1080 × 0.47) = 507 px wide and
        // (int)(507 × 0.9523) = 482 px tall; the same LayoutParams object is then given to all
        // four tiles.
        height = (int) (setWidth * ratio_linear3_4_5_6height);
        lp = new LinearLayout.LayoutParams(setWidth, height);
        llInsuranceMoveEvent3.setLayoutParams(lp);
        llInsuranceMoveEvent4.setLayoutParams(lp);
        llInsuranceMoveEvent5.setLayoutParams(lp);
        llInsuranceMoveEvent6.setLayoutParams(lp);

        // 7번 메뉴
        height = (int) (width * radio_linear7_heighit);
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        llInsuranceMoveEvent7.setLayoutParams(lp);

        // 9번 메뉴
        height = (int) (width * radio_linear9_height);
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        llInsuranceMoveEvent9.setLayoutParams(lp);

        // 10번 메뉴
        height = (int) (width * radio_linear10_height);
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        llInsuranceMoveEvent10.setLayoutParams(lp);

        // 8,11,12,13,14,15번 메뉴
        height = (int) (width * radio_linear8_height);
        // One height serves all six pooled tiles, (int)(1080 × 0.3888) = 419 px at 1080 px width,
        // so an item gets the same size whichever pooled slot it lands in.
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        llInsuranceMoveEvent8.setLayoutParams(lp);
        llInsuranceMoveEvent11.setLayoutParams(lp);
        llInsuranceMoveEvent12.setLayoutParams(lp);
        llInsuranceMoveEvent13.setLayoutParams(lp);
        llInsuranceMoveEvent14.setLayoutParams(lp);
        llInsuranceMoveEvent15.setLayoutParams(lp);

        // Spacer thickness is 2 percent of the width, 21 px at 1080 px; lp_row applies it as a
        // width with full height and lp_col as a height with full width, and each spacer gets one
        // or the other.
        height = (int) (width * radio_view_margin);
        LinearLayout.LayoutParams lp_row = new LinearLayout.LayoutParams(height, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams lp_col = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        viewMargin1.setLayoutParams(lp_row);
        viewMargin2.setLayoutParams(lp_row);
        viewMargin3.setLayoutParams(lp_row);
        viewMargin4.setLayoutParams(lp_col);
        viewMargin5.setLayoutParams(lp_row);
        viewMargin6.setLayoutParams(lp_row);
        viewMargin7.setLayoutParams(lp_row);
        viewMargin8.setLayoutParams(lp_col);
        viewMargin10.setLayoutParams(lp_col);
        viewMargin11.setLayoutParams(lp_col);
        viewMargin12.setLayoutParams(lp_col);
        viewMargin9.setLayoutParams(lp_col);
        viewMargin13.setLayoutParams(lp_col);
        viewMargin14.setLayoutParams(lp_col);
        viewMargin15.setLayoutParams(lp_col);
        viewMargin16.setLayoutParams(lp_col);
        viewMargin17.setLayoutParams(lp_col);
    }

    // 화면 뷰 셋팅을 선언
    @SuppressWarnings("deprecation")
    private void setView(CInsuranceMainResult cInsuranceMainResult) {

        this.cInsuranceMainResult = cInsuranceMainResult;

        // A non-empty errMsg ends the screen at once: it is shown as a toast and the activity is
        // sent back and finished, so no tile is filled; with no activity attached the method just
        // returns.
        if (this.cInsuranceMainResult.errMsg != null && !this.cInsuranceMainResult.errMsg.isEmpty()) {
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity != null) {
                Toast.makeText(fragmentActivity, cInsuranceMainResult.errMsg, Toast.LENGTH_LONG).show();
                fragmentActivity.onBackPressed();
                fragmentActivity.finish();
            }
            return;
        }

        // Stays -1 unless an item's linkValue matches strAppDataType; only then is an item opened
        // automatically at the end.
        int selectIndex = -1;

        // A null result list is handled in the else branch below; an empty list fills no tile and
        // hides all six pooled tiles.
        insuranceMainInfo = cInsuranceMainResult.result;
        if (insuranceMainInfo != null) {
            int index = 0;

            for (CInsuranceMain tempInfo : insuranceMainInfo) {

                // equalsIgnoreCase returns false for a null argument, so nothing matches when no
                // app data type was given; if several items match, the last one wins because
                // selectIndex is overwritten.
                if (tempInfo.linkValue != null && tempInfo.linkValue.equalsIgnoreCase(strAppDataType)) {
                    selectIndex = index;
                }

                // menuLocation picks the tile; locations 1 to 7, 9 and 10 each own one fixed tile,
                // so when two items share such a location the later item's tag replaces the
                // earlier one.
                switch (tempInfo.menuLocation) {
                    case 1:
                        // 1번째줄 이미지
                        mImageDownloader.downloadByGlide(getActivity(),
                                tempInfo.imageUrl,
                                imgInsuranceMoveEvent1,
                                R.drawable.img_picbase);
                        // The tag holds the item's position in insuranceMainInfo, which onClick
                        // reads back to find the item.
                        llInsuranceMoveEvent1.setTag(index);
                        break;

                    case 2:
                        // 2번째줄 텍스트
                        txtInsuranceGuide2.setText(tempInfo.linkValue);
                        llInsuranceMoveEvent2.setTag(index);

                        break;

                    case 3:
                        // 3번째줄 이미지
                        mImageDownloader.downloadByGlide(getActivity(),
                                tempInfo.imageUrl,
                                imgInsuranceMoveEvent3,
                                R.drawable.img_picbase);
                        llInsuranceMoveEvent3.setTag(index);
                        break;

                    case 4:
                        // 4번째줄 이미지
                        mImageDownloader.downloadByGlide(getActivity(),
                                tempInfo.imageUrl,
                                imgInsuranceMoveEvent4,
                                R.drawable.img_picbase);
                        llInsuranceMoveEvent4.setTag(index);
                        break;

                    case 5:
                        // 5번째줄 이미지
                        mImageDownloader.downloadByGlide(getActivity(),
                                tempInfo.imageUrl,
                                imgInsuranceMoveEvent5,
                                R.drawable.img_picbase);
                        llInsuranceMoveEvent5.setTag(index);
                        break;

                    case 6:
                        // 6번째줄 이미지
                        mImageDownloader.downloadByGlide(getActivity(),
                                tempInfo.imageUrl,
                                imgInsuranceMoveEvent6,
                                R.drawable.img_picbase);
                        llInsuranceMoveEvent6.setTag(index);
                        break;

                    case 7:
                        // 7번째줄 이미지
                        mImageDownloader.downloadByGlide(getActivity(),
                                tempInfo.imageUrl,
                                imgInsuranceMoveEvent7,
                                R.drawable.img_picbase);
                        llInsuranceMoveEvent7.setTag(index);
                        break;

                    case 9:
                        // 9번째줄 이미지
                        mImageDownloader.downloadByGlide(getActivity(),
                                tempInfo.imageUrl,
                                imgInsuranceMoveEvent9,
                                R.drawable.img_picbase);
                        llInsuranceMoveEvent9.setTag(index);
                        break;

                    case 10:
                        // 10번째줄 이미지
                        mImageDownloader.downloadByGlide(getActivity(),
                                tempInfo.imageUrl,
                                imgInsuranceMoveEvent10,
                                R.drawable.img_picbase);
                        llInsuranceMoveEvent10.setTag(index);
                        break;

                    default:
                        // 8번째,11번째,12번째,13번째,14번째,15번째 이미지
                        if (tempInfo.menuLocation <= 10 && tempInfo.menuLocation != 8) {
                            break;
                        }

                        // The list is built in initView, so it is non-null here; it becomes empty
                        // once six pooled items have been placed, and any further item is skipped
                        // without a tile.
                        if (varLLInsuranceMoveEventList == null || varLLInsuranceMoveEventList.isEmpty()) {
                            break;
                        }

                        // The head of each list is the next free slot: the first qualifying item,
                        // whether its location is 8 or 14, goes to tile 8, and the second goes to
                        // tile 11.
                        varLLInsuranceMoveEventList.get(0).setTag(index);
                        mImageDownloader.downloadByGlide(getActivity(),
                                tempInfo.imageUrl,
                                varIVInsuranceMoveEventList.get(0),
                                R.drawable.img_picbase);

                        // 화면에 보여줌 (가장 처음 메뉴부터)
                        varLLInsuranceMoveEventList.get(0).setVisibility(View.VISIBLE);
                        varIVInsuranceMoveEventList.get(0).setVisibility(View.VISIBLE);
                        varVInsuranceMoveEventList.get(0).setVisibility(View.VISIBLE);

                        // 표시한 메뉴를 지워서, 다음 아이템 표시
                        varLLInsuranceMoveEventList.remove(0);
                        varIVInsuranceMoveEventList.remove(0);
                        varVInsuranceMoveEventList.remove(0);
                }
                index++;
            }

            // 사용하지 않은 나머지 메뉴는 숨김
            if (varLLInsuranceMoveEventList != null && !varLLInsuranceMoveEventList.isEmpty()) {
                int size = varLLInsuranceMoveEventList.size();
                for (int i = 0; i < size; i++) {
                    varLLInsuranceMoveEventList.get(i).setTag(-1);
                    varLLInsuranceMoveEventList.get(i).setVisibility(View.GONE);
                    varIVInsuranceMoveEventList.get(i).setVisibility(View.GONE);
                    varVInsuranceMoveEventList.get(i).setVisibility(View.GONE);
                }
            }

        } else {
            // 미수신 및 에러메시지 출력
            String message = getResources().getString(R.string.next_try);
            if (cInsuranceMainResult.errMsg != null && !cInsuranceMainResult.errMsg.isEmpty()) {
                message = cInsuranceMainResult.errMsg;
            }
            // Without a result list the activity is cast to BaseActivity for its toast helper and
            // then sent back, without the finish() call the errMsg branch above makes.
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity != null) {
                ((BaseActivity) fragmentActivity).showToastMessage(message);
                fragmentActivity.onBackPressed();
            }
        }

        // Opens the matched item once and clears strAppDataType, so later results or a recreated
        // fragment do not open it again; after the else branch selectIndex is still -1, so nothing
        // opens.
        if (strAppDataType != null && selectIndex > -1) {
            onClickInsuranceMove(selectIndex);
            strAppDataType = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            int position = -1;

            try {
                // tag 에 클릭 아이템(index represent)의 위치가 담겨있다.
                position = (int) v.getTag();
            } catch (Exception e) {
                Log.printStackTraceByException(e);
            }

            // Tags are set only by setView, so a tile tapped before data arrives, or a fixed tile
            // that got no item, has no tag; unboxing that null throws, the exception is logged,
            // and position stays -1 like a hidden pooled tile, so nothing happens.
            if (position < 0) {
                return;
            }

            onClickInsuranceMove(position);
        }
    }

    private void onClickInsuranceMove(int position) {
        // position comes from a tile tag or from selectIndex in setView, both indexes into
        // insuranceMainInfo as it stood when setView ran; with no list loaded the next_try toast
        // is shown instead.
        if (insuranceMainInfo != null && position <= insuranceMainInfo.size()) {
            CInsuranceMain insuranceMain = insuranceMainInfo.get(position);
            //actionCd : 0(상세), 1(웹뷰), 2(리스트 이동), 3(신청팝업), 4(외부링크)
            if (insuranceMain.actionCd == ACTION_TYPE_DETAIL) {
                // Every action uses the same order of receivers: the listener set on this
                // fragment, else the parent fragment, else the activity, whichever implements
                // OnSelectInsuranceClickListener first; if none does, the tap does nothing. The
                // detail action passes the item's insurance event.
                if (onSelectInsuranceClickListener != null) {
                    onSelectInsuranceClickListener.onSelectMoveDetail(insuranceMain.linkValue, insuranceMain.linkCd, insuranceMain.actionCd, insuranceMain.insurance);
                } else if (getParentFragment() instanceof OnSelectInsuranceClickListener) {
                    ((OnSelectInsuranceClickListener) getParentFragment()).onSelectMoveDetail(insuranceMain.linkValue, insuranceMain.linkCd, insuranceMain.actionCd, insuranceMain.insurance);
                } else if (getActivity() instanceof OnSelectInsuranceClickListener) {
                    ((OnSelectInsuranceClickListener) getActivity()).onSelectMoveDetail(insuranceMain.linkValue, insuranceMain.linkCd, insuranceMain.actionCd, insuranceMain.insurance);
                }
            } else if (insuranceMain.actionCd == ACTION_TYPE_WEBVIEW) {
                // A web view target gets the item's title instead of the insurance object.
                if (onSelectInsuranceClickListener != null) {
                    onSelectInsuranceClickListener.onSelectMoveWebview(insuranceMain.linkValue, insuranceMain.linkCd, insuranceMain.actionCd, insuranceMain.title);
                } else if (getParentFragment() instanceof OnSelectInsuranceClickListener) {
                    ((OnSelectInsuranceClickListener) getParentFragment()).onSelectMoveWebview(insuranceMain.linkValue, insuranceMain.linkCd, insuranceMain.actionCd, insuranceMain.title);
                } else if (getActivity() instanceof OnSelectInsuranceClickListener) {
                    ((OnSelectInsuranceClickListener) getActivity()).onSelectMoveWebview(insuranceMain.linkValue, insuranceMain.linkCd, insuranceMain.actionCd, insuranceMain.title);
                }
            } else if (insuranceMain.actionCd == ACTION_TYPE_LIST) {
                // A list action is routed by linkValue: insurance_money and insurance_epilogue go
                // to two different callbacks with the item's board, and any other value does
                // nothing.
                if ("insurance_money".equals(insuranceMain.linkValue)) {
                    // 보험료 받아보기
                    if (onSelectInsuranceClickListener != null) {
                        onSelectInsuranceClickListener.onSelectMoveInsuranceList(insuranceMain.linkValue, insuranceMain.linkCd, insuranceMain.actionCd, insuranceMain.board);
                    } else if (getParentFragment() instanceof OnSelectInsuranceClickListener) {
                        ((OnSelectInsuranceClickListener) getParentFragment()).onSelectMoveInsuranceList(insuranceMain.linkValue, insuranceMain.linkCd, insuranceMain.actionCd, insuranceMain.board);
                    } else if (getActivity() instanceof OnSelectInsuranceClickListener) {
                        ((OnSelectInsuranceClickListener) getActivity()).onSelectMoveInsuranceList(insuranceMain.linkValue, insuranceMain.linkCd, insuranceMain.actionCd, insuranceMain.board);
                    }
                } else if ("insurance_epilogue".equals(insuranceMain.linkValue)) {
                    // 에필로그
                    if (onSelectInsuranceClickListener != null) {
                        onSelectInsuranceClickListener.onSelectMoveInsurancePostList(insuranceMain.linkValue, insuranceMain.linkCd, insuranceMain.actionCd, insuranceMain.board);
                    } else if (getParentFragment() instanceof OnSelectInsuranceClickListener) {
                        ((OnSelectInsuranceClickListener) getParentFragment()).onSelectMoveInsurancePostList(insuranceMain.linkValue, insuranceMain.linkCd, insuranceMain.actionCd, insuranceMain.board);
                    } else if (getActivity() instanceof OnSelectInsuranceClickListener) {
                        ((OnSelectInsuranceClickListener) getActivity()).onSelectMoveInsurancePostList(insuranceMain.linkValue, insuranceMain.linkCd, insuranceMain.actionCd, insuranceMain.board);
                    }
                }
            } else if (insuranceMain.actionCd == ACTION_TYPE_APPLY) {
                // An apply popup receives the item's insurance object, like the detail action.
                if (onSelectInsuranceClickListener != null) {
                    onSelectInsuranceClickListener.onSelectMoveInsuranceApplyPopup(insuranceMain.linkValue, insuranceMain.linkCd, insuranceMain.actionCd, insuranceMain.insurance);
                } else if (getParentFragment() instanceof OnSelectInsuranceClickListener) {
                    ((OnSelectInsuranceClickListener) getParentFragment()).onSelectMoveInsuranceApplyPopup(insuranceMain.linkValue, insuranceMain.linkCd, insuranceMain.actionCd, insuranceMain.insurance);
                } else if (getActivity() instanceof OnSelectInsuranceClickListener) {
                    ((OnSelectInsuranceClickListener) getActivity()).onSelectMoveInsuranceApplyPopup(insuranceMain.linkValue, insuranceMain.linkCd, insuranceMain.actionCd, insuranceMain.insurance);
                }
            } else if (insuranceMain.actionCd == ACTION_TYPE_OUTSIDE_LINK) {
                // An outside link passes only linkValue and title; linkCd and actionCd are not
                // sent.
                if (onSelectInsuranceClickListener != null) {
                    onSelectInsuranceClickListener.onSelectMoveOutsideLink(insuranceMain.linkValue, insuranceMain.title);
                } else if (getParentFragment() instanceof OnSelectInsuranceClickListener) {
                    ((OnSelectInsuranceClickListener) getParentFragment()).onSelectMoveOutsideLink(insuranceMain.linkValue, insuranceMain.title);
                } else if (getActivity() instanceof OnSelectInsuranceClickListener) {
                    ((OnSelectInsuranceClickListener) getActivity()).onSelectMoveOutsideLink(insuranceMain.linkValue, insuranceMain.title);
                }
            }
        } else {
            // 미수신시 메시지 출력
            if (getActivity() != null) {
                Toast.makeText(getActivity(), R.string.next_try, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Receiver of tile taps, implemented by the host of this screen; each method gets the tapped
     * item's linkValue, and all but onSelectMoveOutsideLink also get its linkCd and actionCd plus
     * an event, a board or a title, depending on actionCd.
     */
    public interface OnSelectInsuranceClickListener {

        /**
         * Called for actionCd 0 with the item's insurance field.
         */
        void onSelectMoveDetail(String linkValue, int linkCd, int actionCd, CEvent insurance);

        /**
         * Called for actionCd 2 when linkValue is insurance_money.
         */
        void onSelectMoveInsuranceList(String linkValue, int linkCd, int actionCd, Board board);

        /**
         * Called for actionCd 2 when linkValue is insurance_epilogue.
         */
        void onSelectMoveInsurancePostList(String linkValue, int linkCd, int actionCd, Board board);

        /**
         * Called for actionCd 3 with the item's insurance field.
         */
        void onSelectMoveInsuranceApplyPopup(String linkValue, int linkCd, int actionCd, CEvent insurance);

        /**
         * Called for actionCd 1 with the item's title as titleName.
         */
        void onSelectMoveWebview(String linkValue, int linkCd, int actionCd, String titleName);

        /**
         * Called for actionCd 4 with the item's linkValue and title only.
         */
        void onSelectMoveOutsideLink(String linkValue, String titleName);
    }
}
