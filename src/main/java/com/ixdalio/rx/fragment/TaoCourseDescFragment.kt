/*
 * Shows a course's details as a ListView header above its comments. The course is read from the
 * arguments in onViewCreated and fills the header, and refreshComments loads comments into a list
 * that the adapter shares.
 */
package com.ixdalio.rx.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ixdalio.qx.R
import com.ixdalio.rx.adapter.CommonAdapter
import com.ixdalio.rx.network.Network
import com.ixdalio.rx.network.comment.ApiComment
import com.ixdalio.rx.network.common.Comment
import com.ixdalio.rx.network.course.CourseInfoModel
import com.ixdalio.rx.utils.TimeUtils
import com.ixdalio.rx.utils.ViewHolder

/**
 * 课程简介：名称、讲师、价格、介绍与课程评论
 */
class TaoCourseDescFragment : Fragment() {
    /**
     * Set in onViewCreated; refreshComments reads it, so calling that earlier throws.
     */
    private lateinit var course: CourseInfoModel.CourseModel
    private val comments = ArrayList<Comment>()
    private var adapter: CommonAdapter<Comment>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_tao_course_desc, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        course = requireArguments().getParcelable("PARAM_COURSE")!!
        val header = layoutInflater.inflate(R.layout.tao_course_desc_header, null)
        header.findViewById<TextView>(R.id.desc_name).text = course.name
        header.findViewById<TextView>(R.id.desc_teacher).text = "讲师：${course.teacher ?: "-"}    ${course.orgName ?: ""}"
        // Prices under 0.01 show the free label, so 0.005 shows free while 12.5 goes through
        // format_rmb.
        header.findViewById<TextView>(R.id.desc_price).text =
            if (course.currentPrice < 0.01) getString(R.string.label_free) else getString(R.string.format_rmb, course.currentPrice)
        header.findViewById<TextView>(R.id.desc_text).text = course.description
        val list = view.findViewById<ListView>(R.id.desc_list)
        // Not selectable, and added before the adapter is set, as older ListView versions require.
        list.addHeaderView(header, null, false)
        adapter = object : CommonAdapter<Comment>(comments, R.layout.item_comment) {
            override fun convert(holder: ViewHolder, item: Comment) {
                holder.setText(R.id.comment_name, item.nickName).setText(R.id.comment_content, item.content)
                    .setText(R.id.comment_time, TimeUtils.getDateTimeDescription(item.createTime))
            }
        }
        list.adapter = adapter
        refreshComments()
    }

    /** Loads the course's comments again. */
    fun refreshComments() = ApiComment.list(course.id, "course", object : Network.OnResponseListListener<Comment> {
        override fun onSuccess(list: List<Comment>?) {
            comments.clear()
            comments.addAll(list.orEmpty())
            // The adapter is null until onViewCreated, in which case ?. skips the refresh.
            adapter?.notifyDataSetChanged()
        }

        // Failures and errors leave the current comments in place and show no message.
        override fun onFailure(status: Int, message: String) {}

        override fun onError(message: String) {}
    })

    companion object {
        fun newInstance(course: CourseInfoModel.CourseModel) =
            TaoCourseDescFragment().apply { arguments = Bundle().apply { putParcelable("PARAM_COURSE", course) } }
    }
}
