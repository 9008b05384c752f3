package com.ixdalio.rx.tangrammodule.model

/**
 * @description 卡片点击跳事件分装 Model
 */
data class BusinessModel(
    var title: String,
    var firstParentTitle: String,
    var business: Business,
    var action: String
)
