package com.melrefen.airlines.domain.user;

import com.zalnolia.hnairlib.mvp_vm.view.MvpView;

/**
 * Adds no methods to MvpView.
 */
public interface SearchUserMsgView extends MvpView {
}
