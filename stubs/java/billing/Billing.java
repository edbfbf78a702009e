// Stand-in, in stubs/, for a billing service: no payment can be made here, every order stays unpaid.
package billing;

import android.app.Activity;

public class Billing {

    /**
     * Asks to pay an order; answers whether it was paid, which is never the case here.
     */
    public static boolean pay(Activity activity, String orderNo, double amount) {
        return false;
    }
}
