/*
 * Builds a multipart request from local file paths and sends it asynchronously through a Retrofit
 * service made by Network.INSTANCE. RxCallback turns the answer into either success with
 * UploadModel.images or fail with a message. The listener is the only way results come back.
 */
package com.ixdalio.rx.utils

import com.ixdalio.rx.network.BaseModel
import com.ixdalio.rx.network.Network
import com.ixdalio.rx.network.callback.RxCallback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import java.io.File

/** Uploads pictures (e.g. the ID card, type "idcard") to the server, which answers with their URLs. */
object UploadUtil {
    interface UploadListener {
        /** images: the URLs of the uploaded pictures, separated by commas */
        fun success(images: String)

        fun fail(message: String?)
    }

    fun upload(loginName: String, type: String, paths: List<String>, listener: UploadListener) {
        val files = paths.map { File(it) }.map { MultipartBody.Part.createFormData("files", it.name, it.asRequestBody("image/*".toMediaType())) }
        // Api is created against this base URL, so the POST goes to its upload path.
        Network.INSTANCE.load(Api::class.java, "https://api.example/app/")
            .upload(loginName.toRequestBody(MultipartBody.FORM), type.toRequestBody(MultipartBody.FORM), files)
            .enqueue(object : RxCallback<UploadModel>() {
                // Only the images field of the answer reaches the listener.
                override fun onResponse(body: UploadModel) = listener.success(body.images)

                override fun onFailure(code: Int, message: String) = listener.fail(message)
            })
    }

    class UploadModel(val images: String = "") : BaseModel()

    /**
     * login_name and type travel as plain form text parts. The files list is added as parts that
     * already carry their names.
     */
    private interface Api {
        @Multipart
        @POST("upload")
        fun upload(@Part("login_name") loginName: okhttp3.RequestBody, @Part("type") type: okhttp3.RequestBody,
                   @Part files: List<MultipartBody.Part>): Call<UploadModel>
    }
}
