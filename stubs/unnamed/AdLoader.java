/*
 * Plain stand-in for the ad network's loader; the real ad service is not rebuilt. It serves the
 * ad that the system properties name: ad.image, a PNG file, and ad.url, its click URL. With no
 * ad.image set, or a file that can't be read, the request fails.
 */
package unnamed;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class AdLoader {
    private final AdListener listener;

    public AdLoader(MIDlet midlet, String appId, int width, int height, AdListener listener, String placement, String flag) {
        this.listener = listener;
    }

    /** Answers on a thread of its own, as the callers go on after asking. */
    public final void load() {
        new Thread() {
            public void run() {
                Image image;
                try {
                    byte[] data = Files.readAllBytes(Paths.get(System.getProperty("ad.image")));
                    image = Image.createImage(data, 0, data.length);
                } catch (Exception e) {
                    AdLoader.this.listener.onAdFailed();
                    return;
                }
                Vector ad = new Vector();
                ad.addElement(image);
                ad.addElement(System.getProperty("ad.url"));
                AdLoader.this.listener.onAdLoaded(ad);
            }
        }.start();
    }
}
