/*
 * Robolectric UI tests for the "mine" tab and the screens it opens, driven through AppTest's
 * device and the in-process server. Each test seeds or edits server.db first, then signs in and
 * opens the screen, because a screen only shows the data it loads when it opens. The tests tap
 * views by id or visible text and then check texts, toasts, the top screen, or the last URL a web
 * view loaded. Fragments that no screen hosts are placed into an existing activity's
 * fragment_container by host.
 */
package com.ixdalio.rx.activity

import android.webkit.WebView
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.gson.JsonObject
import com.ixdalio.qx.R
import com.ixdalio.rx.AppTest
import com.ixdalio.rx.fragment.GuideFragment
import com.ixdalio.rx.fragment.MineFragment
import com.ixdalio.rx.fragment.UserFragment
import com.ixdalio.rx.server
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class MineTest : AppTest() {
    /**
     * Reads the URL Robolectric's shadow recorded for the web_view. Tests use it to check which H5
     * route an entry opened, without rendering the page.
     */
    private fun url() = shadowOf(device.find("web_view") as WebView).lastLoadedUrl

    private fun mine() {
        // A fresh MainActivity is started each time, so sign-in state must already be set for the
        // tab to show that user.
        device.start("MainActivity")
        device.tap("tab_mine")
    }

    /** A fragment that no screen hosts, shown in a plain host as the code would. */
    private fun host(fragment: Fragment) {
        // CourseCategoryActivity is used only because its layout has R.id.fragment_container.
        // commitNow makes the fragment's view exist before settle runs the pending work.
        val activity = device.start("CourseCategoryActivity") as AppCompatActivity
        activity.supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commitNow()
        device.settle()
    }

    @Test
    fun loggedOutEveryEntryAsksToSignIn() {
        mine()
        assertEquals("快,点我登录", text("nick_name_tv"))
        // Going back after each entry closes the sign-in prompt before the next entry is tapped.
        for (entry in listOf("course_layout", "class_layout", "down_layout", "top_user_layout")) {
            device.tap(entry)
            assertTrue(entry, shown("need_login"))
            device.back()
        }
        device.menu("action_collect")
        assertTrue(shown("need_login"))
    }

    @Test
    fun loggedInShowsTheUserAndTheirCounts() {
        // The mobile is set before sign-in so the nick name shows it masked. 13612341234 keeps its
        // first three and last four digits and becomes 136****1234.
        server.db.getAsJsonArray("users")[0].asJsonObject.addProperty("mobile", "13612341234")
        signIn("13800000001")
        mine()
        assertEquals("136****1234", text("nick_name_tv"))
        assertEquals("王明", text("user_real_name"))
        // Counts are drawn as the number followed by " >".
        assertEquals("2 >", text("course_count"))
        assertEquals("2 >", text("class_count"))
        assertTrue(text("message_count").contains("2"))
        device.tap("class_layout")
        // The class list route ends with the user id and then the login name.
        assertTrue(url().endsWith("#/m/classList/u1/13800000001"))
        device.back()
        device.tap("online_service_layout")
        assertTrue(url().contains("/h5/app/consultation.html"))
        device.back()
        device.tap("phone_service_layout")
        // The screen dump records launched intents, here a dial intent carrying the service phone.
        assertTrue(device.screen().contains("[phone] opens android.intent.action.DIAL tel:400-800-1026"))
        device.tap("remedial_layout")
        assertTrue(url().endsWith("#/m/missedList/u1/13800000001"))
        device.back()
        // Switching to px001 clears the class count, and logging out clears the course count, so
        // stale counts never carry over to another user.
        signIn("px001")
        assertEquals("", text("class_count"))
        device.start("SettingActivity")
        device.tap("setting_logout")
        assertEquals("", text("course_count"))
    }

    @Test
    fun onlyAFlaggedUserSeesTheRemedialEntry() {
        signIn("px001")
        mine()
        assertFalse(shown("remedial_layout"))
    }

    @Test
    fun myCoursesPageAndOpen() {
        signIn("13800000001")
        val purchases = server.db.getAsJsonArray("purchases")
        // Ten purchases are added to the two u1 already has, giving 12.
        repeat(10) { purchases.add(JsonObject().apply { addProperty("userId", "u1"); addProperty("courseId", "c4") }) }
        mine()
        device.tap("course_layout")
        // One adapter row is not a course, so one is subtracted. The first page holds 10 rows,
        // scrolling loads the other 2, and pulling to refresh returns to the first 10.
        assertEquals(10, (device.find("my_course_lv") as ListView).adapter.count - 1)
        device.scroll("my_course_lv")
        assertEquals(12, (device.find("my_course_lv") as ListView).adapter.count - 1)
        device.pull("swipe_container")
        assertEquals(10, (device.find("my_course_lv") as ListView).adapter.count - 1)
        device.scroll("my_course_lv")
        // A fresh MyCourseActivity shows the 3D course's notice dialog, which must be dismissed
        // before the next row can be tapped.
        device.start("MyCourseActivity")
        device.tap("高压电工实操")
        assertTrue(text("message").startsWith("3D仿真课程为实操课程"))
        device.tap("我知道了")
        device.tap("电工基础")
        assertScreen("TaoCourseInfoActivity")
    }

    private fun papers() = (device.find("paper_list_view") as androidx.recyclerview.widget.RecyclerView).adapter!!.itemCount

    @Test
    fun examsOpenTheExamOrItsReview() {
        // p3 to p12 add ten papers to the two that exist, so 12 in all with 10 on the first page.
        for (i in 3..12) server.db.getAsJsonArray("papers").add(JsonObject().apply {
            addProperty("id", "p$i"); addProperty("name", "模拟考试$i"); addProperty("courseId", "c1")
            addProperty("courseName", "电工基础"); addProperty("count", "50"); addProperty("duration", "90")
        })
        signIn("13800000001")
        mine()
        device.tap("down_layout")
        assertEquals("我的考试", device.top!!.title)
        device.tap("电工模拟考试（二）")
        // The server's message starts with a code and a space, and the toast shows only the text
        // after it.
        assertToast("1 考试尚未开始或已结束".substringAfter(' '))
        device.tap("电工模拟考试（一）")
        assertTrue(url().endsWith("#/m/exam/u1/p1?title_bar_mode=none"))
        device.back()
        device.tap("查看答卷")
        assertTrue(url().endsWith("#/m/exam/review/u1/er1?title_bar_mode=none"))
        device.back()
        // a second page, then back from an exam: the first page again, each paper once
        device.scroll("paper_list_view")
        assertEquals(12, papers())
        device.tap("模拟考试10")
        device.back()
        assertEquals(10, papers())
    }

    @Test
    fun theMineTabCoveredByAnotherPageDrawsAgainWhenItReturns() {
        val crashes = ArrayList<Throwable>() // what would stop the app on a phone
        // Uncaught exceptions are collected instead of ending the test, so a crash from a late
        // response to a hidden fragment shows up in the list.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes.add(e) }
        signIn("13800000001")
        val fragments = (device.start("CourseCategoryActivity") as AppCompatActivity).supportFragmentManager
        fragments.beginTransaction().replace(R.id.fragment_container, UserFragment.newInstance()).commitNow()
        // covered while the user, the counts and the service phone are on their way
        fragments.beginTransaction().replace(R.id.fragment_container, Fragment()).addToBackStack(null).commit()
        fragments.executePendingTransactions()
        // The responses arrive while the UserFragment's view is gone. After the pop, they must
        // still be drawn.
        device.settle()
        fragments.popBackStackImmediate()
        device.settle()
        assertEquals("400-800-1026", text("service_phone_tv"))
        assertEquals("2 >", text("course_count"))
        assertEquals(listOf<Throwable>(), crashes)
        Thread.currentThread().uncaughtExceptionHandler = null
    }

    @Test
    fun messagesAreReadAndCountedAgain() {
        signIn("13800000001")
        mine()
        device.tap("message_layout")
        // The user starts with 2 unread messages.
        assertTrue(shown("message_item_new_count_tv"))
        device.tap("系统通知")
        device.tap("● 系统维护通知")
        assertEquals("本周六 0:00-6:00 系统维护，期间暂停服务。", text("message_detail_content_tv"))
        device.back()
        // A read message loses its "● " mark.
        assertTrue(shown("欢迎使用淘课") && !shown("● 系统维护通知"))
        device.back()
        // Reading one of the 2 leaves 1 unread.
        assertEquals("1", text("message_item_new_count_tv"))
    }

    @Test
    fun favouritesAndTheirDeleteMode() {
        signIn("13800000001")
        mine()
        device.menu("action_collect")
        assertTrue(shown("安全用电"))
        device.tap("next_button")
        // next_button toggles delete mode, and its label changes while the mode is on.
        assertEquals("完成", text("next_button"))
        device.tap("item_delete")
        assertFalse(shown("安全用电"))
        device.tap("帖子")
        // The pager keeps several pages, so only its visible WebView is the topics page.
        val topics = device.top!!.findViewById<android.view.View>(R.id.my_pager).let { pager ->
            device.visible(pager).filterIsInstance<WebView>().first()
        }
        // Delete mode carries over to the topics tab and is passed to its page as a script call.
        // Toggling off sends false.
        assertEquals("javascript:showDelete(true)", shadowOf(topics).lastLoadedUrl)
        device.tap("next_button")
        assertEquals("javascript:showDelete(false)", shadowOf(topics).lastLoadedUrl)
    }

    @Test
    fun theOlderMineTabOpensItsScreens() {
        signIn("px001")
        val fragment = MineFragment.newInstance()
        host(fragment)
        // Called by hand, as nothing in the plain host reports that the fragment became visible.
        fragment.onFragmentVisibleChange(true)
        device.settle()
        assertEquals("培训学员", text("nick_name_tv"))
        assertTrue(shown("电工课程包"))
        for ((entry, screen) in listOf("mine_action_message" to "MessageCenterActivity", "mine_action_download" to "DownloadActivity",
                "top_user_layout" to "UserInfoSettingActivity", "mine_action_order" to "UserOrderActivity",
                "mine_action_tran" to "PlanListActivity")) {
            device.tap(entry)
            assertScreen(screen)
            device.back()
        }
        device.menu("我的帖子")
        assertScreen("MyTopicActivity")
    }

    @Test
    fun aScanResultAndTheLastGuidePage() {
        // The scanned text arrives as the ARG_SHOW_TEXT extra.
        device.start("ScanResultActivity", mapOf("ARG_SHOW_TEXT" to "QX-2026"))
        assertEquals("QX-2026", text("scan_result_text"))
        device.up()
        host(GuideFragment(R.drawable.guide3))
        // The top activity is recreated to check that the last guide page still works after it is
        // rebuilt. Its last ImageView then leads to MainActivity.
        device.stack.last().controller.recreate()
        device.settle()
        device.visible(device.top!!.window.decorView).last { it is android.widget.ImageView }.performClick()
        device.settle()
        assertScreen("MainActivity")
    }
}
