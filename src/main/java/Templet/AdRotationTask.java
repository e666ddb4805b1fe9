/*
 * A timer task that, on every tick, has the menu canvas run refreshLoader to ask for a new ad.
 */
package Templet;

import java.util.TimerTask;

/**
 * Asks the menu canvas for a fresh ad.
 */
public final class AdRotationTask extends TimerTask {
    private MainCanvas menu;

    public AdRotationTask(MainCanvas menu) {
        this.menu = menu;
    }

    public final void run() {
        this.menu.refreshLoader();
    }
}
