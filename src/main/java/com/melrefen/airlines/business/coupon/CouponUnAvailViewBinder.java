/*
 * Renders an unavailable-coupon row: onCreateViewHolder inflates coupons_item_unavail, and
 * onBindViewHolder fills the title, an optional subtitle, two paragraphs and an embedded
 * CouponDescView whose scope detail starts collapsed. Tapping the scope header toggles the detail,
 * and the listener given to the constructor is told the row's adapter position only when the row
 * expands, not when it collapses.
 */
package com.melrefen.airlines.business.coupon;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.melrefen.airlines.repo.response.CouponUnAvailInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;

public final class CouponUnAvailViewBinder extends ItemViewBinder<CouponUnAvailInfo, CouponUnAvailViewBinder.ViewHolder> {

    /**
     * Read at click time from the anonymous handler, and may be null.
     */
    OnItemClickListener listener;

    @Override
    public final long getItemId(CouponUnAvailInfo item) {
        // Stable ids come from the coupon id's hash, so two different ids can collide, and a null
        // couponid throws here.
        return item.couponid.hashCode();
    }

    @Override
    public final void onBindViewHolder(final ViewHolder holder, CouponUnAvailInfo item) {
        holder.tvTitle.setText(item.subtypeName);

        String subtitle = item.exclusiveDescription;
        if (TextUtils.isEmpty(subtitle)) {
            holder.tvTitleSub.setVisibility(View.GONE);
        } else {
            holder.tvTitleSub.setText(subtitle);
            holder.tvTitleSub.setVisibility(View.VISIBLE);
        }

        // Both paragraphs are forced visible on every bind, whatever a recycled holder showed
        // before.
        holder.tvFirstParam.setVisibility(View.VISIBLE);
        holder.tvCoreParam.setVisibility(View.VISIBLE);
        holder.tvFirstParam.setText(item.firstParagraph);
        holder.tvCoreParam.setText(item.coreParagraph);

        // coupon desc view
        holder.couponDescView.setCouponId(item.couponid);
        holder.couponDescView.setCouponDateStart(item.startdate);
        holder.couponDescView.setCouponDateEnd(item.expirationdate, item.willExpire);
        // Order matters: setRangeDetail makes a non-empty detail visible, then resetRangeDetail
        // hides it and resets the arrow, so each bound row starts collapsed.
        holder.couponDescView.setRangeDetail(item.scopeDesc);
        holder.couponDescView.resetRangeDetail();
        holder.couponDescView.setRangeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The tag was set by setRangeOnClickListener and always holds this panel's detail
                // view.
                TextView tvRangeDetail = (TextView) v.getTag();
                // GONE means collapsed, so this tap expands; any visible state collapses instead.
                if (tvRangeDetail.getVisibility() == View.GONE) {
                    holder.couponDescView.expandRangeDetail();
                    if (listener != null) {
                        // The position is read at click time rather than captured at bind, so it
                        // follows later moves; RecyclerView returns NO_POSITION (-1) if the row is
                        // no longer bound.
                        listener.onItemClickPos(v, holder.getAbsoluteAdapterPosition());
                    }
                } else {
                    holder.couponDescView.collapseRangeDetail();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public final ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.coupons_item_unavail, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The listener may be null; clicks then only toggle the detail.
     */
    public CouponUnAvailViewBinder(OnItemClickListener listener) {
        this.listener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_title_sub)
        TextView tvTitleSub;
        @BindView(R.id.tv_first_param)
        TextView tvFirstParam;
        @BindView(R.id.tv_core_param)
        TextView tvCoreParam;

        @BindView(R.id.ly_coupons_desc)
        CouponDescView couponDescView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the clicked header view and the position of the row that was just expanded.
     */
    public interface OnItemClickListener {
        void onItemClickPos(View view, int position);
    }

}
