/*
 * Holds a total, an email and a list of BenefitItem. errMsg starts empty and the other fields
 * start null.
 */
package com.zalvivo.renewal.data.json.common;

import java.util.List;

public class Benefit {
	public String total;
	
	public String email;
	
	public List<BenefitItem> benefitList;

	public Benefit() {}
	
	public String errMsg = "";
	
	/**
	 * errMsg is left out of this output.
	 */
	@Override
	public String toString() {
		return "Benefit [total=" + total + ", email=" + email + ", benefitList=" + benefitList + "]";
	}
	
	
}
