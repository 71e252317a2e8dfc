package com.zalnolia.melrefen.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseActivity;
import com.zalnolia.melrefen.cordova.plugin.util.ScreenCapture;
import com.zalnolia.hnairlib.util.BitmapUtil;
import com.zalnolia.hnairlib.utils.ContextUtils;
import com.zalnolia.hnairlib.utils.ImageUitls;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

import org.apache.cordova.CordovaWebView;

/**
 * Weibo sharing of the older screens: a web view's picture, a bitmap or a web page, sent through
 * the page's {@link BaseActivity#shareWeiBo}. One instance, holding the page of the latest
 * {@link #getInstance} call.
 */
public class ShareManager {

    private static final ShareManager INSTANCE = new ShareManager();

    /** The page the shares go through (an older-version {@link BaseActivity}). */
    public Context context;

    private ShareManager() {
    }

    public static ShareManager getInstance(Context context) {
        Activity activity = ContextUtils.findActivity(context);
        INSTANCE.context = activity != null ? activity : context;
        return INSTANCE;
    }

    private void send(final WeiboMultiMessage message) {
        if (context instanceof BaseActivity) {
            final BaseActivity activity = (BaseActivity) context;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.shareWeiBo(message);
                }
            });
        }
    }

    /** Shares a picture of the web view's page. */
    public void shareWebView(CordovaWebView webView) {
        Bitmap bitmap = ScreenCapture.getWebViewSreenShot(webView);
        if (bitmap != null) {
            shareBitmap(bitmap, true);
        }
    }

    /** Shares the bitmap, cut down to about 150 KB when {@code compress} is set. */
    public void shareBitmap(Bitmap bitmap, boolean compress) {
        if (bitmap == null) {
            return;
        }
        Bitmap prepared = compress ? BitmapUtil.compressToSizeLimit(bitmap, 150.0)
                : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        WeiboMultiMessage message = new WeiboMultiMessage();
        ImageObject imageObject = new ImageObject();
        imageObject.setImageData(prepared);
        message.imageObject = imageObject;
        send(message);
    }

    /** Shares a web page; the thumbnail is downloaded off the main thread (the app icon if that fails). */
    public void shareWebPage(final String imageUrl, final String title, final String content, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                WebpageObject page = new WebpageObject();
                page.identify = UUID.randomUUID().toString();
                page.title = title;
                page.description = content;
                page.actionUrl = url;
                Bitmap thumb = imageUrl == null ? null : BitmapUtil.downloadBitmap(imageUrl);
                if (thumb == null) {
                    thumb = ImageUitls.createBitmapFromResourceId(R.mipmap.ic_launcher_melrefen);
                }
                if (thumb != null) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
                    page.thumbData = out.toByteArray();
                }
                WeiboMultiMessage message = new WeiboMultiMessage();
                message.mediaObject = page;
                send(message);
            }
        }).start();
    }
}
