/*
 * Sends a face image for a scan-login token as a form-encoded POST. The suspend function must be
 * called from a coroutine and returns the parsed BaseModel directly, with no callback.
 */
package com.ixdalio.rx.network.scan

import com.ixdalio.rx.network.BaseModel
import com.ixdalio.rx.network.Network
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** 扫码登录网页端时的人脸核验 */
object ApiScan {
    suspend fun scanVerifyFace(token: String, image: String): BaseModel =
        Network.INSTANCE.load(Api::class.java, "https://api.example/scan/").verifyFace(token, image)

    private interface Api {
        @FormUrlEncoded
        @POST("verify_face")
        suspend fun verifyFace(@Field("token") token: String, @Field("image") image: String): BaseModel
    }
}
