package sr.car.race;

/**
 * The race's player: its progress, and its data, whose dirty flag asks for the race to be saved.
 */
public final class PlayerData {
    public static int progress;
    public static PlayerData data = new PlayerData();
    public boolean dirty;
}
