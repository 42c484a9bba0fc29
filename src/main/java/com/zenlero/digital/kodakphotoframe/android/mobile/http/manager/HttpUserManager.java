/*
 * Builds the account requests: login, registration, email captcha, password reset, profile read
 * and update, push id registration and the app version check. Each call picks a path and a reply
 * type and hands them to HttpManager. The body is JSON from key/value pairs or a whole object, a
 * multipart form for the profile update, or nothing for the GET version check. Replies arrive on
 * the main thread.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.http.manager;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.zenlero.digital.common.photoframe.bean.UserInfo;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.bean.Result;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.bean.UpdateVersionInfo;

import java.io.File;
import java.lang.reflect.Type;

import okhttp3.MultipartBody;

/**
 * 账号相关请求
 */
public class HttpUserManager {

    /**
     * These are shared parse types; the anonymous TypeToken subclass keeps the generic argument at
     * runtime.
     */
    private static final Type USER = new TypeToken<Result<UserInfo>>() {
    }.getType();
    private static final Type STRING = new TypeToken<Result<String>>() {
    }.getType();
    private static HttpUserManager instance;
    private final HttpManager http = HttpManager.getInstance();

    public static synchronized HttpUserManager getInstance() {
        if (instance == null) {
            instance = new HttpUserManager();
        }
        return instance;
    }

    /**
     * account 为邮箱或手机号
     */
    public void login(String account, String password, HttpManager.CallBack<Result<UserInfo>> callBack) {
        http.request("user/login", http.params("account", account, "password", password), USER, callBack);
    }

    public void register(UserInfo userInfo, HttpManager.CallBack<Result<UserInfo>> callBack) {
        // Gson serializes the whole UserInfo object as the body, so its field names become the
        // JSON keys.
        http.request("user/register", http.json(userInfo), USER, callBack);
    }

    public void emailCaptcha(String email, HttpManager.CallBack<Result<String>> callBack) {
        http.request("user/emailCaptcha", http.params("email", email), STRING, callBack);
    }

    public void emailCaptchaCheck(String email, String code, HttpManager.CallBack<Result<String>> callBack) {
        http.request("user/emailCaptchaCheck", http.params("email", email, "code", code), STRING, callBack);
    }

    public void resetPassByEmail(String email, String pass, HttpManager.CallBack<Result<String>> callBack) {
        http.request("user/resetPassByEmail", http.params("email", email, "password", pass), STRING, callBack);
    }

    public void resetPassByCellNumber(String phone, String pass, HttpManager.CallBack<Result<String>> callBack) {
        // The phone number goes under the key cellNumber.
        http.request("user/resetPassByCellNumber", http.params("cellNumber", phone, "password", pass), STRING, callBack);
    }

    /**
     * 用户信息，含已绑定的相框
     */
    public void queryUserInfo(String userId, HttpManager.CallBack<Result<UserInfo>> callBack) {
        http.request("user/info", http.params("userId", userId), USER, callBack);
    }

    /**
     * 上传昵称和头像；avatarPath 为空时只改昵称
     */
    public void updateUserInfo(UserInfo userInfo, String avatarPath, String nickName, HttpManager.CallBack<Result<UserInfo>> callBack) {
        // userId is the one part always present in the form.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("userId", userInfo.getId());
        // An empty or null nickName or avatarPath is left out, so with neither given the form
        // carries only userId.
        if (!TextUtils.isEmpty(nickName)) {
            builder.addFormDataPart("nickName", nickName);
        }
        if (!TextUtils.isEmpty(avatarPath)) {
            File avatar = new File(avatarPath);
            // Sent as octet-stream under the file's own name, with no progress reported.
            builder.addFormDataPart("avatar", avatar.getName(), HttpManager.file(avatar));
        }
        http.request("user/update", builder.build(), USER, callBack);
    }

    public void updateJPushId(String userId, String jpushId, HttpManager.CallBack<Result<String>> callBack) {
        http.request("user/jpush", http.params("userId", userId, "jpushId", jpushId), STRING, callBack);
    }

    public void checkNewVersion(HttpManager.CallBack<UpdateVersionInfo> callBack) {
        // A null body makes this a GET, and the reply is parsed straight into UpdateVersionInfo
        // rather than a Result.
        http.request("app/version", null, UpdateVersionInfo.class, callBack);
    }
}
