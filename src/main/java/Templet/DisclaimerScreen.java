/*
 * Draws the fixed rows of the disclaimer page through TextScreen.paintRows. Keys and taps are
 * handled by TextScreen.
 */
package Templet;

import javax.microedition.lcdui.Graphics;

/**
 * Disclaimer page drawn over the menu canvas.
 */
public final class DisclaimerScreen extends TextScreen {
    public DisclaimerScreen(MainCanvas menu) {
        super(menu);
    }

    final void paintDisclaimer(Graphics g) {
        paintRows(g, new String[]{"Disclaimer", "For entertainment only.", "Ads are served by", "a third party and", "open in the browser."});
    }
}
