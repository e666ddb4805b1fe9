/*
 * A test harness that runs the MIDlet in MicroEmulator's headless host inside the test JVM and
 * drives it from test code. serveAd sets the system properties that the ad loader reads, and start
 * adds a log appender that records every URL the MIDlet asks the device to open. The other helpers
 * wait for conditions, send key and pointer input, resize the display, find commands and read
 * painted pixels. All state is in static fields, so the tests shown call serveAd before start to
 * set up the first ad load.
 */
package Templet;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.Rectangle;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.log.Logger;

/** Runs Templet.ApplicationMidlet in MicroEmulator's headless host, in this JVM. */
final class Emulator {
    static final String AD_URL = "http://ad.test/click";
    /**
     * The text that comes just before the URL in the host's log line when the MIDlet asks the
     * device to open a URL.
     */
    private static final String REQUEST = "MIDlet requests that the device handle the following URL: ";
    /** The URLs the device has been asked to open, in order. */
    static final List<String> requests = new Vector<String>();
    static ApplicationMidlet midlet;

    /** Points the ad network stand-in at a 30 x 20 green PNG, or at no ad when green is false. */
    static void serveAd(boolean green) throws Exception {
        if (!green) {
            // Clearing ad.image makes the next load fail. ad.url keeps whatever value it had
            // before.
            System.clearProperty("ad.image");
            return;
        }
        BufferedImage image = new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 30; x++) {
            for (int y = 0; y < 20; y++) {
                image.setRGB(x, y, 0x00FF00);
            }
        }
        // A new temporary file on every call, deleted when the JVM exits.
        File file = File.createTempFile("ad-", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        System.setProperty("ad.image", file.getPath());
        System.setProperty("ad.url", AD_URL);
    }

    static void start() throws Exception {
        Logger.addAppender(event -> {
            String message = event.getMessage();
            if (message != null && message.contains(REQUEST)) {
                // Keeps only the text after the prefix, so the list holds bare URLs.
                requests.add(message.substring(message.indexOf(REQUEST) + REQUEST.length()));
            }
        });
        // With the system class loader, the MIDlet classes share a runtime package with the tests,
        // so the tests can reach package-private members such as state and menuState.
        Headless.main(new String[]{"--appclassloader", "system", "Templet.ApplicationMidlet"});
        // Polls until the bridge reports a current MIDlet. Until then the lambda returns null,
        // which await treats as not ready.
        midlet = await(() -> (ApplicationMidlet) MIDletBridge.getCurrentMIDlet());
    }

    /** Waits up to 10 s for the MIDlet to show a Displayable of the given type. */
    static <T> T shown(Class<T> type) throws Exception {
        return await(() -> type.isInstance(Display.getDisplay(midlet).getCurrent()) ? type.cast(Display.getDisplay(midlet).getCurrent()) : null);
    }

    /** Waits up to 10 s for a non-null, non-false answer. */
    static <T> T await(Callable<T> check) throws Exception {
        // 500 tries with 20 ms sleeps make about 10 s. Boolean.FALSE also counts as not ready, so
        // the same helper works for yes-or-no checks.
        for (int i = 0; i < 500; i++) {
            T answer = check.call();
            if (answer != null && !Boolean.FALSE.equals(answer)) {
                return answer;
            }
            Thread.sleep(20);
        }
        // An AssertionError, so JUnit reports a timeout as a test failure.
        throw new AssertionError("timed out");
    }

    /** Waits for the next URL the device is asked to open. */
    static String request() throws Exception {
        // The URL is removed as it is returned, so each request is seen once, in the order it was
        // made.
        return await(() -> requests.isEmpty() ? null : requests.remove(0));
    }

    /** Makes the host's screen w x h, as a resizable device does, and tells the shown canvas. */
    static void resize(int w, int h) {
        J2SEDeviceDisplay display = (J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay();
        display.setDisplayRectangle(new Rectangle(0, 0, w, h));
        // Both the display and paintable rectangles are set, so the canvas gets the whole new area
        // to paint in.
        display.setDisplayPaintable(new Rectangle(0, 0, w, h));
        // The canvas is told of the new size right away; MenuTest reads adOffset and the scaled
        // images straight after, without waiting.
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().sizeChanged();
    }

    /** Back on the menu, selects entry k (0 top ad, 1..5 entries, 6 bottom ad) by keys and activates it. */
    static void choose(MainCanvas menu, int k) {
        // Setting state to menuState leaves any open page. Pressing at (1, 1) without releasing
        // puts the selection on the top ad, entry 0, so k presses of down (-2) reach entry k and
        // select (-5) activates it.
        menu.state = menu.menuState;
        menu.pointerPressed(1, 1);
        for (int i = 0; i < k; i++) {
            menu.keyPressed(-2);
        }
        menu.keyPressed(-5);
    }

    static Command command(Displayable screen, String label) throws Exception {
        // getCommands is not public, so it is found by reflection and made accessible.
        Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
        getCommands.setAccessible(true);
        for (Object command : (Vector) getCommands.invoke(screen)) {
            if (((Command) command).getLabel().equals(label)) {
                return (Command) command;
            }
        }
        // null when no command has that label. await treats this as not ready, and the tests check
        // it with assertNull.
        return null;
    }

    /** Paints the canvas into an image of its size and returns its pixels' RGB. */
    static int[] painted(MainCanvas canvas) {
        Image image = Image.createImage(canvas.getWidth(), canvas.getHeight());
        // Calls paint directly on an off-screen image, outside the host's own repaint cycle.
        canvas.paint(image.getGraphics());
        int[] pixels = new int[canvas.getWidth() * canvas.getHeight()];
        image.getRGB(pixels, 0, canvas.getWidth(), 0, 0, canvas.getWidth(), canvas.getHeight());
        return pixels;
    }
}
