package com.ixdalio.rx.network.course

/** 我的课程、收藏的课程 */
class CourseEntity(
    val id: String = "",
    val name: String = "",
    val goodsType: String? = null,
    val image_url: String? = null,
    val is_expired: Boolean = false,
    val expiry_date: String? = null
)
