// Stand-in for PictureSelector 2.5 (com.luck.picture.lib): written from the app's calls, not the library's source.
package com.luck.picture.lib;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;

/**
 * Full-screen preview of pictures, paged sideways, "n/total" on top. A tap closes it; unless
 * isNotPreviewDownload(true) was set, a long press saves the picture to the app's Pictures folder.
 */
public class PictureExternalPreviewActivity extends Activity {

    private PictureSelectionModel config;
    private List<LocalMedia> medias;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        config = PictureSelectionModel.current;
        if (config == null) {
            config = new PictureSelectionModel(this, 0);
        }
        if (config.themeId != 0) {
            setTheme(config.themeId);
        }
        super.onCreate(savedInstanceState);
        medias = config.previewList;

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        root.addView(pager, new FrameLayout.LayoutParams(-1, -1));
        final TextView title = new TextView(this);
        title.setTextColor(Color.WHITE);
        title.setTextSize(16);
        title.setPadding(0, 24, 0, 24);
        title.setGravity(Gravity.CENTER);
        root.addView(title, new FrameLayout.LayoutParams(-1, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        setContentView(root);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return medias.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // A plain ImageView with no pinch zoom, unlike the library's preview, which lets
                // the picture be zoomed.
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                String path = medias.get(position).getPath();
                if (config.imageEngine != null) {
                    config.imageEngine.loadImage(container.getContext(), path, image);
                } else if (path != null && new File(path).exists()) {
                    image.setImageBitmap(BitmapFactory.decodeFile(path));
                }
                image.setOnClickListener(v -> finish());
                // A long press saves the picture at once, whereas the library first asks in a
                // dialog whether to save it.
                image.setOnLongClickListener(v -> {
                    if (config.notPreviewDownload) {
                        return false;
                    }
                    download(path);
                    return true;
                });
                container.addView(image, new ViewGroup.LayoutParams(-1, -1));
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                title.setText((position + 1) + "/" + medias.size());
            }
        });
        int start = Math.max(0, Math.min(config.previewPosition, medias.size() - 1));
        pager.setCurrentItem(start, false);
        title.setText(medias.isEmpty() ? "" : (start + 1) + "/" + medias.size());
    }

    /** Copies the picture (a file or a URL) into the app's Pictures folder, off the main thread. */
    private void download(final String path) {
        final File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String message;
            File target = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = path.startsWith("http") ? new URL(path).openStream() : new FileInputStream(path);
                 OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                message = "图片已保存至 " + target.getPath();
            } catch (IOException | RuntimeException e) {
                message = "保存失败";
            }
            final String text = message;
            main.post(() -> Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show());
        }).start();
    }
}
