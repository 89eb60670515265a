package com.zalvivo.renewal.data2.service;

import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.exception.AccountNotFoundException;
import com.zalvivo.renewal.data.exception.InvalidSessionIdException;
import com.zalvivo.renewal.data.json.common.Image;
import com.zalvivo.renewal.data.json.common.Sound;
import com.zalvivo.renewal.data.json.common.resultInfo;
import com.zalvivo.renewal.util.http.HttpUtils;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.log.Reporter;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * RESTful service.<br>
 * providing convenient API for using REST protocol.
 */
public class RESTService extends IntentService {

    private static final String TAG = "RESTService";

    /** HTTP methods enum */
    public enum RESTMethod {

        /** support GET method */
        GET,
        /** support POST method */
        POST,
        /** support DELETE method */
        DELETE,
    }

    public static final String EXTRA_HTTP_METHOD = "EXTRA_HTTP_METHOD";
    public static final String EXTRA_HTTP_PARAMS = "EXTRA_HTTP_PARAMS";
    public static final String EXTRA_HTTP_ENTITY = "EXTRA_HTTP_ENTITY";
    public static final String EXTRA_RESULT_RECEIVER = "EXTRA_RESULT_RECEIVER";
    public static final String EXTRA_BROADCAST_ON_SUCCESS = "EXTRA_BROADCAST_ON_SUCCESS";
    public static final String EXTRA_SECURE = "EXTRA_SECURE";

    public static final String ENTITY_STRING = "ENTITY_STRING";
    public static final String ENTITY_FORM_BUNDLE = "ENTITY_FORM_BUNDLE";
    public static final String ENTITY_MULTIPART_IMAGE = "ENTITY_MULTIPART_IMAGE";
    public static final String ENTITY_MULTIPART_SOUND = "ENTITY_MULTIPART_SOUND";
    public static final String ENTITY_MULTIPART_STRING_META = "ENTITY_MULTIPART_STRING_META";
    public static final String ENTITY_MULTIPART_STRING_TEXT = "ENTITY_MULTIPART_STRING_TEXT";

    /** result String key from the REST service to result receiver broadcast intent */
    public static final String REST_RESULT = "REST_RESULT";
    /** result exception from the REST service tocreceiver broadcast result */
    public static final String REST_RESULT_EXCEPTION = "REST_RESULT_EXCEPTION";

    public RESTService() {
        super(RESTService.class.getSimpleName());
    }

    /**
     * Convenient method for request data from the RESTful service
     * @param context
     * @param uri uri string for the service call
     * @param method HTTP method of the request
     * @param params HTTP parameters of the HTTP GET method
     * @param resultReceiver Result receiver for data processing from the service
     * @param broadcastOnSuccess broadcast Intent should be sent to observers on success
     * @param secure set true if you want to call this service secure
     */
    public static void requestService(Context context, Uri uri, RESTMethod method, Bundle params,
                                      ResultReceiver resultReceiver, Intent broadcastOnSuccess, boolean secure) {
        requestService(context, uri, method, params, null, resultReceiver, broadcastOnSuccess, secure);
    }

    /**
     * Convenient method for request data from the RESTful service
     * @param context
     * @param uri uri string for the service call
     * @param method HTTP method of the request
     * @param params HTTP parameters of the HTTP GET method
     * @param entity HTTP entity of POST method.
     *               User RESTService.ENTITY_STRING as String entity
     *               User RESTService.ENTITY_FORM_BUNDLE as Bundle entity
     *               User RESTService.ENTITY_MULTIPART_SOUND as Sound entity
     *               User RESTService.ENTITY_MULTIPART_IMAGE as Image entity
     *               User RESTService.ENTITY_MULTIPART_STRING_META as String entity at meta
     *               User RESTService.ENTITY_MULTIPART_STRING_TEXT as String entity at text
     * @param resultReceiver Result receiver for data processing from the service
     * @param broadcastOnSuccess broadcast Intent should be sent to observers on success
     * @param secure set true if you want to call this service secure
     */
    public static void requestService(Context context, Uri uri, RESTMethod method, Bundle params, Bundle entity,
                                      ResultReceiver resultReceiver, Intent broadcastOnSuccess, boolean secure) {
        Intent service = new Intent(context, RESTService.class);
        service.setData(uri);
        service.putExtra(EXTRA_HTTP_METHOD, method);
        service.putExtra(EXTRA_HTTP_PARAMS, params);
        service.putExtra(EXTRA_HTTP_ENTITY, entity);

        service.putExtra(EXTRA_RESULT_RECEIVER, resultReceiver);
        service.putExtra(EXTRA_BROADCAST_ON_SUCCESS, broadcastOnSuccess);
        service.putExtra(EXTRA_SECURE, secure);

        context.startService(service);
    }

