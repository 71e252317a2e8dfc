/*
 * Shows the user's current avatar and lets them replace it. The starting image path comes from the
 * launching intent. Tapping the change button opens PictureChoosePopup, whose choice starts either
 * the camera or the gallery picker; both are set up for one image, cropped square and compressed.
 * The result arrives in onActivityResult, which shows the compressed image at once and uploads it.
 * Success clears the picker's cache, shows a toast and closes the screen, while failure opens a
 * dialog that retries the same file or cancels and restores the original image.
 */
package com.melrefen.airlines.business.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.common.GlideEngine;
import com.melrefen.airlines.repo.common.ApiUtil;
import com.melrefen.airlines.repo.remote.UploadAvatarRepo;
import com.melrefen.airlines.view.SquareImageView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.PictureFileUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseTitleNavigationActivity;
import com.zalnolia.melrefen.common.CommonDialog;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.rx.RxLoadingTransformer;
import com.zalnolia.hnairlib.wrap.GlideRequests;

import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;

public class AvatarActivity extends BaseTitleNavigationActivity {
    @BindView(R.id.avatarView)
    SquareImageView mAvatarView;
    /**
     * Path the screen opened with; kept so that cancelling after a failed upload can show the
     * original avatar again.
     */
    String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        setContentView(R.layout.activity_avatar);
        super.onCreate(savedInstanceState);
        // Binding runs after setContentView so the avatar view and change button exist; it fills
        // mAvatarView and hooks onViewClicked to the button.
        ButterKnife.bind(this);

        setMiddleTitleRes(R.string.user_center__account__avatar_title);
        setNavigationBackgroundColor(getResources().getColor(R.color.black));
        setLeftIcon(R.drawable.ic_arrow_back_white);
        setRightIcon(R.drawable.ic_more_white);
        useWhiteTitle();

        // Passed unchanged to Glide, which shows the placeholder until the image loads.
        imagePath = getIntent().getStringExtra("key_image_path");
        showAvatar(imagePath);

