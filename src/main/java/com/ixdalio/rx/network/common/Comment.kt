package com.ixdalio.rx.network.common

/** 评论：objectType 为 course 或 topic，objectTitle 为所评对象的标题 */
class Comment(
    val id: String = "",
    val nickName: String = "",
    val avatarUrl: String? = null,
    val content: String = "",
    val createTime: String = "",
    val objectId: String = "",
    val objectType: String = "",
    val objectTitle: String = ""
)
