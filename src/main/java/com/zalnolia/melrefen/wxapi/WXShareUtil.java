/*
 * Sends shares to WeChat through its open SDK. Screenshots, a generated QR code or a base64
 * picture go through sendImage, and web page links go through shareWebpage. In a chat share whose
 * item has a mini program path and user name, both routes build a mini program message instead,
 * through isMiniProgramEnabled and createMiniProgramMessage. Thumbnails are shrunk to a byte limit
 * by compressBitmap, and each request gets a transaction string from resolveTransaction and a
 * scene from the session flag. Each call creates its own IWXAPI with WX_APP_ID, so no state is
 * shared between calls.
 */
package com.zalnolia.melrefen.wxapi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.melrefen.airlines.common.BaseAppActivity;
import com.zalnolia.melrefen.cordova.plugin.util.ScreenCapture;
import com.melrefen.airlines.ui.share.ShareDialog;
import com.journeyapps.barcodescanner.QRCoder;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.util.BitmapUtil;
import com.zalnolia.hnairlib.util.DensityUtil;
import com.zalnolia.hnairlib.utils.CompressResult;
import com.zalnolia.hnairlib.utils.ImageUitls;
import com.zalnolia.hnairlib.utils.Utils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.apache.cordova.CordovaWebView;

/**
 * 微信分享工具类
 */
public class WXShareUtil {

    /**
     * Every IWXAPI created in this class and in WXXcxUtil is registered with this id.
     */
    public final static String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * WXXcxUtil.launchMiniProgram falls back to this when the caller passes an empty user name.
     */
    public final static String WX_XCX_USER_NAME = "YOUR_MINI_PROGRAM_USER_NAME";

    /**
     * Transaction prefix for ordinary shares; resolveTransaction swaps it for
     * WX_TX_XCX_SESSION_STR when the share goes out as a mini program.
     */
    public final static String WX_TX_TXT_SESSION_STR = "text";
    public final static String WX_TX_XCX_SESSION_STR = "miniProgram";

    /**
     * createTransaction, compressThumb and isMiniProgramShare only forward to resolveTransaction,
     * compressBitmap and isMiniProgramEnabled.
     */
    public static String createTransaction(String type, ShareDialog.ShareInfo item,
                                           boolean session) {
        return resolveTransaction(type, item, session);
    }

    public static byte[] compressThumb(Bitmap bitmap, int maxBytes) {
        return compressBitmap(bitmap, maxBytes);
    }

    public static boolean isMiniProgramShare(ShareDialog.ShareInfo item, boolean session) {
        return isMiniProgramEnabled(item, session);
    }

    // ========== 小程序分享 ==========

    public static String resolveTransaction(String type, ShareDialog.ShareInfo item,
                                            boolean session) {
        // Mini program shares get the miniProgram prefix whatever type is passed; otherwise type
        // is used as given, and Config.appendTimestamp adds a timestamp in both cases.
        if (isMiniProgramEnabled(item, session)) {
            return Config.appendTimestamp(WX_TX_XCX_SESSION_STR);
        }
        return Config.appendTimestamp(type);
    }

    public static WXMediaMessage createMiniProgramMessage(ShareDialog.ShareInfo item,
                                                          boolean session, Bitmap thumb) {
        // Returns an empty message rather than null, so callers can still set fields on it; it
        // carries no media object or thumbnail.
        if (!isMiniProgramEnabled(item, session)) {
            return new WXMediaMessage();
        }

        WXMiniProgramObject miniObj = new WXMiniProgramObject();
        miniObj.webpageUrl = item.url;
        miniObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        miniObj.userName = item.xcxUserName;
        miniObj.path = item.xcxPath;

        WXMediaMessage msg = new WXMediaMessage(miniObj);
        // The thumbnail is limited to 120 KB, that is 122880 bytes; a null or recycled thumb makes
        // compressBitmap return null, so thumbData is then null.
        msg.thumbData = compressBitmap(thumb, 120 * 1024);
        return msg;
    }

