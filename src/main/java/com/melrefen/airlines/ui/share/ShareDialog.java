/*
 * Shows a share sheet anchored to the bottom of the screen. Its icon grid is built from
 * ShareInfo.shareChnl, and each tapped icon goes to WeChat, Weibo, the clipboard, gallery saving
 * or a follow-up poster dialog. When sharePoster is set, the constructor filters channels and
 * renders the poster and QR code; show() then captures the rendered poster after 500 ms and stores
 * it as base64 in shareInfo.picUrl, which the save and poster icons later read. Every icon click
 * except save first passes checkShareCount, then acts and calls recordShare for tracking and an
 * RxBus post. A separate static path, showTokenDialog, requests a short-link token and offers it
 * in an AppDialog for copying into WeChat.
 */
package com.melrefen.airlines.ui.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;
import com.melrefen.airlines.common.AppDialog;
import com.melrefen.airlines.common.BaseAppActivity;
import com.melrefen.airlines.config.ConfigManagerUtil;
import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.domain.share.ShareCountCase;
import com.zalnolia.melrefen.cordova.plugin.util.ScreenCapture;
import com.melrefen.airlines.repo.common.ApiRequestWrap;
import com.melrefen.airlines.repo.request.ActivityTokenRequest;
import com.melrefen.airlines.repo.response.ActivityTokenResponse;
import com.melrefen.airlines.tracker.TrackerUtils;
import com.melrefen.airlines.tracker.bean.ShareBean;
import com.hwangjr.rxbus.RxBus;
import com.journeyapps.barcodescanner.QRCoder;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.wxapi.WXShareUtil;
import com.zalnolia.hnairlib.bean.BeanEntity;
import com.zalnolia.hnairlib.common.AppHelper;
import com.zalnolia.hnairlib.component.BaseActivity;
import com.zalnolia.hnairlib.component.BaseDialog;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.util.BitmapUtil;
import com.zalnolia.hnairlib.util.DensityUtil;
import com.zalnolia.hnairlib.util.FileUtil;
import com.zalnolia.hnairlib.util.ToastUtil;
import com.zalnolia.hnairlib.utils.ContextUtils;
import com.zalnolia.hnairlib.utils.ImageUitls;
import com.zalnolia.hnairlib.utils.Utils;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.apache.cordova.CordovaWebView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds its context as the resolved activity plus the ShareInfo the sheet acts on; show() mutates
 * shareInfo and the icon handlers read it, so it is shared state for the dialog's lifetime.
 */
public class ShareDialog extends BaseDialog {
    /**
     * Fixed order of the four basic channels; the grid shows them in this order whatever order
     * shareChnl lists them in.
     */
    public static final List CHANNELS = Arrays.asList("WXMessage", "WXTimeline", "Weibo", "Copylink");
    public Context context;
    public CordovaWebView cordovaWebView;
    public LinearLayout posterContainer;
    public ImageView posterImage;
    public ImageView qrCodeLogo;
    public RecyclerView iconList;
    public ShareInfo shareInfo;
    public TextView cancelButton;
    public TextView titleView;
    public ScrollView posterScroll;
    /**
     * Created lazily on the first checkShareCount call and reused afterwards.
     */
    public ShareCountCase shareCountCase;

