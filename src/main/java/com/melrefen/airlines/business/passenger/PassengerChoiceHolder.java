/*
 * Shows one selectable passenger cell. bind asks PassengerSelectUtils whether the passenger is in
 * the selected list, shows or hides the check mark to match, and then fills in the name text. The
 * preferEnglishName flag passed to the constructor decides which name form is tried first, and the
 * other form is the fallback. The user's own entry shows a fixed string resource instead of a
 * name.
 */
package com.melrefen.airlines.business.passenger;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnolia.melrefen.R;

import java.util.List;

public class PassengerChoiceHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_passenger_name)
    TextView  mTvPassengerName;

    @BindView(R.id.iv_selected)
    ImageView mImageTag;

    private ChoiceMarker tag;

    private boolean preferEnglishName;

    public final void setTag(ChoiceMarker holderTag) {
        this.tag = holderTag;
    }

    public PassengerChoiceHolder(View itemView, boolean preferEnglishName) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.preferEnglishName = preferEnglishName;
    }

    public final void bind(PassengerInfoWrapper passengerInfo, List<PassengerInfoWrapper> list) {
        // A null item returns before anything is set, so a reused cell keeps the content it showed
        // before.
        if (passengerInfo == null) {
            return;
        }
        boolean isChecked = PassengerSelectUtils.isSelected(passengerInfo, list);
        // An unselected cell hides the mark with GONE, which also frees its space.
        this.mImageTag.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        // The mark has already been set by this point, so the self entry still shows whether it is
        // selected and skips only the name logic.
        if (passengerInfo.passenger.self) {
            this.mTvPassengerName.setText(this.itemView.getContext().getString(R.string.ticket_book__add_passenger__my_text));
            return;
        }
        // Example: with preferEnglishName true and an empty English name, the Chinese name is
        // used. The fallback is taken without being checked, so it may itself be empty.
        String name = "";
        if (this.preferEnglishName) {
            String fullNameEn = passengerInfo.passenger.getFullNameEn();
            if (!TextUtils.isEmpty(fullNameEn)) {
                name = fullNameEn;
            } else {
                name = passengerInfo.passenger.getFullNameCn();
            }
        } else {
            String fullNameCn = passengerInfo.passenger.getFullNameCn();
            if (!TextUtils.isEmpty(fullNameCn)) {
                name = fullNameCn;
            } else {
                name = passengerInfo.passenger.getFullNameEn();
            }
        }
        this.mTvPassengerName.setText(name);
    }

    public interface ChoiceMarker {
    }
}
