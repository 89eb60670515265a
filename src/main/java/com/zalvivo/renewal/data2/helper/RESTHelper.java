/*
 * Serves as the base for per-endpoint REST clients: subclasses supply the item or collection URL,
 * the request entity and JSON parsing. This class sends each request to RESTService before Android
 * O, or to RESTJobService from O onward, falling back to RESTService if the job call throws. Each
 * request carries a RESTResultReceiver tagged with a result type. On reply, the receiver checks
 * the HTTP code and the resultInfo object in the JSON, starts account or session recovery when
 * needed, and passes the parsed object to the listener. Writes and deletes also attach a
 * package-scoped broadcast whose action is the collection URL, and the observer from
 * startListeningDataChange turns that broadcast into onChanged.
 */
package com.zalvivo.renewal.data2.helper;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivityInterface;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.exception.AccountNotFoundException;
import com.zalvivo.renewal.data.exception.InvalidSessionIdException;
import com.zalvivo.renewal.data.json.common.resultInfo;
import com.zalvivo.renewal.data.json.timeline.Timeline;
import com.zalvivo.renewal.data2.service.RESTJobService;
import com.zalvivo.renewal.data2.service.RESTService;
import com.zalvivo.renewal.util.log.Log;

import java.io.Serializable;
import java.net.HttpURLConnection;

public abstract class RESTHelper<T> {
    private static final String TAG = "RESTHelper";

    /**
     * Built-in request kinds are negative, so they cannot collide with REST_RESULT_TYPE_USER_START
     * and the values above it.
     */
    public static final int REST_RESULT_TYPE_GET = -1;
    public static final int REST_RESULT_TYPE_GET_LIST = -2;
    public static final int REST_RESULT_TYPE_POST = -3;
    public static final int REST_RESULT_TYPE_DELETE = -4;
    public static final int REST_RESULT_WRITE_POST = -5;

    public static final int REST_RESULT_TYPE_USER_START = 1;

    protected RestRequestListener<T> mListener;

    private Context mContext;
    protected Class<? extends T> clazz;
    /**
     * Created once, on the first startListeningDataChange call, and reused on later calls.
     */
    private RESTHelper<T>.MyRESTObserver mObserver;

    /**
     * Passed as the last argument of every service request. A subclass may clear it in its
     * constructor, as AdHelper does.
     */
    protected boolean mSecure = true;

    public interface RestRequestListener<T> {
        void onFinished(int code, int resultType,Object obj);
        void onChanged();
    }

    public void setListener(RestRequestListener<T> listener) {
        mListener = listener;
    }

    /**
     * Handles the result of the account or session request started after a 401 or an error code
     * containing _0001. If getResult throws, for example when the user cancels, an Activity
     * context is finished.
     */
    private AccountManagerCallback<Bundle> accountCallback = new AccountManagerCallback<Bundle>() {
        @Override
        public void run(AccountManagerFuture<Bundle> future) {
            try {
                Bundle result = future.getResult();
                com.zalvivo.renewal.util.log.Log.d(TAG, "addAccount callback login ok bundle=" + result + " this:" + this);
            } catch (Exception e) {
                e.printStackTrace();
                com.zalvivo.renewal.util.log.Log.d(TAG, "addAccount canceled");
                if (mContext instanceof Activity)
                    ((Activity)mContext).finish();
            }
        }
    };

    public RESTHelper(Context context, Class<? extends T> clazz) {
        this(context, clazz, null);
    }

    public RESTHelper(Context context, Class<? extends T> clazz, RestRequestListener<T> listener) {
        mContext = context;
        mListener = listener;
        this.clazz = clazz;
    }

