/*
 * Opens a single-choice dialog of 男 and 女 with the one whose icon equals gender checked. A tap
 * closes it and passes the chosen text on.
 */
package com.ixdalio.rx.view

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.ixdalio.rx.utils.Tool

/** Chooses 男 or 女; gender is the current one's icon (Tool.getUserGenderRes). */
class SelectGenderView(private val activity: Activity, private val gender: Int, private val listener: OnGenderChangeListener) {
    interface OnGenderChangeListener {
        fun onGenderChange(sex: String)
    }

    fun show() {
        val sexes = arrayOf("男", "女")
        AlertDialog.Builder(activity).setTitle("性别")
            .setSingleChoiceItems(sexes, sexes.indexOfFirst { Tool.getUserGenderRes(it) == gender }) { dialog, which ->
                dialog.dismiss()
                listener.onGenderChange(sexes[which])
            }.show()
    }
}
