/*
 * Stand-in for the JPush push SDK (cn.jpush.android.api.JPushInterface): only the members the
 * app calls. The registration id is made once per install and kept in the app's preferences. A
 * custom push message reaches the app as the broadcast ACTION_MESSAGE_RECEIVED with the text in
 * EXTRA_MESSAGE, sent within the app's own package.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        Log.i("JPush", "init, registration id " + getRegistrationID(context));
    }

    public static synchronized String getRegistrationID(Context context) {
        String id = sp(context).getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp(context).edit().putString("registration_id", id).commit();
        }
        return id;
    }
}
