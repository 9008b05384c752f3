/*
 * Holds one row of the local study record table that RxDbHelp writes and reads; every field starts
 * empty, zero or null.
 */
package com.ixdalio.rx.entity

/** 本地的学习记录：某课程（课程包内）某小节看到的位置（秒）与进度 */
class CourseRecord {
    var courseId: String = ""
    var courseName: String = ""
    var courseLogo: String = ""
    var packageId: String = ""
    var chapterId: String = ""
    var sectionId: String = ""
    var courseLength: String = ""
    var playPosition: Float = 0f
    var playProgress: String? = null
    var create_time: String = ""
}
