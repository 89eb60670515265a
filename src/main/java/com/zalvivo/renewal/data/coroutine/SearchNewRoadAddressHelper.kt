/*
 * Reads road-address region rows for a sido code and an optional sigungu code from the local
 * profile DAO on the IO dispatcher, then passes them to a listener with flags saying which level
 * the rows belong to. The caller supplies the coroutine context, so the job in that context
 * governs cancellation of each launch.
 */
package com.zalvivo.renewal.data.coroutine

import android.content.Context
import com.zalvivo.renewal.data.dao.ProfileDao
import com.zalvivo.renewal.data.json.post.Region
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SearchNewRoadAddressHelper(
    override val coroutineContext: CoroutineContext,
    val context: Context,
    private val sidoCode: String,
    private val sigunguCode: String?,
    val listener: SearchNewRoadAddressHelperListener
): CoroutineScope {

    interface SearchNewRoadAddressHelperListener{

        /**
         * Exactly one of the three flags is true, and this runs on an IO dispatcher thread, not
         * the caller's thread.
         */
        fun onComplete(isSido: Boolean, isSigungu: Boolean, isDong: Boolean, result: ArrayList<Region>)
    }

    fun launchSearchNewRoadAddress(){

        launch(Dispatchers.IO) {

            val mProfileDao = ProfileDao(context.applicationContext)
            // The rows are fetched before the level is worked out and are passed on unchanged
            // whatever the flags say.
            val roads = mProfileDao.getRoadZipData(sidoCode, sigunguCode)

            // Example: sido "11" with a null sigungu sets isSiGunGu. An empty sido sets isSido
            // even when a sigungu code is given.
            var isSido = false
            var isSiGunGu = false
            var isDong = false

            // Both codes set: dong level; only sido set: sigungu level; none set: sido level
            if(sidoCode.isNotEmpty() && !sigunguCode.isNullOrEmpty()){
                isSido = false
                isDong = true
            }else if(sidoCode.isNotEmpty()){
                isSido = false
                isSiGunGu = true
            }else{
                isSido = true
            }

            listener.onComplete(isSido, isSiGunGu, isDong, roads)
        }
    }

}
