/*
 * A recommendation module; the course list, moduleName, a course's price and its image may all be
 * null, so callers must check.
 */
package com.ixdalio.rx.network.course

import com.ixdalio.rx.network.BaseModel

/** 推荐课程模块：moduleName 为模块名 */
class RecommendCourseModel(val courseList: List<RecommendCourse>? = null, val moduleName: String? = null) : BaseModel()

class RecommendCourse(
    val id: String = "",
    val name: String = "",
    val currentPrice: Double? = null,
    val viewCount: Int = 0,
    val imageUrl: String? = null
)
