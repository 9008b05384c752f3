/*
 * Checks passwords and mobile numbers against regular expressions through one shared instance.
 */
package com.ixdalio.rx.utils

import java.util.regex.Pattern

/**
 *
 * @description 校验工具类
 * */
class VerificationUtil {
    companion object {
        private val instance: VerificationUtil = VerificationUtil()
        fun getInstance() = instance
    }

    /**
     * The password needs a lowercase letter, an uppercase letter and a digit, in 8 to 16
     * characters of any kind. For example, "Abcdefg1" passes and "abcdefg1" fails.
     */
    private val passwordPattern = "^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)[\\s\\S]{8,16}$"

    fun isPasswordChecked(data: CharSequence?): Boolean{
        val pattern = Pattern.compile(passwordPattern)
        val matcher = pattern.matcher(data)
        return matcher.find()
    }

    /**
     *
     * 校验手机号
     * */
    fun checkMobile(mobile: String?): Boolean {
        // The whole string must match: an optional plus sign and digits, then 11 digits that start
        // with 1 and a non-zero digit, such as "13800000000".
        return Pattern.matches("(\\+\\d+)?1[123456789]\\d{9}\$", mobile)
    }
}
