/*
 * Tests the two ad bars of the menu. They start with the bundled ad and the default URL, switch to
 * a served ad once one loads, and go back to the bundled ad when a later load fails.
 */
package Templet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class AdBarTest {
    @Test
    public void barsShowBundledAdThenRotateInLoadedAdAndBackOnFailure() throws Exception {
        Emulator.serveAd(false);
        Emulator.start();
        MainCanvas menu = Emulator.shown(MainCanvas.class);
        assertEquals(50, MainCanvas.topAdImage.getHeight());
        Emulator.choose(menu, 0);
        assertEquals("http://www.studio.example/", Emulator.request());
        // The ad is served only after the first activation, so it is picked up by a later load
        // rather than the startup load.
        Emulator.serveAd(true);
        // The sprites are built last in onAdLoaded.
        Emulator.await(() -> Sprites.bottomAdSprite);
        // 30 is the width of the served green PNG, so the bars now show the loaded image at its
        // own size and share one Image.
        assertEquals(30, MainCanvas.topAdImage.getWidth());
        assertSame(MainCanvas.topAdImage, MainCanvas.bottomAdImage);
        // Entry 6 is the bottom ad, which must now open the served ad's URL.
        Emulator.choose(menu, 6);
        assertEquals(Emulator.AD_URL, Emulator.request());
        Emulator.serveAd(false);
        Emulator.await(() -> MainCanvas.topAdImage == Assets.adImage);
        Emulator.choose(menu, 0);
        assertEquals("http://www.studio.example/", Emulator.request());
    }
}
