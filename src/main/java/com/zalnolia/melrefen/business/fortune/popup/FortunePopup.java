package com.zalnolia.melrefen.business.fortune.popup;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.data_repo.impl.common.GradeType;
import com.zalnolia.hnairlib.base.CommonPopup;

/**
 * The member's card (会员卡) over the fortune page: the card picture of the member's tier, name with
 * title and card number. A tap beside the card or on the close button dismisses it.
 */
public class FortunePopup extends CommonPopup {
    public ImageView cardImage;
    public TextView nameText;
    public TextView numberText;

    public FortunePopup(Context context, String level, String gender, String name, String cardNumber) {
        super(context, R.layout.fortune__index__showcard_window, "#B3000000");
        View view = getPopupView();
        cardImage = view.findViewById(R.id.iv_fortune_card);
        nameText = view.findViewById(R.id.tv_fortune_show_card_name);
        numberText = view.findViewById(R.id.tv_fortune_show_card_num);
        view.findViewById(R.id.tv_fortune_show_card_name_en).setVisibility(View.GONE);
        view.findViewById(R.id.tv_fortune_show_card_time).setVisibility(View.GONE);

        cardImage.setImageResource(GradeType.getGradeBgCard(level));
        nameText.setText(context.getString(R.string.user_card_name, name + " " + gender));
        numberText.setText(context.getString(R.string.user_card_number, cardNumber));

        view.findViewById(R.id.iv_fortune_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.bookfragment_popupLayout).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });
        // touches on the card itself stay on the card
        cardImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }
}
