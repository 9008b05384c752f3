/*
 * Hands text to Util.md5 and returns its digest string.
 */
package com.ixdalio.rx.utils

import com.ixdalio.rx.network.Util

object MD5Util {
    @JvmStatic
    fun getMD5(text: String): String = Util.md5(text)
}
