/*
 * Shows one post, found by the topic_id extra, with its comments, and lets a signed-in user add a
 * comment. initData binds the adapter to the comments list, requests the post details, then calls
 * loadComments. A successful send clears the input and calls loadComments again, which replaces
 * the whole list each time.
 */
package com.ixdalio.rx.activity

import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.ixdalio.qx.R
import com.ixdalio.rx.adapter.CommonAdapter
import com.ixdalio.rx.base.BaseActivity
import com.ixdalio.rx.network.Network
import com.ixdalio.rx.network.comment.ApiComment
import com.ixdalio.rx.network.common.Comment
import com.ixdalio.rx.utils.TimeUtils
import com.ixdalio.rx.utils.ToastUtils
import com.ixdalio.rx.utils.UserManager
import com.ixdalio.rx.utils.ViewHolder

/**
 * 帖子（topic_id）：帖子内容与评论，可发表评论
 */
class TopicInfoActivity : BaseActivity() {
    /**
     * Shared by the adapter and loadComments; it is cleared and refilled on every load.
     */
    private val comments = ArrayList<Comment>()
    /**
     * Read from the intent on each access; a missing extra gives an empty id.
     */
    private val topicId get() = intent.getStringExtra("topic_id") ?: ""

    override fun getLayoutId(): Int = R.layout.activity_topic_info

    override fun initTitleBar() {}

    override fun initSubView() {}

    override fun initData() {
        commonTitleTv.text = "帖子"
        findViewById<ListView>(R.id.topic_comments).adapter = object : CommonAdapter<Comment>(comments, R.layout.item_comment) {
            override fun convert(holder: ViewHolder, item: Comment) {
                holder.setText(R.id.comment_name, item.nickName).setText(R.id.comment_content, item.content)
                    .setText(R.id.comment_time, TimeUtils.getDateTimeDescription(item.createTime))
            }
        }
        // The post details and the comments are requested separately, so either may arrive first.
        ApiComment.topic(topicId, object : Network.OnResponseModelListener<ApiComment.Topic> {
            override fun onSuccess(model: ApiComment.Topic?) {
                findViewById<TextView>(R.id.topic_title).text = model?.title
                findViewById<TextView>(R.id.topic_content).text = model?.content
                // A null author or time becomes empty; for example, a null author with time t
                // shows " t", with a leading space.
                findViewById<TextView>(R.id.topic_author).text = "${model?.author ?: ""} ${model?.createTime ?: ""}"
            }

            override fun onFailure(status: Int, message: String) = ToastUtils.showToast(context, message)

            override fun onError(message: String) = ToastUtils.showToast(context, message)
        })
        loadComments()
        findViewById<Button>(R.id.topic_send).setOnClickListener {
            val input = findViewById<EditText>(R.id.topic_input)
            // Blank input, whether empty or only whitespace, sets an error on the field and sends
            // nothing.
            if (input.text.isBlank()) {
                input.error = "评论内容不能为空"
                return@setOnClickListener
            }
            // Without a login, the tap is ignored and the text stays in the field.
            if (!UserManager.isLogin(context)) return@setOnClickListener
            // The comment is tied to topicId with the type "topic", the same type loadComments
            // lists by.
            ApiComment.add(UserManager.getLoginName(context), UserManager.getNickName(context), topicId, "topic", input.text.toString(),
                object : Network.OnResponseBaseListener {
                    override fun onSuccess() {
                        ToastUtils.showToast(context, "评论成功")
                        // The input is cleared only on success, so a failed send keeps the text.
                        input.setText("")
                        hideSoftInput()
                        // Reloads the full list rather than adding a row locally, so the new
                        // comment shows as the server returns it.
                        loadComments()
                    }

                    override fun onFailure(status: Int, message: String) = ToastUtils.showToast(context, message)

                    override fun onError(message: String) = ToastUtils.showToast(context, message)
                })
        }
    }

    private fun loadComments() = ApiComment.list(topicId, "topic", object : Network.OnResponseListListener<Comment> {
        override fun onSuccess(list: List<Comment>?) {
            // Clearing before adding makes each load a full replace; a null list leaves the list
            // empty.
            comments.clear()
            comments.addAll(list.orEmpty())
            (findViewById<ListView>(R.id.topic_comments).adapter as CommonAdapter<*>).notifyDataSetChanged()
        }

        override fun onFailure(status: Int, message: String) = ToastUtils.showToast(context, message)

        override fun onError(message: String) = ToastUtils.showToast(context, message)
    })
}
