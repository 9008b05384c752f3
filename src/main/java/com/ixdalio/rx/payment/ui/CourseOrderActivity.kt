/*
 * Hosts the course-order fragment and acts as its listener: any tip closes the screen, and a
 * successful payment hides the waiting dialog and sets the success result. While resumed, it
 * registers itself as Payment.current so customer service can open from it.
 */
package com.ixdalio.rx.payment.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ixdalio.rx.payment.Payment
import com.ixdalio.rx.payment.R
import com.ixdalio.rx.utils.ToastUtils

/**
 * 课程下单：LoginName、CourseId；微信或支付宝支付。支付成功时以 176 返回。
 */
class CourseOrderActivity : AppCompatActivity(), CreateOrderCourseFragment.OnCreateCourseOrderListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.payment_activity_course_order)
        findViewById<androidx.appcompat.widget.Toolbar>(R.id.payment_toolbar).setNavigationOnClickListener { finish() }
        // On recreation the FragmentManager restores the fragment itself, so adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.payment_container, CreateOrderCourseFragment.newInstance(
                intent.getStringExtra("LoginName"), intent.getStringExtra("CourseId"), "", "", 0.0, intArrayOf(91, 92)
            )).commit()
        }
    }

    override fun onResume() {
        super.onResume()
        Payment.current = this
    }

    override fun onPause() {
        super.onPause()
        // The identity check leaves the slot alone if another screen has already taken it.
        if (Payment.current === this) Payment.current = null
    }

    override fun showTips(tips: String) {
        ToastUtils.showToast(this, tips)
        finish()
    }

    override fun onCoursePaySuccess() {
        WaitingDialog.hideWaiting()
        setResult(176)
        finish()
    }
}
