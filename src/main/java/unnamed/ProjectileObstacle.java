/*
 * Flies one animated obstacle leftward from the right edge along a parabola, one step per unpaused
 * paint, and scores hits against the ItemRow sprites. The constructor loads two seven-frame images
 * and calls reset to set the speed table and first launch. Each paint draws, advances the
 * trajectory, runs the hit effect, relaunches once off screen and then tests all three items. Most
 * state is static and shared between instances.
 */
package unnamed;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import jumpingjohn.ApplicationMidlet;
import jumpingjohn.GameCanvas;
import jumpingjohn.GameState;
import jumpingjohn.ImageScaler;
import jumpingjohn.ScoreBoard;
import jumpingjohn.ScreenSize;

public final class ProjectileObstacle {
	private int spriteIndex;
	/**
	 * Starts at 70 degrees and is re-picked only on relaunch, so reset keeps the last angle
	 * chosen.
	 */
	private int angleIndex = 3;
	private static int screenWidth = ScreenSize.width, screenHeight = ScreenSize.height;
	private static Image frameImageA, frameImageB;
	private static Sprite[] sprites;
	private static Sprite firstSprite, secondSprite;
	private int posX, posY;
	private static int horizontalOffset, verticalOffset;
	private static int effectTicks = 0;
	private static float launchAngle, launchSpeed;
	private static int[] speeds;
	private static double flightTime, timeStep, stepCount, gravity = 10;
	private int elapsedTicks, speedIndex;
	private float[] launchAngles = {35f, 65f, 45f, 70f, 55f};
	public static boolean hitEffectActive = false;
	private int frameCounter = 1;

	public ProjectileObstacle(GameCanvas canvas) {
		int width = (int) (0.078125 * screenWidth);
		width *= 7;
		int height = (int) (0.093756668 * screenHeight);
	
		try {
			frameImageA = ImageScaler.scale(Image.createImage("/res/item/gameobject/object1.png"), width,
					height);
			frameImageB = ImageScaler.scale(Image.createImage("/res/item/gameobject/object2.png"), width,
					height);
		} catch (IOException e) {
			e.printStackTrace();
		}
		firstSprite = new Sprite(frameImageA, frameImageA.getWidth()/7, frameImageA.getHeight());
		secondSprite = new Sprite(frameImageB, frameImageB.getWidth()/7, frameImageB.getHeight());

		reset();
	}
	public void reset(){
		frameCounter = 1;
		hitEffectActive = false;
		// Only slots 0 and 1 are filled, and spriteIndex is only ever 0 or 1.
		sprites = new Sprite[4];
		sprites[0] = firstSprite;
		sprites[1] = secondSprite;
		speeds = new int[4];
		speeds[0] = screenHeight / 6;
		speeds[1] = screenHeight  / 5;
		speeds[2] = screenHeight  / 4;
		speeds[3] = screenHeight / 6;
		speedIndex = randomInt(0, 4);
		elapsedTicks = 0;
		horizontalOffset = 0;
		verticalOffset = 0;
		posX = 0;
		launchAngle = launchAngles[angleIndex];
		launchSpeed = speeds[speedIndex];
		timeStep = GameCanvas.levelTime / 6;
		// Time of flight 2·v·sin θ / g: v = 80 (a 320-pixel screen, index 2) and θ = 45° give
		// 160·0.707/10 ≈ 11.3, and stepCount scales every tick by flightTime / timeStep.
		flightTime = (2 * launchSpeed * Math.sin(Math.toRadians(launchAngle)))
				/ gravity;
		stepCount = flightTime / timeStep;
		spriteIndex = 0;
	}

