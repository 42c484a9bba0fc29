/*
 * Read-only record of one cloud file: every field has a getter and none has a setter or
 * constructor, so the class itself never assigns them. Callers split the type codes and the
 * composite storageId and previewPic formats themselves.
 */
package com.zenlero.digital.common.photoframe.bean;

/**
 * 相框云端文件。type: 1 图片, 2 音乐, 3 视频。
 * 图片的 storageId 为 "id##url"，音乐的 previewPic 以 "名称musicSeparator" 开头。
 */
public class CloudFileItemInfo {

    private String id;
    private int type;
    private String storageId;
    private String previewPic;
    private String resourceAddress;
    private String tag;
    private String createTime;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getStorageId() {
        return storageId;
    }

    public String getPreviewPic() {
        return previewPic;
    }

    public String getResourceAddress() {
        return resourceAddress;
    }

    public String getTag() {
        return tag;
    }

    public String getCreateTime() {
        return createTime;
    }
}
