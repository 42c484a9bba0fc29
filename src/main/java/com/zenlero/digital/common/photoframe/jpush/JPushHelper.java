/*
 * Singleton that relays custom push messages to listeners. init registers one broadcast receiver
 * on the application context for the push SDK's message action. Each broadcast then passes its
 * message extra to every listener, in the order they were added. The listeners sit in a
 * copy-on-write list, so adding one while a broadcast is being delivered does not disturb the
 * loop. Nothing reaches the listeners until init has run.
 */
package com.zenlero.digital.common.photoframe.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import cn.jpush.android.api.JPushInterface;

import com.zenlero.digital.kodakphotoframe.android.mobile.CustomApplication;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 极光推送：接收推送 SDK 发出的自定义消息广播，并交给每个监听
 */
public class JPushHelper {

    private static final JPushHelper instance = new JPushHelper();

    private final List<OnJPushMsgChangListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * The application the receiver is registered on, so init registers once per application.
     */
    private Context registeredOn;

    public interface OnJPushMsgChangListener {
        void onMessage(String message);
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Null when the intent has no such extra; listeners receive it as is.
            String message = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
            for (OnJPushMsgChangListener listener : listeners) {
                listener.onMessage(message);
            }
        }
    };

    public static JPushHelper getInstance() {
        return instance;
    }

    /**
     * Synchronized and guarded by registeredOn, so repeated calls with the same application object
     * register nothing new. On API 33 and up the receiver is marked not exported, so broadcasts
     * from other apps do not reach it.
     */
    public synchronized void init() {
        Context context = CustomApplication.getInstance();
        if (registeredOn == context) {
            return;
        }
        IntentFilter filter = new IntentFilter(JPushInterface.ACTION_MESSAGE_RECEIVED);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        // Set only after registration succeeds, so if registerReceiver throws, a later init tries
        // again.
        registeredOn = context;
    }

    public void addOnJPushMsgChangListener(OnJPushMsgChangListener listener) {
        listeners.add(listener);
    }
}
