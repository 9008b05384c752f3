/*
 * Launches BdFaceLivenessActivity with a FaceRequestData extra that names the purpose. Login and
 * real-name checks go through capture, which registers a one-shot result callback on the
 * activity's registry and turns the result code into a Boolean. The video check uses
 * startActivityForResult instead, so its result arrives in the activity's onActivityResult.
 */
package com.ixdalio.rx.face

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Starts the face capture (BdFaceLivenessActivity) for a purpose and tells the caller whether the
 * server accepted the face.
 */
object FaceKit {
    /**
     * Counter that gives each registry key its own name, face_0 then face_1, so overlapping
     * captures never share a key.
     */
    private var requests = 0

    /** 已采集过人脸的账号登录时比对人脸 */
    fun login(activity: ComponentActivity, callback: (Boolean) -> Unit) =
        capture(activity, FaceRequestData(FaceVerifyApiType.Verify), callback)

    /** 实名认证：姓名、身份证号与人脸 */
    fun realNameAuth(activity: ComponentActivity, name: String, idCard: String, callback: (Boolean) -> Unit) =
        capture(activity, FaceRequestData(FaceVerifyApiType.RealNameAuth, idCard = idCard, realName = name), callback)

    /** 视频播放中的人脸核验，结果以 requestCode 123 回到 onActivityResult */
    fun courseVideoPlayingVerify(
        activity: Activity, courseId: String, sectionId: String, playPosition: Int, packageId: String, studyId: String
    ) = activity.startActivityForResult(
        intent(activity, FaceRequestData(FaceVerifyApiType.VideoPlayingVerify, courseId = courseId,
            sectionId = sectionId, playPosition = playPosition, packageId = packageId, studyId = studyId)), 123
    )

    private fun capture(activity: ComponentActivity, data: FaceRequestData, callback: (Boolean) -> Unit) {
        // Declared before registering so that the result lambda can unregister this same launcher.
        var launcher: ActivityResultLauncher<Intent>? = null
        launcher = activity.activityResultRegistry.register("face_${requests++}", ActivityResultContracts.StartActivityForResult()) {
            // Unregistering on the first result limits each registration to one capture; RESULT_OK
            // maps to true, and a cancel or any other code maps to false.
            launcher?.unregister()
            callback(it.resultCode == Activity.RESULT_OK)
        }
        launcher.launch(intent(activity, data))
    }

    /**
     * The capture screen reads its request from the extra named FaceRequestData.
     */
    private fun intent(context: Context, data: FaceRequestData) =
        Intent(context, BdFaceLivenessActivity::class.java).putExtra("FaceRequestData", data)
}
