/*
 * Reports a diary reply through CReplyDao on the IO dispatcher, using the reply id and alert type
 * fixed at construction. The CBeforeReplyList the DAO returns goes to the listener on that IO
 * thread.
 */
package com.zalvivo.renewal.data.coroutine.diarycontents

import android.content.Context
import com.zalvivo.renewal.data.dao.CReplyDao
import com.zalvivo.renewal.data.json.post.CBeforeReplyList
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AlertDiaryContentsReplyHelper(override val coroutineContext: CoroutineContext, val context: Context,
                                    val replyId:String,
                                    private val alertType: String,
                                    val listener: AlertDiaryContentsReplyHelperListener) : CoroutineScope {

    interface AlertDiaryContentsReplyHelperListener {
        fun onComplete(result: CBeforeReplyList)
    }

    fun launchAlertDiaryContentsReply(){
        launch(Dispatchers.IO) {
            val cReplyDao = CReplyDao(context)
            // Nothing here catches exceptions, so if reportDiaryContentsReply throws, the
            // coroutine ends and the listener is never called.
            listener.onComplete(cReplyDao.reportDiaryContentsReply(replyId, alertType))
        }
    }

}
