/*
 * A full-screen canvas that fills the screen with black, centres the background on it and puts the
 * back image in the bottom-right corner. Both ways back to the menu go through
 * ApplicationMidlet.proceed.
 */
package Templet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Game screen opened by the Start entry. No game code exists yet: it shows the background and the
 * back image, and the right soft key or a tap on the back image returns to the menu.
 */
public final class GameScreen extends Canvas {
    private ApplicationMidlet midlet;

    public GameScreen(ApplicationMidlet midlet) {
        setFullScreenMode(true);
        this.midlet = midlet;
    }

    protected final void paint(Graphics g) {
        g.setColor(0, 0, 0);
        // The black fill comes first, so any area the background image does not cover stays black.
        g.fillRect(0, 0, getWidth(), getHeight());
        g.drawImage(Assets.backgroundImage, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        g.drawImage(Assets.backImage, getWidth() - Assets.backImage.getWidth(), getHeight() - Assets.backImage.getHeight(), Graphics.TOP | Graphics.LEFT);
    }

    protected final void keyPressed(int key) {
        // The raw key code is compared directly, without getGameAction, so only the code -7 leads
        // back.
        if (key == -7) {
            this.midlet.proceed();
        }
    }

    protected final void pointerReleased(int x, int y) {
        // The comparisons are strict, so a tap on the left or top edge of the back image does
        // nothing. MenuTest's tap at (170, 215) on a 176 x 220 screen passes only if the back
        // image is wider than 6 and taller than 5 pixels.
        if (x > getWidth() - Assets.backImage.getWidth() && y > getHeight() - Assets.backImage.getHeight()) {
            this.midlet.proceed();
        }
    }
}
