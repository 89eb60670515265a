/*
 * Holds one terms-of-agreement item: its text, whether agreement is required, the stored agreement
 * answer, and ordering and display flags. getType maps the raw type string to one of the TYPE_
 * constants. toString gives a compact log form with the content shortened.
 */
package com.zalvivo.renewal.data.json.setting;

public class Term {
    public String id;
    public String title;
    public String type;
    public String content;
    public boolean required;
    public String key;
    public String agreement;
    public String uncheckAlertMessage;
    public String relatedKey;
    public String sex;
    public boolean showOnSetting;
    public int order;
    public boolean deleted;

    /**
     * String values for the agreement field.
     */
    public static final String AGREEMENT_YES = "yes";
    public static final String AGREEMENT_NO = "no";

    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_MAIN = 1;
    public static final int TYPE_SUB = 2;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{id:").append(id).append(",title:").append(title);
        sb.append(",required:").append(required);
        sb.append(",key:").append(key);
        sb.append(",agreement:").append(agreement);
        // Content is cut to at most its first 30 characters; shorter content is printed whole.
        // The empty catch would drop the content part but keep the fields already appended.
        try {
            if (content != null)
            sb.append(",content:").append(content.substring(0, Math.min(30, content.length())));
        } catch (Exception e) {
        }
        sb.append("}");

        return sb.toString();
    }

    /**
     * The match is exact and case-sensitive: "main" gives TYPE_MAIN and "sub" gives TYPE_SUB. A
     * null type, or anything else such as "Main", gives TYPE_UNKNOWN.
     */
    public int getType() {
        if ("main".equals(type)) {
            return TYPE_MAIN;
        } else if ("sub".equals(type)) {
            return TYPE_SUB;
        } else {
            return TYPE_UNKNOWN;
        }
    }
}
