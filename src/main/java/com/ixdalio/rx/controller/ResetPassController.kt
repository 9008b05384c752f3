/*
 * Hashes a new password and hands it, with phone and platform id, to ApiUser.resetPassword, which
 * reports the outcome through the caller's listener.
 */
package com.ixdalio.rx.controller

import com.ixdalio.rx.network.Network
import com.ixdalio.rx.network.Util
import com.ixdalio.rx.network.user.ApiUser
import com.ixdalio.rx.view.ResetPassView
import java.util.Locale

/**
 * 重置密码控制器
 * @param view
 */
class ResetPassController(val view: ResetPassView) {

    /**
     * 忘记密码
     * @param newPassword
     * @param phone
     * @param platformId
     * @param listener
     */
    fun resetPassword(
        newPassword: String,
        phone: String,
        platformId: String,
        listener: Network.OnResponseBaseListener
    ) {
        // Locale.ENGLISH keeps the uppercasing of the digest independent of the device locale, so
        // the same password always yields the same string.
        val pass = Util.md5(newPassword)
            .uppercase(Locale.ENGLISH)
        ApiUser.resetPassword(pass, phone, platformId, listener)
    }
}
