/*
 * Lets a user who is registering pick tags from two grids, one of fixed professions and one of
 * fixed interests, each backed by its own TagsAdapter. The confirm button reads the tags property
 * at tap time and sends the joined string, together with the login_name intent extra, through
 * ApiUser.updateTags. On success, any returned user is stored and the screen finishes. On failure
 * or error, a toast is shown and the screen stays open. onResume and onPause report page start and
 * end to two analytics services under one shared page name.
 */
package com.ixdalio.rx.activity

import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import com.ixdalio.qx.R
import com.ixdalio.rx.adapter.TagsAdapter
import com.ixdalio.rx.base.BaseActivity
import com.ixdalio.rx.network.Network
import com.ixdalio.rx.network.user.ApiUser
import com.ixdalio.rx.network.user.UserModel
import com.ixdalio.rx.rongxueanalytics.RXAnalyties
import com.ixdalio.rx.utils.NetUtil
import com.ixdalio.rx.utils.ToastUtils
import com.ixdalio.rx.utils.UserManager
import com.ixdalio.rx.view.CustomGridView
import com.umeng.analytics.MobclickAgent

/**
 * 用户注册时选的标签页
 */
class TagsActivity : BaseActivity() {

    /**
     * Both adapters are null until initData runs, and the tags getter then falls back to empty
     * lists.
     */
    private var interestsAdapter: TagsAdapter? = null
    private var professionsAdapter: TagsAdapter? = null

    /**
     * Joins the selected professions and then the interests, each of which ends in a comma, and
     * removes the last character, that final comma. An empty selection gives "".
     */
    private val tags: String
        get() {
            val builder = StringBuilder()
            // Professions are appended before interests, so they come first in the joined string.
            val pros = professionsAdapter?.select_tags?: ArrayList<String>()
            val inters = interestsAdapter?.select_tags?: ArrayList<String>()
            for(pro in pros) builder.append(pro)
            for(inter in inters) builder.append(inter)
            var result = builder.toString()
            if(result.length > 1) result = result.substring(0, result.length - 1)
            return result
        }

    override fun initSubView() {

    }

    override fun initData() {
        // commonTitleTv and closeIb belong to BaseActivity and are nullable, so they are accessed
        // with ?. calls.
        commonTitleTv?.text = "注册"
        closeIb?.visibility = View.VISIBLE

        val pros = arrayListOf("教育","医护","执法","律师","维修","军人","金融","新闻",
                "互联网","交通","水利","电力","其他")
        val inters = arrayListOf("投资","保险","育儿","时政","阅读","英语","社交","旅游",
                "美食","影视","汽车","体育","摄影","音乐","购物")

        // Each adapter gets its own fixed label list and is attached to its grid before the
        // buttons are wired.
        professionsAdapter = TagsAdapter(this, pros)
        interestsAdapter = TagsAdapter(this, inters)
        findViewById<CustomGridView>(R.id.professions).adapter = professionsAdapter
        findViewById<CustomGridView>(R.id.interests).adapter = interestsAdapter

        setupClick()

    }

    override fun onResume() {
        super.onResume()
        // The same page name is used in onPause, so every page start reported here has a matching
        // end.
        MobclickAgent.onPageStart("注册标签页")
        RXAnalyties.onResume(this, "注册标签页")
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("注册标签页")
        RXAnalyties.onPuase(this, "注册标签页")
    }

    private fun setupClick(){
        // tags is evaluated on each tap, so the request always carries the current selection.
        findViewById<Button>(R.id.confirm).setOnClickListener { requestChange(tags) }
        findViewById<ImageButton>(R.id.close_ib).setOnClickListener { finish() }
    }

    private fun requestChange(tags: String) {
        // When no network is available, only a toast is shown and no request or loading indicator
        // starts.
        if(NetUtil.isNetworkAvalibleService(context)){
            showLoading()
            // getStringExtra returns null when the starting intent has no login_name, and that
            // value is passed on unchanged.
            var loginName = intent.getStringExtra("login_name")
            ApiUser.updateTags(loginName, tags, object : Network.OnResponseModelListener<UserModel.UserInfoModel>{
                override fun onSuccess(model: UserModel.UserInfoModel?) {
                    // Each of the three callbacks calls hideLoading, matching the showLoading
                    // above.
                    hideLoading()
                    if (model != null) {
                        UserManager.setUser(context, model)
                    }
                    // The screen finishes after any success response, even when the model is null
                    // and nothing is stored.
                    finish()
                }
                override  fun onFailure(status: Int, message: String) {
                    Log.d(TAG, "onFailure: $status $message")
                    hideLoading()
                    // The screen stays open, so the user can change the selection and confirm
                    // again.
                    ToastUtils.showToast(this@TagsActivity.context, message)
                }

                override fun onError(message: String) {
                    Log.d(TAG, "onError: $message")
                    hideLoading()
                    ToastUtils.showToast(this@TagsActivity.context, message)
                }
            })
        }else{
            ToastUtils.showToast(context, R.string.net_unavailable)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_tags

    override fun initTitleBar() {

    }

    companion object {
        private const val TAG = "TagsActivity"
    }
}
