package com.zalnolia.melrefen.business.ticket_book.select_airport;

import com.zalnolia.melrefen.base.BaseTitleNavigationActivity;

/** Base of the airport picker: a title-bar screen whose title text the picker sets. */
public abstract class SelectAirportBaseActivity extends BaseTitleNavigationActivity {

    /** Shows the text in the middle of the title bar. */
    protected final void setTitleText(String title) {
        setMiddleTitle(title);
    }

    /** Runs when the screen goes out of sight (pause); subclasses hide their keyboard here. */
    protected void onLeavePage() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        onLeavePage();
    }
}
