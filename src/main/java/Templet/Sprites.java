/*
 * Static holders for the two ad sprites. They stay null until an ad loads, which is why AdBarTest
 * waits on bottomAdSprite.
 */
package Templet;

import javax.microedition.lcdui.game.Sprite;

/**
 * Sprites of the ad that MainCanvas last loaded.
 */
public final class Sprites {
    public static Sprite topAdSprite;
    public static Sprite bottomAdSprite;
}
