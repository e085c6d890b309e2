package sr.car.shop;

/**
 * The game's top state (2 the menus, the shop among them; 3 a race; 4 the menus while paused)
 * and the view that shows it.
 */
public final class GameController {
	public static int state;
	public static GameView view;
}
