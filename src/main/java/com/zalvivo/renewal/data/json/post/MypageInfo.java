/*
 * Carries goods details, coupon details, counters and display flags as public fields with no
 * behavior. Most string fields start empty rather than null, so readers can use them without null
 * checks; price and couponViewUrl are the exceptions and start null.
 */
package com.zalvivo.renewal.data.json.post;

public class MypageInfo {

    public String goodsNm = "";
    public String contentsUrl = "";
    public String bannerImageUrl = "";
    public String goodsNo = "";
    public String smallImageUrl = "";
    public String maker = "";
    public String groupNm = "";
    public String unit = "";
    public String fromDate = "";
    public String toDate = "";
    /**
     * Unlike sPrice, price is text and has no initializer, so it is null until assigned.
     */
    public String price;
    public int sPrice;
    public long remainingSeconds = 0;
    public String isbest = "";
    public boolean showStock = false;
    public boolean showTime = false;
    public boolean isSecret = false;
    public boolean soldOut = false;
    public String groupNo = "";
    public String stocks = "";
    public String saleCnt = "";
    public String replyCnt = "";
    public String replaceText = "";
    public boolean isApplyEncore = false;

    public String goodsStatus = "";
    public String orderGoodsCnt = "";
    public String wishGoodsCnt = "";
    public String recentGoodsCnt = "";

    public int amount;
    public String couponcd = "";
    public String couponNm = "";
    public String summa = "";
    public String goodsno = "";
    public int goodsCnt = 0;
    public String sdate = "";
    public String edate = "";
    public String couponImg = "";
    /**
     * useCoupon and expiredCoupon both default to true, unlike every other boolean flag in this
     * class, which defaults to false.
     */
    public boolean useCoupon = true;
    public boolean expiredCoupon = true;

    public String couponCnt = "";
    public boolean existsCoupon = false;
    public boolean restoreCoupon = false;
    public String restoreUrl = "";

    /**
     * Defaults to 1, unlike every other int field here, which starts at 0.
     */
    public int useDate = 1;

    public String isAddPrice  = "";

    public String displayCouponImgTxt = "";
    public String displayCouponDiscription = "";
    public String displayCouponDateTxt = "";

    public boolean isShowCouponAppliedPrice = false;
    public String couponViewUrl;
    public int couponAppliedPrice = 0;
    public boolean useLimitEa = false;
    public boolean useEncore = false;
    public String iconUrl = "";
    public String shopNoticeNewCnt = "";
    public boolean showShopNoticeNewIcon = false;


}
