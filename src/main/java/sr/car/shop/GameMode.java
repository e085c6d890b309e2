package sr.car.shop;

/**
 * The screen shown while the game is in the menus: 1 the menu, 2 the shop, 11 the shop left for
 * the menu.
 */
public final class GameMode {
	public static int mode;
}
