package unnamed;

import javax.microedition.lcdui.Image;

/**
 * The image shown where the obstacle hit an item.
 */
public final class HitEffect {

	public static Image image;
	public static int x, y;
}
