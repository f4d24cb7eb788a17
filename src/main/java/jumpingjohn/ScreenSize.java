package jumpingjohn;

/**
 * The canvas's size, set by GameCanvas before the game objects are first used.
 */
public final class ScreenSize {

	public static int width, height;
}
