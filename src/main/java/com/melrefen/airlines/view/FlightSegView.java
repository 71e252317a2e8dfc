/*
 * Builds one flight segment row in code and stacks it top to bottom with a ConstraintSet: a flight
 * number and duration on the first line, a dashed rule beneath, a wrapping row of tag chips, then
 * a SegView. initLayout creates and adds every child before cloning the constraints, because the
 * set is keyed by the ids generated for those children. An optional divider with text is inflated
 * lazily under the SegView the first time setDividerText receives non-empty text. The setters only
 * change the content and visibility of these children.
 */
package com.melrefen.airlines.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.TransitionManager;

import com.google.android.flexbox.FlexboxLayout;
import com.melrefen.airlines.model.flight.FlightTag;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.utils.Utils;

import java.util.List;

public class FlightSegView extends ConstraintLayout {

    public TextView flightNoView;
    public SegView segView;
    public TextView durationView;
    public View dividerContainer;
    public TextView dividerTextView;
    public View dividerLine;
    public FlexboxLayout flightTagsLayout;
    /**
     * Alias of this view, used wherever the constraint set is cloned from or applied to.
     */
    public ConstraintLayout rootLayout = this;

    public FlightSegView(Context context) {
        super(context);
        initLayout(context);
    }

    public FlightSegView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public FlightSegView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    private void initLayout(Context context) {

        // Turning off clipping lets children draw outside their bounds and into the padding.
        this.setClipChildren(false);
        this.setClipToPadding(false);
        // Padding in dp converted to pixels: 10 left, 4 top, 6 right and none at the bottom.
        this.setPadding(Utils.dpToPxCeilApp(10.0F), Utils.dpToPxCeilApp(4.0F), Utils.dpToPxCeilApp(6.0F), 0);
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        //航司航班号
        flightNoView = new TextView(context);
        // Each child gets a generated id before it is added, because ConstraintSet.clone needs an
        // id on every child and all constraints below refer to these ids.
        flightNoView.setId(View.generateViewId());
        flightNoView.setTextColor(Utils.getColor7(getContext(), R.color.book_select_airport_result_main_color));
        flightNoView.setTextSize(12);
        rootLayout.addView(flightNoView);

        //时长
        durationView = new TextView(context);
        durationView.setId(View.generateViewId());
        durationView.setTextSize(12);
        durationView.setTextColor(Utils.getColorApp(wendu.dsbridge.R.color.common_black_blue));
        durationView.setPadding(Utils.dpToPxCeilApp(7.0F), Utils.dpToPxCeilApp(1.0F), Utils.dpToPxCeilApp(7.0F), Utils.dpToPxCeilApp(1.0F));
        durationView.setGravity(Gravity.CENTER);
        rootLayout.addView(durationView);

        //虚线
        dividerLine = new View(context);
        dividerLine.setId(View.generateViewId());
        dividerLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);//硬件加速不支持虚线
        dividerLine.setBackgroundResource(R.drawable.common_dash_divider_h);
        rootLayout.addView(dividerLine);

        //FlexboxLayout  flightTagsLayout
        flightTagsLayout = FlightTagViewUtils.createFlexLayout(context);
        flightTagsLayout.setId(View.generateViewId());
        rootLayout.addView(flightTagsLayout);

        //seg_view
        segView = new SegView(context);
        segView.setId(View.generateViewId());
        this.addView(segView);

