/*
 * Saves a base64-encoded picture sent by the page as a PNG file and adds it to the device gallery.
 * handleExecute parses the argument on the calling thread, then decodes and writes the file on a
 * new background thread. It moves to the UI thread to register the file with the media store and
 * answer the page. The page therefore gets its reply asynchronously, after handleExecute has
 * already returned true.
 */
package com.zalnolia.melrefen.cordova.plugin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;

import com.melrefen.airlines.h5.host.PluginHost;
import com.hwangjr.rxbus.RxBus;
import com.zalnolia.melrefen.cordova.plugin.base.BaseCordovaPlugin;
import com.zalnolia.melrefen.cordova.plugin.util.CordovaResponseUtil;
import com.zalnolia.melrefen.cordova.plugin.util.ScreenCapture;
import com.zalnolia.hnairlib.storage.AppDirectory;
import com.zalnolia.hnairlib.helper.BitmapLoader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.json.JSONObject;

public class SavePlugin extends BaseCordovaPlugin {

    private static final String ACTION_SAVE_PIC = "savePic";


    @Override
    public void initialize(PluginHost pluginHost) {
        super.initialize(pluginHost);
        // Paired with the unregister in onDestroy, so the bus stops holding this plugin once it is
        // destroyed.
        RxBus.get().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }




    @Override
    protected boolean handleExecute(String action, CordovaArgs args, final CallbackContext callbackContext) throws Exception {

        if (ACTION_SAVE_PIC.equals(action)) {
            final Activity activity = getActivity();
            // The first argument is a JSON string, not an object. A missing pic key throws
            // JSONException here, and the base class turns that into an error reply.
            JSONObject jsonObject = new JSONObject(args.getString(0));
            final String pic = jsonObject.getString("pic");
            // Decoding and writing run off the calling thread, so the reply comes later through
            // callbackContext, not through the return value.
            new Thread(new Runnable() {
                public void run() {

                    try {
                        // The file goes to the app root path plus a melrefen folder, named from
                        // the elapsed-realtime nanosecond clock. For example, a clock value of
                        // 123456789 gives root/melrefen/123456789.png, so each call gets its own
                        // name.
                        String savedPath = ScreenCapture.savePic(BitmapLoader.fromBase64(pic),
                                AppDirectory.getRootPath()
                                        + File.separator + "melrefen"
                                        + File.separator + SystemClock.elapsedRealtimeNanos() + ".png");

                        // The gallery insert, the broadcast and the reply are posted to the UI
                        // thread of the activity captured before the thread started.
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                // A null path from savePic gets a generic error. A path whose file
                                // does not exist gets a separate message.
                                if (savedPath != null) {
                                    File savedFile = new File(savedPath);
                                    if (savedFile.exists()) {
                                        try {
                                            // A failing gallery insert is only logged; the scan
                                            // broadcast and the success reply still follow.
                                            MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                                                    savedFile.getAbsolutePath(), savedFile.getName(), null);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + savedPath)));
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("path", savedPath);
                                        // The success payload holds only the saved file path,
                                        // under the key path.
                                        callbackContext.success(CordovaResponseUtil.createSucceedResponse(map));
                                    } else {
                                        callbackContext.error("can not save picture");
                                    }
                                } else {
                                    callbackContext.error("execute the method [" + ACTION_SAVE_PIC + "] error");
                                }
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Failures while decoding or saving are reported straight from the
                        // background thread, with the exception text appended.
                        callbackContext.error("execute the method [" + ACTION_SAVE_PIC + "] error" + e);
                    }
                }
            }).start();
            // Returns before the picture is saved; true only means the action was accepted.
            return true;
        }


        // Unknown actions reply here. The base class then sees a reply was sent and does not add
        // its own unsupported-method error.
        callbackContext.error(CordovaResponseUtil.createRuntimeErrorResponse(
                "execute the method [" + action + "] failed"));
        return false;
    }




}
