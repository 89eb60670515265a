/*
 * Posts a reply to a diary entry in the background, carrying text, an image and a secret flag:
 * launchRegDiaryContentsReply starts an IO coroutine in the given context, has CReplyDao register
 * the reply, and passes the returned list, possibly null, to the listener.
 */
package com.zalvivo.renewal.data.coroutine.diarycontents

import android.content.Context
import com.zalvivo.renewal.data.dao.CReplyDao
import com.zalvivo.renewal.data.json.common.Image
import com.zalvivo.renewal.data.json.post.CBeforeReplyList
import com.zalvivo.renewal.data.json.timeline.DiaryContents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class RegDiaryContentsReplyHelper(override val coroutineContext: CoroutineContext, val context: Context, private val diaryContents: DiaryContents, val isSecret: Boolean, val text: String, val img: Image, val listener: DiaryContentsAddReplyHelperListener) : CoroutineScope {
    interface DiaryContentsAddReplyHelperListener {
        fun processReplyRefresh(result: CBeforeReplyList?)
    }

    fun launchRegDiaryContentsReply() {
        launch(Dispatchers.IO) {
            val dao = CReplyDao(context)
            // The listener is called on the IO thread, not on the thread that launched the work.
            listener.processReplyRefresh(dao.regDiaryContentsReply(diaryContents, text, img, isSecret))
        }
    }
}
