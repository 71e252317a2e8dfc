/*
 * A multi-choice RecyclerView that also stores a selection-change listener, an item-click listener
 * and a multi-choice flag, each set through its own setter. Both listener interfaces declare no
 * methods.
 */
package com.zalnolia.melrefen.business.ticket_book.contact.view;

import android.content.Context;
import android.util.AttributeSet;

import com.davidecirillo.multichoicerecyclerview.MultiChoiceRecyclerView;

public class ContactMultiChoiceRecyclerView extends MultiChoiceRecyclerView {
    private OnSelectItemChangeListener onSelectItemChangeListener;
    /**
     * Stays false until setMultiChoiceEnabled is called.
     */
    private boolean multiChoiceEnabled = false;
    private OnItemClickListener onItemClickListener;

    /**
     * The only constructor takes attributes, so the view is built by inflating a layout.
     */
    public ContactMultiChoiceRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectItemChangeListener(
            OnSelectItemChangeListener onSelectItemChangeListener) {
        this.onSelectItemChangeListener = onSelectItemChangeListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setMultiChoiceEnabled(boolean multiChoiceEnabled) {
        this.multiChoiceEnabled = multiChoiceEnabled;
    }

    public interface OnSelectItemChangeListener {
    }

    public interface OnItemClickListener {
    }
}
