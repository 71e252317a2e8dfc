package com.zalnolia.melrefen.business.flight.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalnolia.hnairlib.base.CommonPopup;
import com.zalnolia.melrefen.R;

/**
 * Bottom popup of the trip screen with a title, a text and a close button
 * (flight__index__text_popup); the trip screen's information popups fill it.
 */
class FlightTextPopup extends CommonPopup {

    FlightTextPopup(Context context, CharSequence title, CharSequence content) {
        super(context, R.layout.flight__index__text_popup);
        ((TextView) getPopupView().findViewById(R.id.tv_flight_popup_title)).setText(title);
        ((TextView) getPopupView().findViewById(R.id.tv_flight_popup_content)).setText(content);
        getPopupView().findViewById(R.id.tv_flight_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
