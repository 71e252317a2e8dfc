/*
 * Shows plain String items as section titles in a MultiType list. Each row is inflated from a
 * title layout, its ViewHolder binds the single TextView through ButterKnife, and onBindViewHolder
 * writes the string into it.
 */
package com.melrefen.airlines.ui.flight.detailmile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.zalnolia.melrefen.R;

public class EndorseTitleViewBinder extends ItemViewBinder<String, EndorseTitleViewBinder.ViewHolder> {


    @NonNull


    @Override

    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,

                                            @NonNull ViewGroup parent) {

        // The parent is passed only for layout params; the RecyclerView adds the row itself.
        View root = inflater.inflate(R.layout.booking__endorse_title, parent, false);

        return new ViewHolder(root);

    }


    @Override

    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull String title) {

        // The whole item string is the title, with no formatting or trimming.
        holder.titleView.setText(title);

    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.titleView)
        TextView titleView;


        public ViewHolder(@NonNull View itemView) {

            super(itemView);

            ButterKnife.bind(this, itemView);

        }

    }

}
