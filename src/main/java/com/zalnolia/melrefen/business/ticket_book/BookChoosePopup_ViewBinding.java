/*
 * Connects BookChoosePopup to its layout. The constructor looks up each required view in source
 * and assigns it to the popup's package-private fields, then wires the two row views to the
 * popup's click handlers. Each click passes through a debouncing listener and is wrapped in
 * instrumentation enter and exit calls. unbind releases the fields and listeners and can run only
 * once.
 */
package com.zalnolia.melrefen.business.ticket_book;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.view.HrefTextView;

public class BookChoosePopup_ViewBinding implements Unbinder {
    private BookChoosePopup target;

    /**
     * Kept so unbind can detach the listener from the first row view.
     */
    private View firstItemView;

    private View secondItemView;

    public BookChoosePopup_ViewBinding(final BookChoosePopup target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not in the layout, and the quoted text names the
        // field in that error; the AsType variant also checks the view's class.
        target.viewTips = Utils.findRequiredView(source, R.id.view_choose_tips, "field 'viewTips'");
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_book_choose_tips, "field 'tvTips'", HrefTextView.class);
        target.tvFirstLine = Utils.findRequiredViewAsType(source, R.id.tv_first_line, "field 'tvFirstLine'", TextView.class);
        target.tvFirstPrice = Utils.findRequiredViewAsType(source, R.id.tv_first_price, "field 'tvFirstPrice'", TextView.class);
        target.tvSecondLine = Utils.findRequiredViewAsType(source, R.id.tv_second_line, "field 'tvSecondLine'", TextView.class);
        target.tvSecondPrice = Utils.findRequiredViewAsType(source, R.id.tv_second_price, "field 'tvSecondPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.firstItem, "method 'onFirstLineClicked'");
        firstItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_view) {
                // Enter and exit calls bracket the handler call so the instrumentation sees the
                // whole click.
                NBSActionInstrumentation.onClickEventEnter(p_view, this);
                target.onFirstLineClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.secondItem, "method 'onSecondLineClicked'");
        secondItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_view) {
                NBSActionInstrumentation.onClickEventEnter(p_view, this);
                target.onSecondLineClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        BookChoosePopup target = this.target;
        // The target is cleared on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewTips = null;
        target.tvTips = null;
        target.tvFirstLine = null;
        target.tvFirstPrice = null;
        target.tvSecondLine = null;
        target.tvSecondPrice = null;

        // Listeners are removed so the row views stop holding references back to the popup.
        firstItemView.setOnClickListener(null);
        firstItemView = null;
        secondItemView.setOnClickListener(null);
        secondItemView = null;
    }
}
