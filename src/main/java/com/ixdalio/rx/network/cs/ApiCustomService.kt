/*
 * Fetches the phone record with a GET of h5/app/service.json and returns only its data part,
 * dropping message and status.
 */
package com.ixdalio.rx.network.cs

import com.ixdalio.rx.network.Network
import retrofit2.http.GET

object ApiCustomService {
    private interface Api {
        @GET("h5/app/service.json")
        suspend fun servicePhone(): CustomServiceResp

    }

    suspend fun servicePhone(): CustomServiceModel {
        return Network.createApi(Api::class.java, "https://service.example/").servicePhone().data
    }

}
