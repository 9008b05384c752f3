/*
 * Runs a phone-number registration screen that validates the form, fetches an image code and an
 * SMS code, and submits sign-up through ApiUser. Typing a valid mobile number loads a fresh image
 * code from ApiApp. The SMS button starts a 60-second countdown on a shared Handler, and a failed
 * SMS request stops it again. A successful sign-up either saves the user and closes, or first
 * opens real-name verification. The face-authorization result is picked up later in onResume
 * through FaceAuthorizeActivity.is_authorized and the stored userInfoModel.
 */
package com.ixdalio.rx.activity

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.ixdalio.analytics.Analytics
import com.ixdalio.analytics.AnalyticsEvent
import com.ixdalio.qx.R
import com.ixdalio.rx.RxApplication
import com.ixdalio.rx.base.BaseActivity
import com.ixdalio.rx.config.Constants
import com.ixdalio.rx.face.FaceAuthorizeActivity
import com.ixdalio.rx.network.Network
import com.ixdalio.rx.network.app.ApiApp
import com.ixdalio.rx.network.app.ImageCodeModel
import com.ixdalio.rx.network.user.ApiUser
import com.ixdalio.rx.network.user.UserModel
import com.ixdalio.rx.rongxueanalytics.RXAnalyties
import com.ixdalio.rx.utils.ToastUtils
import com.ixdalio.rx.utils.Tool
import com.ixdalio.rx.utils.UserManager
import com.ixdalio.rx.utils.VerificationUtil
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.activity_register.*

class RegisterActivity : BaseActivity() {

    // Holds the sign-up result between requestRegister's success and a later onResume, so the user
    // can still be saved after returning from face authorization.
    var userInfoModel : UserModel.UserInfoModel? = null

    companion object {
        private const val TAG = "RegisterActivity"
        /**
         * Sent as the type argument to both ApiApp.smsCode and ApiApp.imageCode, so both codes are
         * requested for the same purpose.
         */
        private const val TYPE = "register"
    }

    override fun initSubView() {
        analyticsPhoneNumberPage()
    }

    //监听入籍登录页面
    private fun analyticsPhoneNumberPage() {
        Analytics.getInstance().trackEvent("phoneNumberPageView")
    }

    override fun initTitleBar() {
    }

