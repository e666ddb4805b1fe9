/*
 * Full-screen main menu that also hosts the help, about and disclaimer pages, switching between
 * them through the state field: paint and each input handler test state and either act as the menu
 * or forward to the page object. It owns the top and bottom ad banners, kept in static fields that
 * AboutScreen reads too. An AdLoader fills them through onAdLoaded or resets them in onAdFailed,
 * and a timer runs AdRotationTask. Menu selection 0 is the top ad, 1 to 5 are the buttons and 6 is
 * the bottom ad; presses choose a selection and releases activate it.
 */
package Templet;

import java.io.IOException;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import unnamed.AdListener;
import unnamed.AdLoader;

public final class MainCanvas extends Canvas implements AdListener {
    /**
     * Page codes 1 to 4; state holds one of them and starts on the menu.
     */
    int menuState = 1;
    private int helpState = 2;
    private int aboutState = 3;
    private int disclaimerState = 4;
    /**
     * Height of the ad bands for menu hit tests; it matches the 50 px the ad image is scaled to in
     * sizeChanged.
     */
    private int adBandHeight = 50;
    private Timer timer;
    int state = this.menuState;
    private int height = getHeight();
    private int width = getWidth();
    private int itemHeight = 30;
    private static int frameCounter = 0;
    private int itemCount = 5;
    /**
     * Centres the button stack vertically, and the zero term is the gap between buttons. Example:
     * height 320 and 5 buttons of 40 px give 160 - 100 = 60. It is recomputed once the real image
     * heights are known.
     */
    private int menuTop = ((this.height / 2) - (((this.itemHeight * this.itemCount) + (0 * (this.itemCount - 1))) / 2));
    /**
     * Starts on 1, the Start button.
     */
    private int selectedIndex = 1;
    private boolean[] enabled = {true, true};
    static String bottomAdUrl = "";
    static String topAdUrl = "";
    public static Image topAdImage = null;
    public static Image bottomAdImage = null;
    /**
     * Shift applied to both ad bands on screens 240 px tall or less: the top band moves up and the
     * bottom band down by this amount.
     */
    public static int adOffset = 0;
    private AdLoader loader = null;
    private int firstIndex;
    private int lastIndex;
    /**
     * Every slot ends up holding the same two scaled images.
     */
    private Image[] itemImages = new Image[this.itemCount];
    private Image[] selectedImages = new Image[this.itemCount];
    ApplicationMidlet midlet;
    private final HelpScreen helpScreen;
    private final AboutScreen aboutScreen;
    private final DisclaimerScreen disclaimerScreen;
    private String[][] menuLabels = {new String[]{"Start", "Disclaimer", "Help", "About", "Exit"}};
    static Font menuFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    private LoadingScreen loadingScreen;

    public MainCanvas(ApplicationMidlet midlet) {
        // Full-screen mode is set first, so the getHeight and getWidth reads below see the
        // full-screen size.
        setFullScreenMode(true);
        new Bootstrap();
        this.midlet = midlet;
        this.height = getHeight();
        this.width = getWidth();
        topAdImage = Assets.adImage;
        bottomAdImage = Assets.adImage;
        topAdUrl = "http://www.studio.example/";
        bottomAdUrl = "http://www.studio.example/";
        this.loadingScreen = new LoadingScreen();
        if (this.height <= 240) {
            adOffset = 15;
        } else {
            adOffset = 0;
        }
        this.helpScreen = new HelpScreen(this);
        this.aboutScreen = new AboutScreen(this);
        this.disclaimerScreen = new DisclaimerScreen(this);
        this.loader = new AdLoader(this.midlet, "APP_ID_PLACEHOLDER", getWidth(), getHeight(), this, "other", "false");
        this.loader.load();
        loadMenuImages();
        // Reads the first button image, so loadMenuImages must have filled it before this point.
        this.itemHeight = this.itemImages[0].getHeight();
        this.menuTop = (this.height / 2) - (((this.itemHeight * this.itemCount) + (0 * (this.itemCount - 1))) / 2);
        if (this.timer == null) {
            this.timer = new Timer();
            // The task starts after 5 s and repeats every 500 ms; the null check keeps a single
            // timer.
            this.timer.schedule(new AdRotationTask(this), 5000, 500);
        }
        // With both flags true the key range is 0 to 6, which takes in both ad entries.
        if (this.enabled[0]) {
            this.firstIndex = 0;
        } else {
            this.firstIndex = 1;
        }
        if (this.enabled[1]) {
            this.lastIndex = this.itemCount + 1;
        } else {
            this.lastIndex = this.itemCount;
        }
    }