    public ShareDialog(@NonNull Context context, ShareInfo shareInfo) {
        super(context, R.style.AppTheme_Common__Dialog);
        setContentView(R.layout.share__popup_window);
        // Kept as the resolved activity because shareWeChat, shareWeibo and the save handler cast
        // it to Activity or BaseAppActivity; a context that resolves to neither would fail those
        // casts.
        this.context = ContextUtils.findActivity(context);
        this.shareInfo = shareInfo;

        // Tapping the dimmed backdrop closes the sheet through the overridden dismiss(), so its
        // close event is posted.
        TextView tvShadow = findViewById(wendu.dsbridge.R.id.tv_popup_bg_shadow);
        tvShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        ColorDrawable colorWhite = new ColorDrawable(0xb0000000);
        colorWhite.setColor(context.getResources().getColor(wendu.dsbridge.R.color.common__half_transparent));

        cancelButton = findViewById(R.id.tv_cancel_share);
        posterScroll = findViewById(R.id.sl_share_poster);
        posterContainer = findViewById(R.id.ll_share_poster);
        iconList = findViewById(R.id.rv_share_icon);
        posterImage = findViewById(R.id.iv_share_poster);
        qrCodeLogo = findViewById(R.id.iv_qr_code_logo);
        titleView = findViewById(R.id.iv_share_title);

        // Anchors the window to the bottom edge at full width and content height, with decor
        // padding cleared so the sheet spans edge to edge.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Matching uses String.contains, so shareChnl can be any delimited text: for example
        // "Weibo,WXMessage,savePoster" yields WXMessage, Weibo, savePoster, because the four basic
        // channels follow CHANNELS order and the two poster channels are appended after them. A
        // null or empty shareChnl shows just the four basic channels.
        List channels = new ArrayList();
        if (!TextUtils.isEmpty(shareInfo.shareChnl)) {
            for (String tag : (List<String>) CHANNELS) {
                if (shareInfo.shareChnl.contains(tag)) {
                    channels.add(tag);
                }
            }
            if (shareInfo.shareChnl.contains("GeneratePoster")) {
                channels.add("GeneratePoster");
            }
            if (shareInfo.shareChnl.contains("savePoster")) {
                channels.add("savePoster");
            }
        } else {
            channels.addAll(CHANNELS);
        }
        // Copylink is dropped when there is no url to copy; the iterator lets the loop remove
        // entries while it traverses.
        if (TextUtils.isEmpty(shareInfo.url)) {
            for (Iterator iterator = channels.listIterator(); iterator.hasNext(); ) {
                if ("Copylink".equals(iterator.next())) {
                    iterator.remove();
                }
            }
        }
        // Poster mode reveals the poster area and renders picUrl as a base64 image with a QR code
        // for url, before show() captures it.
        if (shareInfo.sharePoster) {
            posterScroll.setVisibility(View.VISIBLE);
            showPoster(this.shareInfo.picUrl, this.shareInfo.url);
        }
        // Four columns, so up to four icons per row; all six possible channels fill two rows.
        iconList.setLayoutManager(new GridLayoutManager(getContext(), 4));

        MultiTypeAdapter adapter = new MultiTypeAdapter();
        // Every item is a channel tag String, bound by the inner ShareIconViewBinder, which uses
        // the enclosing dialog in its click handlers.
        adapter.register(String.class, new ShareIconViewBinder());
        adapter.setItems(channels);
        iconList.setAdapter(adapter);
        findViewById(R.id.ll_share_channels_older).setVisibility(View.GONE);
    }

    /**
     * Gate for the share icons. It returns the result of tryIncrementShareCount on a case backed
     * by the private "sp_share_count" preferences and the table config. When that result is false
     * it shows the limit toast, so the caller can simply return.
     */
    public final boolean checkShareCount() {
        if (shareCountCase == null) {
            shareCountCase = new ShareCountCase(
                getContext().getSharedPreferences("sp_share_count", Context.MODE_PRIVATE),
                ConfigManagerUtil.getTableConfigData());
        }
        // A false result stops the click handler before anything is sent or recorded.
        boolean shouldShare = shareCountCase.tryIncrementShareCount();
        if (!shouldShare) {
            Utils.showToast(context.getString(R.string.share_count_limit_tip));
        }
        return shouldShare;
    }

    /**
     * Draws the poster: a square QR code built from qrUrl with a bitmap from the
     * ic_launcher_melrefen mipmap passed as its logo, the title text, and the decoded poster image
     * sized to keep its aspect ratio.
     */
    public final void showPoster(String posterImageBase64, String qrUrl) {
        posterImage = findViewById(R.id.iv_share_poster);
        qrCodeLogo = findViewById(R.id.iv_qr_code_logo);

        // The QR side is half the screen width, so a 1080 px wide screen gives a 540 x 540 code.
        int screenWidth = (int) (DensityUtil.getScreenWidth(context) / 2.0f);
        int screenHeight = screenWidth;

        Bitmap qrCodeLogoImg = null;
        try {
            Bitmap logoIcon = ImageUitls.createBitmapFromResourceId(wendu.dsbridge.R.mipmap.ic_launcher_melrefen);
            qrCodeLogoImg = QRCoder.createQrCode(qrUrl, "utf-8", screenWidth, screenHeight, logoIcon, 5);
        } catch (Exception e) {

        }
        qrCodeLogo.setImageBitmap(qrCodeLogoImg);
        // The width and height of this decoded bitmap drive the height calculation below.
        Bitmap bitmapImg = BitmapUtil.decodeBase64(posterImageBase64);
        titleView.setText(shareInfo.title);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) posterImage.getLayoutParams();

