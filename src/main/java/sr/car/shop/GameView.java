package sr.car.shop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;

import sr.car.storage.GameData;

/**
 * The game's full-screen view and the program's start. It loads the saved data and opens on the
 * shop; while running it draws each frame of the shop's 480x800 layout scaled to the display, and
 * hands each touch-down, scaled back, to the shop. The menu's own screen is not part of this
 * program: on it the view draws no shop and takes no shop touches.
 */
public class GameView extends View {
	public static Context context;
	public static EffectPlayer effects;
	public static ShopScreen shopScreen;
	public static boolean running, resumed;
	public int pageIndex;
	private final float scaleX, scaleY;

	public GameView(Activity activity, Display display) {
		super(activity);
		context = activity;
		new GameData();
		effects = EffectPlayer.sounds = new EffectPlayer(activity);
		shopScreen = new ShopScreen();
		shopScreen.loadImages();
		GameController.view = this;
		GameController.state = 2;
		GameMode.mode = 2;
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		scaleX = metrics.widthPixels / 480f;
		scaleY = metrics.heightPixels / 800f;
	}

	public void showMenu() {
		GameMode.mode = 1;
	}

	public void quit() {
		running = false;
		((Activity) getContext()).finish();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The first frame after onResume takes the menus back from their paused state.
		if (resumed) {
			resumed = false;
			if (GameController.state == 4)
				GameController.state = 2;
		}
		if (!running)
			return;
		if (GameMode.mode == 2) {
			shopScreen.update();
			canvas.save();
			canvas.scale(scaleX, scaleY);
			shopScreen.draw(canvas);
			canvas.restore();
		}
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && GameMode.mode == 2) {
			shopScreen.onTouch((int) (event.getX() / scaleX), (int) (event.getY() / scaleY));
			// The shop's back button leaves it as the back key does.
			if (GameMode.mode == 11)
				showMenu();
		}
		return true;
	}
}
