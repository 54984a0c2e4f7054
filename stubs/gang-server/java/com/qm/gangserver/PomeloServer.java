/*
 * Stand-in for the game's server: its Pomelo realtime part (the gate and a connector).
 * Speaks the Pomelo framing, handshake and heartbeat over binary WebSocket frames, keeps the
 * sessions by room ("user_<id>", "game_<gameid>", "channel_<consortiaid>") and pushes chat on route onChat
 * (see ../shared/PROTOCOL.md).
 */
package com.qm.gangserver;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class PomeloServer extends WebSocketServer {

    static final int HANDSHAKE = 1, HEARTBEAT = 3, DATA = 4;         // 包类型 (2 握手确认不需回应)
    static final int REQUEST = 0, RESPONSE = 2, PUSH = 3;            // 消息类型
    static final int HEARTBEAT_SECONDS = 30;

    private final PomeloServer connector;   // 网关(gate)指向的 connector; connector 自己为 null
    private final Map<String, Set<WebSocket>> rooms = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);
    private Exception startError;

    public PomeloServer(int port, PomeloServer connector) {
        super(new InetSocketAddress(port));
        this.connector = connector;
        setReuseAddr(true);
    }

    /** 启动并等待端口就绪 */
    public PomeloServer startAndWait() throws IOException {
        start();
        try {
            if (!started.await(10, TimeUnit.SECONDS) || startError != null) {
                throw new IOException("pomelo server did not start", startError);
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        return this;
    }

    @Override
    public void onStart() {
        // Java-WebSocket 的服务端偶尔把刚排队的数据留在队列里 (selector 写完一批后才改回只读, 与其他线程的
        // send 竞争), 直到该连接再有数据要发: 定时给有积压的连接发 ping, 把积压的一起带出去
        new Timer(true).schedule(new TimerTask() {
            @Override
            public void run() {
                for (WebSocket conn : getConnections()) {
                    try {
                        if (conn.isOpen() && conn.hasBufferedData()) {
                            conn.sendPing();
                        }
                    } catch (RuntimeException e) {
                        // 连接正在关闭
                    }
                }
            }
        }, 200, 200);
        started.countDown();
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            startError = ex;
            started.countDown();
        }
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        for (Set<WebSocket> sessions : rooms.values()) {
            sessions.remove(conn);
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer buf) {
        try {
            while (buf.remaining() >= 4) {
                int type = buf.get();
                int length = (buf.get() & 0xff) << 16 | (buf.get() & 0xff) << 8 | (buf.get() & 0xff);
                byte[] body = new byte[length];
                buf.get(body);
                if (type == HANDSHAKE) {
                    JSONObject sys = new JSONObject().put("heartbeat", HEARTBEAT_SECONDS);
                    conn.send(pack(HANDSHAKE, new JSONObject().put("code", 200).put("sys", sys).toString().getBytes(StandardCharsets.UTF_8)));
                } else if (type == HEARTBEAT) {
                    // Each client heartbeat is echoed at once, and no session is ever closed for
                    // missing heartbeats, unlike a Pomelo server, which disconnects a client whose
                    // heartbeats stop for longer than its heartbeat timeout.
                    conn.send(pack(HEARTBEAT, new byte[0]));
                } else if (type == DATA) {
                    onData(conn, body);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void onData(WebSocket conn, byte[] body) throws JSONException {
        int msgType = (body[0] >> 1) & 0x7;
        int i = 1;
        int id = 0;
        if (msgType == REQUEST) {
            int shift = 0;
            int b;
            do {
                b = body[i++] & 0xff;
                id |= (b & 0x7f) << shift;
                shift += 7;
            } while ((b & 0x80) != 0);
        }
        // The route is always read as a one-byte length followed by a UTF-8 string, and the
        // route-compression bit of the flag byte is ignored, unlike Pomelo, which reads a two-byte
        // route code when that bit is set.
        int routeLength = body[i++] & 0xff;
        String route = new String(body, i, routeLength, StandardCharsets.UTF_8);
        i += routeLength;
        JSONObject msg = new JSONObject(new String(body, i, body.length - i, StandardCharsets.UTF_8));
        JSONObject answer;
        try {
            answer = handle(conn, route, msg);
        } catch (JSONException e) {     // 处理出错: 如 Pomelo, 回答 code 500
            answer = new JSONObject().put("code", 500).put("msg", e.getMessage());
        }
        if (msgType == REQUEST) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(RESPONSE << 1);
            do {
                int b = id & 0x7f;
                id >>>= 7;
                out.write(id != 0 ? b | 0x80 : b);
            } while (id != 0);
            byte[] json = answer.toString().getBytes(StandardCharsets.UTF_8);
            out.write(json, 0, json.length);
            conn.send(pack(DATA, out.toByteArray()));
        }
    }

    private JSONObject handle(WebSocket conn, String route, JSONObject msg) throws JSONException {
        JSONObject ok = new JSONObject().put("code", 200);
        switch (route) {
            case "gate.gateHandler.queryEntry":
                PomeloServer entry = connector != null ? connector : this;
                return ok.put("host", "127.0.0.1").put("port", entry.getPort());
            case "connector.entryHandler.enter":
                join(msg.getString("username"), conn);
                join(msg.getString("rid"), conn);
                return ok;
            case "connector.leaveHandler.leave":
                Set<WebSocket> room = rooms.get(msg.getString("rid"));
                if (room != null) {
                    room.remove(conn);
                }
                return ok;
            case "chat.chatHandler.send":
                String target = msg.getString("target");
                String to = "#".equals(target) ? roomOf(conn, "game_") : "*".equals(target) ? roomOf(conn, "channel_") : target;
                push(to, new JSONObject().put("messagetype", msg.getString("messagetype"))
                        .put("target", target).put("msg", msg.getString("content")));
                return ok;
            default:
                return new JSONObject().put("code", 500).put("msg", "no handler for route " + route);
        }
    }

    private void join(String room, WebSocket conn) {
        rooms.computeIfAbsent(room, k -> ConcurrentHashMap.newKeySet()).add(conn);
    }

    /** 发送者所在的以 prefix 开头的房间 */
    private String roomOf(WebSocket conn, String prefix) {
        for (Map.Entry<String, Set<WebSocket>> room : rooms.entrySet()) {
            if (room.getKey().startsWith(prefix) && room.getValue().contains(conn)) {
                return room.getKey();
            }
        }
        return null;
    }

    /** 向房间(或 user_<id>)的所有会话推送 onChat, 返回收到的会话数 */
    public int push(String room, JSONObject body) {
        Set<WebSocket> sessions = room == null ? null : rooms.get(room);
        if (sessions == null) {
            return 0;
        }
        byte[] route = "onChat".getBytes(StandardCharsets.UTF_8);
        byte[] json = body.toString().getBytes(StandardCharsets.UTF_8);
        ByteBuffer msg = ByteBuffer.allocate(2 + route.length + json.length);
        msg.put((byte) (PUSH << 1)).put((byte) route.length).put(route).put(json);
        byte[] packet = pack(DATA, msg.array());
        int count = 0;
        for (WebSocket conn : sessions) {
            if (conn.isOpen()) {
                conn.send(packet);
                count++;
            }
        }
        return count;
    }

    /** 服务器关闭房间(或 user_<id>)的所有会话, 返回关闭的会话数 */
    public int kick(String room) {
        Set<WebSocket> sessions = rooms.get(room);
        int count = 0;
        for (WebSocket conn : sessions == null ? Collections.<WebSocket>emptySet() : sessions) {
            // Sessions are closed without a kick packet first, unlike a Pomelo server, which sends
            // a kick package before it disconnects the session.
            conn.close();
            count++;
        }
        return count;
    }

    static byte[] pack(int type, byte[] body) {
        return ByteBuffer.allocate(4 + body.length).put((byte) type).put((byte) (body.length >> 16))
                .put((byte) (body.length >> 8)).put((byte) body.length).put(body).array();
    }
}
