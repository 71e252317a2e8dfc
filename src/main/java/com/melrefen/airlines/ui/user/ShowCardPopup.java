/*
 * Popup showing a digital membership card. The constructor inflates the card layout, picks the
 * card image from the member level and fills in the name. It also wires touch handling so that a
 * touch on the popup layout dismisses the popup while touches on the card image are consumed.
 * Callers then set the optional English name, card number and end time, each of which is hidden
 * when empty. When the popup is shown, the text block is rotated 90 degrees once layout is done.
 */
package com.melrefen.airlines.ui.user;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.melrefen.airlines.data.model.GradeType;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.base.CommonPopup;
import com.zalnolia.hnairlib.utils.ContextUtils;

/**
 * 数字会员卡
 *
 */
public class ShowCardPopup extends CommonPopup {
    public TextView numberText;
    public TextView nameText;
    public TextView nameEnText;
    public TextView timeText;
    public View cardView;
    public ImageView cardImage;
    public ConstraintLayout cardBgLayout;
    public ConstraintLayout popupLayout;
    public ImageView closeButton;
    public LinearLayout textLayout;

    public ShowCardPopup(Context context, String level, String nameText) {
        super(context, R.layout.fortune__index__showcard_window, "#B3000000");
        // Resolves the activity behind the given context and stores it as the popup's context,
        // which the setters later use for string lookups.
        this.context = ContextUtils.findActivity(context);

        cardView = getPopupView();
        // If the base class produced no content view, construction stops here and every view field
        // stays null. The setters and the rotation therefore require a non-null content view.
        if (contentView == null) return;

        closeButton = cardView.findViewById(R.id.iv_fortune_close);

        cardImage = cardView.findViewById(R.id.iv_fortune_card);

        this.nameText = cardView.findViewById(R.id.tv_fortune_show_card_name);
        this.numberText = cardView.findViewById(R.id.tv_fortune_show_card_num);
        this.timeText = cardView.findViewById(R.id.tv_fortune_show_card_time);
        this.nameEnText = cardView.findViewById(R.id.tv_fortune_show_card_name_en);
        this.textLayout = cardView.findViewById(R.id.ly_show_card_text);
        // The parameter shadows the field, hence the explicit this. An empty or null name clears
        // the text instead of filling in the template.
        if (TextUtils.isEmpty(nameText)) {
            this.nameText.setText("");
        } else {
            this.nameText.setText(context.getResources().getString(wendu.dsbridge.R.string.user_card_name, nameText));
        }

        final Resources res = context.getResources();
        // GradeType maps the level string to the drawable resource id for the card image.
        Drawable drawable = res.getDrawable(GradeType.getVipIconRes(level));
        cardImage.setImageDrawable(drawable);

        cardBgLayout = cardView.findViewById(R.id.rl_fortune_card_bg);
        popupLayout = cardView.findViewById(wendu.dsbridge.R.id.bookfragment_popupLayout);
        // Dismisses the popup on the first touch event of any kind, then returns false so the
        // event is not marked as consumed.
        popupLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });

        // Returning true consumes every touch on the card image, so touches on the card are used
        // up there rather than passed on.
        cardImage.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Pivots at the bottom-left corner and turns the text block 90 degrees clockwise. The pivot
     * uses the measured height, so this needs layout to be done first.
     */
    public final void rotateTextLayout() {
        textLayout.setPivotX(0);
        textLayout.setPivotY(textLayout.getHeight());
        textLayout.setRotation(90);
    }

    public void setEnglishName(String engName) {
        // Null or empty hides the line; otherwise the line is made visible with the formatted
        // resource string. setCardNumber and setEndTime follow the same rule.
        if (TextUtils.isEmpty(engName)) {
            nameEnText.setVisibility(View.GONE);
        } else {
            nameEnText.setVisibility(View.VISIBLE);
            nameEnText.setText(context.getResources().getString(wendu.dsbridge.R.string.user_card_name_en, engName));
        }
    }

    public void setCardNumber(String numStr) {
        if (TextUtils.isEmpty(numStr)) {
            numberText.setVisibility(View.GONE);
        } else {
            numberText.setVisibility(View.VISIBLE);
            numberText.setText(context.getResources().getString(wendu.dsbridge.R.string.user_card_number, numStr));
        }
    }

    public void setEndTime(String endTime) {
        if (TextUtils.isEmpty(endTime)) {
            timeText.setVisibility(View.GONE);
        } else {
            timeText.setVisibility(View.VISIBLE);
            timeText.setText(context.getResources().getString(wendu.dsbridge.R.string.user_card_end_time, endTime));
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Posting delays the rotation until after the popup's views are laid out. getHeight in
        // rotateTextLayout then returns the real height rather than 0.
        bgShadowView.post(this::rotateTextLayout);
    }

}
