/*
 * Shows the user's platforms by name in a single-choice dialog, with the current id checked. A tap
 * closes it and reports the chosen platform.
 */
package com.ixdalio.rx.view

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.ixdalio.rx.network.user.UserModel

/** Chooses one of the user's platforms; tells onSelect its name and id. */
class SelectPlatformView(
    private val activity: Activity,
    private val curPlatformId: String?,
    private val platforms: List<UserModel.PlatformIdsModel>?,
    private val onSelect: (platformName: String?, platformId: String) -> Unit
) {
    fun show() {
        // A null list gives an empty dialog, and -1 leaves nothing checked.
        val list = platforms.orEmpty()
        AlertDialog.Builder(activity).setTitle("切换平台")
            .setSingleChoiceItems(list.map { it.platformName }.toTypedArray(), list.indexOfFirst { it.platformId == curPlatformId }) { dialog, which ->
                dialog.dismiss()
                // A missing platform id is passed on as an empty string.
                onSelect(list[which].platformName, list[which].platformId ?: "")
            }.show()
    }
}
