package jumpingjohn;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * Plays a WAV resource from the start each time.
 */
public class SoundPlayer {

	private String resource;

	public SoundPlayer(String resource) {
		this.resource = resource;
	}

	// Throws where the device cannot play.
	Player create() throws IOException, MediaException {
		return Manager.createPlayer(getClass().getResourceAsStream(resource), "audio/x-wav");
	}

	// A new player each time: MicroEmulator closes a player once it has played to its end.
	public void play() {
		try {
			create().start();
		} catch (Exception e) {
		}
	}
}
