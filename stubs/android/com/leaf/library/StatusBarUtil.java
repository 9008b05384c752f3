package com.leaf.library;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

/**
 * Stand-in for leaf's StatusBarUtil (not served by any registry): gives the status bar the colour of
 * the bar view under it, so that the two read as one.
 */
public class StatusBarUtil {
    public static void setGradientColor(Activity activity, View view) {
        if (view.getBackground() instanceof ColorDrawable) {
            activity.getWindow().setStatusBarColor(((ColorDrawable) view.getBackground()).getColor());
        }
    }
}
