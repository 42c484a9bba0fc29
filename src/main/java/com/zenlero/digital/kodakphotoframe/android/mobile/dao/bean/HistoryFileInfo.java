package com.zenlero.digital.kodakphotoframe.android.mobile.dao.bean;

/**
 * 发送记录中的一个文件。createTime is the send time as "yyyy-MM-dd HH:mm:ss"; files sent together
 * share it, and the text sorts in time order.
 */
public class HistoryFileInfo {

    private String sn;
    private String filePath;
    private String thumbnailsPath;
    private String createTime;

    public HistoryFileInfo(String sn, String filePath, String thumbnailsPath, String createTime) {
        this.sn = sn;
        this.filePath = filePath;
        this.thumbnailsPath = thumbnailsPath;
        this.createTime = createTime;
    }

    public String getSn() {
        return sn;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getThumbnailsPath() {
        return thumbnailsPath;
    }

    public String getCreateTime() {
        return createTime;
    }
}
