/*
 * Waits on its own thread for the given number of milliseconds, then dismisses the splash screen
 * only if the screen's show time still equals the one captured when the timer was made. An
 * interrupt during the wait ends the thread with no dismissal.
 */
package unnamed;

/**
 * Thread that dismisses a SplashScreen when its timeout has passed, unless the screen has been
 * hidden or shown again since the timer was started.
 */
final class DismissTimer extends Thread {
    private SplashScreen splashScreen;
    private int timeout;
    /**
     * Show time from when the timer was made, compared with the screen's current show time once
     * the wait is over.
     */
    private long showTime;

    /**
     * Creates a new DismissTimer.
     *
     * @param splashScreen the SplashScreen to dismiss
     * @param timeout      milliseconds to wait before dismissal
     * @param showTime     the show time of the screen when the timer is started
     */
    DismissTimer(SplashScreen splashScreen, int timeout, long showTime) {
        this.splashScreen = splashScreen;
        this.timeout = timeout;
        this.showTime = showTime;
    }

    public void run() {
        try {
            Thread.sleep(timeout);
        } catch (InterruptedException e) {
            return;
        }
        // A changed show time means the screen was hidden or shown again while this timer waited.
        if (SplashScreen.getShowTime(splashScreen) == showTime) {
            SplashScreen.dismissScreen(splashScreen);
        }
    }
}
