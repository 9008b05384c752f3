/*
 * Sends face images to a separate face service. Three callback methods enqueue a form POST and
 * report through a Network listener, while the suspend method returns the raw status envelope to a
 * coroutine. All of them go through api(), which builds a Gson Retrofit service for the face base
 * path on each call.
 */
package com.ixdalio.rx.network

import com.ixdalio.rx.network.callback.RxCallback
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** 人脸：与当前用户采集过的人脸比对、实名认证、采集 */
object FaceApi {
    private const val SPECIAL_URL = "https://api.example/face/"

    fun doFaceVerify(image: String, listener: Network.OnResponseBaseListener) =
        api().verify(image).enqueue(callback(listener))

    fun doFaceRealNameAuth(image: String, idCard: String, realName: String, listener: Network.OnResponseBaseListener) =
        api().realNameAuth(image, idCard, realName).enqueue(callback(listener))

    fun doFaceAdd(image: String, listener: Network.OnResponseBaseListener) = api().add(image).enqueue(callback(listener))

    /** 视频播放中的人脸核验：status 0 通过，2 次数用尽 */
    suspend fun faceVerifyFromVideoPlaying(
        courseId: String, sectionId: String, playPosition: Int, packageId: String, studyId: String, image: String
    ): BaseModel = api().videoVerify(courseId, sectionId, playPosition, packageId, studyId, image)

    private fun api() = Network.INSTANCE.load(Api::class.java, SPECIAL_URL)

    /**
     * Maps RxCallback's outcome to the listener: success carries no data, any non-zero status,
     * HTTP error or failed call (code -1) goes to onFailure, and onError is never called.
     */
    private fun callback(listener: Network.OnResponseBaseListener) = object : RxCallback<BaseModel>() {
        override fun onResponse(body: BaseModel) = listener.onSuccess()

        override fun onFailure(code: Int, message: String) = listener.onFailure(code, message)
    }

    private interface Api {
        @FormUrlEncoded
        @POST("verify")
        fun verify(@Field("image") image: String): Call<BaseModel>

        @FormUrlEncoded
        @POST("real_name")
        fun realNameAuth(@Field("image") image: String, @Field("id_card") idCard: String, @Field("real_name") realName: String): Call<BaseModel>

        @FormUrlEncoded
        @POST("add")
        fun add(@Field("image") image: String): Call<BaseModel>

        /**
         * As a suspend function returning the body type, this bypasses RxCallback. Retrofit
         * returns the parsed BaseModel directly and throws on an HTTP error, so its status reaches
         * the caller unchecked and must be read there.
         */
        @FormUrlEncoded
        @POST("video_verify")
        suspend fun videoVerify(
            @Field("course_id") courseId: String, @Field("section_id") sectionId: String,
            @Field("play_position") playPosition: Int, @Field("package_id") packageId: String,
            @Field("study_id") studyId: String, @Field("image") image: String
        ): BaseModel
    }
}
