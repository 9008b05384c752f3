/*
 * Holds the phone number read from the JSON key number, with a default when absent.
 */
package com.ixdalio.rx.network.cs

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CustomServiceModel(@Json(name = "number") val phoneNumber: String = "")
