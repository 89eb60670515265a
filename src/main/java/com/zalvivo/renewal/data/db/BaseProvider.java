/*
 * Base for content providers that answer content-URI requests by calling a remote HTTP API.
 * onCreate stores the context and a PreferencesManager for the subclasses' query code, and one
 * Gson instance is shared statically by all subclasses. Static helpers move a content URI's path
 * onto fixed web bases. getAppInitInfoFromPreferences restores cached init settings, which
 * subclasses check while parsing responses.
 */
package com.zalvivo.renewal.data.db;

import android.content.ContentProvider;
import android.content.Context;
import android.net.Uri;
import android.net.Uri.Builder;

import com.google.gson.Gson;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.init.AppInitInfo;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.log.Log;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Scanner;
import java.util.Set;

public  abstract class BaseProvider extends ContentProvider {
	private static final String LOGTAG = "BaseProvider";
	protected Context mContext;
	/**
	 * Read once when the class loads, so every subclass parses with the same application-wide
	 * Gson.
	 */
	protected static Gson sGson = SaybebeApplication.getGson();
	protected PreferencesManager mPreferencesManager;
	
	@Override
	public boolean onCreate() {
		Log.d(LOGTAG, "onCreate ");
		// Set before the PreferencesManager below, which is built from it.
		mContext = getContext();
		mPreferencesManager = new PreferencesManager(mContext);
		return true;
	}
	
	
	public static Uri getHttpBaseUri(Uri uri){
		return getHttpBaseUri(uri, true);
	}
	public static Uri getHttpBaseUri(Uri uri, boolean isHttps){
		return getHttpBaseUri(uri, null, isHttps);
	}
	public static Uri getHttpBaseUri(Uri uri, String category, boolean isHttps){
		String uri_path = uri.getPath().substring(1); 
		
		Builder bd = Uri.parse("https://forward.babystore.example/api").buildUpon();
		if (category != null) bd.appendEncodedPath(category);
		bd.appendEncodedPath(uri_path);
		return bd.build();
	}
	
	public static Uri getHttpAppBannerBaseUri(Uri uri){
		return getHttpAppBannerBaseUri(uri, true);
	}
	
	public static Uri getHttpAppBannerBaseUri(Uri uri, boolean isHttps){
		String uri_path = uri.getPath().substring(1); 
		String protocol = "https"; //ssl
		if(!isHttps){
			protocol = "http";
		}
		
		Builder bd = Uri.parse(protocol+"://node5.babystore.example/bannerService/api").buildUpon();
		bd.appendEncodedPath(uri_path);

		return bd.build();
	}
	protected static String currentTimeString() {
		SimpleDateFormat dateFormat =  new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.KOREA );
		return dateFormat.format(new Date());
	}
	
	
	static public String convertStreamToString(InputStream is) {
	    try {
	        // The \\A delimiter matches only at the start of input, so next() returns the whole
	        // stream as one token; an empty stream throws, and the method returns an empty string.
	        return new Scanner(is).useDelimiter("\\A").next();
	    } catch (Exception e) {
	    	Log.d(LOGTAG, "convertStreamToString e="+e);
	        return "";
	    }
	}
	
	protected static Set<String> getQueryParameterNames(Uri uri){
		return uri.getQueryParameterNames();
	}
	
	public void getAppInitInfoFromPreferences(){
		try {
			//preference에 저장된 초기 정보를 읽어온다.
			
			if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo == null && mContext != null) {
				PreferencesManager	mPreference = new PreferencesManager(mContext.getApplicationContext());
				String jsonAppInitInfo = mPreference.getValue("APP_INIT_INFO", null);
				if (jsonAppInitInfo != null && jsonAppInitInfo.length() > 0) {
					SaybebeApplication.getSaybebeApplicationContext().appInitInfo = SaybebeApplication.sGson.fromJson(jsonAppInitInfo, AppInitInfo.class);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
