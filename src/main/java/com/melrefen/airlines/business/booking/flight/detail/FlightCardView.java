/*
 * Builds a flight summary card entirely in code on a ConstraintLayout. initViews creates each
 * child with a generated id, then one ConstraintSet lays them out top to bottom: a header row, a
 * dashed divider, the SegView, a second divider, and a bottom row with the full price on the left
 * and two text buttons on the right. setTopTip can later insert a tip line and divider above the
 * header by re-anchoring the plane icon, which every header view hangs from. The remaining setters
 * only change text, listeners or visibility of existing children.
 */
package com.melrefen.airlines.business.booking.flight.detail;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.TransitionManager;

import com.melrefen.airlines.view.SegView;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.utils.ClickThrottle;

public class FlightCardView extends ConstraintLayout {
    private ImageView planeIconView;
    private TextView flightDateView;
    private TextView flightNoView;
    private TextView flightInfoView;
    private Barrier barrier;
    private View firstDividerView;
    private SegView segView;
    private View secondDividerView;
    private TextView fullPriceView;
    private TextView detailBtn;
    private TextView rightBtn;

    /**
     * Created by the first setTopTip call with non-empty text; both stay null until then.
     */
    private TextView topTipView;
    private View topTipDivider;

    public FlightCardView(Context context) {
        super(context);
        initViews(context);
    }

