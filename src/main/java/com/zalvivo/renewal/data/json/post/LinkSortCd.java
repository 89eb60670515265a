/*
 * Pairs an integer sort code with its name; the no-argument constructor leaves sortCd at 0 and
 * sortName null.
 */
package com.zalvivo.renewal.data.json.post;

public class LinkSortCd {
    public int sortCd;
    public String sortName;

    public LinkSortCd() {

    }

    @Override
    public String toString() {
        return "LinkSortCd{" +
                "sortCd=" + sortCd +
                ", sortName='" + sortName + '\'' +
                '}';
    }
}
