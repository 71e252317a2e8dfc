package com.zalnolia.melrefen.business.ticket_book.popup;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.melrefen.airlines.common.CmsDetailPopup;

/**
 * The booking pages' explanation popup: a titled web page (a CMS link) sliding up from the
 * bottom, as {@link CmsDetailPopup} shows it.
 */
public class TicketBookPopup extends CmsDetailPopup {

    public TicketBookPopup(Context context, String title, String url) {
        super(context, title, url);
    }

    /** Makes the popup take focus and close on a tap outside it; call before showing. */
    public void prepare() {
        loadContent();
    }

    /** Gets the popup ready to show: it takes focus and closes on a tap outside it. */
    public void loadContent() {
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /** Sets the alpha of the screen the popup shows over (1 leaves it as it is). */
    public void setWindowAlpha(float alpha) {
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = alpha;
            window.setAttributes(params);
        }
    }

    /**
     * Sizes the page against the dimmed area above it: with ratio r the page takes (r - 1) / r of
     * the height (3 gives two thirds). Ratios of 1 or less leave the layout as it is.
     */
    public void setHeightRatio(float ratio) {
        if (ratio <= 1f || contentLayout == null || shadowView == null) {
            return;
        }
        LinearLayout.LayoutParams content = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        content.weight = ratio - 1f;
        contentLayout.setLayoutParams(content);
        LinearLayout.LayoutParams shadow = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        shadow.weight = 1f;
        shadowView.setLayoutParams(shadow);
    }
}
