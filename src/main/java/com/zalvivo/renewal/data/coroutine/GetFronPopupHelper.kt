/*
 * Loads the front popup list through AppFrontPopupDao on an IO coroutine and passes it, possibly
 * null, straight to the listener, without any network call or filtering.
 */
package com.zalvivo.renewal.data.coroutine

import android.content.Context
import com.zalvivo.renewal.data.dao.AppFrontPopupDao
import com.zalvivo.renewal.init.AppFrontPopupInfo
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GetFronPopupHelper(
    override val coroutineContext: CoroutineContext,
    val context: Context,
    val listener: GetFronPopupHelperListener,
) : CoroutineScope {

    interface GetFronPopupHelperListener {
        fun onComplete(result: java.util.ArrayList<AppFrontPopupInfo>?)
    }

    fun launchGetFronPopup() {
        launch(Dispatchers.IO) {
            // A new DAO is built on each launch with the application context, not the context that
            // was passed in.
            val result = AppFrontPopupDao(context.applicationContext).frontPopupList

            // Invoked on an IO thread, so listeners that touch views must switch to the main
            // thread themselves.
            listener.onComplete(result)
        }
    }
}
