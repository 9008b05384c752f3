package com.ixdalio.rx.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

/** An input that tells its back listener when the back key closes the keyboard. */
class BackEditText(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs) {
    private var backListener: (() -> Unit)? = null

    fun setBackListener(listener: () -> Unit) {
        backListener = listener
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) backListener?.invoke()
        return super.onKeyPreIme(keyCode, event)
    }
}
