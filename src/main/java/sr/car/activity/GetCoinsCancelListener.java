/*
 * Negative-button handler for the free-coins dialog; clicking it changes nothing, so the money
 * total stays as it was.
 */
package sr.car.activity;

import android.content.DialogInterface;

final class GetCoinsCancelListener implements DialogInterface.OnClickListener {
    final MainHandler handler;

    GetCoinsCancelListener(MainHandler handler) {
        this.handler = handler;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
