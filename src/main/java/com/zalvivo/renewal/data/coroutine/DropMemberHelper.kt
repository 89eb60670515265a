/*
 * Sends the member withdrawal request on the IO dispatcher and always hands the listener a
 * non-null resultInfo. The server reply is mapped in a fixed order: an inspection notice wins,
 * then the server's own resultInfo, then a local "1111" error carrying the network_error string.
 * An exception is printed and reported through Reporter, then mapped to the same local error.
 */
package com.zalvivo.renewal.data.coroutine

import android.content.Context
import com.zalvivo.R
import com.zalvivo.SaybebeApplication
import com.zalvivo.renewal.data.json.common.resultInfo
import com.zalvivo.renewal.util.http.HttpUtils
import com.zalvivo.renewal.util.log.Reporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.apache.http.client.entity.UrlEncodedFormEntity
import org.apache.http.message.BasicNameValuePair
import org.apache.http.protocol.HTTP
import kotlin.coroutines.CoroutineContext

class DropMemberHelper(
    override val coroutineContext: CoroutineContext,
    val context: Context,
    val password: String?,
    private val isGuest: Boolean,
    val listener: DropMemberHelperListener
) : CoroutineScope {

    interface DropMemberHelperListener {
        fun onComplete(mResultInfo: resultInfo)
    }

    fun launchDropMember() {
        launch(Dispatchers.IO) {
            val params = mutableListOf<BasicNameValuePair>()

            params.add(BasicNameValuePair("clientType", "Android"))
            params.add(BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode))
            // A null password is left out of the form entirely rather than sent empty.
            if (password != null) {
                params.add(BasicNameValuePair("password", password))
            }
            // Sent as "true" or "false".
            params.add(BasicNameValuePair("isGuest", isGuest.toString()))

            // Read before the request so that the fallback and catch paths share one message.
            val result = context.applicationContext.resources.getString(R.string.network_error)

            val mResultInfo = try {
                val response = HttpUtils.post2(
                    context,
                    "https://forward.babyphoto.example/api/new/member/auth/goodbye",
                    UrlEncodedFormEntity(params, HTTP.UTF_8),
                    true
                )

                if (response != null) {
                    // An inspection code takes precedence and only its message is passed on
                    if (response.inspectInfo != null && response.inspectInfo.errCode.contains("_0000")) {
                        resultInfo().apply {
                            errMsg = response.inspectInfo.inspectMsg
                        }
                    } else if (response.resultInfo != null) {
                        response.resultInfo
                    } else {
                        resultInfo().apply {
                            errCode = "1111"
                            errMsg = result
                        }
                    }
                } else {
                    // A null response gives a default resultInfo with neither errCode nor errMsg
                    // assigned here.
                    resultInfo()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Reporter.reportException(context, e)
                resultInfo().apply {
                    errCode = "1111"
                    errMsg = result
                }
            }

            // Runs on an IO thread, once per launch.
            listener.onComplete(mResultInfo)
        }
    }
}
