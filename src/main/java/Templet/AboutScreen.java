/*
 * Draws the about page inside the menu canvas and handles its keys and taps. The canvas paints
 * this page and forwards input to it while its state is the about state. The painter and the
 * handlers both read the ad images and the offset held as statics on the canvas. A selection index
 * picks one of three targets: 0 for the top ad, 1 for the privacy link and 2 for the bottom ad.
 * Paint underlines the chosen target, and key code -5 opens its URL through the midlet.
 */
package Templet;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class AboutScreen {
    private MainCanvas menu;
    int height;
    int width;
    Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    /**
     * Starts at 1, so the privacy link is underlined on the first visit; the same instance is
     * reused, so later visits keep the last choice.
     */
    int selection = 1;
    /**
     * Number of links between the two ad targets; the bottom ad's index is hyperlinkCount + 1.
     */
    private int hyperlinkCount = 1;
    private int firstIndex;
    private int lastIndex;
    private boolean[] itemEnabled = {true, true};

    public AboutScreen(MainCanvas menu) {
        this.menu = menu;
        this.height = menu.getHeight();
        this.width = menu.getWidth();
        // With both flags true the range becomes 0 to hyperlinkCount + 1, that is 0 to 2; clearing
        // a flag drops that ad from key cycling.
        if (this.itemEnabled[0]) {
            this.firstIndex = 0;
        } else {
            this.firstIndex = 1;
        }
        if (this.itemEnabled[1]) {
            this.lastIndex = this.hyperlinkCount + 1;
        } else {
            this.lastIndex = this.hyperlinkCount;
        }
    }

    final void paintAbout(Graphics g) {
        // Size is reread each frame, so a resize shows even before the canvas pushes the new size.
        this.height = this.menu.getHeight();
        this.width = this.menu.getWidth();
        g.setColor(255, 255, 255);
        g.setFont(this.font);
        // Rows start 5 px under the top ad and step down by font height + 1. They are raised by
        // adOffset on short screens.
        g.drawString("Killer", this.width / 2, (((MainCanvas.topAdImage.getHeight() + 5) + this.font.getHeight()) - MainCanvas.adOffset), Graphics.HCENTER | Graphics.TOP);
        // Example: top ad 50 px, font 14 px, adOffset 0 put Killer at y 69 and Cowboy at 55 + 2 *
        // 15 = 85; the first row adds only the font height, not font height + 1.
        g.drawString("Cowboy", this.width / 2, ((MainCanvas.topAdImage.getHeight() + 5) + 2 * (this.font.getHeight() + 1)) - MainCanvas.adOffset, Graphics.HCENTER | Graphics.TOP);
        g.drawString("Version: 1.0.0", this.width / 2, ((MainCanvas.topAdImage.getHeight() + 5) + 3 * (this.font.getHeight() + 1)) - MainCanvas.adOffset, Graphics.HCENTER | Graphics.TOP);
        g.drawString("Developed By:", this.width / 2, ((MainCanvas.topAdImage.getHeight() + 5) + 4 * (this.font.getHeight() + 1)) - MainCanvas.adOffset, Graphics.HCENTER | Graphics.TOP);
        g.drawString("Example Studio", this.width / 2, ((MainCanvas.topAdImage.getHeight() + 5) + 5 * (this.font.getHeight() + 1)) - MainCanvas.adOffset, Graphics.HCENTER | Graphics.TOP);
        g.setColor(255, 255, 255);
        // The link row sits one font height plus 5 px above the bottom band, whose height is taken
        // from the top ad image.
        g.drawString("Read Privacy policy", this.width / 2, (this.height - MainCanvas.topAdImage.getHeight()) - (this.font.getHeight() + 5), Graphics.HCENTER | Graphics.TOP);
        // The back image is anchored to the bottom-right corner, the spot handlePointer checks for
        // going back.
        g.drawImage(Assets.backImage, this.width - Assets.backImage.getWidth(), this.height - Assets.backImage.getHeight(), Graphics.TOP | Graphics.LEFT);
        // Any exception while drawing the bar is dropped, leaving the text and back image already
        // painted.
        try {
            // The first branch marks the top ad's lower edge and the last draws a bar 2 px above
            // the bottom ad; every other case, including selection 1, underlines the link text.
            if (MainCanvas.topAdImage != null && this.selection == 0) {
                g.setColor(246, 234, 46);
                g.fillRect(0, MainCanvas.topAdImage.getHeight() - MainCanvas.adOffset, this.width, 2);
            } else if (MainCanvas.bottomAdImage == null || this.selection != this.hyperlinkCount + 1) {
                g.setColor(246, 234, 46);
                // The underline spans the measured text width, centred, 5 px above the bottom
                // band.
                g.fillRect((this.width / 2) - (this.font.stringWidth("Read Privacy policy") / 2), (this.height - MainCanvas.topAdImage.getHeight()) - 5, this.font.stringWidth("Read Privacy policy"), 2);
            } else {
                g.setColor(246, 234, 46);
                g.fillRect(0, ((this.height - MainCanvas.topAdImage.getHeight()) - 2) + MainCanvas.adOffset, this.width, 2);
            }
        } catch (Exception e) {
        }
    }

    protected final void handleKey(int kc) {
        switch (kc) {
            // Key code -7 returns to the menu and keeps the selection for the next visit.
            case -7:
                this.menu.state = this.menu.menuState;
                return;
            case -5:
                // Key code -5 opens the selected target's URL; a failed platform request only
                // prints a line and the page stays.
                if (this.selection == 0) {
                    try {
                        this.menu.midlet.platformRequest(MainCanvas.topAdUrl);
                        return;
                    } catch (Exception e) {
                        System.out.println("Add");
                        return;
                    }
                } else if (this.selection == 1) {
                    try {
                        this.menu.midlet.platformRequest("http://www.studio.example/privacy-policy.html");
                        return;
                    } catch (Exception e) {
                        System.out.println("Add");
                        return;
                    }
                } else if (this.selection == this.hyperlinkCount + 1) {
                    try {
                        this.menu.midlet.platformRequest(MainCanvas.bottomAdUrl);
                        return;
                    } catch (Exception e) {
                        System.out.println("Add");
                        return;
                    }
                } else {
                    return;
                }
            // Key code -2 advances and -1 steps back, each wrapping between firstIndex and
            // lastIndex: with both ends enabled, 2 goes to 0 and 0 to 2.
            case -2:
                this.selection++;
                if (this.selection > this.lastIndex) {
                    this.selection = this.firstIndex;
                    return;
                }
                return;
            case -1:
                this.selection--;
                if (this.selection < this.firstIndex) {
                    this.selection = this.lastIndex;
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Runs on release, after the canvas's press handler has set selection from the tap position,
     * so the key -5 calls below act on that choice. Taps in the bottom band outside the back
     * image, in the link row or in the top band all act as key -5; only the back image corner
     * returns to the menu.
     */
    protected final void handlePointer(int x, int y) {
        if ((x > 0 && x < this.width && y > this.height - MainCanvas.topAdImage.getHeight() && y < this.height - Assets.backImage.getHeight()) || (x > 0 && x < this.width - Assets.backImage.getWidth() && y > this.height - MainCanvas.topAdImage.getHeight() && y < this.height)) {
            handleKey(-5);
        } else if (y >= (this.height - MainCanvas.topAdImage.getHeight()) - (this.font.getHeight() + 5) && y < this.height - MainCanvas.topAdImage.getHeight()) {
            handleKey(-5);
        } else if (x > 0 && x < this.width && y > 0 && y < MainCanvas.topAdImage.getHeight()) {
            handleKey(-5);
        } else if (x > this.width - Assets.backImage.getWidth() && y > this.height - Assets.backImage.getHeight()) {
            this.menu.state = this.menu.menuState;
        }
    }
}
