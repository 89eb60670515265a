/*
 * Fetches barcode media info from the backend on an IO coroutine and hands the parsed MediaCode,
 * or null, to the listener. The request uses the caller's coroutine context plus Dispatchers.IO,
 * so a Job in that context becomes the parent of the request. launchGetBarcodeInfo posts the
 * client type and version as form fields, then reads resultInfo and parses mediaInfo only when
 * resultInfo's errMsg equals a fixed text. onComplete is invoked on the IO dispatcher, not the
 * main thread.
 */
package com.zalvivo.renewal.data.coroutine

import android.content.Context
import android.net.Uri
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zalvivo.SaybebeApplication
import com.zalvivo.renewal.data.json.common.resultInfo
import com.zalvivo.renewal.data.model.MediaCode
import com.zalvivo.renewal.util.http.HttpUtils
import com.zalvivo.renewal.util.log.Log
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.apache.http.client.entity.UrlEncodedFormEntity
import org.apache.http.message.BasicNameValuePair

class GetBarcodeInfoHelper(
    override val coroutineContext: CoroutineContext,
    val context: Context,
    val listener: GetBarcodeInfoHelperListener,
) : CoroutineScope {
    interface GetBarcodeInfoHelperListener {
        fun onComplete(result: MediaCode?)
    }

    fun launchGetBarcodeInfo() {
        launch(Dispatchers.IO) {
            // Stays null when the body is empty, when errMsg does not match, or when an exception
            // is caught.
            var result: MediaCode? = null

            val url =
                Uri.parse("https://forward.app-backend.example/api/new/member/getBarcodeInfo").toString()
            val nvp = java.util.ArrayList<BasicNameValuePair>()
            nvp.add(BasicNameValuePair("clientType", "Android"))
            nvp.add(BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode))

            // Declared outside the try so that the catch block can log whatever body arrived
            // before parsing failed.
            var response: String? = ""
            try {
                response = HttpUtils.post(
                    context.applicationContext,
                    url,
                    UrlEncodedFormEntity(nvp, "UTF-8"),
                    true
                )
                if (!response.isNullOrEmpty()) {
                    val rInfo = Gson().fromJson(
                        JsonParser.parseString(response).getAsJsonObject().get("resultInfo"),
                        resultInfo::class.java
                    )
                    // Success is judged by an exact match on errMsg, not on errCode. The whole
                    // response string is parsed a second time to read mediaInfo.
                    if (rInfo != null && "성공" == rInfo.errMsg) {
                        result = Gson().fromJson(
                            JsonParser.parseString(response).getAsJsonObject().get("mediaInfo"),
                            MediaCode::class.java
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("GetBarcodeInfoHelper", response)
            }

            // Sits outside the try, so it is reached after success and after any caught exception.
            listener.onComplete(result)
        }
    }
}
