package com.selnotro.common.component.api;

/** A loading indicator a screen can put up. */
public interface LoadingView {
    void show();
}
