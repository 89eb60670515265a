/*
 * Looks up a MIME type from a URL's file extension through Android's MimeTypeMap, then rewrites
 * it. A 3gpp subtype becomes 3gpp2, and any video type is reported as audio, so an mp4 URL gives
 * audio/mp4. Returns null when no extension or type is found.
 */
package com.zalvivo.renewal.util;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

public class MimeType {

    public static String getMimeTypeFromUrl(String url){
    	String extension = MimeTypeMap.getFileExtensionFromUrl(url);
    	if (extension == null) {
    		return null;
    	}

    	String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    	if (type == null) {
    		return null;
    	}

    	if (type.endsWith("/3gpp")) {
    		type = type.replace("/3gpp", "/3gpp2");
    	}

    	if (type.startsWith("video")) {
    		type = type.replace("video", "audio");
    	}

    	return type;
    }

    /**
     * context is not used; the Uri's string form goes through the same lookup.
     */
    public static String getMimeTypeFromUrl(Context context , Uri uri){
    	return getMimeTypeFromUrl(uri.toString());
    }
}
