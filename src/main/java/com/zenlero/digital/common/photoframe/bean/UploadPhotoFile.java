/*
 * A photo queued for upload, held as its path plus a tag and a selected flag. getFile builds a new
 * File from the path on every call, so two calls give equal but distinct objects.
 */
package com.zenlero.digital.common.photoframe.bean;

import java.io.File;
import java.io.Serializable;

/**
 * 待上传的照片。文件以路径保存，以便经过 Gson 复制。
 */
public class UploadPhotoFile implements Serializable {

    private String path;
    private String tag;
    private boolean selected;

    public UploadPhotoFile(File file) {
        // Only the path string is kept, so a later rename or delete of the file on disk is not
        // seen here.
        this.path = file.getPath();
    }

    public File getFile() {
        return new File(path);
    }

    public void setFile(File file) {
        this.path = file.getPath();
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
