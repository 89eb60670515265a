/*
 * Audio reference held either as a link string or as an android Uri. Each constructor sets one and
 * leaves the other null.
 */
package com.zalvivo.renewal.data.json.common;

import android.net.Uri;

import com.google.gson.Gson;

public class Sound {
	public String link;

    public Uri uri;

    public Sound() {

    }

	public Sound(String link) {
		this.link = link;
	}

    public Sound(Uri uri) {
        this.uri = uri;
    }

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
}
