// Stand-in for com.davidecirillo.multichoicerecyclerview.MultiChoiceRecyclerView (MultiChoiceRecyclerView
// library, not served by Maven Central): a plain RecyclerView with the members the app calls. Its rows are laid
// out in a grid of the given column number; with a MultiChoiceAdapter, a tap on a row toggles its selection in
// single-click mode, and the selected positions are read back in the order they were chosen.
package com.davidecirillo.multichoicerecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collection;
import java.util.Collections;

public class MultiChoiceRecyclerView extends RecyclerView {

    private boolean singleClickMode;

    public MultiChoiceRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecyclerColumnNumber(int columns) {
        setLayoutManager(new GridLayoutManager(getContext(), columns));
    }

    /** In single-click mode a tap on a row selects or deselects it; leaving the mode clears the selection. */
    public void setSingleClickMode(boolean singleClickMode) {
        this.singleClickMode = singleClickMode;
        if (getAdapter() instanceof MultiChoiceAdapter) {
            ((MultiChoiceAdapter<?>) getAdapter()).setSingleClickMode(singleClickMode);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof MultiChoiceAdapter) {
            ((MultiChoiceAdapter<?>) adapter).setSingleClickMode(singleClickMode);
        }
    }

    /** The selected positions, in the order they were selected; empty without a MultiChoiceAdapter. */
    public Collection<Integer> getSelectedItemList() {
        if (getAdapter() instanceof MultiChoiceAdapter) {
            return ((MultiChoiceAdapter<?>) getAdapter()).getSelectedItemList();
        }
        return Collections.emptyList();
    }
}
