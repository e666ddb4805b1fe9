/*
 * Tests that when an ad is served at startup, the loading screen offers Click and Skip but not
 * Exit. Click asks the device to open the ad's URL, and Skip moves on to the menu.
 */
package Templet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class StartupAdTest {
    @Test
    public void startupAdOffersClickAndSkipToMenu() throws Exception {
        Emulator.serveAd(true);
        Emulator.start();
        LoadingScreen screen = Emulator.shown(LoadingScreen.class);
        // Skip appears some time after the screen is shown, so the test polls for it.
        Emulator.await(() -> Emulator.command(screen, "Skip"));
        assertNull(Emulator.command(screen, "Exit"));
        // commandAction is called directly, with the screen itself as the displayable.
        screen.commandAction(Emulator.command(screen, "Click"), screen);
        assertEquals(Emulator.AD_URL, Emulator.request());
        screen.commandAction(Emulator.command(screen, "Skip"), screen);
        assertNotNull(Emulator.shown(MainCanvas.class));
    }
}
