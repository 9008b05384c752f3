/*
 * Keeps the ads module's ad lists as Gson JSON in the private "ads" preferences, with one key for
 * all ads and one for category ads. When nothing has been stored, each read gives an empty array.
 */
package com.ixdalio.adsmodule

import android.content.Context
import com.google.gson.Gson
import com.ixdalio.rx.network.ad.AdModel

/** 广告模块的本地存储：最近取到的广告与分类广告 */
class PreferenceUtils(context: Context) {
    private val preferences = context.getSharedPreferences("ads", Context.MODE_PRIVATE)

    fun saveAds(ads: List<AdModel>) = preferences.edit().putString("ads", Gson().toJson(ads)).apply()

    fun getAds(): Array<AdModel> = Gson().fromJson(preferences.getString("ads", "[]"), Array<AdModel>::class.java)

    fun saveCategoryAds(ads: List<AdModel>) = preferences.edit().putString("category_ads", Gson().toJson(ads)).apply()

    fun getCategoryAds(): Array<AdModel> = Gson().fromJson(preferences.getString("category_ads", "[]"), Array<AdModel>::class.java)
}
