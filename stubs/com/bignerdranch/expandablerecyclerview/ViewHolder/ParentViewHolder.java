// Stand-in for the bignerdranch expandable RecyclerView library (ParentViewHolder), which no registry
// here serves: a parent row that expands or collapses its children when tapped.
package com.bignerdranch.expandablerecyclerview.ViewHolder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ParentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /** Told when the row is tapped; the adapter expands or collapses the parent. */
    public interface ParentListItemExpandCollapseListener {
        void onParentListItemExpanded(int position);

        void onParentListItemCollapsed(int position);
    }

    private ParentListItemExpandCollapseListener listener;
    private boolean expanded;

    public ParentViewHolder(View itemView) {
        super(itemView);
    }

    public void setMainItemClickToExpand() {
        itemView.setOnClickListener(this);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setParentListItemExpandCollapseListener(ParentListItemExpandCollapseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (expanded) {
            expanded = false;
            listener.onParentListItemCollapsed(getAdapterPosition());
        } else {
            expanded = true;
            listener.onParentListItemExpanded(getAdapterPosition());
        }
    }
}
