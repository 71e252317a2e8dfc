/*
 * Popup listing three cabin classes. Each tap reports a one-letter code to an
 * OnCabinChooseListener and then dismisses, while tapping the background shadow only dismisses.
 * highlightCabin colors the entry whose code matches, and setSuperEconomyVisible hides or shows
 * the third option.
 */
package com.zalnolia.melrefen.business.ticket_book;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.base.CommonPopup;

public class CabinChoosePopup extends CommonPopup {
    @BindView(R.id.tv_economy_cabin)
    TextView tvEconomyCabin;
    @BindView(R.id.tv_business_cabin)
    TextView tvBusinessCabin;
    @BindView(R.id.tv_super_economy_cabin)
    TextView superEconomyCabin;
    private OnCabinChooseListener listener;

    public CabinChoosePopup(Context context) {
        super(context, R.layout.ticket_cabin__choose_popup);
        ButterKnife.bind(this, getPopupView());
    }

    /**
     * Dismiss runs even when no listener is set, so the popup always closes after a choice.
     */
    @OnClick(R.id.tv_economy_cabin)
    public void onEconomyClick() {
        if (listener != null) {
            listener.onItemChoose("Y");
        }
        dismiss();
    }

    @OnClick(R.id.tv_business_cabin)
    public void onBusinessClick() {
        if (listener != null) {
            listener.onItemChoose("F");
        }
        dismiss();
    }

    @OnClick(R.id.tv_super_economy_cabin)
    public void onSuperEconomyClick() {
        if (listener != null) {
            listener.onItemChoose("W");
        }
        dismiss();
    }

    @OnClick(R.id.tv_popup_bg_shadow)
    public void onHintClick() {
        dismiss();
    }

    public final void setListener(OnCabinChooseListener listener) {
        this.listener = listener;
    }

    /**
     * Codes match the ones the click handlers report: Y, F or W. Any other value, including null,
     * changes nothing. Earlier highlights are not reset, so two calls with different codes leave
     * two entries colored.
     */
    public final void highlightCabin(String cabinType) {
        if ("Y".equals(cabinType)) {
            tvEconomyCabin.setTextColor(
                    context.getResources().getColor(R.color.melrefen_common__text_color_1514c));
        } else if ("F".equals(cabinType)) {
            tvBusinessCabin.setTextColor(
                    context.getResources().getColor(R.color.melrefen_common__text_color_1514c));
        } else if ("W".equals(cabinType)) {
            superEconomyCabin.setTextColor(
                    context.getResources().getColor(R.color.melrefen_common__text_color_1514c));
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden option also gives up its space in the layout.
     */
    public final void setSuperEconomyVisible(boolean show) {
        if (show) {
            superEconomyCabin.setVisibility(View.VISIBLE);
        } else {
            superEconomyCabin.setVisibility(View.GONE);
        }
    }

    public interface OnCabinChooseListener {
        void onItemChoose(String cabinType);
    }
}
