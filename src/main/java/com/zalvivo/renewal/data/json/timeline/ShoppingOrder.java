package com.zalvivo.renewal.data.json.timeline;

import java.util.List;

/**
 * Order summary with its product lines in subOrderList, which stays null unless set.
 */
public class ShoppingOrder {

    public int amount;
    public List<ShoppingOrderProduct> subOrderList;
    public int price;
    public int specialPrice;
    public String m_no = "";               // 회원번호
    public String ordno = "";              // 주문번호(고유한 주문 번호)
    public String orddt = "";              // 주문일자(YYYY.MM.DD)
    public String name = "";               // 주문이름
    public String goodsno = "";            // 주문상품번호
    public String opt = "";                // 옵션명
    public String unit = "";               // 단위
    public String banner_url = "";   // 상품이미지
    public String detail_url = "";   // 상품이동 링크
    public String orderStatus = "";  // 주문상태 str_member_order_status 코드배열
    public String step = "";               // 단계
    public String step2 = "";              // 단계
    public String delivery_url = ""; // 배송조회 링크
    public String review_url = "";   // 상품평 작성 링크
    public String goods_url = "";    // 구매하기 링크

    /**
     * The counts below are kept as strings, so callers parse them before doing arithmetic.
     */
    public String orderGoodsCnt = "";      //주문상품 갯수
    public String wishGoodsCnt = "";       //위시 상품 갯수
    public String recentGoodsCnt = "";     //최근 본 상품 갯수
    public String couponCnt = "";          //보유 쿠폰 갯수
    public String isAddPrice = "";    // 상품추가금액 유무
    public String shopNoticeNewCnt = "";      //사이바비샵 새 업데이트 소식 카운트
    /**
     * Starts false and is never set in this class.
     */
    public boolean showShopNoticeNewIcon = false;   //사이바비샵 새 업데이트 소식 유무 (초기값은 false)
}
