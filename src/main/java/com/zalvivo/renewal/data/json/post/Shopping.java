/*
 * Describes one goods item with names, images, sale dates, prices, stock and display flags, plus
 * the banner fields isBanner, newBanner and cBannerList.
 */
package com.zalvivo.renewal.data.json.post;

import java.util.ArrayList;

public class Shopping {

    public String goodsNm = "";
    public String contentsUrl = "";
    public String bannerImageUrl = "";
    public String goodsNo = "";
    public String smallImageUrl = "";
    public String maker = "";
    public String groupNm= "";
    public String unit = "";
    public String fromdate = "";
    public String todate = "";
    /**
     * Compared with MypageInfo, isbest is a boolean here and price and stocks are ints, so values
     * copied between the two need converting.
     */
    public boolean isbest = false;
    public boolean showStock = false;
    public boolean showTime = false;
    public boolean isSecret = false;
    public boolean soldOut = false;
    public String groupNo = "";
    public int price = 0;
    public int stocks = 0;
    public String saleCnt = "";
    public int amount = 0;
    public String replyCnt = "";
    public int sPrice = 0;
    public String replaceText = "";
    public String goodsStatus = "";
    public long remainingSeconds = 0;
    public boolean existsCoupon = false;
    public String saleType = "";
    public String  isAddPrice = "";

    public boolean newBanner = false;
    public boolean isBanner = false;
    /**
     * Null, not an empty list, until assigned.
     */
    public ArrayList<CEvent> cBannerList = null;

    public String sType = "";

    public boolean useLimitEa = false;
    public boolean useEncore = false;
    public String iconUrl = "";

}