    /**
     * Override method of {@link IntentService#onHandleIntent(Intent)}
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null)
            return;

        Uri uri = intent.getData();
        Bundle extras = intent.getExtras();

        if (extras == null || uri == null || !extras.containsKey(EXTRA_RESULT_RECEIVER)) {
            Log.e(TAG, "You did not pass extras or data with the Intent.");
            return;
        }

        RESTMethod method = (RESTMethod) extras.getSerializable(EXTRA_HTTP_METHOD);
        Bundle params = extras.getParcelable(EXTRA_HTTP_PARAMS);
        Bundle entity = extras.getParcelable(EXTRA_HTTP_ENTITY);
        ResultReceiver resultReceiver = extras.getParcelable(EXTRA_RESULT_RECEIVER);
        Intent broadcast = extras.getParcelable(EXTRA_BROADCAST_ON_SUCCESS);
        boolean secure = extras.getBoolean(EXTRA_SECURE, true);

        if (method == null) {
            return;
        }

        try {
            boolean retry = true;
            // the session id is refreshed at most once per request
            boolean retried = false;
            while (retry) {
                retry = false;

                HttpRequestBase request = getRequest(method, uri, params, entity);
                request.setHeader("Accept", "application/json;charset=UTF-8,text/html;charset=utf-8");

                String sessionId = null;

                if (secure){
                    sessionId = SaybebeAccountManager.getJSessionId(this);
                    request.setHeader("Cookie", sessionId);
                }

                Log.d(TAG, "request " + verbToString(method) + ": " + request.getURI().toString());
                if (entity != null) {
                    Log.d(TAG, " entity :" + entity);
                }
                HttpResponse response = HttpUtils.execute(this, request);
                Reporter.e("RECEIVE " + request.getMethod() + ", URL:" + uri.toString());
                HttpEntity resEntity = response.getEntity();
                StatusLine statusLine = response.getStatusLine();
                int resCode = 0;
                if (statusLine != null) {
                    resCode = statusLine.getStatusCode();
                }

                Log.d(TAG, "response code: " + resCode);

                if (resCode == HttpStatus.SC_UNAUTHORIZED) {
                    // Unauthorized: update session id and retry.

                    if (secure && !retried && HttpUtils.updateSessionId2(this, sessionId)) {
                        retry = true;
                        retried = true;
                    } else {
                        Log.w(TAG, " session update was unsuccessful!");
                        throw new InvalidSessionIdException(" session update was unsuccessful!");
                    }
                } else {
                    String res = EntityUtils.toString(resEntity, "UTF-8");

                    resultInfo info = null;
                    try {
                        info = new Gson().fromJson(new JsonParser().parse(res).getAsJsonObject().get("resultInfo"), resultInfo.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (info != null && info.errCode.contains("0001")) {
                        if (secure && !retried && HttpUtils.updateSessionId2(this, sessionId)) {
                            retry = true;
                            retried = true;
                        } else {
                            Log.w(TAG, " session update was unsuccessful!");
                            throw new InvalidSessionIdException(" session update was unsuccessful!");
                        }
                    } else if (res != null) {
                        Bundle result = new Bundle();
                        result.putString(REST_RESULT, res);
                        resultReceiver.send(resCode, result);
                        if (broadcast != null) {
                            Log.d(TAG, "broadcast:" + broadcast);
                            LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
                        }
                        return;
                    } else {
                        resultReceiver.send(resCode, null);
                        return;
                    }
                }
            }
        } catch (InvalidSessionIdException | AccountNotFoundException e) {
            Bundle result = new Bundle();
            result.putSerializable(REST_RESULT_EXCEPTION, e);
            resultReceiver.send(HttpStatus.SC_UNAUTHORIZED, result);
        } catch (Exception e) {
            Log.e(TAG, "request failed: " + uri.toString(), e);
            resultReceiver.send(0, null);
        }
    }

    /**
     * initialize HttpRequestBase for REST get method
     * @param method REST method
     * @param uri uri for REST request
     * @param params parameteres for REST request
     * @param entity entitiy for REST request
     * @return HttpRequestBase object
     */
    private HttpRequestBase getRequest(RESTMethod method, Uri uri, Bundle params, Bundle entity) {
        HttpRequestBase request = null;

        switch (method) {
            case GET:
                request = new HttpGet();
                attachUriWithQuery(request, uri, params);
                break;
            case POST:
                request = new HttpPost();
                attachUriWithQuery(request, uri, params);
                ((HttpPost) request).setEntity(getHttpEntity(entity));
                break;
            case DELETE:
                request = new HttpDelete();
                attachUriWithQuery(request, uri, params);
                break;
        }

        return request;

    }

