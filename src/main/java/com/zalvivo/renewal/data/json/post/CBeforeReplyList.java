/*
 * Holds a batch of replies with their total, whether any reply exists, an error message and a flag
 * to move to a list.
 */
package com.zalvivo.renewal.data.json.post;

import java.util.List;

public class CBeforeReplyList {
    
    public boolean existsReply;
    public List<CReply> replies;
    public int total = 0;
    /**
     * Stays null, not empty, when no message was set.
     */
    public String errMsg = null;
    public boolean moveToList = false;
    
    @Override
    public String toString() {
        return "CBeforeReplyList [existsReply=" + existsReply + ", total=" + total + ", replies=" + replies
                + ", errMsg=" + errMsg + ", moveToList=" + moveToList + "]";
    }
}