    public FlightCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // Default params fill the parent's width and wrap the height. A parent that adds this view
        // with its own params replaces them.
        setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));
        // Padding is 10dp left, none on top, 8dp right and 10dp bottom. The top gap comes from the
        // plane icon's margin instead.
        setPadding(ClickThrottle.dp2px(context, 10f), 0, ClickThrottle.dp2px(context, 8f), ClickThrottle.dp2px(context, 10f));

        planeIconView = new ImageView(context);
        // Every child needs a generated id because ConstraintSet addresses views only by id.
        planeIconView.setId(View.generateViewId());
        planeIconView.setImageResource(R.drawable.ic_plane_red);
        addView(planeIconView);

        flightDateView = new TextView(context);
        flightDateView.setId(View.generateViewId());
        flightDateView.setTextSize(12);
        flightDateView.setTextColor(ClickThrottle.getColor(context, R.color.charcoal_grey));
        addView(flightDateView);

        flightNoView = new TextView(context);
        flightNoView.setId(View.generateViewId());
        flightNoView.setTextColor(ClickThrottle.getColor(context, R.color.color_app_red));
        flightNoView.setTextSize(12);
        addView(flightNoView);

        flightInfoView = new TextView(context);
        flightInfoView.setId(View.generateViewId());
        flightInfoView.setTextSize(12);
        addView(flightInfoView);

        barrier = new Barrier(context);
        barrier.setId(View.generateViewId());
        barrier.setType(Barrier.BOTTOM);
        addView(barrier);

        firstDividerView = new View(context);
        firstDividerView.setId(View.generateViewId());
        firstDividerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        firstDividerView.setBackgroundResource(R.drawable.common_dash_divider_h);
        addView(firstDividerView);

        segView = new SegView(context);
        segView.setId(View.generateViewId());
        addView(segView);

        secondDividerView = new View(context);
        secondDividerView.setId(View.generateViewId());
        secondDividerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        secondDividerView.setBackgroundResource(R.drawable.common_dash_divider_h);
        addView(secondDividerView);

        fullPriceView = new TextView(context);
        fullPriceView.setId(View.generateViewId());
        fullPriceView.setTextSize(12);
        fullPriceView.setTextColor(0xFF9B9B9B);
        addView(fullPriceView);

        detailBtn = new TextView(context);
        detailBtn.setId(View.generateViewId());
        detailBtn.setTextSize(12);
        detailBtn.setText("行程详情");
        detailBtn.setTextColor(0xFFE1514C);
        detailBtn.setCompoundDrawablePadding(ClickThrottle.dp2px(getContext(), 10f));
        detailBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_info_red, 0, 0, 0);
        addView(detailBtn);

        rightBtn = new TextView(context);
        rightBtn.setId(View.generateViewId());
        rightBtn.setText("权益对比");
        rightBtn.setTextSize(12);
        rightBtn.setTextColor(0xFFE1514C);
        rightBtn.setCompoundDrawablePadding(ClickThrottle.dp2px(getContext(), 10f));
        rightBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_compare, 0, 0, 0);
        addView(rightBtn);

        ConstraintSet constraintSet = new ConstraintSet();
        // Cloning picks up every child added above, so the constraints below extend that state.
        // applyTo at the end installs them all at once.
        constraintSet.clone(this);

        {
            constraintSet.constrainWidth(planeIconView.getId(), ConstraintSet.WRAP_CONTENT);
            constraintSet.constrainHeight(planeIconView.getId(), ConstraintSet.WRAP_CONTENT);
            constraintSet.setMargin(planeIconView.getId(), ConstraintSet.TOP, ClickThrottle.dp2px(getContext(), 10f));
            // The plane icon anchors the header: 10dp below the top edge and 6dp in from the left.
            applyStartMargin(constraintSet, planeIconView);
            constraintSet.connect(planeIconView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSet.connect(planeIconView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        }

        {
            constraintSet.constrainWidth(flightDateView.getId(), ConstraintSet.WRAP_CONTENT);
            constraintSet.constrainHeight(flightDateView.getId(), ConstraintSet.WRAP_CONTENT);
            constraintSet.connect(flightDateView.getId(), ConstraintSet.LEFT, planeIconView.getId(), ConstraintSet.RIGHT, ClickThrottle.dp2px(context, 10f));
            constraintSet.connect(flightDateView.getId(), ConstraintSet.TOP, planeIconView.getId(), ConstraintSet.TOP);
            // Tying both top and bottom to the icon centres the date vertically on it.
            constraintSet.connect(flightDateView.getId(), ConstraintSet.BOTTOM, planeIconView.getId(), ConstraintSet.BOTTOM);
        }

        {
            constraintSet.constrainWidth(flightNoView.getId(), ConstraintSet.WRAP_CONTENT);
            constraintSet.constrainHeight(flightNoView.getId(), ConstraintSet.WRAP_CONTENT);
            constraintSet.connect(flightNoView.getId(), ConstraintSet.LEFT, flightDateView.getId(), ConstraintSet.RIGHT, ClickThrottle.dp2px(context, 10f));
            constraintSet.connect(flightNoView.getId(), ConstraintSet.TOP, flightDateView.getId(), ConstraintSet.TOP);
        }

        {
            // Width 0 means match constraint. The info text takes all the space between the flight
            // number (plus 8dp) and the right edge, wrapping if it is longer.
            constraintSet.constrainWidth(flightInfoView.getId(), 0);
            constraintSet.constrainHeight(flightInfoView.getId(), ConstraintSet.WRAP_CONTENT);
            constraintSet.setMargin(flightInfoView.getId(), ConstraintSet.LEFT, ClickThrottle.dp2px(getContext(), 8f));
            constraintSet.connect(flightInfoView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
            constraintSet.connect(flightInfoView.getId(), ConstraintSet.TOP, flightDateView.getId(), ConstraintSet.TOP);
            // When the flight number is GONE, this anchor collapses to a point at the date's right
            // edge. The info then follows the date directly with only its own 8dp margin.
            constraintSet.connect(flightInfoView.getId(), ConstraintSet.LEFT, flightNoView.getId(), ConstraintSet.RIGHT);
        }

        {
            // the barrier references the header row views
            constraintSet.setReferencedIds(barrier.getId(), new int[] {planeIconView.getId(), flightDateView.getId(), flightNoView.getId(), flightInfoView.getId()});
        }

        {
            constraintSet.constrainWidth(firstDividerView.getId(), 0);
            constraintSet.constrainHeight(firstDividerView.getId(), ClickThrottle.dp2px(getContext(), 2f));
            constraintSet.setMargin(firstDividerView.getId(), ConstraintSet.TOP, ClickThrottle.dp2px(getContext(), 10f));
            // Width 0 centred on the parent stretches the divider across the full width inside the
            // padding.
            constraintSet.centerHorizontally(firstDividerView.getId(), ConstraintSet.PARENT_ID);
            // Hangs from the barrier, which tracks the lowest bottom of the four header views. If
            // the info text wraps to three lines and grows taller than the icon, the divider moves
            // down below it rather than below the icon.
            constraintSet.connect(firstDividerView.getId(), ConstraintSet.TOP, barrier.getId(), ConstraintSet.BOTTOM);
        }

        {
            constraintSet.constrainWidth(segView.getId(), 0);
            constraintSet.constrainHeight(segView.getId(), ConstraintSet.WRAP_CONTENT);
            constraintSet.setMargin(segView.getId(), ConstraintSet.TOP, ClickThrottle.dp2px(getContext(), 6f));
            applyStartMargin(constraintSet, segView);
            // Both 6dp side margins apply because centerHorizontally connects each side to the
            // parent.
            applyEndMargin(constraintSet, segView);
            constraintSet.centerHorizontally(segView.getId(), ConstraintSet.PARENT_ID);
            constraintSet.connect(segView.getId(), ConstraintSet.TOP, firstDividerView.getId(), ConstraintSet.BOTTOM);
        }

        {
            constraintSet.constrainWidth(secondDividerView.getId(), 0);
            constraintSet.constrainHeight(secondDividerView.getId(), ClickThrottle.dp2px(getContext(), 2f));
            constraintSet.setMargin(secondDividerView.getId(), ConstraintSet.TOP, ClickThrottle.dp2px(getContext(), 2f));
            constraintSet.centerHorizontally(secondDividerView.getId(), ConstraintSet.PARENT_ID);
            constraintSet.connect(secondDividerView.getId(), ConstraintSet.TOP, segView.getId(), ConstraintSet.BOTTOM);
        }

        {
            constraintSet.constrainWidth(fullPriceView.getId(), ConstraintSet.WRAP_CONTENT);
            constraintSet.constrainHeight(fullPriceView.getId(), ConstraintSet.WRAP_CONTENT);
            applyStartMargin(constraintSet, fullPriceView);
            constraintSet.setMargin(fullPriceView.getId(), ConstraintSet.TOP, ClickThrottle.dp2px(getContext(), 10f));
            // The price row closes the vertical chain. Its bottom tie to the parent lets the
            // card's wrap-content height reach down to here, plus the 10dp bottom padding.
            constraintSet.connect(fullPriceView.getId(), ConstraintSet.TOP, secondDividerView.getId(), ConstraintSet.BOTTOM);
            constraintSet.connect(fullPriceView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
            constraintSet.connect(fullPriceView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        }

        {
            constraintSet.constrainWidth(detailBtn.getId(), ConstraintSet.WRAP_CONTENT);
            constraintSet.constrainHeight(detailBtn.getId(), ConstraintSet.WRAP_CONTENT);
            constraintSet.setMargin(detailBtn.getId(), ConstraintSet.RIGHT, ClickThrottle.dp2px(getContext(), 18f));
            // Tied from the price's top to the parent's bottom, the button centres in that span.
            constraintSet.connect(detailBtn.getId(), ConstraintSet.TOP, fullPriceView.getId(), ConstraintSet.TOP);
            // Sits 18dp left of the right button. If that button is GONE, this one moves to the
            // right edge and keeps its own 18dp margin.
            constraintSet.connect(detailBtn.getId(), ConstraintSet.RIGHT, rightBtn.getId(), ConstraintSet.LEFT);
            constraintSet.connect(detailBtn.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        }

        {
            constraintSet.constrainWidth(rightBtn.getId(), ConstraintSet.WRAP_CONTENT);
            constraintSet.constrainHeight(rightBtn.getId(), ConstraintSet.WRAP_CONTENT);
            constraintSet.setMargin(rightBtn.getId(), ConstraintSet.RIGHT, ClickThrottle.dp2px(getContext(), 18f));
            constraintSet.connect(rightBtn.getId(), ConstraintSet.TOP, fullPriceView.getId(), ConstraintSet.TOP);
            constraintSet.connect(rightBtn.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
            constraintSet.connect(rightBtn.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        }

        // Starts a delayed transition on this view, so the layout changes from applyTo may
        // animate.
        TransitionManager.beginDelayedTransition(this);
        constraintSet.applyTo(this);
    }

    /**
     * Sets a 6dp left margin, which only takes effect on a view that has a left connection.
     */
    private void applyStartMargin(ConstraintSet constraintSet, View view) {
        constraintSet.setMargin(view.getId(), ConstraintSet.LEFT, ClickThrottle.dp2px(getContext(), 6f));
    }

    /**
     * Sets a 6dp right margin; only the SegView uses it.
     */
    private void applyEndMargin(ConstraintSet constraintSet, View view) {
        constraintSet.setMargin(view.getId(), ConstraintSet.RIGHT, ClickThrottle.dp2px(getContext(), 6f));
    }

    /**
     * Null or empty text hides the tip and its divider if they exist. Any other text creates them
     * on the first call, then shows them and sets the text.
     */
    public void setTopTip(CharSequence topTip) {
        if (!TextUtils.isEmpty(topTip)) {
            if (topTipView == null) {
                topTipView = new TextView(getContext());
                topTipView.setId(View.generateViewId());
                topTipView.setTextSize(12);
                topTipView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_alert, 0, 0, 0);
                topTipView.setCompoundDrawablePadding(ClickThrottle.dp2px(getContext(), 7f));
                addView(topTipView);

                topTipDivider = new View(getContext());
                topTipDivider.setId(View.generateViewId());
                topTipDivider.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                topTipDivider.setBackgroundResource(R.drawable.common_dash_divider_h);
                addView(topTipDivider);

                // A fresh clone of the current constraints keeps the existing layout while the two
                // new views are added and the plane icon is re-anchored.
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(this);

                {
                    constraintSet.constrainWidth(topTipView.getId(), ConstraintSet.WRAP_CONTENT);
                    constraintSet.constrainHeight(topTipView.getId(), ConstraintSet.WRAP_CONTENT);
                    constraintSet.setMargin(topTipView.getId(), ConstraintSet.TOP, ClickThrottle.dp2px(getContext(), 10f));
                    constraintSet.connect(topTipView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                    // Only the right side is connected, so the tip hugs the right edge rather than
                    // centring.
                    constraintSet.connect(topTipView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
                }

                {
                    constraintSet.constrainWidth(topTipDivider.getId(), 0);
                    constraintSet.constrainHeight(topTipDivider.getId(), ClickThrottle.dp2px(getContext(), 2f));
                    constraintSet.setMargin(topTipDivider.getId(), ConstraintSet.TOP, ClickThrottle.dp2px(getContext(), 10f));
                    constraintSet.centerHorizontally(topTipDivider.getId(), ConstraintSet.PARENT_ID);
                    constraintSet.connect(topTipDivider.getId(), ConstraintSet.TOP, topTipView.getId(), ConstraintSet.BOTTOM);
                }

                // Moving the plane icon's top under the divider pushes the whole header, and
                // everything below it, down. This works because each header view aligns to the
                // icon or to the date; the icon keeps its 10dp top margin.
                constraintSet.connect(planeIconView.getId(), ConstraintSet.TOP, topTipDivider.getId(), ConstraintSet.BOTTOM);

                constraintSet.applyTo(this);
            }

            topTipView.setVisibility(View.VISIBLE);
            topTipDivider.setVisibility(View.VISIBLE);

            // Text is set on every non-empty call, so repeated calls just replace it without
            // rebuilding the views.
            topTipView.setText(topTip);
        } else {
            if (topTipView != null) {
                // Hidden views stay in the layout as GONE, and ConstraintLayout collapses them.
                // The header returns close to the top while the plane icon still points at the
                // divider, and a later tip just flips both back to VISIBLE.
                topTipView.setVisibility(View.GONE);
            }
            if (topTipDivider != null) {
                topTipDivider.setVisibility(View.GONE);
            }
        }
    }

    public void setFlightDate(CharSequence text) {
        // Longer date text pushes the flight number and info to the right, leaving the info column
        // narrower so it wraps onto more lines.
        flightDateView.setText(text);
    }

    public void setFlightNo(CharSequence text) {
        flightNoView.setText(text);
    }

    /**
     * Takes View visibility constants. GONE here changes where the flight info starts, because the
     * info's left side is tied to this view.
     */
    public void setFlightNoVisibility(int visibility) {
        flightNoView.setVisibility(visibility);
    }

    public void setFlightInfo(CharSequence text) {
        flightInfoView.setText(text);
    }

    /**
     * Returned directly so callers configure segment content on the card's own SegView instance.
     */
    public SegView getSegView() {
        return segView;
    }

    public void setFullPrice(String text) {
        fullPriceView.setText(text);
    }

    /**
     * The buttons align to the price's top, so hiding it with GONE moves their vertical anchor
     * too.
     */
    public void setFullPriceVisibility(int visibility) {
        fullPriceView.setVisibility(visibility);
    }

    public void setDetailBtnOnClickListener(OnClickListener listener) {
        detailBtn.setOnClickListener(listener);
    }

    public void setDetailBtnVisibility(int visibility) {
        detailBtn.setVisibility(visibility);
    }

    public void setRightBtnOnClickListener(OnClickListener listener) {
        rightBtn.setOnClickListener(listener);
    }

    /**
     * Controls the right-hand button. Hiding it with GONE lets the detail button move to the right
     * edge.
     */
    public void setRightVisibility(int visibility) {
        rightBtn.setVisibility(visibility);
    }
}
