/*
 * Builds a small vertical route marker: a grey 12sp caption on top, a 20dp-tall FlyLineView
 * stretched to full width, and a 10sp caption below, all centred horizontally. Callers fill the
 * captions with setTopText and setBottomText. They choose how many stop circles the line shows
 * with setMiddleCircle, which passes the count straight to the line view.
 */
package com.zalnolia.melrefen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.util.ScreenUtil;

public class FlyLineGroupView extends LinearLayout {

    private TextView topText;
    private TextView bottomText;
    private FlyLineView lineView;

    private Context context;

    private int middleCircle = 0;

    public FlyLineGroupView(Context context) {
        super(context);
        initView(context);
    }

    public FlyLineGroupView(Context context, AttributeSet attrs) {
        super(context,attrs);
        initView(context);
    }


    public FlyLineGroupView(Context context, AttributeSet attrs,int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        initView(context);
    }


    /**
     * All three constructors end here, so the children are created and added once per instance.
     * The order of the addView calls fixes their top-to-bottom order on screen.
     */
    private void initView(Context context){
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        this.context = context;
        topText = new TextView(this.context);
        topText.setTextSize(12);
        topText.setTextColor(getResources().getColor(R.color.hnair_common__text_color_9B9B9B));
        topText.setGravity(Gravity.CENTER_HORIZONTAL);
        lineView = new FlyLineView(this.context);
        bottomText = new TextView(this.context);
        bottomText.setTextSize(10);
        bottomText.setTextColor(getResources().getColor(R.color.melrefen_common__text_color_8A000000));
        bottomText.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(topText);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(this.context, 20F));
        addView(lineView,layoutParams);
        addView(bottomText);
    }


    public void setTopText(String text){
        topText.setText(text);
    }

    public void setBottomText(String text){
        bottomText.setText(text);
    }

    /**
     * The count is kept here as well, and the line uses it the next time its onDraw runs.
     */
    public void setMiddleCircle(int sum){
        middleCircle = sum;
        lineView.setMidCount(sum);
    }

}
