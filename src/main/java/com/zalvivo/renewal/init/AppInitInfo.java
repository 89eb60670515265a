/*
 * Holds the app's start-up settings as public mutable fields: update prompts, notice text, ad
 * platform and banner settings, feature switches, and service URLs and messages. Most strings
 * default to empty and most booleans to false, while list and object fields start as null. Two
 * getters return the cart and order-detail URLs, and each falls back to a built-in URL from the
 * application object when the configured one is null or empty. toString prints every field.
 */
package com.zalvivo.renewal.init;

import android.content.Context;

import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.json.ad.AdBannerInfo;
import com.zalvivo.renewal.data.json.common.DomainInfo;
import com.zalvivo.renewal.data.json.common.ForeignLanguage;
import com.zalvivo.renewal.data.json.common.inspectInfo;

import java.util.ArrayList;
import java.util.List;

public class AppInitInfo {
  public int forceUpdate = 0; // 강제 업데이트 여부
  public String marketUrl = ""; // 마켓 주소
  public String updateMessage = ""; // 업데이트 메시지
  public String announce_id = ""; // 공지사항 ID
  public String announce_title = ""; // 공지사항 Title
  public String announce_text = ""; // 공지사항 Text
  public String more_btn_yn = "N"; // 더보기 버튼 표시 여부
  public String more_btn_name = ""; // 더보기 버튼 이름
  public String detail_link_url = ""; // 더보기 상세 URL
  public int max_ad_view_count = 0; // 유저 기본 광고 시도 횟수
  /**
   * Null until assigned, so callers must check before iterating. sumAdRatio is a separate field
   * and is not recomputed when this list changes.
   */
  public List<AdPlatformInfo> app_ad_platform_setting = null; // 광고 플랫폼 운영 정보
  public int sumAdRatio = 0;  // 광고 플랫폼 운영 비율 총합
  public ArrayList<AdPlatformInfo> defaultAdPlatformInfo = null; // 기본 광고 플랫폼 정보
  public boolean isViewAllAdPlatform = false; // 모든 광고 플랫폼을 보여줄지 여부
  /**
   * Like the other collection fields, this is null rather than empty until assigned.
   */
  public ArrayList<AppFrontPopupInfo> appFrontPopup = null;
  public inspectInfo appInspectInfo = null;
  public DomainInfo appDomainInfo = null;
  public String version = ""; // 버전
  /**
   * The only boolean here that defaults to true.
   */
  public boolean use_anonymit = true;
  public String operationUrl = ""; // 링크사용 URL
  public String goodsUrl = "";
  public boolean useChart = false;
  public AdBannerInfo adInfo = null;
  public ArrayList<AdBannerInfo> adInfoList = null;  // 배너 리스트

  public boolean useCart = false;
  public boolean useNewKmc = false;

  public boolean changeSonoTerms = false;

  public boolean useFcm = false;
  /**
   * Unlike the other strings, this has no initializer, so it stays null until set and toString
   * prints "null".
   */
  public String medinbizTel;
  public boolean useAdDiary = false;
  public boolean useAdSono = false;  //기형아 광고
  public boolean useAdCommunity = false; //수다방 광고

  public String limitedGoodsMsg = "";
  public String stopHospitalServiceMsg = "";
  public String cartUrl = "";
  public String orderUrl = "";
  public boolean useForeigner = false;
  public String foreignRegistUrl = "";
  /**
   * Has no initializer either, so it is null until assigned.
   */
  public List<ForeignLanguage> foreignLanguage;

  public String timeGoodsDayMsg = "";
  public String timeGoodsNightMsg = "";
  public String eventReplyPrivateTextMsg = "";
  public String eventReplyPrivateProfileMsg = "";
  public boolean useMyLink = false;
  public String linkDetailUrl = "";

  public boolean useNoDateFormat = false;
  public boolean useNewCoupon = false;
  public String myCouponListUrl = "";
  public String embryoButtonTitle = "";

