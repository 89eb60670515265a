/*
 * Posts a form-encoded request for a member's child list on the IO dispatcher and reports the
 * decoded result through a listener. launchGetChildListHelper builds the parameters, posts them
 * via HttpUtils, then reads resultInfo and, only when its errMsg is the success literal, the
 * childList array. An empty response, or an exception from the request or parsing, becomes an
 * empty list with a locally built network-error resultInfo. The listener is called once, on an IO
 * worker thread rather than the main thread.
 */
package com.zalvivo.renewal.data.coroutine.child

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.zalvivo.R
import com.zalvivo.SaybebeApplication
import com.zalvivo.renewal.data.json.common.resultInfo
import com.zalvivo.renewal.data.json.timeline.Child
import com.zalvivo.renewal.util.http.HttpUtils
import java.util.ArrayList
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.apache.http.client.entity.UrlEncodedFormEntity
import org.apache.http.message.BasicNameValuePair

/**
 * Work is launched in the supplied coroutineContext, and includeShareChild is sent as its "true"
 * or "false" string form.
 */
class GetChildListHelper (override val coroutineContext: CoroutineContext, val context: Context,
                       val mNum:String,
                       private val includeShareChild: Boolean,
                       val listener: GetChildListHelperHelperListener): CoroutineScope {

    interface GetChildListHelperHelperListener {
        /**
         * Receives either the server's resultInfo or one carrying the network-error string, plus a
         * list that is empty unless the response was a success.
         */
        fun onComplete(resultInfo: resultInfo, result:ArrayList<Child>)
    }

    fun launchGetChildListHelper(){
        // Dispatchers.IO overrides only the dispatcher of coroutineContext, so the blocking post
        // stays off the caller's thread while the Job still comes from coroutineContext.
        launch(Dispatchers.IO) {
            val paramValue: ArrayList<BasicNameValuePair> = ArrayList<BasicNameValuePair>()
            paramValue.add(BasicNameValuePair("clientType", "Android"))
            paramValue.add(BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode))
            paramValue.add(BasicNameValuePair("mNum", mNum))
            paramValue.add(BasicNameValuePair("includeShareChild", includeShareChild.toString()))

            // Every branch below assigns both variables before the single onComplete call.
            var mChildList: ArrayList<Child>
            var mResultInfo: resultInfo
            try {
                val entity: org.apache.http.HttpEntity = UrlEncodedFormEntity(paramValue, "UTF-8")
                val result: String? = HttpUtils.post(context.applicationContext, "https://api.babyapp.example/api/new/child/getChildList", entity, true)

                // A null or empty body is handled the same way as a network failure.
                if (result != null && result.isNotEmpty()) {
                    val jObj: JsonObject = JsonParser.parseString(result).asJsonObject
                    // resultInfo is decoded first because its errMsg decides whether childList is
                    // read at all.
                    mResultInfo = Gson().fromJson(jObj["resultInfo"], resultInfo::class.java)
                    // Any other errMsg is passed back unchanged with an empty list, so callers
                    // learn of failure from resultInfo rather than from an exception.
                    if("성공" == mResultInfo.errMsg) {
                        val tmpJObj: JsonObject = JsonParser.parseString(result).asJsonObject
                        // The TypeToken carries the generic ArrayList<Child> type, so Gson builds
                        // Child elements instead of untyped maps.
                        mChildList = SaybebeApplication.sGson.fromJson(tmpJObj["childList"], object : TypeToken<ArrayList<Child>>() {}.type)
                    }else{
                        mChildList = ArrayList<Child>()
                    }

                } else {
                    mChildList = ArrayList<Child>()
                    mResultInfo = resultInfo()
                    mResultInfo.errMsg = context.applicationContext!!.resources.getString(R.string.network_error)
                }
            } catch (e: Exception) {
                com.zalvivo.renewal.util.log.Log.d("", " load Insurance Event Get List fail e=$e")
                mChildList = arrayListOf()
                mResultInfo = resultInfo()
                mResultInfo.errMsg = context.applicationContext!!.resources.getString(R.string.network_error)
                e.printStackTrace()
            }
            listener.onComplete(mResultInfo, mChildList)
        }
    }
}
