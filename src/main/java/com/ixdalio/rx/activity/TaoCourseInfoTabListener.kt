/*
 * Reacts to tab selection on TaoCourseInfoActivity. When the second tab is chosen for a course
 * with no courses and no chapters, it expands the app bar. It then tracks analytics events, and
 * which events depend on the type of fragment at index 1 of the activity's page adapter. A chapter
 * fragment there produces course-detail events that include the course id, and a package fragment
 * produces class-detail events. Reselecting or unselecting a tab does nothing.
 */
package com.ixdalio.rx.activity

import com.ixdalio.analytics.Analytics
import com.ixdalio.analytics.AnalyticsEvent
import com.ixdalio.qx.R
import com.ixdalio.rx.fragment.TaoCourseChapterFragment
import com.ixdalio.rx.fragment.TaoCoursePackageFragment
import com.ixdalio.rx.network.course.CourseInfoModel
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout

class CourseTabSelectedListener(private val course: CourseInfoModel.CourseModel, private val activity: TaoCourseInfoActivity) : TabLayout.OnTabSelectedListener {

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {

    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Both lists count as empty whether they are null or have size 0, and both must be empty
        // before the app bar is expanded.
        if (tab?.position == 1 && (course.courses == null || course.courses.size == 0)
                && (course.chapters == null || course.chapters.size == 0)) {
            activity.findViewById<AppBarLayout>(R.id.app_bar).setExpanded(true)
        }
        // The size check comes first so that reading fragments[1] cannot go past the end of the
        // list.
        if (activity.pageAdapter.fragments.size > 1 && activity.pageAdapter.fragments[1] is TaoCourseChapterFragment) {
            if(tab?.position==0){

                // The first tab sends two events, and only the view event carries
                // activity.courseId.
                Analytics.getInstance().trackEvent("courseDetailPageModuleView",AnalyticsEvent(
                        event = mapOf("moduleName_var" to "简介",
                                "courseId_var" to activity.courseId)));
                Analytics.getInstance().trackEvent("courseVideoPageModuleClick",AnalyticsEvent(
                        event = mapOf("module_var" to "简介")))

            }else if(tab?.position==1){

                Analytics.getInstance().trackEvent("courseDetailPageModuleView",AnalyticsEvent(
                        event = mapOf("moduleName_var" to "目录",
                                "courseId_var" to activity.courseId)));

                Analytics.getInstance().trackEvent("courseVideoPageModuleClick",AnalyticsEvent(
                        event = mapOf("module_var" to "目录")))


            }
        }
        // With a package fragment at index 1, each tab sends a single classDetailPageModuleClick
        // event.
        if (activity.pageAdapter.fragments.size > 1 && activity.pageAdapter.fragments[1] is TaoCoursePackageFragment) {

            if(tab?.position==0){

                Analytics.getInstance().trackEvent("classDetailPageModuleClick",AnalyticsEvent(
                        event = mapOf("module_var" to "班级详情")))

            }else if(tab?.position==1){


                Analytics.getInstance().trackEvent("classDetailPageModuleClick",AnalyticsEvent(
                        event = mapOf("module_var" to "所含课程")))

            }
        }
    }

}
