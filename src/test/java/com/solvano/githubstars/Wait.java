/*
 * Polls a condition on the test thread, idling Robolectric's main looper before each check so
 * callbacks posted from network threads can run.
 */
package com.solvano.githubstars;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until a condition holds, while background threads do their work. */
public final class Wait {

    public static void until(BooleanSupplier condition) {
        // Ten seconds in all, checked every 10 ms; fail ends the test when time runs out.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }
}
