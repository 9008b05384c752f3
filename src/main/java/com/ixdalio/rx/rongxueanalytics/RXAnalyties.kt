/*
 * Logs page visits and clicks through Logcat. onResume stamps a start time per page name, and
 * onPuase removes that stamp and logs the elapsed milliseconds, so an onPuase without an earlier
 * onResume logs nothing.
 */
package com.ixdalio.rx.rongxueanalytics

import android.app.Activity
import android.os.SystemClock
import android.util.Log
import android.view.View

/**
 * 应用自己的页面与事件统计：页面停留时长（onResume 到 onPuase）和点击事件，写入日志。
 * page 为所在的 Activity 或 Fragment。
 */
object RXAnalyties {
    private const val TAG = "RXAnalyties"
    /**
     * Keyed by page name alone, so a second onResume under the same name replaces the first start
     * time.
     */
    private val pageStart = HashMap<String, Long>()

    @JvmStatic
    fun onResume(page: Any?, pageName: String) {
        pageStart[pageName] = SystemClock.elapsedRealtime()
        Log.i(TAG, "page start $pageName ${page?.javaClass?.simpleName}")
    }

    @JvmStatic
    fun onPuase(page: Any?, pageName: String) {
        val start = pageStart.remove(pageName) ?: return
        Log.i(TAG, "page end $pageName ${SystemClock.elapsedRealtime() - start}ms")
    }

    @JvmStatic
    fun onEvent(activity: Activity?, view: View?, eventId: String) {
        Log.i(TAG, "event $eventId ${activity?.javaClass?.simpleName} ${view?.id ?: ""}")
    }

    @JvmStatic
    fun onEvent(activity: Activity?, eventId: String) = onEvent(activity, null, eventId)
}
