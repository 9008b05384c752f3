package com.ixdalio.rx.activity

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.ixdalio.qx.R
import com.ixdalio.rx.adapter.CommonAdapter
import com.ixdalio.rx.base.BaseActivity
import com.ixdalio.rx.utils.ViewHolder
import java.io.File

/**
 * 我的下载：保存在本机的视频，点开播放
 */
class DownloadActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_list

    override fun initTitleBar() {}

    override fun initSubView() {}

    override fun initData() {
        commonTitleTv.text = "我的下载"
        // Subdirectories are dropped, and click positions index into this same filtered list.
        val videos = getExternalFilesDir(Environment.DIRECTORY_MOVIES)?.listFiles()?.filter { it.isFile }.orEmpty()
        val list = findViewById<ListView>(R.id.list)
        list.adapter = object : CommonAdapter<File>(videos, R.layout.item_image_title) {
            override fun convert(holder: ViewHolder, item: File) {
                holder.setText(R.id.item_title, item.name).setVisibility(R.id.item_image, View.GONE)
            }
        }
        list.setOnItemClickListener { _, _, position, _ ->
            startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(videos[position]), "video/*"))
        }
        findViewById<TextView>(R.id.list_empty).text = "暂无下载的视频"
        // The ListView swaps in this text whenever the adapter has no items.
        list.emptyView = findViewById(R.id.list_empty)
    }
}
