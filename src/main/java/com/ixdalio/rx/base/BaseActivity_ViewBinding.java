package com.ixdalio.rx.base;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

/** The base of the screens' committed ButterKnife bindings; BaseActivity binds its own views itself. */
public class BaseActivity_ViewBinding implements Unbinder {
    private BaseActivity target;

    public BaseActivity_ViewBinding(BaseActivity target, View source) {
        this.target = target;
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
    }
}
