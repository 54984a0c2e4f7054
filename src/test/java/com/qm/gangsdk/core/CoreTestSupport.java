package com.qm.gangsdk.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qm.gangsdk.core.inner.api.LoginManager;
import com.qm.gangsdk.core.outer.common.callback.DataCallBack;
import com.qm.gangsdk.core.outer.common.entity.XLUserBean;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

/** Waiting on the paused main looper, callbacks that remember their answer, and the stand-in's push. */
final class CoreTestSupport {

    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    static XLUserBean login(String gameUserId, String nickName) throws InterruptedException {
        Result<XLUserBean> login = new Result<>();
        LoginManager.getInstance().login(gameUserId, nickName, "", "1", "剑客", null, login);
        login.await();
        assertTrue(login.msg, login.ok);
        return login.data;
    }

    /** POST /stub/push on the stand-in: returns how many sessions it reached. */
    static int push(String to, String messageType, String target, JSONObject msg) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("gang.baseHost") + "/stub/push").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(new JSONObject().put("to", to).put("messagetype", messageType).put("target", target)
                    .put("msg", msg.toString()).toString().getBytes("UTF-8"));
        }
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            for (int b; (b = in.read()) != -1; ) {
                answer.write(b);
            }
        }
        return new JSONObject(answer.toString("UTF-8")).getInt("data");
    }

    /** A DataCallBack that keeps its answer and whether it came on the main thread. */
    static final class Result<T> implements DataCallBack<T> {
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
            CoreTestSupport.await(() -> done);
            return this;
        }
    }
}
