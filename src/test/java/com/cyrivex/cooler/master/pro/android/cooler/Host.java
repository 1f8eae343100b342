package com.cyrivex.cooler.master.pro.android.cooler;

import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: app processes on this machine's /proc, and a main looper that runs while the app's
 * own threads and AsyncTasks work.
 */
public class Host {

    /**
     * Starts, under an app uid, a process whose command line names it as the given package, as
     * Android names an app's process. Needs root, as CI has.
     */
    public static Process startApp(String packageName) throws Exception {
        final Process process = new ProcessBuilder("setpriv", "--reuid=50123", "--regid=50123", "--clear-groups",
                "bash", "-c", "exec -a " + packageName + " sleep 60").start();
        final String cmdline = "/proc/" + process.pid() + "/cmdline";
        waitFor(() -> {
            try {
                return new String(Files.readAllBytes(Paths.get(cmdline))).startsWith(packageName + "\0");
            } catch (Exception e) {
                return false;
            }
        }, 5);
        return process;
    }

    /**
     * Runs the main looper in steps of 100 ms, of real time and of its clock, until the condition
     * holds; fails after the given seconds.
     */
    public static void waitFor(BooleanSupplier condition, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
