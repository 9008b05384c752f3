/*
 * Wraps one private SharedPreferences file, rx_preferences, with typed getters and setters. Each
 * save goes through apply, so the value is visible at once and written to disk later. The token is
 * kept as Gson JSON and read back into a TokenModel.
 */
package com.ixdalio.rx.utils

import android.content.Context
import com.google.gson.Gson
import com.ixdalio.rx.network.app.TokenModel

/**
 * 应用的本地设置：当前用户、同步得到的 token、隐私协议与版本、引导页
 */
class PreferenceUtils(context: Context) {
    private val preferences = context.getSharedPreferences("rx_preferences", Context.MODE_PRIVATE)

    fun saveUserInfo(userInfo: String) = preferences.edit().putString("user_info", userInfo).apply()

    /**
     * Returns an empty string, not null, when nothing was saved.
     */
    fun getUserInfo(): String? = preferences.getString("user_info", "")

    /**
     * 0 until a version is saved.
     */
    val userInfoRecordVersion: Int
        get() = preferences.getInt("user_info_record_version", 0)

    fun saveUserInfoRecordVersion(version: Int) = preferences.edit().putInt("user_info_record_version", version).apply()

    fun saveToken(token: TokenModel) = preferences.edit().putString("token", Gson().toJson(token)).apply()

    /**
     * With no token stored, Gson is given null and returns null.
     */
    fun getToken(): TokenModel? = Gson().fromJson(preferences.getString("token", null), TokenModel::class.java)

    fun saveProtocol(agreed: Boolean) = preferences.edit().putBoolean("protocol", agreed).apply()

    fun getProtocol(): Boolean = preferences.getBoolean("protocol", false)

    fun saveLastVersion(version: Int) = preferences.edit().putInt("last_version", version).apply()

    fun getLastVersion(): Int = preferences.getInt("last_version", 0)

    fun saveGuideStatus(shown: Boolean) = preferences.edit().putBoolean("guide", shown).apply()
}
