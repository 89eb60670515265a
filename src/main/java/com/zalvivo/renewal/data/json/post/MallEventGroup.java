/*
 * Groups a list of MallEventSubGroup entries under gsno and gnm. Both strings default to empty
 * while subGroup stays null until assigned, so callers must check it before iterating.
 */
package com.zalvivo.renewal.data.json.post;

import java.util.List;

public class MallEventGroup {

    public String gsno = "";
    public String gnm = "";
    public List<MallEventSubGroup> subGroup;

    @Override
    public String toString() {
        return "MallEventGroup{" +
                "gsno='" + gsno + '\'' +
                ", gnm='" + gnm + '\'' +
                ", subGroup=" + subGroup +
                '}';
    }
}
