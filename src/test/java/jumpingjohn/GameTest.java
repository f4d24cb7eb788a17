/*
 * The tests share one emulator session, started once before all of them, and the game's static
 * state, so scores and positions carry over from test to test. Each test saves the score it starts
 * from and compares against that rather than against zero. The game loop runs on its own thread,
 * so the tests poll with waitUntil instead of stepping frames. They read and set the obstacle's
 * private position by reflection to force hits over chosen items.
 */
package jumpingjohn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.HitEffect;
import unnamed.ItemRow;
import unnamed.ProjectileObstacle;

/**
 * Starts the MIDlet in MicroEmulator with no window, as the phone would, and plays it while its own
 * loop runs.
 */
public class GameTest {

	/**
	 * Set once the canvas is current; tests send key presses and commands to it directly.
	 */
	static GameCanvas canvas;
	/**
	 * Same order as items(), so action i raises item i.
	 */
	static int[] actions = {Canvas.LEFT, Canvas.FIRE, Canvas.RIGHT};

	@BeforeClass
	public static void start() throws Exception {
		Headless.main(new String[] {"--appclassloader", "system", "--device",
				"org/microemu/device/large/device.xml", "jumpingjohn.ApplicationMidlet"});
		Display display = Display.getDisplay(MIDletBridge.getCurrentMIDlet());
		// Waits until the canvas is shown and the middle item has been placed away from x 0.
		waitUntil(() -> display.getCurrent() != null && ItemRow.middleItem.getX() > 0);
		canvas = (GameCanvas) display.getCurrent();
	}

	@Before
	public void play() {
		// placeObstacle leaves the game paused, so each test starts with the obstacle moving
		// again.
		GameCanvas.paused = false;
	}

