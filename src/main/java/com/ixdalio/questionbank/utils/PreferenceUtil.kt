/*
 * Reads the question bank's current subject id, empty when none is stored.
 */
package com.ixdalio.questionbank.utils

import android.content.Context

/** 题库的本地设置：当前科目 */
class PreferenceUtil(context: Context) {
    private val preferences = context.getSharedPreferences("questionbank", Context.MODE_PRIVATE)

    val subjectId: String
        get() = preferences.getString("subject_id", "") ?: ""
}
