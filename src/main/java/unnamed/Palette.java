/*
 * Gives a Display's colours by specifier, asking the Display on every call rather than copying
 * them, so a Palette always reflects the display's current colours.
 */
package unnamed;

import javax.microedition.lcdui.Display;

/**
 * The colours of a Display: colour i is the display's colour for the colour specifier i, such as
 * Display.COLOR_BACKGROUND (0) and Display.COLOR_FOREGROUND (1).
 */
public final class Palette {
    /**
     * Held for the palette's whole life; no colour is cached.
     */
    private Display display;

    /**
     * Creates a new Palette with the colours of a Display.
     *
     * @param display the Display of (Current) MIDlet
     */
    Palette(Display display) {
        this.display = display;
    }

    /**
     * Returns a colour of the palette.
     *
     * @param index the colour specifier, such as Display.COLOR_BACKGROUND
     * @return the colour in 0x00RRGGBB form
     */
    public int getColor(int index) {
        return this.display.getColor(index);
    }
}
