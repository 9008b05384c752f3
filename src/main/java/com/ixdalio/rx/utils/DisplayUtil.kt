/*
 * Screen helpers: the screen width in pixels, 0 with no context, and dp to pixels rounded to
 * nearest, e.g. 10dp at density 2.75 gives 28.
 */
package com.ixdalio.rx.utils

import android.content.Context

object DisplayUtil {
    @JvmStatic
    fun getScreenWidth(context: Context?): Int = context?.resources?.displayMetrics?.widthPixels ?: 0

    @JvmStatic
    fun dip2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
