/*
 * Groups the history files that share one send time, and orders groups so that a sorted list shows
 * the latest send first.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.dao.bean;

import java.util.List;

/**
 * 一次发送的文件组：同一发送时间的文件。Sorting puts the newest group first.
 */
public class SendHistoryInfo implements Comparable<SendHistoryInfo> {

    /**
     * This is compared as text; the format noted in HistoryFileInfo makes text order match time
     * order.
     */
    private String createTime;
    private List<HistoryFileInfo> uploadFileInfoList;

    public SendHistoryInfo(String createTime, List<HistoryFileInfo> uploadFileInfoList) {
        this.createTime = createTime;
        this.uploadFileInfoList = uploadFileInfoList;
    }

    public List<HistoryFileInfo> getUploadFileInfoList() {
        return uploadFileInfoList;
    }

    @Override
    public int compareTo(SendHistoryInfo o) {
        // Reversed: the later time comes first.
        return o.createTime.compareTo(createTime);
    }
}
