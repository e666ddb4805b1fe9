/*
 * On each timer tick, adds one to the loading screen's frame counter and asks for a repaint, so
 * the dots move a step.
 */
package Templet;

import java.util.TimerTask;

/**
 * Steps the loading screen's dots.
 */
public final class LoadingTask extends TimerTask {
    private LoadingScreen screen;

    public LoadingTask(LoadingScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        this.screen.frame++;
        this.screen.repaint();
    }
}
