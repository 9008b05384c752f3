/*
 * Fetches the valid-user value from a remote GET endpoint and returns only the response's integer
 * data field.
 */
package com.ixdalio.rx.network.user

import com.ixdalio.rx.network.Network
import retrofit2.http.GET

object ApiRemedialService {

    suspend fun validUser(): Int {
        return Network.createApi(Api::class.java, "https://service.example/").validUser().data
    }

    private interface Api {
        @GET("user/supplementaryStudy/validUser")
        suspend fun validUser(): MyRemedialCourseResp
    }


}