    /**
     * Registration happens only when the context implements BaseActivityInterface; otherwise the
     * observer is built but never handed over. A second call passes the same observer instance
     * again.
     */
    public void startListeningDataChange(){
        if( mObserver == null){
            String action = getBaseUrl(null).toString();
            mObserver = new MyRESTObserver(action);
        }

        if(mContext instanceof BaseActivityInterface)
            ((BaseActivityInterface)mContext).registerRESTResultObserver(mObserver);
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Issues a list request: the collection URL tagged REST_RESULT_TYPE_GET_LIST, so the listener
     * gets whatever the subclass parses for lists.
     */
    public void post(Handler handler, Bundle params) {
        get(handler, getBaseUrl(null), params, REST_RESULT_TYPE_GET_LIST);
    }

    public void get(Handler handler, T Item) {
        get(handler, getBaseUrl(Item), null, REST_RESULT_TYPE_GET);
    }

    /**
     * method is added as one extra path segment after the collection URL.
     */
    public void get(Handler handler, String method) {
        get(handler, getBaseUrl(null).buildUpon().appendPath(method).build(), null, REST_RESULT_TYPE_GET);
    }

    /**
     * A non-empty diaryId is wrapped in a detail Timeline and passed to the subclass's getBaseUrl
     * to build the item URL. An empty diaryId uses the collection URL. The whole params bundle is
     * sent either way.
     */
    public void get(Handler handler, Bundle params) {
        Uri url;
        String diaryId = params.get("diaryId").toString();
        if (diaryId == null || "".equals(diaryId)) {
            url = getBaseUrl(null).buildUpon().build();
        } else {
            Timeline t = new Timeline();
            t.id = diaryId;
            t.isDetail = true;
            url = getBaseUrl((T) t).buildUpon().build();
        }

        get(handler, url, params, REST_RESULT_TYPE_GET);
    }

    /**
     * Shared dispatch for the get and list forms. Unlike post and delete, it passes no broadcast
     * intent.
     */
    private void get(Handler handler, Uri url, Bundle params, int restResultTpye) {
        ResultReceiver receiver = new RESTResultReceiver(handler, restResultTpye);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            RESTService.requestService(mContext, url, RESTService.RESTMethod.POST, params, receiver, null, mSecure);
        } else {
            // The same request is sent again through RESTService if RESTJobService throws
            // anything.
            try {
                RESTJobService.requestService(mContext, url, RESTJobService.RESTMethod.POST, params, receiver, null, mSecure);
            } catch (Exception e) {
                e.printStackTrace();
                RESTService.requestService(mContext, url, RESTService.RESTMethod.POST, params, receiver, null, mSecure);
            }
        }
    }

    public void post(Handler handler, T Item) {
        post(handler, Item, null);
    }

