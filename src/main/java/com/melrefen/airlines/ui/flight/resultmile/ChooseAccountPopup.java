/*
 * Popup that lets the user choose between two account types, "P" (personal) and "F" (family),
 * shown as rows in a vertical RecyclerView with dividers. Rows are String items rendered by the
 * inner AccountTypeViewBinder. Tapping a row passes its type to the listener, dismisses the popup
 * and logs a tracking event for that type.
 */
package com.melrefen.airlines.ui.flight.resultmile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;
import com.melrefen.airlines.tracker.TrackerUtils;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.base.CommonPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择账户弹出窗
 */

public class ChooseAccountPopup extends CommonPopup {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    public MultiTypeAdapter adapter;
    /**
     * Row order follows insertion order, so personal appears above family; these strings are also
     * the values handed to the listener.
     */
    public final List<String> accountTypes = new ArrayList<>();

    public interface OnSelectedAccountTypeListener {
        void onAccountTypeSelected(String accountType);
    }
    /**
     * Must be set before a row is tapped; with no listener a tap does nothing and the popup stays
     * open.
     */
    public OnSelectedAccountTypeListener listener;

    public ChooseAccountPopup(Context context) {
        super(context, R.layout.booking__flightexchange_account__choose_popup);
        ButterKnife.bind(this, getPopupView());
        ButterKnife.bind(this, getPopupView());

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        DividerItemDecoration divider = new DividerItemDecoration(context, RecyclerView.VERTICAL);
        divider.setDrawable(context.getResources().getDrawable(R.drawable.common_divider_h));
        mRecyclerView.addItemDecoration(divider);

        adapter = new MultiTypeAdapter();
        AccountTypeViewBinder binder = new AccountTypeViewBinder();
        adapter.register(String.class, binder);

        accountTypes.add("P");
        accountTypes.add("F");

        adapter.setItems(accountTypes);
        mRecyclerView.setAdapter(adapter);
    }

    public void setListener(OnSelectedAccountTypeListener listener){
        this.listener = listener;
    }

    /**
     * Inner (non-static) class so that row clicks can reach the popup's listener and dismiss().
     */
    public class AccountTypeViewBinder extends ItemViewBinder<String, AccountTypeViewBinder.ViewHolder> {

        public class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.titleView)
            TextView mTitleView;
            @BindView(R.id.descView)
            TextView mDescView;

            public ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
            View view = layoutInflater.inflate(R.layout.booking__flightexchange_account_item, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull final String accountType) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        listener.onAccountTypeSelected(accountType);
                        // The listener is notified before the popup dismisses and before the
                        // tracking event is sent.
                        dismiss();
                        if("F".equals(accountType)){
                            //亲情账户
                            TrackerUtils.trackEventByCode("300964");
                        }else if("P".equals(accountType)){
                            //个人账户
                            TrackerUtils.trackEventByCode("300963");
                        }
                    }
                }
            });

            if("P".equals(accountType)){
                viewHolder.mTitleView.setText(wendu.dsbridge.R.string.ticket_book__query_result__choose_account_personal);
                viewHolder.mDescView.setText(wendu.dsbridge.R.string.ticket_book__query_result__choose_account_personal_desc);
            }else if("F".equals(accountType)){
                viewHolder.mTitleView.setText(wendu.dsbridge.R.string.ticket_book__query_result__choose_account_family);
                viewHolder.mDescView.setText(wendu.dsbridge.R.string.ticket_book__query_result__choose_account_family_desc);
            }
        }
    }

}
