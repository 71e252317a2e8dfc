/*
 * Shows an app-update prompt and, depending on channel and whether the update is forced, either
 * sends the user to an app store or downloads the APK in place, verifies its MD5 and launches
 * installation. The constructor wires views and buttons, and bindContent checks applicability and
 * fills in the release note. A FileDownloader listener then drives the progress text, progress
 * bar, note text and store button as download callbacks arrive. The dismissed flag, RxBus
 * registration and the dismiss listener are tied together through dismiss and onDismiss, so a
 * dialog closed before it is shown is never displayed afterwards.
 */
package com.melrefen.airlines.ui.version;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrefen.airlines.api.model.version.VersionUpdateInfo;
import com.melrefen.airlines.base.utils.AppStoreUtils;
import com.melrefen.airlines.base.utils.DeviceUtils;
import com.melrefen.airlines.common.DownloadUtils;
import com.hwangjr.rxbus.RxBus;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.component.BaseDialog;
import com.zalnolia.hnairlib.config.AppConfig;
import com.zalnolia.hnairlib.util.AndroidManifestUtil;
import com.zalnolia.hnairlib.util.ApkUtil;
import com.zalnolia.hnairlib.util.MarketUtil;
import com.zalnolia.hnairlib.util.Md5Util;
import com.zalnolia.hnairlib.util.SharedPreferencesUtil;
import com.zalnolia.hnairlib.util.ToastUtil;
import com.zalnolia.hnairlib.utils.Html;
import com.zalnolia.hnairlib.utils.IntentUtils;

import java.io.File;

public class VersionUpdateDialog extends BaseDialog implements DialogInterface.OnDismissListener {

  /**
   * Set by dismiss or onDismiss; once true, show() does nothing, so a dialog closed during
   * construction can never appear.
   */
  private boolean dismissed = false;
  private Context context;
  /**
   * Stays null when the constructor receives null info; bindContent and the download paths run
   * only after it is set.
   */
  private VersionUpdateInfo updateInfo;   //版本更新信息

  private TextView noteText;
  private ProgressBar progressBar;
  private TextView progressText;
  private Button cancelButton;
  private Button confirmButton;
  private ImageView closeImage;
  private OnDismissListener dismissListener;
  private boolean forceUpdate = false;
  private TextView directDownloadButton;
  /**
   * Store intent chosen once in the constructor; may be null, in which case forced updates fall
   * back to an in-app download and the store button stays hidden.
   */
  private Intent marketIntent;

  public VersionUpdateDialog(Context context, final VersionUpdateInfo updateInfo,
                      boolean forceUpdate,
                      OnDismissListener listener) {
    super(context, R.style.MelrefenDialogStyle);
    this.context = context;
    setContentView(createContentView(context));
    applyWidthPercent();
    setCanceledOnTouchOutside(false);
    setCancelable(false);
    setOnDismissListener(this);
    // Registered here and unregistered only in onDismiss, so every path that ends the dialog must
    // go through onDismiss.
    RxBus.get().register(this);
    noteText = findViewById(R.id.tv_note);
    progressBar = findViewById(R.id.pb_progress);
    progressText = findViewById(R.id.tv_progress);
    cancelButton = findViewById(R.id.btn_cancel);
    confirmButton = findViewById(R.id.btn_confirm);
    closeImage = findViewById(R.id.iv_confirm_close);
    directDownloadButton = findViewById(R.id.directDownloadButton);


    noteText.setMovementMethod(new ScrollingMovementMethod());
    this.forceUpdate = forceUpdate;
    // A forced update hides both ways of closing the prompt, leaving only confirm and the store
    // button.
    if (forceUpdate) {
      setCanceledOnTouchOutside(false);
      closeImage.setVisibility(View.GONE);
      cancelButton.setText(R.string.version_update__dialog_version_update_exit_app_text);
      cancelButton.setVisibility(View.GONE);
      directDownloadButton.setVisibility(View.VISIBLE);

      directDownloadButton.setOnClickListener(this::onDirectDownloadClick);
    } else {
      directDownloadButton.setVisibility(View.GONE);
      cancelButton.setVisibility(View.VISIBLE);

      // Manual checks get a plain cancel label; automatic prompts get a different label, matching
      // the cancel handler, which only records the skipped build for non-manual prompts.
      if (updateInfo != null && updateInfo.isManual) {
        cancelButton.setText(R.string.common__dialog_btn_cancel_text);
      } else {
        cancelButton.setText(R.string.version_update__dialog_btn_cancel_text);
      }
    }
    marketIntent = AppStoreUtils.getStoreIntent(MarketUtil.isOverseasChannel(getContext()));
    // Passing true enables the button; it is shown only when the update is forced and a store
    // intent exists.
    updateDirectDownloadButton(true);
    this.dismissListener = listener;
    // Null info closes the dialog at once; because the dialog was never shown, dismiss calls
    // onDismiss directly, so the listener still fires and show() is later ignored.
    if (updateInfo == null) {
      this.dismiss();
      return;
    }
    this.updateInfo = updateInfo;
    bindContent();
  }

