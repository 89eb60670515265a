/*
 * Fetches the app's startup configuration with a form-encoded POST on the IO dispatcher, parses
 * several sections of the JSON reply with Gson, and installs the outcome as the application-wide
 * appInitInfo. On a success resultInfo it merges domain, inspect, popup, ad, language and update
 * data into that object, then rewrites the ad platform list into cumulative ratio ranges plus a
 * separate list of default platforms. A non-success or missing resultInfo resets appInitInfo to an
 * empty AppInitInfo and picks an error message, unless the inspect errCode is INSPECT_0000. Only a
 * successful run is saved to preferences, and the listener is called once at the end, including
 * after a caught exception.
 */
package com.zalvivo.renewal.data.coroutine

import android.content.Context

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.zalvivo.R
import com.zalvivo.SaybebeApplication
import com.zalvivo.renewal.data.json.ad.AdBannerInfo
import com.zalvivo.renewal.data.json.common.DomainInfo
import com.zalvivo.renewal.data.json.common.ForeignLanguage
import com.zalvivo.renewal.data.json.common.inspectInfo
import com.zalvivo.renewal.data.json.common.resultInfo
import com.zalvivo.renewal.data.json.common.updateInfo
import com.zalvivo.renewal.init.AdPlatformInfo
import com.zalvivo.renewal.init.AppFrontPopupInfo
import com.zalvivo.renewal.init.AppInitInfo
import com.zalvivo.renewal.util.PreferencesManager
import com.zalvivo.renewal.util.http.HttpUtils
import com.zalvivo.renewal.util.log.Log

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.apache.http.client.entity.UrlEncodedFormEntity
import org.apache.http.message.BasicNameValuePair

/**
 * The caller supplies the coroutine context, so cancelling that context also cancels a request in
 * flight; the work itself always runs on Dispatchers.IO.
 */
