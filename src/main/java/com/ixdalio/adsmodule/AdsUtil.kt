package com.ixdalio.adsmodule

import android.content.Context
import com.ixdalio.rx.network.ad.AdModel

/** The ads stored on the device, by place: full screen, the user centre, and one per course category. */
object AdsUtil {
    private var preferences: PreferenceUtils? = null
    private var ads = emptyList<AdModel>()
    var courseCategoryAd: List<AdModel> = emptyList()
        private set

    fun init(context: Context) {
        preferences = PreferenceUtils(context)
    }

    /** Reads the stored ads again. */
    fun parseAdsDatas() {
        val stored = preferences ?: return
        ads = stored.getAds().toList()
        courseCategoryAd = stored.getCategoryAds().toList()
    }

    fun getFullscreenAd(): List<AdModel> = ads.filter { it.location == "fullscreen" }

    fun getUserCenterAd(): List<AdModel> = ads.filter { it.location == "user_center" }
}
