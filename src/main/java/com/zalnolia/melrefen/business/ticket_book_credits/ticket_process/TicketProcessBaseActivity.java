package com.zalnolia.melrefen.business.ticket_book_credits.ticket_process;

import com.zalnolia.melrefen.base.BaseTitleNavigationActivity;

/**
 * Base of the booking process screens: a title-bar screen (BaseTitleNavigationActivity) whose
 * helpers, such as showToastGetParamFailed, the process screens use.
 */
public abstract class TicketProcessBaseActivity extends BaseTitleNavigationActivity {
}
