/*
 * Listener on the insurance content layout. A checkbox change recomputes the selection, the view
 * and the price, and a help tap opens the given url as an "interPage" jump carrying the given
 * title.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process;

import com.zalnolia.melrefen.common.DeepLinkUtil;
import com.zalnolia.melrefen.view.InsuranceContentLayout;

final class TicketBookPocessActivity$34$1 implements InsuranceContentLayout.InsuranceListener {
    final TicketBookPocessActivity$34 outer;

    TicketBookPocessActivity$34$1(TicketBookPocessActivity$34 outer) {
        this.outer = outer;
    }

    @Override
    public final void onCheckChanged(boolean[] flags) {
        "===>>>call onCheckListener, flags = ".concat(String.valueOf(flags));
        // When no insurance remains chosen, the unit price is zeroed first, so the collect, view
        // update and price request that follow start from 0.
        if (!outer.activity.hasChosenInsurance()) {
            outer.activity.insuranceUnitPrice = 0.0D;
        }

        outer.activity.collectInsuranceSelection();
        outer.activity.updateInsuranceView();
        outer.activity.requestInsurancePrice();
    }

    @Override
    public final void onHelpClicked(String title, String url) {
        DeepLinkUtil.actionTypeJump(outer.activity.context, "interPage", title, url);
    }
}
