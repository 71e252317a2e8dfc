/*
 * Runs a flight photo screen: it captures a camera photo through CameraHelper, stamps the flight
 * details onto it, and lets the user save or share it with a QR image stacked underneath. The
 * static starter packs the flight strings into intent extras; onCreate copies them into public
 * fields, shows them in the bound text views, and starts the camera once two permissions are
 * granted. When CameraHelper reports a capture, a worker thread copies the photo, scales it to
 * 1080 pixels wide, draws the flight overlay and shows the result. photoBitmap is the state that
 * saving and sharing later read. Both of those build the stacked image off the main thread and
 * come back through the WeakHandler to hide the loading indicator.
 */
package com.melrefen.airlines.ui.trips;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.badoo.mobile.util.WeakHandler;
import com.bumptech.glide.Glide;
import com.melrefen.airlines.common.BaseAppActivity;
import com.melrefen.airlines.common.BaseTitleNavigationActivity;
import com.melrefen.airlines.ui.share.ShareDialog;
import com.melrefen.airlines.ui.trips.utils.CameraHelper;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.component.BaseActivity;
import com.zalnolia.hnairlib.util.BitmapUtil;
import com.zalnolia.hnairlib.utils.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FlightLiveCameraActivity extends BaseTitleNavigationActivity implements CameraHelper.OnCameraHelperListener {

    /**
     * Base directory for the folder that onTakePhotoClicked creates. It is resolved once, when the
     * class loads.
     */
    public static final String externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();

    @BindView(R.id.flight_depart_time)
    TextView mTvDepTime;

    @BindView(R.id.flight_depart_place)
    TextView mTvDepPlace;

    @BindView(R.id.flight_arrived_time)
    TextView mTvArrTime;

    @BindView(R.id.flight_arrived_place)
    TextView mTvArrPlace;

    @BindView(R.id.flight_type)
    TextView mTvFlightType;

    @BindView(R.id.flight_num)
    TextView mTvFlightNum;

    @BindView(R.id.date)
    TextView mTvDate;

    // Flight base info
    public String flightNo;
    public String flightStatus;
    public String flightDate;
    public String weekDay;
    public String aircraftType;

    /**
     * drawFlightInfo calls length() on these four fields and on aircraftType, so they must be
     * non-null by the time a photo is captured.
     */
    public String depTime;
    public String arrTime;
    public String depPlace;
    public String arrPlace;

    @BindView(R.id.take_layout)
    View mTakeLayout;

    @BindView(R.id.photo_layout)
    View mPhotoLayout;

    @BindView(R.id.surface_view)
    SurfaceView mSurfaceView;

    @BindView(R.id.photo_image)
    ImageView mPhotoImage;

    @BindView(R.id.flash_swtich_img)
    ImageView mFlashSwtichImg;


    /**
     * Obtained in initView. The camera itself only starts after both permission callbacks succeed
     * in requestCameraPermission.
     */
    public CameraHelper cameraHelper;
    /**
     * Created in onCreate. The save and share worker threads post their UI work through it, so it
     * must exist before either can run.
     */
    public WeakHandler handler;

    /**
     * Holds the 1080-wide photo with the overlay drawn on it, set by onPhotoCaptured. Save and
     * share read it from worker threads, and onUsePictureClicked refuses to save when it is null
     * or recycled.
     */
    public Bitmap photoBitmap;

    /**
     * Each argument goes in under its own key. The aircraft type uses the key "acType", which is
     * the same key initIntent reads back.
     */
    public static void startFlightLiveCameraActivityActivity(Context context,
            String flightNo,
            String flightStatus,
            String depTime,
            String depPlace,
            String arrTime,
            String arrPlace,
            String flightDate,
            String weekDay,
            String aircraftType
    ) {
        Intent intent = new Intent(context, FlightLiveCameraActivity.class);
        intent.putExtra("flightNo", flightNo);
        intent.putExtra("flightStatus", flightStatus);
        intent.putExtra("depTime", depTime);
        intent.putExtra("depPlace", depPlace);
        intent.putExtra("arrTime", arrTime);
        intent.putExtra("arrPlace", arrPlace);
        intent.putExtra("flightDate", flightDate);
        intent.putExtra("weekDay", weekDay);
        intent.putExtra("acType", aircraftType);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight__live_camera_layout);
        // Binding must follow setContentView so every @BindView field resolves; initView writes to
        // those views right after.
        ButterKnife.bind(this);

        handler = new WeakHandler();

        // initIntent must run before initView, because initView formats and displays the fields it
        // fills.
        initIntent();
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Copies each extra into its field. Any extra the caller did not supply leaves that field
     * null.
     */
    private void initIntent() {
        Intent intentData = getIntent();
        flightNo = intentData.getStringExtra("flightNo");
        flightStatus = intentData.getStringExtra("flightStatus");
        depTime = intentData.getStringExtra("depTime");
        depPlace = intentData.getStringExtra("depPlace");
        arrTime = intentData.getStringExtra("arrTime");
        arrPlace = intentData.getStringExtra("arrPlace");
        arrPlace = intentData.getStringExtra("arrPlace");
        flightDate = intentData.getStringExtra("flightDate");
        weekDay = intentData.getStringExtra("weekDay");
        aircraftType = intentData.getStringExtra("acType");
    }

    private void initView() {
        String strFlightNo = flightNo;
        // The status is appended after two spaces only when it is non-empty. Flight "AB1" with
        // status "S" shows "AB1  S", while a null or empty status shows just "AB1".
        if(!TextUtils.isEmpty(flightStatus)) {
            strFlightNo = flightNo + "  " + flightStatus;
        }
        mTvFlightNum.setText(strFlightNo);

        String strDate = flightDate + " " + weekDay;
        mTvDate.setText(strDate);

        mTvFlightType.setText(aircraftType);
        mTvDepTime.setText(depTime);
        mTvDepPlace.setText(depPlace);
        mTvArrPlace.setText(arrPlace);
        mTvArrTime.setText(arrTime);

        // init camera helper
        cameraHelper = CameraHelper.getInstance(this);
        // The listener is registered before the permission chain starts the camera, so capture and
        // retry callbacks reach this activity.
        cameraHelper.setSurfaceView(mSurfaceView);
        cameraHelper.setOnCameraHelperListener(this);
        requestCameraPermission();
    }


    /**
     * Draws directly into the given bitmap, so it must be mutable; onPhotoCaptured passes a
     * mutable copy for this reason. The top-left block holds the plane icon, flight number, date,
     * logo and aircraft type. The departure group sits bottom-left and the arrival group
     * bottom-right. A zero width or height returns before any drawing.
     */
    public void drawFlightInfo(Context context, Bitmap bitmap) {
        int viewWidth = bitmap.getWidth();
        int viewHeight = bitmap.getHeight();
        if(0 == viewWidth || 0 == viewHeight) {
            return;
        }
        Canvas canvas = new Canvas(bitmap);

        // draw flightNo icon
        Bitmap flightNoIcon = ImageUtils.loadBitmap(context, wendu.dsbridge.R.drawable.ic_plane_red_18dp);
        Paint flightNoIconPaint = new Paint();
        flightNoIconPaint.setAntiAlias(true);
        // The icon's top-left corner is at x 48, y 34.
        int flightNoIconLeft = 80 - 32;
        int flightNoIconTop = 68 - 34;
        canvas.drawBitmap(flightNoIcon, flightNoIconLeft, flightNoIconTop, flightNoIconPaint);

        // draw flight no.
        TextPaint flightNoPaint = new TextPaint();
        flightNoPaint.setAntiAlias(true);
        flightNoPaint.setColor(Color.WHITE);
        flightNoPaint.setTextSize(60);
        Rect rectFlightNo = new Rect();
        String strFlightNo = flightNo;
        if(!TextUtils.isEmpty(flightStatus)) {
            strFlightNo = strFlightNo + "  " + flightStatus;
        }
        flightNoPaint.getTextBounds(strFlightNo, 0, strFlightNo.length(), rectFlightNo);
        // The text starts 64 pixels plus the icon width from the left, so a 48-pixel icon puts it
        // at x 112. Its baseline sits 28 pixels plus the measured text height from the top.
        int flightNoLeft = 80 - 16 + flightNoIcon.getWidth();
        int flightNoTop = 28 + rectFlightNo.height();
        canvas.drawText(strFlightNo, flightNoLeft, flightNoTop, flightNoPaint);

        // draw flight date
        TextPaint datePaint = new TextPaint();
        datePaint.setAntiAlias(true);
        datePaint.setColor(Color.WHITE);
        datePaint.setTextSize(36);
        Rect rectDate = new Rect();
        String strDate = flightDate + " " + weekDay;
        datePaint.getTextBounds(strDate, 0, strDate.length(), rectDate);
        int dateLeft = 80 - 16 + flightNoIcon.getWidth();
        // The date baseline is the flight-number baseline plus a 16-pixel gap plus the date's own
        // measured height.
        int dateTop = 28 + rectFlightNo.height() + 16 + rectDate.height();
        canvas.drawText(strDate, dateLeft, dateTop, datePaint);

        // draw hna logo
        Bitmap logoHnaWhite = ImageUtils.loadBitmap(context, wendu.dsbridge.R.drawable.hna_logo_white);
        Paint hnaLogoPaint = new Paint();
        hnaLogoPaint.setAntiAlias(true);
        int logoLeft = 80 - 16 + flightNoIcon.getWidth();
        // The logo's top edge sits 28 pixels below the date baseline, in the same column as the
        // texts above it.
        int logoTop = 28 + rectFlightNo.height() + 16 + rectDate.height() + 28;
        canvas.drawBitmap(logoHnaWhite, logoLeft, logoTop, hnaLogoPaint);

        // draw flight aircraft type
        TextPaint flightTypePaint = new TextPaint();
        flightTypePaint.setAntiAlias(true);
        flightTypePaint.setColor(Color.WHITE);
        flightTypePaint.setTextSize(42);
        Rect rectFlightType = new Rect();
        String strFlightType = aircraftType;
        flightTypePaint.getTextBounds(strFlightType, 0, strFlightType.length(), rectFlightType);
        // The aircraft type is placed 16 pixels to the right of the logo. Its baseline is the date
        // baseline plus its own text height plus half the logo height, which roughly centres it
        // beside the logo.
        int flightTypeLeft = 80 - 16 + flightNoIcon.getWidth() + logoHnaWhite.getWidth() + 16;
        int flightTypeTop = 28 + rectFlightNo.height() + 16 + rectDate.height() + rectFlightType.height() + logoHnaWhite.getHeight()/2;
        canvas.drawText(strFlightType, flightTypeLeft, flightTypeTop, flightTypePaint);

        // draw depart icon
        Bitmap iconDepart = ImageUtils.loadBitmap(context, wendu.dsbridge.R.drawable.ic_airport_depart);
        Paint iconPaint = new Paint();
        iconPaint.setAntiAlias(true);
        int iconDepartLeft = 80 - 32;
        // This is anchored to the bottom edge: top = height − icon height − 68, so the icon's
        // bottom edge ends 68 pixels above the bottom of the photo.
        int iconDepartTop = viewHeight - iconDepart.getHeight() - (96 - 28);
        canvas.drawBitmap(iconDepart, iconDepartLeft, iconDepartTop, iconPaint);

        // draw depart time
        TextPaint departTimePaint = new TextPaint();
        departTimePaint.setAntiAlias(true);
        departTimePaint.setColor(Color.WHITE);
        departTimePaint.setTextSize(60);
        Rect departTimeRect = new Rect();
        departTimePaint.getTextBounds(depTime, 0, depTime.length(), departTimeRect);
        int departTimeLeft = 80 - 16 + iconDepart.getWidth();
        // The baseline is height − icon height − 28, which is 40 pixels below the departure icon's
        // top edge.
        int departTimeTop = viewHeight - iconDepart.getHeight() - 28;
        canvas.drawText(depTime, departTimeLeft, departTimeTop, departTimePaint);

        // draw depart place
        TextPaint departPlacePaint = new TextPaint();
        departPlacePaint.setAntiAlias(true);
        departPlacePaint.setColor(Color.WHITE);
        departPlacePaint.setTextSize(36);
        Rect departPlaceRect = new Rect();
        departPlacePaint.getTextBounds(depPlace, 0, depPlace.length(), departPlaceRect);
        int departPlaceLeft = 80 - 16 + iconDepart.getWidth();
        // The place baseline is the time baseline plus the time's measured height plus 16 pixels.
        int departPlaceTop = viewHeight - iconDepart.getHeight() + departTimeRect.height() + 16 - 28;
        canvas.drawText(depPlace, departPlaceLeft, departPlaceTop, departPlacePaint);

        // draw arrive icon, time and place
        Bitmap iconArrive = ImageUtils.loadBitmap(context, wendu.dsbridge.R.drawable.ic_airport_dest);
        TextPaint arrPlacePaint = new TextPaint();
        arrPlacePaint.setAntiAlias(true);
        arrPlacePaint.setColor(Color.WHITE);
        arrPlacePaint.setTextSize(36);
        Rect arrPlaceRect = new Rect();
        arrPlacePaint.getTextBounds(arrPlace, 0, arrPlace.length(), arrPlaceRect);
        TextPaint arrTimePaint = new TextPaint();
        arrTimePaint.setAntiAlias(true);
        arrTimePaint.setColor(Color.WHITE);
        arrTimePaint.setTextSize(60);
        Rect arrTimeRect = new Rect();
        arrTimePaint.getTextBounds(arrTime, 0, arrTime.length(), arrTimeRect);
        // Both arrival lines start at the same x, found from the place text width: width − place
        // width − 48. On a 1080-wide photo with a 200-pixel place, that is x 832, so the time is
        // left-aligned with the place.
        canvas.drawText(arrTime, viewWidth - arrPlaceRect.width() - (96 - 48), viewHeight - iconArrive.getHeight() - 28, arrTimePaint);
        canvas.drawText(arrPlace, viewWidth - arrPlaceRect.width() - (96 - 48), viewHeight - iconArrive.getHeight() + arrTimeRect.height() + 16 - 28, arrPlacePaint);
        Paint iconArrivePaint = new Paint();
        iconArrivePaint.setAntiAlias(true);
        // The icon goes 16 pixels left of the arrival text, at x = width − icon width − place
        // width − 64. It uses the same vertical formula as the departure icon.
        canvas.drawBitmap(iconArrive,
                viewWidth - iconArrive.getWidth() - arrPlaceRect.width() - (96 - 48) - 16,
                viewHeight - iconArrive.getHeight() - (96 - 28),
                iconArrivePaint);

        // Drawing has already copied these icons' pixels into the photo, so their own bitmaps can
        // be freed here.
        recycleBitmap(flightNoIcon);
        recycleBitmap(iconDepart);
        recycleBitmap(iconArrive);
    }

    /**
     * These static forwarders let the anonymous Runnables in the save, share and capture paths
     * reach the private scaling helpers.
     */
    public static Bitmap stackBitmapsOf(FlightLiveCameraActivity activity, Bitmap bitmapPhoto,
            Bitmap qrBitmap) {
        return activity.stackBitmaps(bitmapPhoto, qrBitmap);
    }

    public static Bitmap resizeBitmapOf(FlightLiveCameraActivity activity,
            Bitmap photoBitmap,
            int width) {
        return activity.resizeBitmapToWidth(photoBitmap, width);
    }

    /**
     * Scales both images to 1080 pixels wide, keeping each aspect ratio, and stacks the second
     * under the first. Heights use integer division, so they truncate. For example, a 1080×1440
     * photo and a 300×300 QR give heights 1440 and 1080, which makes a 1080×2520 result.
     */
    private Bitmap stackBitmaps(Bitmap first, Bitmap second) {
        int targetWidth = 1080;
        int targetFirhstH = first.getHeight()*targetWidth/first.getWidth(); //按相同的缩放比例缩放高度
        int targetSecondH = second.getHeight()*targetWidth/second.getWidth();
        Bitmap result = Bitmap.createBitmap(targetWidth, targetFirhstH + targetSecondH, Bitmap.Config.ARGB_8888);
        Bitmap bitmapFirstScale = scaleBitmap(first, targetWidth, targetFirhstH); //first图片按照指定的宽高缩放
        Bitmap bitmapSecondScale = scaleBitmap(second, targetWidth, targetSecondH);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmapFirstScale, 0, 0, null);
        canvas.drawBitmap(bitmapSecondScale, 0, targetFirhstH, null);
        return result;
    }

    /**
     * Width and height get independent scale factors, so the output is exactly width×height even
     * when that distorts the image. The final true enables bilinear filtering for smoother
     * resampling.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        float wScale = ((float) width) / bitmap.getWidth();
        float hScale = ((float) height) / bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(wScale, hScale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Shows a loading indicator, then builds and writes the image on a new thread, because scaling
     * and JPEG compression are too slow for the main thread.
     */
    public final void saveToGallery() {
        getLoadingManager().showLoading(false, getString(R.string.flight__camera_saving));

        Thread loadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                File file = null;
                String drPath = null;
                String fileName = null;
                String fileNamePath = null;

                Bitmap bitmapPhoto = photoBitmap;

                Bitmap qrBitmap = ImageUtils.loadBitmap(FlightLiveCameraActivity.this, wendu.dsbridge.R.drawable.apk_qr_code);

                Bitmap bitmapToSave = stackBitmapsOf(FlightLiveCameraActivity.this, bitmapPhoto, qrBitmap);
                // 保存文件
                fileName = "hna"+System.currentTimeMillis();
                // The target is the Camera folder under external DCIM. The folder is not created
                // here, so if it is missing, opening the stream throws and the catch marks the
                // file as not written.
                drPath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
                FileOutputStream outputStream = null;
                try {

                    // The name is a fixed prefix plus the current millisecond time, so two saves
                    // rarely share a name.
                    file = new File(drPath, fileName + ".jpg");
                    fileNamePath = file.toString();
                    outputStream = new FileOutputStream(fileNamePath);

                    // Compresses as JPEG at quality 90 into the stream opened above.
                    bitmapToSave.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);

                } catch (Exception e) {
                    e.printStackTrace();
                    // Setting file to null signals below that no file exists, so no media-scan
                    // broadcast is sent for it.
                    file = null;
                } finally {
                    try {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (IOException e) {
                    }
                }
                //保存图片后发送广播通知更新数据库
                Uri uri = null;
                // Separately from the file write, MediaStore.insertImage adds its own copy of the
                // bitmap to the media library, using the file path as its title. It returns null
                // when the insert fails.
                String insertedUri = MediaStore.Images.Media.insertImage(getContentResolver(), bitmapToSave, fileNamePath,
                        null);
                // Saved when either the file or the MediaStore entry was written.
                final boolean saved = file != null || insertedUri != null;
                // The scan broadcast asks the media scanner to index the written JPEG. It is sent
                // only when the file write succeeded.
                if (file != null) {
                    Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    uri = Uri.fromFile(file);
                    scanIntent.setData(uri);
                    sendBroadcast(scanIntent);
                }
                // This returns to the main thread to hide the loading indicator. On failure the
                // screen simply stays open; on success it shows a toast and closes the activity.
                getHandler(FlightLiveCameraActivity.this).post(new Runnable() {
                    @Override
                    public void run() {
                        getLoadingManager().hideLoading();
                        if (!saved) {
                            return;
                        }
                        showToast(getResources().getString(R.string.flight__camera_save_success));
                        finish();
                    }
                });
            }
        });

        loadThread.start();
    }

    /**
     * The guard makes repeated or null calls harmless, since recycle is skipped for a null or
     * already-recycled bitmap.
     */
    private void recycleBitmap(Bitmap bitmap) {
        if(null != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Keeps the aspect ratio by scaling the height by width / original width. A 3000×4000 photo
     * resized to 1080 gives a scale of 0.36 and a height of 1440, truncated to an int.
     */
    private Bitmap resizeBitmapToWidth(Bitmap bitmap, int width) {
        float scale = (float)width / bitmap.getWidth();
        float viewHeight = scale * bitmap.getHeight();
        return ImageUtils.scale(bitmap, width, (int)viewHeight);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {

    }

    @Override
    public void onFlashStateChanged(boolean isFlashOpen, Camera camera) {

    }

    /**
     * These static accessors expose instance state to the anonymous inner classes that use them.
     */
    public static CameraHelper getCameraHelper(FlightLiveCameraActivity activity) {
        return activity.cameraHelper;
    }

    public static Bitmap getPhotoBitmap(FlightLiveCameraActivity activity) {
        return activity.photoBitmap;
    }

    public static void setPhotoBitmap(FlightLiveCameraActivity activity, Bitmap bitmap) {
        activity.photoBitmap = bitmap;
    }

    public static WeakHandler getHandler(FlightLiveCameraActivity activity) {
        return activity.handler;
    }

    @Override
    public void onPhotoCaptured(String path, final Bitmap photo) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                photoBitmap = photo.copy(Bitmap.Config.ARGB_8888, true);
                photoBitmap = resizeBitmapOf(FlightLiveCameraActivity.this, photoBitmap, 1080);
                drawFlightInfo(FlightLiveCameraActivity.this, photoBitmap);
                mPhotoImage.post(new Runnable() {
                    @Override
                    public void run() {
                        // Hides the capture controls and reveals the preview layout with the
                        // finished, overlaid image.
                        mTakeLayout.setVisibility(View.GONE);
                        mPhotoLayout.setVisibility(View.VISIBLE);
                        mPhotoImage.setVisibility(View.VISIBLE);
                        Glide.with(BaseActivity.getTopActivity())
                                .load(photoBitmap)
                                .into(mPhotoImage);
                    }
                });
            }
        });
        thread.start();
    }

    @Override
    public void onCameraRetry() {
        requestCameraPermission();
    }

    @OnClick
    public void onClickShareView() {
        shareQrPicture();
    }

    @OnClick
    public void onBackClicked() {
        finish();
    }


    /**
     * Builds the same photo-plus-QR stack as saving, off the main thread. Back on the main thread
     * it encodes the stack as Base64 at quality 100 for the share dialog's picUrl. The source,
     * subtype and type strings label where the share came from.
     */
    private void shareQrPicture() {
        getLoadingManager().showLoading(false, getString(R.string.flight__camera_wait));

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmapPhoto = photoBitmap;
                Bitmap bitmapQr = ImageUtils.loadBitmap(FlightLiveCameraActivity.this, wendu.dsbridge.R.drawable.apk_qr_code);
                final Bitmap shareBitmap = stackBitmapsOf(FlightLiveCameraActivity.this, bitmapPhoto, bitmapQr);
                getHandler(FlightLiveCameraActivity.this).post(new Runnable() {
                    @Override
                    public void run() {
                        getLoadingManager().hideLoading();
                        ShareDialog.ShareInfo shareInfo = new ShareDialog.ShareInfo();
                        shareInfo.picUrl = BitmapUtil.encodeToBase64(shareBitmap, 100);
                        shareInfo.shareSource = "in";
                        shareInfo.sourceSubType = "flightCamera";
                        shareInfo.shareType = "sharePic";
                        shareInfo.isPicCompressed = false;
                        ShareDialog shareDialog = new ShareDialog(context, shareInfo);
                        shareDialog.show();
                    }
                });
            }
        });
        thread.start();
    }

    @OnClick
    public void onRetryClicked() {
        // Only swaps the layouts back. photoBitmap keeps the previous image until the next capture
        // replaces it.
        mPhotoLayout.setVisibility(View.GONE);
        mTakeLayout.setVisibility(View.VISIBLE);
    }

    @OnClick
    public void onUsePictureClicked() {
        // This blocks saving before any capture has produced a photo, and after the bitmap has
        // been recycled.
        if(null == photoBitmap || photoBitmap.isRecycled()) {
            return;
        }
        saveToGallery();
    }

    @OnClick
    public void onSwitchCameraClicked() {
        cameraHelper.switchCamera();
    }

    @OnClick
    public void onFlashClicked() {
        // The state is read after the toggle, so the icon choice follows the flash's new state.
        cameraHelper.toggleFlash();

        if(cameraHelper.isFlashOn()) {
            mFlashSwtichImg.setImageResource(wendu.dsbridge.R.drawable.ic_flash_off);
        }
        else {
            mFlashSwtichImg.setImageResource(wendu.dsbridge.R.drawable.ic_flash);
        }
    }

    @OnClick
    public void onTakePhotoClicked() {
        // The capture folder under external storage is created on first use, together with any
        // missing parents.
        File file = new File(externalStorageDir + File.separator + "hna" + File.separator);
        if(!file.exists()) {
            file.mkdirs();
        }

        // Names the photo from the current time to the second, so two captures within the same
        // second would get the same path.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
        Date date = new Date(System.currentTimeMillis());
        String photoPath = file.getAbsolutePath() + File.separator + format.format(date) + ".jpg";
        cameraHelper.takePicture(photoPath);
    }

    /**
     * SDCARD is requested only after CAMERA is granted, and the camera starts only when both are
     * granted. Denying either one shows the same failure toast. onCameraRetry runs this whole
     * chain again.
     */
    private void requestCameraPermission() {
        applyPermission("CAMERA", new BaseAppActivity.IPermissionListener() {
            @Override
            public void onAllowPermission() {
                applyPermission("SDCARD", new BaseAppActivity.IPermissionListener() {
                    @Override
                    public void onAllowPermission() {
                        getCameraHelper(FlightLiveCameraActivity.this).startCamera();
                    }

                    @Override
                    public void onDenyPermission() {
                        showToast(getResources().getString(R.string.flight__camera_permission_failed));
                    }
                });
            }

            @Override
            public void onDenyPermission() {
                showToast(getResources().getString(R.string.flight__camera_permission_failed));
            }
        });
    }
}
