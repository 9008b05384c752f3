package com.ixdalio.rx.network.order

import com.ixdalio.rx.network.BaseModel

/** payInfo：微信为 Base64 编码的支付参数，支付宝为订单串 */
class PayInfoModel(val payInfo: String = "") : BaseModel()
