/*
 * Static helpers for mobile phone verification that post form-encoded requests to the identity
 * service and read its JSON reply. Every request starts with clientType and clientVersion, goes
 * through HttpUtils.post, and counts as successful only when resultInfo.errMsg equals the success
 * text. requestAuthCode comes first: its AuthResult carries smsAuthParam1 to smsAuthParam3, which
 * the AuthCodeVerifyForm constructor copies so that a later verify or resend call refers to the
 * same request. requestPhoneAuthCode and requestPhoneAuthentication return plain status strings
 * instead of an AuthResult. On success, requestPhoneAuthentication also marks the current user's
 * phone as verified.
 */
package com.zalvivo.renewal.data.account.identity;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.dao.ProfileDao;
import com.zalvivo.renewal.data.json.common.resultInfo;
import com.zalvivo.renewal.util.http.HttpUtils;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.log.Reporter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class MobileIdentity {
	private static final String LOGTAG = "MobileIdentity";

	/**
	 * These constants are the POST parameter names the server expects, so their values must match
	 * the server's form fields exactly.
	 */
	private static final String AUTHCODE = "authCode";
	public static final String MOBILE = "mobile";
	private static final String OPERATOR = "operator";
	private static final String BIRTHDAY = "birthday";
	private static final String SEX = "sex";
	private static final String ISDOMESTIC = "isDomestic";
	public static final String NAME = "name";
	private static final String SERIALNUMBER = "serialNumber";
	private static final String FIND_ID_PW = "findIdPw";
	private static final String SMSAUTHPARAM1 = "smsAuthParam1";
	private static final String SMSAUTHPARAM2 = "smsAuthParam2";
	private static final String SMSAUTHPARAM3 = "smsAuthParam3";

	/**
	 * Filled by Gson from the reply's "result" object, so field names must match its JSON keys.
	 * statusCode and errMsg may also be set by the code below.
	 */
	public static class AuthResult {
		public String DI;
		public String CI;
		public boolean exists;
		public String errMsg;
		public int statusCode;
		public String uid = null; // 계정 정보
		public String regDate;
		public String errorMessage;
		public String smsAuthParam1;
		public String smsAuthParam2;
		public String smsAuthParam3;
		public String serialNumber;
		
		@Override
		public String toString() {
			// Serialises every public field to JSON, which is what the log lines below print.
			return new Gson().toJson(this);
		}
	}

	/**
	 * requestAuthCode posts only mobile, operator, birthday, sex, isDomestic and name from this
	 * form.
	 */
	public static class AuthCodeRequestForm {
		public String mobile;
		public String operator;
		public String birthday;
		public String birthdayString;
		public String sex;
		public String name;
		public boolean isDomestic;
		public String DI;
		public String CI;
		
		@Override
		public String toString() {
			return new Gson().toJson(this);
		}
	}
	
	public static class AuthCodeVerifyForm {
		public String authCode;
		public String mobile;
		public String serialNumber;
		public String smsAuthParam1;
		public String smsAuthParam2;
		public String smsAuthParam3;
		
		public AuthCodeVerifyForm() {}
		/**
		 * Copies the three SMS parameters returned by requestAuthCode. authCode and serialNumber
		 * stay null until the caller sets them, and a null serialNumber is left out of the
		 * request.
		 */
		public AuthCodeVerifyForm(AuthResult result, String mobile) {
			smsAuthParam1 = result.smsAuthParam1;
			smsAuthParam2 = result.smsAuthParam2;
			smsAuthParam3 = result.smsAuthParam3;
			
			this.mobile = mobile;
		}
		
		@Override
		public String toString() {
			return new Gson().toJson(this);
		}
	}

	/**
	 * Returns null if any step throws, whether network, JSON parsing or a missing field. It
	 * returns a bare AuthResult holding the network_error text when the reply has no resultInfo.
	 * Otherwise it returns the parsed "result", with errMsg copied from errorMessage when the call
	 * did not succeed.
	 */
	public static AuthResult requestAuthCode(final Context context, AuthCodeRequestForm form, boolean isFindIDPw) {
		Log.d(LOGTAG, "requestAuthCode: form=" + form);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
    	params.add(new BasicNameValuePair("clientType", "Android"));
    	params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
		params.add(new BasicNameValuePair(MOBILE, form.mobile));
		params.add(new BasicNameValuePair(OPERATOR, form.operator));
		params.add(new BasicNameValuePair(BIRTHDAY, form.birthday));
		params.add(new BasicNameValuePair(SEX, form.sex));
		// The server receives the literal strings "true" or "false", not 1 or 0.
		params.add(new BasicNameValuePair(ISDOMESTIC, form.isDomestic?"true":"false"));
		params.add(new BasicNameValuePair(NAME, form.name));
		params.add(new BasicNameValuePair(FIND_ID_PW, String.valueOf(isFindIDPw)));
		
		ResponseHandler<AuthResult> responseHandler = new ResponseHandler<AuthResult>() {
	        public AuthResult handleResponse(HttpResponse response) throws IOException {
	        	Reporter.e("RECEIVE HttpPost, URL:https://forward.service.example/api/new/tools/identity/mobile/auth");

	            int statusCode = response.getStatusLine().getStatusCode();
	            Log.d(LOGTAG, "requestAuthCode statusCode="+statusCode);
	            
	        	String responseBody = EntityUtils.toString(response.getEntity(), "UTF-8");
	            
	        	JsonObject jsonObject = new JsonParser().parse(responseBody).getAsJsonObject();
	            
	            AuthResult authResult = null;
            	authResult = new Gson().fromJson(jsonObject.get("result"), AuthResult.class);
            	authResult.statusCode = statusCode;
            	
            	return authResult;
	        }
		};
		
		AuthResult authResult = null;
		try {
			// The last argument is false here, while requestPhoneAuthCode passes true whenever a
			// session id is stored.
			String responseBody = HttpUtils.post(
					context,
					"https://forward.service.example/api/new/tools/identity/mobile/auth", 
					new UrlEncodedFormEntity(params, HTTP.UTF_8), 
					false);

			resultInfo resultinfo = null;
        	// A body that is not a JSON object throws at this point, and the catch below turns
        	// that into a null return.
        	JsonObject jsonObject = new JsonParser().parse(responseBody).getAsJsonObject();

            resultinfo = new Gson().fromJson(jsonObject.get("resultInfo"), resultInfo.class);
            if(resultinfo != null) {
                // Putting the literal first keeps the comparison from throwing when errMsg is
                // null, which falls to the failure branch.
                if("성공".equals(resultinfo.errMsg)) {
                	authResult = new Gson().fromJson(jsonObject.get("result"), AuthResult.class);
            	} else {
            		// The failure reply is still parsed so that the server's errorMessage can
            		// reach the caller as errMsg. If "result" is absent, fromJson yields null and
            		// the next line throws, so the method returns null.
            		authResult = new Gson().fromJson(jsonObject.get("result"), AuthResult.class);
            		authResult.errMsg = authResult.errorMessage;
            	}
            } else {
            	// Lets callers tell a reply without resultInfo (non-null, with a message) apart
            	// from an exception (null).
            	authResult = new AuthResult();
            	authResult.errMsg = context.getResources().getString(R.string.network_error);
            }
            Log.d(LOGTAG, "requestAuthCode result:" + authResult);
		} catch(Exception e) {
			authResult = null;
			Log.d(LOGTAG, "requestAuthCode: exception=" + e);
		}
		
		return authResult;
	}

	/**
	 * Same reply handling and return rules as requestAuthCode. The request sends the SMS
	 * parameters copied from that call's result together with the code the user entered.
	 */
	public static AuthResult verifyAuthCode(final Context context, AuthCodeVerifyForm form, boolean isFindIDPw) {
		Log.d(LOGTAG, "verifyAuthCode: form=" + form);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
    	params.add(new BasicNameValuePair("clientType", "Android"));
    	params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
		params.add(new BasicNameValuePair(SMSAUTHPARAM1, form.smsAuthParam1));
		params.add(new BasicNameValuePair(SMSAUTHPARAM2, form.smsAuthParam2));
		params.add(new BasicNameValuePair(SMSAUTHPARAM3, form.smsAuthParam3));
		params.add(new BasicNameValuePair(AUTHCODE, form.authCode));
		// serialNumber is sent only when the caller has set it, so a form built from an AuthResult
		// alone omits it.
		if(form.serialNumber != null) params.add(new BasicNameValuePair(SERIALNUMBER, form.serialNumber));
		params.add(new BasicNameValuePair(FIND_ID_PW, String.valueOf(isFindIDPw)));

		ResponseHandler<AuthResult> responseHandler = new ResponseHandler<AuthResult>() {
			public AuthResult handleResponse(HttpResponse response) throws IOException {
	        	Reporter.e("RECEIVE HttpPost, URL:https://forward.service.example/api/new/tools/identity/mobile/verify");

	            int statusCode = response.getStatusLine().getStatusCode();
	            Log.d(LOGTAG, "verifyAuthCode statusCode="+statusCode);
	            
	        	String responseBody = EntityUtils.toString(response.getEntity(), "UTF-8");
	            
	        	JsonObject jsonObject = new JsonParser().parse(responseBody).getAsJsonObject();
	            
	            AuthResult authResult = null;
            	authResult = new Gson().fromJson(jsonObject.get("result"), AuthResult.class);
            	authResult.statusCode = statusCode;
            	
            	return authResult;
			}
	    };
	    
		AuthResult authResult = null;

		try {
			String responseBody = HttpUtils.post(
					context,
					"https://forward.service.example/api/new/tools/identity/mobile/verify", 
					new UrlEncodedFormEntity(params, HTTP.UTF_8), 
					false);

			resultInfo resultinfo = null;
        	JsonObject jsonObject = new JsonParser().parse(responseBody).getAsJsonObject();

            resultinfo = new Gson().fromJson(jsonObject.get("resultInfo"), resultInfo.class);
            if(resultinfo != null) {
                if("성공".equals(resultinfo.errMsg)) {
                	authResult = new Gson().fromJson(jsonObject.get("result"), AuthResult.class);
            	} else {
            		authResult = new Gson().fromJson(jsonObject.get("result"), AuthResult.class);
            		authResult.errMsg = authResult.errorMessage;
            	}
            } else {
            	authResult = new AuthResult();
            	authResult.errMsg = context.getResources().getString(R.string.network_error);
            }
            Log.d(LOGTAG, "verifyAuthCode result:" + authResult);
		} catch(Exception e) {
			authResult = null;
			Log.d(LOGTAG, "verifyAuthCode: exception=" + e);
		}
		
		return authResult;
	}

	/**
	 * Asks for a new code under the same SMS parameters. Unlike verifyAuthCode, it sends neither
	 * authCode nor the findIdPw flag, and it shares the same null, network_error and errMsg return
	 * rules.
	 */
	public static AuthResult requestResendAuthCode(final Context context, AuthCodeVerifyForm form) {
		Log.d(LOGTAG, "requestResendAuthCode: form=" + form);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
    	params.add(new BasicNameValuePair("clientType", "Android"));
    	params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
		params.add(new BasicNameValuePair(SMSAUTHPARAM1, form.smsAuthParam1));
		params.add(new BasicNameValuePair(SMSAUTHPARAM2, form.smsAuthParam2));
		params.add(new BasicNameValuePair(SMSAUTHPARAM3, form.smsAuthParam3));
		if(form.serialNumber != null) params.add(new BasicNameValuePair(SERIALNUMBER, form.serialNumber));
		
		ResponseHandler<AuthResult> responseHandler = new ResponseHandler<AuthResult>() {
			public AuthResult handleResponse(HttpResponse response) throws IOException {
	        	Reporter.e("RECEIVE HttpPost, URL:https://forward.service.example/api/new/tools/identity/mobile/retry");

	            int statusCode = response.getStatusLine().getStatusCode();
	            Log.d(LOGTAG, "requestResendAuthCode statusCode="+statusCode);
	            
	        	String responseBody = EntityUtils.toString(response.getEntity(), "UTF-8");
	            
	        	JsonObject jsonObject = new JsonParser().parse(responseBody).getAsJsonObject();
	            
	            AuthResult authResult = null;
            	authResult = new Gson().fromJson(jsonObject.get("result"), AuthResult.class);
            	authResult.statusCode = statusCode;
            	
            	return authResult;
			}
	    };
	    
		AuthResult authResult = null;

		try {
			String responseBody = HttpUtils.post(
					context,
					"https://forward.service.example/api/new/tools/identity/mobile/retry", 
					new UrlEncodedFormEntity(params, HTTP.UTF_8), 
					false);

			resultInfo resultinfo = null;
        	JsonObject jsonObject = new JsonParser().parse(responseBody).getAsJsonObject();

            resultinfo = new Gson().fromJson(jsonObject.get("resultInfo"), resultInfo.class);
            if(resultinfo != null) {
                if("성공".equals(resultinfo.errMsg)) {
                	authResult = new Gson().fromJson(jsonObject.get("result"), AuthResult.class);
            	} else {
            		authResult = new Gson().fromJson(jsonObject.get("result"), AuthResult.class);
            		authResult.errMsg = authResult.errorMessage;
            	}
            } else {
            	authResult = new AuthResult();
            	authResult.errMsg = context.getResources().getString(R.string.network_error);
            }
            Log.d(LOGTAG, "requestResendAuthCode result:" + authResult);
		} catch(Exception e) {
			authResult = null;
			Log.d(LOGTAG, "requestResendAuthCode: exception=" + e);
		}
		
		
		return authResult;
	}

	/**
	 * Returns the success text when the request succeeds and the server's errMsg otherwise. It
	 * returns null when the reply has no resultInfo, and the network_error text when anything
	 * throws, so a failure never comes back as the empty initial value.
	 */
	public static String requestPhoneAuthCode(final Context context, String phone_num) {
		Log.d(LOGTAG, "requestPhoneAuthCode: mobile=" + phone_num);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
    	params.add(new BasicNameValuePair("clientType", "Android"));
    	params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
		params.add(new BasicNameValuePair(MOBILE, phone_num));

		// login becomes true only when a session id is stored. Any exception while reading it
		// leaves the request unauthenticated.
		boolean login = false;
		try {
			if(SaybebeAccountManager.getJSessionId(context) != null)
				login = true;
		} catch(Exception e) {}
		
		String result = "";
		try {
			String responseBody = HttpUtils.post(
					context,
					"https://forward.service.example/api/new/common/mobileAuth", 
					new UrlEncodedFormEntity(params, HTTP.UTF_8), 
					login);

			resultInfo resultinfo = null;
        	JsonObject jsonObject = new JsonParser().parse(responseBody).getAsJsonObject();

            resultinfo = new Gson().fromJson(jsonObject.get("resultInfo"), resultInfo.class);
            if(resultinfo != null) {
                if("성공".equals(resultinfo.errMsg)) {
                	result = "성공";
            	} else {
            		result = resultinfo.errMsg;
            	}
            } else {
            	result = null;
            }
		} catch(Exception e) {
			result = context.getResources().getString(R.string.network_error);
			Log.d(LOGTAG, "requestPhoneAuthCode: exception=" + e);
		}
		
		
		return result;
	}

	/**
	 * Returns the success text or the server's errMsg. If the call throws or the reply lacks
	 * resultInfo, result keeps its initial empty string, and no verification flag is written.
	 */
	public static String requestPhoneAuthentication(final Context context, String phone_num, String auth_num, String memberIdx) {
		Log.d(LOGTAG, "requestPhoneAuthentication: mobile=" + phone_num+" authCode="+auth_num);

		String result = "";

		List<NameValuePair> params = new ArrayList<NameValuePair>();
    	params.add(new BasicNameValuePair("clientType", "Android"));
    	params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
		params.add(new BasicNameValuePair(MOBILE, phone_num));
		params.add(new BasicNameValuePair("authCode", auth_num));

		// memberIdx is sent only when it parses to a positive integer: "12" is sent, while "0" and
		// "" are omitted. parseInt runs outside the try, so a non-numeric value throws
		// NumberFormatException to the caller.
		if( memberIdx != null && !"".equals(memberIdx) && Integer.parseInt(memberIdx) > 0 ) {
			params.add(new BasicNameValuePair("memberIdx", memberIdx));
		}

		try {
			String responseBody = HttpUtils.post(
					context,
					"https://forward.service.example/api/new/common/mobileVerify", 
					new UrlEncodedFormEntity(params, HTTP.UTF_8), 
					false);

			resultInfo resultinfo = null;
        	JsonObject jsonObject = new JsonParser().parse(responseBody).getAsJsonObject();

            resultinfo = new Gson().fromJson(jsonObject.get("resultInfo"), resultInfo.class);
            if(resultinfo != null) {
                if("성공".equals(resultinfo.errMsg)) {
                	result = "성공";
            	} else {
            		result = resultinfo.errMsg;
            	}
            }
		} catch(Exception e) {
			Log.d(LOGTAG, "requestPhoneAuthentication: exception=" + e);
		}

		// Runs only after a confirmed success, so the phone-verified flag for the current uid is
		// never written for a failed or empty result.
		if("성공".equals(result)) {
			SaybebeAccountManager.LoginResult.setPhoneNumberVerified(context
					, SaybebeAccountManager.getCurrentUid(context)
					, true);

			// Notifies observers of the profile content URI so that screens built on the profile
			// reload and show the new verified state.
			context.getContentResolver().notifyChange(new ProfileDao(context).getContentUri(null), null);
		}

		return result;
	}
}
