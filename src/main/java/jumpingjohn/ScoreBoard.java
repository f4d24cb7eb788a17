package jumpingjohn;

/**
 * The player's score, shown on screen every frame.
 */
public final class ScoreBoard {

	public static int score;
}
