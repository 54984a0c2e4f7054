package com.qm.gangsdk.core.inner.common.pomelo;

import com.qm.gangsdk.GangServerFixture;
import com.qm.gangsdk.core.inner.common.pomelo.client.OnDataHandler;
import com.qm.gangsdk.core.inner.common.pomelo.client.PomeloConnection;
import com.qm.gangsdk.core.inner.common.pomelo.exception.PomeloException;
import com.qm.gangsdk.core.inner.common.pomelo.protocol.Protocol;
import com.qm.gangserver.GangServer;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

import java.net.URI;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** PomeloConnection against the gang-server stand-in (plain JVM: the client needs nothing of Android) */
public class PomeloConnectionTest {

    private static final String QUERY_ENTRY = "gate.gateHandler.queryEntry";
    private static final String ENTER = "connector.entryHandler.enter";

    private static GangServer server;

    @BeforeClass
    public static void startServer() {
        server = GangServerFixture.start();
    }

    @Test
    public void gateHandshakesAndNamesTheConnector() throws Exception {
        PomeloConnection gate = open(server.getGatePort(), null);
        JSONObject entry = request(gate, QUERY_ENTRY, "{\"uid\":\"1001\"}");
        assertEquals(200, entry.getInt("code"));
        assertEquals("127.0.0.1", entry.getString("host"));
        gate.close();

        PomeloConnection connector = open(entry.getInt("port"), null);
        assertEquals(200, request(connector, ENTER, "{\"username\":\"user_1001\",\"rid\":\"game_1\"}").getInt("code"));
        connector.close();
    }

    @Test
    public void aRoomGetsThePushSentByAnotherConnection() throws Exception {
        PomeloConnection gate = open(server.getGatePort(), null);
        int port = request(gate, QUERY_ENTRY, "{\"uid\":\"2001\"}").getInt("port");
        gate.close();
        BlockingQueue<Protocol.Message> pushes = new LinkedBlockingQueue<>();
        PomeloConnection receiver = open(port, pushes::add);
        PomeloConnection sender = open(port, null);
        request(receiver, ENTER, "{\"username\":\"user_2002\",\"rid\":\"channel_77\"}");
        request(sender, ENTER, "{\"username\":\"user_2001\",\"rid\":\"channel_77\"}");

        String payload = "{\"messagetype\":\"SendMessage\",\"target\":\"*\",\"rid\":\"channel_77\",\"content\":\"%E4%BD%A0%E5%A5%BD\"}";
        assertEquals(200, request(sender, "chat.chatHandler.send", payload).getInt("code"));
        Protocol.Message push = pushes.poll(10, SECONDS);
        assertNotNull("no push", push);
        assertTrue(push.toString().contains("onChat"));
        JSONObject body = push.getBody();
        assertEquals("SendMessage", body.getString("messagetype"));
        assertEquals("*", body.getString("target"));
        assertEquals("%E4%BD%A0%E5%A5%BD", body.getString("msg"));
        assertSame(body, push.getBody());
        receiver.close();
        sender.close();
    }

    @Test
    public void moreThan128RequestsOnOneConnectionEachGetTheirAnswer() throws Exception {
        PomeloConnection gate = open(server.getGatePort(), null);
        int count = 300;   // ids past 127 and 255 take two varint bytes
        CountDownLatch answered = new CountDownLatch(count);
        for (int i = 0; i < count; i++) {
            // every handler is removed once called, so the latch only opens if each id got its answer
            gate.request(QUERY_ENTRY, "{\"uid\":\"" + i + "\"}", message -> {
                if (message.getBody().optInt("code") == 200) {
                    answered.countDown();
                }
            });
        }
        boolean all = answered.await(10, SECONDS);
        assertTrue(answered.getCount() + " requests unanswered", all);
        gate.close();
    }

    @Test
    public void requestNeedsAHandshakenConnectionAndAJsonBody() throws Exception {
        PomeloConnection idle = new PomeloConnection(new URI("ws://127.0.0.1:" + server.getGatePort()));
        assertRequestFails(idle, "{}");
        PomeloConnection gate = open(server.getGatePort(), null);
        assertRequestFails(gate, "not json");
        gate.close();
    }

    private static void assertRequestFails(PomeloConnection connection, String body) {
        try {
            connection.request(QUERY_ENTRY, body, null);
            fail("request went through");
        } catch (PomeloException expected) {
        }
    }

    private static PomeloConnection open(int port, OnDataHandler pushes) throws Exception {
        CountDownLatch handshake = new CountDownLatch(1);
        PomeloConnection connection = new PomeloConnection(new URI("ws://127.0.0.1:" + port));
        connection.setOnHandshakeSuccessHandler((c, response) -> handshake.countDown());
        connection.setOnDataHandler(pushes);
        connection.connect();
        assertTrue("no handshake", handshake.await(10, SECONDS));
        assertTrue(connection.isConnected());
        return connection;
    }

    private static JSONObject request(PomeloConnection connection, String route, String body) throws Exception {
        BlockingQueue<JSONObject> answer = new LinkedBlockingQueue<>();
        connection.request(route, body, message -> answer.add(message.getBody()));
        JSONObject response = answer.poll(10, SECONDS);
        assertNotNull("no answer to " + route, response);
        return response;
    }
}