    /**
     * getEntity supplies the entity bundle that is sent together with timeline. The result is
     * tagged REST_RESULT_TYPE_POST, and the collection broadcast is attached.
     */
    public void post(Handler handler, T Item, Bundle timeline) {
        Uri url = getBaseUrl(Item);
        Bundle entity = getEntity(Item);

        ResultReceiver receiver = new RESTResultReceiver(handler, REST_RESULT_TYPE_POST);
        Intent actionBroadcastIntent = new Intent().setAction(getBaseUrl(null).toString());
        actionBroadcastIntent.setPackage(getContext().getPackageName());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            RESTService.requestService(mContext, url, RESTService.RESTMethod.POST, timeline, entity, receiver, actionBroadcastIntent, mSecure);
        } else {
            try {
                RESTJobService.requestService(mContext, url, RESTJobService.RESTMethod.POST, timeline, entity, receiver, actionBroadcastIntent, mSecure);
            } catch (Exception e) {
                e.printStackTrace();
                RESTService.requestService(mContext, url, RESTService.RESTMethod.POST, timeline, entity, receiver, actionBroadcastIntent, mSecure);
            }
        }
    }

    /**
     * Works like the three-argument post but tags the result with the caller's type, which lets
     * the subclass's parseJsonString choose how to parse it.
     */
    public void post(Handler handler, T Item, Bundle timeline, int resultType) {
        Uri url = getBaseUrl(Item);
        Bundle entity = getEntity(Item);

        ResultReceiver receiver = new RESTResultReceiver(handler, resultType);
        Intent actionBroadcastIntent = new Intent().setAction(getBaseUrl(null).toString());
        actionBroadcastIntent.setPackage(getContext().getPackageName());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            RESTService.requestService(mContext, url, RESTService.RESTMethod.POST, timeline, entity, receiver, actionBroadcastIntent, mSecure);
        } else {
            try {
                RESTJobService.requestService(mContext, url, RESTJobService.RESTMethod.POST, timeline, entity, receiver, actionBroadcastIntent, mSecure);
            } catch (Exception e) {
                e.printStackTrace();
                RESTService.requestService(mContext, url, RESTService.RESTMethod.POST, timeline, entity, receiver, actionBroadcastIntent, mSecure);
            }
        }
    }

    /**
     * Sends no bundles. The result is tagged REST_RESULT_TYPE_DELETE, and the collection broadcast
     * is attached.
     */
    public void delete(Handler handler, T Item) {
        Uri url = getBaseUrl(Item);

        ResultReceiver receiver = new RESTResultReceiver(handler, REST_RESULT_TYPE_DELETE);
        Intent actionBroadcastIntent = new Intent().setAction(getBaseUrl(null).toString());
        actionBroadcastIntent.setPackage(getContext().getPackageName());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            RESTService.requestService(mContext, url, RESTService.RESTMethod.DELETE, null, receiver, actionBroadcastIntent, mSecure);
        } else {
            try {
                RESTJobService.requestService(mContext, url, RESTJobService.RESTMethod.DELETE, null, receiver, actionBroadcastIntent, mSecure);
            } catch (Exception e) {
                e.printStackTrace();
                RESTService.requestService(mContext, url, RESTService.RESTMethod.DELETE, null, receiver, actionBroadcastIntent, mSecure);
            }
        }
    }

    /**
     * Filters for the collection-URL action and forwards each matching broadcast to onChanged. The
     * filter and receiver fields it fills are inherited from RESTService.RESTObserver.
     */
    private class MyRESTObserver extends RESTService.RESTObserver {

        public MyRESTObserver(String action) {
            this.filter = new IntentFilter();
            this.filter.addAction(action);
            this.receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Log.d(TAG, "onReceive: intent:" + intent);
                    // mListener is read at delivery time, so a listener set later through
                    // setListener still receives the change.
                    if(mListener!=null)
                        mListener.onChanged();
                }
            };
        }
    }

    /**
     * Keeps the request kind that produced the reply, so parseJsonString can pick the target type.
     */
    protected class RESTResultReceiver extends ResultReceiver {

        private int mRestResultType;
        public RESTResultReceiver(Handler handler, int rest_result_type) {
            super(handler);
            mRestResultType = rest_result_type;
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            Log.d(TAG, "onReceiveResult this:" + this + " resultCode:"+resultCode);

            // Without a listener the reply is dropped entirely, including the account recovery
            // below.
            if (mListener == null) {
                Log.d(TAG, "onReceiveResult. no listener ignore");
                return;
            }
            // A 401 starts account or session recovery based on the stored exception. Processing
            // then continues, so a 401 still ends in a network error toast, whether or not
            // REST_RESULT is present.
            if (resultCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                if (mContext instanceof Activity) {
                    Serializable se = resultData.getSerializable("REST_RESULT_EXCEPTION");
                    if (se instanceof AccountNotFoundException)
                        SaybebeAccountManager.requestAccount((Activity)mContext, accountCallback);
                    else if (se instanceof InvalidSessionIdException)
                        SaybebeAccountManager.requestSessionId((Activity)mContext, accountCallback);
                }
            }

            if (resultData != null && resultData.containsKey("REST_RESULT")) {
                // Only 200 and 201 count as success, and any other code ends here with the network
                // error toast.
                if (resultCode != HttpURLConnection.HTTP_OK && resultCode != HttpURLConnection.HTTP_CREATED) {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
                    return;
                }

                Object translatedObject = null;
                String json = resultData.getString("REST_RESULT");
                resultInfo errInfo = null;
                try {
                    // Only the resultInfo member is read here. A JsonSyntaxException, or a missing
                    // member, leaves errInfo null and leads to the network error toast.
                    errInfo = new Gson().fromJson(new JsonParser().parse(json).getAsJsonObject().get("resultInfo"), resultInfo.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (errInfo != null) {
                    // Success is recognised only when errMsg equals the literal text. A parse
                    // failure still reaches onFinished, with a null object.
                    if ("성공".equals(errInfo.errMsg)) {
                        try {
                            translatedObject = parseJsonString(json, mRestResultType);
                        } catch (Exception e) {
                            com.zalvivo.renewal.util.log.Log.d(TAG, "onReceiveResult. parseJsonString exception:" + e);
                        }
                        mListener.onFinished(resultCode, mRestResultType, translatedObject);
                    } else if (errInfo.errCode.contains("_0001")){
                        if (mContext instanceof Activity) {
                            Serializable se = resultData.getSerializable("REST_RESULT_EXCEPTION");
                            if (se instanceof AccountNotFoundException)
                                SaybebeAccountManager.requestAccount((Activity)mContext, accountCallback);
                            else if (se instanceof InvalidSessionIdException)
                                SaybebeAccountManager.requestSessionId((Activity)mContext, accountCallback);
                        }
                    } else {
                        Toast.makeText(mContext, errInfo.errMsg, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Subclasses parse with the application's shared Gson, while the resultInfo check above
     * creates its own Gson.
     */
    protected Gson getGson(){
        return SaybebeApplication.getGson();
    }

    /**
     * These are the subclass hooks. getEntity gives the body for post. In the shown subclasses,
     * getBaseUrl maps null to the collection URL and an item to its own URL. parseJsonString turns
     * a reply of a given result type into an object, or null.
     */
    protected abstract Bundle getEntity(T item);
    protected abstract Uri getBaseUrl(T item);
    protected abstract Object parseJsonString(String str, int restResultType);
}
