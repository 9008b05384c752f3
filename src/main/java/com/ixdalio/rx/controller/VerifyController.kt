/*
 * Drives the phone verification steps for a VerifyView and sends its type with each request. The
 * picture code arrives as Base64 text and is decoded into a bitmap for the view. The SMS request
 * passes its returned string to the view. The final check hands the caller's listener straight to
 * the server call. For the first two steps, failures and errors show the server message on the
 * view.
 */
package com.ixdalio.rx.controller

import android.graphics.BitmapFactory
import android.util.Base64
import com.ixdalio.rx.network.Network
import com.ixdalio.rx.network.app.ApiApp
import com.ixdalio.rx.network.app.ImageCodeModel
import com.ixdalio.rx.network.user.ApiUser
import com.ixdalio.rx.view.VerifyView

/**
 * 手机验证：图片验证码 -> 短信验证码 -> 校验；type 为用途（reset 忘记密码，bind 绑定，update 换绑）
 */
class VerifyController(val view: VerifyView, private val type: String = "reset") {

    fun requestPictureVerificationCode(phone: String, tokenId: String) {
        ApiApp.imageCode(phone, type, object : Network.OnResponseModelListener<ImageCodeModel.VCode> {
            override fun onSuccess(model: ImageCodeModel.VCode?) {
                // Each occurrence of tokenId is stripped from the code before Base64 decoding; a
                // null model or null code returns early and leaves the view unchanged.
                val bytes = Base64.decode(model?.code?.replace(tokenId, "") ?: return, Base64.DEFAULT)
                view.displayPictureVVerification(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
            }

            override fun onFailure(status: Int, message: String) = view.displayMessage(message)

            override fun onError(message: String) = view.displayMessage(message)
        })
    }

    /**
     * Needs the picture code the user typed, and passes the server's reply string to
     * setVerificationCode unchanged.
     */
    fun requestVerificationCode(phone: String, pictureCode: String) {
        ApiApp.smsCode(phone, pictureCode, type, object : Network.OnResponseStringListener {
            override fun onSuccess(data: String) = view.setVerificationCode(data)

            override fun onFailure(status: Int, message: String) = view.displayMessage(message)

            override fun onError(message: String) = view.displayMessage(message)
        })
    }

    /**
     * Only this step reports to a listener the caller supplies instead of the view, so the caller
     * decides what success and failure do.
     */
    fun requestCheckVerificationCode(phone: String, smsCode: String, listener: Network.OnResponseBaseListener) {
        ApiUser.verificationCode(smsCode, phone, type, listener)
    }
}
