/*
 * Shows one rob-ticket fare row in a RecyclerView list: bind() fills price, tax, description and
 * cabin text from the item's Reserve, or hides the row when there is none. A tap on the select
 * area hands the bound item to the OnRobClickListener passed to bind(), and a tap on the more
 * button opens the page linked to the rob_ticket_notice CMS entry.
 */
package com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrefen.airlines.repo.response.optimize.Reserve;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.common.DeepLinkUtil;
import com.zalnolia.melrefen.config.auto.TableCmsLinkData;
import com.zalnolia.melrefen.config.auto.TableFactory;

public class FlightRobViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.btn_more_right) View mBtnMoreRight;
    @BindView(R.id.tv_rob_cabin) TextView cabin;
    @BindView(R.id.tv_rob_des) TextView des;
    @BindView(R.id.tv_rob_price) TextView price;
    @BindView(R.id.tv_rob_tax) TextView tax;
    @BindView(R.id.btn_select) LinearLayout btnRobLayout; // 抢票按钮

    /**
     * Set on each bind() and read only when the select area is tapped; null means those taps are
     * ignored.
     */
    OnRobClickListener listener;
    Context context;

    public interface OnRobClickListener {
        void onRobSelected(FarePriceItem item);
    }

    /**
     * ButterKnife fills the view fields here, so they are set from construction on; context serves
     * the string resource and the deep-link jump.
     */
    public FlightRobViewHolder(View itemView, Context context) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = context;
    }

    /**
     * Runs again each time the holder is reused. Both click listeners are replaced on every call
     * that shows the row, so the select tap always reports the item from the latest bind.
     */
    public final void bind(final FarePriceItem item, OnRobClickListener listener) {
        Reserve reserve = null;
        this.listener = listener;

        // 点击跳转到其他界面
        mBtnMoreRight.setVisibility(View.VISIBLE);
        mBtnMoreRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The CMS table is read at tap time, not at bind time, so the link follows the
                // table's current content; with no rob_ticket_notice model the tap does nothing.
                TableCmsLinkData.Model model =
                        ((TableCmsLinkData) TableFactory.getsInstance().getTable(TableCmsLinkData.class))
                                .getModel("rob_ticket_notice");
                if (model != null) {
                    DeepLinkUtil.actionTypeJump(context, "interFloatPage", model.url, "");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });


        // A fare without reserve data has no rob-ticket entry to show: the row is hidden.
        if (item.getReserve() == null) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        reserve = item.getReserve();
        // Amounts are joined to their labels as given, with no formatting: a tax value of 50
        // renders as 税费¥50.
        tax.setText("税费¥" + reserve.tax);
        price.setText("¥" + reserve.price);
        des.setText(reserve.desc);
        // The cabin line reads as the rob-ticket string resource, a bar, then the fare family
        // name.
        cabin.setText(context.getString(R.string.ticket_book__query_result__rob_ticket_text) + " | " + reserve.familyName);

        btnRobLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (FlightRobViewHolder.this.listener != null) {
                    FlightRobViewHolder.this.listener.onRobSelected(item);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
