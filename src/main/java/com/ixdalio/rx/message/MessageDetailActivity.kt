/*
 * Shows one message's title, time and content, taken either from the intent extras or from a
 * fetch. When the ID extra is empty or absent, the TITLE, TIME and CONTENT extras are displayed
 * directly. Otherwise ApiMessage.info loads the message for the logged-in user and fills the same
 * three views.
 */
package com.ixdalio.rx.message

import android.text.TextUtils
import android.widget.TextView
import com.ixdalio.qx.R
import com.ixdalio.rx.base.BaseActivity
import com.ixdalio.rx.network.message.ApiMessage
import com.ixdalio.rx.rongxueanalytics.RXAnalyties
import com.ixdalio.rx.utils.TimeUtils
import com.ixdalio.rx.utils.UserManager
import com.umeng.analytics.MobclickAgent

class MessageDetailActivity: BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_message_detail
    }

    override fun initTitleBar() {}

    override fun initSubView() {}

    override fun initData() {
        commonTitleTv?.text = "消息详情"
        if(TextUtils.isEmpty(intent.getStringExtra(KEY_ID))) {
            findViewById<TextView>(R.id.message_detail_title_tv).text = intent.getStringExtra(KEY_TITLE)
            // The raw TIME extra is formatted by TimeUtils.getDateTimeDescription before it is
            // shown.
            findViewById<TextView>(R.id.message_detail_time_tv).text = TimeUtils.getDateTimeDescription(intent.getStringExtra(KEY_TIME))
            findViewById<TextView>(R.id.message_detail_content_tv).text = intent.getStringExtra(KEY_CONTENT)
        } else {
            ApiMessage.info(UserManager.getLoginName(context), intent.getStringExtra(KEY_ID),
                    { message ->
                        findViewById<TextView>(R.id.message_detail_title_tv).text = message.title
                        findViewById<TextView>(R.id.message_detail_time_tv).text = TimeUtils.getDateTimeDescription(message.createTime)
                        findViewById<TextView>(R.id.message_detail_content_tv).text = message.content
                    },
                    { _, _ -> }
            )
        }
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("消息详情页")
        RXAnalyties.onResume(this, "消息详情页")
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("消息详情页")
        RXAnalyties.onPuase(this, "消息详情页")
    }

    companion object {
        private const val TAG = "MessageInfoActivity"
        /**
         * Extra keys for callers that start this screen; a non-empty ID takes precedence over the
         * other three.
         */
        public const val KEY_ID = "ID"
        public const val KEY_TITLE = "TITLE"
        public const val KEY_CONTENT = "CONTENT"
        public const val KEY_TIME = "TIME"
    }
}
