/*
 * Checks the password and mobile rules of the shared VerificationUtil instance against boundary
 * cases.
 */
package com.ixdalio.rx.utils

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class VerificationUtilTest {
    private val util = VerificationUtil.getInstance()

    @Test
    fun passwordNeedsEightToSixteenWithLowerUpperAndDigit() {
        // 8 and 16 characters pass while 7 and 17 fail, and a lowercase letter, an uppercase
        // letter and a digit are all needed.
        assertTrue(util.isPasswordChecked("Abc12345"))
        assertTrue(util.isPasswordChecked("Abcdefgh1234567X"))
        assertFalse(util.isPasswordChecked("Abc1234"))
        assertFalse(util.isPasswordChecked("Abcdefgh12345678X"))
        assertFalse(util.isPasswordChecked("abc12345"))
        assertFalse(util.isPasswordChecked("ABC12345"))
        assertFalse(util.isPasswordChecked("Abcdefgh"))
    }

    @Test
    fun mobileIsElevenDigitsFromOneWithAnOptionalPrefix() {
        // Eleven digits starting with 1 pass, with an optional +86 prefix. A leading 10, ten
        // digits, or a leading 2 all fail.
        assertTrue(util.checkMobile("13800000001"))
        assertTrue(util.checkMobile("+8613800000001"))
        assertFalse(util.checkMobile("10800000001"))
        assertFalse(util.checkMobile("1380000000"))
        assertFalse(util.checkMobile("23800000001"))
    }
}
