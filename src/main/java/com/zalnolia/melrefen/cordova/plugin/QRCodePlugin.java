/*
 * Gives the web page two QR operations. "scan" opens the camera screen asynchronously, and its
 * result arrives as an RxBus event that is answered through the stored callback. "recognize"
 * decodes a base64 image synchronously and returns the text as a JSON response. RxBus registration
 * lasts from onCreate to onDestroy, so scan results are only delivered in that window.
 */
package com.zalnolia.melrefen.cordova.plugin;

import android.content.Intent;
import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.melrefen.airlines.h5.host.PluginHost;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.zalnolia.melrefen.business.qrcode.QRCodeActivity;
import com.zalnolia.melrefen.cordova.plugin.base.BasePlugin;
import com.zalnolia.melrefen.cordova.plugin.util.CordovaResponseUtil;
import com.zalnolia.hnairlib.helper.BitmapLoader;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 二维码扫描与识别
 * 
 */
public class QRCodePlugin extends BasePlugin {

    private static final String ACTION_SCAN = "scan";
    private static final String ACTION_RECOGNIZE = "recognize";

    private CallbackContext mCallbackContext;
    @Override
    public void onCreate(PluginHost pluginHost) {
        super.onCreate(pluginHost);
        RxBus.get().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }


    @Override
    protected void handleAsyncCall(final String methodName, final JSONArray args, final CallbackContext callbackContext)
            throws Exception {
        // Kept so the scan subscribers can answer this call later. A second scan replaces the
        // earlier callback.
        mCallbackContext = callbackContext;
        if(ACTION_SCAN.equals(methodName)){
            Intent intent = new Intent(getActivity(), QRCodeActivity.class);
            intent.putExtra("QRCodeActivity.EXTRA_KEY_START_TYPE", 100);
            getActivity().startActivity(intent);



        }


    }

    @Override
    protected String handleSyncCall(final String methodName, final JSONArray args) {
        // Starts as the error reply and is replaced only after a successful decode. A missing
        // "qrImage" key or any exception leaves "execute error". That includes a failed decode,
        // where decodeBarcodeRGB returns null and result.getText throws.
        String errorRes = CordovaResponseUtil.createErrorResponse("execute error");
        try {
            if (ACTION_RECOGNIZE.equals(methodName)) {
                String jsonValue = args.getString(0);
                JSONObject json = new JSONObject(jsonValue);
                if (json.has("qrImage")) {

                    Bitmap bitmap = BitmapLoader.fromBase64(json.getString("qrImage"));
                    Result result = decodeBarcodeRGB(bitmap);
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("qrValue", result.getText());
                    errorRes = CordovaResponseUtil.createSucceedResponse(map);
                }

            }

        } catch (final Exception e) {
            e.printStackTrace();
        }

        return errorRes;
    }

    /**
     * Copies the pixels row by row, with the width as stride, into ZXing's luminance source and
     * decodes with a hybrid binarizer. For example, a 200×100 bitmap gives a 20000-int array. It
     * returns null when no QR code is found or it fails checksum or format checks. It always
     * recycles the bitmap, so callers must not use it afterwards.
     */
    public static Result decodeBarcodeRGB(Bitmap bmp) {

        int bmpWidth = bmp.getWidth();
        int bmpHeight = bmp.getHeight();

        int[] data = new int[bmpWidth * bmpHeight];
        bmp.getPixels(data, 0, bmpWidth, 0, 0, bmpWidth, bmpHeight);
        RGBLuminanceSource source = new RGBLuminanceSource(bmpWidth, bmpHeight, data);

        BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();
        Result result = null;
        try {

            result = reader.decode(bitmap1);
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ChecksumException e) {
            e.printStackTrace();
        } catch (FormatException e) {
            e.printStackTrace();
        }

        bmp.recycle();
        return result;
    }

    /**
     * Answers the last scan call with the decoded text under "qrValue". The failure handler below
     * sends the event's string as the error message.
     */
    @Subscribe(tags = @Tag("QRCodeActivity.SCAN_SUCCESS"))
    public void scanQRCodeSuccess(final String qrCode) {
        if (mCallbackContext != null) {
            Map<String, String> map = new HashMap<>();
            map.put("qrValue", qrCode);
            final String response = CordovaResponseUtil.createSucceedResponse(map);
            mCallbackContext.success(response);
        }

    }

    @Subscribe(tags = @Tag("QRCodeActivity.SCAN_FAILD"))
    public void scanQRCodeFaild(final String aString) {
        if (mCallbackContext != null) {
            final String response = CordovaResponseUtil.createErrorResponse(aString);
            mCallbackContext.error(response);
        }

    }

}
