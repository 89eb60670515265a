/*
 * Sends one view or click log for an app popup or banner, described by a CEvent, as a form POST on
 * a background IO coroutine. The helper holds the caller's coroutine context, so cancelling that
 * context's job also cancels any send still pending. Each call to the launch method starts an
 * independent request, and the returned Job is not kept.
 */
package com.zalvivo.renewal.data.coroutine.log

import android.content.Context
import com.zalvivo.SaybebeApplication
import com.zalvivo.renewal.data.db.BannerServiceProvider
import com.zalvivo.renewal.data.db.BaseProvider
import com.zalvivo.renewal.data.json.post.CEvent
import com.zalvivo.renewal.util.http.HttpUtils
import org.apache.http.client.entity.UrlEncodedFormEntity
import org.apache.http.message.BasicNameValuePair
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Send Banner Log (앱 팝업, 배너 로그 전송 Helper)
 * @param coroutineContext coroutineContext
 * @param context context
 * @param bannerInfo bannerInfo
 * @param logType logtype
 */
class SendAppBannerLogHelper(override val coroutineContext: CoroutineContext, val context: Context, val bannerInfo: CEvent, val logType: String): CoroutineScope{

    fun launchSendAppBannerLog(){
        launch(Dispatchers.IO) {
            // buildUpon().build() yields an equivalent Uri, so the endpoint is used exactly as the
            // provider gives it.
            val url = BaseProvider.getHttpAppBannerBaseUri(BannerServiceProvider.AppBannerLog).buildUpon().build().toString()
            val clientType = "Android"
            val clientVersion = SaybebeApplication.appVersionCode
            // Five pairs are sent. bannerNumber comes from bannerInfo.id and boardKey comes from
            // bannerInfo.displayBoardKey, both read when the coroutine runs.
            val params:MutableList<org.apache.http.NameValuePair> = mutableListOf(
                BasicNameValuePair("clientType", clientType),
                BasicNameValuePair("clientVersion", clientVersion),
                BasicNameValuePair("logType", logType),
                BasicNameValuePair("bannerNumber", bannerInfo.id),
                BasicNameValuePair("boardKey", bannerInfo.displayBoardKey)
            )
            try {
                // Both the entity construction and the post sit inside the try, so an
                // unsupported-charset error is caught as well.
                HttpUtils.post(context.applicationContext, url, UrlEncodedFormEntity(params, "UTF-8"), false)
            }catch (ex:Exception) {
                // Errors end here with a printed trace, and the caller gets no signal that the log
                // was lost.
                ex.printStackTrace()
            }
        }
    }

}
