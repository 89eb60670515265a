/*
 * Static helpers that fetch terms from the server and submit a member's term agreements through
 * HttpUtils. loadTerm GETs one term by key. The loadTermList family and AppInfoloadTermList POST a
 * form and read the "TermsGroup" array from the response. postTermAgreementV3 sends profile fields
 * together with the agreements. Each POST response is checked in a fixed order: first an inspect
 * notice, whose message is shown as a long Toast, then resultInfo's message, and only then is the
 * stream parsed. No state is kept between calls, and Toasts are posted through a main-looper
 * Handler, so the methods can be called from a worker thread.
 */
package com.zalvivo.renewal.data.account.term;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.json.common.TranResponse;
import com.zalvivo.renewal.data.json.setting.Term;
import com.zalvivo.renewal.data.json.setting.TermGroup;
import com.zalvivo.renewal.data.json.timeline.Child;
import com.zalvivo.renewal.util.http.HttpUtils;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.log.Reporter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class TermManager {
    private static final String LOGTAG = "TermManager";
    public static final String KEY_COLLECT_USE_DATA = "collectAndUsePrivateInfo"; //개인정보 수집 및 이용
    public static final String KEY_DATA_USE_POLICY = "datausepolicy"; //개인정보이용방침
    public static final String KEY_TERMS_OF_SERVICE = "termsofservice"; //서비스이용약관
    public static final String KEY_TERMS_OF_THIRDPARTY = "privateInfoToThirdParty"; //제3자개인정보제공

    /**
     * 약관 내용 불러오기
     */
    public static Term loadTerm(Context context, String term) {

        // The key is appended as a path segment, so Uri.Builder percent-encodes it; for example,
        // "termsofservice" gives .../common/terms/termsofservice.
        String uri = Uri.parse("https://forward.example/api/new/common/terms").buildUpon().appendPath(term).build().toString();
        try {
            String response = HttpUtils.retrieveStream(context, uri, false);
            Term loadedTerm = new Gson().fromJson(response, Term.class);
            Log.d(LOGTAG, " loadTerm " + loadedTerm);
            return loadedTerm;
        } catch (Exception e) {
            Log.d(LOGTAG, " loadTerm fail e=" + e);

        }
        return null;
    }

    /**
     * This wrapper and the next two differ only in the type value they send ("main", "sub" or
     * "phone_auth"), and each sends needReagreement=false.
     */
    public static ArrayList<TermGroup> loadMainTermList(Context context) {
        return loadTermList(context, "main");
    }

    public static ArrayList<TermGroup> loadEventTermList(Context context) {
        return loadTermList(context, "sub");
    }

    public static ArrayList<TermGroup> loadPhonAuthTermList(Context context) {
        return loadTermList(context, "phone_auth");
    }

    /**
     * 약관 설정내용 불러오기
     */
    public static ArrayList<TermGroup> loadTermList(Context context, String type) {
        return loadTermList(context, type, false);
    }


    /**
     * 약관 설정내용 불러오기
     * @param needReagreement 재동의 필요 여부
     */
    public static ArrayList<TermGroup> loadTermList(Context context, String type, boolean needReagreement) {
        // list stays null unless the success branch parses a result, so an inspect notice, an
        // error message, a null response or an exception all return null.
        ArrayList<TermGroup> list = null;
        // No path segment is added here; the type is sent as a form field in the POST body
        // instead.
        String uri = Uri.parse("https://forward.example/api/new/common/terms").buildUpon().build().toString();

        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("clientType", "Android"));
        params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
        params.add(new BasicNameValuePair("type", type));
        // The flag is always sent, as the string "true" or "false".
        if(needReagreement) {
            params.add(new BasicNameValuePair("needReagreement", "true"));
        }else{
            params.add(new BasicNameValuePair("needReagreement", "false"));
        }

        TranResponse response = null;
        try {
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
            response = HttpUtils.post2(context, uri, entity, false);
            if(response != null) {
                // The inspect check comes first: when errCode contains "_0000" the message is
                // shown and resultInfo is never examined. If errCode is null here, the exception
                // ends in the catch below.
                if(response.getInspectInfo() != null && response.getInspectInfo().errCode.contains("_0000")) {
                    final String inspectMsg = response.getInspectInfo().inspectMsg;
                    // A Toast needs a Looper thread, so it is posted to the main looper, and the
                    // lambda captures the final message copy.
                    Handler handler=new Handler(Looper.getMainLooper());
                    handler.post(() -> Toast.makeText(context, inspectMsg, Toast.LENGTH_LONG).show());
                }
                else if(response.getResultInfo() != null) {
                    // Success is recognised only by this exact errMsg text plus a non-null stream;
                    // any other errMsg is shown to the user and null is returned.
                    if("성공".equals(response.getResultInfo().errMsg) && response.getStream() != null) {
                        Gson gson = new Gson();
                        String ret = response.getStream();
                        // The stream must be a JSON object, or parsing throws into the catch. If
                        // "TermsGroup" is absent, obj.get returns null and Gson returns null for
                        // it.
                        JsonObject obj = new JsonParser().parse(ret).getAsJsonObject();
                        JsonElement termsGroup = obj.get("TermsGroup");

                        // The anonymous TypeToken subclass keeps the generic element type, so Gson
                        // builds TermGroup objects instead of maps.
                        Type TempType = new TypeToken<ArrayList<TermGroup>>() {}.getType();
                        list = gson.fromJson(termsGroup, TempType);
                    }else {
                        final String errMsg = response.getResultInfo().errMsg;
                        Handler handler=new Handler(Looper.getMainLooper());
                        handler.post(() -> Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show());
                    }
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
            Log.d(LOGTAG, " loadTermList fail e=" + e);
            Reporter.reportException(context, e);
        }
        return list;
    }


    /**
     * 약관 동의, 새로운 버전 (업데이트 대응)
     *
     * @param context context
     * @param family  가족 관계 (father / mother / family)
     * @param mobile  휴대폰 번호
     */
    public static String postTermAgreementV3(Context context, String name,
                                             String due, String sex, String family,
                                             String mobile, ArrayList<Term> agreeId,
                                             String post, String addr1, String addr2,
                                             String infoTypeCd) {

        // Always posts to the reagreement endpoint, and passes true as the last HttpUtils
        // argument, unlike the loaders.
        String uri = Uri.parse("https://forward.example/api/new/member/auth/termReagree").buildUpon().build().toString();

        try {
            Gson gson = new Gson();
            String json = gson.toJson(agreeId);

            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            params.add(new BasicNameValuePair("clientType", "Android"));
            params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
            params.add(new BasicNameValuePair("babyName", name));
            // babyDue is sent only when due is non-empty, and only the text before the first "T"
            // is kept, so a timestamp sends just its date part.
            if(due != null && !"".equals(due)) {
                String[] split = due.split("T");
                String dueenc = split[0];

                params.add(new BasicNameValuePair("babyDue", dueenc));
            }

            // Maps the sex constant to a code: SEX_MALE gives 1, SEX_FEMALE gives 2, SEX_UNKNOWN
            // gives 0, and anything else, including null, gives 3.
            int sextype = (Child.SEX_MALE.equals(sex) ? 1 : (Child.SEX_FEMALE.equals(sex) ? 2 : (Child.SEX_UNKNOWN.equals(sex) ? 0 : 3)));
            params.add(new BasicNameValuePair("babySex", String.valueOf(sextype)));

            // Maps "father" to 1, "mother" to 0 and "family" to 2; any other value or null gives
            // 3.
            int familyType = ("father".equals(family) ? 1: ("mother".equals(family) ? 0: ("family".equals(family) ? 2: 3)));
            params.add(new BasicNameValuePair("family", String.valueOf(familyType)));

            // Dashes are stripped, so "12-34" becomes "1234". mobile must not be null, or the
            // exception reaches the catch and the method returns null.
            String mobileNumber = mobile.replace("-", "");
            params.add(new BasicNameValuePair("mobile", mobileNumber));
            // termsIds and termsAgree are parallel pipe-joined lists in agreeId order; ids 3 and 7
            // with agreements A and B give "3|7" and "A|B". An empty agreeId sends two empty
            // strings.
            StringBuilder termsIds = new StringBuilder();
            for (int i = 0; i < agreeId.size(); i++) {
                termsIds.append(agreeId.get(i).id);
                if (i < agreeId.size() - 1)
                    termsIds.append("|");
            }
            StringBuilder termsAgree = new StringBuilder();
            for (int i = 0; i < agreeId.size(); i++) {
                termsAgree.append(agreeId.get(i).agreement);
                if (i < agreeId.size() - 1)
                    termsAgree.append("|");
            }
            params.add(new BasicNameValuePair("termsIds", termsIds.toString()));
            params.add(new BasicNameValuePair("termsAgree", termsAgree.toString()));

            // 분석항목 추가 파라미터
            if(post != null && post.length() > 0) {
                params.add(new BasicNameValuePair("post", post));
            }
            if(addr1 != null && addr1.length() > 0) {
                params.add(new BasicNameValuePair("addr1", addr1));
            }
            if(addr2 != null && addr2.length() > 0) {
                params.add(new BasicNameValuePair("addr2", addr2));
            }
            if(infoTypeCd != null && infoTypeCd.length() > 0) {
                params.add(new BasicNameValuePair("infoTypeCd", infoTypeCd));
            }

            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "UTF-8");

            TranResponse response = null;

            response = HttpUtils.post2(context, uri, entity, true);
            // Outcomes: "SUCCESS" on the success text with a stream, the server's errMsg for any
            // other result, and "FAIL" when the response or its resultInfo is missing.
            if(response != null) {
                // An inspect notice shows a Toast and falls through to the null return at the end,
                // not to "FAIL".
                if(response.getInspectInfo() != null && response.getInspectInfo().errCode.contains("_0000")) {
                    final String inspectMsg = response.getInspectInfo().inspectMsg;
                    Handler handler=new Handler(Looper.getMainLooper());
                    handler.post(() -> Toast.makeText(context, inspectMsg, Toast.LENGTH_LONG).show());
                }
                else if(response.getResultInfo() != null) {
                    if("성공".equals(response.getResultInfo().errMsg) && response.getStream() != null) {
                        return "SUCCESS";
                    }else {
                        return response.getResultInfo().errMsg;
                    }
                } else {
                    return "FAIL";
                }
            } else {
                return "FAIL";
            }
        } catch (IOException e) {
            Log.d(LOGTAG, "postTermAgreement exception " + e);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(LOGTAG, " postTermAgreement error:" + e);
            Reporter.reportException(context, e);
        }

        // Callers must therefore treat null as a fourth outcome, alongside "SUCCESS", "FAIL" and a
        // server message.
        Log.d(LOGTAG, "postTermAgreement failed");
        return null;
    }


    /**
     * 서비스이용약관 설정내용 불러오기
     */
    public static ArrayList<TermGroup> AppInfoloadTermList(Context context) {
        // Unlike loadTermList, failures become a one-element list whose only TermGroup carries
        // errMsg, so the caller can display it. Null comes back only after an inspect notice or an
        // exception.
        ArrayList<TermGroup> list = null;
        String uri = Uri.parse("https://forward.example/api/new/common/terms").buildUpon().build().toString();

        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("clientType", "Android"));
        params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
        // Uses the fixed type "setting" and sends no needReagreement field.
        params.add(new BasicNameValuePair("type", "setting"));

        TranResponse response = null;
        try {
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
            response = HttpUtils.post2(context, uri, entity, false);
            if(response != null) {
                if(response.getInspectInfo() != null && response.getInspectInfo().errCode.contains("_0000")) {
                    final String inspectMsg = response.getInspectInfo().inspectMsg;
                    Handler handler=new Handler(Looper.getMainLooper());
                    handler.post(() -> Toast.makeText(context, inspectMsg, Toast.LENGTH_LONG).show());
                }
                else if(response.getResultInfo() != null) {
                    if("성공".equals(response.getResultInfo().errMsg) && response.getStream() != null) {
                        Gson gson = new Gson();
                        String ret = response.getStream();
                        JsonObject obj = new JsonParser().parse(ret).getAsJsonObject();
                        JsonElement termsGroup = obj.get("TermsGroup");

                        Type TempType = new TypeToken<ArrayList<TermGroup>>() {}.getType();
                        list = gson.fromJson(termsGroup, TempType);
                    }else {
                        // The server's non-success errMsg is passed through as-is in the
                        // placeholder group.
                        list = new ArrayList<TermGroup>();
                        TermGroup group = new TermGroup();
                        group.errMsg = response.getResultInfo().errMsg;
                        list.add(group);
                    }
                } else {
                    // A response without resultInfo and a null response both carry the
                    // network_error string resource.
                    list = new ArrayList<TermGroup>();
                    TermGroup group = new TermGroup();
                    group.errMsg = context.getResources().getString(R.string.network_error);
                    list.add(group);
                }
            } else {
                list = new ArrayList<TermGroup>();
                TermGroup group = new TermGroup();
                group.errMsg = context.getResources().getString(R.string.network_error);
                list.add(group);
            }
        } catch(Exception e) {
            e.printStackTrace();
            Log.d(LOGTAG, " loadTermList fail e=" + e);
            Reporter.reportException(context, e);
        }
        return list;
    }

}
