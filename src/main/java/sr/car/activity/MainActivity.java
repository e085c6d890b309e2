/*
 * Hosts the game. onCreate starts the purchase SDK, then builds a full-screen game view and a
 * MainHandler that the rest of the game reaches through static fields. The back key is routed by
 * the shop's state and mode values: it either posts a quit-dialog message or steps the mode back
 * toward 1. onPause clears the view's running flag, moves the shop or race into another state and
 * plays effects by fixed ids. onResume raises the running and resumed flags and redraws.
 */
package sr.car.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

public class MainActivity extends Activity {

    /**
     * Set in onCreate to this activity; PurchaseHelper casts it back to Activity when placing an
     * order, so it must be set before any purchase.
     */
    public static Context appContext = null;

    sr.car.shop.GameView gameView = null;
    /**
     * Static so game code can post messages for dialogs and purchases to the MainHandler from
     * anywhere; it is assigned only after the view is built.
     */
    public static Handler messageHandler;

    private ProgressDialog progressDialog;

    /**
     * Dismisses only when a dialog exists and is on screen and otherwise does nothing, so purchase
     * callbacks can call it on every outcome.
     */
    public final void dismissProgressDialog() {
        if ((progressDialog != null) && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        System.out.println("configurationchaged");
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Purchase setup runs first, so the SDK and its listener exist before any purchase message
        // can be posted.
        PurchaseHelper.initPurchase(this);
        if (gameView == null) {
            // Window features must be requested before setContentView, which is why this comes
            // ahead of building the view.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            Display display = getWindowManager().getDefaultDisplay();
            appContext = this;
            gameView = new sr.car.shop.GameView(this, display);
            setContentView(gameView);
            // Created last, after the view exists, since the dialogs it shows are built on
            // GameView.context.
            messageHandler = new MainHandler(this);
        }
    }

    /**
     * Every path returns false, reporting the key as not consumed.
     */
    public boolean onKeyDown(int code, KeyEvent event) {
        if (code == KeyEvent.KEYCODE_BACK) {
            // In state 2 the back key is routed by GameMode.mode: mode 1 asks to quit through the
            // handler, mode 2 becomes 11 and reopens the menu at page 0, modes 3, 5, 7 and 9 fall
            // back to 1, and mode 4 is left alone.
            if (sr.car.shop.GameController.state == 2) {
                if (sr.car.shop.GameMode.mode == 1) {
                    // A message with what 1 makes MainHandler show the quit confirmation dialog.
                    Message message = new Message();
                    message.what = 1;
                    messageHandler.sendMessage(message);
                } else if (sr.car.shop.GameMode.mode == 2) {
                    sr.car.shop.GameMode.mode = 11;
                    sr.car.shop.GameController.view.showMenu();
                    sr.car.shop.GameController.view.pageIndex = 0;
                } else if (sr.car.shop.GameMode.mode == 5) {
                    sr.car.shop.GameMode.mode = 1;
                }
                else if (sr.car.shop.GameMode.mode == 3) {
                    sr.car.shop.GameMode.mode = 1;
                }else if (sr.car.shop.GameMode.mode == 4) {
                    // the back key does nothing in this mode
                }else if (sr.car.shop.GameMode.mode == 9) {
                    sr.car.shop.GameMode.mode = 1;
                }else if (sr.car.shop.GameMode.mode == 7) {
                    sr.car.shop.GameMode.mode = 1;
                }

            } else if (sr.car.shop.GameController.state == 3) {
                // In state 3 the back key is ignored until PlayerData.progress reaches 200;
                // onPause forces progress to 200.
                if (sr.car.race.PlayerData.progress < 200)
                    return false;
                if (!sr.car.shop.GameFlags.paused
                        && !sr.car.shop.GameFlags.dialogShown) {
                    // Same guard as in onPause: the dirty flag is raised only while the race is
                    // neither paused nor behind a dialog.
                    sr.car.race.PlayerData.data.dirty = true;
                }
                sr.car.shop.GameView.effects.playEffect(11);
                sr.car.shop.GameView.effects.playEffect(3);
                return false;
            }
        }
        return false;
    }

    /**
     * The view's running flag drops first; then state 2 becomes 4, or a state-3 race gets its
     * dirty flag and progress set to 200, so the back key is accepted in that race afterwards.
     */
    protected void onPause() {
        sr.car.shop.GameView.running = false;
        if (sr.car.shop.GameController.state == 2)
            sr.car.shop.GameController.state = 4;
        else if (sr.car.shop.GameController.state == 3) {
            if (!sr.car.shop.GameFlags.paused
                    && !sr.car.shop.GameFlags.dialogShown) {
                sr.car.race.PlayerData.data.dirty = true;
            }
            // Setting progress to 200 opens the back-key gate in onKeyDown for this race.
            sr.car.race.PlayerData.progress = 200;
        }
        sr.car.shop.GameView.effects.playEffect(3);
        sr.car.shop.GameView.effects.playEffect(11);
        sr.car.shop.GameView.effects.playEffect(13);
        super.onPause();
    }

    /**
     * Both flags are raised before invalidate, so the redraw sees the view as running and resumed.
     */
    protected void onResume() {
        sr.car.shop.GameView.resumed = true;
        sr.car.shop.GameView.running = true;
        gameView.invalidate();
        super.onResume();
    }
}
