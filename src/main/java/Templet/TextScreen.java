/*
 * The base class for pages drawn onto the menu canvas. It paints rows of centred white text below
 * the top ad band and puts the back image in the corner. It maps keys and taps to the menu:
 * setting the canvas state to menuState returns to the menu, and a tap on an ad band opens that
 * ad.
 */
package Templet;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A page of text drawn over the menu canvas, as AboutScreen draws its rows, with the back image in
 * the bottom-right corner. The Help and Disclaimer pages.
 */
abstract class TextScreen {
    private MainCanvas menu;
    /**
     * Set at construction and read again on every paint, so handlePointer hit-tests against the
     * size from the last paint.
     */
    int height;
    int width;
    private Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    TextScreen(MainCanvas menu) {
        this.menu = menu;
        this.height = menu.getHeight();
        this.width = menu.getWidth();
    }

    final void paintRows(Graphics g, String[] rows) {
        this.height = this.menu.getHeight();
        this.width = this.menu.getWidth();
        g.setColor(255, 255, 255);
        g.setFont(this.font);
        for (int i = 0; i < rows.length; i++) {
            // The top of row i is the top ad's height plus 5, plus (i + 1) lines of font height +
            // 1, raised by adOffset. Example: a 50 px ad, a 12 px font and an offset of 0 put row
            // 0 at 55 + 13 = 68.
            g.drawString(rows[i], this.width / 2, ((MainCanvas.topAdImage.getHeight() + 5) + (i + 1) * (this.font.getHeight() + 1)) - MainCanvas.adOffset, Graphics.HCENTER | Graphics.TOP);
        }
        g.drawImage(Assets.backImage, this.width - Assets.backImage.getWidth(), this.height - Assets.backImage.getHeight(), Graphics.TOP | Graphics.LEFT);
    }

    /** Raw key code -7 returns to the menu. */
    protected final void handleKey(int kc) {
        if (kc == -7) {
            this.menu.state = this.menu.menuState;
        }
    }

    /** The back corner returns to the menu; the top and bottom ad bands open their ads. */
    protected final void handlePointer(int x, int y) {
        // Tested before the ad bands, so a tap on the back image that also falls in the bottom
        // band goes back to the menu instead of opening the ad.
        if (x > this.width - Assets.backImage.getWidth() && y > this.height - Assets.backImage.getHeight()) {
            this.menu.state = this.menu.menuState;
        } else if (y < MainCanvas.topAdImage.getHeight()) {
            this.menu.openTopAd();
        } else if (y >= this.height - MainCanvas.topAdImage.getHeight()) {
            this.menu.openBottomAd();
        }
    }
}
