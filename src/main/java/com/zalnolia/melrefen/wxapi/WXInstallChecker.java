package com.zalnolia.melrefen.wxapi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.melrefen.airlines.ui.share.ShareDialog;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.cordova.plugin.util.ScreenCapture;
import com.zalnolia.hnairlib.util.BitmapUtil;
import com.zalnolia.hnairlib.utils.ImageUitls;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.apache.cordova.CordovaWebView;

/**
 * WeChat sharing of the older share dialog: checks that WeChat is installed and sends a web view's
 * picture, the screen, the app's download QR code, a bitmap or a web page to a chat
 * ({@code session} true) or to Moments, through {@link WXShareUtil}.
 */
public final class WXInstallChecker {

    private WXInstallChecker() {
    }

    public static boolean isWXAppInstalled(Context context) {
        return WXShareUtil.hasWeChatInstalled(context);
    }

    private static ShareDialog.ShareInfo picInfo(boolean compressed) {
        ShareDialog.ShareInfo info = new ShareDialog.ShareInfo();
        info.isPicCompressed = compressed;
        return info;
    }

    public static void shareWebView(final Activity activity, final CordovaWebView webView, final boolean session) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = ScreenCapture.getWebViewSreenShot(webView);
                if (bitmap != null) {
                    WXShareUtil.sendImage(activity, bitmap, session, picInfo(true));
                }
            }
        });
    }

    public static void shareScreenShot(Activity activity, boolean session) {
        WXShareUtil.shareScreenShot(activity, true, session, picInfo(true));
    }

    public static void shareQrCode(Activity activity, boolean session) {
        WXShareUtil.shareQrCode(activity, session, picInfo(true));
    }

    public static void shareBitmap(Context context, Bitmap bitmap, boolean session, boolean compressed) {
        if (bitmap != null) {
            WXShareUtil.sendImage(context, bitmap, session, picInfo(compressed));
        }
    }

    /** Sends a web page card; the thumbnail is downloaded off the main thread (the app icon if that fails). */
    public static void shareWebPage(final Context context, final String logoUrl, final String title,
                                    final String content, final String url, final boolean session) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap thumb = TextUtils.isEmpty(logoUrl) ? null : BitmapUtil.downloadBitmap(logoUrl);
                if (thumb == null) {
                    thumb = ImageUitls.createBitmapFromResourceId(R.mipmap.ic_launcher_melrefen);
                }
                WXWebpageObject page = new WXWebpageObject();
                page.webpageUrl = url;
                WXMediaMessage msg = new WXMediaMessage();
                msg.title = title;
                msg.description = content;
                msg.mediaObject = page;
                if (thumb != null) {
                    msg.thumbData = WXShareUtil.compressThumb(thumb, 56 * 1024);
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "webpage" + System.currentTimeMillis();
                req.message = msg;
                req.scene = session ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                IWXAPI api = WXAPIFactory.createWXAPI(context, WXShareUtil.WX_APP_ID);
                api.sendReq(req);
            }
        }).start();
    }
}
