/*
 * Callbacks that show a verification picture, show a message, and set a code.
 */
package com.ixdalio.rx.view

import android.graphics.Bitmap

interface VerifyView {
    fun displayPictureVVerification(bitmap: Bitmap)

    fun displayMessage(msg: String)

    fun setVerificationCode(code: String)
}
