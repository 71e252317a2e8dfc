/*
 * Static facade over a native card-recognition engine reached through one shared instance, plus a
 * bridge to a shared upload manager. Every engine call is serialized on ENGINE_LOCK and guarded by
 * two atomic flags, released and releasing, which are checked once without the lock and again
 * inside it. initICCardRecognizer must succeed, meaning the native init returns 0, before any
 * engine call does real work; after releaseICCardRecognizer the calls return -1, null or error 306
 * again. Before a recognition runs, setModelPath chooses a model file by card type, copies it out
 * of the app assets and reloads the engine only when the file differs from the last one loaded.
 * Raw results "304" and "305" start a reauthorization and are reported to listeners as errors, and
 * quality results are filtered by a bitmask.
 */
package com.pelrofen.intsigsdklib.vpumorecardpic.key;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.text.TextUtils;

import com.pelrofen.AuthorizationManager2;
import com.pelrofen.AuthorizationState;
import com.pelrofen.EnqueueTask;
import com.pelrofen.HttpsEndpoint;
import com.pelrofen.PendingEvent;
import com.pelrofen.RecogUploadListener;
import com.pelrofen.RecogUploadReporter;
import com.pelrofen.RecognizeJson;
import com.pelrofen.UploadEvent;
import com.pelrofen.UploadManager;
import com.pelrofen.UploadManagerHolder;
import com.pelrofen.intsigsdklib.vpumorecardpic.models.QualityInspectResult;
import com.pelrofen.intsigsdklib.vpumorecardpic.upload.UploadStatus;
import com.pelrofen.intsigsdklib.vpumorecardpic.utils.LogUtils;
import com.pelrofen.intsigsdklib.vpumorecardpic.utils.SDCardUtils;
import com.pelrofen.ricrecognizer.VpuMoreCardPic;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

public class ICCardUtil extends ISBaseSDK {
    /**
     * Single instance through which every instance-level native method inherited from ISBaseSDK is
     * called; all static entry points share it, so its native state is only touched while
     * ENGINE_LOCK is held.
     */
    private static ICCardUtil sICCardUtil = new ICCardUtil();

    //截导图路径
    private static String cropImagePath = "";
    //预处理之前路径
    private static String originImagePath = "";
    //膨胀裁切参数
    private static int expansionCrop = 0;

    /**
     * Fallback model file name that setModelPath uses for any card type missing from
     * CARD_MODEL_MAP, so all unknown types share this one model.
     */
    private static final String DEFAULT_MODEL = "mnn3d1_mobile_202300410_2.5.22.data"; //默认的模型
    /**
     * Null until initICCardRecognizer stores it; while it is null, setModelPath returns at once
     * and InitTicketPath skips the asset copy.
     */
    private static Application context = null;
    /**
     * Serializes init, release, model switching, reauthorization and every native call, because
     * they all share one native engine.
     */
    private static final Object ENGINE_LOCK = new Object();
    /**
     * True only while releaseICCardRecognizer is running; reauthorizeOn304 refuses to run while it
     * is set, and the lock-free checks treat it as unavailable.
     */
    private static final AtomicBoolean sEngineReleasing = new AtomicBoolean(false);
    /**
     * Starts true, so every engine call is refused until an init returns 0. Release, or an init or
     * reauthorization that returns nonzero, sets it back to true.
     */
    private static final AtomicBoolean sEngineReleased = new AtomicBoolean(true);
    private static final String TAG = "ICCardUtil";
    /**
     * Maps the card-type string that callers pass as modelPath to the model file name that is
     * copied from assets and loaded into the engine.
     */
    private static final Map<String, String> CARD_MODEL_MAP = new HashMap<>();
    /**
     * Name of the model file loaded last. Setting it to null, as release and reauthorization do,
     * makes the next setModelPath copy and load the model again even if the type is unchanged.
     */
    private static String sLastInitedModel = null;
    /**
     * Raw result strings from the native calls that mean authorization must be refreshed; "305" is
     * the form returned when quality inspection was requested.
     */
    private static final String CODE_REAUTH         = "304";
    private static final String CODE_REAUTH_QUALITY = "305";
    // Custom error code for card type mismatch
    public static final int ERROR_CARD_TYPE_MISMATCH = 1001;
    /**
     * Path of the JSON file used for the macau_landing_slip ticket setup. Once it is non-empty,
     * InitTicketPath no longer copies the asset, so a path set through setCardTypePath is used as
     * it is.
     */
    private static String cardTypePath = "";
    private static final String  CSV_BIN_TABLE = "BIN_TABLE.csv";

    // ====== 质检项开关（位掩码） ======
    /** 不进行质检 */
    public static final int QUALITY_CHECK_NONE        = 0;
    /** 进行反光质检 */
    public static final int QUALITY_CHECK_LIGHT_SPOT = 1 << 0; // 0x01
    /** 进行模糊质检 */
    public static final int QUALITY_CHECK_BLURRY      = 1 << 1; // 0x02
    /** 进行复印件质检 */
    public static final int QUALITY_CHECK_COPY = 1 << 2; // 0x04
    /** 进行二次翻拍质检 */
    public static final int QUALITY_CHECK_RESHOT      = 1 << 3; // 0x08
    /** 进行完整性质检 */
    public static final int QUALITY_CHECK_INTEGRITY   = 1 << 4; // 0x10
    /** 进行所有质检（默认） */
    public static final int QUALITY_CHECK_ALL         = QUALITY_CHECK_LIGHT_SPOT | QUALITY_CHECK_BLURRY | QUALITY_CHECK_COPY | QUALITY_CHECK_RESHOT | QUALITY_CHECK_INTEGRITY;

