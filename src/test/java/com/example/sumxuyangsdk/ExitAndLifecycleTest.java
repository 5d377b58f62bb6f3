/*
 * Robolectric tests of leaving the game and of channel events. They cover exit through the back
 * key, a channel logout that logs in again under a new uid, a switch reported to the listener, and
 * no callbacks after the activity is destroyed. Each test drives MainActivity through Screen
 * against the shared SdkServer.
 */
package com.example.sumxuyangsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.net.Uri;

import com._65.sdk.AliSDK;
import com._65.sdk._65SDK;

import cn.uc.gamesdk.UCGameSdk;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Exit, channel logout and switch, the lifecycle through the SDK. */
@RunWith(RobolectricTestRunner.class)
public class ExitAndLifecycleTest {

    @Test
    public void backKeyFinishesAndAsksToEndTheProcess() throws Exception {
        MainActivity activity = Screen.loggedIn();
        // Turns System.exit into a SecurityException that carries the status, so the exit request
        // can be caught instead of ending the test JVM. checkPermission allows everything else,
        // including removing this manager later.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission permission) {
            }
        });
        try {
            activity.onBackPressed();
            // Ten idle rounds give posted work time to reach the exit; if none does, the test
            // reaches fail.
            Screen.idleUntil(() -> false, 10);
            fail("no exit asked for");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removed on every path so later tests and the launcher's own System.exit behave
            // normally.
            System.setSecurityManager(null);
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void channelLogoutLogsInAgain() throws Exception {
        MainActivity activity = Screen.loggedIn();
        String first = Screen.loadedUrl(activity);

        AliSDK.getInstance().logout(activity);
        // A new load replacing the first address shows that login ran again.
        assertTrue(Screen.idleUntil(() -> !first.equals(Screen.loadedUrl(activity))));
        String uid = Uri.parse(Screen.loadedUrl(activity)).getQueryParameter("uid");
        assertNotEquals(Uri.parse(first).getQueryParameter("uid"), uid);
        // The server's player record for the new uid stores that same uid as c_uid.
        assertEquals(Screen.server.player(uid).getString("c_uid"), uid);
    }

    @Test
    public void switchLoginReachesTheListener() throws Exception {
        Screen.launch();
        Screen.Recorder recorder = new Screen.Recorder();
        _65SDK.getInstance().setSDKListener(recorder);
        AliSDK.getInstance().switchLogin();
        // Exactly one call: switch with code 1 and an empty message, as Recorder formats it.
        assertEquals("[switch 1 ]", recorder.calls.toString());
    }

    @Test
    public void afterDestroyChannelEventsReachNobody() throws Exception {
        ActivityController<MainActivity> controller = Screen.launch();
        MainActivity activity = controller.get();
        assertTrue(Screen.idleUntil(() -> Screen.loadedUrl(activity) != null));
        // The activity is destroyed before the recorder is registered, so only later events could
        // be noted. Ten rounds with no call passes the test.
        controller.pause().stop().destroy();
        Screen.Recorder recorder = new Screen.Recorder();
        _65SDK.getInstance().setSDKListener(recorder);

        UCGameSdk.defaultSdk().logout(activity, null);
        assertFalse(Screen.idleUntil(() -> !recorder.calls.isEmpty(), 10));
    }
}