    /**
     * initialize Uri-builder for REST get method
     * @param request REST request
     * @param uri uri for REST request
     * @param params parameteres for REST request
     */
    private static void attachUriWithQuery(HttpRequestBase request, Uri uri, Bundle params) {
        try {
            if (params == null) {
                // No params were given
                request.setURI(new URI(uri.toString()));
            } else {
                Uri.Builder uriBuilder = uri.buildUpon();

                // Loop through our params and append them to the Uri.
                for (BasicNameValuePair param : paramsToList(params)) {
                    uriBuilder.appendQueryParameter(param.getName(), param.getValue());
                }

                request.setURI(new URI(uriBuilder.build().toString()));
            }
        } catch (URISyntaxException e) {
            Log.e(TAG, "URI syntax was incorrect: " + uri.toString(), e);
        }

    }

    /**
     * convert {@link Bundle} object to {@link BasicNameValuePair} array
     * @param params parameteres for REST request
     * @return parameter as {@link BasicNameValuePair} array
     */
    private static List<BasicNameValuePair> paramsToList(Bundle params) {
        ArrayList<BasicNameValuePair> formList = new ArrayList<BasicNameValuePair>(params.size());
        for (String key : params.keySet()) {
            Object value = params.get(key);

            // Allow for Integer, Long, String, etc.
            String valueString = (value == null) ? null : value.toString();

            // Only add the pair if the value is not empty.
            if (!TextUtils.isEmpty(valueString)) {
                formList.add(new BasicNameValuePair(key, valueString));
            }
        }

        return formList;
    }

    /**
     * convert {@link Bundle} object to {@link HttpEntity} object
     * @param entity entitiy for REST request
     * @return {@link HttpEntity}
     */
    private HttpEntity getHttpEntity(Bundle entity) {
        try {

            if (entity == null) {
                return null;
            }

            String rawEntity = entity.getString(ENTITY_STRING);
            if (rawEntity != null) {
                return new StringEntity(rawEntity, "UTF-8");
            }

            Bundle formEntity = entity.getParcelable(ENTITY_FORM_BUNDLE);
            if (formEntity != null) {
                return new UrlEncodedFormEntity(paramsToList(formEntity), "UTF-8");
            }

            MultipartEntityBuilder mpBuilder = MultipartEntityBuilder.create();
            mpBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

            String jImage = entity.getString(ENTITY_MULTIPART_IMAGE);
            Image image = SaybebeApplication.getGson().fromJson(jImage, Image.class);
            mpBuilder = HttpUtils.addMultipart(this, mpBuilder, image);

            String jSound = entity.getString(ENTITY_MULTIPART_SOUND);
            Sound sound = SaybebeApplication.getGson().fromJson(jSound, Sound.class);
            mpBuilder = HttpUtils.addMultipart(this, mpBuilder, sound);

            String jMeta = entity.getString(ENTITY_MULTIPART_STRING_META);
            mpBuilder = HttpUtils.addMultipart(mpBuilder, "meta", jMeta);

            String jText = entity.getString(ENTITY_MULTIPART_STRING_TEXT);
            mpBuilder = HttpUtils.addMultipart(mpBuilder, "text", jText);

            return mpBuilder.build();

        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException("failed to build request entity", e);
        }
    }

    /**
     * change {@link RESTMethod} enum type to {@link String} type
     * @param method REST method
     * @return {@link String} value
     */
    private static String verbToString(RESTMethod method) {
        switch (method) {
            case GET:
                return "GET";
            case POST:
                return "POST";
            case DELETE:
                return "DELETE";
            default:
                return "";
        }
    }

    public static abstract class RESTObserver {

        public IntentFilter filter;
        public BroadcastReceiver receiver;
    }

}
