/*
 * Runs a dedicated thread that draws a falling rain of packet and ribbon sprites onto a
 * TextureView's surface. run waits on lock until onSurfaceTextureAvailable publishes a texture,
 * then drawFrames lays out every sprite and loops: clear, advance, draw the visible ones, post,
 * and sleep toward a 10 ms frame. When a frame finds nothing inside the view and extraPacket is
 * null, stopRendering sets stopped and reports onStop to the listener. surfaceTexture is shared
 * with the UI-thread callbacks under lock, and stopped is volatile so a stop from any thread ends
 * both loops.
 */
package com.melrefen.airlines.ui.redpacket.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.os.SystemClock;
import android.view.Surface;
import android.view.TextureView;

import com.zalnolia.hnairlib.utils.ImageUitls;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import wendu.dsbridge.R;

/**
 * 红包雨渲染器
 */
public class RedPacketRender extends Thread implements TextureView.SurfaceTextureListener {
    /**
     * Guards surfaceTexture and is the monitor run waits on until a texture arrives or
     * stopRendering sets stopped.
     */
    public final Object lock = new Object();
    public Resources resources;
    public SurfaceTexture surfaceTexture;
    public Paint paint;
    public Paint outlinePaint;
    /**
     * Keyed by drawable id, filled on demand by loadBitmap and emptied when drawFrames finishes.
     */
    public Map bitmapCache = new ConcurrentHashMap<>();

    public List<RedPacket> packets = new CopyOnWriteArrayList<>();
    public Random random = new Random();
    public int width;
    public int height;
    /**
     * Each index yields one packet and two ribbons, so a layout holds 3 * packetCount sprites.
     */
    public final int packetCount;

    public boolean anyDrawn;
    /**
     * Written by stopRendering on whichever thread calls it and read by the loops in run and
     * drawFrames.
     */
    public volatile boolean stopped;
    public OnStateChangeListener stateListener;

    /**
     * When set, it is drawn every frame at a fixed position and keeps the loop running, even once
     * every listed sprite has left the view.
     */
    public RedPacket extraPacket;

    /**
     * Static, so all renderers share it; drawFrames recomputes it from the icon height at each
     * layout.
     */
    public static int speed = 20;
    public Bitmap icon;

    /**
     * Only prepares paints and the icon; nothing draws until start() runs run on this thread and a
     * surface texture arrives.
     */
    public RedPacketRender(Resources resources, int packetCount) {
        super("TextureViewCanvas Renderer");
        this.resources = resources;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.icon = ImageUitls.createBitmapFromResourceId(R.drawable.red_packet_icon);
        this.packetCount = packetCount;
        this.stopped = false;
    }

