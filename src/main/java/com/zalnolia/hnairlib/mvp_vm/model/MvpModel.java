package com.zalnolia.hnairlib.mvp_vm.model;

/**
 * 业务模型
 *
 */
public interface MvpModel {
}
