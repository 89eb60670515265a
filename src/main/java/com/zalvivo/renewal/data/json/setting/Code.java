/*
 * Holds a code tied to a child, with an optional validity period, a hospital and a display mode,
 * and renders it as a one-line card caption. The constructors copy the child's C_Num into childid
 * and optionally set the code and hospital index. toString serializes the object to JSON with
 * Gson. getCardInfo turns the since/until strings into dates through DateHelper.convert and the
 * caller's formatter.
 */
package com.zalvivo.renewal.data.json.setting;

import com.google.gson.Gson;
import com.zalvivo.renewal.data.json.timeline.Child;
import com.zalvivo.renewal.util.DateHelper;

import java.text.SimpleDateFormat;

public class Code {
	public String childid;
	public String code;
	public String since;
	public String until;
	public String hospitalName;

	public String hospitalIdx;
	//Display 코드 노출방식에 대한 정의
	public String displayCode;

	public String errMsg;

	public Code() {
	};

	public Code(Child mChild) {
		this.childid = mChild.C_Num;
	}

	public Code(Child mChild, String code) {
		this.childid = mChild.C_Num;
		this.code = code;
	}

	public Code(Child mChild, String hospitalIdx, String code) {
		this.childid = mChild.C_Num;
		this.code = code;
		this.hospitalIdx = hospitalIdx;
	}

	@Override
	public String toString() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}

	/**
	 * A missing end of the period (null or empty) is shown as "?", and when both ends are missing
	 * no period is written at all. A non-null hospital name follows after two spaces, so only
	 * since and hospital "A" gives "<since>~?  A", while neither date gives "  A".
	 */
	public String getCardInfo(Child child, SimpleDateFormat formatter) {
		StringBuilder sb = new StringBuilder();

		if (since != null && !"".equals(since) && until != null && !"".equals(until)) {
			sb.append(formatter.format(DateHelper.convert(since)));
			sb.append("~");
			sb.append(formatter.format(DateHelper.convert(until)));

		} else if (since != null && !"".equals(since)) {
			sb.append(formatter.format(DateHelper.convert(since)));
			sb.append("~");
			sb.append("?");
		} else if (until != null && !"".equals(until)) {
			sb.append("?");
			sb.append("~");
			sb.append(formatter.format(DateHelper.convert(until)));
		}

		if (hospitalName != null) {
			sb.append("  ");
			sb.append(hospitalName);
		}

		return sb.toString();
	}
}
