/*
 * Loads the write-post categories for categoryType on Dispatchers.IO in the caller's scope. It
 * then hands the resulting list to the listener, still on that IO thread.
 */
package com.zalvivo.renewal.data.coroutine.post

import android.content.Context
import com.zalvivo.renewal.data.dao.PostCategoryDao
import com.zalvivo.renewal.data.json.post.Category
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GetWritePostCategoryListHelper(
    override val coroutineContext: CoroutineContext,
    val context: Context,
    private val categoryType: String,
    val listener: GetWritePostCategoryListHelperListener
) : CoroutineScope {
    fun launchGetWritePostCategoryList() {
        launch(Dispatchers.IO) {
            val categoryDao = PostCategoryDao(context.applicationContext)
            // The second argument is passed as null. onComplete runs off the main thread, so a
            // listener that touches views must switch threads itself.
            listener.onComplete(categoryDao.getWriteCategory(categoryType, null))
        }
    }

    interface GetWritePostCategoryListHelperListener {
        fun onComplete(result: ArrayList<Category>)
    }
}
