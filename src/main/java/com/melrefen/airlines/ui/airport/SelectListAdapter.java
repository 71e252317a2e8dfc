/*
 * Shows SelectListInfo rows in a list with letter headers and, above the first row, grids of hot
 * and history entries. convert binds each row's names, optional area code and click, and shows a
 * header when the pinyin initial differs from the previous row's. fillItemGrid builds those grids
 * and is called with three cells per row. The section methods read items while rows come from
 * mDatas, so both must hold the same data, which setItems keeps true.
 */
package com.melrefen.airlines.ui.airport;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.melrefen.airlines.model.airport.SelectListInfo;
import com.zalnolia.melrefen.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.kymjs.kjframe.widget.AdapterHolder;
import org.kymjs.kjframe.widget.KJAdapter;

public class SelectListAdapter extends KJAdapter<SelectListInfo> implements SectionIndexer {

    /**
     * Holds the same rows as the base adapter when set through a constructor or setItems. The
     * section-index methods read rows from here by position.
     */
    public List items = new ArrayList();
    /**
     * Entries for the grid above the first row. The grid is shown only when this list is
     * non-empty, nothing is being searched and area codes are hidden.
     */
    public List HotItems = new ArrayList();
    public List historyItems = new ArrayList();
    public boolean searching = false;
    public Context context;
    public OnSelectListListener listener;
    /**
     * Also hides both grids and gives a hot first row a fixed header mark. Later hot rows get no
     * header at all.
     */
    public boolean showAreaCode;
    public String hotTitle="";

    @Override
    public void convert(AdapterHolder paramAdapterHolder, SelectListInfo paramT, boolean paramBoolean) {

    }

    @Override
    public void convert(final AdapterHolder helper, final SelectListInfo item, boolean isScrolling, int position) {
        helper.setText(R.id.tv_listName, item.name);
        helper.setText(R.id.tv_list_subName, item.subName);
        if (showAreaCode) {
            // Prefixes the code with a plus sign, e.g. 44 becomes "+44".
            helper.setText(R.id.areacodeView, String.format("+%s", item.areaCode));
            helper.getView(R.id.areacodeView).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.areacodeView).setVisibility(View.GONE);
        }

