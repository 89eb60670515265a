/*
 * Holds a list of CInsuranceMain entries, null until set, and an error message.
 */
package com.zalvivo.renewal.data.json.post;

import java.util.ArrayList;

public class CInsuranceMainResult {

	public ArrayList<CInsuranceMain> result = null;
	public String errMsg = "";
}
