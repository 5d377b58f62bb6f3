/*
 * Runnable entry point. main runs Start through JUnitCore, so Robolectric builds the app and
 * MainActivity from the manifest. It prints the screen before and after the game page loads,
 * prints the trace of any failure, and exits with 0 on success or 1 otherwise.
 */
package com.example.sumxuyangsdk;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (not a test): Robolectric creates MyApplication and MainActivity from the manifest,
 * as a phone would, against the server stand-in; prints what the screen shows.
 */
public class Launcher {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Start {
        @Test
        public void start() throws Exception {
            MainActivity activity = Screen.launch().get();
            System.out.println("MainActivity up: " + Screen.describe(activity));
            // The wait's result is ignored, so the second line is printed even if nothing loaded
            // and then shows a null address.
            Screen.idleUntil(() -> Screen.loadedUrl(activity) != null);
            System.out.println("after init and login: " + Screen.describe(activity));
        }
    }
}
