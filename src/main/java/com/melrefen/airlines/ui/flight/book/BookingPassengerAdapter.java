/*
 * Fills a ListView with booking passenger rows (PassengerInfoWrapper items), showing name, id
 * text, type badges, error and child-fare tips, an invite checkbox and, for infants, an
 * adult-pairing box that opens a picker popup. babyAdultPairs maps each infant to its chosen
 * adult. The constructor registers a DataSetObserver, so every notifyDataSetChanged also re-runs
 * reconcilePassengerPairs and drops pairs that no longer pass the infant/adult checks.
 * highlightPosition and highlightWithError set shared highlight state that getView reads to colour
 * the divider and the infant box. Row actions are forwarded to PassengerItemChangeListener, and
 * startBlinkEmptyPassenger makes unpaired infant rows flash and reports one of them.
 */
package com.melrefen.airlines.ui.flight.book;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrefen.airlines.api.model.book.VerifyPriceInfo;
import com.melrefen.airlines.common.utils.AnimationHelper;
import com.melrefen.airlines.data.model.passenger.Passenger;
import com.melrefen.airlines.data.model.passenger.PassengerIdCard;
import com.melrefen.airlines.ksp.annotation.SingleClick;
import com.melrefen.airlines.ui.passenger.ChoosePassengerFragment;
import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper;
import com.melrefen.airlines.ui.passenger.PassengerUtils;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class BookingPassengerAdapter extends BaseAdapter {
    /**
     * Raw map keyed by infant wrapper, valued by its paired adult wrapper; lookups rely on the
     * wrappers' equals.
     */
    public Map babyAdultPairs;
    public boolean allowMultiple;
    /**
     * Backing rows; getCount and getItem read it directly, so it must hold only
     * PassengerInfoWrapper and be non-null.
     */
    public List passengers;
    /**
     * When true, rows with unsaved passengers show only the placeholder tip.
     */
    public boolean showPlaceholder;
    public boolean showSelfTag;
    /**
     * Invite controls appear only while this is true, and then only on child-or-adult rows without
     * an error tip.
     */
    public boolean inviteEnabled = false;
    public boolean displayFormat;
    /**
     * When true, the edit arrow is hidden and row taps do not call onEditPassengerItem.
     */
    public boolean readOnly;
    public Context context;
    public LayoutInflater inflater;
    /**
     * 光标聚焦的视图位置，0开始
     */
    public int highlightIndex = -1;
    public String keyword;
    /**
     * 光标聚焦的视图框, highlightIndex 相同时，是否显示为红色
     */
    public boolean errorActive;
    /**
     * 光标聚焦的视图框错误提示
     */
    public String errorMessage;
    /**
     * May be null; every callback site checks before calling.
     */
    public PassengerItemChangeListener changeListener;
    /**
     * When non-empty, this replaces passengers as the pool of adults an infant may be paired with.
     */
    public List candidatePassengers;
    /**
     * Compared in bindPlusTag to pick the styled or plain plus tag.
     */
    public String memberTier;
    public ChoosePassengerFragment.StartType startType;
    /**
     * Passed to PassengerUtils.isOver18AtDate whenever an adult is checked.
     */
    public String validationRule;
    /**
     * When non-null, child rows show its tip text.
     */
    public VerifyPriceInfo.TipConfig tipConfig = null;

    /**
     * 启动引导闪烁
     */
    public void startBlinkEmptyPassenger() {
        // Turns on flashing for unpaired infant rows and re-arms the one-shot listener, then
        // redraws.
        blinkActive = true;
        blinkNotified = false;
        notifyDataSetChanged();
        // blinkActive is cleared in a posted runnable rather than inline, so it stays true until
        // the main handler reaches that message.
        Utils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                blinkActive = false;
            }
        });
    }

    /**
     * 闪烁控制 只回调一次
     */
    public boolean blinkNotified;

    /**
     * Receives the position of the first unpaired infant row drawn while blinking; blinkNotified
     * limits this to one call per blink round.
     */
    public OnBlinkEmptyPassengerLisenter blinkEmptyListener;

    public void setTipConfig(VerifyPriceInfo.TipConfig tipConfig) {
        this.tipConfig = tipConfig;
    }

    /**
     * Whether the passenger list's CMS payment notice tip may be shown; the booking screen sets it
     * when the notice arrives.
     */
    public boolean cmsTipVisible;

    /**
     * Stores the flag and redraws every row.
     */
    public void setCmsTipVisible(boolean visible) {
        this.cmsTipVisible = visible;
        notifyDataSetChanged();
    }

    public interface OnBlinkEmptyPassengerLisenter {
        void onBlinkEmptyPassenger(int index);
    }

    public void setBlinkEmptyListener(OnBlinkEmptyPassengerLisenter blinkEmptyListener) {
        this.blinkEmptyListener = blinkEmptyListener;
    }

    /**
     * 闪烁引导
     */
    public boolean blinkActive;

    /**
     * Delegates with defaults: no multi-select, no placeholder, no self tag, null validation rule,
     * TYPE_NORMAL start type, editable, and null member tier.
     */
    public BookingPassengerAdapter(
            List passengers,
            Context context,
            boolean displayFormat) {
        this(passengers, context, displayFormat, false, false, false, null, ChoosePassengerFragment.StartType.TYPE_NORMAL, false, null);
    }

    public BookingPassengerAdapter(
            List passengers,
            Context context,
            boolean displayFormat,
            boolean allowMultiple,
            boolean showPlaceholder,
            boolean showSelfTag,
            String validationRule,
            ChoosePassengerFragment.StartType types,
            boolean readOnly, String memberTier) {
        // context is later cast to Activity when an infant row's pairing box is tapped, so it must
        // be an Activity whenever infant rows appear.
        this.inflater = LayoutInflater.from(context);
        this.passengers = passengers;
        this.displayFormat = displayFormat;
        this.readOnly = readOnly;
        this.context = context;
        this.babyAdultPairs = new HashMap<>();
        this.memberTier = memberTier;
        this.showSelfTag = showSelfTag;
        this.allowMultiple = allowMultiple;
        this.showPlaceholder = showPlaceholder;
        this.validationRule = validationRule;
        this.startType = types;
        // Every notifyDataSetChanged and notifyDataSetInvalidated re-runs pair reconciliation,
        // including the ones in this class's setters and in the popup's select listener.
        registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                reconcilePassengerPairs();
            }

            @Override
            public void onInvalidated() {
                reconcilePassengerPairs();
            }
        });
    }

    /**
     * Rebuilds babyAdultPairs from current data. Each stored adult is looked up first in
     * passengers and then in candidatePassengers, and each infant in passengers. The pair is kept,
     * keyed by the list instances found, only if isInfant accepts the infant and isOver18AtDate
     * accepts the adult.
     */
    public final void reconcilePassengerPairs() {
        // The result is built in a separate map because entries cannot be removed from
        // babyAdultPairs while iterating over its entrySet.
        Map pairs = new HashMap<>();
        for (Map.Entry entry : (Set<Map.Entry>) babyAdultPairs.entrySet()) {
            PassengerInfoWrapper child = (PassengerInfoWrapper) entry.getKey();
            PassengerInfoWrapper adult = (PassengerInfoWrapper) entry.getValue();

            PassengerInfoWrapper adultInList = null;
            // indexOf uses equals, so an equal but newer wrapper in the list replaces the stored
            // instance.
            int idxInList = passengers.indexOf(adult);
            if (idxInList != -1) {
                adultInList = (PassengerInfoWrapper) passengers.get(idxInList);
            }
            // The candidate pool is searched only if the adult is not in passengers.
            if (adultInList == null
                    && !CollectionUtil.isEmpty(candidatePassengers)) {
                int idxInCandidates = candidatePassengers.indexOf(adult);
                if (idxInCandidates != -1) {
                    adultInList = (PassengerInfoWrapper) candidatePassengers.get(idxInCandidates);
                }
            }

            PassengerInfoWrapper childInList = null;
            int idxChildInList = passengers.indexOf(child);
            if (idxChildInList != -1) {
                childInList = (PassengerInfoWrapper) passengers.get(idxChildInList);
            }

            if (PassengerUtils.isInfant(childInList)
                    && PassengerUtils.isOver18AtDate(adultInList, validationRule)) {
                pairs.put(childInList, adultInList);
            }
        }
        // Clears and refills the same map object instead of reassigning the field.
        babyAdultPairs.clear();
        babyAdultPairs.putAll(pairs);
    }

    @Override
    public int getCount() {

        return passengers.size();
    }

    @Override
    public PassengerInfoWrapper getItem(int position) {
        return (PassengerInfoWrapper) passengers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        ViewHolderItem item = null;
        View rowView = null;
        // A freshly inflated row stores its holder as the view tag. A recycled row keeps whatever
        // the previous item set, so each branch below resets visibility and listeners explicitly.
        if (convertView == null) {
            rowView = inflater.inflate(R.layout.ticket_book__process_1_passenger_listview__layout, parent, false);
            item = new ViewHolderItem(rowView);
            rowView.setTag(item);
        } else {
            rowView = convertView;
            item = (ViewHolderItem) rowView.getTag();
        }
        final PassengerInfoWrapper info = getItem(position);

        // Unsaved rows in placeholder mode return early. INVISIBLE keeps the content's space, so
        // row height stays the same while only the tip shows.
        if (PassengerUtils.isUnsaved(info) && showPlaceholder) {
            item.passengerItem.setVisibility(View.INVISIBLE);
            item.placeholderTipView.setVisibility(View.VISIBLE);
            return rowView;
        } else {
            item.passengerItem.setVisibility(View.VISIBLE);
            item.placeholderTipView.setVisibility(View.GONE);
        }

        if (PassengerInfoWrapper.isPlaceholder(info)) {
            item.errorTip.setVisibility(View.GONE);
            item.inviteGroup.setVisibility(View.GONE);
        } else {
            // An error tip takes precedence and always hides the invite group.
            String errorTip = info.getErrorTip();
            if (!TextUtils.isEmpty(errorTip)) {
                item.errorTip.setVisibility(View.VISIBLE);
                item.errorTip.setText(errorTip);

                item.inviteGroup.setVisibility(View.GONE);
            } else {
                item.errorTip.setVisibility(View.GONE);
                if (inviteEnabled) {
                    if (info.isChildOrAdult()) {
                        item.inviteGroup.setVisibility(View.VISIBLE);
                    } else {
                        item.inviteGroup.setVisibility(View.GONE);
                    }
                } else {
                    item.inviteGroup.setVisibility(View.GONE);
                }
            }
        }
        item.selfTag.setVisibility(showSelfTag && info.isShowSelf() ? View.VISIBLE : View.GONE);
        item.passengerAddName.setText(PassengerUtils.getDisplayName(info, this.displayFormat));

        item.deleteButton.setVisibility(info.isDisableRemove() ? View.GONE : View.VISIBLE);
        // A new listener is built on each bind so it captures this row's info; taps within 1000 ms
        // of the previous one are ignored.
        item.deleteButton.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                if (Utils.isRepeatClick(v, 1000)) {
                    return;
                }
                if (changeListener != null) {
                    changeListener.onDeletePassengerItem(startType, info);
                }
            }
        });
        // For error type 4 the id text is blanked; otherwise formatIdCardText supplies it.
        if (info.getErrorType() == 4) {
            item.passengerAddId.setText(null);
        } else {
            item.passengerAddId.setText(PassengerUtils.formatIdCardText(info));
        }


        // Unsaved passengers get no edit area and no row tap. Saved ones get a row tap that edits
        // unless readOnly. The edit area is made non-clickable in both cases so it does not take
        // the tap itself.
        if (PassengerUtils.isUnsaved(info)) {
            item.rlPassengerEditLayout.setVisibility(View.INVISIBLE);
            item.rlPassengerEditLayout.setOnClickListener(null);
            item.rlPassengerEditLayout.setClickable(false);
            item.passengerLayout.setOnClickListener(null);

        } else {
            item.passengerEditTag.setImageResource(R.drawable.ic_arrow_right_grey);
            item.rlPassengerEditLayout.setVisibility(View.VISIBLE);
            item.rlPassengerEditLayout.setOnClickListener(null);
            item.rlPassengerEditLayout.setClickable(false);
            item.passengerLayout.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View v) {
                    if (Utils.isRepeatClick(v, 1000)) {
                        return;
                    }
                    if (changeListener != null) {
                        if (!readOnly) {
                            changeListener.onEditPassengerItem(info);
                        }
                    }
                }
            });
        }
        // 婴幼儿特殊化
        String passengerType = null;
        // Passenger type picks the row variant: "INF" shows the adult-pairing box and infant
        // badge, "CHD" the child badge and optional fare tip, and anything else hides all three.
        if (info.passenger != null) {
            passengerType = info.passenger.passengerType;
            if ("INF".equals(passengerType)) {
                item.babyAdultPassengerItem.setVisibility(View.VISIBLE);
                // findPairedPassenger may also remove a stale pair as a side effect of drawing.
                PassengerInfoWrapper adult = findPairedPassenger(info);
                if (adult != null) {
                    item.babyAdultPassengerIndex.setText(PassengerUtils.getDisplayName(adult, this.displayFormat));
                } else {
                    item.babyAdultPassengerIndex.setText("");
                    // Every unpaired infant row drawn while blinking flashes, but the listener
                    // hears only of the first one.
                    if (blinkActive) {
                        if (blinkEmptyListener != null
                                && !blinkNotified) {
                            blinkEmptyListener.onBlinkEmptyPassenger(position);
                            blinkNotified = true;
                        }
                        AnimationHelper.flashBackground(item.babyAdultPassengerItem);
                    }
                }
                item.passengerAddName.setText(PassengerUtils.getDisplayName(info, this.displayFormat));
                item.passengerAddType.setImageResource(R.drawable.icon_label_rectangle_infant);
                item.passengerAddType.setVisibility(View.VISIBLE);
                item.tipChildTicketView.setVisibility(View.GONE);
                // The popup lists adults from findCandidatePassengers. Picking one stores the pair
                // and clears any highlight, and the resulting refresh runs reconciliation, which
                // drops the pair again if the pick fails its checks.
                item.babyAdultPassengerItem.setOnClickListener((v) -> {
                    PassengerBabyAdultPopup popup = new PassengerBabyAdultPopup(
                            (Activity) context,
                            findCandidatePassengers(info, validationRule),
                            this.displayFormat
                    );
                    popup.setSelectListener((p) -> {
                        babyAdultPairs.put(info, p);
                        clearHighlight();
                        notifyDataSetChanged();
                    });
                    popup.showAtLocation(((Activity) context).getWindow().getDecorView(),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                });
            } else if ("CHD".equals(passengerType)) {
                item.babyAdultPassengerItem.setVisibility(View.GONE);
                item.passengerAddName.setText(PassengerUtils.getDisplayName(info, this.displayFormat));
                item.passengerAddType.setImageResource(R.drawable.icon_label_rectangle_child);
                item.passengerAddType.setVisibility(View.VISIBLE);
                if (tipConfig != null) {
                    item.tipChildTicketView.setVisibility(View.VISIBLE);
                    item.tipChildTicketText.setText(tipConfig.tip);
                } else {
                    item.tipChildTicketView.setVisibility(View.GONE);
                }
            } else {
                item.babyAdultPassengerItem.setVisibility(View.GONE);
                item.passengerAddType.setVisibility(View.GONE);
                item.tipChildTicketView.setVisibility(View.GONE);
            }
        } else {
            item.passengerAddType.setVisibility(View.GONE);
            item.babyAdultPassengerItem.setVisibility(View.GONE);
            item.tipChildTicketView.setVisibility(View.GONE);
        }

        // Invite listeners are rebound on each bind so callbacks carry this row's passenger.
        item.inviteText.setOnClickListener(v -> onInviteDetailsClick(v));
        item.inviteCheckbox.setOnCheckedChangeListener(
                (buttonView, isChecked) -> onInviteCheckChanged(info, buttonView, isChecked)
        );

        // 状态提示文字
        boolean highlighted = (highlightIndex == position) && !errorActive;
        boolean errored = (highlightIndex == position) && errorActive;

        item.divider.setBackgroundColor(
                context.getColor(highlighted ?
                        R.color.color_deep_red : R.color.ticket_book__process1__line1
                )
        );

        // The last row hides its divider unless it is the plain-highlighted row.
        if (highlighted) {
            item.divider.setVisibility(View.VISIBLE);
        } else if (position == getCount() - 1) {
            item.divider.setVisibility(View.GONE);
        } else {
            item.divider.setVisibility(View.VISIBLE);
        }
        item.babyAdultPassengerItem.setBackgroundResource(
                // 婴幼儿绑定周围框
                errored ?
                        R.drawable.bg_passenger_add_infant_error : R.drawable.bg_passenger_add_infant
        );
        item.babyAdultValidation.setVisibility(errored ? View.VISIBLE : View.GONE);
        item.babyAdultValidation.setText(errored ? errorMessage : null);
        // The edit arrow depends only on readOnly, overriding nothing set earlier for unsaved rows
        // since their edit area is already invisible.
        item.passengerEditTag.setVisibility(readOnly ? View.GONE : View.VISIBLE);
        // The extra icon is shown only when a selected card exists and reports isCtFamily.
        if (info.getSelectedCard() != null && info.getSelectedCard().isCtFamily()) {
            item.passengerAddDkh.setVisibility(View.VISIBLE);
        } else {
            item.passengerAddDkh.setVisibility(View.GONE);
        }
        bindPlusTag(item.passengerPlusTagView, info);
        return rowView;
    }

    /**
     * Fixes the tag at 17 dp high, converted by density and truncated; at density 2.75, for
     * example, 46.75 becomes 46 px. Text is centred at 9 sp.
     */
    public final void styleTagView(TextView tag) {
        int px17 = (int) (17 * context.getResources().getDisplayMetrics().density);
        ViewGroup.LayoutParams lp = tag.getLayoutParams();
        lp.height = px17;
        tag.setLayoutParams(lp);
        tag.setGravity(Gravity.CENTER);
        tag.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        tag.setIncludeFontPadding(false);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
    }

    /**
     * With memberTier equal to "PLUS-66666", family members and the self passenger show their
     * tagName in the styled badge, or hide the tag when tagName is empty. Otherwise family members
     * get the plain badge with empty text, and everyone else has the tag hidden.
     */
    public final void bindPlusTag(TextView tag, PassengerInfoWrapper info) {
        if ("PLUS-66666".equals(memberTier) &&
                (Passenger.isPlus666Family(info.passenger) || info.passenger.self)) {
            String val = info.passenger.tagName;
            if (TextUtils.isEmpty(val)) {
                tag.setVisibility(View.GONE);
            } else {
                tag.setVisibility(View.VISIBLE);
                tag.setText(val);
                styleTagView(tag);
                tag.setBackgroundResource(R.drawable.ic_plus_bg);
                tag.setTextColor(Color.parseColor("#FDDEC3"));
            }
        } else {
            if (Passenger.isPlus666Family(info.passenger)) {
                tag.setText("");
                tag.setBackgroundResource(R.drawable.ic_badge_plus_member);
                tag.setVisibility(View.VISIBLE);
            } else {
                tag.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Resets highlight state without redrawing; callers notify afterwards.
     */
    public void clearHighlight() {
        highlightIndex = -1;
        errorActive = false;
        errorMessage = null;
    }

    /**
     * Returns the stored adult only while it is still in passengers or in a non-empty candidate
     * pool; otherwise it deletes the pair and returns null.
     */
    public PassengerInfoWrapper findPairedPassenger(PassengerInfoWrapper child) {
        PassengerInfoWrapper adult = (PassengerInfoWrapper) babyAdultPairs.get(child);
        if (adult != null) {
            if (passengers.contains(adult) ||
                    (!CollectionUtil.isEmpty(candidatePassengers) && candidatePassengers.contains(adult))) {
                return adult;
            } else {
                babyAdultPairs.remove(child);
            }
        }
        return null;
    }

    /**
     * Builds the picker list from candidatePassengers when it is non-empty, else from passengers.
     * It keeps adults passing isOver18AtDate, excludes current by identity, and excludes anyone
     * already paired with any infant, including the adult currently paired with this infant.
     */
    public List findCandidatePassengers(PassengerInfoWrapper current, String validationRule) {
        List result = new ArrayList<>();
        if (!CollectionUtil.isEmpty(candidatePassengers)) {
            for (int i = 0; i < candidatePassengers.size(); ++i) {
                PassengerInfoWrapper p = (PassengerInfoWrapper) candidatePassengers.get(i);
                if (PassengerUtils.isOver18AtDate(p, validationRule)
                        && (current != p)
                        && !babyAdultPairs.containsValue(p)) {
                    result.add(p);
                }
            }
        } else {
            for (int i = 0; i < passengers.size(); ++i) {
                PassengerInfoWrapper p = (PassengerInfoWrapper) passengers.get(i);
                if (PassengerUtils.isOver18AtDate(p, validationRule)
                        && (current != p)
                        && !babyAdultPairs.containsValue(p)) {
                    result.add(p);
                }
            }
        }
        return result;
    }

    public final void onInviteDetailsClick(View v) {
        if (changeListener != null) {
            changeListener.onInvitePassengerDetailsDialog();
        }
    }

    /**
     * Checking the box asks the listener to add the passenger, and unchecking asks it to remove
     * them.
     */
    public final void onInviteCheckChanged(
            PassengerInfoWrapper passenger, CompoundButton v, boolean checked
    ) {
        if (checked) {
            if (changeListener != null) {
                changeListener.onInviteAddPassenger(passenger);
            }
        } else if (changeListener != null) {
            changeListener.onInviteRemovePassenger(passenger);
        }
    }

    public void setInviteEnabled(boolean enabled) {
        this.inviteEnabled = enabled;
        notifyDataSetChanged();
    }

    /**
     * Objects.equals handles null on either side, so a redraw happens only on a real change.
     */
    public void setKeyword(String keyword) {
        if (!Objects.equals(this.keyword, keyword)) {
            this.keyword = keyword;
            notifyDataSetChanged();
        }
    }

    /**
     * The redraw also reconciles pairs against the new adult pool.
     */
    public void setCandidatePassengers(List candidatePassengers) {
        this.candidatePassengers = candidatePassengers;
        notifyDataSetChanged();
    }

    /**
     * Clears the highlight because its index referred to the previous list.
     */
    public void setPassengers(List passengers) {
        this.passengers = passengers;
        clearHighlight();
        notifyDataSetChanged();
    }

    public void setChangeListener(PassengerItemChangeListener listener) {
        this.changeListener = listener;
    }

    /**
     * 高亮提示错误
     */
    public void highlightWithError(int index, String message) {
        highlightIndex = index;
        errorActive = true;
        errorMessage = message;
        notifyDataSetChanged();
    }

    /**
     * 高亮指定位置
     */
    public void highlightPosition(int index) {
        highlightIndex = index;
        errorActive = false;
        errorMessage = null;
        notifyDataSetChanged();
    }

    /**
     * Per-row view cache; ButterKnife.bind fills these package-private fields through the matching
     * _ViewBinding class.
     */
    public static class ViewHolderItem {
        @BindView(R.id.selfTag)
        TextView selfTag;
        @BindView(R.id.deleteButton)
        View deleteButton;
        @BindView(R.id.tv_passenger_add_name)
        TextView passengerAddName;
        @BindView(R.id.iv_passenger_add_type)
        ImageView passengerAddType;
        @BindView(R.id.iv_passenger_add_dkh)
        ImageView passengerAddDkh;
        @BindView(R.id.tv_passenger_add_plus)
        TextView passengerPlusTagView;
        @BindView(R.id.tv_passenger_add_id)
        TextView passengerAddId;
        @BindView(R.id.rl_passenger_edit_layout)
        RelativeLayout rlPassengerEditLayout;
        @BindView(R.id.iv_passenger_edit_tag)
        ImageView passengerEditTag;
        @BindView(R.id.ll_passenger_item)
        LinearLayout passengerItem;
        @BindView(R.id.errorTip)
        TextView errorTip;
        @BindView(R.id.ll_baby_adult_passenger_item)
        LinearLayout babyAdultPassengerItem;
        @BindView(R.id.tv_baby_adult_passenger_index)
        TextView babyAdultPassengerIndex;
        @BindView(R.id.tv_baby_adult_validation)
        TextView babyAdultValidation;
        @BindView(R.id.iv_baby_adult_passenger_down)
        ImageView babyAdultPassengerDown;
        @BindView(R.id.ll_passenger_layout)
        View passengerLayout;
        @BindView(R.id.placeholderTipView)
        View placeholderTipView;
        @BindView(R.id.tip_child_ticket_pay)
        View tipChildTicketView;
        @BindView(R.id.tip_child_ticket_pay_text)
        TextView tipChildTicketText;
        @BindView(R.id.invite_checkbox)
        CheckBox inviteCheckbox;
        @BindView(R.id.invite_text)
        TextView inviteText;
        @BindView(R.id.ll_invite_group)
        View inviteGroup;
        @BindView(R.id.divider)
        View divider;

        public ViewHolderItem(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Every method is called from a click or check handler created in getView.
     */
    public interface PassengerItemChangeListener {
        void onEditPassengerItem(PassengerInfoWrapper info);

        void onDeletePassengerItem(ChoosePassengerFragment.StartType type, PassengerInfoWrapper info);

        void onInvitePassengerDetailsDialog();

        void onInviteAddPassenger(PassengerInfoWrapper p);

        void onInviteRemovePassenger(PassengerInfoWrapper p);
    }
}
