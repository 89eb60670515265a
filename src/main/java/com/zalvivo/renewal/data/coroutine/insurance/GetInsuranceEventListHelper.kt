/*
 * Sends a form-encoded POST with the client type, the app version code and the form's uid to a
 * benefit-list endpoint on the IO dispatcher. It parses the JSON reply with Gson and reports a
 * Benefit, or null, to the listener, which is called once per launch on the IO thread.
 */
package com.zalvivo.renewal.data.coroutine.insurance

import android.content.Context

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zalvivo.R
import com.zalvivo.SaybebeApplication
import com.zalvivo.renewal.data.account.SaybebeAccountManager
import com.zalvivo.renewal.data.json.common.Benefit
import com.zalvivo.renewal.data.json.common.resultInfo
import com.zalvivo.renewal.util.http.HttpUtils
import com.zalvivo.renewal.util.log.Log

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.apache.http.NameValuePair
import org.apache.http.client.entity.UrlEncodedFormEntity
import org.apache.http.message.BasicNameValuePair

class GetInsuranceEventListHelper(override val coroutineContext: CoroutineContext,
                                  val context: Context,
                                  val mForm: SaybebeAccountManager.FullMembershipRegisterForm,
                                  val listener: GetInsuranceEventListHelperListener) : CoroutineScope {

    interface GetInsuranceEventListHelperListener {
        fun onComplete(result: Benefit?)
    }

    fun launchGetInsuranceEventList() {
        launch(Dispatchers.IO) {
            var benefit: Benefit? = null

            val nvps = ArrayList<NameValuePair>()
            nvps.add(BasicNameValuePair("clientType", "Android"))
            nvps.add(BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode))
            nvps.add(BasicNameValuePair("userId", mForm.uid))

            try {
                val apiUrl = "https://forward.babyapp.example/api/new/member/getBenefitList"
                val requestBody = UrlEncodedFormEntity(nvps, "UTF-8")
                val resultString = HttpUtils.post(context.applicationContext, apiUrl, requestBody, false)
                // A null or empty reply leaves benefit null, and the listener receives it the same
                // way as a failed request.
                if (resultString != null && resultString.isNotEmpty()) {
                    val jsonObject = JsonParser.parseString(resultString).asJsonObject
                    // resultInfo is read from its own key. If that key is missing or JSON null,
                    // Gson returns null and the else branch reports the network_error string.
                    val info = Gson().fromJson<resultInfo>(jsonObject.get("resultInfo"), resultInfo::class.java)
                    if (info != null) {
                        val status = info.errMsg
                        // Only an errMsg equal to this literal maps the whole object to Benefit.
                        // Any other message is passed on in an otherwise empty Benefit.
                        if ("성공" == status) {
                            benefit = Gson().fromJson<Benefit>(jsonObject, Benefit::class.java)
                        } else {
                            benefit = Benefit()
                            benefit.errMsg = status
                        }
                    } else {
                        benefit = Benefit()
                        benefit.errMsg = context.applicationContext.resources.getString(R.string.network_error)
                    }
                }
            } catch (e: Exception) {
                // Errors such as a reply that is not a JSON object, where asJsonObject throws, are
                // only logged, and benefit stays null.
                Log.d("", " load Insurance Event Get List fail e=$e")
                e.printStackTrace()
            }

            listener.onComplete(benefit)
        }
    }
}
