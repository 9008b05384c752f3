/*
 * Lists the signed-in user's courses in a pinned-header list with pull-to-refresh and paged
 * loading, and opens a course's detail screen on tap. initData wires up the list, hands the shared
 * course list and adapter to initListWrapper, and then requests page 1. After that,
 * LvOnScrollListener resets or advances pageOffset and sends the same request to the same response
 * listener. Tapping a 3D simulation course only shows an explanatory dialog, while any other
 * course starts TaoCourseInfoActivity and logs a click event. onResume and onPause open and close
 * the page in two analytics services under one page name.
 */
package com.ixdalio.rx.activity

import android.content.Intent
import android.widget.AbsListView

import androidx.appcompat.app.AlertDialog
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ixdalio.analytics.Analytics
import com.ixdalio.analytics.AnalyticsEvent
import com.ixdalio.qx.R
import com.ixdalio.rx.adapter.MyCourseAdapter
import com.ixdalio.rx.base.BaseActivity
import com.ixdalio.rx.network.Network
import com.ixdalio.rx.network.course.CourseEntity
import com.ixdalio.rx.network.user.ApiUser
import com.ixdalio.rx.utils.UserManager
import com.ixdalio.rx.view.PinnedHeaderListView
import com.google.gson.reflect.TypeToken
import com.umeng.analytics.MobclickAgent

class MyCourseActivity : BaseActivity() {

    /**
     * The adapter below and initListWrapper both receive this same list object, so they work on
     * one backing list.
     */
    private var itemEntities: List<CourseEntity> = ArrayList()
    private var myCourseAdapter: MyCourseAdapter = MyCourseAdapter(itemEntities)

    /**
     * Server page number, starting at 1. A refresh sets it back to 1 and each load-more adds 1
     * before requesting, so after two load-mores page 3 is asked for.
     */
    private var pageOffset: Int = 1

    override fun getLayoutId(): Int {
        return R.layout.activity_my_course
    }

    override fun initSubView() {

    }

    override fun initTitleBar() {
    }

    override fun initData() {
        commonTitleTv!!.text = "我的学习"

        // Two separate LvOnScrollListener instances are used, one as the refresh listener here and
        // one as the scroll listener below; they keep no state of their own because pageOffset
        // lives in the activity.
        findViewById<SwipeRefreshLayout>(R.id.swipe_container)
                .setOnRefreshListener(LvOnScrollListener())

        findViewById<PinnedHeaderListView>(R.id.my_course_lv).setOnScrollListener(LvOnScrollListener())

        findViewById<PinnedHeaderListView>(R.id.my_course_lv).adapter = myCourseAdapter
        val view = layoutInflater.inflate(R.layout.listview_item_header, findViewById<PinnedHeaderListView>(R.id.my_course_lv), false)
        // The inflated row becomes the list's pinned header, which onScroll keeps positioned.
        findViewById<PinnedHeaderListView>(R.id.my_course_lv).setPinnedHeader(view)

        // 初始化刷新数据
        initListWrapper(findViewById(R.id.swipe_container), findViewById(R.id.my_course_lv)
                , itemEntities, myCourseAdapter, "list", object : TypeToken<List<CourseEntity>>() {}.type)

        var username = UserManager.getLoginName(context)
        // First page request; its result goes to the same listener that refresh and load-more use.
        ApiUser.myCourse(username, pageOffset, refreshAndLoadMoreListener as Network.OnResponseListListener<CourseEntity>)

        findViewById<PinnedHeaderListView>(R.id.my_course_lv)
                .setOnItemClickListener { parent, view, position, id ->
                    var entity = parent.getItemAtPosition(position) as CourseEntity
                    // 3D仿真课程类型：016006
                    if("016006" == entity.goodsType){
                        // A 3D course opens no detail screen and logs no click event.
                        sho3dCourseDialog()
                    }else{
                        var intent = Intent(this, TaoCourseInfoActivity::class.java)
                        intent.putExtra("course_id", entity.id)
                        intent.putExtra("title", entity.name)
                        // Tells the detail screen which page launched it.
                        intent.putExtra("fromPage", MyCourseActivity::class.simpleName)
                        startActivity(intent)
                        //数据分析
                        analyticsCourseClick(position + 1, entity.name)
                    }

                }
    }


    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("我的课程页")
        com.ixdalio.rx.rongxueanalytics.RXAnalyties.onResume(this, "我的课程页")
        //数据分析
        Analytics.getInstance().trackEvent("myStudyPageView")
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("我的课程页")
        com.ixdalio.rx.rongxueanalytics.RXAnalyties.onPuase(this, "我的课程页")
    }

    inner class LvOnScrollListener : MoreRefreshListener() {

        override fun onRefresh() {
            super.onRefresh()
            pageOffset = 1
            var username = UserManager.getLoginName(context)
            ApiUser.myCourse(username, pageOffset, refreshAndLoadMoreListener as Network.OnResponseListListener<CourseEntity>)
        }

        override fun onLoadMore() {
            super.onLoadMore()
            ++pageOffset
            var username = UserManager.getLoginName(context)
            ApiUser.myCourse(username, pageOffset, refreshAndLoadMoreListener as Network.OnResponseListListener<CourseEntity>)
        }

        /**
         * Keeps the pinned header in step with the first visible row; scroll events from any other
         * AbsListView type are ignored.
         */
        override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
            if (view is PinnedHeaderListView) {
                view.controlPinnedHeader(firstVisibleItem)
            }
        }
    }

    private fun sho3dCourseDialog(){
        var builder = AlertDialog.Builder(this).setTitle(R.string.tips)
                .setMessage("3D仿真课程为实操课程，须下载专业程序在电脑端进行学习，请登录电脑端在我的学习列表页点击〔进入学习〕按钮进行下载安装学习。")
                .setPositiveButton("我知道了", { dialog, which: Int ->
                    dialog.dismiss()
                })
        builder.show()
    }

    /**
     * 课程点击事件
     */
    private fun analyticsCourseClick(id:Int, title:String){
        val floorVar = HashMap<String,Int>()
        floorVar.put("floor_var",id)
        Analytics.getInstance().trackEvent("enterLearningClick", AnalyticsEvent(event = floorVar))
    }

}
