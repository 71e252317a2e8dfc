/*
 * Applies the pre-check-in judgement for one JudgePreCheckRequest to FlightFragment's pre-check-in
 * and pre-book banners. onSuccess maps the isPreCheckin flag to the banner's visibility, text and
 * click target, and onFailed hides the banner. onCompleted then reads the visibility those
 * callbacks left and shows the pre-book banner only when the pre-check-in banner is gone and the
 * seat info enables it. Each callback does nothing once the view is dead.
 */
package com.zalnolia.melrefen.main;

import com.melrefen.airlines.repo.request.JudgePreCheckRequest;
import com.melrefen.airlines.repo.response.JudgePreCheckInfo;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.flight.callback.JudgePreCheckCallback;

final class FlightFragment$14 implements JudgePreCheckCallback {
    final FlightFragment fragment;
    /**
     * Kept so the open-state click handler can read orgCode and dstCode when it builds its route.
     */
    final JudgePreCheckRequest request;

    FlightFragment$14(FlightFragment flightFragment, JudgePreCheckRequest judgePreCheckRequest) {
        this.fragment = flightFragment;
        this.request = judgePreCheckRequest;
    }

    @Override
    public final void onSuccess(JudgePreCheckInfo judgePreCheckInfo) {
        if (this.fragment.isViewAlive()) {
            // A null result or null flag leaves the banner exactly as it was.
            if (!(judgePreCheckInfo == null || judgePreCheckInfo.isPreCheckin == null)) {
                String str = judgePreCheckInfo.isPreCheckin;
                // "0" shows the banner with the fixed open text and confirm-page handler, "1"
                // hides it, "2" shows the seat number with a check-in page handler; any other
                // value changes nothing.
                switch (str) {
                    case "0":
                        this.fragment.preCheckinLayout.setVisibility(0);
                        this.fragment.preCheckText.setText(this.fragment.getString(R.string.flight__index__pre_book_open));
                        this.fragment.preCheckinLayout.setOnClickListener(new FlightFragment$14$1(this));
                        return;
                    case "1":
                        this.fragment.preCheckinLayout.setVisibility(8);
                        return;
                    case "2":
                        this.fragment.preCheckinLayout.setVisibility(0);
                        this.fragment.preCheckText.setText(judgePreCheckInfo.seatNo);
                        this.fragment.preCheckinLayout.setOnClickListener(new FlightFragment$14$2(this));
                        return;
                    default:
                        return;
                }
            }
        }
    }

    @Override
    public final void onFailed() {
        if (this.fragment.isViewAlive()) {
            this.fragment.preCheckinLayout.setVisibility(8);
        }
    }

    @Override
    public final void onCompleted() {
        if (this.fragment.isViewAlive()) {
            // Example: with seat info loaded, the pre-check-in banner GONE and isCkMenuShow equal
            // to "1", the pre-book banner shows ckMenuText; if any of the three fails, it is
            // hidden.
            if (this.fragment.tripModel.queryCheckInSeatInfo == null || this.fragment.preCheckinLayout.getVisibility() != 8 || !"1".equals(this.fragment.tripModel.queryCheckInSeatInfo.isCkMenuShow)) {
                this.fragment.preBookLayout.setVisibility(8);
                return;
            }
            this.fragment.preBookLayout.setVisibility(0);
            this.fragment.preBookText.setText(this.fragment.tripModel.queryCheckInSeatInfo.ckMenuText);
        }
    }
}
