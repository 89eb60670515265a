/*
 * Models a board post together with its author, images, replies, interested users, hashtags and an
 * optional PostShare. Several constructors build a post from a subject, text and board. They
 * differ in whether they take a single Image or a list, and in whether they set isAnonymity or
 * take show and postType explicitly. Field defaults keep strings empty, while object and list
 * fields stay null until assigned.
 */
package com.zalvivo.renewal.data.json.post;

import com.zalvivo.renewal.data.json.common.Image;
import com.zalvivo.renewal.data.json.common.Profile;

import java.util.ArrayList;
import java.util.List;

public class Post {
    public String id = "";
    public String category = "";
    public String categoryName = "";
    public String board = "";
    public String boardName = "";
    public String authorId = "";
    public Profile author;
    public String subject = "";
    public String text = "";
    public Image image;
    public ArrayList<Image> images = null;
    public boolean imageWarning;
    public String created = "";
    public boolean deleted;
    public boolean isAdmin;
    public boolean isAnonymity;
    /**
     * Defaults to 9, not 0.
     */
    public int mlevel = 9;
    public String ageInWeek = "";
    public int alertcnt = 0; // 신고 건수
    public List<CUser> interested; // 관심 등록 유저
    public int interestcnt = 0; // 관심 등록한 사용자의 숫자
    public String postType = "";
    public List<CReply> replies;
    public int replycnt = 0;
    public boolean existsReply = false;
    public int visitcnt = 0;
    /**
     * isNewPost defaults to true, so a post counts as new unless something clears it. show
     * defaults to false except where a constructor sets it.
     */
    public boolean isNewPost = true;
    public boolean isInterested;
    public boolean show = false;
    public boolean isBanner = false;
    public String section = "";
    public boolean isBlock = false;
    public ArrayList<CEvent> cBannerList;
    public String errMsg = "";
    /**
     * List lookups such as contains use HashTag.equals, which compares text alone. Two tags with
     * the same text but different content therefore match each other.
     */
    public List<HashTag> hashtagList;

    public PostShare share;

    public Post() {}

    public Post(String id) {
        this.id = id;
    }

    /**
     * Delegates with isAnonymity false, so the result also has show set to true.
     */
    public Post(String subject, String text, Image image, String board) {
        this(subject, text, image, board, false);
    }

    // image 인자는 저장되지 않음
    public Post(String subject, String text, Image image, String board, boolean isAnonymity) {
        // postType stays empty and show is forced to true.
        this.subject = subject;
        this.text = text;
        this.board = board;
        this.isAnonymity = isAnonymity;
        show = true;
    }

    /**
     * Takes show and postType from the caller but never sets isAnonymity, which stays false. The
     * image argument is not stored, so both image and images stay null.
     */
    public Post(String subject, String text, Image image, String board, boolean show, String postType) {
        this.subject = subject;
        this.text = text;
        this.board = board;
        this.show = show;
        this.postType = postType;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show up in this post.
     * show is set to true and postType stays empty.
     */
    public Post(String subject, String text, ArrayList<Image> images, String board, boolean isAnonymity) {
        this.subject = subject;
        this.text = text;
        this.images = images;
        this.board = board;
        this.isAnonymity = isAnonymity;
        show = true;
    }

    /**
     * Handles the list the same way as the constructor above, but show and postType come from the
     * caller and isAnonymity stays false.
     */
    public Post(String subject, String text, ArrayList<Image> images, String board, boolean show, String postType) {
        this.subject = subject;
        this.text = text;
        this.images = images;
        this.board = board;
        this.show = show;
        this.postType = postType;
    }


    @Override
    public String toString() {
        return "Post{" +
                "id='" + id + '\'' +
                ", category='" + category + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", board='" + board + '\'' +
                ", boardName='" + boardName + '\'' +
                ", authorId='" + authorId + '\'' +
                ", author=" + author +
                ", subject='" + subject + '\'' +
                ", text='" + text + '\'' +
                ", images=" + images +
                ", imageWarning=" + imageWarning +
                ", created='" + created + '\'' +
                ", deleted=" + deleted +
                ", isAdmin=" + isAdmin +
                ", isAnonymity=" + isAnonymity +
                ", mlevel=" + mlevel +
                ", ageInWeek='" + ageInWeek + '\'' +
                ", alertcnt=" + alertcnt +
                ", interested=" + interested +
                ", interestcnt=" + interestcnt +
                ", postType='" + postType + '\'' +
                ", replies=" + replies +
                ", replycnt=" + replycnt +
                ", existsReply=" + existsReply +
                ", visitcnt=" + visitcnt +
                ", isNewPost=" + isNewPost +
                ", isInterested=" + isInterested +
                ", show=" + show +
                ", isBanner=" + isBanner +
                ", section='" + section + '\'' +
                ", image=" + image +
                ", isBlock=" + isBlock +
                ", cBannerList=" + cBannerList +
                ", errMsg='" + errMsg + '\'' +
                ", share=" + share +
                '}';
    }
}
