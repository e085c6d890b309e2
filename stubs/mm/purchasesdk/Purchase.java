/*
 * Stand-in for the billing SDK, which no package registry serves. No billing service stands
 * behind it: init reports that it is ready, and every order answers unpaid, with no result map.
 * Nothing here grants a purchase; only a caller of the listener itself can report a paid order.
 */
package mm.purchasesdk;

import android.content.Context;

public final class Purchase {
    private static final int READY = 0, UNPAID = 1;
    private static Purchase instance;

    public static Purchase getInstance() {
        if (instance == null)
            instance = new Purchase();
        return instance;
    }

    public static String getReason(int code) {
        switch (code) {
        case READY:
            return "billing stand-in ready, no billing service behind it";
        case UNPAID:
            return "unpaid: the billing stand-in takes no payment";
        default:
            return "code " + code;
        }
    }

    public void setAppInfo(String appId, String appKey) {
    }

    public void init(Context context, OnPurchaseListener listener) {
        listener.onInitFinish(READY);
    }

    public void order(Context context, String paycode, OnPurchaseListener listener) {
        listener.onBillingFinish(UNPAID, null);
    }
}
