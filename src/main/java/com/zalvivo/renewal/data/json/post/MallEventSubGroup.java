/*
 * Holds one sub-group's idx and subname as strings, both defaulting to empty rather than null.
 */
package com.zalvivo.renewal.data.json.post;

public class MallEventSubGroup {

    public String idx = "";
    public String subname = "";

    @Override
    public String toString() {
        return "MallEventSubGroup{" +
                "idx='" + idx + '\'' +
                ", subname='" + subname + '\'' +
                '}';
    }
}
