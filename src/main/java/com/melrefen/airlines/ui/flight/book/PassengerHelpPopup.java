/*
 * Shows a popup that lists tips as HTML text. The constructor inflates
 * ticket_book__passenger_help_popup, binds the popup views, and builds a vertical list whose
 * adapter renders VerifyPriceInfo.ClosableTip entries through the inner binder. setItems copies
 * the caller's list into the popup's own items list and redraws the whole list. The close button's
 * binding calls dismiss.
 */
package com.melrefen.airlines.ui.flight.book;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;
import com.melrefen.airlines.api.model.book.VerifyPriceInfo;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.base.CommonPopup;
import com.zalnolia.hnairlib.utils.Html;
import com.zalnolia.hnairlib.view.HrefTextView;

import java.util.ArrayList;
import java.util.List;

public class PassengerHelpPopup extends CommonPopup {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    public MultiTypeAdapter adapter;

    public List items = new ArrayList<>();

    public PassengerHelpPopup(Context context) {
        super(context, R.layout.ticket_book__passenger_help_popup);
        // Binding has to run before initRecyclerView, because that method uses mRecyclerView and
        // the binding is what fills that field.
        ButterKnife.bind(this, getPopupView());

        initRecyclerView();
    }

    public final void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        adapter = new MultiTypeAdapter();
        // ClosableTip is the only class registered with the adapter, so setItems is expected to
        // receive tips of that class.
        adapter.register(VerifyPriceInfo.ClosableTip.class, new PassengerHelpItemViewBinder());
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    @OnClick
    public void dismiss() {
        super.dismiss();
    }

    public void setItems(List items) {
        // The same popup-owned list is cleared and refilled each time, so the adapter always holds
        // one list. A null argument simply leaves it empty.
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        adapter.setItems(this.items);
        adapter.notifyDataSetChanged();
    }

    public class PassengerHelpItemViewBinder extends ItemViewBinder<VerifyPriceInfo.ClosableTip,
            PassengerHelpItemViewBinder.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View root = inflater.inflate(R.layout.ticket_book__passenger_help_item, parent, false);
            return new ViewHolder(root);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, VerifyPriceInfo.ClosableTip item) {
            // item.content is parsed as HTML markup, and the target view is passed along with the
            // parsed text to HrefTextView.setText.
            holder.mContentView.setText(Html.fromHtml(item.content), holder.mContentView);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.contentView)
            HrefTextView mContentView;

            public ViewHolder(View itemView) {
                super(itemView);
                // Fills this row's mContentView from the freshly inflated item layout.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
