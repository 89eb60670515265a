package com.zalvivo.renewal.data.coroutine.log

import android.content.Context
import com.zalvivo.renewal.data.dao.AdBannerDao
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Send Ad Banner Log (상단 배너 로그 전송 Helper)
 * @param coroutineContext coroutineContext
 * @param context context
 * @param adNum Ad Number
 * @param logType logType
 */
class SendAdBannerLogHelper(override val coroutineContext: CoroutineContext, val context: Context, private val adNum: String, val logType: String): CoroutineScope{

    /**
     * Each call starts a new job in this scope; cancelling the scope's context cancels any send
     * not yet finished, and nothing is returned to wait on.
     */
    fun launchSendAdBannerLog(){
        launch(Dispatchers.IO) {
            val boardLogDao = AdBannerDao(context.applicationContext)
            try{
                // Blank, non-numeric or non-positive numbers are dropped without sending; toInt()
                // throws NumberFormatException for "abc" or values past Int range, caught below.
                if (!"".equals(adNum) && adNum.toInt() > 0){
                    boardLogDao.AdBannerEventLogSend(adNum, logType)

                }
            } catch (e: NumberFormatException) {
                // A bad number only prints a stack trace; the caller is never told the log was
                // skipped.
                e.printStackTrace()
            }

        }
    }

}
