package com.zalnolia.melrefen.business.coupons.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zalnolia.melrefen.R;

/**
 * Bottom sheet the new coupons tab opens for "use now" on a 金鹏券 voucher: such vouchers are not
 * taken by the booking form, the sheet tells how they are used and closes on its button or outside.
 */
public class CouponPopupWindow extends PopupWindow {

    public CouponPopupWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.coupons_popup_voucher, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        getContentView().findViewById(R.id.tv_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
