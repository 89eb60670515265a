/*
 * Fetches the replies for one DiaryContents through CReplyDao on the IO dispatcher. The resulting
 * CBeforeReplyList goes to processReplyResult on that IO thread.
 */
package com.zalvivo.renewal.data.coroutine.diarycontents

import android.content.Context
import com.zalvivo.renewal.data.dao.CReplyDao
import com.zalvivo.renewal.data.json.post.CBeforeReplyList
import com.zalvivo.renewal.data.json.timeline.DiaryContents
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GetDiaryContentsReplyHelper(override val coroutineContext: CoroutineContext, val context: Context,
                                  private val diaryContents: DiaryContents,
                                  private val pStart: String,
                                  val listener: GetDiaryContentsReplyHelperListener) : CoroutineScope {

    interface GetDiaryContentsReplyHelperListener {
        fun processReplyResult(result: CBeforeReplyList)
    }

    fun launchGetDiaryContentsReply(){
        launch(Dispatchers.IO) {
            val cReplyDao = CReplyDao(context)
            // A new CReplyDao is built for each launch, and an exception from
            // getDiaryContentsReply ends the coroutine without calling the listener.
            listener.processReplyResult(cReplyDao.getDiaryContentsReply(diaryContents, pStart))
        }
    }

}
