/*
 * Base of the Robolectric game tests. start builds MainActivity, computes the 480x800-to-display
 * scale from the display metrics as GameView does, and runs the main looper. tap, backKey and
 * click then act as a device would, and each runs the looper afterwards so posted work ends before
 * the test asserts. frames and colour read back what the view draws, in layout units. System.out
 * is captured around each test, and the SoundPool shadow records the ids played so that
 * played(effect) can find a sound by its file.
 */
package sr.car;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import sr.car.activity.MainActivity;
import sr.car.shop.GameController;

/**
 * Starts the game from MainActivity as Android does and plays it as a person would: taps in the
 * shop's 480x800 units scaled to the display, frames drawn, the back key, dialog buttons.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = GameTest.Sounds.class)
public abstract class GameTest {
    // Where the shop's areas are, and the placeholder colours that show what is drawn.
    protected static final int[] TAB1 = {54, 106}, TAB2 = {176, 106}, TAB3 = {302, 106},
            TAB4 = {424, 106}, TAB5 = {424, 606}, LEFT = {120, 320}, RIGHT = {360, 320},
            BUY = {367, 764}, BACK = {75, 764}, SELECT = {182, 523}, CLOSE = {400, 528};
    /**
     * getPixel returns ARGB ints, so each colour carries full 0xff alpha and can be compared
     * directly.
     */
    protected static final int BUY_GREEN = 0xff2e8b3a, EQUIP_BLUE = 0xff2456a8,
            NOTICE_RED = 0xffb3261e, PANEL = 0xff263445, COLOUR1 = 0xffd62828,
            COLOUR2 = 0xff1d4ed8, FRAME_YELLOW = 0xffffd700, STAT_B = 0xff3fae4a;

    /**
     * Robolectric's SoundPool answers 0 for every sound loaded from the assets: this one gives each
     * sound its offset in the apk as its id, and keeps the ids played.
     */
    @Implements(SoundPool.class)
    public static class Sounds {
        /**
         * The list is static so it covers every SoundPool. start clears it, so it holds only the
         * plays since the latest start.
         */
        static final List<Integer> played = new ArrayList<>();

        @Implementation
        protected int load(AssetFileDescriptor sound, int priority) {
            // played recomputes this offset from the file name alone, so the tests keep no map of
            // ids.
            return (int) sound.getStartOffset();
        }

        @Implementation
        protected int play(int soundId, float left, float right, int priority, int loop, float rate) {
            played.add(soundId);
            // EffectPlayer ignores the stream id returned, so any value works here.
            return 1;
        }
    }

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    private float scaleX, scaleY;
    /**
     * JUnit builds a new test instance for each test, so each test begins with an empty buffer.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream stdout;

    @Before
    public void capturePrinted() {
        stdout = System.out;
        // Autoflush makes each println reach the buffer before printed() reads it.
        System.setOut(new PrintStream(printed, true));
    }

    @After
    public void restorePrinted() {
        // Without this, later tests and the runner would keep writing into the old buffer.
        System.setOut(stdout);
    }

    protected String printed() {
        return printed.toString();
    }

    protected SharedPreferences saved() {
        // Mode 0 is MODE_PRIVATE. The tests seed this file before start and read what the game
        // saved to it afterwards.
        return RuntimeEnvironment.getApplication().getSharedPreferences("Car60", 0);
    }

    protected void start() {
        Sounds.played.clear();
        // setup runs create, start, postCreate, resume and visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // On a 960x1600 display the scale is 2 on each axis, so BACK at x 75 is sent to pixel 150.
        scaleX = metrics.widthPixels / 480f;
        scaleY = metrics.heightPixels / 800f;
        idle();
    }

    protected void idle() {
        // Runs the messages now due, such as dialogs that a Handler posts.
        ShadowLooper.idleMainLooper();
    }

    protected void tap(int[] at) {
        GameController.view.dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] * scaleX, at[1] * scaleY, 0));
        idle();
    }

    /** Draws n frames of the GameView and gives the last. */
    protected Bitmap frames(int n) {
        // Math.round covers fractional scales: at a scale of 1.5, 480 becomes 720.
        Bitmap frame = Bitmap.createBitmap(Math.round(480 * scaleX), Math.round(800 * scaleY),
                Bitmap.Config.ARGB_8888);
        for (int i = 0; i < n; i++)
            GameController.view.draw(new Canvas(frame));
        return frame;
    }

    /** The colour shown at x, y of the 480x800 layout. */
    protected int colour(Bitmap frame, int x, int y) {
        // The cast truncates, so at a scale of 1.5 layout y 101 reads pixel row 151.
        return frame.getPixel((int) (x * scaleX), (int) (y * scaleY));
    }

    protected void backKey() {
        // Both halves of a key press are sent, as a device sends them.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    protected String dialogMessage() {
        // Only the latest dialog is read, so the caller must show the dialog before reading its
        // message.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    protected void click(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // performClick runs the button's listener as a tap would, and idle lets the work it posts
        // finish.
        dialog.getButton(button).performClick();
        idle();
    }

    protected boolean played(int effect) throws IOException {
        try (AssetFileDescriptor sound = activity.getAssets().openFd("sounds/" + effect + ".wav")) {
            // openFd throws if sounds/effect.wav is absent. Otherwise the file's offset is what
            // Sounds.load gave as its id.
            return Sounds.played.contains((int) sound.getStartOffset());
        }
    }
}
