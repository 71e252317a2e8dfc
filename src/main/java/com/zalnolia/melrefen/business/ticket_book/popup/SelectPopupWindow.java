package com.zalnolia.melrefen.business.ticket_book.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnolia.melrefen.R;

/**
 * Bottom sheet of the older forms' notes: the privacy clause's title, or the help for a captcha
 * that does not arrive; a close button dismisses it.
 */
public class SelectPopupWindow extends PopupWindow {

    public static final int TYPE_PRIVACY_CLAUSE = 1;
    public static final int TYPE_CAPTCHA_HELP = 2;

    public SelectPopupWindow(Context context, int type) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = context.getResources().getDimensionPixelSize(R.dimen.register_popup_padding);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setId(R.id.tv_select_popup_title);
        title.setGravity(Gravity.CENTER);
        TextView body = new TextView(context);
        body.setId(R.id.tv_select_popup_content);
        if (type == TYPE_CAPTCHA_HELP) {
            title.setText(R.string.register_captcha_help_title);
            body.setText(R.string.register_captcha_help_text);
        } else {
            title.setText(R.string.user_center__register_private_clause1_1__text);
            body.setVisibility(TextView.GONE);
        }
        Button close = new Button(context);
        close.setText(R.string.register_popup_close);
        close.setOnClickListener(v -> dismiss());
        root.addView(title);
        root.addView(body);
        root.addView(close);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
