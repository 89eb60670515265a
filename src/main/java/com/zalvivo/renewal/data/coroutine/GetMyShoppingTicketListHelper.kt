/*
 * Posts the client type and version to the shopping-ticket list endpoint on the IO dispatcher,
 * reads resultInfo from the JSON reply and, when its errMsg is the success literal, parses the
 * coupons array into MypageInfo entries. The listener is then called once with the resultInfo,
 * which may be null, and a list that is never null and is empty on any failure.
 */
package com.zalvivo.renewal.data.coroutine

import android.content.Context

import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.zalvivo.SaybebeApplication
import com.zalvivo.renewal.data.json.common.resultInfo
import com.zalvivo.renewal.data.json.post.MypageInfo
import com.zalvivo.renewal.util.http.HttpUtils

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.apache.http.client.entity.UrlEncodedFormEntity
import org.apache.http.message.BasicNameValuePair

class GetMyShoppingTicketListHelper(
    override val coroutineContext: CoroutineContext,
    val context: Context,
    val listener: GetMyShoppingTicketListHelperListener
) : CoroutineScope {

    interface GetMyShoppingTicketListHelperListener {
        /**
         * mResultInfo is null when the response could not be parsed or had no resultInfo; the list
         * is then empty.
         */
        fun onComplete(mResultInfo: resultInfo?, result: ArrayList<MypageInfo>)
    }

    fun launchGetMyShoppingTicketList() {
        launch(Dispatchers.IO) {
            var mResultInfo: resultInfo? = null
            var mMypageInfoList: ArrayList<MypageInfo>? = null

            try {
                val nameValuePairs = ArrayList<BasicNameValuePair>()
                nameValuePairs.add(
                    BasicNameValuePair(
                        "clientType",
                        "Android"
                    )
                )
                nameValuePairs.add(
                    BasicNameValuePair(
                        "clientVersion",
                        SaybebeApplication.appVersionCode
                    )
                )

                val responseString =
                    HttpUtils.post(
                        context,
                        "https://forward.babyapp.example/api/new/shopping/shoppingTicket/list",
                        UrlEncodedFormEntity(nameValuePairs, "UTF-8")
                    )

                // A null or empty response makes this parse throw, which the catch below absorbs,
                // so the listener still runs.
                mResultInfo = SaybebeApplication.sGson.fromJson(
                    JsonParser.parseString(responseString).asJsonObject
                        .get("resultInfo"),
                    resultInfo::class.java
                )
                // Coupons are read only on success; any other errMsg passes resultInfo with an
                // empty list, so the caller can show the server's message.
                if (mResultInfo != null) {
                    if ("성공" == mResultInfo.errMsg) {
                        val mShoppingTicketListType = object : TypeToken<ArrayList<MypageInfo>>() {}.type
                        mMypageInfoList = SaybebeApplication.sGson.fromJson<ArrayList<MypageInfo>?>(
                            JsonParser.parseString(responseString).asJsonObject
                                .get("coupons"),
                            mShoppingTicketListType
                        )
                    }
                }
            } catch (e: Exception) {
                // If the exception comes after resultInfo was parsed, that resultInfo is still
                // passed to the listener.
                e.printStackTrace()
            }

            // The elvis fallback turns a missing or null coupons array into an empty list.
            listener.onComplete(mResultInfo, mMypageInfoList ?: ArrayList())
        }
    }
}
