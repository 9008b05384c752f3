/*
 * Leaves a gap of size pixels under every row and paints it in one colour across the list's padded
 * width. The Builder resolves the colour and height from resources before build.
 */
package com.longsichao.app.rx.base.image.gallery.ui.widgit

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/** A horizontal divider of a colour and height between the rows of a list. */
class HorizontalDividerItemDecoration private constructor(private val paint: Paint, private val size: Int) : RecyclerView.ItemDecoration() {
    /**
     * This applies to every item, the last one included.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) =
        outRect.set(0, 0, 0, size)

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // The gap is drawn from each child's bottom edge, so it follows the child's layout
            // position but not its translation.
            c.drawRect(parent.paddingLeft.toFloat(), child.bottom.toFloat(), (parent.width - parent.paddingRight).toFloat(),
                (child.bottom + size).toFloat(), paint)
        }
    }

    class Builder(private val context: Context?) {
        private var color = 0
        private var size = 1

        /**
         * With no context the colour stays 0, which is transparent.
         */
        fun colorResId(@ColorRes id: Int) = apply { color = context?.let { ContextCompat.getColor(it, id) } ?: 0 }

        /**
         * With no context the size stays as it was, 1 pixel by default.
         */
        fun sizeResId(@DimenRes id: Int) = apply { size = context?.resources?.getDimensionPixelSize(id) ?: size }

        fun build() = HorizontalDividerItemDecoration(Paint().apply { color = this@Builder.color }, size)
    }
}
