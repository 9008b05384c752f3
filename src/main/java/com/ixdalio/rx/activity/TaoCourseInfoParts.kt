/*
 * Small types shared by the course-info screen: a callback for progress saves, two holders of
 * verification time points, each tracking the point in progress with -1 for none, and an extension
 * that forwards course updates to the chapter tab. That tab is the pager's second fragment; if it
 * is missing or of another type, the update is dropped.
 */
package com.ixdalio.rx.activity

import com.ixdalio.rx.fragment.TaoCourseChapterFragment
import com.ixdalio.rx.network.course.CourseInfoModel

/** 进度提交的结果 */
interface OnSaveProgressListener {
    fun onSaveSuccess()
    fun onSaveFail(msg: String)
}

/** 人脸核验时间点（秒）与正在核验的那个 */
class FaceVerifyPositionInfo(val positionList: MutableList<Int>) {
    /**
     * -1 means no face check is in progress.
     */
    var currentCheckingPosition: Int = -1
}

/** 人机验证（暂停）时间点（秒）与正在验证的那个 */
class SuspendVerifyPositionInfo(val suspendTimeList: MutableList<Int>) {
    /**
     * -1 means no suspend verification is in progress.
     */
    var currentSuspendPosition: Int = -1
}

/** Tells the chapter tab the course's new study states. */
val TaoCourseInfoActivity.chapterListener: (CourseInfoModel.CourseModel) -> Unit
    get() = { course -> (pageAdapter.fragments.getOrNull(1) as? TaoCourseChapterFragment)?.update(course) }
