/*
 * Message requests: each function enqueues a call and wraps the caller's lambdas through the
 * generic callback(), which relays the body or the failure code and text. category also converts
 * each server Category into a MessageCategoryModel for display.
 */
package com.ixdalio.rx.network.message

import com.ixdalio.qx.R
import com.ixdalio.rx.network.BaseModel
import com.ixdalio.rx.network.Network
import com.ixdalio.rx.network.callback.RxCallback
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/** 消息：分类与未读数、某类的消息、一条消息（读过即为已读） */
object ApiMessage {
    class Category(val type: String = "", val title: String = "", val latest: String? = null, val unread: Int = 0)

    class CategoryModel(val list: List<Category> = ArrayList()) : BaseModel()

    class Message(val id: String = "", val title: String? = null, val content: String? = null, val createTime: String? = null, val read: Boolean = false)

    class MessageListModel(val list: List<Message> = ArrayList()) : BaseModel()

    class MessageModel(val data: Message? = null) : BaseModel()

    fun category(loginName: String, success: (List<MessageCategoryModel>) -> Unit, failure: (Int, String) -> Unit) =
        api().category(loginName).enqueue(callback({ body ->
            success(body.list.map {
                // title fills both title and showTitle; the type "system" gets the system icon and
                // any other type, empty included, the study icon. E.g. Category("system", "通知",
                // null, 3) gives a row with the system icon and newCount 3.
                MessageCategoryModel(it.title, it.title, it.latest, if (it.type == "system") R.drawable.message_system else R.drawable.message_study,
                    it.unread, it.type)
            })
        }, failure))

    fun list(loginName: String, type: String, success: (List<Message>) -> Unit, failure: (Int, String) -> Unit) =
        api().list(loginName, type).enqueue(callback<MessageListModel>({ success(it.list) }, failure))

    fun info(loginName: String, id: String?, success: (Message) -> Unit, failure: (Int, String) -> Unit) =
        api().info(loginName, id ?: "").enqueue(callback<MessageModel>({ it.data?.let(success) }, failure))

    /**
     * T is bound to BaseModel so one helper serves all three response types; list and info name T
     * explicitly so that their lambda's it has a type.
     */
    private fun <T : BaseModel> callback(success: (T) -> Unit, failure: (Int, String) -> Unit) = object : RxCallback<T>() {
        override fun onResponse(body: T) = success(body)

        override fun onFailure(code: Int, message: String) = failure(code, message)
    }

    private fun api() = Network.INSTANCE.load(Api::class.java, "https://api.example/message/")

    private interface Api {
        @GET("category")
        fun category(@Query("login_name") loginName: String): Call<CategoryModel>

        @GET("list")
        fun list(@Query("login_name") loginName: String, @Query("type") type: String): Call<MessageListModel>

        @GET("info")
        fun info(@Query("login_name") loginName: String, @Query("id") id: String): Call<MessageModel>
    }
}
