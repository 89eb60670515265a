/*
 * Loads the ad banner list for userId from AdBannerDao on the IO dispatcher and passes it to the
 * listener.
 */
package com.zalvivo.renewal.data.coroutine

import android.content.Context
import com.zalvivo.renewal.data.dao.AdBannerDao
import com.zalvivo.renewal.data.json.ad.AdBannerInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class GetAdBannerInfoListHelper(
    override val coroutineContext: CoroutineContext,
    val context: Context,
    val userId: String,
    val listener: GetAdBannerInfoListHelperListener
) : CoroutineScope {

    interface GetAdBannerInfoListHelperListener {
        fun onComplete(result: ArrayList<AdBannerInfo>)
    }

    fun launchGetAdBannerInfoList() {
        launch(Dispatchers.IO) {
            val mDao = AdBannerDao(context.applicationContext)
            // There is no try/catch here, so an exception from the DAO stops the coroutine before
            // the listener is called.
            val mArrayList = mDao.getAdBannerInfo(userId)

            // Called on an IO thread.
            listener.onComplete(mArrayList)
        }
    }
}
