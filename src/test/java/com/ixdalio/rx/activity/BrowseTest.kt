/*
 * Walks the browsing screens: categories into course lists and course pages, the category ad,
 * course search paging, global search history, a module list, a topic with comments, and the
 * training-plan gate. Several tests first edit server.db, adding courses or reading its ads, and
 * one checks the click count the ad leaves there. held keeps requests waiting so a screen can be
 * left before its data arrives.
 */
package com.ixdalio.rx.activity

import android.widget.ListView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ixdalio.adsmodule.PreferenceUtils
import com.ixdalio.rx.AppTest
import com.ixdalio.rx.network.ad.AdModel
import com.ixdalio.rx.server
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class BrowseTest : AppTest() {
    /**
     * Counts the adapter's rows. When a ListView has header or footer views, its adapter wraps
     * them and counts them too, hence the minus one in the search test.
     */
    private fun rows(id: String) = (device.find(id) as ListView).adapter.count

    @Test
    fun categoriesLeadToCourseListsAndCoursePages() {
        device.start("CourseCategoryActivity")
        assertTrue(shown("育婴师"))
        device.tap("安全教育")
        device.tap("course_category_sub_list/安全教育")
        assertScreen("CourseListActivity")
        assertEquals("安全教育", text("toolbar_title"))
        device.back()
        device.tap("职业技能")
        device.tap("电工")
        assertTrue(shown("高压电工实操"))
        // filter_package narrows the list to course packages, so a single course drops out.
        device.tap("filter_package")
        assertTrue(shown("电工课程包") && !shown("电工基础"))
        device.tap("电工课程包")
        assertEquals("电工课程包", text("desc_name"))
    }

    @Test
    fun categoriesLeftBeforeTheyArrive() {
        // The start's requests are held until the screen is already gone. settle then lets their
        // answers arrive, and nothing may come back on top.
        held {
            device.start("CourseCategoryActivity")
            device.back()
        }
        device.settle()
        assertEquals(null, device.top)
    }

    @Test
    fun theCategoryAdLeadsToItsTarget() {
        // the ads a start fetched before (the app fetches them at most once a minute)
        PreferenceUtils(device.app).saveCategoryAds(Gson().fromJson(server.db["categoryAds"], Array<AdModel>::class.java).toList())
        // With the ads already saved, the category ad opens its target list and leaves one click
        // for a3 in server.db.
        device.start("WelcomeActivity")
        device.start("CourseCategoryActivity")
        device.tap("course_category_ad")
        assertScreen("CourseListActivity")
        assertEquals("电工", text("toolbar_title"))
        assertTrue(shown("高压电工实操"))
        assertEquals(1, server.db.getAsJsonObject("adClicks")["a3"].asInt)
    }

    @Test
    fun courseSearchRefreshesAndLoadsMore() {
        // Twelve added courses match the query. The first search shows 10, scrolling loads the
        // other 2, and a pull resets to 10. The minus one leaves out a row that is not a course.
        for (i in 1..12) server.db.getAsJsonArray("courses").add(JsonObject().apply {
            addProperty("id", "x$i"); addProperty("name", "测试课$i"); addProperty("currentPrice", 0.0)
        })
        device.start("CourseSearchActivity")
        device.pull("swipe_container")
        device.type("global_search_et", "测试课")
        device.enter("global_search_et")
        assertEquals(10, rows("search_course_lv") - 1)
        device.scroll("search_course_lv")
        assertEquals(12, rows("search_course_lv") - 1)
        device.pull("swipe_container")
        assertEquals(10, rows("search_course_lv") - 1)
        device.tap("测试课9")
        assertScreen("TaoCourseInfoActivity")
        device.back()
        device.tap("global_search_cancel_tv")
        assertEquals(null, device.top)
    }

    @Test
    fun globalSearchKeepsItsHistory() {
        // A search is kept as history. The next visit shows the 搜索历史 header, tapping the entry
        // runs it again, and the header's delete button empties the list.
        device.start("GlobalSearchActivity")
        device.type("global_search_et", "电工")
        device.enter("global_search_et")
        assertTrue(shown("课程") && shown("帖子"))
        device.tap("global_search_cancel_tv")
        device.start("GlobalSearchActivity")
        assertEquals("搜索历史", text("item_header_title_tv"))
        device.tap("search_item_title_tv")
        device.tap("电工考证经验分享")
        assertScreen("TopicInfoActivity")
        device.back()
        // Two backs: from the topic, then from the search screen.
        device.back()
        device.start("GlobalSearchActivity")
        device.tap("item_header_title_delete_tv")
        assertEquals(0, rows("global_search_phlv"))
    }

    @Test
    fun aModuleListAndATopicWithComments() {
        device.start("CourseModuleListActivity", mapOf("ModuleId" to "mod1", "ModuleName" to "电工专区"))
        assertEquals("电工专区", text("toolbar_title"))
        assertTrue(shown("安全用电") && shown("电工课程包"))
        signIn("13800000001")
        device.start("TopicInfoActivity", mapOf("topic_id" to "t1"))
        assertEquals("电工考证经验分享", text("topic_title"))
        assertTrue(shown("感谢分享！"))
        device.type("topic_input", "我也考过了")
        device.tap("topic_send")
        assertToast("评论成功")
        // The new comment is expected in the list right after the success toast.
        assertTrue(shown("我也考过了"))
    }

    @Test
    fun onlyTrainingAccountsReachThePlans() {
        // An ordinary account gets a toast on the plans entry. px001 reaches the plan list, and
        // its plan ad opens a course page.
        signIn("13800000001")
        device.start("CourseCategoryActivity")
        device.tap("职业技能")
        device.tap("培训计划")
        assertToast("您的账号为非培训账号.")
        signIn("px001")
        device.start("CourseCategoryActivity")
        device.tap("职业技能")
        device.tap("培训计划")
        assertScreen("PlanListActivity")
        assertTrue(shown("2026年电工培训计划"))
        device.tap("plan_ad")
        assertEquals("安全用电", text("desc_name"))
    }
}
