/*
 * Tests that activating menu entry 5 while an ad is served shows a LoadingScreen that offers Exit
 * but not Skip, and that Exit ends the MIDlet.
 */
package Templet;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
    @Test
    public void exitAdOffersClickAndExitWhichEndsMidlet() throws Exception {
        Emulator.serveAd(false);
        Emulator.start();
        MainCanvas menu = Emulator.shown(MainCanvas.class);
        // Served after the menu appears, so the startup load fails and goes straight to the menu,
        // while the screen for entry 5 gets an ad.
        Emulator.serveAd(true);
        Emulator.choose(menu, 5);
        LoadingScreen screen = Emulator.shown(LoadingScreen.class);
        Emulator.await(() -> Emulator.command(screen, "Exit"));
        assertNull(Emulator.command(screen, "Skip"));
        screen.commandAction(Emulator.command(screen, "Exit"), screen);
        // The MIDlet counts as ended once the bridge no longer reports an ApplicationMidlet as
        // current.
        Emulator.await(() -> !(MIDletBridge.getCurrentMIDlet() instanceof ApplicationMidlet));
    }
}
