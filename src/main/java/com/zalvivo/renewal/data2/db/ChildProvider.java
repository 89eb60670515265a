/*
 * Serves child profiles and growth measurements by turning each content-provider call into a
 * request to a remote server and the reply back into a Cursor, a new URI or a row count.
 * sUriMatcher maps each incoming URI to a code, and each operation switches on that code. Most
 * branches build a form body with clientType, clientVersion and the child number taken from the
 * childid query parameter, post it through HttpUtils, then check the TranResponse: inspect info
 * first, then result info, and only then the data stream. Server refusals reach the user either as
 * a Toast posted to the main looper or as text left in SaybebeApplication.errorMsg for the caller
 * to read. Successful writes call notifyChange on the request URI, and child changes also notify
 * FriendsProvider.FRIENDS_CHILDREN_URI, so cursors registered through setNotificationUri reload.
 */
package com.zalvivo.renewal.data2.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.dao.ChildDao;
import com.zalvivo.renewal.data.db.BaseProvider;
import com.zalvivo.renewal.data.db.FriendsProvider;
import com.zalvivo.renewal.data.json.common.TranResponse;
import com.zalvivo.renewal.data.json.timeline.Child;
import com.zalvivo.renewal.data.json.timeline.Measure;
import com.zalvivo.renewal.data2.db.ChildContract.Childs;
import com.zalvivo.renewal.data2.db.ChildContract.Measures;
import com.zalvivo.renewal.data2.db.ChildContract.MeasuresAverage;
import com.zalvivo.renewal.util.http.HttpUtils;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.log.Reporter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

/**
 * Relies on BaseProvider for the shared sGson parser, the mContext field and getHttpBaseUri, whose
 * result is turned into the server address each request is sent to.
 */
public class ChildProvider extends BaseProvider {
    /**
     * Used only to build the public endpoint URIs below; incoming URIs are matched against the
     * authority given in buildUriMatcher.
     */
    private static final String AUTHORITY = "com.saybebe.child.measure";
    /**
     * Match codes returned by sUriMatcher; any code a method does not handle falls to that
     * method's null or 0 result.
     */
    private static final int CODE_CHILD = 1;
    private static final int CODE_CHILD_ID = 2;
    private static final int CODE_CHILD_MEASURE = 3;
    private static final int CODE_CHILD_MEASURE_ID = 4;
    private static final int CODE_CHILD_CODE = 5;
    private static final int CODE_CHILD_CODE_ID = 6;
    private static final int CODE_CHILD_PHOTO = 7;
    private static final int CODE_CHILD_WALLPAPER = 8;
    private static final int CODE_CHILD_MEASURE_AVERAGE = 9;
    private static final String TAG = "ChildProvider";
    /**
     * Built once when the class loads and only read afterwards.
     */
    private static final UriMatcher sUriMatcher = buildUriMatcher();

    /**
     * In each pattern, * stands for any single path segment, such as a child id; anything else
     * matches as UriMatcher.NO_MATCH (-1).
     */
    private static UriMatcher buildUriMatcher() {
        final String authority = "com.zalvivo.child";
        final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

        matcher.addURI(authority, "child", CODE_CHILD);
        matcher.addURI(authority, "child/average_measure", CODE_CHILD_MEASURE_AVERAGE);
        matcher.addURI(authority, "child/*", CODE_CHILD_ID);
        matcher.addURI(authority, "child/*/code", CODE_CHILD_CODE);
        matcher.addURI(authority, "child/*/code/*", CODE_CHILD_CODE_ID);
        matcher.addURI(authority, "child/*/photo", CODE_CHILD_PHOTO);
        matcher.addURI(authority, "child/*/wallpaper", CODE_CHILD_WALLPAPER);
        matcher.addURI(authority, "child/*/measure", CODE_CHILD_MEASURE);
        matcher.addURI(authority, "child/*/measure/*", CODE_CHILD_MEASURE_ID);
        
        return matcher;
    }

