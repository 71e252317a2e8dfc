// Stand-in for com.davidecirillo.multichoicerecyclerview.MultiChoiceRecyclerView (MultiChoiceRecyclerView
// library, not served by Maven Central): a plain RecyclerView with the constructor the app calls.
package com.davidecirillo.multichoicerecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class MultiChoiceRecyclerView extends RecyclerView {

    public MultiChoiceRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
