package jumpingjohn;

import javax.microedition.lcdui.Graphics;

import unnamed.ItemRow;
import unnamed.ProjectileObstacle;

/**
 * The game screen. Its loop draws the items, the obstacle and the score, one frame every levelTime
 * milliseconds; the game actions LEFT, FIRE and RIGHT raise the left, middle and right item.
 */
public final class GameCanvas extends javax.microedition.lcdui.game.GameCanvas implements Runnable {

	public static int levelTime = 120, pauseState, soundMode;
	public static boolean paused;
	public static SoundPlayer soundPlayer;
	static ItemRow itemRow;
	static ProjectileObstacle obstacle;

	public GameCanvas() {
		super(false);
		setFullScreenMode(true);
		ScreenSize.width = getWidth();
		ScreenSize.height = getHeight();
		itemRow = new ItemRow(this);
		obstacle = new ProjectileObstacle(this);
	}

	public void run() {
		Graphics g = getGraphics();
		while (true) {
			g.setColor(0xFFFFFF);
			g.fillRect(0, 0, ScreenSize.width, ScreenSize.height);
			itemRow.paint(g);
			obstacle.paint2(g);
			g.setColor(0x000000);
			g.drawString("Score: " + ScoreBoard.score, 2, 2, Graphics.TOP | Graphics.LEFT);
			flushGraphics();
			try {
				Thread.sleep(levelTime);
			} catch (InterruptedException e) {
			}
		}
	}

	protected void keyPressed(int keyCode) {
		int action = getGameAction(keyCode);
		if (action == LEFT) {
			ItemRow.leftDropped = true;
		} else if (action == FIRE) {
			ItemRow.middleDropped = true;
		} else if (action == RIGHT) {
			ItemRow.rightDropped = true;
		}
	}
}
