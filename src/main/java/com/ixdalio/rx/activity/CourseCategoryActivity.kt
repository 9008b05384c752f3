/*
 * Hosts a CourseCategoryFragment. It is added only on first creation, because after recreation the
 * fragment manager restores the fragment and adding it again would stack a second copy.
 */
package com.ixdalio.rx.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ixdalio.qx.R
import com.ixdalio.rx.fragment.CourseCategoryFragment

/**
 * 课程分类（首页“更多分类”与过期课程的提示打开）
 */
class CourseCategoryActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_host)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, CourseCategoryFragment.newInstance()).commit()
        }
    }
}
