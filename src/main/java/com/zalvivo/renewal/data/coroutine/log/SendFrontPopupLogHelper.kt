/*
 * Logs an event for a full-screen front popup by posting a small form to a banner-service endpoint
 * on Dispatchers.IO. Construction fixes the coroutine context, the popup number and the log type,
 * and calling the launch method fires the request without blocking the calling thread. Repeated
 * calls send repeated records, because nothing removes duplicates.
 */
package com.zalvivo.renewal.data.coroutine.log

import android.content.Context
import com.zalvivo.SaybebeApplication
import com.zalvivo.renewal.data.db.BannerServiceProvider
import com.zalvivo.renewal.data.db.BaseProvider
import com.zalvivo.renewal.util.http.HttpUtils
import org.apache.http.client.entity.UrlEncodedFormEntity
import org.apache.http.message.BasicNameValuePair
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Send Front Popup Log (전면 팝업 로그 전송 Helper)
 * @param coroutineContext coroutineContext
 * @param context context
 * @param frontPopupNumber Front Popup Number
 * @param logType logType
 */
class SendFrontPopupLogHelper(override val coroutineContext: CoroutineContext, val context: Context, val frontPopupNumber: String, val logType: String): CoroutineScope{

    fun launchSendFrontPopupLog(){
        launch(Dispatchers.IO) {
            // The popup endpoint constant selects the URL, and the rest of the request matches the
            // other banner log helpers.
            val url = BaseProvider.getHttpAppBannerBaseUri(BannerServiceProvider.FRONT_POPUP_LOG).buildUpon().build().toString()
            val clientType = "Android"
            val clientVersion = SaybebeApplication.appVersionCode
            // The popup number goes under the key fNumber, unvalidated, alongside the client type,
            // the version and the log type.
            val params:MutableList<org.apache.http.NameValuePair> = mutableListOf(
                BasicNameValuePair("clientType", clientType),
                BasicNameValuePair("clientVersion", clientVersion),
                BasicNameValuePair("logType", logType),
                BasicNameValuePair("fNumber", frontPopupNumber)
            )
            try {
                // The request body is URL-encoded in UTF-8.
                HttpUtils.post(context.applicationContext, url, UrlEncodedFormEntity(params, "UTF-8"), false)
            }catch (ex:Exception) {
                // Any exception is printed and swallowed, so a failed send never crashes the
                // caller.
                ex.printStackTrace()
            }
        }
    }

}
