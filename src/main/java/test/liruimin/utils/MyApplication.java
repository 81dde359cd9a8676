package test.liruimin.utils;

import android.app.Application;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.zzhoujay.richtext.RichText;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import test.liruimin.utils.utils.SPUtils;

/**
 * Start-up: preferences, the HTTP client, RichText's picture cache, and Umeng. Umeng only pre-initialises until the user
 * accepts the privacy notice on the home screen (SPUtils "first" showDialog false); then
 * initUM2 starts it, at once on acceptance and at every later start.
 */
public class MyApplication extends Application {
    private static final String UMENG_APPKEY = "YOUR_UMENG_APPKEY";
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SPUtils.init(this);
        initOkGo();
        UMConfigure.preInit(this, UMENG_APPKEY, AnalyticsConfig.getChannel(this));
        // Pictures in articles' HTML are cached here.
        RichText.initCacheDir(this);
        if (!SPUtils.getInstance("first").getBoolean("showDialog", true)) {
            initUM2();
        }
    }

    private void initOkGo() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(OkGo.DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .readTimeout(OkGo.DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .writeTimeout(OkGo.DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .build();
        // NO_CACHE: RequestController.get keys the cache on the url alone, so reading the cache
        // would answer one query with another's body.
        OkGo.getInstance().init(this)
                .setOkHttpClient(client)
                .setCacheMode(CacheMode.NO_CACHE);
    }

    /**
     * After privacy consent: Umeng statistics and the share and sign-in platforms.
     */
    public void initUM2() {
        UMConfigure.init(this, UMENG_APPKEY, AnalyticsConfig.getChannel(this), UMConfigure.DEVICE_TYPE_PHONE, "");
        PlatformConfig.setWeixin("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET", "YOUR_SINA_REDIRECT_URL");
    }
}
