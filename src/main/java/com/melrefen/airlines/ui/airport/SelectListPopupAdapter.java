/*
 * Binds language entries to recycler view rows, showing each entry's countryLanguage and passing a
 * tapped entry to the listener. The view holder finds its text and clickable layout once per
 * inflated row, so bind only updates the text and the click handler.
 */
package com.melrefen.airlines.ui.airport;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrefen.airlines.repo.response.QueryLanInfo;
import com.zalnolia.melrefen.R;

import java.util.ArrayList;
import java.util.List;

public class SelectListPopupAdapter extends RecyclerView.Adapter<SelectListPopupAdapter.SelectListViewHolder> {

    public Context context;
    public List<QueryLanInfo.LanInfoItem> items = new ArrayList<QueryLanInfo.LanInfoItem>();
    public OnSelectLanListener listener;

    /**
     * Keeps the given list by reference. Item count and binding read it on each call, so it must
     * not be null.
     */
    public SelectListPopupAdapter(Context context,  List<QueryLanInfo.LanInfoItem> items, OnSelectLanListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(SelectListViewHolder holder, int position) {
        final QueryLanInfo.LanInfoItem item = items.get(position);
        holder.bind(item, position);
    }

    @Override
    public SelectListViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflates with attachToRoot false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ticket_book__select_list_popup_item__layout, parent, false);
        return new SelectListViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class SelectListViewHolder extends RecyclerView.ViewHolder{

        public TextView languageText;
        public LinearLayout languageLayout;

        public SelectListViewHolder(View itemView) {
            super(itemView);

            languageText = itemView.findViewById(R.id.lan_text);
            languageLayout = itemView.findViewById(R.id.ll_lan);

        }

        public void bind(final QueryLanInfo.LanInfoItem item, int pos){

            languageText.setText(item.countryLanguage);

            // A new click handler is set on each bind so a recycled row reports the entry it now
            // shows. The listener is called without a null check, so one must be supplied.
            languageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onSelected(item);
                }
            });

        }

    }

    public interface OnSelectLanListener {
        public void onSelected(QueryLanInfo.LanInfoItem selectItem);
    }



}
