/*
 * Holds an id, a month number defaulting to 0, and a title; both strings default to empty.
 */
package com.zalvivo.renewal.data.json.post;

public class PeerMonthRange {
    public String id = "";
    public int month = 0;
    public String title = "";
}
