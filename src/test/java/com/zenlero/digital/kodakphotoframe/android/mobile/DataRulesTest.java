/*
 * Pins down data rules with plain assertions: the email and password validators, and how the
 * send-history repository filters by frame serial and returns rows on the main thread. It also
 * checks how SendHistoryInfo groups sort, and that saving a frame-to-locale map merges into what
 * is stored instead of replacing it. The history test polls the main looper itself because the
 * repository answers asynchronously.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.ArrayMap;

import com.zenlero.digital.kodakphotoframe.android.mobile.base.LocaleDataSp;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.Repository;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.RepositoryManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.SendHistoryRepository;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.bean.HistoryFileInfo;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.bean.SendHistoryInfo;
import com.zenlero.digital.kodakphotoframe.android.mobile.uitls.VerifyUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The rules the app's data rests on: input checks, send history order and storage, frame regions.
 */
@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {

    @Test
    public void emailAndPasswordChecks() {
        // A plus tag in the local part and a multi-label domain pass; a domain with no dot, a
        // space in the address and a bare phone number fail.
        assertTrue(VerifyUtils.isEmail("anna.lee+frames@mail.example.com"));
        assertFalse(VerifyUtils.isEmail("anna.lee@mail"));
        assertFalse(VerifyUtils.isEmail("anna lee@mail.com"));
        assertFalse(VerifyUtils.isEmail("13800138000"));
        // Length bounds by example: 6 and 20 characters pass, 5 and 21 fail, and "abc 123!" fails
        // at 8 characters because of the space and punctuation.
        assertTrue(VerifyUtils.isPassword("abc123"));
        assertTrue(VerifyUtils.isPassword("abcdefghij0123456789"));
        assertFalse(VerifyUtils.isPassword("abc12"));
        assertFalse(VerifyUtils.isPassword("abcdefghij01234567890"));
        assertFalse(VerifyUtils.isPassword("abc 123!"));
    }

    @Test
    public void sendHistoryIsStoredPerFrameAndNewestGroupSortsFirst() throws Exception {
        SendHistoryRepository repository = RepositoryManager.getInstance().getSendHistoryRepository();
        // Three rows go to SN1 and one to SN2; the last two SN1 rows share one create time, so
        // they later form one group.
        repository.insert(new HistoryFileInfo("SN1", "/p/a.jpg", "/t/a.jpg", "2026-12-01 09:00:00"));
        repository.insert(new HistoryFileInfo("SN2", "/p/x.jpg", "/t/x.jpg", "2026-12-20 10:00:00"));
        repository.insert(new HistoryFileInfo("SN1", "/p/b.jpg", "/t/b.jpg", "2026-12-17 08:30:00"));
        repository.insert(new HistoryFileInfo("SN1", "/p/c.jpg", "/t/c.jpg", "2026-12-17 08:30:00"));

        AtomicReference<List<HistoryFileInfo>> result = new AtomicReference<>();
        repository.getAllSendHistoryInfo("SN1", new Repository.ObservableCallBack<List<HistoryFileInfo>>() {
            @Override
            public void onResult(List<HistoryFileInfo> list) {
                // The result must be delivered on the main thread, which is why the wait loop
                // below idles the main looper instead of only sleeping.
                assertTrue(Looper.getMainLooper().isCurrentThread());
                result.set(list);
            }

            @Override
            public void onError(Throwable throwable) {
                throw new AssertionError(throwable);
            }
        });
        // Polls for about 10 seconds, running queued main-looper tasks each round so the posted
        // result can arrive.
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        List<HistoryFileInfo> files = result.get();
        // Only the three SN1 rows come back, with a.jpg first and c.jpg last, the same order they
        // were inserted.
        assertEquals(3, files.size());
        assertEquals("/p/a.jpg", files.get(0).getFilePath());
        assertEquals("/t/c.jpg", files.get(2).getThumbnailsPath());

        // Grouped by send time as the home list does; the newest group gives the picture.
        List<SendHistoryInfo> groups = new ArrayList<>(Arrays.asList(
                new SendHistoryInfo(files.get(0).getCreateTime(), new ArrayList<>(files.subList(0, 1))),
                new SendHistoryInfo(files.get(1).getCreateTime(), new ArrayList<>(files.subList(1, 3)))));
        // Sorting puts the group with the later create time first: the two-file b and c group
        // comes before the single a file, and b stays ahead of c inside it.
        Collections.sort(groups);
        assertEquals(2, groups.get(0).getUploadFileInfoList().size());
        assertEquals("/t/b.jpg", groups.get(0).getUploadFileInfoList().get(0).getThumbnailsPath());
    }

    @Test
    public void savingOneFramesRegionKeepsTheOthers() {
        LocaleDataSp sp = LocaleDataSp.getInstance(CustomApplication.getInstance());
        ArrayMap<String, Locale> first = new ArrayMap<>();
        first.put("SN1", Locale.FRANCE);
        first.put("SN2", Locale.JAPAN);
        sp.setLocaleData(first);
        // The second map holds only SN2, so saving it must overwrite SN2's locale and leave SN1 as
        // it was, giving two stored entries.
        ArrayMap<String, Locale> second = new ArrayMap<>();
        second.put("SN2", Locale.GERMANY);
        LocaleDataSp.getInstance(CustomApplication.getInstance()).setLocaleData(second);

        Map<String, Locale> stored = LocaleDataSp.getInstance(CustomApplication.getInstance()).getLocaleData();
        assertEquals(2, stored.size());
        assertEquals(Locale.FRANCE, stored.get("SN1"));
        assertEquals(Locale.GERMANY, stored.get("SN2"));
    }
}
