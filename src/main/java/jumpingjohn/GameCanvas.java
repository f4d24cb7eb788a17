package jumpingjohn;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import unnamed.ItemRow;
import unnamed.ProjectileObstacle;

/**
 * The game screen. Its loop draws the items, the obstacle and the score, one frame every levelTime
 * milliseconds, shorter at each level; the game actions LEFT, FIRE and RIGHT raise the left, middle
 * and right item. Its Pause command stops the obstacle until Resume, its Sound command turns the hit
 * sound off and on.
 */
public final class GameCanvas extends javax.microedition.lcdui.game.GameCanvas implements Runnable,
		CommandListener {

	public static int levelTime = 120, pauseState, soundMode;
	public static boolean paused;
	public static SoundPlayer soundPlayer;
	static ItemRow itemRow;
	static ProjectileObstacle obstacle;
	static Command pauseCommand = new Command("Pause", Command.SCREEN, 1);
	static Command resumeCommand = new Command("Resume", Command.SCREEN, 1);
	static Command soundOffCommand = new Command("Sound off", Command.SCREEN, 2);
	static Command soundOnCommand = new Command("Sound on", Command.SCREEN, 2);

	public GameCanvas() {
		super(false);
		ScreenSize.width = getWidth();
		ScreenSize.height = getHeight();
		itemRow = new ItemRow(this);
		obstacle = new ProjectileObstacle(this);
		soundPlayer = new SoundPlayer("/res/sound/hit.wav");
		try {
			soundPlayer.create().close();
			soundMode = 1;
		} catch (Exception e) {
			// The device cannot play: the game goes on silent.
		}
		addCommand(pauseCommand);
		addCommand(soundOffCommand);
		setCommandListener(this);
	}

	public void run() {
		Graphics g = getGraphics();
		while (true) {
			// A level for every 100 points, up to 3: 120, 100 and 80 ms a frame.
			GameState.level = Math.min(3, 1 + ScoreBoard.score / 100);
			levelTime = 140 - 20 * GameState.level;
			g.setColor(0xFFFFFF);
			g.fillRect(0, 0, ScreenSize.width, ScreenSize.height);
			itemRow.paint(g);
			obstacle.paint(g);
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
			ItemRow.leftPressed = true;
		} else if (action == FIRE) {
			ItemRow.middlePressed = true;
		} else if (action == RIGHT) {
			ItemRow.rightPressed = true;
		}
	}

	// The phone interrupts the game: the obstacle stops until the canvas is shown again.
	protected void hideNotify() {
		pauseState = 1;
	}

	protected void showNotify() {
		pauseState = 0;
	}

	public void commandAction(Command command, Displayable displayable) {
		removeCommand(command);
		if (command == pauseCommand || command == resumeCommand) {
			paused = !paused;
			addCommand(paused ? resumeCommand : pauseCommand);
		} else {
			ApplicationMidlet.isSoundOn = !ApplicationMidlet.isSoundOn;
			addCommand(ApplicationMidlet.isSoundOn ? soundOffCommand : soundOnCommand);
		}
	}
}