    /**
     * Asks for another ad; the answer comes back through onAdLoaded or onAdFailed.
     */
    public final void refreshLoader() {
        this.loader.load();
    }

    /**
     * Top and bottom take the same vector entries, so after this both banners share one image and
     * URL. A null image makes both checks fire together and restores the bundled image and default
     * URL on both.
     */
    public final void onAdLoaded(Vector ad) {
        topAdImage = (Image) ad.elementAt(0);
        bottomAdUrl = (String) ad.elementAt(1);
        bottomAdImage = (Image) ad.elementAt(0);
        topAdUrl = (String) ad.elementAt(1);
        if (topAdImage == null) {
            topAdImage = Assets.adImage;
            bottomAdUrl = "http://www.studio.example/";
        }
        if (bottomAdImage == null) {
            bottomAdImage = Assets.adImage;
            topAdUrl = "http://www.studio.example/";
        }
        // Both sprites are built from the top image, each as one full-size frame.
        Sprites.topAdSprite = new Sprite(topAdImage, topAdImage.getWidth(), topAdImage.getHeight());
        Sprites.bottomAdSprite = new Sprite(topAdImage, topAdImage.getWidth(), topAdImage.getHeight());
        redraw();
    }

    /**
     * Unlike onAdLoaded this does not redraw, so the defaults appear at the next repaint.
     */
    public final void onAdFailed() {
        bottomAdImage = Assets.adImage;
        topAdImage = Assets.adImage;
        bottomAdUrl = "http://www.studio.example/";
        topAdUrl = "http://www.studio.example/";
    }

