/*
 * Loads three two-frame item images scaled to the screen, lines their sprites up along the bottom
 * and turns pressed flags into a short raise on each paint. Sprites and flags are static, so other
 * classes test the sprites for collisions and set the flags between paints, and each constructor
 * call replaces all of them.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import jumpingjohn.GameCanvas;
import jumpingjohn.ImageScaler;
import jumpingjohn.ScreenSize;

/**
 * Three fixed items along the bottom. Setting a pressed flag raises that item and shows frame 1
 * for five paints.
 */
public final class ItemRow {

	private static Image leftImage, middleImage, rightImage;
	/**
	 * Frame 0 is the resting pose and frame 1 the raised one; ProjectileObstacle reads these for
	 * its hit tests.
	 */
	public static Sprite leftItem, middleItem, rightItem;
	private static int screenWidth = ScreenSize.width, screenHeight = ScreenSize.height;
	// tọa độ tương đương
	private int originX, leftY, middleY, rightY;
	public static boolean leftPressed, middlePressed, rightPressed;
	private int leftTicks, middleTicks, rightTicks;

	public ItemRow(GameCanvas canvas) {
		// Both frames share one scaled image, so the width is doubled and each frame gets half: a
		// 240-pixel screen gives (int) 52.5 = 52, then 104 in all and 52 per frame.
		int width = (int) (0.21875 * screenWidth);
		width *= 2;
		int height = (int) (0.3333333333333333 * screenHeight);
		try {
			leftImage = ImageScaler.scale(Image.createImage("/res/item/gameobject/2.png"), width,
					height);
			middleImage = ImageScaler.scale(Image.createImage("/res/item/gameobject/1.png"), width,
					height);
			rightImage = ImageScaler.scale(Image.createImage("/res/item/gameobject/3.png"), width,
					height);
		} catch (IOException e) {
			e.printStackTrace();
		}

		leftItem = new Sprite(leftImage, leftImage.getWidth() / 2, leftImage.getHeight());
		middleItem = new Sprite(middleImage, middleImage.getWidth() / 2, middleImage.getHeight());
		rightItem = new Sprite(rightImage, rightImage.getWidth() / 2, rightImage.getHeight());
		leftPressed = false;
		middlePressed = false;
		rightPressed = false;
		originX = leftItem.getWidth() / 6;
		leftY = screenHeight - 50 - leftItem.getHeight();
		middleY = screenHeight - 50 - leftItem.getHeight();
		rightY = screenHeight - 50 - leftItem.getHeight();
	}

	/**
	 * Each item is drawn at the y worked out on the previous paint and only then updated, so a
	 * press shows from the next paint on.
	 */
	public void paint(Graphics g) {

		// cố định
		leftItem.setPosition(originX, leftY);
		leftItem.paint(g);
		middleItem.setPosition(originX + leftItem.getWidth() + leftItem.getWidth() / 3, middleY);
		middleItem.paint(g);
		rightItem.setPosition(middleItem.getX() + leftItem.getWidth() + leftItem.getWidth() / 3,
				rightY);
		rightItem.paint(g);

		// Traced: the paint that sees the flag sets frame 1, lifts y by half the item width and
		// counts 1; the next four paints draw it raised, and the last of them reaches 5 and drops
		// it back after drawing. A press while raised only sets the same y again and does not
		// restart the count.
		if (leftPressed) {
			leftItem.setFrame(1);
			leftY = screenHeight - 50 - leftItem.getHeight() - leftItem.getWidth() / 2;
			leftPressed = false;
		}
		if (leftY == screenHeight - 50 - leftItem.getHeight() - leftItem.getWidth() / 2) {
			leftTicks++;
		}
		if (leftTicks == 5) {
			leftItem.setFrame(0);
			leftY = screenHeight - 50 - leftItem.getHeight();
			leftTicks = 0;
		}

		if (middlePressed) {
			middleItem.setFrame(1);
			middleY = screenHeight - 50 - middleItem.getHeight() - leftItem.getWidth() / 2;
			middlePressed = false;
		}
		if (middleY == screenHeight - 50 - middleItem.getHeight() - leftItem.getWidth() / 2) {
			middleTicks++;
		}
		if (middleTicks == 5) {
			middleItem.setFrame(0);
			middleY = screenHeight - 50 - middleItem.getHeight();
			middleTicks = 0;
		}

		if (rightPressed) {
			rightItem.setFrame(1);
			rightY = screenHeight - 50 - rightItem.getHeight() - leftItem.getWidth() / 2;
			rightPressed = false;
		}
		if (rightY == screenHeight - 50 - rightItem.getHeight() - leftItem.getWidth() / 2) {
			rightTicks++;
		}
		if (rightTicks == 5) {
			rightItem.setFrame(0);
			rightY = screenHeight - 50 - rightItem.getHeight();
			rightTicks = 0;
		}
	}
}
