package com.zalvivo.renewal.data.json.timeline;

/**
 * One product line inside a ShoppingOrder.
 */
public class ShoppingOrderProduct {  // 주문상품정보

    public String goodsnm = "";      // 상품명 + 옵션명
    public String orddt = "";        // 주문일자 : 2017.05.22
    public String orderStatus = "";        // 주문상태 : 배송완료
    public String delivery_url = ""; // 배송조회 링크
    public String goods_url = "";    // 구매하기 링크
    public String banner_url = ""; // 상품이미지
    public int ea;                   // 수량
    public int price;                // 상품 가격
    public int specialPrice;         // 할인 가격 (쿠폰 할인)
    public int realPrice;
    public String isAddPrice = "";    // 상품추가금액 유무
    public String opt = "";
    /**
     * Display strings are kept next to the numeric prices, so both must be updated together when a
     * price changes.
     */
    public String displayOrderPrice = "";  // 타임라인에 표시 할 상품가격
    public String displayOrderSubPrice = "";  // 타임라인에 표시 할 상품가격
}
