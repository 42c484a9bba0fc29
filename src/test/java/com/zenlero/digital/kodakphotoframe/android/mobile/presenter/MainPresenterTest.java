package com.zenlero.digital.kodakphotoframe.android.mobile.presenter;

import static com.zenlero.digital.kodakphotoframe.android.mobile.AppTestSupport.*;
import static org.junit.Assert.*;
import com.zenlero.digital.common.photoframe.bean.*;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.contract.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import java.util.*;

/** With DeviceBindPresenter. */
@RunWith(RobolectricTestRunner.class)
public class MainPresenterTest {

    private final List<Object[]> calls = new ArrayList<>();
    private final MainPresenter presenter = new MainPresenter(recorder(MainContract.View.class, calls));
    private final DeviceBindPresenter bind = new DeviceBindPresenter();

    @Test
    public void bindRefusedThenBoundListedAndDeleted() {
        UserInfo user = signUp();
        bind.attachView(recorder(DeviceBindContract.View.class, calls));
        bind.bindDeviceCode(user.getId(), "ZZZZZZZZZ");
        Object[] call = next(calls);
        assertEquals("bindDeviceFailure", call[0]);
        assertTrue((String) call[1], ((String) call[1]).contains("ZZZZZZZZZ"));
        bind.bindDeviceCode(user.getId(), FRAME_CODE);
        assertEquals(FRAME_SN, ((BindPair) next(calls)[1]).getDevice_sn());
        presenter.queryUserInfo(user.getId());
        call = next(calls);
        assertEquals("queryUserInfoSuccess", call[0]);
        assertEquals(FRAME_SN, ((UserInfo) call[1]).getDevices().get(0).getSn());

        presenter.deleteDevice(user.getId(), FRAME_SN);
        assertEquals("deleteDeviceSuccess", next(calls)[0]);
        presenter.queryUserInfo(user.getId());
        assertEquals(0, ((UserInfo) next(calls)[1]).getDevices().size());
        presenter.deleteDevice(user.getId(), FRAME_SN);
        assertEquals("deleteDeviceFailure", next(calls)[0]);
    }

    @Test
    public void newestVersionIsReported() {
        startServer();
        presenter.checkNewVersion();
        Object[] call = next(calls);
        assertEquals("checkNewVersionSuccess", call[0]);
        assertEquals(106, call[2]);
        assertEquals("1.0.6", call[3]);
    }
}
