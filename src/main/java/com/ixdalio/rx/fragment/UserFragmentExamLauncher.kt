/*
 * Builds a click callback that opens a WebActivity for an exam, picking either the review page or
 * the exam page by the button id passed as type. Both branches put the same five extras on the
 * intent and differ only in the URL path.
 */
package com.ixdalio.rx.fragment

import android.content.Intent
import android.view.View
import com.ixdalio.qx.R
import com.ixdalio.rx.activity.WebActivity
import com.ixdalio.rx.network.Network
import com.ixdalio.rx.utils.UserManager

internal fun UserFragment.examLauncher(view: View): (String, String, String, String, Int, Int) -> Unit {
    return { examId, examName, courseId, courseName, count, type ->
        if (type == R.id.paper_button) {
            view.context.startActivity(Intent(context, WebActivity::class.java).apply {
                putExtra("Url", "${Network.h5Url}#/m/exam/review/${UserManager.getUserId(view.context)}/${examId}?title_bar_mode=none")
                putExtra("examId", examId)
                putExtra("examName", examName)
                putExtra("courseId", courseId)
                putExtra("courseName", courseName)
                putExtra("count", count)
            })
        } else {
            view.context.startActivity(Intent(context, WebActivity::class.java).apply {
                putExtra("Url", "${Network.h5Url}#/m/exam/${UserManager.getUserId(view.context)}/${examId}?title_bar_mode=none")
                putExtra("examId", examId)
                putExtra("examName", examName)
                putExtra("courseId", courseId)
                putExtra("courseName", courseName)
                putExtra("count", count)
            })
        }
    }
}
