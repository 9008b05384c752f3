/*
 * Binds a phone number to the account named by LOGIN_NAME and then completes the login. Typing a
 * valid mobile asks the VerifyController for a picture code, which comes back through
 * displayPictureVVerification. The SMS button sends the mobile with the picture code. Confirm
 * calls bindMobile; on success it stores the user, broadcasts LOGIN_ACTION and closes.
 */
package com.ixdalio.rx.activity

import android.content.Intent
import android.graphics.Bitmap
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.ixdalio.qx.R
import com.ixdalio.rx.RxApplication
import com.ixdalio.rx.base.BaseActivity
import com.ixdalio.rx.config.Constants
import com.ixdalio.rx.controller.VerifyController
import com.ixdalio.rx.network.Network
import com.ixdalio.rx.network.user.ApiUser
import com.ixdalio.rx.network.user.UserModel
import com.ixdalio.rx.utils.ToastUtils
import com.ixdalio.rx.utils.Tool
import com.ixdalio.rx.utils.UserManager
import com.ixdalio.rx.view.VerifyView

/**
 * 登录确认：账号需要完善信息时，绑定手机号（图片验证码、短信验证码）后完成登录。
 * LOGIN_NAME、NIKE_NAME 为登录的账号与昵称。
 */
class UserSureActivity : BaseActivity(), VerifyView {
    /**
     * Created with this activity as its VerifyView and the "bind" type; its results arrive in the
     * three VerifyView overrides at the end.
     */
    private val controller = VerifyController(this, "bind")
    /**
     * Read and trimmed from the field on each access, so every use sees the current text.
     */
    private val mobile get() = findViewById<EditText>(R.id.sure_mobile).text.toString().trim()

    override fun getLayoutId(): Int = R.layout.activity_user_sure

    override fun initTitleBar() {}

    override fun initSubView() {}

    override fun initData() {
        commonTitleTv.text = "绑定手机号"
        findViewById<TextView>(R.id.sure_tip).text = "${intent.getStringExtra("NIKE_NAME") ?: ""}，请绑定手机号后继续使用"
        findViewById<EditText>(R.id.sure_mobile).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Runs after every edit, so each change that leaves a valid number requests a
                // fresh picture code.
                if (Tool.isMobileNumber(mobile)) controller.requestPictureVerificationCode(mobile, RxApplication.getTokenId())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        findViewById<Button>(R.id.get_sms_code).setOnClickListener {
            // Passes the current mobile and the trimmed picture code as they are; this screen
            // checks neither first.
            controller.requestVerificationCode(mobile, findViewById<EditText>(R.id.picture_code).text.toString().trim())
        }
        findViewById<Button>(R.id.sure_confirm).setOnClickListener { bind() }
    }

    private fun bind() {
        val code = findViewById<EditText>(R.id.sms_code).text.toString().trim()
        // Needs both a valid mobile and a non-empty SMS code; either one missing gets the same
        // toast.
        if (!Tool.isMobileNumber(mobile) || code.isEmpty()) {
            ToastUtils.showToast(context, "请输入手机号和短信验证码")
            return
        }
        showLoading()
        ApiUser.bindMobile(intent.getStringExtra("LOGIN_NAME"), mobile, code, object : Network.OnResponseModelListener<UserModel.UserInfoModel> {
            override fun onSuccess(model: UserModel.UserInfoModel?) {
                hideLoading()
                // The user is stored before the broadcast, so receivers of LOGIN_ACTION can read
                // it.
                model?.let { UserManager.setUser(context, it) }
                ToastUtils.showToast(context, getString(R.string.login_success))
                sendBroadcast(Intent(Constants.LOGIN_ACTION))
                finish()
            }

            override fun onFailure(status: Int, message: String) {
                hideLoading()
                ToastUtils.showToast(context, message)
            }

            // Errors reuse onFailure with status -1 to hide loading and show a toast.
            override fun onError(message: String) = onFailure(-1, message)
        })
    }

    /**
     * The picture-code row stays hidden until the first image arrives.
     */
    override fun displayPictureVVerification(bitmap: Bitmap) {
        findViewById<View>(R.id.picture_code_layout).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.picture_code_image).setImageBitmap(bitmap)
    }

    override fun displayMessage(msg: String) = ToastUtils.showToast(context, msg)

    /**
     * The code passed in is not shown; the user only sees the "sent" message.
     */
    override fun setVerificationCode(code: String) = ToastUtils.showToast(context, R.string.have_send_sms)
}
