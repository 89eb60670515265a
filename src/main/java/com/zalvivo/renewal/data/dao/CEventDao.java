/*
 * Maps CEvent objects to and from a two-column cursor of row id plus JSON text for the content
 * provider, chooses a content URI per object, and posts form-encoded requests to apply to events,
 * modify applications, fetch winner results and load applicant info. Each network method starts
 * its parameter list with client type and version, resolves an HTTP address through
 * BaseProvider.getHttpBaseUri, and posts through HttpUtils. It then reads a resultInfo object from
 * the JSON reply. The exact success message leads to parsing a payload member; any other message
 * is copied into a new object's error fields; a missing resultInfo yields a network error string
 * resource. The static section field is shared by all instances: the constructor taking a section
 * sets it, and getContentUri clears it on every call, so a shopping section affects only the next
 * URI lookup.
 */
package com.zalvivo.renewal.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.net.Uri.Builder;
import android.provider.BaseColumns;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.db.BaseProvider;
import com.zalvivo.renewal.data.db.CEventProvider;
import com.zalvivo.renewal.data.json.common.resultInfo;
import com.zalvivo.renewal.data.json.post.CEvent;
import com.zalvivo.renewal.data.json.post.CEventResult;
import com.zalvivo.renewal.data.json.post.Region;
import com.zalvivo.renewal.data.json.post.VariableCEvent;
import com.zalvivo.renewal.util.http.HttpUtils;
import com.zalvivo.renewal.util.log.Log;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class CEventDao extends AbstractDao<CEvent>
{
	private static final String LOGTAG = "CEventDao";
	
	/**
	 * Cursor layout written by buildCursor and read back by buildObject: a numeric row id plus the
	 * whole object serialized as JSON under the json column.
	 */
	public static final String[] COLUMNS = new String[] { BaseColumns._ID, "json" };
	/**
	 * These URIs are taken from CEventProvider when the class loads. They are public and
	 * non-final, so reassigning one changes the URI used by every instance.
	 */
	public static Uri CEVENT_BASE_URI = CEventProvider.CEVENT_BASE_URI;
	public static Uri CEVENT_URI = CEventProvider.CEVENT_URI;
	public static Uri CEVENT_DETAIL_URI = CEventProvider.CEVENT_DETAIL_URI;
	public static Uri CSHOPPING_URI = CEventProvider.SHOPPING_URI;
	
    /**
     * Shared by every instance. Only the value shopping changes the branch taken in getContentUri,
     * and that method resets it to empty on each call.
     */
    public static String section = "";
	
	@Override
	protected ContentValues toContentValues(CEvent obj)
	{
		// Only the id column is filled. goodsNo wins over id when both are set, and when both are
		// null the returned ContentValues is empty.
		ContentValues v = new ContentValues();

		if ( obj.goodsNo != null )
		{
			v.put("id", obj.goodsNo);
		} 
		else if ( obj.id != null )
		{
			v.put("id", obj.id);
		}

		return v;
	}

	@Override
	public CEvent buildObject(Cursor cursor)
	{
		// Starts from an empty CEvent, so a null cursor, or a parse that throws and is caught
		// after printing, still returns that empty object.
		CEvent obj = new CEvent();
		if ( cursor != null )
		{
			try
			{
				// The whole object comes back from the json column; the numeric row id is not
				// read.
				obj = sGson.fromJson(cursor.getString(cursor.getColumnIndex("json")), CEvent.class);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}		
		return obj;
	}


	@Override
	public Cursor buildCursor(Collection<CEvent> objs)
	{
		// The row id is the hashCode of goodsNo, falling back to id, matching the precedence in
		// toContentValues. Objects with neither value are skipped, so the cursor can hold fewer
		// rows than the collection, and two objects with equal goodsNo share a row id.
		MatrixCursor mc = new MatrixCursor(COLUMNS);			
		if ( objs != null )
		{
			for ( CEvent obj : objs )
			{
				if ( obj.goodsNo != null ) 
				{
					mc.newRow().add(obj.goodsNo.hashCode()).add(sGson.toJson(obj));
				} 
				else if ( obj.id != null )
				{
					mc.newRow().add(obj.id.hashCode()).add(sGson.toJson(obj));
				}
			}
		}
		return mc;
	}
	
	@Override
	public Uri getContentUri(CEvent obj)
	{		
		// In the shopping section, a non-null object maps to CEVENT_URI with its id appended as a
		// path segment, and a null object maps to the shopping list URI. The section is cleared
		// before returning, so the next call takes the default branch.
		if ( "shopping".equals(section) ) 
		{
			section = "";
			if ( obj != null ) 
			{
				return Uri.withAppendedPath(CEVENT_URI, obj.id);	
			} 
			else
			{
				return CSHOPPING_URI;
			}
		}
		section = "";
		// Outside the shopping section, an object with an id gets the detail URI with three query
		// parameters, e.g. id 12, boardType b, isSecret true gives
		// ?id=12&boardType=b&isSecret=true. Anything else, including a null object, gets the plain
		// event URI.
		if ( obj != null && obj.id != null )
		{
			Builder builder = CEVENT_DETAIL_URI.buildUpon();			
			builder.appendQueryParameter("id", obj.id);
			builder.appendQueryParameter("boardType", obj.boardType);
			builder.appendQueryParameter("isSecret", String.valueOf(obj.isSecret));
			return builder.build();
		}
		return CEVENT_URI;
	}

	public CEventDao(Context context)
	{
		super(context);
	}
    /**
     * Sets the shared static section, so it affects the next getContentUri call made by any
     * instance, not only this one.
     */
    public CEventDao(Context context, String section)
    {
    	this(context);
    	CEventDao.section = section;
    }
    
    /**
     * Posts to the apply path with ceObj's event id, the user id and selBtn. It returns null when
     * HttpUtils returns null or the post throws. On success it returns a CEvent parsed from the
     * event member; otherwise it returns a new CEvent carrying the server's errCode and errMsg.
     */
    public CEvent postApplyEvent(CEvent ceObj, String mbsp_id, String selBtn)
	{
		CEvent applyResult = null;
		String response = "";
		
		Uri uri = Uri.withAppendedPath(CEVENT_BASE_URI, "apply");
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("clientType", "Android"));
		params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));		
		params.add(new BasicNameValuePair("eventId", ceObj.id));
		params.add(new BasicNameValuePair("userId", mbsp_id));
		params.add(new BasicNameValuePair("selBtn", selBtn));
		
		// Turns the provider-style URI into the HTTP address that is posted to. No query string is
		// added, because every value travels in the form body.
		Builder builder = BaseProvider.getHttpBaseUri(uri).buildUpon();		

		String url = builder.build().toString();
		
		try
		{
			// The form body is URL-encoded as UTF-8, so non-ASCII values are sent as
			// percent-encoded UTF-8 bytes.
			response = HttpUtils.post(mContext, url, new UrlEncodedFormEntity(params, HTTP.UTF_8));
			
			if (response == null)
			{
				return null;
			}
			
	        try
	        {
	        	JsonObject obj = new JsonParser().parse(response).getAsJsonObject();
				// Only resultInfo decides the outcome. A JSON object without that member gives a
				// null rst and falls through to the retry message below.
				resultInfo rst = sGson.fromJson(obj.get("resultInfo"), resultInfo.class);			
				
				if(rst != null)
				{				
					// Success is recognised only by this exact errMsg text, not by errCode. The
					// payload is then read from the event member through a second parse of the
					// same response.
					if("성공".equals(rst.errMsg))
					{
						applyResult = sGson.fromJson(new JsonParser().parse(response)
							.getAsJsonObject().get("event"), new TypeToken<CEvent>(){}.getType());
					}
					else
					{
						applyResult = new CEvent();
						applyResult.errCode = rst.errCode;
						applyResult.errMsg = rst.errMsg;
					}
				}
				else
				{
					applyResult = new CEvent();
					applyResult.errMsg = mContext.getResources().getString(R.string.alert_network_error_re_try);
				}
	        }
	        catch (Exception e)
			{
	        	e.printStackTrace();
	        	// A reply that is not a JSON object lands here. An XML body is replaced by the
	        	// retry message, and any other body becomes the error text unchanged.
	        	applyResult = new CEvent();
	        	applyResult.errMsg = response.startsWith("<?xml") ? 
	        			mContext.getResources().getString(R.string.alert_network_error_re_try) : 
	        				response;
			}
		}
		catch(UnsupportedEncodingException e)
		{
			// UnsupportedEncodingException can come from building the UTF-8 form entity. It, and
			// any other exception raised by the post, leave applyResult null.
			Log.d(LOGTAG, "apply event exception " + e);
			e.printStackTrace();			
		}		
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return applyResult;
	}
    
    /**
     * Applicant-form variant of the apply call. name, hp, email and selBtn are always added.
     * blogUrl, isBorn, weekOrMonth, location and twins are added only when non-empty, so a blank
     * field is omitted from the request rather than sent empty. The reply is handled as in the
     * other overload.
     */
    public CEvent postApplyEvent(String eventId, String name, String hp, String email, String blogUrl, 
    		String agree, String isBorn, String weekOrMonth, String selBtn, String location,
    		String twins)
	{
		CEvent applyResult = null;
		String response = "";
		
		Uri uri = Uri.withAppendedPath(CEVENT_BASE_URI, "apply");		
		Builder builder = BaseProvider.getHttpBaseUri(uri).buildUpon();
		String strUri = builder.build().toString();
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("clientType", "Android"));
		params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));		
		params.add(new BasicNameValuePair("eventId", eventId));
		params.add(new BasicNameValuePair("name", name));
		params.add(new BasicNameValuePair("hp", hp));
		params.add(new BasicNameValuePair("email", email));
		params.add(new BasicNameValuePair("selBtn", selBtn));
		
		if ( blogUrl != null && blogUrl.length() > 0 )
		{
			params.add(new BasicNameValuePair("blogUrl", blogUrl));	
		}
		
		if ( isBorn != null && isBorn.length() > 0 )
		{
			params.add(new BasicNameValuePair("isBorn", isBorn));		
		}
		
		if ( weekOrMonth != null && weekOrMonth.length() > 0 )
		{
			params.add(new BasicNameValuePair("weekOrMonth", weekOrMonth));	
		}
		
		if ( location != null && location.length() > 0 )
		{
			params.add(new BasicNameValuePair("location", location));	
		}
		
		if ( twins != null && twins.length() > 0 )
		{
			params.add(new BasicNameValuePair("twins", twins));	
		}
		
		// agree is added after the optional fields and is not filtered for null or empty.
		params.add(new BasicNameValuePair("agree", agree));	
		
		try
		{
			response = HttpUtils.post(mContext, strUri, new UrlEncodedFormEntity(params, HTTP.UTF_8));
			
			if (response == null)
			{
				return null;
			}
			
	        try
	        {
	        	JsonObject obj = new JsonParser().parse(response).getAsJsonObject();
				resultInfo rst = sGson.fromJson(obj.get("resultInfo"), resultInfo.class);			
				
				if(rst != null)
				{				
					if("성공".equals(rst.errMsg))
					{
						applyResult = sGson.fromJson(new JsonParser().parse(response)
							.getAsJsonObject().get("event"), new TypeToken<CEvent>(){}.getType());
					}
					else
					{
						applyResult = new CEvent();
						applyResult.errCode = rst.errCode;
						applyResult.errMsg = rst.errMsg;
					}
				}
				else
				{
					applyResult = new CEvent();
					applyResult.errMsg = mContext.getResources().getString(R.string.alert_network_error_re_try);
				}
	        }
	        catch (Exception e)
			{
	        	e.printStackTrace();
	        	applyResult = new CEvent();
	        	applyResult.errMsg = response.startsWith("<?xml") ? 
	        			mContext.getResources().getString(R.string.alert_network_error_re_try) : 
	        				response;
			}
		}
		catch(UnsupportedEncodingException e)
		{
			Log.d(LOGTAG, "apply event exception " + e);
			e.printStackTrace();			
		}		
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return applyResult;
	}
        
    /**
     * When modifyFlag is Y, the request goes to variable/modifyApply and sends ids as answerIds
     * without agree. Any other value, null included, uses variable/apply, sends ids as qIds and
     * adds agree. selBtn is appended in both cases.
     */
    public CEvent postApplyVariableEvent(String modifyFlag, String eventId, String ids, String answers, String agree, String selBtn)
	{
		CEvent applyResult = null;
		String response = "";
		
		Uri uri = null;
		String url = "";
        List<NameValuePair> params = new ArrayList<NameValuePair>();		
		params.add(new BasicNameValuePair("clientType", "Android"));
		params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));		
		if ( "Y".equals(modifyFlag) )
		{
	        uri = Uri.withAppendedPath(CEVENT_BASE_URI, "variable/modifyApply");		
	        url = BaseProvider.getHttpBaseUri(uri).buildUpon().build().toString();	        		
			params.add(new BasicNameValuePair("eventId", eventId));		
			params.add(new BasicNameValuePair("answerIds", ids));
			params.add(new BasicNameValuePair("answers", answers));
		}
		else
		{			
			uri = Uri.withAppendedPath(CEVENT_BASE_URI, "variable/apply");		
			
			url = BaseProvider.getHttpBaseUri(uri).buildUpon().build().toString();		
			
			params.add(new BasicNameValuePair("eventId", eventId));
			params.add(new BasicNameValuePair("qIds", ids));
			params.add(new BasicNameValuePair("answers", answers));

			params.add(new BasicNameValuePair("agree", agree));	
		}		
		params.add(new BasicNameValuePair("selBtn", selBtn));
		
		try
		{
			response = HttpUtils.post(mContext, url, new UrlEncodedFormEntity(params, HTTP.UTF_8));
			
			if (response == null)
			{
				return null;
			}
			
	        try
	        {
	        	JsonObject obj = new JsonParser().parse(response).getAsJsonObject();
				resultInfo rst = sGson.fromJson(obj.get("resultInfo"), resultInfo.class);			
				
				if(rst != null)
				{				
					if("성공".equals(rst.errMsg))
					{
						applyResult = sGson.fromJson(new JsonParser().parse(response)
							.getAsJsonObject().get("event"), new TypeToken<CEvent>(){}.getType());
					}
					else
					{
						applyResult = new CEvent();
						applyResult.errCode = rst.errCode;
						applyResult.errMsg = rst.errMsg;
					}
				}
				else
				{
					applyResult = new CEvent();
					applyResult.errMsg = mContext.getResources().getString(R.string.alert_network_error_re_try);
				}
	        }
	        catch (Exception e)
			{
	        	e.printStackTrace();
	        	applyResult = new CEvent();
	        	applyResult.errMsg = response.startsWith("<?xml") ? 
	        			mContext.getResources().getString(R.string.alert_network_error_re_try) : 
	        				response;
			}
		}
		catch(UnsupportedEncodingException e)
		{
			Log.d(LOGTAG, "apply event exception " + e);
			e.printStackTrace();			
		}		
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return applyResult;
	}
    
    /**
     * Sends the same fields, with the same empty-value filtering, as the applicant-form apply, but
     * posts to modifyApply. On a server error only errMsg is copied; errCode stays unset.
     */
    public CEvent postModifyApplicant(String eventId, String name, String hp, String email, String blogUrl, 
    		String agree, String isBorn, String weekOrMonth, String selBtn, String location,
    		String twins)
	{
		CEvent applyResult = null;
		String response = "";
		
		Uri uri = Uri.withAppendedPath(CEVENT_BASE_URI, "modifyApply");		
		Builder builder = BaseProvider.getHttpBaseUri(uri).buildUpon();
		String strUri = builder.build().toString();
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("clientType", "Android"));
		params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
		params.add(new BasicNameValuePair("eventId", eventId));
		params.add(new BasicNameValuePair("name", name));
		params.add(new BasicNameValuePair("hp", hp));
		params.add(new BasicNameValuePair("email", email));
		params.add(new BasicNameValuePair("selBtn", selBtn));
		
		if ( blogUrl != null && blogUrl.length() > 0 )
		{
			params.add(new BasicNameValuePair("blogUrl", blogUrl));	
		}
		
		if ( isBorn != null && isBorn.length() > 0 )
		{
			params.add(new BasicNameValuePair("isBorn", isBorn));		
		}
		
		if ( weekOrMonth != null && weekOrMonth.length() > 0 )
		{
			params.add(new BasicNameValuePair("weekOrMonth", weekOrMonth));	
		}
		
		if ( location != null && location.length() > 0 )
		{
			params.add(new BasicNameValuePair("location", location));	
		}
		
		if ( twins != null && twins.length() > 0 )
		{
			params.add(new BasicNameValuePair("twins", twins));	
		}
		
		params.add(new BasicNameValuePair("agree", agree));	
		
		try
		{
			response = HttpUtils.post(mContext, strUri, new UrlEncodedFormEntity(params, HTTP.UTF_8));
			
			if (response == null)
			{
				return null;
			}
			
	        try
	        {
	        	JsonObject obj = new JsonParser().parse(response).getAsJsonObject();
				resultInfo rst = sGson.fromJson(obj.get("resultInfo"), resultInfo.class);			
				
				if(rst != null)
				{				
					if("성공".equals(rst.errMsg))
					{
						applyResult = sGson.fromJson(new JsonParser().parse(response)
							.getAsJsonObject().get("event"), new TypeToken<CEvent>(){}.getType());
					}
					else
					{
						applyResult = new CEvent();
						applyResult.errMsg = rst.errMsg;
					}
				}
				else
				{
					applyResult = new CEvent();
					applyResult.errMsg = mContext.getResources().getString(R.string.alert_network_error_re_try);
				}
	        }
	        catch (Exception e)
			{
	        	e.printStackTrace();
	        	applyResult = new CEvent();
	        	applyResult.errMsg = response.startsWith("<?xml") ? 
	        			mContext.getResources().getString(R.string.alert_network_error_re_try) : 
	        				response;
			}
			
		}
		catch(UnsupportedEncodingException e)
		{
			Log.d(LOGTAG, "apply event exception " + e);
			e.printStackTrace();			
		}		
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return applyResult;
	}
   
    /**
     * Fetches winner details for ceObj's event from winner/getDetail and reads the eventResult
     * member on success. Unlike the apply calls, a reply that fails to parse gives the retry
     * message rather than the raw body.
     */
    public CEventResult getCEventResult(CEvent ceObj)
	{
		CEventResult eventResult = null;
		String response = "";
		
		Uri uri = Uri.withAppendedPath(CEVENT_BASE_URI, "winner/getDetail");

		Builder builder = BaseProvider.getHttpBaseUri(uri).buildUpon();		
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("clientType", "Android"));
		params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
		params.add(new BasicNameValuePair("eventId", ceObj.id));
		
		try
		{
			response = HttpUtils.post(mContext, builder.build().toString(), new UrlEncodedFormEntity(params, HTTP.UTF_8));
			
			if (response == null)
			{
				return null;
			}
			
	        try
	        {
	        	JsonObject obj = new JsonParser().parse(response).getAsJsonObject();
				resultInfo rst = sGson.fromJson(obj.get("resultInfo"), resultInfo.class);			
				
				if(rst != null)
				{				
					if("성공".equals(rst.errMsg))
					{
						eventResult = sGson.fromJson(new JsonParser().parse(response)
							.getAsJsonObject().get("eventResult"), new TypeToken<CEventResult>(){}.getType());
					}
					else
					{
						eventResult = new CEventResult();
						eventResult.errMsg = rst.errMsg;
					}
				}
				else
				{
					eventResult = new CEventResult();
					eventResult.errMsg = mContext.getResources().getString(R.string.alert_network_error_re_try);
				}
	        }
	        catch (Exception e)
			{
	        	e.printStackTrace();
	        	eventResult = new CEventResult();
				eventResult.errMsg = mContext.getResources().getString(R.string.alert_network_error_re_try);
			}
			
		}
		catch(UnsupportedEncodingException e)
		{
			Log.d(LOGTAG, "event result exception " + e);
			e.printStackTrace();			
		}		
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return eventResult;
	}
    
    /**
     * Loads the saved applicant for an event and attaches the sido, sigungu and dong region lists
     * from the same reply. selBtn is sent only when non-null.
     */
    public CEvent getApplyInfo(String id, String selBtn)
	{		
    	CEvent applyInfo = null;
    	String response = "";
    	
    	Uri uri = Uri.withAppendedPath(CEVENT_BASE_URI, "getApplyInfo");

    	List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("clientType", "Android"));
        params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
        
		params.add(new BasicNameValuePair("eventId", id));
		if ( selBtn != null )
			params.add(new BasicNameValuePair("selBtn", selBtn));
		    	
		Builder builder = BaseProvider.getHttpBaseUri(uri).buildUpon();
		
		try
		{
			// The form entity is built without a charset argument, so the library's default
			// encoding applies here, unlike the UTF-8 posts above.
			response = HttpUtils.post(mContext, builder.build().toString(), new UrlEncodedFormEntity(params));
			
			// Both null and empty replies skip parsing and leave applyInfo null.
			if ( response != null && !response.equals("") ) 
	        {
	        	JsonObject obj = new JsonParser().parse(response).getAsJsonObject();
				resultInfo rst = sGson.fromJson(obj.get("resultInfo"), resultInfo.class);
				
				if(rst != null)
				{				
					if("성공".equals(rst.errMsg))
					{
						// The applicant and each of the three region lists are read from separate
						// parses of the same string.
						JsonObject jsonObj = new JsonParser().parse(response).getAsJsonObject();					
						applyInfo = sGson.fromJson(jsonObj.get("applicant"), new TypeToken<CEvent>(){}.getType());
						
						ArrayList<Region> sido = sGson.fromJson(new JsonParser().parse(response)
							.getAsJsonObject().get("sido"), new TypeToken<ArrayList<Region>>(){}.getType());
						
						ArrayList<Region> sigungu = sGson.fromJson(new JsonParser().parse(response)
							.getAsJsonObject().get("sigungu"), new TypeToken<ArrayList<Region>>(){}.getType());
						
						ArrayList<Region> dong = sGson.fromJson(new JsonParser().parse(response)
							.getAsJsonObject().get("dong"), new TypeToken<ArrayList<Region>>(){}.getType());
						
						// The region lists are stored on the returned applicant object, so callers
						// read them from the CEvent rather than from a separate result.
						applyInfo.setSido(sido);
						applyInfo.setSigungu(sigungu);
						applyInfo.setDong(dong);
					}
					else
					{
						applyInfo = new CEvent();
						applyInfo.errCode = rst.errCode;
						applyInfo.errMsg = rst.errMsg;
					}
				}
				else
				{
					applyInfo = new CEvent();
					applyInfo.errMsg = mContext.getResources().getString(R.string.alert_network_error_re_try);
				}
	        }
		}
		catch (Exception e)
		{
			// Every exception in this method, from posting or parsing, ends here. An XML body maps
			// to the retry message. Any other text, including the initial value when the post
			// itself threw, becomes errMsg.
			applyInfo = new CEvent();
			applyInfo.errMsg = response.startsWith("<?xml") ? 
					mContext.getResources().getString(R.string.alert_network_error_re_try) : 
						response;
		}		
		return applyInfo;
	}
    
    /**
     * Variable-question counterpart of getApplyInfo. It reads from variable/applyInfo into a
     * VariableCEvent with the same region lists. A missing resultInfo uses the network_error
     * string, and any exception leaves the result null instead of building an error object.
     */
    public VariableCEvent getApplyInfoV3(String id, String selBtn)
	{
    	VariableCEvent applyInfo = null;
    	String response = "";
    	
    	Uri uri = Uri.withAppendedPath(CEVENT_BASE_URI, "variable/applyInfo");

    	List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("clientType", "Android"));
        params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
        
		params.add(new BasicNameValuePair("eventId", id));
		if ( selBtn != null )
			params.add(new BasicNameValuePair("selBtn", selBtn));
		    	
		Builder builder = BaseProvider.getHttpBaseUri(uri).buildUpon();
		
		try
		{
			response = HttpUtils.post(mContext, builder.build().toString(), new UrlEncodedFormEntity(params));
			
			if ( response != null && !response.equals("") ) 
	        {      
				// Logs the raw reply body at debug level before it is parsed.
				Log.d(LOGTAG, "stream=>" + response);
				JsonObject obj = new JsonParser().parse(response).getAsJsonObject();
				resultInfo rst = sGson.fromJson(obj.get("resultInfo"), resultInfo.class);
				
				if(rst != null)
				{				
					if("성공".equals(rst.errMsg))
					{
						JsonObject jsonObj = new JsonParser().parse(response).getAsJsonObject();					
						applyInfo = sGson.fromJson(jsonObj.get("applicant"), new TypeToken<VariableCEvent>(){}.getType());
						
						List<Region> sido = sGson.fromJson(new JsonParser().parse(response)
							.getAsJsonObject().get("sido"), new TypeToken<ArrayList<Region>>(){}.getType());
						
						List<Region> sigungu = sGson.fromJson(new JsonParser().parse(response)
							.getAsJsonObject().get("sigungu"), new TypeToken<ArrayList<Region>>(){}.getType());
						
						List<Region> dong = sGson.fromJson(new JsonParser().parse(response)
							.getAsJsonObject().get("dong"), new TypeToken<ArrayList<Region>>(){}.getType());
						
						applyInfo.setSido(sido);
						applyInfo.setSigungu(sigungu);
						applyInfo.setDong(dong);
					}
					else
					{
						applyInfo = new VariableCEvent();
						applyInfo.errCode = rst.errCode;
						applyInfo.errMsg = rst.errMsg;
					}
				}
				else
				{
					applyInfo = new VariableCEvent();
					applyInfo.errMsg = mContext.getResources().getString(R.string.network_error);
				}
	        }
		}			
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return applyInfo;
	}
    
}
