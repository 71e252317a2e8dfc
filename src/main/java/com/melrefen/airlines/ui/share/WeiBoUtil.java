/*
 * Builds Sina Weibo share messages from a QR code, a web view capture, a full-screen screenshot
 * with an optional watermark, or a web page card, and hands each to the hosting activity's
 * shareWeiBo. One shared instance holds the current context; getInstance(Context) must be called
 * first so that context is an activity, because every share method casts it to Activity or
 * BaseAppActivity. Image paths prepare a bitmap, put it in an ImageObject and send it. The web
 * page path downloads its thumbnail on a worker thread before sending.
 */
package com.melrefen.airlines.ui.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.melrefen.airlines.common.BaseAppActivity;
import com.zalnolia.melrefen.cordova.plugin.util.ScreenCapture;
import com.journeyapps.barcodescanner.QRCoder;
import com.zalnolia.hnairlib.util.BitmapUtil;
import com.zalnolia.hnairlib.util.DensityUtil;
import com.zalnolia.hnairlib.util.ImageUtil;
import com.zalnolia.hnairlib.utils.ContextUtils;
import com.zalnolia.hnairlib.utils.ImageUitls;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.MediaObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.UUID;

import org.apache.cordova.CordovaWebView;

import wendu.dsbridge.R;

public class WeiBoUtil {
    /**
     * Written on every getInstance(Context) call and shared by all callers, so the most recent
     * caller's activity receives each share.
     */
    public Context context;

    /**
     * The nested holder creates the single instance only when Holder is first used, relying on
     * Java class initialisation.
     */
    public static class Holder {
        public static WeiBoUtil instance = new WeiBoUtil();

        public static WeiBoUtil getInstance() {
            return instance;
        }
    }

    public static WeiBoUtil getInstance(Context context) {
        // The context is replaced before the instance is returned, even if another caller set it
        // earlier.
        Holder.getInstance().context = ContextUtils.findActivity(context);
        return Holder.getInstance();
    }

    /**
     * 分享二维码
     */
    public void shareQrCode() {
        String url = "https://app.airline.example/mapp/download/phone_package_download.jsp?stages=standard";
        // The QR code is a square half the screen width, e.g. 540 by 540 px on a 1080 px wide
        // screen.
        int displayWidth = (int) (DensityUtil.getScreenWidth((Activity) context) / 2F);
        Bitmap bitmap = null;
        try {
            // Any exception leaves bitmap null, and the null check below then ends the share
            // silently.
            bitmap = QRCoder.createQrCode(url, "utf-8", displayWidth, displayWidth, null,
                    5);
        } catch (Exception e) {
            // 生成失败时不分享
        }
        if (bitmap == null)
            return;
        // Sent compressed and without a title.
        shareBitmap(bitmap, true, null);
    }

    /**
     * 分享网页截屏
     */
    public void shareWebViewScreenshot(final CordovaWebView webView) {
        BaseAppActivity activity = (BaseAppActivity) context;
        // If the activity cannot do UI work, nothing is captured or shared.
        if (activity.canDoUiOperation()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The capture runs inside the posted Runnable on the UI thread, and a null
                    // capture ends the share.
                    Bitmap bitmap = ScreenCapture.getWebViewSreenShot(webView);
                    if (bitmap == null)
                        return;
                    bitmap = BitmapUtil.compressToSizeLimit(bitmap, 150.0);
                    WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                    ImageObject imageObject = new ImageObject();
                    imageObject.setImageData(bitmap);
                    weiboMessage.imageObject = imageObject;
                    ((BaseAppActivity) context).shareWeiBo(weiboMessage);
                }
            });
        }
    }

    /**
     * 分享图片
     *
     * @param bitmap     分享内容图片
     * @param isCompress 是否压缩图片
     * @param nameForMD5 不为空时作为分享的标题
     */
    public void shareBitmap(Bitmap bitmap, boolean isCompress, String nameForMD5) {
        if (bitmap == null)
            return;
        Bitmap preparedBitmap;
        // Compressing uses the same 150.0 limit as the web view capture; otherwise the bitmap is
        // copied into a new mutable ARGB_8888 bitmap and sent uncompressed.
        if (isCompress)
            preparedBitmap = BitmapUtil.compressToSizeLimit(bitmap, 150.0);
        else
            preparedBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        ImageObject imageObject = new ImageObject();
        imageObject.setImageData(preparedBitmap);
        weiboMessage.imageObject = imageObject;  //微博
        // A title is attached only for a non-null, non-empty name, carried by a WebpageObject
        // whose only field set is the title.
        if (!TextUtils.isEmpty(nameForMD5)) {
            MediaObject textObject = new WebpageObject();
            textObject.title = nameForMD5;
            weiboMessage.mediaObject = textObject;
        }
        ((BaseAppActivity) context).shareWeiBo(weiboMessage);
    }

    /**
     * 分享screenshot
     */
    public void shareScreenshotWithWatermark(boolean tag) {
        Bitmap bitmap = ScreenCapture.takeScreenShot((Activity) context, false);
        if (bitmap == null)
            return;
        // When tag is false the watermark text is empty, but addWatermark is still applied in red
        // at the dimension-resource text size.
        String text = tag ? ((Activity) context).getString(R.string.ticket_book__query_result__share_water_mark_text) : "";
        Bitmap waterMarkBitmap = ImageUtil.addWatermark((Activity) context, bitmap, text,
                ((Activity) context).getResources().getDimensionPixelOffset(com.zalnolia.melrefen.R.dimen.ticket_book__query_result__share_water_mark_text_size),
                Color.RED);
        // This path uses a tighter limit of 90.0, against 150.0 in the other image paths.
        waterMarkBitmap = BitmapUtil.compressToSizeLimit(waterMarkBitmap, 90.0);
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        ImageObject imageObject = new ImageObject();
        imageObject.setImageData(waterMarkBitmap);
        weiboMessage.imageObject = imageObject;
        ((BaseAppActivity) context).shareWeiBo(weiboMessage);
    }

    public void shareWebpage(final String imageUrl, final String title, final String shareContent, final String targetUrl) {
        final BaseAppActivity activity = (BaseAppActivity) context;
        // Building the message runs on a worker thread, so the thumbnail download below does not
        // block the UI.
        activity.runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                ByteArrayOutputStream baos = null;
                WebpageObject mediaObject = new WebpageObject();
                // Each share gets a fresh random identifier.
                mediaObject.identify = UUID.randomUUID().toString();
                mediaObject.title = title;
                mediaObject.description = shareContent;
                mediaObject.actionUrl = targetUrl;

                Bitmap thumb = BitmapUtil.downloadBitmap(imageUrl);
                // A failed download falls back to the launcher icon.
                if (thumb == null) {
                    // 获取失败时使用默认图标
                    thumb = ImageUitls.createBitmapFromResourceId(R.mipmap.ic_launcher_melrefen);
                }
                try {
                    baos = new ByteArrayOutputStream();
                    // Encoded as JPEG at quality 85; if this throws, thumbData stays unset and the
                    // message is still sent.
                    thumb.compress(Bitmap.CompressFormat.JPEG, 85, baos);
                    mediaObject.thumbData = baos.toByteArray();
                } catch (Exception e) {
                } finally {
                    if (baos != null) {
                        try {
                            baos.close();
                        } catch (IOException e) {
                        }
                    }
                }

                weiboMessage.mediaObject = mediaObject;
                // shareWeiBo is called from the worker thread, not the UI thread.
                activity.shareWeiBo(weiboMessage);
            }
        });

    }
}