        final LinearLayout lv_selectList_history = (LinearLayout) helper.getView(R.id.lv_selectList_history);
        final LinearLayout lv_selectList_hot = (LinearLayout) helper.getView(R.id.lv_selectList_hot);
        RelativeLayout rl_sa_listViewLayout = (RelativeLayout) helper.getView(R.id.rl_sa_listViewLayout);
        rl_sa_listViewLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSelected(item);
                }
            }
        });

        final TextView sectionText = (TextView) helper.getView(R.id.tv_sa_listViewPinyin);
        // Row views are recycled, so this branch hides the header and both grids explicitly.
        if (item.pinyin == null) {
            lv_selectList_history.setVisibility(View.GONE);
            sectionText.setVisibility(View.GONE);
            lv_selectList_hot.setVisibility(View.GONE);

        } else {
            // 列表第一项上方还显示热门推荐和查询历史

            if (position == 0) {
                // In search or area-code mode the first row keeps both grids hidden. Otherwise
                // each grid is filled only when its list is non-empty.
                if (searching || showAreaCode) {
                    lv_selectList_hot.setVisibility(View.GONE);
                    lv_selectList_history.setVisibility(View.GONE);
                } else {
                    if (HotItems.size() > 0) {
                        lv_selectList_hot.setVisibility(View.VISIBLE);
                        fillItemGrid(lv_selectList_hot, 3, HotItems, hotTitle);
                    }
                    if (historyItems.size() > 0) {
                        lv_selectList_history.setVisibility(View.VISIBLE);
                        fillItemGrid(lv_selectList_history, 3, historyItems, context.getString(R.string.ticket_book__selectAirport__search_history));
                    }
                }
                sectionText.setVisibility(View.VISIBLE);
                // The first row always shows a header. A hot row in area-code mode gets the fixed
                // mark; any other row gets the upper-cased first pinyin character, e.g. "beijing"
                // gives "B". An empty pinyin makes substring throw.
                if (item.isHot && showAreaCode) {
                    sectionText.setText("荐");
                } else {
                    sectionText.setText(item.pinyin.toUpperCase().substring(0, 1));
                }


            } else {
                lv_selectList_history.setVisibility(View.GONE);
                lv_selectList_hot.setVisibility(View.GONE);
                // The cast requires the base adapter's data to be an ArrayList.
                ArrayList<SelectListInfo> datas = (ArrayList<SelectListInfo>) mDatas;
                SelectListInfo previousItem = null;
                // previousItem stays null when position is past the end of mDatas, and a null
                // previousItem hides the header.
                if (mDatas.size() > position) {
                    previousItem = datas.get(position - 1);
                }
                // Otherwise a header shows only when the first pinyin characters differ, e.g.
                // previous "beijing" and current "chengdu" shows "C". A previous row with null
                // pinyin also lets the header show.
                if ((item.isHot && showAreaCode)  || previousItem == null || (previousItem.pinyin != null && item.pinyin.substring(0, 1).equals(previousItem.pinyin.substring(0, 1)))) {
                    sectionText.setVisibility(View.GONE);
                } else {
                    sectionText.setVisibility(View.VISIBLE);
                    sectionText.setText("" + item.pinyin.toUpperCase().substring(0, 1));
                }

            }
        }
    }

    public SelectListAdapter(Context context, AbsListView mContainer, List<SelectListInfo> items) {
        super(mContainer, items, R.layout.ticket_book__selectlist_item__layout);
        this.items = items;
        this.context = context;
    }

    public SelectListAdapter(Context context, AbsListView mContainer, List<SelectListInfo> items, List tHotItems,
                              List tHistoryItems, String tHotTitle) {
        this(context, mContainer, items, tHotItems, tHistoryItems, tHotTitle, false);
    }

    public SelectListAdapter(Context context, AbsListView mContainer, List<SelectListInfo> items, List tHotItems,
                              List tHistoryItems, String tHotTitle, boolean showAC) {
        super(mContainer, items, R.layout.ticket_book__selectlist_item__layout);
        this.items = items;
        // The lists are kept by reference, so later changes to them appear the next time the first
        // row is bound.
        HotItems = tHotItems;
        historyItems = tHistoryItems;
        hotTitle = tHotTitle;
        this.context = context;
        this.showAreaCode = showAC;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * Section numbers are character codes. The loop scans rows in order, skips hot ones, and
     * returns the first row whose upper-cased pinyin initial has that code, e.g. 66 ('B') matches
     * "beijing". It returns -1 when no row matches. Because it runs up to getCount(), items must
     * hold at least that many rows.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            SelectListInfo si = (SelectListInfo) items.get(i);
            // 跳过热门项
            if (!si.isHot) {
                String initial = si.pinyin.toUpperCase().substring(0, 1);
                char firstChar = initial.charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }

        }
        return -1;
    }

    /**
     * Returns the character code of the lower-cased pinyin initial, e.g. "Beijing" gives 98 ('b').
     * The row's pinyin must be non-null and non-empty.
     */
    @Override
    public int getSectionForPosition(int position) {
        return ((SelectListInfo) items.get(position)).pinyin.toLowerCase().substring(0, 1).charAt(0);
    }

    /**
     * Replaces a and also items, which the section methods read.
     */
    public void setItems(Collection items) {
        this.mDatas = items;
        // A collection that is not a list is copied into a new ArrayList for items, while mDatas
        // keeps the collection passed in.
        this.items = items instanceof List ? (List) items : new ArrayList(items);
        notifyDataSetChanged();
    }


    /**
     * Rebuilds the layout as a title followed by rows of subLayoutCount equal-width cells, each of
     * which passes a click to the listener. For example, five entries with subLayoutCount 3 give a
     * row of three and a row of two padded with one invisible cell. The list must be non-empty:
     * with no entries subLayout stays null and the padding loop throws.
     */
    public void fillItemGrid(LinearLayout containLayout, int subLayoutCount, List list, String title) {

        // 第一步 移除掉子layout
        containLayout.removeAllViews();
        // 第二步 增加一个title
        TextView itemTextView = new TextView(context);
        itemTextView.setText(title);
        itemTextView.setTextColor(Color.parseColor("#444d54"));
        containLayout.addView(itemTextView);
        // 第三步 添加子layout
        LinearLayout subLayout = null;
        int activeItemCount = 0;
        for (int i = 0; i < list.size(); i++) {
            // A new row starts at the first entry and each time the current row is full. A
            // finished row is added only when the next row starts, so the last row is added after
            // the loop.
            if (activeItemCount == subLayoutCount || i == 0) {

                if (subLayout != null) {
                    containLayout.addView(subLayout);
                }

                subLayout = new LinearLayout(context);
                LinearLayout.LayoutParams margins = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                margins.topMargin = (int) context.getResources().getDimension(R.dimen.ticket_book__selectAirport__history_hot_item_margin_top);
                margins.height = (int) context.getResources().getDimension(R.dimen.ticket_book__selectAirport__history_hot_item_height);

                subLayout.setLayoutParams(margins);
                activeItemCount = 0;
            }
            TextView tv = new TextView(context);
            tv.setText(((SelectListInfo) list.get(i)).name);
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setTextColor(Color.parseColor("#444d54"));
            tv.setBackground(context.getResources().getDrawable(
                    R.drawable.ticket_book__selectairport__item_stroke));
            // Zero width with weight 1 splits the row evenly among its cells.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            lp.rightMargin = (int) context.getResources().getDimension(R.dimen.ticket_book__selectAirport__history_hot_item_margin_right);
            tv.setLayoutParams(lp);
            subLayout.addView(tv);

            // 历史查询与热门推荐的加入
            final SelectListInfo info = (SelectListInfo) list.get(i);
            tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onSelected(info);
                    }
                }
            });
            activeItemCount++;
        }

        // Pads the last row with invisible cells up to three children so its cells keep the width
        // of a full row. The bound is three whatever subLayoutCount is.
        for (int i = subLayout.getChildCount(); i < 3; i++) {
            TextView tv = new TextView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            lp.rightMargin = (int) context.getResources().getDimension(R.dimen.ticket_book__selectAirport__history_hot_item_margin_right);
            tv.setLayoutParams(lp);
            tv.setVisibility(View.INVISIBLE);
            subLayout.addView(tv);
        }

        containLayout.addView(subLayout);

    }

    /**
     * Row clicks and grid cell clicks both use this listener; when it is null, clicks do nothing.
     */
    public void setListener(OnSelectListListener listener) {
        this.listener = listener;
    }

    public interface OnSelectListListener {
        public void onSelected(SelectListInfo selectItem);
    }
}
