/*
 * Lets the user choose one image from the gallery or camera and posts the result on RxBus under
 * PIC_EVENT_TAG. onCreate reads the PIC_RESULT extra and opens the picker. onActivityResult then
 * posts either the file path, when the extra equals path, or a base64 string of the image,
 * compressed first for larger files. Cancellation and errors post an empty string. Each result for
 * the picker's request code leads to exactly one post, and then the activity finishes.
 */
package com.zalnolia.melrefen.cordova.plugin.support;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.melrefen.airlines.common.ImageLoaderFactory;
import com.hwangjr.rxbus.RxBus;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalnolia.melrefen.base.BaseActivity;
import com.zalnolia.hnairlib.utils.BitmapLoader;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

/**
 * 从相册选择图片界面
 */

public class PictureSelectActivity extends BaseActivity {
    private static final int PIC_REQUEST_CODE = 100;

    public static final String PIC_EVENT_TAG = "PictureSelectActivity.PIC_EVENT_TAG";

    public static final String PIC_RESULT_PATH = "path";

    public static final String PIC_RESULT_BASE64 = "base64";

    /**
     * Chooses the reply form. Only the value path selects a file path; any other value, including
     * null, gives base64.
     */
    public String picResult = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Throws if the activity is started without extras, since getExtras is used unchecked.
        picResult = getIntent().getExtras().getString("PIC_RESULT");

        // Single selection with camera capture allowed, compressed output, and a minimum compress
        // size of 100. The result returns under PIC_REQUEST_CODE.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .compress(true)
                .isCamera(true)
                .selectionMode(PictureConfig.SINGLE)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .loadImageEngine(ImageLoaderFactory.create())
                .forResult(PIC_REQUEST_CODE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String resultPic = "";

        if (requestCode == PIC_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {

                try {
                    List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
                    // Single selection mode means only the first entry is used; an empty list
                    // throws and falls through to the empty-string post.
                    LocalMedia localMedia = localMediaList.get(0);

                    String path = localMedia.getPath();
                    // Uses the compressed copy's path when the picker made one, so the later size
                    // check applies to that file.
                    if (localMedia.isCompressed())
                        path = localMedia.getCompressPath();

                    Bitmap bitmap;
                    // The stream is closed in finally even if decoding throws. The bitmap is
                    // decoded before the mode check, even though path mode does not use it.
                    FileInputStream inputStream = new FileInputStream(path);
                    try {
                        bitmap = BitmapFactory.decodeStream(inputStream);
                    } finally {
                        inputStream.close();
                    }
                    File file1 = new File(path);

                    // Path mode posts the absolute path and returns early, skipping the base64
                    // post below.
                    if (PIC_RESULT_PATH.equals(picResult)) {
                        RxBus.get().post(PIC_EVENT_TAG, file1.getAbsolutePath());
                        finish();
                        return;
                    }

                    long length1 = new File(path).length();
                    int byteCount = bitmap.getByteCount();

                    // Only files larger than 200 * 1024 = 204800 bytes are passed through
                    // compressBitmap before encoding.
                    if (file1.length() > 200 * 1024) {
                        bitmap = BitmapLoader.compressBitmap(bitmap, 200.0);
                    }

                    // Runs for both small and compressed bitmaps; an exception here leaves
                    // resultPic as the empty string.
                    resultPic = BitmapLoader.bitmapToBase64(bitmap, 50);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


            // Posts base64 on success, and an empty string on cancellation or any caught failure,
            // including failures in path mode.
            RxBus.get().post(PIC_EVENT_TAG, resultPic);

            finish();
        }


    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }



}
