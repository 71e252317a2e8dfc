/*
 * Binds a CouponMsgBean into a message row with a title, an optional subtitle and, for one message
 * type, a divider and a tappable coupon info line. Tapping that line looks up the "coupons_use"
 * link model in the CMS table and opens its url in a popup at the bottom of the window. The
 * subtitle color changes with the type. The holder keeps the layout's original colors so that a
 * recycled row can be restored.
 */
package com.zalnolia.melrefen.business.coupons;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View v = layoutInflater.inflate(R.layout.coupons_msg_layout, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull CouponMsgBean couponMsgBean) {
        holder.tvTitle.setText(couponMsgBean.title);
        if (TextUtils.isEmpty(couponMsgBean.subTitle)) {
            holder.vLySubTitle.setVisibility(View.GONE);
        } else {
            holder.vLySubTitle.setVisibility(View.VISIBLE);
            holder.tvSubTitle.setText(couponMsgBean.subTitle);
        }

        // Only type 100 shows the divider and info line and uses the layout's subtitle colors.
        // Every other type hides both and uses a fixed color.
        if (couponMsgBean.getMsgType() == 100) {
            // Restoring the saved colors undoes the fixed color set when this holder last showed
            // another type.
            holder.tvSubTitle.setTextColor(holder.defaultSubTitleColors);
            holder.vSplit.setVisibility(View.VISIBLE);
            holder.tvCouponInfo.setVisibility(View.VISIBLE);
            // The link model is fetched on each bind and may be null, in which case the tap does
            // nothing.
            final TableCmsLinkData.Model finalModel = ((TableCmsLinkData) TableFactory.getsInstance()
                    .getTable(TableCmsLinkData.class)).getModel("coupons_use");
            holder.tvCouponInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if (finalModel != null) {
                        // A new popup is built on each tap, with an empty first text argument and
                        // the model's url.
                        UrlPopupWindow popView = new UrlPopupWindow(view.getContext(), "", finalModel.url);
                        if (!popView.isShowing()) {
                            popView.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            holder.tvSubTitle.setTextColor(Color.parseColor("#e1514c"));
            holder.vSplit.setVisibility(View.GONE);
            holder.tvCouponInfo.setVisibility(View.GONE);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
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
        final ColorStateList defaultSubTitleColors;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // Read after binding so the field is already set, which captures the layout's colors
            // before any bind changes them.
            defaultSubTitleColors = tvSubTitle.getTextColors();
        }
    }
}
