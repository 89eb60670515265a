/*
 * Verifies an SMS authentication code with the server and gives a listener both the parsed
 * resultInfo and the AuthResult. The form's fields are posted on the IO dispatcher inside the
 * caller's context. isFindIdAndPw is sent as the text "true" or "false". Every failure path fills
 * resultInfo with an errMsg before the callback.
 */
package com.zalvivo.renewal.data.coroutine

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zalvivo.R
import com.zalvivo.SaybebeApplication
import com.zalvivo.renewal.data.account.identity.MobileIdentity
import com.zalvivo.renewal.data.json.common.resultInfo
import com.zalvivo.renewal.util.http.HttpUtils
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.apache.http.NameValuePair
import org.apache.http.client.entity.UrlEncodedFormEntity
import org.apache.http.message.BasicNameValuePair

class VerifyMobileAuthCodeHelper(
    override val coroutineContext: CoroutineContext,
    val context: Context,
    val form: MobileIdentity.AuthCodeVerifyForm,
    val isFindIdAndPw: Boolean,
    val listener: VerifyMobileAuthCodeHelperListener
) : CoroutineScope {

    interface VerifyMobileAuthCodeHelperListener {
        fun onComplete(mResultInfo: resultInfo, result: MobileIdentity.AuthResult?)
    }

    fun launchVerifyMobileAuthCode() {
        launch(Dispatchers.IO) {
            var result: MobileIdentity.AuthResult? = null
            var mResultInfo: resultInfo? = null

            val param: MutableList<NameValuePair> = ArrayList()
            param.add(BasicNameValuePair("clientType", "Android"))
            param.add(BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode))

            param.add(BasicNameValuePair("smsAuthParam1", form.smsAuthParam1))
            param.add(BasicNameValuePair("smsAuthParam2", form.smsAuthParam2))
            param.add(BasicNameValuePair("smsAuthParam3", form.smsAuthParam3))
            param.add(BasicNameValuePair("authCode", form.authCode))
            // serialNumber is optional: when it is null, the field is left out rather than sent
            // empty.
            if (form.serialNumber != null) {
                param.add(BasicNameValuePair("serialNumber", form.serialNumber))
            }
            param.add(BasicNameValuePair("findIdPw", isFindIdAndPw.toString()))

            /**************************************************************************************************************************************/
            //인증번호를 인증한다.
            /**************************************************************************************************************************************/
            try {
                val url = "https://api.service.example/api/new/tools/identity/mobile/verify"
                val response = HttpUtils.post(context, url, UrlEncodedFormEntity(param, "UTF-8"), false)
                // A body that is not a JSON object throws here and is reported through the catch
                // as a network error.
                mResultInfo = Gson().fromJson(
                    JsonParser.parseString(response).asJsonObject["resultInfo"],
                    resultInfo::class.java
                )
                if (mResultInfo != null) {
                    // The body is parsed again to read the "result" member as an AuthResult.
                    result = Gson().fromJson(
                        JsonParser.parseString(response).asJsonObject["result"],
                        MobileIdentity.AuthResult::class.java
                    )
                    // An errCode that does not contain "0000" counts as a failure. The server's
                    // errorMessage then replaces both errMsg fields, so the listener sees one
                    // message in either object.
                    if (!mResultInfo.errCode.contains("0000") && result != null) {
                        mResultInfo.errMsg = result.errorMessage
                        result.errMsg = result.errorMessage
                    }
                } else {
                    // If resultInfo is missing, new AuthResult and resultInfo objects are built,
                    // both carrying the network_error text.
                    result = MobileIdentity.AuthResult()
                    result.errMsg = context.resources.getString(R.string.network_error)
                    mResultInfo = resultInfo()
                    mResultInfo.errMsg = result.errMsg
                }
            } catch (e: Exception) {
                // On an exception, result keeps its current value, which is null if the failure
                // came before the second parse. mResultInfo always gets the network_error text.
                mResultInfo = resultInfo()
                mResultInfo.errMsg = context.resources.getString(R.string.network_error)
                e.printStackTrace()
            }

            // This runs on an IO dispatcher thread, and result may be null when the catch path was
            // taken.
            listener.onComplete(mResultInfo!!, result)
        }
    }

}
