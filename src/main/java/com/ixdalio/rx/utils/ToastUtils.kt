/*
 * Shows short toasts, and does nothing when the context is null or the message is null or empty.
 */
package com.ixdalio.rx.utils

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

object ToastUtils {
    @JvmStatic
    fun showToast(context: Context?, message: String?) {
        if (context != null && !message.isNullOrEmpty()) Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showToast(context: Context?, @StringRes message: Int) {
        // Resolves the string resource first, then takes the String path with its empty check.
        context?.let { showToast(it, it.getString(message)) }
    }
}
