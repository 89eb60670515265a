/*
 * Reads and writes the member profile through MyPageProvider content URIs, and calls HTTP
 * endpoints directly for profile updates and postal-code lookups. Profiles travel as Gson JSON.
 * toContentValues packs a Profile, a photo Image or a password pair into ContentValues.
 * toHttpEntity and toHttpEntityProfileModify turn those values into multipart bodies, and both
 * begin with clientType and clientVersion parts. buildCursor and buildObject convert between
 * Profile objects and a two-column cursor that holds the JSON. The search and update methods parse
 * a resultInfo object from the response before reading the payload, and they report failures
 * through their returned objects.
 */
package com.zalvivo.renewal.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.db.BaseProvider;
import com.zalvivo.renewal.data.db.MyPageProvider;
import com.zalvivo.renewal.data.json.common.Image;
import com.zalvivo.renewal.data.json.common.Profile;
import com.zalvivo.renewal.data.json.common.ZipSearchResult;
import com.zalvivo.renewal.data.json.common.ZipSearchResultList;
import com.zalvivo.renewal.data.json.common.resultInfo;
import com.zalvivo.renewal.data.json.post.Region;
import com.zalvivo.renewal.util.http.HttpUtils;
import com.zalvivo.renewal.util.log.Log;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.message.BasicNameValuePair;

public class ProfileDao extends AbstractDao<Profile> {

	private static final String LOGTAG = "ProfileDao";

	/**
	 * Cursor schema shared by buildCursor and buildObject: an _id column, and a profile column
	 * that holds the Gson JSON of one Profile.
	 */
	private static final String[] COLUMNS = { "_id", "profile" };

	public ProfileDao(Context context) {
		super(context);
	}

	@Override
	public Uri getContentUri(Profile object) {
		// The argument is ignored, so every Profile maps to the single my-page profile URI.
		return MyPageProvider.MYPAGE_PROFILE_URI.buildUpon().build();
	}

	/**
	 * Returns the first row's Profile, or null when the query yields null or no rows.
	 */
	public Profile load() {
		List<Profile> list = loadWithQualification(
				MyPageProvider.MYPAGE_PROFILE_URI, null);
		if (list == null || list.size() == 0) {
			return null;
		}
		return list.get(0);
	}

	/**
	 * Builds the URI as the member URI plus the id segment plus a profile segment, so for id "42"
	 * the path ends in /42/profile. Returns null on a null or empty result.
	 */
	public Profile load(String id) {
		List<Profile> list = loadWithQualification(
				MyPageProvider.MEMBER_URI.buildUpon().appendPath(id)
						.appendPath("profile").build(), null);
		if (list == null || list.size() == 0) {
			return null;
		}
		return list.get(0);
	}

	/**
	 * Returns true only when at least one row is affected. Any exception goes to handleException
	 * and the method returns false.
	 */
	public boolean updatePhoto(Image image) {
		try {
			// if image is null, do delete
			if (image == null) {
				int rowsDeleted = mContext.getContentResolver().delete(
						MyPageProvider.MYPAGE_PROFILE_PHOTO_URI, null, null);
				return rowsDeleted > 0;
			}

			// The image is stored as JSON under the image key, which toHttpEntity checks to choose
			// the photo upload branch.
			int rowsUpdated = mContext.getContentResolver().update(
					MyPageProvider.MYPAGE_PROFILE_PHOTO_URI,
					toContentValues(image), null, null);
			return rowsUpdated > 0;
		} catch (Exception e) {
			handleException(e);
		}
		return false;
	}

	/**
	 * Serializes a Password object under the json key, so its field names oldpass and newpass
	 * become the JSON keys.
	 */
	private ContentValues toContentValues(String oldPass, String newPass) {
		ContentValues values = new ContentValues();
		values.put("json", sGson.toJson(new Password(oldPass, newPass)));
		return values;
	}

