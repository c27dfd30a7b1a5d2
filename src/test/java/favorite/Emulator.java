/*
 * Launches favorite.FavoriteSite in MicroEmulator's headless mode, with an in-memory record store
 * and the system class loader, and returns the running MIDlet once its first screen is current.
 * Tests then send keys, pointer presses and commands through access. After each input they call
 * settle, so the display's event queue has drained before they assert.
 */
package favorite;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * The tests' phone: starts FavoriteSite in MicroEmulator's Headless, in this JVM, and waits for
 * the display's events.
 */
public final class Emulator {

    /**
     * Starts a new FavoriteSite, ending the one before it, and returns it once its screen is current.
     */
    public static FavoriteSite start() throws InterruptedException {
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "favorite.FavoriteSite"});
        // The cast holds because Headless was told to run FavoriteSite.
        FavoriteSite midlet = (FavoriteSite) MIDletBridge.getCurrentMIDlet();
        settle(midlet.getDisplay());
        return midlet;
    }

    /**
     * Waits until the display has handled every event queued before this call, and the events
     * that those queue in turn, such as a key press that shows another screen.
     */
    public static void settle(Display display) throws InterruptedException {
        // Each round queues a marker with callSerially and waits for it to run, so events queued
        // while the previous round drained are also handled; three rounds cover chains of that
        // depth.
        for (int i = 0; i < 3; i++) {
            CountDownLatch done = new CountDownLatch(1);
            display.callSerially(done::countDown);
            // After five seconds the round ends even if the marker never ran; the result of await
            // is not checked.
            done.await(5, TimeUnit.SECONDS);
        }
    }

    /**
     * Returns what the phone's keys, pointer and soft buttons go through.
     */
    public static DisplayAccess access(MIDlet midlet) {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }
}
