/*
 * Shows the remedial entry only when validUser is 1. On tap, it opens a WebActivity on the
 * missedList page, whose URL is built from the stored user id and login name.
 */
package com.ixdalio.rx.fragment

import android.content.Intent
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixdalio.qx.R
import com.ixdalio.rx.activity.WebActivity
import com.ixdalio.rx.network.Network
import com.ixdalio.rx.utils.UserManager

internal fun UserFragment.setupRemedialLayout(validUser: Int) {
    view?.findViewById<ConstraintLayout>(R.id.remedial_layout)?.apply {
        visibility = if (validUser == 1) VISIBLE else GONE//缺考用户显示
        setOnClickListener {
            context?.startActivity(Intent(context, WebActivity::class.java).apply {
                putExtra("Url", "${Network.h5Url}#/m/missedList/${UserManager.getUserId(context)}/${UserManager.getLoginName(context)}")
            })
        }
    }
}
