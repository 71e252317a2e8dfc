package com.melrefen.airlines.business.booking.flight.detail;

/**
 * Section heading in the rights popup (RightPopup): the rights table's name, an optional second
 * line (subTitle) and an optional tag such as the member-exclusive mark. Bound by
 * RightItemTitleViewBinder.
 */
public class TitleItem {
    private final String title;
    private final String subTitle;
    private String tag;

    public TitleItem(String title) {
        this(title, null);
    }

    public TitleItem(String title, String subTitle) {
        this.title = title;
        this.subTitle = subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
