// Stand-in for PictureSelector 2.5 (com.luck.picture.lib): written from the app's calls, not the library's source.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings of one gallery or preview. The screen it starts reads them from {@link #current}, as
 * the engine and the lists cannot travel in an Intent.
 */
public class PictureSelectionModel {

    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    static PictureSelectionModel current;

    private final Activity activity;
    final int chooseMode;
    int themeId;
    int maxSelectNum = 9;
    int minSelectNum;
    int imageSpanCount = 4;
    int selectionMode = MULTIPLE;
    boolean previewImage = true;
    boolean enableCrop;
    int aspectRatioX;
    int aspectRatioY;
    boolean enablePreviewAudio = true;
    boolean isCamera = true;
    boolean zoomAnim = true;
    boolean notPreviewDownload;
    ImageEngine imageEngine;
    List<LocalMedia> selected = new ArrayList<>();
    int previewPosition;
    List<LocalMedia> previewList = new ArrayList<>();

    PictureSelectionModel(Activity activity, int chooseMode) {
        this.activity = activity;
        this.chooseMode = chooseMode;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        themeId = themeStyleId;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        this.minSelectNum = minSelectNum;
        return this;
    }

    public PictureSelectionModel loadImageEngine(ImageEngine engine) {
        imageEngine = engine;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        this.imageSpanCount = imageSpanCount;
        return this;
    }

    /** {@link #SINGLE} returns on the first tap; {@link #MULTIPLE} picks up to maxSelectNum. */
    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    /** Whether a long press on a picture in the gallery previews it. */
    public PictureSelectionModel previewImage(boolean enable) {
        previewImage = enable;
        return this;
    }

    /** Whether picked pictures are cropped to the aspect ratio (centre crop). */
    public PictureSelectionModel enableCrop(boolean enable) {
        enableCrop = enable;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        aspectRatioX = x;
        aspectRatioY = y;
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean enable) {
        enablePreviewAudio = enable;
        return this;
    }

    /** Whether the gallery offers a first tile that takes a photo. */
    public PictureSelectionModel isCamera(boolean enable) {
        isCamera = enable;
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean enable) {
        zoomAnim = enable;
        return this;
    }

    /** Pictures shown as already picked. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> list) {
        selected = list == null ? new ArrayList<LocalMedia>() : new ArrayList<>(list);
        return this;
    }

    /** Whether the preview leaves out saving a picture by a long press. */
    public PictureSelectionModel isNotPreviewDownload(boolean notDownload) {
        notPreviewDownload = notDownload;
        return this;
    }

    /** Opens the gallery; the picks come back to onActivityResult under requestCode. */
    public void forResult(int requestCode) {
        current = this;
        activity.startActivityForResult(new Intent(activity, PictureSelectorActivity.class), requestCode);
    }

    /** Shows the pictures full screen, starting at position. */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        current = this;
        previewPosition = position;
        previewList = medias == null ? new ArrayList<LocalMedia>() : new ArrayList<>(medias);
        activity.startActivity(new Intent(activity, PictureExternalPreviewActivity.class));
    }
}
