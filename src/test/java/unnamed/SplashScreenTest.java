/*
 * Tests SplashScreen directly inside a running FavoriteSite: painting, dismissal after its
 * timeout, a screen hidden early, and key and pointer input. Each test records the screen that is
 * current after start as before. It shows a new SplashScreen with show and then checks which
 * screen ends up current.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

import favorite.Emulator;
import favorite.FavoriteSite;

public class SplashScreenTest {
    /**
     * Pure red in 0xRRGGBB form, the form pixel returns.
     */
    private static final int RED = 0xFF0000;

    private FavoriteSite midlet;
    private Display display;
    private Displayable before;

    @Before
    public void start() throws InterruptedException {
        midlet = Emulator.start();
        display = midlet.getDisplay();
        before = display.getCurrent();
    }

    /**
     * Settles so the splash is really current before the test starts timing.
     */
    private SplashScreen show() throws InterruptedException {
        SplashScreen splash = new SplashScreen(display);
        display.setCurrent(splash);
        Emulator.settle(display);
        return splash;
    }

    private static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        // Reads a single ARGB pixel; the mask keeps only the RGB.
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    @Test
    public void paintFillsTheClipWithBackgroundAndCentresTheImage() {
        int background = display.getColor(Display.COLOR_BACKGROUND);
        int[] red = new int[16 * 16];
        Arrays.fill(red, 0xFF000000 | RED);
        SplashScreen splash = new SplashScreen(display);
        splash.setImage(Image.createRGBImage(red, 16, 16, false));

        // The clip is x 10..39, y 0..29, so the 16 x 16 image covers x 17..32, y 7..22.
        Image shot = Image.createImage(40, 30);
        Graphics g = shot.getGraphics();
        // The default colour is black, so the image starts all 0 and pixels outside the clip must
        // stay 0.
        g.fillRect(0, 0, 40, 30);
        g.setClip(10, 0, 30, 30);
        splash.paint(g);
        assertEquals(0, pixel(shot, 9, 0));
        assertEquals(background, pixel(shot, 10, 0));
        assertEquals(background, pixel(shot, 16, 7));
        assertEquals(RED, pixel(shot, 17, 7));
        assertEquals(RED, pixel(shot, 32, 22));
        assertEquals(background, pixel(shot, 33, 22));

        // With no image, the whole clip is background, including 25,15, which lay inside the red
        // square before.
        splash.setImage(null);
        splash.paint(g);
        assertEquals(background, pixel(shot, 25, 15));
    }

    @Test
    public void goesBackAboutFiveSecondsAfterItIsShown() throws Exception {
        SplashScreen splash = show();
        // Four seconds is before the timeout and six is past it, which brackets about five
        // seconds.
        Thread.sleep(4000);
        assertSame(splash, display.getCurrent());
        Thread.sleep(2000);
        // Settle so any screen change made when the timer fired has been handled.
        Emulator.settle(display);
        assertSame(before, display.getCurrent());
    }

    @Test
    public void screenHiddenBeforeItsTimeIsNotDismissed() throws Exception {
        show();
        // Later than the show by more than a millisecond, the unit of the show time.
        Thread.sleep(100);
        Form other = new Form("other");
        display.setCurrent(other);
        // Waits past the timeout. The timer finds a changed show time and leaves the Form current.
        Thread.sleep(6000);
        Emulator.settle(display);
        assertSame(other, display.getCurrent());
    }

    @Test
    public void inputGoesBackOrToTheListener() throws Exception {
        show();
        // With no listener set, a key press takes the display back to the screen that was current
        // before.
        Emulator.access(midlet).keyPressed(Canvas.KEY_NUM5);
        Emulator.settle(display);
        assertSame(before, display.getCurrent());

        SplashScreen splash = show();
        final List<Object> heard = new ArrayList<Object>();
        // Once a listener is set, a pointer press reaches it as DISMISS_COMMAND with the splash,
        // and the splash stays current.
        splash.setCommandListener((command, displayable) -> heard.addAll(Arrays.asList(command, displayable)));
        Emulator.access(midlet).pointerPressed(1, 1);
        Emulator.settle(display);
        assertEquals(Arrays.asList(SplashScreen.DISMISS_COMMAND, splash), heard);
        assertSame(splash, display.getCurrent());
    }
}
