package com.qm.gangserver;

import com.qm.gangsdk.GangServerFixture;
import com.qm.gangsdk.core.inner.common.http.DesCipher;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class GangServerTest {

    private static GangServer server;
    private static String clientKey;

    @BeforeClass
    public static void startServer() throws Exception {
        server = GangServerFixture.start();
        JSONObject config = new JSONObject(post("/gangsdk/api//consortia/QueryGameConfigService", ""));
        clientKey = config.getJSONObject("data").getJSONObject("gameconfig").getString("client_key");
    }

    @Test
    public void loginAnswersTheKnownUserOrANewOneEncryptedWithTheClientKey() throws Exception {
        JSONObject known = call(clientKey, "user/LoginService",
                "{\"gameuserid\":\"player1\",\"nickname\":\"龙傲天\",\"platform\":\"android\",\"udid\":\"0123456789abcdef0123456789\"}");
        assertEquals(1, known.getInt("code"));
        assertEquals(1001, known.getJSONObject("data").getInt("userid"));
        assertEquals(12, known.getJSONObject("data").getInt("consortiaid"));

        JSONObject added = call(clientKey, "user/LoginService", "{\"gameuserid\":\"newcomer\",\"nickname\":\"新玩家\"}");
        assertEquals("新玩家", added.getJSONObject("data").getString("nickname"));
        assertEquals(0, added.getJSONObject("data").getInt("consortiaid"));
        assertNotEquals(1001, added.getJSONObject("data").getInt("userid"));
    }

    @Test
    public void aWrongKeyOrAnUnknownServiceIsAFailure() throws Exception {
        String body = "json=" + URLEncoder.encode(encrypt("wrongkey", "{\"gameuserid\":\"player1\"}"), "UTF-8");
        assertNotEquals(1, new JSONObject(post("/gangsdk/api/user/LoginService", body)).getInt("code"));
        assertNotEquals(1, call(clientKey, "user/NoSuchService", "{\"userid\":1001}").getInt("code"));
    }

    @Test
    public void pomeloClientsFindTheConnectorEnterARoomAndChat() throws Exception {
        Client gate = Client.open(server.getGatePort());
        JSONObject entry = gate.request(1, "gate.gateHandler.queryEntry", "{\"uid\":\"1001\"}");
        assertEquals(200, entry.getInt("code"));
        assertEquals("127.0.0.1", entry.getString("host"));
        gate.send(packet(3, new byte[0]));
        assertEquals(3, gate.next()[0]);

        Client sender = Client.open(entry.getInt("port"));
        Client receiver = Client.open(entry.getInt("port"));
        assertEquals(200, sender.request(1, "connector.entryHandler.enter", "{\"username\":\"user_1001\",\"rid\":\"channel_12\"}").getInt("code"));
        assertEquals(200, receiver.request(1, "connector.entryHandler.enter", "{\"username\":\"user_1002\",\"rid\":\"channel_12\"}").getInt("code"));
        String payload = "{\"messagetype\":\"SendMessage\",\"target\":\"*\",\"rid\":\"channel_12\",\"content\":\"%7B%22message%22%3A%22hi%22%7D\"}";
        assertEquals(200, sender.request(300, "chat.chatHandler.send", payload).getInt("code"));

        byte[] push = receiver.next();
        assertEquals(4, push[0]);
        assertEquals(3 << 1, push[4]);
        assertEquals("onChat", new String(push, 6, push[5], StandardCharsets.UTF_8));
        JSONObject chat = new JSONObject(new String(push, 6 + push[5], push.length - 6 - push[5], StandardCharsets.UTF_8));
        assertEquals("*", chat.getString("target"));
        assertEquals("%7B%22message%22%3A%22hi%22%7D", chat.getString("msg"));
    }

    /** An encrypted call as the SDK makes it: DesCipher + Android-style line-wrapped Base64; the answer decrypted */
    private static JSONObject call(String key, String service, String params) throws Exception {
        String body = "json=" + URLEncoder.encode(encrypt(key, params), "UTF-8") + "&gamekey=gangtest";
        String json = new JSONObject(post("/gangsdk/api/" + service, body)).getString("json");
        byte[] plain = new DesCipher(key).decrypt(Base64.getMimeDecoder().decode(json));
        return new JSONObject(new String(plain, StandardCharsets.UTF_8));
    }

    private static String encrypt(String key, String text) throws Exception {
        byte[] data = new DesCipher(key).encrypt(text.getBytes(StandardCharsets.UTF_8));
        return Base64.getMimeEncoder(76, "\n".getBytes()).encodeToString(data) + "\n";
    }

    private static String post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getHttpPort() + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            for (int b; (b = in.read()) >= 0; ) {
                bytes.write(b);
            }
            return bytes.toString("UTF-8");
        }
    }

    private static byte[] packet(int type, byte[] body) {
        return ByteBuffer.allocate(4 + body.length).put((byte) type).put((byte) 0)
                .put((byte) (body.length >> 8)).put((byte) body.length).put(body).array();
    }

    /** A Pomelo client with frames encoded by hand */
    static class Client extends WebSocketClient {
        final BlockingQueue<byte[]> received = new LinkedBlockingQueue<>();

        Client(int port) throws Exception {
            super(new URI("ws://127.0.0.1:" + port));
        }

        static Client open(int port) throws Exception {
            Client client = new Client(port);
            assertTrue(client.connectBlocking(5, TimeUnit.SECONDS));
            client.send(packet(1, "{\"sys\":{\"type\":\"java-websocket\",\"version\":\"0.0.1\"},\"user\":{}}".getBytes(StandardCharsets.UTF_8)));
            byte[] handshake = client.next();
            assertEquals(1, handshake[0]);
            JSONObject answer = new JSONObject(new String(handshake, 4, handshake.length - 4, StandardCharsets.UTF_8));
            assertEquals(200, answer.getInt("code"));
            assertTrue(answer.getJSONObject("sys").getInt("heartbeat") > 0);
            client.send(packet(2, new byte[0]));
            return client;
        }

        /** request: flag 0, id as varint, route, body; the response must carry the same id */
        JSONObject request(int id, String route, String body) throws Exception {
            ByteArrayOutputStream message = new ByteArrayOutputStream();
            message.write(0);
            for (int rest = id; ; rest >>>= 7) {
                message.write(rest >= 0x80 ? (rest & 0x7f) | 0x80 : rest);
                if (rest < 0x80) {
                    break;
                }
            }
            message.write(route.length());
            message.write(route.getBytes(StandardCharsets.UTF_8));
            message.write(body.getBytes(StandardCharsets.UTF_8));
            send(packet(4, message.toByteArray()));
            byte[] response = next();
            while (response[4] == 3 << 1) {   // pushes may come first
                response = next();
            }
            assertEquals(4, response[0]);
            assertEquals(2 << 1, response[4]);
            int at = 5;
            int answerId = 0;
            for (int shift = 0; ; shift += 7) {
                answerId |= (response[at] & 0x7f) << shift;
                if ((response[at++] & 0x80) == 0) {
                    break;
                }
            }
            assertEquals(id, answerId);
            return new JSONObject(new String(response, at, response.length - at, StandardCharsets.UTF_8));
        }

        byte[] next() throws InterruptedException {
            byte[] packet = received.poll(10, TimeUnit.SECONDS);
            assertNotNull("no packet from the server", packet);
            return packet;
        }

        @Override
        public void onMessage(ByteBuffer bytes) {
            byte[] packet = new byte[bytes.remaining()];
            bytes.get(packet);
            received.add(packet);
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
        }

        @Override
        public void onMessage(String message) {
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        @Override
        public void onError(Exception ex) {
        }
    }
}
