package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

import jumpingjohn.ImageScaler;
import jumpingjohn.ScreenSize;

/**
 * The image shown where the obstacle hit an item: about an item's frame wide, over the items'
 * resting top. ProjectileObstacle sets x on each hit.
 */
public final class HitEffect {

	public static Image image;
	public static int x, y = ScreenSize.height - 50 - ItemRow.leftItem.getHeight();

	static {
		int width = ItemRow.leftItem.getWidth();
		try {
			image = ImageScaler.scale(Image.createImage("/res/item/gameobject/effect.png"), width, width);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
