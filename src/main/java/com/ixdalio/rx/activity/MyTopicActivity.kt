/*
 * Shows the signed-in user's comments in a list and opens the post that a tapped comment belongs
 * to. initData sets the title, binds a CommonAdapter over the comments field, sets the empty text,
 * then requests page 1 of the user's comments. The callback appends the rows to that same list and
 * refreshes the adapter.
 */
package com.ixdalio.rx.activity

import android.content.Intent
import android.widget.ListView
import android.widget.TextView
import com.ixdalio.qx.R
import com.ixdalio.rx.adapter.CommonAdapter
import com.ixdalio.rx.base.BaseActivity
import com.ixdalio.rx.network.Network
import com.ixdalio.rx.network.common.Comment
import com.ixdalio.rx.network.user.ApiUser
import com.ixdalio.rx.utils.TimeUtils
import com.ixdalio.rx.utils.ToastUtils
import com.ixdalio.rx.utils.UserManager
import com.ixdalio.rx.utils.ViewHolder

/**
 * 我的帖子：我发表过的评论，点开所评的帖子
 */
class MyTopicActivity : BaseActivity() {
    /**
     * Backing list for the adapter; the request callback appends to it and the tap handler indexes
     * it by row position.
     */
    private val comments = ArrayList<Comment>()

    override fun getLayoutId(): Int = R.layout.activity_list

    override fun initTitleBar() {}

    override fun initSubView() {}

    override fun initData() {
        commonTitleTv.text = "我的帖子"
        val list = findViewById<ListView>(R.id.list)
        list.adapter = object : CommonAdapter<Comment>(comments, R.layout.item_comment) {
            override fun convert(holder: ViewHolder, item: Comment) {
                holder.setText(R.id.comment_name, item.objectTitle).setText(R.id.comment_content, item.content)
                    .setText(R.id.comment_time, TimeUtils.getDateTimeDescription(item.createTime))
            }
        }
        // The tapped row's position indexes comments directly, so the opened post is that
        // comment's objectId.
        list.setOnItemClickListener { _, _, position, _ ->
            startActivity(Intent(context, TopicInfoActivity::class.java).putExtra("topic_id", comments[position].objectId))
        }
        findViewById<TextView>(R.id.list_empty).text = "还没有发表过评论"
        list.emptyView = findViewById(R.id.list_empty)
        // Requests page 1 for the stored login name; the empty text shows until rows arrive, or
        // stays if none come.
        ApiUser.myTopicComments(UserManager.getLoginName(context), 1, object : Network.OnResponseListListener<Comment> {
            override fun onSuccess(page: List<Comment>?) {
                // A null page adds nothing, so the empty text stays visible.
                comments.addAll(page.orEmpty())
                (list.adapter as CommonAdapter<*>).notifyDataSetChanged()
            }

            // Failures and errors only show a toast and leave the list unchanged.
            override fun onFailure(status: Int, message: String) = ToastUtils.showToast(context, message)

            override fun onError(message: String) = ToastUtils.showToast(context, message)
        })
    }
}
