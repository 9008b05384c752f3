package com.githang.statusbar;

import android.app.Activity;

/** Stand-in for githang's StatusBarCompat (not served by any registry): colours the status bar. */
public class StatusBarCompat {
    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
