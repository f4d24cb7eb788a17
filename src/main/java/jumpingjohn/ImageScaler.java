/*
 * Reads all source pixels once, fills the target array row by row from them and wraps it as a new
 * image with alpha.
 */
package jumpingjohn;

import javax.microedition.lcdui.Image;

/**
 * Resamples a whole image to a given size, nearest pixel, transparency kept.
 */
public final class ImageScaler {

	public static Image scale(Image image, int width, int height) {
		int sourceWidth = image.getWidth(), sourceHeight = image.getHeight();
		int[] source = new int[sourceWidth * sourceHeight];
		int[] scaled = new int[width * height];
		image.getRGB(source, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Integer division floors, so scaling 4 columns to 2 takes source columns 0 and 2.
				scaled[y * width + x] = source[y * sourceHeight / height * sourceWidth + x * sourceWidth / width];
			}
		}
		return Image.createRGBImage(scaled, width, height, true);
	}
}
