/*
 * Holds a video URL and two integer lists mapped from differently named JSON keys, each empty when
 * absent.
 */
package com.ixdalio.rx.network.course

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SectionInfoModel(
    @Json(name = "video") val videoUrl: String = "",
    @Json(name = "takeTimeList") val timeList: List<Int> = ArrayList(),
    @Json(name = "suspendTimeList") val suspendTimeList: List<Int> = ArrayList()
)
