/*
 * Applies the user to a single benefit, identified by a number in the URL path, and returns the
 * server's verdict as a Benefit. The constructor captures the benefit number and the user details,
 * since the task takes no execute parameters. doInBackground posts only the details that are
 * present and parses resultInfo from the reply. onPostExecute forwards the result to the listener
 * or to an activity implementing InsuranceEventApplyListener.
 */
package com.zalvivo.renewal.account.join;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.json.common.Benefit;
import com.zalvivo.renewal.data.json.common.resultInfo;
import com.zalvivo.renewal.util.http.HttpUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class InsuranceEventApplyTask extends BaseAsyncTask<Void, Void, Benefit> {
    public interface InsuranceEventApplyListener {
        public void onCompleteInsuranceEventApply(Benefit benefit);
    }

    /**
     * Every user detail is optional here; doInBackground leaves null or empty values out of the
     * request.
     */
    public InsuranceEventApplyTask(FragmentActivity activity, String strBenefitNum, String strID, String strName, String strCallNum,
                                    String strEmailAddr, String strOsType, InsuranceEventApplyListener listener) {
        super(activity);
        this.listener = listener;
        this.strBenefitNum = strBenefitNum;
        this.strID = strID;
        this.strName = strName;
        this.strCallNum = strCallNum;
        this.strEmailAddr = strEmailAddr;
    }

    private final InsuranceEventApplyListener listener;

    private final String strBenefitNum;
    private final String strID;
    private final String strName;
    private final String strCallNum;
    private final String strEmailAddr;

    @Override
    protected void onPostExecute(Benefit benefit) {
        super.onPostExecute(benefit);

        // The explicit listener takes priority; otherwise the activity receives the result only if
        // it implements the interface.
        if(listener != null){
            listener.onCompleteInsuranceEventApply(benefit);
        } else {
            BaseActivity activity = (BaseActivity)getActivity();

            if(activity instanceof InsuranceEventApplyListener) {
                InsuranceEventApplyListener listener = (InsuranceEventApplyListener) activity;
                listener.onCompleteInsuranceEventApply(benefit);
            }
        }
    }

    @Override
    protected Benefit doInBackground(Void... params) {
        // The benefit number is appended to the path as is, so "12" targets .../applyBenefit/12.
        String url = "https://api.babyshop.example/api/new/member/applyBenefit/" + strBenefitNum;

        List<NameValuePair> form = new ArrayList<NameValuePair>();
        form.add(new BasicNameValuePair("clientType", "Android"));
        form.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));

        // Each user field is added only when it is non-null and non-empty. With strName "" and the
        // rest set, the form has no userNm pair.
        if( strID != null && strID.length() > 0 ) {
            form.add(new BasicNameValuePair("userId", strID));
        }

        if( strName != null && strName.length() > 0 ) {
            form.add(new BasicNameValuePair("userNm", strName));
        }

        if( strEmailAddr != null && strEmailAddr.length() > 0 ) {
            form.add(new BasicNameValuePair("userEmail", strEmailAddr));
        }

        if( strCallNum != null && strCallNum.length() > 0 ) {
            form.add(new BasicNameValuePair("userTelNum", strCallNum));
        }
        // osType is always added as "Android", after the optional fields.
        form.add(new BasicNameValuePair("osType", "Android"));

        Benefit benefit = null;
        try {
            String responseString = HttpUtils.post(getActivity(), url, new UrlEncodedFormEntity(form, "UTF-8"), false);

            // Only null is filtered out here; unlike the list tasks, an empty body still goes on
            // to JSON parsing.
            if (responseString != null) {

                resultInfo result = new Gson().fromJson(new JsonParser().parse(responseString).getAsJsonObject().get("resultInfo"), resultInfo.class);
                if (result != null) {
                    // Success depends only on errMsg matching the success marker, after which the
                    // whole reply is mapped onto Benefit.
                    if ("성공".equals(result.errMsg)) {
                        benefit = new Gson().fromJson(new JsonParser().parse(responseString).getAsJsonObject(), Benefit.class);
                    } else {
                        benefit = new Benefit();
                        benefit.errMsg = result.errMsg;
                    }
                } else {
                    // A reply without resultInfo is reported using the generic network error text.
                    benefit = new Benefit();
                    benefit.errMsg = getActivity().getResources().getString(R.string.network_error);
                }
            }
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return benefit;
    }
}
