/*
 * Declares no members beyond those inherited from MvpView.
 */
package com.melrefen.airlines.domain.book;

import com.zalnolia.hnairlib.mvp_vm.view.MvpView;

public interface BookTicketView extends MvpView {
}
