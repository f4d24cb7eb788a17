/*
 * Stand-in for MicroEmulator 2.0.4's Sprite, not the game's code. The host's collidesWith(sprite,
 * true) throws IllegalArgumentException whenever the two sprites overlap and either shows a frame
 * other than 0, which kills the game loop. This one holds only the members that the game calls and
 * goes on the classpath ahead of MicroEmulator for the tests and the start command; it stays out of
 * the game's jar.
 */
package javax.microedition.lcdui.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite extends Layer {

	private Image image;
	private int frame, columns, frameCount;

	// Frames are laid out left to right, top to bottom.
	public Sprite(Image image, int frameWidth, int frameHeight) {
		super(0, 0, frameWidth, frameHeight, true);
		this.image = image;
		columns = image.getWidth() / frameWidth;
		frameCount = columns * (image.getHeight() / frameHeight);
	}

	public final void paint(Graphics g) {
		if (isVisible()) {
			g.drawRegion(image, frame % columns * getWidth(), frame / columns * getHeight(), getWidth(),
					getHeight(), 0, getX(), getY(), Graphics.TOP | Graphics.LEFT);
		}
	}

	public void setFrame(int frame) {
		this.frame = frame;
	}

	public final int getFrame() {
		return frame;
	}

	public void nextFrame() {
		frame = (frame + 1) % frameCount;
	}

	// True where both are visible, their bounds overlap and, at pixel level, some overlapping pixel is
	// opaque in both current frames.
	public final boolean collidesWith(Sprite other, boolean pixelLevel) {
		int left = Math.max(getX(), other.getX()), top = Math.max(getY(), other.getY());
		int width = Math.min(getX() + getWidth(), other.getX() + other.getWidth()) - left;
		int height = Math.min(getY() + getHeight(), other.getY() + other.getHeight()) - top;
		if (!isVisible() || !other.isVisible() || width <= 0 || height <= 0) {
			return false;
		}
		if (!pixelLevel) {
			return true;
		}
		int[] mine = pixels(left, top, width, height), others = other.pixels(left, top, width, height);
		for (int i = 0; i < mine.length; i++) {
			if (mine[i] >>> 24 != 0 && others[i] >>> 24 != 0) {
				return true;
			}
		}
		return false;
	}

	private int[] pixels(int left, int top, int width, int height) {
		int[] rgb = new int[width * height];
		image.getRGB(rgb, 0, width, frame % columns * getWidth() + left - getX(),
				frame / columns * getHeight() + top - getY(), width, height);
		return rgb;
	}
}
