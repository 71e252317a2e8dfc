/*
 * Shows a live Camera2 preview framed by flight details, takes a still photo, stamps those details
 * onto it, and then saves it to the gallery or shares it with a QR image appended below. Camera
 * work runs on a HandlerThread. The helper methods only queue MSG_* messages, and handleMessage on
 * that thread opens the device, builds the request builders, sizes the preview and JPEG readers,
 * creates the session and starts the repeating preview, in the order they were queued. Callbacks
 * delivered on the main thread hand the device, characteristics, session and surface texture back
 * through SettableFuture fields, which later messages read with get(). A still JPEG reaches
 * OnJpegImageAvailableListener, which pairs it with a queued capture result, rotates it by its
 * EXIF tag, scales it to 1080 pixels wide and draws the overlay into capturedBitmap. Save and
 * share both run on cameraExecutor and report back to the UI through the camera handler or
 * uiHandler.
 */
package com.melrefen.airlines.ui.trips

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.location.Location
import android.media.ExifInterface
import android.media.ImageReader
import android.media.MediaActionSound
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.provider.MediaStore
import android.text.TextPaint
import android.text.TextUtils
import android.util.Size
import android.view.OrientationEventListener
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.badoo.mobile.util.WeakHandler
import com.bumptech.glide.Glide
import com.melrefen.airlines.common.BaseAppActivity
import com.melrefen.airlines.common.BaseTitleNavigationActivity
import com.melrefen.airlines.ksp.annotation.SingleClick
import com.melrefen.airlines.ui.share.ShareDialog
import com.melrefen.airlines.ui.trips.utils.SettableFuture
import com.melrefen.airlines.ui.trips.utils.hasCapability
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.component.BaseActivity
import com.zalnolia.hnairlib.util.BitmapUtil
import com.zalnolia.hnairlib.utils.ImageUtils
import com.zalnolia.hnairlib.utils.Utils

import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.BlockingQueue
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingDeque

/**
 * Implements Handler.Callback so that cameraHandler, built in startCameraThread with this as its
 * callback, runs every queued MSG_* message in handleMessage on the camera thread. The view fields
 * below are bound by ButterKnife.bind in onCreate, so they must not be touched before that call.
 */
class FlightLiveCameraActivity2 : BaseTitleNavigationActivity(), Handler.Callback {
    // 头布局
    @BindView(R.id.flight__camera_tv_flight)
    lateinit var mTvFlightNum: TextView

    @BindView(R.id.flight__camera_tv_date)
    lateinit var mTvDate: TextView

    @BindView(R.id.flight__camera_tv_type)
    lateinit var mTvFlightType: TextView

    // 相机预览
    @BindView(R.id.textureView)
    lateinit var cameraPreview: TextureView

    // 尾布局
    @BindView(R.id.flight__camera_tv_depart_time)
    lateinit var mTvDepTime: TextView

    @BindView(R.id.flight__camera_tv_depart_place)
    lateinit var mTvDepPlace: TextView

    @BindView(R.id.flight__camera_tv_arrive_place)
    lateinit var mTvArrPlace: TextView

    @BindView(R.id.flight__camera_tv_arrive_time)
    lateinit var mTvArrTime: TextView

    // 拍照按钮
    @BindView(R.id.flight__camera_img_take)
    lateinit var captureImageButton: ImageView

    // 切换相机
    @BindView(R.id.flight__camera_img_switch)
    lateinit var switchCameraButton: ImageView

    // 闪光灯
    @BindView(R.id.flight__camera_img_flash)
    lateinit var mFlashSwitchImg: ImageView

    // 相机布局
    @BindView(R.id.flight__camera_take_layout)
    lateinit var mTakeLayout: View

    // 照片展示布局
    @BindView(R.id.flight__camera_photo_layout)
    lateinit var mPhotoLayout: View

    // 照片
    @BindView(R.id.flight__camera_image)
    lateinit var mPhotoImage: ImageView
    //拍摄的图
    private var capturedBitmap: Bitmap? = null

    // 相机
    private var backCameraId: String? = null
    /**
     * Cached in onCreate together with backCameraId; getCameraCharacteristics2 returns it when the
     * opened device id matches.
     */
    private var backCameraCharacteristics: CameraCharacteristics? = null
    private var frontCameraId: String? = null
    private var frontCameraCharacteristics: CameraCharacteristics? = null
    /**
     * Set by openCamera2 on the calling thread before the open message runs. switchCamera compares
     * it with frontCameraId to pick the other lens, and onFlashClicked reopens this same id.
     */
    private var openedCameraId: String? = null

    // 闪光灯是否支持
    var flashSupported = false
    /**
     * Toggled by the flash button and read only in MSG_UPDATE_CAPTURE_REQUEST, where it has an
     * effect only together with flashSupported; CameraStateCallback.onOpened recomputes
     * flashSupported for each opened device.
     */
    var flashEnabled = false
    /**
     * Created in onCreate. composeShareImage posts its UI work through it from the executor thread
     * and dereferences it with !!, so sharing relies on onCreate having run.
     */
    var uiHandler: WeakHandler? = null
    /**
     * The flight fields are filled from intent extras by initIntent, using the same keys that
     * start() writes. They are shown in the header and footer views and drawn again onto the photo
     * by drawInfoOverlay.
     */
    var flightNo: String? = null//航班号
    var depTime: String? = null
    var depPlace: String? = null
    var arrTime: String? = null
    var arrPlace: String? = null
    var flightStatus: String? = null
    var flightDate: String? = null
    var weekDay: String? = null
    var acType: String? = null

    /****************************************************************************************************
     * Camera Lifecycle
     * Thread Variables
     */
    private var cameraThread: HandlerThread? = null
    /**
     * Null before startCameraThread and after stopCameraThread. Every sender uses cameraHandler?.,
     * so messages sent outside that window are dropped without error.
     */
    private var cameraHandler: Handler? = null

    /**
     * Both futures are replaced on each MSG_OPEN_CAMERA and set to null by MSG_CLOSE_CAMERA.
     * CameraStateCallback fills them on the main thread, and later messages on the camera thread
     * read them with get().
     */
    private var cameraDeviceFuture: SettableFuture<CameraDevice>? = null
    private var cameraCharacteristicsFuture: SettableFuture<CameraCharacteristics>? = null

    /**
     * Replaced on each MSG_CREATE_CAPTURE_SESSION and filled by SessionStateCallback. A failed
     * configuration stores null, so capture and preview messages then find no session and skip
     * their work.
     */
    private var sessionFuture: SettableFuture<CameraCaptureSession>? = null

    // SurfaceTexture
    private var surfaceTextureFuture: SettableFuture<SurfaceTexture>? = null

    // Preview Surface
    private var previewSurface: Surface? = null
    /**
     * The YUV reader and its surface exist only when the stream map supports YUV_420_888. When
     * they are absent, the session target list and the preview request leave the data surface out.
     */
    private var previewImageReader: ImageReader? = null
    /**
     * When non-null, this is added both to the session targets and to the preview and still
     * builders. A request may target only surfaces its session was created with, so the two must
     * stay in step.
     */
    private var previewDataSurface: Surface? = null

    // Jpeg Image Reader
    private var jpegImageReader: ImageReader? = null
    /**
     * The JPEG reader's surface. MSG_CREATE_CAPTURE_SESSION includes it in the targets, and the
     * capture messages do nothing while it is null.
     */
    private var jpegSurface: Surface? = null

    // CaptureRequest.Builder
    private var previewRequestBuilder: CaptureRequest.Builder? = null
    /**
     * One builder is reused for every still capture. Each capture message sets orientation,
     * location and quality on it again and adds the JPEG target before build().
     */
    private var captureRequestBuilder: CaptureRequest.Builder? = null

    // CameraManager
    private val cameraManager by lazy {
        // Lazy, so the system service is looked up on first use, which is the camera scan in
        // onCreate.
        applicationContext.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    }

    // MainHandler
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Single thread, so share composition and gallery saves run one at a time, in submission
     * order, off the UI thread.
     */
    private val cameraExecutor: Executor = Executors.newSingleThreadExecutor()