    /**
     * Path prefix shared by the endpoint URIs below, each of which goes through getHttpBaseUri to
     * give the address that is posted to.
     */
    private static final String CHILD = "new/child";
    public static final Uri CHILD_MEASURE_AVG_URI = Uri.parse("content://"+AUTHORITY+"/"+CHILD+"/average_measure");
    public static final Uri CHILD_MEASURE_ID_URI = Uri.parse("content://"+AUTHORITY+"/"+CHILD+"/getMeasureList");
    public static final Uri CHILD_MEASURE_ADD = Uri.parse("content://"+AUTHORITY+"/"+CHILD+"/addMeasure");
    public static final Uri CHILD_MEASURE_MOD = Uri.parse("content://"+AUTHORITY+"/"+CHILD+"/modifyMeasure");
    public static final Uri CHILD_MEASURE_DEL = Uri.parse("content://"+AUTHORITY+"/"+CHILD+"/deleteMeasure");

    /**
     * BaseProvider's own setup runs first; returning true reports the provider as loaded.
     */
    @Override public boolean onCreate() {
        super.onCreate();
        return true;
    }

    /**
     * No MIME type is reported for any URI.
     */
    @Override public String getType(Uri uri) { return null; }

    /**
     * Calls the server synchronously and wraps the parsed records in a cursor built by
     * ChildContract. Returns null for an unhandled code, for a missing child stream, and when
     * parsing throws in the measure or child branches.
     */
    @Override public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        Log.d(TAG, "query uri="+uri+" selection="+selection);

        final ContentResolver resolver = getContext().getContentResolver();

        List<Measure> measures;
        List<Child> childs;

