/*
 * Row of up to two service entries, left and right, each with an icon and a colored label and
 * split by a divider. Clicking an entry passes its DynamicServiceBean's values to
 * TableUtil.openUrl. Unlike the flight cards, it inflates its own layout and binds in both
 * constructors, so the setters can be used right after construction.
 */
package com.melrefen.airlines.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrefen.airlines.config.TableUtil;
import com.melrefen.airlines.ui.flight.book.DynamicServiceBean;
import com.zalnolia.melrefen.R;

public class BookingSericeView extends LinearLayout{
    @BindView(R.id.icon_l)
    ImageView ivLeft;
    @BindView(R.id.text_l)
    TextView tvLeft;
    @BindView(R.id.split)
    View splitView;
    @BindView(R.id.ly_left)
    View lyLeft;
    @BindView(R.id.ly_right)
    View lyRight;
    @BindView(R.id.icon_r)
    ImageView ivRight;
    @BindView(R.id.text_r)
    TextView tvRight;
    /**
     * Kept from the constructor and used for color lookups and inside the click handlers.
     */
    public Context context;

    public BookingSericeView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public BookingSericeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public final void initView() {
        inflate(context, R.layout.ticket_book__dynamic_service, this);
        ButterKnife.bind(this, this);
    }

    public void setNameLeft(String left,int color) {
        tvLeft.setText(left);
        // color is a color resource id resolved through Resources, not a packed color value.
        tvLeft.setTextColor(context.getResources().getColor(color));
    }

    public void setIconLeft(int ivResource) {
        ivLeft.setImageResource(ivResource);
    }

    public void setIconRight(int ivResource) {
        ivRight.setImageResource(ivResource);
    }

    /**
     * The bean is read when the entry is clicked, not when this is called, so later changes to its
     * fields take effect. A null bean throws only on click. Calling again replaces the earlier
     * listener.
     */
    public void setLeftOnClickListener(final DynamicServiceBean service) {
        lyLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TableUtil.openUrl(context, service.minValue, service.maxValue, service.description, service.options, service.name);
            }
        });
    }

    public void setNameRight(String right,int color) {
        tvRight.setText(right);
        tvRight.setTextColor(context.getResources().getColor(color));
    }

    /**
     * Takes a View visibility constant. Hiding the right entry leaves the divider as
     * setSplitVisible last set it.
     */
    public void setRightLyVisible(int visible){
        lyRight.setVisibility(visible);
    }

    public void setRightOnClickListener(final DynamicServiceBean service) {
        lyRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TableUtil.openUrl(context, service.minValue, service.maxValue, service.description, service.options, service.name);
            }
        });
    }

    public void setSplitVisible(int visible){
        splitView.setVisibility(visible);
    }
}
