package jumpingjohn;

/**
 * Plays the hit sound.
 */
public class SoundPlayer {

	public void play() {
	}
}
