/*
 * Names the purpose a face capture serves; FaceRequestData parcels it by name.
 */
package com.ixdalio.rx.face

/** 人脸采集后调用的接口 */
enum class FaceVerifyApiType {
    Verify, RealNameAuth, Add, ScanVerify, VideoPlayingVerify
}
