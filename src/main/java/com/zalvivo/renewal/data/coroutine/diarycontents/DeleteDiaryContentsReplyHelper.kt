/*
 * Deletes one diary reply through CReplyDao on the IO dispatcher. The CBeforeReplyList the DAO
 * returns goes to processReplyRefresh, which therefore runs on the IO thread.
 */
package com.zalvivo.renewal.data.coroutine.diarycontents

import android.content.Context
import com.zalvivo.renewal.data.dao.CReplyDao
import com.zalvivo.renewal.data.json.post.CBeforeReplyList
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DeleteDiaryContentsReplyHelper (override val coroutineContext: CoroutineContext, val context: Context,
    val replyId:String,
                                      val listener: DeleteDiaryContentsReplyHelperListener) : CoroutineScope {

    interface DeleteDiaryContentsReplyHelperListener {
        fun processReplyRefresh(result: CBeforeReplyList)
    }

    fun launchDeleteDiaryContentsReply(){
        launch(Dispatchers.IO) {
            val cReplyDao = CReplyDao(context)
            // If deleteDiaryContentsReply throws, processReplyRefresh is skipped, since nothing
            // here catches the exception.
            listener.processReplyRefresh(cReplyDao.deleteDiaryContentsReply(replyId))
        }
    }

}
