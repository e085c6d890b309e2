/*
 * Drives MainActivity as a device would and checks the game's static state, the saved preferences
 * and the drawn pixels. It covers startup, the back button and back key in each mode and in a
 * race, pause and resume, and the dialogs posted to messageHandler. Each test first calls start,
 * which builds a new activity and GameView.
 */
package sr.car.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import sr.car.GameTest;
import sr.car.race.PlayerData;
import sr.car.shop.GameController;
import sr.car.shop.GameFlags;
import sr.car.shop.GameMode;
import sr.car.shop.GameView;
import sr.car.storage.GameData;

public class MainActivityTest extends GameTest {

    @Test
    public void startOpensTheFullScreenShopOnANewPlayersData() {
        start();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("初始化：初始化结果："));
        assertSame(GameController.view,
                ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertNotEquals(0, activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(2, GameController.state);
        assertEquals(2, GameMode.mode);
        // Robolectric starts each test with empty preferences, so these are a new player's values.
        assertEquals(1000, GameData.money);
        assertEquals(1, GameData.presentId);
        assertEquals(EQUIP_BLUE, colour(frames(1), 265, 740)); // car 1 is the player's
    }

    @Test
    public void theBackButtonOrTheBackKeyLeavesTheShopForTheMenu() throws Exception {
        start();
        tap(BACK);
        assertEquals(1, GameMode.mode);
        assertNotEquals(EQUIP_BLUE, colour(frames(1), 265, 740)); // no shop drawn
        // GameView passes touches on only in mode 2, so this tap plays nothing.
        tap(BUY); // nor touched
        assertFalse(played(5));

        // The second start rebuilds the view. pageIndex is set to 3 so the test can see the back
        // key reset it to 0.
        start();
        GameController.view.pageIndex = 3;
        backKey();
        assertEquals(1, GameMode.mode);
        assertEquals(0, GameController.view.pageIndex);
    }

    @Test
    public void theBackKeyOnTheMenuAsksToQuit() {
        start();
        // The first key leaves the shop for the menu, and the second, on the menu, shows the quit
        // dialog.
        backKey();
        backKey();
        assertEquals("是否退出游戏？ ", dialogMessage());
        // The negative button keeps the activity and the frame loop going.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        assertTrue(GameView.running);

        backKey();
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        assertFalse(GameView.running);
    }

    @Test
    public void theBackKeyInTheOtherMenuModesAndInARace() throws Exception {
        start();
        // Each of these modes goes back to menu mode 1 on the back key, while mode 4 stays as it
        // is.
        for (int mode : new int[] {3, 5, 7, 9}) {
            GameMode.mode = mode;
            backKey();
            assertEquals(1, GameMode.mode);
        }
        GameMode.mode = 4;
        backKey();
        assertEquals(4, GameMode.mode);

        GameController.state = 3;
        // A race that is neither paused nor showing a dialog, with data not yet marked dirty.
        GameFlags.paused = GameFlags.dialogShown = PlayerData.data.dirty = false;
        PlayerData.progress = 100; // the race is starting: the key waits
        backKey();
        assertFalse(PlayerData.data.dirty);
        // At progress 200 the key marks the data dirty and plays effects 11 and 3.
        PlayerData.progress = 200;
        backKey();
        assertTrue(PlayerData.data.dirty);
        assertTrue(played(11) && played(3));
        PlayerData.data.dirty = false;
        // The key is ignored while the race is paused.
        GameFlags.paused = true;
        backKey();
        assertFalse(PlayerData.data.dirty);
    }

    @Test
    public void pauseStopsTheFramesAndResumeStartsThemAgain() {
        start();
        tap(TAB3);
        tap(RIGHT);
        // Twelve frames are half of the 24-frame slide, so the pause falls mid-slide.
        frames(12);
        controller.pause();
        assertEquals(4, GameController.state);
        backKey(); // paused menus take no key
        assertEquals(2, GameMode.mode);
        frames(24); // and run no frame

        // Cleared so that only the invalidate from resume is observed.
        shadowOf(GameController.view).clearWasInvalidated();
        controller.resume();
        assertTrue(shadowOf(GameController.view).wasInvalidated());
        // Twelve frames before the pause and twelve after it make 24. The colour appears only on
        // the twelfth frame after resume, so the frames drawn while paused moved nothing.
        assertNotEquals(COLOUR2, colour(frames(11), 130, 300));
        assertEquals(COLOUR2, colour(frames(1), 130, 300));
        assertEquals(2, GameController.state);
        backKey();
        assertEquals(1, GameMode.mode);

        GameController.state = 3;
        GameFlags.paused = GameFlags.dialogShown = PlayerData.data.dirty = false;
        // Pausing mid-race at progress 50 sets progress to 200 and marks the data dirty.
        PlayerData.progress = 50;
        controller.pause();
        assertEquals(200, PlayerData.progress);
        assertTrue(PlayerData.data.dirty);
    }

    @Test
    public void theHandlersDialogs() {
        start();
        // Message 2 offers coins: the positive button turns the new player's 1000 into a saved
        // 6000.
        MainActivity.messageHandler.sendEmptyMessage(2);
        idle();
        assertEquals("是否获取5000金币 ", dialogMessage());
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(6000, saved().getInt("Money", -1));

        MainActivity.messageHandler.sendEmptyMessage(3);
        idle();
        assertEquals("当前已获得全属性 0点,是否继续获得全属性一点?", dialogMessage());
        // The count shown and the saved All value both go from 0 to 1, and the negative button
        // then leaves them as they are.
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, saved().getInt("All", -1));
        MainActivity.messageHandler.sendEmptyMessage(3);
        idle();
        assertTrue(dialogMessage().contains("全属性 1点"));
        click(DialogInterface.BUTTON_NEGATIVE);

        MainActivity.messageHandler.sendEmptyMessage(4);
        idle();
        assertEquals("您的速度属性已达到最大值,无法继续购买 ", dialogMessage());
        // The positive button on message 4 changes nothing: the money and totalStat keep their
        // earlier values.
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(6000, GameData.money);
        assertEquals(1, GameData.totalStat);

        MainActivity.messageHandler.sendEmptyMessage(8);
        idle();
        assertEquals("试玩时间结束", dialogMessage());
        // The positive button on message 8 finishes the activity.
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }
}
