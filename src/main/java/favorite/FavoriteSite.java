package favorite;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import unnamed.SplashScreen;

/**
 * Shows a splash screen with a logo and the URL as its title; OK asks the platform to open the URL
 * and Exit ends the MIDlet.
 */
public class FavoriteSite extends MIDlet implements CommandListener {
    private boolean midletPaused = false;
    private Image img_logo;
    private String url;

    private Command exitCommand;
    private Command exit;
    private Command ok;
    private SplashScreen splashScreen;
    /**
     * The FavoriteSite constructor.
     */
    public FavoriteSite() {
    }

    /**
     * Switches the display to SplashScreen in order to show it.
     */
    public void startMIDlet() {
        switchDisplayable(null, getSplashScreen());
    }

    /**
     * Switches the display back to SplashScreen.
     */
    public void resumeMIDlet() {
        switchDisplayable(null, getSplashScreen());
    }

    /**
     * Switches a display to a given Displayable.
     *
     * @param alert       the Alert
     * @param nextDisplayable the Displayable to be set
     */
    public void switchDisplayable(Alert alert, Displayable nextDisplayable) {
        Display display = getDisplay();
        if (alert == null) {
            display.setCurrent(nextDisplayable);
        } else {
            display.setCurrent(alert, nextDisplayable);
        }
    }

    /**
     * Called by a Displayable to notify its CommandListener of an abstract command.
     *
     * @param command the Command that was activated
     * @param displayable     The Displayable on which this event has occurred
     */
    public void commandAction(Command command, Displayable displayable) {
        // Only commands from the splash screen are handled. DISMISS_COMMAND, sent on a key or
        // pointer press, is ignored, so the screen stays until Exit or OK.
        if (displayable == splashScreen && command != SplashScreen.DISMISS_COMMAND) {
            if (command == exit) {
                exitMIDlet();
            } else if (command == ok) {
                try {
                    // true means the platform opens the URL only once the MIDlet has exited
                    if (platformRequest(url)) {
                        exitMIDlet();
                    }
                } catch (Exception e) {
                    // the request is ignored when the platform cannot handle it
                }
            }
        }
    }

    /**
     * Returns an initialized instance of exitCommand component.
     *
     * @return the initialized component instance
     */
    public Command getExitCommand() {
        if (exitCommand == null)
            exitCommand = new Command("Exit", Command.EXIT, 0);
        return exitCommand;
    }

    /**
     * Returns an initialized instance of splashScreen component.
     *
     * @return the initialized component instance
     */
    public SplashScreen getSplashScreen() {
        // Built only once, and img_logo and url are copied in at that point, so both must be
        // loaded before the first call.
        if (splashScreen == null) {
            splashScreen = new SplashScreen(getDisplay());
            splashScreen.setTitle("splashScreen");
            splashScreen.addCommand(getExit());
            splashScreen.addCommand(getOk());
            splashScreen.setCommandListener(this);
            splashScreen.setImage(img_logo);
            // Replaces the title set above, so the URL is the title shown.
            splashScreen.setTitle(url);
        }
        return splashScreen;
    }


    /**
     * Returns an initialized instance of exit component.
     *
     * @return the initialized component instance
     */
    public Command getExit() {
        if (exit == null)
            exit = new Command("Выход", Command.EXIT, 0);
        return exit;
    }

    /**
     * Returns an initialized instance of ok component.
     *
     * @return the initialized component instance
     */
    public Command getOk() {
        if (ok == null)
            ok = new Command("OK", Command.OK, 0);
        return ok;
    }

    /**
     * Returns the display instance.
     *
     * @return the display instance.
     */
    public Display getDisplay() {
        // Display.getDisplay returns the same Display for a given MIDlet, so calling this
        // repeatedly is fine.
        return Display.getDisplay(this);
    }

    /**
     * Exits MIDlet.
     */
    public void exitMIDlet() {
        switchDisplayable(null, null);
        // Called here because notifyDestroyed does not call destroyApp itself.
        destroyApp(true);
        notifyDestroyed();
    }

    /**
     * Called when MIDlet is started. Checks whether the MIDlet has been already started and initialize/starts or resumes the
     * MIDlet.
     */
    public void startApp() {
        // midletPaused separates a resume from the first start; resources are loaded only on the
        // first start.
        if (midletPaused) {
            resumeMIDlet();
        } else {
            // Loaded before startMIDlet because the splash screen reads url and img_logo only when
            // it is first built.
            url = getText("/url.txt");
            try {
                // If the logo cannot be read, img_logo stays null and the screen is drawn without
                // an image.
                img_logo=Image.createImage("/logo.png");
            } catch (IOException e) {
                System.out.println(e);
            }
            startMIDlet();
        }
        midletPaused = false;
    }

    /**
     * Called when MIDlet is paused.
     */
    public void pauseApp() {
        midletPaused = true;
    }

    /**
     * Called to signal the MIDlet to terminate.
     *
     * @param unconditional if true, then the MIDlet has to be unconditionally terminated and all resources has to be released.
     */
    public void destroyApp(boolean unconditional) {
    }

    /**
     * Reads a resource one byte per character until end of stream. Bytes below 192 become the char
     * with the same code. Any exception stops reading, and the text read so far is returned, empty
     * if nothing was read.
     */
    private String getText(String input) {
        DataInputStream dis = new DataInputStream(this.getClass().getResourceAsStream(input));
        int ch;
        StringBuffer buffer = new StringBuffer();
        try {
            while ((ch = dis.read()) != -1) {
                // map single-byte Cyrillic (192..255) to its Unicode range
                if (ch >= 192 && ch <= 255) {
                    // Example: byte 192 becomes 192 + 0x350 = 1040 (0x410), and 255 becomes 1103
                    // (0x44F).
                    ch = ch + 0x350;
                    buffer.append((char) ch);
                } else {
                    buffer.append((char) ch);
                }
            }
            dis.close();
        } catch (Exception e) {
            System.err.println("ERROR in getText() " + e);
        }
        return new String(buffer);
    }
}
