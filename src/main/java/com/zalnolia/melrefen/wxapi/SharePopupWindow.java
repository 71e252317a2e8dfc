/*
 * Pops up a full-screen share sheet and, when the chat or timeline entry is tapped, sends an image
 * or a link through the WeChat SDK. The constructors pick one of four share types: a screenshot
 * with centred text drawn on it, a generated QR code, an image loaded from imagePath, or a webpage
 * link built from ShareInfo. onClick calls shareToWeChat, which needs the context to be a
 * BaseAppActivity for its loading indicator and threads. Types 1 and 2 build the image on the
 * calling thread, and types 3 and 4 do so on a work thread. Each message sent carries a thumbnail
 * one third the size of the image and a transaction id based on the current time.
 */
package com.zalnolia.melrefen.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnotro.common.bean.BeanEntity;
import com.zalnolia.hnairlib.helper.BitmapLoader;
import com.zalnolia.hnairlib.util.BitmapUtil;
import com.zalnolia.hnairlib.util.DensityUtil;
import com.zalnolia.hnairlib.util.ToastUtil;
import com.selnotro.common.component.BasePopupWindow;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseAppActivity;
import com.zalnolia.melrefen.cordova.plugin.util.ScreenCapture;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Hashtable;

/**
 * @Description: 分享弹出
 */
public final class SharePopupWindow extends BasePopupWindow implements View.OnClickListener {

    /**1-截屏 | 2-二维码 | 3-图片 | 4-链接*/
    private int shareType = 1;

    /**
     * Used to inflate the layout and read resources, and cast to BaseAppActivity in shareToWeChat;
     * any other context type means tapping the chat or timeline entry does nothing.
     */
    private Context context;
    private TextView friendView;
    private TextView circleView;
    private TextView cancelView;
    private TextView weiboView;

    /**
     * Read only by share type 3; a null path makes that type send nothing.
     */
    private String imagePath;

    /**
     * Read only by share type 4; when it is null that type sends nothing.
     */
    private ShareInfo shareInfo;

    /**
     * Every public constructor funnels here, so the layout, window flags and click wiring are set
     * up in one place.
     */
    private SharePopupWindow(Context context, int shareType, String image, ShareInfo shareInfo) {
        super(context);
        this.context = context;
        this.shareType = shareType;
        this.imagePath = image;
        this.shareInfo = shareInfo;
        View contentView = View.inflate(context,
            R.layout.share__popup_window, null);
        TextView bgView = (TextView)contentView
            .findViewById(R.id.tv_popup_bg_shadow);

        // Tapping the shadow area around the sheet closes the popup, since outside touches are
        // switched off below.
        bgView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Matching the parent in both directions lets the shadow view cover the screen. Being
        // focusable lets the window take key events such as back.
        setFocusable(true);
        setOutsideTouchable(false);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        int alphacolor_half_transparent = context.getResources().getColor(
            R.color.common__half_transparent);
        // The colour given to the ColorDrawable constructor is replaced at once by the resource
        // colour, so only common__half_transparent shows.
        dw.setColor(alphacolor_half_transparent);
        setBackgroundDrawable(dw);

        friendView = contentView.findViewById(R.id.tv_friend);
        circleView = contentView.findViewById(R.id.tv_circle);
        cancelView = contentView.findViewById(R.id.tv_cancel_share);
        weiboView = contentView.findViewById(R.id.tv_weiBo);

        friendView.setOnClickListener(this);
        circleView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        weiboView.setOnClickListener(this);
    }

    /**1-截屏 | 2-二维码 | 3-图片 | 4-链接*/
    public SharePopupWindow(Context context, int shareType) {
        // Passes the type as given with no image path or share info, so type 3 or 4 built this way
        // closes the popup without sending anything.
        this(context, shareType, null, null);
    }

    /**1-截屏 | 2-二维码 | 3-图片 | 4-链接*/
    public SharePopupWindow(Context context, String imagePath) {
        // An empty or null path falls back to a screenshot share (type 1); any other path selects
        // an image share (type 3). For example, "" gives 1.
        this(context, TextUtils.isEmpty(imagePath) ? 1 : 3, imagePath, null);
    }

    /**1-截屏 | 2-二维码 | 3-图片 | 4-链接*/
    public SharePopupWindow(Context context, ShareInfo shareInfo) {
        // Always a link share (type 4), using the given info for the title, description, url and
        // logo.
        this(context, 4, null, shareInfo);
    }

