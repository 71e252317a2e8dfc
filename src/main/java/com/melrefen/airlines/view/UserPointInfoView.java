/*
 * Compound layout showing a user's usable points and, optionally, overdraft points, with its child
 * views bound by ButterKnife once inflation finishes. showUserPoints hands the user's two
 * balances, or "--" for both when the user is null, to setPointBalances, which prefixes each with
 * a localized label. applyOverdraftStyle recolours and shrinks the texts, hides the icon and hint,
 * and centres the info block. Every method touching children needs onFinishInflate to have run,
 * since the fields stay null until then.
 */
package com.melrefen.airlines.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrefen.airlines.data.model.user.User;

import wendu.dsbridge.R;

public class UserPointInfoView extends LinearLayout {
    @BindView(R.id.overdraftView)
    TextView overdraftView;

    @BindView(R.id.usablePointView)
    TextView usablePointView;

    @BindView(R.id.slashView)
    TextView slashView;

    @BindView(R.id.pointIconView)
    View pointIconView;

    @BindView(R.id.pointInfoLayout)
    View pointInfoLayout;

    @BindView(R.id.pointUseHintText)
    View pointUseHintText;
    public UserPointInfoView(Context context) {
        super(context);
    }

    public UserPointInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyOverdraftStyle() {
        pointIconView.setVisibility(GONE);

        // INVISIBLE keeps the slash's space in the row, unlike GONE for the icon and hint; a later
        // setPointBalances with a non-null overdraft makes it VISIBLE again.
        slashView.setVisibility(INVISIBLE);
        pointUseHintText.setVisibility(GONE);
        // The slash, usable and overdraft texts all get this same colour, and both number texts
        // drop to 12 sp.
        slashView.setTextColor(Color.parseColor("#FFE33B35"));
        usablePointView.setTextColor(Color.parseColor("#FFE33B35"));
        usablePointView.setTextSize(12f);
        overdraftView.setTextColor(Color.parseColor("#FFE33B35"));
        overdraftView.setTextSize(12f);
        setBackgroundColor(Color.parseColor("#14FF5A5A"));

        // These new params replace whatever the XML gave pointInfoLayout, so any margins or weight
        // set there are lost.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.gravity = Gravity.CENTER;
        pointInfoLayout.setLayoutParams(linearLayoutParams);
    }

    public void showUserPoints(User user) {
        if (user != null) {
            setPointBalances(user.getAccountBalance(), user.getOverdraftBalance());
        } else {
            setPointBalances("--", "--");
        }
    }

    /**
     * @param overdraftPoint 透支积分为空也不显示
     */
    public void setPointBalances(String usablePoint, String overdraftPoint) {

        usablePointView.setText(getContext().getString(R.string.ticket_book__query_result__jifen_can_use) + usablePoint);
        // Only null hides the overdraft part; an empty string still shows the label followed by
        // nothing.
        if (overdraftPoint == null) {
            slashView.setVisibility(GONE);
            overdraftView.setVisibility(GONE);
        } else {
            slashView.setVisibility(VISIBLE);
            overdraftView.setVisibility(VISIBLE);
            overdraftView.setText(getContext().getString(R.string.ticket_book__query_result__overdraft_can_use) + overdraftPoint);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Binding here rather than in the constructors is needed because child views exist only
        // after inflation completes.
        ButterKnife.bind(this, this);
    }
}