        NBSAppInstrumentation.activityCreateEndIns();
    }

    @OnClick(R.id.changeBtn)
    public void onViewClicked() {
        // A new popup is built on every tap; the listener handles only the two picture types,
        // because the popup's cancel item dismisses without notifying it.
        PictureChoosePopup view = new PictureChoosePopup(this);
        view.setListener(new PictureChoosePopup.OnPictureTypeListener() {
            @Override
            public void onTypeSelected(String type) {
                switch (type) {
                    case PictureChoosePopup.TYPE_TAKE_PHOTO:
                        takePhoto();
                        break;
                    case PictureChoosePopup.TYPE_FROM_PHOTOS:
                        // Only the gallery launch is guarded: any exception while building or
                        // starting the picker becomes a toast instead of propagating.
                        try {
                            PictureSelector.create(AvatarActivity.this)
                                    .openGallery(SelectMimeType.ofImage())
                                    .loadImageEngine(GlideEngine.createGlideEngine())
                                    .compress(true)
                                    .isCamera(false)
                                    .selectionMode(SelectModeConfig.SINGLE)
                                    .enableCrop(true)
                                    .withAspectRatio(1, 1)
                                    .minimumCompressSize(100)
                                    .synOrAsy(true)
                                    .forResult(PictureConfig.CHOOSE_REQUEST);
                        } catch (Exception e) {
                            showToast(getString(R.string.main__picture_no_find_pic_text));
                        }
                        break;
                }
            }
        });
        view.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Camera counterpart of the gallery picker in onViewClicked, with the same crop, compression
     * and request code, so onActivityResult handles both the same way.
     */
    final void takePhoto() {
        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .compress(true)
                .isCamera(false)
                .selectionMode(SelectModeConfig.SINGLE)
                .enableCrop(true)
                .withAspectRatio(1, 1)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled pickers and other request codes fall through and do nothing.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case PictureConfig.CHOOSE_REQUEST:
                        List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
                        // Single selection mode means the first entry is the one chosen image.
                        LocalMedia selectedMedia = mSelectList.get(0);
                        String path = selectedMedia.getPath();//原图路径
                        String cutPath = selectedMedia.getCutPath();//裁剪过的图片
                        String compressPath = selectedMedia.getCompressPath();//压缩图片的path

                        // The compressed copy is shown before the upload starts, so the screen
                        // already displays the new avatar while the request runs.
                        showAvatar(compressPath);
                        uploadAvatar(compressPath);
                        break;
                }
                break;
        }
    }

    /**
     * Loads the image as a bitmap into the square view, with the placeholder drawable shown until
     * it is ready.
     */
    private void showAvatar(String uri) {
        ((GlideRequests) Glide.with(this))
                .asBitmap()
                .load(uri)
                .placeholder(R.drawable.avatar_placeholder)
                .into(mAvatarView);
    }

    /**
     * path is final so the error dialog's retry button can call this method again with the same
     * file; each call repeats the whole chain, loading indicator included.
     */
    private void uploadAvatar(final String path) {
        new UploadAvatarRepo().upload(path)
                .doOnNext(new Action1<ApiResponse<Object>>() {
                    @Override
                    public void call(ApiResponse<Object> response) {
                        // Runs before the subscriber sees the response; the picker's cache files
                        // are removed only when the response is non-null and successful.
                        if (response != null && response.isSuccess()) {
                            PictureFileUtils
                                    .deleteAllCacheDirFile(AvatarActivity.this);
                        }
                    }
                })
                .compose(RxLoadingTransformer.withLoading(new Action0() {
                    @Override
                    public void call() {
                        getLoadingManager().showLoading(false, getString(R.string.user_center__account__avatar_upload_loading));
                    }
                }))
                .compose(RxLoadingTransformer.applySchedulers())
                .subscribe(new CommonHandleSubscriber<ApiResponse<Object>>(this) {
                    @Override
                    public void onHandledNext(ApiResponse<Object> response) {
                        super.onHandledNext(response);
                        showToast(getString(R.string.user_center__account__avatar_upload_success));
                        getLoadingManager().hideLoading();
                        // The screen closes once the new avatar has been uploaded.
                        finish();
                    }

                    @Override
                    public boolean onHandledError(Throwable e) {
                        // Tapping outside cannot close the dialog, so the user must choose retry
                        // or cancel.
                        CommonDialog dialog = new CommonDialog(AvatarActivity.this.context);
                        dialog.setCancelOutside(false);
                        dialog.showConfirmButton(true);
                        dialog.showCancelButton(true);
                        // The message is built by ApiUtil from the throwable and its own message.
                        dialog.setContent(ApiUtil.getThrowableMsg(e, e.getMessage()));
                        dialog.setCancelText(getString(R.string.user_center__account__avatar_upload_cancel));
                        dialog.setConfirmText(getString(R.string.user_center__account__avatar_upload_retry));
                        dialog.setListener(
                                new CommonDialog.ConfirmDialogListener() {
                                    @Override
                                    public boolean onCancelBtnClick() {
                                        // Cancel undoes the early preview from onActivityResult by
                                        // reloading the original imagePath.
                                        showAvatar(imagePath);
                                        dialog.dismiss();
                                        return false;
                                    }

                                    @Override
                                    public boolean onConfirmBtnClick() {
                                        uploadAvatar(path);
                                        dialog.dismiss();
                                        return false;
                                    }
                                });
                        dialog.show();
                        // Loading is hidden once the dialog is up; a retry shows it again through
                        // the new chain.
                        getLoadingManager().hideLoading();
                        return true;
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After the default handling, permission results are passed to PermissionHelper.
        PermissionHelper.handleResult(this, requestCode, grantResults);
    }

    /**
     * This and the lifecycle overrides below add only NBS tracing calls around the superclass
     * behaviour.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
