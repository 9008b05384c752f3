/*
 * Moshi reads the JSON key data into sectionInfo; an absent key keeps the default
 * SectionInfoModel.
 */
package com.ixdalio.rx.network.course

import com.ixdalio.rx.network.BaseResp
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SectionInfoResp(@Json(name = "data") val sectionInfo: SectionInfoModel = SectionInfoModel()) : BaseResp()
