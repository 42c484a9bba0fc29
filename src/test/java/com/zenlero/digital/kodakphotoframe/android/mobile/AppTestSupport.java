package com.zenlero.digital.kodakphotoframe.android.mobile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.os.*;
import com.zenlero.digital.common.photoframe.bean.*;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.bean.*;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.manager.*;
import java.lang.reflect.*;
import java.util.*;
import java.util.concurrent.locks.LockSupport;
import java.util.function.*;
import standin.*;

/** Test helpers: server stand-in, waiting, users, frames. */
public final class AppTestSupport {

    /** A frame of stubs/server/frames.json */
    public static final String FRAME_CODE = "K7Q2M9X4T", FRAME_SN = "PF10A0000001", PASSWORD = "secret12";
    private static ServerStandIn server;
    private static int users;

    /** Starts the stand-in once (free port); sets server.url. */
    public static synchronized ServerStandIn startServer() {
        try {
            if (server == null) server = ServerStandIn.start(0);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        System.setProperty("server.url", server.getBaseUrl());
        return server;
    }

    /** Idles the main looper until the condition holds; fails after ~10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            LockSupport.parkNanos(10000000L);
        }
    }

    /** Runs one http call; returns what reached onSuccess. */
    @SuppressWarnings("unchecked")
    public static <T> T await(Consumer<HttpManager.CallBack<T>> call) {
        List<Object[]> calls = new ArrayList<>();
        call.accept(recorder(HttpManager.CallBack.class, calls));
        Object[] answer = next(calls);
        if (answer[0].equals("onError")) throw new AssertionError((Throwable) answer[1]);
        return (T) answer[1];
    }

    /** A new user (phone, PASSWORD). */
    public static UserInfo signUp() {
        startServer();
        UserInfo user = new UserInfo();
        user.setCellNumber("1380013" + (1000 + ++users));
        user.setPassword(PASSWORD);
        Result<UserInfo> result = await(cb -> HttpUserManager.getInstance().register(user, cb));
        assertTrue(result.getMessage(), result.isSuccess());
        return result.getObj();
    }

    /** Binds a frame by code; returns its serial. */
    public static String bindFrame(String userId, String code) {
        return AppTestSupport.<Result<BindPair>>await(cb -> HttpDeviceManager.getInstance().bindDevice(userId, code, cb))
                .getObj().getDevice_sn();
    }

    /** A view that records each call as {method name, arguments...}. */
    public static <V> V recorder(Class<V> view, List<Object[]> calls) {
        return view.cast(Proxy.newProxyInstance(view.getClassLoader(), new Class<?>[]{view}, (proxy, method, args) -> {
            Object[] call = new Object[1 + (args == null ? 0 : args.length)];
            call[0] = method.getName();
            if (args != null) System.arraycopy(args, 0, call, 1, args.length);
            calls.add(call);
            return null;
        }));
    }

    /** Takes the next call a recorder got, waiting for it. */
    public static Object[] next(List<Object[]> calls) {
        waitFor(() -> !calls.isEmpty());
        return calls.remove(0);
    }
}
