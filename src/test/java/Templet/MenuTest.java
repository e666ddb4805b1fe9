/*
 * Drives the menu canvas through the emulator on a 176 x 220 screen unless a test resizes it. It
 * checks key and tap navigation, the text pages, the game screen, ad clicks and resizing, and it
 * calls a few helpers directly. One MIDlet serves the whole class. Before each test the size, the
 * recorded requests and the menu state are reset, so the tests do not depend on running order.
 */
package Templet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The menu and its pages, started with no ad, which goes straight on to the menu. */
public class MenuTest {
    private static final String DEFAULT_URL = "http://www.studio.example/";
    /**
     * These are values of MainCanvas.state, not entry numbers for choose. For example, Help is
     * entry 3 but state 2.
     */
    private static final int HELP = 2;
    private static final int ABOUT = 3;
    private static final int DISCLAIMER = 4;
    private static MainCanvas menu;

    @BeforeClass
    public static void startWithoutAd() throws Exception {
        Emulator.serveAd(false);
        Emulator.start();
        menu = Emulator.shown(MainCanvas.class);
    }

    @Before
    public void backOnMenu() {
        // The size is reset first because the tests rely on the 176 x 220 layout, such as the back
        // corner at (170, 215) and pixel rows 176 wide.
        Emulator.resize(176, 220);
        Emulator.requests.clear();
        menu.state = menu.menuState;
    }

    @Test
    public void menuKeysWrapAtBothEndsAndSelectActivates() {
        menu.pointerPressed(1, 1);
        // Up from the top ad (0) wraps to the bottom ad (6). The four downs then wrap to 0 and
        // step through 1 and 2 to 3, the Help entry.
        menu.keyPressed(-1);
        menu.keyPressed(-2);
        menu.keyPressed(-2);
        menu.keyPressed(-2);
        menu.keyPressed(-2);
        menu.keyPressed(-5);
        assertEquals(HELP, menu.state);
    }

    @Test
    public void tapSelectsEntryByRowAndReleaseActivates() throws Exception {
        Emulator.resize(240, 320);
        // menuTop 60 and itemHeight 40: (145 - 60) / 40 + 1 = 3, Help.
        menu.pointerPressed(100, 145);
        // A press only moves the selection; the page opens on release.
        assertEquals(menu.menuState, menu.state);
        menu.pointerReleased(100, 145);
        assertEquals(HELP, menu.state);
        // Taps off the buttons, above the first (55) or below the last (265), match no action.
        menu.state = menu.menuState;
        menu.pointerPressed(100, 55);
        menu.pointerReleased(100, 55);
        menu.pointerPressed(100, 265);
        menu.pointerReleased(100, 265);
        assertEquals(menu.menuState, menu.state);
        // The pause gives any late asynchronous action time to show up before checking that the
        // menu is still shown and no URL was requested.
        Thread.sleep(200);
        assertSame(menu, Emulator.shown(MainCanvas.class));
        assertTrue(Emulator.requests.isEmpty());
    }

    @Test
    public void startShowsGameScreenAndBackReturns() throws Exception {
        // Entry 1 is Start, which shows a new GameScreen.
        Emulator.choose(menu, 1);
        Emulator.shown(GameScreen.class).keyPressed(-7);
        Emulator.shown(MainCanvas.class);
        Emulator.choose(menu, 1);
        // This tap only works if the back image is wider than 6 and taller than 5 pixels at this
        // size, given GameScreen's strict corner test.
        Emulator.shown(GameScreen.class).pointerReleased(170, 215);
        assertSame(menu, Emulator.shown(MainCanvas.class));
    }

    @Test
    public void disclaimerShowsTextAndGoesBack() throws Exception {
        // Entry 2 is the Disclaimer, whose state value is 4.
        checkTextPage(2, DISCLAIMER);
    }

    @Test
    public void helpShowsTextAndGoesBack() throws Exception {
        checkTextPage(3, HELP);
    }

    /**
     * Opens the page and checks that its rows are painted, then tries every way off it. A tap at y
     * = 10 lies in the top ad band and opens the bundled ad's default URL. Key -7 and a tap on the
     * back corner both return to the menu.
     */
    private void checkTextPage(int entry, int state) throws Exception {
        Emulator.choose(menu, entry);
        assertEquals(state, menu.state);
        assertTrue(rowsHaveWhite());
        menu.pointerPressed(80, 10);
        menu.pointerReleased(80, 10);
        // With no ad served, the top band still holds the bundled ad, so its click gives the
        // default URL.
        assertEquals(DEFAULT_URL, Emulator.request());
        menu.keyPressed(-7);
        assertEquals(menu.menuState, menu.state);
        Emulator.choose(menu, entry);
        menu.pointerPressed(170, 215);
        menu.pointerReleased(170, 215);
        assertEquals(menu.menuState, menu.state);
    }

