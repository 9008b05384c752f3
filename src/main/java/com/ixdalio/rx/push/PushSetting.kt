/*
 * Names this device and its user for push: "android-" plus the device id, and the stored user id,
 * or null when that id is empty.
 */
package com.ixdalio.rx.push

import android.content.Context
import com.ixdalio.rx.network.Util

/** 推送：本机在推送通道上的标识（由设备 id 得出）及所属用户 */
class PushSetting {
    fun getChannelId(context: Context): String? = "android-" + Util.getDeviceId(context)

    fun getUserId(context: Context): String? = com.ixdalio.rx.utils.UserManager.getUserId(context).ifEmpty { null }
}
