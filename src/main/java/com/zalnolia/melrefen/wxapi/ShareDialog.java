/*
 * Shows a bottom-sheet dialog with share targets for WeChat friends, WeChat Moments, Weibo and
 * copy-link, and carries out the share described by a ShareInfo. The constructor builds the window
 * and wires the buttons. Each target click goes through onClick, which checks a share-count limit,
 * records the chosen channel on the ShareInfo, dispatches on shareType to the WeChat helper or
 * ShareManager and dismisses. It then logs a tracking event and posts the ShareInfo on RxBus.
 * setWebView may be called before a click so that screen-capture shares use the web view instead
 * of a screenshot.
 */
package com.zalnolia.melrefen.wxapi;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrefen.airlines.share.limit.ShareCountLimiter;
import com.melrefen.airlines.tracker.Tracker;
import com.melrefen.airlines.tracker.Tracker2;
import com.melrefen.airlines.tracker.bean.BehaviourInfoBean;
import com.melrefen.airlines.tracker.bean.BizInfoBean;
import com.melrefen.airlines.tracker.bean.ShareBean;
import com.hwangjr.rxbus.RxBus;
import com.journeyapps.barcodescanner.QRCoder;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseActivity;
import com.zalnolia.melrefen.config.AppConfig;
import com.zalnolia.melrefen.cordova.plugin.util.ScreenCapture;
import com.zalnolia.melrefen.share.ShareManager;
import com.zalnolia.hnairlib.bean.BeanEntity;
import com.zalnolia.hnairlib.component.BaseDialog;
import com.zalnolia.hnairlib.helper.BitmapLoader;
import com.zalnolia.hnairlib.helper.BitmapSaver;
import com.zalnolia.hnairlib.util.ScreenUtil;
import com.zalnolia.hnairlib.util.ToastUtil;
import com.zalnolia.hnairlib.utils.ContextUtils;
import com.zalnolia.hnairlib.utils.ClickThrottle;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

import org.apache.cordova.CordovaWebView;

/**
 * Description: 分享
 *
 */
