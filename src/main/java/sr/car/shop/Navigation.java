package sr.car.shop;

import android.graphics.RectF;

/**
 * The shop's back button, in the 480x800 layout: the bottom-left corner beside the buy button.
 */
public final class Navigation {
	public static RectF backRect = new RectF(0, 729, 150, 800);
}