    /**
     * Used only by filterQualityResult to choose which parsed fields are kept; the native calls
     * receive 0 or 1 as their quality flag, not this mask.
     */
    private static int sQualityCheckOptions = QUALITY_CHECK_ALL;

    static {
        // Keys are compared with the card-type string that reaches setModelPath. Each value is
        // both the asset name and the file name under the app files directory.
        CARD_MODEL_MAP.put("hongkong_cheque", "kv_hongkong_cheque.data");
        CARD_MODEL_MAP.put("macau_landing_slip", "kv_macau_landing_slip.data");
        CARD_MODEL_MAP.put("hongkong_entry_ticket", "kv_hongkong_entry_ticket.data");
        CARD_MODEL_MAP.put("medical_birth_certificate", "birth_certificate_mov_v1.data");
        CARD_MODEL_MAP.put("hongkong_br", "kv_hongkong_br.data");
        CARD_MODEL_MAP.put("malaysia_id_card", "kv_malaysia_id_card.data");
        CARD_MODEL_MAP.put("bank_card", "kv_bank_card.data");
        CARD_MODEL_MAP.put("driver_license", "driver_license_mobile.data");
        CARD_MODEL_MAP.put("vehicle_license", "vehicle_license_mobile.data");
        CARD_MODEL_MAP.put("guang_da_bank_household_register", "kv_guang_da_bank_household_register.data");
        CARD_MODEL_MAP.put("teacher_qualification_certificate", "teacher_qualification_certificate_kv.data");
        CARD_MODEL_MAP.put("taiwan_hk_macao_compatriot", "taiwan_compatriot_sdk_v2.data");
        CARD_MODEL_MAP.put("marriage_certificate", "marriage_certificate_v2.data");
    }

    public static String GetSdkVersion() {
        return "v7.4.2_2026.09.07";
    }

    /**
     * Does work only for the "macau_landing_slip" type. The first call with a context and an empty
     * path copies the JSON asset into the files directory and records its path, then passes the
     * path to the native engine under the lock. If context was still null, whatever cardTypePath
     * holds is passed, which may be empty.
     */
    private static void InitTicketPath(String cardType) {
        if ("macau_landing_slip".equals(cardType)) {
            if (context != null && TextUtils.isEmpty(cardTypePath)){
                cardTypePath = context.getFilesDir().getAbsoluteFile()+ File.separator+"macau_landing_slip.json";
                String json = "macau_landing_slip.json";
                SDCardUtils.copyAssetsSingleFile(context,context.getFilesDir().getAbsoluteFile()+ File.separator, json);
            }
            synchronized (ENGINE_LOCK) {
                if (isEngineUnavailable()) return;
                VpuMoreCardPic.InitTicketPath(cardType, cardTypePath);
            }
        }
    }

    /**
     * Returns null for a null bitmap. The buffer holds a full-size Y plane plus half as many bytes
     * for chroma; for example, 640x480 gives 307200 Y bytes and 153600 chroma bytes, 460800 in
     * all.
     */
    private static byte[] bitmapToYuv(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int pixelCount = width * height;
        int[] argb = new int[pixelCount];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        byte[] yuv = new byte[pixelCount * 3 / 2];
        encodeYUV420SP(yuv, argb, width, height);
        return yuv;
    }

