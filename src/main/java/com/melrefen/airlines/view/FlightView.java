/*
 * Builds one flight list row entirely in code, with no XML layout. The constructor points
 * rootLayout at the view itself and then runs initView. initView creates every child view, gives
 * each a generated id, adds it to the row, and lays them all out through a single ConstraintSet.
 * After that, callers fill the row through setters that write text and show or hide a view
 * depending on whether the text is empty. The segment view and the RecyclerView are handed out
 * through getters so callers can fill them directly.
 */
package com.melrefen.airlines.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import com.melrefen.airlines.model.flight.FlightTag;
import com.zalnolia.hnairlib.utils.ViewClickUtils;

import java.util.List;

import wendu.dsbridge.R;

/**
 * 航班Item
 *
 */
public class FlightView extends ConstraintLayout {

    //根布局
    private ConstraintLayout rootLayout;
    //航班标签以及航段信息
    private FlightSegView flightSegView;
    //航段容器
    private RecyclerView segContainer;
    //虚线
    private View dashDivider;
    //左侧价格标签
    private TextView leftPrice;
    //商务舱
    private TextView businessText;
    //余票信息
    private TextView remainTicketTag;
    //售罄票标签
    private TextView soldOutTicketTag;
    //抢票标签
    private TextView robTicket;
    //最低价
    private TextView lowestPrice;
    //最低价后缀
    private TextView lowestPriceSuffix;
    //分割线
    private View sectionDivider;
    //底部灰色分割线
    private View bottomDivider;
    //顶部分割线
    private View topDivider;

