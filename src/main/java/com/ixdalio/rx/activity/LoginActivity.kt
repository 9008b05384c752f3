/*
 * Signs a user in with a name and password and then routes them by what the server's user model
 * says. The click handler validates the input and calls requestLogin, whose success callback
 * stores the model in userInfoModel. Depending on the model, the flow continues through the
 * real-name screen (ending in onActivityResult), through FaceKit (ending in isLoginSuccess), or
 * straight to isLoginSuccess. Both endpoints read userInfoModel, fromPage and mUserName, so those
 * must be filled before either runs. Each successful path saves the user, broadcasts
 * Constants.LOGIN_ACTION, reports analytics and finishes.
 */
package com.ixdalio.rx.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.ixdalio.analytics.Analytics
import com.ixdalio.analytics.AnalyticsEvent
import com.ixdalio.analytics.People
import com.ixdalio.qx.R
import com.ixdalio.rx.config.Constants
import com.ixdalio.rx.face.FaceKit
import com.ixdalio.rx.network.Network
import com.ixdalio.rx.network.user.ApiUser
import com.ixdalio.rx.network.user.UserModel
import com.ixdalio.rx.rongxueanalytics.RXAnalyties
import com.ixdalio.rx.utils.MD5Util
import com.ixdalio.rx.utils.ToastUtils
import com.ixdalio.rx.utils.Tool
import com.ixdalio.rx.utils.UserManager
import com.ixdalio.rx.utils.VerificationUtil
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.activity_login.*
import java.util.HashMap

/**
 * A login screen that offers login via user name and password.
 */
class LoginActivity : AppCompatActivity() {

    /**
     * Null until a sign-in succeeds; the apply blocks that read it do nothing while it is null.
     */
    var userInfoModel: UserModel.UserInfoModel? = null
    /**
     * Set from the "from" extra and reported as pageSource_var, where a blank value is sent as
     * "-".
     */
    private var fromPage="";
    /**
     * Trimmed name from the latest sign-in tap; VerificationUtil.checkMobile on it picks the
     * loginMethod_var label.
     */
    private var mUserName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        progressbar_login.visibility = View.GONE
        // Both the Done action and IME_NULL (sent for Enter) go through the sign-in button, so
        // keyboard submits get the same validation as taps; returning true consumes the action.
        password.setOnEditorActionListener(TextView.OnEditorActionListener { _, id, event ->
            if (id == EditorInfo.IME_ACTION_DONE||id == EditorInfo.IME_NULL) {
                // A hardware Enter comes as a key down and a key up: sign in once.
                if (event?.action != KeyEvent.ACTION_UP) sign_in_button.callOnClick()
                return@OnEditorActionListener true
            }
            false
        })

