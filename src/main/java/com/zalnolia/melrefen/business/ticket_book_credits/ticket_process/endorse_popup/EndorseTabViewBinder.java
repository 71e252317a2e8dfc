/*
 * Binds one EndorseTabInfo to a row of two radio buttons, adult and child, where expanded means
 * child. A tap updates the item and posts it on the RxBus under the
 * EndorseTabViewBinder_EVENT_TAG_TAB_CLICKED tag. The optional listener is called only when the
 * choice actually changes. The ViewHolder gets its views through ButterKnife.
 */
package com.zalnolia.melrefen.business.ticket_book_credits.ticket_process.endorse_popup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.hwangjr.rxbus.RxBus;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book_credits.ticket_process.mvp_model.EndorseTabInfo;

/**
 * Binds the adult/child tab row. The checked button always mirrors endorseTabInfo.isExpanded(), and
 * both click handlers change that same item.
 */
public final class EndorseTabViewBinder extends ItemViewBinder<EndorseTabInfo, EndorseTabViewBinder.ViewHolder> {
    /**
     * Stays null with the no-argument constructor, in which case both click handlers skip the
     * callback.
     */
    EndorseTabViewBinder.TabSelectionListener listener;

    public interface TabSelectionListener {
        /**
         * 成人/儿童标签切换回调
         *
         * @param info 切换后的标签信息
         */
        void onTabSelected(EndorseTabInfo info);
    }

    public EndorseTabViewBinder() {
    }

    public EndorseTabViewBinder(EndorseTabViewBinder.TabSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onBindViewHolder(@NonNull EndorseTabViewBinder.ViewHolder viewHolder, @NonNull final EndorseTabInfo endorseTabInfo) {
        // Both buttons are set on every bind, so a reused holder does not keep the previous item's
        // checked state.
        if (endorseTabInfo.isExpanded()) {
            viewHolder.rdbAdult.setChecked(false);
            viewHolder.rdbChild.setChecked(true);
        } else {
            viewHolder.rdbAdult.setChecked(true);
            viewHolder.rdbChild.setChecked(false);
        }

        /**
         * 成人选择监听
         */
        viewHolder.rdbAdult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The old state is read before setExpanded so a change can be detected. Going from
                // child (true) to adult calls the listener; a tap when already adult (false) only
                // posts to the bus.
                boolean isSelected = endorseTabInfo.isExpanded();
                endorseTabInfo.setExpanded(false);
                // This post runs on every tap, even when the tab did not change, so bus
                // subscribers cannot treat it as a change signal.
                RxBus.get().post("EndorseTabViewBinder_EVENT_TAG_TAB_CLICKED", endorseTabInfo);
                if (isSelected && null != listener) {
                    listener.onTabSelected(endorseTabInfo);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        /**
         * 儿童选择监听
         */
        viewHolder.rdbChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Mirror of the adult handler: the listener fires only when the item was adult
                // (false) and becomes child.
                boolean isSelected = endorseTabInfo.isExpanded();
                endorseTabInfo.setExpanded(true);
                RxBus.get().post("EndorseTabViewBinder_EVENT_TAG_TAB_CLICKED", endorseTabInfo);
                if (!isSelected && null != listener) {
                    listener.onTabSelected(endorseTabInfo);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @NonNull
    @Override
    public final EndorseTabViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = inflater.inflate(R.layout.ticket_book__process_endorse_listview__layout_tab, parent, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rgroup_adult_type)
        RadioGroup radioGroup;

        @BindView(R.id.rbtn_adult)
        RadioButton rdbAdult;

        @BindView(R.id.rbtn_child)
        RadioButton rdbChild;


        ViewHolder(View view) {
            super(view);
            // ButterKnife fills the three @BindView fields from this view, so the layout must
            // contain all three ids.
            ButterKnife.bind(this, view);

        }
    }
}
