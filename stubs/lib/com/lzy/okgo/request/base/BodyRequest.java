// Stand-in for OkGo 3.x (com.lzy.okgo): a request with a body: form fields, multipart with files,
// a JSON text or raw bytes.
package com.lzy.okgo.request.base;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");
    public static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");
    protected boolean isMultipart;
    protected String json;
    protected byte[] bs;

    public BodyRequest(String url) {
        super(url);
    }

    public R isMultipart(boolean isMultipart) {
        this.isMultipart = isMultipart;
        return (R) this;
    }

    public R params(String key, File file) {
        if (key == null || file == null) return (R) this;
        List<File> files = new ArrayList<>();
        files.add(file);
        fileParamsMap.put(key, files);
        return (R) this;
    }

    /** The JSON text becomes the whole body; params are then not sent. */
    public R upJson(String json) {
        this.json = json;
        return (R) this;
    }

    /** The bytes become the whole body; params are then not sent. */
    public R upBytes(byte[] bs) {
        this.bs = bs;
        return (R) this;
    }

    @Override
    protected RequestBody generateRequestBody() {
        if (json != null) return RequestBody.create(MEDIA_TYPE_JSON, json);
        if (bs != null) return RequestBody.create(MEDIA_TYPE_STREAM, bs);
        if (!isMultipart && fileParamsMap.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> e : urlParamsMap.entrySet()) {
                for (String v : e.getValue()) form.add(e.getKey(), v);
            }
            return form.build();
        }
        MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, List<String>> e : urlParamsMap.entrySet()) {
            for (String v : e.getValue()) multi.addFormDataPart(e.getKey(), v);
        }
        for (Map.Entry<String, List<File>> e : fileParamsMap.entrySet()) {
            for (File f : e.getValue()) {
                String type = URLConnection.guessContentTypeFromName(f.getName());
                MediaType mt = MediaType.parse(type != null ? type : "application/octet-stream");
                multi.addFormDataPart(e.getKey(), f.getName(), RequestBody.create(mt, f));
            }
        }
        // OkHttp refuses an empty multipart body; send an empty form instead.
        if (urlParamsMap.isEmpty() && fileParamsMap.isEmpty()) return new FormBody.Builder().build();
        return multi.build();
    }
}
