/*
 * Posts the SNS id, type and refresh token to the server's SNS link endpoint on the IO dispatcher.
 * It parses the response's resultInfo object and, when the error code marks success, the snsInfo
 * list. Both are handed to a listener. An exception while posting or parsing is caught and turned
 * into a resultInfo that carries the localized network-error message, so the listener is still
 * called after a failure.
 */
package com.zalvivo.renewal.data.coroutine

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.zalvivo.R
import com.zalvivo.SaybebeApplication
import com.zalvivo.renewal.data.json.common.SnsUserInfo
import com.zalvivo.renewal.data.json.common.resultInfo
import com.zalvivo.renewal.util.http.HttpUtils
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.apache.http.NameValuePair
import org.apache.http.client.entity.UrlEncodedFormEntity
import org.apache.http.message.BasicNameValuePair

class SetSnsLinkInfoHelper(
    override val coroutineContext: CoroutineContext,
    val context: Context,
    private val snsId: String,
    val snsType: Int,
    private val snsRefreshToken: String,
    val listener: SetSnsLinkInfoHelperListener
): CoroutineScope {

    interface SetSnsLinkInfoHelperListener{

        /**
         * snsInfo is set only when errCode contains "0000". mResultInfo can be null when the
         * response has no resultInfo.
         */
        fun onComplete(mResultInfo: resultInfo?, snsInfo: ArrayList<SnsUserInfo>?)
    }

    fun launchSetSnsLinkInfo(){

        launch(Dispatchers.IO) {

            // These are form-encoded as UTF-8; snsType is sent as its decimal string.
            val params: java.util.ArrayList<NameValuePair> = java.util.ArrayList<NameValuePair>()
            params.add(BasicNameValuePair("clientType", "Android"))
            params.add(BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode))
            params.add(BasicNameValuePair("snsId", snsId))
            params.add(BasicNameValuePair("snsType", "" + snsType))
            params.add(BasicNameValuePair("snsRefreshToken", snsRefreshToken))

            var mResultInfo: resultInfo? = null
            var snsArray: ArrayList<SnsUserInfo>? = null

            try {

                val json = HttpUtils.post(context, "https://forward.babyapp.example/api/new/member/sns/setSNSLinkInfo", UrlEncodedFormEntity(params, "UTF-8"), true)
                // The response text is parsed here and parsed again for snsInfo, so each field is
                // read from a fresh JsonObject.
                mResultInfo = Gson().fromJson(JsonParser.parseString(json).asJsonObject.get("resultInfo"), resultInfo::class.java)

                if(mResultInfo != null){
                    // This is a substring test, so "0000" counts as success, and so does any
                    // longer code containing it.
                    if(mResultInfo.errCode.contains("0000")){
                        snsArray = SaybebeApplication.getGson().fromJson(JsonParser.parseString(json).asJsonObject.get("snsInfo"), object: TypeToken<java.util.ArrayList<SnsUserInfo?>?>(){}.type)
                    }
                }

            }catch (e: Exception){
                e.printStackTrace()
                // If resultInfo parsed but the snsInfo read then threw, the parsed object is kept
                // and only its errMsg is overwritten. Its errCode stays as the server sent it.
                mResultInfo = mResultInfo ?: resultInfo()
                mResultInfo?.errMsg = context.resources.getString(R.string.network_error)
            }

            // This runs on the IO dispatcher thread.
            listener.onComplete(mResultInfo, snsArray)

        }
    }
}
