/*
 * Multitype item binder that draws CouponMsgBean rows in a RecyclerView. onCreateViewHolder
 * inflates coupons_msg_layout, and ViewHolder's constructor binds its fields through ButterKnife.
 * onBindViewHolder then fills the title, shows the subtitle block only for a non-empty subtitle,
 * and styles the row by message type. Only the available type shows the split line and a link that
 * opens the coupons_use CMS page in a popup.
 */
package com.melrefen.airlines.ui.coupon;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.melrefen.airlines.common.CmsDetailPopup;
import com.melrefen.airlines.config.auto.TableCmsLinkData;
import com.melrefen.airlines.config.auto.TableFactory;
import com.zalnolia.melrefen.R;

public class CouponMsgViewBinder extends ItemViewBinder < CouponMsgBean, CouponMsgViewBinder.ViewHolder > {

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, @NonNull CouponMsgBean msgBean) {

        viewHolder.tvTitle.setText(msgBean.title);
        if (TextUtils.isEmpty(msgBean.subTitle)) {
            viewHolder.vLySubTitle.setVisibility(View.GONE);
        } else {
            viewHolder.vLySubTitle.setVisibility(View.VISIBLE);
            viewHolder.tvSubTitle.setText(msgBean.subTitle);
        }
        // Only KEY_AVAIL_MSG (100) takes this branch; TYPE_AVAIL (0), the bean's default, falls to
        // the else branch.
        if (msgBean.getMsgType() == CouponMsgBean.KEY_AVAIL_MSG) {
            // Looked up on each bind and may be null; the click handler checks for that, and the
            // link then does nothing.
            final TableCmsLinkData.Model model = TableFactory.getsInstance().getTable(
                    TableCmsLinkData.class).getModel("coupons_use");

            viewHolder.tvSubTitle.setTextColor(Color.parseColor("#444d54"));
            viewHolder.vSplit.setVisibility(View.VISIBLE);
            viewHolder.tvCouponInfo.setVisibility(View.VISIBLE);

            // Each bind sets a new listener that replaces the last one. The else branch only hides
            // the link and leaves the listener in place.
            viewHolder.tvCouponInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (model != null) {
                        // A new popup is built on every click, so isShowing is false and it
                        // appears at the bottom centre of the window that holds v.
                        PopupWindow popup = new CmsDetailPopup(v.getContext(), "", model.url);
                        if (!popup.isShowing()) {
                            popup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    }
                }
            });
        } else {
            viewHolder.tvSubTitle.setTextColor(Color.parseColor("#e1514c"));
            viewHolder.vSplit.setVisibility(View.GONE);
            viewHolder.tvCouponInfo.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        View root = layoutInflater.inflate(R.layout.coupons_msg_layout, viewGroup, false);
        return new ViewHolder(root);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ly_subtitle)
        View vLySubTitle;
        @BindView(R.id.tv_msg_title)
        TextView tvTitle;
        @BindView(R.id.tv_msg_subtile)
        TextView tvSubTitle;

        @BindView(R.id.tv_coupon_info)
        TextView tvCouponInfo;

        @BindView(R.id.view_split)
        View vSplit;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the fields below through the generated
            // CouponMsgViewBinder$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
