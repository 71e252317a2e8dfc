/*
 * Decides whether a version-update dialog should appear and shows it, holding at most one dialog
 * in a static field. checkUpdateWithInfo uses the info it is given. fetchUpdate and
 * fetchUpdateWithSource query the server first and pass the result to checkAndShowDialog. That
 * method stops for missing info, an update that does not apply, or a build the user chose not to
 * see again, and otherwise calls showDialog. Each early stop, and the dialog's dismissal, ends in
 * finishUpdateFlow, which reports to the optional UpdateImpl.
 */
package com.melrefen.airlines.ui.version;

import android.app.Activity;

import com.melrefen.airlines.api.model.version.VersionUpdateInfo;
import com.melrefen.airlines.domain.version.VersionUpdatePresenter;
import com.melrefen.airlines.domain.version.VersionUpdateView;
import com.melrefen.airlines.repo.common.ApiUtil;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.config.AppConfig;
import com.zalnolia.hnairlib.data_repo.server_api.Source;
import com.zalnolia.hnairlib.util.SharedPreferencesUtil;
import com.zalnolia.hnairlib.util.ToastUtil;

/**
 * 版本更新检查及升级提示弹框
 */

public class VersionIsNeedUpdateActivity{
    /**
     * Assigned just before a dialog is shown, and cleared by its dismiss callback or by
     * dismissDialog.
     */
    public static VersionUpdateDialog dialog;

    public static void setDialog(VersionUpdateDialog dialog) {
        VersionIsNeedUpdateActivity.dialog = dialog;
    }

    public static void checkUpdateWithInfo(Activity activity, VersionUpdateInfo info, boolean force, boolean showError) {
        fetchOrCheckUpdate(activity, info, force, showError, null, null);
    }


    /**
     * onComplete marks the end of a flow. onDialogShown can also come from finishUpdate when
     * another dialog is already showing, not only right after a new one appears.
     */
    public interface UpdateImpl {
        void onComplete();

        void onDialogShown();
    }

    public static void fetchUpdateWithSource(
            final Activity activity,
            final boolean force,
            final boolean showError,
            final UpdateImpl impl,
            Source source
    ) {
        fetchOrCheckUpdate(activity, null, force, showError, impl, source);
    }

    public static void fetchOrCheckUpdate(
            final Activity activity,
            final VersionUpdateInfo fetchedInfo,
            final boolean force,
            final boolean showError,
            final UpdateImpl impl,
            Source source
    ) {
        // Supplied info skips the server query, and force is used as given, without being combined
        // with the mandatory flag.
        if (fetchedInfo != null) {
            checkAndShowDialog(activity, fetchedInfo, force, showError, impl);
            return;
        }
        /*request data from server*/
        VersionUpdatePresenter presenter = new VersionUpdatePresenter();
        presenter.setView(new VersionUpdateView() {
            @Override
            public void onVersionUpdateGetDataSucceed(VersionUpdateInfo data) {
                // Both branches come down to data.mandatory. For example, force=true with
                // mandatory=false gives false, and force=false with mandatory=true gives true.
                boolean shouldForce;
                if (force) {
                    if (force && data.mandatory) {
                        shouldForce = true;
                    } else {
                        shouldForce = false;
                    }
                } else {
                    shouldForce = data.mandatory;
                }
                checkAndShowDialog(activity, data, shouldForce, showError, impl);
            }

            @Override
            public void onVersionUpdateFailed(Throwable t) {
                if (showError) {
                    // The toast depends on showError, but the flow is completed either way.
                    ToastUtil.show(activity, ApiUtil.getThrowableMsg(t));
                }
                finishUpdateFlow(impl);
            }
        });
        presenter.queryNewVersion(force, source);
    }


    /**
     * @param activity 上下文
     * @param force    是否强制
     */
    public static void fetchUpdate(final Activity activity, final boolean force, final boolean showError) {
        fetchUpdateWithSource(activity, force, showError, null, null);
    }

    public static void checkAndShowDialog(
            Activity activity,
            VersionUpdateInfo info,
            boolean force,
            boolean showError,
            UpdateImpl impl
    ) {
        if (info == null) {
            if (showError) {
                ToastUtil.show(
                        activity,
                        activity.getString(R.string.main__h5_version_update__get_update_failed_text)
                );
            }
            finishUpdateFlow(impl);
            return;
        }

        // When isUpdateApplicable returns false, the flow completes quietly and no dialog appears.
        if (!VersionUpdateDialog.isUpdateApplicable(activity, info)) {
            finishUpdateFlow(impl);
            return;
        }

        /* check 'no more show' */
        String noMoreShowVersion = SharedPreferencesUtil.getString(activity, "common_config", "VersionUpdateDialog.KEY_UPDATE_DIALOG_NO_MORE_SHOW");
        // The update is skipped only when the stored "no more show" build equals info.abuild,
        // ignoring case, and it is neither forced nor manual. For example, stored "120", abuild
        // "120", force false and isManual false gives a skip. A missing stored value never
        // matches.
        if (info.abuild.equalsIgnoreCase(noMoreShowVersion) && !force && !info.isManual) {
            finishUpdateFlow(impl);
            return;
        }

        /*show dialog*/
        synchronized (VersionUpdateDialog.class) {
            if (activity != null) {
                showDialog(activity, info, force, impl);
            }
        }
    }

    public static void showDialog(final Activity activity, VersionUpdateInfo info, boolean force, UpdateImpl impl) {
        // A dialog attached to a finishing or destroyed activity cannot be shown, so the flow ends
        // here instead.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            finishUpdateFlow(impl);
            return;
        }
        // Only one update dialog is kept. In this case finishUpdate also calls onDialogShown,
        // because the existing dialog is still showing.
        if (dialog != null && dialog.isShowing()) {
            /* skip show, because dialog is already shown*/
            finishUpdateFlow(impl);
            return;
        }
        /* create dialog */
        final VersionUpdateDialog d = new VersionUpdateDialog(activity, info, force, new VersionUpdateDialog.OnDismissListener() {
            @Override
            public void onDialogDismissed(boolean isExit) {
                // The reference is cleared before finishUpdateFlow, so finishUpdate does not
                // report this closing dialog as shown.
                setDialog(null);
                if (isExit) {
                    /* exit application */
                    AppConfig.sendExitBroadcast(activity);
                }
                finishUpdateFlow(impl);
            }
        });
        // The field is set before show() so that later calls to showDialog see this dialog and
        // skip creating another.
        setDialog(d);
        d.show();

        if (impl != null) {
            impl.onDialogShown();
        }

    }

    public static void finishUpdate(UpdateImpl impl) {
        // Without a callback there is no one to notify, so ending a flow does nothing.
        if (impl == null) {
            // No-op
        } else {
            if (dialog != null && dialog.isShowing()) {
                impl.onDialogShown();
            }
            impl.onComplete();
        }
    }

    public static void finishUpdateFlow(UpdateImpl impl) {
        finishUpdate(impl);
    }

    /**
     * 关闭升级提示弹框， 如果当前是展示的
     */
    public static void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field lets the next showDialog create a fresh dialog instead of
            // skipping.
            setDialog(null);
        }
    }
}
