package com.zenlero.digital.kodakphotoframe.android.mobile.http;

import static com.zenlero.digital.kodakphotoframe.android.mobile.AppTestSupport.*;
import static org.junit.Assert.*;
import com.zenlero.digital.common.photoframe.bean.*;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.bean.*;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.manager.*;
import org.json.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import java.math.*;
import java.security.*;
import okhttp3.*;

/** Storage codes sent as TrafficExchangeActivity signs them. */
@RunWith(RobolectricTestRunner.class)
public class TrafficExchangeTest {

    private static String code(String spaceCode, String sn, String userId) throws Exception {
        String serialNo = "" + System.currentTimeMillis(), timeStamp = "202612171200";
        String sign = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
                .digest(("YOUR_APP_ID" + serialNo + timeStamp + "YOUR_APP_KEY").getBytes())));
        JSONObject body = new JSONObject().put("appId", "YOUR_APP_ID").put("serialNo", serialNo)
                .put("timeStamp", timeStamp).put("method", "activeSpaceCode").put("sign", sign)
                .put("data", new JSONObject().put("spaceCode", spaceCode).put("activeDevice", sn).put("activeUser", userId));
        RequestBody request = RequestBody.create(MediaType.parse("application/json"), body.toString());
        Result result = await(cb -> HttpDeviceManager.getInstance().newTrafficExchange(request, cb));
        return result.getCode();
    }

    private static long totalSpace(String userId) {
        Result<UserInfo> result = await(cb -> HttpUserManager.getInstance().queryUserInfo(userId, cb));
        return result.getObj().getDevices().get(0).getTotalSpace();
    }

    @Test
    public void codeAddsSpaceOnlyOnce() throws Exception {
        String userId = signUp().getId();
        String sn = bindFrame(userId, FRAME_CODE);
        long total = totalSpace(userId);
        assertEquals("200", code("SPACE1G0001", sn, userId));
        assertEquals(total + (1L << 30), totalSpace(userId));
        assertNotEquals("200", code("SPACE1G0001", sn, userId));
        assertEquals(total + (1L << 30), totalSpace(userId));
    }
}
