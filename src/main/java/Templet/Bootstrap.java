/*
 * Loads the three bundled images into the static fields of Assets when constructed.
 */
package Templet;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Loads the bundled images into Assets when constructed.
 */
public final class Bootstrap {
    public Bootstrap() {
        try {
            Assets.backgroundImage = Image.createImage("/res/background.png");
            Assets.backImage = Image.createImage("/res/back.png");
            Assets.adImage = Image.createImage("/res/add.png");
        } catch (IOException e) {
            // The exception is only printed, so the image that failed and every image after it
            // keep their old value, which is null on the first run.
            e.printStackTrace();
        }
    }
}
