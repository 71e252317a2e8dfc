/*
 * Shows a system-maintenance notice, kept as one static shared instance with static flags. show()
 * displays the dialog and starts a query through a new presenter. A success with data fills the
 * title and content and makes the button dismiss the dialog. A success with null data means
 * maintenance is over, so the icon and title are hidden and the button restarts the app.
 * Dismissing the dialog clears the static instance and showFlag and notifies the close listener.
 * claimed is a separate one-time gate that only reset() reopens.
 */
package com.melrefen.airlines.ui.version;

import android.content.Context;
import android.content.DialogInterface;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import com.melrefen.airlines.domain.version.MaintenancePresenter;
import com.melrefen.airlines.domain.version.MaintenanceView;
import com.melrefen.airlines.repo.common.ApiUtil;
import com.melrefen.airlines.repo.response.MaintenanceInfo;
import com.zalnolia.hnairlib.component.BaseActivity;
import com.zalnolia.hnairlib.component.BaseDialog;
import com.zalnolia.hnairlib.utils.Html;

import java.util.concurrent.atomic.AtomicBoolean;

import wendu.dsbridge.R;

/**
 * 系统维护提示的dialog
 */
public class MaintenanceDialog extends BaseDialog implements DialogInterface.OnDismissListener {

    /**
     * Only tryClaim and reset change this flag, and dismissing the dialog does not clear it, so a
     * successful claim holds until reset() runs.
     */
    public static AtomicBoolean claimed = new AtomicBoolean(false);

    /**
     * Set after show() and cleared by onDismiss or reset. refreshIfShowing reads it to decide
     * whether to query again.
     */
    public static boolean showFlag = false;

    public static MaintenanceDialog instance = null;

    /**
     * 单例模式
     */
    public static synchronized MaintenanceDialog getInstance(Context context) {
        // Because onDismiss nulls the instance, the first call after a dismissal builds a new
        // dialog with the context passed in that call. Until then, the first caller's context is
        // kept.
        if (instance == null) {
            instance = new MaintenanceDialog(context);
        }
        return instance;
    }

    /**
     * 原子性争用：通过 compareAndSet(false, true) 原子地从“未占用”切换为“已占用”。若当前值为 false，则把它设为 true 并返回 true；若已经是 true，则不修改并返回 false。该方法是线程安全的，不需要额外锁
     * @return true 表示本次调用成功占用，false 表示已被占用。
     */
    public static boolean tryClaim() {
        // 第一个参数为false表示预期值，表示当前期望claimed的值为false，如果不为false则compare失败
        // 第二个参数为true表示希望写入的值，也就是如果当前期望为false则将claimed设置为true
        return claimed.compareAndSet(false, true);
    }

    /**
     * 重置所有flag
     */
    public static void reset() {
        showFlag = false;
        // The reference is dropped, but a dialog already on screen is not dismissed.
        instance = null;
        claimed.set(false);
    }

    /**
     * 判断是否显示，显示时重新加载
     */
    public void refreshIfShowing() {
        /* 如果没有显示，返回 */
        if (!showFlag)
            return;

        // Each load creates its own presenter and request, and the callbacks write directly into
        // the current views.
        loadMaintenance();
    }

    public ImageView iconView;
    public TextView titleView;
    public TextView contentView;
    public Button exitButton;
    public Context context;

    /**
     * Called from the constructor after setContentView, because findViewById only finds views once
     * content is set. exitButton must be assigned before setupExitClick runs.
     */
    public final void initViews() {
        iconView = findViewById(com.zalnolia.melrefen.R.id.iv_maintenance);
        exitButton = findViewById(com.zalnolia.melrefen.R.id.bt_exit);
        setupExitClick();
        contentView = findViewById(com.zalnolia.melrefen.R.id.tv_content);
        titleView = findViewById(com.zalnolia.melrefen.R.id.tv_title);
        // Lets links inside the HTML content be tapped, using the red link color set on the next
        // line.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setLinkTextColor(context.getResources().getColor(R.color.common__red));
    }

    public View createContentView(Context context) {
        return View.inflate(context, com.zalnolia.melrefen.R.layout.maintenance_layout, null);
    }

    public final void loadMaintenance() {
        MaintenancePresenter presenter = new MaintenancePresenter();
        presenter.setView(new MaintenanceView() {
            @Override
            public void onMaintenanceSucceed(MaintenanceInfo data) {
                // A result that arrives once the dialog is no longer showing is dropped without
                // touching the views.
                if (!isShowingSafely()) {
                    return;
                }
                if (data != null) {
                    iconView.setVisibility(View.VISIBLE);
                    titleView.setVisibility(View.VISIBLE);
                    String title = data.getTitle();
                    titleView.setText(Html.fromHtmlWithBreaks(title));
                    String content = data.getContent();
                    contentView.setText(Html.fromHtmlWithBreaks(content));
                    exitButton.setText(context.getResources().getString(com.zalnolia.melrefen.R.string.maintenance_exit));
                    // The dismiss handler is installed again because a previous load may have
                    // replaced it with the restart handler in the null-data branch.
                    setupExitClick();
                } else {
                    // Null data is treated as the end of maintenance. The same dialog switches to
                    // an "ok" message with a restart button.
                    iconView.setVisibility(View.GONE);
                    titleView.setVisibility(View.GONE);
                    contentView.setText(context.getResources().getString(com.zalnolia.melrefen.R.string.maintenance_is_ok));
                    exitButton.setText(
                            context.getResources().getString(R.string.app_crash__activity_crash_restart_app));
                    exitButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 重启应用
                            CustomActivityOnCrash.restartApplication(
                                    BaseActivity.getTopActivity(),
                                    CustomActivityOnCrash.getConfig()
                            );
                        }
                    });
                }
            }

            @Override
            public void onMaintenanceFailed(Throwable t) {
                // Only the content text changes on failure. The icon, title and button keep
                // whatever an earlier load left, and this path runs without the isShowingSafely
                // check.
                contentView.setText(Html.fromHtmlWithBreaks(ApiUtil.getThrowableMsg(t)));
            }
        });
        presenter.queryMaintenance();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The dismiss handler always reports true to the close listener, whether the dialog was
        // closed by the button or by back.
        showFlag = false;  // maintenance被关闭了，将showFlag设置为false
        instance = null;  //将instance置空
        if (closeListener != null) {
            closeListener.onClose(true);
        }
    }

    public interface OnCloseListener {
        void onClose(boolean isExit);
    }

    public OnCloseListener closeListener;

    public void setOnCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public MaintenanceDialog(Context context) {
        super(context, R.style.MelrefenDialogStyle);
        this.context = context;
        setContentView(createContentView(context));
        applyWidthPercent();
        // Back can close the dialog, but touching outside it cannot. Both routes end in onDismiss
        // through the listener registered below.
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        setOnDismissListener(this);
        initViews();
    }

    public final void setupExitClick() {
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // The dialog is shown before the query starts, since the success callback drops results
        // unless isShowingSafely reports it showing.
        super.show();
        loadMaintenance();
        showFlag = true;
    }
}
