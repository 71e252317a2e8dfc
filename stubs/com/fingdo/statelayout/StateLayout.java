// Stand-in for com.fingdo.statelayout.StateLayout (the fingdo StateLayout library, not served by a
// registry here): a plain FrameLayout, enough to be inflated from XML and looked up by id.
package com.fingdo.statelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class StateLayout extends FrameLayout {
    public StateLayout(Context context) {
        super(context);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
