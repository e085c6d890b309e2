/*
 * Negative-button handler for the stat dialog; clicking does nothing, so totalStat is neither
 * changed nor saved.
 */
package sr.car.activity;

import android.content.DialogInterface;

final class StatCancelListener implements DialogInterface.OnClickListener {
    final MainHandler handler;

    StatCancelListener(MainHandler handler) {
        this.handler = handler;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
