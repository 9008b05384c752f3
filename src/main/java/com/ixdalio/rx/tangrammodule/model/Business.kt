package com.ixdalio.rx.tangrammodule.model

/** 卡片点击的业务数据：data 为目标（id、地址等），adsId 为广告 id（有则计数） */
data class Business(var data: String, var adsId: String)
