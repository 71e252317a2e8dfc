/*
 * Shows a popup for picking passengers. The constructor inflates the layout, builds a
 * PassengerChoiceAdapter over a mixed list of category and passenger items, and lays them out in a
 * three-column grid. Callers register a PassengerPopWindowListener with setCallback, and the
 * confirm button hands the adapter's checked list to onConfirm and then closes the popup.
 * updateBottomTip chooses a footer message from the table config. refreshData loads new items and
 * selection state into the same adapter.
 */
package com.melrefen.airlines.business.passenger;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.davidecirillo.multichoicerecyclerview.MultiChoiceRecyclerView;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.config.ViewConfigHelper;
import com.zalnolia.melrefen.config.auto.TableConfigData;
import com.zalnolia.hnairlib.base.CommonPopup;
import com.zalnolia.hnairlib.utils.Html;
import com.zalnolia.hnairlib.view.HrefTextView;

import java.util.List;

public class PassengerPopWindow extends CommonPopup {
    /**
     * Created once in the constructor and then reused by the span lookup, onConfirm and
     * refreshData.
     */
    PassengerChoiceAdapter adapter;

    @BindView(R.id.btn_handwork)
    View mBtnHandwork;

    @BindView(R.id.lnly_handwork)
    LinearLayout mLnlyHandwork;

    @BindView(R.id.ly_extra_msg)
    LinearLayout mLyExtraMsg;

    @BindView(R.id.rycv_added_passenger)
    MultiChoiceRecyclerView mRycvAddedPassenger;

    @BindView(R.id.tv_extra_msg)
    HrefTextView mTvExtraMsg;

    @BindView(R.id.tv_select_passenger_note)
    TextView mTvSelectPassengerNote;
    PassengerPopWindowListener callback;
    boolean extraFlag   = false;
    boolean handworkShown = true;
    String title;
    private TableConfigData tableConfig;

    public interface PassengerPopWindowListener {
        void onAddClick();

        void onConfirm(List<PassengerInfoWrapper> list);
    }

    public PassengerPopWindow(Activity context, List<Object> list, List<PassengerInfoWrapper> checkedPassengers, int i, boolean isClick) {
        super(context, R.layout.ticket_book__add_passenger__popup_window);
        // Binding has to happen first, because the lines below use bound fields such as
        // mRycvAddedPassenger and mBtnHandwork.
        ButterKnife.bind(this, getPopupView());
        this.adapter = new PassengerChoiceAdapter(list, checkedPassengers, i, isClick);
        this.mRycvAddedPassenger.setAdapter(this.adapter);
        this.adapter.setListener(this.adapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        // Example: the items [category, passenger, passenger, passenger, passenger] get spans
        // 3,1,1,1,1, so each category starts its own row and passengers fill three to a row. A
        // null item list gives every position a span of 1.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() { // from class: com.melrefen.airlines.business.passenger.PassengerPopWindow.1
            @Override // androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
            public final int getSpanSize(int i2) {
                // category headers span the full row
                return (PassengerPopWindow.this.adapter.getItems() == null || !(PassengerPopWindow.this.adapter.getItems().get(i2) instanceof PassengerCategory)) ? 1 : 3;
            }
        });
        this.mRycvAddedPassenger.setLayoutManager(gridLayoutManager);
        // 8 is View.GONE, so the add-passenger button starts out hidden.
        this.mBtnHandwork.setVisibility(8);
    }

    @OnClick(R.id.btn_handwork)
    void onClickAddBtn() {
        if (this.callback != null) {
            this.callback.onAddClick();
        }
    }

    @OnClick(R.id.btn_confirm)
    void onConfirm() {
        // The checked list is read before the callback runs. The popup dismisses even when no
        // callback is set.
        List<PassengerInfoWrapper> checked = this.adapter.checkedPassengers;
        if (this.callback != null) {
            this.callback.onConfirm(checked);
        }
        dismiss();
    }

    public final void setSelectPassengerNote(String str) {
        // The null check lets this method be called without failing when the note view is not
        // bound.
        if (this.mTvSelectPassengerNote != null) {
            this.mTvSelectPassengerNote.setText(str);
        }
    }

    public final void updateBottomTip(boolean z) {
        // handworkShown is set to false just before it is tested, so the handwork row is always
        // hidden here (8 is GONE and 0 is VISIBLE).
        this.handworkShown = false;
        if (this.handworkShown) {
            this.mLnlyHandwork.setVisibility(0);
        } else {
            this.mLnlyHandwork.setVisibility(8);
        }
        // With z true, the household tip has no default, so a missing config value hides the
        // message area. Otherwise, the points tip falls back to a string resource.
        if (z) {
            showExtraMessage(getConfigString("householdMemberPassengerListBottomTip", null));
        } else {
            showExtraMessage(getConfigString("pointPassengerListBottomTip", activity.getResources().getString(R.string.ticket_book__add_passenger_extra_msg)));
        }
    }

    private void showExtraMessage(String str) {
        // Null or empty text hides the whole message container instead of showing a blank row.
        if (TextUtils.isEmpty(str)) {
            this.mLyExtraMsg.setVisibility(8);
            return;
        }
        // The text is parsed as HTML before it is shown, and 0 (VISIBLE) then reveals the
        // container.
        this.mTvExtraMsg.setText(Html.fromHtml(str), this.mTvExtraMsg);
        this.mLyExtraMsg.setVisibility(0);
    }

    public final void setCallback(PassengerPopWindowListener passengerPopWindowListener) {
        this.callback = passengerPopWindowListener;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    private String getConfigString(String str, String str2) {
        // The table config is fetched on the first lookup and cached for later calls.
        if (this.tableConfig == null) {
            this.tableConfig = ViewConfigHelper.getTableConfig();
        }
        String value = ViewConfigHelper.getConfigValue(this.tableConfig, str);
        // Example: a key whose configured value is empty returns str2, which may be null.
        return !TextUtils.isEmpty(value) ? value : str2;
    }

    public final void refreshData(List<Object> list, List<PassengerInfoWrapper> checkedPassengers, int i, boolean isClick) {
        // The items, select type, click flag and checked list are all set before updateSelection
        // and notifyDataSetChanged, so the selection update and the redraw both see the new state.
        this.adapter.setItems(list);
        this.adapter.setSelectType(i);
        this.adapter.setClickEnabled(isClick);
        this.adapter.setCheckedPassengers(checkedPassengers);
        this.adapter.updateSelection();
        this.adapter.notifyDataSetChanged();
    }
}
