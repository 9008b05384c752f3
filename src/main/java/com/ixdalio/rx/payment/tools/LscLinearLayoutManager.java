package com.ixdalio.rx.payment.tools;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** A vertical list inside a scrolling page: it leaves the scrolling to the page. */
public class LscLinearLayoutManager extends LinearLayoutManager {
    public LscLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
