/*
 * Shows a popup with two seat-related choices, and a tap on either choice or on the background
 * closes it. The paid-seat choice opens a web page whose title and address come from the CMS link
 * table. The check-in choice opens the in-app check-in page from a host fragment and asks for a
 * result. The generated binding class finds the views and sends their clicks to the handlers here.
 */
package com.zalnolia.melrefen.business.flight.popup;

import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrefen.airlines.di.AppComponent;
import com.melrefen.airlines.h5.H5Navigator;
import com.melrefen.airlines.repo.user.UserManager;
import com.melrefen.airlines.data.model.user.IdCard;
import com.melrefen.airlines.data.model.user.User;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.config.auto.TableCmsLinkData;
import com.zalnolia.melrefen.config.auto.TableFactory;
import com.zalnolia.hnairlib.base.CommonPopup;

public class FlightEditSeatAskPopup extends CommonPopup {

    /**
     * Request code passed to startForResult when the check-in page opens. It stays -1 until
     * resetRequestCode sets it to 100.
     */
    private int requestCode = -1;
    private Fragment fragment;

    public FlightEditSeatAskPopup(Context mContext) {
        super(mContext, R.layout.flight__index__seat_edit_popup_window);
        ButterKnife.bind(this, getPopupView());
    }

    public final void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public final void resetRequestCode() {
        requestCode = 100;
    }

    /**
     * mPreCheck is bound to tv_flight_pay_seat and mPaySet to tv_flight_pre_check. The binding
     * class fills both fields and clears them on unbind, and no code here reads them.
     */
    @BindView(R.id.tv_flight_pay_seat)
    TextView mPreCheck;
    @BindView(R.id.tv_flight_pre_check)
    TextView mPaySet;


    /**
     * Runs when tv_flight_pay_seat is clicked. Both branches open the same "select_seat" page with
     * the same title, but a signed-in user also gets ID and phone query parameters.
     */
    @OnClick
    public void onPaySeatClicked() {
        TableCmsLinkData cms = TableFactory.getsInstance().getTable(TableCmsLinkData.class);
        String onLineTitle = cms.getModel("select_seat").title;
        String onLinestr = cms.getModel("select_seat").url;
        UserManager userManager = AppComponent.getUserManager();
        if (userManager.isLogin()) {
            User user = userManager.user();
            // Only the first ID card is used. A null user or an empty card list leaves certId as
            // an empty string.
            IdCard idCard = user != null && !user.getIdCards().isEmpty() ? user.getIdCards().get(0) : null;
            String certId = "";
            if (null != idCard) {
                certId = idCard.getNo();
                certId = certId == null ? "" : certId;
            }
            String tel = userManager.getMobile();
            tel = tel == null ? "" : tel;
            // Missing values become empty strings. For example, card number "A1" with no phone
            // appends "&certid=A1&mobile=" to the CMS address.
            onLinestr += "&certid=" + certId + "&mobile=" + tel;
            H5Navigator.with(context, onLinestr).setTitle(onLineTitle).start();
        } else {
            H5Navigator.with(context, onLinestr).setTitle(onLineTitle).start();
        }
        dismiss();
    }

    @OnClick
    public void onPreCheckClicked() {
        // Without a fragment there is no host to start the check-in page from, so the tap only
        // closes the popup.
        if (null != fragment) {
            H5Navigator.withFragment(fragment, "/checkIn").startForResult(requestCode);
        }
        dismiss();
    }

    @OnClick
    public void onBgViewClicked() {
        dismiss();
    }
}
