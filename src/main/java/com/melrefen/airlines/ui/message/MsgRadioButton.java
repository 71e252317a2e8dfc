/*
 * Radio button built in code for a message tab. It shows the given text centred, has a fixed width
 * and the parent's full height, has no radio circle and uses a tab background drawable.
 */
package com.melrefen.airlines.ui.message;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.zalnolia.melrefen.R;

public class MsgRadioButton extends AppCompatRadioButton {

    public Context context;
    public int width;

    public MsgRadioButton(Context context, String code, int width) {
        super(context);
        this.context = context;
        this.width = width;
        initView(code);
    }

    /**
     * The attribute constructors skip initView, so buttons inflated from XML keep their XML
     * styling and leave width at 0.
     */
    public MsgRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsgRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void initView(String code) {
        setText(code);
        setTextSize(14);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // This overrides the WRAP_CONTENT passed above with the caller's width in pixels; for
        // example, 240 gives a button 240 px wide.
        params.width = width;
        setLayoutParams(params);
        setTextColor(Color.parseColor("#444d54"));
        setButtonDrawable(null);
        setGravity(Gravity.CENTER);
        setBackground(getContext().getResources().getDrawable(R.drawable.home_news__shape_bg_tab_trip_type));
    }
}