	private ContentValues toContentValues(Image image) {
		ContentValues values = new ContentValues();
		values.put("image", sGson.toJson(image));
		return values;
	}

	/**
	 * The full profile JSON is always written. Each password field is added as its own key only
	 * when it is non-null and non-empty.
	 */
	@Override
	protected ContentValues toContentValues(Profile profile) {
		ContentValues values = new ContentValues();
		
		values.put("json", sGson.toJson(profile));
		if (profile.oldPass != null && profile.oldPass.length() > 0) 
			values.put("oldPass", profile.oldPass);
		if (profile.newPass1 != null && profile.newPass1.length() > 0) 
			values.put("newPass1", profile.newPass1);
		if (profile.newPass2 != null && profile.newPass2.length() > 0) 
			values.put("newPass2", profile.newPass2);
		return values;
	}

	/**
	 * Builds a browser-compatible multipart body. When values carry an image key, the decoded
	 * Image is attached. Otherwise the json string is added as a part. Both branches add
	 * clientType and clientVersion first.
	 */
	public HttpEntity toHttpEntity(ContentValues values) {
		String imageJson = values.getAsString("image");
		MultipartEntityBuilder mpeb = MultipartEntityBuilder.create();
		mpeb.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

		if (imageJson != null) {
			Image image = sGson.fromJson(imageJson, Image.class);
			mpeb = addMultipart(mpeb, "clientType", "Android");
			mpeb = addMultipart(mpeb, "clientVersion",
					SaybebeApplication.appVersionCode);
			mpeb = addMultipart(mpeb, image);
		} else {
			mpeb = addMultipart(mpeb, "clientType", "Android");
			mpeb = addMultipart(mpeb, "clientVersion",
					SaybebeApplication.appVersionCode);
			mpeb = addMultipart(mpeb, values.getAsString("json"));
		}

		return mpeb.build();
	}

