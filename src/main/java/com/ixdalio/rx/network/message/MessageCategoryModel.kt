package com.ixdalio.rx.network.message

/** 消息分类：showTitle 为显示的标题，content 为最新一条消息，newCount 为未读数 */
data class MessageCategoryModel(
    val title: String,
    val showTitle: CharSequence?,
    val content: String?,
    val iconResId: Int,
    val newCount: Int,
    val type: String
)