	static void waitUntil(Callable<Boolean> condition) throws Exception {
		// Polls every 5 ms, failing with "timed out" once ten seconds of wall time have passed.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(5);
		}
	}

	static Field obstacleField(String name) throws Exception {
		// posX and posY are private, so they are reached by reflection on the shared obstacle.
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

	static Sprite[] items() {
		return new Sprite[] {ItemRow.leftItem, ItemRow.middleItem, ItemRow.rightItem};
	}

	static int restingTop() {
		// Same formula as HitEffect.y: an item's top at rest, its bottom 50 pixels above the
		// screen's bottom.
		return ScreenSize.height - 50 - ItemRow.leftItem.getHeight();
	}

	static void waitForRest(Sprite item) throws Exception {
		// A raised item shows frame 1, so frame 0 at the resting top marks an item at rest.
		waitUntil(() -> item.getFrame() == 0 && item.getY() == restingTop());
	}

	// Once the item rests, pauses the obstacle over it, its top at y. It goes off the screen first, so
	// that it shows again if a hit has hidden it for the rest of its throw.
	static void placeObstacle(Sprite item, int y) throws Exception {
		waitForRest(item);
		GameCanvas.paused = true;
		obstacleField("posY").setInt(GameCanvas.obstacle, ScreenSize.height + 1);
		// Two frames give the loop time to act on the off-screen position before the obstacle is
		// moved into place.
		Thread.sleep(2 * GameCanvas.levelTime);
		obstacleField("posX").setInt(GameCanvas.obstacle, item.getX() + 17);
		obstacleField("posY").setInt(GameCanvas.obstacle, y);
	}

	static void hitMiddleItem() throws Exception {
		int score = ScoreBoard.score;
		placeObstacle(ItemRow.middleItem, restingTop());
		// The game stays paused here, so the score must rise from the hit alone.
		canvas.keyPressed(canvas.getKeyCode(Canvas.FIRE));
		waitUntil(() -> ScoreBoard.score > score);
	}

	// Returns the obstacle's place once it has stood there for five frames.
	static int assertFrozen() throws Exception {
		// The first two frames let any move already under way finish before the place is read.
		Thread.sleep(2 * GameCanvas.levelTime);
		int x = posX(), y = posY();
		Thread.sleep(5 * GameCanvas.levelTime);
		assertEquals(x, posX());
		assertEquals(y, posY());
		return x;
	}

	@Test
	public void startLaysTheGameOutOnThePhonesScreen() throws Exception {
		// 240 by 266 is the canvas of the large device named in start().
		assertEquals(240, ScreenSize.width);
		assertEquals(266, ScreenSize.height);
		waitUntil(() -> ItemRow.middleItem.getX() == 77);
	}

	@Test
	public void itemKeysLiftTheirItemThenItRests() throws Exception {
		for (int i = 0; i < 3; i++) {
			Sprite item = items()[i];
			waitForRest(item);
			canvas.keyPressed(canvas.getKeyCode(actions[i]));
			// A pressed item shows frame 1 and rises by half its width above the resting top.
			waitUntil(() -> item.getFrame() == 1 && item.getY() == restingTop() - item.getWidth() / 2);
			waitForRest(item);
		}
	}

	@Test
	public void obstacleFliesLeftAndReturnsAtTheRightEdge() throws Exception {
		waitUntil(() -> posX() < ScreenSize.width - 20);
		// After leaving its start near the right edge, the obstacle must go off the left or the
		// bottom before it reappears at x equal to the screen width.
		waitUntil(() -> posX() < -50 || posY() > ScreenSize.height);
		waitUntil(() -> posX() == ScreenSize.width);
	}

	@Test
	public void raisedItemHitScoresTenOnceAndShowsTheEffect() throws Exception {
		int score = ScoreBoard.score;
		hitMiddleItem();
		assertTrue(ProjectileObstacle.hitEffectActive);
		assertEquals(ItemRow.middleItem.getX(), HitEffect.x);
		waitUntil(() -> !ProjectileObstacle.hitEffectActive);
		// Checked only after the effect ends, so a second count during the effect would show.
		assertEquals(score + 10, ScoreBoard.score);
	}

	@Test
	public void itemAtRestScoresNothingWhateverTheOthersDo() throws Exception {
		int score = ScoreBoard.score;
		for (int i = 0; i < 3; i++) {
			// The obstacle hangs 10 pixels above the resting top over item i, which is never
			// pressed, while the other two are pressed each frame for ten frames.
			placeObstacle(items()[i], restingTop() - 10);
			for (int frame = 0; frame < 10; frame++) {
				for (int other = 0; other < 3; other++) {
					if (other != i) {
						canvas.keyPressed(canvas.getKeyCode(actions[other]));
					}
				}
				Thread.sleep(GameCanvas.levelTime);
			}
		}
		assertEquals(score, ScoreBoard.score);
	}

	@Test
	public void noSoundWhenSoundIsOffOrCannotBeMade() throws Exception {
		int[] plays = {0};
		// Counts plays instead of making sound; play is overridden, so the null resource is never
		// opened.
		GameCanvas.soundPlayer = new SoundPlayer(null) {
			public void play() {
				plays[0]++;
			}
		};
		GameCanvas.soundMode = 1;
		canvas.commandAction(GameCanvas.soundOffCommand, canvas);
		hitMiddleItem();
		GameCanvas.soundMode = 0;
		canvas.commandAction(GameCanvas.soundOnCommand, canvas);
		hitMiddleItem();
		// Sound off with soundMode 1 and sound on with soundMode 0 both play nothing.
		assertEquals(0, plays[0]);
		GameCanvas.soundMode = 1;
		hitMiddleItem();
		assertEquals(1, plays[0]);
	}

	@Test
	public void pauseAndThePhonesInterruptionsStopTheObstacle() throws Exception {
		// The Pause command, hideNotify and pauseApp must each hold the obstacle for five frames;
		// Resume, showNotify and startApp must set it moving again.
		canvas.commandAction(GameCanvas.pauseCommand, canvas);
		int pausedX = assertFrozen();
		// Items still rise and rest while the obstacle is paused.
		canvas.keyPressed(canvas.getKeyCode(Canvas.RIGHT));
		waitUntil(() -> ItemRow.rightItem.getFrame() == 1);
		waitForRest(ItemRow.rightItem);
		canvas.commandAction(GameCanvas.resumeCommand, canvas);
		waitUntil(() -> posX() != pausedX);
		canvas.hideNotify();
		int hiddenX = assertFrozen();
		canvas.showNotify();
		waitUntil(() -> posX() != hiddenX);
		ApplicationMidlet midlet = (ApplicationMidlet) MIDletBridge.getCurrentMIDlet();
		midlet.pauseApp();
		int interruptedX = assertFrozen();
		midlet.startApp();
		waitUntil(() -> posX() != interruptedX);
	}

	@Test
	public void levelRisesEveryHundredPointsUpToThree() throws Exception {
		// Each row is a score, its level and its frame time; 0 comes last so later tests start
		// from a zero score.
		int[][] levels = {{100, 2, 100}, {99, 1, 120}, {200, 3, 80}, {199, 2, 100}, {1000, 3, 80},
				{0, 1, 120}};
		for (int[] level : levels) {
			ScoreBoard.score = level[0];
			waitUntil(() -> GameState.level == level[1] && GameCanvas.levelTime == level[2]);
		}
	}
}
