/*
 * Shows a dialog listing occupation tag names flowed across a RecyclerView. The constructor does
 * all the setup: content view, width, close button, layout manager, and a MultiTypeAdapter with
 * one binder. That binder puts each UserTag's name into its row. Each ViewHolder gets its tagName
 * field through ButterKnife when it is created.
 */
package com.melrefen.airlines.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;
import com.melrefen.airlines.data.model.user.UserTag;
import com.zalnolia.hnairlib.component.BaseDialog;

import java.util.List;

import wendu.dsbridge.R;

public class OccupationTagDialog extends BaseDialog {
    private MultiTypeAdapter adapter;

    private RecyclerView occupationList;

    /**
     * tagList is untyped, and only UserTag has a binder registered, so each item should be a
     * UserTag.
     */
    public OccupationTagDialog(Context context, List tagList) {
        super(context, R.style.MelrefenDialogStyle);
        setContentView(createContentView(context));
        //设置弹框宽高
        applyWidthPercent();
        View closeBtn = findViewById(com.zalnolia.melrefen.R.id.closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OccupationTagDialog.this.dismiss();
            }
        });
        occupationList = this.findViewById(com.zalnolia.melrefen.R.id.occupation_recycle);
        FlowLayoutManager manager = new FlowLayoutManager(context, true);
        occupationList.setLayoutManager(manager);
        adapter = new MultiTypeAdapter();
        adapter.register(UserTag.class, new OccupationViewBinder());
        adapter.setItems(tagList);
        occupationList.setAdapter(adapter);
    }

    public View createContentView(Context context) {
        return View.inflate(context, com.zalnolia.melrefen.R.layout.occpation_dialog, null);
    }

    /**
     * An inner class, so each binder keeps a reference to its dialog.
     */
    public class OccupationViewBinder extends ItemViewBinder<UserTag, OccupationViewBinder.ViewHolder> {

        @Override
        public void onBindViewHolder(@NonNull OccupationViewBinder.ViewHolder holder, @NonNull UserTag item) {
            holder.tagName.setText(item.getName());
        }

        @NonNull
        @Override
        public OccupationViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            View itemView = inflater.inflate(com.zalnolia.melrefen.R.layout.occupation_item, parent, false);
            return new OccupationViewBinder.ViewHolder(itemView);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public ViewHolder(View itemView) {
                super(itemView);
                // Fills tagName through the matching ViewBinding class; this must happen before
                // onBindViewHolder reads it.
                ButterKnife.bind(this, itemView);
            }

            @BindView(com.zalnolia.melrefen.R.id.tv_oc_tag_item)
            TextView tagName;

        }
    }
}
