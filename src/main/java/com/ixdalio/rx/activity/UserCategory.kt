/*
 * Lets the user choose course categories of interest. It fetches the categories, shows a
 * multi-choice dialog seeded from each category's isChecked flag, and on save sends the ticked ids
 * joined by commas. A null context returns at once.
 */
package com.ixdalio.rx.activity

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.ixdalio.rx.network.Network
import com.ixdalio.rx.network.course.CourseCategoryModel
import com.ixdalio.rx.network.user.ApiUser
import com.ixdalio.rx.utils.ToastUtils
import com.ixdalio.rx.utils.UserManager

/** 我关注的课程分类：选择后保存，首页据此推荐 */
object UserCategory {
    fun openShowUserCategory(context: Context?) {
        context ?: return
        ApiUser.courseCategories(context, object : Network.OnResponseListListener<CourseCategoryModel.ListModel> {
            override fun onSuccess(list: List<CourseCategoryModel.ListModel>?) {
                val categories = list.orEmpty()
                // checked mirrors the dialog's ticks by index; the click listener writes into it,
                // so the save button reads the latest state.
                val checked = BooleanArray(categories.size) { categories[it].isChecked }
                AlertDialog.Builder(context).setTitle("选择您感兴趣的分类")
                    .setMultiChoiceItems(categories.map { it.name }.toTypedArray(), checked) { _, which, isChecked -> checked[which] = isChecked }
                    .setNegativeButton("取消", null)
                    .setPositiveButton("保存") { _, _ ->
                        val ids = categories.filterIndexed { i, _ -> checked[i] }.joinToString(",") { it.id }
                        // ids keeps list order; for example, ticking the first and third of
                        // categories a, b, c gives "a,c". With nothing ticked, an empty ids is
                        // still sent.
                        ApiUser.saveUserCourseCategories(context, UserManager.getLoginName(context), ids, object : Network.OnResponseBaseListener {
                            override fun onSuccess() = ToastUtils.showToast(context, "已保存")

                            override fun onFailure(status: Int, message: String) = ToastUtils.showToast(context, message)

                            override fun onError(message: String) = ToastUtils.showToast(context, message)
                        })
                    }.show()
            }

            // A failed fetch shows a toast and no dialog.
            override fun onFailure(status: Int, message: String) = ToastUtils.showToast(context, message)

            override fun onError(message: String) = ToastUtils.showToast(context, message)
        })
    }
}
