/*
 * Holds one link entry for display: its title, URLs and images, review and recommendation figures
 * each paired with a show flag and a display string, a list layout code, and optional banner and
 * sort-option lists. It defines only field defaults and a toString, and every field is public and
 * set directly by callers.
 */
package com.zalvivo.renewal.data.json.post;

import java.util.ArrayList;

public class Link {
    /**
     * These are the values for listType. A Link left at its default listType of 0 matches
     * LINK_LIST_CD_NORMAL rather than LINK_LIST_CD_TILE.
     */
    public static final int LINK_LIST_CD_NORMAL = 0;
    public static final int LINK_LIST_CD_TILE = 1;

    public String linkIdx;
    public String title;
    public String contentsUrl;
    public String bannerImageUrl;
    public String sImagePath;
    public int reviewCount;
    public boolean showReviewCount = false;
    public String displayReviewCount;
    public float reviewPoint;
    public boolean showReviewPoint = false;
    public String displayReviewPoint ;
    public int listType; //0: 일반, 1:타일
    public boolean likeFlag = false;
    public boolean showRank = false;
    public boolean isBanner = false;
    public ArrayList<CEvent> bannerList;
    public String errMsg ;
    public String total;
    public String displayRecommendCount ;
    public long recommendCount;
    public boolean showRecommendCount = false;
    public boolean isLinkSortCd = false;
    public String selectedSortCd ;
    /**
     * This list is null until assigned, and no code here keeps isLinkSortCd or selectedSortCd in
     * step with it.
     */
    public ArrayList<LinkSortCd> linkSortCdList;


    @Override
    public String toString() {
        return "Link{" +
                "linkIdx='" + linkIdx + '\'' +
                ", title='" + title + '\'' +
                ", contentsUrl='" + contentsUrl + '\'' +
                ", bannerImageUrl='" + bannerImageUrl + '\'' +
                ", sImagePath='" + sImagePath + '\'' +
                ", reviewCount=" + reviewCount +
                ", showReviewCount=" + showReviewCount +
                ", displayReviewCount='" + displayReviewCount + '\'' +
                ", reviewPoint=" + reviewPoint +
                ", showReviewPoint=" + showReviewPoint +
                ", displayReviewPoint='" + displayReviewPoint + '\'' +
                ", listType=" + listType +
                ", likeFlag=" + likeFlag +
                ", isBanner=" + isBanner +
                ", bannerList=" + bannerList +
                ", errMsg='" + errMsg + '\'' +
                ", total='" + total + '\'' +
                '}';
    }
}
