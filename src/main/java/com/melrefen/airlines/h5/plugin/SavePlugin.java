/*
 * Saves a Base64 image sent by an H5 page as a PNG file and adds it to the device gallery,
 * returning the file path. Decoding and writing happen on a new background thread; the gallery
 * insert, the media scan broadcast and the callback run back on the activity's UI thread.
 * handleExecute returns true right away, so the page's savePic result arrives later.
 */
package com.melrefen.airlines.h5.plugin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import com.melrefen.airlines.h5.bridge.H5Host;
import com.melrefen.airlines.h5.plugin.base.BaseCordovaPlugin;
import com.zalnolia.melrefen.cordova.plugin.util.CordovaResponseUtil;
import com.zalnolia.melrefen.cordova.plugin.util.ScreenCapture;
import com.hwangjr.rxbus.RxBus;
import com.zalnolia.hnairlib.config.AppConfig;
import com.zalnolia.hnairlib.util.BitmapUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.json.JSONObject;

public class SavePlugin extends BaseCordovaPlugin {

    private final static String ACTION_SAVE_PIC = "savePic";

    @Override
    public boolean handleExecute(@NonNull String actionName, @NonNull CordovaArgs cordovaArgs, @NonNull final CallbackContext callbackContext) throws Exception {

        if (ACTION_SAVE_PIC.equals(actionName)) {
            final Activity activity = getActivity();
            String base64Data = cordovaArgs.getString(0);
            // A first argument that is not JSON, or that lacks pic, throws here before any thread
            // starts, and the exception leaves handleExecute.
            JSONObject jsonObject = new JSONObject(base64Data);
            final String pic = jsonObject.getString("pic");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bitmap temp = BitmapUtil.decodeBase64(pic);
                        // Elapsed-realtime nanoseconds give each file a distinct name, such as
                        // 123456789.png in the melrefen folder under the storage root.
                        final String savedPath = ScreenCapture.savePic(
                                temp,
                                AppConfig.getRootStorageDir() + File.separator + "melrefen" + File.separator + SystemClock.elapsedRealtimeNanos() + ".png"
                        );
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A null path means savePic could not write; a path whose file is
                                // missing is also treated as a failure.
                                if (savedPath != null) {
                                    File file = new File(savedPath);
                                    if (file.exists()) {
                                        // A failed gallery insert is ignored: the file stays on
                                        // disk and the page still gets its path.
                                        try {
                                            //保存图片到系统图库
                                            MediaStore.Images.Media.insertImage(activity.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
                                        } catch (Exception e) {

                                        }
                                        // 最后通知图库更新
                                        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + savedPath)));
                                        // The page receives the absolute file path under the key
                                        // path.
                                        Map<String, String> map = new HashMap<String, String>();
                                        map.put("path", savedPath);
                                        callbackContext.success(CordovaResponseUtil.createSucceedResponse(map));
                                    } else {
                                        // 如果文件不存在，则表示保存失败
                                        callbackContext.error("can not save picture");
                                    }
                                } else {
                                    callbackContext.error("execute the method [" + ACTION_SAVE_PIC + "] error");
                                }
                            }
                        });

                    } catch (Exception e) {
                        // Decode or write errors are reported from the background thread, with the
                        // exception text appended.
                        callbackContext.error("execute the method [" + ACTION_SAVE_PIC + "] error" + e);
                    }
                }
            }).start();

            return true;
        }
        // Unknown actions get a runtime error, and false marks the action as not handled.
        callbackContext.error(CordovaResponseUtil.createRuntimeErrorResponse("execute the method [" + actionName + "] failed"));
        return false;
    }

    @Override
    public void initialize(H5Host h5Host) {
        super.initialize(h5Host);
        RxBus.get().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }
}