	public void paint(Graphics g) {
		if (GameCanvas.pauseState == 0 && !GameCanvas.paused) {
			// The counter runs 1 to 4 by increments, and the paint that sees 5 advances the frame
			// and restarts at 1, so one frame per five unpaused paints.
			if (frameCounter % 5 == 0) {
				sprites[spriteIndex].nextFrame();
				frameCounter = 1;
			} else {
				frameCounter++;
			}
		}
		sprites[spriteIndex].setPosition(posX, posY);
		sprites[spriteIndex].paint(g);
		if (GameCanvas.pauseState == 0 && !GameCanvas.paused) {
			// x grows linearly with the tick count and y follows y = x tan θ − g x² / (2 v² cos²
			// θ); the next paint draws the result.
			horizontalOffset = (int) (launchSpeed * Math.cos(Math.toRadians(launchAngle)) * stepCount * elapsedTicks++);
			verticalOffset = (int) (horizontalOffset * Math.tan(Math.toRadians(launchAngle))
					- gravity * horizontalOffset * horizontalOffset
							/ (2f * launchSpeed * launchSpeed * Math.cos(Math.toRadians(launchAngle))
									* Math.cos(Math.toRadians(launchAngle))));

			posX = screenWidth - horizontalOffset;
			posY = screenHeight - verticalOffset - 50 - screenHeight/4;

		}

		// effect tính toán cho đẹp
		if (hitEffectActive) {
			// effectTicks is static, so the 15-paint count is shared by all instances.
			if (effectTicks < 15) {
				effectTicks++;
				g.drawImage(HitEffect.image, HitEffect.x, HitEffect.y + HitEffect.image.getHeight()/2, Graphics.TOP | Graphics.LEFT);
			} else {
				hitEffectActive = false;
				effectTicks = 0;
			}
		}

		// hủy hết đối tượng đang chạy khi đụng viền
		if (posX < -50 || posY > screenHeight) {
			// Makes both sprites collidable again and re-draws angle, speed and sprite; with
			// elapsedTicks at 0 the next step starts again at the right edge.
			firstSprite.setVisible(true);
			secondSprite.setVisible(true);
			angleIndex = randomInt(0, 5);
			elapsedTicks = 0;
			horizontalOffset = 0;
			verticalOffset = 0;
			speedIndex = randomInt(0, 4);
			launchAngle = launchAngles[angleIndex];
			if(GameState.level == 3)
				spriteIndex = randomInt(0, 2);
			else spriteIndex = 0;
			launchSpeed = speeds[speedIndex];
			timeStep = GameCanvas.levelTime / 6;
			flightTime = (2 * launchSpeed * Math.sin(Math.toRadians(launchAngle)))
					/ gravity;
			stepCount = flightTime / timeStep;

		}

		// xử lí va chạm khi đụng vào đối tượng đang rơi khi chạy
		// dựa theo khung ảnh để tính
		// đụng vào frame 0 và frame 1
		// cập nhật điểm

		if (ItemRow.leftItem.collidesWith(firstSprite, true)
				|| ItemRow.leftItem.collidesWith(secondSprite, true)) {
			// && binds tighter than ||: a hit counts on frame 1, or when the item is above its
			// rest y and the obstacle is above the left item's rest line.
			if (ItemRow.leftItem.getFrame() == 1
					|| ItemRow.leftItem.getY() < screenHeight - 50 - ItemRow.leftItem.getHeight()
							&& posY < screenHeight - 50 -  ItemRow.leftItem.getHeight()) {
				HitEffect.x = ItemRow.leftItem.getX();
				onCollision();
			}
		}
		if (ItemRow.middleItem.collidesWith(firstSprite, true)
				|| ItemRow.middleItem.collidesWith(secondSprite, true)) {

			if (ItemRow.middleItem.getFrame() == 1
					|| ItemRow.middleItem.getY() < screenHeight - 50 - ItemRow.middleItem.getHeight()
							&& posY < screenHeight - 50 -  ItemRow.leftItem.getHeight()) {
				HitEffect.x = ItemRow.middleItem.getX();
				onCollision();
			}
		}
		if (ItemRow.rightItem.collidesWith(firstSprite, true)
				|| ItemRow.rightItem.collidesWith(secondSprite, true)) {

			if (ItemRow.rightItem.getFrame() == 1
					|| ItemRow.rightItem.getY() < screenHeight - 50 - ItemRow.rightItem.getHeight()
							&& posY < screenHeight - 50 -  ItemRow.leftItem.getHeight()) {
				HitEffect.x = ItemRow.rightItem.getX();
				onCollision();
			}
		}
	}

	// One generator for every pick: CLDC seeds a new Random from the clock, so picks made in the
	// same millisecond would repeat.
	private static Random rand = new Random();

	private static int randomInt(int min, int max) {
		// Gives min plus 0 to max − 1, so callers pass 0 and the number of choices.
		return min + Math.abs(rand.nextInt()) % max;
	}

	private void onCollision() {
		if(GameCanvas.soundMode == 1 && ApplicationMidlet.isSoundOn)
		GameCanvas.soundPlayer.play();
		ScoreBoard.score += 10;
		// MIDP detects collisions only between visible sprites, so hiding both blocks repeat
		// scoring until the relaunch shows them again.
		firstSprite.setVisible(false);
		secondSprite.setVisible(false);
		posX = - 50 + 2;
		posY = screenHeight + 5;
		hitEffectActive = true;
	}
}
