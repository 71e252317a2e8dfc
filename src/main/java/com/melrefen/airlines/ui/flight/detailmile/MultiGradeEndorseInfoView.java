/*
 * Declares the screen actions the endorsement-info presenter drives: turning the loading indicator
 * on and off, showing an error, and showing the returned endorsement info.
 */
package com.melrefen.airlines.ui.flight.detailmile;

import com.melrefen.airlines.repo.response.flightexchange.EndorseInfo;
import com.zalnolia.hnairlib.mvp_vm.view.MvpView;

public interface MultiGradeEndorseInfoView extends MvpView {
        /**
         * 显示正在加载
         */
        void showLoading();
        /**
         * 关闭加载
         */
        void hideLoading();
        /**
         * 显示错误信息
         */
        void showError(Throwable error);
        /**
         * 显示返回信息
         */
        void showEndorseInfo(EndorseInfo endorseInfo);
}
