/*
 * Drives a newly started FavoriteSite through MicroEmulator and checks its first screen. That
 * screen shows the URL as its title and the logo at its centre. OK hands the URL to the phone and
 * may end the MIDlet, and Выход ends it. Each test gets its own MIDlet from Emulator.start, and
 * press sends commands to the splash screen captured in start.
 */
package favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Proxy;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.app.ui.Message;
import org.microemu.device.ui.CommandUI;

import unnamed.SplashScreen;

public class FavoriteSiteTest {
    /** The text of the tests' /url.txt, which holds it in single-byte Cyrillic. */
    private static final String URL = "http://пример.рф/";

    private FavoriteSite midlet;
    private Display display;
    private SplashScreen screen;

    @Before
    public void start() throws InterruptedException {
        midlet = Emulator.start();
        display = midlet.getDisplay();
        // The cast fails unless the MIDlet's first current screen is a SplashScreen.
        screen = (SplashScreen) display.getCurrent();
    }

    /** Presses the soft button that the phone shows for the command with this label. */
    private void press(String label) {
        // Searches only the commands the emulator's current UI shows, so a command the screen
        // never added is reported as missing rather than invoked.
        Vector commands = Emulator.access(midlet).getCurrentUI().getCommandsUI();
        for (int i = 0; i < commands.size(); i++) {
            Command command = ((CommandUI) commands.elementAt(i)).getCommand();
            if (command.getLabel().equals(label)) {
                // The command always goes to screen, the splash captured in start, whatever screen
                // is current.
                Emulator.access(midlet).commandAction(command, screen);
                return;
            }
        }
        throw new AssertionError("no command " + label);
    }

    @Test
    public void startShowsUrlAsTitleAndLogoInTheCentre() throws Exception {
        assertEquals(URL, screen.getTitle());
        // Paints the display into an offscreen image of the screen's size. Its centre pixel is
        // compared with the top-left pixel of /logo.png, with alpha masked off so only the RGB
        // counts.
        Image shot = Image.createImage(screen.getWidth(), screen.getHeight());
        Emulator.access(midlet).paint(shot.getGraphics());
        int[] centre = new int[1];
        int[] logo = new int[1];
        shot.getRGB(centre, 0, 1, screen.getWidth() / 2, screen.getHeight() / 2, 1, 1);
        Image.createImage("/logo.png").getRGB(logo, 0, 1, 0, 0, 1, 1);
        assertEquals(logo[0] & 0xFFFFFF, centre[0] & 0xFFFFFF);
    }

    @Test
    public void okAsksThePhoneToOpenTheUrl() throws Exception {
        final LinkedBlockingQueue<String> messages = new LinkedBlockingQueue<String>();
        // Every message the emulator reports is queued, and poll waits up to five seconds for the
        // first one.
        Message.addListener((level, title, text, throwable) -> messages.add(text));
        press("OK");
        assertEquals("MIDlet requests that the device handle the following URL: " + URL,
                messages.poll(5, TimeUnit.SECONDS));
        // A non-null context shows the MIDlet is still running after the request.
        assertNotNull(MIDletBridge.getMIDletContext(midlet));
    }

    @Test
    public void okEndsTheMidletWhenThePhoneOpensTheUrlOnlyAfterExit() throws Exception {
        // Kept so the real emulator can be restored in finally and later tests see the normal
        // phone.
        final MicroEmulator phone = MIDletBridge.getMicroEmulator();
        // The same phone, but it answers that the MIDlet must exit before the URL is opened.
        MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(
                MicroEmulator.class.getClassLoader(), new Class[] {MicroEmulator.class},
                (proxy, method, args) -> method.getName().equals("platformRequest")
                        ? Boolean.TRUE : method.invoke(phone, args)));
        try {
            press("OK");
            // A null context means the MIDlet was destroyed, because platformRequest answered
            // true.
            assertNull(MIDletBridge.getMIDletContext(midlet));
        } finally {
            MIDletBridge.setMicroEmulator(phone);
        }
    }

    @Test
    public void exitEndsTheMidlet() throws Exception {
        assertNotNull(MIDletBridge.getMIDletContext(midlet));
        // Выход is the exit command's label; press matches labels exactly.
        press("Выход");
        assertNull(MIDletBridge.getMIDletContext(midlet));
    }

    @Test
    public void pauseAndStartShowTheSameScreenWhichIgnoresKeys() throws Exception {
        MIDletAccess access = MIDletBridge.getMIDletAccess(midlet);
        // Pause, put another screen up, then resume: startApp must make the same splash current
        // again, with its title intact.
        access.pauseApp();
        display.setCurrent(new Form("other"));
        access.startApp();
        Emulator.settle(display);
        assertSame(screen, display.getCurrent());
        assertEquals(URL, screen.getTitle());

        // In SplashScreenTest a key press takes a fresh SplashScreen back; here the screen must
        // stay current.
        Emulator.access(midlet).keyPressed(Canvas.KEY_NUM5);
        Emulator.settle(display);
        assertSame(screen, display.getCurrent());
    }
}