    /**
     * 将 Bitmap 压缩为不超过 maxSize 字节的 JPEG 数据
     */
    public static byte[] compressBitmap(Bitmap bitmap, int maxSize) {
        // Null or recycled input gives null instead of an exception.
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        CompressResult cResult = ImageUitls.compressBitmap(bitmap, maxSize);
        bitmap = cResult.getBitmap();
        // Starts from the quality that ImageUitls.compressBitmap found, capped at 85.
        int quality = Math.min(cResult.getQuality(), 85);
        byte[] data = BitmapUtil.compressToBytes(bitmap, quality, "jpg");
        // Lowers the quality in steps of 5 until the bytes fit or quality reaches 10; from 85 that
        // is 85, 80 and so on down to 10, at most 16 encodings.
        while (data != null && data.length > maxSize && quality > 10) {
            quality -= 5;
            data = BitmapUtil.compressToBytes(bitmap, quality, "jpg");
        }
        // 迭代降质到极限仍超限时：按面积比缩放再压。
        if (data != null && data.length > maxSize) {
            // Scaling both sides by the square root of the byte ratio shrinks the pixel area by
            // that ratio: 245760 bytes against a 122880 limit gives about 0.707, so 1000x800
            // becomes 707x565. The scaled image is encoded once at quality 85 and returned without
            // a further size check.
            double ratio = Math.sqrt((double) maxSize / data.length);
            // Math.max keeps each side at least 1 pixel, because createScaledBitmap throws on a
            // width or height of zero.
            int w = Math.max(1, (int) (bitmap.getWidth() * ratio));
            int h = Math.max(1, (int) (bitmap.getHeight() * ratio));
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
            data = BitmapUtil.compressToBytes(scaled, 85, "jpg");
        }
        return data;
    }


