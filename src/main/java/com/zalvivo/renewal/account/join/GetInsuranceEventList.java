/*
 * Fetches the benefit list for one user and delivers it as a Benefit to a listener or to the host
 * activity. doInBackground posts a URL-encoded form to the benefit-list endpoint, reads the
 * resultInfo object from the JSON reply, and either maps the whole reply onto Benefit or builds an
 * empty Benefit that carries only an error message. onPostExecute forwards that value, which may
 * be null, to the callback.
 */
package com.zalvivo.renewal.account.join;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.json.common.Benefit;
import com.zalvivo.renewal.data.json.common.resultInfo;
import com.zalvivo.renewal.util.http.HttpUtils;
import com.zalvivo.renewal.util.log.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class GetInsuranceEventList extends BaseAsyncTask<SaybebeAccountManager.FullMembershipRegisterForm, Void, Benefit> {
    public interface GetInsuranceEventListListener {
        public void onCompleteGetInsuranceEventList(Benefit benefit);
    }

    public GetInsuranceEventList(FragmentActivity activity){
        // With no listener, the result reaches the activity only if it implements
        // GetInsuranceEventListListener.
        this(activity, null);
    }

    public GetInsuranceEventList(FragmentActivity activity, GetInsuranceEventListListener listener) {
        super(activity, true);
        this.listener = listener;
    }
    private GetInsuranceEventListListener listener;
    /**
     * Set from the first execute parameter; only its uid is sent in the request.
     */
    private SaybebeAccountManager.FullMembershipRegisterForm mForm;

    protected void onPostExecute(Benefit benefit) {
        super.onPostExecute(benefit);

        if( listener != null ) {
            listener.onCompleteGetInsuranceEventList(benefit);
        }else {
            BaseActivity activity = (BaseActivity)getActivity();

            if( activity instanceof GetInsuranceEventListListener ) {
                GetInsuranceEventListListener listener = (GetInsuranceEventListListener) activity;
                listener.onCompleteGetInsuranceEventList(benefit);
            }
        }
    }

    @Override
    protected Benefit doInBackground(SaybebeAccountManager.FullMembershipRegisterForm... params) {
        Activity activity = getActivity();
        mForm = params[0];

        List<NameValuePair> form = new ArrayList<NameValuePair>();

        // The client type and version pairs go out on every call, ahead of the user id.
        form.add(new BasicNameValuePair("clientType", "Android"));
        form.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));

        form.add(new BasicNameValuePair("userId", mForm.uid));


        Benefit benefit = null;
        try{
            String url = "https://api.babyshop.example/api/new/member/getBenefitList";
            HttpEntity httpEntity = new UrlEncodedFormEntity(form, "UTF-8");
            String responseString = null;

            responseString = HttpUtils.post(activity, url, httpEntity, false);

            // A null or empty body skips parsing and leaves benefit null, so the callback gets
            // null rather than an error Benefit.
            if (responseString != null && responseString.length() != 0) {

                // The reply is parsed twice: once here to read only resultInfo, and again below to
                // map the full object when the call succeeded.
                resultInfo result = new Gson().fromJson(new JsonParser().parse(responseString).getAsJsonObject().get("resultInfo"), resultInfo.class);
                if (result != null) {
                    // Success means errMsg exactly equals the success marker. Any other text, such
                    // as a server rejection message, is copied into a bare Benefit so the caller
                    // can show it.
                    if ("성공".equals(result.errMsg)) {
                        benefit = new Gson().fromJson(new JsonParser().parse(responseString).getAsJsonObject(), Benefit.class);
                    } else {
                        benefit = new Benefit();
                        benefit.errMsg = result.errMsg;
                    }
                } else {
                    // A reply with no resultInfo object is reported using the app's generic
                    // network error text.
                    benefit = new Benefit();
                    benefit.errMsg = getActivity().getResources().getString(R.string.network_error);
                }

            }
        }catch(Exception e){
            Log.d("", " load Insurance Event Get List fail e="+e);
            e.printStackTrace();
            // On a network or parsing failure this returns benefit as it stands, which is null
            // unless the failure came after a Benefit was built.
            return benefit;
        }

        return benefit;
    }
}
