/*
 * Stand-in for PictureSelector 2.x's selection options (com.luck.picture.lib.PictureSelectionModel); see
 * PictureSelector beside it. Only the 2.x members the app calls. forResult opens the system's picker
 * (gallery: ACTION_GET_CONTENT, camera: ACTION_IMAGE_CAPTURE) for the caller's request code; the picker
 * draws its own thumbnails and has no camera tile, so the image engine and isCamera change nothing, and
 * the compression runs while the result is read, so synOrAsy changes nothing either.
 */
package com.luck.picture.lib;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.ImageEngine;

public final class PictureSelectionModel {
    /** The selection whose picker was opened last: its result is read with its options (2.x kept one config too). */
    static PictureSelectionModel started;

    final PictureSelector selector;
    final int mimeType;
    private final boolean camera;
    boolean compress;
    boolean crop;
    int aspectX;
    int aspectY;
    int minimumCompressSize = 100;
    private int selectionMode = SelectModeConfig.MULTIPLE;

    PictureSelectionModel(PictureSelector selector, int mimeType, boolean camera) {
        this.selector = selector;
        this.mimeType = mimeType;
        this.camera = camera;
    }

    public PictureSelectionModel loadImageEngine(ImageEngine engine) {
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel isCamera(boolean showCamera) {
        return this;
    }

    public PictureSelectionModel selectionMode(int mode) {
        this.selectionMode = mode;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enable) {
        this.crop = enable;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        this.aspectX = x;
        this.aspectY = y;
        return this;
    }

    /** Pictures no larger than this many KB are not compressed. */
    public PictureSelectionModel minimumCompressSize(int kb) {
        this.minimumCompressSize = kb;
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean sync) {
        return this;
    }

    /**
     * Opens the picker; its answer comes to the activity's onActivityResult with requestCode. The camera
     * needs its permission first: without it, it is asked for (with the same request code) and the
     * picker is not opened.
     */
    public void forResult(int requestCode) {
        Intent intent;
        if (camera) {
            if (ContextCompat.checkSelfPermission(selector.activity, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(selector.activity, new String[] {Manifest.permission.CAMERA}, requestCode);
                return;
            }
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                    .setType(PictureSelector.pickerType(mimeType))
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode == SelectModeConfig.MULTIPLE);
        }
        selector.activity.startActivityForResult(intent, requestCode);
        started = this;
    }
}
