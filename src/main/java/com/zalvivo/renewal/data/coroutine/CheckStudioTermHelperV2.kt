/*
 * Posts a stepped studio term check on the IO dispatcher and reports the resulting StudioAgree, or
 * null, to the listener. The step passed to the constructor is sent with the client type and
 * version. On a success message the agreement is cached both in SaybebeApplication.mStudioAgree
 * and in preferences under STUDIO_AGREE_INFO. Any other parsed outcome clears both, and an empty
 * body or a thrown error changes neither.
 */
package com.zalvivo.renewal.data.coroutine

import android.content.Context
import android.net.Uri
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.zalvivo.SaybebeApplication
import com.zalvivo.renewal.data.json.common.resultInfo
import com.zalvivo.renewal.data.json.setting.StudioAgree
import com.zalvivo.renewal.util.PreferencesManager
import com.zalvivo.renewal.util.http.HttpUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.apache.http.NameValuePair
import org.apache.http.client.entity.UrlEncodedFormEntity
import org.apache.http.message.BasicNameValuePair
import org.apache.http.protocol.HTTP
import kotlin.coroutines.CoroutineContext

class CheckStudioTermHelperV2(
    override val coroutineContext: CoroutineContext,
    val context: Context,
    val step: Int,
    val listener: CheckStudioTermHelperV2Listener
) : CoroutineScope {

    interface CheckStudioTermHelperV2Listener {
        fun onComplete(result: StudioAgree?)
    }

    /**
     * Nothing is returned. The single onComplete call happens on an IO thread after the request
     * and caching finish.
     */
    fun launchCheckStudioTermV2() {
        launch(Dispatchers.IO) {
            var studioAgree: StudioAgree? = null

            val url = Uri.parse("https://forward.babyphoto.example/api/new/member/auth/checkStudioTerm/v2")
                .toString()

            val params: MutableList<NameValuePair> = ArrayList()

            params.add(BasicNameValuePair("clientType", "Android"))
            params.add(BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode))
            params.add(BasicNameValuePair("step", step.toString()))

            try {
                val result = HttpUtils.post(
                    context.applicationContext,
                    url,
                    UrlEncodedFormEntity(params, HTTP.UTF_8),
                    true
                )

                // When the body is null or empty, no cache update happens and studioAgree stays
                // null for the listener.
                if (!result.isNullOrEmpty()) {
                    val preferenceManager = PreferencesManager(context.applicationContext)

                    // Only resultInfo is read first. A non-object body makes asJsonObject throw
                    // into the catch, and an absent key makes mResultInfo null.
                    val newsElement: JsonElement? =
                        JsonParser.parseString(result).asJsonObject.get("resultInfo")
                    val mResultInfo: resultInfo? =
                        Gson().fromJson(newsElement, resultInfo::class.java)

                    if (mResultInfo != null) {
                        // The check uses errMsg text rather than errCode. The full body is parsed
                        // into StudioAgree only on this path.
                        if ("성공" == mResultInfo.errMsg) {
                            studioAgree = Gson().fromJson(result, StudioAgree::class.java)
                            SaybebeApplication.mStudioAgree = studioAgree
                            preferenceManager.put(
                                "STUDIO_AGREE_INFO",
                                SaybebeApplication.sGson.toJson(SaybebeApplication.mStudioAgree)
                            )
                        } else {
                            // The global is nulled and an empty string is stored, so the previous
                            // agreement is not kept after a non-success reply.
                            SaybebeApplication.mStudioAgree = null
                            preferenceManager.put("STUDIO_AGREE_INFO", "")
                        }
                    } else {
                        SaybebeApplication.mStudioAgree = null
                        preferenceManager.put("STUDIO_AGREE_INFO", "")
                    }
                }
            } catch (e: Exception) {
                // The listener is still reached after an error.
                e.printStackTrace()
            }

            listener.onComplete(studioAgree)
        }
    }
}