        // Only a present extra overwrites the empty default.
        intent.getStringExtra("from")?.let {
            fromPage = it
        }
        Analytics.getInstance().trackPage(LoginActivity::class.simpleName!!)
        setupClick()
    }

    private fun setupClick(){
        sign_in_button.setOnClickListener { view ->
            RXAnalyties.onEvent(this, view, "LOGIN")
             // The predicate strips spaces and control characters from both ends, so "  bob\t"
             // becomes "bob".
             mUserName =user_name.text.toString().trim { it <= ' ' }
            val password = password.text.toString().trim { it <= ' ' }
            // Checks run in order and the first failure sets its error, focuses the field and
            // returns, so at most one error shows per tap.
            if(mUserName.isBlank()){
                user_name.error=getString(R.string.forgot_username_null_tip)
                user_name.requestFocus()
               return@setOnClickListener
            }
            // When Tool.isStringlegal returns true the name is rejected with the illegal-name tip.
            if(Tool.isStringlegal(mUserName)){
                user_name.error=getString(R.string.forgot_username_ilegel_tip)
                user_name.requestFocus()
                return@setOnClickListener
            }
            if(password.isBlank()){
                this.password.error=getString(R.string.forgot_password_null_tip)
                this.password.requestFocus()
                return@setOnClickListener
            }
            // The keyboard is hidden before the request so the progress bar is visible.
            hideSoftInput()
            requestLogin(mUserName,password)
        }
        visitor.setOnClickListener {
            finish()
        }
        registerButton.setOnClickListener {
            Analytics.getInstance().trackEvent("registerClick",AnalyticsEvent(event = mapOf("page_var" to LoginActivity::class.simpleName) ))
            val intent = Intent(this, RegisterActivity::class.java)
            intent.putExtra("from", LoginActivity::class.simpleName)
            startActivity(intent)
            // Finishing here means backing out of registration does not return to this screen.
            finish()
        }

        forgotPassButton.setOnClickListener {
            startActivity(Intent(this,VerifyActivity::class.java))
        }
    }

    private fun hideSoftInput(){
        val view=this.currentFocus
        // With no focused view there is no window token to use, so nothing is hidden.
        if (view!=null){
            val imm =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0) //强制隐藏键盘
        }

    }


    private fun goToRealNameAuth(realName: String, idCard: String) {
        val intent = Intent(this, RealNameAuthActivity::class.java)
        intent.putExtra("realName", realName)
        intent.putExtra("idCard", idCard)
        // The real-name screen reports success through the result code 0x11, which
        // onActivityResult checks.
        startActivityForResult(intent, 0x11)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only resultCode 0x11 completes the login; any other result leaves this screen open with
        // nothing saved.
        if (resultCode == 0x11) {
            userInfoModel?.apply {
                isGatherFace = 1 // 如果实名认证成功，说明集合过脸了，所以直接设置为1
                UserManager.setUser(this@LoginActivity, this)
            }
            Toast.makeText(this, getText(R.string.login_success), Toast.LENGTH_SHORT).show()
            val intent = Intent(Constants.LOGIN_ACTION)
            sendBroadcast(intent)
            val user =UserManager.getUser(this)
            // The analytics user id is the MD5 of the user id, while the People id here is the raw
            // id. Gender maps "男" to 1, null or empty to -1 and anything else to 0, so "女" gives
            // 0.
            Analytics.getInstance().setUserId(MD5Util.getMD5(UserManager.getUserId(this))).trackEvent("loginSuccess",AnalyticsEvent(event = mapOf("pageSource_var" to fromPage?.ifBlank { "-" }, "loginMethod_var" to if(VerificationUtil.getInstance().checkMobile(mUserName)) "手机号" else "培训账号", "enterEntrance" to "-"))).trackPeople(People(nick = user.nickName ?: "",name = user.nickName ?: "",id = UserManager.getUserId(this),gender= if(user.sex=="男")1 else if(user.sex.isNullOrEmpty()) -1 else 0,age = 0,phone = user.mobile ?: "",email = user.email ?: ""))
            finish()
        }
    }


    /**
     * 集合过脸登录
     */
    private fun faceLogin(userInfoModel: UserModel.UserInfoModel) {
        // On failure no message is shown and the screen stays open; the default request arguments
        // are reinstalled from UserManager.getUserId, which has not yet been given this login's
        // model on this path.
        FaceKit.login(this) { isSucceed ->
            if (isSucceed) {
                isLoginSuccess()
            } else {
                Network.networkConfig.setDefaultArgs {
                    val userId = UserManager.getUserId(this)
                    val args = HashMap<String, String>()
                    args["user_id"] = userId
                    args["userId"] = userId
                    args
                }
            }
        }
    }

    /**
     * 登录校验
     */
    private fun isLoginSuccess() {
        // When isNeedUpdate is true, the user is not saved; the login and nick names go to
        // UserSureActivity instead.
        userInfoModel?.apply {
            if (!isNeedUpdate) {
                // The user is saved before UserManager.getUser below, so the analytics read the
                // newly signed-in user.
                UserManager.setUser(this@LoginActivity, this@apply)
                // The if covers only the startActivity call; the toast and everything after it run
                // either way.
                if(!isUpdateTitle)
                startActivity(Intent(this@LoginActivity,UserTitleActivity::class.java))
                Toast.makeText(this@LoginActivity, getText(R.string.login_success), Toast.LENGTH_SHORT).show()
                val user =UserManager.getUser(this@LoginActivity)
                Analytics.getInstance().setUserId(MD5Util.getMD5(UserManager.getUserId(this@LoginActivity))).trackEvent("loginSuccess",AnalyticsEvent(event = mapOf("pageSource_var" to fromPage?.ifBlank { "-" }, "loginMethod_var" to if(VerificationUtil.getInstance().checkMobile(mUserName)) "手机号" else "培训账号", "enterEntrance" to "-"))).
                trackPeople(People(nick = user.nickName ?: "",name = user.nickName ?: "",id = MD5Util.getMD5(UserManager.getUserId(this@LoginActivity)),gender= if(user.sex=="男")1 else if(user.sex.isNullOrEmpty()) -1 else 0,age = 0,phone = user.mobile ?: "",email = user.email ?: ""))
                val intent = Intent(Constants.LOGIN_ACTION)
                sendBroadcast(intent)
                finish()
            } else {
                val intent = Intent(this@LoginActivity, UserSureActivity::class.java)
                intent.putExtra("LOGIN_NAME", loginName)
                intent.putExtra("NIKE_NAME", nickName)
                startActivity(intent)
                finish()
            }
        }
    }

    private fun requestLogin(login_name: String,password: String){
        progressbar_login.visibility= View.VISIBLE
        // The button stays unclickable while the request is pending so repeated taps do not send
        // duplicate sign-ins; every callback re-enables it.
        sign_in_button.isClickable=false
        ApiUser.signIn("", login_name, password, object : Network.OnResponseModelListener<UserModel.UserInfoModel> {
            override fun onSuccess(model: UserModel.UserInfoModel) {
                progressbar_login.visibility = View.GONE
                sign_in_button.isClickable = true
                userInfoModel = model
                val id = userInfoModel?.id ?: ""
                // Later requests carry the id under both user_id and userId; a null id becomes "".
                Network.networkConfig.setDefaultArgs {
                    val args = HashMap<String, String>()
                    args["user_id"] = id
                    args["userId"] = id
                    args
                }

                userInfoModel?.apply {
                    // With verification required, isGatherFace 0 leads to real-name auth and 1
                    // leads to face login. Any other value does nothing, leaving the user here
                    // with the button enabled again.
                    if (ifNeedVerify) {
                        when (isGatherFace) {
                            // 无需集合过脸，跳转到实名认证，如果实名认证成功，那么就认为已经过脸
                            0 -> {
                                goToRealNameAuth(realName ?: "", idCard ?: "")
                                // Leaves onSuccess itself, since apply is inline.
                                return

                            }
                            // 已经收集过脸，查下现在是否能登陆
                            1 -> {
                                faceLogin(this)
                            }
                            else -> {}
                        }
                    } else {
                        isLoginSuccess()
                    }

                }
            }

            // A server response with a status and an outright error are handled the same way:
            // restore the UI and toast the message.
            override fun onFailure(status: Int, message: String) {
                Log.d(TAG, "onFailure: $status $message")
                progressbar_login.visibility = View.GONE
                sign_in_button.isClickable = true
                ToastUtils.showToast(this@LoginActivity, message)
            }

            override fun onError(message: String) {
                Log.d(TAG, "onFailure: $message")
                progressbar_login.visibility = View.GONE
                sign_in_button.isClickable = true
                ToastUtils.showToast(this@LoginActivity, message)
            }

        })
    }

    override fun onResume() {
        super.onResume()
        // The page start here pairs with onPageEnd in onPause, and loginPageClick is sent on every
        // resume, including returns from other screens.
        MobclickAgent.onPageStart("登录页")
        RXAnalyties.onResume(this@LoginActivity, "登录页")
        Analytics.getInstance().trackEvent("loginPageClick")
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("登录页")
        RXAnalyties.onPuase(this@LoginActivity, "登录页")
    }

    companion object {
        private const val TAG = "LoginActivity"
    }
}
