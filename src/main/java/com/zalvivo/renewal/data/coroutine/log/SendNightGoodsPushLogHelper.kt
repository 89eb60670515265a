package com.zalvivo.renewal.data.coroutine.log

import android.content.Context
import com.zalvivo.renewal.data.push.PushManager
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Send Night Goods Push Log (야간알림 구매하기 로그 전송 Helper)
 * @param coroutineContext coroutineContext
 * @param context context
 * @param memberIdx memberIdx
 * @param goodsNo goods number
 */
class SendNightGoodsPushLogHelper(override val coroutineContext: CoroutineContext, val context: Context, val memberIdx: String, val goodsNo: String): CoroutineScope{

    fun launchSendNightGoodsPush(){
        // PushManager is called on the IO dispatcher because it may do network work; memberIdx and
        // goodsNo are passed as given, with no empty check here.
        launch(Dispatchers.IO) {
            PushManager.logNightGoodsPush(context.applicationContext, memberIdx, goodsNo)
        }
    }

}
