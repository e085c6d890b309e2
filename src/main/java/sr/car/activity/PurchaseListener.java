/*
 * Receives the purchase SDK's callbacks for initialisation, billing, queries and unsubscribing.
 * Billing success codes set PurchaseHelper.resultCode to 100 and call grantReward. Failures set it
 * to -1 and call grantReward so the pending state is cleared. Only the init result goes through
 * the InitToastHandler as a message. The other callbacks build a text from fields of the SDK's
 * result map, print it and dismiss the activity's progress dialog directly, while the apply and
 * download hooks do nothing.
 */
package sr.car.activity;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public final class PurchaseListener implements OnPurchaseListener {

    private final String tag = "IAPListener";
    private MainActivity activity;
    private InitToastHandler handler;

    public PurchaseListener(Context activity, InitToastHandler handler) {
        this.activity = (MainActivity) activity;
        this.handler = handler;
    }

    public final void onAfterApply() {

    }

    public final void onAfterDownload() {

    }

    public final void onBeforeApply() {

    }

    public final void onBeforeDownload() {

    }

    /**
     * Codes 102, 104 and 1001 count as success only when the result map is present; a null map
     * grants nothing and leaves resultCode as it was. Code 242 grants without reading the map, and
     * any other code is a failure whose text becomes the SDK's reason for it.
     */
    public final void onBillingFinish(int code, HashMap arg1) {
        Log.d(tag, "billing finish, status code = " + code);
        String result = "\u8ba2\u8d2d\u7ed3\u679c\uff1a\u8ba2\u8d2d\u6210\u529f";
        handler.obtainMessage(10001);
        if ((code == 102)
                || (code == 104)
                || (code == 1001)) {
            if (arg1 != null) {
                // Each map field is appended only when it is non-null and not blank after
                // trimming.
                String leftDay = (String) arg1
                        .get("LeftDay");
                if ((leftDay != null) && (leftDay.trim().length() != 0)) {
                    result = result
                            + ",\u5269\u4f59\u65f6\u95f4 \uff1a " + leftDay;
                }
                String orderID = (String) arg1
                        .get("OrderId");
                if ((orderID != null) && (orderID.trim().length() != 0)) {
                    result = result + ",OrderID \uff1a " + orderID;
                }

                String cpCode = (String) arg1
                        .get("Paycode");
                if ((cpCode != null) && (cpCode.trim().length() != 0)) {
                    result = result + ",Paycode:" + cpCode;
                }

                String cpTradeID = (String) arg1
                        .get("TradeID");
                if ((cpTradeID != null) && (cpTradeID.trim().length() != 0)) {
                    result = result + ",tradeID:" + cpTradeID;
                }

                String cpOrdertype = (String) arg1
                        .get("OrderType");
                if ((cpOrdertype != null) && (cpOrdertype.trim().length() != 0)) {
                    result = result + ",ORDERTYPE:" + cpOrdertype;
                }
                // resultCode is set just before grantReward, which pays out for
                // PurchaseHelper.productIndex and resets the code to 0.
                PurchaseHelper.resultCode = 100;
                PurchaseHelper.grantReward();
            }
        } else if (code == 242) {
            PurchaseHelper.resultCode = 100;
            PurchaseHelper.grantReward();
        } else {
            result = "\u8ba2\u8d2d\u7ed3\u679c\uff1a"
                    + Purchase.getReason(code);
            // -1 makes grantReward only reset the code, so no reward is given.
            PurchaseHelper.resultCode = -1;
            PurchaseHelper.grantReward();
        }
        // Runs on every billing outcome, including the null-map case.
        activity.dismissProgressDialog();
        System.out.println(result);

    }

    /**
     * Unlike the other callbacks, this posts message 10000 to the handler, which shows the text as
     * a toast and then dismisses the progress dialog.
     */
    public final void onInitFinish(int statusCode) {
        Log.d(tag, "Init finish, status code = " + statusCode);
        Message message = handler.obtainMessage(10000);
        message.obj = "\u521d\u59cb\u5316\u7ed3\u679c\uff1a"
                + Purchase.getReason(statusCode);
        message.sendToTarget();

    }

    /**
     * Code 101 is the only one treated as found; the result map is then read directly for the same
     * optional fields as in billing.
     */
    public final void onQueryFinish(int code, HashMap arg1) {
        Log.d(tag, "license finish, status code = " + code);
        handler.obtainMessage(10002);

        String result = "\u67e5\u8be2\u6210\u529f,\u8be5\u5546\u54c1\u5df2\u8d2d\u4e70";
        if (code != 101) {
            result = "\u67e5\u8be2\u7ed3\u679c\uff1a"
                    + Purchase.getReason(code);
        } else {
            String leftDay = (String) arg1.get("LeftDay");
            if ((leftDay != null) && (leftDay.trim().length() != 0)) {
                result = result + ",\u5269\u4f59\u65f6\u95f4 \uff1a "
                        + leftDay;
            }
            String orderID = (String) arg1.get("OrderId");
            if ((orderID != null) && (orderID.trim().length() != 0)) {
                result = result + ",OrderID \uff1a " + orderID;
            }

            String cpCode = (String) arg1.get("Paycode");
            if ((cpCode != null) && (cpCode.trim().length() != 0)) {
                result = result + ",Paycode:" + cpCode;
            }
        }
        System.out.println(result);
        activity.dismissProgressDialog();

    }

    /**
     * Only prints the SDK's reason for the code and closes the progress dialog; no game state
     * changes.
     */
    public final void onUnsubscribeFinish(int resultCode) {
        String result = "\u9000\u8ba2\u7ed3\u679c\uff1a"
                + Purchase.getReason(resultCode);
        System.out.println(result);
        activity.dismissProgressDialog();

    }

}
