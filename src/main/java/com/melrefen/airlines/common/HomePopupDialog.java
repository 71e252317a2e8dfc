/*
 * Shows a CMS-driven home popup in one of three layouts: a points reminder with a do-not-remind
 * checkbox, a copy-activity card whose image height follows the screen width, or a full-screen
 * marketing image chosen by screen size. Each show method inflates its layout, stores its views in
 * fields, and wires buttons to shared handlers. These handlers open the CMS link, send tracking
 * events and dismiss only when the entry allows closing. The point reminder is shown at once, but
 * the other two call show() only from the image-load success callback, so a failed load leaves the
 * dialog hidden. Show tracking runs through an internal listener that also forwards to any
 * listener set from outside.
 */
package com.melrefen.airlines.common;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.repo.response.CmsInfo;
import com.melrefen.airlines.tracker.TrackerUtils;
import com.zalnolia.hnairlib.component.BaseDialog;
import com.zalnolia.hnairlib.util.DensityUtil;
import com.zalnolia.hnairlib.util.SharedPreferencesUtil;
import com.zalnolia.hnairlib.utils.Html;
import com.zalnolia.hnairlib.utils.Utils;
import com.zalnolia.hnairlib.view.HrefTextView;
import com.zalnolia.hnairlib.wrap.GlideWrap;

import wendu.dsbridge.R;

/**
 * 首页弹窗
 */
public class HomePopupDialog extends BaseDialog {

    private Context context;
    private TextView alertButton;
    private HrefTextView alertText;
    private CheckBox notAlertCheckBox;
    private Button leftButton;
    private ImageView closeImage;
    private ImageView contentImage;
    private TextView homePopupButton;
    private ImageView copyImage;
    private TextView titleText;

    /**
     * Source of every text, image URL, link and tracking name. The show methods, canClose and the
     * click handlers read it directly, so it must be non-null before any of them run.
     */
    private CmsInfo cmsInfo;

    /**
     * Listener supplied by callers through setOnShowListener; innerShowListener calls it before
     * tracking the show.
     */
    private OnShowListener onShowListener = null;

    /**
     * Uses the MelrefenDialogStyle theme by delegating to the three-argument constructor.
     */
    public HomePopupDialog(@NonNull Context context, CmsInfo cmsInfo) {
        this(context, cmsInfo, R.style.MelrefenDialogStyle);
        super.setOnShowListener(innerShowListener); // 解决全局 Dialog 设置 OnShowListener 时的冲突
    }

