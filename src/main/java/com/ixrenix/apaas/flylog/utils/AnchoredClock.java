/*
 * Hands out one shared clock: millisecond wall time, and nanosecond time anchored once at class
 * load and then advanced by monotonic elapsed time.
 */
package com.ixrenix.apaas.flylog.utils;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

/**
 * 获取当前时间，使用锚点的方式
 */
public class AnchoredClock {
    public static final AnchoredClock clock = new AnchoredClock();
    private final long beginElapsedTime = SystemClock.elapsedRealtimeNanos();
    private final long beginNS = TimeUnit.MILLISECONDS.toNanos(System.currentTimeMillis());

    private AnchoredClock(){}

    /**
     * 获取毫秒精度的时间戳
     * @return
     */
    public long getNow(){
        return System.currentTimeMillis();
    }

    /**
     * 获取纳秒精度的时间戳
     * @return
     */
    public long getNowNS(){
        // Example: anchored at 1,000 ms (1,000,000,000 ns), 2,500,000 ns of elapsed realtime later
        // this returns 1,002,500,000. Changes to the wall clock after the anchor do not affect
        // this value.
        return beginNS + (SystemClock.elapsedRealtimeNanos() - beginElapsedTime);
    }
}
