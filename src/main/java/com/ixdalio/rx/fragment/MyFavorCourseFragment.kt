/*
 * Lists the user's favorite courses from the server in a ListView. Tapping a row opens the course
 * page, and a delete button removes the favorite and then reloads the whole list. The adapter and
 * the loaders share the courses list, which is refilled in place before the adapter is notified.
 * Constants.SHOW_DELETE is read each time a row is bound to decide whether delete buttons appear.
 */
package com.ixdalio.rx.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ixdalio.qx.R
import com.ixdalio.rx.activity.TaoCourseInfoActivity
import com.ixdalio.rx.adapter.CommonAdapter
import com.ixdalio.rx.config.Constants
import com.ixdalio.rx.network.Network
import com.ixdalio.rx.network.app.ApiApp
import com.ixdalio.rx.network.course.CourseEntity
import com.ixdalio.rx.network.user.ApiUser
import com.ixdalio.rx.utils.ToastUtils
import com.ixdalio.rx.utils.UserManager
import com.ixdalio.rx.utils.ViewHolder

/**
 * 收藏的课程：点开课程；删除模式（Constants.SHOW_DELETE）下每行可取消收藏
 */
class MyFavorCourseFragment : Fragment() {
    /**
     * Backing list that the adapter reads directly, so it is changed in place and never replaced.
     */
    private val courses = ArrayList<CourseEntity>()
    /**
     * A change of Constants.SHOW_DELETE shows on visible rows only after they are bound again
     * through notifyDataSetChanged.
     */
    val adapter = object : CommonAdapter<CourseEntity>(courses, R.layout.item_favor_course) {
        override fun convert(holder: ViewHolder, item: CourseEntity) {
            holder.setText(R.id.item_name, item.name).setImage(R.id.item_image, item.image_url)
                .setVisibility(R.id.item_delete, if (Constants.SHOW_DELETE) View.VISIBLE else View.GONE)
            // Set on every bind because rows are recycled, so the listener captures the row's
            // current item.
            holder.getView<View>(R.id.item_delete).setOnClickListener { remove(item) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.activity_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<ListView>(R.id.list)
        list.adapter = adapter
        // This list has no header, so position indexes courses directly.
        list.setOnItemClickListener { _, _, position, _ ->
            startActivity(Intent(context, TaoCourseInfoActivity::class.java).putExtra("course_id", courses[position].id)
                .putExtra("title", courses[position].name))
        }
        view.findViewById<TextView>(R.id.list_empty).text = "还没有收藏课程"
        list.emptyView = view.findViewById(R.id.list_empty)
        loadData()
    }

    /**
     * Fetches only the first page and returns without a request when detached; a null list clears
     * the rows.
     */
    fun loadData() {
        val context = context ?: return
        ApiUser.myFavorCourses(UserManager.getLoginName(context), 1, object : Network.OnResponseListListener<CourseEntity> {
            override fun onSuccess(list: List<CourseEntity>?) {
                courses.clear()
                courses.addAll(list.orEmpty())
                adapter.notifyDataSetChanged()
            }

            override fun onFailure(status: Int, message: String) = ToastUtils.showToast(context, message)

            override fun onError(message: String) = ToastUtils.showToast(context, message)
        })
    }

    /**
     * On success the list is fetched again instead of dropping the row locally, so the rows follow
     * the server.
     */
    private fun remove(course: CourseEntity) {
        val context = context ?: return
        ApiApp.removeFavor(UserManager.getLoginName(context), course.id, "course", object : Network.OnResponseBaseListener {
            override fun onSuccess() = loadData()

            override fun onFailure(status: Int, message: String) = ToastUtils.showToast(context, message)

            override fun onError(message: String) = ToastUtils.showToast(context, message)
        })
    }
}
