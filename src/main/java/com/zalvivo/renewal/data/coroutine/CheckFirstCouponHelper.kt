/*
 * Asks the server whether the first-coupon alert should be shown and passes the flag to
 * CheckFirstCouponHelperListener. launchCheckFirstCoupon posts clientType and clientVersion as a
 * UTF-8 form from a coroutine on the IO dispatcher, using the application context. It reads
 * showFirstCouponAlert only when resultInfo.errMsg equals a fixed literal. The listener is called
 * once per launch, on the IO thread.
 */
package com.zalvivo.renewal.data.coroutine

import android.content.Context
import android.net.Uri
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zalvivo.SaybebeApplication
import com.zalvivo.renewal.data.json.common.resultInfo
import com.zalvivo.renewal.util.http.HttpUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.apache.http.client.entity.UrlEncodedFormEntity
import org.apache.http.message.BasicNameValuePair
import kotlin.coroutines.CoroutineContext

/**
 * 첫 쿠폰 확인
 */
class CheckFirstCouponHelper(override val coroutineContext: CoroutineContext,
                             val context: Context,
                             val listener: CheckFirstCouponHelperListener) : CoroutineScope {

    fun launchCheckFirstCoupon() {
        launch(Dispatchers.IO) {
            // Stays false unless the reply passes the check below, so any failure means no alert.
            var showFirstCouponAlert = false

            val uri = Uri.parse("https://forward.shop.example/api/new/member/checkFirstCoupon")

            val postVariables = ArrayList<BasicNameValuePair>()
            postVariables.add(BasicNameValuePair("clientType", "Android"))
            postVariables.add(BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode))

            try {
                val entity = UrlEncodedFormEntity(postVariables, "UTF-8")

                val returnJson = HttpUtils.post(context.applicationContext, uri.toString(), entity, true)

                // A null or empty reply skips parsing and leaves the flag false.
                if (!returnJson.isNullOrEmpty()) {
                    val resultInfo = Gson().fromJson(JsonParser.parseString(returnJson).asJsonObject["resultInfo"], resultInfo::class.java)
                    if ("성공" == resultInfo?.errMsg) {
                        showFirstCouponAlert = Gson().fromJson(JsonParser.parseString(returnJson).asJsonObject["showFirstCouponAlert"], Boolean::class.java)
                    }
                }
            } catch (e: Exception) {
                // Errors are only logged. Control still reaches onComplete, and the flag is still
                // false because its assignment is the last step in the try block.
                e.printStackTrace()
            }

            listener.onComplete(showFirstCouponAlert)
        }
    }

    interface CheckFirstCouponHelperListener {
        fun onComplete(result: Boolean)
    }

}
