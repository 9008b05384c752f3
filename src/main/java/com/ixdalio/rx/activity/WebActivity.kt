/*
 * Opens the Url extra in a WebView with JavaScript and DOM storage on. The page's title becomes
 * the screen title, and back steps through the page history before closing.
 */
package com.ixdalio.rx.activity

import android.annotation.SuppressLint
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ixdalio.analytics.Analytics
import com.ixdalio.qx.R
import com.ixdalio.rx.base.BaseActivity

/**
 * 网页：打开 Url（考试等页面另带的参数随之传入）
 */
class WebActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_web

    override fun initTitleBar() {}

    override fun initSubView() {}

    @SuppressLint("SetJavaScriptEnabled")
    override fun initData() {
        val web = findViewById<WebView>(R.id.web_view)
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        // A plain WebViewClient keeps link loads inside this WebView instead of handing them to
        // another app.
        web.webViewClient = WebViewClient()
        web.webChromeClient = object : WebChromeClient() {
            // A null title clears the screen title.
            override fun onReceivedTitle(view: WebView, title: String?) {
                commonTitleTv.text = title
            }
        }
        // Analytics gets the WebView before the first load.
        Analytics.getInstance().trackWeb(web)
        // A missing Url extra loads an empty string.
        web.loadUrl(intent.getStringExtra("Url") ?: "")
    }

    override fun onBackPressed() {
        val web = findViewById<WebView>(R.id.web_view)
        // Back, including the toolbar's back, steps through page history; only at the first page
        // does the screen close.
        if (web.canGoBack()) web.goBack() else super.onBackPressed()
    }
}
