/*
 * Ad record whose toString serializes every field to JSON with Gson. Equality and hashing look
 * only at id, so ads with the same id match in sets and maps whatever their other fields hold.
 * setSnooze turns a day count into a date string.
 */
package com.zalvivo.renewal.data.json.ad;

import com.google.gson.Gson;
import com.zalvivo.renewal.data.json.common.Image;
import com.zalvivo.renewal.util.DateHelper;

import java.util.Calendar;

public class Ad {
	public String id;
	
	public String since;
	
	public String until;
	
	public String type;
	
	public String html;
	
	public String snoozeUntil;
	
	public String link;
	
	public Image image;
	
	public int snooze;
	
	public long sinceMS;
	
	public long untilMS;
	
	public long snoozeMS;

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}

	/**
	 * Only a positive snooze changes snoozeUntil, and a zero or negative value leaves any earlier
	 * date in place. For example, snooze 3 stores today plus three days, formatted by DateHelper.
	 */
	public void setSnooze() {
		if (snooze > 0) {
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.DAY_OF_YEAR, snooze);
			
			snoozeUntil = DateHelper.format(calendar);
		}
	}

	public void clearSnooze() {
		snoozeUntil = null;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof Ad)) return false;

		Ad ad = (Ad)o;

		return
			id == null ? ad.id == null : id.equals(ad.id);
	}

	@Override
	public int hashCode() {
		int result = 17;
		// Uses the same single field as equals, which keeps the two consistent. A null id hashes
		// to 31*17 = 527.
		result = 31 * result + (id == null ? 0 : id.hashCode());
		return result;
	}
}
