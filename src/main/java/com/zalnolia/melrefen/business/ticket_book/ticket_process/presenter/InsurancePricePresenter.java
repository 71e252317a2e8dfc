package com.zalnolia.melrefen.business.ticket_book.ticket_process.presenter;

import com.zalnolia.hnairlib.storage.AppDirectory;

import java.io.File;

/**
 * Where the insurance tip images live: the main screen saves the CMS pictures there (domestic and
 * international), the insurance tip dialog of the booking screen shows them.
 */
public final class InsurancePricePresenter {
    /** Picture of the domestic insurance tip. */
    public static final String chinaPicPath = AppDirectory.getRootPath() + File.separator + "insurance"
            + File.separator + "insurance_tip_china.png";
    /** Picture of the international insurance tip. */
    public static final String internationPicPath = AppDirectory.getRootPath() + File.separator + "insurance"
            + File.separator + "insurance_tip_international.png";

    private InsurancePricePresenter() {
    }
}
