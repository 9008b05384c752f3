/*
 * Collects app-wide constants: action strings, gender codes, protocol type codes used as intent
 * extras, and protocol page addresses. The addresses are built by appending a route to
 * Network.h5Url once, when this object is first initialized.
 */
package com.ixdalio.rx.config

import com.ixdalio.rx.network.Network

/**
 * 常量
 */
object Constants {
    @JvmField
    var SHOW_DELETE: Boolean = false
    /**
     * Each action value is identical to its constant name.
     */
    const val LOGIN_ACTION = "LOGIN_ACTION"
    const val LOGOUT_ACTION = "LOGOUT_ACTION"
    const val FROM_STR = "from"

    // 性别0男1女
    const val GENDER_MALE =0
    const val GENDER_FEMALE =1
    // 推荐学习
    const val RECOMMEND = "recommend"

        // 服务协议
        const val SERVICE_PROCOTOL = 9992
        // 账号协议
        const val AURHORIZE_PROCOTOL = 9994
        // 隐私协议
        const val PRIVATE_PROCOTOL = 9993
        // 用户绑定协议
        const val USER_BIND_PROCOTOL = 9990
        // 用户注册协议
        const val USER_REGISTER_PROCOTOL = 9991
        // 修改昵称
        const val USER_CHANGE_NICKNAME = 9995
        // 修改个性签名
        const val USER_CHANGE_SIGN = 9992

        // 账号协议地址
        @JvmField
        val CHANGE_ACCOUNT_PROCOTOL =
        Network.h5Url + "#/m/protocol/user"
        // 注册协议地址
        @JvmField
        val REGISTER_ACCOUNT_PROCOTOL =
        Network.h5Url + "#/m/protocol/user"
        // 隐私策略协议地址
        @JvmField
        val PRIVATE_ACCOUNT_PROCOTOL =
        Network.h5Url + "#/m/protocol/privacy"
}