    public final void drawFrames() {
        Surface surface;

        // The Surface is built under lock so onSurfaceTextureDestroyed cannot clear the texture
        // between the null check and its use; on null, run loops back and waits again.
        synchronized (lock) {
            SurfaceTexture surfaceTexture = this.surfaceTexture;
            if (surfaceTexture == null) {
                return;
            }
            surface = new Surface(surfaceTexture);
        }

        long now;
        float density;
        long lastDrawTime = 0;
        int maxOffset = 0;
        int maxXOffset = 0;
        int leftX = 0;
        int rightX = 0;
        int orignY = 0;
        packets.clear();
        // Example: an icon 772 px high gives 7720 / 386.1 = 19.99, truncated to 19; a 386 px icon
        // gives 9.
        speed = (int) (10 * icon.getHeight() / 386.09998F);
        int width = icon.getWidth();
        int height = icon.getHeight();
        int width1 = icon.getWidth();
        int height1 = icon.getHeight();
        density = resources.getDisplayMetrics().density;
        // Example: a 1080 px wide view and a 300 px icon give maxOffset 780, leftX 416, rightX 45
        // and maxXOffset 1035.
        maxOffset = this.width - this.icon.getWidth();
        maxXOffset = this.width - this.icon.getWidth() * 35 / 230;

        leftX = maxOffset * 16 / 30;
        rightX = maxOffset * 7 / 120;
        // A sprite is drawn only while its top y lies between minus one icon height and the view
        // height.
        int begin = -icon.getHeight();
        orignY = icon.getHeight() * 7 / 10;
        int height2 = this.height;
        // Clamped at 0 so nextInt always gets a bound of at least 1; with maxOffset 780 and a 300
        // px icon, (780 - 900) / 6 is -20, so the jitter stays 0.
        int maxXOffset3 = Math.max(0, (maxOffset - icon.getWidth() * 3) / 6);

        for (int i = 0; i < packetCount; i++) {
            int xOffset = 0;
            // The first three packets, one per column, get no jitter.
            if (i >= 3) {
                xOffset = random.nextInt(maxXOffset3 * 2 + 1) - maxXOffset3;
            }

            RedPacket packet;
            // i % 3 rotates through three columns, and each step lifts the start y by height/10;
            // with height 2000 and orignY 210, i=0 starts at 210, i=1 at 10, and i=2 at 32 after
            // the extra height/9.
            switch (i % 3) {
                case 0:
                    // 正中间
                    packet = new RedPacket(leftX + xOffset, orignY - height2 * i / 10 + xOffset);
                    break;
                case 1:
                    // 最右侧
                    packet = new RedPacket(maxOffset + xOffset, orignY - height2 * i / 10 + xOffset);
                    break;
                default:
                    // 靠左
                    packet = new RedPacket(rightX + xOffset, orignY - height2 * i / 10 + height2 / 9 + xOffset);
                    break;
            }
            packet.setResId(RedPacketRes.randomPacketIcon());
            packet.setIndex(i);
            packets.add(packet);

            // The two ribbons share their packet's row y, each lifted by a random 0 to 99, with x
            // uniform in [0, maxXOffset).
            int yOffset = orignY - height2 * i / 10;
            int xOffset1 = (int) (maxXOffset * random.nextFloat());
            RedPacket ribbon = new RedPacket(xOffset1, yOffset - random.nextInt(100));
            ribbon.setResId(RedPacketRes.randomRibbonIcon());
            ribbon.setType(2);
            packets.add(ribbon);

            int xOffset2 = (int) (maxXOffset * random.nextFloat());
            ribbon = new RedPacket(xOffset2, yOffset - random.nextInt(100));
            ribbon.setResId(RedPacketRes.randomRibbonIcon());
            ribbon.setType(2);
            packets.add(ribbon);
        }

        while (!stopped) {
            now = System.nanoTime();
            Canvas canvas = null;
            try {
                // A lock failure or a null canvas ends the loop, and the code after it releases
                // the surface.
                canvas = surface.lockCanvas(null);
            } catch (Exception e) {
            }
            if (canvas == null) {
                break;
            }
            long nowTime;
            try {
                if (canvas.getWidth() != this.width || canvas.getHeight() != this.height) {
                }
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                nowTime = System.nanoTime();
                // The first frame moves by speed; later frames scale by elapsed ms, so 16 ms at
                // speed 20 moves 16 * 20 / 10 = 32 px.
                int realy = lastDrawTime == 0 ? speed : Math.round((nowTime - lastDrawTime) / 1000000F * speed / 10);
                boolean anyMove = false;
                for (RedPacket packet : packets) {
                    int y = packet.moveY(realy);
                    // moveX(0) only reads x.
                    int x = packet.moveX(0);
                    if (packet.getType() == 2) {
                        // 彩带在基础速度上再额外下落
                        y = packet.moveY((int) (realy * 0.31F));
                    }
                    // Sprites still waiting above the band do not count as moving, so the rain
                    // ends on the first frame in which none is inside it and extraPacket is null.
                    if (y > begin && y < this.height) {
                        anyMove = true;
                        canvas.drawBitmap(loadBitmap(packet.getResId()), x, y, paint);
                    }
                }
                anyDrawn = anyMove;
                if (extraPacket != null) {
                    int x = extraPacket.moveX(0);
                    int y = extraPacket.moveY(0);
                    canvas.drawBitmap(loadBitmap(extraPacket.getResId()), x, y, paint);

                    anyMove = true;
                }

                // stopRendering sets stopped; the canvas is still posted in finally before the
                // loop exits.
                if (!anyMove) {
                    packets.clear();
                    stopRendering();
                }
            } finally {
                try {
                    // Posting in finally returns every locked canvas even if drawing throws; an
                    // IllegalArgumentException here ends the loop.
                    surface.unlockCanvasAndPost(canvas);
                } catch (IllegalArgumentException e) {
                    e.getMessage();
                    break;
                }
            }
            long gapTime = System.nanoTime() - now;
            // Paces toward a 10 ms frame: a frame that took 4 ms sleeps 6 ms, and a slower one
            // does not sleep.
            long sleepTime = 10 - gapTime / 1000000;
            if (sleepTime > 0) {
                SystemClock.sleep(sleepTime);
            }
            lastDrawTime = nowTime;
        }
        // If the loop ended without stopped, run calls drawFrames again while a texture exists,
        // which rebuilds the whole layout from scratch.
        surface.release();
        packets.clear();
        bitmapCache.clear();
    }

    /**
     * The first request for an id decodes it through ImageUitls and stores it; later requests
     * reuse the cached bitmap.
     */
    public final Bitmap loadBitmap(int id) {
        if (bitmapCache.containsKey(id)) {
            return (Bitmap) bitmapCache.get(id);
        }

        Bitmap bitmap = ImageUitls.createBitmapFromResourceId(id);
        bitmapCache.put(id, bitmap);
        return bitmap;
    }

    /**
     * Called on the render thread when the rain runs out, or through the helper's stop; notify
     * wakes a waiting run, and onStop runs outside the lock on the calling thread.
     */
    public void stopRendering() {
        synchronized (lock) {
            stopped = true;
            lock.notify();
        }
        if (stateListener != null) {
            stateListener.onStop();
        }
    }

    public void setStateChangeListener(OnStateChangeListener listener) {
        stateListener = listener;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The size is stored before the texture is published, so drawFrames sees it once woken.
        this.width = width;
        this.height = height;
        synchronized (lock) {
            this.surfaceTexture = surfaceTexture;
            lock.notify();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        // Only the fields change: the layout stays as built, but the visibility band reads
        // this.height on every frame.
        this.width = width;
        this.height = height;
    }

    /**
     * Returning true lets the TextureView release the texture itself once the renderer has dropped
     * its reference.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        synchronized (lock) {
            this.surfaceTexture = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    /**
     * onStart is reported on this render thread before any waiting begins.
     */
    @Override
    public void run() {
        if (stateListener != null) {
            stateListener.onStart();
        }

        while (!stopped) {
            SurfaceTexture surfaceTexture;
            synchronized (lock) {
                surfaceTexture = this.surfaceTexture;
                // Rechecking in a loop covers wakeups that bring neither a texture nor a stop.
                while (surfaceTexture == null && !stopped) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                    surfaceTexture = this.surfaceTexture;
                }
                if (stopped) {
                    break;
                }
            }

            Objects.toString(surfaceTexture);
            drawFrames();
        }
    }

    public interface OnStateChangeListener {
        void onStart();

        void onStop();
    }
}