    /** True when white text is painted in the rows under the top ad. */
    private static boolean rowsHaveWhite() {
        // Paints the whole canvas again, so the check sees the page's current layout.
        int[] pixels = Emulator.painted(menu);
        // Scans pixel rows 40 to 109 of the 176-wide image, where the text rows below the top ad
        // fall.
        for (int i = 176 * 40; i < 176 * 110; i++) {
            // The alpha byte is masked off, so any opaque or translucent pure white counts.
            if ((pixels[i] & 0xFFFFFF) == 0xFFFFFF) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aboutLinkAdsWrapAndBack() throws Exception {
        Emulator.choose(menu, 4);
        assertEquals(ABOUT, menu.state);
        assertTrue(rowsHaveWhite());
        // The About page's privacy-policy link starts out selected, so select opens it at once.
        menu.keyPressed(-5);
        assertEquals("http://www.studio.example/privacy-policy.html", Emulator.request());
        // From the link (1): up to the top ad, up wraps to the bottom ad, down wraps to the top ad.
        menu.keyPressed(-1);
        menu.keyPressed(-1);
        menu.keyPressed(-2);
        menu.keyPressed(-2);
        // After the two downs the selection is back on the link, so the same URL opens again.
        menu.keyPressed(-5);
        assertEquals("http://www.studio.example/privacy-policy.html", Emulator.request());
        // The link row lies one font height + 5 above the bottom ad band, which starts at 170.
        menu.pointerPressed(20, 160);
        menu.pointerReleased(20, 160);
        assertEquals("http://www.studio.example/privacy-policy.html", Emulator.request());
        // A tap in the top ad band opens the ad even while the About page is shown.
        menu.pointerPressed(20, 10);
        menu.pointerReleased(20, 10);
        assertEquals(DEFAULT_URL, Emulator.request());
        // The back corner leaves the page. After that, choose reopens it to test key -7.
        menu.pointerPressed(170, 215);
        menu.pointerReleased(170, 215);
        assertEquals(menu.menuState, menu.state);
        Emulator.choose(menu, 4);
        menu.keyPressed(-7);
        assertEquals(menu.menuState, menu.state);
    }

    @Test
    public void resizeScalesImagesAndMovesAdBars() {
        // At 240 x 320 the background is scaled to fill the screen, the ad to the screen's width,
        // and the back image to 50 x 24.
        Emulator.resize(240, 320);
        assertEquals(0, MainCanvas.adOffset);
        assertEquals(240, Assets.backgroundImage.getWidth());
        assertEquals(320, Assets.backgroundImage.getHeight());
        assertEquals(50, Assets.backImage.getWidth());
        assertEquals(24, Assets.backImage.getHeight());
        assertEquals(240, Assets.adImage.getWidth());
        // The test checks only the resulting numbers: 300 x 240 gives an adOffset of 15, and one
        // more pixel of height gives 0 again.
        Emulator.resize(300, 240);
        assertEquals(15, MainCanvas.adOffset);
        Emulator.resize(300, 241);
        assertEquals(0, MainCanvas.adOffset);
        // The ad is rescaled to the new width of 300 as well.
        assertEquals(300, Assets.adImage.getWidth());
    }

    @Test
    public void adWithNoImageFallsBackToBundledAd() {
        // Shaped like the ad listener's answer, with the image at element 0 (null here) and the
        // click URL at element 1.
        Vector ad = new Vector();
        ad.addElement(null);
        ad.addElement("http://ad.test/other");
        // Called directly on the test thread, without the ad loader.
        menu.onAdLoaded(ad);
        assertSame(Assets.adImage, MainCanvas.topAdImage);
        assertSame(Assets.adImage, MainCanvas.bottomAdImage);
        // The given URL is dropped along with the missing image, so both bars keep the default
        // URL.
        assertEquals(DEFAULT_URL, MainCanvas.topAdUrl);
        assertEquals(DEFAULT_URL, MainCanvas.bottomAdUrl);
    }

    @Test
    public void loadingDotsStepOnEachTick() {
        LoadingScreen screen = new LoadingScreen();
        // The task runs by hand, without a Timer, so frame goes up by exactly one per run from its
        // starting value of 0.
        new LoadingTask(screen).run();
        new LoadingTask(screen).run();
        assertEquals(2, screen.frame);
    }

    @Test
    public void scaleImageGivesAskedSizeWithSourcePixels() {
        // A 2 x 2 source of red, green, blue and white. Scaling it to 4 x 6 makes each source
        // pixel a 2 x 3 block. For example, index 20 is (0, 5), which reads source (0, 1), blue.
        // Index 23 is (3, 5), which reads (1, 1), white.
        Image source = Image.createRGBImage(new int[]{0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFFFF}, 2, 2, false);
        Image scaled = Assets.scaleImage(source, 4, 6);
        int[] pixels = new int[24];
        scaled.getRGB(pixels, 0, 4, 0, 0, 4, 6);
        assertEquals(4, scaled.getWidth());
        assertEquals(6, scaled.getHeight());
        assertEquals(0xFFFF0000, pixels[0]);
        assertEquals(0xFF00FF00, pixels[3]);
        assertEquals(0xFF0000FF, pixels[20]);
        assertEquals(0xFFFFFFFF, pixels[23]);
    }
}
