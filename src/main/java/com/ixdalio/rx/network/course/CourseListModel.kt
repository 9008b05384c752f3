/*
 * One page of course rows; the list and each row's fields have empty or zero defaults, so no
 * property is nullable.
 */
package com.ixdalio.rx.network.course

import com.ixdalio.rx.network.BaseModel

class CourseListModel(val list: List<ListModel> = ArrayList()) : BaseModel() {
    /** 课程列表的一行 */
    class ListModel(
        val id: String = "",
        val name: String = "",
        val plays: Int = 0,
        val testHours: Double = 0.0,
        val orgName: String = "",
        val imageUrl: String = "",
        val type: String = ""
    )
}
