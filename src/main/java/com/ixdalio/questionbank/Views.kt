package com.ixdalio.questionbank

import android.view.View
import android.widget.TextView

/** Shows the list when it has data, otherwise the tips with the message. */
fun View.showDataOrNot(tips: TextView, hasData: Boolean, message: String) {
    visibility = if (hasData) View.VISIBLE else View.GONE
    tips.visibility = if (hasData) View.GONE else View.VISIBLE
    tips.text = message
}
