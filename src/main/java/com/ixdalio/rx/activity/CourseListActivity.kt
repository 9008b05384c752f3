/*
 * Lists one category's courses in a RecyclerView with paging. The query is filled from the intent
 * extras and the login name. load resets to the first page on start, pull-to-refresh and filter
 * changes, and asks for the next page when the list is scrolled to its last item. The loading flag
 * allows one request at a time. Every outcome goes through done, which clears the flag, stops the
 * spinner, refreshes the adapter and shows the tip when there are no courses.
 */
package com.ixdalio.rx.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixdalio.qx.R
import com.ixdalio.rx.network.Network
import com.ixdalio.rx.network.course.ApiCourse
import com.ixdalio.rx.network.course.CourseListModel
import com.ixdalio.rx.network.course.RequestCourseListQueryParameter
import com.ixdalio.rx.utils.UserManager
import com.longsichao.app.rx.base.image.BaseImage

/**
 * 某分类的课程（CategoryId、CategoryName、from），可只看课程包；下拉刷新，滑到底加载下一页
 */
class CourseListActivity : AppCompatActivity() {
    /**
     * Shared with the adapter, which reads it directly.
     */
    private val courses = ArrayList<CourseListModel.ListModel>()
    private val query = RequestCourseListQueryParameter()
    /**
     * While true, load returns at once, so a scroll or filter tap during a request is dropped.
     */
    private var loading = false
    /**
     * Looked up on each access rather than cached.
     */
    private val list get() = findViewById<RecyclerView>(com.ixdalio.app.zyjnts.R.id.course_lv)
    private val refresh get() = findViewById<SwipeRefreshLayout>(com.ixdalio.app.zyjnts.R.id.swipe_container)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_course_list)
        val toolbar = findViewById<Toolbar>(com.ixdalio.app.zyjnts.R.id.toolbar)
        toolbar.findViewById<TextView>(com.ixdalio.app.zyjnts.R.id.toolbar_title).text = intent.getStringExtra("CategoryName")
        toolbar.setNavigationIcon(R.drawable.ic_topbar_back)
        toolbar.setNavigationOnClickListener { finish() }
        query.setLoginName(UserManager.getLoginName(this))
        query.setCategoryId(intent.getStringExtra("CategoryId") ?: "")
        query.setFrom(intent.getStringExtra("from"))
        // isPackage "" shows all courses and "1" only packages. A tap marks its own button
        // selected and reloads from the first page.
        for ((id, isPackage) in listOf(R.id.filter_all to "", R.id.filter_package to "1")) {
            findViewById<TextView>(id).setOnClickListener {
                findViewById<View>(R.id.filter_all).isSelected = isPackage.isEmpty()
                findViewById<View>(R.id.filter_package).isSelected = isPackage.isNotEmpty()
                query.setIsPackage(isPackage)
                load(true)
            }
        }
        // The "all" filter starts selected.
        findViewById<View>(R.id.filter_all).isSelected = true
        refresh.setOnRefreshListener { load(true) }
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = Adapter()
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val last = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                // Pages hold 10 items, so a size that is a multiple of 10 means more may follow.
                // With 20 courses shown, idle on the last one, a next page is requested; with 17,
                // the last page came back short and nothing is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && last + 1 == courses.size && courses.size % 10 == 0) load(false)
            }
        })
        load(true)
    }

    private fun load(first: Boolean) {
        if (loading) return
        loading = true
        if (first) query.firstPage() else query.nextPage()
        ApiCourse.list(query, object : Network.OnResponseListListener<CourseListModel.ListModel> {
            override fun onSuccess(page: List<CourseListModel.ListModel>?) {
                // Cleared only on first-page success, so a failed refresh keeps the old list.
                if (first) courses.clear()
                courses.addAll(page.orEmpty())
                // A null tip is used when there are courses; the no-data text when there are none.
                done(if (courses.isEmpty()) getString(R.string.no_data_tips) else null)
            }

            // The message is visible only when the list is empty, because done hides the tip
            // otherwise.
            override fun onFailure(status: Int, message: String) = done(message)

            override fun onError(message: String) = done(message)
        })
    }

    private fun done(tip: String?) {
        loading = false
        refresh.isRefreshing = false
        list.adapter?.notifyDataSetChanged()
        findViewById<TextView>(com.ixdalio.app.zyjnts.R.id.no_data_tips).apply {
            visibility = if (courses.isEmpty()) View.VISIBLE else View.GONE
            text = tip
        }
    }

    inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_course_list, parent, false)) {}

        override fun getItemCount() = courses.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val course = courses[position]
            val view = holder.itemView
            view.findViewById<TextView>(R.id.course_plays).text = getString(R.string.format_view_count, course.plays)
            view.findViewById<TextView>(R.id.course_title).text = course.name
            view.findViewById<TextView>(R.id.item_hours).text = getString(R.string.format_hours, course.testHours)
            view.findViewById<TextView>(R.id.item_org_name).text = getString(R.string.format_org_name, course.orgName)
            BaseImage.showImage(course.imageUrl, view.findViewById<ImageView>(R.id.course_list_iv))
            view.setOnClickListener {
                // Inside apply, intent is this activity's intent, so "from" is forwarded only when
                // this screen received one.
                startActivity(Intent(this@CourseListActivity, TaoCourseInfoActivity::class.java)
                    .putExtra("course_id", course.id).putExtra("title", course.name)
                    .putExtra("fromPage", CourseListActivity::class.java.simpleName)
                    .apply { intent.getStringExtra("from")?.let { putExtra("from", it) } })
            }
        }
    }
}
