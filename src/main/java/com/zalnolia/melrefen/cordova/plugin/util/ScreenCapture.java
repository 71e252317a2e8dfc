/*
 * Captures screens in two ways: by watching the media store for new images whose path looks like a
 * system screenshot, and by drawing the window, a scroll view, a poster view or a Cordova web view
 * into bitmaps on demand. registerActivityScreenShot must run before any change can be seen, and
 * it stores the context that the observers, the background worker and the dialog all use. That
 * context is later cast to both Activity and BaseActivity. Each media change asks for storage
 * permission; a worker thread then reads the newest image, adds a bottom logo scaled to its width,
 * saves the result under the app root and shows or refreshes one dialog on the UI thread. The
 * static helpers return bitmaps directly or, for web views, write a PNG on a background thread and
 * report its path through OnCaptureListener.
 */
package com.zalnolia.melrefen.cordova.plugin.util;

import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Picture;
import android.graphics.Rect;
import android.media.MediaActionSound;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;

import com.melrefen.airlines.h5.widget.SystemWebView;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseActivity;
import com.melrefen.airlines.common.ScreenShotDialog;
import com.zalnolia.hnairlib.storage.AppDirectory;
import com.zalnolia.hnairlib.helper.ActivityHelper;
import com.zalnolia.hnairlib.helper.BitmapLoader;
import com.zalnolia.hnairlib.helper.BitmapSaver;
import com.zalnolia.hnairlib.utils.ResourceBitmapUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.concurrent.CountDownLatch;

import org.apache.cordova.CordovaWebView;

/**
 * 截屏
 */
public class ScreenCapture {
    //手机截屏,截取image地址的图片
    private static final String[] KEYWORDS = new String[]{"screenshot", "screen_shot", "screen-shot", "screen shot", "screencapture", "screen_capture", "screen-capture", "screen capture", "screencap", "screen_cap", "screen-cap", "screen cap"};
    /**
     * Only the file path column and the time the image was taken are read; the taken time is
     * compared with mTimeCapture so that only fresh screenshots are kept.
     */
    private static final String[] MEDIA_PROJECTIONS = new String[]{MediaStore.Images.ImageColumns.DATA, "datetaken"};
    /**
     * Shared by every caller of takeScreenShot; it is written on the UI thread and read back after
     * the latch, so a capture running at the same time can replace it.
     */
    public static Bitmap latestBitmap;
    private Handler mHandler;
    private HandlerThread mHandlerThread;
    private ContentObserver mInternalObserver;
    private ContentObserver mExternalObserver;
    private Context mContext;
    /**
     * Wall-clock milliseconds of the latest media change, set on the main looper in onChange and
     * read by the worker thread.
     */
    private long mTimeCapture;
    /**
     * Preferred bottom image for the composite; if it cannot be loaded from here, the drawable
     * resource is used instead. It sits in the same screenShot folder the composites are saved to.
     */
    public static final String SCREENSHOT_BUTTOMPIC_PATH = AppDirectory.getRootPath() + File.separator + "screenShot"
            + File.separator + "faq_bottom.png";

    /**
     * Created once and then reused, so repeated screenshots reload the same dialog instead of
     * stacking new ones.
     */
    private ScreenShotDialog mScreenShotDialog;

