/*
 * Records a tab index and a child flag; toString prints, for example, "isChdChecked:true index:2".
 */
package com.melrefen.airlines.ui.flight.bookmile;

public class BookTicketEndorseTabFlag {

    public int tabIndex;
    public boolean childChecked;

    @Override
    public String toString() {
        return "isChdChecked:" + childChecked + " index:" + tabIndex;
    }
}