    private val saveExecutor: Executor = Executors.newSingleThreadExecutor()

    /**
     * Lazy. It is enabled in onResume and disabled in onPause, and the capture messages read its
     * last reported angle when they compute JPEG_ORIENTATION.
     */
    private val deviceOrientationListener by lazy {
        DeviceOrientationListener(this)
    }

    /**
     * Must run after initIntent, which fills the fields, and after ButterKnife.bind. It also
     * starts the permission chain. Example: flightNo "AB12" with flightStatus "Delayed" shows
     * "AB12  Delayed" with two spaces; an empty or null status leaves the flight number alone.
     */
    private fun initView() {

        var flightNums = flightNo
        if (!TextUtils.isEmpty(flightStatus)) {
            flightNums = "$flightNums  $flightStatus"
        }
        mTvFlightNum.text = flightNums
        //航班日期
        val flightDates = "$flightDate $weekDay"
        mTvDate.text = flightDates
        mTvFlightType.text = acType

        mTvDepTime.text = depTime
        mTvDepPlace.text = depPlace
        mTvArrPlace.text = arrPlace
        mTvArrTime.text = arrTime
        applyPermission()
    }

    /**
     * Resolves characteristics only for the two ids recorded in onCreate and returns null for any
     * other id. In that case onOpened sets flashSupported to false and stores null in
     * cameraCharacteristicsFuture, so both reader-configuration messages skip their work.
     */
    private fun getCameraCharacteristics2(cameraId: String): CameraCharacteristics? {
        return if (cameraId == backCameraId) {
            backCameraCharacteristics
        } else if (cameraId == frontCameraId) {
            frontCameraCharacteristics
        } else {
            null
        }
    }

    /**
     * Queued 500 ms later behind any pending messages. MSG_STILL_CAPTURE then reads whatever
     * session and JPEG surface exist at that moment.
     */
    private fun scheduleStillCapture() {
        cameraHandler?.sendEmptyMessageDelayed(MSG_STILL_CAPTURE, 500L)
    }

    /**
     * Returns true only when every entry of REQUIRED_PERMISSIONS is granted. The missing list is
     * built but only its emptiness is used.
     */
    private fun hasAllPermissions(): Boolean {

        // 缺失的权限
        val missingPermissions: MutableList<String> = mutableListOf()

        // 检查权限
        REQUIRED_PERMISSIONS.forEach { permission ->
            if (ContextCompat.checkSelfPermission(this, permission)
                == PackageManager.PERMISSION_DENIED
            ) {
                missingPermissions.add(permission)
            }
        }

        // 缺失权限
        return missingPermissions.isEmpty()
    }

    /**
     * Only queues the close. It takes effect on the camera thread after every message already
     * queued, so an open message queued right after it runs on a closed state.
     */
    private fun closeCamera() {
        cameraHandler?.sendEmptyMessage(MSG_CLOSE_CAMERA)
    }

    /**
     * Scales both bitmaps to a fixed width of 1080 while keeping each aspect ratio, then stacks
     * them. Example: a 1080x1440 photo and a 500x200 QR give h1 = 1440 and h2 = 200*1080/500 =
     * 432, so the result is 1080x1872 with the QR drawn from y = 1440. Integer division truncates
     * the heights.
     */
    private fun composeBitmapVertically(bitmap: Bitmap, other: Bitmap): Bitmap {
        val w = 1080
        val h1 = bitmap.height * w / bitmap.width
        val h2 = other.height * w / other.width
        val newWidth = w
        val newHeight = h1 + h2
        val composed = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(composed)
        val resizeBitmap1 = scaleBitmap(bitmap, w, h1)
        val resizeBitmap2 = scaleBitmap(other, w, h2)
        canvas.drawBitmap(resizeBitmap1, 0f, 0f, null)
        canvas.drawBitmap(resizeBitmap2, 0f, h1.toFloat(), null)
        return composed
    }

    private fun createCaptureRequests() {
        cameraHandler?.sendEmptyMessage(MSG_CREATE_CAPTURE_REQUESTS)
    }

    private fun createCaptureSession() {
        cameraHandler?.sendEmptyMessage(MSG_CREATE_CAPTURE_SESSION)
    }

    /**
     * Combines the sensor mount angle with the device angle to get the JPEG rotation. An angle of
     * -1 is OrientationEventListener's unknown value and yields 0.
     */
    private fun computeJpegOrientation(
            cameraCharacteristics: CameraCharacteristics,
            rotationDegrees: Int
    ): Int {
        if (rotationDegrees == -1) {
            return 0
        }

        // The !! throws if the camera reports no SENSOR_ORIENTATION.
        val sensorOrientationDegrees =
            cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION)!!

        // Rounds to the nearest multiple of 90. For example, 130 gives 175/90*90 = 90, and 320
        // gives 365/90*90 = 360, which the final % 360 folds back into range.
        val deviceOrientationDegrees = (rotationDegrees + 45) / 90 * 90

        var jpegOrientationDegrees = deviceOrientationDegrees

