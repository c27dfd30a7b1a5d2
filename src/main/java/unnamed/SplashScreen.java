/*
 * Shows the inherited centred image until a key press, a pointer press or a timer started on each
 * showing dismisses it. Dismissal sends DISMISS_COMMAND to the registered listener or, without
 * one, returns to the screen recorded when shown. showTime is stamped on show and on hide, and the
 * package-level static helpers expose it and dismissal to same-package code.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;

public final class SplashScreen extends BaseCanvas {

    public static final Command DISMISS_COMMAND = new Command("Dismiss", Command.OK, 0);
    /**
     * Milliseconds handed to each DismissTimer; zero or less starts no timer.
     */
    private int timeout = 5000;
    private boolean dismissOnInput = true;
    private long showTime;

    /**
     * Creates new SplashScreen.
     */
    public SplashScreen(Display display) {
        super(display);
    }

    protected final void keyPressed(int keyCode) {

        if (this.dismissOnInput) dismiss();
    }

    protected final void pointerPressed(int x, int y) {
        if (this.dismissOnInput) dismiss();
    }

    protected final void showNotify() {
        super.showNotify();

        showTime = System.currentTimeMillis();

        if (timeout > 0) {
            new DismissTimer(this, timeout, showTime).start();
        }
    }

    protected final void hideNotify() {
        super.hideNotify();
        // Restamping here makes getShowTime differ from the value a timer started during the last
        // showing was given.
        this.showTime = System.currentTimeMillis();
    }

    /**
     * Dismisses the screen: notifies the CommandListener if one is set, otherwise returns to the previous Displayable.
     */
    private void dismiss() {
        CommandListener c = this.getCommandListener();
        if (c == null) {
            restoreDisplayable();
        } else {
            c.commandAction(DISMISS_COMMAND, this);
        }
    }

    static long getShowTime(SplashScreen splashScreen) {
        return splashScreen.showTime;
    }

    static void dismissScreen(SplashScreen splashScreen) {
        splashScreen.dismiss();
    }
}
