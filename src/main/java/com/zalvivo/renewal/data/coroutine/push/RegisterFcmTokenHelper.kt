/*
 * Sends the new and previous FCM tokens with the push agreement and popup flags to
 * PushManager.registerGcmToken on the IO dispatcher; nothing comes back, so callers learn neither
 * success nor failure.
 */
package com.zalvivo.renewal.data.coroutine.push

import android.content.Context
import com.zalvivo.renewal.data.push.PushManager
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RegisterFcmTokenHelper(
    override val coroutineContext: CoroutineContext,
    val context: Context,
    private val fcmToken: String,
    private val oldFcmToken: String,
    private val pushAgree: Boolean,
    private val isPopup: Boolean) : CoroutineScope {

    fun launchRegisterFcmToken()
    {
        this.launch(Dispatchers.IO)
        {
            PushManager.registerGcmToken(context.applicationContext, fcmToken, oldFcmToken, pushAgree, isPopup)
        }
    }
}
