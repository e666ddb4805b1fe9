/*
 * Full-screen interstitial that shows an animated loading text while an ad is fetched, then either
 * shows the ad with commands or moves on. start resets the frame, creates a new loader that
 * answers through onAdLoaded or onAdFailed, and schedules a repeating LoadingTask; both callbacks
 * stop that timer. skipMode decides the way out: with it the midlet proceeds, without it the
 * midlet stops, both when no ad arrives and when the user picks Skip or Exit.
 */
package Templet;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import unnamed.AdListener;
import unnamed.AdLoader;

public final class LoadingScreen extends Canvas implements AdListener, CommandListener {
    /**
     * Static, so it is shared across instances and replaced on every start.
     */
    private static AdLoader loader;
    private Image image = null;
    private Command clickCommand;
    private Command exitCommand;
    private Command skipCommand;
    private String url;
    /**
     * Picked by frame % 3, cycling through one to three dots.
     */
    private String[] loadingTexts = {"Loading Data.", "Loading Data..", "Loading Data..."};
    boolean skipMode = true;
    ApplicationMidlet midlet;
    private int width = getWidth();
    private int height = getHeight();
    private Timer timer;
    private Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
    /**
     * Index into loadingTexts, reset to 0 by start.
     */
    int frame = 0;

    public final void sizeChanged(int width, int height) {
        this.height = height;
        this.width = width;
    }

    public final void start(ApplicationMidlet midlet, boolean skipMode) {
        this.frame = 0;
        this.midlet = midlet;
        this.width = getWidth();
        this.height = getHeight();
        this.skipMode = skipMode;
        loader = new AdLoader(this.midlet, "APP_ID_PLACEHOLDER", this.width, this.height, this, "other", "true");
        loader.load();
        // A timer is only created when none exists, so a second start before the ad arrives adds
        // no second task; it first fires after 500 ms, then every 500 ms.
        if (this.timer == null) {
            this.timer = new Timer();
            this.timer.schedule(new LoadingTask(this), 500, 500);
        }
    }

    protected final void paint(Graphics g) {
        // The two literals differ, so this test is always false and the screen is black with white
        // text.
        if ("other".equals("ovi")) {
            g.setColor(255, 255, 255);
        } else {
            g.setColor(0, 0, 0);
        }
        g.fillRect(0, 0, this.width, this.height);
        g.setFont(this.font);
        if ("other".equals("ovi")) {
            g.setColor(0, 0, 0);
        } else {
            g.setColor(255, 255, 255);
        }
        // Once an ad image exists, it replaces the loading text, centred on both axes.
        if (this.image != null) {
            g.drawImage(this.image, this.width / 2, this.height / 2, Graphics.HCENTER | Graphics.VCENTER);
        } else {
            g.drawString(this.loadingTexts[this.frame % 3], this.width / 2, this.height / 2, Graphics.HCENTER | Graphics.TOP);
        }
    }

    /**
     * Clearing the field lets a later start create a fresh timer.
     */
    final void stopTimer() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }

    public final void onAdLoaded(Vector ad) {
        // The ad vector holds the image at index 0 and its click URL at index 1.
        this.image = (Image) ad.elementAt(0);
        this.url = (String) ad.elementAt(1);
        // Without an image the outcome matches onAdFailed: proceed in skip mode, stop otherwise.
        if (this.image != null) {
            repaint();
            serviceRepaints();
            // The priorities order them Click, Skip, Exit.
            this.clickCommand = new Command("Click", Command.OK, 1);
            this.skipCommand = new Command("Skip", Command.CANCEL, 2);
            this.exitCommand = new Command("Exit", Command.EXIT, 3);
            try {
                removeCommand(this.clickCommand);
                removeCommand(this.skipCommand);
                removeCommand(this.exitCommand);
            } catch (Exception e) {
            }
            // Click is always offered; the second command is Skip in skip mode and Exit otherwise.
            if (this.skipMode) {
                addCommand(this.clickCommand);
                addCommand(this.skipCommand);
            } else {
                addCommand(this.clickCommand);
                addCommand(this.exitCommand);
            }
            setCommandListener(this);
        } else if (this.skipMode) {
            this.midlet.proceed();
        } else {
            this.midlet.midpStop();
        }
        // Reached in every branch, so the animation stops whether or not an ad is shown.
        stopTimer();
    }

    public final void onAdFailed() {
        if (this.skipMode) {
            this.midlet.proceed();
        } else {
            this.midlet.midpStop();
        }
        stopTimer();
    }

    public final void commandAction(Command comm, Displayable disp) {
        // Click opens the ad URL and keeps this screen, so Skip or Exit is still needed to leave.
        if (comm == this.clickCommand) {
            try {
                this.midlet.platformRequest(this.url);
            } catch (ConnectionNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (comm == this.skipCommand) {
            this.midlet.proceed();
        }
        if (comm == this.exitCommand) {
            this.midlet.midpStop();
        }
    }
}
