// Stand-in for OkGo 3.x (com.lzy.okgo): transfer progress handed to downloadProgress.
package com.lzy.okgo.model;

import java.io.Serializable;

public class Progress implements Serializable {
    public String url;
    public String filePath;
    public String fileName;
    /** 0..1; stays 0 while the total size is unknown. */
    public float fraction;
    /** -1 when the server sends no length. */
    public long totalSize = -1;
    public long currentSize;
}
