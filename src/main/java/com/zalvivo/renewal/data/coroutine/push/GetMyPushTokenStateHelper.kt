/*
 * Runs PushManager.getMyPushTokenState for one token on the IO dispatcher, as a child of the
 * caller's coroutine context, and passes the resulting PushToken, which may be null, to the
 * listener.
 */
package com.zalvivo.renewal.data.coroutine.push

import android.content.Context
import com.zalvivo.renewal.data.json.push.PushToken
import com.zalvivo.renewal.data.push.PushManager
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GetMyPushTokenStateHelper(
    override val coroutineContext: CoroutineContext,
    val context: Context,
    private val gcmToken: String,
    val listener: GetMyPushTokenStateHelperListener
) : CoroutineScope {

    fun launchGetMyPushTokenState() {

        // onComplete is called on this IO worker thread, not the main thread, so listeners that
        // touch views must switch threads themselves.
        this.launch(Dispatchers.IO)
        {

            val pushTokenResultModel: PushToken? = PushManager.getMyPushTokenState(context.applicationContext, gcmToken)

            listener.onComplete(pushTokenResultModel)
        }
    }


    interface GetMyPushTokenStateHelperListener {
        fun onComplete(result: PushToken?)
    }

}
