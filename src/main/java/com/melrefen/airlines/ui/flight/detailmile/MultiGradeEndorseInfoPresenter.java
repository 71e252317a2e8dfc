/*
 * Passes each stage of an endorsement-info repository request to the attached view: start shows
 * loading, success hands over the result, completion hides loading, failure shows the error, and
 * cancel does nothing. The view field is public and may be null, so each callback checks it first
 * and silently drops the event when no view is attached.
 */
package com.melrefen.airlines.ui.flight.detailmile;

import com.melrefen.airlines.data.common.RepoCallback;
import com.melrefen.airlines.repo.response.flightexchange.EndorseInfo;

public class MultiGradeEndorseInfoPresenter implements
            RepoCallback<EndorseInfo> {

        /**
         * presenter对应的视图层对象
         */
        public MultiGradeEndorseInfoView view;


        @Override
        public void onStarted() {
            if (view != null) {
                view.showLoading();
            }
        }

        @Override
        public void onSucceed(EndorseInfo endorseInfo) {
            if (view != null) {
                view.showEndorseInfo(endorseInfo);
            }
        }

        @Override
        public void onCompleted() {
            if (view != null) {
                view.hideLoading();
            }
        }

        @Override
        public void onFailed(Throwable e) {
            if (view != null) {
                view.showError(e);
            }
        }

        @Override
        public void onCanceled() {
        }
}
