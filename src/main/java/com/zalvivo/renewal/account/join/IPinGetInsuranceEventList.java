/*
 * Loads the benefit list for the form's user and delivers it as a Benefit to a listener or to the
 * activity. doInBackground posts client type, app version and uid to the benefit-list endpoint,
 * then checks the resultInfo object in the JSON reply. On success the whole reply is mapped to
 * Benefit; otherwise a bare Benefit carries the error text. onPostExecute passes the result, which
 * may be null, to IPinGetInsuranceEventListListener.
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

public class IPinGetInsuranceEventList extends BaseAsyncTask<SaybebeAccountManager.FullMembershipRegisterForm, Void, Benefit> {
    public interface IPinGetInsuranceEventListListener {
        public void onCompleteGetInsuranceEventList(Benefit benefit);
    }

    public IPinGetInsuranceEventList(FragmentActivity activity){
        // No explicit listener here, so delivery depends on the activity implementing
        // IPinGetInsuranceEventListListener.
        this(activity, null);
    }

    public IPinGetInsuranceEventList(FragmentActivity activity, IPinGetInsuranceEventListListener listener) {
        super(activity, true);
        this.listener = listener;
    }
    private IPinGetInsuranceEventListListener listener;
    /**
     * Assigned from the first execute parameter; only uid is read from it.
     */
    private SaybebeAccountManager.FullMembershipRegisterForm mForm;

    protected void onPostExecute(Benefit benefit) {
        super.onPostExecute(benefit);

        if( listener != null ) {
            listener.onCompleteGetInsuranceEventList(benefit);
        }else {
            BaseActivity activity = (BaseActivity)getActivity();

            if( activity instanceof IPinGetInsuranceEventListListener ) {
                IPinGetInsuranceEventListListener listener = (IPinGetInsuranceEventListListener) activity;
                listener.onCompleteGetInsuranceEventList(benefit);
            }
        }
    }

    @Override
    protected Benefit doInBackground(SaybebeAccountManager.FullMembershipRegisterForm... params) {
        Activity activity = getActivity();
        mForm = params[0];

        List<NameValuePair> form = new ArrayList<NameValuePair>();

        // These pairs are sent with every request, before the user id.
        form.add(new BasicNameValuePair("clientType", "Android"));
        form.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));

        form.add(new BasicNameValuePair("userId", mForm.uid));


        Benefit benefit = null;
        try{
            String url = "https://api.babyshop.example/api/new/member/getBenefitList";
            HttpEntity httpEntity = new UrlEncodedFormEntity(form, "UTF-8");
            String responseString = null;

            responseString = HttpUtils.post(activity, url, httpEntity, false);

            // An empty or null body leaves benefit null, and the callback receives null instead of
            // an error Benefit.
            if (responseString != null && responseString.length() != 0) {

                // The body is parsed once here just for resultInfo, and again below for the full
                // Benefit when the result is successful.
                resultInfo result = new Gson().fromJson(new JsonParser().parse(responseString).getAsJsonObject().get("resultInfo"), resultInfo.class);
                if (result != null) {
                    // Only an exact match with the success marker counts as success. Any other
                    // errMsg is kept as the message of an otherwise empty Benefit.
                    if ("성공".equals(result.errMsg)) {
                        benefit = new Gson().fromJson(new JsonParser().parse(responseString).getAsJsonObject(), Benefit.class);
                    } else {
                        benefit = new Benefit();
                        benefit.errMsg = result.errMsg;
                    }
                } else {
                    // A reply missing resultInfo falls back to the generic network error string.
                    benefit = new Benefit();
                    benefit.errMsg = getActivity().getResources().getString(R.string.network_error);
                }

            }
        }catch(Exception e){
            Log.d("", " load Insurance Event Get List fail e="+e);
            e.printStackTrace();
            // Failures return benefit unchanged, which is null unless it was already built before
            // the exception.
            return benefit;
        }

        return benefit;
    }
}
