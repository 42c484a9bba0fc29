/*
 * Stand-in for the SMS verification SDK (cn.smssdk.SMSSDK). No SMS is sent: a code is
 * made on the device and written to the log (System.out and android Log, tag "SMSSDK"), where the
 * user or a test reads it. The supported countries come from libphonenumber. Events reach the
 * registered handlers on a background thread.
 */
package cn.smssdk;

import android.util.Log;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SMSSDK {

    public static final int RESULT_COMPLETE = 1;
    public static final int RESULT_ERROR = 0;
    public static final int EVENT_GET_SUPPORTED_COUNTRIES = 1;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<>();
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "SMSSDK");
        thread.setDaemon(true);
        return thread;
    });
    private static final SecureRandom random = new SecureRandom();

    public static void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    private static void report(int event, int result, Object data) {
        for (EventHandler handler : handlers) {
            handler.afterEvent(event, result, data);
        }
    }

    /**
     * One entry per country calling code: "zone" the code, "rule" a pattern for the lengths of
     * that zone's example mobile numbers.
     */
    public static void getSupportedCountries() {
        executor.execute(() -> {
            PhoneNumberUtil util = PhoneNumberUtil.getInstance();
            Map<Integer, int[]> lengths = new TreeMap<>();
            for (String region : util.getSupportedRegions()) {
                int zone = util.getCountryCodeForRegion(region);
                Phonenumber.PhoneNumber example = util.getExampleNumberForType(region, PhoneNumberUtil.PhoneNumberType.MOBILE);
                int length = example == null ? 0 : util.getNationalSignificantNumber(example).length();
                int[] range = lengths.get(zone);
                if (range == null) {
                    lengths.put(zone, new int[]{length, length});
                } else if (length > 0) {
                    range[0] = range[0] == 0 ? length : Math.min(range[0], length);
                    range[1] = Math.max(range[1], length);
                }
            }
            ArrayList<HashMap<String, Object>> countries = new ArrayList<>();
            for (Map.Entry<Integer, int[]> entry : lengths.entrySet()) {
                int[] range = entry.getValue();
                HashMap<String, Object> country = new HashMap<>();
                country.put("zone", String.valueOf(entry.getKey()));
                country.put("rule", range[0] == 0 ? "^\\d+$" : "^\\d{" + range[0] + "," + range[1] + "}$");
                countries.add(country);
            }
            report(EVENT_GET_SUPPORTED_COUNTRIES, RESULT_COMPLETE, countries);
        });
    }

    public static void getVerificationCode(String zone, String phone) {
        executor.execute(() -> {
            String code = String.format("%04d", random.nextInt(10000));
            codes.put(zone + " " + phone, code);
            String line = "SMS verification code for +" + zone + " " + phone + ": " + code;
            System.out.println(line);
            Log.i("SMSSDK", line);
            report(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
        });
    }

    /**
     * Completes when the code matches the last one made for this number (which is then used up);
     * otherwise reports a Throwable with RESULT_ERROR.
     */
    public static void submitVerificationCode(String zone, String phone, String code) {
        executor.execute(() -> {
            String key = zone + " " + phone;
            if (code != null && code.equals(codes.get(key))) {
                codes.remove(key);
                report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, phone);
            } else {
                report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Throwable("Verification code is wrong"));
            }
        });
    }
}
