/*
 * Fetches the member's shopping-ticket status together with the wish, recent, order, coupon and
 * shop-notice counts, and hands them to CheckShoppingTicketHelperListener in one call.
 * launchCheckShoppingTicket posts clientType and clientVersion from a coroutine on the IO
 * dispatcher. It checks that resultInfo.errMsg equals a fixed literal, then reads each field from
 * the reply. The listener runs once on the IO thread, with false or 0 for anything not read.
 */
package com.zalvivo.renewal.data.coroutine

import android.content.Context
import android.net.Uri
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zalvivo.SaybebeApplication
import com.zalvivo.renewal.data.json.common.resultInfo
import com.zalvivo.renewal.util.http.HttpUtils
import com.zalvivo.renewal.util.log.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.apache.http.client.entity.UrlEncodedFormEntity
import org.apache.http.message.BasicNameValuePair
import kotlin.coroutines.CoroutineContext

/**
 * 쇼핑 티켓 보유 여부와 각종 개수 조회
 */
class CheckShoppingTicketHelper(override val coroutineContext: CoroutineContext,
                                val context: Context,
                                val listener: CheckShoppingTicketHelperListener) : CoroutineScope {
    fun launchCheckShoppingTicket() {
        launch(Dispatchers.IO) {
            // These are the defaults returned when the request fails, the reply is empty or
            // resultInfo does not match. The listener cannot tell these cases apart from a real
            // false or zero.
            var existsShoppingTicket = false
            var wishGoodsCnt = 0
            var recentGoodsCnt = 0
            var orderGoodsCnt = 0
            var couponCnt = 0
            var shopNoticeCnt = 0
            var showShopNoticeNewIcon = false

            val uri = Uri.parse("https://forward.shop.example/api/new/member/checkShoppingTicket")

            val postVariables = ArrayList<BasicNameValuePair>()
            postVariables.add(BasicNameValuePair("clientType", "Android"))
            postVariables.add(BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode))

            try {
                val entity = UrlEncodedFormEntity(postVariables, "UTF-8")

                val returnJson = HttpUtils.post(context.applicationContext, uri.toString(), entity, true)

                // A null or empty reply gives a null resultInfo, which fails the comparison below
                // without any parsing.
                val resultInfo =
                        if (returnJson.isNullOrEmpty()) {
                            null
                        } else {
                            Gson().fromJson(JsonParser.parseString(returnJson).asJsonObject["resultInfo"], resultInfo::class.java)
                        }

                if ("성공" == resultInfo?.errMsg) {
                    // Each field is read by reparsing the whole reply. If one read throws, the
                    // fields assigned before it keep their parsed values and the rest keep their
                    // defaults.
                    existsShoppingTicket = Gson().fromJson(JsonParser.parseString(returnJson).asJsonObject["existsShoppingTicket"], Boolean::class.java)
                    wishGoodsCnt = Gson().fromJson(JsonParser.parseString(returnJson).asJsonObject["wishGoodsCnt"], Int::class.java)
                    recentGoodsCnt = Gson().fromJson(JsonParser.parseString(returnJson).asJsonObject["recentGoodsCnt"], Int::class.java)
                    orderGoodsCnt = Gson().fromJson(JsonParser.parseString(returnJson).asJsonObject["orderGoodsCnt"], Int::class.java)
                    couponCnt = Gson().fromJson(JsonParser.parseString(returnJson).asJsonObject["couponCnt"], Int::class.java)
                    // The server field is shopNoticeNewCnt, and it is passed on to the listener as
                    // shopNoticeCnt.
                    shopNoticeCnt = Gson().fromJson(JsonParser.parseString(returnJson).asJsonObject["shopNoticeNewCnt"], Int::class.java)
                    showShopNoticeNewIcon = Gson().fromJson(JsonParser.parseString(returnJson).asJsonObject["showShopNoticeNewIcon"], Boolean::class.java)
                }
            } catch (e: Exception) {
                // Exceptions are logged and swallowed, so onComplete still runs with whatever
                // values were set before the failure.
                Log.printStackTraceByException(e)
            }

            listener.onComplete(existsShoppingTicket, wishGoodsCnt, recentGoodsCnt, orderGoodsCnt, couponCnt, shopNoticeCnt, showShopNoticeNewIcon)
        }
    }

    interface CheckShoppingTicketHelperListener {
        fun onComplete(existsShoppingTicket: Boolean, wishGoodsCnt: Int, recentGoodsCnt: Int, orderGoodsCnt: Int, couponCnt: Int, shopNoticeCnt: Int, showShopNoticeNewIcon: Boolean)
    }

}
