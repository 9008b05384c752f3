/*
 * Adds a centred ProgressBar to a parent and removes it again, finding it by its tag. While one is
 * shown, another listPageLoading call adds nothing, and hideLoading does nothing when none is
 * there.
 */
package com.ixdalio.loading

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

private const val TAG = "listPageLoading"

/** Covers the page with a loading indicator until [hideLoading]. */
fun listPageLoading(parent: ViewGroup) {
    if (parent.findViewWithTag<ProgressBar>(TAG) != null) return
    val progress = ProgressBar(parent.context).apply { tag = TAG }
    // -2 means WRAP_CONTENT; only RelativeLayout and FrameLayout parents centre the bar.
    val params = when (parent) {
        is RelativeLayout -> RelativeLayout.LayoutParams(-2, -2).apply { addRule(RelativeLayout.CENTER_IN_PARENT) }
        is FrameLayout -> FrameLayout.LayoutParams(-2, -2, Gravity.CENTER)
        else -> ViewGroup.LayoutParams(-2, -2)
    }
    parent.addView(progress, params)
}

fun hideLoading(parent: ViewGroup) {
    parent.findViewWithTag<ProgressBar>(TAG)?.let { parent.removeView(it) }
}
