/*
 * Negative-button handler for the quit dialog; its click does nothing, so the dialog closes and
 * the game is left as it was.
 */
package sr.car.activity;

import android.content.DialogInterface;

final class ExitCancelListener implements DialogInterface.OnClickListener {
    final MainHandler handler;

    ExitCancelListener(MainHandler handler) {
        this.handler = handler;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
