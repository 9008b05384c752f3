/*
 * Hosts three tab fragments in one container and switches between them by hiding and showing. All
 * of them are added hidden in onCreate with commitNow, so show can run right after. Back exits
 * only on a second press within two seconds, tracked in RxApplication.quitTime.
 */
package com.ixdalio.rx.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.ixdalio.qx.R
import com.ixdalio.rx.RxApplication
import com.ixdalio.rx.base.KBaseFragment
import com.ixdalio.rx.fragment.CourseCategoryFragment
import com.ixdalio.rx.fragment.TaoCourseHomeFragment
import com.ixdalio.rx.fragment.UserFragment
import com.ixdalio.rx.utils.ToastUtils

/**
 * 主页：首页、分类、我的三个页签；切换时告诉页签它是否可见。连按两次返回键退出。
 */
class MainActivity : AppCompatActivity() {
    private val tabs = listOf(R.id.tab_home, R.id.tab_category, R.id.tab_mine)
    private lateinit var fragments: List<Fragment>
    /**
     * -1 means no tab is shown yet, so the first show has nothing to hide.
     */
    private var current = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        fragments = listOf(TaoCourseHomeFragment(), CourseCategoryFragment.newInstance(), UserFragment.newInstance())
        val transaction = supportFragmentManager.beginTransaction()
        // Each fragment is added once and kept alive; switching tabs never recreates one.
        fragments.forEach { transaction.add(R.id.main_container, it).hide(it) }
        transaction.commitNow()
        tabs.forEachIndexed { i, id -> findViewById<TextView>(id).setOnClickListener { show(i) } }
        show(0)
    }

    private fun show(index: Int) {
        if (index == current) return
        val transaction = supportFragmentManager.beginTransaction()
        if (current >= 0) transaction.hide(fragments[current])
        transaction.show(fragments[index]).commitNow()
        // The old tab hears that it is hidden before current moves on; only KBaseFragment pages
        // are told.
        if (current >= 0) (fragments[current] as? KBaseFragment)?.onFragmentVisibleChange(false)
        current = index
        tabs.forEachIndexed { i, id -> findViewById<TextView>(id).isSelected = i == index }
        (fragments[index] as? KBaseFragment)?.onFragmentVisibleChange(true)
    }

    override fun onBackPressed() {
        // Example: a press at t stores t and toasts; a press at t+1500 exits; a press at t+2500
        // toasts again and restarts the window.
        if (System.currentTimeMillis() - RxApplication.quitTime > 2000) {
            RxApplication.quitTime = System.currentTimeMillis()
            ToastUtils.showToast(this, "再按一次退出")
        } else {
            RxApplication.isBack = true
            finish()
        }
    }
}
