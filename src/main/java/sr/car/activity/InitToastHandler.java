/*
 * Main-thread handler for purchase SDK initialisation results. A message with what 10000 carries a
 * text in obj, which is shown as a long toast with a fixed prefix. The activity's progress dialog
 * is then dismissed, and other codes fall through unhandled.
 */
package sr.car.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public final class InitToastHandler extends Handler {
    private MainActivity activity;

    public InitToastHandler(Activity activity) {
        this.activity = (MainActivity) activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 10000:
                String info = (String) msg.obj;
                Toast.makeText(activity,
                        "\u521d\u59cb\u5316\uff1a" + info, Toast.LENGTH_LONG)
                        .show();
                activity.dismissProgressDialog();
                break;
        }
    }
}
