/*
 * Formats a Date as date-only or date-time text in the device's default time zone. It uses
 * java.time on API 26 and later and SimpleDateFormat below that, with the same pattern on both
 * paths.
 */
package com.ixdalio.analytics

import android.os.Build

import java.text.SimpleDateFormat
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date

fun formatDate(date: Date): String {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // The conversion through toInstant and atZone is needed because DateTimeFormatter cannot
        // read date fields from a plain Date or Instant.
        DateTimeFormatter.ofPattern("MM/dd/yyyy").format(date.toInstant().atZone(ZoneId.systemDefault()))
    } else {
        SimpleDateFormat("MM/dd/yyyy").format(date)
    }
}

fun formatDateTime(date: Date): String {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS")
            .format(date.toInstant().atZone(ZoneId.systemDefault()))
    } else {
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(date)
    }
}
