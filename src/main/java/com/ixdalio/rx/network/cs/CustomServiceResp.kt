/*
 * Carries the payload under key data on top of BaseResp, defaulting to CustomServiceModel().
 */
package com.ixdalio.rx.network.cs

import com.ixdalio.rx.network.BaseResp
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CustomServiceResp(
    @Json(name = "data")
    val data: CustomServiceModel = CustomServiceModel()
) : BaseResp()
