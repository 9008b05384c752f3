/*
 * Shows the user's message categories in a pull-to-refresh list and opens MessageListActivity for
 * the tapped category. Every load goes through the handler's LOAD_DATA message, which is posted on
 * start, on swipe refresh and when the list screen returns RESULT_OK. Each load calls
 * ApiMessage.category for the logged-in user. The success callback replaces the shared messages
 * list that MessageAdapter renders and switches between the list and the empty layout, while both
 * callbacks stop the loading indicator and the refresh spinner.
 */
package com.ixdalio.rx.message

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.ListView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixdalio.analytics.Analytics
import com.ixdalio.qx.R
import com.ixdalio.rx.adapter.CommonAdapter
import com.ixdalio.rx.base.BaseActivity
import com.ixdalio.rx.network.message.ApiMessage
import com.ixdalio.rx.network.message.MessageCategoryModel
import com.ixdalio.rx.rongxueanalytics.RXAnalyties
import com.ixdalio.rx.utils.UserManager
import com.ixdalio.rx.utils.ViewHolder
import com.umeng.analytics.MobclickAgent

class MessageCenterActivity: BaseActivity() {

    /**
     * Owned by the activity and passed to the adapter by reference, so a refresh means mutating it
     * and then notifying the adapter.
     */
    private val messages = ArrayList<MessageCategoryModel>()
    private val messageAdapter = MessageAdapter(messages)

    override fun getLayoutId(): Int {
        return R.layout.activity_message_center
    }

    override fun initTitleBar() {}

    override fun initSubView() {}

    /**
     * true shows the list and hides the empty layout; false does the reverse.
     */
    fun showList(isShow: Boolean) {
        findViewById<View>(R.id.no_data_layout).visibility = if (isShow) View.GONE else View.VISIBLE
        findViewById<ListView>(R.id.message_lv).visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun initData() {
        commonTitleTv?.text = "消息"
        findViewById<SwipeRefreshLayout>(R.id.swipe_container).setColorSchemeResources(R.color.colorPrimary)
        findViewById<SwipeRefreshLayout>(R.id.swipe_container).setOnRefreshListener {
            handler.sendEmptyMessage(LOAD_DATA)
        }

        showLoading()
        handler.sendEmptyMessage(LOAD_DATA)
        findViewById<ListView>(R.id.message_lv).adapter = messageAdapter
        // The position maps straight into messages because the list has no header rows.
        findViewById<ListView>(R.id.message_lv).setOnItemClickListener { parent, view, position, id ->
            val (title, _, _, _, _, type) = messages[position]
            Intent(context, MessageListActivity::class.java).let {
                it.putExtra("TITLE", title)
                it.putExtra("TYPE", type)
                // REQUEST_LIST lets onActivityResult reload only when this screen comes back with
                // RESULT_OK.
                startActivityForResult(it, REQUEST_LIST)
            }
        }
    }

    /**
     * All loads share one message id, so start, refresh and return from the list screen follow the
     * same path.
     */
    private val handler = Handler( Handler.Callback {
        if(it.what == LOAD_DATA) {
            ApiMessage.category(UserManager.getLoginName(context),
                    { messages ->
                        hideLoading()
                        findViewById<SwipeRefreshLayout>(R.id.swipe_container).isRefreshing = false
                        // An empty reply leaves earlier categories on screen; the empty layout
                        // appears only when nothing has been loaded yet.
                        if(messages.isEmpty()) {
                            if(this.messages.isEmpty()) {
                                showList(false)
                            }
                            return@category
                        }
                        this.messages.clear()
                        this.messages.addAll(messages)
                        messageAdapter.notifyDataSetChanged()

                        showList(true)
                    },
                    { _, _ ->
                        hideLoading()
                        findViewById<SwipeRefreshLayout>(R.id.swipe_container).isRefreshing = false
                    }
            )

            // Returning true marks LOAD_DATA as handled; other ids return false and fall through
            // to the Handler's own handling.
            return@Callback true
        }
        false
    })

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("消息页")
        RXAnalyties.onPuase(this, "消息页")
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("消息页")
        RXAnalyties.onResume(this, "消息页")
        Analytics.getInstance().trackEvent("myMessagePageView")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == REQUEST_LIST && resultCode == Activity.RESULT_OK) {
            handler.sendEmptyMessage(LOAD_DATA)
        }
    }

    inner class MessageAdapter(datas: List<MessageCategoryModel>): CommonAdapter<MessageCategoryModel>(datas, R.layout.message_item_layout) {
        override fun convert(holder: ViewHolder, message: MessageCategoryModel) {
            holder.setText(R.id.message_item_title_tv, message.showTitle)
                    .setText(R.id.message_item_content_tv, message.content)
                    .setImage(R.id.message_item_iv, message.iconResId)
            // Hidden first so a reused row does not keep the badge of an earlier category; it is
            // shown only for a count above zero.
            holder.setVisibility(R.id.message_item_new_count_tv, View.GONE)
            if(message.newCount > 0) {
                holder.setText(R.id.message_item_new_count_tv, message.newCount.toString())
                        .setVisibility(R.id.message_item_new_count_tv, View.VISIBLE)
            }
        }
    }

    companion object {
        private const val TAG = "MessageCenterActivity"
        private const val LOAD_DATA = 0x203
        private const val REQUEST_LIST = 0xC9
    }
}
