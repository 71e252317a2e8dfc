/*
 * Gives H5 pages two ways to read a QR code: an asynchronous scan through the native scanner
 * screen, and a synchronous decode of a Base64 image with ZXing. A scan call stores its callback,
 * starts QRCodeActivity with the page's tips and returns. The outcome comes back as an RxBus
 * success or failure event, which answers that stored callback. The RxBus subscriptions live from
 * onCreate to onDestroy.
 */
package com.melrefen.airlines.h5.plugin;

import android.content.Intent;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.melrefen.airlines.h5.bridge.H5Host;
import com.melrefen.airlines.h5.plugin.base.BasePlugin;
import com.zalnolia.melrefen.cordova.plugin.util.CordovaResponseUtil;
import com.melrefen.airlines.ui.scan.QRCodeActivity;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.zalnolia.hnairlib.util.BitmapUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QRCodePlugin extends BasePlugin {

    private static final String ACTION_SCAN = "scan";

    private static final String ACTION_RECOGNIZE = "recognize";

    /**
     * Overwritten by each async call, so the scan events answer whichever call came last.
     */
    private CallbackContext mCallbackContext;

    @Override
    public void handleAsyncCall(@NonNull String actionName, @NonNull JSONArray args,
                                @NonNull CallbackContext callbackContext) throws Exception {

        mCallbackContext = callbackContext;
        if (ACTION_SCAN.equals(actionName)) {

            String scanTip = "";
            String failedTip = "";
            String pageType = "";
            // 解析业务参数
            if (args.length() > 0) {
                String json = args.optString(0, "{}");
                try {
                    JSONObject jsonParam = new JSONObject(json);
                    pageType = jsonParam.optString("pageType", "");
                    scanTip = jsonParam.optString("scanTip", "");
                    failedTip = jsonParam.optString("failedTip", "");
                } catch (JSONException ignored) {
                    // 遇到 JSON 解析异常时，立即向 H5 返回错误，提示传参非法
                    String errorJson = CordovaResponseUtil.createErrorResponse("Invalid JSON argument");
                    callbackContext.error(errorJson);
                    return;
                }
            }

            // Final copies let the lambda capture the parsed values.
            final String tempPageType = pageType;
            final String tempScanTip = scanTip;
            final String tempFailedTip = failedTip;

            runOnUiThread(() -> {

                Intent intent = new Intent(getActivity(), QRCodeActivity.class);

                // The fixed start type 100 and the page's three values travel as extras to
                // QRCodeActivity.
                intent.putExtra("QRCodeActivity.EXTRA_KEY_START_TYPE", 100);
                intent.putExtra("pageType", tempPageType);
                intent.putExtra("scanTip", tempScanTip);
                intent.putExtra("failedTip", tempFailedTip);

                getActivity().startActivity(intent);
            });
        }
    }

    @Override
    public String handleSyncCall(@NonNull String actionName, @NonNull JSONArray args) throws Exception {

        // Preset error result, returned unless decoding succeeds: a different action, a missing
        // qrImage key, a bad argument or an unreadable image all end with it.
        String ret = CordovaResponseUtil.createErrorResponse("execute error");
        try {
            if (ACTION_RECOGNIZE.equals(actionName)) {

                String jsonData = args.getString(0);
                // 解析参数
                JSONObject jsonObject = new JSONObject(jsonData);
                if (jsonObject.has("qrImage")) {

                    String qrImgBas64 = jsonObject.getString("qrImage");
                    Bitmap qrImg = BitmapUtil.decodeBase64(qrImgBas64);
                    // When no code is found, decodeBarcodeRGB returns null and getText throws, so
                    // the catch returns the preset error.
                    Result result = decodeBarcodeRGB(qrImg);

                    Map<String, String> map = new HashMap<>();
                    map.put("qrValue", result.getText());
                    ret = CordovaResponseUtil.createSucceedResponse(map);

                }

            }
        } catch (Exception e) {
            return ret;
        }

        return ret;

    }

    @Override
    public void onCreate(H5Host h5Host) {
        super.onCreate(h5Host);
        RxBus.get().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Subscribe(tags = {@Tag("QRCodeActivity.SCAN_SUCCESS")})
    public void scanQRCodeSuccess(String barcode) {

        if (mCallbackContext != null) {

            Map<String, String> map = new HashMap<>();
            map.put("qrValue", barcode);

            String result = CordovaResponseUtil.createSucceedResponse(map);
            mCallbackContext.success(result);
        }
    }

    /**
     * The failure text sent by the scanner becomes the error payload unchanged.
     */
    @Subscribe(tags = {@Tag("QRCodeActivity.SCAN_FAILD")})
    public void scanQRCodeFaild(String barcode) {
        if (mCallbackContext != null) {
            String result = CordovaResponseUtil.createErrorResponse(barcode);
            mCallbackContext.error(result);
        }
    }

    /**
     * Decodes one QR code from a bitmap and then recycles that bitmap, so the caller must not use
     * it afterwards. The pixels are copied into an int array of width times height entries, 90000
     * for a 300 by 300 image, and binarized by HybridBinarizer before the reader runs. Not-found,
     * checksum and format errors return null instead of throwing.
     */
    public static Result decodeBarcodeRGB(Bitmap bitmap) {

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] data = new int[ width * height ];
        bitmap.getPixels(data, 0, width, 0, 0, width, height);

        RGBLuminanceSource source = new RGBLuminanceSource(width, height, data);
        BinaryBitmap bitmap1 = new BinaryBitmap( new HybridBinarizer( source ) );
        QRCodeReader reader = new QRCodeReader();
        Result result = null;
        try
        {
            result = reader.decode(bitmap1);
        }
        catch (NotFoundException | ChecksumException | FormatException ignored) {}
        bitmap.recycle();
        return result;
    }

}
