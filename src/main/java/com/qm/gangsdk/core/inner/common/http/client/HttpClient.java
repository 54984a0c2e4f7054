/*
 * Sends POST requests on a shared thread pool and reports back on the main looper. request
 * form-encodes parameters and upload wraps one file in a multipart body; both hand the bytes to
 * execute. execute posts onBefore and connects on a worker thread. It then lets requestHook
 * rewrite the response text, parses the code/msg/data envelope and converts data to the callback's
 * declared type argument. Every outcome, including failures while building the body, reaches the
 * callback through post as onSuccess or onError.
 */
package com.qm.gangsdk.core.inner.common.http.client;

import android.os.Handler;
import android.os.Looper;

import com.qm.gangsdk.core.outer.common.utils.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网络请求：后台线程 POST，主线程回调
 */
public class HttpClient {

    /**
     * Shared by all instances; cached threads are created on demand, so concurrent requests run in
     * parallel.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Optional; when set, it replaces the parameters before encoding and the raw response text
     * before parsing. It is read again on the worker thread, so changing it mid-request affects
     * that request's response.
     */
    public HttpRequestHook requestHook;

    public static HttpClient newInstance() {
        return new HttpClient();
    }

    /**
     * 表单 POST
     */
    public void request(String url, Map params, final HttpCallBack callBack) {
        // The hook's returned map is encoded instead of params; a null map throws below and is
        // reported as onError.
        Map map = requestHook != null ? requestHook.handleRequest(params) : params;
        StringBuilder body = new StringBuilder();
        try {
            Iterator<Map.Entry> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = iterator.next();
                Object value = entry.getValue();
                // Null values are dropped, so their key is absent from the body rather than sent
                // empty.
                if (value == null) {
                    continue;
                }
                // Nested maps and collections are sent as JSON text; for example, key ids with the
                // list [1,2] becomes ids=%5B1%2C2%5D.
                if (value instanceof Map) {
                    value = new JSONObject((Map) value);
                } else if (value instanceof Collection) {
                    value = new JSONArray((Collection) value);
                }
                // The separator goes before every pair but the first, so skipped nulls never leave
                // a stray &.
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
            }
            execute(url, "application/x-www-form-urlencoded; charset=UTF-8", body.toString().getBytes("UTF-8"), callBack);
        } catch (Exception e) {
            // Encoding failures reach onError on the main thread without onBefore having been
            // posted.
            post(callBack, null, e);
        }
    }

    /**
     * multipart/form-data 上传一个文件（字段 file）
     */
    public void upload(String url, String path, String fileName, HttpCallBack callBack) {
        // The boundary is derived from the current millisecond.
        String boundary = "----GangSDK" + System.currentTimeMillis();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // A single part named file: header lines, a blank line, the raw file bytes, then the
            // closing boundary with its trailing --.
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            // copy reads the file to its end and closes it.
            copy(new FileInputStream(new File(path)), out);
            out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
            execute(url, "multipart/form-data; boundary=" + boundary, out.toByteArray(), callBack);
        } catch (Exception e) {
            // A missing or unreadable file ends up here as onError.
            post(callBack, null, e);
        }
    }

    private void execute(final String url, final String contentType, final byte[] body, final HttpCallBack callBack) {
        // onBefore is queued on the main looper before the worker starts, so it runs ahead of the
        // result callback, which is posted later to the same queue.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onBefore();
            }
        });
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Connecting and reading get 15 s each; a timeout surfaces as onError.
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", contentType);
                    OutputStream out = connection.getOutputStream();
                    out.write(body);
                    out.close();
                    ByteArrayOutputStream result = new ByteArrayOutputStream();
                    // getInputStream throws for HTTP error statuses, so those arrive as onError
                    // rather than as a parsed response.
                    copy(connection.getInputStream(), result);
                    String text = result.toString("UTF-8");
                    if (requestHook != null) {
                        text = requestHook.handleResponse(text);
                    }
                    Logger.d("响应: " + url + " " + text);
                    // Non-JSON text throws JSONException and goes to onError.
                    JSONObject json = new JSONObject(text);
                    HttpResponse response = new HttpResponse();
                    // A missing code reads as 0 and a missing msg as null; message mirrors msg.
                    response.code = json.optInt("code");
                    response.msg = json.optString("msg", null);
                    response.message = response.msg;
                    // data is converted to the callback's T. A callback implementing
                    // HttpCallBack<List<XLGangInfoBean>> gets a List of beans; one declared
                    // without a type argument gets the JSON value unchanged.
                    response.data = XLHttpAutoBean.convertValue(json.opt("data"), dataType(callBack));
                    post(callBack, response, null);
                } catch (Exception e) {
                    post(callBack, null, e);
                }
            }
        });
    }

    /**
     * The single delivery path to the main thread: a non-null error goes to onError, otherwise
     * onSuccess receives response.
     */
    private static void post(final HttpCallBack callBack, final HttpResponse response, final Exception error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    callBack.onError(error);
                } else {
                    callBack.onSuccess(response);
                }
            }
        });
    }

    /**
     * 回调的泛型参数，如 HttpCallBack<List<XLGangInfoBean>>；未指定时为 Object
     */
    private static Type dataType(HttpCallBack callBack) {
        // Only interfaces implemented directly by the callback's own class are inspected. A class
        // that gets HttpCallBack through a superclass or a subinterface yields Object.class, so
        // its data stays raw JSON.
        for (Type type : callBack.getClass().getGenericInterfaces()) {
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == HttpCallBack.class) {
                // If T is itself a type variable, that variable is returned, and convertValue then
                // passes the value through unconverted.
                return ((ParameterizedType) type).getActualTypeArguments()[0];
            }
        }
        return Object.class;
    }

    private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        // Copies in 8 KB chunks until end of stream, then closes the input; the output is left
        // open.
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
    }
}