    public final void sizeChanged(int w, int h) {
        super.sizeChanged(w, h);
        this.height = getHeight();
        this.width = getWidth();
        // Button images are rebuilt before itemHeight and menuTop, which read them.
        loadMenuImages();
        if (this.height <= 240) {
            adOffset = 15;
        } else {
            adOffset = 0;
        }
        this.itemHeight = this.itemImages[0].getHeight();
        this.menuTop = (this.height / 2) - (((this.itemHeight * this.itemCount) + (0 * (this.itemCount - 1))) / 2);
        try {
            // Example: at 240 by 320 the back image becomes 50 by 24 px and the ad image 240 by
            // 50. A failed resource load prints its trace and leaves that image and the ones after
            // it unchanged.
            Assets.backgroundImage = Assets.scaleImage(Image.createImage("/res/background.png"), this.width, this.height);
            System.out.println("before loading3");
            Assets.backImage = Assets.scaleImage(Image.createImage("/res/back.png"), (int) (this.width * 0.20833333333333337), (int) (this.height * 0.075));
            Assets.adImage = Assets.scaleImage(Image.createImage("/res/add.png"), this.width, 50);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The pages get the callback's w and h directly, while the canvas uses the getters read
        // above.
        this.helpScreen.height = h;
        this.helpScreen.width = w;
        this.disclaimerScreen.height = h;
        this.disclaimerScreen.width = w;
        this.aboutScreen.height = h;
        this.aboutScreen.width = w;
        System.out.println("FROM SIZE CHANGED MENU ITEM");
        redraw();
    }

    private void loadMenuImages() {
        try {
            // Example: a 240 by 320 screen gives buttons of 140 by 40 px. An exception is only
            // printed and leaves the arrays as they were.
            Image item = Assets.scaleImage(Image.createImage("/res/menu/1.png"), (int) (0.5833333333333334 * this.width), (int) (0.125 * this.height));
            Image selected = Assets.scaleImage(Image.createImage("/res/menu/1s.png"), (int) (0.5833333333333334 * this.width), (int) (0.125 * this.height));
            for (int count = 0; count < this.itemCount; count++) {
                System.out.println("Menu IMages " + count);
                this.itemImages[count] = item;
                this.selectedImages[count] = selected;
            }
        } catch (Exception e) {
            System.out.println(e.toString());
        }
    }

    public final void paint(Graphics g) {
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, this.width, this.height);
        g.drawImage(Assets.backgroundImage, this.width / 2, this.height / 2, Graphics.HCENTER | Graphics.VCENTER);
        // Any exception in the banner block is dropped, so the menu or page below still paints.
        try {
            // The highlight rectangles are drawn before the banners and are offset by 2 px, so
            // only a 2 px strip shows, below the top ad or above the bottom ad.
            if (this.selectedIndex == 0) {
                g.setColor(246, 234, 46);
                g.fillRect(0, -adOffset, topAdImage.getWidth(), topAdImage.getHeight() + 2);
            }
            if (this.selectedIndex == this.itemCount + 1) {
                g.setColor(246, 234, 46);
                g.fillRect(0, ((this.height - bottomAdImage.getHeight()) - 2) + adOffset, bottomAdImage.getWidth(), bottomAdImage.getHeight());
            }
            // With adOffset 15, the bottom banner ends 15 px below the screen edge and the top
            // banner starts 15 px above it.
            g.drawImage(bottomAdImage, 0, (this.height - bottomAdImage.getHeight()) + adOffset, 0);
            g.drawImage(topAdImage, 0, -adOffset, 0);
        } catch (Exception e) {
        }
        // Resets the clip to the whole screen before the menu or page draws.
        g.setClip(0, 0, this.width, this.height);
        g.setColor(255, 255, 255);
        if (this.state == this.menuState) {
            int top = this.menuTop;
            for (int i = 0; i < this.itemCount; i++) {
                // Button i is highlighted when selectedIndex is i + 1, since index 0 belongs to
                // the top ad.
                if (this.selectedIndex == i + 1) {
                    g.drawImage(this.selectedImages[i], this.width / 2, top, Graphics.HCENTER | Graphics.TOP);
                } else {
                    g.drawImage(this.itemImages[i], this.width / 2, top, Graphics.HCENTER | Graphics.TOP);
                }
                g.setFont(menuFont);
                g.setColor(0, 0, 0);
                // Centres the label on its button. With HCENTER | TOP, top is the button middle
                // minus half the font height.
                g.drawString(this.menuLabels[0][i], this.width / 2, ((top + (this.itemImages[0].getHeight() / 2)) - (menuFont.getHeight() / 2)), Graphics.HCENTER | Graphics.TOP);
                // Steps by itemHeight with no gap, matching the hit test in pointerPressed.
                top += this.itemHeight;
            }
        } else if (this.state == this.helpState) {
            this.helpScreen.paintHelp(g);
        } else if (this.state == this.aboutState) {
            this.aboutScreen.paintAbout(g);
        } else if (this.state == this.disclaimerState) {
            this.disclaimerScreen.paintDisclaimer(g);
        }
    }

    public final void redraw() {
        repaint();
        serviceRepaints();
    }

    protected final void keyPressed(int key) {
        // Menu keys change selectedIndex or state here, and the other pages get the raw key code.
        // Every path ends in redraw, so the new state shows at once.
        if (this.state == this.menuState) {
            System.out.println("selectedMenu =" + this.selectedIndex);
            switch (key) {
                case -5:
                    if (this.selectedIndex == 0) {
                        openTopAd();
                    } else if (this.selectedIndex == 1) {
                        this.midlet.StartGameScreen();
                    } else if (this.selectedIndex == 2) {
                        this.state = this.disclaimerState;
                    } else if (this.selectedIndex == 3) {
                        this.state = this.helpState;
                    } else if (this.selectedIndex == 4) {
                        this.state = this.aboutState;
                    } else if (this.selectedIndex == 5) {
                        this.loadingScreen.start(this.midlet, false);
                        Display.getDisplay(this.midlet).setCurrent(this.loadingScreen);
                    } else if (this.selectedIndex == 6) {
                        openBottomAd();
                    }
                    break;
                // Key -2 moves down and -1 up, wrapping between 0 and 6, so one step down from the
                // last button lands on the bottom ad.
                case -2:
                    this.selectedIndex++;
                    if (this.selectedIndex > this.lastIndex) {
                        this.selectedIndex = this.firstIndex;
                        break;
                    }
                    break;
                case -1:
                    this.selectedIndex--;
                    if (this.selectedIndex < this.firstIndex) {
                        this.selectedIndex = this.lastIndex;
                        break;
                    }
                    break;
            }
        } else if (this.state == this.helpState) {
            this.helpScreen.handleKey(key);
        } else if (this.state == this.aboutState) {
            this.aboutScreen.handleKey(key);
        } else if (this.state == this.disclaimerState) {
            this.disclaimerScreen.handleKey(key);
        }
        redraw();
    }

