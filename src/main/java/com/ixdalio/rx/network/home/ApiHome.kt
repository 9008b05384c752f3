/*
 * Home-screen requests: each public function gets the Api from Network.INSTANCE.load, enqueues the
 * call and relays the RxCallback outcome to a listener. flow and card both decode into FlowModel
 * and share json(), which hands the listener the card array as raw JSON text.
 */
package com.ixdalio.rx.network.home

import com.google.gson.JsonArray
import com.ixdalio.rx.network.BaseModel
import com.ixdalio.rx.network.Network
import com.ixdalio.rx.network.callback.RxCallback
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/** 首页：全局搜索、首页信息流（Tangram 卡片）、卡片的数据、期刊 */
object ApiHome {
    class SearchModel(val courses: List<SearchEntity> = ArrayList(), val topics: List<SearchEntity> = ArrayList()) : BaseModel()

    class FlowModel(val data: JsonArray = JsonArray()) : BaseModel()

    /** 期刊：url 为其网页 */
    class Magazine(val id: String = "", val title: String = "", val imageUrl: String = "", val url: String = "")

    class MagazineModel(val list: List<Magazine> = ArrayList()) : BaseModel()

    /** 课程与帖子两组结果 */
    @JvmStatic
    fun doGlobalSearch(loginName: String, word: String, listener: Network.OnResponseList2Listener<SearchEntity, SearchEntity>) =
        api().search(loginName, word).enqueue(object : RxCallback<SearchModel>() {
            /**
             * Courses and topics arrive in one callback; each list defaults to empty when the
             * model is built with defaults.
             */
            override fun onResponse(body: SearchModel) = listener.onSuccess(body.courses, body.topics)

            override fun onFailure(code: Int, message: String) = listener.onFailure(code, message)
        })

    /** 首页信息流的卡片（JSON 数组）；name 为频道，空为首页 */
    fun flow(name: String, listener: Network.OnResponseStringListener) = api().flow(name).enqueue(json(listener))

    /** 一张卡片的数据（卡片的 load 地址） */
    fun card(load: String, listener: Network.OnResponseStringListener) = api().card(load).enqueue(json(listener))

    fun magazines(listener: Network.OnResponseListListener<Magazine>) =
        api().magazines().enqueue(object : RxCallback<MagazineModel>() {
            override fun onResponse(body: MagazineModel) = listener.onSuccess(body.list)

            override fun onFailure(code: Int, message: String) = listener.onFailure(code, message)
        })

    private fun json(listener: Network.OnResponseStringListener) = object : RxCallback<FlowModel>() {
        // JsonArray.toString gives the array's JSON text, "[]" when it is empty, so the listener
        // receives a string it can parse.
        override fun onResponse(body: FlowModel) = listener.onSuccess(body.data.toString())

        override fun onFailure(code: Int, message: String) = listener.onFailure(code, message)
    }

    /**
     * Each request asks Network for the Api with this base, to which every path below is relative.
     */
    private fun api() = Network.INSTANCE.load(Api::class.java, "https://api.example/home/")

    private interface Api {
        @GET("search")
        fun search(@Query("login_name") loginName: String, @Query("word") word: String): Call<SearchModel>

        @GET("flow")
        fun flow(@Query("name") name: String): Call<FlowModel>

        // The card's load address is sent as a query value, which Retrofit URL-encodes.
        @GET("card")
        fun card(@Query("load") load: String): Call<FlowModel>

        @GET("magazines")
        fun magazines(): Call<MagazineModel>
    }
}
