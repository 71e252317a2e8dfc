/*
 * Full-screen popup listing sort choices over a translucent backdrop. The constructor inflates the
 * layout, removes the current choice from the given list, and hands the rest to a
 * SelectOrderAdapter. Tapping the backdrop dismisses the popup.
 */
package com.melrefen.airlines.ui.flight.result;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrefen.airlines.ui.trips.SortSelView;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.component.BasePopupWindow;

import java.util.List;

/**
 * 查询结果页排序选择的PopupWindow以及显示逻辑
 */
public class SelectOrderPopupWindow extends BasePopupWindow {

    public RecyclerView recyclerView;

    /**
     * @param status 当前选中的状态，不在列表中显示
     */
    public SelectOrderPopupWindow(Context context, List items, Object status, SortSelView.OnSortChangeListener listener) {
        super(context);
        View contentView = View.inflate(context, R.layout.ticket_book__query_result__popup_select_order, null);
        setContentView(contentView);
        //找pop的子控件
        recyclerView = contentView.findViewById(R.id.rcv_order_list);

        // Tapping the content view itself, outside the list rows, dismisses the popup; outside
        // touches are switched off below.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        //设置pop 取消外部触摸
        setOutsideTouchable(false);
        // The initial color is replaced at once by the half-transparent resource color.
        ColorDrawable colorDrawable = new ColorDrawable(0xb0000000);
        colorDrawable.setColor(context.getResources().getColor(wendu.dsbridge.R.color.common__half_transparent));
        setBackgroundDrawable(colorDrawable);

        if (items != null) {
            //不显示现在选中的状态
            items.remove(status);
        }
        final SelectOrderAdapter adapter = new SelectOrderAdapter(items, listener);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
    }
}