        ConstraintSet set = new ConstraintSet();
        set.clone(rootLayout);
        // A match-constraint width between the parent's left edge and the duration view, with bias
        // 0, lets a long flight number fill the remaining width while staying left-aligned beside
        // the duration.
        set.constrainWidth(flightNoView.getId(), LayoutParams.MATCH_CONSTRAINT);
        set.constrainHeight(flightNoView.getId(), ConstraintSet.WRAP_CONTENT);
        set.connect(flightNoView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        set.connect(flightNoView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        set.connect(flightNoView.getId(), ConstraintSet.RIGHT, durationView.getId(), ConstraintSet.LEFT);
        set.setMargin(flightNoView.getId(), ConstraintSet.RIGHT, Utils.dpToPxCeilApp(4.0F));
        set.setHorizontalBias(flightNoView.getId(), 0f);

        set.constrainWidth(durationView.getId(), ConstraintSet.WRAP_CONTENT);
        set.constrainHeight(durationView.getId(), ConstraintSet.WRAP_CONTENT);
        set.connect(durationView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        // Tying top and bottom to the flight number centres the duration vertically on that line
        // of text.
        set.connect(durationView.getId(), ConstraintSet.TOP, flightNoView.getId(), ConstraintSet.TOP);
        set.connect(durationView.getId(), ConstraintSet.BOTTOM, flightNoView.getId(), ConstraintSet.BOTTOM);

        set.constrainWidth(dividerLine.getId(), LayoutParams.MATCH_CONSTRAINT);
        set.constrainHeight(dividerLine.getId(), Utils.dpToPxCeilApp(2.0F));
        set.setMargin(dividerLine.getId(), ConstraintSet.TOP, Utils.dpToPxCeilApp(4.0F));
        // 0 is ConstraintSet.PARENT_ID, so the dashed line stretches between the parent's edges.
        set.centerHorizontally(dividerLine.getId(), 0);
        set.connect(dividerLine.getId(), ConstraintSet.TOP, flightNoView.getId(), ConstraintSet.BOTTOM);

        set.constrainWidth(flightTagsLayout.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.constrainHeight(flightTagsLayout.getId(), ConstraintSet.WRAP_CONTENT);
        // Tags sit 3dp below the line and share its left and right edges, so they wrap within the
        // same width.
        set.connect(flightTagsLayout.getId(), ConstraintSet.TOP, dividerLine.getId(), ConstraintSet.BOTTOM, Utils.dpToPxCeilApp(3.0F));
        set.connect(flightTagsLayout.getId(), ConstraintSet.LEFT, dividerLine.getId(), ConstraintSet.LEFT);
        set.connect(flightTagsLayout.getId(), ConstraintSet.RIGHT, dividerLine.getId(), ConstraintSet.RIGHT);

        set.constrainWidth(segView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.constrainHeight(segView.getId(), ConstraintSet.WRAP_CONTENT);
        set.setMargin(segView.getId(), ConstraintSet.TOP, Utils.dpToPxCeil(this.getContext(), 2.0F));
        setLeftMargin(set,segView);
        setRightMargin(set,segView);
        set.centerHorizontally(segView.getId(),ConstraintSet.PARENT_ID);
        // SegView ends the stack, and the optional divider is attached below it later.
        set.connect(segView.getId(), ConstraintSet.TOP, flightTagsLayout.getId(), ConstraintSet.BOTTOM);

        // Starts a transition on the root, so the transition framework animates the constraint
        // change applied next.
        TransitionManager.beginDelayedTransition(rootLayout);
        set.applyTo(rootLayout);
    }

    public final void ensureDividerView() {
        // The null check means inflating, adding and constraining happen once; later calls reuse
        // the existing views.
        if (dividerContainer == null) {
            // Inflated without a parent and then added, so its layout params come from addView;
            // the constraints below place it full width under the SegView.
            dividerContainer = LayoutInflater.from(getContext()).inflate(R.layout.fly_route__item_fly_route_divider, null);
            addView(dividerContainer);
            dividerTextView = dividerContainer.findViewById(R.id.dividerText);

            ConstraintSet constraintSet = new ConstraintSet();
            // Cloned after addView, so the set includes an entry for the new child.
            constraintSet.clone(rootLayout);

            constraintSet.constrainWidth(dividerContainer.getId(), ConstraintSet.MATCH_CONSTRAINT);
            constraintSet.constrainHeight(dividerContainer.getId(), ConstraintSet.WRAP_CONTENT);

            constraintSet.centerHorizontally(dividerContainer.getId(), ConstraintSet.PARENT_ID);
            constraintSet.connect(dividerContainer.getId(), ConstraintSet.TOP, segView.getId(), ConstraintSet.BOTTOM);

            constraintSet.applyTo(this.rootLayout);
        }
    }

    public final void setLeftMargin(ConstraintSet constraintSet, View view) {
        // Writes 6dp, rounded up by dpToPxCeil, as the left margin for the view's id; it takes
        // effect only when the set is applied.
        constraintSet.setMargin(view.getId(), ConstraintSet.LEFT, Utils.dpToPxCeil(this.getContext(), 6.0F));
    }

    public final void setRightMargin(ConstraintSet constraintSet, View view) {
        constraintSet.setMargin(view.getId(), ConstraintSet.RIGHT, Utils.dpToPxCeil(this.getContext(), 6.0F));
    }

    public SegView getSegView() {
        return segView;
    }

    public void setDividerText(String text) {
        // Null or empty text hides the divider if it was ever created, and creates nothing
        // otherwise.
        if (TextUtils.isEmpty(text)) {
            if (dividerContainer != null) {
                dividerContainer.setVisibility(View.GONE);
            }
        } else {
            ensureDividerView();
            dividerTextView.setText(text);
            dividerContainer.setVisibility(View.VISIBLE);
        }
    }

    public void setDuration(CharSequence durationStr) {
        durationView.setText(durationStr);
    }

    public void setFlightNo(CharSequence flightNoStr) {
        flightNoView.setText(flightNoStr);
    }

    public void setFlightTags(List<FlightTag> tags) {
        // Old chips are removed before rebuilding, so repeated calls do not pile up views; tags
        // must be non-null.
        flightTagsLayout.removeAllViewsInLayout();
        for (FlightTag tag : tags) {
            TextView tagView = FlightTagViewUtils.createTagView(getContext());
            FlightTagViewUtils.bindSolidTag(tagView, tag);
            flightTagsLayout.addView(tagView);
        }
        // An empty list hides the whole tag row, so it takes no vertical space and the SegView
        // moves up to the dashed line.
        flightTagsLayout.setVisibility(tags.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
