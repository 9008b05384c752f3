package com.ixdalio.rx.network.app

/** 同步配置得到的 token：expires 为有效秒数，savetime 为保存时刻（毫秒） */
class TokenModel(val token: String = "", val expires: Long = 0, var savetime: Long = 0)
