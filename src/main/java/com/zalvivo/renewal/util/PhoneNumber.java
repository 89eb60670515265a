/*
 * Validates mobile phone number strings and checks whether the device has apps that can dial or
 * send SMS. isValid trims whitespace, tests the text against Android's loose phone pattern, then
 * strips every non-digit with trim before checking length and prefix. The two availability checks
 * ask PackageManager which activities resolve a dial intent or an SMS intent.
 */
package com.zalvivo.renewal.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Patterns;

import java.util.List;

public class PhoneNumber {
	public final static String TAG = "PhoneNumber";
	public final static int MIN_LENGTH = 10;
	public final static int MAX_LENGTH = 11;

	/**
	 * Checked with startsWith on the digits-only form; for example "010-1234-5678" becomes
	 * "01012345678", which has 11 digits and starts with "010", so isValid returns true.
	 */
	private final static String[] validPhoneNumberPrefix = new String[]{"010", "011", "016", "017", "018", "019"};

	public static boolean isValid(String phoneNumber) {
		if (phoneNumber == null)
			return false;

		try {
			String tPhoneNumber = phoneNumber.trim();
			if (tPhoneNumber.length() == 0)
				return false;

			// The pattern is matched on the unstripped text, so separators such as dashes or
			// spaces pass here and are removed only afterwards.
			if (!Patterns.PHONE.matcher(tPhoneNumber).matches())
				return false;

			tPhoneNumber = trim(tPhoneNumber);

			int len = tPhoneNumber.length();
			// Both bounds are inclusive and count digits only, so exactly 10 or 11 digits are
			// accepted.
			if (len < MIN_LENGTH || len > MAX_LENGTH)
				return false;

			for (String prefix : validPhoneNumberPrefix) {
				if (tPhoneNumber.startsWith(prefix)) {
					return true;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	public static boolean aviliableCALL(Context context) {
		boolean aviliable = false;
		try {
			final PackageManager packageManager = context.getPackageManager();
			// A device without the telephony feature reports false before any intent query.
			if (packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY) == false){
				return false;
			}
			final Uri uri = Uri.parse("tel:");
			final Intent TelephonyIntent = new Intent(Intent.ACTION_DIAL, uri);
			final List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(TelephonyIntent, 0);
			String packagename = "";
			// After the loop packagename holds the package of the last resolved activity; with no
			// resolvers it stays empty and the method returns false.
			for(ResolveInfo res : resolveInfos){
				packagename = res.activityInfo.applicationInfo.packageName;
			}
			if (packagename!=null && !packagename.equals("")) {
				aviliable = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return aviliable;
	}

	public static boolean aviliableSMS(Context context) {
		// This check has no telephony-feature test and no try/catch, so an exception from
		// PackageManager reaches the caller.
		final PackageManager packageManager = context.getPackageManager();
		final Uri uri = Uri.parse("sms:");
		final Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
		final List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(smsIntent, 0);
		String packagename = "";
		for(ResolveInfo res : resolveInfos){
			packagename = res.activityInfo.applicationInfo.packageName;
		}
		if (packagename!=null && !packagename.equals("")) {
			return true;
		} else {
			return false;
		}
	}

	public static String trim(String number) {
		// Every non-digit is removed, including a leading '+'; null input gives null.
		return (number == null ? null : number.replaceAll("[^0-9]", ""));
	}
}
