package sr.car.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public final class Sprite {
    private final Bitmap bitmap;

    public Sprite(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void draw(Canvas canvas, float x, float y, Paint paint) {
        canvas.drawBitmap(bitmap, x, y, paint);
    }

    /** Draws it from its top-left corner at x, y, both sides scaled. */
    public void drawScaled(Canvas canvas, float x, float y, float scale) {
        canvas.save();
        canvas.translate(x, y);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, ImageLoader.paint);
        canvas.restore();
    }

    /** Draws it turned by that many degrees within its own box at x, y. */
    public void flip(Canvas canvas, float x, float y, float degrees) {
        canvas.save();
        canvas.rotate(degrees, x + bitmap.getWidth() / 2f, y + bitmap.getHeight() / 2f);
        canvas.drawBitmap(bitmap, x, y, null);
        canvas.restore();
    }

    /** Its width, or with false its height. */
    public int measure(boolean width) {
        return width ? bitmap.getWidth() : bitmap.getHeight();
    }

    public void recycle() {
        bitmap.recycle();
    }
}
