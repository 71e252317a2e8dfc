/*
 * Extends d_2 to show two kinds of rows: index rows holding a section title and content rows
 * holding a country's name and area code. Each holder binds its views through ButterKnife when it
 * is built. Each bind method casts the holder back to the type that its matching create method
 * returned, so pairing the wrong holder with a bind method throws ClassCastException.
 */
package com.melrefen.airlines.common.areacode;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.data_repo.model.response.area.Country;

import me.yokeyword.indexablerv.d_2;
import me.yokeyword.indexablerv.e_2;

public final class AreaCodeAdapter extends d_2 {

    private LayoutInflater inflater;

    class IndexVH extends RecyclerView.ViewHolder {

        @BindView(R.id.indexView)
        TextView indexView;

        public IndexVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ContentVH extends RecyclerView.ViewHolder {

        @BindView(R.id.nameView)
        TextView nameView;
        @BindView(R.id.areacodeView)
        TextView areacodeView;

        public ContentVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public AreaCodeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final RecyclerView.ViewHolder a(ViewGroup parent) {
        // Passing false for attachToRoot lets the parent's layout params apply while leaving
        // attachment to the RecyclerView.
        View view = inflater.inflate(R.layout.areacode_item_index, parent, false);
        return new IndexVH(view);
    }

    @Override
    public final RecyclerView.ViewHolder b(ViewGroup parent) {
        View view = inflater.inflate(R.layout.areacode_item, parent, false);
        return new ContentVH(view);
    }

    @Override
    public final void a(RecyclerView.ViewHolder viewHolder, String indexTitle) {
        IndexVH vh = (IndexVH) viewHolder;
        vh.indexView.setText(indexTitle);
    }

    @Override
    public final void a(RecyclerView.ViewHolder viewHolder, e_2 entity) {
        Country country = (Country) entity;
        ContentVH vh = (ContentVH) viewHolder;
        vh.nameView.setText(country.getValue());
        // Prepends a plus sign, so an area code of 86 shows as +86.
        vh.areacodeView.setText(String.format("+%s", country.getAreacode()));
    }
}
