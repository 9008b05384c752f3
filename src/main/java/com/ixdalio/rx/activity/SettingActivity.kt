/*
 * Settings screen with a change-password entry and a logout button. Logout clears the stored user,
 * resets the network's default args, clears the analytics user, broadcasts LOGOUT_ACTION and
 * closes; onResume hides logout while no login name is stored.
 */
package com.ixdalio.rx.activity

import android.content.Intent
import android.view.View
import com.ixdalio.analytics.Analytics
import com.ixdalio.qx.R
import com.ixdalio.rx.base.BaseActivity
import com.ixdalio.rx.config.Constants
import com.ixdalio.rx.network.Network
import com.ixdalio.rx.utils.UserManager

/**
 * 设置：修改密码、退出登录
 */
class SettingActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_setting

    override fun initTitleBar() {}

    override fun initSubView() {}

    override fun initData() {
        commonTitleTv.text = "设置"
        findViewById<View>(R.id.setting_password).setOnClickListener {
            // Opens the password screen only if UserManager reports a login; otherwise the tap
            // does nothing.
            if (UserManager.isLogin(context)) startActivity(Intent(context, ChangePasswordActivity::class.java))
        }
        findViewById<View>(R.id.setting_logout).setOnClickListener {
            // The id is read before clearUser so that it can still be handed to Analytics
            // afterwards.
            val userId = UserManager.getUserId(context)
            UserManager.clearUser(context)
            // The default request args become an empty map, so requests after logout send none of
            // the earlier ones.
            Network.networkConfig.setDefaultArgs { HashMap() }
            Analytics.getInstance().clearUserId(userId)
            // Screens registered for LOGOUT_ACTION learn of the logout through this broadcast.
            sendBroadcast(Intent(Constants.LOGOUT_ACTION))
            finish()
        }
    }

    /**
     * Runs on every return to the screen, so the logout button follows a login or logout done
     * elsewhere.
     */
    override fun onResume() {
        super.onResume()
        findViewById<View>(R.id.setting_logout).visibility =
            if (UserManager.getLoginName(context).isEmpty()) View.GONE else View.VISIBLE
    }
}
