package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Canvas that fills its clip with palette colour 0 and draws an optional image centred in the
 * clip; subclasses can read the listener and switch back to the previous screen.
 */
public abstract class BaseCanvas extends Canvas {
    private Display display;
    private Image image;
    private static Font defaultFont = Font.getFont(Font.FONT_STATIC_TEXT);
    private Font font = defaultFont;
    private Displayable lastDisplayable;
    private CommandListener commandListener;
    private Palette palette;

    protected void showNotify() {
        // Records what the display reports as current when shown; restoreDisplayable later
        // switches back to it. When this canvas is shown again while current, the screen
        // recorded before is kept.
        Displayable current = this.display.getCurrent();
        if (current != this) this.lastDisplayable = current;
        super.showNotify();
    }

    /**
     * Creates a new BaseCanvas with a default palette.
     *
     * @param display the Display of (Current) MIDlet
     * @throws java.lang.IllegalArgumentException if display parameter is null
     */
    public BaseCanvas(Display display) {
        this(display, null);
    }

    /**
     * Creates a new BaseCanvas with a defined palette.
     *
     * @param display the Display of (Current) MIDlet
     *
     * @throws java.lang.IllegalArgumentException if display parameter is null
     */
    private BaseCanvas(Display display, Palette palette) {
        // display is required; a null palette falls back to PaletteFactory.getPalette(display).
        if (display == null) throw new IllegalArgumentException("Display parameter cannot be null.");
        this.display = display;

        if (palette != null) {
            this.palette = palette;
        } else {
            this.palette = PaletteFactory.getPalette(display);
        }

    }

    public final void setImage(Image i) {
        image = i;
        repaint();
    }

    protected final CommandListener getCommandListener() {
        return commandListener;
    }

    public void setCommandListener(CommandListener c) {
        super.setCommandListener(c);
        // Canvas offers no getter for the listener, so a copy is kept for getCommandListener.
        commandListener = c;
    }

    protected void paint(Graphics g) {
        if (g == null) throw new IllegalArgumentException("Graphics parameter cannot be null");

        int originalColor = g.getColor();

        // Paint the background
        int x = g.getClipX();
        int y = g.getClipY();
        int width = g.getClipWidth();
        int height = g.getClipHeight();
        g.setColor(palette.getColor(Display.COLOR_BACKGROUND));
        g.fillRect(x, y, width, height);
        g.setColor(originalColor);

        g.setColor(palette.getColor(Display.COLOR_FOREGROUND));
        g.setFont(font);

        // Center point of the clip area
        int centerX = g.getClipWidth() / 2 + g.getClipX();
        int centerY = g.getClipHeight() / 2 + g.getClipY();


        if (image != null) g.drawImage(image, centerX, centerY, Graphics.HCENTER | Graphics.VCENTER);

    }

    protected void sizeChanged(int w, int h) {
        repaint();
    }

    protected final void restoreDisplayable() {
        // Does nothing if the canvas has never been shown.
        if (lastDisplayable != null) {
            display.setCurrent(lastDisplayable);
        }
    }
}
