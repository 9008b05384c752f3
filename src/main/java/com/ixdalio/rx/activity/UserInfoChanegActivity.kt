/*
 * Edits either the nickname or the signature, chosen by the changeType extra; any value other than
 * USER_CHANGE_NICKNAME means signature. The field starts with the stored value. Save validates the
 * text, calls the matching ApiUser update, stores the returned user and closes the screen.
 */
package com.ixdalio.rx.activity

import android.widget.Button
import android.widget.EditText
import com.ixdalio.qx.R
import com.ixdalio.rx.base.BaseActivity
import com.ixdalio.rx.config.Constants
import com.ixdalio.rx.network.Network
import com.ixdalio.rx.network.user.ApiUser
import com.ixdalio.rx.network.user.UserModel
import com.ixdalio.rx.utils.ToastUtils
import com.ixdalio.rx.utils.UserManager

/**
 * 修改昵称（changeType 9995）或个性签名（9992）；保存后回到个人中心
 */
class UserInfoChanegActivity : BaseActivity() {
    /**
     * Re-reads the extra on each access; a missing extra means nickname.
     */
    private val isNickName get() = intent.getIntExtra("changeType", Constants.USER_CHANGE_NICKNAME) == Constants.USER_CHANGE_NICKNAME

    override fun getLayoutId(): Int = R.layout.activity_user_info_change

    override fun initTitleBar() {}

    override fun initSubView() {}

    override fun initData() {
        commonTitleTv.text = if (isNickName) "修改昵称" else "修改个性签名"
        val input = findViewById<EditText>(R.id.change_input)
        input.setText(if (isNickName) UserManager.getNickName(context) else UserManager.getSignature(context))
        findViewById<Button>(R.id.change_save).setOnClickListener {
            val text = input.text.toString().trim()
            // Only nicknames are checked, after trimming, for 1 to 10 characters. For example, "
            // abc  " trims to "abc", length 3, and passes; 11 characters get the length message. A
            // signature is sent even when empty, at any length.
            if (isNickName && (text.isEmpty() || text.length > 10)) {
                input.error = getString(if (text.isEmpty()) R.string.forgot_nick_name_null_tip else R.string.login_nickname_less_than_10)
                return@setOnClickListener
            }
            showLoading()
            // One listener serves both update calls, and every path through it hides the loading
            // view.
            val listener = object : Network.OnResponseModelListener<UserModel.UserInfoModel> {
                override fun onSuccess(model: UserModel.UserInfoModel?) {
                    hideLoading()
                    // A null model still closes the screen, leaving the stored user unchanged.
                    model?.let { UserManager.setUser(context, it) }
                    finish()
                }

                override fun onFailure(status: Int, message: String) {
                    hideLoading()
                    ToastUtils.showToast(context, message)
                }

                // Errors reuse onFailure with status -1, so they hide loading and show a toast the
                // same way.
                override fun onError(message: String) = onFailure(-1, message)
            }
            val loginName = UserManager.getLoginName(context)
            if (isNickName) ApiUser.updateNickName(loginName, text, listener) else ApiUser.updateSignature(loginName, text, listener)
        }
    }
}