    /**
     * 每个页面都需要监听截屏图片，统一管理
     */
    public void registerActivityScreenShot(Context context) {
        // Kept for the later queries and the dialog, so it must be an Activity that is also a
        // BaseActivity, given the casts in onChange and in the worker.
        this.mContext = context;
        // Callbacks are posted on the main looper, so onChange and its permission request run on
        // the UI thread.
        mHandler = new Handler(mContext.getMainLooper());
        mInternalObserver = new MediaContentObserver(
                MediaStore.Images.Media.INTERNAL_CONTENT_URI, mHandler);
        mExternalObserver = new MediaContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mHandler);
        // With notifyForDescendants true, changes reported on this URI and on item URIs below it
        // arrive.
        mContext.getContentResolver().registerContentObserver(
                MediaStore.Images.Media.INTERNAL_CONTENT_URI, true,
                mInternalObserver);
        mContext.getContentResolver().registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true,
                mExternalObserver);
    }

    /**
     * Needs a context whose resolver holds the registrations; if null is passed, both observers
     * stay registered.
     */
    public void unRegisterActivityScreenShot(Context context) {
        if (context != null) {
            context.getContentResolver().unregisterContentObserver(mInternalObserver);
            context.getContentResolver().unregisterContentObserver(mExternalObserver);
        }
    }

    /**
     * 截屏
     */
    public static Bitmap takeScreenShot(final Activity activity,
                                        final boolean isSound) {
        // View是你需要截图的View
        final View view = activity.getWindow().getDecorView();
        // The drawing cache is needed for view.getDrawingCache inside the block, and it is
        // destroyed there once the copy is made.
        view.setDrawingCacheEnabled(true);

        // Called on the UI thread, this runs the block at once, so latestBitmap is set before the
        // wait. From another thread the latch waits until the block has set latestBitmap.
        final CountDownLatch latch = new CountDownLatch(1);
        activity.runOnUiThread(new Runnable() {
            public void run() {
                view.buildDrawingCache();
                // 获取状态栏高度
                Rect frame = new Rect();
                activity.getWindow().getDecorView()
                        .getWindowVisibleDisplayFrame(frame);
                // frame.top is the status bar height, so the copy starts at that row and is height
                // - top rows tall; e.g. a 1920 display with a 72 pixel bar gives a bitmap 1848
                // high.
                int top = frame.top;
                int width = activity.getWindowManager().getDefaultDisplay()
                        .getWidth();
                int height = activity.getWindowManager().getDefaultDisplay()
                        .getHeight();

                // 去掉状态栏
                latestBitmap = Bitmap.createBitmap(view.getDrawingCache(), 0,
                        top, width, height - top);
                view.destroyDrawingCache();
                if (isSound) {
                    MediaActionSound sound = new MediaActionSound();
                    sound.play(MediaActionSound.SHUTTER_CLICK);
                }
                latch.countDown();
            }
        });

        try {
            // An interrupted wait is ignored, and the current value of latestBitmap is returned.
            latch.await();
        } catch (Exception e) {
        }

        return latestBitmap;
    }

    /**
     * Each change starts a new thread, so a burst of media notifications queries the store once
     * per notification.
     */
    public void handleMediaContentChange(final Uri contentUri) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = null;
                Bitmap bitmap;
                try {
                    // 只读取最后加的图片数据
                    cursor = mContext.getContentResolver().query(
                            contentUri,
                            MEDIA_PROJECTIONS, null, null,
                            MediaStore.Images.ImageColumns.DATE_ADDED
                                    + " desc");
                    // A null cursor means the provider could not be queried, and nothing is shown.
                    if (cursor == null) {
                        return;
                    }
                    // With DATE_ADDED sorted descending, the first row is the newest image.
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor
                                .getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        final long dateTaken = cursor.getLong(cursor
                                .getColumnIndex("datetaken"));
                        String data = cursor.getString(columnIndex);
                        // 关键字匹配
                        for (String keyWork : KEYWORDS) {
                            if (data.toLowerCase().contains(keyWork)) {
                                // Only these four image extensions go on; any other extension ends
                                // the search for this change.
                                if (data.toLowerCase().endsWith(".jpg") || data.toLowerCase().endsWith(".png") || data.toLowerCase().endsWith(".jpeg") || data.toLowerCase().endsWith(".bmp")) {
                                    bitmap = NBSBitmapFactoryInstrumentation.decodeFile(data);
                                    // 图片可能还未写完,等待后重新解析,最多重试10次
                                    int count = 0;
                                    // Decodes up to 10 more times, 200 ms apart, about two seconds
                                    // in all, while the screenshot file may still be partly
                                    // written.
                                    while (bitmap == null) {
                                        count++;
                                        if (count > 10)
                                            break;
                                        Thread.sleep(200);
                                        bitmap = NBSBitmapFactoryInstrumentation.decodeFile(data);
                                        String _bitmap = bitmap + " 截图 " + count;
                                    }

                                    // 只处理刚发生的截图
                                    if (mTimeCapture - dateTaken < 5000) {
                                        Bitmap mBitmap = BitmapLoader.loadBitmap(SCREENSHOT_BUTTOMPIC_PATH);
                                        if (mBitmap == null) {
                                            mBitmap = ResourceBitmapUtil.loadResourceBitmap(R.drawable.faq_bottom_logo);
                                        }
                                        // 计算缩放比例
                                        float sx = (float) (bitmap.getWidth()) / mBitmap.getWidth();
                                        int _buttomWidth = mBitmap.getWidth();
                                        int _bottomHeight = mBitmap.getHeight();
                                        // The logo keeps its aspect ratio at the screenshot's
                                        // width, e.g. 1080 wide gives 1080 * 120 / 720 = 180 high,
                                        // so sx = 1.5 and _sy = 180 / 120 = 1.5.
                                        int _bottomSuitHigth = Math.round(bitmap.getWidth()
                                                * (float) mBitmap.getHeight() / mBitmap.getWidth());
                                        float _sy = (float) _bottomSuitHigth / mBitmap.getHeight();

                                        Matrix matrix = new Matrix();
                                        matrix.postScale(sx, _sy);
                                        Bitmap bottomBitmap = Bitmap.createBitmap(mBitmap, 0, 0,
                                                _buttomWidth, _bottomHeight, matrix, true);
                                        // 进行合成的截屏图
                                        Bitmap _bitmap = null;
                                        // The logo is drawn from this row, directly below the
                                        // screenshot.
                                        int move = bitmap.getHeight();
                                        if (bitmap != null) {
                                            // The canvas height is the screenshot height plus the
                                            // scaled logo height, e.g. 1920 + 180 = 2100 for a
                                            // 1080 wide image.
                                            _bitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight() + bottomBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                                            Canvas canvas = new Canvas(_bitmap);
                                            canvas.drawBitmap(bitmap, 0, 0, null);
                                            canvas.drawBitmap(bottomBitmap, 0, move, null);
                                        }

                                        // 临时储存地址
                                        String path = AppDirectory.getRootPath() + File.separator + "screenShot";
                                        // Keeps the system file name, so a later screenshot with
                                        // the same name overwrites the earlier composite.
                                        String location = data.substring(data.lastIndexOf(File.separator) + 1, data.length());

                                        // 自定义本地目录
                                        File appFile = new File(path);
                                        if (!appFile.exists()) {
                                            appFile.mkdirs();
                                        }
                                        // The composite is saved under the app root, separate from
                                        // the system copy.
                                        final File finalFile = BitmapSaver.saveBitmap(_bitmap, path + File.separator + location);
                                        // The dialog appears only when the saved file exists, and
                                        // the UI work goes back to the main thread because this
                                        // code runs on the worker.
                                        if (finalFile.exists()) {
                                            //待确实截屏后,弹出提示框.
                                            ((Activity)mContext).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ActivityHelper.prepareForCapture(((Activity) mContext));
                                                    // The first composite creates the dialog with both
                                                    // the saved path and the media path; later ones only
                                                    // load the new image.
                                                    if (mScreenShotDialog == null)
                                                        mScreenShotDialog = new ScreenShotDialog(mContext, finalFile.getAbsolutePath(), data);
                                                    else
                                                        mScreenShotDialog.loadScreenshot(finalFile.getAbsolutePath());
                                                    // A hidden dialog is shown, and one already on
                                                    // screen gets the new path loaded.
                                                    if (!mScreenShotDialog.isShowing()) {
                                                        mScreenShotDialog.show();
                                                    } else {
                                                        mScreenShotDialog.loadScreenshot(finalFile.getAbsolutePath());
                                                    }
                                                }
                                            });
                                        }
                                        // Stops after one composite per change.
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
            }
        }).start();
    }

    /**
     * contentObserver,截图处理
     */
    public class MediaContentObserver extends ContentObserver {
        private Uri mContentUri;

        public MediaContentObserver(Uri contentUri, Handler handler) {
            super(handler);
            mContentUri = contentUri;
        }

        /**
         * Each change to either URI, or to an item below it, arrives here; selfChange is not used.
         */
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Taken before the permission request, so the freshness check counts from the
            // notification and not from the grant.
            mTimeCapture = new Date().getTime();
            ((BaseActivity) mContext).applyPermission("SDCARD", new BaseActivity.PermissionCallback() {
                @Override
                public void onAllowPermission() {
                    // Only a granted permission starts the worker, and a denial drops the change.
                    handleMediaContentChange(mContentUri);
                }
                @Override
                public void onDenyPermission() {
                }
            });
        }
    }

    /**
     * Called with the saved PNG path, or with null when no snapshot could be drawn or saving
     * failed.
     */
    public interface OnCaptureListener {
        //截屏后回调,String 为截屏图片的地址
        void onCapture(String path);
    }

    /**
     * scrollview截屏
     */
    public static Bitmap getScrollviewScreenShot(ScrollView scrollView) {
        int h = 0;
        Bitmap bitmap = null;
        // The bitmap height is the sum of the children's heights, so the whole scrollable content
        // is drawn, not just the visible part.
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * 生成海报图: draws the view (a poster laid out off screen or on screen) into a bitmap of its
     * size; a view that was never laid out is measured at its wrap-content size first.
     */
    public static Bitmap createPostView(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // Math.max(1, ...) keeps createBitmap from being given a zero size, which it rejects with
        // an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 截取Cordova|WebView的快照
     */
    public static Bitmap getWebViewSreenShot(CordovaWebView webView) {
        // The cast needs the Cordova view to be this SystemWebView; any other type throws
        // ClassCastException.
        SystemWebView sysWebView = (SystemWebView) webView;
        // 由于WebView是可以滚动的控件，因此要特别注意
        Picture snapShot = sysWebView.getWebView().capturePicture();
        Bitmap bmp = null;
        // capturePicture records the whole page, so the bitmap has the full content size rather
        // than the visible area; a null picture gives a null result.
        if (snapShot != null) {
            bmp = Bitmap.createBitmap(snapShot.getWidth(),
                    snapShot.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            snapShot.draw(canvas);
        }
        return bmp;
    }

    /**
     * WebView的截屏
     */
    public static void h5Capture(final Activity activity,
                                 final String basePath, final boolean isSound,
                                 final OnCaptureListener listener,
                                 CordovaWebView webView) {
        // The snapshot is drawn on the caller's thread, and only the PNG writing moves to a new
        // thread, so the listener is called on that thread.
        final Bitmap bitmap = getWebViewSreenShot(webView);
        if (bitmap == null) {
            if (listener != null)
                listener.onCapture(null);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Naming by elapsed nanoseconds keeps successive captures from colliding in
                    // the same folder.
                    String path = savePic(bitmap, basePath + File.separator
                            + SystemClock.elapsedRealtimeNanos() + ".png");
                    if (listener != null)
                        listener.onCapture(path);

                }
            }).start();
        }
    }

    /**
     * 截取webView的快照
     */
    public static void h5Capture(final Activity activity,
                                 final boolean isSound,
                                 final OnCaptureListener listener,
                                 final CordovaWebView webView) {
        // The snapshot has to be taken on the UI thread, so this overload moves there before
        // building the path and calling the other overload.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                String basePath = AppDirectory.getRootPath() + File.separator
                        + "melrefen";
                h5Capture(activity, basePath, isSound, listener, webView);
            }
        });
    }

    /**
     * @param bitmap   Bitmap to save
     * @param filePath location to save
     * @return file path or null
     */
    public static String savePic(Bitmap bitmap, String filePath) {

        try {
            File f = new File(filePath);
            // Any existing file is deleted and the parent folders are created, so the new PNG
            // replaces earlier content at this path.
            if (f.exists()) {
                f.delete();
            }
            if (!f.exists()) {
                File file = f.getParentFile();
                String fileName = file.getAbsolutePath();
                if (!TextUtils.isEmpty(fileName)) {
                    file = new File(fileName);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                }
                f.createNewFile();
            }
            FileOutputStream fout = new FileOutputStream(filePath);
            // PNG is lossless, so the quality value of 90 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fout);
            fout.flush();
            fout.close();
            return filePath;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached when the file cannot be created or opened; h5Capture passes this null on to its
        // listener.
        return null;
    }
}
