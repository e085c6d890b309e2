/*
 * Dialog button handler that adds 5000 to the in-memory money total and at once writes the new
 * balance through PrefWriter.
 */
package sr.car.activity;

import android.content.DialogInterface;

import sr.car.storage.GameData;
import sr.car.storage.PrefWriter;

final class Add5000Listener implements DialogInterface.OnClickListener {
    final MainHandler handler;

    Add5000Listener(MainHandler handler) {
        this.handler = handler;
    }

    public final void onClick(DialogInterface dialog, int which) {
       PrefWriter.saveMoney(GameData.money+=5000);
    }
}
