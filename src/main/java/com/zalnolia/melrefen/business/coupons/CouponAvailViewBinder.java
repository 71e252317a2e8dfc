/*
 * Binds a CouponInfo into a list row with a checkbox, titles, two text paragraphs and a
 * collapsible coupon description, for a multi-type RecyclerView list. Check states live in a
 * boolean array passed in by the caller and indexed by adapter position. The binder reads that
 * array when binding and writes it when the user toggles the checkbox. Holders are recycled, so
 * each bind resets the description to collapsed and installs fresh listeners. The optional
 * listener is told of selection changes and of expansions.
 */
package com.zalnolia.melrefen.business.coupons;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.coupons.mvp_view.CouponDescView;
import com.zalnolia.melrefen.data_repo.model.response.CouponInfo;

public final class CouponAvailViewBinder extends ItemViewBinder<CouponInfo, CouponAvailViewBinder.ViewHolder> {

    /**
     * Callbacks to the owner. Both receive adapter positions, and checkStates is the same array
     * the binder holds, so the owner sees each update in place.
     */
    public interface SelectionListener {
        void onSelectionChanged(boolean[] checkStates, int positionChanged);

        void onDetailExpanded(int position);
    }

    /**
     * Shared with the caller and mutated in place. Positions below zero or at or beyond its length
     * are neither restored nor stored.
     */
    boolean[] checkedStates;
    SelectionListener listener;

    public CouponAvailViewBinder(boolean[] checkedStates, SelectionListener listener) {
        this.checkedStates = checkedStates;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.coupons_item_avail, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull CouponInfo info) {
        holder.tvTitle.setText(info.subtypeName);
        String subTitle = info.exclusiveDescription;
        // A null or empty subtitle hides its line entirely instead of leaving blank space.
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
        // Starts collapsed on every bind, so a recycled holder that was expanded for another
        // coupon does not keep that state.
        holder.couponDescView.collapseRange();
        holder.couponDescView.setRangeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The clicked view's tag holds a TextView whose GONE visibility marks the
                // collapsed state. Clicking then expands with animation and reports the position;
                // otherwise it collapses without a callback.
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


        // Detach the listener so restoring the stored state does not report a change
        holder.cbCoupon.setOnCheckedChangeListener(null);
        // The position can be -1 when none is known, and the bounds check then skips restoring, so
        // the checkbox keeps its previous state. For example, with a three-element array,
        // positions -1 and 3 are both skipped.
        final int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition >= 0 && adapterPosition < checkedStates.length) {
            holder.cbCoupon.setChecked(checkedStates[adapterPosition]);
        }

        holder.cbCoupon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reads the position at toggle time rather than reusing the one captured during
                // bind, since the item may have moved since then.
                int position = holder.getAdapterPosition();
                if (position >= 0 && position < checkedStates.length) {
                    checkedStates[position] = isChecked;
                    if (listener != null) {
                        listener.onSelectionChanged(checkedStates, position);
                    }
                }
            }
        });
    }

    /**
     * ButterKnife fills these package-visible fields in the constructor, which lets the binding
     * code assign them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cb_coupon_cash)
        CheckBox cbCoupon;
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
}
