/*
 * Starts the application on a LoadingScreen, then moves the display between one shared MainCanvas
 * and a new GameScreen. startApp does its setup only once, because MIDP calls startApp again
 * whenever the MIDlet resumes from a pause. proceed creates the menu canvas on first use and
 * reuses it after that. midpStop ends the MIDlet.
 */
package Templet;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: starts on the loading ad, then shows the menu canvas or the game screen.
 */
public final class ApplicationMidlet extends MIDlet {
    private MainCanvas mainCanvas;
    private boolean started = false;

    protected final void startApp() {
        if (!this.started) {
            this.started = true;
            // Shown before the ad is asked for, so an early answer is not covered by it.
            LoadingScreen loadingScreen = new LoadingScreen();
            Display.getDisplay(this).setCurrent(loadingScreen);
            loadingScreen.start(this, true);
        }
    }

    final void proceed() {
        if (this.mainCanvas == null) {
            // Created once and kept, so the menu keeps its state across trips to the game screen;
            // MenuTest checks that the same canvas comes back.
            this.mainCanvas = new MainCanvas(this);
        }
        Display.getDisplay(this).setCurrent(this.mainCanvas);
    }

    final void StartGameScreen() {
        Display.getDisplay(this).setCurrent(new GameScreen(this));
    }

    final void midpStop() {
        // destroyApp does nothing here, so in practice midpStop only calls notifyDestroyed, which
        // tells the platform the MIDlet has ended.
        destroyApp(true);
        notifyDestroyed();
    }

    protected final void pauseApp() {
    }

    protected final void destroyApp(boolean unconditional) {
    }
}
