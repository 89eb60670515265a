/*
 * Holds the data of one goods push message: ids, title and contents, send date and time parts,
 * image URLs and popup size, board and search targets, goods start and end dates, and an error
 * code and message. Send time is split into three strings, sendDate, sendHour and sendMinute, and
 * pushSendDate is kept apart from them. toString lists every field, quoting strings and leaving
 * numbers bare.
 */
package com.zalvivo.renewal.data.json.post;

public class GoodsPushInfo {

    /**
     * idx and goodsno are longs, so they read 0 rather than null when never set.
     */
    public long idx;
    public long goodsno;
    public String title;
    public String contents;
    public String sendDate;
    public String sendHour;
    public String sendMinute;
    public String imgUrl;
    public String popupImageUrl;
    /**
     * The popup size fields default to 0 when not set.
     */
    public int popupImageWidth;
    public int popupImageHeight;
    public String titleCollapseImg;
    public String contentCollapseImg;
    public String boardKey;
    public String boardTitle;
    public String searchValue;
    public String refId;
    public String tab;
    public String pushSendDate;
    public String goodsStartDate;
    public String goodsEndDate;
    public String errCode;
    public String errMsg;

    @Override
    public String toString() {
        // A null string field prints as 'null' in quotes, so it looks the same as the text null.
        return "GoodsPushInfo{" +
                "idx=" + idx +
                ", goodsno=" + goodsno +
                ", title='" + title + '\'' +
                ", contents='" + contents + '\'' +
                ", sendDate='" + sendDate + '\'' +
                ", sendHour='" + sendHour + '\'' +
                ", sendMinute='" + sendMinute + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", popupImageUrl='" + popupImageUrl + '\'' +
                ", popupImageWidth=" + popupImageWidth +
                ", popupImageHeight=" + popupImageHeight +
                ", titleCollapseImg='" + titleCollapseImg + '\'' +
                ", contentCollapseImg='" + contentCollapseImg + '\'' +
                ", boardKey='" + boardKey + '\'' +
                ", boardTitle='" + boardTitle + '\'' +
                ", searchValue='" + searchValue + '\'' +
                ", refId='" + refId + '\'' +
                ", tab='" + tab + '\'' +
                ", pushSendDate='" + pushSendDate + '\'' +
                ", goodsStartDate='" + goodsStartDate + '\'' +
                ", goodsEndDate='" + goodsEndDate + '\'' +
                ", errCode='" + errCode + '\'' +
                ", errMsg='" + errMsg + '\'' +
                '}';
    }
}
