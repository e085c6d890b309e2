/*
 * Writes single values into the private "Car60" preferences file. Each method opens an editor,
 * puts one key (six for points) and commits synchronously before returning. The keys match those
 * GameData's constructor reads, so a value saved here is what the next load sees; GameView.context
 * must be set first.
 */
package sr.car.storage;

import android.content.Context;
import android.content.SharedPreferences;

import sr.car.shop.GameView;

public final class PrefWriter {

    public static void saveLevel(int level) {
        SharedPreferences.Editor editor = GameView.context.getSharedPreferences(
                "Car60", Context.MODE_PRIVATE).edit();
        editor.putInt("lv", level);
        editor.commit();
    }

    /**
     * Mode 0 is MODE_PRIVATE; the flag is read back into PurchaseHelper.firstPurchased on load.
     */
    public static void saveYiJiaoBuy(boolean bool) {
        SharedPreferences.Editor editor = GameView.context.getSharedPreferences(
                "Car60", 0).edit();
        editor.putBoolean("YiJiaoBuy", bool);
        editor.commit();
    }

    /**
     * Expects at least six entries; index 0 goes to Poin0 through index 5 to Poin5, and any
     * further entries are not written.
     */
    public static void savePoints(int[] values) {
        SharedPreferences.Editor editor = GameView.context.getSharedPreferences(
                "Car60", Context.MODE_PRIVATE).edit();
        editor.putInt("Poin0", values[0]);
        editor.putInt("Poin1", values[1]);
        editor.putInt("Poin2", values[2]);
        editor.putInt("Poin3", values[3]);
        editor.putInt("Poin4", values[4]);
        editor.putInt("Poin5", values[5]);
        editor.commit();
    }

    /**
     * Callers usually pass the result of an in-place add, such as GameData.money += 5000, so
     * memory and storage end up holding the same value.
     */
    public static void saveMoney(int money) {
        SharedPreferences.Editor editor = GameView.context.getSharedPreferences(
                "Car60", Context.MODE_PRIVATE).edit();
        editor.putInt("Money", money);
        editor.commit();
    }

    public static void saveTotalStat(int total) {
        SharedPreferences.Editor editor = GameView.context.getSharedPreferences(
                "Car60", Context.MODE_PRIVATE).edit();
        editor.putInt("All", total);
        editor.commit();
    }

}
