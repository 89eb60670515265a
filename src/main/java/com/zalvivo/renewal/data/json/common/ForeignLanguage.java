/*
 * Pairs a code with its display text; toString renders both fields as JSON through Gson.
 */
package com.zalvivo.renewal.data.json.common;

import com.google.gson.Gson;

public class ForeignLanguage {
	public String code;

	public String displayTxt;
	
	@Override
	public String toString() {
		return new Gson().toJson(this);
	}

}
