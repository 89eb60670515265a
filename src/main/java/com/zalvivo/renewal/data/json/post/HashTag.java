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
     * hashCode is not overridden, so hash-based sets and maps won't collapse such duplicates.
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

}
