/*
 * Draws the fixed rows of the help page through TextScreen.paintRows. Keys and taps are handled by
 * TextScreen.
 */
package Templet;

import javax.microedition.lcdui.Graphics;

/**
 * Help page drawn over the menu canvas.
 */
public final class HelpScreen extends TextScreen {
    public HelpScreen(MainCanvas menu) {
        super(menu);
    }

    final void paintHelp(Graphics g) {
        paintRows(g, new String[]{"Help", "Up / Down: move", "Select: open", "Tap: choose", "Right soft key: back"});
    }
}
