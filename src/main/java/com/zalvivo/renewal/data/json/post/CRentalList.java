/*
 * Holds a response of rentals with banners, a total count and a flag; both lists start null, not
 * empty.
 */
package com.zalvivo.renewal.data.json.post;

import java.util.ArrayList;
import java.util.List;

public class CRentalList {

	public ArrayList<CEvent> cBannerList = null;
	public boolean existsNextRental = false; // 미리알림신청 사용중인지 여부
	public List<CRental> rentalList = null;
	public int totalCnt = 0;
}