  public View createContentView(Context context) {
    return View.inflate(context, R.layout.version_update__dialog_version_update, null);
  }

  /**
   * Requires non-null updateInfo. Every check must pass: the channel must be "AD", and the key,
   * build type and package name must match the manifest metadata or the package. A missing
   * manifest value skips its check. An abuild that does not parse as an integer skips the version
   * check, while a parsed value at or below 71523 rejects the update.
   */
  public static boolean isUpdateApplicable(Context context, VersionUpdateInfo updateInfo) {
    String key = AndroidManifestUtil.getMetaDataString(context, "BUILD_AKEY");
    String type = AndroidManifestUtil.getMetaDataString(context, "BUILD_TYPE");
    String pkg = context.getPackageName();
    Integer abuild = null;

    try {
      abuild = Integer.parseInt(updateInfo.abuild);
    } catch (NumberFormatException e) {
    }

    return "AD".equals(updateInfo.schannel)  //检查渠道
        && (key != null ? key.equals(updateInfo.akey) : true) //检查apikey
        && (!(abuild != null && 71523 >= abuild.intValue())) //检查版本
        && (type != null ? type.equals(updateInfo.atarget) : true)  //检查build type
        && pkg.equals(updateInfo.aname); //检查包名
  }

  private void onDirectDownloadClick(View v) {
    startDownload(true);
  }

  /**
   * Enabled if the caller allows it or nothing has downloaded yet. For example, a progress
   * callback passes false; with the bar at 40 the button is disabled at 0.3 alpha, but with the
   * bar still at 0 it stays enabled.
   */
  private void updateDirectDownloadButton(boolean shouldEnable) {
    if (forceUpdate && marketIntent != null) {
      directDownloadButton.setVisibility(View.VISIBLE);
      boolean isProgress = progressBar.getProgress() > 0;
      boolean enabled = shouldEnable || !isProgress;
      directDownloadButton.setEnabled(enabled);
      if (enabled) {
        directDownloadButton.setAlpha(1f);
      } else {
        directDownloadButton.setAlpha(0.3f);
      }
    } else {
      directDownloadButton.setVisibility(View.GONE);
    }
  }

  //下载事件监听器
  private FileDownloadListener downloadListener = new FileDownloadListener() {
    @Override
    public void warn(BaseDownloadTask task) {
      print(task);
    }

    @Override
    public void completed(BaseDownloadTask task) {
      print(task);
      // Callbacks whose URL differs from the offered update are ignored, so other FileDownloader
      // tasks cannot disturb this dialog.
      if (task.getUrl() != null && task.getUrl().equals(updateInfo.url)) {
        // Swaps the confirm button to an install action and starts verification right away.
        onDownloadSuccess(task, true);

        //同步下载进度
        int progress = 100;
        updateProgressText(progress);
        //更新进度条
        updateProgressBar(progress);
        updateDirectDownloadButton(false);
      }
    }

    @Override
    public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
      print(task);
      if (task.getUrl() != null && task.getUrl().equals(updateInfo.url)) {
        noteText.setText(getContext().
            getString(R.string.version_update__dialog_version_update_pause_download_text));
        //同步进度文本
        int progress = (int) ((float) soFarBytes / (float) totalBytes * 100f);
        updateProgressText(progress);
        updateDirectDownloadButton(true);
      }
    }

