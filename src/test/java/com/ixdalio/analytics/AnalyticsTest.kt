/*
 * Checks under Robolectric what Analytics passes to the GrowingIO instance, by reading that
 * instance's records list of formatted strings. It covers events with and without their ids,
 * pages, user ids, people fields, and the start call made by init. Records are cleared before each
 * test, so each test sees only its own calls.
 */
package com.ixdalio.analytics

import com.growingio.android.sdk.collection.GrowingIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    private val records get() = GrowingIO.getInstance().records

    @Before
    fun clear() = records.clear()

    @Test
    fun eventsGoWithTheirIdsOnlyWhenBothAreSet() {
        // Traced cases: buy has both ids, so they follow the JSON. look has none. half has a blank
        // key, so its ids are dropped but its JSON stays. none has a null event map and leaves no
        // record at all. empty gives {}. plain carries only the name.
        Analytics.getInstance().trackEvent("buy", AnalyticsEvent("e1", "k1", mapOf("price" to 9)))
            .trackEvent("look", AnalyticsEvent(event = mapOf("page" to "home")))
            .trackEvent("half", AnalyticsEvent("e1", " ", mapOf("a" to "b")))
            .trackEvent("none", AnalyticsEvent(event = null))
            .trackEvent("empty", AnalyticsEvent())
            .trackEvent("plain")
        assertEquals(
            listOf("track buy {\"price\":9} e1 k1", "track look {\"page\":\"home\"}", "track half {\"a\":\"b\"}",
                "track empty {}", "track plain"), records)
    }

    @Test
    fun pagesAndPeople() {
        Analytics.getInstance().trackPage("LoginActivity").setUserId("abc")
            .trackPeople(People(name = "王明", nick = "小王", gender = 1, phone = "13800000001"))
        // Page and user id records keep call order, so they are checked by index.
        assertEquals("page LoginActivity", records[0])
        assertEquals("userId abc", records[1])
        // Each People field makes its own record. They are checked with contains because their
        // order is not fixed. Gender 1 is sent as 男 and, below, 0 as 女.
        assertTrue(records.contains("people {\"userName_ppl\":\"王明\"}"))
        assertTrue(records.contains("people {\"gender_ppl\":\"男\"}"))
        assertTrue(records.contains("people {\"nickName_ppl\":\"小王\"}"))
        assertTrue(records.contains("people {\"phone_ppl\":\"13800000001\"}"))
        records.clear()
        Analytics.getInstance().trackPeople(People(gender = 0))
        assertTrue(records.contains("people {\"gender_ppl\":\"女\"}"))
    }

    @Test
    fun debugAndTestModeOnlyInADebuggableBuild() {
        val app = RuntimeEnvironment.getApplication()
        @Suppress("DEPRECATION")
        Analytics.getInstance().init(app, "qx", "qx-android", null, "https://growing.example/", null)
        // The first init runs without FLAG_DEBUGGABLE and records only the start. After the flag
        // is set, the same init adds the debug and test markers.
        app.applicationInfo.flags = app.applicationInfo.flags or android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE
        @Suppress("DEPRECATION")
        Analytics.getInstance().init(app, "qx", "qx-android", null, "https://growing.example/", null)
        assertEquals(listOf("start qx https://growing.example/", "start qx https://growing.example/ debug test"), records)
    }
}
