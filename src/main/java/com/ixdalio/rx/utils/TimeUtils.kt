/*
 * Formats times for display: durations as clock text, and "yyyy-MM-dd HH:mm:ss" strings as
 * relative Chinese phrases measured against the device clock.
 */
package com.ixdalio.rx.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtils {
    /** A duration as mm:ss, or h:mm:ss from an hour on. */
    @JvmStatic
    fun getShortTimeStr(millis: Long): String {
        val seconds = millis / 1000
        // Whole seconds, truncated: 3,725,000 ms gives 1:02:05, and 59,999 ms gives 00:59.
        return if (seconds >= 3600) String.format(Locale.CHINA, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
        else String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60)
    }

    /** A "yyyy-MM-dd HH:mm:ss" time as 刚刚, N分钟前, N小时前, 昨天 HH:mm or the date. */
    @JvmStatic
    fun getDateTimeDescription(time: String?): CharSequence {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        val date = try {
            format.parse(time ?: return "")
        } catch (e: Exception) {
            // A string that does not parse is shown as it came.
            return time ?: ""
        } ?: return ""
        // Whole minutes since the time; a future time gives a negative count and so shows 刚刚.
        val minutes = (Date().time - date.time) / 60000
        return when {
            minutes < 1 -> "刚刚"
            minutes < 60 -> "${minutes}分钟前"
            minutes < 24 * 60 -> "${minutes / 60}小时前"
            // This means 24 to 48 hours back, not the calendar day before.
            minutes < 48 * 60 -> "昨天 " + SimpleDateFormat("HH:mm", Locale.CHINA).format(date)
            else -> SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date)
        }
    }
}