        val facing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING)
        // The front lens is mirrored, so the device rotation counts in the opposite direction.
        // Example: sensor 270 and device 90 on the front camera give (270 - 90 + 360) % 360 = 180,
        // while sensor 90 and device 90 on the back camera give 180 as well.
        if (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT) {
            jpegOrientationDegrees *= -1
        }

        // Adding 360 keeps the sum non-negative before the modulo for front cameras. Example:
        // sensor 90 and device 270 on the front lens give (90 - 270 + 360) % 360 = 180.
        return (sensorOrientationDegrees +
                jpegOrientationDegrees +
                360
                ) % 360
    }

    /**
     * Uses separate x and y factors, so the picture is stretched whenever the target ratio differs
     * from the source. Example: 500x200 to 1080x432 gives scale factors 2.16 and 2.16. Filtering
     * is on.
     */
    private fun scaleBitmap(bitmap: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
        val scaleWidth = newWidth.toFloat() / bitmap.width
        val scaleHeight = newHeight.toFloat() / bitmap.height
        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleHeight)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * Returns null when the camera has no stream configuration map or no size matches. Both
     * callers then fall back to the requested width and height.
     */
    private fun <T> chooseOutputSize(
            characteristics: CameraCharacteristics,
            targetClass: Class<T>,
            targetWidth: Int,
            targetHeight: Int
    ): Size? {

        val configs = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
        val sizes = configs?.getOutputSizes(targetClass)

        return chooseSize(sizes, targetWidth, targetHeight)
    }

    // 第一个宽高比一致且不超过目标宽高的尺寸
    private fun chooseSize(sizes: Array<Size>?, targetWidth: Int, targetHeight: Int): Size? {

        // The match is exact float equality. Requesting 1440x1080 gives 4/3 rounded to float, and
        // a 1024x768 option rounds to the same float, so it matches. A 1920x1080 option does not
        // match. Options are scanned in array order, and a null array returns null.
        val aspectRatio = targetWidth.toFloat() / targetHeight

        sizes?.forEach { option ->

            val finalAspectRatio = option.width.toFloat() / option.height
            if (finalAspectRatio == aspectRatio && option.height <= targetHeight && option.width <= targetWidth) {
                return option
            }
        }

        return null
    }

    /**
     * Shows the non-cancelable loader first. composeShareImage hides it on the UI thread once the
     * dialog is ready.
     */
    private fun prepareShare() {
        loadingManager.show(
                false,
                getString(R.string.flight__camera_wait)
        )
        cameraExecutor.execute { composeShareImage() }
    }

    /**
     * The id is stored before the message is queued, so a click handled right after this call
     * already sees the new camera as opened.
     */
    private fun openCamera2(cameraId: String) {
        openedCameraId = cameraId
        cameraHandler?.obtainMessage(MSG_OPEN_CAMERA, cameraId)?.sendToTarget()
    }

    /**
     * Only the three plain rotation tags map to degrees. Any other tag, including the flipped
     * variants, and any IOException while parsing give 0.
     */
    private fun readExifRotation(inputStream: InputStream): Int {
        try {

            val exif = ExifInterface(inputStream)
            when (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> return 90
                ExifInterface.ORIENTATION_ROTATE_180 -> return 180
                ExifInterface.ORIENTATION_ROTATE_270 -> return 270
            }
        } catch (e: IOException) {
            // Ignore.
        }
        return 0
    }

    /**
     * Runs on cameraThread. Messages are processed one at a time in queue order, which is what
     * lets each step read the previous step's futures and fields. It returns false, so the
     * Handler's own handleMessage is also called, and the base Handler's version does nothing.
     */
    override fun handleMessage(msg: Message): Boolean {

        // Handle Message
        when (msg.what) {

            // Fresh futures are created before openCamera, so CameraStateCallback, which runs on
            // the main thread through mainHandler, fills the ones belonging to this open.
            // openCamera throws a SecurityException without the camera permission, and onResume
            // checks hasAllPermissions before queuing this message.
            MSG_OPEN_CAMERA -> {

                // New Future
                // ==========
                cameraDeviceFuture = SettableFuture()
                cameraCharacteristicsFuture = SettableFuture()

                // Camera ID
                // =========
                val cameraId = msg.obj as String

                // Open Camera
                // ===========
                val stateCallback = CameraStateCallback()
                cameraManager.openCamera(
                        cameraId,
                        stateCallback,
                        mainHandler
                )
            }

            // Clears both futures after closing, so later messages read null, skip their work, and
            // wait for the next MSG_OPEN_CAMERA.
            MSG_CLOSE_CAMERA -> {

                // Camera Device
                // =============
                cameraDeviceFuture?.get()?.close()
                cameraDeviceFuture = null
                cameraCharacteristicsFuture = null
            }

            // Create Capture Session
            MSG_CREATE_CAPTURE_SESSION -> {

                // Session State Callback
                // ======================
                val sessionStateCallback = SessionStateCallback()

                // Targets
                // =======
                val targets = mutableListOf<Surface>()

                // previewSurface is set only by MSG_CONFIGURE_PREVIEW_IMAGE_READER once a surface
                // texture is available. If it is still null, the !! throws on the camera thread.
                targets.add(previewSurface!!)

                previewDataSurface?.let {
                    targets.add(it)
                }

                jpegSurface?.let {
                    targets.add(it)
                }

                // Future
                // ======
                sessionFuture = SettableFuture()

                // Every surface later used as a request target must be in this list, because a
                // capture request may only target surfaces its session was created with. A
                // configured session is stored in sessionFuture; a failed one is stored as null.
                cameraDeviceFuture?.get()?.
                createCaptureSession(
                        targets,
                        sessionStateCallback,
                        mainHandler
                )
            }

            MSG_CLOSE_CAPTURE_SESSION -> {
                sessionFuture?.get()?.close()
                sessionFuture = null
            }

            // Configure Preview Image Reader
            MSG_CONFIGURE_PREVIEW_IMAGE_READER -> {

                // msg.arg1 and msg.arg2 carry the requested preview width and height; the callers
                // pass 1440x1080.
                val characteristics = cameraCharacteristicsFuture?.get()

                characteristics?.let {

                    // Preview Image Size
                    // =================
                    val previewImageSize = chooseOutputSize(
                            it,
                            SurfaceTexture::class.java,
                            msg.arg1,
                            msg.arg2
                    )
                    // Surface Texture
                    // ===============
                    val surfaceTexture = surfaceTextureFuture?.get()
                    surfaceTexture?.let {

                        // When no preview size matches the aspect rule, the requested size is used
                        // directly as the texture buffer size.
                        val width = previewImageSize?.width ?: msg.arg1
                        val height = previewImageSize?.height ?: msg.arg2
                        it.setDefaultBufferSize(width, height)

                        // Preview Surface
                        // ===============
                        previewSurface?.release()
                        // The old Surface is released before the texture is wrapped again, because
                        // this message runs again on every camera switch or flash toggle while the
                        // texture stays the same.
                        previewSurface = Surface(surfaceTexture)

                        // Data Surface
                        // ============

                        // Stream Config
                        // =============
                        val map = characteristics.get(
                                CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP
                        )

                        // The previous reader is cleared first, so a camera without YUV support
                        // does not inherit the old camera's data surface in its target list.
                        previewImageReader?.close()
                        previewImageReader = null
                        previewDataSurface = null

                        if (map != null && map.isOutputSupportedFor(ImageFormat.YUV_420_888)) {

                            // The reader matches the preview buffer size and holds at most
                            // IMAGE_BUFFER_SIZE images. Its listener is delivered on
                            // cameraHandler, that is, on the camera thread.
                            previewImageReader = ImageReader.newInstance(
                                    width,
                                    height,
                                    ImageFormat.YUV_420_888,
                                    IMAGE_BUFFER_SIZE
                            )

                            // Image Listener
                            // ==============
                            previewImageReader?.setOnImageAvailableListener(
                                    OnPreviewDataAvailableListener(),
                                    cameraHandler
                            )

                            // Preview Image Reader
                            // ====================
                            previewDataSurface = previewImageReader?.surface
                        }
                    }

                }
            }

            // Update Capture Request
            MSG_UPDATE_CAPTURE_REQUEST -> {

                // Runs 500 ms after queuing. It needs both builders from
                // MSG_CREATE_CAPTURE_REQUESTS, and the !! on them throws if those were never
                // created. A missing device or session leaves the preview unstarted.
                val device = cameraDeviceFuture?.get()
                val session = sessionFuture?.get()

                val previewBuilder = previewRequestBuilder!!
                val captureBuilder = captureRequestBuilder!!

                if (device != null) {
                    if (session != null) {
                        val previewSurface = previewSurface!!
                        val previewDataSurface = previewDataSurface

                        // Preview Capture Request
                        // =======================
                        previewBuilder.addTarget(previewSurface)
                        // CONTROL_AE_MODE_ON is set in both branches, so only FLASH_MODE decides
                        // whether the torch stays lit during preview.
                        if (flashEnabled && flashSupported) {
                            previewBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON)
                            previewBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH)
                        } else {
                            previewBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON)
                            previewBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF)
                        }

                        // Still Capture Request
                        // =====================
                        captureBuilder.addTarget(previewSurface)
                        // Preview Data
                        // ============
                        if (previewDataSurface != null) {

                            // The data surface is added to both builders only when the YUV reader
                            // exists. It is already in the session's target list from
                            // MSG_CREATE_CAPTURE_SESSION.
                            previewBuilder.addTarget(previewDataSurface)
                            captureBuilder.addTarget(previewDataSurface)

                        }

                        // Preview Request
                        // ===============
                        try {

                            // Any exception from building or submitting the request is caught
                            // here. The preview then simply does not start, and the camera thread
                            // keeps handling messages.
                            val previewRequest = previewBuilder.build()
                            session.setRepeatingRequest(
                                    previewRequest,
                                    RepeatingCaptureStateCallback(),
                                    mainHandler
                            )

                        } catch (e: Exception) {
                            // ignore.
                        }
                    }
                }
            }

            MSG_STOP_REPEATING_REQUEST -> {
                val session = sessionFuture?.get()
                session?.stopRepeating()
            }

            // Needs captureRequestBuilder, so MSG_CREATE_CAPTURE_REQUESTS must be queued first, as
            // every caller does. The requested size arrives in arg1 and arg2; the callers pass
            // 2880x2160.
            MSG_CONFIGURE_JPEG_IMAGE_READER -> {

                // Characteristics
                // ===============
                val characteristics = cameraCharacteristicsFuture?.get()

                val captureBuilder = captureRequestBuilder

                if (characteristics != null && captureBuilder != null) {

                    // Image Size
                    // ==========
                    val imageSize = chooseOutputSize(
                            characteristics,
                            ImageReader::class.java,
                            msg.arg1,
                            msg.arg2
                    )

                    // Image Reader
                    // ============
                    jpegImageReader?.close()
                    // Falls back to the requested size when no ImageReader size passes chooseSize.
                    // Up to 5 JPEG images can be held at once.
                    jpegImageReader = ImageReader.newInstance(
                            imageSize?.width ?: msg.arg1,
                            imageSize?.height ?: msg.arg2,
                            ImageFormat.JPEG,
                            5
                    )

                    // Listener
                    // ========
                    jpegImageReader?.setOnImageAvailableListener(
                            OnJpegImageAvailableListener(),
                            cameraHandler
                    )

                    // Surface
                    // =======
                    jpegSurface = jpegImageReader?.surface

                    // Thumbnail
                    // =========
                    val size = chooseSize(
                            characteristics.get(CameraCharacteristics.JPEG_AVAILABLE_THUMBNAIL_SIZES),
                            msg.arg1,
                            msg.arg2
                    )

                    // The thumbnail size uses the same first-match aspect rule, applied to the
                    // camera's thumbnail sizes and bounded by the JPEG request size.
                    captureBuilder.set(
                            CaptureRequest.JPEG_THUMBNAIL_SIZE,
                            size
                    )
                }
            }

            // Captures only when a session, the still builder, the JPEG surface and
            // characteristics all exist; otherwise this message does nothing.
            MSG_STILL_CAPTURE -> {
                // Characteristics
                // ===============
                val characteristics = cameraCharacteristicsFuture?.get()

                // Session
                // =======
                val session = sessionFuture?.get()

                val captureBuilder = captureRequestBuilder
                val surface = jpegSurface

                if (session != null && captureBuilder != null && surface != null && characteristics != null) {

                    // The orientation is sampled when the message runs, 500 ms after the tap, not
                    // at the moment of the click.
                    val jpegOrientation = computeJpegOrientation(
                            characteristics,
                            deviceOrientationListener.orientationDegrees
                    )

                    captureBuilder.set(CaptureRequest.JPEG_ORIENTATION, jpegOrientation)
                    captureBuilder.set(CaptureRequest.JPEG_GPS_LOCATION, currentLocation)
                    // 100 is the highest JPEG quality value, so the reader receives the least
                    // compressed frame.
                    val jpegQuality: Byte = 100
                    captureBuilder.set(CaptureRequest.JPEG_QUALITY, jpegQuality)

                    // The JPEG surface is added to the shared builder on every capture. This is
                    // what routes the frame to OnJpegImageAvailableListener.
                    captureBuilder.addTarget(surface)

                    // CaptureImageStateCallback plays the shutter sound when the capture starts
                    // and, when it completes, queues the result that the JPEG listener waits for.
                    session.capture(
                            captureBuilder.build(),
                            CaptureImageStateCallback(),
                            mainHandler
                    )
                }
            }

            MSG_BURST_CAPTURE -> {

                // Number Of Captures
                // ==================
                val n = msg.arg1

                // Characteristics
                // ===============
                val characteristics = cameraCharacteristicsFuture?.get()

                // Session
                // =======
                val session = sessionFuture?.get()

                val captureBuilder = captureRequestBuilder
                val surface = jpegSurface

                if (session != null && captureBuilder != null && surface != null && characteristics != null) {

                    val jpegOrientation = computeJpegOrientation(
                            characteristics,
                            deviceOrientationListener.orientationDegrees
                    )

                    captureBuilder.set(CaptureRequest.JPEG_ORIENTATION, jpegOrientation)
                    captureBuilder.set(CaptureRequest.JPEG_GPS_LOCATION, currentLocation)
                    val jpegQuality: Byte = 100
                    captureBuilder.set(CaptureRequest.JPEG_QUALITY, jpegQuality)

                    captureBuilder.addTarget(surface)
                    val captureRequest = captureBuilder.build()

                    val captureRequests = mutableListOf<CaptureRequest>()
                    for (i in 1..n) {
                        captureRequests.add(captureRequest)
                    }

                    session.captureBurst(
                            captureRequests,
                            CaptureImageStateCallback(),
                            mainHandler
                    )
                }
            }

            MSG_HDR_CAPTURE -> {

                // Characteristics
                // ===============
                val characteristics = cameraCharacteristicsFuture?.get()

                // Session
                // =======
                val session = sessionFuture?.get()

                val captureBuilder = captureRequestBuilder
                val surface = jpegSurface

                if (session != null && captureBuilder != null && surface != null && characteristics != null) {

                    val jpegOrientation = computeJpegOrientation(
                            characteristics,
                            deviceOrientationListener.orientationDegrees
                    )

                    captureBuilder.set(CaptureRequest.JPEG_ORIENTATION, jpegOrientation)
                    captureBuilder.set(CaptureRequest.JPEG_GPS_LOCATION, currentLocation)
                    captureBuilder.set(CaptureRequest.JPEG_QUALITY, 100.toByte())
                    captureBuilder.addTarget(surface)
                    val captureRequest = captureBuilder.build()

                    session.setRepeatingRequest(
                            captureRequest,
                            CaptureImageStateCallback(),
                            mainHandler
                    )
                }
            }

            // Both builders are rebuilt from the platform templates for the newly opened device.
            // With no device, the previous builders are left as they were.
            MSG_CREATE_CAPTURE_REQUESTS -> {

                // Create Camera Device Capture Requests
                // =====================================
                val device = cameraDeviceFuture?.get()

                device?.let {

                    // Preview Request
                    // ===============
                    previewRequestBuilder = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)

                    // Still Request
                    // =============
                    captureRequestBuilder = device.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE)
                }
            }

            // Sent by saveBitmapToMediaStore only after a successful write. The UI work is moved
            // onto the main thread through runOnUiThread.
            MSG_SAVE_COMPLETE -> {
                runOnUiThread { onSaveComplete() }
            }
        }

        return false
    }

    /**
     * Skips null and already recycled bitmaps, so calling it twice on the same bitmap is harmless.
     */
    private fun recycleBitmap(bitmap: Bitmap?) {
        if (null != bitmap && !bitmap.isRecycled) {
            bitmap.recycle()
        }
    }

    /**
     * Missing extras come back as null. initView and drawInfoOverlay handle some of these fields
     * with null checks and put others straight into string templates.
     */
    private fun initIntent() {
        //接收数据
        val intent = intent
        flightNo = intent.getStringExtra("flightNo")
        flightStatus = intent.getStringExtra("flightStatus")
        depTime = intent.getStringExtra("depTime")
        depPlace = intent.getStringExtra("depPlace")
        arrTime = intent.getStringExtra("arrTime")
        arrPlace = intent.getStringExtra("arrPlace")
        arrPlace = intent.getStringExtra("arrPlace")
        flightDate = intent.getStringExtra("flightDate")
        weekDay = intent.getStringExtra("weekDay")
        acType = intent.getStringExtra("acType")
    }

    /**
     * The loader stays visible until onSaveComplete hides it or a write failure hides it in
     * saveBitmapToMediaStore.
     */
    fun saveToGallery(
            context: Context,
            bitmap: Bitmap
    ) {

        loadingManager.show(
                false,
                getString(R.string.flight__camera_saving)
        )
        cameraExecutor.execute {
            saveBitmapToMediaStore(bitmap,context)
        }
    }

    /**
     * Keeps the aspect ratio and truncates the height. Example: 2880x2160 at width 1080 gives
     * 1080/2880*2160 = 810; a rotated 2160x2880 gives 1440.
     */
    private fun scaleToWidth(bitmap: Bitmap, width: Int): Bitmap {
        val height = width.toFloat() / bitmap.width * bitmap.height
        return ImageUtils.scale(bitmap, width, height.toInt())
    }

    //合成界面后的图片
    private fun composeShareImage() {
        // Reads the field into a local, so the composition works on one consistent bitmap. Without
        // a captured photo, nothing is composed.
        val capturedBitmap = this.capturedBitmap ?: return
        // Runs on cameraExecutor and appends the QR drawable below the stamped photo at the shared
        // width of 1080.
        val bitmap =  composeBitmapVertically(capturedBitmap,
                ImageUtils.loadBitmap(context, wendu.dsbridge.R.drawable.apk_qr_code))
                // Dialog work must happen on the UI thread, so it is posted through uiHandler. The
                // composed image travels to ShareDialog as a Base64 string encoded at quality 100.
                uiHandler!!.post {
                    loadingManager.hide()
                    val shareInfo = ShareDialog.ShareInfo()
                    shareInfo.picUrl = BitmapUtil.encodeToBase64(bitmap, 100)
                    shareInfo.shareSource = "in"
                    shareInfo.sourceSubType = "flightCamera"
                    shareInfo.shareType = "sharePic"
                    shareInfo.isPicCompressed = false
                    ShareDialog(context, shareInfo).show()
                }

    }

    /**
     * Runs on cameraExecutor. It composes the photo with the QR, inserts a MediaStore row and
     * writes the compressed bytes. It also picks the file extension and the compress format from
     * the same hasAlpha check, so the name, the MIME type and the bytes agree.
     */
    fun saveBitmapToMediaStore(bitmap: Bitmap, context: Context) {
        val finalBitmap = composeBitmapVertically(
                bitmap,
                ImageUtils.loadBitmap(this, wendu.dsbridge.R.drawable.apk_qr_code)
        )
        // File Extension
        // ==============
        val extension = if (finalBitmap.hasAlpha()) "png" else "jpeg"

        // Compress Format
        // ===============
        val compressFormat =
                if (finalBitmap.hasAlpha()) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG

        // File Name
        val fileName = "${System.currentTimeMillis()}.$extension"

        // Insert and Fill
        // ===============
        val mediaStoreFile: Uri?
        val imageFileDetails = ContentValues()

        imageFileDetails.put(MediaStore.Images.ImageColumns.TITLE, fileName)
        imageFileDetails.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName)
        imageFileDetails.put(MediaStore.Images.ImageColumns.DESCRIPTION, "示例公司")
        imageFileDetails.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/$extension")

        // Creates the gallery row first; insert may return null, which the write block below
        // handles.
        mediaStoreFile =
                context.contentResolver.insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        imageFileDetails
                )

        // Write Bitmap
        // ============
        var outputStream: OutputStream? = null

        try {

            // A null Uri from insert throws here and, like any write failure, is caught below.
            // In that case the loader is hidden and MSG_SAVE_COMPLETE is not sent.
            outputStream = context.contentResolver.openOutputStream(mediaStoreFile!!)

            if (outputStream != null) {
                finalBitmap.compress(
                        compressFormat,
                        100,
                        outputStream
                )
            }

        } catch (e: Exception) {
            runOnUiThread { loadingManager.hide() }
            return
        } finally {

            // Flush and Close
            // ===============
            if (outputStream != null) {
                // Flushing and closing run in finally, so they also happen on the early-return
                // failure path once a stream was opened.
                outputStream.flush()
                outputStream.close()
            }
        }

        // Status
        // ======
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (mediaStoreFile != null) {
                scanMediaFile(context, mediaStoreFile)
            }
        }
        // Sent through the camera handler; MSG_SAVE_COMPLETE then hops to the UI thread to hide
        // the loader, show the toast and finish.
        cameraHandler?.obtainMessage(MSG_SAVE_COMPLETE)?.sendToTarget()
    }

    /**
     * Resolves the file path from the DATA column of the new row. It falls back to the Uri's own
     * path when the query returns no cursor, then asks MediaScannerConnection to index that path.
     */
    private fun scanMediaFile(context: Context, contentUri: Uri) {

        val projection = arrayOf(MediaStore.Images.Media.DATA)
        val cursor = context.contentResolver.query(
                contentUri, projection,
                null, null, null
        )
        val path =
                cursor?.let {
                    // Move to first row.
                    it.moveToFirst()

                    val columnIndex =
                            it.getColumnIndex(MediaStore.Images.Media.DATA)
                    val imagePath = it.getString(columnIndex)
                    it.close()
                    imagePath
                } ?: contentUri.path!!

        MediaScannerConnection.scanFile(context, arrayOf(path), null, null)
    }

    /**
     * Called from a runnable posted to cameraHandler by CaptureImageStateCallback, so playback
     * starts off the main thread.
     */
    private fun playShutterSound() {
        shutterSound.play(MediaActionSound.SHUTTER_CLICK)
    }

    /**
     * Ends the screen after a successful save, so only one photo is saved per visit.
     */
    private fun onSaveComplete() {
        loadingManager.hide()
        showToast(resources.getString(R.string.flight__camera_save_success))
        finish()
    }

    /**
     * Width and height travel in arg1 and arg2 of the message, and MSG_CONFIGURE_JPEG_IMAGE_READER
     * reads them back.
     */
    private fun configureJpegReader(width: Int, height: Int) {
        val message = cameraHandler?.obtainMessage(MSG_CONFIGURE_JPEG_IMAGE_READER, width, height)
        message?.sendToTarget()
    }

    /**
     * Same as configureJpegReader but for the preview texture and the YUV reader; it needs
     * surfaceTextureFuture to have been set by PreviewSurfaceTextureListener.
     */
    private fun configurePreviewReader(width: Int, height: Int) {
        val message = cameraHandler?.obtainMessage(MSG_CONFIGURE_PREVIEW_IMAGE_READER, width, height)
        message?.sendToTarget()
    }

    @OnClick(R.id.flight__camera_img_back)
    fun onBackClicked() {
        finish()
    }

    @OnClick(R.id.flight__camera_share)
    fun onClickShareView() {
        prepareShare()
    }

    /**
     * Views are bound before initView writes to them, and the camera thread starts before onResume
     * queues the open sequence.
     */
    @SuppressLint("MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.flight__live_camera_layout2)
        setStatusBarTransparent()
        ButterKnife.bind(this)
        // Created here, before any share can run, because composeShareImage dereferences it with
        // !!.
        uiHandler = WeakHandler()
        initIntent()
        initView()
        startCameraThread()
        // Records only cameras that pass hasCapability(2); if several share a facing, the last one
        // in cameraIdList wins. When none is found, onResume opens no camera.
        for (cameraId in cameraManager.cameraIdList) {
            val characteristics = cameraManager.getCameraCharacteristics(cameraId)

            if (characteristics.hasCapability(2)) {
                if (characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK) {
                    backCameraId = cameraId
                    backCameraCharacteristics = characteristics
                } else if (characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT) {
                    frontCameraId = cameraId
                    frontCameraCharacteristics = characteristics
                }
            }
        }

        // Create SurfaceTexture Future
        surfaceTextureFuture = SettableFuture()
        // set up a surface texture listener for the TextureView
        cameraPreview.setSurfaceTextureListener(PreviewSurfaceTextureListener()
        )
    }

    /**
     * quitSafely lets the camera thread finish messages that are already due and then stop.
     * Clearing the handler makes later sends from callbacks no-ops.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopCameraThread()
        shutterSound.release()
        (cameraExecutor as? ExecutorService)?.shutdown()
        (saveExecutor as? ExecutorService)?.shutdown()
    }

    /**
     * Flash changes are applied by tearing down and rebuilding the whole camera pipeline for the
     * same id. The button stays disabled until CameraStateCallback.onOpened enables it again.
     */
    @OnClick(R.id.flight__camera_img_flash)
    fun onFlashClicked() {
        if (!hasAllPermissions()) {
            applyPermission()
            return
        }
        if (flashSupported) {
            mFlashSwitchImg.isEnabled = false
            flashEnabled = !flashEnabled

            if (flashEnabled) {
                // With flashEnabled now true, the icon switches to ic_flash_off, and with it
                // false, to ic_flash.
                mFlashSwitchImg.setImageResource(wendu.dsbridge.R.drawable.ic_flash_off)
            } else {
                mFlashSwitchImg.setImageResource(wendu.dsbridge.R.drawable.ic_flash)
            }

            // When no camera has been opened, only the icon and the flag change. The new state
            // takes effect at the next MSG_UPDATE_CAPTURE_REQUEST.
            val cameraId = openedCameraId
            if (cameraId != null) {
                closeCamera()
                openCamera2(cameraId)
                createCaptureRequests()
                configurePreviewReader(1440, 1080)
                configureJpegReader(2880, 2160)
                createCaptureSession()
                scheduleRepeatingPreview()
            }
        }

    }

    /**
     * The close is only queued on the camera thread, while both readers are closed directly on the
     * main thread. Hiding the preview view and disabling the orientation listener stop UI and
     * sensor updates while paused.
     */
    override fun onPause() {
        super.onPause()
        cameraPreview.visibility = View.GONE
        deviceOrientationListener.disable()
        closeCamera()
        previewImageReader?.close()
        jpegImageReader?.close()
    }

    /**
     * Prefers the back camera and returns without opening anything when neither id was recorded.
     * The calls must stay in this order, because each queued message reads what the one before it
     * produced, and the repeating preview is delayed by 500 ms.
     */
    override fun onResume() {
        super.onResume()
        deviceOrientationListener.enable()
        if (hasAllPermissions()) {
            cameraPreview.visibility = View.VISIBLE
            openCamera2(backCameraId ?: frontCameraId ?: return)
            createCaptureRequests()
            configurePreviewReader(1440, 1080)
            configureJpegReader(2880, 2160)
            createCaptureSession()
            scheduleRepeatingPreview()
        }

    }

    /**
     * Returns to the preview layout and enables the shutter again. capturedBitmap is kept until
     * the next capture replaces it.
     */
    @OnClick(R.id.flight__camera_retry)
    fun onRetryClicked() {
        captureImageButton.isEnabled = true
        mPhotoLayout.visibility = View.GONE
        mTakeLayout.visibility = View.VISIBLE
    }

    /**
     * The switch button stays disabled until CameraStateCallback.onOpened runs for the newly
     * opened camera.
     */
    @OnClick(R.id.flight__camera_img_switch)
    fun onSwitchCameraClicked() {
        if (hasAllPermissions()) {
            switchCameraButton.isEnabled = false
            switchCamera()
        } else {
            applyPermission()
        }
    }

    @OnClick(R.id.flight__camera_img_take)
    @SingleClick
    fun onTakePhotoClicked() {
        if (Utils.isRepeatClickById(484465651, 1000L)) {
            return
        }
        if (hasAllPermissions()) {
            captureImageButton.isEnabled = false
            scheduleStillCapture()
        } else {
            applyPermission()
        }
    }

    /**
     * Saves only a photo that exists and is not recycled; the local copy keeps the null check and
     * the call on the same reference.
     */
    @OnClick(R.id.flight__camera_use)
    fun onUsePictureClicked() {
        if (capturedBitmap?.isRecycled == false) {
            val map = capturedBitmap
            if (null != map) {
                saveToGallery(context, map)
            }
        }
    }

    /**
     * The Handler is bound to the new thread's looper with this activity as its callback, so every
     * message lands in handleMessage on that thread.
     */
    private fun startCameraThread() {
        cameraThread = HandlerThread("CameraThread")
        cameraThread?.start()
        cameraHandler = Handler(cameraThread!!.looper, this)
    }

    /**
     * Queued 500 ms later, behind the open, request, reader and session messages, so the preview
     * request finds the builders and surfaces already in place.
     */
    private fun scheduleRepeatingPreview() {
        cameraHandler?.sendEmptyMessageDelayed(MSG_UPDATE_CAPTURE_REQUEST, 500L)
    }

    private fun stopCameraThread() {
        cameraThread?.quitSafely()
        cameraThread = null
        cameraHandler = null
    }

    /**
     * Toggles between the two recorded lenses. Example: with the back camera open, openedCameraId
     * differs from frontCameraId, so frontCameraId is chosen. If that id is null, no camera is
     * reopened.
     */
    private fun switchCamera() {
        // Determine Which Camera To Open
        // ==============================
        val cameraId: String? =
                if (openedCameraId == frontCameraId) backCameraId else frontCameraId

        // Open Camera If Possible
        // =======================
        if (cameraId != null) {
            closeCamera()
            openCamera2(cameraId)
            createCaptureRequests()
            configurePreviewReader(1440, 1080)
            configureJpegReader(2880, 2160)
            createCaptureSession()
            scheduleRepeatingPreview()
        }
    }

    /**
     * Stamps the flight details onto the given mutable bitmap at fixed pixel offsets sized for the
     * 1080-wide photo, then stores it as capturedBitmap. If the width or height is zero, it
     * returns before drawing and leaves capturedBitmap as it was.
     */
    private fun drawInfoOverlay(context: Context, bitmap: Bitmap) {
        //每个图片的坐标都与边距一致，48
        val w = bitmap.width.toFloat()
        val h = bitmap.height.toFloat()
        if (0f == w) return else if (0f == h) return
        // CANVAS
        val canvas = Canvas(bitmap)

        //draw airplane bitmap
        val flight = ImageUtils.loadBitmap(context, wendu.dsbridge.R.drawable.ic_plane_red_18dp)
        val flightPaint = Paint()
        flightPaint.isAntiAlias = true
        // The plane icon is drawn with its top-left corner at (48, 34), and every header element
        // is placed to its right.
        canvas.drawBitmap(flight, 48f, 34f, flightPaint)

        // 绘制航班号，drawText相关API，文字的x，y是基线的左下角坐标
        //draw TextView1
        val flightNumPaint = TextPaint()
        flightNumPaint.isAntiAlias = true
        flightNumPaint.color = Color.WHITE
        flightNumPaint.textSize = 60f
        val textBounds = Rect()
        var flightNums = flightNo
        if (!TextUtils.isEmpty(flightStatus)) {
            flightNums = "$flightNums  $flightStatus"
        }
        if (flightNums != null) {
            //getTextBounds method is used to get int value of text height and width.
            flightNumPaint.getTextBounds(flightNums, 0, flightNums.length, textBounds)
            // drawText takes the baseline-left point. The text starts 64 px beyond the icon's
            // width, and the baseline sits 28 px below the measured text height. Example: a 54 px
            // icon and a 44 px text height give the point (118, 72).
            canvas.drawText(flightNums,
                    (flight.width + 64).toFloat(), (textBounds.height() + 28).toFloat(), flightNumPaint)
        }

        //绘制日期、周几,x坐标从flight的宽度开始计算
        //draw TextView2
        val datePaint = TextPaint()
        datePaint.isAntiAlias = true
        datePaint.color = Color.WHITE
        datePaint.textSize = 36f
        val dateBounds = Rect()
        val flightDates = "$flightDate $weekDay"
        datePaint.getTextBounds(flightDates, 0, flightDates.length, dateBounds)
        // The date baseline stacks below the flight number: the number's height plus the date's
        // height plus 44.
        canvas.drawText(flightDates,
                (flight.width + 64).toFloat(), (textBounds.height() + dateBounds.height() + 44).toFloat(), datePaint)

        // draw logo image
        val h5Bitmap = ImageUtils.loadBitmap(context, wendu.dsbridge.R.drawable.hna_logo_white)
        val h5Paint = Paint()
        h5Paint.isAntiAlias = true
        // The logo's top edge sits 72 px below the combined text heights, which puts it under the
        // date line.
        canvas.drawBitmap(h5Bitmap,
                (flight.width + 64).toFloat(), (textBounds.height() + dateBounds.height() + 72).toFloat(), h5Paint)

        //draw TextView3，drawText定位文字左下角，getTextBounds定位文字真实大小，预设文件左下角，文字大小不受限制
        val flightTypePaint = TextPaint()
        flightTypePaint.isAntiAlias = true
        flightTypePaint.color = Color.WHITE
        flightTypePaint.textSize = 42f
        val acTypeBounds = Rect()
        if (null != acType) {
            flightTypePaint.getTextBounds(acType, 0, acType!!.length, acTypeBounds)
            // The aircraft type is drawn to the right of the logo at x = icon width + logo width +
            // 80, with its baseline near the logo's vertical middle.
            canvas.drawText(acType!!,
                    (flight.width + h5Bitmap.width + 80).toFloat(), (textBounds.height() + dateBounds.height() + acTypeBounds.height() + 44 + h5Bitmap.height / 2).toFloat(),
                    flightTypePaint)
        }

        // draw depTime image
        val depTimeBitmap = ImageUtils.loadBitmap(context, wendu.dsbridge.R.drawable.ic_airport_depart)
        val depTimePaint = Paint()
        depTimePaint.isAntiAlias = true
        // The departure icon's top edge sits 68 px plus its own height above the bottom. Example:
        // with h = 1440 and a 54 px icon, the top is at 1318.
        canvas.drawBitmap(depTimeBitmap,
                48f, h - depTimeBitmap.height - 68f, depTimePaint)

        // draw depTime
        val depTimeTextPaint = TextPaint()
        depTimeTextPaint.isAntiAlias = true
        depTimeTextPaint.color = Color.WHITE
        depTimeTextPaint.textSize = 60f
        val depTimeBounds = Rect()
        if (null != depTime) {
            depTimeTextPaint.getTextBounds(depTime, 0, depTime!!.length, depTimeBounds)
            // The departure time baseline is 40 px lower than the icon top (28 instead of 68 above
            // it), and its x is the icon's width plus 64.
            canvas.drawText(depTime!!, (depTimeBitmap.width + 64).toFloat(), h - depTimeBitmap.height - 28, depTimeTextPaint)
        }

        // draw depPlace
        val depPlacePaint = TextPaint()
        depPlacePaint.isAntiAlias = true
        depPlacePaint.color = Color.WHITE
        depPlacePaint.textSize = 36f
        val depPlaceBounds = Rect()
        if (null != depPlace) {
            depPlacePaint.getTextBounds(depPlace, 0, depPlace!!.length, depPlaceBounds)
            // The departure place sits one time-text height plus 16 below the time baseline, so
            // its position depends on depTimeBounds measured above.
            canvas.drawText(depPlace!!, (depTimeBitmap.width + 64).toFloat(),
                    h - depTimeBitmap.height + depTimeBounds.height() + 16 - 28, depPlacePaint)
        }

        // load arrTime image
        val arrTimeBitmap = ImageUtils.loadBitmap(context, wendu.dsbridge.R.drawable.ic_airport_dest)

        // measure arrPlace
        val arrTimeTextPaint = TextPaint()
        arrTimeTextPaint.isAntiAlias = true
        arrTimeTextPaint.color = Color.WHITE
        arrTimeTextPaint.textSize = 36f
        // The arrival place is measured before anything on the right is drawn, because its width
        // sets the right-aligned x for the arrival time, the arrival place and the arrival icon.
        val arrPlaceBounds = Rect()
        if (null != arrPlace) {
            arrTimeTextPaint.getTextBounds(arrPlace, 0, arrPlace!!.length, arrPlaceBounds)
        }

        // draw arrTime
        val arrTimePaint = TextPaint()
        arrTimePaint.isAntiAlias = true
        arrTimePaint.color = Color.WHITE
        arrTimePaint.textSize = 60f
        val arrTimeBounds = Rect()
        if (null != arrTime) {
            arrTimePaint.getTextBounds(arrTime, 0, arrTime!!.length, arrTimeBounds)
            // Right-aligned on the arrival place's width. Example: w = 1080 and a 200 px arrival
            // place give x = 832 for both text lines.
            canvas.drawText(arrTime!!, w - arrPlaceBounds.width() - 48, h - arrTimeBitmap.height - 28, arrTimePaint)
        }

        //draw arrPlace Text
        if (null != arrPlace) {
            canvas.drawText(arrPlace!!, w - arrPlaceBounds.width() - 48,
                    h - arrTimeBitmap.height + arrTimeBounds.height() + 16 - 28, arrTimeTextPaint)
        }

        // draw arrTime image
        val arrTimeImagePaint = Paint()
        arrTimeImagePaint.isAntiAlias = true
        // The arrival icon sits 16 px to the left of the arrival text column and at the same
        // height as the departure icon.
        canvas.drawBitmap(arrTimeBitmap, w - arrTimeBitmap.width - arrPlaceBounds.width() - 48 - 16,
                h - arrTimeBitmap.height - 68f, arrTimeImagePaint)
        // The icons can be recycled once drawn, because drawBitmap has already copied their pixels
        // into the photo.
        recycleBitmap(flight)
        recycleBitmap(depTimeBitmap)
        recycleBitmap(arrTimeBitmap)
        //赋值
        capturedBitmap = bitmap
    }

    /**
     * Requests permissions in a chain: the camera first, then, only once that is granted, "MEDIA"
     * on Android 13 and above or "SDCARD" below it. Each denial shows the same failure toast.
     * hasAllPermissions checks REQUIRED_PERMISSIONS itself rather than this chain's result.
     */
    private fun applyPermission() {
        applyPermission("CAMERA", object : BaseAppActivity.IPermissionListener {

            override fun onAllowPermission() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    applyPermission("MEDIA", object : BaseAppActivity.IPermissionListener {

                        override fun onAllowPermission() {
                            // ignore.
                        }

                        override fun onDenyPermission() {
                            showToast(
                                    resources.getString(
                                            R.string.flight__camera_permission_failed
                                    )
                            )
                        }
                    })
                } else {
                    applyPermission("SDCARD", object : BaseAppActivity.IPermissionListener {

                        override fun onAllowPermission() {
                            // ignore.
                        }

                        override fun onDenyPermission() {
                            showToast(
                                    resources.getString(
                                            R.string.flight__camera_permission_failed
                                    )
                            )
                        }
                    })
                }
            }

            override fun onDenyPermission() {
                showToast(
                        resources.getString(
                                R.string.flight__camera_permission_failed
                        )
                )
            }
        })
    }

    companion object {

        // 需要的权限
        private val REQUIRED_PERMISSIONS =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On Android 13 and above, READ_MEDIA_IMAGES takes the place of
                // WRITE_EXTERNAL_STORAGE. hasAllPermissions requires every entry, so each gated
                // action needs both permissions.
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_MEDIA_IMAGES,
                )
            } else {
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                )
            }

        private val EXTERNAL_STORAGE_PATH = Environment.getExternalStorageDirectory().absolutePath

        /**
         * Starts the screen with the extras that initIntent reads back by the same keys. A null
         * argument arrives as a missing extra.
         */
        fun start(
                context: Context,
                flightNo: String?,
                flightStatus: String?,
                depTime: String?,
                depPlace: String?,
                arrTime: String?,
                arrPlace: String?,
                flightDate: String?,
                weekDay: String?,
                acType: String?
        ) {
            val intent = Intent(context, FlightLiveCameraActivity2::class.java)
            intent.putExtra("flightNo", flightNo)
            intent.putExtra("flightStatus", flightStatus)
            intent.putExtra("depTime", depTime)
            intent.putExtra("depPlace", depPlace)
            intent.putExtra("arrTime", arrTime)
            intent.putExtra("arrPlace", arrPlace)
            intent.putExtra("flightDate", flightDate)
            intent.putExtra("weekDay", weekDay)
            intent.putExtra("acType", acType)
            context.startActivity(intent)
        }

        /**
         * Each MSG_* value is distinct, and handleMessage dispatches on it. Values without a case
         * in handleMessage are ignored.
         */
        private const val MSG_OPEN_CAMERA = 0x0001
        private const val MSG_CLOSE_CAMERA = 0x0002
        private const val MSG_CREATE_CAPTURE_REQUESTS = 0x000C

        private const val MSG_CREATE_CAPTURE_SESSION = 0x0003
        private const val MSG_CLOSE_CAPTURE_SESSION = 0x0004
        private const val MSG_CONFIGURE_PREVIEW_IMAGE_READER = 0x0005
        private const val MSG_CONFIGURE_JPEG_IMAGE_READER = 0x0008
        private const val MSG_UPDATE_CAPTURE_REQUEST = 0x0006

        private const val MSG_HDR_CAPTURE = 0x000B
        private const val MSG_STOP_REPEATING_REQUEST = 0x0007
        private const val MSG_SAVE_COMPLETE = 0x000D

        private const val MSG_STILL_CAPTURE = 0x0009
        private const val MSG_BURST_CAPTURE = 0x000A

        /**
         * The maximum number of YUV preview images the preview reader can hold at once.
         */
        private const val IMAGE_BUFFER_SIZE = 3
    }

    /******************************************************************************************************/
    /**
     * Listeners
     */

    private val shutterSound = MediaActionSound()

    /**
     * Delivered on the main thread through mainHandler, which is why it can touch the flash and
     * switch buttons directly.
     */
    inner class CameraStateCallback : CameraDevice.StateCallback() {

        // The device is published before the flash check, and the characteristics last. Both
        // buttons, which a switch or flash toggle disabled, are enabled again here.
        override fun onOpened(device: CameraDevice) {

            // Camera Device
            // =============
            cameraDeviceFuture?.set(device)

            // Camera Characteristics
            // ======================
            val characteristics = getCameraCharacteristics2(device.id)

            // Flash
            // =====
            flashSupported =
                    characteristics?.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true

            // INVISIBLE rather than GONE keeps the flash icon's space in the layout when the lens
            // has no flash.
            mFlashSwitchImg.visibility = if (flashSupported) View.VISIBLE else View.INVISIBLE

            cameraCharacteristicsFuture?.set(characteristics)

            switchCameraButton.isEnabled = true
            mFlashSwitchImg.isEnabled = true
        }

        // Sets the future so any reader of it gets the device, then queues MSG_CLOSE_CAMERA, which
        // closes it and clears both futures.
        override fun onDisconnected(device: CameraDevice) {
            cameraDeviceFuture?.set(device)
            closeCamera()
        }

        // Handled like a disconnect: the device is published and then closed through the camera
        // thread, whatever errorCode says.
        override fun onError(device: CameraDevice, errorCode: Int) {
            cameraDeviceFuture?.set(device)
            closeCamera()
        }

        override fun onClosed(device: CameraDevice) {
            // ignore.
        }
    }

    inner class SessionStateCallback : CameraCaptureSession.StateCallback() {

        /**
         * Publishing the session lets the delayed MSG_UPDATE_CAPTURE_REQUEST and any still capture
         * use it.
         */
        override fun onConfigured(session: CameraCaptureSession) {
            sessionFuture?.set(session)
        }

        /**
         * A failed configuration stores null, so later steps find no session and skip.
         */
        override fun onConfigureFailed(session: CameraCaptureSession) {
            sessionFuture?.set(null)
        }

        override fun onClosed(session: CameraCaptureSession) {
            // ignore.
        }
    }

    /**
     * Only onSurfaceTextureAvailable does real work: it publishes the texture once, and every
     * later preview configuration reuses it. Returning false from onSurfaceTextureDestroyed tells
     * the TextureView that the texture's release is left to the listener.
     */
    inner class PreviewSurfaceTextureListener : TextureView.SurfaceTextureListener {

        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
            surfaceTextureFuture?.set(surface)
        }

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
            // ignore.
        }

        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
            return false
        }

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
            // ignore.
        }
    }

    /**
     * Both overrides only call super, so the repeating preview has no per-frame handling.
     */
    inner class RepeatingCaptureStateCallback : CameraCaptureSession.CaptureCallback() {

        override fun onCaptureStarted(
                session: CameraCaptureSession,
                request: CaptureRequest,
                timestamp: Long,
                frameNumber: Long
        ) {
            super.onCaptureStarted(session, request, timestamp, frameNumber)
        }

        override fun onCaptureCompleted(
                session: CameraCaptureSession,
                request: CaptureRequest,
                result: TotalCaptureResult
        ) {
            super.onCaptureCompleted(session, request, result)
        }
    }

    /**
     * Runs on the main thread through mainHandler. It links each still capture to the sound and to
     * the JPEG listener.
     */
    inner class CaptureImageStateCallback : CameraCaptureSession.CaptureCallback() {

        override fun onCaptureStarted(
                session: CameraCaptureSession,
                request: CaptureRequest,
                timestamp: Long,
                frameNumber: Long
        ) {
            super.onCaptureStarted(session, request, timestamp, frameNumber)
            // The shutter sound is posted to the camera thread, so playback starts off the main
            // thread.
            cameraHandler?.post {
                playShutterSound()
            }
        }

        override fun onCaptureCompleted(
                session: CameraCaptureSession,
                request: CaptureRequest,
                result: TotalCaptureResult
        ) {
            super.onCaptureCompleted(session, request, result)
            // The deque is unbounded, so put never waits. Each completed capture leaves one result
            // for the next JPEG image to take.
            captureResultQueue.put(result)
            // Runs on the main thread, so the button can be enabled again directly, ending the
            // disabled state set in onTakePhotoClicked.
            captureImageButton.isEnabled = true
        }
    }

    // Capture orientation listener
    // ============================
    inner class DeviceOrientationListener(
            context: Context
    ) : OrientationEventListener(context) {

        /**
         * Starts at 0 before the first sensor event. OrientationEventListener reports -1 when the
         * angle is unknown, and computeJpegOrientation maps that to 0.
         */
        var orientationDegrees = 0

        override fun onOrientationChanged(orientation: Int) {
            orientationDegrees = orientation
        }
    }

    /**
     * Capture Results
     */

    private val captureResultQueue: BlockingQueue<CaptureResult> = LinkedBlockingDeque()

    /**
     * Runs on the camera thread, because the reader's listener was registered with cameraHandler.
     * It turns each JPEG into the stamped preview photo.
     */
    inner class OnJpegImageAvailableListener : ImageReader.OnImageAvailableListener {

        override fun onImageAvailable(imageReader: ImageReader) {

            // Acquire Image
            // =============
            val image = imageReader.acquireNextImage()

            // Capture Result
            // ==============
            val result = captureResultQueue.take()
            // take() waits until CaptureImageStateCallback has queued a result. Results are
            // consumed first-in first-out, one per JPEG, and the result is used only for this null
            // check.
            if (image != null && result != null) {

                image.use {

                    // Pixel Buffer
                    // ============
                    val buffer = image.planes[0].buffer
                    val bytes = ByteArray(buffer.remaining())
                    buffer.get(bytes)

                    // Exif Rotation
                    // =============
                    var rotation = 0
                    // ExifInterface's InputStream constructor exists only from Android N, so older
                    // versions skip rotation and keep the bitmap as the sensor wrote it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        rotation = readExifRotation(ByteArrayInputStream(bytes))
                    } else {
                        rotation = 0
                    }

                    // Create Bitmap
                    // =============
                    val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, null)
                    bitmap?.let {

                        // Resize
                        // ======
                        val finalBitmap = if (rotation > 0) {
                            val matrix = Matrix()
                            matrix.postRotate(rotation.toFloat())
                            val rawRotated = Bitmap.createBitmap(
                                    it,
                                    0,
                                    0,
                                    it.width,
                                    it.height,
                                    matrix,
                                    true
                            )
                            scaleToWidth(rawRotated, 1080)
                        } else {
                            scaleToWidth(it, 1080)
                        }

                        val activity = this@FlightLiveCameraActivity2

                        // Draw Overlay
                        // ============

                        activity.drawInfoOverlay(activity.context, finalBitmap.copy(Bitmap.Config.ARGB_8888, true))
                        finalBitmap.recycle()
                        // View changes must run on the UI thread, so they are posted to
                        // mPhotoImage. Glide then loads the capturedBitmap that drawInfoOverlay
                        // just stored.
                        activity.mPhotoImage
                                .post {
                                    activity.mTakeLayout.visibility = View.GONE
                                    activity.mPhotoLayout.visibility = View.VISIBLE
                                    activity.mPhotoImage.visibility = View.VISIBLE

                                    // Glide
                                    // =====
                                    Glide
                                        .with(BaseActivity.getTopActivity())
                                        .load(activity.capturedBitmap)
                                        .into(activity.mPhotoImage)
                                }
                    }
                }
            }
        }
    }

    /**
     * Each preview frame is acquired and closed through use. Without the close, the reader would
     * reach its IMAGE_BUFFER_SIZE limit and acquireNextImage would start throwing.
     */
    inner class OnPreviewDataAvailableListener : ImageReader.OnImageAvailableListener {

        override fun onImageAvailable(imageReader: ImageReader) {

            // Acquire Image
            // =============
            val image = imageReader.acquireNextImage()
            image?.let {
                image.use {
                    val planes = image.planes
                    val y = planes[0]
                    val u = planes[1]
                    val v = planes[2]

                    val yBuffer = y.buffer
                    val uBuffer = u.buffer
                    val vBuffer = v.buffer
                }
            }
        }
    }

    val currentLocation: Location?
        get() {

            // Current Location
            // ================
            val currentLocation: Location? = null

            // Location
            // ========
            return currentLocation
        }
}
