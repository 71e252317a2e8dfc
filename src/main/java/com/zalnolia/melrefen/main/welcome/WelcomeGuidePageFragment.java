/*
 * Shows one guide page with a background drawable chosen at creation and an optional button that
 * calls GuidePageListener.onGotoMainClick. newInstance stores the resource id and the show-button
 * flag in the arguments, and onCreateView reads both back each time the view is built.
 */
package com.zalnolia.melrefen.main.welcome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseAppFragment;

public class WelcomeGuidePageFragment extends BaseAppFragment {

    public interface GuidePageListener {
        void onGotoMainClick();
    }

    /** key of the background resource id, used only when greater than zero */
    private static final String KEY_LAYOUT_RES_ID =
            WelcomeGuidePageFragment.class.getName() + "_KEY_LAYOUT_RES_ID";

    private static final String KEY_IS_GOTO_MAIN =
            WelcomeGuidePageFragment.class.getName() + "_KEY_IS_GOTO_MAIN";

    /** listener */
    private GuidePageListener listener;

    /**
     * layoutId is applied as a background drawable resource, not inflated as a layout, and only
     * when it is above zero.
     */
    public static WelcomeGuidePageFragment newInstance(int layoutId, boolean isShowGotoMain) {
        WelcomeGuidePageFragment instance = new WelcomeGuidePageFragment();
        Bundle arg = new Bundle();
        arg.putInt(KEY_LAYOUT_RES_ID, layoutId);
        arg.putBoolean(KEY_IS_GOTO_MAIN, isShowGotoMain);
        instance.setArguments(arg);
        return instance;
    }

    public final void setListener(GuidePageListener l) {
        this.listener = l;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.welcome_use__layout_page, container, false);
        Bundle arg = getArguments();
        // With no arguments the background is left as it is and the button keeps whatever
        // visibility the layout file gives it.
        if (arg != null) {
            // set bg ( if arg key value > 0)
            int layoutId = arg.getInt(KEY_LAYOUT_RES_ID, -1);
            if (layoutId > 0) {
                contentView.setBackgroundResource(layoutId);
            }

            // set btn
            View.OnClickListener gotoMainListener =
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Taps made before setListener is called are ignored rather than
                            // failing.
                            if (listener != null) {
                                listener.onGotoMainClick();
                            }
                        }
                    };

            boolean isGotoMain = arg.getBoolean(KEY_IS_GOTO_MAIN, false);
            Button gotoMainBtn = contentView.findViewById(R.id.btn_goto_main);
            if (isGotoMain) {
                gotoMainBtn.setVisibility(View.VISIBLE);
                gotoMainBtn.setOnClickListener(gotoMainListener);
            } else {
                // INVISIBLE rather than GONE keeps the button's space, so the page looks the same
                // with or without it.
                gotoMainBtn.setVisibility(View.INVISIBLE);
            }
        }
        return contentView;
    }
}
