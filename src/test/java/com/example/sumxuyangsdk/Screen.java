/*
 * Test helper that starts MainActivity with Robolectric against one shared SdkServer and waits on
 * background work by idling the main looper. It reads the screen: the WebView's last loaded
 * address, its control object and a text summary. Recorder collects SDK callbacks as strings for
 * assertions.
 */
package com.example.sumxuyangsdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com._65.sdk.I65SDKListener;
import com.daldatra.tszy.aligames.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.SdkServer;

/** Starts MainActivity as the program does, against the server stand-in, and reads its screen. */
final class Screen {

    /**
     * Started on the first launch and kept for the whole JVM, so players and roles carry over
     * between tests.
     */
    static SdkServer server;

    static ActivityController<MainActivity> launch() throws Exception {
        if (server == null) {
            server = SdkServer.start();
        }
        // setup drives the activity through create, start and resume and makes it visible, as
        // opening it on a phone would.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** launches MainActivity and waits until its WebView loaded the signed game page */
    static MainActivity loggedIn() throws Exception {
        MainActivity activity = launch().get();
        assertTrue("game page loaded", idleUntil(() -> loadedUrl(activity) != null));
        return activity;
    }

    /** idles the main looper while background tasks run, until done or about ten seconds pass */
    static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        return idleUntil(done, 500);
    }

    /**
     * Each round runs the main-looper work due in the next 50 ms of looper time, checks done, then
     * sleeps 20 ms of real time so background threads can progress. With the default 500 rounds
     * that adds up to 10 seconds of sleep. The check follows the idle, so work already posted runs
     * before the condition is read.
     */
    static boolean idleUntil(BooleanSupplier done, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    static MainActivity.LoadWebView webView(MainActivity activity) {
        return activity.findViewById(R.id.web_view);
    }

    /** the address the WebView under the X5 shell loaded last */
    static String loadedUrl(MainActivity activity) {
        // Null until the WebView has loaded something.
        return shadowOf((android.webkit.WebView) webView(activity).getView()).getLastLoadedUrl();
    }

    /** the page's JavaScript object "control" as the WebView holds it */
    static MainActivity.LoadWebView.GameJavascriptInterface control(MainActivity activity) {
        // Null when no object is registered under the name control.
        return (MainActivity.LoadWebView.GameJavascriptInterface)
                shadowOf((android.webkit.WebView) webView(activity).getView()).getJavascriptInterface("control");
    }

    /** an SDK listener that notes each callback as "name code message" */
    static class Recorder implements I65SDKListener {
        final List<String> calls = new ArrayList<>();

        private void note(String name, int code, String message) {
            // Example: onPayResult(33, "x") adds "pay 33 x", and a null message shows as "null".
            calls.add(name + " " + code + " " + message);
        }

        @Override public void onInitResult(int code, String message) { note("init", code, message); }
        @Override public void onLoginResult(int code, String message) { note("login", code, message); }
        @Override public void onLogoutResult(int code, String message) { note("logout", code, message); }
        @Override public void onSwitchAccount(int code, String message) { note("switch", code, message); }
        @Override public void onPayResult(int code, String message) { note("pay", code, message); }
        @Override public void onExit(int code, String message) { note("exit", code, message); }
        @Override public void onResult(int code, String message) { note("result", code, message); }
        @Override public void onAntiAddiction(int code, String message) { note("antiAddiction", code, message); }
    }

    static String describe(MainActivity activity) {
        View cover = activity.findViewById(R.id.frame_layout);
        TextView card = activity.findViewById(R.id.text_card);
        // Summarises the loading cover's visibility, the card text, the address the activity meant
        // to load and the address the WebView actually loaded.
        return "loading cover " + (cover.getVisibility() == View.VISIBLE ? "shown" : "hidden")
                + ", text \"" + card.getText() + "\", game address " + webView(activity).getUrlLoad()
                + ", WebView loaded " + loadedUrl(activity);
    }
}
