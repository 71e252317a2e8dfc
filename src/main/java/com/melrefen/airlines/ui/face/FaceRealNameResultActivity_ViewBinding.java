/*
 * Connects each annotated view field of the result activity to its view by id. The constructor
 * resolves every field from the source view, and findRequiredView and findRequiredViewAsType throw
 * if an id is missing or has the wrong type, naming the field. unbind nulls all nine fields and
 * its own reference, so a second call throws.
 */
package com.melrefen.airlines.ui.face;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.melrefen.airlines.view.rollviewpager.RollPagerView;
import com.zalnolia.melrefen.R;

public class FaceRealNameResultActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind; unbind uses null as the cleared
     * marker.
     */
    private FaceRealNameResultActivity target;

    public FaceRealNameResultActivity_ViewBinding(FaceRealNameResultActivity target, View source) {
        this.target = target;

        // The two layouts are looked up as plain Views because the activity only toggles their
        // visibility.
        target.mSuccessLayout = Utils.findRequiredView(source, R.id.success_layout, "field 'mSuccessLayout'");
        target.mSuccessTitleTxt = Utils.findRequiredViewAsType(source, R.id.successTitleTxt, "field 'mSuccessTitleTxt'", TextView.class);
        target.mSuccessContentTxt = Utils.findRequiredViewAsType(source, R.id.successContentTxt, "field 'mSuccessContentTxt'", TextView.class);
        target.mSuccessHintTxt2 =
                Utils.findRequiredViewAsType(source, R.id.success_hint2, "field 'mSuccessHintTxt2'", TextView.class);
        target.mSuccessHintTxt3 =
                Utils.findRequiredViewAsType(source, R.id.success_hint3, "field 'mSuccessHintTxt3'", TextView.class);
        target.mFailedLayout = Utils.findRequiredView(source, R.id.failed_layout, "field 'mFailedLayout'");
        target.mFailedContentText =
                Utils.findRequiredViewAsType(source, R.id.failed_content_text, "field 'mFailedContentText'",
                        TextView.class);
        target.mFailedTitleText =
                Utils.findRequiredViewAsType(source, R.id.failed_title_text, "field 'mFailedTitleText'",
                        TextView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.topBanner, "field 'mViewPager'",
                RollPagerView.class);
    }

    @Override
    public void unbind() {
        FaceRealNameResultActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared before the fields, so any later unbind call hits the null check
        // and throws.
        this.target = null;

        // After this, the activity's null check in startPlay and stopPlay is what keeps pager
        // calls from failing.
        target.mSuccessLayout = null;
        target.mSuccessTitleTxt = null;
        target.mSuccessContentTxt = null;
        target.mSuccessHintTxt2 = null;
        target.mSuccessHintTxt3 = null;
        target.mFailedLayout = null;
        target.mFailedContentText = null;
        target.mFailedTitleText = null;
        target.mViewPager = null;
    }
}
