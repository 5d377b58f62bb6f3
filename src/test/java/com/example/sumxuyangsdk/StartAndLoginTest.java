/*
 * Drives MainActivity under Robolectric against the shared Screen.server. Each test launches
 * through Screen, polls with Screen.idleUntil until a condition holds, and compares the result
 * with values the server derives from its own secret, so a match shows the app really fetched
 * them. Covered are the address and key fetch, a relaunch, an outage, the signed page address, a
 * uid-less login reply and a tampered sign.
 */
package com.example.sumxuyangsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;

import com._65.sdk._65Application;
import com._65.sdk._65SDK;
import com.daldatra.tszy.aligames.R;

import cn.uc.gamesdk.UCGameSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The start, then channel login, the server's check and the signed game page. */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

    @Test
    public void startInitialisesTheChannelAndFetchesGameAddressAndKey() throws Exception {
        MainActivity activity = Screen.launch().get();
        // The application the SDK keeps must be the very object Robolectric runs.
        assertSame("the proxy did not replace the running application",
                RuntimeEnvironment.getApplication(), _65Application.getInstance());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.frame_layout).getVisibility());

        MainActivity.LoadWebView web = Screen.webView(activity);
        // The key comes from getgameurl.php, which the server gives over https only, so this wait
        // also needs the https tunnel to work.
        assertTrue(Screen.idleUntil(() -> web.getPrivateKey() != null));
        // The server sends h5playurl URL-encoded, so this equality holds only if the client
        // decodes it.
        assertEquals(Screen.server.gameUrl("467"), web.getUrlLoad());
        assertEquals(Screen.server.gameKey("467"), web.getPrivateKey());
    }

    @Test
    public void startAgainAfterLoginAndDestroyLoadsTheGamePage() throws Exception {
        ActivityController<MainActivity> first = Screen.launch();
        assertTrue(Screen.idleUntil(() -> Screen.loadedUrl(first.get()) != null));
        // The first activity is fully torn down before Screen.loggedIn starts another, and nothing
        // is asserted after it, so the checks inside loggedIn decide this test.
        first.pause().stop().destroy();
        Screen.loggedIn();
    }

    @Test
    public void serverDownAtStartEndsInAToastNotACrash() throws Exception {
        Screen.loggedIn();
        // While down every request is answered 503. The finally block brings the server back
        // because Screen.server is shared by every later test.
        Screen.server.setDown(true);
        try {
            Screen.launch();
            assertTrue(Screen.idleUntil(() -> "login result is null".equals(ShadowToast.getTextOfLatestToast())));
        } finally {
            Screen.server.setDown(false);
        }
    }

    @Test
    public void loginLoadsTheSignedGamePage() throws Exception {
        MainActivity activity = Screen.loggedIn();
        Uri page = Uri.parse(Screen.loadedUrl(activity));
        assertEquals(Screen.server.gameUrl("467"), page.buildUpon().clearQuery().build().toString());

        String uid = page.getQueryParameter("uid");
        assertEquals(uid, _65Application.getInstance().getUid());
        // The server derives id from the channel sid and s_token from the uid and its secret, so
        // both matching shows the login record reached the app and the page unchanged.
        assertEquals(Screen.server.player(uid).getString("id"), _65Application.getInstance().getChannelUserId());
        assertEquals(Screen.server.player(uid).getString("s_token"), page.getQueryParameter("token"));
    }

    @Test
    public void replyWithoutUidEndsInResult5() throws Exception {
        Screen.loggedIn();
        Screen.Recorder recorder = new Screen.Recorder();
        _65SDK.getInstance().setSDKListener(recorder);

        // Event 4 with an empty sid makes the server's login answer an empty 65_uid. The listener
        // must then get exactly one call, a result with code 5.
        UCGameSdk.defaultSdk().post(4, "");
        assertTrue(Screen.idleUntil(() -> !recorder.calls.isEmpty()));
        assertTrue(recorder.calls.toString(), recorder.calls.get(0).startsWith("result 5 "));
        // This is counted once the first call has arrived, so a second call already delivered by
        // then fails the test.
        assertEquals(1, recorder.calls.size());
    }

    @Test
    public void gameAddressWithWrongSignIsNotLoaded() throws Exception {
        MainActivity activity = Screen.loggedIn();
        String signed = Screen.loadedUrl(activity);

        // Only the sign is swapped. The page server recomputes the sign from the other values, so
        // it answers 403.
        Screen.webView(activity).beginLoadUrl(signed.replaceAll("sign=\\w+", "sign=0123456789abcdef"));
        assertTrue(Screen.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("加载错误,请重新加载", ShadowToast.getTextOfLatestToast());
        assertEquals(signed, Screen.loadedUrl(activity));
        // Without this check, a URL that already held the swapped sign would make the check above
        // prove nothing.
        assertFalse(signed.contains("sign=0123456789abcdef"));
    }
}
