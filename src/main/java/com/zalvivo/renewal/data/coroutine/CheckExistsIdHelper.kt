/*
 * Asks the server whether uid is already registered and reports back through
 * CheckExistsIdHelperListener. launchCheckExistsId starts a coroutine on the IO dispatcher and
 * posts clientType, clientVersion, id and callType as a UTF-8 form. It then reads resultInfo, and
 * reads isExistId and msg only when errCode contains "0000". Each path ends in one onComplete
 * call, made on the IO thread.
 */
package com.zalvivo.renewal.data.coroutine

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zalvivo.R
import com.zalvivo.SaybebeApplication
import com.zalvivo.renewal.data.json.common.resultInfo
import com.zalvivo.renewal.util.http.HttpUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.apache.http.client.entity.UrlEncodedFormEntity
import org.apache.http.message.BasicNameValuePair
import kotlin.coroutines.CoroutineContext

class CheckExistsIdHelper(override val coroutineContext: CoroutineContext, val context: Context, val uid: String, val listener: CheckExistsIdHelperListener) : CoroutineScope {

    /**
     * Returns at once and the result arrives later via listener, so callers must switch threads
     * before touching views.
     */
    fun launchCheckExistsId() {
        launch(Dispatchers.IO) {
            var isExistId: Boolean
            var mResultInfo: resultInfo? = null

            val postVariables = ArrayList<BasicNameValuePair>()
            postVariables.add(BasicNameValuePair("clientType", "Android"))
            postVariables.add(BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode))
            postVariables.add(BasicNameValuePair("id", uid))
            postVariables.add(BasicNameValuePair("callType", "join"))

            try {
                val entity = UrlEncodedFormEntity(postVariables, "UTF-8")

                val returnJson = HttpUtils.post(context, "https://forward.shop.example/api/new/memberinfo/checkExistId", entity, false)

                // Gson yields null when the reply has no resultInfo field, which leads to the
                // false branch below.
                mResultInfo = Gson().fromJson(JsonParser.parseString(returnJson).asJsonObject["resultInfo"], resultInfo::class.java)

                isExistId = if (mResultInfo != null && mResultInfo.errCode.contains("0000")) {
                    val json = JsonParser.parseString(returnJson)
                    val mIsExistId = Gson().fromJson(json.asJsonObject["isExistId"], Boolean::class.java)
                    // On success the server's msg replaces errMsg, so the listener gets that text
                    // rather than the one parsed inside resultInfo.
                    mResultInfo.errMsg = Gson().fromJson(json.asJsonObject["msg"], String::class.java)
                    mIsExistId
                } else {
                    false
                }
            } catch (e: Exception) {
                // Any failure, such as a network error or malformed JSON, reports false with a
                // fresh resultInfo carrying the localized network_error string, so this path never
                // passes null.
                e.printStackTrace()
                isExistId = false
                mResultInfo = resultInfo()
                mResultInfo.errMsg = context.resources.getString(R.string.network_error)
            }

            listener.onComplete(mResultInfo, isExistId)
        }
    }

    interface CheckExistsIdHelperListener {
        fun onComplete(mResultInfo: resultInfo?, isExistId: Boolean)
    }
}
