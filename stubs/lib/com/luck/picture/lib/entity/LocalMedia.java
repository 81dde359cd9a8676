// Stand-in for PictureSelector 2.5 (com.luck.picture.lib): written from the app's calls, not the library's source.
package com.luck.picture.lib.entity;

import java.io.Serializable;

/**
 * One picked or previewed picture: its path (a file path or a URL) and, once cropped, the path of the crop.
 */
public class LocalMedia implements Serializable {

    private final String path;
    private final long duration;
    private final int chooseModel;
    private final String mimeType;
    private String cutPath;

    public LocalMedia(String path, long duration, int chooseModel, String mimeType) {
        this.path = path;
        this.duration = duration;
        this.chooseModel = chooseModel;
        this.mimeType = mimeType;
    }

    public String getPath() {
        return path;
    }

    /** The cropped picture, or null when it was not cropped. */
    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }
}