    /**
     * Every child is added to rootLayout, so this needs rootLayout to be set first; the
     * constructor does that just before calling it. Each view is created and added before the
     * ConstraintSet is built, which means every id the set refers to already belongs to a child of
     * the row.
     */
    private void initView(Context context) {
        setBackgroundResource(R.color.white);
        // The width matches the parent and the height wraps the content, so the row spans the list
        // width and grows with the segment views and tag row it holds.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);

        //顶部分割线
        topDivider = new View(context);
        // Ids are generated at runtime because the ConstraintSet refers to views only by id, and
        // generateViewId returns values that do not clash with resource-assigned ids.
        topDivider.setId(View.generateViewId());
        topDivider.setBackgroundColor(Color.parseColor("#ededed"));
        rootLayout.addView(topDivider);

        //航段容器
        segContainer = new RecyclerView(context);
        segContainer.setId(generateViewId());
        segContainer.setBackgroundResource(R.color.white);
        // segContainer and flightSegView get identical layout params here and identical
        // ConstraintSet calls below, both naming topDivider's BOTTOM, so they sit on the same
        // anchor.
        rootLayout.addView(segContainer, new ConstraintLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        //航班标签以及航段信息
        flightSegView = new FlightSegView(context);
        flightSegView.setId(generateViewId());
        rootLayout.addView(flightSegView, new ConstraintLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        //虚线
        dashDivider = new View(context);
        dashDivider.setId(generateViewId());
        // The dashed drawable is drawn on a software layer rather than through the view's default
        // layer type.
        dashDivider.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The drawable comes from a different R class than the imported wendu.dsbridge.R, so the
        // fully qualified name is required.
        dashDivider.setBackgroundResource(com.zalnolia.melrefen.R.drawable.common_dash_divider_h);
        rootLayout.addView(dashDivider);

        //左侧价格标签
        leftPrice = new TextView(context);
        leftPrice.setId(generateViewId());
        leftPrice.setTextColor(ViewClickUtils.getColor(R.color.common__white));
        leftPrice.setTextSize(12f);
        leftPrice.setGravity(Gravity.CENTER);
        leftPrice.setBackgroundResource(R.drawable.bg_member_promotion);
        // The padding is 7, 4, 8 and 4 dp (left, top, right, bottom), each converted through
        // dipToPx with the view's context. The other tags use the single-argument dpToPx instead.
        leftPrice.setPadding(ViewClickUtils.dipToPx(getContext(), 7), ViewClickUtils.dipToPx(getContext(), 4)
                , ViewClickUtils.dipToPx(getContext(), 8), ViewClickUtils.dipToPx(getContext(), 4));
        // Starts hidden; only a non-empty call to setLeftPrice makes it visible.
        leftPrice.setVisibility(GONE);
        rootLayout.addView(leftPrice);


        //商务舱
        businessText = new TextView(context);
        businessText.setId(generateViewId());
        businessText.setTextSize(10f);
        businessText.setTextColor(0xFF8C6E50);
        businessText.setBackgroundResource(R.drawable.bg_business_class);
        businessText.setPadding(ViewClickUtils.dpToPx(5), ViewClickUtils.dpToPx(2), ViewClickUtils.dpToPx(5), ViewClickUtils.dpToPx(2));
        businessText.setGravity(Gravity.CENTER);
        // Starts hidden, and setting its text through setBusinessTicketViewText does not show it;
        // only setBusinessTextVisibility(true) does.
        businessText.setVisibility(GONE);
        rootLayout.addView(businessText);

        //余票信息
        remainTicketTag = new TextView(context);
        remainTicketTag.setId(generateViewId());
        remainTicketTag.setTextSize(10f);
        remainTicketTag.setTextColor(0xFFE1514C);
        remainTicketTag.setBackgroundResource(com.zalnolia.melrefen.R.drawable.melrefen_common_rect_border_red);
        remainTicketTag.setPadding(ViewClickUtils.dpToPx(10), ViewClickUtils.dpToPx(2), ViewClickUtils.dpToPx(10), ViewClickUtils.dpToPx(2));
        remainTicketTag.setGravity(Gravity.CENTER);
        // Like the other tags, it stays hidden until its setter receives non-empty text.
        remainTicketTag.setVisibility(GONE);
        rootLayout.addView(remainTicketTag);

        //售罄票标签
        soldOutTicketTag = new TextView(context);
        soldOutTicketTag.setId(generateViewId());
        soldOutTicketTag.setTextSize(12f);
        soldOutTicketTag.setTextColor(0xFFA6A6A6);
        soldOutTicketTag.setBackgroundResource(com.zalnolia.melrefen.R.drawable.soldout_ticket);
        soldOutTicketTag.setPadding(ViewClickUtils.dpToPx(7), ViewClickUtils.dpToPx(1), ViewClickUtils.dpToPx(7), ViewClickUtils.dpToPx(1));
        soldOutTicketTag.setGravity(Gravity.CENTER);
        soldOutTicketTag.setVisibility(GONE);
        rootLayout.addView(soldOutTicketTag);

        //抢票
        robTicket = new TextView(context);
        robTicket.setId(generateViewId());
        robTicket.setTextSize(12f);
        robTicket.setTextColor(ViewClickUtils.getColorCompat(getContext(), R.color.common__white));
        robTicket.setBackgroundResource(com.zalnolia.melrefen.R.drawable.rob_ticket);
        robTicket.setPadding(ViewClickUtils.dpToPx(7), ViewClickUtils.dpToPx(1), ViewClickUtils.dpToPx(7), ViewClickUtils.dpToPx(1));
        robTicket.setGravity(Gravity.CENTER);
        robTicket.setVisibility(GONE);
        rootLayout.addView(robTicket);

        //最低价
        lowestPrice = new TextView(context);
        lowestPrice.setId(generateViewId());
        lowestPrice.setTextColor(Color.parseColor("#f45b56"));
        lowestPrice.setTextSize(20f);
        lowestPrice.setGravity(Gravity.CENTER);
        // Unlike the tags around it, lowestPrice is never set to GONE here, so it takes part in
        // the layout from the start and is hidden only when setLowestPrice gets empty or null
        // text.
        rootLayout.addView(lowestPrice);

        lowestPriceSuffix = new TextView(context);
        lowestPriceSuffix.setId(generateViewId());
        lowestPriceSuffix.setTextColor(Color.parseColor("#f45b56"));
        lowestPriceSuffix.setTextSize(12f);
        lowestPriceSuffix.setGravity(Gravity.CENTER);
        // The suffix starts hidden, so before setLowestPriceSuffix is called the price stands
        // alone next to the parent edge.
        lowestPriceSuffix.setVisibility(GONE);
        rootLayout.addView(lowestPriceSuffix);

        sectionDivider = new View(context);
        sectionDivider.setId(generateViewId());
        sectionDivider.setBackgroundColor(Color.parseColor("#ededed"));
        rootLayout.addView(sectionDivider);

        bottomDivider = new View(context);
        bottomDivider.setId(generateViewId());
        bottomDivider.setBackgroundColor(Color.parseColor("#fafafa"));
        rootLayout.addView(bottomDivider);

        // The set is seeded from rootLayout only after all of its children are added, so each
        // child id is present when the calls below refer to it.
        ConstraintSet lowestConstraintSet = new ConstraintSet();
        lowestConstraintSet.r(rootLayout);

        //顶部分割线
        lowestConstraintSet.B(topDivider.getId(), ConstraintSet.MATCH_CONSTRAINT);
        // The dp sizes passed in this block (1, 2, 8, 10 and 36) are converted to pixels once,
        // when the row is built, using the screen density at that moment.
        lowestConstraintSet.w(topDivider.getId(), ViewClickUtils.dpToPx(1));
        lowestConstraintSet.o(topDivider.getId(),0);
        lowestConstraintSet.u(topDivider.getId(), ConstraintSet.TOP, PARENT_ID,ConstraintSet.TOP);


        //航段容器
        lowestConstraintSet.B(segContainer.getId(), ConstraintSet.MATCH_CONSTRAINT);
        lowestConstraintSet.w(segContainer.getId(), ConstraintSet.WRAP_CONTENT);
        lowestConstraintSet.o(segContainer.getId(),0);
        lowestConstraintSet.u(segContainer.getId(), ConstraintSet.TOP, topDivider.getId(), ConstraintSet.BOTTOM);
        //航班标签以及航段信息
        lowestConstraintSet.B(flightSegView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        lowestConstraintSet.w(flightSegView.getId(), ConstraintSet.WRAP_CONTENT);
        lowestConstraintSet.o(flightSegView.getId(),0);
        lowestConstraintSet.u(flightSegView.getId(), ConstraintSet.TOP, topDivider.getId(), ConstraintSet.BOTTOM);

        //虚线
        lowestConstraintSet.B(dashDivider.getId(), 0);
        lowestConstraintSet.w(dashDivider.getId(), ViewClickUtils.dpToPx(2));
        lowestConstraintSet.o(dashDivider.getId(),0);
        lowestConstraintSet.i0(dashDivider.getId(), ConstraintSet.LEFT, ViewClickUtils.dipToPx(getContext(), 10));
        lowestConstraintSet.i0(dashDivider.getId(), ConstraintSet.RIGHT, ViewClickUtils.dipToPx(getContext(), 8));
        lowestConstraintSet.u(dashDivider.getId(), ConstraintSet.TOP, flightSegView.getId(), ConstraintSet.BOTTOM);

        //左侧价格标签
        lowestConstraintSet.B(leftPrice.getId(), ConstraintSet.WRAP_CONTENT);
        lowestConstraintSet.w(leftPrice.getId(), ConstraintSet.WRAP_CONTENT);
        lowestConstraintSet.i0(leftPrice.getId(), ConstraintSet.LEFT, ViewClickUtils.dipToPx(getContext(), 10));
        // The same argument list (dashDivider BOTTOM, sectionDivider TOP, 0.5f) is repeated for
        // remainTicketTag and lowestPrice, so these three views share one band between the two
        // dividers. Keep the three in step if that band changes.
        lowestConstraintSet.p(leftPrice.getId(), dashDivider.getId(), ConstraintSet.BOTTOM, 0, sectionDivider.getId(), ConstraintSet.TOP, 0, 0.5f);
        lowestConstraintSet.u(leftPrice.getId(), ConstraintSet.LEFT, PARENT_ID, ConstraintSet.LEFT);
        //商务舱
        lowestConstraintSet.B(businessText.getId(),  ConstraintSet.WRAP_CONTENT);
        lowestConstraintSet.w(businessText.getId(), ConstraintSet.WRAP_CONTENT);
        lowestConstraintSet.i0(businessText.getId(), ConstraintSet.RIGHT, ViewClickUtils.dpToPx(10));
        // From here the tags form a chain by their arguments. businessText names lowestPrice's
        // LEFT, TOP and BOTTOM. robTicket names businessText, soldOutTicketTag names robTicket,
        // and remainTicketTag names soldOutTicketTag. Reordering a tag means relinking its
        // neighbours.
        lowestConstraintSet.u(businessText.getId(), ConstraintSet.RIGHT, lowestPrice.getId(), ConstraintSet.LEFT);
        lowestConstraintSet.u(businessText.getId(), ConstraintSet.TOP, lowestPrice.getId(), ConstraintSet.TOP);
        lowestConstraintSet.u(businessText.getId(), ConstraintSet.BOTTOM, lowestPrice.getId(), ConstraintSet.BOTTOM);
        //抢票
        lowestConstraintSet.B(robTicket.getId(),  ConstraintSet.WRAP_CONTENT);
        lowestConstraintSet.w(robTicket.getId(), ConstraintSet.WRAP_CONTENT);
        lowestConstraintSet.i0(robTicket.getId(), ConstraintSet.RIGHT, ViewClickUtils.dpToPx(10));
        // robTicket's TOP and BOTTOM are tied to businessText rather than to the dividers, so its
        // vertical position follows businessText, which in turn follows lowestPrice.
        lowestConstraintSet.u(robTicket.getId(), ConstraintSet.RIGHT, businessText.getId(), ConstraintSet.LEFT);
        lowestConstraintSet.u(robTicket.getId(), ConstraintSet.TOP, businessText.getId(), ConstraintSet.TOP);
        lowestConstraintSet.u(robTicket.getId(), ConstraintSet.BOTTOM, businessText.getId(), ConstraintSet.BOTTOM);

        //售罄票
        lowestConstraintSet.B(soldOutTicketTag.getId(),  ConstraintSet.WRAP_CONTENT);
        lowestConstraintSet.w(soldOutTicketTag.getId(), ConstraintSet.WRAP_CONTENT);
        lowestConstraintSet.i0(soldOutTicketTag.getId(), ConstraintSet.RIGHT, ViewClickUtils.dpToPx(10));
        lowestConstraintSet.u(soldOutTicketTag.getId(), ConstraintSet.RIGHT, robTicket.getId(), ConstraintSet.LEFT);
        lowestConstraintSet.u(soldOutTicketTag.getId(), ConstraintSet.TOP, robTicket.getId(), ConstraintSet.TOP);
        lowestConstraintSet.u(soldOutTicketTag.getId(), ConstraintSet.BOTTOM, robTicket.getId(), ConstraintSet.BOTTOM);

        //余票信息
        lowestConstraintSet.B(remainTicketTag.getId(),  ConstraintSet.WRAP_CONTENT);
        lowestConstraintSet.w(remainTicketTag.getId(), ConstraintSet.WRAP_CONTENT);
        lowestConstraintSet.i0(remainTicketTag.getId(), ConstraintSet.RIGHT, ViewClickUtils.dpToPx(10));
        lowestConstraintSet.u(remainTicketTag.getId(), ConstraintSet.RIGHT, soldOutTicketTag.getId(), ConstraintSet.LEFT);
        // remainTicketTag, at the far end of the chain, gets the divider band arguments directly
        // instead of the TOP and BOTTOM links the other chained tags use.
        lowestConstraintSet.p(remainTicketTag.getId(), dashDivider.getId(), ConstraintSet.BOTTOM, 0, sectionDivider.getId(), ConstraintSet.TOP, 0, 0.5f);

        //最低价

        lowestConstraintSet.B(lowestPrice.getId(), ConstraintSet.WRAP_CONTENT);
        lowestConstraintSet.w(lowestPrice.getId(), ConstraintSet.WRAP_CONTENT);
        lowestConstraintSet.i0(lowestPrice.getId(), ConstraintSet.TOP, ViewClickUtils.dpToPx(2));
        lowestConstraintSet.f0(lowestPrice.getId(), ConstraintSet.END, ViewClickUtils.dpToPx(10));
        lowestConstraintSet.i0(lowestPrice.getId(), ConstraintSet.BOTTOM, ViewClickUtils.dpToPx(2));
        // lowestPrice names the suffix's START for its END, while the suffix names PARENT_ID's
        // RIGHT and lowestPrice's BASELINE. The pair therefore hangs off the parent edge through
        // the suffix, and the suffix's text shares the price's baseline despite being 12sp against
        // 20sp.
        lowestConstraintSet.u(lowestPrice.getId(), ConstraintSet.END, lowestPriceSuffix.getId(), ConstraintSet.START);
        lowestConstraintSet.p(lowestPrice.getId(), dashDivider.getId(), ConstraintSet.BOTTOM, 0, sectionDivider.getId(), ConstraintSet.TOP, 0, 0.5f);

        lowestConstraintSet.B(lowestPriceSuffix.getId(), ConstraintSet.WRAP_CONTENT);
        lowestConstraintSet.w(lowestPriceSuffix.getId(), ConstraintSet.WRAP_CONTENT);
        lowestConstraintSet.i0(lowestPriceSuffix.getId(), ConstraintSet.RIGHT, ViewClickUtils.dpToPx(10));
        lowestConstraintSet.u(lowestPriceSuffix.getId(), ConstraintSet.RIGHT, PARENT_ID, ConstraintSet.RIGHT);
        lowestConstraintSet.u(lowestPriceSuffix.getId(), ConstraintSet.BASELINE, lowestPrice.getId(), ConstraintSet.BASELINE);


        lowestConstraintSet.B(sectionDivider.getId(), ConstraintSet.MATCH_CONSTRAINT);
        lowestConstraintSet.w(sectionDivider.getId(), ViewClickUtils.dpToPx(1));
        lowestConstraintSet.o(sectionDivider.getId(),0);
        // The 36 dp passed with TOP, together with the links to dashDivider BOTTOM and
        // bottomDivider TOP, sets how much height the tag band gets between the dashed line and
        // the lower divider.
        lowestConstraintSet.i0(sectionDivider.getId(), ConstraintSet.TOP, ViewClickUtils.dpToPx(36));
        lowestConstraintSet.u(sectionDivider.getId(), ConstraintSet.TOP, dashDivider.getId(), ConstraintSet.BOTTOM);
        lowestConstraintSet.u(sectionDivider.getId(), ConstraintSet.BOTTOM, bottomDivider.getId(), ConstraintSet.TOP);

        lowestConstraintSet.B(bottomDivider.getId(), ConstraintSet.MATCH_CONSTRAINT);
        lowestConstraintSet.w(bottomDivider.getId(), ViewClickUtils.dpToPx(8));
        lowestConstraintSet.o(bottomDivider.getId(),0);
        // bottomDivider is the only view that names PARENT_ID's BOTTOM, so it closes the row at
        // the bottom.
        lowestConstraintSet.u(bottomDivider.getId(), ConstraintSet.BOTTOM, PARENT_ID, ConstraintSet.BOTTOM);
        // TransitionManager records the current state of rootLayout here, so the layout change
        // applied on the next line is animated rather than shown at once.
        TransitionManager.beginDelayedTransition(rootLayout);
        lowestConstraintSet.i(rootLayout);
    }


    public FlightView(Context context) {
        super(context);
        // This must come before initView; otherwise every addView call there would run on a null
        // rootLayout.
        rootLayout = this;
        initView(context);

    }

    /**
     * Controls only visibility. The label text comes separately from setBusinessTicketViewText, so
     * calling this with true before any text is set shows an empty business tag.
     */
    public void setBusinessTextVisibility(boolean isText) {
        if (isText) {
            businessText.setVisibility(VISIBLE);
        } else {
            businessText.setVisibility(GONE);
        }
    }

    /**
     * Setting the text and the visibility together keeps them consistent. For example, "¥50" is
     * shown with that text, while "" or null is hidden, because TextUtils.isEmpty is true for
     * both.
     */
    public void setLeftPrice(CharSequence text){
        leftPrice.setText(text);
        if(!TextUtils.isEmpty(text)){
            leftPrice.setVisibility(VISIBLE);
        }else {
            leftPrice.setVisibility(GONE);
        }
    }

    /**
     * Hiding lowestPrice with GONE also affects the tag chain, since businessText's position is
     * defined against lowestPrice's edges.
     */
    public void setLowestPrice(CharSequence text) {
        lowestPrice.setText(text);
        if (!TextUtils.isEmpty(text)) {
            lowestPrice.setVisibility(VISIBLE);
        } else {
            lowestPrice.setVisibility(GONE);
        }
    }

    /**
     * Empty or null text hides the suffix.
     */
    public void setLowestPriceSuffix(CharSequence text) {
        lowestPriceSuffix.setText(text);
        if (!TextUtils.isEmpty(text)) {
            lowestPriceSuffix.setVisibility(VISIBLE);
        } else {
            lowestPriceSuffix.setVisibility(GONE);
        }
    }

    /**
     * Passing null clears the text and hides the tag, so a rebound row never keeps an earlier
     * row's remaining-ticket label.
     */
    public void setRemainTicketTag(CharSequence text) {
        remainTicketTag.setText(text);
        if (!TextUtils.isEmpty(text)) {
            remainTicketTag.setVisibility(VISIBLE);
        } else {
            remainTicketTag.setVisibility(GONE);
        }
    }

    /**
     * Visibility follows the text alone, so the caller decides when the tag appears by passing
     * text or an empty value.
     */
    public void setRobTicket(CharSequence text) {
        robTicket.setText(text);
        if (!TextUtils.isEmpty(text)) {
            robTicket.setVisibility(VISIBLE);
        } else {
            robTicket.setVisibility(GONE);
        }
    }

    /**
     * Each call overwrites the previous text and visibility, so a row reused for another flight
     * must call this again, even if only with empty text, to clear the old state.
     */
    public void setSoldOutTicketTag(CharSequence text) {
        soldOutTicketTag.setText(text);
        if (!TextUtils.isEmpty(text)) {
            soldOutTicketTag.setVisibility(VISIBLE);
        } else {
            soldOutTicketTag.setVisibility(GONE);
        }
    }

    /**
     * Returns the single instance created in initView; changes made by the caller show up directly
     * in this row.
     */
    public FlightSegView getFlightSegView() {
        return flightSegView;
    }


    /**
     * This class never gives the RecyclerView an adapter or a layout manager, so any content it
     * shows is configured by whoever calls this getter.
     */
    public RecyclerView getSegContainer() {
        return segContainer;
    }

    /**
     * Changes the text only, not the visibility; see setBusinessTextVisibility.
     */
    public void setBusinessTicketViewText(String text) {
        businessText.setText(text);
    }

    /**
     * Passes the list straight to flightSegView without checking it or copying it here.
     */
    public void setFlightTags(List<FlightTag> tags) {
        flightSegView.setFlightTags(tags);
    }
}
