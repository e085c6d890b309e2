/*
 * Negative-button handler for the maximum-upgrade notice; clicking it does nothing beyond the
 * dialog closing.
 */
package sr.car.activity;

import android.content.DialogInterface;

final class UpgradeMaxCloseListener implements DialogInterface.OnClickListener {
    final MainHandler handler;

    UpgradeMaxCloseListener(MainHandler handler) {
        this.handler = handler;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
