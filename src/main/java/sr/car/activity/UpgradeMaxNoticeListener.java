/*
 * Positive-button handler for the maximum-upgrade notice; like the negative one its click is
 * empty, so either button only closes it.
 */
package sr.car.activity;

import android.content.DialogInterface;

final class UpgradeMaxNoticeListener implements DialogInterface.OnClickListener {
    final MainHandler handler;

    UpgradeMaxNoticeListener(MainHandler handler) {
        this.handler = handler;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
