/*
 * Reads insurance events from HTTP endpoints and converts CEvent objects to and from the cursor
 * and content-URI form that AbstractDao works with. The cursor side stores each CEvent as JSON in
 * a two-column MatrixCursor and rebuilds it with the superclass's sGson. The network side builds a
 * form body that starts with clientType and clientVersion and posts it through HttpUtils to a path
 * resolved by BaseProvider.getHttpBaseUri. It reads the resultInfo object first and deserializes
 * the payload field only when resultInfo.errMsg equals the fixed escaped string. Otherwise the
 * message is returned in the errMsg field of a new result object.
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
import com.zalvivo.renewal.data.db.CInsuranceEventProvider;
import com.zalvivo.renewal.data.json.common.resultInfo;
import com.zalvivo.renewal.data.json.post.CEvent;
import com.zalvivo.renewal.data.json.post.CInsuranceMain;
import com.zalvivo.renewal.data.json.post.CInsuranceMainResult;
import com.zalvivo.renewal.data.json.post.Region;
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

public class CInsuranceEventDao extends AbstractDao<CEvent> {

    private final static String LOGTAG = "CInsuranceEventDao";

    /**
     * Column layout shared by buildCursor, which writes rows in this order, and buildObject, which
     * reads the JSON back by the "json" column name.
     */
    public static final String[] COLUMNS = new String[] {
        "_id",
        "json"
    };

    /**
     * Copied from CInsuranceEventProvider. CINSURANCE_BASE_URI is the prefix for the apply, modify
     * and getApplyInfo HTTP paths, and the other two are returned by getContentUri.
     */
    public static Uri CINSURANCE_BASE_URI = CInsuranceEventProvider.CCIMSURANCE_BASE_URI;
    public static Uri CINSURANCE_URI = CInsuranceEventProvider.CCIMSURANCE_URI;
    public static Uri CINSURANCE_DETAIL_URI = CInsuranceEventProvider.CCIMSURANCE_DETAIL_URI;

    @Override
    protected ContentValues toContentValues(CEvent data) {
        ContentValues values = new ContentValues();
        // Only the id is stored here. The JSON payload that buildCursor writes is not included in
        // these values.
        values.put("id", data.id);
        return values;
    }

    @Override
    public CEvent buildObject(Cursor cursor) {
        // Returns an empty CEvent, not null, when the cursor is null or the stored JSON does not
        // parse.
        CEvent result = new CEvent();
        if (cursor != null) {
            try {
                // Reads by column name, so the cursor must have a "json" column such as the one
                // buildCursor produces.
                result = sGson.fromJson(cursor.getString(cursor
                        .getColumnIndex("json")), CEvent.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    @Override
    public Cursor buildCursor(Collection<CEvent> collection) {

        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        for (CEvent event : collection) {
            // The string id's hashCode becomes the integer _id. Two events whose ids share a hash
            // get the same _id. A null event.id throws here.
            cursor.newRow().add(event.id.hashCode()).add(sGson.toJson(event));
        }
        return cursor;
    }

    @Override
    public Uri getContentUri(CEvent data) {
        // Returns the detail URI only when an id exists. It carries id and section as query
        // parameters, for example id=7 and section=A gives ...?id=7&section=A. Any other case
        // falls back to the list URI.
        if (data != null && data.id != null) {
            Uri.Builder uriBuilder = CINSURANCE_DETAIL_URI.buildUpon();
            uriBuilder.appendQueryParameter("id", data.id);
            uriBuilder.appendQueryParameter("section", data.section);
            return uriBuilder.build();
        } else {
            return CINSURANCE_URI;
        }
    }

    public CInsuranceEventDao(Context context) {
        super(context);
    }

    /**
     * Always returns a non-null result. On success only result.result is set, on a server or parse
     * error only errMsg is set, and when HttpUtils returns null neither is set.
     */
    public CInsuranceMainResult getMainInfo() {
        CInsuranceMainResult result = new CInsuranceMainResult();
        Uri uri = BaseProvider.getHttpBaseUri(Uri.parse("/new/insurance/main/list")).buildUpon().build();
        String url = uri.toString();

        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("clientType", "Android"));
        nvps.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));

        try {
            // The form body is encoded as UTF-8. A null response skips parsing entirely.
            String strResult = HttpUtils.post(mContext, url, new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
            if (strResult != null) {
                // The response is parsed twice, once here for resultInfo and again below for the
                // list. A response with no resultInfo gives a null rInfo, and reading its errMsg
                // throws into the generic catch below.
                resultInfo rInfo = sGson.fromJson(new JsonParser().parse(strResult).getAsJsonObject()
                        .get("resultInfo"), resultInfo.class);

                // The matching branch reads insuranceZoneList into an ArrayList of CInsuranceMain.
                // Any other errMsg value is passed through to the caller unchanged.
                if ("\uc131\uacf5".equals(rInfo.errMsg)) {
                    //정상처리
                    result.result = sGson.fromJson(new JsonParser().parse(strResult).getAsJsonObject()
                                                                                .get("insuranceZoneList"), new TypeToken<ArrayList<CInsuranceMain> >(){}.getType());
                } else {
                    result.errMsg = rInfo.errMsg;
                }
            }
        } catch (UnsupportedEncodingException e) {
            // An encoding failure is only logged, so the caller gets a result with no list and no
            // errMsg.
            Log.d(LOGTAG, "apply event exception " + e);
            e.printStackTrace();
        }catch(Exception e) {
            e.printStackTrace();
            // Any other failure, including a non-JSON body or a missing resultInfo, turns into the
            // localized network-retry message.
            result.errMsg = mContext.getResources().getString(R.string.alert_network_error_re_try);
        }

        return result;
    }

    /**
     * Sends an apply request for an existing event identified by event.id, along with userId and
     * selBtn. event must be non-null because event.id is read before the try block. Returns null
     * when the response is null or when posting or encoding fails.
     */
    public CEvent postApplyEvent(CEvent event, String userId, String selBtn) {
        Uri uri = Uri.withAppendedPath(CINSURANCE_BASE_URI, "apply");
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("clientType", "Android"));
        nvps.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
        nvps.add(new BasicNameValuePair("userId", userId));
        nvps.add(new BasicNameValuePair("selBtn", selBtn));
        nvps.add(new BasicNameValuePair("insuranceId", event.id));

        // Turns the relative apply path into the full HTTP URL before posting.
        uri = BaseProvider.getHttpBaseUri(uri).buildUpon().build();
        String url = uri.toString();
        try {
            String strResult = HttpUtils.post(mContext, url, new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
            if (strResult != null) {
                try {
                    resultInfo rInfo = sGson.fromJson(new JsonParser().parse(strResult).getAsJsonObject()
                            .get("resultInfo"), resultInfo.class);
                    // A response without resultInfo is reported with the generic network-retry
                    // message instead of the server's text.
                    if (rInfo!=null) {
                        if ("\uc131\uacf5".equals(rInfo.errMsg)) {
                            //정상처리
                            return sGson.fromJson(new JsonParser().parse(strResult).getAsJsonObject()
                                                                    .get("insurance"), new TypeToken<CEvent>(){}.getType());
                        } else {
                            CEvent errEvent = new CEvent();
                            errEvent.errMsg = rInfo.errMsg;

                            return errEvent;

                        }
                    }else {
                        CEvent errEvent = new CEvent();
                        errEvent.errMsg = mContext.getResources().getString(R.string.alert_network_error_re_try);

                        return errEvent;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CEvent errEvent = new CEvent();
                    // A body that does not parse as JSON is shown directly as the error text
                    // unless it starts with an XML declaration, which is replaced by the
                    // network-retry message.
                    if(strResult.startsWith("<?xml")) errEvent.errMsg = mContext.getResources().getString(R.string.alert_network_error_re_try);
                    else errEvent.errMsg = strResult;
                    return errEvent;
                }
            }
        } catch (UnsupportedEncodingException e) {
            Log.d(LOGTAG, "apply event exception " + e);
            e.printStackTrace();
        }catch(Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Builds the full applicant form. insuranceId, name, hp, email, selBtn and agree are always
     * added, even when null. The other fields are added only when they are non-empty.
     */
    public CEvent postApplyEvent(String insuranceId, String name, String hp, String email,
                                String blogUrl, String agree, String isBorn,
                                String weekOrMonth, String selBtn, String location, String twins) {
        Uri uri = Uri.withAppendedPath(CINSURANCE_BASE_URI, "apply");
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("clientType", "Android"));
        nvps.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
        nvps.add(new BasicNameValuePair("insuranceId", insuranceId));
        nvps.add(new BasicNameValuePair("name", name));
        nvps.add(new BasicNameValuePair("hp", hp));
        nvps.add(new BasicNameValuePair("email", email));

        nvps.add(new BasicNameValuePair("selBtn", selBtn));

        // An empty string is treated the same as null, so blank optional fields are left out of
        // the request instead of being sent as empty values.
        if(blogUrl != null && blogUrl.length() > 0) {
            nvps.add(new BasicNameValuePair("blogUrl", blogUrl));
        }
        if(isBorn != null && isBorn.length() > 0) {
            nvps.add(new BasicNameValuePair("isBorn", isBorn));
        }
        if(weekOrMonth != null && weekOrMonth.length() > 0) {
            nvps.add(new BasicNameValuePair("weekOrMonth", weekOrMonth));
        }
        if(location != null && location.length() > 0) {
            nvps.add(new BasicNameValuePair("location", location));
        }
        if(twins != null && twins.length() > 0) {
            nvps.add(new BasicNameValuePair("twins", twins));
        }

        // agree is appended after the optional fields, so it comes last in the encoded body.
        nvps.add(new BasicNameValuePair("agree", agree));

        uri = BaseProvider.getHttpBaseUri(uri).buildUpon().build();
        String url = uri.toString();
        // The response handling has the same three outcomes as the other postApplyEvent: the
        // "insurance" CEvent, a CEvent with only errMsg, or null on a null response or a post
        // failure.
        try {
            String strResult = HttpUtils.post(mContext, url, new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
            if (strResult != null) {
                try {
                    resultInfo rInfo = sGson.fromJson(new JsonParser().parse(strResult).getAsJsonObject()
                            .get("resultInfo"), resultInfo.class);
                    if (rInfo != null) {
                        if ("\uc131\uacf5".equals(rInfo.errMsg)) {
                            //정상처리
                            return sGson.fromJson(new JsonParser().parse(strResult).getAsJsonObject()
                                    .get("insurance"), new TypeToken<CEvent>() {
                            }.getType());
                        } else {
                            CEvent errEvent = new CEvent();
                            errEvent.errMsg = rInfo.errMsg;
                            return errEvent;
                        }
                    } else {
                        CEvent errEvent = new CEvent();
                        errEvent.errMsg = mContext.getResources().getString(R.string.alert_network_error_re_try);
                        return errEvent;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CEvent errEvent = new CEvent();
                    // For example, an HTML or plain-text error body becomes errMsg as-is, while
                    // "<?xml ..." becomes the localized retry message.
                    if (strResult.startsWith("<?xml"))
                        errEvent.errMsg = mContext.getResources().getString(R.string.alert_network_error_re_try);
                    else errEvent.errMsg = strResult;
                    return errEvent;
                }
            }
        } catch (UnsupportedEncodingException e) {
            Log.d(LOGTAG, "apply event exception " + e);
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Takes the same parameters and the same optional-field rules as the form-based
     * postApplyEvent. The only difference is that it posts to the modify path.
     */
    public CEvent postModifyApplicant(String insuranceId, String name, String hp, String email,
                                       String blogUrl, String agree, String isBorn,
                                       String weekOrMonth, String selBtn, String location, String twins) {
        // The "modify" segment is the only difference in the request from the apply request above.
        Uri uri = Uri.withAppendedPath(CINSURANCE_BASE_URI, "modify");
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("clientType", "Android"));
        nvps.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
        nvps.add(new BasicNameValuePair("insuranceId", insuranceId));
        nvps.add(new BasicNameValuePair("name", name));
        nvps.add(new BasicNameValuePair("hp", hp));
        nvps.add(new BasicNameValuePair("email", email));

        nvps.add(new BasicNameValuePair("selBtn", selBtn));

        if(blogUrl != null && blogUrl.length() > 0) {
            nvps.add(new BasicNameValuePair("blogUrl", blogUrl));
        }
        if(isBorn != null && isBorn.length() > 0) {
            nvps.add(new BasicNameValuePair("isBorn", isBorn));
        }
        if(weekOrMonth != null && weekOrMonth.length() > 0) {
            nvps.add(new BasicNameValuePair("weekOrMonth", weekOrMonth));
        }
        if(location != null && location.length() > 0) {
            nvps.add(new BasicNameValuePair("location", location));
        }
        if(twins != null && twins.length() > 0) {
            nvps.add(new BasicNameValuePair("twins", twins));
        }

        // As in the apply request, agree is always sent and is placed after the optional fields.
        nvps.add(new BasicNameValuePair("agree", agree));

        uri = BaseProvider.getHttpBaseUri(uri).buildUpon().build();
        String url = uri.toString();
        try {
            String strResult = HttpUtils.post(mContext, url, new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
            if (strResult != null) {
                try {
                    resultInfo rInfo = sGson.fromJson(new JsonParser().parse(strResult).getAsJsonObject()
                            .get("resultInfo"), resultInfo.class);
                    if (rInfo != null) {
                        if ("\uc131\uacf5".equals(rInfo.errMsg)) {
                            //정상처리
                            return sGson.fromJson(new JsonParser().parse(strResult).getAsJsonObject()
                                    .get("insurance"), new TypeToken<CEvent>() {
                            }.getType());
                        } else {
                            CEvent errEvent = new CEvent();
                            errEvent.errMsg = rInfo.errMsg;
                            return errEvent;
                        }
                    } else {
                        CEvent errEvent = new CEvent();
                        errEvent.errMsg = mContext.getResources().getString(R.string.alert_network_error_re_try);
                        return errEvent;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CEvent errEvent = new CEvent();
                    // A non-JSON body becomes the error text unless it is XML, which maps to the
                    // retry message.
                    if (strResult.startsWith("<?xml"))
                        errEvent.errMsg = mContext.getResources().getString(R.string.alert_network_error_re_try);
                    else errEvent.errMsg = strResult;
                    return errEvent;
                }
            }
        } catch (UnsupportedEncodingException e) {
            Log.d(LOGTAG, "apply event exception " + e);
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Fetches a stored application and its region lists. selBtn is sent when non-null, even if it
     * is empty. Returns null on an empty response or on any exception.
     */
    public CEvent getApplyInfo(String insuranceId, String selBtn){
        Uri uri = Uri.withAppendedPath(CINSURANCE_BASE_URI, "getApplyInfo");
        Uri getApplyInfoUri = BaseProvider.getHttpBaseUri(uri).buildUpon().build();
        String url = getApplyInfoUri.toString();

        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("clientType", "Android"));
        nvps.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
        nvps.add(new BasicNameValuePair("insuranceId", insuranceId));
        if(selBtn != null) {
            nvps.add(new BasicNameValuePair("selBtn", selBtn));
        }

        try {
            // No charset is given here, so the form entity uses the library's default encoding
            // instead of the UTF-8 used by the other requests.
            String result = HttpUtils.post(mContext, url, new UrlEncodedFormEntity(nvps));
            Log.d(LOGTAG, "requestResendAuthCode result:" + result);
            // Both a null response and an empty response are treated as having no data.
            if(result == null || result.equalsIgnoreCase("")) {
                return null;
            }

            CEvent errEvent = null;
            // Unlike the post methods, a parse failure here is caught by the single outer catch
            // and gives null, not an error CEvent.
            resultInfo rInfo = sGson.fromJson(new JsonParser().parse(result).getAsJsonObject().get("resultInfo"), resultInfo.class);
            if(rInfo != null) {
                if("\uc131\uacf5".equals(rInfo.errMsg)) {
                    //정상처리
                    CEvent event = sGson.fromJson(new JsonParser().parse(result).getAsJsonObject().get("applicant"), new TypeToken<CEvent>(){}.getType());
                    // sido, sigungu and dong are separate top-level arrays. Each one is attached
                    // to the applicant event, and an absent array leaves a null list.
                    ArrayList<Region> sido =  sGson.fromJson(new JsonParser().parse(result).getAsJsonObject().get("sido"), new TypeToken<ArrayList<Region>>(){}.getType());
                    ArrayList<Region> sigungu =  sGson.fromJson(new JsonParser().parse(result).getAsJsonObject().get("sigungu"), new TypeToken<ArrayList<Region>>(){}.getType());
                    ArrayList<Region> dong =  sGson.fromJson(new JsonParser().parse(result).getAsJsonObject().get("dong"), new TypeToken<ArrayList<Region>>(){}.getType());

                    event.setSido(sido);
                    event.setSigungu(sigungu);
                    event.setDong(dong);

                    return event;
                } else {
                    errEvent = new CEvent();
                    errEvent.errMsg = rInfo.errMsg;
                }
            }else {
                // A missing resultInfo gives a CEvent whose errMsg is the network-retry message.
                errEvent = new CEvent();
                errEvent.errMsg = mContext.getResources().getString(R.string.alert_network_error_re_try);
            }

            // Reached only on the non-matching paths. It returns a CEvent that carries just
            // errMsg.
            return errEvent;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
