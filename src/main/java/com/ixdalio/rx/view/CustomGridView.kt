package com.ixdalio.rx.view

import android.content.Context
import android.util.AttributeSet
import android.widget.GridView

/** A grid as tall as all its rows, for use inside a scrolling page. */
class CustomGridView(context: Context, attrs: AttributeSet? = null) : GridView(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) =
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST))
}
