package jumpingjohn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.game.Sprite;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.ItemRow;
import unnamed.ProjectileObstacle;

/**
 * Starts the MIDlet in MicroEmulator with no window, as the phone would, and plays it while its own
 * loop runs.
 */
public class GameTest {

	static GameCanvas canvas;

	@BeforeClass
	public static void start() throws Exception {
		Headless.main(new String[] {"--appclassloader", "system", "--resizableDevice", "240", "320",
				"jumpingjohn.ApplicationMidlet"});
		Display display = Display.getDisplay(MIDletBridge.getCurrentMIDlet());
		waitUntil(() -> display.getCurrent() != null);
		canvas = (GameCanvas) display.getCurrent();
	}

	static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(5);
		}
	}

	static Field obstacleField(String name) throws Exception {
		Field field = ProjectileObstacle.class.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	static int posX() throws Exception {
		return obstacleField("posX").getInt(GameCanvas.obstacle);
	}

	static int posY() throws Exception {
		return obstacleField("posY").getInt(GameCanvas.obstacle);
	}

	@Test
	public void startShowsTheGameOnTheWholeScreen() throws Exception {
		assertEquals(240, ScreenSize.width);
		assertEquals(320, ScreenSize.height);
		waitUntil(() -> ItemRow.middleItem.getX() == 77);
	}

	@Test
	public void itemKeysLiftTheirItemThenItRests() throws Exception {
		int[] actions = {Canvas.LEFT, Canvas.FIRE, Canvas.RIGHT};
		Sprite[] items = {ItemRow.leftItem, ItemRow.middleItem, ItemRow.rightItem};
		int rest = ScreenSize.height - 50 - ItemRow.leftItem.getHeight();
		for (int i = 0; i < 3; i++) {
			Sprite item = items[i];
			canvas.keyPressed(canvas.getKeyCode(actions[i]));
			waitUntil(() -> item.getFrame() == 1 && item.getY() == rest - item.getWidth() / 2);
			waitUntil(() -> item.getFrame() == 0 && item.getY() == rest);
		}
	}

	@Test
	public void obstacleFliesLeftAndReturnsAtTheRightEdge() throws Exception {
		waitUntil(() -> posX() < ScreenSize.width - 20);
		waitUntil(() -> posX() < -50 || posY() > ScreenSize.height);
		waitUntil(() -> posX() == ScreenSize.width);
	}
}
