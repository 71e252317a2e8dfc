/*
 * Empty marker interface for view-model types.
 */
package com.zalnolia.hnairlib.mvp_vm.view_model;

public interface MvpViewModel {
}
