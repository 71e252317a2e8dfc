/*
 * Runnable that, when run, calls SelectCountryActivity.refreshCountryList on the activity instance
 * captured at construction.
 */
package com.zalnolia.melrefen.business.ticket_book.select_country;

final class SelectCountryActivity$1 implements Runnable
{
    final SelectCountryActivity this$0;

    SelectCountryActivity$1(SelectCountryActivity selectcountryactivity)
    {
        this$0 = selectcountryactivity;
    }

    @Override
    public final void run()
    {
        SelectCountryActivity.refreshCountryList(this$0);
    }
}
