/*
 * Recommends one reply in the background: launchRegDiaryContentsReply starts a coroutine on the IO
 * dispatcher within the given context, has CReplyDao recommend the reply, and hands the returned
 * list, which may be null, to the listener.
 */
package com.zalvivo.renewal.data.coroutine.diarycontents

import android.content.Context
import com.zalvivo.renewal.data.dao.CReplyDao
import com.zalvivo.renewal.data.json.post.CBeforeReplyList
import com.zalvivo.renewal.data.json.post.CReply
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class RecommendDiaryContentsReplyHelper(override val coroutineContext: CoroutineContext, val context: Context, private val cReply: CReply, val listener: RecommendDiaryContentsReplyHelperListener) : CoroutineScope {
    interface RecommendDiaryContentsReplyHelperListener {
        fun processReplyRefresh(result: CBeforeReplyList?)
    }

    fun launchRegDiaryContentsReply() {
        launch(Dispatchers.IO) {
            val dao = CReplyDao(context)
            // This runs on an IO thread, so the listener must switch threads itself for any UI
            // work.
            listener.processReplyRefresh(dao.recommendDiaryContentsReply(cReply))
        }
    }
}
