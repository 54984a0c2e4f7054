/*
 * Runs the Pomelo protocol over a Java-WebSocket client. connect opens the socket and onOpen sends
 * the handshake. The server's reply is acknowledged, starts the heartbeat and marks the connection
 * connected before onHandshakeSuccessHandler fires. request frames a JSON body under a fresh id
 * and keeps its handler until the matching response arrives; other data messages go to
 * onDataHandler. Socket callbacks, the heartbeat timer and callers run on different threads, hence
 * the volatile flags and the concurrent callback map.
 */
package com.qm.gangsdk.core.inner.common.pomelo.client;

import com.qm.gangsdk.core.inner.common.pomelo.exception.PomeloException;
import com.qm.gangsdk.core.inner.common.pomelo.protocol.Protocol;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Pomelo 客户端连接 (Java-WebSocket)：握手、心跳、请求/应答、推送
 */
public class PomeloConnection {
    /**
     * The handshake body sent on open; its user section is empty.
     */
    private static final String HANDSHAKE = "{\"sys\":{\"type\":\"java-websocket\",\"version\":\"0.0.1\"},\"user\":{}}";

    private final WebSocketClient socket;
    /**
     * Incremented before use, so the first request id is 1.
     */
    private final AtomicInteger requestId = new AtomicInteger();
    /**
     * Pending response handlers by request id; an entry is removed when its response arrives and
     * stays if none ever does.
     */
    private final Map<Integer, OnDataHandler> callbacks = new ConcurrentHashMap<>();
    /**
     * connecting is true from connect until handshake success or close; connected becomes true
     * only after a successful handshake.
     */
    private volatile boolean connecting;
    private volatile boolean connected;
    private Timer heartbeatTimer;

    private OnHandshakeSuccessHandler onHandshakeSuccessHandler;
    private OnErrorHandler onErrorHandler;
    private OnCloseHandler onCloseHandler;
    private OnDataHandler onDataHandler;

    public PomeloConnection(URI uri) {
        socket = new WebSocketClient(uri) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                // Runs on the socket's thread as soon as the WebSocket opens; requests are refused
                // until the server's handshake reply has been processed.
                send(Protocol.encodePackage(Protocol.PKG_HANDSHAKE, HANDSHAKE.getBytes(Protocol.UTF_8)));
            }

            @Override
            public void onMessage(String message) {
                // Pomelo 只用二进制帧
            }

            @Override
            public void onMessage(ByteBuffer bytes) {
                // One frame may hold several packages, so decoding repeats until the buffer is
                // used up; each decodePackage advances past one package.
                while (bytes.hasRemaining()) {
                    processPackage(Protocol.decodePackage(bytes));
                }
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                // Both flags drop before the handler runs, so isConnected is already false inside
                // onClose.
                connecting = false;
                connected = false;
                if (heartbeatTimer != null) {
                    // Stops the heartbeats; a connection that never completed the handshake has no
                    // timer.
                    heartbeatTimer.cancel();
                }
                if (onCloseHandler != null) {
                    onCloseHandler.onClose(code, reason, remote);
                }
            }

            @Override
            public void onError(Exception ex) {
                if (onErrorHandler != null) {
                    onErrorHandler.onError(ex);
                }
            }
        };
    }

    public void connect() {
        connecting = true;
        // Returns at once; the outcome arrives later through the handshake, error and close
        // handlers.
        socket.connect();
    }

    public void close() {
        socket.close();
    }

    public boolean isConnected() {
        // The socket is also checked, so a closing socket reads as disconnected before onClose has
        // run.
        return connected && socket.isOpen();
    }

    public boolean isConnecting() {
        return connecting;
    }

    public void request(String route, String jsonBody, OnDataHandler handler) throws PomeloException {
        if (!isConnected()) {
            throw new PomeloException("pomelo not connected");
        }
        try {
            // The body must parse as a JSON object; "[1]" or "hello" are rejected before an id is
            // taken.
            new JSONObject(jsonBody);
        } catch (JSONException e) {
            throw new PomeloException("body is not json: " + jsonBody);
        }
        int id = requestId.incrementAndGet();
        if (handler != null) {
            // A null handler sends the request untracked, so its response is dropped.
            callbacks.put(id, handler);
        }
        // Encoded as a request message (flag, varint id, route, body) inside a data package.
        socket.send(Protocol.encodePackage(Protocol.PKG_DATA, Protocol.encodeMessage(Protocol.MSG_REQUEST, id, route, jsonBody)));
    }

    private void processPackage(Protocol.Package pkg) {
        try {
            switch (pkg.getType()) {
                case Protocol.PKG_HANDSHAKE:
                    onHandshake(new JSONObject(new String(pkg.getBody(), Protocol.UTF_8)));
                    break;
                case Protocol.PKG_DATA:
                    // A body that is not a JSON object throws here and is reported to
                    // onErrorHandler.
                    Protocol.Message message = Protocol.decodeMessage(pkg.getBody());
                    // 应答按 id 找回调，其余为服务器推送
                    OnDataHandler handler = message.getType() == Protocol.MSG_RESPONSE ? callbacks.remove(message.getId()) : onDataHandler;
                    // Responses with no pending handler, and pushes while no onDataHandler is set,
                    // are dropped.
                    if (handler != null) {
                        handler.onData(message);
                    }
                    break;
                // A kick closes the socket, which then runs onClose.
                case Protocol.PKG_KICK:
                    socket.close();
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            if (onErrorHandler != null) {
                onErrorHandler.onError(e);
            }
        }
    }

    private void onHandshake(JSONObject response) throws JSONException {
        // Any code other than 200, including a missing one, fails the handshake: the error handler
        // is told and the socket closed.
        if (response.optInt("code") != 200) {
            if (onErrorHandler != null) {
                onErrorHandler.onError(new PomeloException("handshake failed: " + response));
            }
            socket.close();
            return;
        }
        // The empty ack completes the handshake on the client side before any heartbeat is
        // scheduled.
        socket.send(Protocol.encodePackage(Protocol.PKG_HANDSHAKE_ACK, new byte[0]));
        // The server gives seconds, so heartbeat 25 gives 25000 ms, and a missing or zero value
        // schedules nothing. A reply without sys throws; processPackage reports it, and the
        // connection stays unconnected.
        long interval = response.getJSONObject("sys").optInt("heartbeat") * 1000L;
        if (interval > 0) {
            // A daemon timer, so it does not keep the process alive; the first heartbeat goes out
            // one interval after the handshake.
            heartbeatTimer = new Timer(true);
            heartbeatTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (socket.isOpen()) {
                        socket.send(Protocol.encodePackage(Protocol.PKG_HEARTBEAT, new byte[0]));
                    }
                }
            }, interval, interval);
        }
        // Set only after the ack and the timer, so request cannot send before the handshake has
        // been acknowledged.
        connected = true;
        connecting = false;
        if (onHandshakeSuccessHandler != null) {
            onHandshakeSuccessHandler.onSuccess(this, response);
        }
    }

    public void setOnHandshakeSuccessHandler(OnHandshakeSuccessHandler onHandshakeSuccessHandler) {
        this.onHandshakeSuccessHandler = onHandshakeSuccessHandler;
    }

    public void setOnErrorHandler(OnErrorHandler onErrorHandler) {
        this.onErrorHandler = onErrorHandler;
    }

    public void setOnCloseHandler(OnCloseHandler onCloseHandler) {
        this.onCloseHandler = onCloseHandler;
    }

    public void setOnDataHandler(OnDataHandler onDataHandler) {
        this.onDataHandler = onDataHandler;
    }
}
