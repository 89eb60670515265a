/*
 * Loads the locally stored children through ChildDao on the IO dispatcher and hands them to the
 * listener, whose onComplete therefore runs on that IO thread.
 */
package com.zalvivo.renewal.data.coroutine.child

import android.content.Context
import com.zalvivo.renewal.data.dao.ChildDao
import com.zalvivo.renewal.data.json.timeline.Child
import java.util.ArrayList
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GetMyChildInfoHelper (override val coroutineContext: CoroutineContext, val context: Context,
                            val listener: GetMyChildInfoHelperListener): CoroutineScope {

    interface GetMyChildInfoHelperListener {
        fun onComplete(result:ArrayList<Child>)
    }

    fun launchGetMyChildInfo(){
        launch(Dispatchers.IO) {
            val childDao = ChildDao(context.applicationContext)
            // The cast requires load() to return an ArrayList at runtime; any other List type
            // throws ClassCastException here.
            listener.onComplete(childDao.load() as ArrayList<Child>)
        }
    }

}
