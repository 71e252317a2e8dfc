package com.melrefen.airlines.common;

import com.zalnolia.hnairlib.util.LoadingPopup;

/**
 * A screen that owns a loading / prompt popup (BaseAppActivity, BaseAppFragment): callers reach
 * it through {@link #getLoadingManager()}.
 */
public interface ILoadingManager {

    /** The screen's loading popup, created on first use. */
    LoadingPopup getLoadingManager();
}
