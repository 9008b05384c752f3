/*
 * Reports whether the active network is connected; it is false when there is no active network at
 * all.
 */
package com.ixdalio.rx.utils

import android.content.Context
import android.net.ConnectivityManager

object NetUtil {
    /** Whether the device has a connected network. */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun isNetworkAvalibleService(context: Context): Boolean =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true
}
