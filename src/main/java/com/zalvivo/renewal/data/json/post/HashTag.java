package com.zalvivo.renewal.data.json.post;

/**
 * Tag entry tied to a piece of content by contentType, contentIdx and contentBoardKey. Two tags
 * count as equal by text alone.
 */
public class HashTag {

    public long idx;
    public String hashtag;
    public int contentType;
    public long contentIdx;
    public String contentBoardKey;

    public HashTag() { }

    public HashTag(String hashtag) {
        this.hashtag = hashtag;
    }

    @Override
    public String toString() {
        return "HashTag{" +
                "idx=" + idx +
                ", hashtag='" + hashtag + '\'' +
                ", contentType=" + contentType +
                ", contentIdx=" + contentIdx +
                ", contentBoardKey=" + contentBoardKey +
                '}';
    }

    /**
     * Compares only the hashtag text, so tags on different content with the same text are equal.
     * hashCode is also derived from the hashtag text, so hash-based sets and maps collapse such duplicates.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;

        HashTag tag = (HashTag) obj;
        // A null hashtag equals only another null hashtag.
        return hashtag != null ? hashtag.equals(tag.hashtag) : tag.hashtag == null;
    }

    @Override
    public int hashCode() {
        return hashtag != null ? hashtag.hashCode() : 0;
    }

}
