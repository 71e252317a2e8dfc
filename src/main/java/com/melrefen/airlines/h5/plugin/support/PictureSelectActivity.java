/*
 * Opens an image gallery picker, compresses the chosen image and posts the result on the RxBus tag
 * PIC_EVENT_TAG before finishing. The launching Intent chooses the result form with the PIC_RESULT
 * extra: path posts the file path, and any other value posts a Base64 string of the image. An
 * optional positive maxSizeBytes extra goes to ImageFileCompressEngine, which runs Luban and hands
 * each compressed file back to the picker. The picker's result then arrives in onResult. Failures
 * and cancellation post an empty string in place of an image.
 */
package com.melrefen.airlines.h5.plugin.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.melrefen.airlines.common.BaseAppActivity;
import com.melrefen.airlines.common.GlideEngine;
import com.hwangjr.rxbus.RxBus;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.zalnolia.hnairlib.util.BitmapUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;
import top.zibin.luban.OnRenameListener;

public class PictureSelectActivity extends BaseAppActivity {

  /**
   * 图片选择 事件标识
   */
  public static final String PIC_EVENT_TAG = "PictureSelectActivity.PIC_EVENT_TAG";
  private static final int PIC_REQUEST_CODE = 100;
  /**
   * 选取图片结果 返回地址路径
   */
  public static final String PIC_RESULT_PATH = "path";
  /**
   * 选取图片结果 返回BASE64字符串结果
   */
  public static final String PIC_RESULT_BASE64 = "base64";

  /**
   * Holds the PIC_RESULT extra. Only an exact match with PIC_RESULT_PATH selects path mode; any
   * other value, including null, selects Base64.
   */
  public String picResult = "";

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    picResult = getIntent().getExtras().getString("PIC_RESULT");
    BaseBundle extras = getIntent().getExtras();
    Long maxSizeBytes = null;
    // A missing, zero or negative maxSizeBytes leaves the limit null, so the compress engine falls
    // back to its default threshold.
    if (extras != null && extras.containsKey("maxSizeBytes")) {
      long sizeBytes = extras.getLong("maxSizeBytes");
      if (sizeBytes > 0) {
        maxSizeBytes = sizeBytes;
      }
    }

    PictureSelector.create(this)
        .openGallery(SelectMimeType.ofImage())
        .setImageEngine(GlideEngine.createGlideEngine())
        .setSelectionMode(1)
        .setCompressEngine(new ImageFileCompressEngine(maxSizeBytes))
        .forResult(new OnResultCallbackListener<LocalMedia>() {
          @Override
          public void onResult(ArrayList<LocalMedia> resultList) {
            String resultString = "";
            try {
              LocalMedia media = resultList.get(0);
              // Prefers the compressed file; when compression left no path, the original file is
              // used instead.
              String filePath = !TextUtils.isEmpty(media.getCompressPath())
                  ? media.getCompressPath()
                  : media.getRealPath();
              Bitmap bitmap;
              try (FileInputStream fileInputStream = new FileInputStream(filePath)) {
                bitmap = BitmapFactory.decodeStream(fileInputStream);
              }
              // The format is the text after the last dot, so photo_compress.png gives png; it is
              // passed with quality 100 to the Base64 encoder.
              int index = filePath.lastIndexOf(".");
              String type = filePath.substring(index + 1, filePath.length());
              if (PIC_RESULT_PATH.equals(picResult)) {
                RxBus.get().post(PIC_EVENT_TAG, filePath);
                finish();
                // Returning early keeps the Base64 post below from sending a second event.
                return;
              } else {
                resultString = BitmapUtil.encodeToBase64WithFormat(bitmap, 100, type);
              }
            } catch (Exception e) {
              // Any failure, such as an empty result list, an unreadable file or a failed encode,
              // ends in an empty string being posted.
              resultString = "";
            }
            RxBus.get().post(PIC_EVENT_TAG, resultString);
            finish();
          }

          @Override
          public void onCancel() {
            // Cancel posts the same empty string as a failure, so listeners cannot tell the two
            // apart.
            RxBus.get().post(PIC_EVENT_TAG, "");
            finish();
          }
        });

  }

  /**
   * 压缩文件
   */
  public static class ImageFileCompressEngine implements CompressFileEngine {

    /**
     * Either null or positive, as filtered in onCreate.
     */
    private final Long maxSizeBytes;

    public ImageFileCompressEngine(Long maxSizeBytes) {
      this.maxSizeBytes = maxSizeBytes;
    }

    @Override
    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
      // ignoreBy takes kilobytes: 512000 bytes gives 500, and a limit under 1024 bytes gives 0.
      // Without a limit the threshold is 100.
      int sizeInThousands = maxSizeBytes != null && maxSizeBytes > 0
          ? (int) (maxSizeBytes / 1024)
          : 100;

      Luban.with(context)
          .load(source)
          .ignoreBy(sizeInThousands)
          .setRenameListener(new OnRenameListener() {
            @Override
            public String rename(String filePath) {
              // Names the output after the source file with _compress before its extension, so
              // /pics/trip.png becomes trip_compress.png. A name without a dot gets .jpg, so
              // /pics/trip gives trip_compress.jpg.
              int indexOf = filePath.lastIndexOf(".");
              String postfix = indexOf != -1 ? filePath.substring(indexOf) : ".jpg";
              int end = indexOf != -1 ? indexOf : filePath.length();
              return filePath.substring(filePath.lastIndexOf("/") + 1, end) + "_compress" + postfix;
            }
          })
          .setCompressListener(new OnNewCompressListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String source, File compressFile) {
              // Reports the compressed file's absolute path for this source key; a null callback
              // is tolerated.
              if (call != null) {
                call.onCallback(source, compressFile.getAbsolutePath());
              }
            }

            @Override
            public void onError(String source, Throwable e) {
              // A failed compression reports null for the source, and onResult then falls back to
              // the real path when the compress path is empty.
              if (call != null) {
                call.onCallback(source, null);
              }
            }
          }).launch();
    }
  }

  /**
   * These lifecycle overrides only forward to BaseAppActivity.
   */
  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }
}