    override fun initData() {
        commonTitleTv?.text = "注册"
        // Starts checked; if the user unchecks it, a valid form shows a toast instead of calling
        // requestRegister.
        checkbox.isChecked = true
        progressbar.visibility = View.GONE
        phone_num.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // Runs before every edit, so the image-code row is hidden first and shown again by
                // onTextChanged only if the new text is still a valid number.
                image_code_layout.visibility = View.GONE
                line.visibility = View.GONE
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Each edit that leaves a valid mobile number in the field sends a new image-code
                // request, so retyping one digit of a valid number fetches the code again.
                if (Tool.isMobileNumber(s.toString())) {
                    image_code_layout.visibility = View.VISIBLE
                    line.visibility = View.VISIBLE
                    val mLoginName = phone_num.text.toString().trim()
                    val token = RxApplication.getTokenId()
                    requestImageCode(mLoginName, token)
                    image_code.requestFocus()
                } else {
                    image_code_layout.visibility = View.GONE
                    line.visibility = View.GONE
                }
            }

        })
        // A missing "from" extra becomes "-"; registerSuccess reports this value as
        // pageSource_var.
        fromPage = intent.getStringExtra("from") ?: "-"
        setupClick()
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("注册页");
        RXAnalyties.onResume(this, "注册页");
        // The flag is cleared before use, so a saved result is handled only once. If userInfoModel
        // is null, the flag is still cleared but nothing is saved and the screen stays open.
        if (FaceAuthorizeActivity.is_authorized) {
            FaceAuthorizeActivity.is_authorized = false
            userInfoModel?.let {
                ToastUtils.showToast(this.context, "注册成功")
                UserManager.setUser(this.context, it)
                finish()
            }
        } else {
            // Without a fresh authorization, network default args are rebuilt from the user id
            // that UserManager already has stored.
            Network.networkConfig.setDefaultArgs {
                val userId = UserManager.getUserId(this@RegisterActivity)
                hashMapOf("user_id" to userId, "userId" to userId)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("注册页");
        RXAnalyties.onPuase(this, "注册页");
    }

    override fun getLayoutId(): Int = R.layout.activity_register

    private var fromPage = ""

    private fun setupClick() {

        // Checks run in a fixed order: phone blank, phone format, image code, password blank,
        // password length, SMS code, nickname blank, nickname characters, nickname length,
        // password complexity. The first failure sets the error on that field, focuses it and
        // returns, so only one error shows at a time.
        register.setOnClickListener {
            RXAnalyties.onEvent(this,it, "REGISTER");
            val mLoginName = phone_num.text.toString().trim()
            val mSnsCode = sns_code.text.toString().trim()
            val mPassword = password.text.toString().trim()
            val mUserName = nick_name.text.toString().trim()
            val mImageCode = image_code.text.toString().trim()
            if (mLoginName.isBlank()) {
                phone_num.error = getString(R.string.forgot_username_null_tip)
                phone_num.requestFocus()
                return@setOnClickListener
            }
            if (!Tool.isMobileNumber(mLoginName)) {
                phone_num.error = getString(R.string.user_change_right_mobile)
                phone_num.requestFocus()
                return@setOnClickListener
            }
            if (mImageCode.isBlank()) {
                image_code.error = "输入右侧计算结果"
                image_code.requestFocus()
                return@setOnClickListener
            }
            if (mPassword.isBlank()) {
                password.error = getString(R.string.forgot_password_null_tip)
                password.requestFocus()
                return@setOnClickListener
            }

            if (mPassword.length < 6) {
                password.error = getString(R.string.forgot_password_too_short)
                password.requestFocus()
                return@setOnClickListener
            }

            if (mSnsCode.isBlank()) {
                sns_code.error = getString(R.string.forgot_sns_code_null_tip)
                sns_code.requestFocus()
                return@setOnClickListener
            }
            if (mUserName.isBlank()) {
                nick_name.error = getString(R.string.forgot_nick_name_null_tip)
                nick_name.requestFocus()
                return@setOnClickListener
            }
            // A true result from Tool.isStringlegal rejects the nickname.
            if (Tool.isStringlegal(mUserName)) {
                nick_name.error = getString(R.string.forgot_username_ilegel_tip)
                nick_name.requestFocus()
                return@setOnClickListener
            }
            // Length counts characters after trimming, so an 11-character nickname is rejected and
            // a 10-character one passes.
            if (mUserName.length > 10) {
                nick_name.error = getString(R.string.login_nickname_less_than_10)
                nick_name.requestFocus()
                return@setOnClickListener
            }
            if (!VerificationUtil.getInstance().isPasswordChecked(mPassword)) {
                password.error = getString(R.string.password_too_simple)
                password.requestFocus()
                return@setOnClickListener
            }

            hideSoftInput()

            if (checkbox.isChecked) {
                requestRegister(mLoginName, mPassword, mSnsCode, mUserName)
            } else {
                ToastUtils.showToast(this.context, "请阅读注册协议")
            }
            // Sent once every check has passed, whether or not the agreement box is checked.
            Analytics.getInstance().trackEvent(
                "registerClick",
                AnalyticsEvent(event = mapOf("page_var" to RegisterActivity::class.simpleName))
            )
        }

        // Needs a valid phone number and a non-blank image code. The code is sent to the server
        // along with the SMS request.
        get_sns_code.setOnClickListener {
            val loginName = phone_num.text.toString().trim()
            if (loginName.isBlank()) {
                phone_num.error = getString(R.string.forgot_username_null_tip)
                phone_num.requestFocus()
                return@setOnClickListener
            }
            if (!Tool.isMobileNumber(loginName)) {
                phone_num.error = getString(R.string.user_change_right_mobile)
                phone_num.requestFocus()
                return@setOnClickListener
            }
            val mImageCode = image_code.text.toString().trim()
            if (mImageCode.isBlank()) {
                image_code.error = getString(R.string.identityCode)
                image_code.requestFocus()
                return@setOnClickListener
            }
            requestSnsCode(loginName, mImageCode)
            // The countdown starts at once, before the SMS request answers; requestSnsCode's
            // failure paths cancel it.
            handler.post(runnable)
            sns_code.requestFocus()
        }

        // Fetches a new image code for whatever is currently in the phone field, with no format
        // check.
        refresh_image_code.setOnClickListener {
            val mLoginName = phone_num.text.toString().trim()
            val token = RxApplication.getTokenId()
            requestImageCode(mLoginName, token)
        }

        procotol_text1.setOnClickListener {
            val intent = Intent(this.context, ProcotolActivity::class.java)
            intent.putExtra("ProtocolType", Constants.USER_REGISTER_PROCOTOL);
            this.context.startActivity(intent)
        }

    }

    override fun hideSoftInput() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        currentFocus?.let {
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    // Seconds left in the SMS countdown; the runnable and the SMS failure paths reset it to 60.
    internal var time = 60
    internal var handler = Handler()
    // Each run takes one second off and posts itself again after 1000 ms. From 60, the first run
    // shows "59秒" and disables the button; the run that finds time at 0 restores the button and
    // sets time back to 60 without posting again. A full cycle is 61 runs, about 60 seconds after
    // the first.
    internal var runnable: Runnable = object : Runnable {
        override fun run() {
            if (time > 0) {
                time -= 1
                runOnUiThread {
                    get_sns_code.isEnabled = false
                    get_sns_code.text = "${time}秒"
                }
                handler.postDelayed(this, 1000)
            } else {
                runOnUiThread {
                    get_sns_code.text = "获取验证码"
                    get_sns_code.isEnabled = true
                }
                time = 60
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The countdown stops with the screen.
        handler.removeCallbacks(runnable)
    }

    // Passes realName and idCard from the sign-up result, using empty strings when the model or a
    // field is null, then closes this screen.
    private fun goToRealNameAuth() {
        Analytics.getInstance().trackEvent("completePageView")
        val intent = Intent(this, RealNameAuthActivity::class.java)
        intent.putExtra("realName", userInfoModel?.realName ?: "").putExtra("idCard", userInfoModel?.idCard ?: "")
        startActivity(intent)
        finish()
    }


    /**
     * 注册
     */
    private fun requestRegister(
        loginName: String,
        password: String,
        mSnsCode: String,
        name: String
    ) {
        // Register clicks are blocked until one of the three callbacks sets isClickable back to
        // true.
        progressbar.visibility = View.VISIBLE
        register.isClickable = false
        ApiUser.signUp( loginName, name, password, mSnsCode, object :
            Network.OnResponseModelListener<UserModel.UserInfoModel> {
            override fun onSuccess(model: UserModel.UserInfoModel?) {
                progressbar.visibility = View.GONE
                register.isClickable = true
                userInfoModel = model
                val userId = userInfoModel?.id ?: ""
                // Later requests carry the new account id under both key spellings; the id is an
                // empty string when the model has none.
                Network.networkConfig.setDefaultArgs {
                    hashMapOf("user_id" to userId, "userId" to userId)
                }
                // A null model skips both navigation and saving the user, but the registerSuccess
                // event below is still sent.
                model?.run {
                    if (ifNeedVerify) {
                        goToRealNameAuth()
                    } else {
                        ToastUtils.showToast(context, "注册成功")
                        UserManager.setUser(context, this)
                        finish()
                    }
                }
                Analytics.getInstance().trackEvent(
                    "registerSuccess",
                    AnalyticsEvent(
                        event = mapOf(
                            "pageSource_var" to fromPage.ifBlank { "-" },
                            "enterEntrance" to "-"
                        )
                    )
                )
            }

            override fun onFailure(status: Int, message: String) {
                Log.d(TAG, "onFailure: $status $message")
                progressbar.visibility = View.GONE
                register.isClickable = true
                ToastUtils.showToast(context, message)
            }

            override fun onError(message: String) {
                Log.d(TAG, "onError: $message")
                progressbar.visibility = View.GONE
                register.isClickable = true
                ToastUtils.showToast(context, message)
            }
        })
    }

    /**
     * 获取验证码
     */
    private fun requestSnsCode(loginName: String,identityCode: String) {
        progressbar.visibility = View.VISIBLE
        ApiApp.smsCode(loginName, identityCode,TYPE, object :
            Network.OnResponseStringListener {
            // A new image code is fetched after success, so the next SMS request needs the newly
            // shown code.
            override fun onSuccess(msg: String) {
                progressbar.visibility = View.GONE
                ToastUtils.showToast(context, "获取验证成功${if (msg.isEmpty()) "" else msg}")
                val loginName = phone_num.text.toString().trim()
                val token = RxApplication.getTokenId()
                requestImageCode(loginName, token)
            }

            override fun onFailure(status: Int, message: String) {
                Log.d(TAG, "onFailure: $status $message")
                progressbar.visibility = View.GONE
                // Stopping the runnable and resetting time lets the user request an SMS code again
                // right away.
                handler.removeCallbacks(runnable)
                get_sns_code.text = "获取验证码"
                get_sns_code.isEnabled = true
                time = 60
                ToastUtils.showToast(context, message)
            }

            override fun onError(message: String) {
                Log.d(TAG, "onError: $message")
                progressbar.visibility = View.GONE
                handler.removeCallbacks(runnable)
                get_sns_code.text = "获取验证码"
                get_sns_code.isEnabled = true
                time = 60
                ToastUtils.showToast(context, message)
            }
        })
    }

    /**
     * 获取图片验证码
     */
    fun requestImageCode(loginName: String, token : String) {
        progressbar.visibility = View.VISIBLE
        ApiApp.imageCode(loginName,TYPE, object : Network.OnResponseModelListener<ImageCodeModel.VCode> {
            override fun onSuccess(model: ImageCodeModel.VCode?) {
                progressbar.visibility = View.GONE
                model?.run {
                    // Every occurrence of the token string is removed from the returned code
                    // before the rest is decoded as Base64 image bytes.
                    val base64Image = this.code.replace(token, "")
                    val imageBytes = Base64.decode(base64Image, Base64.DEFAULT)
                    val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                    image.setImageBitmap(bitmap)
                }
            }

            override fun onFailure(status: Int, message: String) {
                progressbar.visibility = View.GONE
                ToastUtils.showToast(context, message)
            }

            override fun onError(message: String) {
                progressbar.visibility = View.GONE
                ToastUtils.showToast(context, message)
            }
        })
    }
}
