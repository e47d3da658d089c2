package com.lordarex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.lordarex.sdk.platform.QpySingle;
import com.lordarex.sdk.platform.StoreUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class QpyTest extends UnityCase {

    /**
     * Sends a complete type-21 order in which only the cpOrderID varies, so a test can store the
     * same ID twice.
     */
    private void order(String orderId) {
        activity.recieveMessageFromUnity(21, "{\"goodsId\":\"g1\",\"goodsName\":\"Gem\",\"price\":6,"
                + "\"extrasParams\":\"x\",\"cpOrderID\":\"" + orderId + "\"}");
    }

    private String stored() {
        return StoreUtils.getString(activity, "paystorekey");
    }

    /**
     * Reports a payment with resultCode 0 for the ID, then returns the next type-21 reply Unity
     * gets, which carries payResult.
     */
    private JSONObject payResult(String orderId) throws Exception {
        activity.recieveMessageFromUnity(23, "{\"resultCode\":0,\"cpOrderId\":\"" + orderId + "\"}");
        return new JSONObject(unity(21));
    }

    private void awaitServer(String text) throws Exception {
        // Polls every 20 ms for up to 5 s, because the server is reached from another thread; the
        // assertion fails once the deadline passes.
        for (long end = System.currentTimeMillis() + 5000; logged("GameServer", text) == 0; Thread.sleep(20)) {
            assertTrue("the server got no " + text, System.currentTimeMillis() < end);
        }
    }

    @Test
    public void loginSendsUserAndGivesUnityTheServerToken() throws Exception {
        activity.recieveMessageFromUnity(20, "{\"userName\":\"ann\",\"userId\":\"u1\",\"token\":\"t0\"}");
        // The type-27 reply must be the server token the singleton holds, not the t0 that Unity
        // sent.
        String token = unity(27);
        assertEquals(QpySingle.getInstance().getServerToken(), token);
        assertNotEquals("t0", token);
        // A second login, this time without a token, must not reach the server within 200 ms.
        activity.recieveMessageFromUnity(20, "{\"userName\":\"bob\",\"userId\":\"u2\"}");
        Thread.sleep(200);
        assertEquals(0, logged("GameServer", "bob"));
    }

    @Test
    public void ordersAreKeptAndDeliveryRemovesEveryEntryOfTheId() throws Exception {
        order("o1");
        order("o1");
        order("o2");
        // Four orders give three entries: o1 twice and o2. o3 lacks the other fields and is not
        // kept, and type 22 with empty content removes nothing.
        activity.recieveMessageFromUnity(21, "{\"goodsId\":\"g3\",\"cpOrderID\":\"o3\"}");
        activity.recieveMessageFromUnity(22, "");
        assertEquals(3, new JSONArray(stored()).length());

        // Delivering o1 removes both of its entries, which leaves only o2.
        activity.recieveMessageFromUnity(22, "o1");
        JSONArray left = new JSONArray(stored());
        assertEquals(1, left.length());
        assertEquals("o2", left.getJSONObject(0).getString("orderId"));
        awaitServer("/pay/complete {\"orderId\":\"o1\"");
    }

    @Test
    public void ordersStoredFromTwoThreadsAtOnceAreAllKept() throws Exception {
        // 100 orders from this thread and 100 from another at the same time must all be kept, so
        // no store update may lose what the other thread wrote.
        Thread unityThread = new Thread(() -> {
            for (int i = 0; i < 100; i++) {
                order("u" + i);
            }
        });
        unityThread.start();
        for (int i = 0; i < 100; i++) {
            order("m" + i);
        }
        unityThread.join();
        assertEquals(200, new JSONArray(stored()).length());
    }

    @Test
    public void payResultIsUnpaidUntilPaidAndOrderLeavesAtEightSupplies() throws Exception {
        order("o4");
        JSONObject unpaid = payResult("o4");
        assertEquals(1, unpaid.getInt("payResult"));
        assertEquals("g1", unpaid.getString("goodsId"));
        // By this reply the server has logged exactly three checks of o4.
        assertEquals(3, logged("GameServer", "/pay/check {\"orderId\":\"o4\""));

        server.markPaid("o4", 7);
        // Marked paid with 7, the result is 0 but o4 stays stored; marked with 8, it is removed.
        assertEquals(0, payResult("o4").getInt("payResult"));
        assertTrue(stored().contains("o4"));
        server.markPaid("o4", 8);
        assertEquals(0, payResult("o4").getInt("payResult"));
        assertFalse(stored().contains("o4"));
    }

    @Test
    public void giftCodeOfEightCharactersIsExchangedOnce() throws Exception {
        server.addGift("ABCD1234", 3);
        activity.recieveMessageFromUnity(24, "ABCD1234");
        assertEquals(3, new JSONObject(unity(24)).getInt("propNumber"));
        activity.recieveMessageFromUnity(24, "ABCD1234");
        assertEquals(0, new JSONObject(unity(24)).getInt("propNumber"));
        activity.recieveMessageFromUnity(24, "ABCD123");
        // Three requests but only two logged: the seven-character code never reaches the server,
        // while the repeated code does and yields 0 props.
        assertEquals(2, logged("GameServer", "/gift/exchange"));

        server.stop();
        // With the server stopped, the exchange yields 0 props and the network-failure message.
        activity.recieveMessageFromUnity(24, "ABCD1234");
        JSONObject down = new JSONObject(unity(24));
        assertEquals(0, down.getInt("propNumber"));
        assertEquals("验证失败,请检查网络!", down.getString("msg"));
    }

    @Test
    public void timerChecksStoredOrders() throws Exception {
        order("o5");
        // Type 25 checks the stored orders without Unity naming one: o5 comes back unpaid, as
        // payResult 1.
        activity.recieveMessageFromUnity(25, "");
        JSONObject result = new JSONObject(unity(21));
        assertEquals("o5", result.getString("orderId"));
        assertEquals(1, result.getInt("payResult"));
    }

    @Test
    public void resourceListComesFromTheServer() throws Exception {
        Files.write(new File(files.newFolder("mygame", "3"), "level1.bundle").toPath(), new byte[7]);
        activity.recieveMessageFromUnity(26, "{\"gameName\":\"mygame\",\"versionCode\":\"3\"}");
        JSONObject file = new JSONObject(unity(26)).getJSONArray("files").getJSONObject(0);
        assertEquals("level1.bundle", file.getString("name"));
        assertEquals(7, file.getInt("size"));
    }

    @Test
    public void checkCounterSurvivesTheStoreAndDropsTheOrderOnItsTenthCall() {
        order("o6");
        QpySingle qpy = QpySingle.getInstance();
        qpy.getCheckOrderList();
        qpy.addCheckOrder("other");
        for (int i = 0; i < 9; i++) {
            qpy.addCheckOrder("o6");
        }
        // Reloading the list between the ninth and tenth call shows that the count for o6 is read
        // back from the store and does not restart.
        qpy.getCheckOrderList();
        assertTrue(stored().contains("o6"));
        // The tenth call drops o6 from the pay store and its count from the check store, leaving
        // other at 1.
        qpy.addCheckOrder("o6");
        assertFalse(stored().contains("o6"));
        assertEquals("{other=1}", StoreUtils.getString(activity, "checkstorekey"));
    }

    @Test
    public void cpOrderIdIsGameKeyAndHex() {
        // The ID is gamekey01 followed by 32 lowercase hex digits.
        assertTrue(activity.getCpOrderID().matches("gamekey01[0-9a-f]{32}"));
    }
}
