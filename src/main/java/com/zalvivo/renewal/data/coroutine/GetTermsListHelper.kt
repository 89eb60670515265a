/*
 * Fetches the terms groups for a given type from the app server on the IO dispatcher and hands
 * them to a listener. launchGetTermsList form-encodes the request, posts it through
 * HttpUtils.post2, checks the inspection block and then the result info, and parses the TermsGroup
 * array with Gson. Each path through the try block, including a caught exception, ends in one
 * onComplete call, with an empty list when nothing was parsed.
 */
package com.zalvivo.renewal.data.coroutine

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.zalvivo.R
import com.zalvivo.SaybebeApplication
import com.zalvivo.renewal.data.json.common.resultInfo
import com.zalvivo.renewal.data.json.setting.TermGroup
import com.zalvivo.renewal.util.http.HttpUtils
import com.zalvivo.renewal.util.log.Reporter
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.apache.http.client.entity.UrlEncodedFormEntity
import org.apache.http.message.BasicNameValuePair

/**
 * The request runs in the supplied coroutineContext, so if that context carries a Job, cancelling
 * it can stop the work before onComplete is reached.
 */
class GetTermsListHelper(
    override val coroutineContext: CoroutineContext,
    val context: Context,
    val type: String,
    private val needRegreement: Boolean,
    val listener: GetTermsListHelperListener,
) : CoroutineScope {


    /**
     * Returns at once. The request and the listener callback both run on a Dispatchers.IO thread,
     * so a listener that touches views must switch threads itself.
     */
    fun launchGetTermsList() {
        launch(Dispatchers.IO) {
            val nameValuePairList: ArrayList<BasicNameValuePair> = ArrayList()
            nameValuePairList.add(BasicNameValuePair("clientType", "Android"))
            nameValuePairList.add(BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode))
            nameValuePairList.add(BasicNameValuePair("type", type))

            // needReagreement is always sent, as the text true or false.
            if (needRegreement) {
                nameValuePairList.add(BasicNameValuePair("needReagreement", "true"))
            } else {
                nameValuePairList.add(BasicNameValuePair("needReagreement", "false"))
            }

            // Starts as the localized network-error text. An inspection message can replace it,
            // and it is copied into resultInfo only on the inspection path or in catch.
            var errMsg = context.applicationContext.resources.getString(R.string.network_error)
            var resultInfo = resultInfo()
            var termGroups: ArrayList<TermGroup>? = null
            try {
                // The labelled run lets each early exit use return@request and still reach the
                // shared onComplete call below. A null response leaves the default resultInfo
                // untouched.
                run request@{
                    val tResponse = HttpUtils.post2(context, "https://forward.app-server.example/api/new/common/terms", UrlEncodedFormEntity(nameValuePairList, "UTF-8"), false) ?: return@request
                    if (tResponse.inspectInfo != null) {
                        val errCode: String = tResponse.inspectInfo.errCode
                        // An inspection error code containing _0000 stops processing: its
                        // inspectMsg becomes the error text and no terms are parsed.
                        if (errCode.contains("_0000")) {
                            errMsg = tResponse.inspectInfo.inspectMsg
                            resultInfo.errMsg = errMsg
                            return@request
                        }
                    }
                    if (tResponse.resultInfo == null) {
                        return@request
                    }
                    resultInfo = tResponse.resultInfo
                    // Terms are parsed only when errMsg equals this exact literal and a body
                    // stream is present. Any other message keeps the server's resultInfo and gets
                    // an empty list.
                    if ("성공" == tResponse.resultInfo.errMsg && tResponse.stream != null) {
                        val termGroup: JsonElement = JsonParser.parseString(tResponse.stream).asJsonObject.get("TermsGroup")
                        // The anonymous TypeToken keeps the ArrayList<TermGroup> element type at
                        // runtime, so Gson builds TermGroup objects rather than generic maps.
                        termGroups = Gson().fromJson(termGroup, object : TypeToken<ArrayList<TermGroup>>() {}.type)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // A failure in the request or in parsing is reported, and the caller still gets
                // onComplete with the network-error text.
                Reporter.reportException(context, e)
                resultInfo.errMsg = errMsg
            }

            // Guarantees the non-null list that the listener signature requires, which makes the
            // !! below hold.
            if (termGroups == null) termGroups = ArrayList()

            listener.onComplete(resultInfo, termGroups!!)
        }
    }


    public interface GetTermsListHelperListener {
        fun onComplete(mResultInfo: resultInfo, result: ArrayList<TermGroup>)
    }
}
