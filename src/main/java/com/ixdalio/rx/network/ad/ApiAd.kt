/*
 * Loads ads and reports ad clicks through Gson Retrofit services built per call. getAds and
 * categoryAd share one callback, which hands the parsed ad list to a success lambda and folds any
 * failure into one text message. count sends its request and ignores the outcome.
 */
package com.ixdalio.rx.network.ad

import com.ixdalio.rx.network.BaseModel
import com.ixdalio.rx.network.Network
import com.ixdalio.rx.network.callback.RxCallback
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** 广告：全屏与个人中心广告、分类广告、点击计数 */
object ApiAd {
    /**
     * list defaults to an empty list, so a successful body with no list field yields no ads rather
     * than null.
     */
    class AdListModel(val list: List<AdModel> = ArrayList()) : BaseModel()

    fun getAds(success: (List<AdModel>) -> Unit, failure: (String) -> Unit) = api().ads().enqueue(callback(success, failure))

    fun categoryAd(userId: String, loginName: String, success: (List<AdModel>) -> Unit, failure: (String) -> Unit) =
        api().categoryAds(userId, loginName).enqueue(callback(success, failure))

    /**
     * A null id is sent as an empty string. Both the result and any failure are dropped, so the
     * caller learns nothing back.
     */
    fun count(adId: String?) = api().count(adId ?: "").enqueue(object : RxCallback<BaseModel>() {
        override fun onResponse(body: BaseModel) {}

        override fun onFailure(code: Int, message: String) {}
    })

    private fun callback(success: (List<AdModel>) -> Unit, failure: (String) -> Unit) = object : RxCallback<AdListModel>() {
        override fun onResponse(body: AdListModel) = success(body.list)

        // The code and message are joined with a space: an HTTP 500 with reason Internal Server
        // Error gives "500 Internal Server Error".
        override fun onFailure(code: Int, message: String) = failure("$code $message")
    }

    private fun api() = Network.INSTANCE.load(Api::class.java, "https://api.example/ad/")

    private interface Api {
        @GET("list")
        fun ads(): Call<AdListModel>

        @GET("category")
        fun categoryAds(@Query("user_id") userId: String, @Query("login_name") loginName: String): Call<AdListModel>

        @FormUrlEncoded
        @POST("count")
        fun count(@Field("id") id: String): Call<BaseModel>
    }
}