    /**
     * ARGB 像素转 NV21（Y 平面后接交错的 V/U，每 2x2 像素取一组色度）。
     */
    private static void encodeYUV420SP(byte[] yuv, int[] argb, int width, int height) {
        // Chroma bytes are written after the Y plane, so writing starts at offset width*height.
        int uvIndex = width * height;
        int yIndex = 0;
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int index = row * width + col;
                int pixel = argb[index];
                int red = pixel >> 16 & 0xff;
                int green = pixel >> 8 & 0xff;
                int blue = pixel & 0xff;
                // Luma uses the 0.299/0.587/0.114 weights and the cast truncates. For example,
                // pure red (255,0,0) gives 76.245, which becomes 76.
                int luma = (int) (blue * 0.114F + (green * 0.587F + red * 0.299F));
                if (luma < 0) {
                    luma = 0;
                } else if (luma > 255) {
                    luma = 255;
                }
                yuv[yIndex++] = (byte) luma;
                // Chroma is produced once for each 2x2 block, at its top-left pixel. The pixel to
                // the right, below and diagonal are added to the sums only when they lie inside
                // the image.
                if (row % 2 == 0 && col % 2 == 0) {
                    int nextCol = col + 1;
                    if (nextCol < width) {
                        index++;
                        int right = argb[index];
                        red += right >> 16 & 0xff;
                        green += right >> 8 & 0xff;
                        blue += right & 0xff;
                    }
                    int nextRow = row + 1;
                    if (nextRow < height) {
                        int below = argb[nextRow * width + col];
                        red += below >> 16 & 0xff;
                        green += below >> 8 & 0xff;
                        blue += below & 0xff;
                    }
                    if (nextCol < width && nextRow < height) {
                        int diagonal = argb[nextRow * width + col + 1];
                        red += diagonal >> 16 & 0xff;
                        green += diagonal >> 8 & 0xff;
                        blue += diagonal & 0xff;
                    }
                    // The division happens on ints before the float conversion, so each average is
                    // already truncated to a whole number.
                    float avgRed = red / 4;
                    float avgGreen = green / 4;
                    float avgBlue = blue / 4;
                    // V is computed and stored before U, which gives the NV21 byte order. For a
                    // block of pure red, V is (int)127.5 + 128 = 255 and U is (int)-43.095 + 128 =
                    // 85.
                    int v = (int) (-0.081F * avgBlue + (-0.419F * avgGreen + avgRed * 0.5F)) + 128;
                    int u = (int) (avgBlue * 0.5F + (avgGreen * -0.331F + avgRed * -0.169F)) + 128;
                    if (v < 0) {
                        v = 0;
                    } else if (v > 255) {
                        v = 255;
                    }
                    if (u < 0) {
                        u = 0;
                    } else if (u > 255) {
                        u = 255;
                    }
                    // Each 2x2 block adds two bytes. A 4x2 image has 8 Y bytes and two blocks, at
                    // columns 0 and 2 of row 0, which fill offsets 8 to 11 of its 12-byte buffer.
                    yuv[uvIndex] = (byte) v;
                    yuv[uvIndex + 1] = (byte) u;
                    uvIndex += 2;
                }
            }
        }
    }

    /**
     * A non-empty value set here before the first macau_landing_slip bitmap recognition makes
     * InitTicketPath use it and skip the asset copy.
     */
    public static void setCardTypePath(String cardTypePath) {
        ICCardUtil.cardTypePath = cardTypePath;
    }

    public static String getCardTypePath() {
        return cardTypePath;
    }

    /**
     * Passes null through and returns other strings unchanged, except that both "304" and "305"
     * start reauthorizeOn304 and are both returned as "304".
     */
    private static String dispatchResult(String raw) {
        if (raw == null) {
            return null;
        }
        if (CODE_REAUTH.equals(raw) || CODE_REAUTH_QUALITY.equals(raw)) {
            reauthorizeOn304();
            return CODE_REAUTH;
        }
        return raw;
    }

    /**
     * 设置质检项，控制质检结果中保留哪些项目。
     * 默认为 {@link #QUALITY_CHECK_ALL}（进行完整质检）。
     *
     * @param options 质检项位掩码，可选值：
     *                <ul>
     *                  <li>{@link #QUALITY_CHECK_NONE}        -- 不进行质检</li>
     *                  <li>{@link #QUALITY_CHECK_LIGHT_SPOT} -- 进行反光质检</li>
     *                  <li>{@link #QUALITY_CHECK_ALL}         -- 进行质检（默认）</li>
     *                </ul>
     */
    public static void setQualityCheckOptions(int options) {
        // No check is made on the value. Any mask other than 31 sends filterQualityResult down its
        // copy path; for example, 63 still copies all five fields because the filter tests only
        // the five known bits.
        sQualityCheckOptions = options;
    }

    public static int getQualityCheckOptions() {
        return sQualityCheckOptions;
    }

    /**
     * Returns -1 while the engine is unavailable; otherwise it returns the native result, obtained
     * under the lock.
     */
    public static int setOpenCatchRaw(int boolopenraw) {
        LogUtils.log(TAG, "setOpenCatchRaw() called with: boolopenraw = ["
                + boolopenraw + "]");
        if (isEngineUnavailable()) {
            return -1;
        }
        synchronized (ENGINE_LOCK) {
            if (isEngineUnavailable()) return -1;
            return sICCardUtil.openCatchRaw(boolopenraw);
        }
    }

    public static void setExpansionCrop(int expansionCrop) {
        ICCardUtil.expansionCrop = expansionCrop;
    }

    public static int getExpansionCrop() {
        return expansionCrop;
    }

    /**
     * initICCardRecognizer fills in a default only when this value is empty, so a path set before
     * init is kept.
     */
    public static void setCropImagePath(String cropImagePath) {
        ICCardUtil.cropImagePath = cropImagePath;
    }

    public static String getCropImagePath() {
        return cropImagePath;
    }

    public static void setPreviewOriginPath(String originImagePath) {
        ICCardUtil.originImagePath = originImagePath;
    }

    public static String getPreviewOriginPath() {
        return originImagePath;
    }

    /**
     * 初始化引擎
     *
     * @param context 传入 ApplicationContext
     */
    public static int initICCardRecognizer(Application context, String modelPath, String appKey) {
        // The context is stored before the upload manager starts and the model is loaded, because
        // setModelPath and InitTicketPath read it. The result of initUpload is ignored, so an
        // upload failure does not block engine init.
        ICCardUtil.context = context;
        initUpload(context);
        if (getCropImagePath().isEmpty()) {
            setCropImagePath(ICCardUtil.context.getFilesDir().getAbsolutePath() + File.separator + "cropImage.jpg");
        }
        synchronized (ENGINE_LOCK) {
            // Clears any leftover releasing flag. Only a native result of 0 makes the engine
            // available; any other code keeps every engine call refused.
            sEngineReleasing.set(false);
            int result = sICCardUtil.initRecognizer(context, modelPath, appKey);
            sEngineReleased.set(result != 0);
            return result;
        }
    }

    /**
     * Returns the upload manager's own init result, or false if that call throws a
     * RuntimeException, which is only logged.
     */
    public static boolean initUpload(Context context) {
        try {
            Set<String> keys = UploadManager.RESERVED_KEYS;
            return UploadManagerHolder.uploadManager.initialize(context);
        } catch (RuntimeException ignored) {
            LogUtils.e("UploadManager init failed");
            return false;
        }
    }

    /**
     * The new endpoint replaces the old one even when it is invalid. Under the manager lock,
     * configVersion always goes up, but stateVersion goes up only for a valid config; waiting
     * threads are then woken. An upload is triggered only for a valid config.
     */
    public static void setUploadConfig(String url, int connectTimeout, int readTimeout, String appId, String code) {
        Set<String> keys = UploadManager.RESERVED_KEYS;
        UploadManager uploadManager = UploadManagerHolder.uploadManager;
        HttpsEndpoint config = new HttpsEndpoint(url, connectTimeout, readTimeout, appId, code);
        synchronized (uploadManager.lock) {
            uploadManager.config = config;
            uploadManager.configVersion += 1L;
            if (config.isValid()) {
                uploadManager.stateVersion += 1L;
            }
            uploadManager.lock.notifyAll();
        }
        if (config.isValid()) {
            LogUtils.i("UploadManager config updated");
            uploadManager.triggerUpload();
            return;
        }
        LogUtils.e("UploadManager invalid config: uploadUrl/ocr_appid/ocr_code required");
    }

    /** 开关日志上传；关闭时取消进行中的上传，尚未落盘的任务标记为 EVICTED。 */
    public static void setUploadEnabled(boolean enabled) {
        // Disabling cancels work and triggers nothing. Enabling from the disabled state bumps
        // stateVersion and triggers an upload. Enabling when uploads are already enabled does
        // nothing further.
        Set<String> keys = UploadManager.RESERVED_KEYS;
        UploadManager uploadManager = UploadManagerHolder.uploadManager;
        List pendingTasks = Collections.EMPTY_LIST;
        boolean needTrigger;
        HttpURLConnection activeConnection;
        synchronized (uploadManager.lock) {
            boolean changed = uploadManager.enabled != enabled;
            uploadManager.enabled = enabled;
            needTrigger = true;
            activeConnection = null;
            if (!enabled) {
                // A new generation number and the drained executor queue separate work that was
                // started earlier from work started after this point. The active connection is
                // taken out here but closed only after the lock is released.
                uploadManager.generation.incrementAndGet();
                pendingTasks = uploadManager.drainExecutorQueue();
                activeConnection = uploadManager.connection;
                uploadManager.connection = null;
                Future retryFuture = uploadManager.flushFuture;
                if (retryFuture != null) {
                    // Passing false cancels the scheduled flush without interrupting a flush that
                    // is already running.
                    retryFuture.cancel(false);
                    uploadManager.flushFuture = null;
                }
                // Setting the next flush time to Long.MAX_VALUE means no deadline comparison can
                // come due while uploads are disabled.
                uploadManager.nextFlushTime = Long.MAX_VALUE;
                uploadManager.stateVersion += 1L;
                uploadManager.lock.notifyAll();
                needTrigger = false;
            } else if (changed) {
                uploadManager.stateVersion += 1L;
            } else {
                needTrigger = false;
            }
        }
        // Only drained EnqueueTask items carry an event, and each is logged as EVICTED with its
        // retry count. Any other drained runnable is dropped without a log entry.
        for (Runnable runnable : (List<Runnable>) pendingTasks) {
            if (runnable instanceof EnqueueTask) {
                UploadEvent event = ((EnqueueTask) runnable).event;
                UploadManager.logResult(UploadStatus.EVICTED, event.ocr_eventId, -1, Integer.MIN_VALUE,
                        String.valueOf(event.ocr_retryCount), 0L, "UPLOAD_DISABLED_BEFORE_PERSIST");
            }
        }
        // The disconnect happens after the synchronized block, so the manager lock is not held
        // while the connection closes. A RuntimeException from disconnect is only logged.
        if (activeConnection != null) {
            try {
                activeConnection.disconnect();
            } catch (RuntimeException ignored) {
                LogUtils.w("UploadManager active upload cancellation failed");
            }
        }
        if (needTrigger) {
            uploadManager.triggerUpload();
        }
    }

    /**
     * Returns null instead of throwing when the manager's snapshot fails, so callers can go on
     * with no parameters.
     */
    private static Map<String, String> snapshotUploadParams(Map<String, String> params) {
        try {
            return UploadManager.snapshotParams(params);
        } catch (RuntimeException ignored) {
            LogUtils.e("upload params snapshot failed");
            return null;
        }
    }

    /**
     * Returns the new event id only when an event was created and accepted by enqueue. It returns
     * null when either step fails or any RuntimeException occurs, so a null result means nothing
     * was queued.
     */
    public static String uploadData(String url, long captureTimeMs, Map<String, String> params) {
        try {
            Set<String> keys = UploadManager.RESERVED_KEYS;
            UploadManager uploadManager = UploadManagerHolder.uploadManager;
            Map<String, String> safeParams = snapshotUploadParams(params);
            PendingEvent event = uploadManager.createEvent(url, captureTimeMs, UploadManager.snapshotParams(safeParams));
            return event != null && uploadManager.enqueue(event)
                    ? event.event.ocr_eventId
                    : null;
        } catch (RuntimeException ignored) {
            LogUtils.e("uploadData failed");
            return null;
        }
    }

    /**
     * 授权缓存开启时，用已保存的 context / appKey / modelPath 重新授权，
     * 并按授权结果更新引擎可用状态。异常只记录日志。
     */
    private static void reauthorizeOn304() {
        // Returns without doing anything when the authorization cache is off or a release is in
        // progress. forceRefresh stays true only for this attempt and is reset in finally, even
        // when validation throws.
        synchronized (ENGINE_LOCK) {
            if (!AuthorizationState.cacheEnabled || sEngineReleasing.get()) {
                return;
            }
            AuthorizationState.forceRefresh = true;
            try {
                Context authContext = AuthorizationManager2.appContext;
                String appKey = AuthorizationManager2.secretKey;
                String modelPath = AuthorizationManager2.authKey;
                // A missing context or key throws here. The exception is caught below and only
                // logged, so the engine state stays as it was.
                if (authContext == null) {
                    throw new RuntimeException("context cannot be null, please specify one");
                }
                if (TextUtils.isEmpty(modelPath)) {
                    throw new RuntimeException("modelPath cannot be null, please specify one");
                }
                if (TextUtils.isEmpty(appKey)) {
                    throw new RuntimeException("appKey cannot be null, please specify one");
                }
                AuthorizationManager2.appContext = authContext.getApplicationContext();
                AuthorizationManager2.secretKey = appKey;
                AuthorizationManager2.authKey = modelPath;
                // The values stored in AuthorizationManager2 are reused for this init. Clearing
                // sLastInitedModel forces the next recognition to reload its model, and a nonzero
                // result makes the engine unavailable.
                int result = AuthorizationManager2.instance.initialize(authContext, appKey, modelPath);
                sLastInitedModel = null;
                sEngineReleased.set(result != 0);
            } catch (Exception e) {
                LogUtils.log("ICCardUtil", e);
            } finally {
                AuthorizationState.forceRefresh = false;
            }
        }
    }

    /**
     * 引擎已释放或正在释放时返回 true
     */
    private static boolean isEngineUnavailable() {
        // Read without the lock for a quick early exit; every caller checks again inside
        // ENGINE_LOCK because a release could start between the two checks.
        return sEngineReleased.get() || sEngineReleasing.get();
    }

    /**
     * 同步识别
     *
     * @param img       有效证件区域 YUV图像
     * @param fwidth    YUV图像宽度
     * @param fheight   YUV图像高度
     * @param modelPath 模型路径
     * @return 识别结果 JsonString
     */
    public static String recognizeCardYUV(byte[] img, int fwidth, int fheight, String modelPath) {
        // The model is chosen before the availability check, and setModelPath does its own check.
        // A "304" result starts reauthorization, but the raw string is still returned, so callers
        // must recognize it themselves.
        setModelPath(modelPath);
        if (isEngineUnavailable()) {
            return null;
        }
        String result;
        synchronized (ENGINE_LOCK) {
            if (isEngineUnavailable()) return null;
            result = sICCardUtil.RecognizeCardYUV(img, fwidth, fheight, modelPath, QUALITY_CHECK_NONE);
        }
        if (CODE_REAUTH.equals(result)) {
            reauthorizeOn304();
        }
        return result;
    }

    /**
     * 同步识别并进行质检
     *
     * @param img       有效证件区域 YUV图像
     * @param fwidth    YUV图像宽度
     * @param fheight   YUV图像高度
     * @param modelPath 模型路径
     * @return 识别结果 JsonString
     */
    public static String recognizeCardYUVAndQualityInspect(byte[] img, int fwidth, int fheight, String modelPath) {
        setModelPath(modelPath);
        if (isEngineUnavailable()) {
            return null;
        }
        String result;
        synchronized (ENGINE_LOCK) {
            if (isEngineUnavailable()) return null;
            // Passes 1 as the native quality flag, where the plain variant passes
            // QUALITY_CHECK_NONE (0); the shown code never passes the sQualityCheckOptions mask
            // here.
            result = sICCardUtil.RecognizeCardYUV(img, fwidth, fheight, modelPath, 1);
        }
        if (CODE_REAUTH.equals(result)) {
            reauthorizeOn304();
        }
        return result;
    }

    /**
     * 识别证照图片，结果通过回调返回
     *
     * @param imagePath 待识别的图片绝对路径
     * @param listener  识别状态回调
     */
    public static void recognizeCard(String imagePath, String modelPath, final IRecogStatusListener listener) {
        // setModelPath runs even when the listener is null; in that case the method returns
        // without recognizing and without any callback.
        setModelPath(modelPath);
        if (listener == null) return;
        if (isEngineUnavailable()) {
            listener.onRecognizeError(306);
            return;
        }
        String rawResult;
        synchronized (ENGINE_LOCK) {
            if (isEngineUnavailable()) {
                listener.onRecognizeError(306);
                return;
            }
            rawResult = sICCardUtil.RecognizeCard(imagePath, modelPath, QUALITY_CHECK_NONE);
        }
        // Passing false means a raw "305" is reported to the listener as error 304.
        dispatchResult(rawResult, listener, false);
    }

    /**
     * 识别证照图片并进行质检，结果通过回调返回
     *
     * @param imagePath 待识别的图片绝对路径
     * @param listener  识别状态回调
     */
    public static void recognizeCardAndQualityInspect(String imagePath, String modelPath, final IRecogStatusListener listener) {
        setModelPath(modelPath);
        if (listener == null) return;
        if (isEngineUnavailable()) {
            listener.onRecognizeError(306);
            return;
        }
        String rawResult;
        synchronized (ENGINE_LOCK) {
            if (isEngineUnavailable()) {
                listener.onRecognizeError(306);
                return;
            }
            rawResult = sICCardUtil.RecognizeCard(imagePath, modelPath, 1);
        }
        // Passing true means a raw "305" is reported as error 305, while "304" is still reported
        // as 304.
        dispatchResult(rawResult, listener, true);
    }

    /**
     * 识别内存中的证照图片，结果通过回调返回
     *
     * @param bmp            待识别的 Bitmap
     * @param modelPath      模型路径
     * @param statusListener 识别状态回调
     */
    public static void recognizeCardBmp(Bitmap bmp, String modelPath, final IRecogStatusListener statusListener) {
        setModelPath(modelPath);
        if (statusListener == null) return;
        if (isEngineUnavailable()) {
            statusListener.onRecognizeError(306);
            return;
        }
        // Only the bitmap variants call this, and it returns at once for every card type except
        // macau_landing_slip.
        InitTicketPath(modelPath);
        String rawResult;
        synchronized (ENGINE_LOCK) {
            if (isEngineUnavailable()) {
                statusListener.onRecognizeError(306);
                return;
            }
            rawResult = sICCardUtil.RecognizeCardBmp(bmp, modelPath, QUALITY_CHECK_NONE);
        }
        dispatchResult(rawResult, statusListener, false);
    }

    /**
     * 识别内存中的证照图片并进行质检，结果通过回调返回
     *
     * @param bmp       待识别的 Bitmap
     * @param modelPath 模型路径
     * @param listener  识别状态回调
     */
    public static void recognizeCardBmpAndQualityInspect(Bitmap bmp, String modelPath, final IRecogStatusListener listener) {
        setModelPath(modelPath);
        if (listener == null) return;
        if (isEngineUnavailable()) {
            listener.onRecognizeError(306);
            return;
        }
        InitTicketPath(modelPath);
        String rawResult;
        synchronized (ENGINE_LOCK) {
            if (isEngineUnavailable()) {
                listener.onRecognizeError(306);
                return;
            }
            rawResult = sICCardUtil.RecognizeCardBmp(bmp, modelPath, 1);
        }
        dispatchResult(rawResult, listener, true);
    }

    public static void recognizeCardBmpWithUpload(final Bitmap bmp,
                                                  final String modelPath,
                                                  final Map<String, String> params,
                                                  final IRecogStatusListener listener) {
        // A null listener returns before any snapshot is taken. safeParams may be null if the
        // snapshot failed, and the reporter still wraps the listener. elapsedRealtime is a
        // monotonic clock that keeps counting through sleep.
        if (listener == null) return;
        final Map<String, String> safeParams = snapshotUploadParams(params);
        final long start = SystemClock.elapsedRealtime();
        recognizeCardBmp(bmp, modelPath,
                new RecogUploadReporter(listener, start, modelPath, safeParams));
    }

    /**
     * 识别证照图片，识别结果经包装后的回调返回并用于上报；params 会先做快照。
     */
    public static void recognizeCardWithUpload(final String imagePath,
                                                final String modelPath,
                                                final Map<String, String> params,
                                                final IRecogStatusListener listener) {
        if (listener == null) return;
        final Map<String, String> safeParams = snapshotUploadParams(params);
        final long start = SystemClock.elapsedRealtime();
        // Same flow as the bitmap variant, except that the listener is wrapped in
        // RecogUploadListener and the image is read from a path.
        recognizeCard(imagePath, modelPath,
                new RecogUploadListener(listener, start, modelPath, safeParams));
    }

    /**
     * 检测证件在YUV图像中的位置，返回边框坐标
     *
     * @param img     YUV图像数据
     * @param fwidth  YUV图像宽度
     * @param fheight YUV图像高度
     * @return 有效证件区域边框4个点坐标（8个int），若未检测到有效证件，返回null
     */
    public static int[] detectBorder(byte[] img, int fwidth, int fheight) {
        // The output holds four corner points as x,y pairs, eight ints in all. Any negative native
        // result means no card was found and gives null.
        if (isEngineUnavailable()) {
            return null;
        }
        synchronized (ENGINE_LOCK) {
            if (isEngineUnavailable()) return null;
            int[] output = new int[8];
            int result = sICCardUtil.detectBorder(img, fwidth, fheight, output);
            return result >= 0 ? output : null;
        }
    }

    /**
     * 检测证件在JPG图像中的位置，返回边框坐标
     *
     * @param jpgFilePath JPG图像绝对路径
     * @return 有效证件区域边框4个点坐标（8个int），若未检测到有效证件，返回null
     */
    public static int[] detectBorder(String jpgFilePath) {
        if (isEngineUnavailable()) {
            return null;
        }
        synchronized (ENGINE_LOCK) {
            if (isEngineUnavailable()) return null;
            int[] output = new int[8];
            int result = sICCardUtil.detectBorder(jpgFilePath, output);
            return result >= 0 ? output : null;
        }
    }

    /**
     * Returns at once if the engine is already released or being released. The finally block marks
     * the engine released and clears the loaded model even when the native release throws, so a
     * later init always starts from a clean state.
     */
    public static void releaseICCardRecognizer() {
        synchronized (ENGINE_LOCK) {
            if (sEngineReleased.get() || sEngineReleasing.get()) return;
            sEngineReleasing.set(true);
            try {
                sICCardUtil.releaseRecognizer();
            } catch (Exception e) {
                LogUtils.log(TAG, e);
            } finally {
                sLastInitedModel = null;
                sEngineReleasing.set(false);
                sEngineReleased.set(true);
            }
        }
    }

    /**
     * The five thresholds are passed in order to the static native setter; the result is -1 while
     * the engine is unavailable.
     */
    public static int setQualityInspectionThreshold(float fTemper, float fFuzzy, float fScreen, float fCopy, float fTwice) {
        if (isEngineUnavailable()) {
            return -1;
        }
        synchronized (ENGINE_LOCK) {
            if (isEngineUnavailable()) return -1;
            return VpuMoreCardPic.SetQualityInspectionThreshold(fTemper, fFuzzy, fScreen, fCopy, fTwice);
        }
    }

    public static QualityInspectResult qualityInspection(String imagePath) {
        if (isEngineUnavailable()) {
            return null;
        }
        String result;
        synchronized (ENGINE_LOCK) {
            if (isEngineUnavailable()) return null;
            result = sICCardUtil.QualityInspection(imagePath);
        }
        // A null result or "305" gives null. Unlike the recognition paths, "305" here does not
        // start a reauthorization.
        if (result == null || CODE_REAUTH_QUALITY.equals(result)) {
            return null;
        }
        return filterQualityResult(RecognizeJson.parseQualityResult(result));
    }

    public static QualityInspectResult qualityInspectionYUV(byte[] yuvdata, int width, int height) {
        if (isEngineUnavailable()) {
            return null;
        }
        String result;
        synchronized (ENGINE_LOCK) {
            if (isEngineUnavailable()) return null;
            result = sICCardUtil.QualityInspectionYUV(yuvdata, width, height);
        }
        if (CODE_REAUTH_QUALITY.equals(result)) {
            return null;
        }
        return filterQualityResult(RecognizeJson.parseQualityResult(result));
    }

    /**
     * 根据 sQualityCheckOptions 过滤质检结果：只拷贝已启用的项目到新对象。
     * 全选时直接返回原对象，避免不必要的拷贝。
     */
    private static QualityInspectResult filterQualityResult(QualityInspectResult src) {
        // For example, with options LIGHT_SPOT|BLURRY = 3, only the light-spot and blurry values
        // are copied; the other three keep whatever a new QualityInspectResult starts with.
        if (src == null) return null;
        if (sQualityCheckOptions == QUALITY_CHECK_ALL) return src;
        QualityInspectResult out = new QualityInspectResult();
        if ((sQualityCheckOptions & QUALITY_CHECK_LIGHT_SPOT) != 0) {
            out.setlight_spot(src.getlight_spot());
        }
        if ((sQualityCheckOptions & QUALITY_CHECK_BLURRY) != 0) {
            out.setBlurry(src.getBlurry());
        }
        if ((sQualityCheckOptions & QUALITY_CHECK_COPY) != 0) {
            out.setPhotocopy(src.getPhotocopy());
        }
        if ((sQualityCheckOptions & QUALITY_CHECK_RESHOT) != 0) {
            out.setscreen_remark(src.getscreen_remark());
        }
        if ((sQualityCheckOptions & QUALITY_CHECK_INTEGRITY) != 0) {
            out.setun_integrity(src.getun_integrity());
        }
        return out;
    }

    /**
     * Returns -1 both when the engine is unavailable and when the native call throws; the
     * exception is only logged.
     */
    public static int setQualityModelPath(String strDir) {
        try {
            synchronized (ENGINE_LOCK) {
                if (isEngineUnavailable()) return -1;
                return VpuMoreCardPic.SetQualityModelPath(strDir);
            }
        } catch (Exception e) {
            LogUtils.log(TAG, e);
            return -1;
        }
    }

    /**
     * 裁剪图片
     *
     * @param imagePath     待裁剪的图片绝对路径
     * @param trimImagePath 裁剪后图片的保存路径
     * @return native 返回码，引擎不可用时返回 -1
     */
    public static int trimImageS(String imagePath, String trimImagePath, int qualityFilter) {
        // qualityFilter is passed to the native trim as it is; the two-argument overload passes
        // QUALITY_CHECK_NONE.
        if (isEngineUnavailable()) {
            return -1;
        }
        synchronized (ENGINE_LOCK) {
            if (isEngineUnavailable()) return -1;
            return sICCardUtil.trimImage(imagePath, trimImagePath, qualityFilter);
        }
    }

    public static int trimImageS(String imagePath, String trimImagePath) {
        if (isEngineUnavailable()) {
            return -1;
        }
        synchronized (ENGINE_LOCK) {
            if (isEngineUnavailable()) return -1;
            return sICCardUtil.trimImage(imagePath, trimImagePath, QUALITY_CHECK_NONE);
        }
    }

    /**
     * 校验证件人像面，但不识别
     *
     * @param cardType  证件类型（例如"guang_da_bank_household_register"）
     * @param modelPath 卡证识别数据源
     * @param imagePath 图片路径
     * @return -2 不是人像面
    -3 不是证件照
    -4 有滤镜
    -5 有复印件
    0  其他不是上述情况
    -1 引擎不可用
     */
    public static int checkCardFace(String cardType,String modelPath, String imagePath) {
        if (isEngineUnavailable()) {
            return -1;
        }
        synchronized (ENGINE_LOCK) {
            if (isEngineUnavailable()) return -1;
            // Calls the static check on the base class, still under the lock, so it cannot overlap
            // a release or a model switch.
            return ISBaseSDK.checkCardFace(cardType,modelPath,imagePath);
        }
    }
    public static int saveYUVtoFile(byte[] data,int fWidth, int fHeight, String path){
        if (isEngineUnavailable()) {
            return -1;
        }
        synchronized (ENGINE_LOCK) {
            if (isEngineUnavailable()) return -1;
            // Returns -1 while the engine is unavailable; otherwise it returns the native result
            // for writing the YUV data to the given path.
            return sICCardUtil.SaveYUVtoFile(data,fWidth,fHeight,path);
        }
    }

    public static boolean clearUploadQueue() {
        try {
            Set<String> keys = UploadManager.RESERVED_KEYS;
            // Returns the manager's result, or false if clearing throws a RuntimeException.
            return UploadManagerHolder.uploadManager.clearQueue();
        } catch (RuntimeException ignored) {
            LogUtils.e("clearUploadQueue failed");
            return false;
        }
    }

    /**
     * 识别图片，回调方式当识别完成或者出错后以回调的方式返回该识别结果
     *
     * @param img       有效证件区域 YUV图像
     * @param fwidth    YUV图像宽度
     * @param fheight   YUV图像高度
     * @param modelPath 模型地址
     * @param listener  识别状态回调
     */
    public static void recognizeCardYUV(byte[] img, int fwidth, int fheight, String modelPath, final IRecogStatusListener listener) {
        setModelPath(modelPath);
        if (listener == null) {
            return;
        }
        if (isEngineUnavailable()) {
            listener.onRecognizeError(306);
            return;
        }
        String rawResult;
        synchronized (ENGINE_LOCK) {
            if (isEngineUnavailable()) {
                listener.onRecognizeError(306);
                return;
            }
            rawResult = sICCardUtil.RecognizeCardYUV(img, fwidth, fheight, modelPath, QUALITY_CHECK_NONE);
        }
        // Raw results are handled as in the path variant: null gives 306, and "305" is folded into
        // 304 because quality inspection was not requested.
        dispatchResult(rawResult, listener, false);
    }

    /**
     * 识别图片，回调方式当识别完成或者出错后以回调的方式返回该识别结果
     *
     * @param img       有效证件区域 YUV图像
     * @param fwidth    YUV图像宽度
     * @param fheight   YUV图像高度
     * @param modelPath 模型地址
     * @param listener  识别状态回调
     */
    public static void recognizeCardYUVAndQualityInspect(byte[] img, int fwidth, int fheight, String modelPath, final IRecogStatusListener listener) {
        setModelPath(modelPath);
        if (listener == null) {
            return;
        }
        if (isEngineUnavailable()) {
            listener.onRecognizeError(306);
            return;
        }
        String rawResult;
        synchronized (ENGINE_LOCK) {
            if (isEngineUnavailable()) {
                listener.onRecognizeError(306);
                return;
            }
            rawResult = sICCardUtil.RecognizeCardYUV(img, fwidth, fheight, modelPath, 1);
        }
        // Quality was requested, so a raw "305" reaches the listener as error 305.
        dispatchResult(rawResult, listener, true);
    }

    /**
     * 按证件类型加载对应模型；与上次加载的模型相同时不重复初始化。
     */
    private static void setModelPath(String cardType) {
        // The parameter receives the modelPath argument of the recognize methods, used as a card
        // type. Unknown types fall back to DEFAULT_MODEL. For example, calling "bank_card" twice
        // copies and loads kv_bank_card.data once; the second call stops at the name comparison.
        if (context == null) {
            return;
        }
        if (isEngineUnavailable()) {
            return;
        }
        String modelName = CARD_MODEL_MAP.get(cardType);
        if (modelName == null) {
            modelName = DEFAULT_MODEL;
        }
        boolean isBankCard = "bank_card".equals(cardType);
        String originPath = context.getFilesDir().getAbsoluteFile() + File.separator;
        String modelPath = originPath + modelName;
        synchronized (ENGINE_LOCK) {
            if (isEngineUnavailable()) return;
            if (modelName.equals(sLastInitedModel)) {
                return;
            }
            // The asset is copied again each time the model changes, not only on the first use.
            SDCardUtils.copyAssetsSingleFile(context, originPath, modelName);
            // Bank cards also need the BIN table CSV copied and registered before the engine is
            // initialized with the model.
            if (isBankCard){
                SDCardUtils.copyAssetsSingleFile(context, originPath,CSV_BIN_TABLE);
                String binTablePath = originPath+ CSV_BIN_TABLE;
                sICCardUtil.InitBankCardCsvPath(binTablePath);
            }
            sICCardUtil.InitEngineOCREngine(modelPath);
            sLastInitedModel = modelName;
        }
    }

    /**
     * A null result becomes error 306. For "304" and "305", reauthorization runs before the
     * listener hears the error. Success passes the raw JSON string, with null as the second
     * argument.
     */
    private static void dispatchResult(String rawResult, final IRecogStatusListener listener, boolean requireQuality) {
        if (rawResult == null) {
            listener.onRecognizeError(306);
            return;
        }
        if (CODE_REAUTH.equals(rawResult) || CODE_REAUTH_QUALITY.equals(rawResult)) {
            reauthorizeOn304();
            if (requireQuality && CODE_REAUTH_QUALITY.equals(rawResult)) {
                listener.onRecognizeError(305);
                return;
            }
            listener.onRecognizeError(304);
            return;
        }
        listener.onRecognizeSuccess(rawResult, null);
    }

}
