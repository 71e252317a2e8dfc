/*
 * Builds a full-screen popup from a layout resource that must contain a view with id
 * tv_popup_bg_shadow, and tapping that view dismisses the popup. The main constructor inflates the
 * layout, applies edge-to-edge handling, makes the popup focusable and outside-touchable, and sets
 * an animation style and a tinted background. The color constructor runs the main one first and
 * then replaces that background. Callers and subclasses reach the inflated views through
 * contentView or getPopupView.
 */
package com.zalnolia.hnairlib.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnolia.hnairlib.R;
import com.zalnolia.hnairlib.utils.ContextUtils;
import com.zalnolia.hnairlib.utils.EdgeToEdgeUtils;

public class CommonPopup extends PopupWindow {

    public View contentView;
    public Context context;
    public TextView bgShadowView;


    public CommonPopup(Context context, int resLayoutId) {

        // Only the stored field uses the activity found by ContextUtils.findActivity; the inflater
        // and the resources below still use the context passed in.
        this.context = ContextUtils.findActivity(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(resLayoutId, null);
        EdgeToEdgeUtils.enableEdgeToEdge(contentView, true);
        // The layout must contain this id, since a null bgShadowView would make the
        // setOnClickListener call below throw.
        bgShadowView = contentView.findViewById(R.id.tv_popup_bg_shadow);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.melrefen_common__popup_showstyle);
        setOutsideTouchable(true);

        // The starting color is replaced at once by the resource color, so the resource alone
        // decides the background.
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        dw.setColor(context.getResources().getColor(R.color.melrefen_common__popup_bg_color));
        setBackgroundDrawable(dw);

        bgShadowView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
    }

    /**
     * Color.parseColor throws IllegalArgumentException on a malformed string, after the popup has
     * already been built by the main constructor.
     */
    public CommonPopup(Context context, int resLayoutId, String color) {
        this(context, resLayoutId);
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        dw.setColor(Color.parseColor(color));
        setBackgroundDrawable(dw);
    }

    public View getPopupView() {
        return contentView;
    }
}