        //画布的高度 =原始图片高度/原始图片宽度*定宽
        double imgHigh = 291 * ((double) bitmapImg.getHeight() / bitmapImg.getWidth());
        // Example: a 600 x 900 bitmap gives 291 * 1.5 = 436.5, which is truncated to 436 dp and
        // then converted to pixels for the layout height.
        layoutParams.height = DensityUtil.dpToPx(getContext(), (int) imgHigh); //设置画布的高度
        posterImage.setLayoutParams(layoutParams);
        posterImage.setImageBitmap(bitmapImg);

    }

    /**
     * Uses activityTitle when it is set and title otherwise, sends the full ShareBean to the
     * tracker, then posts this dialog's ShareInfo on the "ShareDialog.INIT_EVENT_TAG" bus tag. The
     * channel is null for copy, save and poster clicks.
     */
    public final void recordShare(String channel) {
        String actTitle = TextUtils.isEmpty(shareInfo.activityTitle) ? shareInfo.title : shareInfo.activityTitle;
        ShareBean sb = new ShareBean(shareInfo.shareType, shareInfo.url, shareInfo.content, shareInfo.shareSource, shareInfo.sourceSubType, channel, "", shareInfo.activityID, actTitle);
        TrackerUtils.trackShareFull(sb);
        RxBus.get().post("ShareDialog.INIT_EVENT_TAG", shareInfo);
    }


    /**
     * Optional; when it is set, screen-capture shares use this web view instead of a plain
     * screenshot.
     */
    public void setCordovaWebView(CordovaWebView cordovaWebView) {
        this.cordovaWebView = cordovaWebView;
    }


    /**
     * Routes by shareType. Screen captures use the web view when one was set and a screenshot
     * otherwise; QR, picture and text or icon types go to their own WXShareUtil calls.
     * isSessionShare is true for WXMessage and false for WXTimeline. The return value reflects
     * only whether WeChat is installed.
     */
    public final boolean shareWeChat(boolean isSessionShare) {
        if (WXShareUtil.hasWeChatInstalled((Activity) context)) {
            Context context = this.context;
            if ("shareScreenCap".equals(this.shareInfo.shareType)) {
                if (cordovaWebView != null) {
                    WXShareUtil.shareWebViewScreenshot(
                        (BaseAppActivity) context, cordovaWebView, isSessionShare, shareInfo);
                } else {
                    WXShareUtil.shareScreenShot(
                        (BaseAppActivity) context, false, isSessionShare, shareInfo);
                }
            } else if ("shareCreateQrCode".equals(this.shareInfo.shareType)) {
                WXShareUtil.shareQrCode((BaseAppActivity) context, isSessionShare, shareInfo);
            } else if ("sharePic".equals(this.shareInfo.shareType)) {
                WXShareUtil.sendImage(context, null, isSessionShare, shareInfo);
            } else if ("shareText".equals(this.shareInfo.shareType) || "showShareIcon".equals(this.shareInfo.shareType)) {
                if (shareInfo != null) {
                    WXShareUtil.shareWebpage((BaseAppActivity) context, isSessionShare, shareInfo);
                }
            }
            return true;
        }

        // Without WeChat, false is posted on "ShareDialog.EVENT_TAG" and a toast is shown; the
        // click handlers ignore the return value and still dismiss and record.
        RxBus.get().post("ShareDialog.EVENT_TAG", false);
        String isNotInstalledMessage;
        isNotInstalledMessage = context.getString(R.string.ticket_book__pay_order__not_install_weixin_can_not_share_text);
        ToastUtil.showToast(this.context, isNotInstalledMessage);
        return false;
    }

    /**
     * Uses the same shareType routing as shareWeChat, through the WeiBoUtil instance for the
     * activity, with no installation check and no result.
     */
    public final void shareWeibo() {
        Context context = this.context;
        if ("shareScreenCap".equals(this.shareInfo.shareType)) {
            if (cordovaWebView != null) {
                WeiBoUtil.getInstance(context).shareWebViewScreenshot(cordovaWebView);
            } else {
                WeiBoUtil.getInstance(context).shareScreenshotWithWatermark(false);
            }
        } else if ("shareCreateQrCode".equals(this.shareInfo.shareType)) {
            WeiBoUtil.getInstance(context).shareQrCode();
        } else if ("sharePic".equals(this.shareInfo.shareType)) {
            // For sharePic, picUrl holds base64 data; in a poster dialog it is the capture stored
            // by show().
            Bitmap bitmap = BitmapUtil.decodeBase64(this.shareInfo.picUrl);
            WeiBoUtil.getInstance(context).shareBitmap(bitmap, shareInfo.isPicCompressed, shareInfo.title);
        } else if ("shareText".equals(this.shareInfo.shareType) || "showShareIcon".equals(this.shareInfo.shareType)) {
            // In poster mode the webpage title comes from activityTitle instead of title.
            WeiBoUtil.getInstance(context).shareWebpage(this.shareInfo.logoUrl,
                    shareInfo.sharePoster ? shareInfo.activityTitle : shareInfo.title,
                    shareInfo.content, shareInfo.url);
        }
    }


    /**
     * Share request payload; picUrl carries base64 image data in the poster and picture paths, and
     * showTokenDialog serializes the whole object to JSON as its request value.
     */
    public static class ShareInfo extends BeanEntity {
        public String shareType;
        public String keyVal;
        public String logoUrl;
        public String title;
        public String content;
        public String url;
        public String picUrl;
        public String picBase64;
        /**
         * Free text that the constructor searches with contains for channel tags.
         */
        public String shareChnl;
        public String xcxUserName;
        public String xcxPath;
        /**
         * 是否压缩
         */
        public boolean isPicCompressed = true;
        public String shareSource;
        public String sourceSubType;
        // 活动ID
        public String activityID;
        // 展示用标题
        public String activityTitle;

        //海报
        public boolean sharePoster = false;
        /**
         * Appended after the token text in showTokenDialog.
         */
        public String argotSlogan = "";
    }


    /**
     * Gives the poster layout 500 ms to render after the window appears, then captures
     * posterContainer and replaces picUrl with that capture as base64 at quality 100. Icon taps
     * made before the delay still see the original picUrl.
     */
    @Override
    public void show() {
        super.show();
        if (shareInfo.sharePoster) {
            posterContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //截图并保存
                    Bitmap bitmap = ScreenCapture.createPostView(posterContainer);
                    shareInfo.picUrl = BitmapUtil.encodeToBase64(bitmap, 100);
                }
            }, 500);
        }
    }

    /**
     * Requires a BaseAppActivity at the top of the stack. It shows that activity's loading
     * indicator and sends shareInfo as JSON (no value when it is null) to createShortLink on the
     * io scheduler. The result is handled on the main thread, and both outcomes hide the
     * indicator.
     */
    public static void showTokenDialog(final ShareInfo shareInfo) {
        BaseAppActivity activity = (BaseAppActivity) BaseActivity.getTopActivity();
        activity.getLoadingManager().showLoading();
        ActivityTokenRequest activityTokenRequest = new ActivityTokenRequest();
        if (shareInfo != null) {
            activityTokenRequest.setValue(GsonWrap.toJson(shareInfo));
        }
        AppInjector.getHnaApiService().createShortLink(
                ApiRequestWrap.data(activityTokenRequest)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonHandleSubscriber<ApiResponse<ActivityTokenResponse>>() {
                    @Override
                    public boolean onHandledError(Throwable e) {
                        // Re-reads the top activity because the request completes asynchronously.
                        BaseAppActivity activity = (BaseAppActivity) BaseActivity.getTopActivity();
                        activity.getLoadingManager().hideLoading();
                        return true;
                    }

                    @Override
                    public void onHandledNext(ApiResponse response) {
                        BaseAppActivity activity = (BaseAppActivity) BaseActivity.getTopActivity();
                        activity.getLoadingManager().hideLoading();
                        final AppDialog dialog = new AppDialog(activity);
                        // The token wrapped in asterisks, a fixed invite text and the slogan; the
                        // same string is both displayed and copied.
                        final String content = "*" + ((ActivityTokenResponse) (response.getData())).getToken() + "*複質口令打开示例APP！" + (shareInfo != null ? shareInfo.argotSlogan : "");
                        dialog.setHtmlContent("<span><font color='#e1514c'>您的口令：</font>" + content + "</span>");
                        // Only the left button is shown, so onCancelBtnClick carries the copy
                        // action.
                        dialog.setRightVisible(false);
                        dialog.setLeftVisible(true);
                        dialog.setLeftTextWithIcon("复制口令至微信邀请好友", wendu.dsbridge.R.drawable.ic_login_wechat);
                        dialog.setClickListener(new AppDialog.OnClickListener() {
                            @Override
                            public boolean onConfirmBtnClick() {
                                dialog.dismiss();
                                return true;
                            }

                            @Override
                            public boolean onCancelBtnClick() {
                                // Copies the token text, confirms with a toast, then opens WeChat
                                // so the text can be pasted there.
                                Utils.copyHtmlToClipboard(content, AppHelper.getApplication());
                                ToastUtil.showToast(AppHelper.getApplication(), "内容已复制到剪贴板");
                                WXShareUtil.launchWeChat(BaseActivity.getTopActivity());
                                dialog.dismiss();
                                return true;
                            }
                        });
                        dialog.show();
                    }
                });
    }

    /**
     * Every close path, including backdrop, cancel and icon taps, posts a fresh object on
     * "ShareDialog.EVENT_TAG_CLOSE_VIEW".
     */
    @Override
    public void dismiss() {
        super.dismiss();
        RxBus.get().post("ShareDialog.EVENT_TAG_CLOSE_VIEW", new Object());
    }


    /**
     * Non-static inner class, so its handlers can call the enclosing dialog's checkShareCount,
     * share methods, dismiss and recordShare.
     */
    public class ShareIconViewBinder extends ItemViewBinder<String, ShareIconViewBinder.ViewHolder> {


        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            View root = inflater.inflate(R.layout.share_icon_item, parent, false);
            return new ViewHolder(root);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder,
                         @NonNull String item) {
            // Each of the six tags the constructor can add has a case that sets the top icon, the
            // label and the click handler. The share channels pass checkShareCount, share,
            // dismiss, then record with their own tracking channel name.
            switch (item) {
                case "Weibo":
                    holder.shareIcon.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0, wendu.dsbridge.R.drawable.ic_share_weibo, 0, 0);
                    holder.shareIcon.setText(R.string.common__weibo_text);
                    holder.shareIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // On a failed check the sheet stays open with the limit toast, and
                            // nothing is shared.
                            if (!checkShareCount()) {
                                return;
                            }
                            shareWeibo();
                            dismiss();
                            recordShare("weibo");
                        }
                    });
                    break;
                case "WXTimeline":
                    holder.shareIcon.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0, wendu.dsbridge.R.drawable.ic_share_wechat_moments, 0, 0);
                    holder.shareIcon.setText(R.string.common__wxcircle_text);
                    holder.shareIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!checkShareCount()) {
                                return;
                            }
                            shareWeChat(false);
                            dismiss();
                            recordShare("wechatMoment");
                        }
                    });
                    break;
                case "WXMessage":
                    holder.shareIcon.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0, wendu.dsbridge.R.drawable.ic_share_wechat, 0, 0);
                    holder.shareIcon.setText(R.string.common__wechat_text);
                    holder.shareIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!checkShareCount()) {
                                return;
                            }
                            shareWeChat(true);
                            dismiss();
                            recordShare("wechatGroup");
                        }
                    });
                    break;
                case "Copylink":
                    holder.shareIcon.setCompoundDrawablesRelativeWithIntrinsicBounds(0, wendu.dsbridge.R.drawable.ic_share_copy, 0, 0);
                    holder.shareIcon.setText(R.string.common__copy_text);
                    holder.shareIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!checkShareCount()) {
                                return;
                            }
                            // Copies url without dismissing the sheet; the constructor removed
                            // this icon when url is empty.
                            ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setPrimaryClip(ClipData.newPlainText("text", shareInfo.url));
                            Utils.showToast(getContext().getString(R.string.common__copy_success));
                            recordShare(null);
                        }
                    });
                    break;
                case "savePoster":
                    holder.shareIcon.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0, R.drawable.ic_share_save_pic, 0, 0);
                    holder.shareIcon.setText(R.string.common__save_pic);
                    holder.shareIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 申请权限
                            ((BaseAppActivity) getDialogContext(ShareDialog.this))
                                    .applyPermission("SDCARD",
                                            new BaseAppActivity.IPermissionListener() {
                                                // Saving the current picUrl to the gallery runs only
                                                // once the SDCARD permission is granted; denial does
                                                // nothing.
                                                @Override
                                                public void onAllowPermission() {
                                                    FileUtil.saveBitmapToGallery(getShareInfo(ShareDialog.this).picUrl,
                                                            (Activity) getDialogContext(ShareDialog.this), null);
                                                    ToastUtil.showToast(getContext(), "保存图片成功。");
                                                }

                                                @Override
                                                public void onDenyPermission() {
                                                }
                                            });

                            // Dismiss and recording run straight after the permission request,
                            // before its result arrives.
                            dismiss();
                            // Records the share when the save icon is tapped.
                            recordShare(null);
                        }
                    });
                    break;
                case "GeneratePoster":
                    holder.shareIcon.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0, wendu.dsbridge.R.drawable.ic_share_haibao, 0, 0);
                    holder.shareIcon.setText(R.string.common__share_haibao);
                    holder.shareIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!checkShareCount()) {
                                return;
                            }
                            dismiss();
                            // Builds a fresh picture ShareInfo for a second dialog in poster mode,
                            // with uncompressed Weibo images and its own channel set; getShareInfo
                            // is used because this local variable shadows the field.
                            ShareInfo shareInfo = new ShareInfo();
                            shareInfo.shareType = "sharePic";
                            shareInfo.isPicCompressed = false;
                            shareInfo.picUrl = getShareInfo(ShareDialog.this).picUrl;
                            shareInfo.url = getShareInfo(ShareDialog.this).url;
                            shareInfo.title = getShareInfo(ShareDialog.this).title;
                            // Fixed channels for the poster dialog: both WeChat targets, Weibo and
                            // save, with no copy or further poster icon.
                            shareInfo.shareChnl = "WXMessage,WXTimeline,Weibo,savePoster";
                            shareInfo.sharePoster = true;
                            // The new dialog renders picUrl as its poster and recaptures it in its
                            // show(); recordShare below still uses this dialog's ShareInfo.
                            new ShareDialog(getContext(), shareInfo).show();
                            recordShare(null);
                        }
                    });
                    break;
            }
        }

        /**
         * ButterKnife.bind fills shareIcon through the
         * ShareDialog$ShareIconViewBinder$ViewHolder_ViewBinding class.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_show_icon)
            TextView shareIcon;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Static forwarders that give outside callers the dialog's fields and share actions.
     */
    public static LinearLayout getPosterContainer(ShareDialog dialog){
        return dialog.posterContainer;
    }

    public static Context getDialogContext(ShareDialog dialog) {
        return dialog.context;
    }

    public static ShareInfo getShareInfo(ShareDialog dialog) {
        return dialog.shareInfo;
    }

    /**
     * Runs the same count check and limit toast as the icons.
     */
    public static boolean canShare(ShareDialog dialog) {
        return dialog.checkShareCount();
    }

    public static void trackShare(ShareDialog dialog, String channel) {
        dialog.recordShare(channel);
    }

    public static boolean dispatchWeChatShare(ShareDialog dialog, boolean isSessionShare) {
        return dialog.shareWeChat(isSessionShare);
    }

    public static void dispatchWeiboShare(ShareDialog dialog) {
        dialog.shareWeibo();
    }
}
