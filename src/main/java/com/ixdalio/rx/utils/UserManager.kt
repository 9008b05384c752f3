/*
 * Keeps the signed-in user in memory, backed by a string saved in preferences. getUser fills the
 * memory copy from storage when it is first needed, and most getters read through getUser, turning
 * null fields into empty values. setUser and clearUser change both layers together. getLoginName
 * may also start a user info request, which the isGetInfo flag controls, and isLogin builds on
 * getLoginName to prompt for login.
 */
package com.ixdalio.rx.utils

import android.content.Context
import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity

import com.ixdalio.analytics.Analytics
import com.ixdalio.analytics.AnalyticsEvent
import com.ixdalio.rx.network.user.ApiUser
import com.ixdalio.rx.network.user.UserModel
import com.ixdalio.rx.view.LoginPopMenuNew
import com.google.gson.Gson

object UserManager {
    /**
     * Controls whether getLoginName starts the info request, and changes only through setGetInfo.
     */
    private var isGetInfo: Boolean = false
    private var userInfoModel: UserModel.UserInfoModel? = null

    fun isGetInfo(): Boolean = isGetInfo
    fun setGetInfo(isGetInfo: Boolean) {
        this.isGetInfo = isGetInfo
    }

    fun clearUser(context: Context) {
        userInfoModel = null
        PreferenceUtils(context).saveUserInfo("")
    }

    fun setUser(context: Context, model: UserModel.UserInfoModel) {
        userInfoModel = model
        PreferenceUtils(context).saveUserInfo(model.toString())
    }

    fun getUser(context: Context): UserModel.UserInfoModel {
        val queryUser = userInfoModel
        // If nothing is cached, an empty stored string gives a new empty model that is not cached,
        // so the next call reads storage again. Only a parsed, non-null model is cached.
        return if (queryUser == null) {
            val userInfo = PreferenceUtils(context).getUserInfo()
            if (TextUtils.isEmpty(userInfo)) {
                UserModel.UserInfoModel()
            } else {
                val userInfoModel = Gson().fromJson(userInfo, UserModel.UserInfoModel::class.java)
                if (userInfoModel != null) {
                    this.userInfoModel = userInfoModel
                }
                userInfoModel ?: UserModel.UserInfoModel()
            }
        } else {
            queryUser
        }
    }

    fun getLoginName(context: Context): String {
        val loginName = getUser(context).loginName
        if (loginName == null || loginName.isBlank()) {
            return ""
        }
        // A request starts only while the mobile is not valid and no info has been fetched yet.
        // The login name is returned at once, without waiting for the reply.
        if (!getMobileValid(context) && !isGetInfo()) {
            ApiUser.info(loginName, LoginNameResponseListener(context))
        }

        return loginName
    }

    fun getUserId(context: Context): String {
        return getUser(context).id ?: ""
    }

    fun getNickName(context: Context): String {
        return getUser(context).nickName ?: ""
    }

    fun getRealName(context: Context) = getUser(context).realName ?: ""

    fun getIdCard(context: Context) = getUser(context).idCard ?: ""

    fun getIdCardFrontImageUrl(context: Context) = getUser(context).cardFrontPhotoUrl ?: ""

    fun getIdCardBackImageUrl(context: Context) = getUser(context).cardBackPhotoUrl ?: ""

    fun getSex(context: Context) = getUser(context).sex ?: ""

    fun getAvatarUrl(context: Context) = getUser(context).avatarUrl ?: ""

    fun getSignature(context: Context) = getUser(context).signature ?: ""

    fun getMobile(context: Context) = getUser(context).mobile ?: ""

    fun isInternal(context: Context) = getUser(context).isInternal

    fun getMobileValid(context: Context) = getUser(context).isMobileValid

    fun getAccountList(context: Context): List<UserModel.AccountList> = getUser(context).accountList ?: ArrayList()

    fun getActivePlatform(context: Context) = getUser(context).activePlatform ?: ""

    fun getPlatform(context: Context) = getUser(context).platform ?: ArrayList()

    fun isLogin(context: Context): Boolean {
        // The context must be an AppCompatActivity, because the cast needs its fragment manager. A
        // blank login name shows the login dialog, logs a loginClick event with the context's
        // class name, and returns false.
        return if (TextUtils.isEmpty(UserManager.getLoginName(context))) {
            val loginPopMenu = LoginPopMenuNew.newInstance()
            loginPopMenu.show((context as AppCompatActivity).supportFragmentManager, "dialog")
            Analytics.getInstance().trackEvent("loginClick", AnalyticsEvent(event = mapOf("page_var" to context::class.simpleName)))
            false
        } else
            true
    }


    fun checkNeedReLogin(context: Context) {
        val preferenceUtils = PreferenceUtils(context)
        // Runs once per record version: if the stored version is 0, the user is cleared and 1 is
        // saved, so later calls skip this step.
        if (preferenceUtils.userInfoRecordVersion < 1) {
            clearUser(context)
            preferenceUtils.saveUserInfoRecordVersion(1)
        }
    }
}
