/*
 * Checks the shop through taps and drawn pixels. A tap slides the tab strip one page over 24
 * frames, and taps are refused mid-slide. Coins buy cars, wheels, colours and mods, and what was
 * bought survives a destroyed and rebuilt activity. Too few coins show a notice that the next tap
 * only clears. Owned items are equipped at no cost. The layout points and colours come from
 * GameTest.
 */
package sr.car.shop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;

import sr.car.GameTest;
import sr.car.storage.GameData;

public class ShopScreenTest extends GameTest {

    @Test
    public void tabsAndTapsSlideTheStripOnePageIn24FramesWithTheFrameAndStatsFollowing() {
        start();
        Bitmap frame = frames(1);
        assertEquals(FRAME_YELLOW, colour(frame, 124, 100));
        assertNotEquals(STAT_B, colour(frame, 200, 580));
        tap(RIGHT);
        // After 12 of the 24 frames the stat bar has not yet reached x 200, so the bar grows with
        // the slide.
        assertNotEquals(STAT_B, colour(frames(12), 200, 580));
        // car 2's second stat is 4 to car 1's 3: its bar reaches further
        assertEquals(STAT_B, colour(frames(12), 200, 580));

        tap(TAB3);
        tap(LEFT); // the first page has nothing on its left
        frame = frames(24);
        assertEquals(FRAME_YELLOW, colour(frame, 230, 100));
        assertEquals(COLOUR1, colour(frame, 140, 220));
        tap(RIGHT);
        frames(12);
        tap(LEFT); // refused while the strip is between pages
        // The LEFT tap came at frame 12. Frames 13 to 23 still show the slide moving, and frame 24
        // lands on colour 2, so the refused tap neither reversed nor restarted it.
        assertNotEquals(COLOUR2, colour(frames(11), 130, 300));
        frame = frames(1);
        assertEquals(COLOUR2, colour(frame, 130, 300));
        assertEquals(COLOUR2, colour(frame, 60, 500)); // the car shown in the colour
    }

    @Test
    public void coinsBuyEachKindOfItemAndTheSaveOutlastsARestart() {
        // 100000 minus 20000, 2000, 1000 and 4000 leaves the 73000 asserted below.
        saved().edit().putInt("Money", 100000).commit();
        start();
        tap(RIGHT);
        frames(24);
        tap(BUY); // car 2: 20000
        tap(TAB2);
        frames(1);
        tap(BUY); // wheel 1: 2000
        tap(TAB3);
        tap(RIGHT);
        frames(24);
        tap(BUY); // colour 2 for car 2: 1000
        tap(TAB4);
        frames(1);
        tap(BUY); // mod 1: 4000
        assertEquals(73000, GameData.money);

        // A full teardown, so the next start reads everything back from the preferences.
        controller.pause().stop().destroy();
        start();
        assertEquals(73000, GameData.money);
        assertEquals(2, GameData.presentId);
        assertArrayEquals(new int[] {1, 2, 0, 0, 0, 0}, GameData.levels);
        assertEquals(2, GameData.presentColor);
        assertEquals(1, GameData.ltLevels[0]);
        assertEquals(1, GameData.presentLT);
        assertEquals(1, GameData.fhLevels[0]);
        assertEquals(2, GameData.presentFH);
    }

    @Test
    public void tooFewCoinsShowTheNoticeAndBuyNothingTillTheNextTapClearsIt() throws Exception {
        start();
        tap(TAB2);
        frames(1);
        tap(BUY); // wheel 1 costs 2000
        // 2000 is more than the new player's 1000, so the notice shows, effect 17 plays, and the
        // money and levels stay as they were.
        assertEquals(NOTICE_RED, colour(frames(1), 60, 360));
        assertTrue(played(17));
        assertEquals(1000, GameData.money);
        assertEquals(0, GameData.ltLevels[0]);

        tap(TAB3); // only clears the notice
        Bitmap frame = frames(1);
        assertNotEquals(NOTICE_RED, colour(frame, 60, 360));
        // The frame stays where tab 2 left it, because the tap was spent on clearing the notice.
        assertEquals(FRAME_YELLOW, colour(frame, 105, 100));
    }

    @Test
    public void aBalanceEqualToThePriceBuys() {
        start();
        tap(TAB3);
        tap(RIGHT);
        frames(24);
        tap(BUY); // colour 2 costs 1000, all that a new player has
        // The balance equal to the price passes, leaving 0.
        assertEquals(0, GameData.money);
        assertEquals(2, GameData.presentColor);
    }

    @Test
    public void ownedItemsAreEquippedAndSaved() {
        // lv1 marks car 2 as owned, with wheel 2, mod 2 and colour 3 equipped. The saved Money
        // stays at 1000 after all four taps, so equipping costs nothing.
        saved().edit().putInt("lv1", 2).putInt("lt1", 1).putInt("fh1", 1).putInt("presentColor", 3)
                .commit();
        start();
        tap(RIGHT);
        frames(24);
        tap(BUY); // car 2, in its own colour 2
        assertEquals(2, GameData.presentColor);
        tap(TAB2);
        tap(RIGHT);
        frames(24);
        tap(BUY); // wheel 2
        tap(TAB4);
        tap(RIGHT);
        frames(24);
        tap(BUY); // mod 2
        tap(TAB3);
        tap(RIGHT);
        frames(24);
        tap(BUY); // colour 2, car 2's own
        assertEquals(1000, saved().getInt("Money", -1));
        assertEquals(2, saved().getInt("present", -1));
        assertEquals(2, saved().getInt("presentLT", -1));
        assertEquals(3, saved().getInt("presentFH", -1));
        assertEquals(2, saved().getInt("presentColor", -1));
    }
}
