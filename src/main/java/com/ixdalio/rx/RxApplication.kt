/*
 * Sets up app-wide state at start: keeps itself for the companion's lookups, gives the ad store
 * its preferences and starts analytics. getTokenId reads the synced token, and is empty before a
 * sync. isBack and quitTime are shared flags set by activities.
 */
package com.ixdalio.rx

import android.app.Application
import com.ixdalio.adsmodule.AdsUtil
import com.ixdalio.analytics.Analytics
import com.ixdalio.rx.utils.PreferenceUtils

class RxApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        AdsUtil.init(this)
        @Suppress("DEPRECATION")
        Analytics.getInstance().init(this, "qx", "qx-android", null, "https://growing.example/", null)
    }

    companion object {
        private lateinit var instance: RxApplication

        // 应用是否在后台
        var isBack = false

        // 上次按返回键退出的时刻
        var quitTime = 0L

        /** 同步配置得到的 token，尚未同步时为空 */
        @JvmStatic
        fun getTokenId(): String = PreferenceUtils(instance).getToken()?.token ?: ""
    }
}
