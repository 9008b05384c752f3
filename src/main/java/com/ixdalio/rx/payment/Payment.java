/*
 * Entry points for ordering and paying: courseOrder and userOrder start the payment screens, and
 * weChatPay and alipay run the SDK call and map its result string onto PaymentResultCallback. One
 * shared customer-service object builds the consultation page address. It depends on current,
 * which CourseOrderActivity sets while resumed, and on the last page() call, whose order and price
 * it appends to later clicks.
 */
package com.ixdalio.rx.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixdalio.rx.activity.WebActivity;
import com.ixdalio.rx.network.Network;
import com.ixdalio.rx.payment.ui.CourseOrderActivity;
import com.ixdalio.rx.payment.ui.UserOrderActivity;

import stub.pay.AlipaySdk;
import stub.pay.WeChatPaySdk;

/**
 * 支付：课程下单、我的订单、微信与支付宝支付（交给各自的 SDK）、在线客服。
 * 下单页完成支付时以 resultCode 176 回到 requestCode 10000。
 */
public class Payment {
    public interface PaymentResultCallback {
        void paymentSuccess();

        void paymentWaiting();

        void paymentFail();
    }

    /** 在线客服：page 记下客户所在的页面与订单，click 打开客服 */
    public interface CustomerServiceInterface {
        void click(String pageName);

        void page(String pageName, String orderId, String price);
    }

    private static final CustomerServiceInterface customerService = new CustomerServiceInterface() {
        // Shared by all callers, so each page() call replaces what any earlier page recorded; it
        // is empty until the first call.
        private String context = "";

        @Override
        public void click(String pageName) {
            Activity activity = current;
            // With no resumed order screen, the click does nothing.
            if (activity == null) return;
            activity.startActivity(new Intent(activity, WebActivity.class)
                    .putExtra("Url", Network.h5Url + "h5/app/consultation.html?from=" + pageName + context));
        }

        @Override
        public void page(String pageName, String orderId, String price) {
            // E.g. page("order", "12", "9.9") followed by click("order") opens
            // consultation.html?from=order&order_id=12&price=9.9 under Network.h5Url.
            context = "&order_id=" + orderId + "&price=" + price;
            Log.i("Payment", "customer service context: " + pageName + context);
        }
    };

    /** The order screen showing now, which the customer service opens from. */
    public static Activity current;

    public static void courseOrder(Activity activity, String loginName, String courseId) {
        activity.startActivityForResult(new Intent(activity, CourseOrderActivity.class)
                .putExtra("LoginName", loginName).putExtra("CourseId", courseId), 10000);
    }

    public static void userOrder(Context context, String loginName) {
        context.startActivity(new Intent(context, UserOrderActivity.class).putExtra("LoginName", loginName));
    }

    public static void weChatPay(Activity activity, String payInfo, PaymentResultCallback callback) {
        answer(WeChatPaySdk.pay(activity, payInfo), callback);
    }

    public static void alipay(Activity activity, String payInfo, PaymentResultCallback callback) {
        answer(AlipaySdk.pay(activity, payInfo), callback);
    }

    /**
     * Only the exact strings "paid" and "waiting" are recognised; null or any other result falls
     * to paymentFail. Exactly one callback method runs per call.
     */
    private static void answer(String result, PaymentResultCallback callback) {
        if ("paid".equals(result)) {
            callback.paymentSuccess();
        } else if ("waiting".equals(result)) {
            callback.paymentWaiting();
        } else {
            callback.paymentFail();
        }
    }

    public static CustomerServiceInterface getCustomerServeiceInterface() {
        return customerService;
    }
}
