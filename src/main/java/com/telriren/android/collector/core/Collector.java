package com.telriren.android.collector.core;

import androidx.annotation.Nullable;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Base interface for all collectors.
 */
public interface Collector {

    @Nullable
    String getSummary();

    @Nullable
    String getDetail();

    @Nullable
    String getLog();

    boolean isEnabled();

    String getType();

    void setExecutor(ThreadPoolExecutor executor);
}