class GetInitInfoHelper(
    override val coroutineContext: CoroutineContext,
    val context: Context,
    val listener: GetInitInfoHelperListener
) : CoroutineScope {

    interface GetInitInfoHelperListener {
        /**
         * result is true only when serviceSetting parsed under a success resultInfo; errMsg can be
         * null even when result is false, for example after an empty response or a caught
         * exception.
         */
        fun onComplete(result: Boolean, errMsg: String?)
    }

    fun launchGetInitInfo() {
        launch(Dispatchers.IO) {
            var result = false
            var errMsg: String? = null
            try {
                val nameValuePairs = ArrayList<BasicNameValuePair>()
                nameValuePairs.add(
                    BasicNameValuePair(
                        "clientType",
                        "Android"
                    )
                )
                nameValuePairs.add(
                    BasicNameValuePair(
                        "clientVersion",
                        SaybebeApplication.appVersionCode
                    )
                )

                // The application context is used for both the request and the string lookups
                // below.
                val responseString =
                    HttpUtils.post(
                        context.applicationContext,
                        "https://forward.babyapp.example/api/new/common/initInfo",
                        UrlEncodedFormEntity(nameValuePairs, "UTF-8"),
                        false
                    )

                // A null or empty response skips all parsing, leaving appInitInfo untouched,
                // result false and errMsg null.
                if (responseString.isNullOrEmpty().not()) {
                    // Each section re-parses the whole response string and reads one key; a
                    // missing key gives a null element, for which Gson returns null, while a
                    // malformed section throws into the outer catch.
                    val mResultInfo = Gson().fromJson(
                        JsonParser.parseString(responseString).asJsonObject
                            .get("resultInfo"),
                        resultInfo::class.java
                    )
                    val mUpdateInfo = Gson().fromJson(
                        JsonParser.parseString(responseString).asJsonObject
                            .get("updateInfo"),
                        updateInfo::class.java
                    )
                    var mDomainInfo: DomainInfo? = null
                    // Only domainInfo has its own guard, so a malformed domainInfo leaves
                    // mDomainInfo null instead of aborting the whole load.
                    try {
                        mDomainInfo =
                            Gson().fromJson(
                                JsonParser.parseString(responseString)
                                    .asJsonObject["domainInfo"],
                                DomainInfo::class.java
                            )
                    } catch (ex: Exception) {
                    }
                    val mInspectInfo = Gson().fromJson(
                        JsonParser.parseString(responseString).asJsonObject
                            .get("inspectInfo"),
                        inspectInfo::class.java
                    )

                    if (mResultInfo != null) {
                        // Success is recognised only when errMsg equals this literal; any other
                        // message goes to the else branch and becomes the errMsg given to the
                        // listener.
                        if ("성공" == mResultInfo.errMsg) {
                            val mServiceSetting: AppInitInfo? = Gson().fromJson(
                                JsonParser.parseString(responseString).asJsonObject
                                    .get("serviceSetting"),
                                AppInitInfo::class.java
                            )
                            // If serviceSetting is missing, an empty AppInitInfo is still
                            // installed so the assignments below have a target, but result stays
                            // false and the network error message is set.
                            SaybebeApplication.getSaybebeApplicationContext().appInitInfo = mServiceSetting ?: AppInitInfo()
                            if (mServiceSetting == null) {
                                errMsg = context.applicationContext.getString(R.string.network_error)
                            }

                            // These assignments overwrite whatever serviceSetting held for these
                            // fields, with null when the sections are absent.
                            SaybebeApplication.getSaybebeApplicationContext().appInitInfo.appDomainInfo = mDomainInfo
                            SaybebeApplication.getSaybebeApplicationContext().appInitInfo.appInspectInfo = mInspectInfo

                            // The TypeToken keeps the generic element type, so Gson builds a list
                            // of AppFrontPopupInfo objects rather than generic maps.
                            val mAppFrontPopupType = object : TypeToken<ArrayList<AppFrontPopupInfo>>() {}.type
                            SaybebeApplication.getSaybebeApplicationContext().appInitInfo.appFrontPopup = Gson().fromJson(
                                JsonParser.parseString(responseString).asJsonObject
                                    .get("adFrontPopup"),
                               mAppFrontPopupType
                            )
                            val mAdInfoListType = object : TypeToken<ArrayList<AdBannerInfo>>() {}.type
                            SaybebeApplication.getSaybebeApplicationContext().appInitInfo.adInfoList = Gson().fromJson(
                                JsonParser.parseString(responseString).asJsonObject
                                    .get("adInfoList"),
                                mAdInfoListType
                            )

                            val mForeignLanguageType = object : TypeToken<ArrayList<ForeignLanguage>>() {}.type
                            SaybebeApplication.getSaybebeApplicationContext().appInitInfo.foreignLanguage = Gson().fromJson(
                                JsonParser.parseString(responseString).asJsonObject
                                    .get("foreignLanguage"),
                                mForeignLanguageType
                            )

                            // Update and ad processing run only for a parsed serviceSetting; the
                            // empty fallback object skips them.
                            if (mServiceSetting != null) {
                                // AppInitInfo valid
                                result = true

                                // The update fields are copied only when an updateInfo section was
                                // present; otherwise they keep the values parsed from
                                // serviceSetting.
                                if (mUpdateInfo != null) {
                                    // mUpdateInfo valid
                                    SaybebeApplication.getSaybebeApplicationContext().appInitInfo.forceUpdate = mUpdateInfo.forceUpdate
                                    SaybebeApplication.getSaybebeApplicationContext().appInitInfo.updateMessage = mUpdateInfo.updateMessage
                                    SaybebeApplication.getSaybebeApplicationContext().appInitInfo.marketUrl = mUpdateInfo.marketUrl
                                }
                                // 광고 처리를 해야하는 구간
                                if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo.app_ad_platform_setting != null) {
                                    val size =
                                        SaybebeApplication.getSaybebeApplicationContext().appInitInfo.app_ad_platform_setting.size

                                    // no ad 아닌것 필터 처리 리스트
                                    val mList = ArrayList<AdPlatformInfo?>()
                                    // mRangeCount accumulates ratios into consecutive ranges: for
                                    // ratios 30, 0 and 20, the first entry gets 0..30, the second
                                    // is skipped, and the third gets 31..50; sumAdRatio grows by
                                    // 50 on top of its starting value.
                                    var mRangeCount = 0
                                    // A fresh default list is created on every run, so defaults
                                    // from an earlier load do not pile up.
                                    SaybebeApplication.getSaybebeApplicationContext().appInitInfo.defaultAdPlatformInfo =
                                        ArrayList<AdPlatformInfo>()
                                    for (k in 0 until size) {
                                        val adPlatformInfo =
                                            SaybebeApplication.getSaybebeApplicationContext().appInitInfo.app_ad_platform_setting[k]
                                        if (adPlatformInfo.ad_platform_ratio > 0) {
                                            SaybebeApplication.getSaybebeApplicationContext().appInitInfo.sumAdRatio += adPlatformInfo.ad_platform_ratio
                                            adPlatformInfo.minRange = if (mRangeCount > 0) mRangeCount + 1 else mRangeCount
                                            mRangeCount += adPlatformInfo.ad_platform_ratio
                                            adPlatformInfo.maxRange = mRangeCount
                                            mList.add(adPlatformInfo)
                                        }
                                        // Defaults are collected whether or not the ratio is
                                        // positive, so a ratio-0 platform can still be a default,
                                        // but only if its priority is above zero.
                                        if ("Y" == adPlatformInfo.is_default) {
                                            if (adPlatformInfo.priority > 0) {
                                                // The copy carries only the name, code, key, OS type
                                                // and is_default, so it has no ratio, priority or
                                                // range values.
                                                val mAdPlatformInfo = AdPlatformInfo()
                                                mAdPlatformInfo.ad_platform_name = adPlatformInfo.ad_platform_name
                                                mAdPlatformInfo.ad_platform_code = adPlatformInfo.ad_platform_code
                                                mAdPlatformInfo.ad_platform_key = adPlatformInfo.ad_platform_key
                                                mAdPlatformInfo.ad_platform_os_type = adPlatformInfo.ad_platform_os_type
                                                mAdPlatformInfo.is_default = "Y"
                                                SaybebeApplication.getSaybebeApplicationContext().appInitInfo.defaultAdPlatformInfo.add(
                                                    mAdPlatformInfo
                                                )
                                            }
                                        }
                                    }
                                    // The setting list is replaced by the positive-ratio entries
                                    // in their original order; these are the same objects, now
                                    // with minRange and maxRange set.
                                    SaybebeApplication.getSaybebeApplicationContext().appInitInfo.app_ad_platform_setting =
                                        mList
                                }
                                // 광고 처리를 해야하는 구간
                            }
                        } else {
                            // A non-success result discards any earlier configuration and keeps
                            // only the inspect info, which decides below whether a message is
                            // shown.
                            SaybebeApplication.getSaybebeApplicationContext().appInitInfo = AppInitInfo()
                            SaybebeApplication.getSaybebeApplicationContext().appInitInfo.appInspectInfo = mInspectInfo
                            // The server message is passed on only when there is no inspect info
                            // or its errCode is not INSPECT_0000.
                            if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo.appInspectInfo == null
                                || "INSPECT_0000" != SaybebeApplication.getSaybebeApplicationContext().appInitInfo.appInspectInfo.errCode
                            ) {
                                // 점검 정시 아닐때만 알럿
                                errMsg = mResultInfo.errMsg
                            }
                        }
                    } else {
                        // A missing resultInfo resets the state in the same way; the pair of steps
                        // runs twice, and the end state is the same as after one pass.
                        SaybebeApplication.getSaybebeApplicationContext().appInitInfo = AppInitInfo()
                        SaybebeApplication.getSaybebeApplicationContext().appInitInfo.appInspectInfo = mInspectInfo

                        SaybebeApplication.getSaybebeApplicationContext().appInitInfo = AppInitInfo()
                        SaybebeApplication.getSaybebeApplicationContext().appInitInfo.appInspectInfo = mInspectInfo
                        // In this branch the message is the generic network error string, again
                        // suppressed when the inspect errCode is INSPECT_0000.
                        if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo.appInspectInfo == null
                            || "INSPECT_0000" != SaybebeApplication.getSaybebeApplicationContext().appInitInfo.appInspectInfo.errCode
                        ) {
                            // 점검 정시 아닐때만 알럿
                            errMsg = context.applicationContext.getString(R.string.network_error)
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception forces result to false, but appInitInfo may already hold partial
                // updates from before the failure.
                Log.d("GetInitInfoHelper", " load AppInitInfo fail e=$e")
                e.printStackTrace()
                result = false
            }

            // Only successful loads are saved under APP_INIT_INFO, serialised with the shared Gson
            // instance; a failure while saving is only printed and does not change result.
            if (result) {
                try {
                    val preferencesManager = PreferencesManager(context.applicationContext)
                    preferencesManager.put("APP_INIT_INFO",
                        SaybebeApplication.sGson.toJson(SaybebeApplication.getSaybebeApplicationContext().appInitInfo))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // The listener runs on the IO dispatcher thread, so any UI work in onComplete has to
            // switch threads itself.
            listener.onComplete(result, errMsg)
        }
    }

}
