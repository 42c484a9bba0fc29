/*
 * Checks that UploadFilePresenter sends tagged photos to a bound frame, reports progress and
 * writes send history, and that unSubscribe stops a send already under way. Progress and
 * completion reach the recording SetUploadFile listener. The server's file list and the local
 * history repository are then read to see what actually arrived. Each test signs up a new user and
 * binds a different frame code, so their file lists stay apart.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.presenter;

import static com.zenlero.digital.kodakphotoframe.android.mobile.AppTestSupport.*;
import static org.junit.Assert.*;
import com.zenlero.digital.common.photoframe.bean.*;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.*;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.bean.*;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.bean.*;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.manager.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import java.io.*;
import java.nio.file.*;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class UploadFilePresenterTest {

    private final List<Object[]> calls = new ArrayList<>();
    private final UploadFilePresenter presenter = new UploadFilePresenter();

    {
        presenter.setUploadFile(recorder(UploadFilePresenter.SetUploadFile.class, calls));
    }

    /**
     * Each tag gets its own temp file holding the same fixed image bytes, so the photos differ
     * only by tag.
     */
    private static List<UploadPhotoFile> photos(String... tags) throws Exception {
        List<UploadPhotoFile> photos = new ArrayList<>();
        for (String tag : tags) {
            File file = File.createTempFile("photo", ".png");
            Files.write(file.toPath(), Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC"));
            UploadPhotoFile photo = new UploadPhotoFile(file);
            photo.setTag(tag);
            photos.add(photo);
        }
        return photos;
    }

    /**
     * Reads the frame's files from the server as this user; the first test expects the photo sent
     * last at index 0.
     */
    private static List<CloudFileItemInfo> files(String userId, String sn) {
        Result<List<CloudFileItemInfo>> result = await(cb -> HttpDeviceManager.getInstance().queryFiles(userId, sn, cb));
        return result.getObj();
    }

    @Test
    public void photosAreSentWithTagsProgressAndHistory() throws Exception {
        String userId = signUp().getId();
        String sn = bindFrame(userId, "H6D4J2P7C");
        presenter.uploadPhotoFile(sn, userId, photos("sea", "hills"));
        // Two photos give progress 50 and then 100 before uploadSuccess.
        assertEquals(50, next(calls)[1]);
        assertEquals(100, next(calls)[1]);
        assertEquals("uploadSuccess", next(calls)[0]);
        List<CloudFileItemInfo> sent = files(userId, sn);
        assertEquals(2, sent.size());
        assertEquals("hills", sent.get(0).getTag());
        // The stored id of a sent file must carry the "##http" marker.
        assertTrue(sent.get(0).getStorageId().contains("##http"));

        List<HistoryFileInfo> history = new ArrayList<>();
        RepositoryManager.getInstance().getSendHistoryRepository().getAllSendHistoryInfo(sn,
                new Repository.ObservableCallBack<List<HistoryFileInfo>>() {
                    public void onResult(List<HistoryFileInfo> list) {
                        history.addAll(list);
                    }

                    public void onError(Throwable throwable) {
                    }
                });
        // History is written asynchronously, so the test waits for both rows. They share one
        // create time, which makes them one send group, and the thumbnail must exist on disk.
        waitFor(() -> history.size() == 2);
        assertEquals(history.get(0).getCreateTime(), history.get(1).getCreateTime());
        assertTrue(new File(history.get(1).getThumbnailsPath()).exists());
    }

    @Test
    public void aStoppedSendDoesNotGoOn() throws Exception {
        String userId = signUp().getId(), sn = bindFrame(userId, "B3N8R5W1Z");
        presenter.uploadPhotoFile(sn, userId, photos("a"));
        // unSubscribe right after starting the first send stops it, so only photo b reaches the
        // server.
        presenter.unSubscribe();
        presenter.uploadPhotoFile(sn, userId, photos("b"));
        // With a single photo, progress goes straight to 100.
        assertEquals(100, next(calls)[1]);
        assertEquals("uploadSuccess", next(calls)[0]);
        List<CloudFileItemInfo> sent = files(userId, sn);
        assertEquals(1, sent.size());
        assertEquals("b", sent.get(0).getTag());
    }
}
