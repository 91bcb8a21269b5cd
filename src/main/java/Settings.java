/**
 * The player's choices.
 */
public final class Settings {

	public static int side = 0; //сторона игрока, 0 или 1
}
