/*
 * Wraps the comment endpoints: posting a comment, listing the comments on one object, and fetching
 * one topic. Each call goes through a fresh Gson Retrofit service whose callbacks run on the main
 * thread. Each method passes only the needed part of the body on success and sends any failure,
 * with its status or HTTP code, to onFailure. @JvmStatic lets Java callers use these as static
 * methods.
 */
package com.ixdalio.rx.network.comment

import com.ixdalio.rx.network.BaseModel
import com.ixdalio.rx.network.Network
import com.ixdalio.rx.network.callback.RxCallback
import com.ixdalio.rx.network.common.Comment
import com.ixdalio.rx.network.common.CommentModel
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** 评论：课程（objectType course）与帖子（topic）的评论，以及帖子本身 */
object ApiComment {
    /**
     * The five values map in order to Api.add. All are Strings, so swapping objectId and
     * objectType still compiles but sends them into the wrong fields.
     */
    @JvmStatic
    fun add(loginName: String, nickName: String, objectId: String, objectType: String, content: String,
            listener: Network.OnResponseBaseListener) =
        api().add(loginName, nickName, objectId, objectType, content).enqueue(object : RxCallback<BaseModel>() {
            override fun onResponse(body: BaseModel) = listener.onSuccess()

            override fun onFailure(code: Int, message: String) = listener.onFailure(code, message)
        })

    @JvmStatic
    fun list(objectId: String, objectType: String, listener: Network.OnResponseListListener<Comment>) =
        api().list(objectId, objectType).enqueue(object : RxCallback<CommentModel>() {
            // list defaults to an empty list when the body has none, so a successful call with no
            // comments still reaches onSuccess, with an empty list.
            override fun onResponse(body: CommentModel) = listener.onSuccess(body.list)

            override fun onFailure(code: Int, message: String) = listener.onFailure(code, message)
        })

    @JvmStatic
    fun topic(topicId: String, listener: Network.OnResponseModelListener<Topic>) =
        api().topic(topicId).enqueue(object : RxCallback<TopicModel>() {
            // topic is nullable and defaults to null, so onSuccess can receive null when the
            // response carries no topic.
            override fun onResponse(body: TopicModel) = listener.onSuccess(body.topic)

            override fun onFailure(code: Int, message: String) = listener.onFailure(code, message)
        })

    private fun api() = Network.INSTANCE.load(Api::class.java, "https://api.example/comment/")

    /** 帖子 */
    class Topic(val id: String = "", val title: String = "", val content: String = "", val author: String = "", val createTime: String = "")

    /**
     * Gson builds this through the no-argument constructor that Kotlin generates because every
     * parameter has a default.
     */
    class TopicModel(val topic: Topic? = null) : BaseModel()

    private interface Api {
        @FormUrlEncoded
        @POST("add")
        fun add(@Field("login_name") loginName: String, @Field("nick_name") nickName: String, @Field("object_id") objectId: String,
                @Field("object_type") objectType: String, @Field("content") content: String): Call<BaseModel>

        @GET("list")
        fun list(@Query("object_id") objectId: String, @Query("object_type") objectType: String): Call<CommentModel>

        @GET("topic")
        fun topic(@Query("id") topicId: String): Call<TopicModel>
    }
}
