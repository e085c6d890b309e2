/*
 * Wraps the purchase SDK. initPurchase wires a PurchaseListener and a toast handler into the SDK.
 * purchaseProduct records which product index is being bought and places the order, and the
 * listener later sets resultCode and calls grantReward. grantReward reads the shared resultCode
 * and productIndex to pay out money or unlock items, saves everything and resets the code to 0.
 * productIndex therefore describes whichever order was placed most recently when the callback
 * arrives.
 */
package sr.car.activity;

import android.app.Activity;

import mm.purchasesdk.Purchase;

import sr.car.storage.GameData;
import sr.car.storage.PrefWriter;

public final class PurchaseHelper {
    /**
     * 100 means a billed success, -1 a failure and 0 nothing pending; grantReward returns it to 0
     * in both handled cases.
     */
    public static byte resultCode = 0;
    /**
     * Index into productCodes of the most recent order, read back by grantReward to choose the
     * reward.
     */
    public static int productIndex = 0;
    public static Purchase purchaseSdk;
    private static PurchaseListener listener;
    /**
     * Maps a product index to the pay code sent to the SDK. Indexes 0 to 9 are reached from
     * message codes 16 to 25, and 10 to 14 from codes 5, 9, 6, 64 and 7.
     */
    public static String[] productCodes = new String[15];
    private static int sessionFlag = 1;
    /**
     * Loaded from the YiJiaoBuy preference by GameData, set by product 0 and written back by
     * saveAll.
     */
    public static boolean firstPurchased = false;

    static {
        productCodes[0] = "30000892607501";
        productCodes[1] = "30000892607502";
        productCodes[2] = "30000892607503";
        productCodes[3] = "30000892607505";
        productCodes[4] = "30000892607506";
        productCodes[5] = "";
        productCodes[6] = "";
        productCodes[7] = "";
        productCodes[8] = "";
        productCodes[9] = "";
        productCodes[10] = "30000892607504";
        productCodes[11] = "30000892607507";
        productCodes[12] = "30000892607509";
        productCodes[13] = "30000892607508";
        productCodes[14] = "30000892607510";
    }

    /**
     * Nothing happens unless resultCode is 100 or -1; any other value is left untouched.
     */
    public static void grantReward() {
        if (resultCode == 100) {
            int itemIndex = productIndex;
            if (resultCode == 100) {
                resultCode = 0;
                // Indexes 0 to 9 add fixed money amounts, and index 0 also sets and stores
                // firstPurchased. Example: index 2 with money at 1000 saves 12888.
                if (itemIndex == 0) {
                    PrefWriter.saveMoney(GameData.money += 100);
                    PurchaseHelper.firstPurchased = true;
                    PrefWriter.saveYiJiaoBuy(true);
                } else if (itemIndex == 1) {
                    PrefWriter.saveMoney(GameData.money += 5000);
                } else if (itemIndex == 2) {
                    PrefWriter.saveMoney(GameData.money += 11888);
                } else if (itemIndex == 3) {
                    PrefWriter.saveMoney(GameData.money += 88888);
                } else if (itemIndex == 4) {
                    PrefWriter.saveMoney(GameData.money += 188888);
                } else if (itemIndex == 5) {
                    PrefWriter.saveMoney(GameData.money += 58888);
                } else if (itemIndex == 6) {
                    PrefWriter.saveMoney(GameData.money += 88888);
                } else if (itemIndex == 7) {
                    PrefWriter.saveMoney(GameData.money += 128888);
                } else if (itemIndex == 8) {
                    PrefWriter.saveMoney(GameData.money += 188888);
                } else if (itemIndex == 9) {
                    PrefWriter.saveMoney(GameData.money += 228888);
                }else if (itemIndex == 10){
                	sr.car.shop.GameController.view.shopScreen.unlockLastCar();
                	PrefWriter.saveMoney(GameData.money += 2000);
                }else if (itemIndex == 11){
                	GameData.ltLevels[2] = 1;
                	sr.car.shop.GameController.view.shopScreen.canEquip = true;
                }else if (itemIndex == 12){
                	GameData.ltLevels[3] = 1;
                	sr.car.shop.GameController.view.shopScreen.canEquip = true;
                }else if (itemIndex == 13){
                	GameData.fhLevels[2] = 1;
                	sr.car.shop.GameController.view.shopScreen.canEquip = true;
                }else if (itemIndex == 14){
                	GameData.fhLevels[3] = 1;
                	sr.car.shop.GameController.view.shopScreen.canEquip = true;
                }

                // After any success the shop panel flag is cleared and saveAll writes every field,
                // including the arrays changed above, which had no save of their own.
                sr.car.shop.ShopScreen.panelOpen = false;
                GameData.saveAll();
            }
            resultCode = 0;
        } else if (resultCode == -1) {
            resultCode = 0;
        }
    }

    /**
     * Records the index before ordering so grantReward can tell which item was bought; an index
     * outside 0 to 14 throws here, before the try around the SDK call.
     */
    public static void purchaseProduct(int productIndex) {
        PurchaseHelper.productIndex = productIndex;
        String productCode = productCodes[productIndex];
        // Relies on MainActivity.appContext having been set in onCreate.
        Activity appContext = (Activity) MainActivity.appContext;

        // SDK exceptions are printed and swallowed, so a failed order leaves productIndex set and
        // resultCode unchanged.
        try {
            purchaseSdk.order(appContext, productCode, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from MainActivity.onCreate before the view is built; the single listener created here
     * is passed to every later order.
     */
    public static void initPurchase(Activity activity) {
        InitToastHandler toastHandler = new InitToastHandler(activity);
        listener = new PurchaseListener(activity, toastHandler);
        purchaseSdk = Purchase.getInstance();
        // setAppInfo and init sit in separate try blocks, so init is still attempted if setAppInfo
        // throws.
        try {
            purchaseSdk.setAppInfo("YOUR_APP_ID",
                    "YOUR_APP_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            purchaseSdk.init(activity, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
