package stub.pay;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the WeChat pay SDK (a billing service, not rebuilt here): it takes the pay
 * parameters and answers "unpaid", as when the user leaves the payment without paying.
 */
public class WeChatPaySdk {
    /** "paid", "waiting" or "unpaid". */
    public static String pay(Activity activity, String payInfo) {
        Log.i("WeChatPay", "pay " + payInfo + " -> unpaid");
        return "unpaid";
    }
}
