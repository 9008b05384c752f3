/*
 * The user's courses, an empty list by default.
 */
package com.ixdalio.rx.network.user

import com.ixdalio.rx.network.BaseModel
import com.ixdalio.rx.network.course.CourseEntity

class MineCourseModel(val list: List<CourseEntity> = ArrayList()) : BaseModel()
