package com.zalnolia.hnairlib.mvp_vm.view;

/**
 * MVP基类
 *
 */
public interface MvpView {
}
