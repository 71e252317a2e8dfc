/*
 * Popup that shows language entries in a vertical list. A tap passes the entry to the caller's
 * listener, if there is one, and then dismisses the popup, so the caller learns of the choice
 * before the popup closes.
 */
package com.melrefen.airlines.ui.airport;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrefen.airlines.repo.response.QueryLanInfo;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.base.CommonPopup;

import java.util.List;

public class SelectListPopupWindow  extends CommonPopup {

    public RecyclerView recyclerView;

    public SelectListPopupWindow(Context context, List<QueryLanInfo.LanInfoItem> items, final SelectListPopupAdapter.OnSelectLanListener onSelectListener) {
        super(context, R.layout.ticket_book__select_list__popup);

        View view = getPopupView();
        // The inflated popup view becomes the window's content before its list is looked up.
        setContentView(view);

        recyclerView = view.findViewById(R.id.list_view);

        // Wraps the caller's listener, so a null listener is allowed here even though the adapter
        // calls its own listener without checking.
        SelectListPopupAdapter selectListAdapter = new SelectListPopupAdapter(context, items, new SelectListPopupAdapter.OnSelectLanListener() {
            @Override
            public void onSelected(QueryLanInfo.LanInfoItem selectItem) {
                if (null != onSelectListener) {
                    onSelectListener.onSelected(selectItem);
                }
                dismiss();
            }
        });
        recyclerView.setAdapter(selectListAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
