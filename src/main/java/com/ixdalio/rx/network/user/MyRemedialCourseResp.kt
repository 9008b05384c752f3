/*
 * Response model whose integer data field defaults to 0 when the JSON omits it.
 */
package com.ixdalio.rx.network.user

import com.ixdalio.rx.network.BaseResp
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MyRemedialCourseResp(@Json(name = "data")val data: Int=0):BaseResp()
