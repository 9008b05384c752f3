/*
 * The signed-in user's profile and counters as received; userInfo and count stay null until set or
 * parsed. Because UserInfoModel's toString yields Gson JSON, logging or string concatenation of it
 * produces the full profile JSON rather than an object name.
 */
package com.ixdalio.rx.network.user

import com.google.gson.Gson
import com.ixdalio.rx.network.BaseModel

class UserModel : BaseModel() {
    var userInfo: UserInfoModel? = null
    var count: Count? = null

    /** 我的：课程、班级、考试、未读消息数 */
    class Count(val course: Int = 0, val classNum: Int = 0, val examNum: Int = 0, val message: Int = 0)

    class UserInfoModel {
        var id: String? = null
        var loginName: String? = null
        var nickName: String? = null
        var realName: String? = null
        var idCard: String? = null
        var cardFrontPhotoUrl: String? = null
        var cardBackPhotoUrl: String? = null
        var sex: String? = null
        var avatarUrl: String? = null
        var signature: String? = null
        var mobile: String? = null
        var email: String? = null
        var isInternal = false
        var isMobileValid = false
        var ifNeedVerify = false
        /**
         * Unlike the neighbouring flags it is an Int defaulting to 0, so its JSON form is a
         * number, not true or false.
         */
        var isGatherFace = 0
        var isNeedUpdate = false
        var isUpdateTitle = false
        var accountList: List<AccountList>? = null
        var activePlatform: String? = null
        var platform: List<PlatformIdsModel>? = null

        /** The JSON form, which UserManager stores and reads back. */
        override fun toString(): String = Gson().toJson(this)
    }

    /** 关联账号 */
    class AccountList(val id: String = "", val login_name: String = "", val avatar_url: String? = null)

    class PlatformIdsModel(val platformId: String? = null, val platformName: String? = null)
}
