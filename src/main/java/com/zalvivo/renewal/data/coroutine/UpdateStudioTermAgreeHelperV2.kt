/*
 * Posts the studio term agreement value and a step number as a URL-encoded form, then turns the
 * server reply into a Boolean for a listener. The work runs in a coroutine launched on the IO
 * dispatcher within the caller's context. The reply's resultInfo decides the outcome: only an
 * errMsg equal to the success literal gives true. Any other message is copied into
 * SaybebeApplication.errorMsg for the caller to show.
 */
package com.zalvivo.renewal.data.coroutine

import android.content.Context
import android.net.Uri
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zalvivo.R
import com.zalvivo.SaybebeApplication
import com.zalvivo.renewal.data.json.common.resultInfo
import com.zalvivo.renewal.util.PreferencesManager
import com.zalvivo.renewal.util.http.HttpUtils
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.apache.http.NameValuePair
import org.apache.http.client.entity.UrlEncodedFormEntity
import org.apache.http.message.BasicNameValuePair

class UpdateStudioTermAgreeHelperV2(override val coroutineContext: CoroutineContext, val context: Context, val studioAgree: String, val step: Int,val listener: UpdateStudioTermHelperV2Listener) : CoroutineScope {

    interface UpdateStudioTermHelperV2Listener {
        fun onComplete(result: Boolean?)
    }

    fun launchUpdateStudioTermV2() {
        launch(Dispatchers.IO) {

            val url = Uri.parse("https://api.service.example/api/new/member/auth/updateStudioTerm/v2").toString()
            val param: MutableList<NameValuePair> = ArrayList()
            var result = false
            param.add(BasicNameValuePair("clientType", "Android"))
            param.add(BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode))

            param.add(BasicNameValuePair("studio_agree", studioAgree))
            // step is sent as its decimal text; for example, 2 is sent as "2".
            param.add(BasicNameValuePair("step", step.toString()))

            try {
                val response = HttpUtils.post(
                    context.applicationContext,
                    url,
                    UrlEncodedFormEntity(param, "UTF-8"),
                    true
                )
                // A null or empty body gives false and leaves SaybebeApplication.errorMsg as it
                // was.
                if (!response.isNullOrEmpty()) {
                    PreferencesManager(context.applicationContext)
                    // Only the top-level "resultInfo" member is read. A body that is not a JSON
                    // object throws here and ends up in the catch below.
                    val resultInfo = Gson().fromJson<resultInfo>(JsonParser.parseString(response).asJsonObject["resultInfo"], resultInfo::class.java)
                    if (resultInfo != null) {
                        if ("성공" == resultInfo.errMsg) {
                            result = true
                        } else {
                            result = false
                            SaybebeApplication.errorMsg = resultInfo.errMsg
                        }
                    } else {
                        result = false
                        SaybebeApplication.errorMsg = context.resources.getString(R.string.network_error)
                    }
                } else {
                    result = false
                }
            } catch (e: Exception) {
                result = false
                e.printStackTrace()
            }

            // The listener is called on an IO dispatcher thread with a non-null Boolean, even
            // though the interface allows null.
            listener.onComplete(result)
        }
    }

}
