/*
 * Requests a mobile identity-verification code from the app server on the IO dispatcher and passes
 * the outcome to a listener. launchRequestMobileAuthCode form-encodes the form fields plus the
 * findIdPw flag, posts them with HttpUtils.post, and then pulls the resultInfo and result blocks
 * out of the JSON body with Gson. When the error code is not a success code, the server's
 * errorMessage is copied into both returned objects so the listener has one message to show.
 */
package com.zalvivo.renewal.data.coroutine

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zalvivo.R
import com.zalvivo.SaybebeApplication
import com.zalvivo.renewal.data.account.identity.MobileIdentity.AuthCodeRequestForm
import com.zalvivo.renewal.data.account.identity.MobileIdentity.AuthResult
import com.zalvivo.renewal.data.json.common.resultInfo
import com.zalvivo.renewal.util.http.HttpUtils
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.apache.http.client.entity.UrlEncodedFormEntity
import org.apache.http.message.BasicNameValuePair

class RequestMobileAuthCodeHelper(
    override val coroutineContext: CoroutineContext,
    val context: Context,
    val form: AuthCodeRequestForm,
    private val isFindIdAndPw: Boolean,
    val listener: RequestMobileAuthCodeHelperListener,
) : CoroutineScope {

    fun launchRequestMobileAuthCode() {

        launch(Dispatchers.IO) {
            val nameValuePairList: ArrayList<BasicNameValuePair> = ArrayList()
            nameValuePairList.add(BasicNameValuePair("clientType", "Android"))
            nameValuePairList.add(BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode))
            nameValuePairList.add(BasicNameValuePair("mobile", form.mobile))
            nameValuePairList.add(BasicNameValuePair("operator", form.operator))
            nameValuePairList.add(BasicNameValuePair("birthday", form.birthday))
            nameValuePairList.add(BasicNameValuePair("sex", form.sex))
            // isDomestic is sent as the text true or false.
            nameValuePairList.add(BasicNameValuePair("isDomestic", if (form.isDomestic) "true" else "false"))
            nameValuePairList.add(BasicNameValuePair("name", form.name))
            // Boolean.toString gives the lowercase text true or false.
            nameValuePairList.add(BasicNameValuePair("findIdPw", isFindIdAndPw.toString()))

            // Stays null unless the result block parses, so the listener must handle a null
            // authResult, including after an exception.
            var authResult: AuthResult? = null
            var resultInfo: resultInfo
            try {

                val jsonString = HttpUtils.post(
                    context,
                    "https://forward.app-server.example/api/new/tools/identity/mobile/auth",
                    UrlEncodedFormEntity(nameValuePairList, "UTF-8"),
                    false
                )

                // The body is parsed here and again for the result block. A body that is not a
                // JSON object throws and lands in catch.
                resultInfo = Gson().fromJson(JsonParser.parseString(jsonString).asJsonObject["resultInfo"], com.zalvivo.renewal.data.json.common.resultInfo::class.java)

                if (resultInfo != null) {
                    authResult = Gson().fromJson(JsonParser.parseString(jsonString).asJsonObject["result"], AuthResult::class.java)
                    val errCode = resultInfo.errCode
                    // Example: an errCode of X_1234 lacks 0000, so resultInfo.errMsg and
                    // authResult.errMsg both become authResult.errorMessage. A code containing
                    // 0000 leaves the server's message as it is.
                    if (!errCode.contains("0000") && authResult != null) {
                        resultInfo.errMsg = authResult.errorMessage
                        authResult.errMsg = authResult.errorMessage
                    }
                } else {
                    // Fallback when no resultInfo was parsed: both objects carry the localized
                    // network-error text.
                    resultInfo = resultInfo()
                    authResult = AuthResult()
                    authResult.errMsg = context.resources.getString(R.string.network_error)
                    resultInfo.errMsg = authResult.errMsg
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // A fresh resultInfo replaces any parsed one. authResult keeps whatever was
                // assigned before the throw.
                resultInfo = resultInfo()
                resultInfo.errMsg = context.resources.getString(R.string.network_error)
            }


            // Called once, on the IO thread, and resultInfo is assigned on every path that reaches
            // this line.
            listener.onComplete(resultInfo, authResult)
        }
    }


    public interface RequestMobileAuthCodeHelperListener {
        fun onComplete(mResultInfo: resultInfo?, result: AuthResult?)
    }

}
