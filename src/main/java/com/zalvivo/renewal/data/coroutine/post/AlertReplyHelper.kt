/*
 * Reports a reply as a banner, rental or event reply on Dispatchers.IO in the caller's scope. The
 * DAO result is passed to the listener on that IO thread.
 */
package com.zalvivo.renewal.data.coroutine.post

import android.content.Context
import com.zalvivo.renewal.data.dao.CReplyDao
import com.zalvivo.renewal.data.json.post.CBeforeReplyList
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AlertReplyHelper(
    override val coroutineContext: CoroutineContext,
    val context: Context,
    val replyId: String,
    private val replyType: String,
    private val alertType: String,
    val listener: AlertAppBannerReplyHelperListener
) : CoroutineScope {
    fun launchAlertAppBannerReply() {
        launch(Dispatchers.IO) {
            val replyDao = CReplyDao(context.applicationContext)
            // replyType picks the DAO call, and an unmatched replyType never calls the listener.
            if (replyType == "banner") {
                listener.onComplete(replyDao.ReportAppBannerRepply(replyId, alertType))
            } else if (replyType == "rental") {
                // For rentals, alertType must parse as an Int. Otherwise toInt throws inside the
                // coroutine and onComplete is not reached.
                listener.onComplete(replyDao.ReportRentalRepply(replyId, alertType.toInt()))
            } else if (replyType == "event") {
                listener.onComplete(replyDao.reportCEventReply(replyId, alertType))
            }
        }
    }

    interface AlertAppBannerReplyHelperListener {
        fun onComplete(result: CBeforeReplyList?)
    }
}
