/*
 * Sends one push-log record to the server in the background. When launchSendPushLog is called, it
 * starts a coroutine on Dispatchers.IO within the caller's coroutineContext, so cancelling that
 * context also cancels the send. The coroutine form-encodes the constructor values and posts them.
 * It reports no result back, and any exception from the post is only printed.
 */
package com.zalvivo.renewal.data.coroutine.log

import android.content.Context
import com.zalvivo.SaybebeApplication
import com.zalvivo.renewal.data.db.BannerServiceProvider
import com.zalvivo.renewal.data.db.BaseProvider
import com.zalvivo.renewal.util.http.HttpUtils
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.apache.http.NameValuePair
import org.apache.http.client.entity.UrlEncodedFormEntity
import org.apache.http.message.BasicNameValuePair

class SendPushLogHelper(
    override val coroutineContext: CoroutineContext,
    val context: Context,
    val pushNumber: String,
    val logType: String,
    private val pushType: String,
) : CoroutineScope {
    fun launchSendPushLog() {
        launch(Dispatchers.IO) {
            // The target URL is the banner base URI for the PUSH_LOG service; buildUpon().build()
            // leaves it unchanged.
            val pUrl = BaseProvider.getHttpAppBannerBaseUri(BannerServiceProvider.PUSH_LOG).buildUpon().build()
            val url = pUrl.toString()
            val params: MutableList<NameValuePair> = ArrayList()
            params.add(BasicNameValuePair("clientType", "Android"))
            // Only clientVersion comes from application-wide state; every other field comes from
            // this helper's constructor.
            params.add(BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode))
            params.add(BasicNameValuePair("logType", logType))
            params.add(BasicNameValuePair("pNumber", pushNumber))
            params.add(BasicNameValuePair("pushType", pushType))

            try {
                // The body is sent as URL-encoded UTF-8 form data, and the applicationContext is
                // passed so that no Activity reference is held.
                HttpUtils.post(context.applicationContext, url, UrlEncodedFormEntity(params, "UTF-8"), false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