    /**
     * Registered with the base Dialog as the real show listener. Field initialisers run right
     * after super(), so this already exists when a constructor body registers it. It calls the
     * caller's listener first, then records the popup show event.
     */
    private final OnShowListener innerShowListener = new OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            if (onShowListener != null) {
                onShowListener.onShow(dialog);
            }
            if (cmsInfo != null){
                // 弹框展示时的埋点
                AppInjector.getTrackerManager().trackPopupShow(cmsInfo.getName(), cmsInfo.getType());
            }
        }
    };

    public HomePopupDialog(@NonNull Context context, CmsInfo cmsInfo, int themeResID) {
        super(context, themeResID);
        this.context = context;
        this.cmsInfo = cmsInfo;
        // Calls the base setter directly because this class overrides setOnShowListener to only
        // store the caller's listener.
        super.setOnShowListener(innerShowListener); // 解决全局 Dialog 设置 OnShowListener 时的冲突
    }

    /**
     * Whether the CMS entry lets the user dismiss the popup; it gates the close icon, the back key
     * and dismissal after a click.
     */
    public final boolean canClose() {
        return cmsInfo.isCanClose();
    }

    public View createPointAlertView() {
        return View.inflate(context, com.zalnolia.melrefen.R.layout.point_alert_home_popup_window, null);
    }

    public View createCopyView() {
        View view = View.inflate(context, com.zalnolia.melrefen.R.layout.copy_activity_dialog, null);
        leftButton = view.findViewById(com.zalnolia.melrefen.R.id.leftBtn);
        copyImage = view.findViewById(com.zalnolia.melrefen.R.id.copyActivity);
        closeImage = view.findViewById(com.zalnolia.melrefen.R.id.iv_cloes);
        titleText = view.findViewById(com.zalnolia.melrefen.R.id.share_title);
        return view;
    }

    /**
     * The content view is set before the findViewById lookups, which would return null beforehand.
     */
    public void showPointAlert() {
        this.setContentView(createPointAlertView());
        alertText = findViewById(com.zalnolia.melrefen.R.id.tv_alert);
        alertButton = findViewById(com.zalnolia.melrefen.R.id.btn_alert);
        // 积分更新提醒的内容格式化。
        String format = context.getString(com.zalnolia.melrefen.R.string.home__index__point_alert);
        // The first value is wrapped in a red font tag and the date fills the second placeholder,
        // and fromHtmlWithBreaks turns the tag into colour. For example, with two %s slots and
        // value 500, the 500 appears in red followed by the date.
        String content = String.format(format, "<font color='#e1514c'>" + cmsInfo.getValValue() + "</font>", cmsInfo.getDateData());
        alertText.setText(Html.fromHtmlWithBreaks(content));
        // 不再提示
        notAlertCheckBox = findViewById(com.zalnolia.melrefen.R.id.cb_not_alert);

        // 按钮事件监听
        alertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the box ticked, flag "1" is stored under the user's cid joined to the
                // entry's date, so the opt-out applies per user and per reminder date; cid C and
                // date D give key C_D.
                if (notAlertCheckBox.isChecked()) {
                    SharedPreferencesUtil.putString(getContext(),
                            "pointAlertFile",
                            AppInjector.getUserManager().getCid() + "_" + cmsInfo.getDateData(),
                            "1");
                }
                // This button closes the reminder whatever canClose says.
                dismiss();
                if (cmsInfo != null) {
                    AppInjector.getTrackerManager().trackPopupClose(cmsInfo.getName(), cmsInfo.getType());
                }
            }
        });
        // Unlike the image popups, this is shown at once without waiting for any load.
        this.show();
    }

    /**
     * 复制粘贴弹窗
     */
    public void showCopyActivity() {
        // createCopyView fills leftButton, copyImage, closeImage and titleText, which the code
        // below relies on.
        setContentView(createCopyView());
        //设置弹框宽度
        applyWidthPercent();
        // This layout always uses img2, whatever the screen size.
        String imgUrl = cmsInfo.getImg2();

        // An empty or null title hides the title view instead of leaving a blank line.
        if (!TextUtils.isEmpty(cmsInfo.getShowTitle())) {
            titleText.setText(cmsInfo.getShowTitle());
            titleText.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.GONE);
        }

        // No placeholder is passed (0), and show() runs only on success; on failure the dialog
        // stays hidden and the clipboard is left as it is.
        GlideWrap.loadImageWithCallback(copyImage, imgUrl, 0, new GlideWrap.FinishedLoadImp() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                //图片宽高
                int imgHeight = bitmap.getHeight();
                int imgWidth = bitmap.getWidth();
                //按屏幕宽度等比计算高度
                int screenWidth = (int) DensityUtil.getScreenWidth(getContext());
                // Height keeps the image's aspect ratio against the full screen width, and the
                // double cast avoids integer division. For example, a 750x1000 bitmap on a
                // 1080-pixel screen gives 1000/750*1080 = 1440.
                int height = (int) ((double) imgHeight / imgWidth * screenWidth);
                // Assumes the image's parent is a LinearLayout; any other params type makes this
                // cast throw.
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) copyImage.getLayoutParams();
                linearParams.height = height;
                copyImage.setLayoutParams(linearParams);
                show();
                // The clipboard is cleared only after the popup is visible.
                Utils.clearClipboard(context);
            }

            @Override
            public void onFailure() {

            }
        });
        leftButton.setOnClickListener(this::onLeftClick);
        // The close icon may be absent, hence the null check. When it is present, it is shown and
        // wired only if the entry can be closed.
        if (closeImage != null) {
            if (canClose()) {
                closeImage.setVisibility(View.VISIBLE);
                closeImage.setOnClickListener(this::onCloseClick);
            } else {
                closeImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 营销弹窗
     */
    public void showMarketingPopup() {
        setContentView(com.zalnolia.melrefen.R.layout.marketing_home_popup_window);

        closeImage = findViewById(com.zalnolia.melrefen.R.id.iv_cloes);
        contentImage = findViewById(com.zalnolia.melrefen.R.id.iv_content);
        homePopupButton = findViewById(com.zalnolia.melrefen.R.id.iv_home_popup_btn);

        //设置弹框位置
        Window window = getWindow();
        // Without a window the method returns before wiring buttons or loading the image, so the
        // popup is never shown.
        if (window == null) {
            return;
        }
        // Bottom gravity, zero decor padding and MATCH_PARENT in both directions make the dialog
        // fill the screen edge to edge.
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        if (closeImage != null) {
            if (canClose()) {
                closeImage.setVisibility(View.VISIBLE);
                closeImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (cmsInfo != null) {
                            // 弹框关闭时的埋点
                            AppInjector.getTrackerManager().trackPopupClose(cmsInfo.getName(), cmsInfo.getType());
                        }
                    }
                });
            } else {
                closeImage.setVisibility(View.GONE);
            }
        }

        String imgUrl = "";
        // Screen size levels 0 to 3 pick img to img4, and any other level falls back to img; for
        // example, level 2 selects img3.
        int screenSizeLevel = DensityUtil.getScreenSizeLevel(context);
        switch (screenSizeLevel) {
            case 0:
                imgUrl = cmsInfo.getImg();
                break;
            case 1:
                imgUrl = cmsInfo.getImg2();
                break;
            case 2:
                imgUrl = cmsInfo.getImg3();
                break;
            case 3:
                imgUrl = cmsInfo.getImg4();
                break;
            default:
                imgUrl = cmsInfo.getImg();
        }
        // 没有对应的图片时，使用 img2
        if (TextUtils.isEmpty(imgUrl)) {
            // An empty URL for the current level falls back to img2.
            imgUrl = cmsInfo.getImg2();
        }
        // loading_circle shows while the image loads; show() and the link-click tracking with code
        // 300514 run only once loading succeeds.
        GlideWrap.loadImageWithCallback(contentImage, imgUrl, R.drawable.loading_circle, new GlideWrap.FinishedLoadImp() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                show();
                // 弹框图片加载完成并展示后的埋点
                TrackerUtils.trackLinkClick(
                        "300514",
                        cmsInfo.getShowTitle(),
                        cmsInfo.getLink(),
                        cmsInfo.getType());
            }

            @Override
            public void onFailure() {
            }
        });
        // Outside taps and the default back cancel are turned off, so closing is left to the close
        // icon, the action button and onBackPressed.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        homePopupButton.setOnClickListener(this::onActionClick);
    }

    @Override
    public void onBackPressed() {
        // The close event is recorded on every back press, before canClose is checked.
        if (cmsInfo != null) {
            // 弹框关闭时的埋点
            AppInjector.getTrackerManager().trackPopupClose(cmsInfo.getName(), cmsInfo.getType());
        }
        // Only closable entries react to back; otherwise the popup stays open.
        if (canClose()) {
            super.onBackPressed();
            dismiss();
        }
    }

    public final void onLeftClick(View v) {
        // Opens the entry's target with its click action, link, title and extra args, then records
        // a popup click.
        DeepLinkUtil.openLinkWithArgs(context, cmsInfo.getClickAction(), cmsInfo.getLink(), cmsInfo.getShowTitle(), cmsInfo.getLinkArgs());
        AppInjector.getTrackerManager().trackPopupClick(cmsInfo.getName(),cmsInfo.getType());
        // Entries that cannot be closed stay open after navigating.
        if (canClose()) {
            dismiss();
        }
    }

    /**
     * Closes without checking canClose; it is wired only where canClose is true.
     */
    public final void onCloseClick(View v) {
        if (cmsInfo != null) {
            AppInjector.getTrackerManager().trackPopupClose(cmsInfo.getName(), cmsInfo.getType());
        }
        dismiss();
    }

    public final void onActionClick(View v) {
        // A "close" action only records a close event. Any other action opens the link and records
        // both a link click (code 300515) and a popup click. In both cases dismissal still depends
        // on canClose.
        if (("close".equals(cmsInfo.getClickAction()))) {
            if (cmsInfo != null) {
                // 弹框关闭时的埋点
                AppInjector.getTrackerManager().trackPopupClose(cmsInfo.getName(), cmsInfo.getType());
            }
        } else {
            DeepLinkUtil.openLinkWithArgs(context, cmsInfo.getClickAction(), cmsInfo.getLink(), cmsInfo.getShowTitle(), cmsInfo.getLinkArgs());
            TrackerUtils.trackLinkClick("300515", cmsInfo.getShowTitle(), cmsInfo.getLink(), cmsInfo.getType());
            // 弹框点击时的埋点
            AppInjector.getTrackerManager().trackPopupClick(cmsInfo.getName(), cmsInfo.getType());
        }
        if (canClose()) {
            dismiss();
        }
    }

    /**
     * Stores the caller's listener instead of replacing innerShowListener, so show tracking stays
     * in place whatever listener callers set.
     */
    @Override
    public void setOnShowListener(OnShowListener listener) {
        this.onShowListener = listener;
    }
}
