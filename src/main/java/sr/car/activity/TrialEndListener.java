/*
 * Button handler for the non-cancelable trial-end dialog; it reaches the activity through its
 * MainHandler and tells the game view to quit.
 */
package sr.car.activity;

import android.content.DialogInterface;

final class TrialEndListener implements DialogInterface.OnClickListener {
    final MainHandler handler;

    TrialEndListener(MainHandler handler) {
        this.handler = handler;
    }

    public final void onClick(DialogInterface dialog, int which) {
        handler.activity.gameView.quit();
    }
}
