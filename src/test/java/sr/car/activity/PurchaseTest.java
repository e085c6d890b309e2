/*
 * Tests paid items against Purchase, whose order always reports code 1 with no result map. A test
 * opens a buy panel and taps its select button, then calls a new PurchaseListener directly with
 * the code and result the SDK would send. It then checks the printed reports, the saved
 * preferences and the pixels drawn. Grants therefore come only from these direct calls.
 */
package sr.car.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.util.HashMap;

import mm.purchasesdk.Purchase;

import org.junit.Test;

import sr.car.GameTest;
import sr.car.shop.ShopScreen;
import sr.car.storage.GameData;

public class PurchaseTest extends GameTest {

    private void openCar5Panel() {
        start();
        // Four RIGHT taps go from car 1 to car 5. Each is followed by 24 frames so the slide ends
        // before the next tap, because a tap during a slide is refused.
        for (int car = 2; car <= 5; car++) {
            tap(RIGHT);
            frames(24);
        }
        // BUY on car 5 opens the paid panel, not a purchase with coins.
        tap(BUY);
    }

    /** A listener such as the one the SDK reports to. */
    private PurchaseListener listener() {
        // Each call builds a new listener on the current activity.
        return new PurchaseListener(activity, new InitToastHandler(activity));
    }

    @Test
    public void aPremiumItemOrdersItsPaycodeAndTheStandInGrantsNothing() {
        openCar5Panel();
        assertTrue(ShopScreen.panelOpen);
        assertEquals(PANEL, colour(frames(1), 30, 230));
        tap(SELECT);
        assertEquals("30000892607504", PurchaseHelper.productCodes[PurchaseHelper.productIndex]);
        assertTrue(printed().contains("订购结果："));
        assertFalse(printed().contains("订购成功"));
        // Index 4 is car 5, so the car was not granted and no coins moved.
        assertEquals(0, GameData.levels[4]);
        assertEquals(1000, GameData.money);

        tap(CLOSE);
        assertFalse(ShopScreen.panelOpen);
        assertNotEquals(PANEL, colour(frames(1), 30, 230));
    }

    @Test
    public void aPaidCar5IsGrantedOnTheShopOnScreenAndSaved() {
        openCar5Panel();
        tap(SELECT);
        HashMap<String, String> result = new HashMap<>();
        result.put("OrderId", "42");
        // Code 102 with an OrderId in the result grants the order: the saved Money goes from 1000
        // to 3000, lv4 becomes 1 and car 5 becomes the present car.
        listener().onBillingFinish(102, result);
        assertTrue(printed().contains("订购成功,OrderID ： 42"));
        assertFalse(ShopScreen.panelOpen);
        assertEquals(3000, saved().getInt("Money", -1));
        assertEquals(1, saved().getInt("lv4", -1));
        assertEquals(5, saved().getInt("present", -1));
        Bitmap frame = frames(1);
        assertEquals(EQUIP_BLUE, colour(frame, 322, 402)); // the equipped badge
        assertEquals(EQUIP_BLUE, colour(frame, 265, 740)); // the button equips
    }

    @Test
    public void theFirstCoinPackIsSoldOnlyOnce() {
        start();
        tap(TAB5);
        assertEquals(BUY_GREEN, colour(frames(1), 265, 740));
        tap(BUY);
        tap(SELECT);
        // Code 242 grants even with a null result: Money goes to 1100 and the one-time flag is
        // saved.
        listener().onBillingFinish(242, null);
        assertEquals(1100, saved().getInt("Money", -1));
        assertTrue(saved().getBoolean("YiJiaoBuy", false));

        assertNotEquals(BUY_GREEN, colour(frames(1), 265, 740));
        // Once the flag is set, BUY neither shows green nor opens a panel.
        tap(BUY);
        assertFalse(ShopScreen.panelOpen);
    }

    @Test
    public void otherCodesOrAPaidCodeWithoutItsResultGrantNothing() {
        start();
        tap(TAB5);
        frames(1);
        tap(BUY);
        tap(SELECT);
        // Code 401 only prints its reason. Code 102 with a null result grants nothing, unlike 242
        // above.
        listener().onBillingFinish(401, null);
        assertTrue(printed().contains("订购结果：" + Purchase.getReason(401)));
        listener().onBillingFinish(102, null);
        assertEquals(1000, GameData.money);
        assertFalse(PurchaseHelper.firstPurchased);
        assertTrue(ShopScreen.panelOpen);
    }

    @Test
    public void queryAndUnsubscribeReportsArePrinted() {
        start();
        HashMap<String, String> bought = new HashMap<>();
        bought.put("Paycode", "30000892607504");
        // Code 101 with a Paycode prints the paycode. Code 7 falls to getReason's default branch,
        // which gives the text "code 7".
        listener().onQueryFinish(101, bought);
        listener().onQueryFinish(7, null);
        listener().onUnsubscribeFinish(7);
        assertTrue(printed().contains("查询成功,该商品已购买,Paycode:30000892607504"));
        assertTrue(printed().contains("查询结果：" + Purchase.getReason(7)));
        assertTrue(printed().contains("退订结果：" + Purchase.getReason(7)));
    }
}