    /**
     * A failed platform request is only printed, and the menu stays as it was.
     */
    void openTopAd() {
        try {
            this.midlet.platformRequest(topAdUrl);
        } catch (Exception e) {
            System.out.println("Add");
        }
    }

    void openBottomAd() {
        try {
            this.midlet.platformRequest(bottomAdUrl);
        } catch (Exception e) {
            System.out.println("Add");
        }
    }

    /**
     * A press only sets which entry is chosen, and pointerReleased then activates it, so each
     * page's handler runs on release.
     */
    protected final void pointerPressed(int x, int y) {
        System.out.println("menu X = " + x + " y = " + y);
        if (this.state == this.menuState) {
            // Menu hit tests use the fixed 50 px band height, not the banner image or adOffset.
            if (y < this.adBandHeight) {
                System.out.println("Top ADS");
                this.selectedIndex = 0;
            } else if (y >= this.height - this.adBandHeight) {
                System.out.println("Bottum ADS");
                this.selectedIndex = this.itemCount + 1;
            } else if (y < this.menuTop || y >= this.menuTop + this.itemCount * this.itemHeight) {
                // Taps between the ad bands but off the buttons select no entry, so the release
                // matches no action.
                this.selectedIndex = -1;
            } else {
                // Example: menuTop 60, itemHeight 40 and y 145 give 85 / 40 + 1 = 3 (Help).
                this.selectedIndex = ((y - this.menuTop) / this.itemHeight) + 1;
                System.out.println("selectedMenu = " + this.selectedIndex);
            }
        } else if (this.state == this.helpState) {
            // On the help and disclaimer pages, a press in an ad band only prints and selects
            // nothing.
            if (y < topAdImage.getHeight()) {
                System.out.println("Top ADS");
            } else if (y >= this.helpScreen.height - topAdImage.getHeight()) {
                System.out.println("Bottum ADS");
            }
        } else if (this.state == this.aboutState) {
            // On the about page, the press sets selection 0, 2 or 1 for the top ad, bottom ad and
            // link row, bands that AboutScreen.handlePointer also tests on release; 2 equals
            // hyperlinkCount + 1 there. A press elsewhere keeps the old selection.
            if (y < topAdImage.getHeight()) {
                System.out.println("Top ADS");
                this.aboutScreen.selection = 0;
            } else if (y >= this.aboutScreen.height - topAdImage.getHeight()) {
                System.out.println("Bottum ADS");
                this.aboutScreen.selection = 2;
            } else if (y >= (this.aboutScreen.height - topAdImage.getHeight()) - (this.aboutScreen.font.getHeight() + 5) && y < this.aboutScreen.height - topAdImage.getHeight()) {
                System.out.println("HyperLink");
                this.aboutScreen.selection = 1;
            }
        } else if (this.state == this.disclaimerState) {
            if (y < topAdImage.getHeight()) {
                System.out.println("Top ADS");
            } else if (y >= this.disclaimerScreen.height - topAdImage.getHeight()) {
                System.out.println("Bottum ADS");
            }
        }
        redraw();
    }

    protected final void pointerReleased(int x, int y) {
        if (this.state == this.menuState) {
            // In the menu the release acts as key -5 on whatever the press chose; an index of -1
            // matches no branch, so only the repaint happens.
            keyPressed(-5);
        } else if (this.state == this.helpState) {
            this.helpScreen.handlePointer(x, y);
        } else if (this.state == this.aboutState) {
            this.aboutScreen.handlePointer(x, y);
        } else if (this.state == this.disclaimerState) {
            this.disclaimerScreen.handlePointer(x, y);
        }
        redraw();
    }

    /**
     * A drag only repaints and leaves the selection as it was.
     */
    protected final void pointerDragged(int x, int y) {
        redraw();
    }
}
