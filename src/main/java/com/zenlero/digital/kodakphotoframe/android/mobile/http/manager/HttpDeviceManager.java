/*
 * Builds the frame-related requests and passes them to HttpManager, which posts each one to the
 * given server path and parses the reply into the Result type chosen here. Most calls send a JSON
 * body built from key/value pairs. Uploads send a multipart form and return the OkHttp Call so the
 * caller can cancel it. Every callback runs on the main thread, posted by HttpManager's handler.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.http.manager;

import com.google.gson.reflect.TypeToken;
import com.zenlero.digital.common.photoframe.bean.BindPair;
import com.zenlero.digital.common.photoframe.bean.CloudFileItemInfo;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.bean.Result;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 相框相关请求：绑定、解绑、文件、空间兑换
 */
public class HttpDeviceManager {

    /**
     * Built once and shared by the calls whose reply carries an integer. The anonymous TypeToken
     * subclass keeps the generic type that erasure would otherwise lose.
     */
    private static final Type INTEGER = new TypeToken<Result<Integer>>() {
    }.getType();
    private static HttpDeviceManager instance;
    private final HttpManager http = HttpManager.getInstance();

    public static synchronized HttpDeviceManager getInstance() {
        if (instance == null) {
            instance = new HttpDeviceManager();
        }
        return instance;
    }

    /**
     * 用相框的绑定码绑定
     */
    public void bindDevice(String userId, String code, HttpManager.CallBack<Result<BindPair>> callBack) {
        http.request("device/bind", http.params("userId", userId, "code", code),
                new TypeToken<Result<BindPair>>() {
                }.getType(), callBack);
    }

    public void deleteDevice(String userId, String sn, HttpManager.CallBack<Result<Integer>> callBack) {
        http.request("device/unbind", http.params("userId", userId, "sn", sn), INTEGER, callBack);
    }

    public void queryFiles(String userId, String sn, HttpManager.CallBack<Result<List<CloudFileItemInfo>>> callBack) {
        http.request("file/list", http.params("userId", userId, "sn", sn),
                new TypeToken<Result<List<CloudFileItemInfo>>>() {
                }.getType(), callBack);
    }

    /**
     * 按 resourceAddress 删除相框上的文件
     */
    public void deleteFiles(String userId, String sn, String[] resourceAddresses, HttpManager.CallBack<Result<Integer>> callBack) {
        // Gson writes the address array into the body as a JSON array.
        http.request("file/delete", http.params("userId", userId, "sn", sn, "addresses", resourceAddresses), INTEGER, callBack);
    }

    /**
     * type：1 图片，3 视频；thumbnail 可为 null。返回的 Call 可用于取消上传
     */
    public Call uploadFile(String userId, String sn, int type, File file, File thumbnail, String tag,
                           HttpManager.CallBack<Result<CloudFileItemInfo>> callBack) {
        // Delegates with no progress listener, so the file part is the plain file body.
        return uploadFile(userId, sn, type, file, thumbnail, tag, null, callBack);
    }

    /**
     * 同上，progressListener 报告 file 的上传进度
     */
    public Call uploadFile(String userId, String sn, int type, File file, File thumbnail, String tag,
                           HttpManager.ProgressListener progressListener,
                           HttpManager.CallBack<Result<CloudFileItemInfo>> callBack) {
        // The file part is the only one that reports progress; the thumbnail below is sent as a
        // plain body.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("userId", userId)
                .addFormDataPart("sn", sn)
                .addFormDataPart("type", String.valueOf(type))
                .addFormDataPart("file", file.getName(), http.file(file, progressListener));
        // Optional parts are left out entirely rather than sent empty.
        if (thumbnail != null) {
            builder.addFormDataPart("thumbnail", thumbnail.getName(), HttpManager.file(thumbnail));
        }
        if (tag != null) {
            builder.addFormDataPart("tag", tag);
        }
        return http.request("file/upload", builder.build(),
                new TypeToken<Result<CloudFileItemInfo>>() {
                }.getType(), callBack);
    }

    /**
     * 空间兑换码：body 为 TrafficExchangeActivity 组好的签名请求
     */
    public void newTrafficExchange(RequestBody body, HttpManager.CallBack<Result> callBack) {
        // The raw Result class gives obj no type, so Gson maps it to its defaults, such as maps
        // for objects and doubles for numbers.
        http.request("space/exchange", body, Result.class, callBack);
    }
}
