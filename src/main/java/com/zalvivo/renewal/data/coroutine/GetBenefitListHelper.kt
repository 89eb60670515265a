/*
 * Requests the benefit list for one user id on an IO coroutine and reports both a resultInfo and a
 * Benefit to the listener. The POST carries clientType, clientVersion and userId as form fields.
 * When errCode contains "0000", the whole body is parsed as a Benefit. Any other code yields an
 * empty Benefit that carries the server's errMsg. An empty body or a caught exception produces a
 * resultInfo whose errMsg is the network_error string, and onComplete runs on the IO dispatcher.
 */
package com.zalvivo.renewal.data.coroutine

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zalvivo.R
import com.zalvivo.SaybebeApplication
import com.zalvivo.renewal.data.json.common.Benefit
import com.zalvivo.renewal.data.json.common.resultInfo
import com.zalvivo.renewal.util.http.HttpUtils
import com.zalvivo.renewal.util.log.Log
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.apache.http.client.entity.UrlEncodedFormEntity
import org.apache.http.message.BasicNameValuePair

class GetBenefitListHelper(
    override val coroutineContext: CoroutineContext,
    val context: Context,
    val uid: String,
    val listener: GetBenefitListHelperListener,
) : CoroutineScope {

    interface GetBenefitListHelperListener {
        fun onComplete(mResultInfo: resultInfo, result: Benefit?)
    }

    fun launchGetBenefitList() {
        launch(Dispatchers.IO) {
            // Left unassigned here. Each branch below assigns it, whether the body is present, the
            // body is empty, or an exception is caught.
            var mResultInfo: resultInfo
            var result: Benefit? = null

            val nvp = java.util.ArrayList<BasicNameValuePair>()
            nvp.add(BasicNameValuePair("clientType", "Android"))
            nvp.add(BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode))
            nvp.add(BasicNameValuePair("userId", uid))

            try {
                val response: String? = HttpUtils.post(
                    context,
                    "https://forward.app-backend.example/api/new/member/getBenefitList",
                    UrlEncodedFormEntity(nvp, "UTF-8"),
                    false
                )

                // On an empty or null body, result stays null while only mResultInfo gets the
                // network_error message. The exception path differs, because there both values are
                // set.
                if (response != null && !response.isEmpty()) {
                    mResultInfo =
                        com.google.gson.Gson().fromJson(
                            JsonParser.parseString(response)
                                .asJsonObject["resultInfo"], resultInfo::class.java
                        )
                    val errCode = mResultInfo.errCode

                    // This is a substring test, so "0000" passes and so does any longer code that
                    // contains it, such as "10000".
                    if (errCode.contains("0000")) {
                        // Parsed from the root object rather than a nested key, so Benefit's
                        // fields map to the top-level keys of the response.
                        result = com.google.gson.Gson().fromJson(
                            JsonParser.parseString(response).asJsonObject,
                            Benefit::class.java
                        )
                    } else {
                        result = Benefit()
                        result.errMsg = mResultInfo.errMsg
                    }
                } else {
                    mResultInfo = resultInfo()
                    mResultInfo.errMsg =
                        context.getResources().getString(R.string.network_error)
                }

            } catch (e: java.lang.Exception) {
                Log.d("", " load Insurance Event Get List fail e=" + e)
                e.printStackTrace()
                // On failure both objects carry the same network_error text, and the listener gets
                // a non-null Benefit.
                result = Benefit()
                result.errMsg = context.getResources().getString(R.string.network_error)
                mResultInfo = resultInfo()
                mResultInfo.errMsg = result.errMsg
            }
            // Reached on every path except cancellation, with mResultInfo always set.
            listener.onComplete(mResultInfo, result)
        }
    }


}
