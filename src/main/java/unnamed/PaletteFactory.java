/*
 * Builds a new Palette around the given Display on every call. Nothing is cached, so two calls
 * give distinct Palettes over the same display.
 */
package unnamed;

import javax.microedition.lcdui.Display;

/**
 * Gives canvases their default palette.
 */
public final class PaletteFactory {

    /**
     * Returns the palette of a Display.
     *
     * @param display the Display of (Current) MIDlet
     * @return a Palette with the colours of the display
     */
    public static Palette getPalette(Display display) {
        return new Palette(display);
    }
}
