/*
 * Wraps OkGo HTTP calls behind one listener: form and JSON POST, GET, DELETE, a raw-byte POST,
 * multipart upload and a device-info report. Each public method builds a request, adds form params
 * and sometimes headers carrying a token read from SPUtils, then executes it asynchronously. Most
 * callbacks forward start, success and error to the RequestListener given at construction, tagging
 * each with the caller's integer id so one listener can tell concurrent requests apart. insertJson
 * reports nothing to the listener. The listener is the only state and is shared by every request
 * started from one instance.
 */
package test.liruimin.utils.controller;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.umeng.analytics.AnalyticsConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import test.liruimin.utils.utils.AppUtils;
import test.liruimin.utils.utils.DeviceUtils;
import test.liruimin.utils.utils.NetUtils;
import test.liruimin.utils.utils.SPUtils;

/**
 * 请求数据类，默认提供一个异步回调
 */

public class RequestController {

    /**
     * Receives every callback from every request this instance starts; it is set once in the
     * constructor and never replaced, so all results for one controller reach the same listener.
     */
    private RequestListener requestListener;

    public RequestController(RequestListener requestListener, Context context) {
        this.requestListener = requestListener;
    }

    /**
     * Post请求可上传数据
     *
     * @param params 上传的数据
     * @param url    访问地址
     * @param id     为接口添加标签以区分请求来源
     */
    public void post(Map<String, String> params, String url, final int id) {
        // Plain form POST with no extra headers; a null map simply sends a request without form
        // fields.
        PostRequest postRequest = OkGo.post(url);
        if (params != null) {
            postRequest.params(params);
        }
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The raw body string is passed through unparsed, and the id lets the listener
                // route the result to the request that asked for it.
                requestListener.requestSuccess(response.body(), id);
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                requestListener.requestStart(id);
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                requestListener.requestSuccess(response.body(), id);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // On failure the body may be absent, so listeners must accept null data here.
                requestListener.requestError(response.body(), id);
            }
        });
    }

    /**
     * Post请求可上传数据
     *
     * @param params 上传的数据
     * @param url    访问地址
     * @param id     为接口添加标签以区分请求来源
     */
    public void post2(Map<String, String> params, String url, final int id) {
        PostRequest postRequest = OkGo.post(url);
        if (params != null) {
            postRequest.params(params);
        }

        // Same as post except for these headers; the token is read from SPUtils at the moment of
        // the call, so a token saved later is only used by later requests.
        HttpHeaders headers = new HttpHeaders();
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        headers.put("platform", "android");
        headers.put("token", SPUtils.getInstance().getString("token"));
        postRequest.headers(headers);

        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                requestListener.requestSuccess(response.body(), id);
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                requestListener.requestStart(id);
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                requestListener.requestSuccess(response.body(), id);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                requestListener.requestError(response.body(), id);
            }
        });
    }


    /**
     * Post请求可上传JSON字符串
     *
     * @param json 上传的JSON字符串
     * @param url  访问地址
     * @param id   为接口添加标签以区分请求来源
     */
    public void postJson(String json, String url, final int id) {
        PostRequest postRequest = OkGo.post(url);
        postRequest.upJson(json);
        // NO_CACHE means the request goes only to the network; onCacheSuccess below forwards
        // nothing, so this method reports only start, network success or error.
        postRequest.cacheMode(CacheMode.NO_CACHE);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                requestListener.requestSuccess(response.body(), id);
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                requestListener.requestStart(id);
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                requestListener.requestError(response.body(), id);
            }
        });
    }

    /**
     * 首要数据上传接口通用
     *
     * @param body       上传字典
     * @param eventLabel 事件名称
     * @param actionUrl  地址
     */
    public void insertJson(JSONObject body, String eventLabel, String actionUrl, Context mContent) {
        // The whole JSON object is flattened into a single form field, dataDictionary, next to the
        // device fields.
        String dataDictionary = body.toJSONString();
        PostRequest postRequest = OkGo.post(actionUrl);
        postRequest.params("uuid", DeviceUtils.getAndroidId(mContent));
        postRequest.params("channel", AnalyticsConfig.getChannel(mContent));
        postRequest.params("brand", DeviceUtils.getDeviceBrand());
        postRequest.params("model", DeviceUtils.getSystemModel());
        postRequest.params("deviceSys", "android");
        postRequest.params("sysVersion", DeviceUtils.getSystemVersion());
        // Any state value other than 1 is reported as "mobile", for example 0 or 2.
        postRequest.params("network", NetUtils.getNetworkState(mContent) == 1 ? "wifi" : "mobile");
        postRequest.params("appVersion", AppUtils.longVersionName(mContent));
        postRequest.params("protocolVersion", "1.0");
        // protocolVersion and reportSetting are fixed strings sent with every report.
        postRequest.params("reportSetting", "dev");
        postRequest.params("eventLabel", eventLabel);
        postRequest.params("dataDictionary", dataDictionary);
        postRequest.headers("token", SPUtils.getInstance().getString("token"));
        postRequest.headers("platform", "android");
        postRequest.cacheMode(CacheMode.NO_CACHE);
        // Fire-and-forget: the listener is never notified, so callers get no start, success or
        // error for this report.
        postRequest.execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                Log.e("test insert", "");
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Get请求可上传数据
     *
     * @param params 上传的数据
     * @param url    访问地址
     * @param id     为接口添加标签以区分请求来源
     */
    public void get(Map<String, String> params, String url, final int id) {
        GetRequest getRequest = OkGo.get(url);
        // Cache entries are keyed by the URL alone, so two calls to the same URL with different
        // params share one cache entry.
        getRequest.cacheKey(url);
        // Unlike post, params is handed over without a null check.
        getRequest.params(params);
        getRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                requestListener.requestSuccess(response.body(), id);
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                requestListener.requestStart(id);
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                requestListener.requestSuccess(response.body(), id);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                requestListener.requestError(response.body(), id);
            }
        });
    }

    public void get2(Map<String, String> params, String url, final int id) {
        // GET with the same three headers as post2, including the token read at call time, and no
        // cache key of its own.
        GetRequest getRequest = OkGo.get(url);

        HttpHeaders headers = new HttpHeaders();
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        headers.put("platform", "android");
        headers.put("token", SPUtils.getInstance().getString("token"));
        getRequest.headers(headers);

        getRequest.params(params);
        getRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                requestListener.requestSuccess(response.body(), id);
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                requestListener.requestStart(id);
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                requestListener.requestSuccess(response.body(), id);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                requestListener.requestError(response.body(), id);
            }
        });
    }

    public void delete(Map<String, String> params, String url, final int id) {
        // DELETE carries its params and the same token headers; results reach the listener like
        // the other requests.
        DeleteRequest deleteRequest = OkGo.delete(url);

        HttpHeaders headers = new HttpHeaders();
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        headers.put("platform", "android");
        headers.put("token", SPUtils.getInstance().getString("token"));
        deleteRequest.headers(headers);


        deleteRequest.params(params);
        deleteRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                requestListener.requestSuccess(response.body(), id);
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                requestListener.requestStart(id);
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                requestListener.requestSuccess(response.body(), id);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                requestListener.requestError(response.body(), id);
            }
        });
    }


    /**
     * Despite the name this is a POST whose body is the bytes of the URL string itself; params is
     * not used.
     */
    public void getByte(Map<String, String> params, String url, final int id) {
        PostRequest postRequest = OkGo.post(url);

        // getBytes uses the platform default charset, and the same array both sets Content-Length
        // and becomes the body, so the two always match; a 12-character ASCII URL gives
        // Content-Length 12.
        byte[] b = url.getBytes();
        HttpHeaders headers = new HttpHeaders();
        headers.put("Connection", "Keep-Alive");
        headers.put("Accept-Charset", "utf-8;iso-8859-1;");
        headers.put("Accept", "application/octet-stream,*/*");
        headers.put("User-Agent", "Profile/MIDP-2.0 Configuration/CLDC-1.1");
        headers.put("Accept-Encoding", "gzip, deflate");
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        headers.put("Content-Length", "" + b.length);
        postRequest.headers(headers);

        postRequest.upBytes(b);
        // A raw AbsCallback is used instead of StringCallback so the body can be read as bytes; no
        // requestStart is sent for this request.
        postRequest.execute(new AbsCallback() {

            @Override
            public void onSuccess(com.lzy.okgo.model.Response response) {
                // The bytes come from the raw OkHttp response, not from a converted body, because
                // convertResponse below yields null.
                InputStream is = response.getRawResponse().body().byteStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The body is copied in 256-byte chunks; a 600-byte body is read as 256, 256 and
                // 88 bytes before read returns -1.
                byte[] buffer = new byte[256];
                int num = 0;
                try {
                    while ((num = is.read(buffer)) != -1) {
                        baos.write(buffer, 0, num);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // A read failure reports null data and returns early, so requestSuccess is
                    // never called after an error for the same id.
                    requestListener.requestError(null, id);
                    return;
                } finally {
                    try {
                        // Runs on both success and failure, so the stream is closed before either
                        // callback result is used.
                        is.close();
                    } catch (IOException ignored) {
                    }
                }
                // The collected bytes are decoded with the platform default charset.
                requestListener.requestSuccess(new String(baos.toByteArray()), id);
            }

            @Override
            public Object convertResponse(okhttp3.Response response) throws Throwable {
                // Returning null leaves the converted body empty; onSuccess relies only on the raw
                // response read above.
                return null;
            }
        });
    }

    /**
     * 文件上传
     *
     * @param params 上传数据
     * @param url    地址
     * @param file   需要上传的文件
     */
    public void uploadFile(Map<String, String> params, String url, File file, String fileKey, final int id) {
        PostRequest postRequest = OkGo.post(url);
        // A null file sends only the text params; the file, when present, goes under the
        // caller-chosen field name fileKey.
        if (file != null) {
            postRequest.params(fileKey, file);
        }
        // Forces a multipart body even when no file was added, so text-only uploads are still sent
        // as multipart.
        postRequest.isMultipart(true);
        postRequest.params(params);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                requestListener.requestSuccess(response.body(), id);
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                requestListener.requestStart(id);
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                requestListener.requestSuccess(response.body(), id);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                requestListener.requestError(response.body(), id);
            }
        });
    }

    //返回请求接口
    public interface RequestListener {
        /**
         * Called once the request begins, before any success or error for the same id.
         */
        void requestStart(int id);

        /**
         * data is the response body as text, given unparsed; id is the value the caller passed in.
         */
        void requestSuccess(String data, int id);

        /**
         * data can be null, as getByte passes on a read failure, so implementations must handle
         * it.
         */
        void requestError(String data, int id);
    }

}