public final class ShareDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Resolved to the hosting Activity; shareToWeChat casts it to Activity and BaseActivity, so
     * WeChat shares require the dialog to be opened from a BaseActivity.
     */
    private Context context;
    private ShareInfo shareInfo;

    private TextView friendButton;
    private TextView circleButton;
    private TextView cancelButton;
    private TextView weiboButton;
    private TextView copyButton;

    /**
     * Created on the first target click rather than in the constructor, then reused for later
     * clicks on the same dialog.
     */
    private ShareCountLimiter shareCountLimiter;

    /**
     * Optional; set through setWebView and read only for the screen-capture share type.
     */
    private CordovaWebView webView;

    public ShareDialog(Context context, ShareInfo shareInfo) {
        super(context, R.style.AppTheme_Common__Dialog);
        setContentView(R.layout.share__popup_window);
        this.context = ContextUtils.findActivity(context);
        this.shareInfo = shareInfo;
        // Tapping the shadow area outside the panel dismisses the dialog, like the cancel button.
        TextView view = findViewById(R.id.tv_popup_bg_shadow);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }

        });
        ColorDrawable dw = new ColorDrawable(
                0xB0000000);
        dw.setColor(context.getResources().getColor(R.color.common__half_transparent));

        friendButton = findViewById(R.id.tv_friend);
        circleButton = findViewById(R.id.tv_circle);
        cancelButton = findViewById(R.id.tv_cancel_share);
        weiboButton = findViewById(R.id.tv_weiBo);
        copyButton = findViewById(R.id.tv_copy);

        friendButton.setOnClickListener(this);
        circleButton.setOnClickListener(this);
        weiboButton.setOnClickListener(this);

        // Docking the window to the bottom with zero decor padding and full width makes the panel
        // span the screen edge to edge.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        copyButton.setOnClickListener(this);
        // Copy is offered only when there is a non-empty URL to put on the clipboard.
        if (shareInfo == null || TextUtils.isEmpty(shareInfo.url)) {
            copyButton.setVisibility(View.GONE);
        } else {
            copyButton.setVisibility(View.VISIBLE);
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDialog.this.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Built lazily with the sp_share_count preferences file and the limit configured in
        // AppConfig.
        if (shareCountLimiter == null) {
            shareCountLimiter = new ShareCountLimiter(getContext().getSharedPreferences(
                    "sp_share_count", Context.MODE_PRIVATE), AppConfig.getShareCountLimit());
        }
        boolean isClickable = shareCountLimiter.canShare(); // 是否可点击
        // When the limit is reached, a toast is shown and the click ends here, before any channel
        // is recorded, the dialog is dismissed or tracking runs.
        if (!isClickable) {
            ClickThrottle.showToast(context.getString(R.string.share_count_limit_tip), 1);
        }
        if (!isClickable) {
            return;
        }
        // Only the four target buttons use this listener. Cancel and the shadow have their own
        // listeners, so they never reach the limit check or tracking.
        switch (v.getId()) {
            case R.id.tv_copy:   // 复制
                // Each branch stamps its channel name on the shared ShareInfo before sharing; the
                // tracking bean below reads it back.
                shareInfo.shareChnl = "copy";
                if (shareInfo != null) {
                    ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cmb.setPrimaryClip(ClipData.newPlainText("text", shareInfo.url));
                    // 显示Toast
                    ClickThrottle.showToast(getContext().getString(R.string.common__copy_success), 1);
                }
                dismiss();
                break;
            case R.id.tv_circle:   // 朋友圈
                shareInfo.shareChnl = "wechatMoment";
                // The dialog is dismissed and tracking still runs even when shareToWeChat returns
                // false because WeChat is not installed.
                shareToWeChat(false);
                dismiss();
                break;
            case R.id.tv_friend:   // 朋友
                shareInfo.shareChnl = "wechatGroup";
                shareToWeChat(true);
                dismiss();
                break;
            case R.id.tv_weiBo:   // 微博
                shareInfo.shareChnl = "weibo";
                Context context = this.context;
                // Weibo shares dispatch on shareType the same way shareToWeChat does for WeChat,
                // but through ShareManager; unrecognised types just close the dialog.
                if ("shareScreenCap".equals(shareInfo.shareType)) {
                    if (webView != null) {
                        ShareManager.getInstance(context).shareWebView(webView);
                        dismiss();
                    } else {
                        ShareManager shareMgr = ShareManager.getInstance(context);
                        // Without a web view, the screen of the ShareManager's activity is
                        // captured. If the capture returns null, nothing is sent but the dialog
                        // still closes.
                        Bitmap shareBitmap = ScreenCapture.takeScreenShot((Activity) shareMgr.context, false);
                        if (shareBitmap != null) {
                            shareBitmap = BitmapSaver.addWatermark(shareBitmap, "", ((Activity) shareMgr.context).getResources()
                                    .getDimensionPixelOffset(R.dimen.ticket_book__query_result__share_water_mark_text_size));
                            shareBitmap = BitmapLoader.compress(shareBitmap, 90.0);
                            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                            weiboMessage.imageObject = new ImageObject();
                            weiboMessage.imageObject.setImageData(shareBitmap);
                            ((BaseActivity) shareMgr.context).shareWeiBo(weiboMessage);
                        }
                        dismiss();
                    }
                } else if ("shareCreateQrCode".equals(shareInfo.shareType)) {
                    ShareManager shareMgr = ShareManager.getInstance(context);
                    // The QR code is square at half the screen width, for example 540 px on a 1080
                    // px wide screen.
                    int qrCodeSize = (int) (ScreenUtil.getScreenWidth((Activity) shareMgr.context) / 2.0f);
                    String urltext = "http://app.airline.example/mapp/download/phone_package_download.jsp?stages=standard";
                    Bitmap qrCodeBitmap = null;
                    // An encoding failure is only logged; the bitmap then stays null and the share
                    // is skipped.
                    try {
                        qrCodeBitmap = QRCoder.createQrCode(urltext, "utf-8", qrCodeSize, qrCodeSize, null, 5);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (qrCodeBitmap != null) {
                        shareMgr.shareBitmap(qrCodeBitmap, true);
                    }
                    dismiss();
                } else if ("sharePic".equals(shareInfo.shareType)) {
                    // sharePic carries the image inline as Base64, and isPicCompressed is passed
                    // through to ShareManager unchanged.
                    Bitmap bitmap = BitmapLoader.fromBase64(shareInfo.picBase64);
                    ShareManager.getInstance(context).shareBitmap(bitmap, shareInfo.isPicCompressed);
                    dismiss();
                } else if ("shareText".equals(shareInfo.shareType) || "showShareIcon".equals(shareInfo.shareType)) {
                    ShareManager.getInstance(context).shareWebPage(shareInfo.logoUrl,
                            shareInfo.title,
                            shareInfo.content,
                            shareInfo.url);
                    dismiss();
                } else {
                    dismiss();
                }
                break;
        }
        // 行为埋点
        ShareBean shareBean = new ShareBean(shareInfo.shareType, shareInfo.url, shareInfo.content, shareInfo.shareSource, shareInfo.sourceSubType, shareInfo.shareChnl, "");
        // Tracking runs after every click that passed the limit check, whatever the branch did,
        // and the same event id is given to both the bean and trackEvent.
        BehaviourInfoBean behaviourInfoBean = new BehaviourInfoBean("200122", Tracker2.getPageInfo());
        BizInfoBean share = new BizInfoBean();
        share.setShare_chnl(shareBean.getShare_chnl())
                .setShare_result(shareBean.getShare_result())
                .setShare_content(shareBean.getShare_content())
                .setShare_source(shareBean.getShare_source())
                .setShare_type(shareBean.getShare_type())
                .setShare_url(shareBean.getShare_url())
                .setSource_subtype(shareBean.getSource_subtype());
        behaviourInfoBean.setBiz_info(share);
        Tracker.trackEvent("200122", behaviourInfoBean);
        // Listeners on this tag receive the updated ShareInfo, including the channel just chosen.
        RxBus.get().post("ShareDialog.INIT_EVENT_TAG", shareInfo);
    }

    public void setWebView(CordovaWebView webView) {
        this.webView = webView;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Every path that closes the dialog through dismiss posts this close event after the
        // window is dismissed, including the shadow, cancel and each share branch.
        RxBus.get().post("ShareDialog.EVENT_TAG_CLOSE_VIEW", new Object());
    }
    /**
     * 分享到微信
     *
     * @param isChat true为朋友，否则为朋友圈
     */
    private boolean shareToWeChat(boolean isChat) {
        // When WeChat is absent, FALSE is posted on RxBus, a toast is shown and no share is
        // attempted.
        if (!WXInstallChecker.isWXAppInstalled((Activity) context)) {
            RxBus.get().post("ShareDialog.EVENT_TAG", Boolean.FALSE);
            String message = context.getString(R.string.ticket_book__pay_order__not_install_weixin_can_not_share_text);
            ToastUtil.showShort(context, message);
            return false;
        }
        Context context = this.context;
        BaseActivity baseActivity = (BaseActivity) context;
        // The share types here mirror the Weibo branch of onClick; an unrecognised type shares
        // nothing but still returns true.
        if ("shareScreenCap".equals(shareInfo.shareType)) {
            if (webView != null) {
                WXInstallChecker.shareWebView(baseActivity, webView, isChat);
            } else {
                WXInstallChecker.shareScreenShot(baseActivity, isChat);
            }
        } else if ("shareCreateQrCode".equals(shareInfo.shareType)) {
            WXInstallChecker.shareQrCode(baseActivity, isChat);
        } else if ("sharePic".equals(shareInfo.shareType)) {
            Bitmap bitmap = BitmapLoader.fromBase64(shareInfo.picBase64);
            WXInstallChecker.shareBitmap(context, bitmap, isChat, shareInfo.isPicCompressed);
        } else if ("shareText".equals(shareInfo.shareType) || "showShareIcon".equals(shareInfo.shareType)) {
            if (shareInfo != null) {
                WXInstallChecker.shareWebPage(baseActivity, shareInfo.logoUrl, shareInfo.title,
                        shareInfo.content, shareInfo.url, isChat);
            }
        }
        return true;
    }

    /**
     * Share request supplied by the caller. shareType selects the share path, and onClick
     * overwrites shareChnl with the chosen target.
     */
    public static class ShareInfo extends BeanEntity {
        public String shareType;
        public String shareSource; // 分享来源
        public String sourceSubType; // 分享子类型
        public String shareChnl; // 分享渠道
        public String title;
        public String content;
        public String url;
        public String logoUrl;
        public String picUrl;
        public String picBase64;
        /**
         * Defaults to true; the value is handed unchanged to the bitmap share calls for the
         * sharePic type.
         */
        public boolean isPicCompressed = true; //是否要压缩，否为全图
    }
}
