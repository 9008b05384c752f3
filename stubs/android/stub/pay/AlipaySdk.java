package stub.pay;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Alipay SDK (a billing service, not rebuilt here): it takes the order string and
 * answers "unpaid", as when the user cancels the payment.
 */
public class AlipaySdk {
    /** "paid", "waiting" or "unpaid". */
    public static String pay(Activity activity, String orderInfo) {
        Log.i("Alipay", "pay " + orderInfo + " -> unpaid");
        return "unpaid";
    }
}
