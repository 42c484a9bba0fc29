/*
 * Sends every server request for the app through one OkHttp client. The path is appended to the
 * server base, a non-null body makes the request a POST, and Gson parses the reply text into the
 * given type. Network failures, non-2xx statuses and parse errors all go to onError. Callbacks and
 * upload progress are both posted to the main thread through one handler. Request bodies come from
 * helpers for JSON key/value pairs, whole objects and files; a file body can be wrapped to count
 * bytes as they are written.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.http.manager;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.zenlero.digital.kodakphotoframe.android.mobile.CustomApplication;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * 网络请求：OkHttp 发送，Gson 解析应答，回调总在主线程
 */
public class HttpManager {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static HttpManager instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface CallBack<T> {
        void onError(Throwable e);

        void onSuccess(T t);
    }

    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    /**
     * 服务器地址：字符串资源 server_url，系统属性 "server.url" 可覆盖（测试时指向本机的替身服务器）
     */
    private String getServerUrl() {
        // A non-null property wins, even an empty one; otherwise the string resource is read from
        // the application.
        String url = System.getProperty("server.url");
        return url != null ? url : CustomApplication.getInstance().getString(R.string.server_url);
    }

    /**
     * 键值对依次给出，如 params("userId", id, "sn", sn)，组成 JSON 请求体
     */
    public RequestBody params(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        // Expects an even count of arguments, each key followed by its value. An odd count makes
        // keyValues[i + 1] throw, and a repeated key keeps its last value.
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return json(map);
    }

    public RequestBody json(Object body) {
        return RequestBody.create(JSON, gson.toJson(body));
    }

    public static RequestBody file(File file) {
        return RequestBody.create(MediaType.parse("application/octet-stream"), file);
    }

    /**
     * 上传进度（百分比），在主线程回调
     */
    public interface ProgressListener {
        void onProgress(int percent);
    }

    /**
     * 文件请求体；listener 不为 null 时按已写出的字节报告进度
     */
    public RequestBody file(File file, ProgressListener listener) {
        RequestBody body = file(file);
        if (listener == null) {
            return body;
        }
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // At least 1, so an empty file cannot cause a division by zero.
                long length = Math.max(1, file.length());
                long written = 0;
                int reported = -1;
                try (Source source = Okio.source(file)) {
                    Buffer buffer = new Buffer();
                    // Each pass moves up to 8192 bytes from the file into the buffer and then on
                    // to the sink. For a 20000-byte file the totals reach 8192, 16384 and 20000
                    // bytes, giving 40, 81 and 100 percent.
                    for (long read; (read = source.read(buffer, 8192)) != -1; ) {
                        sink.write(buffer, read);
                        written += read;
                        int percent = (int) (written * 100 / length);
                        // Posts only when the whole-number percent changes, so many small reads do
                        // not flood the main thread.
                        if (percent != reported) {
                            reported = percent;
                            handler.post(() -> listener.onProgress(percent));
                        }
                    }
                }
            }
        };
    }

    /**
     * body 为 null 时发 GET，否则 POST；应答按 type 解析
     */
    public <T> Call request(String path, RequestBody body, Type type, CallBack<T> callBack) {
        // The path is appended with no separator, so the base must end with a slash for paths such
        // as device/bind.
        Request.Builder builder = new Request.Builder().url(getServerUrl() + path);
        if (body != null) {
            builder.post(body);
        }
        Call call = client.newCall(builder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> callBack.onError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including the status error
                // thrown below.
                try (ResponseBody responseBody = response.body()) {
                    if (!response.isSuccessful()) {
                        // Turned into an IOException so that an error status reaches onError the
                        // same way a network failure does.
                        throw new IOException("HTTP " + response.code() + " " + path);
                    }
                    T t = gson.fromJson(responseBody.string(), type);
                    handler.post(() -> callBack.onSuccess(t));
                } catch (Exception e) {
                    handler.post(() -> callBack.onError(e));
                }
            }
        });
        return call;
    }
}
