package sr.car.shop;

/**
 * Flags of a race: paused, and a dialog shown over it.
 */
public final class GameFlags {
	public static boolean paused, dialogShown;
}
