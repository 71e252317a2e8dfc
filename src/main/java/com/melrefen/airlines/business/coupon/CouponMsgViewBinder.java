/*
 * Renders a coupon message row in a multi-type list: onCreateViewHolder inflates
 * coupons_msg_layout and the ViewHolder binds its views, then onBindViewHolder fills the title and
 * optional subtitle. Message type 100 switches the row to a dark subtitle with a divider and a
 * tappable info label that opens a popup for the coupons_use entry of the CMS link table; any
 * other type gets a red subtitle and hides both.
 */
package com.melrefen.airlines.business.coupon;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;
import com.melrefen.airlines.ui.coupon.CouponMsgBean;
import com.zalnolia.melrefen.business.home.popup.UrlPopupWindow;
import com.zalnolia.melrefen.config.auto.TableCmsLinkData;
import com.zalnolia.melrefen.config.auto.TableFactory;

public final class CouponMsgViewBinder extends ItemViewBinder<CouponMsgBean, CouponMsgViewBinder.ViewHolder> {

    @Override
    public final void onBindViewHolder(ViewHolder holder, final CouponMsgBean item) {
        holder.tvTitle.setText(item.title);
        // An empty subtitle hides the whole container; its old text is not cleared, only hidden.
        if (TextUtils.isEmpty(item.subTitle)) {
            holder.vLySubTitle.setVisibility(View.GONE);
        } else {
            holder.vLySubTitle.setVisibility(View.VISIBLE);
            holder.tvSubTitle.setText(item.subTitle);
        }
        // 类型 100：显示优惠券使用说明入口
        if (item.getMsgType() == 100) {
            // Looked up on every bind; the result may be null, which the click handler checks
            // before opening the popup.
            final TableCmsLinkData.Model model = ((TableCmsLinkData) TableFactory.getsInstance().getTable(TableCmsLinkData.class)).getModel("coupons_use");
            holder.tvSubTitle.setTextColor(Color.parseColor("#444d54"));
            holder.vSplit.setVisibility(View.VISIBLE);
            holder.tvCouponInfo.setVisibility(View.VISIBLE);
            // A fresh listener is attached on each bind, replacing the one from any earlier item
            // this holder showed.
            holder.tvCouponInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The instrumentation enter and exit calls bracket the whole click body,
                    // including the case where no model exists.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (null != model) {
                        UrlPopupWindow mPopup = new UrlPopupWindow(v.getContext(), "", model.url);
                        if (!mPopup.isShowing()) {
                            mPopup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }else{
            // Holders are recycled, so this branch must undo the colour and visibility a type-100
            // row may have set; the old click listener stays but its view is hidden.
            holder.tvSubTitle.setTextColor(Color.parseColor("#e1514c"));
            holder.vSplit.setVisibility(View.GONE);
            holder.tvCouponInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.coupons_msg_layout, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Holds the views of one message row, bound once when the holder is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ly_subtitle)
        View vLySubTitle;
        @BindView(R.id.tv_msg_title)
        TextView tvTitle;
        @BindView(R.id.tv_msg_subtile)
        TextView tvSubTitle;
        @BindView(R.id.tv_coupon_info)
        TextView tvCouponInfo; // 点击弹出优惠券使用说明
        @BindView(R.id.view_split)
        View vSplit;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
