/*
 * Start-up and home-screen tests: privacy consent on first launch, token handling on the welcome
 * screen, the full-screen ad, ad routing by type, the main tabs, the home flow, and magazines.
 * agreed must run before launch in every test that should skip the consent dialog.
 */
package com.ixdalio.rx.activity

import android.content.Context
import android.webkit.WebView
import com.google.gson.Gson
import com.ixdalio.rx.AppTest
import com.ixdalio.rx.network.ad.AdModel
import com.ixdalio.rx.network.app.TokenModel
import com.ixdalio.rx.server
import com.ixdalio.rx.utils.PreferenceUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class StartTest : AppTest() {
    /**
     * A getter, so each use builds a new PreferenceUtils over the app context.
     */
    private val prefs get() = PreferenceUtils(device.app)

    /**
     * Without these saved values, launch shows the first-start consent dialog, as the first test
     * shows.
     */
    private fun agreed() {
        prefs.saveProtocol(true)
        prefs.saveLastVersion(1026)
    }

    private fun url() = shadowOf(device.find("web_view") as WebView).lastLoadedUrl

    /**
     * Builds an ad of the given type whose target is data. Only ads with an id get a click
     * counted.
     */
    private fun ad(type: String, data: String, id: String = "") = Gson().fromJson(
        """{"id":"$id","type":"$type","title":"标题","businessData":"$data","location":"2"}""", AdModel::class.java)

    @Test
    fun theFirstStartAsksToAgreeToThePrivacyTerms() {
        device.launch()
        device.settle(1200)
        device.tap("《隐私政策》")
        assertEquals("隐私政策", text("common_title_tv"))
        device.back()
        device.tap("《服务协议》")
        assertEquals("服务协议", text("common_title_tv"))
        device.back()
        // Opening both documents leaves the consent dialog as the only dialog.
        assertEquals(1, device.dialogs().size)
        device.tap("cancel_button")
        assertToast("同意协议后方可使用我们的服务")
        device.tap("positive_button")
        device.until { device.top is MainActivity }
    }

    @Test
    fun aFreshTokenGoesOnAfterASecondAStaleOneAfterSyncing() {
        agreed()
        // The token's time is now, and it lives 7200 seconds.
        prefs.saveToken(TokenModel("abc", 7200, System.currentTimeMillis()))
        device.launch()
        assertScreen("WelcomeActivity")
        device.run(1100)
        device.settle()
        // Which screen comes next depends on whether an ad is cached.
        assertTrue(device.top is MainActivity || device.top is AdActivity)
        assertEquals("abc", prefs.getToken()!!.token)
        // 7300 seconds ago is past the 7200-second lifetime, so the token is stale and launch must
        // fetch a new one.
        prefs.saveToken(TokenModel("old", 7200, System.currentTimeMillis() - 7300_000))
        device.launch()
        device.until { device.top !is WelcomeActivity }
        assertTrue(prefs.getToken()!!.token != "old")
    }

    @Test
    fun aFullScreenAdLeadsToItsTarget() {
        agreed()
        com.ixdalio.adsmodule.PreferenceUtils(device.app).saveAds(listOf(Gson().fromJson(
            """{"id":"a1","type":"course","title":"电工基础","businessData":"c1","location":"fullscreen"}""", AdModel::class.java)))
        device.launch()
        device.until { device.top !is WelcomeActivity }
        assertScreen("AdActivity")
        device.tap("ad_image")
        assertEquals("电工基础", text("desc_name"))
        // Tapping the ad opens its course and counts one click for a1.
        assertEquals(1, server.db.getAsJsonObject("adClicks")["a1"].asInt)
        device.back()
        assertScreen("MainActivity")
    }

    @Test
    fun adsLeadWhereTheirTypeSays() {
        val context: Context = device.start("LoginActivity")
        WelcomeActivity.adClick(ad("external_url", "https://www.example.com/a"), context)
        device.settle()
        // External links open in another app with login_name appended.
        assertTrue(device.screen().contains("[phone] opens android.intent.action.VIEW https://www.example.com/a?login_name="))
        WelcomeActivity.adClick(ad("internal_url", "https://h5.example/#/m/x", "a2"), context)
        device.settle()
        assertTrue(url().startsWith("https://h5.example/?login_name="))
        WelcomeActivity.adClick(ad("category", "11"), context)
        device.settle()
        assertEquals("标题", text("toolbar_title"))
        WelcomeActivity.adClick(ad("topic", "t1"), context)
        device.settle()
        assertEquals("电工考证经验分享", text("topic_title"))
        WelcomeActivity.adClick(ad("course", "c4"), context)
        device.settle()
        assertEquals("安全用电", text("desc_name"))
        // Only a2 had an id, and it counts 1 click.
        assertEquals(1, server.db.getAsJsonObject("adClicks")["a2"].asInt)
    }

    @Test
    fun theMainScreenHasThreeTabs() {
        device.start("MainActivity")
        device.tap("系统维护通知")
        assertEquals("本周六 0:00-6:00 系统维护，期间暂停服务。", text("message_detail_content_tv"))
        device.back()
        device.tap("tab_category")
        assertTrue(shown("职业技能"))
        device.tap("tab_mine")
        assertTrue(shown("我的考试"))
        device.back()
        // The first back only shows a toast, and the second one closes the app.
        assertToast("再按一次退出")
        device.back()
        assertNull(device.top)
    }

    @Test
    fun theHomeFlowOpensWhatItsCellsSay() {
        signIn("px001")
        device.start("MainActivity")
        for ((cell, screen) in listOf("电工基础 限时学习" to "TaoCourseInfoActivity", "学习活动" to "WebActivity",
                "更多分类" to "CourseCategoryActivity", "期刊" to "MagazineActivity", "培训" to "PlanListActivity",
                "我的订单" to "UserOrderActivity", "电工" to "CourseListActivity", "培训计划" to "PlanListActivity",
                "交流帖" to "TopicInfoActivity", "系统维护通知" to "MessageDetailActivity", "更多课程 >" to "CourseModuleListActivity")) {
            // Only one scroll is tried for a cell that is not yet on screen.
            if (device.findOrNull(cell) == null) device.scroll("home_flow")
            device.tap(cell)
            assertScreen(screen)
            if (cell == "电工") assertTrue(shown("高压电工实操"))
            device.back()
        }
        assertEquals(1, server.db.getAsJsonObject("adClicks")["ad-flow-1"].asInt)
        device.start("MainActivity")
        device.tap("行业资讯")
        // The news link gets the login name and px001's user id u2.
        assertTrue(device.screen().contains("opens android.intent.action.VIEW http:/www.example.com/news?login_name=px001&user_id=u2"))
        device.tap("兴趣分类")
        device.tap("安全")
        device.tap("保存")
        assertToast("已保存")
        device.tap("兴趣分类")
        // Reopening the dialog must not show the saved choice at position 2 as unchecked.
        assertTrue(device.dialogs().first().findViewById<android.widget.ListView>(android.R.id.list)?.checkedItemPositions?.get(2) != false)
        device.back()
        device.scroll("home_flow")
        device.tap("最新")
        assertTrue(shown("育婴师入门") && !shown("电工基础"))
        server.db.getAsJsonObject("cards").getAsJsonArray("guess")[0].asJsonObject.addProperty("title", "新的推荐")
        // The server's guess card is changed first, so a refresh must show the new title.
        device.tap("换一换")
        assertTrue(shown("新的推荐"))
        // Refreshing must not add a second refresh button.
        assertEquals(1, device.screen().lines().count { it.trim() == "换一换" })
    }

    @Test
    fun aMagazineOpensItsPage() {
        device.start("MagazineActivity")
        device.tap("电工之友 2026年第12期")
        assertTrue(url().endsWith("#/m/magazine/g1"))
    }
}
