/*
 * Holds the one set of repositories the app uses, created lazily on the first request.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.dao;

/**
 * 数据仓库入口
 */
public class RepositoryManager {

    private static RepositoryManager instance;

    /**
     * Both repositories queue their work on the single executor in Repository, so writes made
     * through either keep the order they were asked in.
     */
    private final SendHistoryRepository sendHistoryRepository = new SendHistoryRepository();
    private final DeviceLocalRepository deviceLocalRepository = new DeviceLocalRepository();

    public static synchronized RepositoryManager getInstance() {
        if (instance == null) {
            instance = new RepositoryManager();
        }
        return instance;
    }

    public SendHistoryRepository getSendHistoryRepository() {
        return sendHistoryRepository;
    }

    public DeviceLocalRepository getDeviceLocalRepository() {
        return deviceLocalRepository;
    }
}
