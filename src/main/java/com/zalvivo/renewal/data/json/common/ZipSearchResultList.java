/*
 * Page of address matches with a total count stored as a string and a more flag. toString writes
 * null when addressList is unset instead of failing.
 */
package com.zalvivo.renewal.data.json.common;

import java.util.ArrayList;

public class ZipSearchResultList {
	public String total = "";

	public boolean more = false;

	public ArrayList<ZipSearchResult> addressList;

	public String errMsg = "";
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("ZipSearchResultList [total=").append(total).append(", more=").append(more).append(", addresList=");
		if (addressList == null) {
			sb.append("null");
		} else {
			sb.append(addressList);
		}
		sb.append("]");
		return sb.toString();
	}
}
