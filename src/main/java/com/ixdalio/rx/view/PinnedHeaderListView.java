/*
 * A ListView that measures one extra header view, lays it out at the top and draws it over the
 * rows once they are drawn. The adapter, through PinnedHeaderAdapter, decides for a position
 * whether the header shows and fills it. The header changes only when controlPinnedHeader is
 * called; nothing in this class calls it.
 */
package com.ixdalio.rx.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/** A list whose section header stays pinned at the top while its rows scroll under it. */
public class PinnedHeaderListView extends ListView {
    public interface PinnedHeaderAdapter {
        int PINNED_HEADER_GONE = 0;
        int PINNED_HEADER_VISIBLE = 1;
        int PINNED_HEADER_PUSHED_UP = 2;

        int getPinnedHeaderState(int position);

        void configurePinnedHeader(View header, int position, int alpha);
    }

    private View header;
    private boolean headerVisible;

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPinnedHeader(View view) {
        header = view;
        requestLayout();
    }

    /** Shows the header for the first visible row, as the adapter says. */
    public void controlPinnedHeader(int position) {
        ListAdapter adapter = getAdapter();
        if (header == null || !(adapter instanceof PinnedHeaderAdapter)) return;
        int state = ((PinnedHeaderAdapter) adapter).getPinnedHeaderState(position);
        // Only GONE hides it; VISIBLE and PUSHED_UP both show the header at the top, at full alpha
        // 255.
        headerVisible = state != PinnedHeaderAdapter.PINNED_HEADER_GONE;
        if (headerVisible) {
            ((PinnedHeaderAdapter) adapter).configurePinnedHeader(header, position, 255);
            // This uses the size from onMeasure, so after setPinnedHeader a measure pass must run
            // first.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The header is not a child of the list, so it is measured here by hand with the list's
        // own specs.
        if (header != null) measureChild(header, widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the rows, so it covers them.
        if (header != null && headerVisible) drawChild(canvas, header, getDrawingTime());
    }
}
