/*
 * Keeps the images that all screens share in public static fields, which Bootstrap fills and other
 * classes read. Also scales an image to a given size by nearest-neighbour sampling.
 */
package Templet;

import javax.microedition.lcdui.Image;

/**
 * The shared images: background, back button and the bundled ad.
 */
public final class Assets {
    public static Image backgroundImage;
    public static Image backImage;
    public static Image adImage;

    /** Nearest-neighbour scaling of source to width x height. */
    static Image scaleImage(Image source, int width, int height) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        int[] sourcePixels = new int[sourceWidth * sourceHeight];
        source.getRGB(sourcePixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Each target pixel copies the source pixel at the same relative position, rounded
                // down. Example: scaling 2 x 2 to 4 x 6, target (3, 5) reads source (3*2/4, 5*2/6)
                // = (1, 1).
                pixels[y * width + x] = sourcePixels[(y * sourceHeight / height) * sourceWidth + x * sourceWidth / width];
            }
        }
        return Image.createRGBImage(pixels, width, height, true);
    }
}
