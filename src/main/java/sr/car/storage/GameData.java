/*
 * Holds the player's progress as static fields and moves it between memory and the private "Car60"
 * SharedPreferences file. Constructing an instance loads every field from preferences, using
 * defaults for absent keys, so GameView.context must already be set. saveAll writes the same keys
 * back, partly itself and partly through PrefWriter. Other classes such as PurchaseHelper change
 * these statics directly and then save, so the statics are the working copy and preferences the
 * lasting one.
 */
package sr.car.storage;

import android.content.Context;
import android.content.SharedPreferences;

import sr.car.activity.PurchaseHelper;
import sr.car.shop.GameView;

public final class GameData {
    public static int presentColor;
    public static int presentFH;
    public static int presentId;
    public static int presentLT;
    public static int money;
    public static int totalStat;
    public static int level;
    /**
     * Not part of the saved data; the constructor fills all three entries with 1.
     */
    public static int[] defaultLevels;
    /**
     * Five slots loaded from fh0 to fh4; purchases 13 and 14 set slots 2 and 3 to 1.
     */
    public static int[] fhLevels;
    /**
     * Five slots loaded from lt0 to lt4; purchases 11 and 12 set slots 2 and 3 to 1.
     */
    public static int[] ltLevels;
    /**
     * Six entries from lv0 to lv5; lv0 defaults to 1 and the rest to 0.
     */
    public static int[] levels;
    /**
     * Six entries stored under Poin0 to Poin5 and saved through PrefWriter.savePoints.
     */
    public static int[] points;
    /**
     * Allocated at class load and not touched by the loading or saving here.
     */
    public static int[] carStats = new int[3];

    /**
     * Creating an instance replaces all the static fields. The arrays allocated first are at once
     * swapped for the loaded ones, so only defaultLevels keeps its allocation.
     */
    public GameData() {
        levels = new int[6];
        fhLevels = new int[5];
        ltLevels = new int[5];
        defaultLevels = new int[3];
        points = new int[6];
        defaultLevels[0] = 1;
        defaultLevels[1] = 1;
        defaultLevels[2] = 1;

        // Each value is read with its own getSharedPreferences call on the same file, and missing
        // keys take the given defaults; a fresh install starts at level 1, car 1, colour 1 and
        // 1000 money.
        level = GameView.context.getSharedPreferences(
                "Car60", Context.MODE_PRIVATE).getInt(
                "lv", 1);
        SharedPreferences sharedPreferences = GameView.context
                .getSharedPreferences("Car60", Context.MODE_PRIVATE);
        GameData.levels = new int[] { sharedPreferences.getInt("lv0", 1),
                sharedPreferences.getInt("lv1", 0),
                sharedPreferences.getInt("lv2", 0),
                sharedPreferences.getInt("lv3", 0),
                sharedPreferences.getInt("lv4", 0),
                sharedPreferences.getInt("lv5", 0) };

        SharedPreferences sharedPreferences1 = GameView.context
        .getSharedPreferences("Car60", Context.MODE_PRIVATE);
        GameData.fhLevels = new int[] { sharedPreferences1.getInt("fh0", 0),
                sharedPreferences1.getInt("fh1", 0),
                sharedPreferences1.getInt("fh2", 0),
                sharedPreferences1.getInt("fh3", 0),
                sharedPreferences1.getInt("fh4", 0) };

        SharedPreferences sharedPreferences2 = GameView.context
        .getSharedPreferences("Car60", Context.MODE_PRIVATE);
        GameData.ltLevels = new int[] { sharedPreferences2.getInt("lt0", 0),
                sharedPreferences2.getInt("lt1", 0),
                sharedPreferences2.getInt("lt2", 0),
                sharedPreferences2.getInt("lt3", 0),
                sharedPreferences2.getInt("lt4", 0) };

        presentId = GameView.context
                .getSharedPreferences("Car60", Context.MODE_PRIVATE).getInt(
                        "present", 1);
        presentColor = GameView.context
        .getSharedPreferences("Car60", Context.MODE_PRIVATE).getInt(
                "presentColor", 1);
        presentFH = GameView.context
        .getSharedPreferences("Car60", Context.MODE_PRIVATE).getInt(
                "presentFH", 0);
        presentLT = GameView.context
        .getSharedPreferences("Car60", Context.MODE_PRIVATE).getInt(
                "presentLT", 0);

        money = GameView.context.getSharedPreferences(
                "Car60", Context.MODE_PRIVATE).getInt(
                "Money", 1000);
        SharedPreferences localSharedPreferences = GameView.context
                .getSharedPreferences("Car60", Context.MODE_PRIVATE);
        GameData.points = new int[] { localSharedPreferences.getInt("Poin0", 0),
                localSharedPreferences.getInt("Poin1", 0),
                localSharedPreferences.getInt("Poin2", 0),
                localSharedPreferences.getInt("Poin3", 0),
                localSharedPreferences.getInt("Poin4", 0),
                localSharedPreferences.getInt("Poin5", 0) };

        // The key "All" holds totalStat, matching PrefWriter.saveTotalStat.
        totalStat = GameView.context.getSharedPreferences(
                "Car60", Context.MODE_PRIVATE).getInt(
                "All", 0);

        // Mode 0 equals Context.MODE_PRIVATE, so this reads the same file as the other lookups.
        PurchaseHelper.firstPurchased = GameView.context.getSharedPreferences("Car60", 0).getBoolean("YiJiaoBuy", false);
    }

