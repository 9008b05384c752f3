/*
 * Changes the user's mobile number in three steps driven by a VerifyController. Typing a valid
 * number requests a picture code. Sending that code with the number requests an SMS code, and save
 * sends the number and SMS code to ApiUser.updateMobile. The controller answers through the
 * VerifyView methods at the end. A successful update stores the returned user and closes the
 * screen.
 */
package com.ixdalio.rx.activity

import android.graphics.Bitmap
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.ixdalio.qx.R
import com.ixdalio.rx.RxApplication
import com.ixdalio.rx.base.BaseActivity
import com.ixdalio.rx.controller.VerifyController
import com.ixdalio.rx.network.Network
import com.ixdalio.rx.network.user.ApiUser
import com.ixdalio.rx.network.user.UserModel
import com.ixdalio.rx.utils.ToastUtils
import com.ixdalio.rx.utils.Tool
import com.ixdalio.rx.utils.UserManager
import com.ixdalio.rx.view.VerifyView

/**
 * 更换手机号：新号码、图片验证码、短信验证码
 */
class MobileChangeActivity : BaseActivity(), VerifyView {
    /**
     * Built with this view and the "update" purpose; its answers come back through the VerifyView
     * overrides.
     */
    private val controller = VerifyController(this, "update")
    /**
     * Read fresh from the field and trimmed on each access.
     */
    private val mobile get() = findViewById<EditText>(R.id.new_mobile).text.toString().trim()

    override fun getLayoutId(): Int = R.layout.activity_mobile_change

    override fun initTitleBar() {}

    override fun initSubView() {}

    override fun initData() {
        commonTitleTv.text = "更换手机号"
        findViewById<EditText>(R.id.new_mobile).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Fires on every edit, so each edit that leaves a valid number asks for a new
                // picture code.
                if (Tool.isMobileNumber(mobile)) controller.requestPictureVerificationCode(mobile, RxApplication.getTokenId())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        findViewById<Button>(R.id.get_sms_code).setOnClickListener {
            controller.requestVerificationCode(mobile, findViewById<EditText>(R.id.picture_code).text.toString().trim())
        }
        findViewById<Button>(R.id.mobile_save).setOnClickListener { save() }
    }

    private fun save() {
        val code = findViewById<EditText>(R.id.sms_code).text.toString().trim()
        // Both checks run before any request; showToast's Unit serves as the early return.
        if (!Tool.isMobileNumber(mobile)) return ToastUtils.showToast(context, R.string.user_change_right_mobile)
        if (code.isEmpty()) return ToastUtils.showToast(context, R.string.forgot_sns_code_null_tip)
        // Both outcomes hide the loading again.
        showLoading()
        ApiUser.updateMobile(UserManager.getLoginName(context), mobile, code, object : Network.OnResponseModelListener<UserModel.UserInfoModel> {
            override fun onSuccess(model: UserModel.UserInfoModel?) {
                hideLoading()
                // A null model leaves the stored user as it was, but the success toast and finish
                // still follow.
                model?.let { UserManager.setUser(context, it) }
                ToastUtils.showToast(context, R.string.modify_success)
                finish()
            }

            override fun onFailure(status: Int, message: String) {
                hideLoading()
                ToastUtils.showToast(context, message)
            }

            // Errors take the failure path with status -1, so the loading is hidden there too.
            override fun onError(message: String) = onFailure(-1, message)
        })
    }

    /**
     * The picture-code row stays hidden until the first picture arrives.
     */
    override fun displayPictureVVerification(bitmap: Bitmap) {
        findViewById<View>(R.id.picture_code_layout).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.picture_code_image).setImageBitmap(bitmap)
    }

    override fun displayMessage(msg: String) = ToastUtils.showToast(context, msg)

    /**
     * The code itself is not shown; only a "sent" toast appears.
     */
    override fun setVerificationCode(code: String) = ToastUtils.showToast(context, R.string.have_send_sms)
}
