package jumpingjohn;

/**
 * The current level, 1 at the start.
 */
public final class GameState {

	public static int level = 1;
}
