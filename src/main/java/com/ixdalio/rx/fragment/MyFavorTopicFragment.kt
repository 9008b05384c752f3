/*
 * Shows the favorite topics as a web page in a WebView built in code, addressed by the user id and
 * login name.
 */
package com.ixdalio.rx.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.ixdalio.rx.network.Network
import com.ixdalio.rx.utils.UserManager

/**
 * 收藏的帖子：网页，其 showDelete(bool) 切换删除模式
 */
class MyFavorTopicFragment : Fragment() {
    /**
     * Reading this before onCreateView throws, since it is lateinit.
     */
    lateinit var topicListWebview: WebView

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        topicListWebview = WebView(requireContext())
        topicListWebview.settings.javaScriptEnabled = true
        // With a WebViewClient set, links load inside this view instead of going to an outside
        // browser.
        topicListWebview.webViewClient = WebViewClient()
        val context = requireContext()
        // The route follows the # of Network.h5Url as /m/favorTopics/<userId>/<loginName>.
        topicListWebview.loadUrl("${Network.h5Url}#/m/favorTopics/${UserManager.getUserId(context)}/${UserManager.getLoginName(context)}")
        return topicListWebview
    }
}
