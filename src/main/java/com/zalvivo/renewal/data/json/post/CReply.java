/*
 * Holds one reply: its author, text, recommend count and creation time, the Post it belongs to, an
 * optional image, and flags for secret, anonymous, recommended and automatic replies.
 */
package com.zalvivo.renewal.data.json.post;

import com.zalvivo.renewal.data.json.common.Image;

public class CReply {
    
    public String id = "";
    public CUser author = null;
    public String authorId = "";
    public String text = "";
    public int recommendcnt = 0;
    public String created = "";
    public boolean deleted;
    public Post post;
    public boolean isSecret;
    /**
     * Starts at 9, the same default mlevel that CUser uses.
     */
    public int mlevel = 9;
    public Image image = null;
    public boolean isRecommend = false;
    public boolean autoReply = false;
    public boolean isAnonymity = false;
    
    @Override
    public String toString() {
        // Prints under the label CEventShoppingApplicantReply and leaves out id, post, image,
        // isRecommend and autoReply. A null author prints as null.
        return "CEventShoppingApplicantReply [author=" + (author == null ? "null" : author.toString()) + ", authorId="
                + authorId + ", text=" + text + ", recommendcnt=" + recommendcnt + ", created=" + created
                + ", deleted=" + deleted + ", isSecret = " + isSecret + ", mlevel = " + mlevel + ", isAnonymity = " + isAnonymity + "]";
    }
}
