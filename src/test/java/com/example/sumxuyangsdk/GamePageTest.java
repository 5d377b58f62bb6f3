/*
 * Tests what the game page's messages to the WebView's control object cause. They cover a role
 * report reaching the server, purchases ending in pay callbacks with code 33 or 10, and bad or
 * undeliverable messages causing neither a callback nor a report.
 */
package com.example.sumxuyangsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com._65.sdk._65Application;
import com._65.sdk._65SDK;

import cn.uc.gamesdk.UCGameSdk;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the game page posts through the WebView's "control" object. */
@RunWith(RobolectricTestRunner.class)
public class GamePageTest {

    /**
     * A purchase message as the page posts it: body names the action, and the order sits two json
     * levels down, with price as the text "6".
     */
    private static final String PURCHASE = "{\"body\":\"purchaseAction\",\"json\":{\"json\":{\"gameOther\":\"order-7\","
            + "\"transactionId\":\"t7\",\"sid\":\"3\",\"apid\":\"gem60\",\"price\":\"6\",\"role\":\"r1\","
            + "\"roleName\":\"Hero\",\"productName\":\"60 gems\",\"productDesc\":\"a bag of gems\"}}}";

    @Test
    public void roleReportReachesTheServer() throws Exception {
        MainActivity activity = Screen.loggedIn();
        Screen.control(activity).postMessage("{\"body\":\"serviceAction\",\"json\":{\"json\":"
                + "{\"sid\":\"3\",\"role\":\"12\",\"roleName\":\"Hero\",\"roletype\":\"2\"}}}");

        String uid = _65Application.getInstance().getUid();
        assertTrue(Screen.idleUntil(() -> !Screen.server.roles(uid).isEmpty()));
        List<JSONObject> roles = Screen.server.roles(uid);
        JSONObject role = roles.get(roles.size() - 1);
        // Fields arrive as follows: roletype as type, role as roleLevel, and sid as both the
        // numeric serverId and the text serverName.
        assertEquals(2, role.getInt("type"));
        assertEquals("Hero", role.getString("roleName"));
        assertEquals("12", role.getString("roleLevel"));
        assertEquals(3, role.getInt("serverId"));
        assertEquals("3", role.getString("serverName"));
    }

    @Test
    public void purchaseLeftUnpaidEndsInPayResult33() throws Exception {
        Screen.Recorder recorder = purchase();
        assertEquals(1, recorder.calls.size());
        assertTrue(recorder.calls.get(0), recorder.calls.get(0).startsWith("pay 33 {'orderId':'"));
        // The message is single-quoted JSON text, and the price "6" comes back as orderAmount
        // '6.0'.
        assertTrue(recorder.calls.get(0), recorder.calls.get(0).contains("'orderAmount':'6.0'"));
    }

    @Test
    public void purchasePaidEndsInPayResult10() throws Exception {
        // Tells the shared channel SDK to report the order as paid. finally resets it so other
        // tests see unpaid orders.
        UCGameSdk.defaultSdk().setAnswerPaid(true);
        try {
            Screen.Recorder recorder = purchase();
            assertEquals(2, recorder.calls.size());
            // A paid order yields result 10 first and then pay 10.
            assertTrue(recorder.calls.get(0), recorder.calls.get(0).startsWith("result 10 "));
            assertTrue(recorder.calls.get(1), recorder.calls.get(1).startsWith("pay 10 "));
        } finally {
            UCGameSdk.defaultSdk().setAnswerPaid(false);
        }
    }

    @Test
    public void messagesThatCannotGoThroughChangeNothing() throws Exception {
        MainActivity activity = Screen.loggedIn();
        Screen.Recorder recorder = new Screen.Recorder();
        _65SDK.getInstance().setSDKListener(recorder);
        String uid = _65Application.getInstance().getUid();

        // Three messages are sent: plain text, an order priced 6.5, and a well-formed order while
        // the server is down.
        Screen.control(activity).postMessage("purchaseAction: 6");
        Screen.control(activity).postMessage(PURCHASE.replace("\"price\":\"6\"", "\"price\":\"6.5\""));
        Screen.server.setDown(true);
        try {
            Screen.control(activity).postMessage(PURCHASE);
            // Twenty-five idle rounds without a callback show that none of the three went through.
            assertFalse(Screen.idleUntil(() -> !recorder.calls.isEmpty(), 25));
        } finally {
            Screen.server.setDown(false);
        }
        // No role was reported for the uid either.
        assertTrue(Screen.server.roles(uid).isEmpty());
    }

    /**
     * Logs in, registers a fresh recorder, posts PURCHASE and waits for the first pay callback.
     * Any earlier result call stays in the list.
     */
    private static Screen.Recorder purchase() throws Exception {
        MainActivity activity = Screen.loggedIn();
        Screen.Recorder recorder = new Screen.Recorder();
        _65SDK.getInstance().setSDKListener(recorder);
        Screen.control(activity).postMessage(PURCHASE);
        assertTrue(Screen.idleUntil(() -> recorder.calls.stream().anyMatch(call -> call.startsWith("pay "))));
        return recorder;
    }
}
