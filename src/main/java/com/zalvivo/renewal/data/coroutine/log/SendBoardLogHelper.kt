package com.zalvivo.renewal.data.coroutine.log

import android.content.Context
import com.zalvivo.renewal.data.dao.BoardLogDao
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Send Board Log (게시글 읽은 로그 전송 Helper)
 * @param coroutineContext coroutineContext
 * @param context context
 * @param name name
 * @param title title
 * @param week week
 */
class SendBoardLogHelper(override val coroutineContext: CoroutineContext, val context: Context, val name: String, val title: String, val week: String): CoroutineScope{

    fun launchSendBoardLog(){
        launch(Dispatchers.IO) {
            val boardLogDao = BoardLogDao(context.applicationContext)
            // The null checks can never be true for these non-null String parameters; only the
            // empty-string checks matter, so the log is sent only when name, title and week are
            // all non-empty.
            if (null != name && "" != name && null != title && "" != title && null != week && "" != week){
                boardLogDao.sendBoardClickInfoLog(name, title, week)

            }
        }
    }

}
