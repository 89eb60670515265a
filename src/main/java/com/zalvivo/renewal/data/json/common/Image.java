/*
 * Image reference held either as link and thumb strings or as an android Uri. isLocal judges only
 * the two strings, and toString serializes all fields with Gson.
 */
package com.zalvivo.renewal.data.json.common;

import android.net.Uri;

import com.google.gson.Gson;

public class Image {
	public static int TYPE_THUMB = 1;
	
	/**
	 * Keeps the int default of 0, while TYPE_THUMB is 1.
	 */
	public static int TYPE_LINK;
	
	public String thumb = null;
	
	public String link = null;
	
	public int height;
	
	public int width;
	
	public Uri uri;
	
	public Image() {}
	
	public Image(Uri uri) {
		this.uri = uri;
	}
	
	/**
	 * Arguments come in the order link, then thumb.
	 */
	public Image(String link, String thumb) {
		this.thumb = thumb;
		this.link = link;
	}
	
	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
	
	public boolean isLocal() {
		if (link == null || thumb == null) {
			return true;
		}
		
		if (!link.startsWith("http") || !thumb.startsWith("http")) {
			return true;
		}
		
		return false;
	}
}
