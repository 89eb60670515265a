/*
 * Holds a user's uid, nickname, photo and mlevel; the strings default to empty, the photo to null
 * and mlevel to 9.
 */
package com.zalvivo.renewal.data.json.post;

public class CUser {

    public String uid = "";
    public String nickname = "";
    public CUserPhoto photo = null;
    public int mlevel = 9;

    @Override
    public String toString() {
        // A null photo prints as null instead of throwing.
        return "CEventShoppingApplicantUser [uid=" + uid + ", nickname=" + nickname + ", photo=" + (photo == null ? "null" : photo.toString()) + "]";
    }
}
