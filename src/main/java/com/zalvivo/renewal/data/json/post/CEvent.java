/*
 * Holds a single event or promotional item as a flat set of public fields. The fields cover
 * schedule dates, up to two apply buttons, user contact data, reply and share settings, banner and
 * link targets, product pricing and stock, and alert text. Most fields start with a non-null
 * default such as an empty string, "N", 0 or false, so code reading an unset field sees that
 * value. The region lists and location are private and reached through getters and setters. The
 * class nests itself through cBannerList and refers to Board and CReply for its board and replies.
 */
package com.zalvivo.renewal.data.json.post;

import java.util.ArrayList;
import java.util.List;

public class CEvent {
    /** 참여 가능한 이벤트는 1개입니다. */
    public static final String ERR_CODE_EVENT_0042 = "EVENT_0042";
    /** 참여가 종료된 이벤트입니다. */
    public static final String ERR_CODE_EVENT_0043 = "EVENT_0043";

    public String id;
    public String type;
    public String title;
    public CEventBtnInfo btn1;
    public CEventBtnInfo btn2;
    public String regdate;
    public String from_date;
    public String to_date;
    public String content_url;
    public String banner_url;
    public String terms_image_url;
    public String user_name;
    public String user_hp;
    public String user_email;
    public String apply_btn = "";
    /**
     * Yes/no flags here are strings with a default of "N", not booleans, so they must be compared
     * as text.
     */
    public String apply_btn_yn = "N";
    public String apply_link_url;
    public String apply_btn_name;
    public String apply_btn_type = "internal";   // apply_btn_yn : "y"인경우만 있음 internal / browser / web_link
    public String apply_btn2 = "";
    public String apply_btn2_yn = "N";
    public String apply_link2_url;
    public String apply_btn2_name;
    public String apply_btn2_type = "internal";     // Y인경우만 있음 internal / browser / web_link
    /**
     * Also a string flag, defaulting to "N".
     */
    public String is_register_result = "N";
    public int visit_cnt = 0;
    public int apply_cnt = 0;
    /**
     * Defaults to the text "ongoing".
     */
    public String status = "ongoing";
    public String is_apply_event = "N";
    public String is_apply_insurance = "N";
    public String section;
    public Board boardInfo;
    public boolean deleted = false;
    /**
     * Starts as an empty string. The ERR_CODE constants above are string values of the same form.
     */
    public String errCode = "";
    public String terms_url;
    public String errMsg = null;
    public String isHttp = "N";
    public String btnEndName = "";
    public boolean existsMCode;
    public String btnApplyEndName = "";
    public boolean is_saymall = false;
    public String product_no = "";
    public SaymallEvent saymall_event = null;
    public String isBorn = "";
    public String weekOrMonth = "";
    public String user_blog_url;
    public boolean useReply = false;
    public boolean existsReply = false;
    public String landingUrl = "";
    /**
     * Starts at -1, while remainingSeconds further down starts at 0.
     */
    public int remainingTime = -1;
    public boolean isBanner = false;
    public String replyType = "";
    public String bgColor = "";
    public String textColor = "";
    public String text = "";
    public boolean newBanner = false;
    public boolean useBlind = false;
    public boolean applyPush;
    public boolean showPush;
    public boolean nightGoods;
    public boolean sLimit;
    public boolean useSharing;
    public String monthly_rental_fee;
    public String partner;
    public List<CReply> replies;
    public int replyCnt;
    
    /**
     * The three region lists stay null until a setter assigns them. The getters return the stored
     * list itself, so changes made through it affect this object.
     */
    private ArrayList<Region> sido;
    private ArrayList<Region> sigungu;
    private ArrayList<Region> dong;
    
    public ArrayList<Region> getSido() {
        return sido;
    }
    
    public void setSido(ArrayList<Region> sido) {
        this.sido = sido;
    }
    
    public ArrayList<Region> getSigungu() {
        return sigungu;
    }

    public void setSigungu(ArrayList<Region> sigungu) {
        this.sigungu = sigungu;
    }

    public ArrayList<Region> getDong() {
        return dong;
    }

    public void setDong(ArrayList<Region> dong) {
        this.dong = dong;
    }

    /**
     * Starts as an empty string rather than null.
     */
    private String location = "";