    @Override
    public final String toString() {
        // Only level and presentId appear, each followed by a bar; level 3 with car 2 gives
        // "3|2|".
        return new StringBuilder(String.valueOf(level)).append("|")
                .append(presentId).append("|").toString();
    }

    /**
     * Writes every loaded field back under the key it was read from. The arrays need at least 6, 5
     * and 5 entries or indexing throws. Each group is committed on its own, so groups written
     * before an exception stay saved.
     */
    public static void saveAll() {
        int[] saveLevels = GameData.levels;
        SharedPreferences.Editor edit = GameView.context.getSharedPreferences(
                "Car60", Context.MODE_PRIVATE).edit();
        edit.putInt("lv0", saveLevels[0]);
        edit.putInt("lv1", saveLevels[1]);
        edit.putInt("lv2", saveLevels[2]);
        edit.putInt("lv3", saveLevels[3]);
        edit.putInt("lv4", saveLevels[4]);
        edit.putInt("lv5", saveLevels[5]);
        // commit writes synchronously and returns whether it succeeded.
        edit.commit();

        saveLevels = GameData.fhLevels;
        edit = GameView.context.getSharedPreferences(
                "Car60", Context.MODE_PRIVATE).edit();
        edit.putInt("fh0", saveLevels[0]);
        edit.putInt("fh1", saveLevels[1]);
        edit.putInt("fh2", saveLevels[2]);
        edit.putInt("fh3", saveLevels[3]);
        edit.putInt("fh4", saveLevels[4]);
        edit.commit();

        saveLevels = GameData.ltLevels;
        edit = GameView.context.getSharedPreferences(
                "Car60", Context.MODE_PRIVATE).edit();
        edit.putInt("lt0", saveLevels[0]);
        edit.putInt("lt1", saveLevels[1]);
        edit.putInt("lt2", saveLevels[2]);
        edit.putInt("lt3", saveLevels[3]);
        edit.putInt("lt4", saveLevels[4]);
        edit.commit();

        edit = GameView.context.getSharedPreferences(
                "Car60", Context.MODE_PRIVATE).edit();
        edit.putInt("present", GameData.presentId);
        edit.commit();

        edit = GameView.context.getSharedPreferences(
                "Car60", Context.MODE_PRIVATE).edit();
        edit.putInt("presentColor", GameData.presentColor);
        edit.commit();

        // Level, money, points, total stat and the first-purchase flag go through PrefWriter,
        // which uses the same file and keys as the constructor.
        PrefWriter.saveLevel(level);
        edit = GameView.context.getSharedPreferences(
                "Car60", Context.MODE_PRIVATE).edit();
        edit.putInt("presentFH", GameData.presentFH);
        edit.commit();

        edit = GameView.context.getSharedPreferences(
                "Car60", Context.MODE_PRIVATE).edit();
        edit.putInt("presentLT", GameData.presentLT);
        edit.commit();

        PrefWriter.saveMoney(money);
        PrefWriter.savePoints(GameData.points);
        PrefWriter.saveTotalStat(totalStat);
        PrefWriter.saveYiJiaoBuy(PurchaseHelper.firstPurchased);
    }

}
