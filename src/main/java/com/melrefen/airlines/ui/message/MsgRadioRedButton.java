/*
 * Horizontal container with a fixed width and full height that holds the news_red_point layout
 * aligned to the right. Callers show or hide its red_point view through setRedPointVisible. Only
 * the (Context, int) constructor builds this content; the attribute constructors leave rootView
 * and redPointView null.
 */
package com.melrefen.airlines.ui.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnolia.melrefen.R;

public class MsgRadioRedButton extends LinearLayout {

    public Context context;
    public int width = 0;
    public View rootView;
    public View redPointView;

    public MsgRadioRedButton(Context context, int width) {
        super(context);
        this.context = context;
        this.width = width;
        initView();
    }

    public MsgRadioRedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsgRadioRedButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void initView() {
        // The zero width is replaced by the caller's width just below, and MATCH_PARENT height
        // fills the parent row.
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        params.width = width;
        params.height = LayoutParams.MATCH_PARENT;
        setLayoutParams(params);
        setGravity(Gravity.RIGHT);
        // 动态引用视图
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.news_red_point, null);
        // The dot is looked up once so that setRedPointVisible can toggle it without searching
        // again.
        redPointView = rootView.findViewById(R.id.red_point);
        addView(rootView);
    }

    public void setRedPointVisible(boolean visible) {
        if (visible) {
            redPointView.setVisibility(VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden dot takes no space in the layout.
            redPointView.setVisibility(GONE);
        }
    }
}
