package sr.car.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.IOException;
import java.io.InputStream;

import sr.car.shop.GameView;

public final class ImageLoader {
    public static Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    /** The bitmap of an image in the app's assets. */
    public static Bitmap load(String path) {
        try (InputStream in = GameView.context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            throw new IllegalStateException("missing image " + path, e);
        }
    }

    /** Draws the value's decimal digits from x rightwards, step px apart. */
    public static void drawNumber(Canvas canvas, Sprite[] digits, int value, int x, int y, int step) {
        String text = String.valueOf(value);
        for (int i = 0; i < text.length(); i++)
            digits[text.charAt(i) - '0'].draw(canvas, x + i * step, y, paint);
    }
}
