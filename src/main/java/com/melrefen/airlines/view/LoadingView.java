package com.melrefen.airlines.view;

/** A screen that shows a loading indicator while work for it runs. */
public interface LoadingView {
    void showLoading();

    void hideLoading();
}
