/*
 * Shows a live camera preview with flight details laid over it, and lets the user capture, save or
 * share a branded photo of that flight. The static start method packs the flight strings into an
 * Intent, and onCreate reads them back into fields and shows them on the overlay.
 * requestCameraPermission asks for camera and then storage access before the camera starts.
 * CameraHelper reports a capture through onPhotoCaptured. A worker thread then scales the photo to
 * 1080 px wide and paints the flight text onto it in photoBitmap. The save and share handlers
 * append a QR-code image below it.
 */
package com.zalnolia.melrefen.business.flight;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import android.os.Handler;
import android.os.Looper;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseTitleNavigationActivity;
import com.zalnolia.melrefen.base.BaseActivity;
import com.melrefen.airlines.ui.trips.utils.CameraHelper;
import com.zalnolia.melrefen.wxapi.ShareDialog;
import com.zalnolia.hnairlib.helper.BitmapLoader;
import com.zalnolia.hnairlib.utils.ResourceBitmapUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 拍机。
 */
public class FlightLiveCameraActivity extends BaseTitleNavigationActivity implements CameraHelper.OnCameraHelperListener {

    /**
     * Resolved once when the class loads; onTakePhotoClicked builds the capture path from it.
     */
    private static final String externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();

    @BindView(R.id.surfaceView)
    SurfaceView mSurfaceView;
    @BindView(R.id.flight__camera_take_layout)
    View mTakeLayout;
    @BindView(R.id.flight__camera_img_flash)
    ImageView mFlashSwtichImg;
    @BindView(R.id.flight__camera_photo_layout)
    View mPhotoLayout;
    @BindView(R.id.flight__camera_image)
    ImageView mPhotoImage;

    /**
     * Obtained from CameraHelper.getInstance and wired to the preview surface and to this listener
     * in onCreate. Every camera action goes through it.
     */
    private CameraHelper cameraHelper;
    /**
     * Bound to the main looper so that worker threads can post loading, toast and dialog work back
     * to the UI thread.
     */
    Handler mainThreadRunner;

    /**
     * Filled once from the Intent in onCreate. drawFlightInfo later reads these fields on a worker
     * thread, so their values must be in place before any capture.
     */
    private String flightNo;
    private String flightStatus;
    private String depTime;
    private String depPlace;
    private String arrTime;
    private String arrPlace;
    private String flightDate;
    private String weekDay;
    private String acType;

    @BindView(R.id.flight__camera_tv_flight)
    TextView mTvFlightNum;
    @BindView(R.id.flight__camera_tv_date)
    TextView mTvDate;
    @BindView(R.id.flight__camera_tv_type)
    TextView mTvFlightType;
    @BindView(R.id.flight__camera_tv_depart_time)
    TextView mTvDepTime;
    @BindView(R.id.flight__camera_tv_depart_place)
    TextView mTvDepPlace;
    @BindView(R.id.flight__camera_tv_arrive_place)
    TextView mTvArrPlace;
    @BindView(R.id.flight__camera_tv_arrive_time)
    TextView mTvArrTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The instrumentation calls bracket super.onCreate and the setup below.
        // activityCreateEndIns is placed last so the traced span covers the whole method.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight__live_camera_layout);
        // Must run after setContentView, because binding looks the @BindView ids up in the
        // inflated layout.
        ButterKnife.bind(this);
        mainThreadRunner = new Handler(Looper.getMainLooper());

        Intent intent = getIntent();
        flightNo = intent.getStringExtra("flightNo");
        flightStatus = intent.getStringExtra("flightStatus");
        depTime = intent.getStringExtra("depTime");
        depPlace = intent.getStringExtra("depPlace");
        arrTime = intent.getStringExtra("arrTime");
        arrPlace = intent.getStringExtra("arrPlace");
        arrPlace = intent.getStringExtra("arrPlace");
        flightDate = intent.getStringExtra("flightDate");
        weekDay = intent.getStringExtra("weekDay");
        acType = intent.getStringExtra("acType");

