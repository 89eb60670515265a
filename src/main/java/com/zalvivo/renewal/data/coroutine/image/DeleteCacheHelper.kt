/*
 * Wipes Glide's disk image cache in a coroutine on the IO dispatcher, started by launchDeleteCache
 * within the given context.
 */
package com.zalvivo.renewal.data.coroutine.image

import android.content.Context
import com.bumptech.glide.Glide
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class DeleteCacheHelper(override val coroutineContext: CoroutineContext, val context: Context) : CoroutineScope {
    fun launchDeleteCache() {
        launch(Dispatchers.IO) {
            // Glide rejects clearDiskCache on the main thread, so this call must stay on a
            // background dispatcher.
            Glide.get(context.applicationContext).clearDiskCache()
        }
    }
}
