package com.ixdalio.rx.payment.ui;

import android.app.ProgressDialog;
import android.content.Context;

/** The dialog shown while an order or a payment is on its way. */
public class WaitingDialog {
    private static ProgressDialog dialog;

    @SuppressWarnings("deprecation")
    public static void showWaitingPay(Context context) {
        hideWaiting();
        dialog = ProgressDialog.show(context, null, "请稍候…", true, false);
    }

    public static void hideWaiting() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = null;
    }
}
