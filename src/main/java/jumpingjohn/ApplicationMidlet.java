package jumpingjohn;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet that the phone starts: it shows the game canvas and sets its loop going.
 */
public final class ApplicationMidlet extends MIDlet {

	public static boolean isSoundOn = true;
	private GameCanvas canvas;

	protected void startApp() {
		if (canvas == null) {
			canvas = new GameCanvas();
			Display.getDisplay(this).setCurrent(canvas);
			new Thread(canvas).start();
		}
		GameCanvas.pauseState = 0;
	}

	protected void pauseApp() {
		GameCanvas.pauseState = 1;
	}

	protected void destroyApp(boolean unconditional) {
	}
}
