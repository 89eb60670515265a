/*
 * Holds six values describing a share: a type code, a numeric link index, a board key, a title, an
 * image URL and a status. Unlike most holders in this package, it keeps its fields private behind
 * getters and setters. Its only constructor requires all six values, so there is no no-argument
 * form.
 */
package com.zalvivo.renewal.data.json.post;

public class PostShare {

    private int typeCd;
    private long linkIdx;
    private String boardKey;
    private String linkTitle;
    private String linkImgUrl;
    private String status;

    /**
     * Assigns every argument unchanged. Null strings are kept as given, and toString prints them
     * as the text null.
     */
    public PostShare(int typeCd, long linkIdx, String boardKey, String linkTitle, String linkImgUrl, String status) {
        this.typeCd = typeCd;
        this.linkIdx = linkIdx;
        this.boardKey = boardKey;
        this.linkTitle = linkTitle;
        this.linkImgUrl = linkImgUrl;
        this.status = status;
    }

    public int getTypeCd() {
        return typeCd;
    }

    public void setTypeCd(int typeCd) {
        this.typeCd = typeCd;
    }

    public long getLinkIdx() {
        return linkIdx;
    }

    public void setLinkIdx(long linkIdx) {
        this.linkIdx = linkIdx;
    }

    public String getBoardKey() {
        return boardKey;
    }

    public void setBoardKey(String boardKey) {
        this.boardKey = boardKey;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public void setLinkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
    }

    public String getLinkImgUrl() {
        return linkImgUrl;
    }

    public void setLinkImgUrl(String linkImgUrl) {
        this.linkImgUrl = linkImgUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "PostShare{" +
                "typeCd=" + typeCd +
                ", linkIdx=" + linkIdx +
                ", boardKey='" + boardKey + '\'' +
                ", linkTitle='" + linkTitle + '\'' +
                ", linkImgUrl='" + linkImgUrl + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
