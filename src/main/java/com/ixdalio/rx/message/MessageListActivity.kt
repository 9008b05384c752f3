/*
 * Shows one category of messages in a ListView and opens the detail screen for the tapped one.
 * initData sets the title from the TITLE extra and binds an adapter to the shared messages list.
 * onResume then reloads that list from the server each time the screen comes back, so read markers
 * are current after the detail screen closes.
 */
package com.ixdalio.rx.message

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.ixdalio.qx.R
import com.ixdalio.rx.adapter.CommonAdapter
import com.ixdalio.rx.base.BaseActivity
import com.ixdalio.rx.network.message.ApiMessage
import com.ixdalio.rx.utils.TimeUtils
import com.ixdalio.rx.utils.ToastUtils
import com.ixdalio.rx.utils.UserManager
import com.ixdalio.rx.utils.ViewHolder

/**
 * 某类消息（TITLE、TYPE）：点开一条即为已读，回到消息页时刷新未读数
 */
class MessageListActivity : BaseActivity() {
    /**
     * Changed in place by onResume, so the adapter keeps the same instance and sees each reload.
     */
    private val messages = ArrayList<ApiMessage.Message>()

    override fun getLayoutId(): Int = R.layout.activity_list

    override fun initTitleBar() {}

    override fun initSubView() {}

    override fun initData() {
        commonTitleTv.text = intent.getStringExtra("TITLE")
        val list = findViewById<ListView>(R.id.list)
        list.adapter = object : CommonAdapter<ApiMessage.Message>(messages, R.layout.item_comment) {
            override fun convert(holder: ViewHolder, item: ApiMessage.Message) {
                // Unread messages get a dot prefix: a title "Exam" with read false shows "● Exam",
                // and with read true it shows just "Exam".
                holder.setText(R.id.comment_name, (if (item.read) "" else "● ") + item.title)
                    .setText(R.id.comment_content, item.content).setText(R.id.comment_time, TimeUtils.getDateTimeDescription(item.createTime))
            }
        }
        // The position indexes messages directly, because this ListView adds no header rows.
        list.setOnItemClickListener { _, _, position, _ ->
            setResult(Activity.RESULT_OK)
            startActivity(Intent(context, MessageDetailActivity::class.java).putExtra(MessageDetailActivity.KEY_ID, messages[position].id))
        }
        findViewById<TextView>(R.id.list_empty).text = "暂无消息"
        // ListView shows this view while the adapter is empty, both before the first load returns
        // and when the server sends no messages.
        list.emptyView = findViewById(R.id.list_empty)
    }

    override fun onResume() {
        super.onResume()
        // A missing TYPE extra is sent as an empty string. On failure only a toast appears and the
        // old list stays, because the list is cleared only on success. The adapter cast needs
        // initData to have set the adapter first.
        ApiMessage.list(UserManager.getLoginName(context), intent.getStringExtra("TYPE") ?: "", {
            messages.clear()
            messages.addAll(it)
            (findViewById<ListView>(R.id.list).adapter as CommonAdapter<*>).notifyDataSetChanged()
        }, { _, message -> ToastUtils.showToast(context, message) })
    }
}
