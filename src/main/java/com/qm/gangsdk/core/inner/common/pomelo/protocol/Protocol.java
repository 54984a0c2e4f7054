/*
 * Encodes and decodes Pomelo's two layers. A package has a one-byte type and a 24-bit big-endian
 * body length. Inside a data package, a message has a flag byte, an optional varint id, an
 * optional route and a UTF-8 JSON body. Requests and responses carry an id, and every type except
 * responses carries a route. PomeloConnection wraps each outgoing message in a package and unwraps
 * each incoming package before decoding its message.
 */
package com.qm.gangsdk.core.inner.common.pomelo.protocol;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * Pomelo 协议编解码
 * package: 1 字节类型 + 3 字节长度 + body；message: flag + id(varint) + route + JSON body
 */
public class Protocol {
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Package types, written as the first byte of each package.
     */
    public static final int PKG_HANDSHAKE = 1;
    public static final int PKG_HANDSHAKE_ACK = 2;
    public static final int PKG_HEARTBEAT = 3;
    public static final int PKG_DATA = 4;
    public static final int PKG_KICK = 5;

    /**
     * Message types, stored in the flag byte shifted left by one.
     */
    public static final int MSG_REQUEST = 0;
    public static final int MSG_NOTIFY = 1;
    public static final int MSG_RESPONSE = 2;
    public static final int MSG_PUSH = 3;

    public static byte[] encodePackage(int type, byte[] body) {
        // Four header bytes, then the body; a 300-byte body gets the length bytes 0x00 0x01 0x2C.
        ByteBuffer buffer = ByteBuffer.allocate(4 + body.length);
        buffer.put((byte) type);
        buffer.put((byte) (body.length >> 16)).put((byte) (body.length >> 8)).put((byte) body.length);
        buffer.put(body);
        return buffer.array();
    }

    /**
     * 从 buffer 中读出一个 package (一帧可能含多个)
     */
    public static Package decodePackage(ByteBuffer buffer) {
        // The type byte is sign-extended, which leaves types 1 to 5 unchanged. The length bytes
        // are masked to unsigned before they are combined, and a truncated package throws
        // BufferUnderflowException.
        int type = buffer.get();
        int length = (buffer.get() & 0xff) << 16 | (buffer.get() & 0xff) << 8 | (buffer.get() & 0xff);
        byte[] body = new byte[length];
        buffer.get(body);
        return new Package(type, body);
    }

    public static byte[] encodeMessage(int type, int id, String route, String body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Shifting leaves bit 0 clear: a request gets flag 0 and a response flag 4.
        out.write(type << 1);
        if (type == MSG_REQUEST || type == MSG_RESPONSE) {
            // varint: 每字节 7 位，低位在前，除最后一字节外最高位置 1
            do {
                // Id 300 is written as 0xAC 0x02: the low seven bits 0x2C with the continuation
                // bit set, then 0x02.
                int b = id & 0x7f;
                id >>>= 7;
                out.write(id != 0 ? b | 0x80 : b);
            } while (id != 0);
        }
        // Responses omit the route; for other types its length takes one byte, so a route must fit
        // in 255 UTF-8 bytes.
        if (type != MSG_RESPONSE) {
            byte[] routeBytes = route.getBytes(UTF_8);
            out.write(routeBytes.length);
            out.write(routeBytes, 0, routeBytes.length);
        }
        // The body runs to the end of the message with no length prefix.
        byte[] bodyBytes = body.getBytes(UTF_8);
        out.write(bodyBytes, 0, bodyBytes.length);
        return out.toByteArray();
    }

    public static Message decodeMessage(byte[] bytes) throws JSONException {
        int offset = 0;
        // Bits 1 to 3 of the flag give the type, and bit 0 is ignored.
        int type = (bytes[offset++] >> 1) & 0x07;
        int id = 0;
        if (type == MSG_REQUEST || type == MSG_RESPONSE) {
            int b;
            int shift = 0;
            do {
                // The inverse of the varint encoding: 0xAC 0x02 gives 0x2C | 2 << 7 = 300.
                b = bytes[offset++] & 0xff;
                id |= (b & 0x7f) << shift;
                shift += 7;
            } while ((b & 0x80) != 0);
        }
        String route = null;
        if (type != MSG_RESPONSE) {
            int length = bytes[offset++] & 0xff;
            route = new String(bytes, offset, length, UTF_8);
            offset += length;
        }
        // Everything after the route is the body, which must be a JSON object or decoding throws
        // JSONException.
        String body = new String(bytes, offset, bytes.length - offset, UTF_8);
        return new Message(type, id, route, new JSONObject(body));
    }

    /**
     * A raw package: its type and its undecoded body.
     */
    public static class Package {
        private final int type;
        private final byte[] body;

        public Package(int type, byte[] body) {
            this.type = type;
            this.body = body;
        }

        public int getType() {
            return type;
        }

        public byte[] getBody() {
            return body;
        }
    }

    /**
     * A decoded message; route is null for responses, and id is 0 for notify and push.
     */
    public static class Message {
        private final int type;
        private final int id;
        private final String route;
        private final JSONObject body;

        public Message(int type, int id, String route, JSONObject body) {
            this.type = type;
            this.id = id;
            this.route = route;
            this.body = body;
        }

        public int getType() {
            return type;
        }

        public int getId() {
            return id;
        }

        // 每次返回同一个对象 (PomeloClient 会改写其中的 msg)
        public JSONObject getBody() {
            return body;
        }

        @Override
        public String toString() {
            return "Message{type=" + type + ", id=" + id + ", route=" + route + ", body=" + body + "}";
        }
    }
}
