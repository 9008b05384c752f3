/*
 * Shows a protocol page in a WebView, taking the title and URL from the ProtocolType int extra,
 * which defaults to SERVICE_PROCOTOL.
 */
package com.ixdalio.rx.activity

import android.webkit.WebView
import com.ixdalio.qx.R
import com.ixdalio.rx.base.BaseActivity
import com.ixdalio.rx.config.Constants

/**
 * 协议页：ProtocolType 为 Constants 中的协议类型
 */
class ProcotolActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_web

    override fun initTitleBar() {}

    override fun initSubView() {}

    override fun initData() {
        val type = intent.getIntExtra("ProtocolType", Constants.SERVICE_PROCOTOL)
        // Four types have their own title; any other value, including the default, gets the
        // service title.
        commonTitleTv.text = when (type) {
            Constants.PRIVATE_PROCOTOL -> "隐私政策"
            Constants.USER_REGISTER_PROCOTOL -> "注册协议"
            Constants.USER_BIND_PROCOTOL -> "用户绑定协议"
            Constants.AURHORIZE_PROCOTOL -> "账号协议"
            else -> "服务协议"
        }
        // The URL choice has three branches: private, register, and every other type, which loads
        // CHANGE_ACCOUNT_PROCOTOL.
        findViewById<WebView>(R.id.web_view).loadUrl(
            when (type) {
                Constants.PRIVATE_PROCOTOL -> Constants.PRIVATE_ACCOUNT_PROCOTOL
                Constants.USER_REGISTER_PROCOTOL -> Constants.REGISTER_ACCOUNT_PROCOTOL
                else -> Constants.CHANGE_ACCOUNT_PROCOTOL
            }
        )
    }
}
