/*
 * Passes one token and its five isRcv flags to PushManager.updatePushTokenState on the IO
 * dispatcher, inside the caller's coroutine context, and reports the returned PushToken, possibly
 * null, to the listener.
 */
package com.zalvivo.renewal.data.coroutine.push

import android.content.Context
import com.zalvivo.renewal.data.json.push.PushToken
import com.zalvivo.renewal.data.push.PushManager
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UpdatePushTokenStateHelper(
    override val coroutineContext: CoroutineContext,
    val context: Context,
    private val gcmToken: String,
    private val isRcvCommunity: Boolean,
    private val isRcvSonography: Boolean,
    private val isRcvMarketing: Boolean,
    private val isRcvHospital: Boolean,
    private val isRcvPregInfant: Boolean,
    val listener: UpdatePushTokenStateHelperListener) : CoroutineScope{

    fun launchUpdatePushTokenState()
    {

        this.launch(Dispatchers.IO)
        {
            // The flags are forwarded in constructor order, and all five are plain Booleans, so a
            // swapped argument here would still compile.
            val pushTokenResultModel: PushToken? = PushManager.updatePushTokenState(context.applicationContext, gcmToken, isRcvCommunity, isRcvSonography, isRcvMarketing, isRcvHospital, isRcvPregInfant)

            listener.onComplete(pushTokenResultModel)
        }
    }


    interface UpdatePushTokenStateHelperListener {
        fun onComplete(result: PushToken?)
    }
}
