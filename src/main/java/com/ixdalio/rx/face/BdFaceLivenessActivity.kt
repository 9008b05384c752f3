/*
 * Runs a face liveness capture screen and sends the first usable cropped face image to one of
 * several verification back ends, chosen by request data passed in the launching intent. onCreate
 * asks for camera access and reads that request data. The base liveness screen then calls
 * onLivenessCompletion, which forwards one image to requestFaceVerify. Each back-end path ends by
 * setting an activity result and finishing, so the caller learns the outcome from the result code:
 * RESULT_OK, RESULT_CANCELED, or FACE_OVER_TIMES for status 2 in the video-playing case.
 */
package com.ixdalio.rx.face

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.widget.Toast
import com.baidu.idl.face.platform.FaceStatusNewEnum
import com.baidu.idl.face.platform.model.ImageInfo
import com.baidu.idl.face.platform.ui.FaceLivenessActivity
import com.ixdalio.analytics.Analytics
import com.ixdalio.rx.network.FaceApi
import com.ixdalio.rx.network.Network
import com.ixdalio.rx.network.scan.ApiScan
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BdFaceLivenessActivity : FaceLivenessActivity() {

    companion object{
        /**
         * Result code sent to the caller when the video-playing check answers status 2. It differs
         * from the standard RESULT_OK (-1) and RESULT_CANCELED (0).
         */
        const val FACE_OVER_TIMES = 102
    }

    /**
     * Holds an empty FaceRequestData until onCreate replaces it. requestFaceVerify reads apiType
     * and the ids from it.
     */
    private var requestData: FaceRequestData = FaceRequestData()

    private fun analyticsAuthenticationPage() {
        Analytics.getInstance().trackEvent("authenticationPageView")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onRequestPermissionsResult reuses request code 99 when it asks again.
        requestPermissions(99, Manifest.permission.CAMERA)
        // The safe cast means a missing extra, or one of another Parcelable type, falls back to a
        // default FaceRequestData instead of throwing.
        requestData = intent.getParcelableExtra<Parcelable>("FaceRequestData") as? FaceRequestData ?: FaceRequestData()
        analyticsAuthenticationPage()
    }

    override fun onLivenessCompletion(
        status: FaceStatusNewEnum?,
        message: String?,
        base64ImageCropMap: HashMap<String, ImageInfo>?,
        base64ImageSrcMap: HashMap<String, ImageInfo>?,
        currentLivenessCount: Int
    ) {
        super.onLivenessCompletion(status, message, base64ImageCropMap, base64ImageSrcMap, currentLivenessCount)
        // mIsCompletion comes from the base liveness screen. Nothing is uploaded unless it is set
        // and the status is OK.
        if ((status == FaceStatusNewEnum.OK) && mIsCompletion) {
            // Only the first entry with non-empty base64 is sent, in the map's iteration order. If
            // the map is null or every image is empty, no request is made and the screen stays
            // open.
            loop@ for (item in base64ImageCropMap.orEmpty().entries) {
                if (item.value.base64.isNullOrEmpty()) {
                    continue@loop
                } else {
                    requestFaceVerify(item.value)
                    break
                }
            }
        } else if (status == FaceStatusNewEnum.DetectRemindCodeTimeout || status== FaceStatusNewEnum.FaceLivenessActionCodeTimeout) {
            // Only the two timeout statuses show a message. Other non-OK statuses add nothing here
            // beyond what the base class already did.
            Toast.makeText(this,"采集超时", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Exactly one branch runs per call, picked by requestData.apiType. The first three branches
     * report through callbacks, and each callback shows a toast, sets OK or CANCELED and finishes.
     * The coroutine branches await a response object and read its status, where 0 means success.
     */
    private fun requestFaceVerify(faceImage:ImageInfo) {
        when (requestData.apiType) {
            FaceVerifyApiType.Verify -> {
                FaceApi.doFaceVerify(faceImage.base64,object :Network.OnResponseBaseListener{
                    override fun onSuccess() {
                        Toast.makeText(this@BdFaceLivenessActivity,"验证成功",Toast.LENGTH_LONG).show()
                        setResult(Activity.RESULT_OK)
                        finish()
                    }

                    override fun onFailure(status: Int, message: String) {
                        Toast.makeText(this@BdFaceLivenessActivity,"${status}${message}",Toast.LENGTH_LONG).show()
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    }

                    override fun onError(message: String) {
                        Toast.makeText(this@BdFaceLivenessActivity,message,Toast.LENGTH_LONG).show()
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    }

                })
            }
            FaceVerifyApiType.RealNameAuth -> {
                // Sends the ID card number and the real name from the request data together with
                // the image.
                FaceApi.doFaceRealNameAuth(faceImage.base64,requestData.idCard,requestData.realName,object :Network.OnResponseBaseListener{
                    override fun onSuccess() {
                        Toast.makeText(this@BdFaceLivenessActivity,"人脸录入成功",Toast.LENGTH_LONG).show()
                        setResult(Activity.RESULT_OK)
                        finish()
                    }

                    override fun onFailure(status: Int, message: String) {
                        Toast.makeText(this@BdFaceLivenessActivity,"${status}${message}",Toast.LENGTH_LONG).show()
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    }

                    override fun onError(message: String) {
                        Toast.makeText(this@BdFaceLivenessActivity,message,Toast.LENGTH_LONG).show()
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    }

                })
            }
            FaceVerifyApiType.Add -> {
                FaceApi.doFaceAdd(faceImage.base64,object :Network.OnResponseBaseListener{
                    override fun onSuccess() {
                        Toast.makeText(this@BdFaceLivenessActivity,"人脸录入成功",Toast.LENGTH_LONG).show()
                        setResult(Activity.RESULT_OK)
                        finish()
                    }

                    override fun onFailure(status: Int, message: String) {
                        Toast.makeText(this@BdFaceLivenessActivity,"${status}${message}",Toast.LENGTH_LONG).show()
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    }

                    override fun onError(message: String) {
                        Toast.makeText(this@BdFaceLivenessActivity,message,Toast.LENGTH_LONG).show()
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    }

                })
            }
            FaceVerifyApiType.ScanVerify -> {
                // The coroutine is launched on GlobalScope with no dispatcher, so the call runs on
                // the default background pool and is not tied to this activity's lifecycle. This
                // branch shows no toast for any outcome.
                GlobalScope.launch {
                    val resp= ApiScan.scanVerifyFace(requestData.token,faceImage.base64)
                    if (resp.status==0){
                        setResult(Activity.RESULT_OK)
                    }else{
                        setResult(Activity.RESULT_CANCELED)
                    }
                    finish()
                }
            }
            FaceVerifyApiType.VideoPlayingVerify -> {
                GlobalScope.launch {
                    val resp = FaceApi.faceVerifyFromVideoPlaying(requestData.courseId,requestData.sectionId,requestData.playPosition,requestData.packageId,requestData.studyId,faceImage.base64)
                    // For example, status 0 gives RESULT_OK and status 2 gives FACE_OVER_TIMES
                    // (102). Any other value, such as 1, gives RESULT_CANCELED. The two non-zero
                    // cases switch to the main thread to show the status followed by the message.
                    when (resp.status) {
                        0 -> {
                            setResult(Activity.RESULT_OK)
                        }
                        2 -> {
                            withContext(Dispatchers.Main) {
                                Toast.makeText(
                                    this@BdFaceLivenessActivity,
                                    "${resp.status}${resp.message}",
                                    Toast.LENGTH_LONG
                                ).show()
                                setResult(FACE_OVER_TIMES)
                            }
                        }
                        else -> {
                            withContext(Dispatchers.Main) {
                                Toast.makeText(
                                    this@BdFaceLivenessActivity,
                                    "${resp.status}${resp.message}",
                                    Toast.LENGTH_LONG
                                ).show()
                                setResult(Activity.RESULT_CANCELED)
                            }
                        }
                    }
                    // finish runs after whichever branch set the result, so the result is already
                    // in place when the screen closes.
                    finish()
                }
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Setting the result after super marks a back exit as cancelled for the caller.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun requestPermissions(requestCode: Int, permission: String) {
        // An empty permission name makes the call do nothing.
        if (permission.isNotEmpty()) {
            try {
                // Below Android M, permissions are granted at install time, so no runtime request
                // is made.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val flag = checkSelfPermission(permission)
                    if (flag != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(arrayOf(permission), requestCode)
                    }
                }
            } catch (e: Exception) {
                // Any failure during the check or the request is only logged. The screen keeps
                // running without having asked for camera access.
                e.printStackTrace()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The result counts as granted if any entry was granted. An empty result array, as from an
        // interrupted request, counts as denied. A denial repeats the request only while the
        // system would still show its prompt; after "don't ask again" the screen waits for back.
        var isGranted: Boolean = false
        for (i in permissions.indices) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                isGranted = true
            }
        }
        if (!isGranted && shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            requestPermissions(99, Manifest.permission.CAMERA)
        }
        // The base liveness screen still receives every result, whether or not access was granted.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
