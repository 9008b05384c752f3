package com.ixdalio.rx.utils

import android.content.Context
import android.content.pm.PackageManager

object PkgTool {
    /** A meta-data value of the application in the manifest (e.g. UMENG_CHANNEL). */
    @JvmStatic
    fun getMetaValue(context: Context, key: String): String? =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData?.get(key)?.toString()
}
