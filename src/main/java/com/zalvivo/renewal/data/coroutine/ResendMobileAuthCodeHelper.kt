/*
 * Asks the app server to resend a mobile identity-verification code, posting the three
 * smsAuthParam values and an optional serial number on the IO dispatcher. The JSON reply is split
 * into resultInfo and result with Gson. When the error code is not a success code, the server's
 * errorMessage is copied into both objects, matching the request helper's handling. The listener
 * gets one onComplete call from the IO thread, with a localized network-error message on failure.
 */
package com.zalvivo.renewal.data.coroutine

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zalvivo.R
import com.zalvivo.SaybebeApplication
import com.zalvivo.renewal.data.account.identity.MobileIdentity.AuthCodeVerifyForm
import com.zalvivo.renewal.data.account.identity.MobileIdentity.AuthResult
import com.zalvivo.renewal.data.json.common.resultInfo
import com.zalvivo.renewal.util.http.HttpUtils
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.apache.http.client.entity.UrlEncodedFormEntity
import org.apache.http.message.BasicNameValuePair

class ResendMobileAuthCodeHelper(
    override val coroutineContext: CoroutineContext,
    val context: Context,
    val form: AuthCodeVerifyForm,
    val listener: ResendMobileAuthCodeHelperListener,
) : CoroutineScope {

    fun launchRequestMobileAuthCode() {

        launch(Dispatchers.IO) {
            val nameValuePairList: ArrayList<BasicNameValuePair> = ArrayList()
            nameValuePairList.add(BasicNameValuePair("clientType", "Android"))
            nameValuePairList.add(BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode))
            nameValuePairList.add(BasicNameValuePair("smsAuthParam1", form.smsAuthParam1))
            nameValuePairList.add(BasicNameValuePair("smsAuthParam2", form.smsAuthParam2))
            nameValuePairList.add(BasicNameValuePair("smsAuthParam3", form.smsAuthParam3))

            // When serialNumber is null it is left out of the body entirely, rather than sent as
            // an empty value.
            if (form.serialNumber != null) {
                nameValuePairList.add(BasicNameValuePair("serialNumber", form.serialNumber))
            }

            // Null unless the result block parses. If an exception is caught, it keeps whatever
            // value it had before the throw.
            var authResult: AuthResult? = null
            var resultInfo: resultInfo
            try {

                val jsonString = HttpUtils.post(
                    context,
                    "https://forward.app-server.example/api/new/tools/identity/mobile/retry",
                    UrlEncodedFormEntity(nameValuePairList, "UTF-8"),
                    false
                )
                // The body is parsed twice, once for each block. Malformed or non-object JSON
                // throws into catch.
                resultInfo = Gson().fromJson(JsonParser.parseString(jsonString).asJsonObject["resultInfo"], com.zalvivo.renewal.data.json.common.resultInfo::class.java)

                if (resultInfo != null) {
                    authResult = Gson().fromJson(JsonParser.parseString(jsonString).asJsonObject["result"], AuthResult::class.java)
                    val errCode = resultInfo.errCode
                    // Any code without 0000 counts as a failure, and when a result block exists
                    // both errMsg fields take its errorMessage. Without a result block, the
                    // server's errMsg is kept.
                    if (!errCode.contains("0000") && authResult != null) {
                        resultInfo.errMsg = authResult.errorMessage
                        authResult.errMsg = authResult.errorMessage
                    }
                } else {
                    // No resultInfo block: both returned objects get the network-error text.
                    resultInfo = resultInfo()
                    authResult = AuthResult()
                    authResult.errMsg = context.resources.getString(R.string.network_error)
                    resultInfo.errMsg = authResult.errMsg
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Replaces any parsed resultInfo, so the caller sees only the network-error text.
                resultInfo = resultInfo()
                resultInfo.errMsg = context.resources.getString(R.string.network_error)
            }


            listener.onComplete(resultInfo, authResult)
        }
    }


    public interface ResendMobileAuthCodeHelperListener {
        fun onComplete(mResultInfo: resultInfo?, result: AuthResult?)
    }
}