  /**
   * Returns cartUrl when it is non-null and non-empty; otherwise it asks the application-wide
   * object for its built-in cart URL for this context. Example: cartUrl = "" takes the fallback,
   * but a single space is not empty and is returned as it is.
   */
  public String getMyCartUrl(Context context) {
    if (cartUrl != null && !cartUrl.isEmpty()) {
      return cartUrl;
    } else {
      return SaybebeApplication.getSaybebeApplicationContext().getHardcodingCartUrl(context);
    }
  }

  /**
   * Applies the same rule as getMyCartUrl to orderUrl, with the built-in order-detail URL as the
   * fallback.
   */
  public String getOrderDetailUrl(Context context) {
    if (orderUrl != null && !orderUrl.isEmpty()) {
      return orderUrl;
    } else {
      return SaybebeApplication.getSaybebeApplicationContext().getHardcodingOrderDetailUrl(context);
    }
  }

  @Override
  public String toString() {
    // Wraps string values in single quotes and prints lists and nested objects through their own
    // toString, so null collections appear as null.
    return "AppInitInfo{" +
        "forceUpdate=" + forceUpdate +
        ", marketUrl='" + marketUrl + '\'' +
        ", updateMessage='" + updateMessage + '\'' +
        ", announce_id='" + announce_id + '\'' +
        ", announce_title='" + announce_title + '\'' +
        ", announce_text='" + announce_text + '\'' +
        ", more_btn_yn='" + more_btn_yn + '\'' +
        ", more_btn_name='" + more_btn_name + '\'' +
        ", detail_link_url='" + detail_link_url + '\'' +
        ", max_ad_view_count=" + max_ad_view_count +
        ", app_ad_platform_setting=" + app_ad_platform_setting +
        ", sumAdRatio=" + sumAdRatio +
        ", defaultAdPlatformInfo=" + defaultAdPlatformInfo +
        ", isViewAllAdPlatform=" + isViewAllAdPlatform +
        ", appFrontPopup=" + appFrontPopup +
        ", appInspectInfo=" + appInspectInfo +
        ", appDomainInfo=" + appDomainInfo +
        ", version='" + version + '\'' +
        ", use_anonymit=" + use_anonymit +
        ", operationUrl='" + operationUrl + '\'' +
        ", goodsUrl='" + goodsUrl + '\'' +
        ", useChart=" + useChart +
        ", adInfo=" + adInfo +
        ", adInfoList=" + adInfoList +
        ", useCart=" + useCart +
        ", useNewKmc=" + useNewKmc +
        ", changeSonoTerms=" + changeSonoTerms +
        ", useFcm=" + useFcm +
        ", medinbizTel='" + medinbizTel + '\'' +
        ", useAdDiary=" + useAdDiary +
        ", useAdSono=" + useAdSono +
        ", useAdCommunity=" + useAdCommunity +
        ", limitedGoodsMsg='" + limitedGoodsMsg + '\'' +
        ", stopHospitalServiceMsg='" + stopHospitalServiceMsg + '\'' +
        ", cartUrl='" + cartUrl + '\'' +
        ", orderUrl='" + orderUrl + '\'' +
        ", useForeigner=" + useForeigner +
        ", foreignRegistUrl='" + foreignRegistUrl + '\'' +
        ", foreignLanguage=" + foreignLanguage +
        ", timeGoodsDayMsg='" + timeGoodsDayMsg + '\'' +
        ", timeGoodsNightMsg='" + timeGoodsNightMsg + '\'' +
        ", eventReplyPrivateTextMsg='" + eventReplyPrivateTextMsg + '\'' +
        ", eventReplyPrivateProfileMsg='" + eventReplyPrivateProfileMsg + '\'' +
        ", useMyLink=" + useMyLink +
        ", linkDetailUrl='" + linkDetailUrl + '\'' +
        ", useNoDateFormat=" + useNoDateFormat +
        ", useNewCoupon=" + useNewCoupon +
        ", myCouponListUrl='" + myCouponListUrl + '\'' +
        ", embryoButtonTitle='" + embryoButtonTitle + '\'' +
        '}';
  }

}
