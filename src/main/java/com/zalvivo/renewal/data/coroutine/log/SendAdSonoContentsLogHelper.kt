/*
 * Posts one form-encoded log record for a sono content item to a banner-service endpoint, on a
 * background IO coroutine. The caller builds the helper with its own coroutine context, the item
 * number and a log type, then calls the launch method. Each call starts a separate request and
 * returns at once, with no result.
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
 * Send Ad Sono Contents Log (인포박스, 소노 로그 전송 Helper)
 * @param coroutineContext coroutineContext
 * @param context context
 * @param adSonoNumber Ad Sono Number
 * @param logType logType
 */
class SendAdSonoContentsLogHelper(override val coroutineContext: CoroutineContext, val context: Context, val adSonoNumber: String, val logType: String): CoroutineScope{

    fun launchSendAdSonoContentspLog(){
        launch(Dispatchers.IO) {
            // buildUpon().build() adds no query parameters, so every value travels in the POST
            // body.
            val url = BaseProvider.getHttpAppBannerBaseUri(BannerServiceProvider.Ad_SONO_LOG).buildUpon().build().toString()
            val clientType = "Android"
            val clientVersion = SaybebeApplication.appVersionCode
            // Four pairs are sent, with the item number under the key sNumber. No value is
            // checked, so an empty number is still posted.
            val params:MutableList<org.apache.http.NameValuePair> = mutableListOf(
                BasicNameValuePair("clientType", clientType),
                BasicNameValuePair("clientVersion", clientVersion),
                BasicNameValuePair("logType", logType),
                BasicNameValuePair("sNumber", adSonoNumber)
            )
            try {
                // UTF-8 form encoding percent-escapes each value and joins the pairs as key=value
                // with '&', for example clientType=Android&clientVersion=...
                HttpUtils.post(context.applicationContext, url, UrlEncodedFormEntity(params, "UTF-8"), false)
            }catch (ex:Exception) {
                // Failures from encoding or posting are only printed, the coroutine ends normally
                // and nothing is retried.
                ex.printStackTrace()
            }
        }
    }

}
