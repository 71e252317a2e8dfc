package com.melrefen.airlines.h5.host;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrefen.airlines.h5.bridge.H5Host;
import com.melrefen.airlines.toolbar.MelrefenToolbar;

import kotlinx.coroutines.CoroutineScope;

/**
 * The page a plugin of the older plugin set runs in: an {@link H5Host} that also hands out its
 * toolbar, closes the page with a result, passes a page's result to whoever opened it, and tells
 * listeners when the page becomes visible or hidden.
 */
public interface PluginHost extends H5Host {

    /** Visibility events of the page (same calls as {@link H5Host.OnVisibleListener}). */
    interface SdkSwitches extends H5Host.OnVisibleListener {
    }

    @NonNull
    @Override
    Context getContext();

    /** The page's coroutine scope (the same as {@link #getH5Scope()}). */
    @NonNull
    CoroutineScope getScope();

    @NonNull
    MelrefenToolbar getToolbar();

    /** Closes the page, handing {@code result} (may be null) back to the opener. */
    void finishPage(@Nullable Bundle result);

    /** Delivers a result the page produced ("h5_result_code", "h5_result_event", ...). */
    void onH5Result(@Nullable Bundle result);

    /** Registers (or re-registers) the listener for the page's visibility. */
    void addListener(@Nullable SdkSwitches listener);
}