    /**
     * soldOutCnt counts as a number, while soldOut further down is a separate boolean.
     */
    public int soldOutCnt = 0;
    
    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String sCategory = "";
    public String sType = "";
    public String addTitle = "";
    public String addTitleColor = "";
    public boolean isSecret = false;
    public boolean isHot = false;
    public boolean isBest = false;
    /**
     * isShow is the only one of these display flags that defaults to true.
     */
    public boolean isShow = true;
    public String boardType = "";
    public String msg = "";
    public String sImgUrl = "";
    public boolean isShowTime = false;
    public boolean isShowStock = false;
    /**
     * Banners use this same type, so each banner entry can itself hold a banner list. The list is
     * null until set.
     */
    public ArrayList<CEvent> cBannerList = null;
    public boolean is_link = false;
    public boolean moveBrandDay = false;
    public String linkType = "";
    public String linkBoard = "";
    public String linkId = "";
    public String linkUrl = "";
    public String displayBoardName = "";
    public String displayBoardKey = "";
    /**
     * The three ratio fields default to 0.
     */
    public int displayRatio = 0;
    public int minRatio = 0;
    public int maxRatio = 0;
    public boolean isBannerVisible = false;

    /**
     * 예비맘 직구쇼 관련 사용
     */
    public String goodsNm = "";
    /**
     * These product fields all default to empty strings or false.
     */
    public String contentsUrl = "";
    public String bannerImageUrl = "";
    public String goodsNo = "";
    public String smallImageUrl = "";
    public String maker = "";
    public String groupNm = "";
    public String unit = "";
    public String fromdate = "";
    public String todate = "";
    public boolean isbest = false;
    public boolean showStock = false;
    public boolean showTime = false;
    public boolean soldOut = false;
    public String groupNo = "";

    public CEvent() {}
    
    public CEvent(String id) {
        this.id = id;
    }
    
    @Override
    public String toString() {
        // Prints only id, title, content URL, both dates and section.
        return "CEvent{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", content_url='" + content_url + '\'' +
                ", from_date='" + from_date + '\'' +
                ", to_date='" + to_date + '\'' +
                ", section='" + section + '\'' +
                '}';
    }

    /**
     * CBOX 광고 관련해서 사용
     * 가격 담기
     */
    public int price = 0;

    /**
     * CBOX 광고 관련해서 사용
     * 재고 담기
     */
    public int stocks = 0;
    /**
     * saleCnt and amount default to 0 like price and stocks.
     */
    public int saleCnt = 0;
    public int amount = 0;

    /**
     * like list 관련해서 사용
     * sPrice 공급가
     */
    public int sPrice = 0;

    /**
     * 상품코드를 명기해야 할 때 문구처리
     */
    public String replaceText = "";

    /**
     * 무료샘플 상품 상태
     */
    public String goodsStatus = "";

    /**
     * 무료상품 상태별로 남은 시간을 계산한다.
     */
    public long remainingSeconds = 0;
    
    /**
     * 쿠폰 존재 여부
     */
    public boolean existsCoupon = false;

    /**
     * 탭 아이콘 url
     */
    public String iconUrl = "";

    /**
     * 가격문구처리
     */
    public String saleType = "";
    /**
     * A string, empty by default, not a boolean flag.
     */
    public String isAddPrice = "";

    /**
     * 임시저장 텍스트
     */
    public String reply_temporary_text = "";


    /**
     * 미리알림신청에 사용
     */
    public String like_rental_id = "";
    
    /**
     * 신청기간 50명 이하인경우 맞춤신청인지 출력
     */
    public boolean showApplyCount = false;


    /**
     * Defaults to an empty string.
     */
    public String searchValue = "";

    /**
     * true이면 상품연결, false이면 이벤트 이동
     */
    public String twins = "";

    /**
     * 구매한 쿠폰금액
     */
    public int couponAppliedPrice;

    /**
     * 구매한 쿠폰금액 노출 여부
     */
    public boolean isShowCouponAppliedPrice;

    /**
     * The alert is off by default. Its message defaults to a fixed Korean text saying the event
     * application is complete.
     */
    public boolean showGoShopAlert = false;
    public String goShopAlertMsg = "이벤트 신청이 완료되었습니다.";
    /**
     * Button title and key stay null, not empty, until set.
     */
    public String goShopAlertBtnTitle = null;
    public String goShopAlertBtnKey = null;

    /**
     * 버튼 나오기 여부
     */
    public int listType = 0;


    /**
     * 상품이 한정수량인지 아닌지 판별
     */
    public boolean useLimitEa = false;

    /**
     * 앙코르여부
     */
    public boolean useEncore = false;

    /**
     * 앙코르 받은 이벤트 여부
     */
    public boolean isApplyEncore = false;

    /**
     * 이벤트 신청 시 기기 알림톡 수신 여부 확인
     */
    public boolean allowDeviceNotiFlag = false;
}
