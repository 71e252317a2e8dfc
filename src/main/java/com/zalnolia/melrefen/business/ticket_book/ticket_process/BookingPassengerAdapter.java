/*
 * Supplies an AdapterView with one row per booking passenger, showing the name, the selected ID
 * card number, a type label, an incomplete-information notice, and an edit or delete control that
 * depends on editMode. Infant ("INF") rows also get an adult selector: the chosen adult is stored
 * in babyAdultMap, the choices come from getAvailablePassengers, and a DataSetObserver registered
 * in the constructor prunes the map on every refresh. Callers change state through setEditMode,
 * setKeyword and markIndexPending, each of which triggers notifyDataSetChanged and so a rebind of
 * the visible rows. User actions are reported through PassengerActionListener and
 * PassengerIndexListener.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrefen.airlines.business.passenger.PassengerInfoWrapper;
import com.melrefen.airlines.business.passenger.PassengerUtil;
import com.melrefen.airlines.common.type.DiscountType;
import com.melrefen.airlines.common.utils.ViewUtils;
import com.melrefen.airlines.repo.request.AddOrUpdateFavoritePassengerRequest;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.aspect.annotation.SingleClick;
import com.zalnolia.hnairlib.utils.ClickThrottle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class BookingPassengerAdapter extends BaseAdapter {
    /**
     * Stored by reference and read on every call, so changes made to this list appear after the
     * next notifyDataSetChanged.
     */
    private List<PassengerInfoWrapper> passengers;
    private Context context;
    private LayoutInflater inflater;
    boolean extraFlag;
    DiscountType discountType;
    boolean otherFlag;

    private PassengerActionListener actionListener;

    private boolean hideTitleTab;
    private boolean placeholderEnabled;

    /**
     * Maps each infant passenger to the adult chosen for it, with lookups by equals. Entries whose
     * infant or adult has left the list are dropped by the observer and by getMappedPassenger.
     */
    private Map<PassengerInfoWrapper, PassengerInfoWrapper> babyAdultMap;
    private String keyword;

    private PassengerIndexListener indexListener;
    /**
     * indexPending is true only between markIndexPending and the task it posts. indexNotified
     * makes the index listener fire at most once per markIndexPending call.
     */
    private boolean indexPending;
    private boolean indexNotified;

    /**
     * 2: 正常态
     * 1: 编辑态
     */
    private int editMode = 2;

    public interface PassengerActionListener {
        void onDelete(PassengerInfoWrapper passenger);

        void onEdit(PassengerInfoWrapper passenger);

        void onListChanged();
    }

    public interface PassengerIndexListener {
        void onIndexSelected(int selectedIndex);
    }

    /**
     * Shorthand constructor that sets extraFlag, hideTitleTab and placeholderEnabled to false.
     */
    public BookingPassengerAdapter(List<PassengerInfoWrapper> passengers, Context context,
                                   DiscountType discountType, boolean Flag) {
        this(passengers, context, false, discountType, Flag, false, false);
    }

    public BookingPassengerAdapter(List<PassengerInfoWrapper> passengers, Context context,
                                   boolean extraFlag, DiscountType discountType, boolean otherFlag,
                                   boolean hideTitleTab,
                                   boolean placeholderEnabled) {
        inflater = LayoutInflater.from(context);
        this.passengers = passengers;
        this.extraFlag = extraFlag;
        this.discountType = discountType;
        this.otherFlag = otherFlag;
        this.context = context;
        this.babyAdultMap = new HashMap<>();

        this.hideTitleTab = hideTitleTab;
        this.placeholderEnabled = placeholderEnabled;

        // Runs on notifyDataSetChanged. Every entry is rebuilt against the current list, so the
        // map's keys and values become the list's own instances, because indexOf matches by
        // equals. An entry survives only if the infant is still present, still typed "INF", and
        // its adult still passes PassengerUtil.isAdult.
        registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() { // 保留合法的映射
                Map<PassengerInfoWrapper, PassengerInfoWrapper> newMap = new HashMap<>();
                for (Map.Entry<PassengerInfoWrapper, PassengerInfoWrapper> entry :
                        babyAdultMap.entrySet()) {
                    PassengerInfoWrapper baby = entry.getKey();
                    PassengerInfoWrapper adult = entry.getValue();
                    PassengerInfoWrapper newAdult = null;
                    int index = passengers.indexOf(adult);
                    if (index != -1) {
                        newAdult = passengers.get(index);
                    }
                    PassengerInfoWrapper newBaby = null;
                    index = passengers.indexOf(baby);
                    if (index != -1) {
                        newBaby = passengers.get(index);
                    }
                    // For example, if the infant is removed from passengers or its type changes to
                    // "CHD", newBaby fails this check, the pairing is dropped, and that adult
                    // becomes available again in getAvailablePassengers.
                    if (newBaby != null &&
                            newBaby.passenger != null &&
                            "INF".equals(newBaby.passenger.passengerType) &&
                            PassengerUtil.isAdult(newAdult)) {
                        newMap.put(newBaby, newAdult);
                    }
                }
                // The new map is built separately and copied in afterwards because babyAdultMap
                // cannot be modified while its entrySet is being iterated.
                babyAdultMap.clear();
                babyAdultMap.putAll(newMap);
            }

            // Applies the same pruning as onChanged when notifyDataSetInvalidated is called.
            @Override
            public void onInvalidated() {    // 保留合法的映射
                Map<PassengerInfoWrapper, PassengerInfoWrapper> newMap = new HashMap<>();
                for (Map.Entry<PassengerInfoWrapper, PassengerInfoWrapper> entry :
                        babyAdultMap.entrySet()) {
                    PassengerInfoWrapper baby = entry.getKey();
                    PassengerInfoWrapper adult = entry.getValue();
                    PassengerInfoWrapper newAdult = null;
                    int index = passengers.indexOf(adult);
                    if (index != -1) {
                        newAdult = passengers.get(index);
                    }
                    PassengerInfoWrapper newBaby = null;
                    index = passengers.indexOf(baby);
                    if (index != -1) {
                        newBaby = passengers.get(index);
                    }
                    if (newBaby != null &&
                            newBaby.passenger != null &&
                            "INF".equals(newBaby.passenger.passengerType) &&
                            PassengerUtil.isAdult(newAdult)) {
                        newMap.put(newBaby, newAdult);
                    }
                }
                babyAdultMap.clear();
                babyAdultMap.putAll(newMap);
            }
        });
    }

    public final void setActionListener(PassengerActionListener listener) {
        actionListener = listener;
    }

    public final void setIndexListener(PassengerIndexListener listener) {
        indexListener = listener;
    }

    /**
     * 设置编辑模式
     *
     * @param editMode 参考 editMode
     */
    public final void setEditMode(int editMode) {
        // Values other than 1 and 2 hide the edit control and disable row clicks. An unchanged
        // value skips the refresh.
        if (this.editMode == editMode) {
            return;
        }
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public final void setKeyword(String keyword) {
        // Objects.equals allows null on either side. The keyword only feeds
        // PassengerUtil.isInfoComplete, so it changes which rows show the incomplete notice.
        if (!Objects.equals(this.keyword, keyword)) {
            this.keyword = keyword;
            notifyDataSetChanged();
        }
    }

    public int getCount() {
        return passengers.size();
    }

    private PassengerInfoWrapper getPassenger(int position) {
        return passengers.get(position);
    }

    /**
     * The position doubles as the id, so ids shift when passengers are inserted or removed.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return getPassenger(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolderItem holder;
        // Recycled rows keep their holder in the view tag. Every branch below sets each visibility
        // and listener explicitly, because a recycled row still carries the previous passenger's
        // state and click handlers.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ticket_book__process_1_passenger_listview__layout, parent, false);
            holder = new ViewHolderItem(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderItem) convertView.getTag();
        }

        final PassengerInfoWrapper passenger = getPassenger(position);

        // A placeholder row with placeholderEnabled hides the content as INVISIBLE so the row
        // keeps its height, shows the tip, and returns before the rest of the binding runs.
        if (PassengerUtil.isPlaceholder(passenger) && placeholderEnabled) {
            holder.passengerItem.setVisibility(View.INVISIBLE);
            holder.placeholderTipView.setVisibility(View.VISIBLE);
            return convertView;
        } else {
            holder.passengerItem.setVisibility(View.VISIBLE);
            holder.placeholderTipView.setVisibility(View.GONE);
        }

        // Placeholders never show the incomplete notice. Other passengers show it when
        // isInfoComplete rejects them under the current flags and keyword.
        if (PassengerUtil.isPlaceholder(passenger) ||
                PassengerUtil.isInfoComplete(passenger, extraFlag, discountType, otherFlag, keyword)) {
            holder.passengerMsgNotice.setVisibility(View.GONE);
        } else {
            holder.passengerMsgNotice.setVisibility(View.VISIBLE);
        }
        if (hideTitleTab) {
            holder.passengerTitleTab.setVisibility(View.GONE);
        } else {
            holder.passengerTitleTab.setVisibility(View.VISIBLE);
        }
        // The tab number is position + 1, so the first row reads 乘机人 1.
        holder.passengerTab.setText(String.format("乘机人 %d", position + 1));
        holder.passengerAddName.setText(PassengerUtil.getDisplayName(passenger, extraFlag, discountType, otherFlag));
        AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo selectedCard = null;
        // The card's idNo is shown only when the wrapper and its passenger exist and a card is
        // selected. Otherwise the text is cleared with null.
        if (passenger != null && passenger.passenger != null) {
            selectedCard = passenger.getSelectedCard();
        }
        holder.passengerAddId.setText(selectedCard != null ? selectedCard.idNo : null);

        // A placeholder reaching this point, because placeholderEnabled is false, gets no edit
        // control and no click handling.
        if (PassengerUtil.isPlaceholder(passenger)) {
            holder.rlPassengerEditLayout.setVisibility(View.INVISIBLE);
            holder.rlPassengerEditLayout.setOnClickListener(null);
            holder.rlPassengerEditLayout.setClickable(false);
            holder.passengerItem.setOnClickListener(null);
            holder.passengerFood.setVisibility(View.GONE);
        } else {
            holder.passengerFood.setVisibility(View.GONE);
            // Normal mode: the arrow icon is decorative and not clickable, so a tap anywhere in
            // the row reaches passengerItem and requests an edit.
            if (editMode == 2) {
                holder.passengerEditTag.setImageResource(R.drawable.ic_arrow_right_grey);
                holder.rlPassengerEditLayout.setVisibility(View.VISIBLE);
                holder.rlPassengerEditLayout.setOnClickListener(null);
                holder.rlPassengerEditLayout.setClickable(false);
                // 点击整个条目执行编辑操作
                holder.passengerItem.setOnClickListener(new View.OnClickListener() {
                    @SingleClick
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null) {
                            actionListener.onEdit(passenger);
                        }
                    }
                });
            } else if (editMode == 1) {
                // Edit mode: only the delete icon responds, reporting onDelete first and then
                // onListChanged, while row taps are disabled. The adapter itself removes nothing
                // from passengers.
                holder.passengerEditTag.setImageResource(R.drawable.ic_delete_x);
                holder.rlPassengerEditLayout.setVisibility(View.VISIBLE);
                holder.rlPassengerEditLayout.setOnClickListener(v -> {
                    // 编辑态时点击删除按钮执行删除操作
                    if (actionListener != null) {
                        actionListener.onDelete(passenger);
                    }
                    if (actionListener != null) {
                        actionListener.onListChanged();
                    }
                });
                holder.rlPassengerEditLayout.setClickable(true);
                holder.passengerItem.setOnClickListener(null);
            } else {
                holder.rlPassengerEditLayout.setVisibility(View.INVISIBLE);
                holder.rlPassengerEditLayout.setOnClickListener(null);
                holder.rlPassengerEditLayout.setClickable(false);
                // 其他模式下点击整个条目无响应
                holder.passengerItem.setOnClickListener(null);
            }
        }

        String passengerType;
        if (passenger != null && passenger.passenger != null) {
            passengerType = passenger.passenger.passengerType;
        } else {
            passengerType = null;
        }
        // Only "INF" rows show the adult selector and the baby label. "CHD" rows get the child
        // label, and any other or missing type hides the label.
        if ("INF".equals(passengerType)) {
            holder.babyAdultPassengerItem.setVisibility(View.VISIBLE);
            PassengerInfoWrapper adult = getMappedPassenger(passenger);
            if (adult != null) {
                // Shows the paired adult's tab number from its selectedIndex. For example,
                // selectedIndex 2 gives the tab string followed by 3.
                holder.babyAdultPassengerIndex.setText(context.getString(R.string.ticket_book__process1__passenger_tab) + (adult.selectedIndex + 1));
            } else {
                holder.babyAdultPassengerIndex.setText("");
                // While a markIndexPending request is open, every unpaired infant row is
                // highlighted. Only the first such row bound reports its position to the index
                // listener.
                if (indexPending) {    // 需要选择乘机人
                    if (indexListener != null && !indexNotified) { // 通知代理去选择乘机人
                        indexListener.onIndexSelected(position);
                        indexNotified = true;
                    }
                    ViewUtils.highlight(holder.babyAdultPassengerItem);
                }
            }
            holder.passengerAddName.setText(PassengerUtil.getDisplayName(passenger, extraFlag, discountType, otherFlag));
            holder.passengerAddType.setText("[" + context.getString(R.string.ticket_book__passenger_info__baby_text) + "]");
            holder.passengerAddType.setVisibility(View.VISIBLE);
            // A tap opens a PassengerPickerPopup on the activity window, offering
            // getAvailablePassengers. A pick stores the pair and refreshes, so the index text
            // updates. Both casts need context to be an Activity, otherwise they throw
            // ClassCastException.
            holder.babyAdultPassengerItem.setOnClickListener(v -> {
                PassengerPickerPopup popup = new PassengerPickerPopup((Activity) context, getAvailablePassengers(passenger));
                popup.setPickListener(new PassengerPickerPopup.PassengerPickListener() {
                    @Override
                    public void onPick(PassengerInfoWrapper picked) {
                        babyAdultMap.put(passenger, picked);
                        notifyDataSetChanged();
                    }
                });
                popup.showAtLocation(((Activity) context).getWindow().getDecorView(),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            });
        } else if ("CHD".equals(passengerType)) {
            holder.babyAdultPassengerItem.setVisibility(View.GONE);
            holder.passengerAddName.setText(PassengerUtil.getDisplayName(passenger, extraFlag, discountType, otherFlag));
            holder.passengerAddType.setText("[" + context.getString(R.string.ticket_book__passenger_info__children_text) + "]");
            holder.passengerAddType.setVisibility(View.VISIBLE);
        } else {
            holder.babyAdultPassengerItem.setVisibility(View.GONE);
            holder.passengerAddType.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Asks visible rows to flag unpaired infants. The pending and notified flags are reset and the
     * rows are refreshed, then a task posted to ClickThrottle's main handler ends the pending
     * window. Only rows bound before that task runs can notify or highlight.
     */
    public final void markIndexPending() {
        indexPending = true;
        indexNotified = false;
        notifyDataSetChanged();
        ClickThrottle.getMainHandler().post(() -> indexPending = false);
    }

    static class ViewHolderItem {
        @BindView(R.id.ll_passenger_tab)
        LinearLayout passengerTitleTab;
        @BindView(R.id.tv_passenger_add_tab)
        TextView passengerTab;
        @BindView(R.id.tv_passenger_add_name)
        TextView passengerAddName;
        @BindView(R.id.tv_passenger_add_type)
        TextView passengerAddType;
        @BindView(R.id.tv_passenger_add_id)
        TextView passengerAddId;
        @BindView(R.id.rl_passenger_edit_layout)
        RelativeLayout rlPassengerEditLayout;
        @BindView(R.id.iv_passenger_edit_tag)
        ImageView passengerEditTag;
        @BindView(R.id.tv_passenger_food)
        TextView passengerFood;
        @BindView(R.id.ll_passenger_item)
        LinearLayout passengerItem;
        @BindView(R.id.ll_passenger_msg_notice)
        LinearLayout passengerMsgNotice;
        @BindView(R.id.ll_baby_adult_passenger_item)
        LinearLayout babyAdultPassengerItem;
        @BindView(R.id.tv_baby_adult_passenger_index)
        TextView babyAdultPassengerIndex;
        @BindView(R.id.iv_baby_adult_passenger_down)
        ImageView babyAdultPassengerDown;
        @BindView(R.id.ll_passenger_layout)
        LinearLayout passengerLayout;
        @BindView(R.id.placeholderTipView)
        View placeholderTipView;

        public ViewHolderItem(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }

    /**
     * Builds the adults offered to one infant: PassengerUtil.isAdult must accept the passenger, it
     * must not be the infant itself (identity check), and it must not already be paired with any
     * infant. With A1, A2 and infant I1 paired to A1, a second infant is offered only A2. I1 is
     * also offered only A2, because its own current adult counts as taken.
     */
    public final List<PassengerInfoWrapper> getAvailablePassengers(PassengerInfoWrapper baby) {
        List<PassengerInfoWrapper> list = new ArrayList<>();
        for (int i = 0; i < passengers.size(); i++) {
            PassengerInfoWrapper passenger = passengers.get(i);
            if (PassengerUtil.isAdult(passenger) &&
                    baby != passenger &&
                    !babyAdultMap.containsValue(passenger)) {
                list.add(passenger);
            }
        }
        return list;
    }

    /**
     * Returns the adult paired with baby only while that adult is still in the list. A stale
     * pairing is removed along the way, so this lookup changes state during getView. remove(key,
     * value) deletes the entry only if it still maps to that adult.
     */
    public final PassengerInfoWrapper getMappedPassenger(PassengerInfoWrapper baby) {
        PassengerInfoWrapper adult = babyAdultMap.get(baby);
        if (adult != null) {
            if (passengers.contains(adult)) {
                return adult;
            }
            babyAdultMap.remove(baby, adult);
        }
        return null;
    }
}
