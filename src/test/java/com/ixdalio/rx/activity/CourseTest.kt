/*
 * Covers the course page. It checks which tabs show by course, preview and free-section playback
 * when not bought, and resuming and saved study time when bought. It also checks the face check
 * during play, favourite, comment and joining, an unpaid purchase, order-page request pacing, an
 * expired course and a web page. studyTime reads a section's saved progress back out of server.db,
 * and playing reads the text after the slash in video_time.
 */
package com.ixdalio.rx.activity

import android.webkit.WebView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.ixdalio.qx.R
import com.ixdalio.rx.AppTest
import com.ixdalio.rx.server
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class CourseTest : AppTest() {
    /**
     * Opens the page for a course id, then settles so its loaded data and tabs are in place before
     * the test looks.
     */
    private fun open(id: String) = device.start("TaoCourseInfoActivity", mapOf("course_id" to id)).also { device.settle() }

    private fun tabs() = (device.find("tab_layout") as TabLayout).let { t -> (0 until t.tabCount).map { t.getTabAt(it)!!.text.toString() } }

    /**
     * Gives 0.0 when no progress entry exists for the section, so a section never saved reads as
     * zero.
     */
    private fun studyTime(section: String) = server.db.getAsJsonArray("progress").map { it.asJsonObject }
        .firstOrNull { it["sectionId"].asString == section }?.get("studyTime")?.asDouble ?: 0.0

    private fun playing() = text("video_time").substringAfter('/')

    @Test
    fun coursesShowTheirTabsByType() {
        open("c2")
        assertNull(device.findOrNull("tab_layout"))
        assertEquals(1, device.top!!.findViewById<ViewPager>(R.id.pager).adapter!!.count)
        open("c1")
        assertEquals(listOf("简介", "目录"), tabs())
        open("c3")
        assertEquals(listOf("简介", "课程"), tabs())
        // The 课程 tab of c3 lists its two courses, and tapping one opens that course's own page.
        device.tap("课程")
        assertEquals("共2门课程", text("tv"))
        device.tap("安全用电")
        assertEquals("安全用电", text("desc_name"))
    }

    @Test
    fun notBoughtPlaysThePreviewAndFreeSectionsOnly() {
        open("c1")
        // Not signed in, the cover plays the preview. At its end the tip asks to buy and offers
        // replay. In the catalogue only 1.1 plays, and 1.2 asks to join the course first.
        device.tap("cover_layout")
        device.run(2000)
        assertEquals("00:10", playing())
        device.run(10000)
        assertEquals("00:20", playing())
        device.run(21000)
        assertEquals("购买后可观看完整视频", text("tip_text"))
        assertTrue(shown("replay_btn"))
        device.tap("目录")
        device.tap("1.2 欧姆定律  00:30")
        assertEquals("将课程加入学习后观看视频", text("message"))
        device.tap("取消")
        device.tap("1.1 电流与电压  00:20")
        device.run(2000)
        assertEquals("00:20", playing())
    }

    @Test
    fun boughtResumesSavesOnLeavingAndMovesOnAfterTheCountdown() {
        signIn("13800000001")
        open("c1")
        device.tap("cover_layout")
        device.run(3000)
        assertEquals("00:30", playing())
        // Leaving the page saves progress, so s2 holds at least one unit after backing out.
        device.back()
        assertNull(device.top)
        assertTrue(studyTime("s2") >= 1.0)
        open("c1")
        device.tap("cover_layout")
        device.run(5000)
        // Play stops for a face check. After it passes and play continues, s2 runs to its end, the
        // next-section tip shows, and s2 holds at least 29.
        device.tap("开始验证")
        device.until { device.findOrNull("继续学习") != null }
        device.tap("继续学习")
        device.until { (device.findOrNull("tip_text") as? android.widget.TextView)?.text == "即将播放下一章节" }
        assertTrue(studyTime("s2") >= 29)
        device.run(4000)
        assertEquals("00:15", playing())
    }

    @Test
    fun aFinishedSectionPlayedAgainKeepsItsTimeToItself() {
        signIn("13800000001")
        open("c1")
        device.tap("目录")
        device.tap("1.1 电流与电压  00:20")
        // s1 is played to its end and settled, and s2 must still read 0: time spent on one section
        // is not credited to the next.
        device.until { (device.findOrNull("tip_text") as? android.widget.TextView)?.text == "即将播放下一章节" }
        device.settle()
        assertEquals(0.0, studyTime("s2"), 0.0)
    }

    @Test
    fun aFailedFaceCheckAsksAgain() {
        signIn("13800000001")
        open("c1")
        device.tap("cover_layout")
        device.run(5000)
        // With camera.face set the check fails. The property is cleared in finally, so the retry
        // runs without it and succeeds.
        System.setProperty("camera.face", "someone else")
        try {
            device.tap("开始验证")
            device.until { device.findOrNull("重新验证") != null }
            assertEquals("验证失败，请重新进行人脸验证", text("message"))
        } finally {
            System.clearProperty("camera.face")
        }
        device.tap("重新验证")
        device.until { device.findOrNull("继续学习") != null }
    }

    @Test
    fun favouriteCommentAndJoinAFreeCourse() {
        signIn("px001")
        open("c1")
        // The favar menu item toggles: the first tap adds, the second removes.
        device.menu("favar")
        assertToast("收藏成功")
        device.menu("favar")
        assertToast("取消收藏")
        device.tap("comment_tool_layout")
        device.tap("comment_btn")
        // An empty comment is rejected with an error on the field.
        assertEquals("评论内容不能为空", (device.find("comment_text") as android.widget.EditText).error)
        device.type("comment_text", "很实用")
        device.tap("comment_btn")
        assertToast("评论成功")
        assertTrue(shown("很实用"))
        open("c2")
        // c2 joins directly from buy_button, which then hides.
        device.tap("buy_button")
        assertToast("已加入学习")
        assertTrue(!shown("buy_button"))
    }

    @Test
    fun buyingEndsUnpaid() {
        signIn("px001")
        open("c4")
        device.tap("buy_button")
        assertScreen("CourseOrderActivity")
        assertEquals("立即支付 ¥49.00", text("payment_buy"))
        // Paying with no method chosen asks for one, and both methods end here with the
        // not-completed toast.
        device.tap("payment_buy")
        assertTrue(device.findOrNull("请选择支付方式") != null)
        device.tap("微信支付")
        device.tap("payment_buy")
        assertToast("支付未完成")
        device.tap("支付宝支付")
        device.tap("payment_buy")
        assertToast("支付未完成")
        device.back()
        assertScreen("TaoCourseInfoActivity")
        // The user's order list shows the unpaid order, which can be cancelled there.
        com.ixdalio.rx.payment.Payment.userOrder(device.top!!, "px001")
        device.settle()
        assertEquals("待支付", text("payment_item_status"))
        device.tap("取消订单")
        assertToast("订单已取消")
        assertEquals("已取消", text("payment_item_status"))
    }

    @Test
    fun anOrderPageAsksForItsCourseNowAndThenUntilLeft() {
        // the order is created, but its course, expired for this user, does not load
        val sent = java.util.concurrent.atomic.AtomicInteger()
        // Every request passes through the default-args hook, so this counts them. Within 1 s at
        // most 3 go out, more follow within 3 s, and none after leaving.
        com.ixdalio.rx.network.Network.networkConfig.setDefaultArgs { sent.incrementAndGet(); HashMap() }
        device.start("CourseOrderActivity", mapOf("LoginName" to "13800000001", "CourseId" to "c5"))
        device.run(1000)
        val asked = sent.get()
        assertTrue("$asked requests", asked <= 3)
        device.run(3000)
        assertTrue(sent.get() > asked)
        device.back()
        val left = sent.get()
        device.run(10000)
        assertEquals(left, sent.get())
        // left before the order is created
        held {
            // The order request is held until after back, and the settled answer must not bring a
            // screen back.
            device.start("CourseOrderActivity", mapOf("LoginName" to "px001", "CourseId" to "c4"))
            device.back()
        }
        device.settle()
        assertNull(device.top)
    }

    @Test
    fun anExpiredCourseLeadsToTheCategories() {
        signIn("13800000001")
        open("c5")
        // An expired course shows expiried_ll instead of the bottom bar, and it leads to the
        // categories.
        assertTrue(shown("expiried_ll"))
        assertTrue(!shown("bootom_layout"))
        device.tap("expiried_ll")
        assertScreen("CourseCategoryActivity")
    }

    @Test
    fun aWebPage() {
        // The Url extra is loaded as given.
        device.start("WebActivity", mapOf("Url" to "https://h5.example/#/m/activity"))
        assertTrue(shadowOf(device.find("web_view") as WebView).lastLoadedUrl.endsWith("/#/m/activity"))
    }
}
