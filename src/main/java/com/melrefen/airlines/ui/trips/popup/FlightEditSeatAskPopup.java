/*
 * Dialog offering two actions from a trip screen, plus a background tap that only closes it.
 * ButterKnife.bind wires the three click handlers through the generated binding, whose listeners
 * call the public onXxx methods below. One handler opens the H5 page from the CMS "select_seat"
 * entry, appending ID-card number and mobile for logged-in users; the other starts the "/checkIn"
 * H5 page for a result through the fragment given by setFragment, using requestCode. Every handler
 * ends by dismissing the dialog, so each open serves one choice.
 */
package com.melrefen.airlines.ui.trips.popup;

import text.Strings;

import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrefen.airlines.config.auto.TableCmsLinkData;
import com.melrefen.airlines.config.auto.TableFactory;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.h5.H5Launcher;
import com.melrefen.airlines.repo.user.UserManager;
import com.melrefen.airlines.repo.user.model.IdCard;

import dialog.BaseDialog;

public class FlightEditSeatAskPopup extends BaseDialog {

    @BindView
    TextView mPreCheck;
    @BindView
    TextView mPaySet;

    /**
     * Stays -1 unless resetRequestCode runs first; onPreCheckClicked passes it unchanged to
     * startForResult.
     */
    private int requestCode = -1;
    /**
     * While null, onPreCheckClicked launches nothing and only dismisses.
     */
    private Fragment fragment;

    public FlightEditSeatAskPopup(Context context) {
        super(context, 2131624094);
        // Fills the @BindView fields and attaches the @OnClick handlers through
        // FlightEditSeatAskPopup_ViewBinding, so the views must already exist in the content view
        // at this point.
        ButterKnife.bind(this, getContentView());
    }

    @OnClick
    public void onBgViewClicked() {
        dismiss();
    }

    @OnClick
    public void onPaySeatClicked() {
        TableCmsLinkData tableCmsLinkData = TableFactory.getsInstance().getTable(TableCmsLinkData.class);
        String title = tableCmsLinkData.getModel("select_seat").title;
        String url = tableCmsLinkData.getModel("select_seat").url;
        UserManager userManager = AppInjector.getUserManager();
        if(userManager.isLogin()){
            IdCard idCard = userManager.getFirstIdCard();
            // A missing ID card and a null number both become an empty certid value, so the key is
            // still appended.
            String cardNo = idCard != null ? idCard.getNo() : null;
            if (cardNo == null) {
                cardNo = "";
            }
            String mobile = userManager.getMobile();
            // Example: url "…?a=1" with card 123 and no mobile becomes "…?a=1&certid=123&mobile=".
            url = Strings.concat(url,"&certid=",cardNo,"&mobile=",mobile != null?mobile:"");
            H5Launcher launcher = new H5Launcher(context, url);
            launcher.putExtra("KEY_H5_TITLE", title);
            launcher.start();
        }else{
            H5Launcher launcher = new H5Launcher(context, url);
            launcher.putExtra("KEY_H5_TITLE", title);
            launcher.start();
        }
        dismiss();
    }

    @OnClick
    public void onPreCheckClicked() {
        if(fragment != null) {
            new H5Launcher(fragment, "/checkIn").startForResult(requestCode);
        }
        dismiss();
    }

    public final void resetRequestCode() {
        requestCode = 100;
    }

    public final void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

}