	@Override
	public Profile buildObject(Cursor cursor) {
		Profile profile = new Profile(); 
		if (cursor != null) {
			try {
				profile = sGson.fromJson(
						cursor.getString(cursor.getColumnIndex("profile")),
						Profile.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}
		return profile;
	}

	@Override
	public Cursor buildCursor(Collection<Profile> objects) {
		// Each row's _id is the profile's hashCode, so two profiles with equal hash codes share an
		// _id. The JSON column is what buildObject reads back.
		MatrixCursor cursor = new MatrixCursor(COLUMNS);
		for (Profile profile : objects) {
			cursor.newRow().add(profile.hashCode())
					.add(sGson.toJson(profile));
		}
		return cursor;
	}

	@Override
	public Uri insert(Profile object) {
		// Profiles can only be read or updated through this DAO; insert and delete always throw.
		throw new UnsupportedOperationException("profile insert is not supported");
	}

	@Override
	public boolean delete(Profile object) {
		throw new UnsupportedOperationException("profile deletion is not supported");
	}

	/**
	 * Gson payload for a password change. Its field names fix the JSON keys that are sent.
	 */
	private static class Password {
		public String oldpass;
		public String newpass;

		Password(String oldpass, String newpass) {
			this.oldpass = oldpass;
			this.newpass = newpass;
		}
	}
	
	/**
	 * Requests postal-code matches for the address text and decodes a JSON array. It returns null
	 * when the stream is null, the parsed list when Gson yields one, and an empty list when Gson
	 * returns null or parsing throws.
	 */
	public ArrayList<ZipSearchResult> searchZip(String searchString) {
		String url = BaseProvider.getHttpBaseUri(MyPageProvider.TOOL_SEARCH_ZIP_URI)
				.buildUpon().appendQueryParameter("address", searchString).build()
				.toString();
		String data = null;
		try {
			data = HttpUtils.retrieveStream(mContext, url, false);
			if (data == null) {
				return null;
			}
		} catch (Exception e) {
			handleException(e);
		}

		// The TypeToken keeps the generic element type, so Gson builds ZipSearchResult elements
		// instead of generic maps.
		Type listType = new TypeToken<ArrayList<ZipSearchResult>>(){}.getType();
		try {
			ArrayList<ZipSearchResult> result = sGson.fromJson(data,listType);
			if (result != null) {
				Log.d(LOGTAG, " searchZip returns " + result.size());
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new ArrayList<ZipSearchResult>();
	}
	
	// searches postal codes by detailed address, one page at a time
	public ZipSearchResultList searchNewZip(String searchString, int page, int limit) {
		String url = BaseProvider
				.getHttpBaseUri(MyPageProvider.TOOL_SEARCH_ZIP_URI, false).toString();
		// The fields are form-encoded as UTF-8, with numbers sent as decimal strings. For example,
		// page 2 with limit 20 sends page=2 and limit=20.
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		paramList.add(new BasicNameValuePair("clientType", "Android"));
		paramList.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
		paramList.add(new BasicNameValuePair("address_detail", searchString));
		paramList.add(new BasicNameValuePair("page", String.valueOf(page)));
		paramList.add(new BasicNameValuePair("limit", String.valueOf(limit)));

		String data = "";
		try {
			data = HttpUtils.post(mContext, url,
					new UrlEncodedFormEntity(paramList, "UTF-8"), false);
			if (data == null) {
				return null;
			}
		} catch (Exception e) {
			handleException(e);
		}

		try {
			// The body is parsed twice: first for resultInfo alone, and on success again as a
			// whole ZipSearchResultList.
			resultInfo resultInfo = sGson.fromJson(
					new JsonParser().parse(data).getAsJsonObject().get("resultInfo"), resultInfo.class);
			
			ZipSearchResultList zipSearchResultList;
			
			// There are three outcomes. The literal success message gives the full list. Any other
			// errMsg gives an empty list carrying that message. A missing resultInfo gives an
			// empty list with the network_error string.
			if (resultInfo != null)	{			
				if ("성공".equals(resultInfo.errMsg)) {
					zipSearchResultList = sGson.fromJson(new JsonParser().parse(data).getAsJsonObject(), ZipSearchResultList.class);
			    }			
				else {
					zipSearchResultList = new ZipSearchResultList();	
					zipSearchResultList.errMsg = resultInfo.errMsg;
				}				
			} else {
				zipSearchResultList = new ZipSearchResultList();	
				zipSearchResultList.errMsg = mContext.getResources().getString(R.string.network_error);
			}
			
			return zipSearchResultList;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Posts the edited profile, with an optional password change, and returns a Profile whose
	 * updateResult holds the outcome. That is SUCCESS with the server's userInfo, FAIL for an
	 * empty body or a handling failure, the server's errMsg for a non-success result, or
	 * network_error when resultInfo is missing. The passed profile is modified in place.
	 */
	public Profile updateProfile(Profile profile, String oldPass, String newPass1, String newPass2) {
		
		profile.oldPass = oldPass;
		profile.newPass1 = newPass1;
		profile.newPass2 = newPass2;
		
		ContentValues profileModifyValues = new ContentValues();
		
		try {
			// Strips dashes from mobile, so "12-34" becomes "1234". A null mobile throws here and
			// is only logged, so the update still proceeds.
			profile.mobile = profile.mobile.replaceAll("-", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The passwords are inside this JSON because they were set on the profile above, and
		// toHttpEntityProfileModify reads them back from it.
		profileModifyValues.put("json", sGson.toJson(profile));
			
		String url = BaseProvider.getHttpBaseUri(MyPageProvider.MYPAGE_PROFILE_UPDATE_URI, false).toString();
		
		String data = null;
		Profile resultProfile= null;		
		try {		
			data = HttpUtils.post(mContext, url , toHttpEntityProfileModify(profileModifyValues));
	
			// Created before the checks so that each early return below has an object to carry
			// updateResult.
			resultProfile = new Profile();
			
			if (data == null || data.trim().length() == 0) {
				resultProfile.updateResult = "FAIL";
				return resultProfile;
			}
	
			resultInfo resultInfo = sGson.fromJson(
					new JsonParser().parse(data).getAsJsonObject().get("resultInfo"), resultInfo.class);
		
			
			if (resultInfo == null) {
				resultProfile.updateResult = mContext.getResources().getString(R.string.network_error);
				return resultProfile;
			}
							
			if (!"성공".equals(resultInfo.errMsg)) {
				resultProfile.updateResult = resultInfo.errMsg;
				return resultProfile;					
			}
			
			// On success the caller gets a new Profile built from userInfo, not the object that
			// was passed in.
			resultProfile = sGson.fromJson(
					new JsonParser().parse(data).getAsJsonObject().get("userInfo"), Profile.class);
			resultProfile.updateResult = "SUCCESS";
			return resultProfile;
		}
		catch(Exception e) {
			try {				
				e.printStackTrace();	
				resultProfile.updateResult = "FAIL";	
				// A body that starts like XML gets the retry message; any other body is returned
				// verbatim as errMsg.
				if (data.startsWith("<?xml")) {
					resultProfile.errMsg = mContext.getResources().getString(R.string.alert_network_error_re_try);
				} else {
					resultProfile.errMsg = data;
				}
				return resultProfile;
			} catch (Exception e1) { }			
		}					
		// Reached only when building the FAIL result itself throws. In that case updateResult
		// falls back to network_error.
		if (resultProfile != null)
			resultProfile.updateResult = mContext.getResources().getString(R.string.network_error);
		return resultProfile;	
	}
		
	
	/**
	 * Maps the profile JSON to named multipart parts. Every text field is sent, using an empty
	 * string for null, so each key is always present. The address parts stay empty when
	 * profile.address is null. The password parts are sent only when all three are non-empty, so a
	 * partial entry sends none of them.
	 */
	public HttpEntity toHttpEntityProfileModify(ContentValues values) {
		//upload용 http request format	
		MultipartEntityBuilder mpeb = MultipartEntityBuilder.create();
		mpeb.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		
		Profile profile = sGson.fromJson(values.get("json").toString(), new TypeToken<Profile>(){}.getType());
		
		String nickname     = profile.nickname;
		String email        = profile.email;
		String tel          = profile.tel;
		String mobile       = profile.mobile;
		String post         = "";
		String addr1        = "";
		String addr2        = "";
		String greeting     = profile.greeting;
		String oldPass      = profile.oldPass;
		String newPass1     = profile.newPass1;
		String newPass2     = profile.newPass2;
						
		if (profile.address != null) {
			post = profile.address.postalCode;
			addr1 = profile.address.stateOrProvince;
			addr2 = profile.address.street;
		}
							
		
		//uploading parameter 
		mpeb = addMultipart(mpeb, "clientType",  "Android");
		mpeb = addMultipart(mpeb, "clientVersion",  SaybebeApplication.appVersionCode);
		if (nickname != null)
			mpeb = addMultipart(mpeb, "nick", nickname);
		else 
			mpeb = addMultipart(mpeb, "nick", "");
			
		if (email != null)
			mpeb = addMultipart(mpeb, "email", email);
		else 
			mpeb = addMultipart(mpeb, "email", "");
		
		if (tel != null)
			mpeb = addMultipart(mpeb, "tel", tel);
		else 
			mpeb = addMultipart(mpeb, "tel", "");
			
		if (mobile != null)
			mpeb = addMultipart(mpeb, "mobile", mobile);
		else 
			mpeb = addMultipart(mpeb, "mobile", "");		
				
		if (post != null)
			mpeb = addMultipart(mpeb, "post", post);
		else 
			mpeb = addMultipart(mpeb, "post", "");
			
		if (addr1 != null)
			mpeb = addMultipart(mpeb, "addr1", addr1);
		else 
			mpeb = addMultipart(mpeb, "addr1", "");
			
		if (addr2 != null)
			mpeb = addMultipart(mpeb, "addr2", addr2);	
		else 
			mpeb = addMultipart(mpeb, "addr2", "");		
		
		if (greeting != null)
			mpeb = addMultipart(mpeb, "greeting", greeting);	
		else 
			mpeb = addMultipart(mpeb, "greeting", "");		
								
		if (oldPass != null && !"".equals(oldPass) && newPass1 != null && !"".equals(newPass1) &&
				newPass2 != null && !"".equals(newPass2)) {			
				mpeb = addMultipart(mpeb, "oldPass", oldPass);
				mpeb = addMultipart(mpeb, "newPass1", newPass1);
				mpeb = addMultipart(mpeb, "newPass2", newPass2);
		} 
		
		mpeb = addMultipart(mpeb, sGson.fromJson(values.getAsString("photo"), Image.class));		
		return mpeb.build();
	}

	/**
	 * Fetches one level of the road-address region tree. With no codes it returns the sido list,
	 * with only sido_code the sigungu list, and with both codes the dong list. Empty codes count
	 * as absent and are not sent.
	 */
	public ArrayList<Region> getRoadZipData(String sido_code, String sigungu_code) {
		final String url = "https://forward.service.example/api/new/tools/roadZipData";
		
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		paramList.add(new BasicNameValuePair("clientType", "Android"));
		paramList.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
		
		if (sido_code != null && sido_code.length() > 0)
			paramList.add(new BasicNameValuePair("sido_code", sido_code));
		if (sigungu_code != null && sigungu_code.length() > 0)
			paramList.add(new BasicNameValuePair("sigungu_code", sigungu_code));
		paramList.add(new BasicNameValuePair("isStyle", String.valueOf(true)));		
		
		String data = "";
		try {
			data = HttpUtils.post(mContext, url,
					new UrlEncodedFormEntity(paramList, "UTF-8"),false);
			if (data == null) {
				return null;
			}
		} catch (Exception e) {
			handleException(e);
		}

		try {
			resultInfo resultInfo = sGson.fromJson(
					new JsonParser().parse(data).getAsJsonObject().get("resultInfo"), resultInfo.class);
			
			ArrayList<Region> zipDataTree = null;
			
			if (resultInfo != null)	{			
				// Success here means errCode contains 0000, unlike the errMsg check in
				// searchNewZip. On a failure the list holds a single Region made from the error
				// text.
				if (resultInfo.errCode.contains("0000")) {
					if(sido_code != null && sido_code.length() > 0 && sigungu_code != null && sigungu_code.length() > 0) {
						zipDataTree = sGson.fromJson(
								new JsonParser().parse(data).getAsJsonObject().get("dong"),
								new TypeToken<ArrayList<Region>>() { }.getType());
					} else if(sido_code != null && sido_code.length() > 0) {
						zipDataTree = sGson.fromJson(
								new JsonParser().parse(data).getAsJsonObject().get("sigungu"),
								new TypeToken<ArrayList<Region>>() { }.getType());
					} else {
						zipDataTree = sGson.fromJson(
								new JsonParser().parse(data).getAsJsonObject().get("sido"),
								new TypeToken<ArrayList<Region>>() { }.getType());
					}					
			    }			
				else {
					zipDataTree = new ArrayList<Region>();
					zipDataTree.add(new Region (resultInfo.errMsg));
				}				
			} else {
				zipDataTree = new ArrayList<Region>();
				zipDataTree.add(new Region (mContext.getResources().getString(R.string.network_error)));
			}
			
			return zipDataTree;
		} catch (Exception e) {
			e.printStackTrace();
			// Returns null when the body is not a JSON object or when decoding the chosen array
			// fails.
			return null;
		}
	}
	
	
}
