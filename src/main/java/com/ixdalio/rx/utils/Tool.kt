package com.ixdalio.rx.utils

import com.ixdalio.qx.R

object Tool {
    /** Whether the name holds a character other than letters, digits, Chinese characters and _ (callers refuse it). */
    @JvmStatic
    fun isStringlegal(name: String): Boolean = !name.matches(Regex("[A-Za-z0-9_\\u4e00-\\u9fa5]+"))

    @JvmStatic
    fun isMobileNumber(number: String): Boolean = VerificationUtil.getInstance().checkMobile(number)

    /** The text to show for a profile field: "未设置" when it is blank. */
    @JvmStatic
    fun getStringButNum(text: String?): String = if (text.isNullOrBlank()) "未设置" else text

    /** 性别代码 M / F 对应的文字 */
    @JvmStatic
    fun getUserGender(sex: String): String = when (sex) {
        "M" -> "男"
        "F" -> "女"
        else -> ""
    }

    /** The sex icon for a sex code (M / F) or its text (男 / 女); 0 when unknown. */
    @JvmStatic
    fun getUserGenderRes(sex: String): Int = when (sex) {
        "M", "男" -> R.drawable.sex_male
        "F", "女" -> R.drawable.sex_female
        else -> 0
    }

    @JvmStatic
    fun isTwoStringEqual(first: String?, second: String?): Boolean = first == second
}
