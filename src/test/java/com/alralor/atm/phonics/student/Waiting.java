/*
 * Lets a test wait on background results: each pass runs whatever the main looper has queued and
 * then checks, sleeping 10 ms between passes and failing after ten seconds.
 */
package com.alralor.atm.phonics.student;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Runs the paused main looper until a condition holds, while OkHttp and Rx work on their threads.
 */
final class Waiting {

    static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }
}
