// Stand-in for the bignerdranch expandable RecyclerView library (ExpandableRecyclerAdapter), which no
// registry here serves: a RecyclerView adapter over parent rows (ParentListItem) whose child rows show
// while the parent is expanded. Only the members the app uses.
package com.bignerdranch.expandablerecyclerview;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class ExpandableRecyclerAdapter<PVH extends ParentViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ParentViewHolder.ParentListItemExpandCollapseListener {

    private static final String EXPANDED_STATE_MAP = "ExpandableRecyclerAdapter.ExpandedStateMap";
    private static final int TYPE_PARENT = 0;
    private static final int TYPE_CHILD = 1;

    /** Told the parent index (in the parent list) of each expand and collapse. */
    public interface ExpandCollapseListener {
        void onListItemExpanded(int position);

        void onListItemCollapsed(int position);
    }

    private final List<? extends ParentListItem> parentItemList;
    private final boolean[] expanded;
    private ExpandCollapseListener expandCollapseListener;

    public ExpandableRecyclerAdapter(List<? extends ParentListItem> parentItemList) {
        this.parentItemList = parentItemList == null ? new ArrayList<ParentListItem>() : parentItemList;
        this.expanded = new boolean[this.parentItemList.size()];
        for (int i = 0; i < expanded.length; i++) {
            ParentListItem item = this.parentItemList.get(i);
            expanded[i] = item != null && item.isInitiallyExpanded();
        }
    }

    public abstract PVH onCreateParentViewHolder(ViewGroup parentViewGroup);

    public abstract CVH onCreateChildViewHolder(ViewGroup childViewGroup);

    public abstract void onBindParentViewHolder(PVH parentViewHolder, int position, ParentListItem parentListItem);

    public abstract void onBindChildViewHolder(CVH childViewHolder, int position, Object childListItem);

    public List<? extends ParentListItem> getParentItemList() {
        return parentItemList;
    }

    public void setExpandCollapseListener(ExpandCollapseListener listener) {
        expandCollapseListener = listener;
    }

    private int childCount(int parentIndex) {
        ParentListItem item = parentItemList.get(parentIndex);
        List<?> children = item == null ? null : item.getChildItemList();
        return children == null ? 0 : children.size();
    }

    /** Adapter position of the parent with this index in the parent list. */
    public int getParentAdapterPosition(int parentIndex) {
        int position = 0;
        for (int i = 0; i < parentIndex && i < parentItemList.size(); i++) {
            position += 1 + (expanded[i] ? childCount(i) : 0);
        }
        return position;
    }

    /** {parent index, child index or -1} of an adapter position. */
    private int[] locate(int adapterPosition) {
        int position = 0;
        for (int i = 0; i < parentItemList.size(); i++) {
            if (position == adapterPosition) {
                return new int[] {i, -1};
            }
            position++;
            if (expanded[i]) {
                int n = childCount(i);
                if (adapterPosition < position + n) {
                    return new int[] {i, adapterPosition - position};
                }
                position += n;
            }
        }
        return new int[] {-1, -1};
    }

    @Override
    public int getItemCount() {
        return getParentAdapterPosition(parentItemList.size());
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_PARENT : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_PARENT) {
            PVH holder = onCreateParentViewHolder(viewGroup);
            holder.setParentListItemExpandCollapseListener(this);
            return holder;
        }
        return onCreateChildViewHolder(viewGroup);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        if (at[1] < 0) {
            PVH parentHolder = (PVH) holder;
            parentHolder.setExpanded(expanded[at[0]]);
            onBindParentViewHolder(parentHolder, at[0], parentItemList.get(at[0]));
        } else {
            onBindChildViewHolder((CVH) holder, at[1], parentItemList.get(at[0]).getChildItemList().get(at[1]));
        }
    }

    @Override
    public void onParentListItemExpanded(int adapterPosition) {
        int parentIndex = locate(adapterPosition)[0];
        if (parentIndex >= 0) {
            expandParent(parentIndex);
        }
    }

    @Override
    public void onParentListItemCollapsed(int adapterPosition) {
        int parentIndex = locate(adapterPosition)[0];
        if (parentIndex >= 0) {
            collapseParent(parentIndex);
        }
    }

    public void expandParent(int parentIndex) {
        if (parentIndex < 0 || parentIndex >= expanded.length || expanded[parentIndex]) {
            return;
        }
        expanded[parentIndex] = true;
        notifyItemRangeInserted(getParentAdapterPosition(parentIndex) + 1, childCount(parentIndex));
        if (expandCollapseListener != null) {
            expandCollapseListener.onListItemExpanded(parentIndex);
        }
    }

    public void collapseParent(int parentIndex) {
        if (parentIndex < 0 || parentIndex >= expanded.length || !expanded[parentIndex]) {
            return;
        }
        expanded[parentIndex] = false;
        notifyItemRangeRemoved(getParentAdapterPosition(parentIndex) + 1, childCount(parentIndex));
        if (expandCollapseListener != null) {
            expandCollapseListener.onListItemCollapsed(parentIndex);
        }
    }

    public void onSaveInstanceState(Bundle savedInstanceStateBundle) {
        if (savedInstanceStateBundle != null) {
            savedInstanceStateBundle.putBooleanArray(EXPANDED_STATE_MAP, expanded.clone());
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceStateBundle) {
        if (savedInstanceStateBundle == null) {
            return;
        }
        boolean[] saved = savedInstanceStateBundle.getBooleanArray(EXPANDED_STATE_MAP);
        if (saved == null || saved.length != expanded.length) {
            return;
        }
        System.arraycopy(saved, 0, expanded, 0, saved.length);
        notifyDataSetChanged();
    }
}