    @Override
    public void error(BaseDownloadTask task, Throwable e) {
      print(task);
      if (task.getUrl() != null && task.getUrl().equals(updateInfo.url)) {
        //同步confirmButton
        confirmButton.setEnabled(true);
        //同步noteText
        String errorMsg = e.getMessage();
        String errorNote = getContext().
            getString(R.string.version_update__dialog_version_update_failed_download_text);
        if (!TextUtils.isEmpty(errorMsg)) {

        }
        noteText.setText(errorNote);
        // True here re-enables the store button so a forced update can switch to the store after a
        // failure.
        updateDirectDownloadButton(true);
      }
    }

    @Override
    public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
      print(task);
      if (task.getUrl() != null && task.getUrl().equals(updateInfo.url)) {
        //同步进度文本
        int progress = (int) ((float) soFarBytes / (float) totalBytes * 100f);
        updateProgressText(progress);
        //更新进度条
        updateProgressBar(progress);
        updateDirectDownloadButton(false);
      }

    }

    @Override
    public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
      print(task, soFarBytes, totalBytes);
      if (task.getUrl() == null || !task.getUrl().equals(updateInfo.url)) {
        return;
      }
      int progress;
      // Reaching the total shows 100% in the text only. The bar and note are left for completed()
      // to finalize.
      if ((float) soFarBytes < (float) totalBytes) {
        //同步进度文本
        progress = (int) ((float) soFarBytes / (float) totalBytes * 100f);
        updateProgressText(progress);
        //更新进度条
        updateProgressBar(progress);
        //同步noteText
        String downloadingNote = getContext().
            getString(R.string.version_update__dialog_version_update_download_title_text);
        noteText.setText(downloadingNote);
      } else {
        progress = 100;
        updateProgressText(progress);

      }
      updateDirectDownloadButton(false);
    }
  };

  /**
   * Positive values show a percentage. At 0, a forced update hides the text, while an optional
   * update shows the offered version instead; for example, aver "5.2" and abuild "123" give
   * "v5.2.123".
   */
  private void updateProgressText(int progress) {
    if (progress > 0) {
      progressText.setText(progress + "%");
      progressText.setVisibility(View.VISIBLE);
    } else if (forceUpdate) {
      progressText.setVisibility(View.GONE);
    } else {
      progressText.setVisibility(View.VISIBLE);
      if (updateInfo != null) {
        String versionText = "v" + updateInfo.aver + "." + updateInfo.abuild;
        progressText.setText(versionText);
      } else {
        progressText.setText("");
      }
    }
  }

  private void updateProgressBar(int progress) {
    // At 0 the bar is hidden for forced updates but shown empty for optional ones, matching
    // updateProgressText's idle states.
    if (progress > 0 || !forceUpdate) {
      //设置进度
      progressBar.setProgress(progress);
      progressBar.setVisibility(View.VISIBLE);
      progressBar.setMax(100);
    } else {
      progressBar.setVisibility(View.GONE);
    }
  }

  /**
   * Id returned by the last started task; cancelDownload pauses this id.
   */
  private int downloadId;

  /**
   * Called only from the constructor after updateInfo is known to be non-null.
   */
  private void bindContent() {
    //检查升级条件
    if (!isUpdateApplicable(getContext(), updateInfo)) {
      //如果不满足条件，关闭窗口
      this.dismiss();
    }
    //绑定其他信息
    String updateNote = updateInfo.updateInfo;
    if (TextUtils.isEmpty(updateNote)) {
      updateNote = getContext().getString(R.string.version_update__dialog_version_update_note);
    }
    noteText.setText(Html.fromHtmlWithBreaks(updateNote));
    noteText.setMovementMethod(LinkMovementMethod.getInstance());
    // The note is parsed as HTML with line breaks, so links in the release text become tappable in
    // the red link colour.
    noteText.setLinkTextColor(context.getResources().getColor(R.color.common__red));
    //页面点击关闭
    closeImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        VersionUpdateDialog.this.dismiss();
        cancelDownload();
      }
    });
    // Puts the bar and text into their idle state before any download starts.
    updateProgressBar(0);
    updateProgressText(0);
    //点击取消
    View.OnClickListener cancelOnClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        VersionUpdateDialog.this.dismiss();
        cancelDownload();
        // Stores the declined build number so a later check can skip prompting again for it.
        // Forced and manual prompts are never recorded.
        if (updateInfo != null && !forceUpdate && !updateInfo.isManual) {
          SharedPreferencesUtil.putString(context, "common_config",
              "VersionUpdateDialog.KEY_UPDATE_DIALOG_NO_MORE_SHOW", updateInfo.abuild);
        }
      }
    };
    cancelButton.setOnClickListener(cancelOnClickListener);

    confirmButton.setText(getContext().getString(R.string.version_update__dialog_btn_confirm_text));
    confirmButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // Overseas builds always go to the store. If launching fails, the update URL opens in a
        // browser; with no store intent nothing happens.
        if (MarketUtil.isOverseasChannel(getContext())) {
          if (marketIntent != null && context != null) {
            try {
              context.startActivity(marketIntent);
            } catch (Exception e) {
              IntentUtils.openUrlInBrowser(context, updateInfo.url);
            }
          }
          return;
        }


        // Optional updates download in place. Forced updates prefer the Huawei market on Huawei
        // devices or the generic store intent, fall back to the browser on any launch exception,
        // and download in place only when no store intent exists.
        if (!forceUpdate) {
          startDownload(true);
        } else {
          if (marketIntent != null && context != null) {
            try {
              if ("huawei".equalsIgnoreCase(DeviceUtils.getManufacturer())) {
                openHuaweiAppMarket();
              } else {
                context.startActivity(marketIntent);
              }
            } catch (Exception e) {
              IntentUtils.openUrlInBrowser(context, updateInfo.url);
            }

          } else {
            startDownload(true);
          }
        }
      }
    });
  }

  /**
   * Opens this app's detail page in the Huawei market by package name. It throws if no such
   * activity exists, which the confirm handler catches.
   */
  public void openHuaweiAppMarket() {
    Intent intent = new Intent("com.huawei.appmarket.intent.action.AppDetail");
    // 跳转华为应用市场
    intent.setPackage("com.huawei.appmarket");
    // key是固定值，value=应用的包名
    intent.putExtra("APP_PACKAGENAME", context.getPackageName());
    context.startActivity(intent);
  }


  public interface OnDismissListener {

    /**
     * Receives whether the dismissed prompt was a forced update, so the caller can react, for
     * example by leaving the app.
     */
    void onDialogDismissed(boolean isForceUpdate);
  }


  /**
   * Repoints the confirm button at verifyAndInstall for the finished task, so the user can retry
   * installing after a failed check or a dismissed installer.
   */
  private void onDownloadSuccess(final BaseDownloadTask task, final boolean needInstall) {
    if (task != null) {
      //同步confirmButton
      confirmButton.setEnabled(true);
      confirmButton.setText(getContext().
          getString(R.string.version_update__dialog_version_update_install_text));
      confirmButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          verifyAndInstall(task);
        }
      });
      //同步noteText
      String downloadingNote = getContext().
          getString(R.string.version_update__dialog_version_update_download_succeed_text);
      noteText.setText(downloadingNote);
      if (needInstall) {  //开始安装
        verifyAndInstall(task);
      }
    }
  }

  //验证并安装APK文件
  private void verifyAndInstall(final BaseDownloadTask task) {
    // Runs on a worker thread because hashing the whole APK is slow. Toasts are posted back to the
    // main looper.
    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          File downloadedFile = new File(task.getTargetFilePath());
          if (downloadedFile.exists()) {
            //进行MD5校验
            String downloadFileMD5 = Md5Util.getFileMd5(downloadedFile);
            // Compares ignoring case, so an upper-case hex digest from the server still matches. A
            // null digest or mismatch falls through to the error toast.
            if (downloadFileMD5 != null
                && downloadFileMD5.equalsIgnoreCase(updateInfo.md5)) {
              //执行安装
              ApkUtil.installApk(getContext(), task.getTargetFilePath(),
                  "com.zalnolia.melrefen");
              //保存最新的apk的升级信息
              SharedPreferences sp = getContext()
                  .getSharedPreferences("version_update", Context.MODE_PRIVATE);
              SharedPreferences.Editor spe = sp.edit();
              spe.putString("versionName", updateInfo.aver);
              spe.putString("versionCode", updateInfo.abuild);
              spe.putString("versionMd5", updateInfo.md5);
              spe.putString("versionFilePath", task.getTargetFilePath());
              // Committed synchronously, which is acceptable here because this runs off the main
              // thread.
              spe.commit();
              return;
            }
          }
          // Reached when the file is missing or its MD5 does not match.
          final Handler handler = new Handler(Looper.getMainLooper());
          handler.post(new Runnable() {
            @Override
            public void run() {
              //提示安装包存在问题
              ToastUtil.showToast(getContext(), getContext().
                  getString(R.string.version_update__dialog_version_file_verification_error_note));
              handler.removeCallbacksAndMessages(null);
            }
          });
        } catch (Exception e) {
          new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
              //安装失败
              ToastUtil.showToast(getContext(), getContext().
                  getString(R.string.version_update__dialog_version_file_verification_error_note));
            }
          });

        }
      }
    }).start();
  }

  @Override
  public void show() {
    // Blocks showing a dialog that was already dismissed, including one closed from inside the
    // constructor.
    if (dismissed) {
      return;
    }
    super.show();
  }

  @Override
  public void dismiss() {
    // The platform does not report a dismissal for a dialog that is not showing, so onDismiss is
    // called directly to still notify the listener and unregister from RxBus.
    if (!isShowing()) {
      onDismiss(this);
    }
    super.dismiss();
    dismissed = true;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    dismissed = true;
    if (dismissListener != null) {
      dismissListener.onDialogDismissed(forceUpdate);
    }
    RxBus.get().unregister(this);
  }

  private void startDownload(boolean startNow) {

    // Resets the UI to a downloading state before the first callback arrives.
    progressText.setText("0%");
    String downloadingNote = getContext().
        getString(R.string.version_update__dialog_version_update_download_title_text);
    noteText.setText(downloadingNote);

    // Disabled to prevent starting a second download; error() re-enables it and onDownloadSuccess
    // replaces it with an install action.
    confirmButton.setEnabled(false);
    if (startNow) {
      // The second argument makes the download path a directory, so the library chooses the file
      // name inside AppConfig.downloadDir.
      BaseDownloadTask task = FileDownloader.getImpl().create(updateInfo.url)
          .setPath(AppConfig.downloadDir, true);
      DownloadUtils.addAppVersionHeader(task);
      task.setListener(downloadListener);
      // Keeps the id so the close and cancel handlers can pause this task.
      downloadId = task.start();
    }
  }

  /**
   * Pauses rather than deletes, so the library may resume the partial file on a later start.
   */
  public void cancelDownload() {
    FileDownloader.getImpl().pause(downloadId);
  }

  private void print(BaseDownloadTask task) {
    new StringBuilder().append(task.getId()).append(" ").append(task.getTargetFilePath())
        .append(" ").append(task.getPath());
  }

  private void print(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    new StringBuilder().append(task.getId()).append(" ").append(task.getTargetFilePath())
        .append(" ").append(task.getPath()).append(" ").append(soFarBytes).append(" ").append(totalBytes);
  }

}
