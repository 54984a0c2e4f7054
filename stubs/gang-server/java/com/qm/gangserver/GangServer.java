/*
 * Stand-in for the game's server, which can't be had here: its HTTP API (encrypted with the game
 * config's client_key, as ../shared/PROTOCOL.md says), file upload, and its Pomelo realtime server
 * (a gate and a connector). Data come from stubs/gang-server/data.json (system property gang.server.data).
 * Started in-process by the tests, or standalone with main() (see README.md).
 */
package com.qm.gangserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class GangServer {

    private static final String API = "/gangsdk/api/";

    private GangApi api;
    private HttpServer http;
    private PomeloServer gate;
    private PomeloServer connector;
    private Path files;
    private final AtomicInteger uploads = new AtomicInteger();

    /** 启动 HTTP 服务和 Pomelo 网关 (端口 0 为任意空闲端口); connector 用自己的空闲端口 */
    public static GangServer start(int httpPort, int gatePort) throws IOException {
        GangServer server = new GangServer();
        Path data = Paths.get(System.getProperty("gang.server.data", "stubs/gang-server/data.json"));
        try {
            server.api = new GangApi(new JSONObject(new String(Files.readAllBytes(data), StandardCharsets.UTF_8)));
        } catch (JSONException e) {
            throw new IOException("bad data file " + data, e);
        }
        server.files = Files.createTempDirectory("gang-server-files");
        server.connector = new PomeloServer(0, null).startAndWait();
        server.gate = new PomeloServer(gatePort, server.connector).startAndWait();
        server.http = HttpServer.create(new InetSocketAddress(httpPort), 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    public int getHttpPort() {
        return http.getAddress().getPort();
    }

    public int getGatePort() {
        return gate.getPort();
    }

    public void stop() {
        http.stop(0);
        try {
            gate.stop(1000);
            connector.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void main(String[] args) throws IOException {
        GangServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? Integer.parseInt(args[1]) : 3014);
        System.out.println("Gang server stand-in: HTTP on port " + server.getHttpPort() + ", Pomelo gate on "
                + server.getGatePort() + ", connector on " + server.connector.getPort());
        System.out.println("Run the SDK with -Dgang.baseHost=http://127.0.0.1:" + server.getHttpPort()
                + " -Dgang.wsUrl=ws://127.0.0.1:" + server.getGatePort());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        byte[] body = readAll(exchange.getRequestBody());
        try {
            if (path.startsWith("/files/")) {
                Path file = files.resolve(Paths.get(path.substring(7)).getFileName().toString());
                if (Files.exists(file)) {
                    String type = URLConnection.guessContentTypeFromName(file.toString());
                    reply(exchange, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(file));
                } else {
                    reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            JSONObject answer;
            if (path.equals("/stub/push")) {
                answer = push(new JSONObject(new String(body, StandardCharsets.UTF_8)));
            } else if (path.equals(API + "file/FileUpload")) {
                answer = upload(exchange, body);
            } else if (path.startsWith(API)) {
                answer = call(path.substring(path.lastIndexOf('/') + 1), form(body));
            } else {
                answer = GangApi.fail("no such path " + path);
            }
            reply(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            reply(exchange, 500, "application/json; charset=utf-8", GangApi.fail(String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** 带 json 参数的是加密调用: 用 client_key 解密参数, 加密回答; 其余明文 */
    private JSONObject call(String service, Map<String, String> form) throws Exception {
        if (!form.containsKey("json")) {
            return api.answer(service, new JSONObject(form));
        }
        JSONObject params;
        try {
            params = new JSONObject(new String(des(Cipher.DECRYPT_MODE, Base64.getMimeDecoder().decode(form.get("json"))),
                    StandardCharsets.UTF_8));
        } catch (Exception e) {
            return GangApi.fail("参数解密失败");
        }
        byte[] answer = api.answer(service, params).toString().getBytes(StandardCharsets.UTF_8);
        return new JSONObject().put("json", Base64.getEncoder().encodeToString(des(Cipher.ENCRYPT_MODE, answer)));
    }

    /** DES (DES/ECB/PKCS5Padding), 密钥为 client_key 的前 8 字节, 不足补 0 (同 DesCipher) */
    private byte[] des(int mode, byte[] data) throws Exception {
        byte[] key = new byte[8];
        byte[] keyBytes = api.clientKey().getBytes(StandardCharsets.UTF_8);
        System.arraycopy(keyBytes, 0, key, 0, Math.min(8, keyBytes.length));
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(mode, new SecretKeySpec(key, "DES"));
        return cipher.doFinal(data);
    }

    /** multipart/form-data 的 file 部分存下来, 回答它的 url */
    private JSONObject upload(HttpExchange exchange, byte[] body) throws Exception {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+).*", "$1");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int part = text.indexOf("name=\"file\"");
        if (part < 0 || !text.contains("filename=\"")) {
            return GangApi.fail("no file part");
        }
        int nameAt = text.indexOf("filename=\"", part) + 10;
        String fileName = Paths.get(text.substring(nameAt, text.indexOf('"', nameAt))).getFileName().toString();
        int start = text.indexOf("\r\n\r\n", part) + 4;
        int end = text.indexOf("\r\n" + boundary, start);
        String stored = uploads.incrementAndGet() + "_" + fileName;
        Files.write(files.resolve(stored), text.substring(start, end).getBytes(StandardCharsets.ISO_8859_1));
        String url = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/" + stored;
        return GangApi.ok(new JSONObject().put("url", url));
    }

    /** POST /stub/push {"to","messagetype","msg","target"}: 推送 onChat 给 to 的会话 */
    private JSONObject push(JSONObject request) throws Exception {
        String to = request.getString("to");
        JSONObject body = new JSONObject().put("messagetype", request.optString("messagetype"))
                .put("target", request.optString("target", to))
                .put("msg", URLEncoder.encode(request.optString("msg"), "UTF-8"));
        return GangApi.ok(connector.push(to, body));
    }

    private static Map<String, String> form(byte[] body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