        String httpUrl;
        switch (sUriMatcher.match(uri)) {
        // Both codes post to the measure-list endpoint; a later check on the code decides whether
        // the whole measureList or the single pregnancyAverageMeasure is read from the reply.
        case CODE_CHILD_MEASURE_ID:
        case CODE_CHILD_MEASURE: {
        	// The child number comes from the childid query parameter, not from the * path
        	// segment, e.g. .../child/7/measure?childid=7 sends cNum=7.
        	String childid = uri.getQueryParameter("childid");

        	httpUrl = getHttpBaseUri(CHILD_MEASURE_ID_URI).toString();
        	
        	List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(); 
        	nameValuePairs.add(new BasicNameValuePair("clientType", "Android"));
        	nameValuePairs.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
        	nameValuePairs.add(new BasicNameValuePair("cNum", childid));

            HttpEntity httpEntity = null;

            TranResponse response = null;

            // Stays null on any failure branch that does not throw, and is then passed to
            // Measures.buildCursor as is.
            measures = null;

            try {
            	httpEntity = new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8);
            	response = HttpUtils.post2(mContext, httpUrl, httpEntity);

            	if(response != null){
            		// Inspect info whose errCode contains _0000 takes precedence over the result:
            		// its inspectMsg is shown and nothing is parsed.
            		if(response.getInspectInfo() != null && response.getInspectInfo().errCode.contains("_0000")) {
    					final String errMsg = response.getInspectInfo().inspectMsg;
                        // Toast needs a thread with a Looper, and provider calls can arrive on
                        // binder or loader threads, so the message is posted to the main looper.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override public void run() {
                                Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
                            }
                        });
            		} else if(response.getResultInfo() != null){
		            	// Data is parsed only when errMsg equals this exact literal and a stream
		            	// is present; any other errMsg is shown to the user instead.
		            	if("성공".equals(response.getResultInfo().errMsg) && response.getStream() != null){
		            		if(sUriMatcher.match(uri)==CODE_CHILD_MEASURE){
		            			// The reply is a JSON object whose measureList key holds the array
		            			// of Measure records.
		            			JsonObject jo = new JsonParser().parse(response.getStream()).getAsJsonObject();
		            			measures = sGson.fromJson(jo.get("measureList"), 
		                					new TypeToken<Collection<Measure>>(){}.getType());
		            			
		            			// If measureList is absent, measures is null here and the loop
		            			// throws, which the catch below turns into a null result.
		            			for(Measure tempM : measures){
		            				if(tempM.date==null||"".equals(tempM.date))
		            					continue;
		            				// Turns a yyyy-MM-dd value into yyyy-MM-ddT00:00:00+0900,
		            				// midnight at +09:00, the layout that insert and update later
		            				// split on T; null or empty dates are skipped.
		            				tempM.date += "T00:00:00+0900";
		            			}
		            		}else{
		            			// Gives a cursor of at most one row; a missing
		            			// pregnancyAverageMeasure yields an empty list rather than null.
		            			measures = new ArrayList<Measure>();
		            			JsonObject jo = new JsonParser().parse(response.getStream()).getAsJsonObject();
		            			Measure measure = sGson.fromJson(jo.get("pregnancyAverageMeasure"), Measure.class);
		            			if(measure!=null){
		            				if(!(measure.date==null||"".equals(measure.date)))
		            					measure.date += "T00:00:00+0900";
		                			measures.add(measure);
		            			}            			
		            		}
		            	} else {
							final String errMsg = response.getResultInfo().errMsg;
		                    new Handler(Looper.getMainLooper()).post(new Runnable() {
		                        @Override public void run() {
		                            Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
		                        }
		                    });
						}
            		}
            	}
            } catch(Exception e) {
                e.printStackTrace();
                Log.d(TAG," query error:"+e);
                Reporter.reportException(getContext(), e);
                // Leaving the switch here makes query return null, whereas the average branch
                // still builds a cursor after an exception.
                break;
            }
        	Log.d(TAG, "measures.count:"+(null!=measures?measures.size():0));
        	final Cursor cursor = Measures.buildCursor(measures);
        	// Registering the request URI lets notifyChange on the same URI from insert, update or
        	// delete make open loaders run this query again.
        	cursor.setNotificationUri(resolver, uri);
        	return cursor;
        }
        case CODE_CHILD_MEASURE_AVERAGE: {
        	// Forwarded unchanged as the form field born.
        	String born = uri.getQueryParameter("born");
        	
        	httpUrl = getHttpBaseUri(CHILD_MEASURE_AVG_URI).toString();
        	
        	List<NameValuePair> nameValuePairs2 = new ArrayList<NameValuePair>(); 
        	nameValuePairs2.add(new BasicNameValuePair("clientType", "Android"));
        	nameValuePairs2.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
        	nameValuePairs2.add(new BasicNameValuePair("born", born));

            HttpEntity httpEntity2 = null;

            TranResponse response2 = null;

            List<Measure.Average> averages = null;

            try {
            	httpEntity2 = new UrlEncodedFormEntity(nameValuePairs2, HTTP.UTF_8);
            	response2 = HttpUtils.post2(mContext, httpUrl, httpEntity2);

            	if(response2 != null){
            		if(response2.getInspectInfo() != null && response2.getInspectInfo().errCode.contains("_0000")) {
    					final String errMsg = response2.getInspectInfo().inspectMsg;
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override public void run() {
                                Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
                            }
                        });
            		} else if(response2.getResultInfo() != null){
		            	if("성공".equals(response2.getResultInfo().errMsg) && response2.getStream() != null){
		            		JsonObject jo = new JsonParser().parse(response2.getStream()).getAsJsonObject();
		            		// Averages come from the AverageMeasureList key and, unlike measure
		            		// rows, get no date suffix.
		            		averages = sGson.fromJson(jo.get("AverageMeasureList"), 
		            				new TypeToken<Collection<Measure.Average>>(){}.getType());
		            	} else {
							final String errMsg = response2.getResultInfo().errMsg;
		                    new Handler(Looper.getMainLooper()).post(new Runnable() {
		                        @Override public void run() {
		                            Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
		                        }
		                    });
		            	}
            		}
            	}
            } catch(Exception e) {
                e.printStackTrace();
                Log.d(TAG," query error:"+e);
                Reporter.reportException(getContext(), e);
            }
            // Also reached after an exception, since that catch does not break, so
            // MeasuresAverage.buildCursor may receive a null list.
            Log.d(TAG, "averages.count:"+(null!=averages?averages.size():0));
        	final Cursor cursor = MeasuresAverage.buildCursor(averages);
            cursor.setNotificationUri(resolver, uri);
            return cursor;
        }
        case CODE_CHILD:
        case CODE_CHILD_ID: {
            // Child data is fetched with HttpUtils.retrieveStream from the address
            // Childs.getRemoteUri derives from the request URI, with no form body.
            httpUrl = Childs.getRemoteUri(uri).toString();
            final String stream;
            stream = HttpUtils.retrieveStream(getContext(), httpUrl);
            // A null stream skips parsing and falls to the break, so query returns null.
            if(null != stream){
                try {
	                if(sUriMatcher.match(uri)==CODE_CHILD) {
	                	childs = sGson.fromJson(stream, 
	        					new TypeToken<Collection<Child>>(){}.getType());
	                } else {
	                	childs = new ArrayList<Child>();
	                	Child child = sGson.fromJson(stream, Child.class);
	                	if(null != child) {childs.add(child);}
	                }
                } catch(Exception e){
                	e.printStackTrace();
                    Log.d(TAG," query error:"+e);
                    Reporter.reportException(getContext(), e);
                    break;
                }
            	Log.d(TAG, "childs.count:"+(null!=childs?childs.size():0));
            	final Cursor cursor = Childs.buildCursor(childs);
                cursor.setNotificationUri(resolver, uri);
                return cursor;
            }
            break;
        }
        }
        Log.d(TAG," query returns null for uri:"+uri);
        return null;
    }

    /**
     * Only CODE_CHILD_MEASURE is handled: posts a new measurement and, on success, returns the
     * request URI with the new measure id appended. Every failure returns null, some with the
     * reason left in SaybebeApplication.errorMsg.
     */
    @Override public Uri insert(Uri uri, ContentValues contentValues) {
        Log.d(TAG, "insert(uri="+uri+", values="+contentValues.toString()+")");

        final ContentResolver resolver = getContext().getContentResolver();

        Measure measure;
        String measureId = null;
        switch (sUriMatcher.match(uri)) {
            case CODE_CHILD_MEASURE: {
            	String httpUrl = getHttpBaseUri(CHILD_MEASURE_ADD).toString();
            	String childid = uri.getQueryParameter("childid");
            	// The caller passes the measurement as Measure JSON under the json key; a missing
            	// key throws before the try block, so this method does not catch it.
            	measure = sGson.fromJson(contentValues.get("json").toString(), 
            			           new TypeToken<Measure>(){}.getType());
            	
            	List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(); 
            	nameValuePairs.add(new BasicNameValuePair("clientType", "Android"));
            	nameValuePairs.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
            	nameValuePairs.add(new BasicNameValuePair("cNum", childid));
            	nameValuePairs.add(new BasicNameValuePair("height", String.valueOf(measure.getHeight())));
            	nameValuePairs.add(new BasicNameValuePair("weight", String.valueOf(measure.getWeight())));
            	nameValuePairs.add(new BasicNameValuePair("headsize", String.valueOf(measure.getHeadsize())));
            	nameValuePairs.add(new BasicNameValuePair("comment", measure.comment));
            	// Only the part before T is sent, split on -, so yyyy-MM-ddTHH:mm:ss.SSSZ gives
            	// the year, month and day fields; a date without T is split whole, and a null date
            	// throws outside the try.
            	String[] ymd = measure.date.split("T")[0].split("-");// yyyy-MM-ddTHH:mm:ss.SSSZ
            	nameValuePairs.add(new BasicNameValuePair("year", ymd[0]));
            	nameValuePairs.add(new BasicNameValuePair("month", ymd[1]));
            	nameValuePairs.add(new BasicNameValuePair("day", ymd[2]));

                HttpEntity httpEntity = null;

                TranResponse response = null;

                try {
                	httpEntity = new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8);
                	response = HttpUtils.post2(mContext, httpUrl, httpEntity);
                	
                	if(response != null){
                		if(response.getInspectInfo() != null && response.getInspectInfo().errCode.contains("_0000")) {
        					final String errMsg = response.getInspectInfo().inspectMsg;
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override public void run() {
                                    Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
                                }
                            });
						} else if(response.getResultInfo() != null){
							if("성공".equals(response.getResultInfo().errMsg) && response.getStream() != null){
								// The id of the first measureList entry in the reply is taken as
								// the new record's id; an empty or missing list leaves measureId
								// null, so insert returns null.
								JsonObject jo = new JsonParser().parse(response.getStream()).getAsJsonObject();
								List<Measure> measure2s = sGson.fromJson(jo.get("measureList"), 
		            					new TypeToken<ArrayList<Measure>>(){}.getType());
								if(measure2s != null && measure2s.size()>0){
									Measure insertedMeasure = measure2s.get(0);
									Log.d(TAG, " inserted measure: "+measure);
									if(insertedMeasure!=null)
										measureId = insertedMeasure.id;
								}
							} else {
								// Refused by the server: the message is kept in
								// SaybebeApplication.errorMsg for the caller and null is returned
								// at once.
								SaybebeApplication.errorMsg = response.getResultInfo().errMsg;
			            		return null;
							}
						} else {
							// A reply without result info is handled like no reply: the localized
							// network_error text is stored.
							SaybebeApplication.errorMsg = mContext.getResources().getString(R.string.network_error);
						}
                	} else {
                		SaybebeApplication.errorMsg = mContext.getResources().getString(R.string.network_error);
                	}
                } catch(Exception e) {
                    e.printStackTrace();
                    Log.d(TAG, " insert CODE_CHILD_MEASURE error:"+e);
        			Reporter.reportException(getContext(), e);
                }                
                break; }
            default: {
                break;
            }
        }
        // Only a known id gives a result URI, e.g. a path of .../child/7/measure with id 42
        // becomes .../child/7/measure/42.
        if(measureId != null) {
	        Uri measureUri = Uri.withAppendedPath(uri, measureId);
	        // The measure-list URI is notified, not the new item's URI, so cursors from query
	        // reload the whole list.
	        resolver.notifyChange(uri, null);
	        Log.d(TAG, "insert returns! " + measureUri);
	        return measureUri;
        }
        return null;
    }

    /**
     * Handles measure edits and child profile edits; returns 1 only when the server confirms with
     * parsed data, and 0 otherwise.
     */
    @Override public int update(Uri uri, ContentValues contentValues, String selection,
            String[] selectionArgs) {
        Log.d(TAG, "update uri="+uri);
    	
        final ContentResolver resolver = getContext().getContentResolver();

        Measure measure;
        Child child;
        switch (sUriMatcher.match(uri)) {
        case CODE_CHILD_MEASURE_ID: {
        	String httpUrl = getHttpBaseUri(CHILD_MEASURE_MOD).toString();
        	String childid = uri.getQueryParameter("childid");
        	measure = sGson.fromJson(contentValues.get("json").toString(), 
        			           new TypeToken<Measure>(){}.getType());
            // The measure id is read from the JSON body, not from the * segment of the URI; cNum
            // still comes from the childid query parameter.
            String measureId = measure.id;
        	
        	List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(); 
        	nameValuePairs.add(new BasicNameValuePair("clientType", "Android"));
        	nameValuePairs.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
        	nameValuePairs.add(new BasicNameValuePair("measureId", measureId));
        	nameValuePairs.add(new BasicNameValuePair("cNum", childid));
        	nameValuePairs.add(new BasicNameValuePair("height", String.valueOf(measure.getHeight())));
        	nameValuePairs.add(new BasicNameValuePair("weight", String.valueOf(measure.getWeight())));
        	nameValuePairs.add(new BasicNameValuePair("headsize", String.valueOf(measure.getHeadsize())));
        	nameValuePairs.add(new BasicNameValuePair("comment", measure.comment));
        	String[] ymd = measure.date.split("T")[0].split("-");// yyyy-MM-ddTHH:mm:ss.SSSZ
        	nameValuePairs.add(new BasicNameValuePair("year", ymd[0]));
        	nameValuePairs.add(new BasicNameValuePair("month", ymd[1]));
        	nameValuePairs.add(new BasicNameValuePair("day", ymd[2]));

            HttpEntity httpEntity = null;

            TranResponse response = null;

            try {
            	httpEntity = new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8);
            	response = HttpUtils.post2(mContext, httpUrl, httpEntity);
            	
            	if(response != null){
            		if(response.getInspectInfo() != null && response.getInspectInfo().errCode.contains("_0000")) {
    					final String errMsg = response.getInspectInfo().inspectMsg;
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override public void run() {
                                Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
                            }
                        });
					} else if(response.getResultInfo() != null){
						if("성공".equals(response.getResultInfo().errMsg) && response.getStream() != null){
							JsonObject jo = new JsonParser().parse(response.getStream()).getAsJsonObject();
							List<Measure> measure2s = sGson.fromJson(jo.get("measureList"), 
	            					new TypeToken<ArrayList<Measure>>(){}.getType());
							// Success needs a non-empty measureList in the reply; an empty list
							// falls through to return 0 without setting errorMsg.
							if(measure2s != null && measure2s.size()>0){
								Log.d(TAG, " inserted measure: "+measure);
								if(measure!=null){
								    resolver.notifyChange(uri, null);
									return 1;
								}
							}
						} else {
							SaybebeApplication.errorMsg = response.getResultInfo().errMsg;
		            		return 0;
						}
					} else {
						SaybebeApplication.errorMsg = mContext.getResources().getString(R.string.network_error);
					}
            	} else {
					SaybebeApplication.errorMsg = mContext.getResources().getString(R.string.network_error);
				}
            } catch(Exception e) {
                e.printStackTrace();
                Log.d(TAG, " update CODE_CHILD_MEASURE_ID error:"+e);
    			Reporter.reportException(getContext(), e);
            }	
            break;
        }
        case CODE_CHILD_ID: {
            final String httpUrl;
            // Unlike the measure endpoints, the address comes from the child URI itself, with
            // getHttpBaseUri's second argument set to true.
            httpUrl = getHttpBaseUri(uri, true).toString();

            try {
                ChildDao dao = new ChildDao(getContext());
                // ChildDao turns the ContentValues into the POST body, so which fields are sent is
                // decided there.
                HttpEntity httpEntity = dao.toHttpEntity(contentValues);

    			final TranResponse response;
    			response = HttpUtils.post2(mContext, httpUrl, httpEntity);

				if(response != null){
					if(response.getInspectInfo() != null && response.getInspectInfo().errCode.contains("_0000")) {
    					final String errMsg = response.getInspectInfo().inspectMsg;
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override public void run() {
                                Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
                            }
                        });
					} else if(response.getResultInfo() != null){
						if("성공".equals(response.getResultInfo().errMsg) && response.getStream() != null){
							child = sGson.fromJson(response.getStream(), Child.class);
							Log.d(TAG, " updated child = "+child);
							// The reply must parse to a Child; FRIENDS_CHILDREN_URI is notified as
							// well, so cursors on that list pick up the changed child.
							if(child != null){
							    resolver.notifyChange(uri, null);
							    resolver.notifyChange(FriendsProvider.FRIENDS_CHILDREN_URI, null);
								return 1;
							}
						} else {
							// Unlike the measure branch, a refused child update is shown as a
							// Toast and errorMsg is left untouched.
							final String errMsg = response.getResultInfo().errMsg;
	                        new Handler(Looper.getMainLooper()).post(new Runnable() {
	                            @Override public void run() {
	                                Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
	                            }
	                        });
						}
					}
				}
            } catch(Exception e) {
                e.printStackTrace();
                Log.d(TAG, " update CODE_MYPAGE_CHILD_ITEM error:"+e);
    			Reporter.reportException(getContext(), e);
            }
        	break;
        }
        default: {
            break;
        }
        }
        return 0;
    }

    /**
     * Deletes a child, a measurement or a child code on the server; returns 1 on confirmed success
     * and 0 otherwise.
     */
    @Override public int delete(Uri uri, String selection, String[] selectionArgs) {
        Log.d(TAG, "delete uri="+uri+ " selection=" + selection);

        final ContentResolver resolver = getContext().getContentResolver();

        switch (sUriMatcher.match(uri)) {
        case CODE_CHILD_ID:
            // Declared without braces, httpUrl stays in scope for the rest of the switch body,
            // which is why the later unbraced case uses the name httpUrl2.
            final String httpUrl;
            httpUrl = getHttpBaseUri(uri).toString();
            // postDelete reports success as a boolean; false falls to break and return 0, with no
            // message stored.
            if(HttpUtils.postDelete(mContext, httpUrl)){
                Log.d(TAG, "deleted!");
                resolver.notifyChange(uri, null);
                resolver.notifyChange(FriendsProvider.FRIENDS_CHILDREN_URI, null);
                return 1;
            }
            break;
        case CODE_CHILD_MEASURE_ID:{
        	String childid = uri.getQueryParameter("childid");
        	// The measure id is the last path segment, while the child number still comes from the
        	// query, e.g. .../child/7/measure/42?childid=7 sends measureId=42 and cNum=7.
        	String id = uri.getLastPathSegment();
        	
        	String httpUrl2 = getHttpBaseUri(CHILD_MEASURE_DEL).toString();
        	
        	List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(); 
        	nameValuePairs.add(new BasicNameValuePair("clientType", "Android"));
        	nameValuePairs.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
        	nameValuePairs.add(new BasicNameValuePair("cNum", childid));
        	nameValuePairs.add(new BasicNameValuePair("measureId", id));

            HttpEntity httpEntity = null;

            TranResponse response = null;

            try {
            	httpEntity = new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8);
            	response = HttpUtils.post2(mContext, httpUrl2, httpEntity);
            	
            	if(response != null){
            		if(response.getInspectInfo() != null && response.getInspectInfo().errCode.contains("_0000")) {
    					final String errMsg = response.getInspectInfo().inspectMsg;
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override public void run() {
                                Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
                            }
                        });
					} else if(response.getResultInfo() != null){
						// Success also requires a non-null stream, though nothing is read from it.
						if("성공".equals(response.getResultInfo().errMsg) && response.getStream() != null){
							Log.d(TAG, "deleted!");
			                resolver.notifyChange(uri, null);
			                return 1;
						} else {
							SaybebeApplication.errorMsg = response.getResultInfo().errMsg;
		            		return 0;
						}
					} else {
						SaybebeApplication.errorMsg = mContext.getResources().getString(R.string.network_error);
					}
            	} else {
        			SaybebeApplication.errorMsg = mContext.getResources().getString(R.string.network_error);
        		}
            } catch(Exception e) {
                e.printStackTrace();
                Log.d(TAG, " delete CODE_CHILD_MEASURE_ID error:"+e);
    			Reporter.reportException(getContext(), e);
            }
        	break;}
        // A child code is deleted at the address derived from its own URI, with the same true flag
        // as the child update, and both its URI and FRIENDS_CHILDREN_URI are notified.
        case CODE_CHILD_CODE_ID:
            final String httpUrl2;
            httpUrl2 = getHttpBaseUri(uri, true).toString();
            if(HttpUtils.postDelete(mContext, httpUrl2)){
                Log.d(TAG, "deleted!");
                resolver.notifyChange(uri, null);
                resolver.notifyChange(FriendsProvider.FRIENDS_CHILDREN_URI, null);
                return 1;
            }
            break;
        }
        return 0;
    }
}