    /**
     * 截取 WebView 并分享
     *
     * @param appActivity 上下文对象
     * @param session     是否是会话标志 true 会话 false朋友圈
     */
    public static void shareWebViewScreenshot(final BaseAppActivity appActivity,
                                              final CordovaWebView w, final boolean session,
                                              final ShareDialog.ShareInfo item) {
        // Does nothing when the activity reports it cannot do UI work; the capture runs on the UI
        // thread because WebView must be accessed there.
        if (appActivity.canDoUiOperation()) {
            appActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Bitmap bitmap = ScreenCapture.getWebViewSreenShot(w);
                    // A failed capture ends the share without any message.
                    if (bitmap == null) {
                        return;
                    }
                    sendImage(appActivity, bitmap, session, item);
                }
            });
        }


    }

    /**
     * Runs the same check as isWeChatInstalled; WXXcxUtil.checkMiniProgramAvailable calls both in
     * turn.
     */
    public static boolean hasWeChatInstalled(Context context) {
        final IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID);
        return api.isWXAppInstalled();
    }

    /**
     * 检测微信是否安装
     *
     * @param context 上下文对象
     * @return true 安装 false 未安装
     */
    public static boolean isWeChatInstalled(Context context) {
        final IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID);
        return api.isWXAppInstalled();
    }

    public static boolean isMiniProgramEnabled(ShareDialog.ShareInfo item, boolean session) {
        // Only a chat share (session true) with a non-empty path and user name qualifies, so
        // timeline shares never become mini programs; item must not be null.
        return session
                && !TextUtils.isEmpty(item.xcxPath)
                && !TextUtils.isEmpty(item.xcxUserName);
    }

    /**
     * 发送图片到微信
     *
     * @param context 上下文对象
     * @param bmp     图片Bitmap
     * @param session 是否是会话标志 true 会话 false朋友圈
     */
    public static void sendImage(Context context, Bitmap bmp, boolean session,
                                 final ShareDialog.ShareInfo item) {

        final IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID);

        // Without a bitmap, item.picUrl is decoded as base64 image data, and if that also yields
        // nothing, no request is sent.
        if (bmp == null) {
            bmp = BitmapUtil.decodeBase64(item.picUrl);
        }
        if (bmp == null) {
            return;
        }
        // Shrinks the image with compressToSizeLimit at a limit of 150.0, then halves both sides
        // for the shared bitmap, so 800x600 becomes 400x300.
        Bitmap cache = BitmapUtil.compressToSizeLimit(bmp, 150.0);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(cache,
                cache.getWidth() / 2, cache.getHeight() / 2, true);
        // The intermediate bitmap is recycled once the half-size copy exists; thumbBmp serves as
        // both the shared image and its thumbnail.
        cache.recycle();

        WXMediaMessage msg;
        // On the mini program route the thumb goes through compressBitmap's 120 KB limit;
        // otherwise the SDK's setThumbImage builds the thumbnail from the same bitmap.
        if (isMiniProgramEnabled(item, session)) {
            msg = createMiniProgramMessage(item, session, thumbBmp);
        } else {
            WXImageObject image = new WXImageObject(thumbBmp);
            msg = new WXMediaMessage();
            msg.mediaObject = image;
            msg.setThumbImage(thumbBmp);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Image shares use the text prefix unless the mini program route applies.
        req.transaction = resolveTransaction(WX_TX_TXT_SESSION_STR, item, session);
        req.message = msg;
        // session true sends to a chat and false to the timeline; the same choice also governs the
        // mini program check above.
        if (session) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        api.sendReq(req);
    }

    /**
     * 二维码分享
     *
     * @param context 上下文对象
     * @param session 是否是会话标志 true 会话 false朋友圈
     */
    public static void shareQrCode(Activity context, boolean session,
                                   ShareDialog.ShareInfo item) {
        // The QR code is a square half the screen width, for example 540x540 on a screen 1080
        // pixels wide.
        int height = (int) (DensityUtil.getScreenWidth(context) / 2.0f);
        Bitmap heroQrCode = null;
        // Encoding errors are swallowed, and the null check below then ends the share without
        // sending.
        try {
            heroQrCode = QRCoder.createQrCode(
                    "https://app.airline.example/mapp/download/phone_package_download.jsp?stages=standard", "utf-8",
                    height, height, null,
                    5);
        } catch (Exception e) {
            // ignore
        }

        if (heroQrCode == null) {
            return;
        }

        sendImage(context, heroQrCode, session, item);
    }

    /**
     * 截屏并分享
     *
     * @param context 上下文对象
     * @param session 是否是会话标志 true 会话 false朋友圈
     */
    public static void shareScreenShot(Activity context, boolean isImage, boolean session,
                                       ShareDialog.ShareInfo item) {
        // A null screenshot still reaches sendImage, which then falls back to item.picUrl.
        Bitmap bmp = ScreenCapture.takeScreenShot(context, false);
        sendImage(context, bmp, session, item);
    }

    /**
     * 分享网页
     *
     * @param context 上下文对象
     * @param session 是否是会话标志 true 会话 false朋友圈
     * @param item    分享对象实体类
     */
    public static void shareWebpage(final Context context, final boolean session,
                                    final ShareDialog.ShareInfo item) {
        final IWXAPI api = WXAPIFactory.createWXAPI(context,
                WXShareUtil.WX_APP_ID);
        // The item fields are copied into finals before the work thread starts; context must be a
        // BaseAppActivity, or the cast below throws ClassCastException.
        final String imageUrl = item.logoUrl;
        final String webpageUrl = item.url;
        final String title = item.title;
        final String content = item.content;
        ((BaseAppActivity) context).runOnWorkThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Bitmap thumbBmp;
                                                            // The launcher icon is the default thumbnail; a
                                                            // non-empty logoUrl is downloaded on this work
                                                            // thread instead, and a failed download falls back
                                                            // to the icon again.
                                                            thumbBmp = ImageUitls.createBitmapFromResourceId(R.mipmap.ic_launcher_melrefen);
                                                            if (!TextUtils
                                                                    .isEmpty(imageUrl)) {
                                                                thumbBmp = BitmapUtil
                                                                        .downloadBitmap(imageUrl);
                                                            }
                                                            //处理下载图片失败情况
                                                            if (null == thumbBmp) {
                                                                thumbBmp = ImageUitls.createBitmapFromResourceId(R.mipmap.ic_launcher_melrefen);
                                                            }
                                                            // If even the icon cannot be created, nothing is
                                                            // sent.
                                                            if (thumbBmp != null) {
                                                                WXMediaMessage msg;
                                                                if (isMiniProgramShare(item, session)) {
                                                                    // Title and description are set on the mini program
                                                                    // message after it is built, because
                                                                    // createMiniProgramMessage sets neither.
                                                                    msg = createMiniProgramMessage(item, session, thumbBmp);
                                                                    msg.title = title;
                                                                    msg.description = content;
                                                                } else {
                                                                    msg = new WXMediaMessage();
                                                                    msg.title = title;
                                                                    msg.description = content;
                                                                    WXWebpageObject webpage = new WXWebpageObject();
                                                                    webpage.webpageUrl = webpageUrl;
                                                                    msg.mediaObject = webpage;
                                                                    // Web page thumbnails are limited to 56 KB, that is
                                                                    // 57344 bytes, which is less than the 120 KB used
                                                                    // for mini program thumbnails.
                                                                    msg.thumbData = compressThumb(thumbBmp, 56 * 1024);
                                                                }

                                                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                                                req.transaction = createTransaction(WXShareUtil.WX_TX_TXT_SESSION_STR, item, session);
                                                                req.message = msg;
                                                                if (session) {
                                                                    req.scene = SendMessageToWX.Req.WXSceneSession;
                                                                } else {
                                                                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                                                                }
                                                                api.sendReq(req);
                                                            }
                                                        }
                                                    }
        );

    }

    /**
     * Opens WeChat by its package name; any exception from getting or starting the launch intent
     * is caught and reported with a toast.
     */
    public static void launchWeChat(Activity activity) {
        try {
            activity.startActivity(activity.getPackageManager()
                    .getLaunchIntentForPackage("com.tencent.mm"));
        } catch (Exception e) {
            Utils.showToast(
                    "启动微信失败，已复制口令，请您手动打开微信完成分享。");
        }
    }

}
