/*
 * Dialog button handler that raises the shared total-stat counter by one and writes the
 * incremented value straight to preferences.
 */
package sr.car.activity;

import android.content.DialogInterface;

import sr.car.storage.GameData;
import sr.car.storage.PrefWriter;

final class AddAllPointListener implements DialogInterface.OnClickListener {
    final MainHandler handler;

    AddAllPointListener(MainHandler handler) {
        this.handler = handler;
    }

    public final void onClick(DialogInterface dialog, int which) {
       PrefWriter.saveTotalStat(++GameData.totalStat);
    }
}
