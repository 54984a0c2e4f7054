/*
 * Shared test helpers. await polls a condition every 20 ms for up to ten seconds, running queued
 * main-looper tasks between checks, and the other waits build on it. Result records a
 * DataCallBack's answer and thread, login and answerOk await Results, and awaitRealtime keeps
 * pushing until the realtime link delivers. push and kick post JSON to the server's /stub paths,
 * and get and tempFile move bytes in and out.
 */
package com.qm.gangsdk.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qm.gangsdk.core.inner.api.LoginManager;
import com.qm.gangsdk.core.inner.receiver.GangReceiverManager;
import com.qm.gangsdk.core.inner.receiver.event.HasUnreadMessageEvent;
import com.qm.gangsdk.core.outer.common.callback.DataCallBack;
import com.qm.gangsdk.core.outer.common.entity.XLUserBean;
import com.qm.gangsdk.core.outer.receiver.base.OnGangReceiverListener;
import com.qm.gangsdk.core.outer.receiver.listener.GangReceiverListener;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** Waiting on the paused main looper, callbacks that remember their answer, and the stand-in's push and kick. */
final class CoreTestSupport {

    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Main-looper tasks run only when idled here, so callbacks posted to the main thread
            // fire while the test thread waits.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The condition is checked once more after the loop, so a timeout fails with "timed out"
        // while a condition met right at the deadline still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    static XLUserBean login(String gameUserId, String nickName) throws InterruptedException {
        Result<XLUserBean> login = new Result<>();
        LoginManager.getInstance().login(gameUserId, nickName, "", "1", "剑客", null, login);
        login.await();
        assertTrue(login.msg, login.ok);
        return login.data;
    }

    /** Each call answers success on the main thread. */
    @SafeVarargs
    static void answerOk(Consumer<DataCallBack<Object>>... calls) throws InterruptedException {
        // Calls run one at a time, and each is awaited before the next starts, so their order is
        // the order the server sees them.
        for (Consumer<DataCallBack<Object>> call : calls) {
            Result<Object> answer = new Result<>();
            call.accept(answer);
            assertTrue(answer.await().msg, answer.ok && answer.onMain);
        }
    }

    /** POST /stub/push on the stand-in: returns how many sessions it reached. */
    static int push(String to, String messageType, String target, Object msg) throws Exception {
        // msg is sent as a string whatever its type, and the reply's data field is the session
        // count.
        return stub("/stub/push", new JSONObject().put("to", to).put("messagetype", messageType).put("target", target)
                .put("msg", String.valueOf(msg)));
    }

    /** POST /stub/kick: the stand-in closes the sessions of {@code to}; returns how many. */
    static int kick(String to) throws Exception {
        return stub("/stub/kick", new JSONObject().put("to", to));
    }

    private static int stub(String path, JSONObject body) throws Exception {
        // The base URL is the property GangServerFixture.start sets; writing to the output stream
        // turns the request into a POST.
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("gang.baseHost") + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        return new JSONObject(new String(get(connection), "UTF-8")).getInt("data");
    }

    /** The body of a GET (e.g. an uploaded file served back). */
    static byte[] get(String url) throws Exception {
        return get((HttpURLConnection) new URL(url).openConnection());
    }

    private static byte[] get(HttpURLConnection connection) throws Exception {
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            // Reads byte by byte until the end of the stream; an HTTP error status makes
            // getInputStream throw instead of returning a body.
            for (int b; (b = in.read()) != -1; ) {
                answer.write(b);
            }
        }
        return answer.toByteArray();
    }

    static File tempFile(byte[] content) throws Exception {
        File file = File.createTempFile("gang", ".bin");
        file.deleteOnExit();
        Files.write(file.toPath(), content);
        return file;
    }

    /**
     * Pushes HasUnreadMessage to user_<id> until its HasUnreadMessageEvent arrives: the connector's enter handler has run
     * (rooms entered, network receiver registered), so a logout in this test is clean.
     */
    static void awaitRealtime(int userId) throws InterruptedException {
        AtomicBoolean got = new AtomicBoolean();
        GangReceiverListener listener = GangReceiverManager.getInstance().register(got, (Class) HasUnreadMessageEvent.class,
                (OnGangReceiverListener<Object>) data -> got.set(true));
        try {
            await(() -> {
                try {
                    // The push is repeated on every poll rather than sent once, so a push made
                    // before the link is ready does not stall the wait.
                    push("user_" + userId, "HasUnreadMessage", "user_" + userId, "1");
                } catch (Exception e) {
                    // BooleanSupplier cannot throw checked exceptions, so a failed push becomes an
                    // AssertionError.
                    throw new AssertionError(e);
                }
                return got.get();
            });
        } finally {
            // Unregistered even on timeout, so no listener stays behind for later tests.
            GangReceiverManager.getInstance().unregister(listener);
        }
    }

    /** A DataCallBack that keeps its answer and whether it came on the main thread. */
    static final class Result<T> implements DataCallBack<T> {
        /**
         * Written last in finish; because it is volatile, a thread that sees it true also sees ok,
         * data, msg and onMain.
         */
        volatile boolean done;
        boolean ok;
        boolean onMain;
        T data;
        String msg;

        @Override
        public void onSuccess(int code, String msg, T data) {
            this.ok = true;
            this.data = data;
            finish(msg);
        }

        @Override
        public void onFail(String msg) {
            finish(msg);
        }

        private void finish(String msg) {
            this.msg = msg;
            onMain = Looper.myLooper() == Looper.getMainLooper();
            done = true;
        }

        Result<T> await() throws InterruptedException {
            // Returns this so a caller can read fields in one expression, as in
            // result.await().msg.
            CoreTestSupport.await(() -> done);
            return this;
        }
    }
}
