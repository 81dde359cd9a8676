// Stand-in for OkGo 3.x (com.lzy.okgo): saves the response body to a file, reporting downloadProgress.
package com.lzy.okgo.callback;

import android.content.Context;
import android.os.Environment;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.utils.HttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {
    private final String destFileDir;
    private String destFileName;

    public FileCallback() {
        this(null, null);
    }

    public FileCallback(String destFileName) {
        this(null, destFileName);
    }

    /** A null folder means the app's download folder. */
    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        // A null folder falls back to the app's external download files folder here, unlike OkGo,
        // which uses a download folder at the root of external storage.
        File dir = destFileDir != null ? new File(destFileDir) : defaultDir();
        if (!dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        String name = destFileName;
        // Without a name, this stub takes only the last segment of the URL path, unlike OkGo,
        // which first reads the file name from the Content-Disposition header.
        if (name == null || name.isEmpty()) {
            String path = response.request().url().encodedPath();
            name = path.substring(path.lastIndexOf('/') + 1);
            if (name.isEmpty()) name = "download_" + System.currentTimeMillis();
        }
        File file = new File(dir, name);
        ResponseBody body = response.body();
        if (body == null) throw new IOException("empty body");
        final Progress progress = new Progress();
        progress.url = response.request().url().toString();
        progress.filePath = file.getAbsolutePath();
        progress.fileName = name;
        progress.totalSize = body.contentLength();
        try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            int lastPercent = -1;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                progress.currentSize += n;
                if (progress.totalSize > 0) {
                    progress.fraction = progress.currentSize * 1f / progress.totalSize;
                }
                int percent = (int) (progress.fraction * 100);
                if (percent != lastPercent) {
                    lastPercent = percent;
                    postProgress(progress);
                }
            }
            out.flush();
        } finally {
            response.close();
        }
        progress.fraction = 1f;
        postProgress(progress);
        return file;
    }

    private void postProgress(Progress p) {
        final Progress copy = new Progress();
        copy.url = p.url;
        copy.filePath = p.filePath;
        copy.fileName = p.fileName;
        copy.fraction = p.fraction;
        copy.totalSize = p.totalSize;
        copy.currentSize = p.currentSize;
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                downloadProgress(copy);
            }
        });
    }

    private static File defaultDir() {
        Context context = OkGo.getInstance().getContext();
        if (context != null) {
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            return dir != null ? dir : new File(context.getCacheDir(), "download");
        }
        return new File(System.getProperty("java.io.tmpdir"), "download");
    }
}
