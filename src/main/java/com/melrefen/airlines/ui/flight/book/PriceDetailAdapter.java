/*
 * Fills a ListView of BookPriceDetailInfo rows, each with an adult, a child and a baby price
 * column. context, inflater and items are used without null checks, so they must be assigned
 * before the list is shown. Rows whose name equals the "other" price string get underlined,
 * clickable prices. A tap calls toggleOtherPrice, and the next redraw expands a sub-list of other
 * prices for that cell, fed from otherAdultPrices, otherChildPrices or otherBabyPrices through
 * OtherPirceAdapter. Every row reads the shared selectedRow and selectedColumn to decide whether
 * it is the expanded one.
 */
package com.melrefen.airlines.ui.flight.book;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melrefen.airlines.common.MemberDayActivityUtil;
import com.melrefen.airlines.data.model.flight.MemberDayConfig;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.utils.Html;
import com.zalnolia.hnairlib.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PriceDetailAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    public List items;
    /**
     * 是否显示价格星号
     */
    public boolean showStar;

    /**
     * 是否显示明珠会员购票日提示
     */
    public boolean showMemberTip;

    /**
     * 会员日配置
     */
    public MemberDayConfig memberDayConfig;
    /**
     * 其他票面行数
     */
    public int selectedRow;
    /**
     * 其他票面列数
     */
    public int selectedColumn;

    /**
     * These three lists feed the expanded sub-list for columns 1, 2 and 3 in that order. A null
     * list is replaced by an empty one when its column expands.
     */
    public List otherAdultPrices;
    public List otherChildPrices;
    public List otherBabyPrices;

    /**
     * A selectedRow of -1 means collapsed, and only then does a tap expand. For example, from -1 a
     * tap on row 2 column 3 stores (2,3), and the next tap on any cell, such as row 0 column 1,
     * resets both values to -1. notifyDataSetChanged redraws every row so the old and new cells
     * both update.
     */
    public void toggleOtherPrice(int row, int column) {
        if (selectedRow == -1) {   //展开
            selectedRow = row;
            selectedColumn = column;
        } else {
            //关闭
            selectedRow = -1;
            selectedColumn = -1;
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public BookPriceDetailInfo getItem(int position) {
        return (BookPriceDetailInfo) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids are not stable when items changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        final View view;
        ViewHolderItem holderItem = null;
        // A fresh row inflates the layout and caches every child lookup in a ViewHolderItem stored
        // as the view's tag. A recycled row reads that tag back instead of searching again.
        if (convertView == null) {
            view = inflater.inflate(R.layout.ticket_book__process_2_price_detail_listview__layout, parent, false);
            holderItem = new ViewHolderItem();
            holderItem.tvPriceName = view.findViewById(R.id.tv_priceName);
            holderItem.tvPriceStar = view.findViewById(R.id.tv_price_star);
            holderItem.tvMemberTip = view.findViewById(R.id.tv_ticket_member_tip);
            holderItem.tvPriceAdult = view.findViewById(R.id.tv_priceAdult);
            holderItem.tvPriceChild = view.findViewById(R.id.tv_priceChild);
            holderItem.tvPriceBaby = view.findViewById(R.id.tv_priceBaby);
            holderItem.llOtherPriceDetail = view.findViewById(R.id.ll_other_price_detail);
            holderItem.tvOtherPriceAdultCut = view.findViewById(R.id.tv_other_price_adult_cut);
            holderItem.tvOtherPriceChildCut = view.findViewById(R.id.tv_other_price_child_cut);
            holderItem.tvOtherPriceBabyCut = view.findViewById(R.id.tv_other_price_baby_cut);
            holderItem.llAdultPrice = view.findViewById(R.id.rl_detail_adult_price);
            holderItem.llChildPrice = view.findViewById(R.id.rl_detail_child_price);
            holderItem.llBabyPrice = view.findViewById(R.id.rl_detail_baby_price);
            holderItem.ivHelp = view.findViewById(R.id.iv_help);
            holderItem.lvOtherPriceDetail = view.findViewById(R.id.lv_price_other_detail);
            view.setTag(holderItem);
        } else {
            view = convertView;
            holderItem = (ViewHolderItem) view.getTag();
        }
        BookPriceDetailInfo detail = (BookPriceDetailInfo) items.get(position);
        //价格信息详情
        String priceName = detail.getPriceName();
        holderItem.tvPriceName.setText("" + priceName);
        holderItem.tvPriceAdult.setText("" + detail.getAdultShowText());
        holderItem.tvPriceChild.setText("" + detail.getChildShowText());
        holderItem.tvPriceBaby.setText("" + detail.getBabyShowText());
        // The star shows only when showStar is on and the row's name matches one of two price-name
        // strings. Every other case hides it, so a recycled row cannot keep a star from another
        // position.
        if (showStar) {
            if (context.getResources().getString(R.string.ticket_book__process2_price_detail_item_name_1__text).equals(priceName)
                    || context.getResources().getString(R.string.ticket_book__process2_price_detail_item_name_3_anbao__text).equals(priceName)) {
                holderItem.tvPriceStar.setVisibility(View.VISIBLE);
            } else {
                holderItem.tvPriceStar.setVisibility(View.GONE);
            }
        } else {
            holderItem.tvPriceStar.setVisibility(View.GONE);
        }

        // The member-day tip appears only on the row named by item_name_1__text. Its text formats
        // the ticket_book__process2_member string with the activity name that
        // MemberDayActivityUtil derives from memberDayConfig.
        if (showMemberTip && context.getResources().getString(R.string.ticket_book__process2_price_detail_item_name_1__text).equals(priceName)) {
            holderItem.tvMemberTip.setVisibility(View.VISIBLE);
            String memberText = Utils.getString(R.string.ticket_book__process2_member,
                    MemberDayActivityUtil.actNameOf(memberDayConfig));
            holderItem.tvMemberTip.setText(memberText);
        } else {
            holderItem.tvMemberTip.setVisibility(View.GONE);
        }

        // Recycled views may still carry the highlight, the visible sub-list or click listeners
        // from another position. All of them are reset here before the current row's state is
        // applied.
        holderItem.llOtherPriceDetail.setVisibility(View.GONE);
        holderItem.llAdultPrice.setBackground(null);
        holderItem.llChildPrice.setBackground(null);
        holderItem.llBabyPrice.setBackground(null);
        holderItem.tvOtherPriceAdultCut.setBackground(null);
        holderItem.tvOtherPriceChildCut.setBackground(null);
        holderItem.tvOtherPriceBabyCut.setBackground(null);

        holderItem.llAdultPrice.setOnClickListener(null);
        holderItem.llChildPrice.setOnClickListener(null);
        holderItem.llBabyPrice.setOnClickListener(null);

        // A text of "/" skips the underline and the click handler. Otherwise, on the "other" row,
        // the adult, child and baby cells toggle columns 1, 2 and 3.
        if (!"/".equals(detail.getAdultShowText())) {
            if (context.getString(R.string.ticket_book__process__other_text).equals(detail.getPriceName())) {
                holderItem.tvPriceAdult.setText(Html.fromHtml("<span><u>" + detail.getAdultShowText() + "</u></span>"));
                holderItem.llAdultPrice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is final, so each listener remembers the row it was created for
                        // even after the view is reused.
                        toggleOtherPrice(position, 1);
                    }
                });
            }
        }
        if (!"/".equals(detail.getChildShowText())) {
            if (context.getString(R.string.ticket_book__process__other_text).equals(detail.getPriceName())) {
                holderItem.tvPriceChild.setText(Html.fromHtml("<span><u>" + detail.getChildShowText() + "</u></span>"));
                holderItem.llChildPrice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleOtherPrice(position, 2);
                    }
                });
            }
        }
        if (!"/".equals(detail.getBabyShowText())) {
            if (context.getString(R.string.ticket_book__process__other_text).equals(detail.getPriceName())) {
                holderItem.tvPriceBaby.setText(Html.fromHtml("<span><u>" +  detail.getBabyShowText() + "</u></span>"));
                holderItem.llBabyPrice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleOtherPrice(position, 3);

                    }
                });
            }
        }
        // Only the cell matching both selectedRow and selectedColumn expands. It gets an
        // underline, a pale tint on the price cell and its cut cell, a visible detail block and a
        // new OtherPirceAdapter built for that column's list.
        if (selectedRow == position && selectedColumn == 1) {
            holderItem.tvPriceAdult.setText(Html.fromHtml("<span><u>" + detail.getAdultShowText() + "</u></span>"));
            holderItem.llAdultPrice.setBackgroundColor(Color.parseColor("#fdf6f6"));
            holderItem.tvOtherPriceAdultCut.setBackgroundColor(Color.parseColor("#fdf6f6"));
            holderItem.llOtherPriceDetail.setVisibility(View.VISIBLE);
            if (otherAdultPrices == null) {
                otherAdultPrices = new ArrayList<>();
            }
            OtherPirceAdapter otherPirceAdapter = new OtherPirceAdapter(otherAdultPrices, context, 1);
            holderItem.lvOtherPriceDetail.setAdapter(otherPirceAdapter);
        } else if (selectedRow == position && selectedColumn == 2) {
            holderItem.tvPriceChild.setText(Html.fromHtml("<span><u>" + detail.getChildShowText() + "</u></span>"));
            holderItem.llChildPrice.setBackgroundColor(Color.parseColor("#fdf6f6"));
            holderItem.tvOtherPriceChildCut.setBackgroundColor(Color.parseColor("#fdf6f6"));
            holderItem.llOtherPriceDetail.setVisibility(View.VISIBLE);
            if (otherChildPrices == null) {
                otherChildPrices = new ArrayList<>();
            }
            OtherPirceAdapter otherPirceAdapter = new OtherPirceAdapter(otherChildPrices, context, 2);
            holderItem.lvOtherPriceDetail.setAdapter(otherPirceAdapter);
        } else if (selectedRow == position && selectedColumn == 3) {
            holderItem.tvPriceBaby.setText(Html.fromHtml("<span><u>" + detail.getBabyShowText() + "</u></span>"));
            holderItem.llBabyPrice.setBackgroundColor(Color.parseColor("#fdf6f6"));
            holderItem.tvOtherPriceBabyCut.setBackgroundColor(Color.parseColor("#fdf6f6"));
            holderItem.llOtherPriceDetail.setVisibility(View.VISIBLE);
            if (otherBabyPrices == null) {
                otherBabyPrices = new ArrayList<>();
            }
            OtherPirceAdapter otherPirceAdapter = new OtherPirceAdapter(otherBabyPrices, context, 3);
            holderItem.lvOtherPriceDetail.setAdapter(otherPirceAdapter);

        }
        return view;
    }

    /**
     * Caches the child views of one price row, so getView looks them up once per inflated view and
     * not on every bind.
     */
    public static class ViewHolderItem {
        public TextView tvPriceName;//价格信息(价格说明)
        public TextView tvPriceStar;//价格信息(* Price)
        public TextView tvMemberTip;//明珠会员特权的明珠会员购票日提示
        public TextView tvPriceAdult;//adult
        public TextView tvPriceChild;//child
        public TextView tvPriceBaby;//baby
        public LinearLayout llOtherPriceDetail;//其他票面信息详情

        public TextView tvOtherPriceAdultCut;
        public TextView tvOtherPriceChildCut;
        public TextView tvOtherPriceBabyCut;
        public LinearLayout llAdultPrice;  //adult点
        public LinearLayout llChildPrice;  //child
        public LinearLayout llBabyPrice;  //baby
        public ImageView ivHelp;//帮助
        public ListView lvOtherPriceDetail;
    }

}
