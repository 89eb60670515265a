/*
 * Maps a child's media Code to content-provider URIs and to a two-column JSON cursor. It also
 * calls server endpoints directly to look up a media code, search hospitals, check a chart number
 * and register a chart number. Each HTTP method posts a UTF-8 form with clientType and
 * clientVersion plus its own fields, then branches on the TranResponse. The branches are: no
 * response, an inspect notice (toasted on the main thread), a matching resultInfo errMsg with a
 * stream to parse, or a server error message. Errors also reach callers through static fields on
 * SaybebeApplication.
 */
package com.zalvivo.renewal.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.db.BaseProvider;
import com.zalvivo.renewal.data.db.MyPageProvider;
import com.zalvivo.renewal.data.json.common.TranResponse;
import com.zalvivo.renewal.data.json.setting.Code;
import com.zalvivo.renewal.data.json.setting.Hospital;
import com.zalvivo.renewal.data.json.setting.HospitalList;
import com.zalvivo.renewal.data.json.setting.StudioAgree;
import com.zalvivo.renewal.data.json.timeline.Child;
import com.zalvivo.renewal.data.model.MediaCode;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.http.HttpUtils;
import com.zalvivo.renewal.util.log.Log;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class CodeDao extends AbstractDao<Code> {

    private static final String TAG = "CodeDao";

    /**
     * Row shape for buildCursor: _id is the hash of the code string and json is the Gson form of
     * the whole Code, which buildObject reads back.
     */
    private static final String[] COLUMNS = new String[]{"_id", "json"};

    /**
     * Inserts one Code in the background through a CodeDao bound to the activity. It reports
     * success, meaning insert returned a non-null Uri, together with that Code.
     */
    public static class ChildCodeAddTask extends BaseAsyncTask<Code, Void, Boolean> {

        public interface ChildCodeAddTaskListener {

            void processChildCodeAddResult(boolean success, Code code);

        }

        private final CodeDao mCodeDao;

        private final ChildCodeAddTaskListener listener;

        /**
         * Written in doInBackground and read in onPostExecute, so it holds the first Code passed
         * to execute.
         */
        private Code mCodeAdded;

        public ChildCodeAddTask(BaseActivity activity, ChildCodeAddTaskListener listener) {
            super(activity);
            mCodeDao = new CodeDao(activity);
            this.listener = listener;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // An explicit listener takes precedence; otherwise the activity is used if it
            // implements the listener interface, and if neither applies the result is dropped.
            if (listener != null) {
                listener.processChildCodeAddResult(result, mCodeAdded);
            } else {
                BaseActivity activity = (BaseActivity) getActivity();
                if (activity instanceof ChildCodeAddTaskListener) {
                    ((ChildCodeAddTaskListener) activity).processChildCodeAddResult(result, mCodeAdded);
                }
            }
        }

        @Override
        protected Boolean doInBackground(Code... codes) {
            // Only the first argument is used; executing with no Code throws here.
            mCodeAdded = codes[0];
            // insert returns null on any exception, so false covers both a provider refusal and a
            // failure.
            return mCodeDao.insert(mCodeAdded) != null;
        }

    }

    public CodeDao(Context context) {
        super(context);
    }

    @Override
    public Uri insert(Code code) {
        Log.d(TAG, "insert: " + code);
        try {
            // temp carries only childid, so the URI has no code segment: childid "7" gives
            // MYPAGE_CHILD_URI/7/code2?childid=7, and the code itself travels in the
            // ContentValues.
            Code temp = new Code();
            temp.childid = code.childid;
            return mContext.getContentResolver().insert(getContentUri_Add_Type(temp), toContentValues(code));
        } catch (Exception e) {
            // Returning null is the failure signal that ChildCodeAddTask turns into false.
            handleException(e);
            return null;
        }
    }

    @Override
    public Uri getContentUri(Code code) {
        Log.d(TAG, "getContentUri for code: " + code);
        // A null Code gives the fixed path "0/code" with no childid query parameter.
        if (code == null) {
            return Uri.withAppendedPath(MyPageProvider.MYPAGE_CHILD_URI, "0/code");
        } else {
            // Example: childid "7" and code "AB12" give MYPAGE_CHILD_URI/7/code/AB12?childid=7; a
            // null childid is concatenated as the text "null".
            Uri codes = Uri.withAppendedPath(MyPageProvider.MYPAGE_CHILD_URI, code.childid + "/code");
            if (code.code != null) {
                codes = Uri.withAppendedPath(codes, code.code);
            }
            return codes.buildUpon()
                    .appendQueryParameter("childid", code.childid)
                    .build();
        }
    }

    // Like getContentUri, but targets the "code2" path used for inserts.
    private Uri getContentUri_Add_Type(Code code) {
        Log.d(TAG, "getContentUri for code: " + code);
        if (code == null) {
            return Uri.withAppendedPath(MyPageProvider.MYPAGE_CHILD_URI, "0/code2");
        } else {
            Uri codes = Uri.withAppendedPath(MyPageProvider.MYPAGE_CHILD_URI, code.childid + "/code2");
            if (code.code != null) {
                codes = Uri.withAppendedPath(codes, code.code);
            }
            return codes.buildUpon().
                    appendQueryParameter("childid", code.childid).
                    build();
        }
    }

    @Override
    protected ContentValues toContentValues(Code code) {
        ContentValues values = new ContentValues();
        // Only the code is stored; the child is identified by the URI instead.
        values.put("code", code.code);
        return values;
    }

    /**
     * Builds a form body from the ContentValues keys "childid" and "code", sent as cNum and
     * mediaCode. Returns null if UTF-8 encoding is unsupported.
     */
    public static HttpEntity toHttpEntity(ContentValues values) {
        try {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("clientType", "Android"));
            params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
            params.add(new BasicNameValuePair("cNum", values.getAsString("childid")));
            params.add(new BasicNameValuePair("mediaCode", values.getAsString("code")));

            return new UrlEncodedFormEntity(params, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Code buildObject(Cursor cursor) {
        // Starts from an empty Code, so a null cursor or malformed JSON yields a blank Code, never
        // null. The cursor must already be on a row.
        Code code = new Code();
        if (cursor != null) {
            try {
                String json = cursor.getString(cursor.getColumnIndex("json"));
                code = sGson.fromJson(json, Code.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return code;
    }

    @Override
    public Cursor buildCursor(Collection<Code> codes) {
        // Each code.code must be non-null because its hashCode becomes _id; two Codes with equal
        // strings get the same _id.
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        for (Code code : codes) {
            cursor.newRow()
                    .add(code.code.hashCode())
                    .add(sGson.toJson(code));
        }
        return cursor;
    }

    /**
     * Looks up a media code by serial number and returns a Code with code, dates and hospital set
     * but no childid. Returns null on every failure, setting SaybebeApplication.errorMsg except
     * after an inspect notice.
     */
    public Code load(String serialNumber) {

        String uri = BaseProvider.getHttpBaseUri(MyPageProvider.TOOL_CARDINFO_URI).buildUpon().toString();


        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("clientType", "Android"));
        params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
        params.add(new BasicNameValuePair("mediaCode", serialNumber));

        try {

            UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(params, "UTF-8");
            TranResponse response = HttpUtils.post2(mContext, uri, formEntity);
            // A missing response is reported as a network error.
            if (response == null) {
                SaybebeApplication.errorMsg = mContext.getResources().getString(R.string.network_error);
            } else {
                // An inspect errCode containing "_0000" shows inspectMsg in a toast posted to the
                // main looper, so this works from a worker thread; the method then falls through
                // to return null.
                if (response.getInspectInfo() != null && response.getInspectInfo().errCode.contains("_0000")) {
                    final String msg = response.getInspectInfo().inspectMsg;
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(() -> Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show());
                } else {
                    if (response.getResultInfo() != null) {
                        // The mediaInfo object is parsed only when errMsg equals the fixed escaped
                        // string and a stream is present.
                        if ("\uc131\uacf5".equals(response.getResultInfo().errMsg) && response.getStream() != null) {

                            JsonParser parser = new JsonParser();
                            JsonObject object = parser.parse(response.getStream()).getAsJsonObject();


                            MediaCode mediaCode = sGson.fromJson(object.get("mediaInfo"), new TypeToken<MediaCode>() {
                            }.getType());

                            Code code = new Code();
                            code.code = mediaCode.mediaCode;
                            code.since = mediaCode.SonoStartDate;
                            code.until = mediaCode.SonoEndDate;
                            code.hospitalName = mediaCode.HospitalName;
                            code.hospitalIdx = mediaCode.HospitalCode;
                            return code;


                        } else {
                            // Any other errMsg from the server is passed on unchanged for the
                            // caller to show.
                            SaybebeApplication.errorMsg = response.getResultInfo().errMsg;
                        }
                    } else {
                        SaybebeApplication.errorMsg = mContext.getResources().getString(R.string.network_error);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            handleException(e);
            // Any exception, including a parse failure, is reported as a network error.
            SaybebeApplication.errorMsg = mContext.getResources().getString(R.string.network_error);
        }
        return null;
    }


    /**
     * Runs a paged hospital search by name. It returns a HospitalList holding either hospitals
     * plus isPaging, or only errMsg, and returns null only when an exception is thrown.
     */
    public HospitalList searchHospital(String hName, int page, int limit) {
        String uri;
        Uri URI = MyPageProvider.TOOL_SEARCH_HOSPITAL_URI;
        uri = BaseProvider.getHttpBaseUri(
                URI, false).buildUpon().build().toString();

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("clientType", "Android"));
        params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
        params.add(new BasicNameValuePair("name", hName));
        params.add(new BasicNameValuePair("page", String.valueOf(page)));
        params.add(new BasicNameValuePair("limit", String.valueOf(limit)));

        ArrayList<Hospital> hospitals = new ArrayList<>();
        HospitalList hospitalList = new HospitalList();

        try {
            UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(params, "UTF-8");
            TranResponse response = HttpUtils.post2(mContext, uri, formEntity, false);

            if (response != null) {
                if (response.getInspectInfo() != null && response.getInspectInfo().errCode.contains("_0000")) {
                    final String errMsg = response.getInspectInfo().inspectMsg;
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(() -> Toast.makeText(mContext, errMsg, Toast.LENGTH_LONG).show());
                    // The inspect message is both toasted and stored in errMsg, so the caller can
                    // tell this case from success.
                    hospitalList.errMsg = errMsg;
                } else {
                    if (response.getResultInfo() != null) {

                        if ("\uc131\uacf5".equals(response.getResultInfo().errMsg) && response.getStream() != null) {
                            boolean isPaging;

                            JsonParser parser = new JsonParser();
                            JsonObject object = parser.parse(response.getStream()).getAsJsonObject();

                            ArrayList<ResponseHospital> responseHospitals = sGson.fromJson(object.get("hospitals"), new TypeToken<ArrayList<ResponseHospital>>() {
                            }.getType());
                            // isPaging is copied as the server sent it.
                            isPaging = sGson.fromJson(object.get("isPaging"), Boolean.class);

                            // Converts each ResponseHospital (Name, address, H_Code) into a
                            // Hospital in server order.
                            for (ResponseHospital responseHospital : responseHospitals) {
                                Hospital hospital = new Hospital();
                                hospital.setName(responseHospital.Name);
                                hospital.setAddress(responseHospital.address);
                                hospital.sethCode(responseHospital.H_Code);

                                hospitals.add(hospital);

                            }

                            hospitalList.setHospitals(hospitals);
                            hospitalList.setIsPaging(isPaging);

                        } else {
                            hospitalList.errMsg = response.getResultInfo().errMsg;
                        }
                    } else {
                        hospitalList.errMsg = mContext.getResources().getString(R.string.network_error);
                    }
                }
            } else {
                hospitalList.errMsg = mContext.getResources().getString(R.string.network_error);
            }
            // Every path that throws nothing returns the same hospitalList, filled or carrying
            // errMsg.
            return hospitalList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Checks a chart code at a hospital. Results are a filled Code when existsChart is true, and
     * an empty Code after an inspect notice. Invalid charts, server errors and network errors give
     * a Code with only errMsg set. The method returns null when mContext is null on those error
     * paths or when an exception is thrown.
     */
    public Code searchChartNumber(Child child, String hCode, String chartCode) {
        String uri;
        Uri URI = MyPageProvider.TOOL_CHECK_CHARTINFO_URI;
        uri = BaseProvider.getHttpBaseUri(
                URI, false).buildUpon().build().toString();

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("clientType", "Android"));
        params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
        params.add(new BasicNameValuePair("hCode", hCode));
        params.add(new BasicNameValuePair("mediaCode", chartCode));

        // Starts blank; the inspect-notice branch returns it still blank.
        Code retCode = new Code();
        try {
            UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(params, "UTF-8");
            TranResponse response = HttpUtils.post2(mContext, uri, formEntity);
            if (response != null) {
                if (response.getInspectInfo() != null && response.getInspectInfo().errCode.contains("_0000")) {
                    final String errMsg = response.getInspectInfo().inspectMsg;
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(() -> Toast.makeText(mContext, errMsg, Toast.LENGTH_LONG).show());
                    return retCode;
                } else {
                    if (response.getResultInfo() != null) {

                        if ("\uc131\uacf5".equals(response.getResultInfo().errMsg) && response.getStream() != null) {

                            JsonParser parser = new JsonParser();
                            JsonObject object = parser.parse(response.getStream()).getAsJsonObject();
                            MediaCode mediaCode = sGson.fromJson(object.get("mediaInfo"), new TypeToken<MediaCode>() {
                            }.getType());

                            // If mediaInfo is absent the Code stays blank, but existsChart still
                            // decides the result.
                            if (mediaCode != null) {
                                retCode.hospitalName = mediaCode.HospitalName;
                                retCode.hospitalIdx = mediaCode.HospitalCode;
                                retCode.code = mediaCode.mediaCode;
                                retCode.since = mediaCode.SonoStartDate;
                                retCode.until = mediaCode.SonoEndDate;
                                // Links the result to the child, so child must be non-null
                                // whenever mediaInfo is present.
                                retCode.childid = child.C_Num;
                            }

                            boolean existsChart;
                            existsChart = sGson.fromJson(object.get("existsChart"), Boolean.class);

                            // When existsChart is false, even a filled Code is replaced by one
                            // holding only the invalid_chart_number message.
                            if (existsChart) {
                                return retCode;
                            } else {
                                if (mContext != null) {
                                    retCode = new Code();
                                    retCode.errMsg = mContext.getResources().getString(R.string.invalid_chart_number);
                                    return retCode;
                                }
                            }
                        } else {
                            retCode = new Code();
                            retCode.errMsg = response.getResultInfo().errMsg;
                            return retCode;
                        }
                    } else {
                        if (mContext != null) {
                            retCode = new Code();
                            retCode.errMsg = mContext.getResources().getString(R.string.alert_network_error_re_try);
                            return retCode;
                        }
                    }
                }
            } else {
                if (mContext != null) {
                    retCode = new Code();
                    retCode.errMsg = mContext.getResources().getString(R.string.alert_network_error_re_try);
                    return retCode;
                }
            }
            // Reached only when mContext is null on an error branch.
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            if (mContext != null) {
                retCode = new Code();
                retCode.errMsg = mContext.getResources().getString(R.string.alert_network_error_re_try);
            }
            return null;
        }
    }

    /**
     * Registers the chart number with the server. Returns false only for a missing response, an
     * inspection notice or an exception; a server-side rejection still returns true, so callers must check
     * strCodeAddErrorMessage and strCodeAddErrorCode.
     */
    public Boolean addChartNumber(Code code) {
        Boolean retState = false;
        String uri = "";
        Uri URI = MyPageProvider.MYPAGE_ADD_CHART_URI;
        uri = BaseProvider.getHttpBaseUri(
                URI, false).buildUpon().build().toString();


        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("clientType", "Android"));
        params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
        params.add(new BasicNameValuePair("cNum", code.childid));
        params.add(new BasicNameValuePair("hCode", code.hospitalIdx));
        params.add(new BasicNameValuePair("chartNo", code.code));

        try {
            UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(params, "UTF-8");
            TranResponse response = HttpUtils.post2(mContext, uri, formEntity);
            if (response != null) {
                if (response.getInspectInfo() != null && response.getInspectInfo().errCode.contains("_0000")) {
                    final String errMsg = response.getInspectInfo().inspectMsg;
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(() -> Toast.makeText(mContext, errMsg, Toast.LENGTH_LONG).show());
                    // Both the inspect errCode and its message are left in static fields for the
                    // caller.
                    SaybebeApplication.strCodeAddErrorCode = response.getInspectInfo().errCode;
                    SaybebeApplication.strCodeAddErrorMessage = errMsg;
                    return retState;
                } else {
                    if (response.getResultInfo() != null) {
                        // The preference keeps the latest studio-agree result across launches.
                        PreferencesManager pref = new PreferencesManager(mContext);
                        // errCode is recorded for success and rejection alike, so callers check it
                        // after a true result.
                        SaybebeApplication.strCodeAddErrorCode = response.getResultInfo().errCode;
                        if ("\uc131\uacf5".equals(response.getResultInfo().errMsg) && response.getStream() != null) {
                            // The whole stream object is read as StudioAgree, cached on the
                            // application and saved as JSON under STUDIO_AGREE_INFO.
                            SaybebeApplication.mStudioAgree = sGson.fromJson(new JsonParser().parse(response.getStream()).getAsJsonObject(), StudioAgree.class);
                            pref.put("STUDIO_AGREE_INFO", SaybebeApplication.sGson.toJson(SaybebeApplication.mStudioAgree));
                        } else {
                            SaybebeApplication.strCodeAddErrorMessage = response.getResultInfo().errMsg;
                            // A rejection clears the saved STUDIO_AGREE_INFO to an empty string.
                            pref.put("STUDIO_AGREE_INFO", "");
                        }
                    } else {
                        SaybebeApplication.strCodeAddErrorMessage = mContext.getResources().getString(R.string.fail_add_chart_number);
                    }
                }
            } else {
                SaybebeApplication.strCodeAddErrorMessage = mContext.getResources().getString(R.string.fail_add_chart_number);
                return retState;
            }
            // Reached for success, a server rejection and a missing resultInfo alike.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            SaybebeApplication.strCodeAddErrorMessage = mContext.getResources().getString(R.string.fail_add_chart_number);
            return retState;
        }
    }

    /**
     * Gson target for each entry of the "hospitals" array; the field names must match the JSON
     * keys exactly for Gson to fill them.
     */
    static class ResponseHospital {
        String Name;
        String address;
        String H_Code;

    }
}
