/*
 * Loads the bitmap at thumbUrl through Glide on the IO dispatcher and passes it to the listener.
 * submit().get() blocks the IO thread until Glide finishes, so the listener runs on that same
 * thread.
 */
package com.zalvivo.renewal.data.coroutine.image

import android.content.Context
import android.graphics.Bitmap

import com.bumptech.glide.Glide

import java.util.concurrent.ExecutionException

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GetVideoThumbBitmapHelper(override val coroutineContext: CoroutineContext,
                                val context: Context,
                                private val thumbUrl: String,
                                val listener: GetVideoThumbBitmapHelperListener) : CoroutineScope {

    interface GetVideoThumbBitmapHelperListener {
        fun onComplete(result: Bitmap)
    }

    fun launchGetVideoThumbBitmap() {
        launch(Dispatchers.IO) {
            try {
                val bitmap = Glide.with(context.applicationContext)
                        .asBitmap()
                        .load(thumbUrl)
                        .submit()
                        .get()

                listener.onComplete(bitmap)
            } catch (e: ExecutionException) {
                e.printStackTrace()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
    }
}
