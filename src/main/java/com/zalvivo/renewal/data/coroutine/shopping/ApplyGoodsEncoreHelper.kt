/*
 * Posts a goods number as a form request along with the client type and app version, then parses
 * the resultInfo object from the JSON reply. The listener gets one of three outcomes on the IO
 * thread: the server's resultInfo, a fresh resultInfo carrying the network error text, or null if
 * any step throws.
 */
package com.zalvivo.renewal.data.coroutine.shopping

import android.content.Context
import android.net.Uri
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zalvivo.R
import com.zalvivo.SaybebeApplication
import com.zalvivo.renewal.data.json.common.resultInfo
import com.zalvivo.renewal.util.http.HttpUtils
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.apache.http.client.entity.UrlEncodedFormEntity
import org.apache.http.message.BasicNameValuePair

class ApplyGoodsEncoreHelper(
    override val coroutineContext: CoroutineContext,
    val context: Context,
    val goodsno: String,
    val listener: ApplyGoodsEncoreHelperListener) : CoroutineScope {

    fun launchApplyGoodsEncore()
    {
        this.launch(Dispatchers.IO)
        {
            // Read once before the request so both fallback branches below reuse the same
            // network_error text.
            val errorMessage: String = context.applicationContext.resources.getString(R.string.network_error)
            val profileUploadURL: String = Uri.parse("https://forward.shopping.example/api/new/shopping/apply/goods/encore").toString()
            val parameters: MutableList<BasicNameValuePair> = ArrayList()
            parameters.add(BasicNameValuePair("clientType", "Android"))
            parameters.add(BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode))
            parameters.add(BasicNameValuePair("goodsno", goodsno))

            try{
                val encodedFormEntity = UrlEncodedFormEntity(parameters, "UTF-8")
                val result: String? = HttpUtils.post(context.applicationContext, profileUploadURL, encodedFormEntity, true)

                // A null or empty body is treated as a network error and is not parsed.
                if (!result.isNullOrEmpty()) {
                    // Malformed JSON, or a top level that is not an object, throws here and ends
                    // in the catch, which yields null.
                    val jsonObject = JsonParser.parseString(result).asJsonObject

                    // When the reply has no resultInfo key, get returns null and Gson returns
                    // null, which leads to the else branch.
                    val mResultInfo: resultInfo? = Gson().fromJson<resultInfo>(jsonObject.get("resultInfo"), resultInfo::class.java)

                    if (mResultInfo != null) {
                        // Any errCode containing 0000 counts as success, and its errMsg is
                        // replaced with the local success_apply_encore text; other codes keep the
                        // server message.
                        if(mResultInfo.errCode.contains("0000"))
                            mResultInfo.errMsg = context.resources.getString(R.string.success_apply_encore)

                        listener.onComplete(mResultInfo)

                    } else {
                        // API 응답이 망가진 경우
                        val represent = resultInfo()
                        represent.errMsg = errorMessage
                        listener.onComplete(represent)
                    }

                } else {
                    // 에러 발생한 경우
                    val represent = resultInfo()
                    represent.errMsg = errorMessage
                    listener.onComplete(represent)
                }

            } catch (e: Exception)
            {
                e.printStackTrace()
                // Exception 발생한 경우
                listener.onComplete(null)
            }
        }
    }

    interface ApplyGoodsEncoreHelperListener {
        fun onComplete(mResultInfo: resultInfo?)
    }
}
