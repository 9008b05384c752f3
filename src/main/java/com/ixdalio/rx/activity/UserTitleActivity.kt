/*
 * Lets the user pick one profession title from a single-choice list and saves it. On success, the
 * stored user is marked isUpdateTitle = true and the screen closes.
 */
package com.ixdalio.rx.activity

import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import com.ixdalio.qx.R
import com.ixdalio.rx.base.BaseActivity
import com.ixdalio.rx.network.Network
import com.ixdalio.rx.network.course.CourseCategoryModel
import com.ixdalio.rx.network.user.ApiUser
import com.ixdalio.rx.utils.ToastUtils
import com.ixdalio.rx.utils.UserManager

/**
 * 选择职业称号（登录后尚未设置称号时打开）
 */
class UserTitleActivity : BaseActivity() {
    /**
     * Filled once by titleList; list rows match its indexes, so the checked position maps straight
     * to a title.
     */
    private val titles = ArrayList<CourseCategoryModel.ListModel>()

    override fun getLayoutId(): Int = R.layout.activity_user_title

    override fun initTitleBar() {}

    override fun initSubView() {}

    override fun initData() {
        commonTitleTv.text = "选择您的职业称号"
        val list = findViewById<ListView>(R.id.title_list)
        ApiUser.titleList(object : Network.OnResponseListListener<CourseCategoryModel.ListModel> {
            override fun onSuccess(page: List<CourseCategoryModel.ListModel>?) {
                titles.addAll(page.orEmpty())
                // The adapter is set only after the titles arrive, so until then the list is empty
                // and nothing can be checked.
                list.adapter = ArrayAdapter(
                    context, android.R.layout.simple_list_item_single_choice, titles.map { it.name })
            }

            override fun onFailure(status: Int, message: String) = ToastUtils.showToast(context, message)

            override fun onError(message: String) = ToastUtils.showToast(context, message)
        })
        findViewById<Button>(R.id.title_confirm).setOnClickListener {
            // With nothing checked, checkedItemPosition is ListView.INVALID_POSITION (-1) and
            // getOrNull gives null, so the toast below shows.
            val title = titles.getOrNull(list.checkedItemPosition)
            if (title == null) {
                ToastUtils.showToast(context, "请选择一个称号")
                return@setOnClickListener
            }
            showLoading()
            ApiUser.saveUserTitle(context, UserManager.getLoginName(context), title.id, object : Network.OnResponseBaseListener {
                override fun onSuccess() {
                    hideLoading()
                    // Updates the local copy, so the flag is kept without fetching the user again.
                    UserManager.setUser(context, UserManager.getUser(context).apply { isUpdateTitle = true })
                    finish()
                }

                override fun onFailure(status: Int, message: String) {
                    hideLoading()
                    ToastUtils.showToast(context, message)
                }

                // Errors reuse onFailure with status -1, so loading is hidden and a toast shows.
                override fun onError(message: String) = onFailure(-1, message)
            })
        }
    }
}
