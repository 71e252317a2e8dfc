/*
 * Binds a CouponUnAvailInfo into a read-only coupon row with a title, optional subtitle, two
 * paragraphs and a collapsible description, and no selection control. Holders are recycled, so
 * each bind resets the description to collapsed and installs a new click listener. The optional
 * ClickListener is told the adapter position whenever the user expands a description; collapsing
 * is not reported.
 */
package com.zalnolia.melrefen.business.coupons;

import android.text.TextUtils;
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
import com.zalnolia.melrefen.business.coupons.mvp_view.CouponDescView;
import com.zalnolia.melrefen.data_repo.model.response.CouponUnAvailInfo;

public final class CouponUnAvailViewBinder extends ItemViewBinder<CouponUnAvailInfo, CouponUnAvailViewBinder.ViewHolder> {

    /**
     * Reported only on expansion, with the holder's adapter position at click time, which can be
     * -1 if the row has no current position.
     */
    public interface ClickListener {
        void onDetailExpanded(int position);
    }

    public CouponUnAvailViewBinder(ClickListener listener) {
        this.listener = listener;
    }

    /**
     * May be null. Every callback is guarded, so a null listener just turns off reporting.
     */
    ClickListener listener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View v = layoutInflater.inflate(R.layout.coupons_item_unavail, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull CouponUnAvailInfo info) {
        holder.tvTitle.setText(info.subtypeName);
        String subTitle = info.exclusiveDescription;
        // A null or empty subtitle hides its line.
        if (TextUtils.isEmpty(subTitle)) {
            holder.tvTitleSub.setVisibility(View.GONE);
        } else {
            holder.tvTitleSub.setText(subTitle);
            holder.tvTitleSub.setVisibility(View.VISIBLE);
        }
        holder.tvFirstParam.setVisibility(View.VISIBLE);
        holder.tvCoreParam.setVisibility(View.VISIBLE);
        holder.tvFirstParam.setText(info.firstParagraph);
        holder.tvCoreParam.setText(info.coreParagraph);

        holder.couponDescView.setCouponId(info.couponid);
        holder.couponDescView.setCouponDateStart(info.startdate);
        holder.couponDescView.setCouponDateEnd(info.expirationdate, info.willExpire);
        holder.couponDescView.setRangeDetail(info.scopeDesc);
        // Forced collapsed on every bind, so an expansion from a previously bound coupon does not
        // carry over.
        holder.couponDescView.collapseRange();
        holder.couponDescView.setRangeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A tag TextView with GONE visibility means collapsed. The tap then expands with
                // animation and reports the position; otherwise it collapses without a callback.
                if (((TextView) v.getTag()).getVisibility() == View.GONE) {
                    holder.couponDescView.expandRangeAnimated();
                    if (listener != null) {
                        listener.onDetailExpanded(holder.getAdapterPosition());
                    }
                } else {
                    holder.couponDescView.collapseRangeAnimated();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    /**
     * ButterKnife fills these package-visible fields in the constructor.
     */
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

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

        }
    }
}