    // 实现onClick
    @Override
    public void onClick(View v) {
        // The chat and timeline entries close the popup only when shareToWeChat returns true; the
        // weibo and cancel entries just close it.
        switch (v.getId()) {
            case R.id.tv_friend:
                if (shareToWeChat(true))
                    dismiss();
                break;
            case R.id.tv_circle:
                if (shareToWeChat(false))
                    dismiss();
                break;
            case R.id.tv_weiBo:
                dismiss();
                break;
            case R.id.tv_cancel_share:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Returns true whenever the context is a BaseAppActivity, even when no message is sent (null
     * image path, null share info, failed screenshot or QR encoding). isToFriend picks the
     * chat-session scene, otherwise the timeline; for type 4 it also picks the title field.
     */
    private boolean shareToWeChat(final boolean isToFriend) {
        if (context instanceof BaseAppActivity) {

            final BaseAppActivity activity = (BaseAppActivity) context;

            /**1-截屏 | 2-二维码 | 3-图片 | 4-链接*/
            if (shareType == 1) {

                // runOnUiThread runs at once when already on the UI thread, so this show and the
                // later hide both take effect around the synchronous work below.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.getLoadingManager().showLoading();
                    }
                });

                IWXAPI wechat = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");

                boolean isJustMain = false;

                Bitmap screenShot = ScreenCapture.takeScreenShot(activity, isJustMain);
                // A null screenshot skips sending, but the loading indicator is still hidden
                // below.
                if (screenShot != null) {
                    int dimens = activity.getResources().
                            getDimensionPixelOffset(R.dimen.ticket_book__query_result__share_water_mark_text_size);

                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setColor(Color.RED);
                    paint.setTextSize(dimens);

                    Rect bounds = new Rect();
                    paint.getTextBounds("", 0, "".length(), bounds);
                    // Centres the text: x = (imageWidth - textWidth) / 2, and y is the baseline
                    // (imageHeight + textHeight) / 2. For example, width 1080 and text width 200
                    // give x = 440.
                    int textStartX = (screenShot.getWidth() - bounds.width()) / 2;
                    int textStartY = (screenShot.getHeight() + bounds.height()) / 2;

                    Bitmap.Config bitmapConfig = screenShot.getConfig();
                    paint.setDither(true);
                    paint.setFilterBitmap(true);
                    // getConfig can return null for some pixel formats, and ARGB_8888 is then used
                    // so the copy still has a valid config.
                    if (bitmapConfig == null) {
                        bitmapConfig = Bitmap.Config.ARGB_8888;
                    }
                    // A mutable copy is needed because a Canvas can only draw into a mutable
                    // bitmap; the screenshot itself is left untouched.
                    Bitmap watermarked = screenShot.copy(bitmapConfig, true);
                    Canvas canvas = new Canvas(watermarked);

                    canvas.drawText("", textStartX, textStartY, paint);

                    Bitmap picture = BitmapLoader.compress(watermarked, 90.0);

                    WXImageObject imageObject = new WXImageObject(picture);
                    WXMediaMessage message = new WXMediaMessage();
                    message.mediaObject = imageObject;
                    // The thumbnail is one third of the image in each dimension, so 1080x1920
                    // gives 360x640. It must be created before picture is recycled, because
                    // scaling reads picture's pixels.
                    final Bitmap thumb = Bitmap.createScaledBitmap(picture,
                            picture.getWidth() / 3, picture.getHeight() / 3, true);

                    screenShot.recycle();
                    picture.recycle();

                    message.setThumbImage(thumb);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The "text" prefix plus the current milliseconds gives each request its own
                    // transaction id.
                    req.transaction = "text" + System.currentTimeMillis();
                    req.message = message;
                    // Chat session for a friend, timeline otherwise; the same choice appears in
                    // every share type.
                    if (isToFriend) {
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                    } else {
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    }
                    wechat.sendReq(req);
                }

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.getLoadingManager().hideLoading();
                    }
                });
            } else if (shareType == 2) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.getLoadingManager().showLoading();
                    }
                });

                IWXAPI wechat = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");

                float screenSize = DensityUtil.getScreenWidth(activity);
                Bitmap qrCode = null;
                try {
                    // The QR code is requested as a square half the screen width, so a
                    // 1080-pixel-wide screen gives 540x540.
                    int minSize = (int) (screenSize / 2f);
                    String text = "http://app.example/mapp/download/phone_package_download.jsp?stages=standard";
                    if (!"".equals(text) && text.length() > 0) {
                        Hashtable<EncodeHintType, Object> hintMap = new Hashtable<>();
                        hintMap.put(EncodeHintType.CHARACTER_SET, "utf-8");
                        // Uses UTF-8 text and the highest ZXing error-correction level, H.
                        hintMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

                        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE,
                                minSize, minSize, hintMap);

                        // The enclosing rectangle is the box around the set modules as [left, top,
                        // width, height]; width and height here add one to those values, so {40,
                        // 40, 460, 460} gives 461x461.
                        int[] rect = matrix.getEnclosingRectangle();
                        int width = rect[2] + 1;
                        int height = rect[3] + 1;
                        int offset = 5;

                        boolean needCrop = false;
                        // Cropping happens only when the box plus a 5-pixel margin fits inside the
                        // matrix in both dimensions. The margin is then added on each side, so 461
                        // becomes 471.
                        if (((width + offset) < matrix.getWidth())
                                && ((height + offset) < matrix.getHeight())) {
                            needCrop = true;
                            width += (offset + offset);
                            height += (offset + offset);
                        }

                        Bitmap imageBitmap = null;

                        int[] pixels = null;
                        int realWidth = 0;
                        int realHeight = 0;
                        if (needCrop) {
                            BitMatrix realBitMatrix =
                                    new BitMatrix(width, height);
                            realWidth = realBitMatrix.getWidth();
                            realHeight = realBitMatrix.getHeight();
                            realBitMatrix.clear();
                            pixels = new int[realWidth * realHeight];
                            for (int y = 0; y < realHeight; y++) {
                                for (int x = 0; x < realWidth; x++) {
                                    // Crop pixel (x, y) reads matrix pixel (rect[0] + x - 5,
                                    // rect[1] + y - 5), so a 5-pixel border around the box is
                                    // copied too. With left 40, x = 0 reads column 35.
                                    if (matrix.get((rect[0] + x) - offset,
                                            (rect[1] + y) - offset)) {
                                        // Set modules become opaque black and unset ones opaque
                                        // white, so the bitmap needs no alpha handling.
                                        pixels[(y * realWidth) + x] = 0xff000000;
                                    } else {
                                        pixels[(y * realWidth) + x] =
                                                0xffffffff;
                                    }
                                }
                            }
                        } else {
                            // Without a crop the whole requested minSize square is copied pixel
                            // for pixel.
                            realWidth = minSize;
                            realHeight = minSize;
                            pixels = new int[minSize * minSize];
                            for (int y = 0; y < minSize; y++) {
                                for (int x = 0; x < minSize; x++) {
                                    if (matrix.get(x, y)) {
                                        pixels[y * realWidth + x] = 0xff000000;
                                    } else {
                                        pixels[y * realWidth + x] = 0xffffffff;
                                    }
                                }
                            }
                        }

                        // The pixel array is written into a new ARGB_8888 bitmap, then drawn onto
                        // a second bitmap of the same size and config, which becomes the shared QR
                        // code.
                        imageBitmap = Bitmap.createBitmap(realWidth,
                                realHeight, Bitmap.Config.ARGB_8888);
                        imageBitmap.setPixels(pixels, 0/* offset */,
                                realWidth, 0, 0, realWidth, realHeight);

                        Bitmap newBitmap = Bitmap.createBitmap(imageBitmap.getWidth(), imageBitmap.getHeight(), imageBitmap.getConfig());
                        Canvas canvas = new Canvas(newBitmap);
                        canvas.drawBitmap(imageBitmap, 0, 0, null);
                        qrCode = newBitmap;
                    }
                } catch (Exception e) {
                    // Any encoding or bitmap failure leaves qrCode null, so nothing is sent,
                    // though the loading indicator is still hidden.
                    qrCode = null;
                }

                if (qrCode != null) {
                    Bitmap picture = BitmapLoader.compress(qrCode, 90.0);

                    WXImageObject imageObject = new WXImageObject(picture);
                    WXMediaMessage message = new WXMediaMessage();
                    message.mediaObject = imageObject;
                    final Bitmap thumb = Bitmap.createScaledBitmap(picture,
                            picture.getWidth() / 3, picture.getHeight() / 3, true);

                    picture.recycle();

                    message.setThumbImage(thumb);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "text" + System.currentTimeMillis();
                    req.message = message;
                    if (isToFriend) {
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                    } else {
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    }
                    wechat.sendReq(req);
                }

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.getLoadingManager().hideLoading();
                    }
                });
            } else if (shareType == 3) {
                // With no image path nothing is shown or sent, yet the method still returns true
                // and the popup closes.
                if (imagePath != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.getLoadingManager().showLoading();
                        }
                    });

                    // Loading and compressing the file run on a work thread, and each UI change is
                    // posted back with runOnUiThread.
                    activity.runOnWorkThread(new Runnable() {
                        @Override
                        public void run() {
                            // Copies the outer context into a final local so the nested toast
                            // runnable can use it.
                            final Context context = SharePopupWindow.this.context;
                            Bitmap bitmap = BitmapLoader.loadBitmap(imagePath);
                            if (bitmap != null) {
                                IWXAPI wechat = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");

                                if (bitmap != null) {
                                    Bitmap picture = BitmapLoader.compress(bitmap, 90.0);

                                    WXImageObject imageObject = new WXImageObject(picture);
                                    WXMediaMessage message = new WXMediaMessage();
                                    message.mediaObject = imageObject;
                                    final Bitmap thumb = Bitmap.createScaledBitmap(picture,
                                            picture.getWidth() / 3, picture.getHeight() / 3, true);

                                    // Both source bitmaps are recycled only after the thumbnail
                                    // has been scaled from picture.
                                    bitmap.recycle();
                                    picture.recycle();

                                    message.setThumbImage(thumb);
                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    req.transaction = "text" + System.currentTimeMillis();
                                    req.message = message;
                                    if (isToFriend) {
                                        req.scene = SendMessageToWX.Req.WXSceneSession;
                                    } else {
                                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                                    }
                                    wechat.sendReq(req);
                                }
                            } else {
                                // A file that cannot be loaded shows the
                                // common__can_not_share_text toast instead of sending.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.show(context, context.getString(R.string.common__can_not_share_text));
                                    }
                                });
                            }

                            // Runs after both the send branch and the toast branch, so the loading
                            // indicator is always hidden once the work thread finishes.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    activity.getLoadingManager().hideLoading();
                                }
                            });
                        }
                    });
                }
            } else if (shareType == 4) {
                if (shareInfo != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.getLoadingManager().showLoading();
                        }
                    });

                    activity.runOnWorkThread(new Runnable() {
                        @Override
                        public void run() {
                            final Context context = SharePopupWindow.this.context;
                            // The logo is downloaded on this work thread. If the download yields
                            // null, the app launcher icon is decoded instead, so a logo is
                            // normally present.
                            Bitmap logo = BitmapUtil.downloadBitmap(shareInfo.logoUrl);
                            if (logo == null) {
                                logo = NBSBitmapFactoryInstrumentation.decodeResource(activity.getResources(), R.mipmap.ic_launcher);
                            }

                            if (logo != null) {
                                String title = shareInfo.title;
                                // A chat share uses the short title; a timeline share shows
                                // fullContent in the title slot.
                                if (!isToFriend) {
                                    title = shareInfo.fullContent;
                                }

                                IWXAPI wechat = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");

                                if (logo != null) {
                                    Bitmap logobmp = BitmapLoader.compress(logo, 90.0);

                                    WXMediaMessage msg = new WXMediaMessage();
                                    // Scaled from the compressed logo before either logo bitmap is
                                    // recycled; the thumbnail is one third of each dimension.
                                    final Bitmap thumb = Bitmap.createScaledBitmap(logobmp,
                                            logobmp.getWidth() / 3, logobmp.getHeight() / 3, true);

                                    logo.recycle();
                                    logobmp.recycle();

                                    msg.setThumbImage(thumb);
                                    msg.title = title;
                                    msg.description = shareInfo.content;
                                    WXWebpageObject web = new WXWebpageObject();
                                    web.webpageUrl = shareInfo.url;
                                    // The message carries a webpage object whose url is the share
                                    // link, with content as its description.
                                    msg.mediaObject = web;

                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    req.transaction = "text" + System.currentTimeMillis();
                                    req.message = msg;
                                    if (isToFriend) {
                                        req.scene = SendMessageToWX.Req.WXSceneSession;
                                    } else {
                                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                                    }
                                    wechat.sendReq(req);
                                }
                            } else {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.show(context, context.getString(R.string.common__can_not_share_text));
                                    }
                                });
                            }

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    activity.getLoadingManager().hideLoading();
                                }
                            });
                        }
                    });
                }
            }

            // Reached for every share type, including unknown values, once the context is a
            // BaseAppActivity.
            return true;
        }

        // Returning false keeps the popup open when the context cannot provide loading or
        // threading.
        return false;
    }

    /**
     * Read only by share type 4 on a work thread. Missing fields are passed to the message as they
     * are, except a logo that fails to load, which falls back to the launcher icon.
     */
    public static class ShareInfo extends BeanEntity {

        /**
         * 标题
         */
        public String title;

        /**
         * 分享到朋友圈时用作标题的全部内容
         */
        public String fullContent;

        /**
         * 内容|简介
         */
        public String content;

        /**
         * 网址j链接
         */
        public String url;

        /**
         * logo图标 | url
         * 如果是null，显示默认app logo
         */
        public String logoUrl;
    }
}
