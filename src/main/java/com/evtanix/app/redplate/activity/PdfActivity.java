/*
 * Opens a PDF from the "url" extra. After a storage permission check, it downloads the file with
 * OkGo while a progress dialog tracks the percentage, then shows it in PDFView. getPermissions
 * starts the download at once when both storage permissions are held or the SDK is below 23.
 * Otherwise onRequestPermissionsResult starts it when the first result is granted. The URL doubles
 * as the cache key under IF_NONE_CACHE_REQUEST, so a cached copy is opened through onCacheSuccess.
 * The web button hands the same URL to another app with ACTION_VIEW.
 */
package com.evtanix.app.redplate.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.evtanix.app.redplate.R;
import com.joanzapata.pdfview.PDFView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import test.liruimin.utils.base.BaseActivity;
import test.liruimin.utils.utils.ToastUtil;

public class PdfActivity extends BaseActivity implements View.OnClickListener {

    private PDFView pdfview;
    private String url;
    private String title;
    private TextView tv_consult;
    private TextView tv_web;
    /**
     * Set by both success callbacks to the File OkGo returns.
     */
    File file;
    /**
     * Matched in onRequestPermissionsResult to recognise the result of this activity's own storage
     * request.
     */
    private final int SDK_PERMISSION_STORAGE_REQUEST = 0x80;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        url = getIntent().getStringExtra("url");
        // The title is also the downloaded file name: download saves to title + ".pdf".
        title = getIntent().getStringExtra("title");
        setTitleText(title, true);
        initView();
        // Runs after initView because a finished download calls openFile, which needs pdfview.
        getPermissions();
    }

    @Override
    public void initParam(Bundle bundle) {

    }

    @Override
    public void initView() {
        pdfview = (PDFView) findViewById(R.id.pdfview);
        tv_consult = (TextView) findViewById(R.id.tv_consult);
        tv_consult.setOnClickListener(this);
        tv_web = (TextView) findViewById(R.id.tv_web);
        tv_web.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // The consult button has an empty case and does nothing.
            case R.id.tv_consult:

                break;
            case R.id.tv_web:
                web();
                break;
        }
    }

    /**
     * 手机浏览器打开
     */
    private void web() {
        Uri uri = Uri.parse(url);
        // ACTION_VIEW lets the system choose an app that handles the URL's scheme.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * 进度对话框
     */
    private void progressDialog(String url) {

        final ProgressDialog pd;    //进度条对话框
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The back key can close the dialog, but a touch outside it cannot.
        pd.setCancelable(true);
        pd.setCanceledOnTouchOutside(false);//点击屏幕不消失
        pd.setTitle("正在下载");
        // A maximum of 100 matches the percentage computed in downloadProgress.
        pd.setMax(100);
        pd.show();

        // The URL is passed twice, as address and as cache key, so each distinct URL has its own
        // cache entry.
        download(url, pd, url);
    }

    /**
     * 下载文件
     */
    public void download(String url, final ProgressDialog dialog, final String cacheKey) {

        GetRequest<File> request = OkGo.<File>get(url)
                .cacheKey(cacheKey)
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST);  //缓存模式，先判断是否有缓存，有的话读缓存，没有就请求网络

        // For example, a title of "Report" saves the file as "Report.pdf"; a null title gives
        // "null.pdf" by string concatenation.
        request.execute(new FileCallback(title + ".pdf") {
            @Override
            public void onSuccess(Response<File> response) {
                // The dialog is closed before the file is opened, and the null check guards only
                // the response.
                dialog.dismiss();

                if (response != null) {
                    file = response.body();
                    openFile(response.body().getAbsolutePath());
                }
            }

            @Override
            public void downloadProgress(Progress progress) {
                super.downloadProgress(progress);
                float fraction = progress.fraction;
                // The fraction runs from 0 to 1; for example 0.437 becomes 43.7 and rounds to 44.
                int p = Math.round(fraction * 100);//下载进度
                dialog.setProgress(p);

            }

            @Override
            public void onCacheSuccess(Response<File> response) {
                super.onCacheSuccess(response);
                // A cache hit follows the same steps as a network success, so a URL opened before
                // shows without downloading.
                dialog.dismiss();

                if (response != null) {
                    file = response.body();
                    openFile(response.body().getAbsolutePath());
                }
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                // Only the message is shown; the web button remains the way to view the document.
                Toast.makeText(PdfActivity.this, "网络不好，请点击使用浏览器打开", Toast.LENGTH_LONG).show();
                dialog.dismiss();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * 用pdf控件打开文件
     */
    public void openFile(String path) {
        File file = new File(path);
        // The document opens with vertical swiping and a minimap.
        pdfview.fromFile(file)
                .defaultPage(1)
                .showMinimap(true)
                .enableSwipe(true)
                .swipeVertical(true)
                .load();
    }

    /***
     * 判断权限
     */
    private void getPermissions() {
        // On API 23 and above the download starts once permissions are held. Below that it
        // starts at once.
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> permissions = new ArrayList<String>();
            // Each permission is checked on its own, so only the missing ones are requested.
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_STORAGE_REQUEST);
            } else {
                //用户已经赋予了权限
                progressDialog(url);
            }

        } else {
            progressDialog(url);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case SDK_PERMISSION_STORAGE_REQUEST: {

                // Only the first result decides: if read and write were both requested, a granted
                // read with a denied write still starts the download.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    progressDialog(url);
                } else {
                    // Without the grant nothing is downloaded and the viewer stays empty, while
                    // the web button still works.
                    ToastUtil.showText(this, "需要获取存储权限才可以正常查看文档");
                }
                return;
            }
        }
    }
}
