/*
 * Shows magazines in a ListView and opens the tapped one's url in WebActivity under the "Url"
 * extra. The list starts empty, and ApiHome.magazines fills it once, after which the adapter is
 * refreshed. Failures and errors only toast the message, leaving the list empty.
 */
package com.ixdalio.rx.activity

import android.content.Intent
import android.widget.ListView
import com.ixdalio.qx.R
import com.ixdalio.rx.adapter.CommonAdapter
import com.ixdalio.rx.base.BaseActivity
import com.ixdalio.rx.network.Network
import com.ixdalio.rx.network.home.ApiHome
import com.ixdalio.rx.utils.ToastUtils
import com.ixdalio.rx.utils.ViewHolder

/**
 * 期刊：列表，点开看期刊的网页
 */
class MagazineActivity : BaseActivity() {
    /**
     * Shared by the adapter and the click handler, so a clicked position always matches the row
     * shown.
     */
    private val magazines = ArrayList<ApiHome.Magazine>()

    override fun getLayoutId(): Int = R.layout.activity_list

    override fun initTitleBar() {}

    override fun initSubView() {}

    override fun initData() {
        commonTitleTv.text = "期刊"
        val list = findViewById<ListView>(R.id.list)
        list.adapter = object : CommonAdapter<ApiHome.Magazine>(magazines, R.layout.item_image_title) {
            override fun convert(holder: ViewHolder, item: ApiHome.Magazine) {
                holder.setText(R.id.item_title, item.title).setImage(R.id.item_image, item.imageUrl)
            }
        }
        list.setOnItemClickListener { _, _, position, _ ->
            startActivity(Intent(context, WebActivity::class.java).putExtra("Url", magazines[position].url))
        }
        ApiHome.magazines(object : Network.OnResponseListListener<ApiHome.Magazine> {
            override fun onSuccess(page: List<ApiHome.Magazine>?) {
                // A null page counts as empty; items are appended, not replaced.
                magazines.addAll(page.orEmpty())
                (list.adapter as CommonAdapter<*>).notifyDataSetChanged()
            }

            // On failure no retry is made; the user must reopen the screen.
            override fun onFailure(status: Int, message: String) = ToastUtils.showToast(context, message)

            override fun onError(message: String) = ToastUtils.showToast(context, message)
        })
    }
}
