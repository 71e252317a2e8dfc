// Stand-in for com.davidecirillo.multichoicerecyclerview.MultiChoiceAdapter (MultiChoiceRecyclerView library, not
// served by Maven Central): a RecyclerView adapter that keeps which positions are selected. In single-click mode
// a tap on a row toggles its selection and binds the row again; leaving the mode clears the selection.
package com.davidecirillo.multichoicerecyclerview;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

public abstract class MultiChoiceAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final LinkedHashSet<Integer> selected = new LinkedHashSet<>();
    private boolean singleClickMode;

    public void setSingleClickMode(boolean singleClickMode) {
        this.singleClickMode = singleClickMode;
        if (!singleClickMode && !selected.isEmpty()) {
            selected.clear();
            notifyDataSetChanged();
        }
    }

    public boolean isSelected(int position) {
        return selected.contains(position);
    }

    public Collection<Integer> getSelectedItemList() {
        return new ArrayList<>(selected);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        holder.itemView.setOnClickListener(v -> {
            int at = holder.getBindingAdapterPosition();
            if (singleClickMode && at != RecyclerView.NO_POSITION) {
                if (!selected.remove(at)) {
                    selected.add(at);
                }
                notifyItemChanged(at);
            }
        });
        super.onBindViewHolder(holder, position, payloads);
    }
}