        // The header joins the flight number and status with two spaces only when a status is
        // present. For example, "ABC123" with status "Delayed" shows "ABC123  Delayed", and with
        // an empty status it shows just "ABC123". drawFlightInfo repeats the same rule.
        String flightNumText = flightNo;
        if (!TextUtils.isEmpty(flightStatus)) {
            flightNumText += "  " + flightStatus;
        }
        mTvFlightNum.setText(flightNumText);

        String dateText = flightDate + " " + weekDay;
        mTvDate.setText(dateText);
        mTvFlightType.setText(acType);

        mTvDepTime.setText(depTime);
        mTvDepPlace.setText(depPlace);
        mTvArrPlace.setText(arrPlace);
        mTvArrTime.setText(arrTime);

        // The listener has to be set before the permission chain can start the camera, or capture
        // callbacks would not reach this activity.
        cameraHelper = CameraHelper.getInstance(this);
        cameraHelper.setSurfaceView(mSurfaceView);
        cameraHelper.setOnCameraHelperListener(this);
        requestCameraPermission();

        NBSAppInstrumentation.activityCreateEndIns();
    }


    /**
     * These lifecycle overrides only wrap the super calls with instrumentation begin and end
     * markers. They do no camera work of their own.
     */
    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }


    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Each extra key here has to match the getStringExtra key in onCreate exactly. Otherwise that
     * field stays null on the other side.
     */
    public static void start(Context context, String flightNo, String flightStatus, String depTime,
                             String depPlace, String arrTime, String arrPlace,
                             String flightDate, String weekDay, String acType) {
        Intent intent = new Intent(context, FlightLiveCameraActivity.class);
        intent.putExtra("flightNo", flightNo);
        intent.putExtra("flightStatus", flightStatus);
        intent.putExtra("depTime", depTime);
        intent.putExtra("depPlace", depPlace);
        intent.putExtra("arrTime", arrTime);
        intent.putExtra("arrPlace", arrPlace);
        intent.putExtra("flightDate", flightDate);
        intent.putExtra("weekDay", weekDay);
        intent.putExtra("acType", acType);
        context.startActivity(intent);
    }

    @Override
    public final void onPhotoCaptured(String path, final Bitmap bitmap) {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                // Canvas needs a mutable bitmap, so the captured bitmap is first copied as mutable
                // ARGB_8888 before drawFlightInfo draws on it.
                photoBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                // The overlay offsets in drawFlightInfo are fixed pixel values tuned for a
                // 1080-wide image. Scaling first keeps text size and placement the same whatever
                // the camera resolution.
                photoBitmap = scaleToWidth(photoBitmap); //先缩放，否则后面写字的位置不对
                drawFlightInfo(FlightLiveCameraActivity.this, photoBitmap);
                mPhotoImage.post(new Runnable() {
                    @Override
                    public final void run() {
                        mTakeLayout.setVisibility(View.GONE);
                        mPhotoLayout.setVisibility(View.VISIBLE);
                        mPhotoImage.setVisibility(View.VISIBLE);
                        // Hides the capture controls and shows the preview. photoBitmap is the
                        // same object that the save and share handlers later read.
                        Glide.with(getTopActivity()).load(photoBitmap).into(mPhotoImage);
                    }
                });
            }
        }).start();
    }

    @Override
    public void onPreviewFrame(byte[] data, android.hardware.Camera camera) {
    }

    @Override
    public void onFlashStateChanged(boolean isFlashOpen, android.hardware.Camera camera) {
    }

    @Override
    public final void onCameraRetry() {
        requestCameraPermission();
    }

    /**
     * 重试
     */
    @OnClick
    void onRetryClicked() {
        mPhotoLayout.setVisibility(View.GONE);
        mTakeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Written by the capture worker thread and read by the save and share handlers. It holds the
     * 1080-wide photo with the flight overlay already drawn, before the QR code is added.
     */
    Bitmap photoBitmap;

    /**
     * 使用照片
     */
    @OnClick
    void onUsePictureClicked() {
        // Does nothing if no photo has been captured yet or the bitmap has already been recycled.
        if (photoBitmap == null || photoBitmap.isRecycled()) {
            return;
        }
        getLoadingManager().showLoading(false, getString(R.string.flight__camera_saving));
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap qrCode = ResourceBitmapUtil.getBitmap(FlightLiveCameraActivity.this, R.drawable.apk_qr_code);
                // The saved image is the overlaid photo with the QR-code image stacked under it at
                // the same 1080 px width.
                Bitmap newBmp = combineBitmaps(photoBitmap, qrCode);

                File file = null;
                // The file name uses the current millisecond time, so each save gets a new name in
                // the camera folder of DCIM.
                String picName = "hna" + System.currentTimeMillis();
                String dir = Environment.getExternalStorageDirectory() + File.separator +
                        Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
                FileOutputStream out = null;
                String filename = null;
                try {
                    file = new File(dir, picName + ".jpg");
                    filename = file.toString();
                    out = new FileOutputStream(filename);
                    // Writes JPEG at quality 90. Any exception here sets file to null, which makes
                    // the save count as a success only if the MediaStore insert below works.
                    newBmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (Exception e) {
                    e.printStackTrace();
                    file = null;
                } finally {
                    try {
                        if (out != null) out.close();
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Inserts the same bitmap into the media store a second time, using the file path
                // as its title. filename stays null if creating the path failed. insertImage
                // returns null on failure, which feeds the saved flag.
                String insertedUri = MediaStore.Images.Media.insertImage(FlightLiveCameraActivity.this.getContentResolver(),
                        newBmp, filename, null);
                final boolean saved = file != null || insertedUri != null;
                //发送广播,通知刷新图库的显示
                if (file != null) {
                    // The scan request goes out only when the JPEG file was written, so that the
                    // gallery picks up that file.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(file));
                    sendBroadcast(intent);
                }
                // Loading is hidden on the main thread after both the file and the MediaStore steps
                // have run; the toast shows and the screen closes only if one of them saved it.
                mainThreadRunner.post(new Runnable() {
                    @Override
                    public final void run() {
                        getLoadingManager().hideLoading();
                        if (!saved) {
                            return;
                        }
                        showToast(getResources().getString(R.string.flight__camera_save_success));
                        finish();
                    }
                });
            }
        }).start();
    }

    /**
     * 拍照按钮。
     */
    @OnClick
    void onTakePhotoClicked() {
        // Captures go to a folder named hna under external storage, created on demand. The file
        // name follows the pattern yyyyMMdd_HHmmss, so two captures within the same second get the
        // same path.
        File dstFile = new File(externalStorageDir + File.separator + "hna" + File.separator);
        if (!dstFile.exists()) {
            dstFile.mkdirs();
        }
        String picPath = dstFile.getAbsolutePath() + File.separator +
                new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(System.currentTimeMillis())) + ".jpg";
        // The photo arrives asynchronously through onPhotoCaptured, not as a return value.
        cameraHelper.takePicture(picPath);
    }

    @OnClick
    void onSwitchCameraClicked() {
        cameraHelper.switchCamera();
    }

    @OnClick
    void onBackClicked() {
        finish();
    }

    /**
     * 闪光灯切换
     */
    @OnClick
    void onFlashClicked() {
        // The state is read back after toggling, so the icon follows the actual flash state. The
        // ic_flash_off resource is shown while the flash is on.
        cameraHelper.toggleFlash();
        if (cameraHelper.isFlashOn()) {
            mFlashSwtichImg.setImageResource(R.drawable.ic_flash_off);
        } else {
            mFlashSwtichImg.setImageResource(R.drawable.ic_flash);
        }
    }

    /**
     * Ignores null bitmaps and ones already recycled, so calling it twice on the same bitmap is
     * harmless.
     */
    private static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }


    /**
     * Draws onto the bitmap in place with hard-coded pixel offsets, so the caller passes the
     * mutable 1080-wide copy. The top-left block stacks the plane icon, the number and status, the
     * date, the logo and the aircraft type. The bottom corners hold departure on the left and
     * arrival on the right. All string fields must be non-null, because their lengths are read.
     */
    public final void drawFlightInfo(Context ctx, Bitmap bitmap) {
        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();
        // A zero-sized bitmap is left untouched, since a Canvas can't draw on it and the
        // bottom-anchored positions would be meaningless.
        if (0.0f == bitmapWidth || 0.0f == bitmapHeight) {
            return;
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint1 = new Paint();
        paint1.setAntiAlias(true);
        int left = 48, top = 34;
        Bitmap bird = ResourceBitmapUtil.getBitmap(ctx, R.drawable.ic_plane_red_18dp);
        canvas.drawBitmap(bird, left, top, paint1);

        //绘制航班号加状态
        TextPaint flNumPaint = new TextPaint();
        flNumPaint.setAntiAlias(true); // 非常重要！！！否则会出现锯齿
        flNumPaint.setColor(Color.WHITE);
        flNumPaint.setTextSize(60);
        Rect bounds = new Rect();
        String flightNo = this.flightNo;
        if (!TextUtils.isEmpty(this.flightStatus)) {
            flightNo += "  " + this.flightStatus;
        }
        flNumPaint.getTextBounds(flightNo, 0, flightNo.length(), bounds);
        // The y passed to drawText is the text baseline. Adding the measured text height to 28
        // puts the top of the glyphs about 28 px from the image edge.
        canvas.drawText(flightNo, left + bird.getWidth() + 16, 28 + bounds.height(), flNumPaint);


        //绘制日期
        TextPaint datePaint = new TextPaint();
        datePaint.setAntiAlias(true);
        datePaint.setColor(Color.WHITE);
        datePaint.setTextSize(36);
        Rect dateBounds = new Rect();
        String dateStr = this.flightDate + " " + this.weekDay;
        datePaint.getTextBounds(dateStr, 0, dateStr.length(), dateBounds);
        // The date baseline sits 16 px below the number line plus the date's own height. This
        // stacks it under the first line at the same x.
        canvas.drawText(dateStr, left + bird.getWidth() + 16, 28 + bounds.height() + 16 + dateBounds.height(), datePaint);

        //绘制LOGO
        Bitmap logo = ResourceBitmapUtil.getBitmap(ctx, R.drawable.hna_logo_white);
        Paint logoPaint = new Paint();
        logoPaint.setAntiAlias(true);
        // The logo's top edge is placed 28 px below the date baseline, in the same text column.
        canvas.drawBitmap(logo, left + bird.getWidth() + 16, 28 + bounds.height() + 16 + dateBounds.height() + 28, logoPaint);

        //绘制需要机型
        TextPaint mAcTypePaint = new TextPaint();
        mAcTypePaint.setAntiAlias(true);
        mAcTypePaint.setColor(Color.WHITE);
        mAcTypePaint.setTextSize(42);
        Rect mAcTypeBounds = new Rect();
        String mAcType = this.acType;
        mAcTypePaint.getTextBounds(mAcType, 0, mAcType.length(), mAcTypeBounds);
        // The aircraft type sits to the right of the logo, 16 px past its width. Its baseline is
        // moved down by half the logo height so that it lines up roughly with the logo.
        canvas.drawText(mAcType, left + bird.getWidth() + logo.getWidth() + 16 + 16, 28 + bounds.height() + mAcTypeBounds.height() + 16 + dateBounds.height() + logo.getHeight() / 2, mAcTypePaint);


        Bitmap deIcon = ResourceBitmapUtil.getBitmap(ctx, R.drawable.ic_airport_depart);
        Paint deIconPaint = new Paint();
        deIconPaint.setAntiAlias(true);
        // Bottom-anchored elements measure from bitmapHeight. For example, on a 1080×810 image
        // with an icon 54 px tall, the departure icon's top is at 810 − 54 − 68 = 688.
        canvas.drawBitmap(deIcon, left, bitmapHeight - deIcon.getHeight() - 40 - 28, deIconPaint);

        //绘制出发时间
        TextPaint deTimePaint = new TextPaint();
        deTimePaint.setAntiAlias(true);
        deTimePaint.setColor(Color.WHITE);
        deTimePaint.setTextSize(60);
        Rect deTimeBounds = new Rect();
        String deTime = this.depTime;
        deTimePaint.getTextBounds(deTime, 0, deTime.length(), deTimeBounds);
        canvas.drawText(this.depTime, left + deIcon.getWidth() + 16, bitmapHeight - deIcon.getHeight() - 28, deTimePaint);

        //出发地
        TextPaint deSitePaint = new TextPaint();
        deSitePaint.setAntiAlias(true);
        deSitePaint.setColor(Color.WHITE);
        deSitePaint.setTextSize(36);
        Rect deSiteBounds = new Rect();
        String deSite = this.depPlace;
        deSitePaint.getTextBounds(deSite, 0, deSite.length(), deSiteBounds);
        // The place name goes one time-height plus 16 px below the departure-time baseline, in the
        // column right of the departure icon.
        canvas.drawText(deSite, left + deIcon.getWidth() + 16, bitmapHeight - deIcon.getHeight() + deTimeBounds.height() + 16 - 28, deSitePaint);


        Bitmap destIcon = ResourceBitmapUtil.getBitmap(ctx, R.drawable.ic_airport_dest);
        //目的地
        TextPaint dstSitePaint = new TextPaint();
        dstSitePaint.setAntiAlias(true);
        dstSitePaint.setColor(Color.WHITE);
        dstSitePaint.setTextSize(36);
        Rect dstSiteBounds = new Rect();
        String dstSite = arrPlace;
        dstSitePaint.getTextBounds(dstSite, 0, dstSite.length(), dstSiteBounds);

        //到达时间
        TextPaint arTimePaint = new TextPaint();
        arTimePaint.setAntiAlias(true);
        arTimePaint.setColor(Color.WHITE);
        arTimePaint.setTextSize(60);
        Rect arTimeBounds = new Rect();
        String arTime = this.arrTime;
        arTimePaint.getTextBounds(arTime, 0, arTime.length(), arTimeBounds);
        // The arrival column's left edge is set by the width of the place name. For example, a
        // place name 200 px wide on a 1080 image starts at x = 1080 − 200 − 48 = 832. The arrival
        // time starts at that same x.
        canvas.drawText(this.arrTime, bitmapWidth - dstSiteBounds.width() - 48, bitmapHeight - destIcon.getHeight() - 28, arTimePaint);
        canvas.drawText(dstSite, bitmapWidth - dstSiteBounds.width() - 48, bitmapHeight - destIcon.getHeight() + arTimeBounds.height() + 16 - 28, dstSitePaint);

        Paint dstIconPaint = new Paint();
        dstIconPaint.setAntiAlias(true);
        // The destination icon ends 16 px left of the arrival column, so its x is the column's
        // left edge minus 16 minus the icon's width.
        canvas.drawBitmap(destIcon, bitmapWidth - destIcon.getWidth() - dstSiteBounds.width() - 48 - 16, bitmapHeight - destIcon.getHeight() - 40 - 28, dstIconPaint);

        // Frees the icon bitmaps loaded for this call once all drawing is done.
        recycleBitmap(bird);
        recycleBitmap(deIcon);
        recycleBitmap(destIcon);
    }


    /**
     * 图片的缩放方法
     *
     * @param bgimage    ：源图片资源
     * @param newHeight: 缩放后图片高度
     */
    private static Bitmap scaleBitmap(Bitmap bgimage, int newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = 1080 / width;
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        // Returns a new filtered bitmap and leaves the source bitmap unchanged.
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);
        return bitmap;
    }

    /**
     * 请求摄像头权限。
     */
    private void requestCameraPermission() {
        // The two requests are chained: storage is asked only after camera access is granted, and
        // the camera starts only once both are granted. Denying either shows the same toast, and
        // the camera stays off.
        applyPermission("CAMERA", new BaseActivity.PermissionCallback() {
            @Override
            public final void onAllowPermission() {
                applyPermission("SDCARD", new BaseActivity.PermissionCallback() {
                    @Override
                    public final void onAllowPermission() {
                        cameraHelper.startCamera();
                    }

                    @Override
                    public final void onDenyPermission() {
                        showToast(getResources().getString(R.string.flight__camera_permission_failed));
                    }
                });
            }

            @Override
            public final void onDenyPermission() {
                showToast(getResources().getString(R.string.flight__camera_permission_failed));
            }
        });
    }

    @OnClick
    void onClickShareView() {
        // Combines the photo with the QR code on a worker thread. The Base64 encoding and the
        // dialog then run on the main thread once loading is hidden.
        getLoadingManager().showLoading(false, getString(R.string.flight__camera_wait));
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap qrCode = ResourceBitmapUtil.getBitmap(FlightLiveCameraActivity.this, R.drawable.apk_qr_code);
                final Bitmap newBmp = combineBitmaps(photoBitmap, qrCode);
                mainThreadRunner.post(new Runnable() {
                    @Override
                    public final void run() {
                        getLoadingManager().hideLoading();
                        ShareDialog.ShareInfo shareDialogInfo = new ShareDialog.ShareInfo();
                        // Encoded at quality 100, and isPicCompressed is false, so the image is
                        // passed on at full quality.
                        shareDialogInfo.picBase64 = BitmapLoader.toBase64(newBmp, 100);
                        shareDialogInfo.shareSource = "in";
                        shareDialogInfo.sourceSubType = "flightCamera";
                        shareDialogInfo.shareType = "sharePic";
                        shareDialogInfo.isPicCompressed = false;
                        ShareDialog shareDialog = new ShareDialog(context, shareDialogInfo);
                        shareDialog.show();
                    }
                });
            }
        }).start();
    }

    /**
     * 把一张Bitmap图片缩放，图片宽度等于1080，图片高度按比例伸缩。
     */
    static Bitmap scaleToWidth(Bitmap src) {
        // The target width is fixed at 1080 px, and the height keeps the aspect ratio. For
        // example, 4000×3000 becomes 1080 × (1080 / 4000 × 3000) = 1080×810. The float division
        // avoids integer truncation before the multiply.
        int screenWidth = 1080;
        int destHeight = (int) ((float) screenWidth / src.getWidth() * src.getHeight());
        Bitmap dest = null;
        if (src == null || src.getWidth() == 0 || src.getHeight() == 0) //安全检查
        {
            return dest;
        }
        // The filter flag gives bilinear smoothing while resizing. The source bitmap is not
        // recycled here.
        dest = Bitmap.createScaledBitmap(src, screenWidth, destHeight, true);
        return dest;
    }

    /**
     * 将两张图片按上下结构合并
     */
    static Bitmap combineBitmaps(Bitmap first, Bitmap second) {
        // Both heights are computed for a width of 1080, with integer arithmetic that truncates.
        // For example, a 1080×810 photo keeps a height of 810, and a 300×300 QR image becomes 1080
        // tall, which makes a 1080×1890 result.
        int firstWidth = 1080;
        int firstHeight = first.getHeight() * firstWidth / first.getWidth();
        int secondWidth = 1080;
        int secondHeight = second.getHeight() * secondWidth / second.getWidth();

        // The output canvas is allocated from the computed heights before either input is scaled.
        // The scaled sizes must match it, which holds because scaleBitmap is given those same
        // heights.
        Bitmap bitmap = Bitmap.createBitmap(firstWidth, firstHeight + secondHeight, Bitmap.Config.ARGB_8888);
        first = scaleBitmap(first, firstHeight);
        second = scaleBitmap(second, secondHeight);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(first, 0, 0, null);
        // The second image starts exactly at firstHeight, so the two images meet with no gap or
        // overlap, and the result has no transparent rows.
        canvas.drawBitmap(second, 0, firstHeight, null);
        return bitmap;
    }
}
