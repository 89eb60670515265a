/*
 * Posts the SNS type and user id to the server's SNS unlink endpoint on the IO dispatcher. It
 * parses resultInfo and, on a success code, the remaining snsInfo list, then reports both to a
 * listener. Any exception while posting or parsing becomes a resultInfo holding the localized
 * network-error message, so the listener is still called after a failure.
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

class SetSnsUnlinkInfoHelper(
    override val coroutineContext: CoroutineContext,
    val context: Context,
    val snsType: Int,
    val userId: String,
    val listener: SetSnsUnlinkInfoHelperListener
): CoroutineScope {

    interface SetSnsUnlinkInfoHelperListener{

        /**
         * snsInfo is set only when errCode contains "0000". It is null on failure or when the
         * response omits the list.
         */
        fun onComplete(mResultInfo: resultInfo?, snsInfo: ArrayList<SnsUserInfo>?)
    }

    fun launchSetSnsUnlinkInfo(){

        launch(Dispatchers.IO) {

            // The form is encoded as UTF-8, with snsType sent as its decimal string.
            val params: java.util.ArrayList<NameValuePair> = java.util.ArrayList<NameValuePair>()
            params.add(BasicNameValuePair("clientType", "Android"))
            params.add(BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode))
            params.add(BasicNameValuePair("snsType", "" + snsType))
            params.add(BasicNameValuePair("userId", userId))

            var mResultInfo: resultInfo? = null
            var snsArray: ArrayList<SnsUserInfo>? = null

            try {

                val json = HttpUtils.post(context, "https://forward.babyapp.example/api/new/member/sns/setSNSUnLinkInfo", UrlEncodedFormEntity(params, "UTF-8"), false)
                mResultInfo = Gson().fromJson(JsonParser.parseString(json).asJsonObject.get("resultInfo"), resultInfo::class.java)

                if(mResultInfo != null){
                    // This is a substring match, so any errCode containing "0000" is treated as
                    // success.
                    if(mResultInfo.errCode.contains("0000")){
                        snsArray = SaybebeApplication.getGson().fromJson(JsonParser.parseString(json).asJsonObject.get("snsInfo"), object: TypeToken<java.util.ArrayList<SnsUserInfo?>?>(){}.type)
                    }
                }

            }catch (e: Exception){
                e.printStackTrace()
                // A resultInfo parsed before the failure is reused, keeping the server's errCode;
                // only errMsg is replaced.
                mResultInfo = mResultInfo ?: resultInfo()
                mResultInfo?.errMsg = context.resources.getString(R.string.network_error)
            }

            // This is invoked from the IO dispatcher thread.
            listener.onComplete(mResultInfo, snsArray)

        }
    }
}
