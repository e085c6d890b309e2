package sr.car;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import sr.car.activity.MainActivity;
import sr.car.shop.GameController;
import sr.car.storage.GameData;

/**
 * The start command's example (see README.md), with Robolectric as the Android host: it starts
 * MainActivity through create, start and resume, draws one frame of its GameView into
 * target/shop.png and prints the coin balance shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public class StartShop {
    @Test
    public void start() throws Exception {
        Robolectric.buildActivity(MainActivity.class).create().start().resume().visible();
        Bitmap frame = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        GameController.view.draw(new Canvas(frame));
        try (FileOutputStream out = new FileOutputStream("target/shop.png")) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Shop drawn into target/shop.png; coin balance shown: " + GameData.money);
    }
}
